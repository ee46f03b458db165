/*
 * Builds a chart screen from the LifeBean passed in the arguments. It reads display flags and a
 * list of allowed names from shared preferences, then builds a LiuRenTableUtil from the ask date,
 * sex and born year. It adds a LiuRenPanView grid to layoutContainer and an inflated class panel
 * to layoutContainerClass. setupPanView must run before setupClassView, because the class panel
 * reads panView.viewLogicMap, writes panView text fields and sets jieYue. Date changes, preference
 * refreshes and the option dialogs all remove both views and rebuild them. Long-clicks on either
 * view go to the registered listener.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassUtil;
import com.alvara.mewtwo.core.utils.LiuRenShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenClassViewLogic;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.RenNaYinDialog;
import com.alvara.mewtwo.view.RenXCHHDialog;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiuRenDetailFragment extends BaseLiuRenDetailFragment {
    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String LIFE_BEAN = "life_bean";
    /**
     * Stays null when the fragment has no arguments, and onViewCreated then fails at
     * lifeBean.getAsk_date() inside its catch block.
     */
    private LifeBean lifeBean;
    private TextView tvRenTop;
    private FrameLayout layoutContainer;
    private FrameLayout layoutContainerClass;
    /**
     * Pixel sizes filled in by setupPanSize; the pan is a 4 by 4 grid of panItemWidth by
     * panItemHeight cells.
     */
    int screenWidth;
    int panWidth;
    int panHeight;
    int panItemWidth;
    int panItemHeight;
    /**
     * Raw pixels, not dp: it is the pan's top and left margin, and it is added twice to the
     * container height.
     */
    int panMarginLeft = 10;
    private LiuRenTableUtil liuRenTableUtil;
    /**
     * Inflated class panel; set to null when removed before a rebuild.
     */
    private View panClassView;

    /**
     * Replaced on every rebuild, so other code must fetch it again through getPanView rather than
     * keep an old reference.
     */
    private LiuRenPanView panView;
    private TextView btnNaYinType;
    private TextView btnXCHH;
    private TextView btnShenShaType;

    /**
     * These three flags are passed to showNaYin and to RenNaYinDialog in the order all, earth,
     * heaven, not in field order.
     */
    private boolean isNaYinShowAll = true;
    private boolean isNaYinShowHeaven = true;
    private boolean isNaYinShowEarth = true;

    /**
     * Flipped by the shen sha button, which updates the current panView without rebuilding it.
     */
    boolean flagShenSha = true;   //是否显示神煞
    private boolean isShowAll = true;   //是否显示相冲害合墓
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;
    private boolean isShowXingNian = true;
    private boolean isShowYueJiang = true;
    private boolean isShowSky = true; //是否显示天将
    private boolean isShowBgColor = true;   // 是否显示地盘


    /**
     * Whitelist of names; it filters the table before each pan build and filters the map shown by
     * the shen sha dialog.
     */
    private List<String> userShowShenSha;
    private OnLiuRenDetailFragmentListener onLiuRenDetailFragmentListener;

    /**
     * Reset to null at the start of each setupPanView and set only when setupClassView finds a
     * class bean; the middle click shows it.
     */
    private String jieYue = null;

    /**
     * Hands the LifeBean over as a Parcelable argument, so onCreate can read it back.
     */
    public static LiuRenDetailFragment newInstance(LifeBean lifeBean) {
        LiuRenDetailFragment fragment = new LiuRenDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_liu_ren_detail, container, false);
        // The cast assumes the host is TableDetailActivity; any other host gives a
        // ClassCastException on click.
        view.findViewById(R.id.btn_shen_sha_all).setOnClickListener(v -> {
            TableDetailActivity activity = (TableDetailActivity) getActivity();
            activity.openShenShaAllActivity(R.id.layout_liuren);
        });

        tvRenTop = view.findViewById(R.id.tv_ren_top);

        layoutContainer = view.findViewById(R.id.layout_container);
        layoutContainerClass = view.findViewById(R.id.layout_container_class);


        btnNaYinType = view.findViewById(R.id.btn_ren_nayin);
        btnNaYinType.setOnClickListener(onItemClickListener);

        // Shows the control layout and hides its own button; nothing in this class hides the
        // controls again.
        view.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            view.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });

        btnShenShaType = view.findViewById(R.id.btn_ren_shensha);
        btnShenShaType.setOnClickListener(onItemClickListener);
        btnXCHH = view.findViewById(R.id.btn_ren_xchh);
        btnXCHH.setOnClickListener(onItemClickListener);

        view.findViewById(R.id.tv_ren_change_date).setOnClickListener(onItemClickListener);
        view.findViewById(R.id.btn_ren_settings).setOnClickListener(onItemClickListener);

        view.findViewById(R.id.btn_ren_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("title", "大六壬");
                intent.putExtra("subject_id", 3);
                getContext().startActivity(intent);
            }
        });


        view.findViewById(R.id.btn_ren_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops here when the login and VIP check fails, and in that case no activity is
                // started.
                if (!MyApplication.checkLoginAndVip(getContext())) {
                    return;
                }

                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                // Differs from the mj button only by this page_type extra; both pass the same
                // title and subject id 3.
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "大六壬");
                intent.putExtra("subject_id", 3);
                getContext().startActivity(intent);

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception during setup is printed and swallowed, so the views built before the
        // failure stay on screen.
        try {
            // An empty string is passed as the default when no preference is stored for this
            // module.
            RenPanConfigJson json = RenPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), ""));
            flagShenSha = json.isIs_show_shen_sha();
            isShowAll = json.isShow_all();
            isShowXingZiXing = json.isShow_xing_zi_xing();
            isShowZiXing = json.isShow_zi_xing();
            isShowChong = json.isShow_chong();
            isShowHe = json.isShow_he();
            isShowHai = json.isShow_hai();
            isShowXingNian = json.isShow_xing_nian();
            isShowYueJiang = json.isShow_yue_jiang();

            isNaYinShowAll = json.isShow_na_yin_all();
            isNaYinShowHeaven = json.isShow_na_yin_heaven();
            isNaYinShowEarth = json.isShow_na_yin_earth();

            isShowSky = json.isShow_sky();
            isShowBgColor = json.isShow_bg_color();

            // A null or empty stored list falls back to the names from getChangYong, so the
            // whitelist is never empty here.
            if (json.getShow_shen_sha() == null || json.getShow_shen_sha().isEmpty()) {
                userShowShenSha = new ArrayList<>();
                userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
            } else {
                userShowShenSha = RenPanConfigJson.formatShowShenShaToList(json.getShow_shen_sha());
            }

            // Must run before the container layout below, which reads screenWidth and panHeight.
            setupPanSize();

            // Container height is the pan height plus the margin above and below: with
            // panItemHeight 360 and margin 10, panHeight is 1445 and the container is 1465.
            layoutContainer.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, panHeight + panMarginLeft * 2));

            // Later rebuilds from onAskDateChange replace this with a table for the new date, but
            // keep sex and born year from lifeBean.
            liuRenTableUtil = new LiuRenTableUtil(getContext(), lifeBean.getAsk_date());
            liuRenTableUtil.setSex(lifeBean.getSex());
            liuRenTableUtil.setBornYear(lifeBean.getBorn_year());

            // The same header text is set again in onAskDateChange, because the table it reads
            // from is replaced there.
            tvRenTop.setText("月将: " + liuRenTableUtil.getYueJiangStr()+ "  行年:" + liuRenTableUtil.getXingNianStr() + "  本命:" + liuRenTableUtil.getBenMingStr());
            setupPanView();

            setupClassView();

            // The label shows the action a tap will perform, so it reads the opposite of the
            // current state.
            btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Screen width 1080 with margin 10 gives panWidth 1060 and cells of 265; integer division
     * drops any remainder. Height is four fixed 120dp cells plus 5 pixels.
     */
    private void setupPanSize() {
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - panMarginLeft * 2;
        panItemWidth = panWidth / 4;

        panItemHeight = DensityUtil.dip2px(getContext(), 120f);
        panHeight = panItemHeight * 4 + 5;
    }

    private void setupPanView() {
        // Cleared so that the middle click shows nothing unless the following setupClassView finds
        // a class bean.
        jieYue = null;
        // Filtering happens before the view is constructed from liuRenTableUtil, so the pan is
        // built from the whitelisted names.
        liuRenTableUtil.filterUserShenSha(userShowShenSha);
        panView = new LiuRenPanView(getContext(), liuRenTableUtil, panItemWidth, panItemHeight);
        //显示神煞
        panView.showShenSha(flagShenSha);
        panView.showGroundBgColor(isShowBgColor);
        panView.showSky(isShowSky);
        panView.showNaYin(isNaYinShowAll, isNaYinShowEarth, isNaYinShowHeaven);
        panView.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai, isShowXingNian, isShowYueJiang);
        // Places the pan panMarginLeft pixels in from the container's top and left edges.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
        layoutParams.topMargin = panMarginLeft;
        layoutParams.leftMargin = panMarginLeft;
        layoutContainer.addView(panView, layoutParams);

        // Plain taps on a cell do nothing; long-presses pass the cell's ground number to the
        // fragment listener when one is set.
        panView.setOnLiuRenPanViewClickListener(new LiuRenPanView.OnLiuRenPanViewClickListener() {
            @Override
            public void onItemClick(int groundNum) {

            }

            @Override
            public void onItemLongClick(int groundNum) {
                if (onLiuRenDetailFragmentListener != null) {
                    onLiuRenDetailFragmentListener.onPanLongClick(groundNum);
                }
            }

            @Override
            public void onShenShaClick() {
                //显示神煞列表
                Map<String, List<String>> m = liuRenTableUtil.getMapToAllShenSha();
                Map<String, List<String>> map = new HashMap<>();
                for (Map.Entry<String, List<String>> entry : m.entrySet()) {
                    List<String> shenshas = new ArrayList<>();
                    for (String s : entry.getValue()) {
                        if (userShowShenSha.contains(s)) {
                            shenshas.add(s);
                        }
                    }
                    if (shenshas.size() != 0) {
                        map.put(entry.getKey(), shenshas);
                    }
                }
                LiuRenShenShaDetailDialog dialog = new LiuRenShenShaDetailDialog(getContext());
                dialog.addContent(map);
                dialog.show();

            }

            @Override
            public void onMiddleClick() {
                // Without a class bean jieYue is null and the tap is ignored.
                if (jieYue != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(jieYue);
                    builder.setNegativeButton("确定", null);
                    builder.create().show();
                }
            }
        });
    }

    private void setupClassView() {
        // The lookup key is column index 2 from getColumnFour plus the heaven ground display name
        // stored at GROUND_2's index of tableIndexList.
        List<Column> list = liuRenTableUtil.getColumnFour();
        Column column = list.get(2);
        String s = liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        LiuRenClassBean liuRenClassBean = LiuRenClassDataUtil.getInstance().findBean(column.toString(), s);
        // Only logs; a null bean skips the transmission block at the end of this method.
        if (liuRenClassBean != null) {
            Log.d("LiuRenDetailFragment", "找到三传");
        } else {
            Log.d("LiuRenDetailFragment", "没有找到三传");
        }


        // Inflated with no parent; size is given when it is added to layoutContainerClass below.
        panClassView = getLayoutInflater().inflate(R.layout.layout_liuren_class, null);
        // Setting a click listener makes the panel clickable; the handler itself does nothing.
        panClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The long-press is routed through LongClickUtils with the app handler, and it returns
        // true so the event is consumed.
        LongClickUtils.setLongClick(MyApplication.myHandler, panClassView, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLiuRenDetailFragmentListener != null) {
                    onLiuRenDetailFragmentListener.onClassLongClick();
                }
                return true;
            }
        });
        // Draws into panClassView by view id; every addClass and addStarName call below targets
        // that inflated layout.
        LiuRenClassViewLogic panClassViewLogic = new LiuRenClassViewLogic(getContext(), panClassView);


        // Full width and a fixed height of 130dp.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 130));
        layoutContainerClass.addView(panClassView, layoutParams);

        //下面是外通用四课
        LiuRenClassUtil liuRenClassUtil = liuRenTableUtil.liuRenClassUtil;
        String k1ShangName = liuRenClassUtil.fourClassMap.get(1).get("A").getDisplayName();
        String k1XiaName = liuRenClassUtil.fourClassMap.get(1).get("B").getDisplayName();
        int k1ShangNum = liuRenClassUtil.fourClassMap.get(1).get("A").getIndex();
        panClassViewLogic.addStarName(R.id.tv_ren_star_1, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k1ShangNum)).getStar().getShortName());
        panClassViewLogic.addClass(R.id.layout_class_1a, k1ShangName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k1ShangNum)).getHeavenViewLogic());
        // Unlike classes 2 to 4, the first class's "B" entry gets no view logic from the pan.
        panClassViewLogic.addClass(R.id.layout_class_1b, k1XiaName, null);


        String k2ShangName = liuRenClassUtil.fourClassMap.get(2).get("A").getDisplayName();
        String k2XiaName = liuRenClassUtil.fourClassMap.get(2).get("B").getDisplayName();
        int k2ShangNum = liuRenClassUtil.fourClassMap.get(2).get("A").getIndex();
        int k2XiaNum = liuRenClassUtil.fourClassMap.get(2).get("B").getIndex();
        panClassViewLogic.addStarName(R.id.tv_ren_star_2, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k2ShangNum)).getStar().getShortName());
        panClassViewLogic.addClass(R.id.layout_class_2a, k2ShangName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k2ShangNum)).getHeavenViewLogic());
        panClassViewLogic.addClass(R.id.layout_class_2b, k2XiaName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k2XiaNum)).getHeavenViewLogic());


        String k3ShangName = liuRenClassUtil.fourClassMap.get(3).get("A").getDisplayName();
        String k3XiaName = liuRenClassUtil.fourClassMap.get(3).get("B").getDisplayName();
        int k3ShangNum = liuRenClassUtil.fourClassMap.get(3).get("A").getIndex();
        int k3XiaIndex = liuRenClassUtil.fourClassMap.get(3).get("B").getIndex();
        panClassViewLogic.addStarName(R.id.tv_ren_star_3, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k3ShangNum)).getStar().getShortName());
        panClassViewLogic.addClass(R.id.layout_class_3a, k3ShangName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k3ShangNum)).getHeavenViewLogic());
        panClassViewLogic.addClass(R.id.layout_class_3b, k3XiaName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k3XiaIndex)).getHeavenViewLogic());


        String k4ShangName = liuRenClassUtil.fourClassMap.get(4).get("A").getDisplayName();
        String k4XiaName = liuRenClassUtil.fourClassMap.get(4).get("B").getDisplayName();
        int k4ShangNum = liuRenClassUtil.fourClassMap.get(4).get("A").getIndex();
        int k4XiaIndex = liuRenClassUtil.fourClassMap.get(4).get("B").getIndex();
        panClassViewLogic.addStarName(R.id.tv_ren_star_4, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k4ShangNum)).getStar().getShortName());
        panClassViewLogic.addClass(R.id.layout_class_4a, k4ShangName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k4ShangNum)).getHeavenViewLogic());
        panClassViewLogic.addClass(R.id.layout_class_4b, k4XiaName, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k4XiaIndex)).getHeavenViewLogic());


        // Pan text fields are filled only here, so they keep whatever the newly built panView
        // starts with when no bean is found.
        if (liuRenClassBean != null) {
            jieYue = liuRenClassBean.getJie_yue();
            panView.getTvKeGe().setText(liuRenClassBean.getKe_ge());
            panView.getTvKeYi().setText(liuRenClassBean.getKe_yi());
            // A bean number of 5 gives the text 第5课.
            panView.getTvKeNumber().setText("第" + liuRenClassBean.getNumber() + "课");

            // The first class's "B" name is the reference: each transmission's relation is that
            // element compared with the transmission's ground element.
            GroundSkyInterface skyInterface = Sky.getByDisplayName(k1XiaName);


            // Each of the three transmissions is resolved by display name to a Ground, whose index
            // selects the table cell for its class view, star, optional sky and relation.
            String chuan1 = liuRenClassBean.getChuan_1();
            Ground ground = Ground.getByDisplayName(chuan1);
            int groundIndex = ground.getIndex();
            panClassViewLogic.addClass(R.id.layout_chuan_1, chuan1, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex)).getHeavenViewLogic());
            panClassViewLogic.addStarName2(R.id.tv_chuan_star_1, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex)).getStar().getShortName());

            Sky withSky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex)).getWithSky();
            // A cell with no sky leaves this label untouched.
            if (withSky != null) {
                panClassViewLogic.addSky(R.id.tv_chuan_sky_1, withSky.getDisplayName());
            }

            // The relation tag from the element comparison is turned into a YaoRelation, and its
            // sort name is shown.
            panClassViewLogic.addRelation(R.id.tv_chuan_relation_1, YaoRelation.getByRelationTag(skyInterface.getElement().relation(Ground.getByDisplayName(chuan1).getElement())).getSortName());

            String chuan2 = liuRenClassBean.getChuan_2();
            Ground ground2 = Ground.getByDisplayName(chuan2);
            int groundIndex2 = ground2.getIndex();
            panClassViewLogic.addClass(R.id.layout_chuan_2, chuan2, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex2)).getHeavenViewLogic());
            panClassViewLogic.addStarName2(R.id.tv_chuan_star_2, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex2)).getStar().getShortName());

            Sky withSky2 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex2)).getWithSky();
            if (withSky2 != null) {
                panClassViewLogic.addSky(R.id.tv_chuan_sky_2, withSky2.getDisplayName());
            }

            panClassViewLogic.addRelation(R.id.tv_chuan_relation_2, YaoRelation.getByRelationTag(skyInterface.getElement().relation(Ground.getByDisplayName(chuan2).getElement())).getSortName());

            String chuan3 = liuRenClassBean.getChuan_3();
            Ground ground3 = Ground.getByDisplayName(chuan3);
            int groundIndex3 = ground3.getIndex();
            panClassViewLogic.addClass(R.id.layout_chuan_3, chuan3, panView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex3)).getHeavenViewLogic());
            panClassViewLogic.addStarName2(R.id.tv_chuan_star_3, liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex3)).getStar().getShortName());

            Sky withSky3 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundIndex3)).getWithSky();
            if (withSky3 != null) {
                panClassViewLogic.addSky(R.id.tv_chuan_sky_3, withSky3.getDisplayName());
            }

            panClassViewLogic.addRelation(R.id.tv_chuan_relation_3, YaoRelation.getByRelationTag(skyInterface.getElement().relation(Ground.getByDisplayName(chuan3).getElement())).getSortName());
        }


    }

    @Override
    public void onAskDateChange(Date askDate) {

        if (panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }
        if (panClassView != null) {
            ViewUtil.removeSelfFromParent(panClassView);
            panClassView = null;
        }

        // Sex and born year must be set again because a fresh table is created.
        liuRenTableUtil = new LiuRenTableUtil(getContext(), askDate);
        liuRenTableUtil.setSex(lifeBean.getSex());
        liuRenTableUtil.setBornYear(lifeBean.getBorn_year());

        tvRenTop.setText("月将: " + liuRenTableUtil.getYueJiangStr()+ "  行年:" + liuRenTableUtil.getXingNianStr() + "  本命:" + liuRenTableUtil.getBenMingStr());
        setupPanView();

        setupClassView();
    }

    /**
     * Rebuilds both views from the current table and flags; the option dialogs call this after
     * changing fields.
     */
    private void changePanView() {
        if (panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }
        if (panClassView != null) {
            ViewUtil.removeSelfFromParent(panClassView);
            panClassView = null;
        }
        // setupPanView must come first, since setupClassView reads the new panView.
        setupPanView();

        setupClassView();
    }

    @Override
    public void refresh() {
        RenPanConfigJson json = RenPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), ""));
        flagShenSha = json.isIs_show_shen_sha();
        isShowAll = json.isShow_all();
        isShowXingZiXing = json.isShow_xing_zi_xing();
        isShowZiXing = json.isShow_zi_xing();
        isShowChong = json.isShow_chong();
        isShowHe = json.isShow_he();
        isShowHai = json.isShow_hai();
        isShowXingNian = json.isShow_xing_nian();
        isShowYueJiang = json.isShow_yue_jiang();

        isNaYinShowAll = json.isShow_na_yin_all();
        isNaYinShowHeaven = json.isShow_na_yin_heaven();
        isNaYinShowEarth = json.isShow_na_yin_earth();
        isShowSky = json.isShow_sky();
        isShowBgColor = json.isShow_bg_color();

        if (json.getShow_shen_sha() == null || json.getShow_shen_sha().isEmpty()) {
            userShowShenSha = new ArrayList<>();
            userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
        } else {
            userShowShenSha = RenPanConfigJson.formatShowShenShaToList(json.getShow_shen_sha());
        }

        changePanView();
        // Updated after the rebuild so the label matches the flag just loaded.
        btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
    }

    @Override
    public void setOnLiuRenDetailFragmentListener(OnLiuRenDetailFragmentListener onLiuRenDetailFragmentListener) {
        this.onLiuRenDetailFragmentListener = onLiuRenDetailFragmentListener;
    }

    @Override
    public LiuRenTableUtil getLiuRenTableUtil() {
        return liuRenTableUtil;
    }

    @Override
    public LiuRenPanView getPanView() {
        return panView;
    }

    /**
     * One listener is shared by several buttons and dispatches on view id; each branch reaches
     * TableDetailActivity through the same cast.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TableDetailActivity activity = (TableDetailActivity) getActivity();
            switch (v.getId()) {
                case R.id.tv_ren_change_date:
                    // Opens the host's date picker tagged with this module's preference name.
                    activity.showCalendarPick(PanModule.DA_LIU_REN.getTagName(), false, true, true);
                    break;
                case R.id.btn_ren_settings:
                    activity.pageToRenSettings();
                    break;
                case R.id.btn_ren_nayin:
                    RenNaYinDialog renNaYinDialog = new RenNaYinDialog(getContext());
                    // The dialog starts from the current flags; on submit only the fields change
                    // and a rebuild follows, and a later refresh overwrites them from preferences.
                    renNaYinDialog.config(isNaYinShowAll, isNaYinShowEarth, isNaYinShowHeaven);
                    renNaYinDialog.setOnRenNaYinDialogListener(new RenNaYinDialog.OnRenNaYinDialogListener() {
                        @Override
                        public void onSubmit(boolean show_all, boolean show_earth, boolean show_heaven) {
                            isNaYinShowAll = show_all;
                            isNaYinShowEarth = show_earth;
                            isNaYinShowHeaven = show_heaven;
                            changePanView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    renNaYinDialog.show();
                    break;
                case R.id.btn_ren_xchh:
                    RenXCHHDialog renXCHHDialog = new RenXCHHDialog(getContext());
                    // The eight flags go to the dialog and come back from onSubmit in the same
                    // order they are passed to showXCHH.
                    renXCHHDialog.config(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai, isShowXingNian, isShowYueJiang);
                    renXCHHDialog.setOnRenXCHHDialogListener(new RenXCHHDialog.OnRenXCHHDialogListener() {
                        @Override
                        public void onSubmit(boolean all, boolean xzx, boolean zx, boolean c, boolean h, boolean hai, boolean xn, boolean yj) {
                            isShowAll = all;
                            isShowXingZiXing = xzx;
                            isShowZiXing = zx;
                            isShowChong = c;
                            isShowHe = h;
                            isShowHai = hai;
                            isShowXingNian = xn;
                            isShowYueJiang = yj;
                            // Cancel leaves the flags and the pan unchanged.
                            changePanView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                    renXCHHDialog.show();
                    break;

                case R.id.btn_ren_shensha:
                    //切换神煞显示
                    flagShenSha = !flagShenSha;
                    panView.showShenSha(flagShenSha);
                    btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
                    break;
            }
        }
    };


    /**
     * Callbacks for long-presses: the pan reports the pressed ground number, and the class panel
     * reports nothing extra.
     */
    public interface OnLiuRenDetailFragmentListener {
        void onPanLongClick(int style);

        void onClassLongClick();
    }
}
