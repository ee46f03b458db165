/*
 * Builds and redraws a landscape LiuRen chart screen from a LifeBean and from display settings
 * saved in shared preferences. A LiuRenTableUtil is built from the bean's ask date, sex and born
 * year. setupPanView then adds a LiuRenPanLandView to layoutContainer, and setupClassView inflates
 * the class panel into layoutContainerClass. setupPanView must run first, because setupClassView
 * reads the pan view's viewLogicMap and sets text on its views. Date changes, dialog submits,
 * refresh and refreshPanView all remove both views and rebuild them in that same order; the shen
 * sha button instead toggles the existing pan view in place.
 */
package com.alvara.mewtwo.activity.table.fragmentland;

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

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.land.ArticleCategoryLandActivity;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.activity.table.fragment.LiuRenDetailFragment;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.activity.table.viewland.LiuRenPanLandView;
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
import com.alvara.mewtwo.view.RenXCHHLandDialog;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host must be a TableDetailLandActivity: layout widths come from its static askLayoutWidth
 * and askLayoutHeight, and the click handler casts getActivity() to that type.
 */
public class LiuRenDetailLandFragment extends Fragment {

    /**
     * Key under which newInstance stores the LifeBean as a Parcelable and onCreate reads it back;
     * lifeBean must be set this way or by refreshPanView before the view is created, because
     * onViewCreated reads its fields.
     */
    private static final String LIFE_BEAN = "life_bean";

    /*入站参数*/
    private LifeBean lifeBean;
    /*核心计算对象*/
    private LiuRenTableUtil liuRenTableUtil;
    /*六壬盘容器*/
    private FrameLayout layoutContainer;
    /**
     * Recreated by every setupPanView call and set to null while a rebuild removes it, so
     * getPanView can return null before onViewCreated or during a rebuild.
     */
    private LiuRenPanLandView panView;
    private FrameLayout layoutContainerClass;

    /**
     * Used as a raw pixel count, not passed through dip2px; it is both the top and left margin of
     * the pan and is subtracted twice from the width and height in setupPanSize.
     */
    int panMarginLeft = 10;
    private TextView btnNaYinType;
    private TextView btnXCHH;
    private TextView btnShenShaType;
    /**
     * Class panel inflated by setupClassView; like panView it is removed and replaced on each
     * rebuild.
     */
    private android.view.View panClassView;

    /*总六壬盘宽度*/
    int panWidth;
    /**
     * Full screen height from DensityUtil.getHeight; the margins are taken off only in
     * panItemHeight, not here.
     */
    int panHeight;
    /**
     * 六壬盘单元格宽高；（非padding）
     */
    int panItemWidth;
    int panItemHeight;
    int screenWidth;

    /*排法参数*/
    // 神煞模式：默认显示
    boolean flagShenSha = true;
    /**
     * Names of shen sha kept by filterUserShenSha and used to filter the shen sha dialog; when the
     * saved config has no list, this becomes a copy of getChangYong.
     */
    private List<String> userShowShenSha;

    // 纳音模式： 默认全部显示
    private boolean isNaYinShowAll = true;
    /**
     * The three na yin flags are passed as (all, earth, heaven) to showNaYin,
     * RenNaYinDialog.config and onSubmit, so earth comes before heaven there, unlike the
     * declaration order here.
     */
    private boolean isNaYinShowHeaven = true;
    private boolean isNaYinShowEarth = true;

    // 刑冲合害等显示设置
    private boolean isShowAll = true;
    /**
     * With isShowAll, these eight flags are passed by position to showXCHH,
     * RenXCHHLandDialog.config and back through onSubmit, always in the same order; all are
     * boolean, so the compiler would not catch a swap.
     */
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;
    private boolean isShowXingNian = true;
    private boolean isShowYueJiang = true;
    /**
     * No button here changes isShowSky or isShowBgColor; they change only when settings are
     * re-read in onViewCreated, refresh or refreshPanView.
     */
    private boolean isShowSky = true;
    private boolean isShowBgColor = true;

    /*气泡用到的数据*/
    private String jieYue = null;

    /**
     * Typed with the portrait fragment's listener interface; it receives pan and class
     * long-clicks, may be null, and is checked before each call.
     */
    private LiuRenDetailFragment.OnLiuRenDetailFragmentListener onLiuRenDetailFragmentListener;

    /**
     * Arguments survive fragment re-creation, so the LifeBean is passed through the Bundle rather
     * than a constructor.
     */
    public static LiuRenDetailLandFragment newInstance(LifeBean lifeBean) {
        LiuRenDetailLandFragment fragment = new LiuRenDetailLandFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    public LiuRenDetailLandFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    /**
     * Only sizes and wires the static views; the chart views are built later, in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_liu_ren_detail_land, container, false);
        // 适配左边课式信息区
        LinearLayout layoutLeft = inflate.findViewById(R.id.layout_left);
        ViewGroup.LayoutParams layoutLeftLp = layoutLeft.getLayoutParams();
        // The same askLayoutWidth is subtracted in setupPanSize, so the left panel and the pan
        // share the screen width between them.
        layoutLeftLp.width = TableDetailLandActivity.askLayoutWidth;
        layoutLeft.setLayoutParams(layoutLeftLp);
        // 适配日历样式
        LinearLayout layoutCalenda = inflate.findViewById(R.id.layout_child_calendar);
        ViewGroup.LayoutParams layoutCalendaLp = layoutCalenda.getLayoutParams();
        layoutCalendaLp.width = TableDetailLandActivity.askLayoutWidth;
        layoutCalendaLp.height = TableDetailLandActivity.askLayoutHeight;
        layoutCalenda.setLayoutParams(layoutCalendaLp);

        // Both containers are kept as fields; every later setupPanView and setupClassView call
        // adds into them.
        layoutContainer = inflate.findViewById(R.id.layout_container);
        layoutContainerClass = inflate.findViewById(R.id.layout_container_class);

        // Five views share onItemClickListener, which dispatches by view id; the two article
        // buttons below have listeners of their own.
        btnNaYinType = inflate.findViewById(R.id.btn_ren_nayin);
        btnNaYinType.setOnClickListener(onItemClickListener);
        btnShenShaType = inflate.findViewById(R.id.btn_ren_shensha);
        btnShenShaType.setOnClickListener(onItemClickListener);

        btnXCHH = inflate.findViewById(R.id.btn_ren_xchh);
        btnXCHH.setOnClickListener(onItemClickListener);

        inflate.findViewById(R.id.tv_ren_change_date).setOnClickListener(onItemClickListener);

        inflate.findViewById(R.id.btn_ren_settings).setOnClickListener(onItemClickListener);

        // Opens the article category screen for subject_id 3, with no login check.
        inflate.findViewById(R.id.btn_ren_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticleCategoryLandActivity.class);
                intent.putExtra("title", "大六壬");
                intent.putExtra("subject_id", 3);
                getContext().startActivity(intent);

            }
        });
        inflate.findViewById(R.id.btn_ren_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article list opened with page_type 3 is reached only when checkLoginAndVip
                // returns true; otherwise the click does nothing more here.
                if(!MyApplication.checkLoginAndVip(getContext())) return;
                Intent intent = new Intent(getContext(), ArticleCategoryLandActivity.class);
                intent.putExtra("page_type", 3);
                intent.putExtra("title", "大六壬");
                intent.putExtra("subject_id", 3);
                getContext().startActivity(intent);

            }
        });
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If any step throws, the exception is printed and the later steps are skipped, so a
        // failure partway through leaves only the views added so far.
        try {

            // 初始化排法
            String rpStr = SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), "");
            // If nothing is stored under the module's tag, the default is passed to parser, and
            // every flag below takes whatever that parse yields.
            RenPanConfigJson renPanConfigJson = RenPanConfigJson.parser(rpStr);
            // These assignments overwrite the field initializers, which hold only until this
            // point.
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

            // A null or empty saved list falls back to a new ArrayList filled from getChangYong,
            // so the field never holds the singleton's own list object.
            if(renPanConfigJson.getShow_shen_sha() == null || renPanConfigJson.getShow_shen_sha().isEmpty()) {
                this.userShowShenSha = new ArrayList<>();
                this.userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
            } else {
                this.userShowShenSha = renPanConfigJson.formatShowShenShaToList(renPanConfigJson.getShow_shen_sha());
            }
            // Must run before the LayoutParams below and before setupPanView, which both read
            // panWidth, panHeight and the item sizes.
            setupPanSize();
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth, panHeight);
            layoutContainer.setLayoutParams(layoutParams1);

            // Sex and born year are set before setupPanView reads the util, so the first drawing
            // already uses them.
            liuRenTableUtil = new LiuRenTableUtil(getContext(), lifeBean.getAsk_date());
            liuRenTableUtil.setSex(lifeBean.getSex());
            liuRenTableUtil.setBornYear(lifeBean.getBorn_year());

            // setupPanView must precede setupClassView, which looks up cells in
            // panView.viewLogicMap and writes to panView's text views.
            setupPanView();
            setupClassView();

            // 设置默认显示文案
            btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: screen 2000×1200, askLayoutWidth 600, margin 10 gives panWidth = 2000 − 600 − 20 =
     * 1380 and panItemWidth = 345, while panItemHeight = (1200 − 20) / 4 = 295; integer division
     * drops any remainder.
     */
    private void setupPanSize() {
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - TableDetailLandActivity.askLayoutWidth - 2 * panMarginLeft;
        panHeight = DensityUtil.getHeight(getContext());
        panItemWidth = panWidth / 4;
        panItemHeight = (panHeight - 2 * panMarginLeft) / 4;
    }

    /**
     * jieYue is cleared first so a message from an earlier chart cannot show; setupClassView sets
     * it again only when it finds a class bean.
     */
    private void setupPanView() {
        // 初始化气泡内容
        jieYue = null;

        // 设置要显示的神煞
        this.liuRenTableUtil.filterUserShenSha(userShowShenSha);
        // filterUserShenSha runs on the util before the view is built from it, so the view is
        // built from the filtered util.
        this.panView = new LiuRenPanLandView(getContext(), this.liuRenTableUtil, this.panItemWidth, this.panItemHeight);
        // 显示或隐藏神煞【三传四课及天地盘神煞】
        this.panView.showShenSha(flagShenSha);
        this.panView.showGroundBgColor(isShowBgColor);
        this.panView.showSky(isShowSky);
        this.panView.showNaYin(isNaYinShowAll, isNaYinShowEarth, isNaYinShowHeaven);
        this.panView.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai, isShowXingNian, isShowYueJiang);
        // The pan is sized panWidth by panHeight and offset by panMarginLeft from the top and left
        // of layoutContainer.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
        layoutParams.topMargin = panMarginLeft;
        layoutParams.leftMargin = panMarginLeft;
        this.layoutContainer.addView(this.panView, layoutParams);

        // A short tap on a cell does nothing; only long-press, the shen sha area and the middle
        // area react.
        this.panView.setOnLiuRenPanViewClickListener(new LiuRenPanView.OnLiuRenPanViewClickListener() {
            @Override
            public void onItemClick(int groundIndex) {

            }

            @Override
            public void onItemLongClick(int groundIndex) {
                if (onLiuRenDetailFragmentListener != null) {
                    onLiuRenDetailFragmentListener.onPanLongClick(groundIndex);
                }
            }

            @Override
            public void onShenShaClick() {
                // 弹出神煞框
                Map<String, List<String>> shenShaList = liuRenTableUtil.getMapToAllShenSha();
                Map<String, List<String>> showShenShaList = new HashMap<>();

                for (Map.Entry<String, List<String>> entry : shenShaList.entrySet()) {
                    List<String> added = new ArrayList<>();
                    List<String> list = entry.getValue();
                    for (String s : list) {
                        if (userShowShenSha.contains(s)) {
                            added.add(s);
                        }
                    }
                    if (added.size() != 0) {
                        showShenShaList.put(entry.getKey(), added);
                    }
                }

                LiuRenShenShaDetailDialog rShenShaDialog = new LiuRenShenShaDetailDialog(getContext());
                rShenShaDialog.addContent(showShenShaList);
                rShenShaDialog.show();
            }

            @Override
            public void onMiddleClick() {
                // jieYue stays null when setupClassView found no class bean, and then a middle
                // click shows nothing.
                if (jieYue != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setMessage(jieYue);
                    builder.setNegativeButton("确定", null);
                    builder.create().show();
                }
            }
        });
    }

    /**
     * Requires panView from setupPanView; every cell link below goes through panView.viewLogicMap,
     * and the class texts go to panView's text views.
     */
    private void setupClassView() {

        // 重新生成课式视图: 日干，课格，课意
        List<Column> columns = this.liuRenTableUtil.getColumnFour();
        // The lookup key for findBean is column index 2 of getColumnFour, as a string, together
        // with riGan; a null result skips the whole class and chuan part at the end.
        Column column1 = columns.get(2);
        // riGan is the display name of the heaven ground stored at GROUND_2's index in
        // tableIndexList.
        String riGan = this.liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        LiuRenClassBean classBean = LiuRenClassDataUtil.getInstance().findBean(column1.toString(), riGan);

        // Inflated with no parent; its width and 130dp height are given when it is added to
        // layoutContainerClass below.
        this.panClassView = getLayoutInflater().inflate(R.layout.layout_liuren_class_land, null);
        // Setting a click listener makes the panel clickable, so taps stop at the panel itself.
        this.panClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }

        });
        // Long-press goes through LongClickUtils with the application handler; it forwards to the
        // listener if one is set and always reports the event as handled.
        LongClickUtils.setLongClick(MyApplication.myHandler, this.panClassView, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (onLiuRenDetailFragmentListener != null) {
                    onLiuRenDetailFragmentListener.onClassLongClick();
                }
                return true;
            }
        });
        LiuRenClassViewLogic classViewLogic = new LiuRenClassViewLogic(getContext(), this.panClassView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 130));
        layoutContainerClass.addView(this.panClassView, layoutParams);

        // fourClassMap is read with keys 1 to 4, each holding an "A" and a "B" entry; the indexes
        // of these entries are mapped through getHeavenToEarthGroundIndex to pick cells.
        LiuRenClassUtil classUtil = this.liuRenTableUtil.liuRenClassUtil;
        // 四课
        String class1A = classUtil.fourClassMap.get(1).get("A").getDisplayName();
        String class1B = classUtil.fourClassMap.get(1).get("B").getDisplayName();
        int _ind11 = classUtil.fourClassMap.get(1).get("A").getIndex();
        // The star name comes from mapping 1A's index through getHeavenToEarthGroundIndex, then
        // reading that tableIndexList entry's star short name.
        classViewLogic.addStarName(R.id.tv_ren_star_1, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind11)).getStar().getShortName());
        classViewLogic.addClass(R.id.layout_class_1a, class1A, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind11)).getHeavenViewLogic());
        // Only the first class's B cell gets null instead of a linked heaven view logic; classes 2
        // to 4 link both of their cells.
        classViewLogic.addClass(R.id.layout_class_1b, class1B, null);

        String class2A = classUtil.fourClassMap.get(2).get("A").getDisplayName();
        String class2B = classUtil.fourClassMap.get(2).get("B").getDisplayName();
        int _ind21 = classUtil.fourClassMap.get(2).get("A").getIndex();
        int _ind22 = classUtil.fourClassMap.get(2).get("B").getIndex();
        classViewLogic.addStarName(R.id.tv_ren_star_2, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind21)).getStar().getShortName());
        classViewLogic.addClass(R.id.layout_class_2a, class2A, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind21)).getHeavenViewLogic());
        classViewLogic.addClass(R.id.layout_class_2b, class2B, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind22)).getHeavenViewLogic());

        String class3A = classUtil.fourClassMap.get(3).get("A").getDisplayName();
        String class3B = classUtil.fourClassMap.get(3).get("B").getDisplayName();
        int _ind31 = classUtil.fourClassMap.get(3).get("A").getIndex();
        int _ind32 = classUtil.fourClassMap.get(3).get("B").getIndex();
        classViewLogic.addStarName(R.id.tv_ren_star_3, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind31)).getStar().getShortName());
        classViewLogic.addClass(R.id.layout_class_3a, class3A, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind31)).getHeavenViewLogic());
        classViewLogic.addClass(R.id.layout_class_3b, class3B, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind32)).getHeavenViewLogic());

        String class4A = classUtil.fourClassMap.get(4).get("A").getDisplayName();
        String class4B = classUtil.fourClassMap.get(4).get("B").getDisplayName();
        int _ind41 = classUtil.fourClassMap.get(4).get("A").getIndex();
        int _ind42 = classUtil.fourClassMap.get(4).get("B").getIndex();
        classViewLogic.addStarName(R.id.tv_ren_star_4, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind41)).getStar().getShortName());
        classViewLogic.addClass(R.id.layout_class_4a, class4A, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind41)).getHeavenViewLogic());
        classViewLogic.addClass(R.id.layout_class_4b, class4B, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(_ind42)).getHeavenViewLogic());

        // 设置课式与三传
        if (classBean != null) {
            this.jieYue = classBean.getJie_yue();
            this.panView.getTvKeGe().setText(classBean.getKe_ge());
            this.panView.getTvKeYi().setText(classBean.getKe_yi());
            // The class number from the bean is shown framed as "第N课".
            this.panView.getTvKeNumber().setText("第" + classBean.getNumber() + "课");
            // 设置传
            GroundSkyInterface keSky = Sky.getByDisplayName(class1B);
            String chuan1 = classBean.getChuan_1();
            // Each chuan name from the bean is read as a Ground, then mapped through
            // getHeavenToEarthGroundIndex in the same way as the four classes, to find its pan
            // cell and star.
            GroundSkyInterface byDisplayName = Ground.getByDisplayName(chuan1);
            classViewLogic.addClass(R.id.layout_chuan_1, chuan1, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName.getIndex())).getHeavenViewLogic());
            classViewLogic.addStarName2(R.id.tv_chuan_star_1, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName.getIndex())).getStar().getShortName());
            Sky withSkyChuan1 = this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName.getIndex())).getWithSky();
            // When the mapped entry has no accompanying Sky, the sky text for this chuan is not
            // set, so the freshly inflated view keeps its layout text.
            if (withSkyChuan1 != null)
                classViewLogic.addSky(R.id.tv_chuan_sky_1, withSkyChuan1.getDisplayName());
            // The relation tag comes from comparing keSky's element with the chuan ground's
            // element, and is shown as that YaoRelation's short name.
            classViewLogic.addRelation(R.id.tv_chuan_relation_1, YaoRelation.getByRelationTag(keSky.getElement().relation(Ground.getByDisplayName(chuan1).getElement())).getSortName());
            String chuan2 = classBean.getChuan_2();
            GroundSkyInterface byDisplayName2 = Ground.getByDisplayName(chuan2);
            classViewLogic.addClass(R.id.layout_chuan_2, chuan2, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName2.getIndex())).getHeavenViewLogic());
            classViewLogic.addStarName2(R.id.tv_chuan_star_2, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName2.getIndex())).getStar().getShortName());
            Sky withSkyChuan2 = this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName2.getIndex())).getWithSky();
            if (withSkyChuan2 != null)
                classViewLogic.addSky(R.id.tv_chuan_sky_2, withSkyChuan2.getDisplayName());
            classViewLogic.addRelation(R.id.tv_chuan_relation_2, YaoRelation.getByRelationTag(keSky.getElement().relation(Ground.getByDisplayName(chuan2).getElement())).getSortName());
            // The third chuan repeats the same lookups as the first two.
            String chuan3 = classBean.getChuan_3();
            GroundSkyInterface byDisplayName3 = Ground.getByDisplayName(chuan3);
            classViewLogic.addClass(R.id.layout_chuan_3, chuan3, this.panView.viewLogicMap.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName3.getIndex())).getHeavenViewLogic());
            classViewLogic.addStarName2(R.id.tv_chuan_star_3, this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName3.getIndex())).getStar().getShortName());
            Sky withSkyChuan3 = this.liuRenTableUtil.tableIndexList.get(this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(byDisplayName3.getIndex())).getWithSky();
            if (withSkyChuan3 != null)
                classViewLogic.addSky(R.id.tv_chuan_sky_3, withSkyChuan3.getDisplayName());
            classViewLogic.addRelation(R.id.tv_chuan_relation_3, YaoRelation.getByRelationTag(keSky.getElement().relation(Ground.getByDisplayName(chuan3).getElement())).getSortName());
        }
    }

    /**
     * Rebuilds for a picked date without re-reading settings or recomputing sizes; the current
     * flags and userShowShenSha carry over.
     */
    public void onAskDateChange(Date date) {
        // 删除旧盘
        if (panView != null) {
            // Both old views are removed first, because setupPanView and setupClassView only add;
            // skipping this would stack a second chart in the containers.
            ViewUtil.removeSelfFromParent(this.panView);
            this.panView = null;
        }
        // 删除课式
        if (panClassView != null) {
            ViewUtil.removeSelfFromParent(this.panClassView);
            this.panClassView = null;
        }
        // The new util uses the given date, but lifeBean is left unchanged, so a later
        // refreshPanView builds from the bean's own ask date again.
        this.liuRenTableUtil = new LiuRenTableUtil(getContext(), date);
        liuRenTableUtil.setSex(lifeBean.getSex());
        this.liuRenTableUtil.setBornYear(this.lifeBean.getBorn_year());
        setupPanView();
        setupClassView();
    }

    /**
     * 删除旧盘和课式后按当前设置重建
     */
    private void changePanView() {
        // 删除旧盘
        if (panView != null) {
            ViewUtil.removeSelfFromParent(this.panView);
            this.panView = null;
        }
        // 删除课式
        if (panClassView != null) {
            ViewUtil.removeSelfFromParent(this.panClassView);
            this.panClassView = null;
        }

        setupPanView();
        setupClassView();
    }

    /**
     * 刷新视图
     */
    public void refresh() {
        // 初始化排法
        String rpStr = SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), "");
        RenPanConfigJson renPanConfigJson = RenPanConfigJson.parser(rpStr);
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

        if(renPanConfigJson.getShow_shen_sha() == null || renPanConfigJson.getShow_shen_sha().isEmpty()) {
            this.userShowShenSha = new ArrayList<>();
            this.userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
        } else {
            this.userShowShenSha = renPanConfigJson.formatShowShenShaToList(renPanConfigJson.getShow_shen_sha());
        }

        changePanView();
        btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
    }

    /**
     * Every click casts getActivity() to TableDetailLandActivity, even for the dialog cases, so
     * the host must be that activity.
     */
    private View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TableDetailLandActivity activity = (TableDetailLandActivity) getActivity();
            switch (v.getId()) {
                case R.id.btn_ren_nayin:
                    RenNaYinDialog renNaYinDialog = new RenNaYinDialog(getContext());
                    // On submit the three values are stored and the chart is rebuilt; cancel
                    // leaves both flags and chart unchanged.
                    renNaYinDialog.config(isNaYinShowAll, isNaYinShowEarth, isNaYinShowHeaven);
                    renNaYinDialog.setOnRenNaYinDialogListener(new RenNaYinDialog.OnRenNaYinDialogListener() {
                        @Override
                        public void onSubmit(boolean showAllPan, boolean showEarth, boolean showHeaven) {
                            isNaYinShowAll = showAllPan;
                            isNaYinShowEarth = showEarth;
                            isNaYinShowHeaven = showHeaven;
                            changePanView();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    renNaYinDialog.show();
                    break;
                case R.id.btn_ren_shensha:
                    // The toggle updates the existing pan view in place without a rebuild and is
                    // not saved to preferences, so refresh and refreshPanView reload the stored
                    // value.
                    flagShenSha = !flagShenSha;
                    panView.showShenSha(flagShenSha);
                    btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");
                    break;
                case R.id.btn_ren_xchh:
                    RenXCHHLandDialog renXCHHDialog = new RenXCHHLandDialog(getContext());
                    // Opens the dialog with the current eight flags; submit stores the returned
                    // values in the same order and rebuilds the chart.
                    renXCHHDialog.config(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai, isShowXingNian, isShowYueJiang);
                    renXCHHDialog.setOnRenXCHHDialogListener(new RenXCHHDialog.OnRenXCHHDialogListener() {
                        @Override
                        public void onSubmit(boolean _isShowAll, boolean _isShowXingZiXing, boolean _isShowZiXing, boolean _isShowChong, boolean _isShowHe, boolean _isShowHai, boolean _isShowXingNian, boolean _isShowYueJiang) {
                            // 记录设置
                            isShowAll = _isShowAll;
                            isShowXingZiXing = _isShowXingZiXing;
                            isShowZiXing = _isShowZiXing;
                            isShowChong = _isShowChong;
                            isShowHe = _isShowHe;
                            isShowHai = _isShowHai;
                            isShowXingNian = _isShowXingNian;
                            isShowYueJiang = _isShowYueJiang;
                            changePanView();
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    renXCHHDialog.show();
                    break;
                case R.id.tv_ren_change_date:
                    // Date picking is delegated to the activity under the DA_LIU_REN tag.
                    activity.showCalendarPick(PanModule.DA_LIU_REN.getTagName(), false, true, true);
                    break;
                case R.id.btn_ren_settings:
                    activity.pageToLiuRenSettings();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by the host; until then, pan and class long-presses are ignored.
     */
    public void setOnLiuRenDetailFragmentListener(LiuRenDetailFragment.OnLiuRenDetailFragmentListener onLiuRenDetailFragmentListener) {
        this.onLiuRenDetailFragmentListener = onLiuRenDetailFragmentListener;
    }

    /**
     * 导出排盘接口
     */
    public LiuRenTableUtil getLiuRenTableUtil() {
        // Returns the util currently drawn; onAskDateChange and refreshPanView replace it, so
        // callers should not keep an old reference.
        return liuRenTableUtil;
    }

    /**
     * Returned as LiuRenPanView although the field is a LiuRenPanLandView, which must be a
     * subtype; the result is null before onViewCreated builds the view.
     */
    public LiuRenPanView getPanView() {
        return this.panView;
    }

    /**
     * 使用新的命主信息重新排盘
     */
    public void refreshPanView(LifeBean lifeBean) {
        // Follows the same setup steps as onViewCreated for a new LifeBean, but rebuilds through
        // changePanView so the old views are removed first.
        try {

            this.lifeBean = lifeBean;
            // 初始化排法
            String rpStr = SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), "");
            RenPanConfigJson renPanConfigJson = RenPanConfigJson.parser(rpStr);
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

            if(renPanConfigJson.getShow_shen_sha() == null || renPanConfigJson.getShow_shen_sha().isEmpty()) {
                this.userShowShenSha = new ArrayList<>();
                this.userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
            } else {
                this.userShowShenSha = renPanConfigJson.formatShowShenShaToList(renPanConfigJson.getShow_shen_sha());
            }
            // Sizes are recomputed here, unlike in refresh and onAskDateChange, so a changed
            // screen size takes effect only through this path or onViewCreated.
            setupPanSize();
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(screenWidth, panHeight);
            layoutContainer.setLayoutParams(layoutParams1);

            // The util is rebuilt from the new bean's ask date, which replaces any date chosen
            // earlier through onAskDateChange.
            liuRenTableUtil = new LiuRenTableUtil(getContext(), this.lifeBean.getAsk_date());
            liuRenTableUtil.setSex(this.lifeBean.getSex());
            liuRenTableUtil.setBornYear(this.lifeBean.getBorn_year());

            changePanView();

            // 设置默认显示文案
            btnShenShaType.setText(flagShenSha ? "隐藏神煞" : "显示神煞");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
