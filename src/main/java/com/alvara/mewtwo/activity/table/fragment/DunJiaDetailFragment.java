/*
 * Builds an interactive DunJia chart for the date in the LifeBean argument, redrawing it whenever
 * the date or a chart setting changes. onCreate reads the LifeBean, onCreateView binds the views
 * and listeners, and onViewCreated loads the saved config, sizes the chart and makes the first
 * onAskDateChange call. onAskDateChange turns the date into four columns, picks a table utility
 * from flagPanType, builds a fresh DunJiaPan2View and wires its tap handler. The tap handlers read
 * columnList and panView, which exist only after onAskDateChange has run. The setting buttons
 * change the flag fields and redraw through flagAskDate.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.view.DunJiaPan2View;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.Const_Dun;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.DunJiaCell;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.utils.DunJiaBaseTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaCircleTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaFlyTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaShenShaDataUtil;
import com.alvara.mewtwo.core.utils.DunJiaStarFlyDoorCircleTableUtil;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.TodayCalendarUtil;
import com.alvara.mewtwo.view.DunJiaCellViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 奇门遁甲
 */
public class DunJiaDetailFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the LifeBean and onCreate reads it back.
     */
    private static final String LIFE_BEAN = "life_bean";
    private LifeBean lifeBean;
    private DunJiaPanConfigJson panConfigJson;
    /**
     * The date of the chart now on screen; the setting handlers and refresh() redraw with it, so
     * it must be set by onAskDateChange before any of them run.
     */
    Date flagAskDate;
    private LinearLayout layoutContainer;
    private RelativeLayout layoutShenSha;
    private RelativeLayout layoutShenSha2;
    private View vLineShenSha;
    private View vLineShenSha2;
    /**
     * Filled by panView through setInfoView; onAskDateChange clears them first and then reads them
     * to decide which info rows to show.
     */
    private TextView tvShiJia,tvXunShou,tvZhiFu,tvZhiShiMen,tvWuBuYuShi,tvTianXianShiGe,tvMore;
    private LinearLayout layoutWuBuTianXian;
    private LinearLayout layoutMore;
    /**
     * Set by setupPanSize: panHeight equals panWidth, so the chart is square, and panMarginLeft is
     * used for both the left and top margins.
     */
    int screenWidth,panWidth,panHeight,panMarginLeft;
    private DunJiaPan2View panView;
    private TextView btnPanType,btnLayerType,btnDunJiaTime,btnJuNumber,btnDunJiaNianMing;

    /**
     * 盘形 - 1、2、3 循环切换
     */
    int flagPanType = 1;

    /**
     * 格局 - 1 至 4 循环切换
     */
    int flagLayerType = 1;

    /**
     * 特殊时间起点 - 0时家,1日家,2月家,3年家
     */
    int flagStarPoint = 0 , flagStarPointLast = 0;
    /**
     * Indexed by flagStarPoint and also used as the dialog items, so position 0 to 3 must match
     * the flag values described above.
     */
    String starPointArray[] = {"时家" , "日家" , "月家" , "年家"};

    // 定局方式
    int flagLayerNumber = 0 , flagLayerNumberLast = 0;
    /**
     * Index 0 means no fixed number, 1 to 9 the yang numbers and 10 to 18 the yin numbers; the
     * selected index goes straight into the table utilities as flagLayerNumber.
     */
    String layerNumberArray[] = {"选局" , "阳一局" , "阳二局" , "阳三局" , "阳四局" , "阳五局" , "阳六局" , "阳七局" , "阳八局" , "阳九局" ,
                                 "阴一局" , "阴二局" , "阴三局" , "阴四局" , "阴五局" , "阴六局" , "阴七局" , "阴八局" , "阴九局" };

    /**
     * Built in onAskDateChange from LunarUtil.columnFour; the code reads index 0 as year, 1 as
     * month, 2 as day and 3 as hour.
     */
    private List<Column> columnList;
    /**
     * Loaded from the saved config; when false, setupShenShaLayout hides the overall shensha grid
     * and its divider.
     */
    boolean isShowShenSha;

    /**
     * The LifeBean travels as a Parcelable argument, so it is restored from the arguments if the
     * fragment is recreated.
     */
    public static DunJiaDetailFragment newInstance(LifeBean lifeBean) {
        DunJiaDetailFragment fragment = new DunJiaDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments lifeBean stays unset, and onViewCreated reads its ask date for the
        // first draw.
        if (getArguments() != null) {
            lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dun_jia_detail, container, false);
        // Casts the host to TableDetailActivity, so this fragment only works inside that activity;
        // the same cast recurs in the tap and settings handlers.
        view.findViewById(R.id.btn_shen_sha_all).setOnClickListener(v -> ((TableDetailActivity) getActivity()).openShenShaAllActivity(R.id.layout_dunjia));

        //神煞
        layoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);
        // The views are kept in fields because onAskDateChange and the click helpers rewrite them
        // on every redraw.
        layoutShenSha = (RelativeLayout) view.findViewById(R.id.layout_shen_sha);
        vLineShenSha = view.findViewById(R.id.v_line_shensha);
        layoutShenSha2 = (RelativeLayout) view.findViewById(R.id.layout_shen_sha2);
        vLineShenSha2 = view.findViewById(R.id.v_line_shensha2);
        tvShiJia = (TextView) view.findViewById(R.id.tv_dunjia_shijia);
        tvXunShou = (TextView) view.findViewById(R.id.tv_dunjia_xunshou);
        tvZhiFu = (TextView) view.findViewById(R.id.tv_dunjia_zhifu);
        tvZhiShiMen = (TextView) view.findViewById(R.id.tv_dunjia_zhishi);
        tvWuBuYuShi = (TextView) view.findViewById(R.id.tv_dunjia_wubuyushi);
        tvTianXianShiGe = (TextView) view.findViewById(R.id.tv_dunjia_tianxianshige);
        tvMore = (TextView) view.findViewById(R.id.tv_dunjia_more);
        layoutWuBuTianXian = (LinearLayout) view.findViewById(R.id.layout_wubu_tianxian);
        layoutMore = (LinearLayout) view.findViewById(R.id.layout_more);
        // One-way reveal: the control panel is shown and the toggle button hidden, and nothing
        // here hides the panel again.
        view.findViewById(R.id.layout_control_btn).setOnClickListener(v -> {
            view.findViewById(R.id.layout_control).setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_control_btn).setVisibility(View.GONE);
        });

        // 配置按钮
        btnPanType = (TextView)view.findViewById(R.id.btn_dunjia_pan);
        // All four config buttons and the settings button share one listener that branches on the
        // view id.
        btnPanType.setOnClickListener(onSettingsClickListner);
        btnLayerType = (TextView)view.findViewById(R.id.btn_dunjia_layer);
        btnLayerType.setOnClickListener(onSettingsClickListner);
        btnDunJiaTime = (TextView)view.findViewById(R.id.btn_dunjia_time);
        btnDunJiaTime.setOnClickListener(onSettingsClickListner);
        btnJuNumber = (TextView)view.findViewById(R.id.btn_dunjia_ju_number);
        btnJuNumber.setOnClickListener(onSettingsClickListner);
        view.findViewById(R.id.btn_dunjia_settings).setOnClickListener(onSettingsClickListner);

        // 日期"年命"按钮
        btnDunJiaNianMing = (TextView)view.findViewById(R.id.btn_dunjia_nianming);
        // Opens the date picker tagged with the DUN_JIA module name; this button's label is set by
        // nianMing.
        btnDunJiaNianMing.setOnClickListener(v -> ((TableDetailActivity)getActivity()).showCalendarPick(PanModule.DUN_JIA.getTagName(), false, true, true));

        // Opens the article list for subject 2 with no login check.
        view.findViewById(R.id.btn_dunjia_mj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                intent.putExtra("title","奇门遁甲");
                intent.putExtra("subject_id",2);
                getContext().startActivity(intent);
            }
        });
        // Adds page_type 3 and opens only when checkLoginAndVip returns true.
        view.findViewById(R.id.btn_dunjia_al).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.checkLoginAndVip(getContext()))
                {
                    Intent intent = new Intent(getContext(), ArticleCategoryActivity.class);
                    intent.putExtra("page_type",3);
                    intent.putExtra("title","奇门遁甲");
                    intent.putExtra("subject_id", 2);
                    getContext().startActivity(intent);
                }

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 盘形/格局
        String dunJiaSetting = SharePreUtil.getString(view.getContext(), PanModule.DUN_JIA.getTagName(), "");
        // Settings are a string stored under the DUN_JIA tag name, with an empty string as
        // default; the parsed object also keeps the zhi_zao and yi_xing_huan_dong flags that are
        // read later.
        panConfigJson = DunJiaPanConfigJson.parser(dunJiaSetting);
        flagPanType = panConfigJson.getPan_type();
        flagLayerType = panConfigJson.getLayer_type();
        isShowShenSha = panConfigJson.isIs_show_shen_sha();
        // Must run before onAskDateChange, which sizes the chart view and its cells from panWidth.
        setupPanSize();
        onAskDateChange(lifeBean.getAsk_date());
    }

    private void setupPanSize() {
        // Example: a width of 1080 gives panWidth 1080 - 2*10 = 1060, panHeight 1060, and a cell
        // size of 1060 / 3 = 353 in onAskDateChange.
        int boardWidth = screenWidth = DensityUtil.getWith(getContext());
        panMarginLeft = 10;
        panWidth = boardWidth - panMarginLeft * 2;
        panHeight = panWidth;
    }

    /**
     * Rebuilds the whole chart: it removes the old view, labels the buttons, clears the info
     * texts, computes the four columns, builds the table and view, wires taps, lays out the
     * shensha grid and hides empty info rows. Any exception is caught at the end, which leaves the
     * chart missing but the fragment running.
     */
    public void onAskDateChange(Date askDate)
    {
        flagAskDate = askDate;
        // Dropping the previous view first keeps repeated redraws from stacking charts in
        // layoutContainer.
        if(panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }

        // 底部配置按钮置值
        btnPanType.setText(DunJiaPanConfigJson.PAN_MODULE[flagPanType - 1]);
        // The pan and layer flags are 1-based, hence the minus one; the star-point and
        // layer-number flags index their arrays directly.
        btnLayerType.setText(DunJiaPanConfigJson.LAYER_MODULE[flagLayerType - 1]);
        btnDunJiaTime.setText(starPointArray[flagStarPoint]);
        btnJuNumber.setText(layerNumberArray[flagLayerNumber]);

        try {
            // Cleared before the new view is built, because setInfoView writes into them and the
            // visibility checks below read them.
            tvShiJia.setText("");
            tvXunShou.setText("");
            tvZhiFu.setText("");
            tvZhiShiMen.setText("");
            tvWuBuYuShi.setText("");
            tvTianXianShiGe.setText("");
            tvMore.setText("");

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(askDate);
            // Calendar months start at 0, so one is added; the hour and minute are passed as well,
            // together with the zhi_zao flag from the config.
            List<String> result = LunarUtil.columnFour(calendar.get(Calendar.YEAR) , calendar.get(Calendar.MONTH) + 1 , calendar.get(Calendar.DATE) , calendar.get(Calendar.HOUR_OF_DAY) , calendar.get(Calendar.MINUTE) , panConfigJson.isZhi_zao());
            columnList = new ArrayList<>();
            for(String item : result) {
                Column column = new Column(item);
                columnList.add(column);
            }
            DunJiaBaseTableUtil dunJiaBaseTableUtil;
            // Type 1 uses the fly table, type 3 the star-fly-door circle table, and every other
            // value, including 2, the circle table.
            if(flagPanType == 1) {
                dunJiaBaseTableUtil = DunJiaFlyTableUtil.shared(calendar, columnList, flagLayerType , flagStarPoint, flagLayerNumber);
            }
            else if(flagPanType == 3) {
                dunJiaBaseTableUtil = DunJiaStarFlyDoorCircleTableUtil.shared(calendar, columnList, flagLayerType , flagStarPoint, flagLayerNumber);
            }
            else {
                dunJiaBaseTableUtil = DunJiaCircleTableUtil.shared(calendar, columnList, flagLayerType , flagStarPoint, flagLayerNumber);
            }
            // Passing a third of the chart width as the cell size gives a three-by-three grid.
            panView = new DunJiaPan2View(getContext(), dunJiaBaseTableUtil, panWidth / 3);
            // Index 2 of columnList is the day column, so its sky is the day stem the view needs.
            panView.setDaySky(columnList.get(2).getSky().getDisplayName()); // 设置日干
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(panWidth, panHeight);
            rlp.topMargin = panMarginLeft;
            rlp.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, rlp);
            panView.setInfoView(tvShiJia,tvXunShou,tvZhiFu,tvZhiShiMen,tvWuBuYuShi,tvTianXianShiGe,tvMore);
            // A tap always highlights related cells; the shensha lookup is skipped for index 4,
            // and a long press also sends the highlighted cells to the analysis screen.
            panView.setOnDunJiaPanClickListener(new DunJiaPan2View.OnDunJiaPanClickListener() {
                @Override
                public void onItemClick(int index, boolean isLongClick) {
                    if(index != 4) {
                        onClickLogicByItemToShenSha(index);
                    }
                    onClickLogicByItemToItem(index);
                    if(isLongClick) {
                        List<DunJiaCellViewLogic> selectCells = new ArrayList<>();
                        for(DunJiaCellViewLogic item : panView.getViewLogicList()) {
                            // Any non-zero select type marks a highlighted cell (1 tapped, 2 and 3
                            // related, 4 meeting point), so all of them are sent, not just the
                            // tapped one.
                            if(item.getFlagSelectType() != 0) {
                                // The cell index is 1-based while the ground map is keyed from 0,
                                // hence the minus one; index 4 gets no shensha list but is still
                                // added.
                                int cellIndex = item.getCell().getIndex() - 1;
                                if(cellIndex != 4) {
                                    List<String> shenShaNameList = new ArrayList<>();
                                    // For each ground of the palace three names are added in a
                                    // fixed order (wuFu12, heiHuangDao, nianShang), without the
                                    // ":ground" suffix used on screen.
                                    String[] grounds = Const_Dun.getIndexToGroundMap().get(cellIndex);
                                    for(String groundName : grounds) {
                                        Ground ground = Ground.getByDisplayName(groundName);
                                        Column yearColumn = columnList.get(0);
                                        Column monthColumn = columnList.get(1);
                                        Column dayColumn = columnList.get(2);
                                        String wuShang12 = DunJiaShenShaDataUtil.getInstance().findWuFu12(ground, dayColumn.getSky());
                                        String heiHuangDao = DunJiaShenShaDataUtil.getInstance().findHeiHuangDao(ground, monthColumn.getGround());
                                        String nianShang = DunJiaShenShaDataUtil.getInstance().findNianShangShenSha(ground, yearColumn.getGround());
                                        shenShaNameList.add(wuShang12);
                                        shenShaNameList.add(heiHuangDao);
                                        shenShaNameList.add(nianShang);
                                    }
                                    item.setShenShaNameList(shenShaNameList);
                                }
                                selectCells.add(item);
                            }
                        }
                        ((TableDetailActivity)getActivity()).openTableAnalysisActivity(PanModule.DUN_JIA.getTagName(), selectCells , panView.getDunJiaBaseTableUtil());
                    }
                }
            });
            // Uses the same columnList the chart was built from, so the grid and the chart always
            // show the same date.
            setupShenShaLayout(columnList);

            // Read right after setInfoView, so these checks see what the new view wrote; the row
            // stays hidden only when both texts are empty.
            if (tvWuBuYuShi.getText().toString().equals("")&&tvTianXianShiGe.getText().toString().equals("")){
                layoutWuBuTianXian.setVisibility(View.GONE);
            }else {
                layoutWuBuTianXian.setVisibility(View.VISIBLE);
            }
            if (tvMore.getText().toString().equals("")){
                layoutMore.setVisibility(View.GONE);
            }else {
                layoutMore.setVisibility(View.VISIBLE);
            }


        }
        catch(Exception e) {
            // The stack trace is only printed; the user sees an empty chart area.
            e.printStackTrace();
        }
    }

    /**
     * Highlights cells related to the tapped one. The tapped cell always becomes type 1; the rest
     * runs only when the yi_xing_huan_dong option is on. It then fills the star-ring labels and,
     * depending on how the tapped cell's heaven and earth stems relate, marks cells of types 2, 3
     * and 4.
     */
    private void onClickLogicByItemToItem(int index) {
        DunJiaCell cell = panView.getDunJiaCellList().get(index);
        DunJiaCellViewLogic selectLogic = panView.getViewLogicList().get(index);
        // selectLogic and this element are the same object, so the type and colour set here are
        // what the long-press handler later reads.
        panView.getViewLogicList().get(index).setFlagSelectType(1);
        panView.getViewLogicList().get(index).setBgColor("#d1f8ff");
        selectLogic.layoutContainer.setBackgroundColor(Color.parseColor("#d1f8ff"));

        // 判断是否显示以星环天盘工具
        boolean showToolStar = panConfigJson.isShow_yi_xing_huan_dong();
        // With the option off, only the tapped cell is coloured and no relation labels are shown.
        if(showToolStar == false) return;

        // godRelationGod fills each cell's relation names; the loop below reads cell i from the
        // table list and view i from the view list, so the two lists must keep the same order.
        int count = panView.getViewLogicList().size();
        // 以星环天盘
        panView.getDunJiaBaseTableUtil().godRelationGod(cell);

        for(int i = 0;i < count;i++) {
            DunJiaCell cellTemp = panView.getDunJiaBaseTableUtil().getTableIndexList().get(i);
            DunJiaCellViewLogic viewTemp = panView.getViewLogicList().get(i);

            // 以星环天
            if(cellTemp.getHeavenGodRTHeaven() == null) {
                viewTemp.godHeavenRTHeaven.setText("");
                viewTemp.godHeavenRTHeaven.setVisibility(View.GONE);
            }
            else {
                String godName = cellTemp.getHeavenGodRTHeaven();
                // Shows only the second character of the name, so any non-null name needs at least
                // two characters.
                viewTemp.godHeavenRTHeaven.setText(godName.substring(1, 2));
                viewTemp.godHeavenRTHeaven.setVisibility(View.VISIBLE);
            }

            // 以星环地
            if(cellTemp.getHeavenGodRTEarth() == null) {
                viewTemp.godHeavenRTEarth.setText("");
                viewTemp.godHeavenRTEarth.setVisibility(View.GONE);
            }
            else {
                String godName = cellTemp.getHeavenGodRTEarth();
                viewTemp.godHeavenRTEarth.setText(godName.substring(1, 2));
                viewTemp.godHeavenRTEarth.setVisibility(View.VISIBLE);
            }
        }

        // 判断是否是伏吟
        Sky sky1 = cell.getHeavenSky();  // 天盘干
        Sky sky2 = cell.getEarthSky();   // 地盘干

        // If either stem is missing, nothing beyond the tapped cell is highlighted.
        if(sky1 != null && sky2 != null)
        {
            if(sky1.getIndex() == sky2.getIndex()) {
                // 伏吟
                if(cell.getFlyStarIndex() == 5) {
                    // Fly star index 5 ends the handler here in both the equal-stem and fan-yin
                    // branches, before any map lookup.
                    return;
                }
                // index1 and index2 are looked up from the WuZhu and TianYi maps; other cells with
                // those fly-star indices become type 3 and type 2. If both hit the same cell, type
                // 2 wins because it is applied second.
                int index1 = Const.dunJiaTempleToWuZhu().get(cell.getFlyStarIndex());
                int index2 = Const.dunJiaTempleToTianYi().get(cell.getFlyStarIndex());
                for(int i = 0;i < count;i++) {
                    DunJiaCellViewLogic viewTemp = panView.getViewLogicList().get(i);
                    if(i == index) {
                        continue;
                    }
                    if(viewTemp.getCell().getFlyStarIndex() == index1) {
                        viewTemp.setFlagSelectType(3);
                        viewTemp.setBgColor("#fef3d5");
                        viewTemp.layoutContainer.setBackgroundColor(Color.parseColor("#fef3d5"));
                    }
                    if(viewTemp.getCell().getFlyStarIndex() == index2) {
                        viewTemp.setFlagSelectType(2);
                        viewTemp.setBgColor("#dafddc");
                        viewTemp.layoutContainer.setBackgroundColor(Color.parseColor("#dafddc"));
                    }
                }
                index1 = cell.getFlyStarIndex();
                index2 = cell.getFlyStarIndex();
                // Walks both maps in step from the tapped star, at most count times; at the first
                // step where both land on the same index, that cell turns grey. For example, if
                // step 3 gives 7 from both maps, the cell with fly star 7 is marked.
                for(int i = 0;i < count;i++) {
                    index1 = Const.dunJiaTempleToWuZhu().get(index1);
                    index2 = Const.dunJiaTempleToTianYi().get(index2);
                    System.out.println("findWuFlyIndex:" + index1 + " ,findYiFlyIndex:" + index2);
                    if(index1 == index2) {
                        for(int j = 0;j < count;j++) {
                            DunJiaCellViewLogic viewTemp = panView.getViewLogicList().get(j);
                            if(viewTemp.getCell().getFlyStarIndex() == index1) {
                                // A tapped cell (type 1) keeps its type but still takes the grey
                                // colour.
                                if(viewTemp.getFlagSelectType() != 1) {
                                    viewTemp.setFlagSelectType(4);
                                }
                                viewTemp.setBgColor("#d1d1d1");
                                viewTemp.layoutContainer.setBackgroundColor(Color.parseColor("#d1d1d1"));
                                break;
                            }
                        }
                        break;
                    }
                }
            }
            else if(panView.checkFanYinJu(sky1 , sky2))
            {
                // 反吟
                if(cell.getFlyStarIndex() == 5) {
                    return;
                }
                // Same type 3 and type 2 marking as the equal-stem branch.
                int index1 = Const.dunJiaTempleToWuZhu().get(cell.getFlyStarIndex());
                int index2 = Const.dunJiaTempleToTianYi().get(cell.getFlyStarIndex());
                for(int i = 0;i < count;i++) {
                    DunJiaCellViewLogic viewTemp = panView.getViewLogicList().get(i);
                    if(i == index) {
                        continue;
                    }
                    if(viewTemp.getCell().getFlyStarIndex() == index1) {
                        viewTemp.setFlagSelectType(3);
                        viewTemp.setBgColor("#fef3d5");
                        viewTemp.layoutContainer.setBackgroundColor(Color.parseColor("#fef3d5"));
                    }
                    if(viewTemp.getCell().getFlyStarIndex() == index2) {
                        viewTemp.setFlagSelectType(2);
                        viewTemp.setBgColor("#dafddc");
                        viewTemp.layoutContainer.setBackgroundColor(Color.parseColor("#dafddc"));
                    }
                }

                // foundX is looked up from the earth stem and foundY from the heaven stem; while
                // they differ, the next earth stem comes from cell foundX and the next heaven stem
                // from cell foundY. The walk stops on a match, on -1, on a null stem, or after
                // count steps.
                String heavenSky = sky1.getDisplayName();
                String earthSky = sky2.getDisplayName();
                for(int i = 0;i < count;i++) {
                    int foundX = panView.indexEarthToHeaven(earthSky);
                    int foundY = panView.indexHeavenToEarth(heavenSky);
                    if((foundX == -1) || (foundY == -1)) {
                        break;
                    }
                    if(foundX == foundY) {
                        // As in the equal-stem branch, a type 1 cell keeps its type and is only
                        // recoloured.
                        if(panView.getViewLogicList().get(foundY).getFlagSelectType() != 1) {
                            panView.getViewLogicList().get(foundY).setFlagSelectType(4);
                        }
                        panView.getViewLogicList().get(foundY).setBgColor("#d1d1d1");
                        panView.getViewLogicList().get(foundY).layoutContainer.setBackgroundColor(Color.parseColor("#d1d1d1"));
                        break;
                    }
                    Sky tempSky1 = panView.getViewLogicList().get(foundX).getCell().getEarthSky();
                    Sky tempSky2 = panView.getViewLogicList().get(foundY).getCell().getHeavenSky();
                    if((tempSky1 == null) || (tempSky2 == null)) {
                        break;
                    }
                    earthSky = tempSky1.getDisplayName();
                    heavenSky = tempSky2.getDisplayName();
                }
            }
            else
            {
                // Normal case: another cell whose earth stem equals the tapped heaven stem becomes
                // type 3, and one whose heaven stem equals the tapped earth stem becomes type 2; a
                // cell matching both ends as type 2.
                for(int i = 0;i < count;i++) {
                    if(i == index) {
                        continue;
                    }
                    DunJiaCellViewLogic viewLogicTemp = panView.getViewLogicList().get(i);

                    // 地盘干与所选天盘干相同
                    if(viewLogicTemp.getCell().getEarthSky() != null
                            && sky1.getIndex() == viewLogicTemp.getCell().getEarthSky().getIndex())  {
                        viewLogicTemp.setFlagSelectType(3);
                        viewLogicTemp.setBgColor("#fef3d5");
                        viewLogicTemp.layoutContainer.setBackgroundColor(Color.parseColor("#fef3d5"));
                    }

                    // 天盘干与所选地盘干相同
                    if(viewLogicTemp.getCell().getHeavenSky() != null
                            && sky2.getIndex() == viewLogicTemp.getCell().getHeavenSky().getIndex()) {
                        viewLogicTemp.setFlagSelectType(2);
                        viewLogicTemp.setBgColor("#dafddc");
                        viewLogicTemp.layoutContainer.setBackgroundColor(Color.parseColor("#dafddc"));
                    }
                }

                // 沿天盘干和地盘干两条链逆推，直到汇合于同一宫
                String heavenSky = sky1.getDisplayName();
                // Uses the same bounded walk and stop rules as the fan-yin branch.
                String earthSky = sky2.getDisplayName();
                for(int i = 0;i < count;i++) {
                    int foundX = panView.indexEarthToHeaven(earthSky);
                    int foundY = panView.indexHeavenToEarth(heavenSky);
                    if((foundX == -1) || (foundY == -1)) {
                        break;
                    }
                    if(foundX == foundY) {
                        if(panView.getViewLogicList().get(foundY).getFlagSelectType() != 1) {
                            panView.getViewLogicList().get(foundY).setFlagSelectType(4);
                        }
                        panView.getViewLogicList().get(foundY).setBgColor("#d1d1d1");
                        panView.getViewLogicList().get(foundY).layoutContainer.setBackgroundColor(Color.parseColor("#d1d1d1"));
                        break;
                    }

                    Sky tempSky1 = panView.getViewLogicList().get(foundX).getCell().getEarthSky();
                    Sky tempSky2 = panView.getViewLogicList().get(foundY).getCell().getHeavenSky();
                    if((tempSky1 == null) || (tempSky2 == null)) {
                        break;
                    }
                    earthSky = tempSky1.getDisplayName();
                    heavenSky = tempSky2.getDisplayName();
                }
            }
        }
    }

    /**
     * 神煞关联逻辑
     * @param index
     */
    private void onClickLogicByItemToShenSha(int index) {
        // Each ground of the palace yields three labels, "name:ground", "name:ground日" and
        // "name:ground", laid out three per row.
        String[] grounds = Const_Dun.getIndexToGroundMap().get(index);
        List<String> shenshaList = new ArrayList<>();
        for(String groundName : grounds) {
            Ground ground = Ground.getByDisplayName(groundName);
            Column yearColumn = columnList.get(0);
            Column monthColumn = columnList.get(1);
            Column dayColumn = columnList.get(2);
            Column hourColumn = columnList.get(3);
            String wuShang12 = DunJiaShenShaDataUtil.getInstance().findWuFu12(ground, dayColumn.getSky());
            String heiHuangDao = DunJiaShenShaDataUtil.getInstance().findHeiHuangDao(ground, monthColumn.getGround());
            String nianShang = DunJiaShenShaDataUtil.getInstance().findNianShangShenSha(ground, yearColumn.getGround());
            shenshaList.add(wuShang12 + ":" + groundName);
            shenshaList.add(heiHuangDao + ":" + groundName + "日");
            shenshaList.add(nianShang + ":" + groundName);
        }

        // 显示神煞在界面
        layoutShenSha2.removeAllViews();
        // Example: two grounds give 6 labels, so 2 rows and a height of 70*2 + 20*2 = 180.
        int size = shenshaList.size();
        int width = DensityUtil.getWith(getContext()) / 3;
        int height = 70;
        int marginTop = 20;
        int line;
        // Rounds up, so a partly filled last row still counts as a row.
        if(size % 3 == 0) {
            line = size / 3;
        }
        else {
            line = size / 3 + 1;
        }
        for(int i = 0;i < size;i++) {
            TextView tv = new TextView(getContext());
            tv.setText(shenshaList.get(i));
            tv.setTextSize(18);
            tv.setPadding(10, 0, 0, 0);
            tv.setTextColor(Color.BLACK);
            // Each label is placed by setX and setY on a grid that is a third of the screen wide
            // and 70 tall; the layout params only set its size and top margin.
            tv.setX((i % 3) * width);
            tv.setY((i / 3) * height);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            llp.topMargin = marginTop;
            layoutShenSha2.addView(tv, llp);
        }
        // Zero rows happen only when the palace has no grounds; then the area collapses and its
        // divider is hidden.
        if(line == 0) {
            layoutShenSha2.getLayoutParams().height = 0;
            vLineShenSha2.setVisibility(View.GONE);
        }
        else {
            layoutShenSha2.getLayoutParams().height = height * line + marginTop * 2;
            vLineShenSha2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载神煞信息
     * @param result
     */
    private void setupShenShaLayout(List<Column> result)
    {
        // Clearing first keeps repeated redraws from stacking labels.
        layoutShenSha.removeAllViews();
        if(isShowShenSha == false) {
            layoutShenSha.setVisibility(View.GONE);
            vLineShenSha.setVisibility(View.GONE);
            return;
        }

        layoutShenSha.setVisibility(View.VISIBLE);
        vLineShenSha.setVisibility(View.VISIBLE);

        // Labels appear in the map's iteration order as "key:value"; example: 7 entries need 3
        // rows, so a height of 70*3 + 40 = 250.
        Map<String , String> columnShenShaMap = DunJiaShenShaDataUtil.getInstance().getAllShenShaMap(result);
        int size = columnShenShaMap.size();
        int width = DensityUtil.getWith(getContext()) / 3;
        int height = 70;
        int marginTop = 20;
        int line;
        if(size % 3 == 0) {
            line = size / 3;
        }
        else {
            line = size / 3 + 1;
        }
        int index = 0;
        for(Map.Entry<String , String> entry : columnShenShaMap.entrySet()) {
            TextView tv = new TextView(getContext());
            tv.setText(entry.getKey() + ":" + entry.getValue());
            tv.setTextSize(16);
            tv.setPadding(10, 0, 0, 0);
            tv.setTextColor(Color.BLACK);
            tv.setX((index % 3) * width);
            tv.setY((index / 3) * height);
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(width, height);
            llp.topMargin = marginTop;
            layoutShenSha.addView(tv, llp);
            index++;
        }
        // Unlike the per-palace grid there is no zero-row case, so an empty map still leaves 40 of
        // height.
        layoutShenSha.getLayoutParams().height = height * line + marginTop * 2;
    }

    /**
     * 底部配置事件
     */
    private View.OnClickListener onSettingsClickListner = new View.OnClickListener() {
        // The star-point and layer-number dialogs hold the choice in a Last field until confirm;
        // the pan and layer buttons cycle and save at once.
        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.btn_dunjia_time: // 起时星点
                    // Resetting the pending choice to the current one means a dialog cancelled
                    // earlier cannot leak its selection into this one.
                    flagStarPointLast = flagStarPoint;
                    AlertDialog.Builder builderStarPoint = new AlertDialog.Builder(getContext());
                    builderStarPoint.setSingleChoiceItems(starPointArray, flagStarPoint, (dialog, which) ->
                            flagStarPointLast = which);
                    builderStarPoint.setNeutralButton("确定", (dialog, which) -> {
                        // Confirm sits on the neutral button and redraws only when the choice
                        // differs; cancel leaves the flags untouched.
                        if(flagStarPoint != flagStarPointLast) {
                            flagStarPoint = flagStarPointLast;
                            onAskDateChange(flagAskDate);
                        }
                    });
                    builderStarPoint.setNegativeButton("取消", (dialog, which) -> {});
                    AlertDialog show = builderStarPoint.create();
                    show.show();
                    break;
                case R.id.btn_dunjia_pan: // 盘形
                    // Cycles 1 to 2 to 3 and back to 1; any other value is left as it is.
                    if(flagPanType == 1) {
                        flagPanType = 2;
                    }
                    else if(flagPanType == 3) {
                        flagPanType = 1;
                    }
                    else if(flagPanType == 2) {
                        flagPanType = 3;
                    }
                    onAskDateChange(flagAskDate);

                    // 持久化保存配置参数
                    String str = SharePreUtil.getString(getContext(), PanModule.DUN_JIA.getTagName(), "");
                    // The stored JSON is re-read and only pan_type is changed, so the other saved
                    // fields are kept.
                    DunJiaPanConfigJson configJson = DunJiaPanConfigJson.parser(str);
                    configJson.setPan_type(flagPanType);
                    DunJiaPanConfigJson.refresh(getActivity(), configJson);
                    break;
                case R.id.btn_dunjia_layer: // 格局
                    // Cycles 1 to 4 and back to 1; a value outside that range is left as it is.
                    if(flagLayerType == 1) {
                        flagLayerType = 2;
                    }
                    else if(flagLayerType == 2) {
                        flagLayerType = 3;
                    }
                    else if(flagLayerType == 3) {
                        flagLayerType = 4;
                    }
                    else if(flagLayerType == 4) {
                        flagLayerType = 1;
                    }

                    // 格局改变时清零定局方式
                    flagLayerNumber = 0;

                    // The layer number was reset before this redraw, so the button reads "选局" and
                    // the tables get 0.
                    onAskDateChange(flagAskDate);

                    // 持久化保存配置参数
                    str = SharePreUtil.getString(getContext(), PanModule.DUN_JIA.getTagName(), "");
                    configJson = DunJiaPanConfigJson.parser(str);
                    configJson.setLayer_type(flagLayerType);
                    DunJiaPanConfigJson.refresh(getActivity(), configJson);
                    break;
                case R.id.btn_dunjia_ju_number: // 定局方式
                    // Same pending-choice pattern as the star-point dialog, over the 19
                    // layer-number options.
                    flagLayerNumberLast = flagLayerNumber;
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setSingleChoiceItems(layerNumberArray, flagLayerNumber, (dialog, which) ->
                            flagLayerNumberLast = which);
                    builder.setNeutralButton("确定", (dialog, which) -> {
                        if(flagLayerNumber != flagLayerNumberLast) {
                            flagLayerNumber = flagLayerNumberLast;
                            onAskDateChange(flagAskDate);
                        }
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> {});
                    AlertDialog showDialog = builder.create();
                    showDialog.show();
                    break;
                case R.id.btn_dunjia_settings://奇门遁甲设置
                    ((TableDetailActivity)getActivity()).pageToDunJiaSettings();
                    // The settings page is opened by the activity; refresh() re-reads the config
                    // it saves.
                    break;
            }
        }
    };

    /**
     * 刷新页面
     */
    public void refresh()
    {
        // Re-reads the pan type, layer type and shensha flag but keeps the star point, layer
        // number and date, then redraws; the chart size is not recalculated.
        String dunJiaSetting = SharePreUtil.getString(getContext(), PanModule.DUN_JIA.getTagName(), "");
        panConfigJson = DunJiaPanConfigJson.parser(dunJiaSetting);
        flagPanType = panConfigJson.getPan_type();
        flagLayerType = panConfigJson.getLayer_type();
        isShowShenSha = panConfigJson.isIs_show_shen_sha();
        onAskDateChange(flagAskDate);
    }

    /**
     * 日期选择年命
     * @param datePickBean
     */
    public void nianMing(DatePickBean datePickBean) {
        // Only the label changes: the year column's sky of the picked date is shown after "年命:",
        // and the chart is not redrawn.
        Date date = datePickBean.toDate2();
        Column yearColumn = (Column) TodayCalendarUtil.standard(date).getColumnFour().get(0);
        String nianMing = yearColumn.getSky().getDisplayName();
        btnDunJiaNianMing.setText("年命:" + nianMing);
    }

}
