/*
 * Lays out a Zi Wei chart as a four-by-four grid of cell views, with a double-size middle panel
 * and a big-limit strip below it, and keeps each cell's view logic in viewLogicMap so that every
 * feature repaints the chart by looping over that map. The constructor builds the cells first,
 * then the strip and the middle panel, then applies the birth-year four reactions, the birth-year
 * marker and one run of the LaiYin toggle. A click on the strip runs
 * ziWeiBigLimitViewLogicInterface, which clears and redraws the limit and year layers. Clicks on
 * cells and on middle-panel buttons drive backgrounds, four reactions, umbrella lines and temple
 * labels. These handlers share flags such as flagLastCell, flagReactionShow, flagBtnSuo and
 * isShowZan, so each one clears before it draws.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogicInterface;
import com.alvara.mewtwo.view.ZiWeiProCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiProMiddleCellViewLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends ZiWeiPanView and uses its fields inflater, ziWeiTableUtil, ziWeiPanConfigJson,
 * cellPointXY, panIndexToCellIndex and its show flags, while swapping in ZiWeiProCellViewLogic
 * cells and overriding several chart actions.
 */
public class ZiWeiProPanView extends ZiWeiPanView {
    /**
     * The view-only constructors in this class only call super; the chart itself is built by the
     * constructor that takes a ZiWeiTableUtil and the cell sizes.
     */
    public ZiWeiProPanView(Context context) {
        super(context);
    }

    public ZiWeiProPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiProPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiProPanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ZiWeiProPanView(Context context, ZiWeiTableUtil ziWeiTableUtil, int itemWidth, int itemHeight) {
        super(context, ziWeiTableUtil, itemWidth, itemHeight);
        // Walks grid positions 0–15 row by row: i % 4 gives the column and i / 4 the row, so
        // position 6 lands at x = 2 × itemWidth, y = 1 × itemHeight.
        for (int i = 0; i < 16; i++) {
            int left = (i % 4) * itemWidth;
            int top = (i / 4) * itemHeight;
            // Every grid position gets an inflated cell layout, including positions mapped to -1,
            // which get no tag, listener or view logic.
            View itemLayout = inflater.inflate(R.layout.layout_ziweipro_cell, null);
            LinearLayout.LayoutParams layoutParams_cell = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            itemLayout.setX(left);
            itemLayout.setY(top);
            addView(itemLayout, layoutParams_cell);
            // panIndexToCellIndex turns a grid position into a chart cell index; -1 marks a
            // position that carries no chart cell.
            int cellIndex = panIndexToCellIndex.get(i);
            if (cellIndex != -1) {
                // The tag carries the cell index to onItemCellClick, which reads it back as an
                // Integer.
                itemLayout.setTag(cellIndex);
                itemLayout.setOnClickListener(onItemCellClickListener);
                // The cell data comes from the table's cell list at the same index, and the logic
                // is stored under that index; later code in this class looks the same map up by
                // ground index.
                ZiWeiProCellViewLogic viewLogic = new ZiWeiProCellViewLogic(itemLayout, ziWeiTableUtil.getZiWeiCellList().get(cellIndex), itemWidth, itemHeight);
                viewLogic.general();
                viewLogicMap.put(cellIndex, viewLogic);
            }
        }
        // Cell lines, the big-limit strip and the middle panel are drawn only after every cell
        // logic is in viewLogicMap, which their handlers loop over.
        drawCellLine();
        drawBigLimitRunYear();
        drawMiddleBigCell();
        // The birth-year four reactions are looked up by the sky index of the birth-year column
        // and given to every cell as their own layer, kept apart from the limit, year and click
        // layers set elsewhere.
        Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.bornYearColumn().getSky().getIndex());
        for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setFourReactionByBornSky(fourReaction);
        }
        //显示元神
        int cellIndex = ziWeiTableUtil.bornYearColumn().getGround().getIndex();
        // The birth-year ground index is used directly as the map key, so a cell logic is expected
        // under that key.
        ZiWeiProCellViewLogic ziWeiProCellViewLogic = viewLogicMap.get(cellIndex);
        ziWeiProCellViewLogic.showYuanShen();
        //运行来因
        onLaiYinClick();
    }

    /**
     * Logic for the big-limit strip, created in drawBigLimitRunYear.
     */
    public ZiWeiBigLimitViewLogic bigLimitViewLogic;
    /**
     * Logic for the middle panel, created in drawMiddleBigCell; many handlers and public methods
     * use it, so they depend on that method having run.
     */
    public ZiWeiProMiddleCellViewLogic ziWeiProMiddleCellViewLogic;

    /**
     * Per-cell logic keyed by cell index; this class also looks cells up by ground index in the
     * same map, so it treats the two numberings as one.
     */
    public Map<Integer, ZiWeiProCellViewLogic> viewLogicMap = new HashMap<>();

    /**
     * 画中宫
     */
    @Override
    public void drawMiddleBigCell() {
        // The panel spans two cells each way, inset by 2 pixels: with itemWidth 100 it starts at x
        // = 102 and is 198 wide, so it ends at 300, where the right-hand column begins.
        View itemLayout = inflater.inflate(R.layout.layout_ziweipro_mid_cell, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth * 2 - 2, itemHeight * 2 - 2);

        itemLayout.setX(itemWidth + 2);
        itemLayout.setY(itemHeight + 2);
        addView(itemLayout, layoutParams);
        ziWeiProMiddleCellViewLogic = new ZiWeiProMiddleCellViewLogic(ziWeiTableUtil, itemLayout, itemWidth * 2 - 2, itemHeight * 2 - 2);
        // The four ask fields share one pattern: empty text does nothing; otherwise the text is
        // parsed into a Column and passed to onReactionClick with flag 1 for year, 2 for month, 3
        // for day or 4 for hour. Pressing the same field twice turns the highlight off again.
        ziWeiProMiddleCellViewLogic.getTvAskYear().setOnClickListener(v -> {
            if (!ziWeiProMiddleCellViewLogic.getTvAskYear().getText().toString().equals("")) {
                String columnText = ziWeiProMiddleCellViewLogic.getTvAskYear().getText().toString();
                onReactionClick(1, new Column(columnText));
            }
        });
        ziWeiProMiddleCellViewLogic.getTvAskMonth().setOnClickListener(v -> {
            if (!ziWeiProMiddleCellViewLogic.getTvAskMonth().getText().toString().equals("")) {
                String columnText = ziWeiProMiddleCellViewLogic.getTvAskMonth().getText().toString();
                onReactionClick(2, new Column(columnText));
            }
        });
        ziWeiProMiddleCellViewLogic.getTvAskDay().setOnClickListener(v -> {
            if (!ziWeiProMiddleCellViewLogic.getTvAskDay().getText().toString().equals("")) {
                String columnText = ziWeiProMiddleCellViewLogic.getTvAskDay().getText().toString();
                onReactionClick(3, new Column(columnText));
            }
        });
        ziWeiProMiddleCellViewLogic.getTvAskHour().setOnClickListener(v -> {
            if (!ziWeiProMiddleCellViewLogic.getTvAskHour().getText().toString().equals("")) {
                String columnText = ziWeiProMiddleCellViewLogic.getTvAskHour().getText().toString();
                onReactionClick(4, new Column(columnText));
            }
        });
        // The lock toggles only while isShowZan is set; otherwise a short toast is shown and
        // flagBtnSuo keeps its value.
        ziWeiProMiddleCellViewLogic.getTvBtnSuo().setOnClickListener(v -> {
            if (!isShowZan) {
                Toast.makeText(getContext(), "请先进入紫占模式", Toast.LENGTH_SHORT).show();
                return;
            }
            setMidBtnSuoSelected(!flagBtnSuo);
        });
        ziWeiProMiddleCellViewLogic.getTvBtnZhuan().setOnClickListener(v -> {
        });

        // Cycles through arrayQTPG: the index runs 0, 1, 2, 3, 4 and then 5 mod 5 back to 0.
        // Backgrounds are cleared on each press. Only the labels other than 宫 load a list from
        // Const_ZW.qianTianPaiGong(), under the key 六 + label + 宫, to colour the cells, so label 宫
        // leaves the chart plain.
        ziWeiProMiddleCellViewLogic.getTvBtnGong().setOnClickListener(v -> {
            btnQTPGCircleFlag++;
            btnQTPGCircleFlag = StepUtil.mod(btnQTPGCircleFlag, 5);
            ziWeiProMiddleCellViewLogic.getTvBtnGong().setText(arrayQTPG[btnQTPGCircleFlag]);
            clearBackgroundColor();
            if (!arrayQTPG[btnQTPGCircleFlag].equals("宫")) {
                List<String> qtpg = Const_ZW.qianTianPaiGong().get("六" + arrayQTPG[btnQTPGCircleFlag] + "宫");
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setQianTianPaiGongColor(qtpg);
                }
            }
        });
        ziWeiProMiddleCellViewLogic.getTvBtnFu().setOnClickListener(v -> {
            // The visibility of cell 0's minor-star container decides the new state, and that
            // state is applied to all cells together; the button stays highlighted while the
            // containers are shown.
            boolean ShowFlag = viewLogicMap.get(0).getLayoutContainerMinor().getVisibility() == View.VISIBLE;
            ShowFlag = !ShowFlag;
            for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().getLayoutContainerMinor().setVisibility(ShowFlag ? View.VISIBLE : View.GONE);
            }
            ziWeiProMiddleCellViewLogic.getTvBtnFu().setBackgroundResource(ShowFlag ? R.drawable.bg_c9b697_frame : R.drawable.bg_white_frame);
        });
        // Forwards the press to the listener set through setOnZiWeiProPanViewClickListen; with no
        // listener set, the press does nothing.
        ziWeiProMiddleCellViewLogic.getTvBtnZan().setOnClickListener(v -> {
            if (onZiWeiProPanViewClickListener != null) {
                onZiWeiProPanViewClickListener.btnATPClick();
            }
        });
    }

    /**
     * Places the strip 10 pixels below the bottom row of the grid, four cells wide and 140 pixels
     * tall, and routes its clicks to ziWeiBigLimitViewLogicInterface.
     */
    private void drawBigLimitRunYear() {
        View itemLayout = inflater.inflate(R.layout.layout_ziwei_year_duration, null);
        int left = 0;
        int top = itemHeight * 4 + 10;
        itemLayout.setX(left);
        itemLayout.setY(top);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth * 4, 140);
        addView(itemLayout, layoutParams);
        bigLimitViewLogic = new ZiWeiBigLimitViewLogic(itemLayout, ziWeiTableUtil);
        bigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
    }

    /**
     * Rebuilds the limit and year layers on each strip click. bigLimitColumn and year are column
     * texts or null, age 0 means no running year, and bigLimitIndex -1 means no limit box. The
     * steps run in this order: clear, year data, limit four reactions and stars, year four
     * reactions, labels and stars, then the twelve-god sets and the umbrella line, and last the
     * running-year surface.
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        @Override
        public void onClick(String bigLimitColumn, String year, int age, int bigLimitIndex) {
            //每次大限小限流年 隐藏流星 及清除流年
            for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                // Clearing first means stars from an earlier limit or year do not remain when the
                // new choice differs.
                entry.getValue().clearRunStars();
                entry.getValue().clearYearData();
            }
            //设置流年流曜
            if (age != 0) {
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setYearData(age);
                }
            }
            //设置大限四化
            if (bigLimitColumn == null) {
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByLimitSky(null);
                }
            } else {
                // The column is rebuilt from the text the strip passed in. Its sky picks the four
                // reactions, and below it its sky and ground index the star tables.
                Column column = new Column(bigLimitColumn);
                Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(column.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByLimitSky(fourReaction);
                }
                // Run stars are added only when show_run_star is on. Limit stars carry the tag 限
                // and one colour, and the year stars further down use 年 and another colour, so
                // both sets can sit in the same cell.
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    //处理流星
                    //按干支定位的四颗流星，逢禄存再加其两侧的两颗星
                    ZiWeiMinorStar[] ziWeiMinorStarArray = new ZiWeiMinorStar[]{
                            ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                            ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR,
                            ZiWeiMinorStar.MINOR_STAR_HONOR1
                    };
                    for (int i = 0; i < 4; i++) {
                        ZiWeiMinorStar ziWeiMinorStar = ziWeiMinorStarArray[i];
                        // Each of the four minor stars finds its ground from the whole column
                        // through getColumnBy, and that ground's cell receives the star.
                        Ground ground = ziWeiMinorStar.getColumnBy(column);
                        ZiWeiProCellViewLogic zv = viewLogicMap.get(ground.getIndex());
                        zv.addRunStar(ziWeiMinorStar, "限", Color.parseColor("#369440"));
                        // The match is on the display name, so the two extra stars follow
                        // whichever array entry shows that name; their grounds come from
                        // getGroundBy applied to that entry's ground.
                        if (ziWeiMinorStar.getDisplayName().equals("禄存")) {
                            ZiWeiProCellViewLogic zv_ks = viewLogicMap.get(ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(ground).getIndex());
                            zv_ks.addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "限", Color.parseColor("#369440"));
                            ZiWeiProCellViewLogic zv_ke = viewLogicMap.get(ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(ground).getIndex());
                            zv_ke.addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "限", Color.parseColor("#369440"));
                        }
                    }
                    //按天干定位的两颗流星
                    Ground gSKill = new Ground[]{
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_3,
                            Ground.GROUND_2,
                            Ground.GROUND_0,
                            Ground.GROUND_11
                    }[column.getSky().getIndex()];
                    // gSKill comes from a ten-entry table indexed by the column's sky index, so
                    // sky index 0 picks GROUND_9 and sky index 3 picks GROUND_5. gClever just
                    // below uses its own ten-entry table the same way.
                    ZiWeiProCellViewLogic zvSkill = viewLogicMap.get(gSKill.getIndex());
                    zvSkill.addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "限", Color.parseColor("#369440"));
                    Ground gClever = new Ground[]{
                            Ground.GROUND_5,
                            Ground.GROUND_6,
                            Ground.GROUND_8,
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_9,
                            Ground.GROUND_11,
                            Ground.GROUND_0,
                            Ground.GROUND_2,
                            Ground.GROUND_3
                    }[column.getSky().getIndex()];
                    ZiWeiProCellViewLogic zvClever = viewLogicMap.get(gClever.getIndex());
                    zvClever.addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "限", Color.parseColor("#369440"));
                    //天喜
                    Ground gSky = new Ground[]{
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_7,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_4,
                            Ground.GROUND_3,
                            Ground.GROUND_2,
                            Ground.GROUND_1,
                            Ground.GROUND_0,
                            Ground.GROUND_11,
                            Ground.GROUND_10
                    }[column.getGround().getIndex()];
                    // gSky and gRedMarriage use twelve-entry tables indexed by the column's ground
                    // index instead. In both, each next ground index steps one ground back: ground
                    // index 0 gives GROUND_9 and GROUND_3, and index 1 gives GROUND_8 and
                    // GROUND_2.
                    ZiWeiProCellViewLogic zvGSky = viewLogicMap.get(gSky.getIndex());
                    zvGSky.addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "限", Color.parseColor("#369440"));
                    //红鸾
                    Ground gRedMarriage = new Ground[]{
                            Ground.GROUND_3,
                            Ground.GROUND_2,
                            Ground.GROUND_1,
                            Ground.GROUND_0,
                            Ground.GROUND_11,
                            Ground.GROUND_10,
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_7,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_4
                    }[column.getGround().getIndex()];
                    ZiWeiProCellViewLogic zvRedMarriage = viewLogicMap.get(gRedMarriage.getIndex());
                    zvRedMarriage.addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "限", Color.parseColor("#369440"));
                }

            }
            //设置流年
            if (year == null) {
                // A null year wipes the year temple labels and the year four reactions from every
                // cell.
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setNianText("");
                    entry.getValue().setFourReactionByYearSky(null);

                }
            } else {
                // The year column is parsed from its text in the same way as the limit column; its
                // sky picks the year four reactions.
                Column column = new Column(year);
                //设置流年四化
                Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(column.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByYearSky(fourReaction);
                }
                //设置流年宫位
                for (int i = 0; i < 12; i++) {
                    // Temple i goes i grounds back from the year's ground through shift(-i) and is
                    // labelled 年 plus the first character of its name. The destiny label sits on
                    // the year's own ground and the next temple one ground back.
                    ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground ground = column.getGround().shift(-i);
                    String text = "年" + ziWeiTemple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ground.getIndex()).setNianText(text);
                }
                // Uses the same star placement as the limit block above, driven by the year column
                // and tagged 年.
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    //按干支定位的四颗流星，逢禄存再加其两侧的两颗星
                    ZiWeiMinorStar[] ziWeiMinorStarArray = new ZiWeiMinorStar[]{
                            ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                            ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR,
                            ZiWeiMinorStar.MINOR_STAR_HONOR1
                    };
                    for (int i = 0; i < 4; i++) {
                        ZiWeiMinorStar ziWeiMinorStar = ziWeiMinorStarArray[i];
                        Ground ground = ziWeiMinorStar.getColumnBy(column);
                        ZiWeiProCellViewLogic zv = viewLogicMap.get(ground.getIndex());
                        zv.addRunStar(ziWeiMinorStar, "年", Color.parseColor("#2482e2"));
                        if (ziWeiMinorStar.getDisplayName().equals("禄存")) {
                            ZiWeiProCellViewLogic zv_ks = viewLogicMap.get(ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(ground).getIndex());
                            zv_ks.addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "年", Color.parseColor("#2482e2"));
                            ZiWeiProCellViewLogic zv_ke = viewLogicMap.get(ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(ground).getIndex());
                            zv_ke.addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "年", Color.parseColor("#2482e2"));
                        }
                    }
                    //按天干定位的两颗流星
                    Ground gSKill = new Ground[]{
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_3,
                            Ground.GROUND_2,
                            Ground.GROUND_0,
                            Ground.GROUND_11
                    }[column.getSky().getIndex()];
                    ZiWeiProCellViewLogic zvSkill = viewLogicMap.get(gSKill.getIndex());
                    zvSkill.addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "年", Color.parseColor("#2482e2"));
                    Ground gClever = new Ground[]{
                            Ground.GROUND_5,
                            Ground.GROUND_6,
                            Ground.GROUND_8,
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_9,
                            Ground.GROUND_11,
                            Ground.GROUND_0,
                            Ground.GROUND_2,
                            Ground.GROUND_3
                    }[column.getSky().getIndex()];
                    ZiWeiProCellViewLogic zvClever = viewLogicMap.get(gClever.getIndex());
                    zvClever.addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "年", Color.parseColor("#2482e2"));
                    //天喜
                    Ground gSky = new Ground[]{
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_7,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_4,
                            Ground.GROUND_3,
                            Ground.GROUND_2,
                            Ground.GROUND_1,
                            Ground.GROUND_0,
                            Ground.GROUND_11,
                            Ground.GROUND_10
                    }[column.getGround().getIndex()];
                    ZiWeiProCellViewLogic zvGSky = viewLogicMap.get(gSky.getIndex());
                    zvGSky.addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "年", Color.parseColor("#2482e2"));
                    //红鸾
                    Ground gRedMarriage = new Ground[]{
                            Ground.GROUND_3,
                            Ground.GROUND_2,
                            Ground.GROUND_1,
                            Ground.GROUND_0,
                            Ground.GROUND_11,
                            Ground.GROUND_10,
                            Ground.GROUND_9,
                            Ground.GROUND_8,
                            Ground.GROUND_7,
                            Ground.GROUND_6,
                            Ground.GROUND_5,
                            Ground.GROUND_4
                    }[column.getGround().getIndex()];
                    ZiWeiProCellViewLogic zvRedMarriage = viewLogicMap.get(gRedMarriage.getIndex());
                    zvRedMarriage.addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "年", Color.parseColor("#2482e2"));
                }
            }
            // With neither a limit nor a year chosen, each cell runs runningStarLifeLocation, and
            // no twelve-god set or umbrella line is drawn.
            if (bigLimitColumn == null && year == null) {
                //隐藏运行的限和年
                for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().runningStarLifeLocation();
                }
            } else {
                //处理12神
                Column column = null;
                // column and ground are filled from the limit first and then overwritten by the
                // year when one is given. When both are present, the year therefore decides the
                // twelve-god sets and the umbrella line.
                Ground ground = null;
                if (bigLimitColumn != null) {
                    column = new Column(bigLimitColumn);
                    ground = column.getGround();//以大限为准处理12神
                }
                if (year != null) {
                    column = new Column(year);
                    ground = column.getGround();//以流年为准则处理12神
                }
                if (ground == null) {
                    //隐藏运行的限和年
                    for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                        entry.getValue().runningStarLifeLocation();
                    }
                } else {
                    // The first set starts at the ground of MINOR_STAR_CLOTH for the chosen column
                    // and lays the twelve names out in order. It steps forward by default, or
                    // backward when the master direction is DIRECTION_CCW.
                    if (ziWeiPanConfigJson.isShow_god_1()) {
                        ZiWeiMiniStar[] star12array = new ZiWeiMiniStar[]{
                                ZiWeiMiniStar.MINI_STAR_12_DOCTOR,//博士
                                ZiWeiMiniStar.MINI_STAR_12_STRENGTH,//力士
                                ZiWeiMiniStar.MINI_STAR_12_GREEN_DRAGON,//青龙
                                ZiWeiMiniStar.MINI_STAR_12_SMALL_LOST,//小耗
                                ZiWeiMiniStar.MINI_STAR_12_GENERAL,//将军
                                ZiWeiMiniStar.MINI_STAR_12_LETTER_TO_KING,//奏书
                                ZiWeiMiniStar.MINI_STAR_12_WRONG_MOUTH,//飞廉
                                ZiWeiMiniStar.MINI_STAR_12_JOY_GOD,//喜神
                                ZiWeiMiniStar.MINI_STAR_12_SICK_TICKET,//病符
                                ZiWeiMiniStar.MINI_STAR_12_BIG_LOST,//大耗
                                ZiWeiMiniStar.MINI_STAR_12_ARMY_TRAP,//伏兵
                                ZiWeiMiniStar.MINI_STAR_12_GOVERNMENT,//官府
                        };
                        int groundIndex = ZiWeiMinorStar.MINOR_STAR_CLOTH.getColumnBy(column).getIndex();
                        Direction direction = ziWeiTableUtil.getMasterDirection();
                        for (int i = 0; i < 12; i++) {
                            // Example: with starting ground index 10 and stepping forward, entry 3
                            // lands on mod(13, 12) = 1; stepping backward, entry 3 lands on 7.
                            int cellIndex = StepUtil.mod(groundIndex + i, 12);
                            if (direction.equals(Direction.DIRECTION_CCW)) {
                                cellIndex = StepUtil.mod(groundIndex - i, 12);
                            }
                            ZiWeiProCellViewLogic zvGod12 = viewLogicMap.get(cellIndex);
                            zvGod12.setTS12Star(star12array[i].getDisplayName());
                        }
                    }
                    // This set and the next do not walk the ring; each star finds its own ground
                    // from the chosen ground through getGroundBy.
                    if (ziWeiPanConfigJson.isShow_god_3()) {
                        ZiWeiMiniStar[] star12array = new ZiWeiMiniStar[]{
                                ZiWeiMiniStar.MINI_STAR_JQ_GENERAL_STAR,
                                ZiWeiMiniStar.MINI_STAR_JQ_CLIMB_HORSE,
                                ZiWeiMiniStar.MINI_STAR_JQ_AGE_HORSE,
                                ZiWeiMiniStar.MINI_STAR_JQ_REST_GOD,
                                ZiWeiMiniStar.MINI_STAR_JQ_MYSTIC,
                                ZiWeiMiniStar.MINI_STAR_JQ_LITTLE_DISASTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_DISASTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_SKY_DISASTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_BETRAY,
                                ZiWeiMiniStar.MINI_STAR_JQ_BAD_ROMANCE,
                                ZiWeiMiniStar.MINI_STAR_JQ_MOON_MONSTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_DEAD_GOD,
                        };
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar property = star12array[i];
                            Ground ground1 = property.getGroundBy(ground);
                            ZiWeiProCellViewLogic zvGod3 = viewLogicMap.get(ground1.getIndex());
                            zvGod3.setPreGeneralStar(property.getDisplayName());
                        }
                    }
                    // Follows the same pattern as the set above, but writes through setPreAgeStar
                    // instead of setPreGeneralStar.
                    if (ziWeiPanConfigJson.isShow_god_2()) {
                        ZiWeiMiniStar[] star12array = new ZiWeiMiniStar[]{
                                ZiWeiMiniStar.MINI_STAR_LN_YEAR_GOD,
                                ZiWeiMiniStar.MINI_STAR_LN_NEGATIVE_MINDSET,
                                ZiWeiMiniStar.MINI_STAR_LN_LOST_DOOR,
                                ZiWeiMiniStar.MINI_STAR_LN_PENETRATION,
                                ZiWeiMiniStar.MINI_STAR_LN_GOVERNMENT_TICKET,
                                ZiWeiMiniStar.MINI_STAR_LN_SMALL_LOST,
                                ZiWeiMiniStar.MINI_STAR_LN_BIG_LOST,
                                ZiWeiMiniStar.MINI_STAR_LN_DRAGON_ETHIC,
                                ZiWeiMiniStar.MINI_STAR_LN_WHITE_TIGER,
                                ZiWeiMiniStar.MINI_STAR_LN_FATHER_GIFT,
                                ZiWeiMiniStar.MINI_STAR_LN_PARENT_DIE,
                                ZiWeiMiniStar.MINI_STAR_LN_SICK_TICKET,
                        };
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar property = star12array[i];
                            Ground ground1 = property.getGroundBy(ground);
                            ZiWeiProCellViewLogic zvGod3 = viewLogicMap.get(ground1.getIndex());
                            zvGod3.setPreAgeStar(property.getDisplayName());
                        }
                    }
                    //伞盖线
                    showUmbrellaLineView(ground);
                }
            }
            // The running-year surface is cleared on every click and redrawn only when a limit box
            // index is passed; -1 stops after the clearing.
            clearXianViewSurface();
            if (bigLimitIndex == -1) {
                return;
            }
            // Expects bigLimitColumn to hold column text whenever bigLimitIndex is not -1, because
            // showXianViewSurface parses it into a Column.
            showXianViewSurface(bigLimitIndex, bigLimitColumn);

        }
    };
    /**
     * Labels shown on the gong button, in cycle order; index 0 means no palace colouring.
     */
    private String[] arrayQTPG = new String[]{"宫", "阳", "内", "亲", "体"};
    /**
     * Current index into arrayQTPG, kept in 0–4 by the mod in the gong click handler.
     */
    private int btnQTPGCircleFlag = 0;

    /**
     * Lock state: while it is true and cell 0 already shows a center name, cell clicks keep the
     * existing center names.
     */
    private boolean flagBtnSuo = false;

    /**
     * Lets the host react to the zan button in the middle panel.
     */
    public interface OnZiWeiProPanViewClickListener {
        void btnATPClick();
    }

    private OnZiWeiProPanViewClickListener onZiWeiProPanViewClickListener;

    /**
     * 清除限年流耀
     */
    private void clearXianViewSurface() {
        // Removes the running years and the duration frame from every cell before a new limit box
        // is drawn.
        for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().clearRunningData();
            entry.getValue().showDurationFrame(false);
        }
    }

    /**
     * 显示限年流耀
     */
    private void showXianViewSurface(int boxIndex, String bigLimitColumn) {
        // The running years of the chosen limit box are handed out in list order, with ages
        // counting up from the box's ageStart: with ageStart 26 the first year gets 26 and the
        // second 27.
        List<ZiWeiData.RunningYear> runningYears = ziWeiTableUtil.getBigLimitList().get(boxIndex).getYears();
        int startAge = ziWeiTableUtil.getBigLimitList().get(boxIndex).getAgeStart();
        for (ZiWeiData.RunningYear runningYear : runningYears) {
            ZiWeiProCellViewLogic ziWeiCellViewLogic = viewLogicMap.get(runningYear.getColumn().getGround().getIndex());
            ziWeiCellViewLogic.setRunningYear(runningYear, startAge);
            startAge++;
        }
        // Temple labels for the limit use the same backward walk as the year labels, with 限 in
        // front.
        Column column = new Column(bigLimitColumn);
        for (int i = 0; i < 12; i++) {
            ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            Ground ground = column.getGround().shift(-i);
            String text = "限" + ziWeiTemple.getDisplayName().substring(0, 1);
            viewLogicMap.get(ground.getIndex()).setXianText(text);
            // Only the cell whose key equals the limit column's ground index gets the duration
            // frame; the loop looks up keys 0 through 11 and turns the frame off on the rest.
            viewLogicMap.get(i).showDurationFrame(i == column.getGround().getIndex());
        }
    }

    /**
     * Resets the selection so the next click on any cell counts as a new choice, and removes the
     * umbrella lines, the middle big-cell content and the backgrounds.
     */
    private void clearCellClick() {
        clearItemCellClickStatus();
        ziWeiProMiddleCellViewLogic.clearUmbrellaLineView();
        ziWeiProMiddleCellViewLogic.clearBigCell();
        clearBackgroundColor();
    }

    /**
     * First clears the four-button highlights and the click-layer four reactions. It then either
     * deselects on a second click of the same cell or selects the newly clicked cell.
     */
    private void onItemCellClick(View view) {
        broadcastClear4ButtonBackground();
        showFourReactionByCellClick(null);
        int cellIndex = (Integer) view.getTag();
        // A second click on the same cell clears the selection and sets flagLastCell to -1, so a
        // third click selects the cell again.
        if (cellIndex == flagLastCell) {//点击两次取消
            clearCellClick();
        } else {
            Ground ground = Ground.getByIndex(cellIndex);
            showBackgroundColor(ground);
            // The four reactions for the clicked cell's own sky are shown on all cells.
            showFourReactionByCellClick(ziWeiTableUtil.getZiWeiCellList().get(cellIndex).getSky());
            // Center names are drawn only in zan mode. zanType 1 needs type_dian_gong 1 or 2,
            // zanType 2 needs type_atp 1 or 2, and the outer brackets make isShowZan required for
            // both branches.
            if ((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 || ziWeiPanConfigJson.getType_dian_gong() == 2) || zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1 || ziWeiPanConfigJson.getType_atp() == 2)) && isShowZan) {
                // With the lock on and cell 0 already named, the method returns here. That return
                // also skips the umbrella line and leaves flagLastCell on the previous cell.
                if (flagBtnSuo) {
                    if (!viewLogicMap.get(0).getTvCenterName().getText().toString().equals("")) {
                        //锁定时，已有中心宫名则不再更新
                        return;
                    }
                }
                // Temple i goes to mod(cellIndex - i, 12): clicking cell 5 puts the destiny label
                // on 5, the next temple on 4 and the one after on 3.
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    int gIndex = StepUtil.mod(cellIndex - i, 12);
                    int dipIndex = gIndex;
                    String text = ziWeiTemple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(dipIndex).setCenterNameText(text);
                }
            }
            showUmbrellaLineView(ground);
            flagLastCell = cellIndex;
        }
    }

    /**
     * 清除宫格点击状态
     */
    private void clearItemCellClickStatus() {
        // -1 matches no cell tag, since only indices other than -1 are set as tags, so the next
        // cell click is always treated as a new selection.
        flagLastCell = -1;
    }


    /**
     * 清除宫格背景色
     */
    public void clearBackgroundColor() {
        // Background code 0 is the cleared state used by every reset in this class.
        for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setBackgroundColor(0);
        }
    }

    /**
     * 显示宫格背景色
     */
    public void showBackgroundColor(Ground ground) {
        // Clears first, so with show_background_color off, every cell is left plain after a click.
        clearBackgroundColor();
        if (!ziWeiPanConfigJson.isShow_background_color()) {
            return;
        }
        // getThreeBrother returns a list of ground names, and entries equal to the clicked ground
        // are skipped; a null result leaves the chart cleared. The clicked cell gets code 1, the
        // ground six steps away gets 2, and the other two names get 3 and 4.
        String[] bros = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (bros != null) {
            viewLogicMap.get(ground.getIndex()).setBackgroundColor(1);
            int b1 = -1;
            int b2 = -1;
            // b1 takes the first other name found and b2 the last one.
            for (String bro : bros) {
                if (!bro.equals(ground.getDisplayName())) {
                    int index = Ground.getByDisplayName(bro).getIndex();
                    if (b1 == -1) {
                        b1 = index;
                    } else {
                        b2 = index;
                    }
                }
            }
            // Of the two, the cell whose first temple has the higher index gets 3 and the other
            // gets 4; on equal indices b1 gets 4.
            if (viewLogicMap.get(b1).getCell().getTemples().get(0).getIndex() > viewLogicMap.get(b2).getCell().getTemples().get(0).getIndex()) {
                viewLogicMap.get(b1).setBackgroundColor(3);
                viewLogicMap.get(b2).setBackgroundColor(4);
            } else {
                viewLogicMap.get(b1).setBackgroundColor(4);
                viewLogicMap.get(b2).setBackgroundColor(3);
            }
            Ground opposite = ground.shift(6);
            viewLogicMap.get(opposite.getIndex()).setBackgroundColor(2);
        }
    }

    /**
     * 设置赞text状态
     */
    public void setMidBtnZanSelected(boolean flag) {
        // Turning zan off also turns the lock off, so leaving zan mode through this method never
        // keeps the lock on.
        ziWeiProMiddleCellViewLogic.getTvBtnZan().setBackgroundResource(flag ? R.drawable.bg_c9b697_frame : R.drawable.bg_white_frame);
        if (!flag) {
            setMidBtnSuoSelected(false);
        }
    }

    /**
     * 设置锁text状态
     */
    public void setMidBtnSuoSelected(boolean flag) {
        // onItemCellClick reads the flag, and the button background shows its state.
        flagBtnSuo = flag;
        ziWeiProMiddleCellViewLogic.getTvBtnSuo().setBackgroundResource(flag ? R.drawable.bg_c9b697_frame : R.drawable.bg_white_frame);
    }

    @Override
    public void showZan(int ziZuoMingGong, int type) {
        // super runs first. Labels are added only when the matching setting is not 2: type 1
        // checks type_dian_gong and type 2 checks type_atp. With setting 2, onItemCellClick still
        // draws center names, so that setting keeps center names but drops zan text.
        super.showZan(ziZuoMingGong, type);
        if (type == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2) {
            return;
        }
        if (type == 2 && ziWeiPanConfigJson.getType_atp() == 2) {
            return;
        }
        // Uses the same backward walk as the center names, starting from ziZuoMingGong: with 7,
        // the destiny label goes on 7 and the next temple on 6.
        for (int i = 0; i < 12; i++) {
            int gIndex = StepUtil.mod(ziZuoMingGong - i, 12);
            int dipIndex = gIndex;
            String text = ZiWeiTemple.TEMPLE_DESTINY.shift(i).getDisplayName().substring(0, 1);
            viewLogicMap.get(dipIndex).setZanText(text);
        }
    }

    /**
     * 清除赞
     */
    @Override
    public void clearZan() {
        // Clears both kinds of label written in zan mode: the zan text from showZan and the center
        // names from cell clicks.
        super.clearZan();
        for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setZanText("");
            entry.getValue().setCenterNameText("");
        }
    }

    @Override
    public void showUmbrellaLineView(Ground ground) {
        // Builds the point list in a fixed order: the clicked ground, the other names returned by
        // getThreeBrother in their order, then the ground six steps away. cellPointXY supplies
        // each point and the middle panel draws the lines. Nothing is drawn when the setting is
        // off or the list is null.
        if (!ziWeiPanConfigJson.isShow_umbrella_line()) {
            return;
        }
        String[] bros = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (bros != null) {
            List<Integer[]> umbrella_line_datas = new ArrayList<>();
            umbrella_line_datas.add(cellPointXY.get(ground.getIndex()));
            for (String bro : bros) {
                if (!bro.equals(ground.getDisplayName())) {
                    int gIndex = Ground.getByDisplayName(bro).getIndex();
                    umbrella_line_datas.add(cellPointXY.get(gIndex));
                }
            }
            Ground opposite = ground.shift(6);
            umbrella_line_datas.add(cellPointXY.get(opposite.getIndex()));
            ziWeiProMiddleCellViewLogic.showUmbrellaLineView(umbrella_line_datas);
        }
    }

    /**
     * 显示宫格的四化
     */
    private void showFourReactionByCellClick(Sky sky) {
        // A null sky gives a null map, which is how callers clear the click-layer four reactions.
        Map<String, String > fourReaction = null;
        if (sky != null) {
            fourReaction = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
        }
        for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setFourReactionByCellClick(fourReaction);
        }
    }


    @Override
    public void onReactionClick(int flagReactionShow, Column column) {
        // super runs before any clearing. The cell selection, umbrella lines, big cell and
        // backgrounds are then cleared, so a reaction highlight never mixes with a cell selection.
        super.onReactionClick(flagReactionShow, column);
        showFourReactionByCellClick(null);
        clearItemCellClickStatus();
        ziWeiProMiddleCellViewLogic.clearUmbrellaLineView();
        ziWeiProMiddleCellViewLogic.clearBigCell();
        clearBackgroundColor();
        // Pressing the same field again resets flagReactionShow to 0 and leaves everything
        // cleared. A different field gives code 1 to cells whose sky equals the column's sky and
        // shows that sky's four reactions on all cells.
        if (this.flagReactionShow == flagReactionShow) {
            this.flagReactionShow = 0;
        } else {
            Sky sky = column.getSky();
            Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
            for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                if (entry.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    entry.getValue().setBackgroundColor(1);
                }
                entry.getValue().setFourReactionByCellClick(fourReaction);
            }
            this.flagReactionShow = flagReactionShow;
        }
    }

    @Override
    public void onLaiYinClick() {
        // isShowLaiYin is read before it is flipped at the end: true hides the markers and false
        // shows them, so each call toggles.
        super.onLaiYinClick();
        if (isShowLaiYin) {
            for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().hideLaiYin();
            }
        } else {
            Sky sky = ziWeiTableUtil.bornYearColumn().getSky();
            List<Integer> showIndex = new ArrayList<>();
            for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
                // Markers go on every cell whose sky matches the birth-year sky, and the ground
                // indices of those cells are collected.
                if (entry.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    entry.getValue().showLaiYin();
                    showIndex.add(entry.getValue().getCell().getGround().getIndex());
                } else {
                    entry.getValue().hideLaiYin();
                }
            }
            if (showIndex.size() > 1) { //出现多个来因点时，隐藏索引0、1宫格上的来因
                // showIndex holds ground indices while these lookups use map keys, treating the
                // two as the same number.
                if (showIndex.contains(0)) {
                    viewLogicMap.get(0).hideLaiYin();
                }
                if (showIndex.contains(1)) {
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }
        isShowLaiYin = !isShowLaiYin;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnZiWeiProPanViewClickListen(OnZiWeiProPanViewClickListener onZiWeiProPanViewClickListener) {
        this.onZiWeiProPanViewClickListener = onZiWeiProPanViewClickListener;
    }

    public void setThreeChuanData(LiuRenClassBean liuRenClassBean) {
        // A null bean returns before any clearing, so the existing chuan labels stay on the chart.
        if (liuRenClassBean == null) {
            return;
        }
        // Each cell is cleared, then relabelled by matching its ground display name against chuan
        // 1, 2 and 3 in that order. When several match, the later label wins: a ground equal to
        // both chuan 1 and chuan 3 shows 末.
        for (Map.Entry<Integer, ZiWeiProCellViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setChuanText("");
            String ground = entry.getValue().getCell().getGround().getDisplayName();
            if (ground.equals(liuRenClassBean.getChuan_1())) {
                entry.getValue().setChuanText("初");
            }
            if (ground.equals(liuRenClassBean.getChuan_2())) {
                entry.getValue().setChuanText("中");
            }
            if (ground.equals(liuRenClassBean.getChuan_3())) {
                entry.getValue().setChuanText("末");
            }
        }
    }

    /**
     * Shared by all chart cells; the cell index comes from the view tag set in the constructor.
     */
    private OnClickListener onItemCellClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            onItemCellClick(view);
        }
    };
}
