/*
 * Builds a combined chart for the date held in a LifeBean: a 3x3 grid from DunJiaPan2View in the
 * centre of a square area, twelve three-box outer cells around it filled from LiuRenTableUtil, and
 * an inflated top panel with four classes, up to three chuan rows and text labels. onViewCreated
 * reads the saved configuration and the screen width, then onAskDateChange rebuilds everything in
 * a fixed order: table util, top panel, outer cells, line background, four columns, the grid's
 * table util and view, and last the outer cell texts. The outer cells are registered in two maps
 * keyed by position index 0 to 11, and both setupOutLineLiuRen and the cells' tap listener read
 * them. Tapping an outer cell shades the outer cells showing the matching ground. Tapping a grid
 * cell runs onClickLogicByItemToItem, which colours the related grid cells.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.DunJiaPan2View;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.DunJiaBaseTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaCircleTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaFlyTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaStarFlyDoorCircleTableUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.view.DunJiaCellViewLogic;
import com.alvara.mewtwo.view.LinePanView;
import com.alvara.mewtwo.view.LiuRenClassProViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DunJiaChuanRenFragment extends Fragment {
    /**
     * Key under which newInstance stores the LifeBean and onCreate reads it back.
     */
    private static final String LIFE_BEAN = "life_bean";

    /**
     * Date most recently passed to onAskDateChange.
     */
    Date flagAskDate;

    /**
     * layoutContainer holds the line background, the grid and every outer cell view, and is
     * emptied on each rebuild; layoutContainerClass holds only the inflated top panel.
     */
    private FrameLayout layoutContainer,layoutContainerClass;

    private LiuRenTableUtil liuRenTableUtil;

    private LifeBean lifeBean;
    private LiuRenPanView liuRenPanView;

    private View panClassView;
    private String jieYue = null;

    /**
     * Sizes in pixels; the initial panMarginTop of 30 is replaced by 130 in setupPanSize before
     * any layout uses it.
     */
    int screenWidth,panWidth,panHeight,panMarginTop = 30,panMarginLeft;
    /**
     * flagPanType picks the grid's table util in onAskDateChange: 1 uses DunJiaFlyTableUtil, 3
     * uses DunJiaStarFlyDoorCircleTableUtil, and any other value uses DunJiaCircleTableUtil;
     * onViewCreated sets 2. flagStarPoint and flagLayerNumber are passed through and stay 0 here.
     */
    int flagPanType = 2,flagLayerType = 1,flagStarPoint = 0,flagLayerNumber = 0;

    private DunJiaPan2View panView;
    private DunJiaPanConfigJson dunJiaPanConfigJson;

    /**
     * Outer cell position index mapped to its three boxes in the order star, sky, ground;
     * setupOutLineLiuRen reads them with get(0), get(1) and get(2), so addTextViewBy must keep
     * that order.
     */
    public Map<Integer,List<LinearLayout>> liuRenOutLineMap = new HashMap<>();
    /**
     * Outer cell position index mapped to the frame behind its three boxes, which is what the
     * selection colours are painted on.
     */
    public Map<Integer,LinearLayout> liuRenOutLineBackgroundMap = new HashMap<>();
    /**
     * Position index of the highlighted outer cell, or -1 when none; a second tap on the same cell
     * clears it.
     */
    int flagLiuRenOutLineClick = -1;

    /**
     * Four columns built from the asked date; groundBackgroundColor pairs indices 0 to 3 with its
     * year, month, day and hour drawables, and index 2 also supplies the grid's day sky and the
     * loop blank used for the red frames.
     */
    private List<Column> columnList;

    /**
     * Packs the LifeBean into the arguments Bundle so onCreate can read it back even after the
     * fragment is recreated.
     */
    public static DunJiaChuanRenFragment newInstance(LifeBean lifeBean) {
        DunJiaChuanRenFragment fragment = new DunJiaChuanRenFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    public DunJiaChuanRenFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments lifeBean stays null, and the later lifeBean.getAsk_date() call in
        // onViewCreated fails inside its try block, leaving both containers empty.
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dun_jia_chuan_ren, container, false);

        layoutContainer = view.findViewById(R.id.layout_container);
        layoutContainerClass = view.findViewById(R.id.layout_container_class);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // The stored dun jia configuration string is parsed with an empty default when nothing
            // is saved; its show_yi_xing_huan_dong flag decides whether a grid tap goes beyond
            // highlighting the tapped cell.
            dunJiaPanConfigJson = DunJiaPanConfigJson.parser(SharePreUtil.getString(view.getContext(), PanModule.DUN_JIA.getTagName(), ""));
            flagPanType = 2;
            flagLayerType = 1;
            // Must run before onAskDateChange, because every position and size in the rebuild
            // comes from these fields.
            setupPanSize();
            onAskDateChange(lifeBean.getAsk_date());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves a 130 px band on each side for the outer cells and makes the grid square. With a 1080
     * px wide screen, panWidth and panHeight are 1080 - 260 = 820, and each grid cell is 820 / 3 =
     * 273 px.
     */
    private void setupPanSize(){
        panMarginLeft = 130;
        panMarginTop = 130;
        screenWidth = DensityUtil.getWith(getContext());
        panWidth = screenWidth - panMarginLeft * 2;
        panHeight = panWidth;
    }

    /**
     * Can be called again with a new date; it drops every view and rebuilds from scratch, so no
     * state from an earlier date survives except the size fields.
     */
    public void onAskDateChange(Date askDate) {
        this.flagAskDate = askDate;
        flagLiuRenOutLineClick = -1;

        layoutContainer.removeAllViews();
        layoutContainerClass.removeAllViews();
        if (panView != null){
            panView = null;
        }

        // The table util carries the sex and birth year from the LifeBean and feeds the top panel,
        // the outer cell texts and the 本命 and 行年 labels.
        liuRenTableUtil = new LiuRenTableUtil(getContext(),askDate);
        liuRenTableUtil.setSex(lifeBean.getSex());
        liuRenTableUtil.setBornYear(lifeBean.getBorn_year());
        setupLiuRenPanView();
        setupClassView();

        // Cleared after removeAllViews so the maps never hold frames from an earlier date;
        // addTextViewBy refills them just below.
        liuRenOutLineBackgroundMap.clear();
        liuRenOutLineMap.clear();


        // Outer cells reuse the grid's cell size, 273 x 273 in the 1080 px example.
        int cellWidth = panWidth / 3;
        int cellHeight = panHeight / 3;

        // Placement goes clockwise round the grid: bottom row right to left is 11, 0, 1 (bottom
        // middle is 0), left column bottom to top is 2, 3, 4, top row left to right is 5, 6, 7,
        // and right column top to bottom is 8, 9, 10. Columns use flag 1 for vertical strips and
        // rows flag 2 for horizontal ones; in the 1080 px example the left strip starts at x 10
        // and the right one at 820 + 10 + 130 = 960.
        addTextViewBy(10,panMarginTop, cellWidth,cellHeight,4,1);
        addTextViewBy(panWidth + 10 + panMarginLeft ,panMarginTop,cellWidth,cellHeight,8,1);

        addTextViewBy(10,panMarginTop + cellHeight,cellWidth,cellHeight,3,1);
        addTextViewBy(panWidth + 10 + panMarginLeft,panMarginTop + cellHeight, cellWidth,cellHeight,9,1);

        addTextViewBy(10,panMarginTop + cellHeight * 2, cellWidth,cellHeight,2,1);
        addTextViewBy(panWidth + 10 + panMarginLeft,panMarginTop + cellHeight * 2, cellWidth,cellHeight,10,1);

        addTextViewBy(panMarginLeft,10, cellWidth,cellHeight,5,2);
        addTextViewBy(panMarginLeft,panHeight + 10 + panMarginTop, cellWidth,cellHeight,1,2);

        addTextViewBy(panMarginLeft + cellWidth,10, cellWidth,cellHeight,6,2);
        addTextViewBy(panMarginLeft + cellWidth,panHeight + 10 + panMarginTop, cellWidth,cellHeight,0,2);

        addTextViewBy(panMarginLeft + cellWidth * 2,10, cellWidth,cellHeight,7,2);
        addTextViewBy( panMarginLeft + cellWidth * 2,panHeight + 10 + panMarginTop, cellWidth,cellHeight,11,2);

        try {
            // The container becomes screenWidth by panHeight plus both top and bottom margins,
            // 1080 x 1080 in the example.
            ViewGroup.LayoutParams layoutParamContainer = layoutContainer.getLayoutParams();
            layoutParamContainer.width = screenWidth;
            layoutParamContainer.height = panHeight + panMarginTop * 2;
            layoutContainer.setLayoutParams(layoutParamContainer);

            RelativeLayout.LayoutParams layoutParamBackground = new RelativeLayout.LayoutParams(screenWidth - 2, panHeight + panMarginTop*2-2);
            layoutParamBackground.topMargin = 1;
            layoutParamBackground.leftMargin = 1;
            // The line view is given the grid cell size, the container size less 2 px, and the
            // left margin.
            LinePanView linePanView = new LinePanView(getContext(),panWidth / 3,panHeight / 3,screenWidth - 2,panHeight + panMarginTop*2 -2,panMarginLeft);
            layoutContainer.addView(linePanView);




            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTime(askDate);

            BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

            // Calendar months are zero-based, hence the + 1; the minute is passed too, and the ba
            // zhi setting supplies the boolean argument.
            List<String> columnHanString = LunarUtil.columnFour(calendarNow.get(Calendar.YEAR),calendarNow.get(Calendar.MONTH) + 1,calendarNow.get(Calendar.DAY_OF_MONTH),calendarNow.get(Calendar.HOUR_OF_DAY),calendarNow.get(Calendar.MINUTE),baZhiPanConfigJson.isIs_zhi_zao());

            columnList = new ArrayList<>();
            for (String loopHand : columnHanString) {
                Column column = new Column(loopHand);
                columnList.add(column);
            }

            DunJiaBaseTableUtil dunJiaBaseTableUtil;
            // As built by onViewCreated, flagPanType is 2, so the circle table util is used.
            if (flagPanType == 1){
                dunJiaBaseTableUtil = DunJiaFlyTableUtil.shared(calendarNow,columnList,flagLayerType,flagStarPoint,flagLayerNumber);
            }else if (flagPanType == 3){
                dunJiaBaseTableUtil = DunJiaStarFlyDoorCircleTableUtil.shared(calendarNow,columnList,flagLayerType,flagStarPoint,flagLayerNumber);
            }else {
                dunJiaBaseTableUtil = DunJiaCircleTableUtil.shared(calendarNow,columnList,flagLayerType,flagStarPoint,flagLayerNumber);
            }
            // The grid gets the chosen table util, a cell side of panWidth / 3 and the cell layout
            // used in this chart.
            panView = new DunJiaPan2View(getContext(),dunJiaBaseTableUtil,panWidth / 3,R.layout.layout_dunjia_cell_chuanren);
            panView.setDaySky(columnList.get(2).getSky().getDisplayName());

            //父容器大小
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(panWidth, panHeight);
            layoutParam.topMargin = panMarginTop;
            layoutParam.leftMargin = panMarginLeft;
            layoutContainer.addView(panView,layoutParam);

            // Every grid tap goes to onClickLogicByItemToItem with the cell position;
            // flagChangeClick is not used.
            panView.setOnDunJiaPanClickListener(new DunJiaPan2View.OnDunJiaPanClickListener() {
                @Override
                public void onItemClick(int position, boolean flagChangeClick) {
                    onClickLogicByItemToItem(position);
                }
            });

            // Runs last because it needs both columnList and the boxes that addTextViewBy
            // registered above.
            setupOutLineLiuRen();

        }catch (Exception e){
            Log.e(DunJiaChuanRenFragment.class.getName(),String.valueOf(e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Fills all twelve outer cells from the table util, treating entry i of tableIndexList as
     * outer position i. The day column's loop blank is split into its first and second character,
     * so it must be at least two characters long; a shorter value throws and is caught in
     * onAskDateChange.
     */
    private void setupOutLineLiuRen(){
        String dayGround = columnList.get(2).getLoopBlank();
        String firstGround = dayGround.substring(0,1);
        String lastGround = dayGround.substring(1,2);

        List<LiuRenCell> liuRenCells = liuRenTableUtil.tableIndexList;

        // Box 0 gets the star's short name in green, box 1 the cell's with-sky in dark yellow, or
        // nothing when there is none, and box 2 the heaven ground in black.
        for (int i = 0; i < 12 ; i++){
            LiuRenCell liuRenCell = liuRenCells.get(i);
            List<LinearLayout> linearLayoutList = liuRenOutLineMap.get(i);
            TextView tvStar = linearLayoutList.get(0).findViewWithTag(1);
            tvStar.setText(liuRenCell.getStar().getShortName());
            tvStar.setTextColor(Color.parseColor("#037C12"));
            TextView tvSky = linearLayoutList.get(1).findViewWithTag(1);
            tvSky.setTextColor(Color.parseColor("#A79E02"));
            tvSky.setText("");
            if (liuRenCell.getWithSky() != null){
                tvSky.setText(liuRenCell.getWithSky().getDisplayName());
            }

            TextView tvGround =  linearLayoutList.get(2).findViewWithTag(1);
            tvGround.setTextColor(Color.parseColor("#000000"));
            tvGround.setText(liuRenCell.getHeavenGround().getDisplayName());

            // A ground matching either blank character gets a red frame on its box;
            // groundBackgroundColor then sets a drawable on the text inside, so a cell can show
            // both.
            if (tvGround.getText().toString().equals(firstGround) || tvGround.getText().toString().equals(lastGround)){
                linearLayoutList.get(2).setBackgroundResource(R.drawable.bg_red_frame_board);
            }

            groundBackgroundColor(linearLayoutList.get(2));

        }
    }

    /**
     * Resets jieYue so that, when setupClassView finds no class data for the date, it stays null;
     * the LiuRenPanView is rebuilt from the current table util.
     */
    private void setupLiuRenPanView(){
        jieYue = null;
        liuRenPanView = new LiuRenPanView(getContext(),liuRenTableUtil,0,0);
    }

    /**
     * Fills the top panel: finds class data keyed by the day column's text and the heaven ground
     * at the GROUND_2 index, then writes four classes, three chuan rows when data exists, and the
     * info labels.
     */
    private void setupClassView(){

        if (panClassView != null){
            panClassView = null;
        }

        Column dayColumn = liuRenTableUtil.getColumnFour().get(2);
        List<LiuRenCell> liuRenCellList = liuRenTableUtil.tableIndexList;
        LiuRenCell dayColum2Cell = liuRenCellList.get(Ground.GROUND_2.getIndex());
        String heavenGround = dayColum2Cell.getHeavenGround().getDisplayName();

        // findBean may return null, and then the chuan block below is skipped.
        LiuRenClassBean panClass = LiuRenClassDataUtil.getInstance().findBean(dayColumn.toString(),heavenGround);


        // Inflated with a null parent and added to layoutContainerClass, which onAskDateChange
        // emptied first, so only one panel is ever shown.
        panClassView = getLayoutInflater().inflate(R.layout.layout_dunjia_chuanren_top,null);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(-1, -1);
        layoutContainerClass.addView(panClassView,layoutParams1);

        LiuRenClassProViewLogic viewLogic = new LiuRenClassProViewLogic(getContext(),panClassView);
        viewLogic.setColumnList(liuRenTableUtil.getColumnFour());

        // fourClassMap holds classes 1 to 4, each with an "A" and a "B" entry. Each class's star
        // comes from the table cell reached by passing the A entry's index through
        // getHeavenToEarthGroundIndex.
        LiuRenClassUtil liuRenClassUtil = liuRenTableUtil.liuRenClassUtil;

        //第一课
        String class1ATag = liuRenClassUtil.fourClassMap.get(1).get("A").getDisplayName();
        String class1BTag = liuRenClassUtil.fourClassMap.get(1).get("B").getDisplayName();
        Integer class1Index = liuRenClassUtil.fourClassMap.get(1).get("A").getIndex();
        LiuRenCell liuRenCell = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(class1Index));
        viewLogic.addKeStarName(R.id.tv_ren_star_1,liuRenCell.getStar());
        viewLogic.addKeClass(R.id.layout_class_1a,class1ATag,R.id.layout_class_1a_bg);
        viewLogic.addKeClass(R.id.layout_class_1b,class1BTag,R.id.layout_class_1b_bg);
        // Only class 1 also shows the withSkyMap value for its B entry.
        viewLogic.addKeClass(R.id.layout_class_1b_ground,Const_Ren.withSkyMap().get(class1BTag),0);
        // A sky over an entry is shown only when getHeavenGroundWithSky has a value for that name;
        // otherwise the slot is left unset.
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(class1ATag)){
            viewLogic.addKeClass(R.id.layout_class_1a_sky,liuRenTableUtil.getHeavenGroundWithSky().get(class1ATag),0);
        }
        //第二课
        String class2ATag = liuRenClassUtil.fourClassMap.get(2).get("A").getDisplayName();
        String class2BTag = liuRenClassUtil.fourClassMap.get(2).get("B").getDisplayName();
        Integer class2AIndex = liuRenClassUtil.fourClassMap.get(2).get("A").getIndex();
        Integer class2BIndex = liuRenClassUtil.fourClassMap.get(2).get("B").getIndex();
        LiuRenCell liuRenCell2 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(class2AIndex));
        viewLogic.addKeStarName(R.id.tv_ren_star_2,liuRenCell2.getStar());
        viewLogic.addKeClass(R.id.layout_class_2a,class2ATag,R.id.layout_class_2a_bg);
        viewLogic.addKeClass(R.id.layout_class_2b,class2BTag,R.id.layout_class_2b_bg);
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(class2ATag)){
            viewLogic.addKeClass(R.id.layout_class_2a_sky,liuRenTableUtil.getHeavenGroundWithSky().get(class2ATag),0);
        }
        //第三课
        String class3ATag = liuRenClassUtil.fourClassMap.get(3).get("A").getDisplayName();
        String class3BTag = liuRenClassUtil.fourClassMap.get(3).get("B").getDisplayName();
        Integer class3AIndex = liuRenClassUtil.fourClassMap.get(3).get("A").getIndex();
        Integer class3BIndex = liuRenClassUtil.fourClassMap.get(3).get("B").getIndex();
        LiuRenCell liuRenCell3 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(class3AIndex));
        viewLogic.addKeStarName(R.id.tv_ren_star_3,liuRenCell3.getStar());
        viewLogic.addKeClass(R.id.layout_class_3a,class3ATag,R.id.layout_class_3a_bg);
        viewLogic.addKeClass(R.id.layout_class_3b,class3BTag,R.id.layout_class_3b_bg);
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(class3ATag)){
            viewLogic.addKeClass(R.id.layout_class_3a_sky,liuRenTableUtil.getHeavenGroundWithSky().get(class3ATag),0);
        }
        // Only class 3 also shows a sky for its B entry.
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(class3BTag)){
            viewLogic.addKeClass(R.id.layout_class_3b_sky,liuRenTableUtil.getHeavenGroundWithSky().get(class3BTag),0);
        }

        //第四课
        String class4ATag = liuRenClassUtil.fourClassMap.get(4).get("A").getDisplayName();
        String class4BTag = liuRenClassUtil.fourClassMap.get(4).get("B").getDisplayName();
        Integer class4AIndex = liuRenClassUtil.fourClassMap.get(4).get("A").getIndex();
        Integer class4BIndex = liuRenClassUtil.fourClassMap.get(4).get("B").getIndex();
        LiuRenCell liuRenCell4 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(class4AIndex));
        viewLogic.addKeStarName(R.id.tv_ren_star_4,liuRenCell4.getStar());
        viewLogic.addKeClass(R.id.layout_class_4a,class4ATag,R.id.layout_class_4a_bg);
        viewLogic.addKeClass(R.id.layout_class_4b,class4BTag,R.id.layout_class_4b_bg);
        if (liuRenTableUtil.getHeavenGroundWithSky().containsKey(class4ATag)){
            viewLogic.addKeClass(R.id.layout_class_4a_sky,liuRenTableUtil.getHeavenGroundWithSky().get(class4ATag),0);
        }

        //传
        if (panClass != null){
            jieYue = panClass.getJie_yue();

            // Class 1's B name is looked up as a Sky. Its element is compared with each chuan
            // ground's element, and the relation tag picks the YaoRelation shown on that row, so
            // all three relations share this one reference.
            GroundSkyInterface class1BGroundSky = Sky.getByDisplayName(class1BTag);

            String chuan1 = panClass.getChuan_1();
            int chuan1Index = Ground.getByDisplayName(chuan1).getIndex();
            viewLogic.addChuanClassGround(R.id.tv_chuan_ground_1,chuan1,R.id.tv_chuan_ground_1_bg);
            viewLogic.addChuanStarName(R.id.tv_chuan_star_1,liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan1Index)).getStar());
            Sky chuan1Sky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan1Index)).getWithSky();
            if (chuan1Sky != null){
                viewLogic.addChuanSky(R.id.tv_chuan_sky_1,chuan1Sky.getDisplayName());
            }
            viewLogic.addChuanRelation(R.id.tv_chuan_relation_1,YaoRelation.getByRelationTag(class1BGroundSky.getElement().relation(Ground.getByDisplayName(chuan1).getElement())));

            String chuan2 = panClass.getChuan_2();
            int chuan2Index = Ground.getByDisplayName(chuan2).getIndex();
            viewLogic.addChuanClassGround(R.id.tv_chuan_ground_2,chuan2,R.id.tv_chuan_ground_2_bg);
            viewLogic.addChuanStarName(R.id.tv_chuan_star_2,liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan2Index)).getStar());
            Sky chuan2Sky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan2Index)).getWithSky();
            if (chuan2Sky != null){
                viewLogic.addChuanSky(R.id.tv_chuan_sky_2,chuan2Sky.getDisplayName());
            }
            viewLogic.addChuanRelation(R.id.tv_chuan_relation_2,YaoRelation.getByRelationTag(class1BGroundSky.getElement().relation(Ground.getByDisplayName(chuan2).getElement())));


            String chuan3 = panClass.getChuan_3();
            int chuan3Index = Ground.getByDisplayName(chuan3).getIndex();
            viewLogic.addChuanClassGround(R.id.tv_chuan_ground_3,chuan3,R.id.tv_chuan_ground_3_bg);
            viewLogic.addChuanStarName(R.id.tv_chuan_star_3,liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan3Index)).getStar());
            Sky chuan3Sky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan3Index)).getWithSky();
            if (chuan3Sky != null){
                viewLogic.addChuanSky(R.id.tv_chuan_sky_3,chuan3Sky.getDisplayName());
            }
            viewLogic.addChuanRelation(R.id.tv_chuan_relation_3,YaoRelation.getByRelationTag(class1BGroundSky.getElement().relation(Ground.getByDisplayName(chuan3).getElement())));

        }

        // The label views are looked up again on every rebuild, because each rebuild inflates a
        // new panel.
        tvBenMing = panClassView.findViewById(R.id.tv_benming1);
        tvXingNian = panClassView.findViewById(R.id.tv_xingnian1);
        tvXingBie = panClassView.findViewById(R.id.tv_xingbie1);
        tvShiKong = panClassView.findViewById(R.id.tv_shikong1);
        tvRiKong = panClassView.findViewById(R.id.tv_rikong1);
        tvXunShou = panClassView.findViewById(R.id.tv_xunshou1);
        tvXunWei = panClassView.findViewById(R.id.tv_xunwei1);

        tvBenMing.setText("本命: " + liuRenTableUtil.getBenMingStr());
        tvXingNian.setText("行年: " + liuRenTableUtil.getXingNianStr());

        // Sex value 1 shows 男; any other value shows 女.
        if (lifeBean.getSex() == 1) {
            tvXingBie.setText("性别: 男");
        }else {
            tvXingBie.setText("性别: 女");
        }
        // The 日空, 旬首 and 旬尾 labels use column 2 of the table util's own four columns, and 时空 uses
        // column 3.
        tvRiKong.setText("日空: " + liuRenTableUtil.getColumnFour().get(2).getLoopBlank());
        tvShiKong.setText("时空: " + liuRenTableUtil.getColumnFour().get(3).getLoopBlank());
        tvXunShou.setText("旬首: " + liuRenTableUtil.getColumnFour().get(2).getLoopFirst());
        tvXunWei.setText("旬尾: " + liuRenTableUtil.getColumnFour().get(2).getLoopEnd());

    }




    /**
     * Info label views inside the current top panel; setupClassView reassigns them each time.
     */
    private TextView tvBenMing,tvXingNian,tvXingBie,tvShiKong,tvRiKong,tvXunShou,tvXunWei;
    /**
     * 12外三角设置
     * @param x 左边距
     * @param y 上边距
     * @param width 格宽
     * @param height 格高
     * @param index 地支序号
     * @param flag 1:竖,2:横
     */
    private void addTextViewBy(int x,int y,int width, int height, int index ,int flag){
        //flag 是1（竖）,2（横）
        int childWidth,childHeight;
        // padding is the frame's margin around the three boxes; threeMargin is the total gap,
        // split into two 5 px gaps between the boxes.
        int padding = 5;
        int threeMargin = 10;
        // Squares of 80 px at most, smaller where the cell's side can't hold three of them
        int spaceMax = Math.min(80, ((flag == 1 ? height : width) - threeMargin) / 3);

        int useX = 0,useY = 0;
        // Vertical strip: the frame is one box wide and three boxes tall. With spaceMax 80 it is
        // 90 x 260 px, and the boxes start 10 px in from the cell's left edge.
        if (flag == 1){
            childWidth = spaceMax + padding * 2;
            childHeight = spaceMax * 3 + threeMargin + padding * 2;
            useX = x + 10 ;
            // Three 80 px squares with gaps of 5 and 10 span 250 px, centred on the cell's side.
            // With a 273 px cell, useY = y + 11.
            useY = y + (height -(spaceMax * 3 + threeMargin))/2;
        }else {
            // Horizontal strip: the same sizes with width and height swapped, centred along the
            // cell's width and 10 px down from its top.
            childWidth = spaceMax * 3 + threeMargin + padding * 2;
            childHeight = spaceMax + padding * 2;
            useX = x + (width -(spaceMax * 3 + threeMargin))/2;
            useY = y + 10;
        }

        // The frame is added before its boxes so the boxes draw above it. Its tag is the position
        // index, which the tap listener reads back.
        LinearLayout lyContainer = new LinearLayout(getContext());
        lyContainer.setTag(index);
        RelativeLayout.LayoutParams layoutParamBackground = new RelativeLayout.LayoutParams(childWidth,childHeight);
        layoutParamBackground.leftMargin = (useX - padding);
        layoutParamBackground.topMargin = (useY - padding);
        layoutContainer.addView(lyContainer,layoutParamBackground);

        liuRenOutLineBackgroundMap.put(index,lyContainer);

        // Tapping clears all frames to white. A second tap on the highlighted cell only deselects
        // it. Any other tap paints this frame light blue, then paints grey every outer cell whose
        // ground box shows the ground named by this index. The grey pass runs after the blue, so
        // when a cell's own ground matches its index, grey replaces its blue.
        lyContainer.setOnClickListener(v -> {
            int viewTag = (int) v.getTag();

            clearOutLineLiuRenBg();
            if (flagLiuRenOutLineClick == viewTag){
                flagLiuRenOutLineClick = -1;
                return;
            }else {
                liuRenOutLineBackgroundMap.get(viewTag).setBackgroundColor(Color.parseColor("#b4f7ff"));
                // Ground.getByIndex maps position 0 to 11 to a ground name, so the tap compares a
                // position with the heaven grounds written by setupOutLineLiuRen.
                String currentGroundStr = Ground.getByIndex(viewTag).getDisplayName();
                for (Map.Entry<Integer, List<LinearLayout>> entry: liuRenOutLineMap.entrySet()){

                   TextView tvGround = entry.getValue().get(2).findViewWithTag(1);
                   String liuRenGroundStr = tvGround.getText().toString();
                   if (currentGroundStr.equals(liuRenGroundStr)){
                       liuRenOutLineBackgroundMap.get((int)entry.getKey()).setBackgroundColor(Color.parseColor("#d5d8d8"));
                   }
                }

                flagLiuRenOutLineClick = viewTag;
            }
        });

        // Box tops in a vertical strip are useY, useY + spaceMax + 5 and useY + 2 * spaceMax + 10;
        // with useY = y + 11 and spaceMax 80 that is y + 11, y + 96 and y + 181, ending at y + 261
        // inside a 273 px cell.
        LinearLayout linearContainMar = itemGroupView();
        RelativeLayout.LayoutParams layoutParamContainMar = new RelativeLayout.LayoutParams(spaceMax,spaceMax);
        layoutParamContainMar.leftMargin = useX;
        layoutParamContainMar.topMargin = useY;
        layoutContainer.addView(linearContainMar,layoutParamContainMar);

        LinearLayout linearContainPlanet = itemGroupView();
        RelativeLayout.LayoutParams layoutParamContainPlanet = new RelativeLayout.LayoutParams(spaceMax,spaceMax);
        if (flag == 1){
            layoutParamContainPlanet.leftMargin = useX;
            layoutParamContainPlanet.topMargin = (useY + spaceMax + threeMargin/2);
        }else {
            layoutParamContainPlanet.leftMargin = (useX + spaceMax + threeMargin/2);
            layoutParamContainPlanet.topMargin = useY;
        }
        layoutContainer.addView(linearContainPlanet,layoutParamContainPlanet);

        LinearLayout linearContainGround = itemGroupView();
        RelativeLayout.LayoutParams layoutParanGround = new RelativeLayout.LayoutParams(spaceMax,spaceMax);
        if (flag == 1){
            layoutParanGround.leftMargin = useX;
            layoutParanGround.topMargin = (useY + spaceMax + spaceMax + threeMargin);
        }else {
            layoutParanGround.leftMargin = (useX + spaceMax + spaceMax + threeMargin);
            layoutParanGround.topMargin = useY;
        }
        layoutContainer.addView(linearContainGround,layoutParanGround);

        // The list order star, sky, ground is the order setupOutLineLiuRen and the tap listener
        // index into.
        List<LinearLayout> linearLayoutList = new ArrayList<>();
        linearLayoutList.add(linearContainMar);
        linearLayoutList.add(linearContainPlanet);
        linearLayoutList.add(linearContainGround);
        liuRenOutLineMap.put(index,linearLayoutList);

    }

    /**
     * Resets every outer frame to white; the red frames and drawables sit on the boxes and text
     * views, so they stay.
     */
    private void clearOutLineLiuRenBg(){
        for (Map.Entry<Integer, LinearLayout> entry: liuRenOutLineBackgroundMap.entrySet()){
            entry.getValue().setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Builds one box holding a single TextView tagged with the Integer 1, which every caller finds
     * again with findViewWithTag(1). Autosizing from 8 to 18 sp in 1 sp steps shrinks text to fit
     * boxes as small as the layout makes them.
     */
    private LinearLayout itemGroupView(){
        LinearLayout linearContainGround = new LinearLayout(getContext());
        TextView tvText = new TextView(getContext());
        tvText.setGravity(Gravity.CENTER);
        tvText.setTextSize(18f);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvText, 8, 18, 1, TypedValue.COMPLEX_UNIT_SP);
        tvText.setTextColor(Color.BLACK);
        tvText.setTag(1);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(-1,-1);
        linearContainGround.setPadding(3,3,3,3);
        linearContainGround.addView(tvText,linearLayoutParams);
        return linearContainGround;
    }

    /**
     * Marks a ground box whose text equals the ground of column 0, 1, 2 or 3. The checks run in
     * that order and each sets the background again, so a later match replaces an earlier one; if
     * the day and hour grounds are equal, the hour drawable shows.
     */
    private void groundBackgroundColor(LinearLayout linearLayout){
        int[] candiateRes = new int[] {
                R.drawable.bg_yao_year_color,
                R.drawable.bg_yao_month_color,
                R.drawable.bg_yao_day_color,
                R.drawable.bg_yao_hour_color
        };

        TextView textView = linearLayout.findViewWithTag(1);
        String groundStr = textView.getText().toString();
        String yearStr = columnList.get(0).getGround().getDisplayName();
        String monthStr = columnList.get(1).getGround().getDisplayName();
        String dayStr = columnList.get(2).getGround().getDisplayName();
        String hourStr = columnList.get(3).getGround().getDisplayName();
        if (yearStr.equals(groundStr)){
            textView.setBackgroundResource(candiateRes[0]);
        }
        if (monthStr.equals(groundStr)){
            textView.setBackgroundResource(candiateRes[1]);
        }
        if (dayStr.equals(groundStr)){
            textView.setBackgroundResource(candiateRes[2]);
        }
        if (hourStr.equals(groundStr)){
            textView.setBackgroundResource(candiateRes[3]);
        }
    }

    /**
     * 逻辑：点击逻辑
     * @param index
     */
    private void onClickLogicByItemToItem(int index){
        // The tapped cell always gets select type 1 and light blue; later steps check for type 1
        // so the grey marking does not replace it.
        DunJiaCell currCell = panView.getDunJiaCellList().get(index);
        DunJiaCellViewLogic currViewLogic = panView.getViewLogicList().get(index);
        currViewLogic.setFlagSelectType(1);
        currViewLogic.setBgColor("#d1f8ff");
        currViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#d1f8ff"));

       // With the configuration flag off, only the tapped cell is highlighted.
       if (!dunJiaPanConfigJson.isShow_yi_xing_huan_dong()){
            return;
        }
        //第一层，求出两神的上下
        panView.getDunJiaBaseTableUtil().godRelationGod(currCell);
        int totalViewCellNum = panView.getViewLogicList().size();
        for (int i = 0; i < totalViewCellNum; i++){
            DunJiaCell loopDunJiaCell = panView.getDunJiaBaseTableUtil().getTableIndexList().get(i);
            DunJiaCellViewLogic cellViewLogic = panView.getViewLogicList().get(i);

            if (loopDunJiaCell.getHeavenGodRTHeaven() == null){
                cellViewLogic.godHeavenRTHeaven.setText("");
                cellViewLogic.godHeavenRTHeaven.setVisibility(View.GONE);
            }else {
                String godHeavenRTHeaven = loopDunJiaCell.getHeavenGodRTHeaven();
                cellViewLogic.godHeavenRTHeaven.setText(godHeavenRTHeaven.substring(1,2));
                cellViewLogic.godHeavenRTHeaven.setVisibility(View.VISIBLE);
            }

            if (loopDunJiaCell.getHeavenGodRTEarth() == null){
                cellViewLogic.godHeavenRTEarth.setText("");
                cellViewLogic.godHeavenRTEarth.setVisibility(View.GONE);
            }else {
                String godHeavenRTEarth = loopDunJiaCell.getHeavenGodRTEarth();
                cellViewLogic.godHeavenRTEarth.setText(godHeavenRTEarth.substring(1,2));
                cellViewLogic.godHeavenRTEarth.setVisibility(View.VISIBLE);
            }
        }

        //求出上下神是不是一样，如果是不用谈论了，一样直接找叠宫
        Sky heavenSky = currCell.getHeavenSky();
        Sky earthSky = currCell.getEarthSky();
        // Without both a heaven and an earth sky on the tapped cell, nothing more is marked.
        if (heavenSky == null || earthSky == null){
            return;
        }
        // When the heaven and earth skies are the same, fly star index 5 is skipped. Otherwise the
        // two Const maps give one target index each: cells with the first become type 3 yellow and
        // cells with the second type 2 green, and the green wins when both match one cell.
        if (heavenSky.getIndex() == earthSky.getIndex()){

            if (currCell.getFlyStarIndex() == 5){
                //中宫不去找
                return;
            }

           int findWuFlyIndex  = Const.dunJiaTempleToWuZhu().get(currCell.getFlyStarIndex());
           int findYiFlyIndex = Const.dunJiaTempleToTianYi().get(currCell.getFlyStarIndex());
           for (int i = 0; i < totalViewCellNum; i++){
               if (i == index){
                   continue;
               }
               DunJiaCellViewLogic loopViewLogic = panView.getViewLogicList().get(i);
               if (loopViewLogic.getCell().getFlyStarIndex() == findWuFlyIndex){
                   //天奸紫
                   loopViewLogic.setFlagSelectType(3);
                   loopViewLogic.setBgColor("#fef3d5");
                   loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#fef3d5"));
               }
               if (loopViewLogic.getCell().getFlyStarIndex() == findYiFlyIndex){
                   loopViewLogic.setFlagSelectType(2);
                   loopViewLogic.setBgColor("#dafddc");
                   loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#dafddc"));
               }
           }

           //天乙叠
           findWuFlyIndex = currCell.getFlyStarIndex();
           findYiFlyIndex = currCell.getFlyStarIndex();
           for (int j = 0 ; j < totalViewCellNum; j++){
               findWuFlyIndex = Const.dunJiaTempleToWuZhu().get(findWuFlyIndex);
               findYiFlyIndex = Const.dunJiaTempleToTianYi().get(findYiFlyIndex);
               System.out.println("findWuFlyIndex:"+ findWuFlyIndex + " ,findYiFlyIndex:"+findYiFlyIndex);
               if (findWuFlyIndex == findYiFlyIndex){
                   for (int k = 0; k < totalViewCellNum; k++){
                       DunJiaCellViewLogic loopViewLogic = panView.getViewLogicList().get(k);
                       if (loopViewLogic.getCell().getFlyStarIndex() == findWuFlyIndex){
                           if (loopViewLogic.getFlagSelectType() != 1){
                               loopViewLogic.setFlagSelectType(4);
                           }
                           loopViewLogic.setBgColor("#d1d1d1");
                           loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#d1d1d1"));
                           break;
                       }
                   }
                   break;
               }
           }
            return;
        }

        //如果有反吟
        if (panView.checkFanYinJu(heavenSky,earthSky)){
           if (currCell.getFlyStarIndex() == 5){
               //中宫不去找
               return;
           }

            int findWuFlyIndex  = Const.dunJiaTempleToWuZhu().get(currCell.getFlyStarIndex());
            int findYiFlyIndex = Const.dunJiaTempleToTianYi().get(currCell.getFlyStarIndex());

            for (int i = 0; i < totalViewCellNum; i++){
                if (i == index){
                    continue;
                }
                DunJiaCellViewLogic loopViewLogic = panView.getViewLogicList().get(i);
                if (loopViewLogic.getCell().getFlyStarIndex() == findWuFlyIndex){
                    //天奸紫
                    loopViewLogic.setFlagSelectType(3);
                    loopViewLogic.setBgColor("#fef3d5");
                    loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#fef3d5"));
                }
                if (loopViewLogic.getCell().getFlyStarIndex() == findYiFlyIndex){
                    loopViewLogic.setFlagSelectType(2);
                    loopViewLogic.setBgColor("#dafddc");
                    loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#dafddc"));
                }
            }
            String findHeavenSkyDisplayName = heavenSky.getDisplayName();
            String findEarthSkyDisplayName = earthSky.getDisplayName();
            // The walk maps the current earth name through indexEarthToHeaven and the current
            // heaven name through indexHeavenToEarth. It stops on -1, or paints grey when both
            // give the same cell; otherwise the next names come from the earth sky of the first
            // cell and the heaven sky of the second. It runs at most once per grid cell.
            for (int j = 0 ; j < totalViewCellNum; j++){
                //找天盘
                int findHeavenIndex = panView.indexEarthToHeaven(findEarthSkyDisplayName);
                int findEarthIndex = panView.indexHeavenToEarth(findHeavenSkyDisplayName);

                if (findEarthIndex == -1 || findHeavenIndex == -1){
                    break;
                }
                if (findHeavenIndex == findEarthIndex){
                    if (panView.getViewLogicList().get(findEarthIndex).getFlagSelectType() != 1){
                        panView.getViewLogicList().get(findEarthIndex).setFlagSelectType(4);
                    }
                    panView.getViewLogicList().get(findEarthIndex).setBgColor("#d1d1d1");
                    panView.getViewLogicList().get(findEarthIndex).layoutContainer.setBackgroundColor(Color.parseColor("#d1d1d1"));
                    break;
                }
                Sky findHeavenEarthSky = panView.getViewLogicList().get(findHeavenIndex).getCell().getEarthSky();
                Sky findHeavenHeavenSky = panView.getViewLogicList().get(findEarthIndex).getCell().getHeavenSky();

                if (findHeavenEarthSky == null || findHeavenHeavenSky == null){
                    break;
                }

                findHeavenSkyDisplayName = findHeavenHeavenSky.getDisplayName();
                findEarthSkyDisplayName = findHeavenEarthSky.getDisplayName();
            }

            return;
        }

        //第二步，求出上下神
        for (int i = 0; i < totalViewCellNum; i++){
            if (i != index){
                DunJiaCellViewLogic loopViewLogic = panView.getViewLogicList().get(i);
                if (loopViewLogic.getCell().getEarthSky() != null && heavenSky.getIndex() == loopViewLogic.getCell().getEarthSky().getIndex()){
                    //天奸
                    loopViewLogic.setFlagSelectType(3);
                    loopViewLogic.setBgColor("#fef3d5");
                    loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#fef3d5"));
                }
                if (loopViewLogic.getCell().getHeavenSky() != null && earthSky.getIndex() == loopViewLogic.getCell().getHeavenSky().getIndex()){
                    //地奸
                    loopViewLogic.setFlagSelectType(2);
                    loopViewLogic.setBgColor("#dafddc");
                    loopViewLogic.layoutContainer.setBackgroundColor(Color.parseColor("#dafddc"));
                }
            }
        }

        //第三步，求出回环巡环格
        String findHeavenSkyDisplayName = heavenSky.getDisplayName();
        String findEarthSkyDisplayName = earthSky.getDisplayName();
        // Same bounded walk as in the branch above: it stops on a missing index or sky, or paints
        // the cell grey where both lookups agree.
        for (int j = 0 ; j < totalViewCellNum; j++){
            //找天盘
            int findHeavenIndex = panView.indexEarthToHeaven(findEarthSkyDisplayName);
            int findEarthIndex = panView.indexHeavenToEarth(findHeavenSkyDisplayName);

            if (findEarthIndex == -1 || findHeavenIndex == -1){
                break;
            }
            if (findHeavenIndex == findEarthIndex){
               if (panView.getViewLogicList().get(findEarthIndex).getFlagSelectType() != 1){
                   panView.getViewLogicList().get(findEarthIndex).setFlagSelectType(4);
               }
               panView.getViewLogicList().get(findEarthIndex).setBgColor("#d1d1d1");
               panView.getViewLogicList().get(findEarthIndex).layoutContainer.setBackgroundColor(Color.parseColor("#d1d1d1"));
               break;
            }
            Sky findHeavenEarthSky = panView.getViewLogicList().get(findHeavenIndex).getCell().getEarthSky();
            Sky findHeavenHeavenSky = panView.getViewLogicList().get(findEarthIndex).getCell().getHeavenSky();

            if (findHeavenEarthSky == null || findHeavenHeavenSky == null){
                break;
            }

            findHeavenSkyDisplayName = findHeavenHeavenSky.getDisplayName();
            findEarthSkyDisplayName = findHeavenEarthSky.getDisplayName();
        }
    }

}
