/*
 * Lays out a landscape 4×4 grid of cell views and attaches a ZiWeiFlyStarCellLandViewLogic to each
 * grid slot that maps to a cell index. Every later action goes through viewLogicMap and is keyed
 * by that index. Four-reaction maps are looked up by sky index through Const_ZW and pushed to
 * every cell logic as separate layers: birth-year sky, destiny-temple sky, selected big limit, and
 * clicked cell or reaction. Clicks on cells, reactions and big limits share inherited state
 * (flagLastCell, flagReactionShow, isShowLaiYin, ziWeiPanConfigJson), which decides whether a
 * repeated action selects or clears. setBigLimitRunYear must run before showCurrentBigLimit,
 * because that method uses the big-limit controller it creates.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogicInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Landscape fly-star variant of the pan view; all per-cell drawing is delegated to the logic
 * objects held in viewLogicMap.
 */
public class ZiWeiPanFlyStarLandView extends ZiWeiPanLandView {

    /**
     * Keyed by cell index, which is the value stored in each cell view's tag, not by grid slot.
     * Slots mapped to -1 get no entry. The loops over 0..11 further down rely on every index from
     * 0 to 11 having an entry.
     */
    public Map<Integer, ZiWeiFlyStarCellLandViewLogic> viewLogicMap = new HashMap<>();
    /**
     * Created in setBigLimitRunYear and null until then.
     */
    public ZiWeiBigLimitViewLogic bigLimitViewLogic;

    public ZiWeiPanFlyStarLandView(Context context) {
        super(context);
    }

    public ZiWeiPanFlyStarLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanFlyStarLandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanFlyStarLandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the grid. Each inflated cell view is placed at absolute coordinates, then the lines,
     * middle big cell, arrows and the two base reaction layers are drawn on top.
     */
    public ZiWeiPanFlyStarLandView(Context context, ZiWeiTableUtil ziWeiTableUtil, int cellWidth, int cellHeight) {
        super(context, ziWeiTableUtil, cellWidth, cellHeight);
        //16个格子创建
        for (int i = 0; i < 16; i++) {
            //当前宫位映射的索引所在坐标
            float x = cellWidth * (i % 4);
            // Slot i sits at column i % 4 and row i / 4. For example, i = 6 gives x = 2·cellWidth
            // and y = 1·cellHeight.
            float y = cellHeight * (i / 4);
            // Inflated with a null parent, so the size comes only from the layoutParams given to
            // addView.
            View cellView = inflater.inflate(R.layout.layout_ziwei_cell_fly_star_land, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(cellWidth, cellHeight);
            cellView.setX(x);
            cellView.setY(y);
            addView(cellView, layoutParams);
            // panIndexToCellIndex turns a grid slot into a cell index. A slot mapped to -1 still
            // gets a view, but no tag, no listeners and no logic.
            int cellIndex = panIndexToCellIndex.get(i);
            if (cellIndex != -1) {      //索引映射无数据的跳过处理
                // The tag carries the cell index, which the click handlers read back with an (int)
                // cast.
                cellView.setTag(cellIndex);
                cellView.setOnClickListener(onItemCellClickListener);
                LongClickUtils.setLongClick(MyApplication.myHandler, cellView, onItemCellLongClickListener);

                // Each logic receives the cell data at the same index in getZiWeiCellList, so
                // logic, view and data share one index. general() runs before any reaction layer
                // is set below.
                ZiWeiFlyStarCellLandViewLogic viewLogic = new ZiWeiFlyStarCellLandViewLogic(cellView, ziWeiTableUtil.getZiWeiCellList().get(cellIndex), cellWidth, cellHeight);
                viewLogic.general();
                viewLogicMap.put(cellIndex, viewLogic);
            }
        }
        //斜线绘制
        drawCellLine();
        //中间区大格绘制
        drawMiddleBigCell();

        //绘制箭头样式1
        drawCellArrowStyle1();

        //四化绘制
        Map<String, String> fourReactionMapByBornSkyIndex = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.bornYearColumn().getSky().getIndex());
        // The birth-year column's sky index selects the reaction map, which is given to every cell
        // logic.
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> mapEntry : viewLogicMap.entrySet()) {
            mapEntry.getValue().setFourReactionByBornSky(fourReactionMapByBornSkyIndex);
        }

        //命宫天干的四化绘制
        Map<String, String> fourReactionMapByYearSkyIndex = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.getDestinyTempleSky().getIndex());
        // A second map comes from the destiny temple's sky and goes through a separate setter from
        // the birth-year map.
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> mapEntry : viewLogicMap.entrySet()) {
            mapEntry.getValue().setFourReactionByYearSky(fourReactionMapByYearSkyIndex);
        }
    }

    @Override
    public void setBigLimitRunYear(View bigLimitRoot) {
        // The controller is reset and its run-year view hidden. The listener is attached before
        // showCurrentBigLimit, so later slider taps reach ziWeiBigLimitViewLogicInterface.
        bigLimitViewLogic = new ZiWeiBigLimitViewLogic(bigLimitRoot, ziWeiTableUtil);
        bigLimitViewLogic.clearSelectState();
        //隐藏流年view
        bigLimitViewLogic.showRunYears(false);
        bigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);

        // Preselects the big limit that contains the current calendar year.
        showCurrentBigLimit();
    }

    /**
     * 长按item宫位的事件
     * 1.先复位点击效果，再按点击处理，最后回调长按监听
     */
    private View.OnLongClickListener onItemCellLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Without this reset, a long press on the cell that is already selected would hit the
            // same-cell branch in onItemCellClick and clear the selection instead of reselecting
            // it. For example, if flagLastCell is 3, a long press on cell 3 would toggle it off.
            flagLastCell = -1;      //取消最后的点击效果
            //点击界面复位
            clearCellClick();

            // After the clear, the long press redraws the selection exactly as a click would, then
            // notifies the listener with the cell index.
            onItemCellClick(v);

            if (onZiWeiPanClickListener != null) {
                int cellIndex = (int) v.getTag();   //获取当前点击的宫位
                onZiWeiPanClickListener.onLongClick(cellIndex);
            }
            // Returns true, the value View.OnLongClickListener uses to mark the long press as
            // handled.
            return true;
        }
    };

    /**
     * 点击item宫位的点击事件
     * 1.界面选中处理：边框、背景色、选中高亮、斜线、大框、流运效果
     */
    private View.OnClickListener onItemCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemCellClick(v);
        }
    };

    /**
     * 清除点击宫位的界面效果
     * 1. ItemCell点击效果（边框、背景色、选中高亮）
     * 2. 中间大框的清除
     * 3.中间是否绘制四化箭头、斜线清除
     */
    private void clearCellClick() {
        // Resetting flagLastCell means the next tap on any cell selects it rather than toggling it
        // off.
        clearItemCellClickStatus();
        //中间是否绘制四化箭头、斜线
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        //清除背景色、选中高亮
        clearBackgroundColor();
    }

    /**
     * 点击item宫位的响应逻辑：边框、背景色、选中高亮、斜线、大框、流运效果
     *
     * @param view
     */
    private void onItemCellClick(View view) {
        //点击View的情况下，bottomButtonView中的状态需要复位
        broadcastClear4ButtonBackground();

        // The tag holds the cell index, which is also used below as the ground index.
        int selectCellIndex = (int) view.getTag();  //当前宫位的索引

        //将四化箭头复位
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
            // The click reaction layer is wiped on every cell first, so a second tap on the same
            // cell leaves no click reactions behind.
            viewEntry.getValue().setFourReactionByCellClick(null);   //四化绘制
        }

        // A tap on the last selected cell clears everything. Any other cell becomes the new
        // selection.
        if (selectCellIndex == flagLastCell) {
            clearCellClick();
        } else {
            Ground cellGround = Ground.getByIndex(selectCellIndex);
            showBackgroundColor(cellGround);

            //四化绘制
            Map<String, String> fourReactionMapByBornSkyIndex = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.getZiWeiCellList().get(selectCellIndex).getSky().getIndex());
            for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> mapEntry : viewLogicMap.entrySet()) {
                mapEntry.getValue().setFourReactionByCellClick(fourReactionMapByBornSkyIndex);
            }

            //占影响中心名称绘制
            System.out.println("zanType:" + zanType);
            System.out.println("getType_atp:" + ziWeiPanConfigJson.getType_atp());
            // Center names are drawn only when isShowZan is set and the setting that matches
            // zanType is 1 or 2. Cell mod(selected − i, 12) gets the first character of
            // TEMPLE_DESTINY shifted by i. For example, with cell 2 selected, i = 0 labels cell 2
            // with the destiny temple and i = 3 labels cell mod(-1, 12) with shift(3).
            if ((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 || ziWeiPanConfigJson.getType_dian_gong() == 2) ||
                    zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1 || ziWeiPanConfigJson.getType_atp() == 2)) &&
                    isShowZan) {
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple ziWeiTempleZan = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    int groundZanIndex = StepUtil.mod(selectCellIndex - i, 12);
                    String zanFuncName = ziWeiTempleZan.getDisplayName().substring(0, 1);
                    viewLogicMap.get(groundZanIndex).setCenterNameText(zanFuncName);
                }
            }

            // The config is re-read only after the check above. That check therefore uses the
            // config held before this click, while show_middle_big uses the fresh one.
            ziWeiPanConfigJson = getPanConfig();

            if(ziWeiPanConfigJson.isShow_middle_big()){
                // The middle area shows an enlarged copy driven by the selected cell's logic.
                middleCellViewLogic.showBigFlyStarCellLand(viewLogicMap.get(selectCellIndex));
            }
            //绘制四化
            showUmbrellaLineView(cellGround);

            // Recorded so that the next tap on this cell toggles it off.
            flagLastCell = selectCellIndex;
        }
    }

    /**
     * 大限点击事件
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        @Override
        public void onClick(String columnTitle, String showAge, int bigLimitIndex, int xianStartGround) {
            // A null title resets the limit reaction layer and the center lines. Otherwise the
            // title is parsed into a Column, whose sky picks the reaction map and whose ground
            // centers the lines.
            if (columnTitle == null) {
                //将四化箭头复位
                for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
                    viewEntry.getValue().setFourReactionByLimitSky(null);   //四化绘制
                }

                middleCellViewLogic.clearUmbrellaLineView();
            } else {
                Column bigLimitColumn = new Column(columnTitle);
                //该大限内的四化
                Map<String, String> fourReactionMapByBigLimitSkyIndex = Const_ZW.getFourReactionBySkyIndex(bigLimitColumn.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> mapEntry : viewLogicMap.entrySet()) {
                    //四化绘制
                    mapEntry.getValue().setFourReactionByLimitSky(fourReactionMapByBigLimitSkyIndex);
                }

                //绘制四化箭头中心
                showUmbrellaLineView(bigLimitColumn.getGround());
            }

            //每次都清除所有的流年界面
            clearXianViewSurface();

            //重置大限或点击到大限空白处处理
            if (xianStartGround == -1) {
                // -1 means the selection was reset or empty space was tapped, so nothing is
                // redrawn after the clear.
                return;
            }

            // xianStartGround is used as a position in getBigLimitList, not as a ground.
            // showCurrentBigLimit passes the list position in the same way.
            showXianViewSurface(xianStartGround, columnTitle);
        }
    };

    /**
     * 显示所选大限的界面
     * 1.大限内流年的年龄、数值
     * 2.各宫的限宫名称
     * 3.大限所在宫位的边框
     */
    private void showXianViewSurface(int xianStartGround, String columnTitle) {
        //判断当前点击大限的流年各项属性值
        List<ZiWeiData.RunningYear> thisRunYearList = ziWeiTableUtil.getBigLimitList().get(xianStartGround).getYears();
        // Ages count up one per running year from ageStart, in list order. With ageStart 25, the
        // first year is labeled 25, the second 26, and so on. Each year is written to the cell at
        // its column's ground index.
        int runYearAgeIndex = ziWeiTableUtil.getBigLimitList().get(xianStartGround).getAgeStart();
        //大限内的流年数据（年龄、数值）
        for (ZiWeiData.RunningYear runYear : thisRunYearList) {
            viewLogicMap.get(runYear.getColumn().getGround().getIndex()).setRunningYear(runYear, runYearAgeIndex);
            runYearAgeIndex++;
        }

        Column bigLimitColumn = new Column(columnTitle);
        //点击处理初始值
        for (int i = 0; i < 12; i++) {
            // The big limit's own ground gets "限" plus the destiny temple's first character. The
            // ground i steps back gets temple i. For example, if the big limit ground has index 5,
            // i = 1 writes shift(1)'s name on ground 4.
            ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            Ground groundBigLimit = bigLimitColumn.getGround().shift(-i);
            String xianName = "限" + ziWeiTemple.getDisplayName().substring(0, 1);
            viewLogicMap.get(groundBigLimit.getIndex()).setXianText(xianName);

            // The duration frame is shown only on the cell whose index equals the big limit's
            // ground index and hidden on all others.
            viewLogicMap.get(i).showDurationFrame(i == bigLimitColumn.getGround().getIndex());
        }
    }

    /**
     * 点击流年时，界面需要清空之前的大限处理
     * 1.大限数字清空、年龄数字清空、流运大边框显示方式
     * 2.流年title与年龄数字重置
     */
    private void clearXianViewSurface() {
        // Every cell loses its running data and its duration frame.
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
            viewEntry.getValue().clearRunningData();

            //清除流年的框
            viewEntry.getValue().showDurationFrame(false);
        }
    }

    /**
     * 显示当前年所在的大限类型
     */
    private void showCurrentBigLimit() {
        // Stays 0 when the age is below the first limit's start or when no limit range contains
        // the age.
        int selectBigLimitIndex = 0;
        //当前年tag
        int currentYearIndex = Calendar.getInstance().get(Calendar.YEAR);
        // The birth year counts as age 1. For example, a current year of bornYear + 34 gives age
        // 35.
        int currentAgeIndex = currentYearIndex - ziWeiTableUtil.bornYear() + 1;

        //若当前年龄小于第一个大限的起始年龄，则使用默认第一个大限的数据
        if (currentAgeIndex >= ziWeiTableUtil.getBigLimitList().get(0).getAgeStart()) {
            //这里的大限下标指的是第几个大限（忽略其他无用数据）
            int bigLimitIndexListSize = ziWeiTableUtil.getBigLimitList().size();
            for (int i = 0; i < bigLimitIndexListSize; i++) {
                // Picks the first big limit whose inclusive range [ageStart, ageEnd] contains the
                // age.
                if (ziWeiTableUtil.getBigLimitList().get(i).getAgeStart() <= currentAgeIndex
                        && ziWeiTableUtil.getBigLimitList().get(i).getAgeEnd() >= currentAgeIndex) {
                    selectBigLimitIndex = i;
                    break;
                }
            }
        }

        // The chosen limit drives the same drawing as a slider tap, but without running
        // clearXianViewSurface first.
        String columnSelectTitle = ziWeiTableUtil.getBigLimitList().get(selectBigLimitIndex).getColumnTitle();
        //大限点击事件绘制
        showXianViewSurface(selectBigLimitIndex, columnSelectTitle);

        //默认滑块选择
        bigLimitViewLogic.setBigLimitSelect(selectBigLimitIndex);

        Column bigLimitColumn = new Column(columnSelectTitle);
        //该大限内的四化
        Map<String, String> fourReactionMapByBigLimitSkyIndex = Const_ZW.getFourReactionBySkyIndex(bigLimitColumn.getSky().getIndex());
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> mapEntry : viewLogicMap.entrySet()) {
            //四化绘制
            mapEntry.getValue().setFourReactionByLimitSky(fourReactionMapByBigLimitSkyIndex);
        }

        //绘制四化箭头中心
        showUmbrellaLineView(bigLimitColumn.getGround());
    }

    /**
     * Only resets flagLastCell. All visual clearing is done by the callers.
     */
    private void clearItemCellClickStatus() {
        flagLastCell = -1;
    }

    /* ------------------------------------绘制界面-------------------------------------- */
    /**
     * 清除背景色
     */
    public void clearBackgroundColor() {
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            // 0 is the cleared background code. The codes used below are 1 for the selected cell,
            // 2 for the opposite cell, and 3 or 4 for the other two.
            entry.getValue().setBackgroundColor(0);
        }
    }

    /**
     * 点击时的背景色绘制
     *
     * @param cellGround 点击宫位
     */
    public void showBackgroundColor(Ground cellGround) {
        // Clearing first ensures that only the new grouping stays colored. When
        // show_background_color is off, the cells are left cleared.
        clearBackgroundColor();

        //是否显示背景色
        if (!ziWeiPanConfigJson.isShow_background_color()) {
            return;
        }

        //三方背景色绘制
        String[] threeBrotherGrounds = Const_ZW.getThreeBrother(cellGround.getDisplayName());
        // When getThreeBrother returns null, nothing is colored after the clear.
        if (threeBrotherGrounds != null) {
            viewLogicMap.get(cellGround.getIndex()).setBackgroundColor(1);

            int groundLeftIndex = -1;
            int groundRightIndex = -1;
            // The two other grounds in the group fill the left slot first, then the right. Any
            // further name would overwrite the right slot.
            for (String groundName : threeBrotherGrounds) {
                if (!groundName.equals(cellGround.getDisplayName())) {      //另外2宫
                    int groundIndex = Ground.getByDisplayName(groundName).getIndex();
                    if (groundLeftIndex == -1) {
                        groundLeftIndex = groundIndex;
                    } else {
                        groundRightIndex = groundIndex;
                    }
                }
            }
            // Sides are ordered by the index of each cell's first temple: the larger index gets 3
            // and the smaller gets 4. For example, 8 against 4 gives the left cell 3 and the right
            // cell 4.
            int groundLeftNumber = viewLogicMap.get(groundLeftIndex).getCell().getTemples().get(0).getIndex();
            int groundRightNumber = viewLogicMap.get(groundRightIndex).getCell().getTemples().get(0).getIndex();
            //左右两宫的左右判断及背景色
            if (groundLeftNumber > groundRightNumber) {
                viewLogicMap.get(groundLeftIndex).setBackgroundColor(3);
                viewLogicMap.get(groundRightIndex).setBackgroundColor(4);
            } else {
                viewLogicMap.get(groundLeftIndex).setBackgroundColor(4);
                viewLogicMap.get(groundRightIndex).setBackgroundColor(3);
            }

            //对方的背景色绘制
            Ground groundFaceTo = cellGround.shift(6);
            viewLogicMap.get(groundFaceTo.getIndex()).setBackgroundColor(2);
        }
    }

    /**
     * 四化点击事件
     *
     * @param reactionType 四化类型
     * @param column       底盘的column
     */
    @Override
    public void onReactionClick(int reactionType, Column column) {
        // Any reaction click first drops the cell selection, middle big cell, lines and
        // backgrounds, so the two modes never overlap.
        super.onReactionClick(reactionType, column);

        //重置宫位点击效果
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
            viewEntry.getValue().setFourReactionByCellClick(null);
        }

        //点击其他的四化点击事件，宫位点击事件一律重置
        clearItemCellClickStatus();
        //是否绘制四化箭头、斜线
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        //清除背景色、三方背景色
        clearBackgroundColor();

        // Clicking the same reaction type again only clears. A new type colors cells that share
        // the column's sky with code 1 and applies that sky's map to every cell's click layer.
        if (flagReactionShow == reactionType) {   //第二次点击相同四化 清除前view操作
            flagReactionShow = 0;
        } else {
            column.getGround().getIndex();
            Sky reactionSky = column.getSky();
            Map<String, String> fourReactionMapByReactionType = Const_ZW.getFourReactionBySkyIndex(reactionSky.getIndex());
            for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> mapEntry : viewLogicMap.entrySet()) {
                //与四化天干相同的宫位底色
                if (mapEntry.getValue().getCell().getSky().getIndex() == reactionSky.getIndex()) {
                    mapEntry.getValue().setBackgroundColor(1);
                }
                mapEntry.getValue().setFourReactionByCellClick(fourReactionMapByReactionType);
            }

            // Remembered so that the next click of this type toggles it off.
            flagReactionShow = reactionType;
        }
    }

    @Override
    public void showZan(int cellIndex, int zanType) {
        super.showZan(cellIndex, zanType);

        //根据点宫和展示配置情况来显示占、应、影响中心四个字
        if (zanType == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2) {
            //滚到点宫选为应宫时，不显示影响中心
            return;
        }
        // Returns early for zanType 1 with dian_gong 2, or zanType 2 with atp 2. In all other
        // cases it writes labels on all 12 cells, overwriting any previous ones.
        if (zanType == 2 && ziWeiPanConfigJson.getType_atp() == 2) {
            //ATP配置为2时，不显示影响中心
            return;
        }

        for (int i = 0; i < 12; i++) {
            // Uses the same rotation as the center names in onItemCellClick: cell mod(cellIndex −
            // i, 12) gets "占" plus the first character of temple i.
            int shiftIndex = StepUtil.mod(cellIndex - i, 12);
            String zanFuncName = ZiWeiTemple.TEMPLE_DESTINY.shift(i).getDisplayName().substring(0, 1);
            String zanShowName = "占" + zanFuncName;
            viewLogicMap.get(shiftIndex).setZanText(zanShowName);
        }
    }

    @Override
    public void clearZan() {
        super.clearZan();
        // Both the zan label and the center name are emptied on every cell.
        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
            viewEntry.getValue().setZanText("");
            viewEntry.getValue().setCenterNameText("");
        }
    }

    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();
        // isShowLaiYin holds the state before this click. When it is true, all markers are hidden;
        // otherwise markers are shown on cells whose sky matches the birth-year sky.
        if (isShowLaiYin) {
            for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
                viewEntry.getValue().hideLaiYin();
            }
        } else {
            Sky bornSky = ziWeiTableUtil.bornYearColumn().getSky();
            List<Integer> showLaiYinGrounds = new ArrayList<>();
            for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> viewEntry : viewLogicMap.entrySet()) {
                if (viewEntry.getValue().getCell().getSky().getIndex() == bornSky.getIndex()) {
                    viewEntry.getValue().showLaiYin();
                    showLaiYinGrounds.add(viewEntry.getValue().getCell().getGround().getIndex());
                } else {
                    viewEntry.getValue().hideLaiYin();
                }
            }

            // With more than one match, grounds 0 and 1 drop their marker. For example, matches on
            // 0 and 10 leave only 10 shown, and matches on only 0 and 1 leave none.
            if (showLaiYinGrounds.size() > 1) {     //同干宫位多于一个时，隐藏索引0、1宫位的来因
                if (showLaiYinGrounds.contains(0)) {
                    viewLogicMap.get(0).hideLaiYin();
                }
                if (showLaiYinGrounds.contains(1)) {
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }

        // Flipped after drawing, so the next call takes the other branch.
        isShowLaiYin = !isShowLaiYin;
    }

    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        // Returns one map per cell, keyed by ground display name, built from what is currently
        // shown.
        Map<String, Map<String, String>> panGroundTemplate = new HashMap<>();

        for (Map.Entry<Integer, ZiWeiFlyStarCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            Map<String, String> map = new HashMap<>();
            String templeName = entry.getValue().getCell().getTemples().get(0).getDisplayName().substring(0, 1);
            map.put("本", templeName);


            String tvNianStr = "";
            String tvXianStr = entry.getValue().getTvXian().getText().toString();
            String tvZanStr = entry.getValue().getTvZan().getText().toString();

            String flowName = tvNianStr.replace("年", "");
            // Label prefixes are stripped, so "限命" is stored as "命".
            String circleName = tvXianStr.replace("限", "");
            String influenceName = tvZanStr.replace("占", "");
            map.put("流", flowName);
            map.put("限", circleName);
            map.put("占", influenceName);

            panGroundTemplate.put(entry.getValue().getCell().getGround().getDisplayName(), map);
        }

        return panGroundTemplate;
    }

    @Override
    public List<String> getXianLoop() {
        // Returns null when cell 0 has no xian text, meaning no big limit is drawn. Otherwise it
        // returns the texts of cells 0..11 in index order.
        if (viewLogicMap.get(0).getTvXian() == null ||
                viewLogicMap.get(0).getTvXian().getText().toString().equals("")) {

            return null;
        }

        List<String> xianLoop = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String xianShow = viewLogicMap.get(i).getTvXian().getText().toString();
            xianLoop.add(xianShow);
        }

        return xianLoop;
    }

    @Override
    public List<String> getNianLoop() {
        // Same rule as getXianLoop, applied to the nian text of cells 0..11.
        if (viewLogicMap.get(0).getTvNian() == null ||
                viewLogicMap.get(0).getTvNian().getText().toString().equals("")) {

            return null;
        }

        List<String> nianLoop = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String nianShow = viewLogicMap.get(i).getTvNian().getText().toString();
            nianLoop.add(nianShow);
        }

        return nianLoop;
    }
}
