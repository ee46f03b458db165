/*
 * Shows one saved six-line divination record as two switchable panels, a main chart panel and a
 * plum-blossom (梅花) panel, together with 卦身/身爻/卦气 labels and a grid of shen-sha entries. The
 * LifeBean arrives through the fragment arguments. onViewCreated reads the display settings from
 * shared preferences, builds four ask Columns from the record's ask date and finds the two
 * hexagram codes in the record's pan JSON. changePanView and changeMeiHuaView each discard their
 * old view, inflate a layout with a matching view-logic object, and then apply the ask columns to
 * it. Button toggles, the settings refresh and re-entered hexagram input all lead back into those
 * two methods, so the divinations, the inflater and askColumnList must be set before either one
 * runs.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.bean.YaoPanConfigJson;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Yao;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.utils.LiuRenShenShaDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LiuYaoShenShaDataUtil;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.YaoCoinBeginMethod;
import com.alvara.mewtwo.core.utils.YaoCopperBeginMethod;
import com.alvara.mewtwo.core.utils.YaoDivinationFactory;
import com.alvara.mewtwo.core.utils.YaoDoubleNumberBeginMethod;
import com.alvara.mewtwo.core.utils.YaoSingleNumberBeginMethod;
import com.alvara.mewtwo.core.utils.YaoThreeNumberBeginMethod;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.YaoCoinInputDialog;
import com.alvara.mewtwo.view.YaoCopperInputDialog;
import com.alvara.mewtwo.view.YaoDetailGridViewLogic;
import com.alvara.mewtwo.view.YaoDetailInterface;
import com.alvara.mewtwo.view.YaoDetailNaYinSingleViewLogic;
import com.alvara.mewtwo.view.YaoDetailNaYinViewLogic;
import com.alvara.mewtwo.view.YaoDetailSimpleSingleViewLogic;
import com.alvara.mewtwo.view.YaoDetailSimpleViewLogic;
import com.alvara.mewtwo.view.YaoDoubleNumberInputDialog;
import com.alvara.mewtwo.view.YaoMeiHuaDetailViewLogic;
import com.alvara.mewtwo.view.YaoMeiHuaSimpleViewLogic;
import com.alvara.mewtwo.view.YaoMeiHuaViewLogicInterface;
import com.alvara.mewtwo.view.YaoSingleNumberInputDialog;
import com.alvara.mewtwo.view.YaoThreeNumberInputDialog;
import com.alvara.mewtwo.view.YaoXCHHDialog;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity is cast to TableDetailActivity for the shen-sha and settings buttons, so this
 * fragment must be attached to that activity.
 */
public class LiuYaoDetailFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the LifeBean under and onCreate reads it back from.
     */
    private static final String LIFE_BEAN = "life_bean";
    /**
     * Record being shown: its ask date drives the four columns and its pan JSON supplies the
     * hexagram codes. It stays null when the fragment is created without arguments.
     */
    private LifeBean lifeBean;

    /**
     * Set partway through onViewCreated; every pan and mei-hua builder inflates through it, so
     * none of them may run before that point.
     */
    private LayoutInflater layoutInflater;
    //卦身
    private TextView tvGuaShen;
    //身爻
    private TextView tvShenYao;
    //卦气
    private TextView tvGuaQi;

    /**
     * Each of these buttons shows the label of the current choice from panTypeStrings,
     * meiHuaTypeStrings or naYinTypeStrings, and all four share onItemClickListener, which picks
     * the action by view id.
     */
    private TextView btnPanType;
    private TextView btnMeiHuaType;
    private TextView btnNaYinType;
    private TextView btnXCHH;

    /**
     * Holds a single panView at a time, because changePanView removes the old view before it adds
     * a new one.
     */
    private LinearLayout layoutPan;
    private View panView;
    /**
     * Logic object bound to the current panView; it is replaced together with the view, and
     * setAskColumn draws all of its marks through it.
     */
    private YaoDetailInterface yaoDetailViewLogic;

    //梅花
    private LinearLayout layoutMeiHua;
    /**
     * Current plum-blossom view inside layoutMeiHua; changeMeiHuaView sets it to null only for the
     * moment between removing it and building the next one.
     */
    private View meiHuaView;
    /**
     * Logic object for meiHuaView; setAskColumnMeiHua checks it for null before using it.
     */
    private YaoMeiHuaViewLogicInterface meiHuaViewLogic;

    /**
     * Hexagram built from the first code string; setupShenShaLayout scans its lines to find 身爻 and
     * 卦身.
     */
    private YaoDivination leftDivination;
    /**
     * Hexagram built from the second code string; it is passed to every view-logic object
     * alongside leftDivination.
     */
    private YaoDivination rightDivination;
    /**
     * Label that opens the hexagram input dialog; onViewCreated sets it to "卦象输入" for methods 0 to
     * 4 and blanks it otherwise.
     */
    private TextView tvGuaXiang;

    /**
     * Host callbacks for long presses on the two panels; both listeners check that a listener is
     * set before calling it.
     */
    public interface OnLiuYaoDetailFragmentListener {
        void onPanLongClick();

        void onMeiHuaLongClick();
    }

    private OnLiuYaoDetailFragmentListener onLiuYaoDetailFragmentListener;

    //卦身
    private Ground guaShenGround;
    /**
     * Maps each liu-yao shen-sha name to one or more ground characters. It is rebuilt on every
     * setAskColumn, and the shen-sha tap dialog reads it.
     */
    private Map<String, String> mapLiuYaoShenSha;

    /**
     * Grid of absolutely positioned shen-sha labels; the show_shen_sha setting controls whether it
     * is visible, and a tap opens the merged detail dialog.
     */
    private RelativeLayout layoutShenSha;

    /**
     * Read from "module_type" in the record's liu-yao ext object. Values 0 to 4 pick a dialog in
     * showGuaXiangInputDialog; 5 or above disables the input label.
     */
    private int qiGuaMethod = 0; //起卦方式，决定弹出哪种卦象输入框

    /**
     * Stores the LifeBean as a Parcelable argument, so the Android framework restores it with the
     * fragment and onCreate can read it back.
     */
    public static LiuYaoDetailFragment newInstance(LifeBean lifeBean) {
        LiuYaoDetailFragment fragment = new LiuYaoDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only unpacks the argument; all drawing waits until onViewCreated, once the views exist.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Only finds views and attaches listeners here; nothing that depends on the divinations or
        // columns is drawn yet.
        View resultView = inflater.inflate(R.layout.fragment_liu_yao_detail, container, false);

        layoutShenSha = resultView.findViewById(R.id.layout_shen_sha);
        // Asks the host to open its full shen-sha screen for the liu-yao layout id.
        resultView.findViewById(R.id.btn_shen_sha_all).setOnClickListener(v -> {
            ((TableDetailActivity) getActivity()).openShenShaAllActivity(R.id.layout_liuyao);
        });

        tvGuaShen = resultView.findViewById(R.id.tv_yao_guashen);
        tvShenYao = resultView.findViewById(R.id.tv_yao_shenyao);
        tvGuaQi = resultView.findViewById(R.id.tv_yao_guaqi);

        layoutPan = resultView.findViewById(R.id.layout_yao_pan);
        layoutMeiHua = resultView.findViewById(R.id.layout_yao_mei_hua);

        // One-way reveal: the first tap shows the control row and hides this button, and no shown
        // code reverses it.
        resultView.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            resultView.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            resultView.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });

        btnPanType = resultView.findViewById(R.id.btn_yao_pan_type);
        btnPanType.setOnClickListener(onItemClickListener);
        btnMeiHuaType = resultView.findViewById(R.id.btn_yao_mei_hua_type);
        btnMeiHuaType.setOnClickListener(onItemClickListener);
        btnNaYinType = resultView.findViewById(R.id.btn_yao_nayin);
        btnNaYinType.setOnClickListener(onItemClickListener);
        btnXCHH = resultView.findViewById(R.id.btn_yao_xchh);
        btnXCHH.setOnClickListener(onItemClickListener);

        tvGuaXiang = resultView.findViewById(R.id.btn_yao_xing_hide);
        tvGuaXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Methods 5 and above have no matching input dialog, so the tap does nothing,
                // matching the blank label that onViewCreated sets.
                if (qiGuaMethod < 5) {
                    showGuaXiangInputDialog();
                }
            }
        });

        // Settings shares the id-based dispatcher with the type buttons.
        resultView.findViewById(R.id.btn_yao_settings).setOnClickListener(onItemClickListener);

        resultView.findViewById(R.id.btn_yao_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the article list for subject 4 without a login check.
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("title", "六爻梅花");
                intent.putExtra("subject_id", 4);
                getContext().startActivity(intent);
            }
        });
        resultView.findViewById(R.id.btn_yao_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same list as btn_yao_mj, but gated: when checkLoginAndVip returns false nothing
                // opens. The extra page_type 3 is the only other difference.
                if (!MyApplication.checkLoginAndVip(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "六爻梅花");
                intent.putExtra("subject_id", 4);
                getContext().startActivity(intent);
            }
        });

        return resultView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All setup sits in one try block. A parse failure, a missing liu-yao module or a null
        // lifeBean drops into the catch, which only prints the trace and leaves the panels
        // unbuilt.
        try {
            YaoPanConfigJson yaoPanConfigJson = YaoPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.LIU_YAO.getTagName(), ""));
            // Flag 0 selects the na-yin layouts in changePanView; a true show_nayin setting gives
            // 0.
            flagNaYinType = yaoPanConfigJson.isShow_nayin() ? 0 : 1;
            // Stored view types are 1-based and flags are 0-based, for example view_type 5 gives
            // flagPanType 4, which selects panGrid and "小成图". The label lookup expects 1 to 5.
            flagPanType = yaoPanConfigJson.getView_type() - 1;
            // Likewise view_type_meihua 1 or 2 becomes flag 0 (simple) or 1 (detail).
            flagMeiHuaType = yaoPanConfigJson.getView_type_meihua() - 1;
            isShowAll = yaoPanConfigJson.isShow_all();
            isShowXingZiXing = yaoPanConfigJson.isShow_xing_zi_xing();
            isShowZiXing = yaoPanConfigJson.isShow_zi_xing();
            isShowChong = yaoPanConfigJson.isShow_chong();
            isShowHe = yaoPanConfigJson.isShow_he();
            isShowHai = yaoPanConfigJson.isShow_hai();
            isShowBgColor = yaoPanConfigJson.isShow_bg_color();
            isShowMiddleBottom = yaoPanConfigJson.isShow_middle_bottom();
            isShowYinYangYao = yaoPanConfigJson.isShow_yin_yang_yao();
            layoutShenSha.setVisibility(yaoPanConfigJson.isShow_shen_sha() ? View.VISIBLE : View.GONE);

            // Calendar.MONTH counts from 0, so 1 is added before the month is passed to
            // LunarUtil.columnFour.
            Calendar askCal = Calendar.getInstance();
            askCal.setTime(lifeBean.getAsk_date());

            // The flag passed to columnFour comes from the 八字 module's saved settings, not from
            // the liu-yao settings.
            BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));
            List<String> stringList = LunarUtil.columnFour(askCal.get(Calendar.YEAR), askCal.get(Calendar.MONTH) + 1, askCal.get(Calendar.DAY_OF_MONTH), askCal.get(Calendar.HOUR_OF_DAY), askCal.get(Calendar.MINUTE), baZhiPanConfigJson.isIs_zhi_zao());
            // Kept in the order columnFour returns them; setAskColumn reads index 0 as year, 1 as
            // month, 2 as day and 3 as hour.
            askColumnList = new ArrayList<>();
            for (String item : stringList) {
                Column column = new Column(item);
                askColumnList.add(column);
            }
            // pan_json is an array of modules, each with a "tag". The first module whose tag
            // matches the liu-yao tag name supplies the ext object holding module_type and codes.
            // If no module matches, liuYaoModule stays null and the log line below throws into the
            // catch.
            String panJson = lifeBean.getPan_json();
            JSONArray jsonArray = new JSONArray(panJson);
            JSONObject liuYaoModule = null;
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                JSONObject module = jsonArray.getJSONObject(i);
                if (module.getString("tag").equals(PanModule.LIU_YAO.getTagName())) {
                    liuYaoModule = module.getJSONObject("ext");
                    qiGuaMethod = liuYaoModule.getInt("module_type");
                    break;
                }
            }
            Log.e(LiuYaoDetailFragment.class.getName(), liuYaoModule.toString());

            if (qiGuaMethod >= 5) { //这些起卦方式不可调出卦象输入框
                tvGuaXiang.setText("");
            } else {
                tvGuaXiang.setText("卦象输入");
            }

            // The loop collects the positions where the two codes differ: "111000" against
            // "101000" gives [1]. It indexes the second string by the first string's length, so
            // the second string must be at least that long.
            String leftStr = liuYaoModule.getJSONArray("codes").get(0).toString();
            String rightStr = liuYaoModule.getJSONArray("codes").get(1).toString();
            List<Integer> sameList = new ArrayList<>();
            for (int i = 0, l = leftStr.length(); i < l; i++) {
                String l1 = leftStr.substring(i, i + 1);
                String l2 = rightStr.substring(i, i + 1);
                if (!l1.equals(l2)) {
                    sameList.add(i);
                }
            }
            // YaoDivinationFactory turns each code string into the YaoDivination that every
            // view-logic object draws from.
            leftDivination = YaoDivinationFactory.shared().find(leftStr);
            rightDivination = YaoDivinationFactory.shared().find(rightStr);

            // Must be set before the two change calls below, which inflate through it.
            layoutInflater = LayoutInflater.from(getContext());

            btnNaYinType.setText(naYinTypeStrings[flagNaYinType]);
            // changePanView runs setAskColumn, which fills guaShenGround and mapLiuYaoShenSha;
            // that has to happen before the shen-sha tap below can use them.
            changePanView();
            changeMeiHuaView();
            // On tap, builds a map from a single ground character to shen-sha names from two
            // sources: the 大六壬 per-column shen-sha filtered by the user's 大六壬 selection, and the
            // liu-yao entries in mapLiuYaoShenSha.
            layoutShenSha.setOnClickListener(v -> {
                Map<String, List<String>> columnShenShaMap = LiuRenShenShaDataUtil.getInstance().getAllShenShaByColumns(askColumnList);

                Map<String, List<String>> map = new HashMap<>();

                RenPanConfigJson renPanConfigJson = RenPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), ""));

                List<String> showShenSha;
                // With no saved selection (null or empty) the commonly used list from getChangYong
                // is used; otherwise the saved selection is parsed into a list.
                if (renPanConfigJson.getShow_shen_sha() == null || renPanConfigJson.getShow_shen_sha().isEmpty()) {

                    showShenSha = new ArrayList<>();
                    showShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
                } else {
                    showShenSha = RenPanConfigJson.formatShowShenShaToList(renPanConfigJson.getShow_shen_sha());
                }

                // Keeps only the selected names under each key, and skips keys left with nothing
                // so the dialog has no empty rows.
                for (Map.Entry<String, List<String>> entity : columnShenShaMap.entrySet()) {
                    List<String> shenShaList = entity.getValue();
                    List<String> temp = new ArrayList<>();
                    for (String item : shenShaList) {
                        if (showShenSha.contains(item)) {
                            temp.add(item);
                        }
                    }
                    if (temp.size() != 0) {
                        map.put(entity.getKey(), temp);
                    }
                }

                // Each liu-yao value holds one or more ground characters. The name is appended
                // under each character, so "子午" adds it under "子" and under "午". Appending to an
                // existing list lets one key carry names from both sources.
                if (mapLiuYaoShenSha != null && mapLiuYaoShenSha.size() != 0) {

                    for (Map.Entry<String, String> item : mapLiuYaoShenSha.entrySet()) {
                        String the_shen_sha_name = item.getKey();
                        String the_column_name = item.getValue();

                        if (the_column_name.length() == 1) {
                            List<String> shenShaList = null;
                            if (map.containsKey(the_column_name)) {
                                shenShaList = map.get(the_column_name);
                            } else {
                                shenShaList = new ArrayList<>();
                            }
                            shenShaList.add(the_shen_sha_name);
                            map.put(the_column_name, shenShaList);
                        } else {
                            for (int i = 0, l = the_column_name.length(); i < l; i++) {
                                String ziStr = the_column_name.substring(i, i + 1);

                                List<String> shenShaList = null;
                                if (map.containsKey(ziStr)) {
                                    shenShaList = map.get(ziStr);
                                } else {
                                    shenShaList = new ArrayList<>();
                                }
                                shenShaList.add(the_shen_sha_name);

                                map.put(ziStr, shenShaList);
                            }
                        }
                    }
                }


                // Shows the merged map; the dialog reads it at the moment of the tap, so it
                // reflects the latest setAskColumn.
                LiuRenShenShaDetailDialog dialog = new LiuRenShenShaDetailDialog(getContext());
                dialog.addContent(map);
                dialog.show();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Simple plum-blossom panel, sized to 11 yao lines plus 30dp. For example, a 40px line height
     * at density 1 gives 440 + 30 = 470px.
     */
    private void meiHuaSimple() {
        meiHuaView = layoutInflater.inflate(R.layout.layout_yao_mei_hua, null);
        meiHuaViewLogic = new YaoMeiHuaSimpleViewLogic(getContext(), meiHuaView, leftDivination, rightDivination);
        // Only the simple layout honours the yin-yang-line setting; meiHuaDetail never hides this
        // row.
        if (!isShowYinYangYao) {
            meiHuaView.findViewById(R.id.layout_yin_yang_yao).setVisibility(View.GONE);
        }
        int height = Const_Yao.getYaoLineHeight(getContext()) * 11 + DensityUtil.dip2px(getContext(), 30);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutMeiHua.addView(meiHuaView, llp);
    }

    /**
     * Detail panel, stacked as two blocks. Each block is 11 line heights plus 57dp (25 + 32), and
     * 5dp separates them: with 40px lines at density 1 that is (440 + 57) * 2 + 5 = 999px.
     */
    private void meiHuaDetail() {
        meiHuaView = layoutInflater.inflate(R.layout.layout_yao_mei_hua_detail, null);
        meiHuaViewLogic = new YaoMeiHuaDetailViewLogic(getContext(), meiHuaView, leftDivination, rightDivination);
        int height = (Const_Yao.getYaoLineHeight(getContext()) * 11 + DensityUtil.dip2px(getContext(), 25 + 32)) * 2 + DensityUtil.dip2px(getContext(), 5);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutMeiHua.addView(meiHuaView, llp);
    }

    /**
     * Button labels indexed by flagMeiHuaType.
     */
    private String[] meiHuaTypeStrings = new String[]{"梅花简易", "梅花详细"};

    /**
     * 0 gives the simple panel and 1 the detail panel. The switch sends any other value to simple,
     * but the label lookup needs 0 or 1.
     */
    int flagMeiHuaType = 0;
    int flagMeiHuaLast = 0;

    /**
     * Sets the label first, then removes the old view, builds the chosen one and applies the ask
     * columns, so the new view never shows stale data.
     */
    private void changeMeiHuaView() {
        btnMeiHuaType.setText(meiHuaTypeStrings[flagMeiHuaType]);
        if (meiHuaView != null) {
            ViewUtil.removeSelfFromParent(meiHuaView);
            meiHuaView = null;
        }
        switch (flagMeiHuaType) {
            case 1:
                meiHuaDetail();
                break;
            default:
                meiHuaSimple();
                break;
        }
        // Reapplies the current columns so the freshly built logic object shows them.
        setAskColumnMeiHua(askColumnList);

        meiHuaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Registers the long press through LongClickUtils with the application's shared handler;
        // the press goes to the host callback, and returning true consumes it.
        LongClickUtils.setLongClick(MyApplication.myHandler, meiHuaView, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLiuYaoDetailFragmentListener != null) {
                    onLiuYaoDetailFragmentListener.onMeiHuaLongClick();
                }
                return true;
            }
        });
    }

    /**
     * Labels indexed by flagPanType. Indexes 0 and 2 use the double layouts, 1 and 3 the single
     * ones, and 4 the grid.
     */
    private String[] panTypeStrings = new String[]{"详细双伏藏", "详细单伏藏", "简易双伏藏", "简易单伏藏", "小成图"};

    /**
     * Committed pan type; flagPanTypeLast holds the pending choice in the type dialog until the
     * user confirms it.
     */
    int flagPanType = 0;
    int flagPanTypeLast = 0;

    /**
     * Na-yin double layout for flagPanType 0 and 2. Only 2 turns isAllInfo off, so 0 ("详细双伏藏")
     * shows full information and 2 ("简易双伏藏") shows the reduced set.
     */
    private void panDetailDouble() {
        boolean isAllInfo = flagPanType == 2 ? false : true;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_detail_nayin, null);
        yaoDetailViewLogic = new YaoDetailNaYinViewLogic(getContext(), panView, leftDivination, rightDivination, isAllInfo);
        // The current XCHH toggles are pushed into each new logic object, so they carry over when
        // the view is rebuilt.
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(isAllInfo);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 280));
        layoutPan.addView(panView, llp);
    }

    /**
     * Na-yin single layout for flagPanType 1 and 3; only 3 turns isAllInfo off.
     */
    private void panDetailSingle() {
        boolean isAllInfo = flagPanType == 3 ? false : true;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_detail_nayin_single, null);
        yaoDetailViewLogic = new YaoDetailNaYinSingleViewLogic(getContext(), panView, leftDivination, rightDivination, isAllInfo);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(isAllInfo);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 280));
        layoutPan.addView(panView, llp);
    }

    /**
     * Same choices as panDetailDouble, but with the non-na-yin layout and a 240dp height instead
     * of 280dp.
     */
    private void panSimpleDouble() {
        boolean isAllInfo = flagPanType == 2 ? false : true;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_simple_detail, null);
        yaoDetailViewLogic = new YaoDetailSimpleViewLogic(getContext(), panView, leftDivination, rightDivination, isAllInfo);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(isAllInfo);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 240));
        layoutPan.addView(panView, llp);
    }

    /**
     * Non-na-yin single layout for flagPanType 1 and 3, 240dp high; only 3 turns isAllInfo off.
     */
    private void panSimpleSingle() {
        boolean isAllInfo = flagPanType == 3 ? false : true;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_simple_single, null);
        yaoDetailViewLogic = new YaoDetailSimpleSingleViewLogic(getContext(), panView, leftDivination, rightDivination, isAllInfo);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(isAllInfo);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 240));
        layoutPan.addView(panView, llp);
    }

    /**
     * Grid view for flagPanType 4, made as tall as the screen is wide. It gets no isAllInfo,
     * showXCHH or showSameYao calls.
     */
    private void panGrid() {
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_grid, null);
        yaoDetailViewLogic = new YaoDetailGridViewLogic(getContext(), panView, leftDivination, rightDivination);
        int suggestHeight = DensityUtil.getWith(getContext());
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, suggestHeight);
        layoutPan.addView(panView, llp);
        // The cast to YaoDetailGridViewLogic is valid because yaoDetailViewLogic was assigned that
        // type just above.
        if (!isShowMiddleBottom) {
            ((YaoDetailGridViewLogic) yaoDetailViewLogic).hideDown();
        }
    }

    /**
     * Picks a builder from flagPanType and flagNaYinType. For example, type 2 with na-yin flag 1
     * gives panSimpleDouble with isAllInfo false. Type 0 and any value outside 1 to 4 take the
     * final else.
     */
    private void changePanView() {
        btnPanType.setText(panTypeStrings[flagPanType]);
        // Removing the old view keeps layoutPan holding only one pan.
        if (this.panView != null) {
            ViewUtil.removeSelfFromParent(this.panView);
            this.panView = null;
        }
        if (flagPanType == 1) {
            if (flagNaYinType == 0) {
                panDetailSingle();
            } else {
                panSimpleSingle();
            }
        } else if (flagPanType == 2) {
            if (flagNaYinType == 0) {
                panDetailDouble();
            } else {
                panSimpleDouble();
            }
        } else if (flagPanType == 3) {
            if (flagNaYinType == 0) {
                panDetailSingle();
            } else {
                panSimpleSingle();
            }
        } else if (flagPanType == 4) {
            panGrid();
        } else {
            if (flagNaYinType == 0) {
                panDetailDouble();
            } else {
                panSimpleDouble();
            }
        }
        this.panView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Long presses on the pan go to the host through onPanLongClickListener.
        LongClickUtils.setLongClick(MyApplication.myHandler, this.panView, onPanLongClickListener);
        // Has to run after the builder, because it draws through the new yaoDetailViewLogic.
        // askColumnList must already exist, which is why changePanView is first called late in
        // onViewCreated.
        setAskColumn(askColumnList);
    }

    /**
     * Index 0 selects the na-yin layouts in changePanView; the button shows the matching label.
     */
    private String[] naYinTypeStrings = new String[]{"隐藏纳音", "显示纳音"};
    int flagNaYinType = 0;
    int flagNaYinLast = 0;

    /**
     * Changing the na-yin flag means a different layout, so the whole pan is rebuilt.
     */
    private void changeNaYinView() {
        btnNaYinType.setText(naYinTypeStrings[flagNaYinType]);
        changePanView();
    }

    /**
     * Defaults that are overwritten from preferences in onViewCreated and refresh. The XCHH
     * dialog's onSubmit only changes these fields and rebuilds; it writes nothing to preferences.
     */
    private boolean isShowAll = true;
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;

    /**
     * isShowBgColor controls the ground colouring in setAskColumn, and isShowMiddleBottom is used
     * only by panGrid.
     */
    private boolean isShowBgColor = true;
    private boolean isShowMiddleBottom = true;

    /**
     * Only meiHuaSimple reads this flag.
     */
    private boolean isShowYinYangYao = true;

    /**
     * Four columns in year, month, day, hour order; null until onViewCreated builds them, and
     * replaced as a whole by onAskColumnChange.
     */
    private List<Column> askColumnList = null;

    /**
     * Lets the host change the ask columns. Both panels are redrawn on their existing views, and
     * the shen-sha grid and labels are recomputed through setAskColumn. The views must already be
     * built.
     */
    public void onAskColumnChange(List<Column> columnList) {
        this.askColumnList = columnList;
        setAskColumn(this.askColumnList);
        setAskColumnMeiHua(this.askColumnList);
    }

    /**
     * Clears earlier marks and colours first, so marks from a previous column set do not pile up.
     */
    private void setAskColumn(List<Column> columnList) {
        yaoDetailViewLogic.clearAllIcon();
        yaoDetailViewLogic.clearFirstDivinationWithAskGroundColor();

        // The animals are chosen from the day column's sky.
        yaoDetailViewLogic.setAnimals(Const_Yao.animals(columnList.get(2).getSky()));

        Column yearColumn = columnList.get(0);
        Column monthColumn = columnList.get(1);
        Column dayColumn = columnList.get(2);
        Column hourColumn = columnList.get(3);

        dayColumn.getLoopBlank();
        // getLoopBlank returns a two-character string that is split into two single characters for
        // findFengKong; for example, "戌亥" gives "戌" and "亥".
        String checkGround = dayColumn.getLoopBlank();

        String first = checkGround.substring(0, 1);
        String last = checkGround.substring(1, 2);
        yaoDetailViewLogic.findFengKong(first, last);

        // The chong, he, xing and hai checks get all four columns; findYiMa gets only the day
        // column.
        yaoDetailViewLogic.findChong(columnList);

        yaoDetailViewLogic.findHe(columnList);

        yaoDetailViewLogic.findXing(columnList);

        yaoDetailViewLogic.findHai(columnList);

        yaoDetailViewLogic.findYiMa(dayColumn);

        // Each column's ground is coloured on the pan and on the first divination, using indexes 0
        // to 3. When the setting is off, the clear calls above still remove old colours.
        if (isShowBgColor) {
            yaoDetailViewLogic.groundBackgroundColor(yearColumn.getGround().getDisplayName(), 0);
            yaoDetailViewLogic.groundBackgroundColor(monthColumn.getGround().getDisplayName(), 1);
            yaoDetailViewLogic.groundBackgroundColor(dayColumn.getGround().getDisplayName(), 2);
            yaoDetailViewLogic.groundBackgroundColor(hourColumn.getGround().getDisplayName(), 3);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(yearColumn.getGround().getDisplayName(), 0);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(monthColumn.getGround().getDisplayName(), 1);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(dayColumn.getGround().getDisplayName(), 2);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(hourColumn.getGround().getDisplayName(), 3);
        }
        // Runs whatever the colour setting is.
        yaoDetailViewLogic.setFirstDivinationBlackColorBg();

        // Runs last, and recomputes 卦身, 身爻, 卦气 and the shen-sha grid from the same columns.
        setupShenShaLayout(columnList);
    }

    /**
     * Finds the first line of leftDivination whose direction index is 1, counting the lines before
     * it: a match on the third line gives index 2. That index picks the row in guaShenData, and
     * the line's yin-yang index picks the entry in the row.
     */
    private void setupShenShaLayout(List<Column> columnList) {

        int index = 0;
        Ground shenYaoGround = null;
        YinYang shenYaoYinYang = null;
        for (Yao item : leftDivination.getYaoList()) {
            if (item.getDirection().getIndex() == 1) {
                shenYaoYinYang = item.getYinYang();
                shenYaoGround = item.getGround();
                break;
            }
            index += 1;
        }

        // Must be set before getShenShaData, which looks up 香闺 and 床帐 from it.
        guaShenGround = Ground.getByDisplayName(Const_Yao.guaShenData().get(index)[shenYaoYinYang.getIndex()]);

        tvGuaShen.setText("卦身:" + guaShenGround.getDisplayName());
        tvShenYao.setText("身爻:" + Const_Yao.shenYaoData()[shenYaoGround.getIndex()]);

        Column monthColumn = columnList.get(1);
        // 卦气 is looked up by the month column's ground index, and its first two entries are shown.
        String[] guaQiArr = Const_Yao.guaQiData().get(monthColumn.getGround().getIndex());
        tvGuaQi.setText("卦气:" + guaQiArr[0] + "," + guaQiArr[1]);

        mapLiuYaoShenSha = getShenShaData(columnList);

        // Four entries per row, each a quarter of the screen wide. Rows are count / 4 rounded up:
        // 9 entries gives 2 with remainder 1, so 3 rows, and a height of 3 * 70 + 40 = 250px.
        layoutShenSha.removeAllViews();
        int count = mapLiuYaoShenSha.size();
        int wigth = DensityUtil.getWith(getContext()) / 4;
        int line = count % 4;
        int lines = count / 4;
        if (line != 0) {
            lines += 1;
        }


        index = 0;
        for (Map.Entry<String, String> item : mapLiuYaoShenSha.entrySet()) {
            TextView textView = new TextView(getContext());
            String str = item.getKey() + ":" + item.getValue();
            textView.setText(str);
            textView.setTextSize(18);
            textView.setPadding(10, 0, 0, 0);
            textView.setTextColor(0xff000000);

            // Entries are placed by absolute x and y: entry 5 goes to column 1, row 1, at (wigth,
            // 70). The order follows HashMap iteration, which has no defined order.
            int x = index % 4;
            int y = index / 4;
            textView.setX(x * wigth);
            textView.setY(y * 70);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(wigth, 70);
            llp.topMargin = 20;
            layoutShenSha.addView(textView, llp);

            index += 1;
        }

        // Changes the height on the container's existing layout params directly.
        layoutShenSha.getLayoutParams().height = lines * 70 + 40;
    }

    /**
     * The plum-blossom panel needs only the day column's loop-blank pair, split the same way as in
     * setAskColumn.
     */
    private void setAskColumnMeiHua(List<Column> columnList) {
        Column dayColumn = columnList.get(2);

        dayColumn.getLoopBlank();
        String checkGround = dayColumn.getLoopBlank();

        String first = checkGround.substring(0, 1);
        String last = checkGround.substring(1, 2);

        if (meiHuaViewLogic != null) {
            meiHuaViewLogic.findFengKong(first, last);
        }
    }

    /**
     * Rereads the same settings as onViewCreated and rebuilds both panels. It keeps the current
     * divinations and askColumnList instead of recomputing them, which lets changeYaoInputCode
     * reuse it after swapping hexagrams.
     */
    public void refresh() {
        YaoPanConfigJson yaoPanConfigJson = YaoPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.LIU_YAO.getTagName(), ""));
        flagNaYinType = yaoPanConfigJson.isShow_nayin() ? 0 : 1;
        btnNaYinType.setText(naYinTypeStrings[flagNaYinType]);
        flagPanType = yaoPanConfigJson.getView_type() - 1;
        flagMeiHuaType = yaoPanConfigJson.getView_type_meihua() - 1;
        isShowAll = yaoPanConfigJson.isShow_all();
        isShowXingZiXing = yaoPanConfigJson.isShow_xing_zi_xing();
        isShowZiXing = yaoPanConfigJson.isShow_zi_xing();
        isShowChong = yaoPanConfigJson.isShow_chong();
        isShowHe = yaoPanConfigJson.isShow_he();
        isShowHai = yaoPanConfigJson.isShow_hai();
        isShowBgColor = yaoPanConfigJson.isShow_bg_color();
        isShowMiddleBottom = yaoPanConfigJson.isShow_middle_bottom();
        isShowYinYangYao = yaoPanConfigJson.isShow_yin_yang_yao();
        layoutShenSha.setVisibility(yaoPanConfigJson.isShow_shen_sha() ? View.VISIBLE : View.GONE);

        changePanView();
        changeMeiHuaView();
    }

    /**
     * Merges four lookups keyed by shen-sha name: day ground, year ground, day sky and month
     * ground. A later put overwrites a same-named earlier entry, so month-ground values win over
     * the others.
     */
    private Map<String, String> getShenShaData(List<Column> columnList) {
        Map<String, String> shenShaMap = new HashMap<>();
        Column yearColumn = columnList.get(0);
        Column monthColumn = columnList.get(1);
        Column dayColumn = columnList.get(2);

        Map<String, String> dataMap = LiuYaoShenShaDataUtil.getInstance().getDataByDayGround(dayColumn.getGround());
        for (Map.Entry<String, String> item : dataMap.entrySet()) {
            shenShaMap.put(item.getKey(), item.getValue());
        }

        dataMap = LiuYaoShenShaDataUtil.getInstance().getDataByYearGround(yearColumn.getGround());
        for (Map.Entry<String, String> item : dataMap.entrySet()) {
            shenShaMap.put(item.getKey(), item.getValue());
        }

        dataMap = LiuYaoShenShaDataUtil.getInstance().getDataByDaySky(dayColumn.getSky());
        for (Map.Entry<String, String> item : dataMap.entrySet()) {
            shenShaMap.put(item.getKey(), item.getValue());
        }

        dataMap = LiuYaoShenShaDataUtil.getInstance().getMonthGround(monthColumn.getGround());
        for (Map.Entry<String, String> item : dataMap.entrySet()) {
            shenShaMap.put(item.getKey(), item.getValue());
        }

        // 香闺 and 床帐 are added last from guaShenGround, so setupShenShaLayout must set that field
        // before calling this method.
        shenShaMap.put("香闺", LiuYaoShenShaDataUtil.getInstance().getDataXianGui(guaShenGround));
        shenShaMap.put("床帐", LiuYaoShenShaDataUtil.getInstance().getChuangZhang(guaShenGround));

        return shenShaMap;
    }

    /**
     * Exposes the committed 0-based pan type.
     */
    public int getFlagPanType() {
        return flagPanType;
    }

    /**
     * Chooses the action by the id of the clicked view.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_yao_pan_type:
                    // Starts the pending choice from the committed one. Confirm applies it only
                    // when it differs, which avoids a needless rebuild, and cancel leaves
                    // flagPanType unchanged.
                    flagPanTypeLast = flagPanType;
                    AlertDialog.Builder listDialog = new AlertDialog.Builder(getContext());
                    listDialog.setSingleChoiceItems(panTypeStrings, flagPanType, (dialog, which) -> {
                        flagPanTypeLast = which;
                    });
                    listDialog.setNeutralButton("确定", (dialog, which) -> {
                        if (flagPanType != flagPanTypeLast) {
                            flagPanType = flagPanTypeLast;
                            changePanView();
                        }
                    });
                    listDialog.setNegativeButton("取消", (dialog, which) -> {

                    });
                    listDialog.create().show();
                    break;
                case R.id.btn_yao_nayin:
                    // The na-yin and mei-hua buttons toggle between 0 and 1 with no dialog.
                    flagNaYinType = flagNaYinType == 0 ? 1 : 0;
                    changeNaYinView();
                    break;
                case R.id.btn_yao_mei_hua_type:
                    flagMeiHuaType = flagMeiHuaType == 0 ? 1 : 0;
                    changeMeiHuaView();
                    break;
                // Hands navigation to the host's settings page.
                case R.id.btn_yao_settings:
                    ((TableDetailActivity) getActivity()).pageToYaoSettings();
                    break;
                case R.id.btn_yao_xchh:
                    // The dialog starts from the current toggles. On submit it copies them back
                    // and rebuilds only the main pan, because the plum-blossom panel does not use
                    // them.
                    YaoXCHHDialog yaoXCHHDialog = new YaoXCHHDialog(getContext());
                    yaoXCHHDialog.config(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
                    yaoXCHHDialog.setOnXCHHDialogListener(new YaoXCHHDialog.OnXCHHDialogListener() {
                        @Override
                        public void onSubmit(boolean showAll, boolean showXingZiXing, boolean showZiXing, boolean showChong, boolean showHe, boolean showHai) {
                            isShowAll = showAll;
                            isShowXingZiXing = showXingZiXing;
                            isShowZiXing = showZiXing;
                            isShowChong = showChong;
                            isShowHe = showHe;
                            isShowHai = showHai;
                            changePanView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    yaoXCHHDialog.show();
                    break;
            }
        }
    };

    /**
     * Shared long-press handler, attached again to each new panView in changePanView.
     */
    private View.OnLongClickListener onPanLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onLiuYaoDetailFragmentListener != null) {
                onLiuYaoDetailFragmentListener.onPanLongClick();
            }
            return true;
        }
    };

    /**
     * Returns the current first hexagram; it is null before onViewCreated and is replaced whenever
     * new input is applied.
     */
    public YaoDivination getLeftDivination() {
        return leftDivination;
    }

    /**
     * Returns the current second hexagram, with the same lifetime as leftDivination.
     */
    public YaoDivination getRightDivination() {
        return rightDivination;
    }

    /**
     * May be set to null; both long-press handlers check before calling.
     */
    public void setOnLiuYaoDetailFragmentListener(OnLiuYaoDetailFragmentListener onLiuYaoDetailFragmentListener) {
        this.onLiuYaoDetailFragmentListener = onLiuYaoDetailFragmentListener;
    }

    /**
     * Null until setupShenShaLayout first runs.
     */
    public Ground getGuaShenGround() {
        return guaShenGround;
    }

    /**
     * Returns the field itself, which is replaced on every setAskColumn.
     */
    public Map<String, String> getMapLiuYaoShenSha() {
        return mapLiuYaoShenSha;
    }

    /**
     * Opens the dialog that matches qiGuaMethod 0 to 4; any other value opens nothing.
     */
    private void showGuaXiangInputDialog() {
        if (qiGuaMethod == 0) { //三数起卦

            showThreeNumberInputDialog();

        }
        if (qiGuaMethod == 1) { //双数起卦

            showDoubleNumberInputDialog();

        }
        if (qiGuaMethod == 2) { //单数起卦

            showSingleNumberInputDialog();

        }
        // Method 3 uses the coin input dialog.
        if (qiGuaMethod == 3) {

            showCoinInputDialog();
        }
        // Method 4 uses the copper input dialog.
        if (qiGuaMethod == 4) {

            showCopperInputDialog();
        }
    }

    /**
     * The four numbers go into YaoThreeNumberBeginMethod, whose code list must hold at least the
     * two strings that changeYaoInputCode reads.
     */
    private void showThreeNumberInputDialog() {
        YaoThreeNumberInputDialog yaoThreeNumberInputDialog = new YaoThreeNumberInputDialog(getContext());
        yaoThreeNumberInputDialog.setOnYaoThreeNumberInputDialogListener(new YaoThreeNumberInputDialog.OnYaoThreeNumberInputDialogListener() {
            @Override
            public void onNumberInput(int year, int month, int day, int hour) {
                YaoThreeNumberBeginMethod method = new YaoThreeNumberBeginMethod(year, month, day, hour);
                List<String> codes = method.getCodes();
                changeYaoInputCode(codes);
            }

            @Override
            public void onCancel() {

            }
        });
        yaoThreeNumberInputDialog.show();
    }

    /**
     * The three numbers go into YaoDoubleNumberBeginMethod, and its codes are applied in the same
     * way.
     */
    private void showDoubleNumberInputDialog() {
        YaoDoubleNumberInputDialog yaoDoubleNumberInputDialog = new YaoDoubleNumberInputDialog(getContext());
        yaoDoubleNumberInputDialog.setOnYaoDoubleNumberInputDialogListener(new YaoDoubleNumberInputDialog.OnYaoDoubleNumberInputDialogListener() {
            @Override
            public void onNumberInput(int str1, int str2, int str3) {
                YaoDoubleNumberBeginMethod method = new YaoDoubleNumberBeginMethod(str1, str2, str3);
                List<String> codes = method.getCodes();
                changeYaoInputCode(codes);
            }

            @Override
            public void onCancel() {

            }
        });
        yaoDoubleNumberInputDialog.show();
    }

    /**
     * One number goes into YaoSingleNumberBeginMethod, and its codes are applied in the same way.
     */
    private void showSingleNumberInputDialog() {
        YaoSingleNumberInputDialog yaoSingleNumberInputDialog = new YaoSingleNumberInputDialog(getContext());
        yaoSingleNumberInputDialog.setOnYaoSingleNumberInputDialogListener(new YaoSingleNumberInputDialog.OnYaoSingleNumberInputDialogListener() {
            @Override
            public void onNumberInput(int str1) {
                YaoSingleNumberBeginMethod method = new YaoSingleNumberBeginMethod(str1);
                List<String> codes = method.getCodes();
                changeYaoInputCode(codes);
            }

            @Override
            public void onCancel() {

            }
        });
        yaoSingleNumberInputDialog.show();
    }

    /**
     * Each line button opens a picker built from pickString, and the chosen string is written back
     * with setOption. On submit the six strings go into YaoCoinBeginMethod.
     */
    private void showCoinInputDialog() {
        YaoCoinInputDialog yaoSingleNumberInputDialog = new YaoCoinInputDialog(getContext());
        yaoSingleNumberInputDialog.setOnYaoCoinInputDialogListener(new YaoCoinInputDialog.OnYaoCoinInputDialogListener() {
            @Override
            public void onShowOptionPickDialog(View currentBtn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setItems(YaoCoinInputDialog.pickString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yaoSingleNumberInputDialog.setOption(currentBtn, YaoCoinInputDialog.pickString[which]);
                    }
                });
                builder.create().show();
            }

            @Override
            public void onStringInput(String str1, String str2, String str3, String str4, String str5, String str6) {
                YaoCoinBeginMethod method = new YaoCoinBeginMethod(str1, str2, str3, str4, str5, str6);
                List<String> codes = method.getCodes();
                changeYaoInputCode(codes);
            }

            @Override
            public void onCancel() {

            }
        });
        yaoSingleNumberInputDialog.show();
    }

    /**
     * Same flow as the coin dialog, but with the copper pick list and YaoCopperBeginMethod.
     */
    private void showCopperInputDialog() {

        YaoCopperInputDialog yaoSingleNumberInputDialog = new YaoCopperInputDialog(getContext());
        yaoSingleNumberInputDialog.setOnYaoCopperInputDialogListener(new YaoCopperInputDialog.OnYaoCopperInputDialogListener() {
            @Override
            public void onShowOptionPickDialog(View currentBtn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setItems(YaoCopperInputDialog.pickString, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        yaoSingleNumberInputDialog.setOption(currentBtn, YaoCopperInputDialog.pickString[which]);
                    }
                });
                builder.create().show();
            }

            @Override
            public void onStringInput(String str1, String str2, String str3, String str4, String str5, String str6) {
                YaoCopperBeginMethod method = new YaoCopperBeginMethod(str1, str2, str3, str4, str5, str6);
                List<String> codes = method.getCodes();
                changeYaoInputCode(codes);
            }

            @Override
            public void onCancel() {

            }
        });
        yaoSingleNumberInputDialog.show();
    }

    /**
     * Replaces both divinations from the first two code strings. refresh then rebuilds both
     * panels, and setAskColumn recomputes 卦身 and the shen-sha from them. Only the fields change,
     * not the stored LifeBean.
     */
    private void changeYaoInputCode(List<String> codes) {
        String leftStr = codes.get(0);
        String rightStr = codes.get(1);
        // Collects the differing positions the same way as onViewCreated; here too the second code
        // must be at least as long as the first.
        List<Integer> sameList = new ArrayList<>();
        for (int i = 0, l = leftStr.length(); i < l; i++) {
            String l1 = leftStr.substring(i, i + 1);
            String l2 = rightStr.substring(i, i + 1);
            if (!l1.equals(l2)) {
                sameList.add(i);
            }
        }
        leftDivination = YaoDivinationFactory.shared().find(leftStr);
        rightDivination = YaoDivinationFactory.shared().find(rightStr);

        // Rebuilding through refresh also rereads the saved settings, so any XCHH toggles changed
        // only in this session are reset to the saved values.
        refresh();
    }
}
