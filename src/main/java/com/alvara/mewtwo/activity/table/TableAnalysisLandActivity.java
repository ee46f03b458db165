/*
 * Landscape screen that shows part of a chart prepared by TableDetailLandActivity and lists
 * analysis entries for it. initView reads the tag from the intent and the four ask columns from
 * that activity's static fields, and closes the screen if either is missing. initData then
 * branches on the tag: it copies the matching chart objects from those static fields, draws them
 * into layoutPan, builds a JSON request from them plus the ask columns, and sends it through the
 * view model. The response fills the left list. Tapping a list entry opens its chapter tabs and
 * text on the right, and the selection lives in currentItem and vContent.
 */
package com.alvara.mewtwo.activity.table;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiFlyCellLandJsonUtil;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiFullCellLandJsonUtil;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiReactionCellLandJsonUtil;
import com.alvara.mewtwo.activity.table.util.AnalysisZiWeiSimpleCellLandJsonUtil;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuRenClassView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuRenView;
import com.alvara.mewtwo.activity.table.viewland.TableAnalysisLiuRenClassLandView;
import com.alvara.mewtwo.activity.table.viewland.TableAnalysisLiuRenLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiFlyStarCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiFullCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiReactionCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiSimpleCellLandViewLogic;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigFlyStarCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigReactionCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiCellViewLogicInterface;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 横屏-命盘辅助解析
 */
public class TableAnalysisLandActivity extends BaseActivity<TableAnalysisViewModel> {

    /**
     * Compared with the PanModule tag names in initData to choose the ZiWei, LiuRen class or
     * DaLiuRen branch; a tag matching none of them sends no request.
     */
    private String viewTag; //命盘类别标签
    private LayoutInflater layoutInflater;
    private LinearLayout layoutLeft; //左侧视图响应
    private LinearLayout layoutRight; //右侧视图响应
    /**
     * Its children and its width and height are set by the setup methods below; the cells are
     * placed with setX rather than by a linear flow.
     */
    private RelativeLayout layoutPan; //命盘视图响应
    /**
     * Holds one inflated row per analysis entry; setupContainerView and the ZiWei and DaLiuRen
     * branches empty it before use.
     */
    private LinearLayout layoutContainer;
    private HorizontalScrollView scrollViewChapter;
    /**
     * Chapter tabs are placed in it at absolute x offsets, and its width is widened so the tabs
     * fit inside the horizontal scroll view.
     */
    private RelativeLayout layoutContainerChapter;
    private LinearLayout layoutContainerContent;
    /**
     * The single body text view currently shown; setContentView and the collapse paths remove it
     * from its parent and null it before any replacement.
     */
    TextView vContent = null;
    /**
     * Both LiuRen branches set this to 3 and the title to the matching text; the ZiWei branch
     * keeps these defaults.
     */
    private int subjectId = 1;
    private String subjectTitle = "八字";
    private LiuRenTableUtil liuRenTableUtil = null;
    //视图
    private LiuRenPanView liuRenPanView = null;
    private LiuRenCellViewLogic liuRenCellViewLogic = null;
    private TableAnalysisLiuRenView liuRenView = null;
    private TableAnalysisLiuRenClassView liuRenClassView = null;
    /**
     * Read at indices 0 to 3 as year, month, day and hour when building every request; with fewer
     * than four entries get throws, and the surrounding catch shows the failure toast instead.
     */
    private List<Column> askColumns;

    /**
     * Merged from every cell of the chosen ZiWei type; a key found in more than one cell keeps the
     * value from whichever cell the HashMap iteration visits last. All four maps are passed
     * together to the JSON util in queryZiWeiAnalysisData.
     */
    private Map<String, String> mapReactionClick = new HashMap<>();
    private Map<String, String> mapReactionClick2 = new HashMap<>();
    private Map<String,String> mapReactionClick3 = new HashMap<>();
    private Map<String,String> mapReactionClick4 = new HashMap<>();

    /**
     * 1 selects the Full cell classes, 2 FlyStar, 3 Reaction, and any other value the Simple
     * classes, in both setupZiWeiPanViewLogic and queryZiWeiAnalysisData.
     */
    private int ziWeiPanType = 0; //紫微斗数-命盘类别
    /**
     * Keyed by each cell's nonzero getCellBackgroundColor value or by putLongPressedTriad, and
     * read back with keys 1 to 4 as the four displayed slots; a missing key yields null.
     */
    private Map<Integer, ZiWeiFullCellLandViewLogic> ziWeiFullViewLogic;
    private Map<Integer, ZiWeiFlyStarCellLandViewLogic> ziWeiFlyViewLogic;
    private Map<Integer, ZiWeiReactionCellLandViewLogic> ziWeiReactionViewLogic;
    private Map<Integer, ZiWeiSimpleCellLandViewLogic> ziWeiSimpleViewLogic;

    @Override
    protected void showError(Object o) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        Toast.makeText(context, String.valueOf(o), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void setupWindowFlags() {
        // The base flags are applied first, then fullscreen is added on top of them.
        super.setupWindowFlags();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 去掉信息栏
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        viewTag = intent.getStringExtra("view_tag");
        // A static handed over by TableDetailLandActivity, so that screen must have filled it
        // before this one is started.
        askColumns = TableDetailLandActivity.globalAskColumn;
        // An empty tag or missing columns closes the screen; the return skips all view lookups
        // below.
        if (TextUtils.isEmpty(viewTag) || askColumns == null) {
            finish();
            return;
        }

        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "辅助解析");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, v -> finish());

        layoutInflater = LayoutInflater.from(this);
        layoutLeft = findViewById(R.id.layout_left); //左侧视图响应
        layoutRight = findViewById(R.id.layout_right); //右侧视图响应
        // The right pane stays hidden until an analysis entry is selected.
        layoutRight.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = layoutLeft.getLayoutParams();
        // The left pane takes its width from TableDetailLandActivity.askLayoutWidth rather than
        // from the layout file.
        layoutParams.width = TableDetailLandActivity.askLayoutWidth;
        layoutLeft.setLayoutParams(layoutParams);

        layoutPan = findViewById(R.id.layout_pan); //命盘视图响应
        layoutContainer = findViewById(R.id.layout_container);
        scrollViewChapter = findViewById(R.id.scroll_chapter);
        layoutContainerChapter = findViewById(R.id.layout_container_chapter);
        layoutContainerContent = findViewById(R.id.layout_container_content);
    }

    @Override
    protected void initData() {
        // 分析
        viewModel.getAnalysisList().observe(this, new Observer<TableAnalysisBean>() {
            @Override
            public void onChanged(TableAnalysisBean response) {
                if (response.getCode() != 200) {
                    showError(response.getMsg());
                    return;
                }
                setupContainerView(response.getData());
            }
        });

        // Order matters in this branch: the slot maps and reaction maps must be filled by
        // setupZiWeiPanViewLogic before queryZiWeiAnalysisData serializes them.
        if (viewTag.equals(PanModule.ZI_WEI.getTagName())) {
            setupZiWeiPanViewLogic();
            clearLayoutContainer();
            queryZiWeiAnalysisData();
        }

        if (viewTag.equals(PanModule.LIU_REN_CLASS.getTagName())) {
            subjectId = 3;
            subjectTitle = "大六壬";
            setupLiuRenClassViewLogic();
            queryLiuRen1AnalysisData();
        }

        if (viewTag.equals(PanModule.DA_LIU_REN.getTagName())) {
            subjectId = 3;
            subjectTitle = "大六壬";
            setupLiuRenViewLogic();
            clearLayoutContainer();
            queryLiuRenAnalysisData();
        }
    }
    /**
     * 初始化大六壬
     */
    private void setupLiuRenViewLogic() {
        // Reuses the table util, pan view and cell logic already built by TableDetailLandActivity;
        // the land view draws into layoutPan and later supplies the base query object.
        liuRenTableUtil = TableDetailLandActivity.globalLiuRenTableUtil;
        liuRenPanView = TableDetailLandActivity.globalLiuRenPanView;
        liuRenCellViewLogic = TableDetailLandActivity.globalLiuRenCellViewLogic;
        liuRenView = new TableAnalysisLiuRenLandView(this, layoutPan,
                liuRenTableUtil, liuRenPanView, liuRenCellViewLogic);

    }
    /**
     * 查询大六壬
     */
    private void queryLiuRenAnalysisData() {
        try {
            // The view's query object gets an extra ask_column object, e.g.
            // {"ask_column":{"year":…,"month":…,"day":…,"hour":…}}, where each value is the
            // toString of askColumns entries 0 to 3.
            JSONObject jb1 = liuRenView.getCurrentQueryJsonObj();
            JSONObject jb2 = new JSONObject();
            String[] strs = new String[]{"year", "month", "day", "hour"};
            for (int i = 0; i < 4; i++) {
                jb2.put(strs[i], askColumns.get(i).toString());
            }
            jb1.put("ask_column", jb2);
            String args = jb1.toString();
            Log.e("TableAnalysisActivity", args);
            viewModel.requestLiuRen2(this, args);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handover as setupLiuRenViewLogic, but without the cell logic, and into the class
     * variant of the land view.
     */
    private void setupLiuRenClassViewLogic(){
        liuRenTableUtil = TableDetailLandActivity.globalLiuRenTableUtil;
        liuRenPanView = TableDetailLandActivity.globalLiuRenPanView;
        liuRenClassView = new TableAnalysisLiuRenClassLandView(this, layoutPan, liuRenTableUtil, liuRenPanView);
    }
    private void queryLiuRen1AnalysisData(){
        try {
            // Builds the same ask_column shape as queryLiuRenAnalysisData, but the request goes
            // through requestLiuRen1.
            JSONObject jb1 = liuRenClassView.getCurrentQueryJsonObj();
            JSONObject jb2 = new JSONObject();
            String[] strs = new String[] {"year", "month", "day", "hour"};
            for (int i = 0; i < 4; i++) { jb2.put(strs[i], askColumns.get(i).toString()); }
            jb1.put("ask_column", jb2);
            String args = jb1.toString();
            Log.e("TableAnalysisActivity", args);
            viewModel.requestLiuRen1(this, args);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 初始化紫微斗数
     */
    private void setupZiWeiPanViewLogic(){
        // The type is copied into ziWeiPanType so that queryZiWeiAnalysisData later chooses the
        // JSON util that matches the maps filled here.
        int type = TableDetailLandActivity.globalZiWeiPanType;
        ziWeiPanType = type;
        if (type == 1){
            // For each source cell: a nonzero background colour value becomes its slot key, with a
            // later cell replacing an earlier one on the same value, and each of its four reaction
            // maps is merged into the activity's maps. putLongPressedTriad may then overwrite
            // slots 1 to 4 before the views are drawn.
            Map<Integer, ZiWeiFullCellLandViewLogic> ziWeiFullCellLandViewLogics = TableDetailLandActivity.globalZiWeiFullViewLogic;
            ziWeiFullViewLogic = new HashMap<>();
            for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : ziWeiFullCellLandViewLogics.entrySet()) {
                if(entry.getValue().getCellBackgroundColor() != 0){
                    ziWeiFullViewLogic.put(entry.getValue().getCellBackgroundColor(),entry.getValue());
                }

                if(entry.getValue().getMapReactionClick() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick2() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick3() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick4() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(entry2.getKey(),entry2.getValue());

                    }
                }
            }
            putLongPressedTriad(ziWeiFullViewLogic, ziWeiFullCellLandViewLogics);
            setupZiWeiFullPanViewLogic();
        }else if(type == 2){
            // Same collection steps as type 1, applied to the fly-star cells.
            Map<Integer, ZiWeiFlyStarCellLandViewLogic> ziWeiFlyCellLandViewLogics = TableDetailLandActivity.globalZiWeiFlyViewLogic;
            ziWeiFlyViewLogic = new HashMap<>();
            for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> entry : ziWeiFlyCellLandViewLogics.entrySet()) {
                if(entry.getValue().getCellBackgroundColor() != 0){
                    ziWeiFlyViewLogic.put(entry.getValue().getCellBackgroundColor(),entry.getValue());
                }

                if(entry.getValue().getMapReactionClick() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick2() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick3() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick4() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(entry2.getKey(),entry2.getValue());

                    }
                }
            }
            putLongPressedTriad(ziWeiFlyViewLogic, ziWeiFlyCellLandViewLogics);
            setupZiWeiFlyPanViewLogic();
        }else if(type == 3){
            // Same collection steps as type 1, applied to the reaction cells.
            Map<Integer, ZiWeiReactionCellLandViewLogic> ziWeiReactionCellLandViewLogics = TableDetailLandActivity.globalZiWeiReactionViewLogic;
            ziWeiReactionViewLogic = new HashMap<>();
            for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : ziWeiReactionCellLandViewLogics.entrySet()) {
                if(entry.getValue().getCellBackgroundColor() != 0){
                    ziWeiReactionViewLogic.put(entry.getValue().getCellBackgroundColor(),entry.getValue());
                }

                if(entry.getValue().getMapReactionClick() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick2() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick3() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick4() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(entry2.getKey(),entry2.getValue());

                    }
                }
            }
            putLongPressedTriad(ziWeiReactionViewLogic, ziWeiReactionCellLandViewLogics);
            setupZiWeiReactionPanViewLogic();
        }else{
            // Any type other than 1, 2 or 3, including the default 0, is handled with the simple
            // cells.
            Map<Integer, ZiWeiSimpleCellLandViewLogic> ziWeiSimpleCellLandViewLogics = TableDetailLandActivity.globalZiWeiSimpleViewLogic;
            ziWeiSimpleViewLogic = new HashMap<>();
            for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : ziWeiSimpleCellLandViewLogics.entrySet()) {
                if(entry.getValue().getCellBackgroundColor() != 0){
                    ziWeiSimpleViewLogic.put(entry.getValue().getCellBackgroundColor(),entry.getValue());
                }

                if(entry.getValue().getMapReactionClick() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick().entrySet()) {
                        mapReactionClick.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick2() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick2().entrySet()) {
                        mapReactionClick2.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick3() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick3().entrySet()) {
                        mapReactionClick3.put(entry2.getKey(),entry2.getValue());

                    }
                }
                if(entry.getValue().getMapReactionClick4() != null){
                    for (Map.Entry<String, String> entry2 : entry.getValue().getMapReactionClick4().entrySet()) {
                        mapReactionClick4.put(entry2.getKey(),entry2.getValue());

                    }
                }
            }
            putLongPressedTriad(ziWeiSimpleViewLogic, ziWeiSimpleCellLandViewLogics);
            setupZiWeiSimplePanViewLogic();
        }
    }

    /**
     * With background colours off the chart marks no palaces, so the four slots are found from the
     * long-pressed palace, as the portrait analysis does: 1 the palace, 2 the one opposite, 3 and 4
     * the other two of its triad (3 for the one whose first temple has the higher index).
     */
    private <T extends ZiWeiCellViewLogicInterface> void putLongPressedTriad(Map<Integer, T> slots, Map<Integer, T> cells) {
        // The config is parsed from the shared-preference string stored under the ZiWei tag name,
        // with "" as the default. When background colours are on, the slots filled from the colour
        // values stay as they are.
        if (ZiWeiPanConfigJson.parser(SharePreUtil.getString(this, PanModule.ZI_WEI.getTagName(), "")).isShow_background_color()) {
            return;
        }
        // The long-pressed palace index is recorded by TableDetailLandActivity; shift(6) below
        // steps six places from it.
        Ground ground = Ground.getByIndex(TableDetailLandActivity.globalZiWeiPanSelected);
        slots.put(1, cells.get(ground.getIndex()));
        slots.put(2, cells.get(ground.shift(6).getIndex()));
        List<T> others = new ArrayList<>();
        // The list from getThreeBrother includes the pressed palace itself, which is skipped. The
        // code then reads others.get(0) and get(1), so it relies on exactly two other names
        // remaining.
        for (String side : Const_ZW.getThreeBrother(ground.getDisplayName())) {
            if (!side.equals(ground.getDisplayName())) {
                others.add(cells.get(Ground.getByDisplayName(side).getIndex()));
            }
        }
        // Example: first temple indices 7 and 3 give firstHigher true, so the first goes to slot 3
        // and the second to slot 4. With equal indices firstHigher is false, so the first lands in
        // slot 4.
        boolean firstHigher = others.get(0).getCell().getTemples().get(0).getIndex() > others.get(1).getCell().getTemples().get(0).getIndex();
        slots.put(firstHigher ? 3 : 4, others.get(0));
        slots.put(firstHigher ? 4 : 3, others.get(1));
    }

    /**
     * 全盘的样式
     */
    private void setupZiWeiFullPanViewLogic() {
        // The cell width is a quarter of DensityUtil.getHeight, and the height is at least 140dp.
        // For example, 1080 gives 270 wide; at a density where 140dp is 420px the cells are 420
        // high.
        int cellWidth = DensityUtil.getHeight(context)/4;
        int cellHeight = Math.max(cellWidth,DensityUtil.dip2px(context,140));
        int px = 10;
        for (int i = 1; i <= 4; i++) {
            // Inflated with no parent, so the size comes from params at addView; setX spreads the
            // cells horizontally in the RelativeLayout, which would otherwise stack them at its
            // origin.
            View childLayout = layoutInflater.inflate(R.layout.layout_ziwei_cell, null);
            childLayout.setX(px);
            childLayout.setY(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(childLayout, params);

            // Slot i from 1 to 4 is taken from the map filled in setupZiWeiPanViewLogic; an empty
            // slot passes null into shared.
            ZiWeiFullCellLandViewLogic logic = ziWeiFullViewLogic.get(i);
            ZiWeiBigCellViewLogic.shared(childLayout, logic, cellWidth, cellHeight);
            // x advances by the cell width plus a 10px gap, so with 270px cells x runs 10, 290,
            // 570, 850 and ends at 1130.
            px += cellWidth;
            px += 10; //窗口间隙
        }

        // The final x, including the trailing gap, becomes the pan width; the height matches the
        // cells.
        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = cellHeight;
    }

    /**
     * 飞星的样式
     */
    private void setupZiWeiFlyPanViewLogic() {
        int windowGapWidth = 20; //窗口间隙
        // The 20px gap is taken off before dividing, so 1080 gives (1080 - 20) / 4 = 265px cells,
        // and the final width is 10 + 4 × 275 = 1110.
        int cellWidth = (DensityUtil.getHeight(context) - windowGapWidth) / 4;
        int cellHeight = Math.max(cellWidth,DensityUtil.dip2px(context,140));
        int px = 10;
        for (int i = 1; i <= 4; i++) {
            View childLayout = layoutInflater.inflate(R.layout.layout_ziwei_cell_fly_star, null);
            childLayout.setX(px);
            childLayout.setY(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(childLayout, params);

            ZiWeiFlyStarCellLandViewLogic logic = ziWeiFlyViewLogic.get(i);
            ZiWeiBigFlyStarCellViewLogic.shared(childLayout, logic, cellWidth, cellHeight);
            px += cellWidth;
            px += 10; //窗口间隙
        }

        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = cellHeight;
    }
    /**
     * 全盘反射的样式
     */
    private void setupZiWeiReactionPanViewLogic() {
        // Same sizing as the full style, with the reaction cell layout and its own shared helper.
        int cellWidth = DensityUtil.getHeight(context)/4;
        int cellHeight = Math.max(cellWidth,DensityUtil.dip2px(context,140));
        int px = 10;
        for (int i = 1; i <= 4; i++) {
            View childLayout = layoutInflater.inflate(R.layout.layout_ziwei_cell_reaction, null);
            childLayout.setX(px);
            childLayout.setY(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(childLayout, params);

            ZiWeiReactionCellLandViewLogic logic = ziWeiReactionViewLogic.get(i);
            ZiWeiBigReactionCellViewLogic.shared(childLayout, logic, cellWidth, cellHeight);
            px += cellWidth;
            px += 10; //窗口间隙
        }

        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = cellHeight;
    }

    /**
     * 连珠的样式
     */
    private void setupZiWeiSimplePanViewLogic() {
        int windowGapWidth = 20; //窗口间隙
        // Sized like the fly-star style, but drawn with the same layout and ZiWeiBigCellViewLogic
        // helper as the full style.
        int cellWidth = (DensityUtil.getHeight(context) - windowGapWidth) / 4;
        int cellHeight = Math.max(cellWidth,DensityUtil.dip2px(context,140));
        int px = 10;
        for (int i = 1; i <= 4; i++) {
            View childLayout = layoutInflater.inflate(R.layout.layout_ziwei_cell, null);
            childLayout.setX(px);
            childLayout.setY(0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            layoutPan.addView(childLayout, params);

            ZiWeiSimpleCellLandViewLogic logic = ziWeiSimpleViewLogic.get(i);
            ZiWeiBigCellViewLogic.shared(childLayout, logic, cellWidth, cellHeight);
            px += cellWidth;
            px += 10; //窗口间隙
        }

        ViewGroup.LayoutParams layoutParams = layoutPan.getLayoutParams();
        layoutParams.width = px;
        layoutParams.height = cellHeight;
    }

    /**
     * The type set in setupZiWeiPanViewLogic selects the JSON util matching the filled slot map.
     * Each util serializes the slots with the four merged reaction maps, and ask_column is then
     * added in the same shape as the LiuRen requests.
     */
    private void queryZiWeiAnalysisData() {
        try {
            JSONObject jb1;
            int type = ziWeiPanType;
            if (type == 1){
                jb1 = AnalysisZiWeiFullCellLandJsonUtil.shared(ziWeiFullViewLogic).toJsonObject(mapReactionClick,mapReactionClick2,mapReactionClick3,mapReactionClick4);
            } else if(type == 2){
                jb1 = AnalysisZiWeiFlyCellLandJsonUtil.shared(ziWeiFlyViewLogic).toJsonObject(mapReactionClick,mapReactionClick2,mapReactionClick3,mapReactionClick4);
            } else if(type == 3){
                jb1 = AnalysisZiWeiReactionCellLandJsonUtil.shared(ziWeiReactionViewLogic).toJsonObject(mapReactionClick,mapReactionClick2,mapReactionClick3,mapReactionClick4);
            } else {
                jb1 = AnalysisZiWeiSimpleCellLandJsonUtil.shared(ziWeiSimpleViewLogic).toJsonObject(mapReactionClick,mapReactionClick2,mapReactionClick3,mapReactionClick4);
            }

            JSONObject jb2 = new JSONObject();
            String[] strs = new String[] {"year", "month", "day", "hour"};
            for (int i = 0; i < 4; i++) {
                jb2.put(strs[i], askColumns.get(i).toString());
            }
            jb1.put("ask_column", jb2);
            String args = jb1.toString();
            Log.e("TableAnalysisActivity", args);
            viewModel.requestZiWeiData(this, args);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "获取宫格信息失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void clearLayoutContainer() {
        layoutContainer.removeAllViews();
    }

    /**
     * Each row stores its list position through set_index, which the member check reads, and
     * carries its entry as the tag that onAnalysisItemClick reads back.
     */
    private void setupContainerView(List<TableAnalysisBean.Analysis> children) {
        clearLayoutContainer();

        int count = children.size();
        for (int i = 0; i < count; i++) {
            TableAnalysisBean.Analysis child = children.get(i);
            child.set_index(i);
            View childLayout = layoutInflater.inflate(R.layout.layout_table_analysis_item, null);
            childLayout.setOnClickListener(onAnalysisItemClick);
            childLayout.setTag(child);

            TextView tvTitle = childLayout.findViewById(R.id.tv_title);
            tvTitle.setText(child.getTitle());

            layoutContainer.addView(childLayout);
        }
    }

    /**
     * null when nothing is selected; set only after the toggle and member checks pass.
     */
    private TableAnalysisBean.Analysis currentItem; //当前父分类

    private View.OnClickListener onAnalysisItemClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every title is reset to black first, so only the accepted selection is turned red
            // further down.
            int childCount = layoutContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childLayout = layoutContainer.getChildAt(i);
                TextView tvTitle = childLayout.findViewById(R.id.tv_title);
                tvTitle.setTextColor(Color.BLACK);
            }

            TableAnalysisBean.Analysis item = (TableAnalysisBean.Analysis) v.getTag();
            // Tapping the selected entry again, matched by id, collapses the right pane: the tabs
            // and body text are removed and the selection is cleared.
            if (currentItem != null && currentItem.getId() == item.getId()) {
                layoutRight.setVisibility(View.GONE);
                layoutContainerChapter.removeAllViewsInLayout();
                if (vContent != null) {
                    ViewUtil.removeSelfFromParent(vContent);
                    vContent = null;
                }
                currentItem = null;
                return;
            }

            // 跳过前三条数据判断会员状态
            if (item.get_index() > 2 && !MyApplication.checkLoginAndVip(TableAnalysisLandActivity.this)){
                layoutRight.setVisibility(View.GONE);
                layoutContainerChapter.removeAllViewsInLayout();
                if (vContent != null) {
                    ViewUtil.removeSelfFromParent(vContent);
                    vContent = null;
                }
                currentItem = null;
                return;
            }

            TextView tvTitle = v.findViewById(R.id.tv_title);
            tvTitle.setTextColor(Color.RED);

            currentItem = item;

            layoutRight.setVisibility(View.VISIBLE);
            layoutContainerChapter.removeAllViewsInLayout();

            // Tabs are 80dp by 44dp; 44dp is also subtracted from the screen height for the body
            // text's minimum height.
            int widthChapter = DensityUtil.dip2px(context, 80);
            int heightChapter = DensityUtil.dip2px(context, 44);
            // A single chapter gets one highlighted tab with no click listener, and the container
            // is the tab width plus 20px.
            if (item.getBody().size() == 1) {
                TextView vChapter = new TextView(context);
                vChapter.setBackgroundResource(R.drawable.bg_tab);
                vChapter.setText("章节" + item.getBody().get(0).getSort());
                vChapter.setTextColor(Color.RED);
                vChapter.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthChapter,
                        heightChapter);
                vChapter.setX(10);
                vChapter.setY(0);
                layoutContainerChapter.addView(vChapter, params);

                ViewGroup.LayoutParams layoutParams = layoutContainerChapter.getLayoutParams();
                layoutParams.width = widthChapter + 20;
                layoutContainerChapter.setLayoutParams(layoutParams);
            } else {
                int count = item.getBody().size();
                for (int i = 0; i < count; i++) {
                    TextView vChapter = new TextView(context);
                    vChapter.setOnClickListener(onChapterClickListener);
                    // The tag holds the chapter position, which onChapterClickListener uses both
                    // to highlight the tab and to pick the body.
                    vChapter.setTag(i);
                    if (i == 0) {
                        vChapter.setBackgroundResource(R.drawable.bg_tab);
                        vChapter.setTextColor(Color.RED);
                    } else {
                        vChapter.setBackgroundColor(Color.WHITE);
                        vChapter.setTextColor(Color.BLACK);
                    }
                    vChapter.setText("章节" + item.getBody().get(i).getSort());
                    vChapter.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(widthChapter,
                            heightChapter);
                    // Tabs sit side by side from x = 10, each one tab width after the previous.
                    vChapter.setX(i * widthChapter + 10);
                    vChapter.setY(0);
                    layoutContainerChapter.addView(vChapter, params);
                }

                ViewGroup.LayoutParams layoutParams = layoutContainerChapter.getLayoutParams();
                // The width adds room for ten more tabs plus 10px. For example, 3 chapters with
                // 240px tabs give 720 + 2400 + 10 = 3130px.
                layoutParams.width = count * widthChapter + widthChapter * 5 * 2 + 10;
                layoutContainerChapter.setLayoutParams(layoutParams);
            }

            // Opens the first chapter's text, so a body list must contain at least one chapter;
            // get(0) on an empty list throws IndexOutOfBoundsException.
            setContentView(item.getBody().get(0).getBody()); //默认第一章
        }
    };

    private View.OnClickListener onChapterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The Integer tag set when the tabs were built is unboxed here. currentItem is the
            // entry that created these tabs, since any collapse removes them.
            int index = (int) v.getTag();
            int childCount = layoutContainerChapter.getChildCount();
            for (int i = 0; i < childCount; i++) {
                TextView vChapter = (TextView) layoutContainerChapter.getChildAt(i);
                if (i == index) {
                    vChapter.setBackgroundResource(R.drawable.bg_tab);
                    vChapter.setTextColor(Color.RED);
                } else {
                    vChapter.setBackgroundColor(Color.WHITE);
                    vChapter.setTextColor(Color.BLACK);
                }
            }

            setContentView(currentItem.getBody().get(index).getBody());
        }
    };

    /**
     * This String overload belongs to this class and is separate from Activity.setContentView; it
     * only swaps the body text inside layoutContainerContent.
     */
    private void setContentView(String content) {
        if (vContent != null) {
            ViewUtil.removeSelfFromParent(vContent);
            vContent = null;
        }

        vContent = new TextView(context);
        vContent.setText(content);
        vContent.setTextColor(Color.BLACK);
        // The minimum height is the screen height less one tab height, so even short text fills
        // the pane under the tabs.
        vContent.setMinHeight(DensityUtil.getHeight(context) - DensityUtil.dip2px(context, 44));
        vContent.setGravity(Gravity.TOP | Gravity.LEFT);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        layoutContainerContent.addView(vContent, params);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_table_analysis_land;
    }
}
