/*
 * Shows a Da Liu Ren chart for one LifeBean: a left column of text facts with a shen sha list, a
 * square pan drawn by LiuRenPan2View, and under it the four-class (ke) and three-transmission
 * (chuan) panels. The bean arrives through fragment arguments in onCreate. onCreateView only binds
 * views and click handlers. onViewCreated loads the stored display config from shared preferences,
 * sizes the pan from the screen width, builds a LiuRenTableUtil for the ask date and fills the pan
 * and class panels. Every later redraw runs setupPanView then setupClassView: changePanView keeps
 * the current table, onAskDateChange rebuilds it for a new date, and refresh re-reads the config
 * first.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.view.LiuRenPan2View;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.LiuRenStar;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassUtil;
import com.alvara.mewtwo.core.utils.LiuRenShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenClass2ViewLogic;
import com.alvara.mewtwo.view.RenNaYinDialog;
import com.alvara.mewtwo.view.RenXCHHDialog;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiuRenDetail2Fragment extends BaseLiuRenDetailFragment {

    /**
     * Bundle key under which newInstance stores the LifeBean and onCreate reads it back.
     */
    private static final String LIFE_BEAN = "life_bean";
    /**
     * Supplies the ask date, sex and birth year to the LiuRenTableUtil built in onViewCreated;
     * onAskDateChange takes its date from its argument instead.
     */
    private LifeBean lifeBean;

    private LinearLayout layoutLeft;
    private FrameLayout layoutContainer;
    private FrameLayout layoutChuan;
    private FrameLayout layoutKe;
    private LinearLayout layoutShenSha;
    private LinearLayout layoutRight;

    private TextView tvYueJiang;
    private TextView tvBenMing;
    private TextView tvXingNian;
    private TextView tvXingBie;
    private TextView tvRiKong;
    private TextView tvShiKong;
    private TextView tvXunShou;
    private TextView tvXunWei;

    /**
     * Current chart calculation, shared by the pan view, the text labels, the class panels and
     * getLiuRenTableUtil; onAskDateChange replaces it as a whole.
     */
    private LiuRenTableUtil liuRenTableUtil;

    /**
     * Optional receiver for long presses on pan cells and class panels; each call site checks it
     * for null at press time, so presses are ignored until it is set.
     */
    private LiuRenDetailFragment.OnLiuRenDetailFragmentListener onLiuRenDetailFragmentListener;
    private LiuRenPan2View pan2View;
    private View chuanView;
    private View keView;
    /**
     * Text shown by a tap on the pan's middle; assigned in setupClassView only when a class bean
     * is found, and a tap does nothing while it is null.
     */
    private String jieYue = null;

    private TextView btnNaYinType;
    private TextView btnShenShaType;
    private TextView btnXCHH;

    /**
     * Last parsed display config; it is also handed to LiuRenClass2ViewLogic on each class panel
     * build.
     */
    private RenPanConfigJson renPanConfigJson;
    /**
     * Shen sha names the user chose to show; filterUserShenSha narrows the table to these before
     * each pan build.
     */
    private List<String> userShowShenSha;

    /**
     * Pixel sizes computed by setupPanSize; they must be set before setupPanView, which passes the
     * item sizes to the pan view and uses panWidth and panHeight for its layout params.
     */
    int screenWidth;
    int panWidth;
    int panHeight;
    int panItemWidth;
    int panItemHeight;
    /**
     * Used as both top and left margin of the pan; setupPanSize sets it to 0 before onViewCreated
     * first builds the pan.
     */
    int panMarginLeft = 10;


    /**
     * Na yin display choices; these defaults hold until onViewCreated or refresh copy stored
     * values, and the na yin dialog edits them.
     */
    private boolean isNaYinShowAll = true;
    private boolean isNaYinShowHeaven = true;
    private boolean isNaYinShowEarth = true;

    /**
     * 是否显示传统国学神煞
     * true-显示，false-隐藏
     */
    boolean flagShenSha = true;
    /**
     * Relation and display choices loaded from the stored config and edited by the XCHH dialog;
     * isShowBgColor is passed to the pan view on each build.
     */
    private boolean isShowAll = true;
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;
    private boolean isShowXingNian = true;
    private boolean isShowYueJiang = true;
    private boolean isShowSky = true;
    private boolean isShowBgColor = true;

    /**
     * Packs the bean into arguments, the usual Android pattern that lets the system recreate the
     * fragment with the same bean.
     */
    public static LiuRenDetail2Fragment newInstance(LifeBean lifeBean) {
        LiuRenDetail2Fragment fragment = new LiuRenDetail2Fragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is expected to come from newInstance; without arguments lifeBean stays
        // null.
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates and wires views here; no chart data exists yet, so nothing reads
        // liuRenTableUtil until onViewCreated.
        View root = inflater.inflate(R.layout.fragment_liu_ren_detail2, container, false);
        // The cast assumes the host activity is a TableDetailActivity.
        root.findViewById(R.id.btn_shen_sha_all).setOnClickListener(view -> {
            TableDetailActivity activity = (TableDetailActivity) getActivity();
            activity.openShenShaAllActivity(R.id.layout_liuren);
        });
        layoutLeft = (LinearLayout) root.findViewById(R.id.layout_left);
        tvYueJiang = (TextView) root.findViewById(R.id.tv_yuejiang);
        tvBenMing = (TextView) root.findViewById(R.id.tv_benming);
        tvXingNian = (TextView) root.findViewById(R.id.tv_xingnian);
        tvXingBie = (TextView) root.findViewById(R.id.tv_xingbie);
        tvRiKong = (TextView) root.findViewById(R.id.tv_rikong);
        tvShiKong = (TextView) root.findViewById(R.id.tv_shikong);
        tvXunShou = (TextView) root.findViewById(R.id.tv_xunshou);
        tvXunWei = (TextView) root.findViewById(R.id.tv_xunwei);
        layoutShenSha = (LinearLayout) root.findViewById(R.id.layout_shensha);

        layoutRight = (LinearLayout) root.findViewById(R.id.layout_right);
        layoutContainer = (FrameLayout) root.findViewById(R.id.layout_container);
        layoutChuan = (FrameLayout) root.findViewById(R.id.layout_container_chuan);
        layoutKe = (FrameLayout) root.findViewById(R.id.layout_container_ke);

        // Reveals the control row and hides the button that opened it; nothing in this class hides
        // the row again.
        root.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            root.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            root.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });
        btnNaYinType = (TextView) root.findViewById(R.id.btn_ren_nayin);
        btnNaYinType.setOnClickListener(onItemClickListener);
        btnShenShaType = (TextView) root.findViewById(R.id.btn_ren_shensha);
        btnShenShaType.setOnClickListener(onItemClickListener);
        btnXCHH = (TextView) root.findViewById(R.id.btn_ren_xchh);
        btnXCHH.setOnClickListener(onItemClickListener);

        root.findViewById(R.id.tv_ren_change_date).setOnClickListener(onItemClickListener);
        root.findViewById(R.id.btn_ren_settings).setOnClickListener(onItemClickListener);
        // Opens the article category screen for the Da Liu Ren subject with no access check.
        root.findViewById(R.id.btn_ren_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("title", "大六壬");
                intent.putExtra("subject_id", 3);
                getContext().startActivity(intent);
            }
        });
        root.findViewById(R.id.btn_ren_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops when the login and VIP check fails; otherwise opens the same category
                // screen as the previous button, differing only by the page_type extra.
                if (!MyApplication.checkLoginAndVip(getContext())) {
                    return;
                }
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "大六壬");
                intent.putExtra("subject_id", 3);
                getContext().startActivity(intent);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception in the steps below is printed and the remaining steps are skipped, so a
        // bad config or bean can leave the labels, pan and class panels partly built.
        try {
            // An absent preference is read as an empty string and handed to the parser.
            renPanConfigJson = RenPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), ""));
            flagShenSha = renPanConfigJson.isIs_show_shen_sha();
            isShowAll = renPanConfigJson.isShow_all();
            isShowXingZiXing = renPanConfigJson.isShow_xing_zi_xing();
            isShowZiXing = renPanConfigJson.isShow_zi_xing();
            isShowChong = renPanConfigJson.isShow_chong();
            isShowHe = renPanConfigJson.isShow_he();
            isShowHai = renPanConfigJson.isShow_hai();
            isShowXingNian = renPanConfigJson.isShow_xing_nian();
            isShowYueJiang = renPanConfigJson.isShow_yue_jiang();
            isNaYinShowAll = renPanConfigJson.isShow_na_yin_all();
            isNaYinShowHeaven = renPanConfigJson.isShow_na_yin_heaven();
            isNaYinShowEarth = renPanConfigJson.isShow_na_yin_earth();
            isShowSky = renPanConfigJson.isShow_sky();
            isShowBgColor = renPanConfigJson.isShow_bg_color();

            // A null or empty stored selection falls back to the common (chang yong) list, so an
            // unset choice means the common names rather than none.
            if (renPanConfigJson.getShow_shen_sha() != null && !renPanConfigJson.getShow_shen_sha().isEmpty()) {
                userShowShenSha = RenPanConfigJson.formatShowShenShaToList(renPanConfigJson.getShow_shen_sha());
            } else {
                userShowShenSha = new ArrayList<>();
                userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
            }

            // Must run before setupPanView, which reads panWidth, panHeight and the item sizes.
            setupPanSize();

            // The table is built from the bean's ask date; sex and birth year are set before the
            // ben ming and xing nian strings are read from it.
            liuRenTableUtil = new LiuRenTableUtil(getContext(), lifeBean.getAsk_date());
            liuRenTableUtil.setSex(lifeBean.getSex());
            liuRenTableUtil.setBornYear(lifeBean.getBorn_year());
            tvBenMing.setText("本命: " + liuRenTableUtil.getBenMingStr());
            tvXingNian.setText("行年: " + liuRenTableUtil.getXingNianStr());
            tvYueJiang.setText("月将: " + liuRenTableUtil.getYueJiangStr());
            // Only a sex of 1 gives the male label; any other value, including 0, shows female.
            if (lifeBean.getSex() == 1) {
                tvXingBie.setText("性别: 男");
            } else {
                tvXingBie.setText("性别: 女");
            }
            // Index 2 of getColumnFour feeds the day-labelled fields (day void, xun head, xun
            // tail) and index 3 the hour void; a list with fewer than four columns throws here.
            tvRiKong.setText("日空: " + liuRenTableUtil.getColumnFour().get(2).getLoopBlank());
            tvShiKong.setText("时空: " + liuRenTableUtil.getColumnFour().get(3).getLoopBlank());
            tvXunShou.setText("旬首: " + liuRenTableUtil.getColumnFour().get(2).getLoopFirst());
            tvXunWei.setText("旬尾: " + liuRenTableUtil.getColumnFour().get(2).getLoopEnd());

            // Order matters: setupClassView writes into text views owned by pan2View, so the pan
            // has to exist first.
            setupPanView();
            setupClassView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives the left column a fixed 100 dp and splits the rest of the screen width into a 4 by 4
     * grid whose cells are 10 px taller than wide. Example: a 1080 px screen with dip2px returning
     * 300 gives panWidth 780, panItemWidth 195, panItemHeight 205 and panHeight 820.
     */
    private void setupPanSize() {
        screenWidth = DensityUtil.getWith(getContext());
        int w = DensityUtil.dip2px(getContext(), 100);
        ViewGroup.LayoutParams params = layoutLeft.getLayoutParams();
        params.width = w;
        layoutLeft.setLayoutParams(params);
         panMarginLeft = 0;
        panWidth = screenWidth - w;
        panItemWidth = panWidth / 4;
        panItemHeight = panItemWidth + 10;
        // Four rows of item height; any remainder of the integer division of panWidth by 4 stays
        // as spare width inside the pan, e.g. 1 px when panWidth is 781.
        panHeight = panItemHeight * 4;
    }

    /**
     * Builds a new pan view on each call and only adds it, so callers remove the previous one
     * first.
     */
    private void setupPanView() {
        // Narrows the table's shen sha to the user selection before the pan view and the list
        // below read it.
        liuRenTableUtil.filterUserShenSha(userShowShenSha);
        pan2View = new LiuRenPan2View(getContext(), liuRenTableUtil, panItemWidth, panItemHeight);
        pan2View.showGroundBgColor(isShowBgColor);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(panWidth, panHeight);
        params.topMargin = panMarginLeft;
        params.leftMargin = panMarginLeft;
        layoutContainer.addView(pan2View, params);
        // Item taps and shen sha taps do nothing; a middle tap shows the jie yue text and a long
        // press forwards the cell index to the listener.
        pan2View.setOnLiuRenPanViewClickListener(new LiuRenPanView.OnLiuRenPanViewClickListener() {
            @Override
            public void onItemClick(int index) {

            }

            @Override
            public void onMiddleClick() {
                if (jieYue != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(jieYue);
                    builder.setNegativeButton("确定", null);
                    builder.create().show();
                }
            }

            @Override
            public void onItemLongClick(int index) {
                if (onLiuRenDetailFragmentListener != null) {
                    onLiuRenDetailFragmentListener.onPanLongClick(index);
                }
            }

            @Override
            public void onShenShaClick() {

            }
        });

        // Cleared first because this runs again on every redraw and would otherwise append a
        // second copy of the list.
        layoutShenSha.removeAllViews();
        layoutShenSha.setVisibility(flagShenSha ? View.VISIBLE : View.GONE);
        btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
        // Inverts the map of branch to shen sha names into name to branch. Example: {K1: [A, B]}
        // becomes {A: K1, B: K1}. If one name appears under two keys, the key reached last in
        // HashMap iteration wins, and that order is not defined.
        Map<String, List<String>> mapToUserShowShenSha = liuRenTableUtil.getMapToUserShowShenSha();
        Map<String, String> mappingMap = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : mapToUserShowShenSha.entrySet()) {
            String key = entry.getKey();
            List<String> shenSha = entry.getValue();
            for (String s : shenSha) {
                mappingMap.put(s, key);
            }
        }
        // Rows follow the order of getSortArray rather than map order, and names absent from the
        // filtered table get no row. The list is filled even when hidden, so the toggle button
        // only has to change visibility.
        for (String shenSha : LiuRenShenShaNamesUtil.getInstance().getSortArray()) {
            if (mappingMap.containsKey(shenSha)) {
                View v = getLayoutInflater().inflate(R.layout.layout_one_text, null);
                TextView tv = (TextView) v.findViewById(R.id.textview);
                String showDizhi = mappingMap.get(shenSha);
                tv.setText(shenSha + ": " + showDizhi);
                layoutShenSha.addView(v);
            }
        }

    }

    /**
     * Looks up a class bean, then always fills the four ke panels and fills the three chuan panels
     * and the pan's centre texts only when a bean is found.
     */
    private void setupClassView() {
        List<Column> columnList = liuRenTableUtil.getColumnFour();
        Column clo_three_kiamone = columnList.get(2);
        // The lookup key pairs the toString of column index 2 with the display name of the heaven
        // branch at GROUND_2's table slot; findBean can return null for a pair, which the check
        // below handles.
        String timeKen = clo_three_kiamone.toString();
        String lingZhu = liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        LiuRenClassBean liuRenClassBean = LiuRenClassDataUtil.getInstance().findBean(timeKen, lingZhu);
        // With no bean, chuanView stays null (it starts null and the redraw methods null it), and
        // LiuRenClass2ViewLogic receives null for the chuan panel.
        if (liuRenClassBean != null) {
            chuanView = getLayoutInflater().inflate(R.layout.layout_liuren_2_chuan, null);
            int h = DensityUtil.dip2px(getContext(), 90);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
            layoutChuan.addView(chuanView, layoutParams);
            // Long presses on the chuan panel go through LongClickUtils with the app's shared
            // handler; returning true consumes the event.
            LongClickUtils.setLongClick(MyApplication.myHandler, chuanView, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLiuRenDetailFragmentListener != null) {
                        onLiuRenDetailFragmentListener.onClassLongClick();
                    }
                    return true;
                }
            });

        }
        // The ke panel is built whether or not a class bean was found.
        keView = getLayoutInflater().inflate(R.layout.layout_liuren_2_ke, null);
        int h = DensityUtil.dip2px(getContext(), 120);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h);
        layoutKe.addView(keView, layoutParams);
        LongClickUtils.setLongClick(MyApplication.myHandler, keView, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLiuRenDetailFragmentListener != null) {
                    onLiuRenDetailFragmentListener.onClassLongClick();
                }
                return true;
            }
        });

        LiuRenClass2ViewLogic classViewLogic = new LiuRenClass2ViewLogic(getContext(),
                keView,
                chuanView,
                renPanConfigJson);
        classViewLogic.setColumnList(liuRenTableUtil.getColumnFour());
        // fourClassMap is read with keys 1 to 4, one per class, each holding an upper entry "A"
        // and a lower entry "B"; a missing key throws at these lookups.
        LiuRenClassUtil liuRenClassUtil = liuRenTableUtil.liuRenClassUtil;

        //第一课
        String keName1a = liuRenClassUtil.fourClassMap.get(1).get("A").getDisplayName();
        String keName1b = liuRenClassUtil.fourClassMap.get(1).get("B").getDisplayName();
        int index1a = liuRenClassUtil.fourClassMap.get(1).get("A").getIndex();
        // A class's star comes from A's index mapped through getHeavenToEarthGroundIndex to a slot
        // of tableIndexList; the chuan section below uses the same route for each transmission.
        LiuRenStar keStarName1a = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index1a)).getStar();
        classViewLogic.addKeStarName(R.id.tv_ren_star_1, keStarName1a);
        classViewLogic.addKeClass(R.id.layout_class_1a, keName1a, R.id.layout_class_1a_bg);
        classViewLogic.addKeClass(R.id.layout_class_1b, keName1b, R.id.layout_class_1b_bg);
        // Only the first class maps B through Const_Ren.withSkyMap into an extra ground slot; the
        // cast assumes that map holds String values.
        String bConvertSky = (String) Const_Ren.withSkyMap().get(keName1b);
        classViewLogic.addKeClass(R.id.layout_class_1b_ground, bConvertSky, 0);
        // Sky overlays are added only for names present in getHeavenGroundWithSky; for absent
        // names the slot is left as laid out.
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(keName1a)) {
            classViewLogic.addKeClass(R.id.layout_class_1a_sky, liuRenTableUtil.getHeavenGroundWithSky().get(keName1a), 0);
        }
        //第二课
        String keName2a = liuRenClassUtil.fourClassMap.get(2).get("A").getDisplayName();
        String keName2b = liuRenClassUtil.fourClassMap.get(2).get("B").getDisplayName();
        int index2a = liuRenClassUtil.fourClassMap.get(2).get("A").getIndex();
        int index2b = liuRenClassUtil.fourClassMap.get(2).get("B").getIndex();
        LiuRenStar keStarName2a = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index2a)).getStar();
        classViewLogic.addKeStarName(R.id.tv_ren_star_2, keStarName2a);
        classViewLogic.addKeClass(R.id.layout_class_2a, keName2a, R.id.layout_class_2a_bg);
        classViewLogic.addKeClass(R.id.layout_class_2b, keName2b, R.id.layout_class_2b_bg);
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(keName2a)) {
            classViewLogic.addKeClass(R.id.layout_class_2a_sky, liuRenTableUtil.getHeavenGroundWithSky().get(keName2a), 0);
        }
        //第三课
        String keName3a = liuRenClassUtil.fourClassMap.get(3).get("A").getDisplayName();
        String keName3b = liuRenClassUtil.fourClassMap.get(3).get("B").getDisplayName();
        int index3a = liuRenClassUtil.fourClassMap.get(3).get("A").getIndex();
        int index3b = liuRenClassUtil.fourClassMap.get(3).get("B").getIndex();
        LiuRenStar keStarName3a = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index3a)).getStar();
        classViewLogic.addKeStarName(R.id.tv_ren_star_3, keStarName3a);
        classViewLogic.addKeClass(R.id.layout_class_3a, keName3a, R.id.layout_class_3a_bg);
        classViewLogic.addKeClass(R.id.layout_class_3b, keName3b, R.id.layout_class_3b_bg);
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(keName3a)) {
            classViewLogic.addKeClass(R.id.layout_class_3a_sky, liuRenTableUtil.getHeavenGroundWithSky().get(keName3a), 0);
        }
        // Class three is the only one that also checks its lower name B for a sky overlay.
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(keName3b)) {
            classViewLogic.addKeClass(R.id.layout_class_3b_sky, liuRenTableUtil.getHeavenGroundWithSky().get(keName3b), 0);
        }
        //第四课
        String keName4a = liuRenClassUtil.fourClassMap.get(4).get("A").getDisplayName();
        String keName4b = liuRenClassUtil.fourClassMap.get(4).get("B").getDisplayName();
        int index4a = liuRenClassUtil.fourClassMap.get(4).get("A").getIndex();
        int index4b = liuRenClassUtil.fourClassMap.get(4).get("B").getIndex();
        LiuRenStar keStarName4a = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index4a)).getStar();
        classViewLogic.addKeStarName(R.id.tv_ren_star_4, keStarName4a);
        classViewLogic.addKeClass(R.id.layout_class_4a, keName4a, R.id.layout_class_4a_bg);
        classViewLogic.addKeClass(R.id.layout_class_4b, keName4b, R.id.layout_class_4b_bg);
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(keName4a)) {
            classViewLogic.addKeClass(R.id.layout_class_4a_sky, liuRenTableUtil.getHeavenGroundWithSky().get(keName4a), 0);
        }

        //传
        if (liuRenClassBean != null) {
            jieYue = liuRenClassBean.getJie_yue();
            pan2View.getTvColumnDay().setText(liuRenTableUtil.getColumnFour().get(2).toString() + "日");
            pan2View.getTvKeNumber().setText("第" + liuRenClassBean.getNumber() + "课");
            pan2View.getTvKeGe().setText(liuRenClassBean.getKe_ge());
            // The first class's lower name is read as a Sky; each transmission's relation compares
            // that sky's element with the transmission branch's element and turns the result into
            // a YaoRelation by its tag.
            GroundSkyInterface bSky = Sky.getByDisplayName(keName1b);
            //初传
            String chuan1 = liuRenClassBean.getChuan_1();
            // Each transmission name must match a Ground display name, since its index is used
            // directly for the star and sky lookups.
            Ground byDisplayName1 = Ground.getByDisplayName(chuan1);
            int c1Index = byDisplayName1.getIndex();
            classViewLogic.addChuanClassGround(R.id.tv_chuan_ground_1, chuan1, R.id.tv_chuan_ground_1_bg);
            LiuRenStar chuan1Star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(c1Index)).getStar();
            classViewLogic.addChuanStarName(R.id.tv_chuan_star_1, chuan1Star);
            Sky chuan1Sky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(c1Index)).getWithSky();
            // The sky label is skipped when the branch's table slot has no attached sky.
            if (chuan1Sky != null) {
                String sky1 = chuan1Sky.getDisplayName();
                classViewLogic.addChuanSky(R.id.tv_chuan_sky_1, sky1);
            }
            classViewLogic.addChuanRelation(R.id.tv_chuan_relation_1,
                    YaoRelation.getByRelationTag(bSky.getElement().relation(Ground.getByDisplayName(chuan1).getElement())));
            //中传
            String chuan2 = liuRenClassBean.getChuan_2();
            Ground byDisplayName2 = Ground.getByDisplayName(chuan2);
            int c2Index = byDisplayName2.getIndex();
            classViewLogic.addChuanClassGround(R.id.tv_chuan_ground_2, chuan2, R.id.tv_chuan_ground_2_bg);
            LiuRenStar chuan2Star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(c2Index)).getStar();
            classViewLogic.addChuanStarName(R.id.tv_chuan_star_2, chuan2Star);
            Sky chuan2Sky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(c2Index)).getWithSky();
            if (chuan2Sky != null) {
                String sky2 = chuan2Sky.getDisplayName();
                classViewLogic.addChuanSky(R.id.tv_chuan_sky_2, sky2);
            }
            classViewLogic.addChuanRelation(R.id.tv_chuan_relation_2,
                    YaoRelation.getByRelationTag(bSky.getElement().relation(Ground.getByDisplayName(chuan2).getElement())));
            //末传
            String chuan3 = liuRenClassBean.getChuan_3();
            Ground byDisplayName3 = Ground.getByDisplayName(chuan3);
            int c3Index = byDisplayName3.getIndex();
            classViewLogic.addChuanClassGround(R.id.tv_chuan_ground_3, chuan3, R.id.tv_chuan_ground_3_bg);
            LiuRenStar chuan3Star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(c3Index)).getStar();
            classViewLogic.addChuanStarName(R.id.tv_chuan_star_3, chuan3Star);
            Sky chuan3Sky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(c3Index)).getWithSky();
            if (chuan3Sky != null) {
                String sky3 = chuan3Sky.getDisplayName();
                classViewLogic.addChuanSky(R.id.tv_chuan_sky_3, sky3);
            }
            classViewLogic.addChuanRelation(R.id.tv_chuan_relation_3,
                    YaoRelation.getByRelationTag(bSky.getElement().relation(Ground.getByDisplayName(chuan3).getElement())));
        }
    }

    @Override
    public void onAskDateChange(Date date) {
        if (pan2View != null) {
            // Removal comes first because setupPanView and setupClassView only add views.
            ViewUtil.removeSelfFromParent(pan2View);
            pan2View = null;
        }
        if (chuanView != null) {
            ViewUtil.removeSelfFromParent(chuanView);
            chuanView = null;
        }
        if (keView != null) {
            ViewUtil.removeSelfFromParent(keView);
            keView = null;
        }
        liuRenTableUtil = new LiuRenTableUtil(getContext(), date);
        liuRenTableUtil.setSex(lifeBean.getSex());
        liuRenTableUtil.setBornYear(lifeBean.getBorn_year());
        tvBenMing.setText("本命: " + liuRenTableUtil.getBenMingStr());
        tvXingNian.setText("行年: " + liuRenTableUtil.getXingNianStr());
        tvYueJiang.setText("月将: " + liuRenTableUtil.getYueJiangStr());
        tvRiKong.setText("日空: " + liuRenTableUtil.getColumnFour().get(2).getLoopBlank());
        tvShiKong.setText("时空: " + liuRenTableUtil.getColumnFour().get(3).getLoopBlank());
        tvXunShou.setText("旬首: " + liuRenTableUtil.getColumnFour().get(2).getLoopFirst());
        tvXunWei.setText("旬尾: " + liuRenTableUtil.getColumnFour().get(2).getLoopEnd());
        setupPanView();
        setupClassView();
    }

    /**
     * 重新绘制壬盘
     */
    private void changePanView() {
        // Keeps the current table and shen sha selection, so it shows edited fields but not a new
        // date; the na yin and XCHH dialogs and refresh use it.
        if (pan2View != null) {
            ViewUtil.removeSelfFromParent(pan2View);
            pan2View = null;
        }
        if (chuanView != null) {
            ViewUtil.removeSelfFromParent(chuanView);
            chuanView = null;
        }
        if (keView != null) {
            ViewUtil.removeSelfFromParent(keView);
            keView = null;
        }
        setupPanView();
        setupClassView();
    }

    @Override
    public void refresh() {
        // Re-reads the stored config with the same fallback for an empty shen sha choice as
        // onViewCreated, then redraws with the existing table.
        renPanConfigJson = RenPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), ""));
        flagShenSha = renPanConfigJson.isIs_show_shen_sha();
        isShowAll = renPanConfigJson.isShow_all();
        isShowXingZiXing = renPanConfigJson.isShow_xing_zi_xing();
        isShowZiXing = renPanConfigJson.isShow_zi_xing();
        isShowChong = renPanConfigJson.isShow_chong();
        isShowHe = renPanConfigJson.isShow_he();
        isShowHai = renPanConfigJson.isShow_hai();
        isShowXingNian = renPanConfigJson.isShow_xing_nian();
        isShowYueJiang = renPanConfigJson.isShow_yue_jiang();
        isNaYinShowAll = renPanConfigJson.isShow_na_yin_all();
        isNaYinShowHeaven = renPanConfigJson.isShow_na_yin_heaven();
        isNaYinShowEarth = renPanConfigJson.isShow_na_yin_earth();
        isShowSky = renPanConfigJson.isShow_sky();
        isShowBgColor = renPanConfigJson.isShow_bg_color();
        if (renPanConfigJson.getShow_shen_sha() != null && !renPanConfigJson.getShow_shen_sha().isEmpty()) {
            userShowShenSha = RenPanConfigJson.formatShowShenShaToList(renPanConfigJson.getShow_shen_sha());
        } else {
            userShowShenSha = new ArrayList<>();
            userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
        }

        changePanView();
    }

    @Override
    public void setOnLiuRenDetailFragmentListener(LiuRenDetailFragment.OnLiuRenDetailFragmentListener onLiuRenDetailFragmentListener) {
        // Handlers read this field when a press happens, so it can be set before or after the
        // views are built.
        this.onLiuRenDetailFragmentListener = onLiuRenDetailFragmentListener;
    }

    @Override
    public LiuRenTableUtil getLiuRenTableUtil() {
        // Null until onViewCreated has built the table.
        return liuRenTableUtil;
    }


    @Override
    public LiuRenPanView getPanView() {
        // Returns a new, unattached LiuRenPanView on each call, sized apart from the on-screen
        // pan: width (screenWidth - 20) / 4, e.g. 265 for 1080 px, and height 120 dp. screenWidth
        // is 0 before setupPanSize runs.
        int width = (screenWidth - 20) / 4;
        int height = DensityUtil.dip2px(getContext(), 120);
        return new LiuRenPanView(getContext(), liuRenTableUtil, width, height);
    }

    /**
     * Shared handler for the control buttons, dispatched by view id; the host cast runs before the
     * switch, so it happens on every click.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TableDetailActivity activity = (TableDetailActivity) getActivity();
            switch (view.getId()) {
                case R.id.btn_ren_nayin:
                    //纳音
                    RenNaYinDialog naYinDialog = new RenNaYinDialog(getContext());
                    naYinDialog.config(isNaYinShowAll, isNaYinShowEarth, isNaYinShowHeaven);
                    naYinDialog.setOnRenNaYinDialogListener(new RenNaYinDialog.OnRenNaYinDialogListener() {
                        @Override
                        public void onSubmit(boolean isShowAll, boolean isShowEarth, boolean isShowHeaven) {
                            isNaYinShowAll = isShowAll;
                            isNaYinShowEarth = isShowEarth;
                            isNaYinShowHeaven = isShowHeaven;
                            changePanView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    naYinDialog.show();

                    break;
                case R.id.btn_ren_shensha:
                    //神煞
                    flagShenSha = !flagShenSha;
                    btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
                    layoutShenSha.setVisibility(flagShenSha ? View.VISIBLE : View.GONE);
                    break;
                case R.id.btn_ren_xchh:
                    //星穿合害
                    RenXCHHDialog xchhDialog = new RenXCHHDialog(getContext());
                    xchhDialog.config(
                            isShowAll,
                            isShowXingZiXing,
                            isShowZiXing,
                            isShowChong,
                            isShowHe,
                            isShowHai,
                            isShowXingNian,
                            isShowYueJiang);
                    xchhDialog.setOnRenXCHHDialogListener(new RenXCHHDialog.OnRenXCHHDialogListener() {
                        @Override
                        public void onSubmit(boolean isShowAll, boolean isShowXingZiXing,
                                             boolean isShowZiXing, boolean isShowChong,
                                             boolean isShowHe, boolean isShowHai,
                                             boolean isShowXingNian, boolean isShowYueJiang) {
                            // The qualified this is needed because the parameters shadow the
                            // fields of the same names.
                            LiuRenDetail2Fragment.this.isShowAll = isShowAll;
                            LiuRenDetail2Fragment.this.isShowXingZiXing = isShowXingZiXing;
                            LiuRenDetail2Fragment.this.isShowZiXing = isShowZiXing;
                            LiuRenDetail2Fragment.this.isShowChong = isShowChong;
                            LiuRenDetail2Fragment.this.isShowHe = isShowHe;
                            LiuRenDetail2Fragment.this.isShowHai = isShowHai;
                            LiuRenDetail2Fragment.this.isShowXingNian = isShowXingNian;
                            LiuRenDetail2Fragment.this.isShowYueJiang = isShowYueJiang;
                            changePanView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    xchhDialog.show();
                    break;
                case R.id.tv_ren_change_date:
                    //排局时间
                    activity.showCalendarPick(PanModule.DA_LIU_REN.getTagName(), false, true, true);
                    break;
                case R.id.btn_ren_settings:
                    //设置
                    activity.pageToRenSettings();
                    break;
                default:
            }
        }
    };
}
