/*
 * Builds and shows a Da Liu Ren chart from a sex, four pillar strings (year, month, day, hour) and
 * a yue jiang value passed in the arguments bundle. The strings become Column objects and a
 * LiuRenMoon, and both feed one LiuRenTableUtil that the chart view and the class panel then read.
 * onViewCreated sets the order: load the user's shen sha choice, size the chart, build the helper,
 * run setupPanView, then run setupClassView. setupClassView must come second because it reads
 * panView.viewLogicMap and writes the ke ge texts into panView. Any exception in that sequence is
 * only logged, which can leave the containers partly filled.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.LiuRenMoon;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassUtil;
import com.alvara.mewtwo.core.utils.LiuRenShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenClassViewLogic;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanLiuRenFragment extends Fragment {
    /**
     * Raw pixel margin around the chart: subtracted twice from the screen width, added twice to
     * the container height, and used as the chart's top and left margins.
     */
    int panMarginLeft = 10;

    /**
     * Bundle keys shared by newInstance (writer) and onCreate (reader), so a rename must change
     * both sides at once.
     */
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private static final String PAN_YUE_JIANG = "yue_jiang";

    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;
    private String strYueJiang;

    private List<Column> columnList;
    private LiuRenMoon liuRenMoon;
    private LiuRenTableUtil liuRenTableUtil;

    private FrameLayout layoutContainer;
    private FrameLayout layoutContainerClass;

    private View panClassView;

    private LiuRenPanView panView;
    /**
     * Shen sha names the user chose to show; used both to filter the table helper before the chart
     * is built and to filter the detail dialog's map.
     */
    private List<String> userShowShenSha;

    // 课的解说，点击盘中间时弹出
    private String jieYue = null;

    // 纳音所有数据
    private  boolean isNaYinShowAll = true;
    // 纳音天盘数据
    private  boolean isNaYinShowHeaven = true;
    // 纳音地盘数据
    private  boolean isNaYinShowEarth = true;

    // 神煞所有数据
    boolean flagShenSha = true;

    // 刑冲合害所有数据
    private  boolean isShowAll = true;
    // 星自刑
    private  boolean isShowXingZiXing = true;
    // 自刑
    private  boolean isShowZiXing = false;
    // 冲
    private  boolean isShowChong = true;
    // 合
    private  boolean isShowHe = true;
    // 害
    private  boolean isShowHai = true;
    // 星年
    private  boolean isShowXingNian = true;
    // 星月将
    private  boolean isShowYueJiang = true;

    // 十二天将
    private  boolean isShowSky = true;
    // 地支颜色
    private  boolean isShowBgColor = true;

    private TextView btnShenShaType;
    private TextView btnNaYinType;

    private TextView btnXCHH;

    /**
     * 创建新实例，传入 sex, column_year, column_month, column_day,column_hour, yue_jiang
     */
    public static PanLiuRenFragment newInstance(String sex,
                                                String column_year,
                                                String column_month,
                                                String column_day,
                                                String column_hour,
                                                String yue_jiang) {
        // Values travel in the arguments bundle rather than constructor fields, so Android
        // restores them when it recreates the fragment.
        PanLiuRenFragment fragment = new PanLiuRenFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, column_year);
        args.putString(COLUMN_MONTH, column_month);
        args.putString(COLUMN_DAY, column_day);
        args.putString(COLUMN_HOUR, column_hour);
        args.putString(PAN_YUE_JIANG, yue_jiang);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string stays null, and the setup in onViewCreated then fails
        // inside its try block at the latest at strSex.equals, so nothing is drawn.
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
            strYueJiang = getArguments().getString(PAN_YUE_JIANG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_pan_liu_ren, container, false);
        layoutContainer = view.findViewById(R.id.layout_container);
        layoutContainerClass = view.findViewById(R.id.layout_container_class);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // The saved config is stored under the DA_LIU_REN module tag name, with an empty
            // string as the default when nothing was saved.
            RenPanConfigJson userConfig = RenPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.DA_LIU_REN.getTagName(), ""));
            // A null or empty selection falls back to the common shen sha set, copied into a new
            // ArrayList so later changes don't touch the list getChangYong returned.
            if (userConfig.getShow_shen_sha() == null || userConfig.getShow_shen_sha().isEmpty()) {
                userShowShenSha = new ArrayList<>();
                userShowShenSha.addAll(LiuRenShenShaNamesUtil.getInstance().getChangYong());
            } else {
                userShowShenSha = RenPanConfigJson.formatShowShenShaToList(userConfig.getShow_shen_sha());

            }
            // Order matters: index 1 (month) feeds LiuRenMoon here, and setupClassView treats
            // index 2 of the helper's four columns as the day pillar.
            columnList = new ArrayList<>();
            columnList.add(new Column(strColumnYear));
            columnList.add(new Column(strColumnMonth));
            columnList.add(new Column(strColumnDay));
            columnList.add(new Column(strColumnHour));
            // The month pillar's earthly branch name, the yue jiang string and its title from
            // PanGoldFragment make up the moon used by the table helper.
            liuRenMoon = new LiuRenMoon(columnList.get(1).getGround().getDisplayName(),
                    strYueJiang, PanGoldFragment.yueJiangTitle(strYueJiang));

            // 设置大小布局
            setupPanSize();
            // Full screen width, and the chart height plus the margin above and below;
            // setupPanSize must run first or these sizes are all zero.
            layoutContainer.setLayoutParams(new LinearLayout
                    .LayoutParams(screenWidth, (panHeight + panMarginLeft * 2)));

            liuRenTableUtil = new LiuRenTableUtil(columnList, liuRenMoon);
            // Only the exact string "男" maps to 1; any other non-null value maps to 2.
            liuRenTableUtil.setSex((strSex.equals("男") ? 1 : 2));
            // 设置大六壬盘
            setupPanView();
            // 设置四课三传
            setupClassView();

        } catch (Exception e){
            // Only the exception's toString is logged, with no stack trace, and views already
            // added stay in place.
            Log.e("PanLiuRenFragment", e.toString());
        }
    }

    /**
     * Pixel sizes computed by setupPanSize and read by setupPanView and onViewCreated; they stay
     * zero until setupPanSize runs.
     */
    int screenWidth;
    int panWidth;
    int panHeight;
    int panItemWidth;
    int panItemHeight;

    /**
     * Example: a 1080 px wide screen gives panWidth 1060 and panItemWidth 265. If 140 dp converts
     * to 420 px, the item height is max(265, 420) = 420 and panHeight = 1685, so the container is
     * 1705 px tall. Cells are never shorter than 140 dp nor shorter than they are wide.
     */
    private void setupPanSize(){
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - panMarginLeft * 2;
        panItemWidth =  panWidth / 4;
        int itemMinH = DensityUtil.dip2px(getContext(),140);
        panItemHeight = Math.max(panItemWidth, itemMinH);
        panHeight = panItemHeight * 4 + 5;
    }

    private void setupPanView(){
        // Cleared so the middle-click dialog shows nothing until setupClassView finds a matching
        // class bean; it stays null when none matches.
        jieYue = null;
        // The helper is filtered before it is passed into the view's constructor, so the view is
        // built from the filtered helper.
        liuRenTableUtil.filterUserShenSha(userShowShenSha);
        // The view gets the helper together with the per-cell sizes, and the display flags below
        // are applied once here; changing a field later has no effect until the view is rebuilt.
        panView = new LiuRenPanView(getContext(), liuRenTableUtil, panItemWidth, panItemHeight);

        // 神煞
        panView.showShenSha(flagShenSha);

        // 底色
        panView.showGroundBgColor(isShowBgColor);
        // 是否显示天将
        panView.showSky(isShowSky);

        // 纳音
        panView.showNaYin(isNaYinShowAll, isNaYinShowEarth, isNaYinShowHeaven);

        // 刑冲合害
        panView.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai, isShowXingNian, isShowYueJiang);

        RelativeLayout.LayoutParams panLayoutParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
        panLayoutParams.topMargin = panMarginLeft;
        panLayoutParams.leftMargin = panMarginLeft;
        // Each call adds another chart view; running setupPanView again would stack a second one
        // over the first without removing it.
        layoutContainer.addView(panView, panLayoutParams);


        // Single and long clicks on cells are ignored; only the shen sha area and the middle area
        // react.
        panView.setOnLiuRenPanViewClickListener(new LiuRenPanView.OnLiuRenPanViewClickListener() {
            @Override
            public void onItemClick(int index) {

            }

            @Override
            public void onItemLongClick(int index) {

            }

            @Override
            public void onShenShaClick() {
                // Example: if one entry maps a key to [A, B] and only A is among the user's names,
                // the key maps to [A]; a key left with no names is dropped entirely, so the dialog
                // lists only keys with at least one shown name.
                Map<String, List<String>> fullMap = liuRenTableUtil.getMapToAllShenSha();
                Map<String, List<String>> filterMap = new HashMap<>();

                for (Map.Entry<String, List<String>> entry : fullMap.entrySet()) {

                    List<String> filterList = new ArrayList<>();
                    for (String shenSha: entry.getValue()) {
                        if ( userShowShenSha.contains(shenSha)){
                            filterList.add(shenSha);
                        }
                    }
                    if (filterList.size() != 0){
                        filterMap.put(entry.getKey(), filterList);
                    }
                }

                LiuRenShenShaDetailDialog dialog = new LiuRenShenShaDetailDialog(getContext());
                dialog.addContent(filterMap);
                dialog.show();
            }

            // Shows the class explanation only after setupClassView has set jieYue, so tapping
            // before setup, or when no bean matched, does nothing.
            public void onMiddleClick(){
                if (jieYue != null){
                    AlertDialog.Builder echartDialog = new AlertDialog.Builder(getContext());
                    echartDialog.setMessage(jieYue);
                    // A negative button with a null listener just dismisses the dialog.
                    echartDialog.setNegativeButton("确定", null);
                    echartDialog.create().show();
                }
            }
        });

    }

    /**
     * Fills the four classes and three transmissions below the chart. It needs setupPanView to
     * have run first, because it reads cell view logic from panView.viewLogicMap and sets texts on
     * panView.
     */
    private void setupClassView(){

        List<Column> fourColumns = liuRenTableUtil.getColumnFour();
        Column column2 = fourColumns.get(2);
        // The heaven branch sitting over GROUND_2's slot, together with the day pillar's text, is
        // the lookup key for the class bean; a null result skips the whole transmission section.
        String ground2Name = liuRenTableUtil.tableIndexList
                .get(Ground.GROUND_2.getIndex())
                .getHeavenGround()
                .getDisplayName();

        LiuRenClassBean currentDay = LiuRenClassDataUtil.getInstance()
                .findBean(column2.toString(), ground2Name);


        // Inflated without a parent, so the root's XML layout params are ignored and the explicit
        // MATCH_PARENT by 150 dp params below apply instead.
        panClassView = getLayoutInflater().inflate(R.layout.layout_liuren_class, null);
        LiuRenClassViewLogic viewLogic = new LiuRenClassViewLogic(getContext(), panClassView);
        LinearLayout.LayoutParams classLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getContext(),150));
        layoutContainerClass.addView(panClassView, classLayoutParams);

        // fourClassMap is read with keys 1 to 4, each holding an "A" and a "B" entry; an absent
        // key or entry throws and ends setup in onViewCreated's catch.
        LiuRenClassUtil classUtil = this.liuRenTableUtil.liuRenClassUtil;

        String k1a = classUtil.fourClassMap.get(1).get("A").getDisplayName();
        String k1b = classUtil.fourClassMap.get(1).get("B").getDisplayName();
        // A class's index is translated by getHeavenToEarthGroundIndex into a table slot; that
        // same slot picks both the star in tableIndexList and the cell in viewLogicMap.
        int k1aIndex = classUtil.fourClassMap.get(1).get("A").getIndex();

        viewLogic.addStarName(R.id.tv_ren_star_1, liuRenTableUtil.tableIndexList.
                get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k1aIndex)).getStar().getShortName());
        viewLogic.addClass(R.id.layout_class_1a, k1a, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k1aIndex)).getHeavenViewLogic());
        // Class 1's B entry gets no cell view logic; its name is reused further down as the day
        // stem for the relation labels.
        viewLogic.addClass(R.id.layout_class_1b, k1b, null);

        String k2a = classUtil.fourClassMap.get(2).get("A").getDisplayName();
        String k2b = classUtil.fourClassMap.get(2).get("B").getDisplayName();
        int k2aIndex = classUtil.fourClassMap.get(2).get("A").getIndex();
        int k2bIndex = classUtil.fourClassMap.get(2).get("B").getIndex();

        viewLogic.addStarName(R.id.tv_ren_star_2, liuRenTableUtil.tableIndexList.
                get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k2aIndex)).getStar().getShortName());
        viewLogic.addClass(R.id.layout_class_2a, k2a, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k2aIndex)).getHeavenViewLogic());
        viewLogic.addClass(R.id.layout_class_2b, k2b, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k2bIndex)).getHeavenViewLogic());

        String k3a = classUtil.fourClassMap.get(3).get("A").getDisplayName();
        String k3b = classUtil.fourClassMap.get(3).get("B").getDisplayName();

        int k3aIndex = classUtil.fourClassMap.get(3).get("A").getIndex();
        int k3bIndex = classUtil.fourClassMap.get(3).get("B").getIndex();

        viewLogic.addStarName(R.id.tv_ren_star_3, liuRenTableUtil.tableIndexList.
                get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k3aIndex)).getStar().getShortName());
        viewLogic.addClass(R.id.layout_class_3a, k3a, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k3aIndex)).getHeavenViewLogic());
        viewLogic.addClass(R.id.layout_class_3b, k3b, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k3bIndex)).getHeavenViewLogic());

        String k4a = classUtil.fourClassMap.get(4).get("A").getDisplayName();
        String k4b = classUtil.fourClassMap.get(4).get("B").getDisplayName();
        int k4aIndex = classUtil.fourClassMap.get(4).get("A").getIndex();
        int k4bIndex = classUtil.fourClassMap.get(4).get("B").getIndex();

        viewLogic.addStarName(R.id.tv_ren_star_4, liuRenTableUtil.tableIndexList.
                get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(k4aIndex)).getStar().getShortName());
        viewLogic.addClass(R.id.layout_class_4a, k4a, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k4aIndex)).getHeavenViewLogic());
        viewLogic.addClass(R.id.layout_class_4b, k4b, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(k4bIndex)).getHeavenViewLogic());

        // 传
        if (null != currentDay){
            // 课的解说
            jieYue = currentDay.getJie_yue();
            // 课格
            panView.getTvKeGe().setText(currentDay.getKe_ge());
            // 课义
            panView.getTvKeYi().setText(currentDay.getKe_yi());
            // 课数
            panView.getTvKeNumber().setText("第" + currentDay.getNumber() + "课");

            // 日干
            GroundSkyInterface dayGround = Sky.getByDisplayName(k1b);

            { // 传1
                // Each transmission branch name from the bean is turned into a branch index and
                // mapped to its table slot the same way the classes are.
                String chuan1 = currentDay.getChuan_1();
                int ground1Index = Ground.getByDisplayName(chuan1).getIndex();
                viewLogic.addClass(R.id.layout_chuan_1, chuan1, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground1Index)).getHeavenViewLogic());

                // 星例
                viewLogic.addStarName2(R.id.tv_chuan_star_1, liuRenTableUtil.tableIndexList.
                        get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground1Index)).getStar().getShortName());
                // The slot may carry no heavenly general; the sky text view is then left as
                // inflated.
                Sky chuan1Sky = liuRenTableUtil.tableIndexList.
                        get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground1Index)).getWithSky();
                if (null != chuan1Sky){
                    // 十二天将
                    viewLogic.addSky(R.id.tv_chuan_sky_1, chuan1Sky.getDisplayName());
                }
                // 亲疏
                viewLogic.addRelation(R.id.tv_chuan_relation_1, YaoRelation.getByRelationTag(dayGround.getElement().relation(Ground.getByDisplayName(chuan1).getElement())).getSortName());
            }

            { // 传2
                // Second transmission: same steps as the first, reading chuan_2 and filling the _2
                // views.
                String chuan2 = currentDay.getChuan_2();
                int ground2Index = Ground.getByDisplayName(chuan2).getIndex();
                viewLogic.addClass(R.id.layout_chuan_2, chuan2, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground2Index)).getHeavenViewLogic());
                viewLogic.addStarName2(R.id.tv_chuan_star_2, liuRenTableUtil.tableIndexList.
                        get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground2Index)).getStar().getShortName());
                Sky chuan2Sky = liuRenTableUtil.tableIndexList.
                        get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground2Index)).getWithSky();
                if (null != chuan2Sky){
                    viewLogic.addSky(R.id.tv_chuan_sky_2, chuan2Sky.getDisplayName());
                }
                // The relation label compares the day stem's element with this branch's element,
                // then turns the resulting tag into a YaoRelation short name.
                viewLogic.addRelation(R.id.tv_chuan_relation_2, YaoRelation.getByRelationTag(dayGround.getElement().relation(Ground.getByDisplayName(chuan2).getElement())).getSortName());
            }

            { // 传3
                // Third transmission: same steps as the first two, reading chuan_3 and filling the
                // _3 views.
                String chuan3 = currentDay.getChuan_3();
                int ground3Index = Ground.getByDisplayName(chuan3).getIndex();
                viewLogic.addClass(R.id.layout_chuan_3, chuan3, panView.viewLogicMap.get( this.liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground3Index)).getHeavenViewLogic());
                viewLogic.addStarName2(R.id.tv_chuan_star_3, liuRenTableUtil.tableIndexList.
                        get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground3Index)).getStar().getShortName());
                Sky chuan3Sky = liuRenTableUtil.tableIndexList.
                        get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(ground3Index)).getWithSky();
                if (null != chuan3Sky){
                    viewLogic.addSky(R.id.tv_chuan_sky_3, chuan3Sky.getDisplayName());
                }
                viewLogic.addRelation(R.id.tv_chuan_relation_3, YaoRelation.getByRelationTag(dayGround.getElement().relation(Ground.getByDisplayName(chuan3).getElement())).getSortName());
            }
        }
    }

}
