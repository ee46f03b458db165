/*
 * Lays out a Zi Wei chart in landscape as a 4x4 grid of cell views and drives what each cell shows
 * when the user taps a cell, picks a decade or year, or toggles overlays. The constructor inflates
 * the sixteen slots and wraps each of the twelve chart cells in a ZiWeiFullCellLandViewLogic kept
 * in viewLogicMap. Every later handler goes through that map. The handlers share the inherited
 * state flagLastCell, flagReactionShow, isShowLaiYin and ziWeiPanConfigJson, so a second tap on
 * the same target clears what the first one drew. Cell indices are used directly as ground
 * indices, so cell n and ground n are the same key.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogicInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiPanFullLandView extends ZiWeiPanLandView {

    /**
     * Holds the logic wrapper for each of the twelve chart cells, keyed by cell index (which is
     * also the ground index). Slots with no chart cell are never added, so every loop over
     * entrySet touches only the twelve real cells.
     */
    public Map<Integer, ZiWeiFullCellLandViewLogic> viewLogicMap = new HashMap<>();

    /**
     * Builds the grid eagerly: slot views first, then the connecting lines, middle panel and
     * arrows that draw over them, and finally the birth-year four-reaction marks on every cell.
     */
    public ZiWeiPanFullLandView(Context context, ZiWeiTableUtil ziWeiTableUtil, int width, int height) {
        super(context, ziWeiTableUtil, width, height);
        for (int panIndex = 0; panIndex < 16; panIndex++) {
            // Places slots row by row, four per row. For example, panIndex 6 lands at x = 2*width,
            // y = 1*height.
            float x = panIndex % 4 * width;
            float y = panIndex / 4 * height;
            View view = inflater.inflate(R.layout.layout_ziwei_cell_land, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            view.setX(x);
            view.setY(y);
            addView(view, layoutParams);
            Integer cellIndex = panIndexToCellIndex.get(panIndex);
            // panIndexToCellIndex yields -1 for slots that hold no chart cell. Those slots are
            // inflated and placed but get no tag, listener or logic.
            if (cellIndex != -1) {
                view.setTag(cellIndex);
                // The listener fields are declared further down, but instance field initializers
                // run right after super() and before this body, so they are already set here.
                view.setOnClickListener(onItemCellClickListener);
                LongClickUtils.setLongClick(
                        MyApplication.myHandler, view, onItemCellLongClickListener);
                // Each logic is bound to the ZiWeiCell at the same index in the table's cell list,
                // and general() fills its base content before the map stores it.
                ZiWeiFullCellLandViewLogic viewLogic = new ZiWeiFullCellLandViewLogic(
                        view,
                        ziWeiTableUtil.getZiWeiCellList().get(cellIndex),
                        width,
                        height);
                viewLogic.general();
                viewLogicMap.put(cellIndex, viewLogic);
            }
        }
        drawCellLine();
        drawMiddleBigCell();
        drawCellArrowStyle1();
        // The four-reaction map for the birth-year sky is fetched once and applied to all twelve
        // cells as their baseline layer.
        Map<String, String> threeBrotherSky = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.bornYearColumn().getSky().getIndex());
        for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setFourReactionByBornSky(threeBrotherSky);
        }
    }

    @Override
    public void setBigLimitRunYear(View view) {
        // A new logic object is built for the given view on every call. It clears any selection
        // and shows run years before this class's callback is attached.
        ZiWeiBigLimitViewLogic ziWeiBigLimitViewLogic = new ZiWeiBigLimitViewLogic(view, ziWeiTableUtil);
        ziWeiBigLimitViewLogic.clearSelectState();
        ziWeiBigLimitViewLogic.showRunYears(true);
        ziWeiBigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
    }

    // 全面板监听
    private View.OnLongClickListener onItemCellLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            System.out.println("aaa bbb ccc ddd eee ffff");
            // Resetting flagLastCell to -1 means the click handler below never sees the pressed
            // cell as the previously chosen one. A long press therefore always selects the cell
            // and never toggles it off.
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(view);
            // The external listener is told the cell index only after the local highlight has been
            // drawn. Tags exist only on real cells, so the cast is always to a real index.
            if(onZiWeiPanClickListener != null){
                int cellIndex = (int) view.getTag();
                onZiWeiPanClickListener.onLongClick(cellIndex);
            }
            // Returning true consumes the long press.
            return true;
        }
    };

    private View.OnClickListener onItemCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onItemCellClick(view);
        }
    };

    /**
     * Resets the selection to none and removes every visual the cell-click path adds: umbrella
     * lines, the enlarged middle copy and triad background colours.
     */
    private void clearCellClick() {
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
    }

    /**
     * Selects or deselects a cell. It always wipes the previous relation labels and cell-click
     * reactions first, so only one cell's overlay is visible at a time.
     */
    private void onItemCellClick(View view) {
        broadcastClear4ButtonBackground();
        int cellIndex = (int) view.getTag();
        for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().hideTempleRelation();
            entry.getValue().setFourReactionByCellClick(null);
        }

        // A tap on the cell already chosen acts as a toggle and clears everything. Otherwise the
        // new cell's overlays are drawn and remembered in flagLastCell.
        if (cellIndex == flagLastCell) {
            clearCellClick();
        } else {
            // The cell index is reused as the ground index, relying on both numbering schemes
            // matching.
            Ground ground = Ground.getByIndex(cellIndex);
            showBackgroundColor(ground);
            Sky cellSky = ziWeiTableUtil.getZiWeiCellList().get(cellIndex).getSky();
            // The clicked cell's own sky picks the four-reaction set that is layered onto every
            // cell.
            Map<String, String> threeBrotherSky = Const_ZW.getFourReactionBySkyIndex(cellSky.getIndex());
            for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().setFourReactionByCellClick(threeBrotherSky);
            }

            // Labels each cell with "<clicked cell's first temple char>之<relative temple char>".
            // The temple i steps from destiny goes to cell (cellIndex - i) wrapped over 12. For
            // example, clicking cell 5 puts the i = 2 label on cell 3. The clicked cell itself (i
            // = 0) gets an empty label.
            String temple1 = ziWeiTableUtil.getZiWeiCellList().get(cellIndex).getTemples().get(0).getDisplayName().substring(0, 1);
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int cellIndex2 = StepUtil.mod(cellIndex - i, 12);
                String relation = temple1 + "之" + ziWeiTemple.getDisplayName().substring(0, 1);
                if (i == 0) {
                    relation = "";
                }
                viewLogicMap.get(cellIndex2).showTempleRelation(relation);
            }
            // 中心字
            if (zanType == 1  && (ziWeiPanConfigJson.getType_dian_gong()==1 || ziWeiPanConfigJson.getType_dian_gong()==2)
                    || zanType == 2  && (ziWeiPanConfigJson.getType_atp()==1 || ziWeiPanConfigJson.getType_atp()==2)) {
                // The condition above groups by && first, so it holds when zanType 1 has dian_gong
                // mode 1 or 2, or zanType 2 has atp mode 1 or 2. Centre characters are then
                // written only while zan display is on, using the same
                // counting-back-from-the-clicked-cell mapping as the relation labels.
                if (isShowZan) {
                    for (int i = 0; i < 12; i++) {
                        ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                        int cellIndex2 = StepUtil.mod(cellIndex - i, 12);
                        String panChar = ziWeiTemple.getDisplayName().substring(0, 1);
                        viewLogicMap.get(cellIndex2).setCenterNameText(panChar);
                    }
                }
            }
            // The config is reloaded here, so only the middle-big check below and later reads use
            // the fresh copy. The zan condition above used the one held before.
            ziWeiPanConfigJson = getPanConfig();
            if (ziWeiPanConfigJson.isShow_middle_big()) {
                // The middle panel mirrors the clicked cell's logic object.
                middleCellViewLogic.showBigCellLand(viewLogicMap.get(cellIndex));
            }
            showUmbrellaLineView(ground);
            // Stored only after all drawing succeeds, so the next tap on this cell is recognised
            // as a toggle.
            flagLastCell = cellIndex;
        }
    }

    /**
     * Setting -1 can never match a real cell index, so the next tap always selects.
     */
    private void clearItemCellClickStatus() {
        flagLastCell = -1;
    }

    /**
     * Runs when a decade or year is chosen in the big-limit strip. limitSky and limitYaer are
     * sexagenary column strings, or null when not chosen, and runYear is 0 when no year applies.
     * It rebuilds all time-based overlays from scratch: small limit, month skies, 限 and 年 labels
     * and reactions, flowing stars, and the twelve-god sets.
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        @Override
        public void onClick(String limitSky, String limitYaer, int runYear, int index) {
            // The cell selection and per-cell run overlays are cleared first, so a new choice
            // never stacks on the previous one.
            clearItemCellClickStatus();
            middleCellViewLogic.clearUmbrellaLineView();
            middleCellViewLogic.clearBigCell();
            for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().clearRunStars();
                entry.getValue().hideTempleRelation();
                entry.getValue().hideMonthSky();
                entry.getValue().hideSmallLimit();
            }
            if (runYear != 0) {
                // offsetAge is years since birth. For example, a birth year of 1990 and a runYear
                // of 2000 give 10, so the small-limit ground moves 10 steps forward when sex() is
                // 1 and 10 steps back otherwise.
                int offsetAge = runYear - ziWeiTableUtil.bornYear();
                if (ziWeiPanConfigJson.isShow_small_limit()) {
                    Ground groundLimit = ziWeiTableUtil.getSmallLimitGround();
                    if (ziWeiTableUtil.sex() == 1) {
                        groundLimit = groundLimit.shift(offsetAge);
                    } else {
                        groundLimit = groundLimit.shift(-offsetAge);
                    }
                    viewLogicMap.get(groundLimit.getIndex()).showSmallLimit();
                }
                // The run year is turned into its cyclical column. Its ground picks the starting
                // cell for the first month through getByDouRunYear.
                Column runYearColumn = new Column(LunarUtil.cyclical(runYear));
                Ground douGround = ziWeiTableUtil.getByDouRunYear(runYearColumn.getGround());
                String[] monthSky = ziWeiTableUtil.getMonthSkyInYear(runYear);
                String monthName[] = new String[]{"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
                // Month i goes i grounds past douGround with its name and sky, for example "正月"
                // plus monthSky[0] on douGround itself. getMonthSkyInYear must therefore return at
                // least twelve entries.
                for (int i = 0; i < 12; i++) {
                    String month = monthName[i] + monthSky[i];
                    viewLogicMap.get(douGround.shift(i).getIndex()).showMonthSky(month);
                }
            }
            // With no decade chosen, the 限 labels and decade-sky reactions are blanked on every
            // cell.
            if (limitSky == null) {
                for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setXianText("");
                    entry.getValue().setFourReactionByLimitSky(null);
                }
            } else {
                Column limitColumn = new Column(limitSky);
                Map<String, String> threeBrotherSky = Const_ZW.getFourReactionBySkyIndex(limitColumn.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByLimitSky(threeBrotherSky);
                }

                // The decade's own ground gets "限" plus the first char of the destiny temple. Each
                // further temple goes one ground backwards, so the ground one step back gets the
                // temple at shift(1).
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground ground = limitColumn.getGround().shift(-i);
                    String xian = "限" + ziWeiTemple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ground.getIndex()).setXianText(xian);
                }

                //限流神煞
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    // Four minor stars are placed relative to the decade column. The one whose
                    // display name is "禄存" also places FAILURE and HINDER relative to the ground
                    // it landed on. All flowing decade stars are tagged "限" in green.
                    ZiWeiMinorStar[] runStar = {ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                            ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR,
                            ZiWeiMinorStar.MINOR_STAR_HONOR1,};
                    for (int i = 0; i < 4; i++) {
                        ZiWeiMinorStar ziWeiMinorStar = runStar[i];
                        Ground runGround = ziWeiMinorStar.getColumnBy(limitColumn);
                        viewLogicMap.get(runGround.getIndex()).addRunStar(ziWeiMinorStar, "限", Color.parseColor("#369440"));
                        if (ziWeiMinorStar.getDisplayName().equals("禄存")) {
                            Ground runGroundG = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(runGround);
                            viewLogicMap.get(runGroundG.getIndex())
                                    .addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE,
                                            "限",
                                            Color.parseColor("#369440"));
                            Ground runGroundY = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(runGround);
                            viewLogicMap.get(runGroundY.getIndex())
                                    .addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER,
                                            "限",
                                            Color.parseColor("#369440"));
                        }
                    }
                    // Indexed by sky index, so the table needs a sky index from 0 to 9. For
                    // example, sky 0 places SKILL at ground 9. Across the table, SKILL and CLEVER
                    // grounds always add up to 2 modulo 12.
                    Ground skill = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_0, Ground.GROUND_11
                    }[limitColumn.getSky().getIndex()];
                    viewLogicMap.get(skill.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "限", Color.parseColor("#369440"));

                    // Same sky-indexed lookup for CLEVER. For example, sky 0 places it at ground
                    // 5.
                    Ground clever = new Ground[]{
                            Ground.GROUND_5, Ground.GROUND_6,
                            Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_11, Ground.GROUND_0,
                            Ground.GROUND_2, Ground.GROUND_3
                    }[limitColumn.getSky().getIndex()];
                    viewLogicMap.get(clever.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "限", Color.parseColor("#369440"));

                    // Indexed by ground index: ground g maps to (9 - g) wrapped over 12, so ground
                    // 10 maps to ground 11.
                    Ground reproduction = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4,
                            Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10,
                    }[limitColumn.getGround().getIndex()];

                    viewLogicMap.get(reproduction.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "限", Color.parseColor("#369440"));

                    // Ground g maps to (3 - g) wrapped over 12. This is always six grounds from
                    // the reproduction star above, so the two stars sit opposite each other.
                    Ground marriage = new Ground[]{
                            Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10,
                            Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4
                    }[limitColumn.getGround().getIndex()];

                    viewLogicMap.get(marriage.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "限", Color.parseColor("#369440"));
                }
            }
            // The year branch mirrors the decade branch, writing 年 labels, year-sky reactions and
            // blue "年" stars with the same placement tables.
            if (limitYaer == null) {
                for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setNianText("");
                    entry.getValue().setFourReactionByYearSky(null);
                }
            } else {
                Column limitColumn = new Column(limitYaer);
                Map<String, String> threeBrotherSky =  Const_ZW.getFourReactionBySkyIndex(limitColumn.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByYearSky(threeBrotherSky);
                }
                // The year's ground gets "年" plus the destiny temple's first char, and each next
                // temple goes one ground backwards.
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground ground = limitColumn.getGround().shift(-i);
                    String xian = "年" + ziWeiTemple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ground.getIndex()).setNianText(xian);
                }
                //年流神煞
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    ZiWeiMinorStar[] runStar = {ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                            ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR,
                            ZiWeiMinorStar.MINOR_STAR_HONOR1,};
                    for (int i = 0; i < 4; i++) {
                        ZiWeiMinorStar ziWeiMinorStar = runStar[i];
                        Ground runGround = ziWeiMinorStar.getColumnBy(limitColumn);
                        viewLogicMap.get(runGround.getIndex()).addRunStar(ziWeiMinorStar, "年", Color.parseColor("#2482e2"));
                        if (ziWeiMinorStar.getDisplayName().equals("禄存")) {
                            Ground runGroundG = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(runGround);
                            viewLogicMap.get(runGroundG.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "年", Color.parseColor("#2482e2"));
                            Ground runGroundY = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(runGround);
                            viewLogicMap.get(runGroundY.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "年", Color.parseColor("#2482e2"));
                        }
                    }
                    Ground skill = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_0, Ground.GROUND_11
                    }[limitColumn.getSky().getIndex()];
                    viewLogicMap.get(skill.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "年", Color.parseColor("#2482e2"));

                    Ground clever = new Ground[]{
                            Ground.GROUND_5, Ground.GROUND_6,
                            Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_11, Ground.GROUND_0,
                            Ground.GROUND_2, Ground.GROUND_3
                    }[limitColumn.getSky().getIndex()];
                    viewLogicMap.get(clever.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "年", Color.parseColor("#2482e2"));

                    Ground reproduction = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4,
                            Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10,
                    }[limitColumn.getGround().getIndex()];
                    viewLogicMap.get(reproduction.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "年", Color.parseColor("#2482e2"));

                    Ground marriage = new Ground[]{
                            Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10,
                            Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4
                    }[limitColumn.getGround().getIndex()];
                    viewLogicMap.get(marriage.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "年", Color.parseColor("#2482e2"));
                }
            }

            // With neither a decade nor a year, each cell falls back to runningStarLifeLocation
            // instead of the time-based god sets.
            if (limitSky == null && limitYaer == null) {
                for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().runningStarLifeLocation();
                }
            } else {
                // When both are given, the year column is assigned last, so it overrides the
                // decade for the god sets and umbrella lines.
                Ground atGround = null;
                Column column = null;
                if (limitSky != null) {
                    column = new Column(limitSky);
                    atGround = column.getGround();
                }
                if (limitYaer != null) {
                    column = new Column(limitYaer);
                    atGround = column.getGround();
                }
                // atGround stays null only if Column.getGround returns null, in which case the
                // same fallback as no selection applies.
                if (atGround == null) {
                    for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                        entry.getValue().runningStarLifeLocation();
                    }
                } else {
                    //流年12神
                    if (ziWeiPanConfigJson.isShow_god_1()) {
                        // The twelve stars must stay in this order, because star i is placed i
                        // cells from the start cell.
                        ZiWeiMiniStar[] endStar = new ZiWeiMiniStar[]{
                                ZiWeiMiniStar.MINI_STAR_12_DOCTOR,
                                ZiWeiMiniStar.MINI_STAR_12_STRENGTH,
                                ZiWeiMiniStar.MINI_STAR_12_GREEN_DRAGON,
                                ZiWeiMiniStar.MINI_STAR_12_SMALL_LOST,
                                ZiWeiMiniStar.MINI_STAR_12_GENERAL,
                                ZiWeiMiniStar.MINI_STAR_12_LETTER_TO_KING,
                                ZiWeiMiniStar.MINI_STAR_12_WRONG_MOUTH,
                                ZiWeiMiniStar.MINI_STAR_12_JOY_GOD,
                                ZiWeiMiniStar.MINI_STAR_12_SICK_TICKET,
                                ZiWeiMiniStar.MINI_STAR_12_BIG_LOST,
                                ZiWeiMiniStar.MINI_STAR_12_ARMY_TRAP,
                                ZiWeiMiniStar.MINI_STAR_12_GOVERNMENT
                        };
                        // The start cell is where CLOTH falls for the chosen column. The walk goes
                        // forward, or backward when the master direction is counter-clockwise. For
                        // example, a start at 4 with i = 3 gives cell 7, or cell 1
                        // counter-clockwise.
                        int minorCell = ZiWeiMinorStar.MINOR_STAR_CLOTH.getColumnBy(column).getIndex();
                        Direction direction = ziWeiTableUtil.getMasterDirection();
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar ziWeiMiniStar = endStar[i];

                            int cellIndex = StepUtil.mod(minorCell + i, 12);
                            if (direction.equals(Direction.DIRECTION_CCW)) {
                                cellIndex = StepUtil.mod(minorCell - i, 12);
                            }
                            viewLogicMap.get(cellIndex).setTS12Star(ziWeiMiniStar.getDisplayName());
                        }
                    }

                    //流年将前神
                    if (ziWeiPanConfigJson.isShow_god_3()) {
                        // Each 将前 star computes its own ground from atGround, so placement depends
                        // only on that ground and not on the direction.
                        ZiWeiMiniStar[] stars = new ZiWeiMiniStar[]{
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
                                ZiWeiMiniStar.MINI_STAR_JQ_DEAD_GOD
                        };
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar ziWeiMiniStar = stars[i];
                            Ground ground = ziWeiMiniStar.getGroundBy(atGround);
                            viewLogicMap.get(ground.getIndex()).setPreGeneralStar(ziWeiMiniStar.getDisplayName());
                        }
                    }

                    //流年岁前神
                    if (ziWeiPanConfigJson.isShow_god_2()) {
                        // The 岁前 stars are placed the same way from atGround and written to a
                        // separate per-cell slot.
                        ZiWeiMiniStar[] stars = new ZiWeiMiniStar[]{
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
                                ZiWeiMiniStar.MINI_STAR_LN_SICK_TICKET
                        };
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar ziWeiMiniStar = stars[i];
                            Ground ground = ziWeiMiniStar.getGroundBy(atGround);
                            viewLogicMap.get(ground.getIndex()).setPreAgeStar(ziWeiMiniStar.getDisplayName());
                        }
                    }

                    // Lines are drawn from the ground that was just used for the god sets.
                    showUmbrellaLineView(atGround);
                }
            }

        }
    };

    /**
     * Toggles highlighting of cells whose sky matches the birth-year sky. The branch below reads
     * isShowLaiYin before this method flips it at the end.
     */
    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();
        // While shown, every cell is hidden and the flag flips to off.
        if (isShowLaiYin) {
            for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().hideLaiYin();
            }
        } else {
            // Every cell whose sky index equals the birth-year sky is shown and its ground
            // recorded. All other cells are explicitly hidden.
            List<Integer> grounds = new ArrayList<>();
            Sky laiYinSky = ziWeiTableUtil.bornYearColumn().getSky();
            for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                if (entry.getValue().getCell().getSky().getIndex() == laiYinSky.getIndex()) {
                    entry.getValue().showLaiYin();
                    grounds.add(entry.getValue().getCell().getGround().getIndex());
                } else {
                    entry.getValue().hideLaiYin();
                }
            }
            // When more than one cell matches, any match on ground 0 or ground 1 is hidden again.
            // For example, matches on grounds 0 and 2 leave only ground 2 marked.
            if (grounds.size() > 1) {
                if (grounds.contains(0)) {
                    viewLogicMap.get(0).hideLaiYin();
                }
                if (grounds.contains(1)) {
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }
        isShowLaiYin = !isShowLaiYin;
    }

    /**
     * Shows the four reactions for an external column. Any cell selection and triad colours are
     * cleared first, and choosing the same reaction twice turns the display off.
     */
    @Override
    public void onReactionClick(int flagReactionShow, Column column){
        super.onReactionClick(flagReactionShow, column);
        for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().hideTempleRelation();
            entry.getValue().setFourReactionByCellClick(null);
        }
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
        // flagReactionShow as a field holds the currently shown choice, and 0 means none.
        // Repeating that choice resets it and leaves everything cleared.
        if (this.flagReactionShow == flagReactionShow) {
            this.flagReactionShow = 0;
        } else {
            // The column's ground is reused as a cell index to anchor the temple relation labels,
            // as in the cell-click path.
            int cellIndex = column.getGround().getIndex();
            Sky sky = column.getSky();
            Map<String, String> threeBrotherSky = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());

            for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                // Cells sharing the column's sky get background 1. Every cell receives the
                // reaction set for that sky.
                if(entry.getValue().getCell().getSky().getIndex() == sky.getIndex()){
                    entry.getValue().setBackgroundColor(1);
                }
                entry.getValue().setFourReactionByCellClick(threeBrotherSky);
            }

            String temple1 = ziWeiTableUtil.getZiWeiCellList().get(cellIndex).getTemples().get(0).getDisplayName().substring(0, 1);
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int cellIndex2 = StepUtil.mod(cellIndex - i, 12);
                String relation = temple1 + "之" + ziWeiTemple.getDisplayName().substring(0, 1);
                if (i == 0) {
                    relation = "";
                }
                viewLogicMap.get(cellIndex2).showTempleRelation(relation);
            }
            // Stored last, so a later call with the same value toggles off.
            this.flagReactionShow = flagReactionShow;
        }
    }

    /**
     * 清除非中心宫格的背景色
     */
    public void clearBackgroundColor() {
        // Value 0 is the neutral colour. Only the twelve mapped cells are touched.
        for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setBackgroundColor(0);
        }
    }

    /**
     * 添加宫格组背景色
     */
    public void showBackgroundColor(Ground ground) {
        //清除之前的背景
        clearBackgroundColor();
        //只有三合局才显示背景色  并且 配表要求显示颜色
        if(!ziWeiPanConfigJson.isShow_background_color()){
            // When the config disables background colours, the display stays cleared with no triad
            // shown.
            return;
        }

        // A ground with no triad entry gets no colour at all.
        String[] threeBrother = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (threeBrother == null) {
            return;
        }
        // Colour codes used: 1 for the chosen ground, 2 for its opposite, and 3 and 4 for the two
        // other triad members.
        viewLogicMap.get(ground.getIndex()).setBackgroundColor(1);

        // Collects the two triad names that differ from the chosen ground. The array is expected
        // to hold the chosen ground plus exactly two others, otherwise a -1 key or an overwritten
        // second slot results.
        int otherGround1 = -1;
        int otherGround2 = -1;
        for (String brother : threeBrother) {
            if (!brother.equals(ground.getDisplayName())) {
                int brotherIndex = Ground.getByDisplayName(brother).getIndex();
                if (otherGround1 == -1) {
                    otherGround1 = brotherIndex;
                } else {
                    otherGround2 = brotherIndex;
                }
            }
        }

        ZiWeiTemple ziWeiTemple1 = viewLogicMap.get(otherGround1).getCell().getTemples().get(0);
        ZiWeiTemple ziWeiTemple2 = viewLogicMap.get(otherGround2).getCell().getTemples().get(0);

        // The triad member whose first temple has the higher index gets 3 and the other gets 4. On
        // a tie, otherGround1 gets 4.
        if (ziWeiTemple1.getIndex() > ziWeiTemple2.getIndex()) {
            viewLogicMap.get(otherGround1).setBackgroundColor(3);
            viewLogicMap.get(otherGround2).setBackgroundColor(4);
        } else {
            viewLogicMap.get(otherGround1).setBackgroundColor(4);
            viewLogicMap.get(otherGround2).setBackgroundColor(3);
        }

        // shift(6) gives the ground directly across the chart.
        Ground ground2 = ground.shift(6);
        viewLogicMap.get(ground2.getIndex()).setBackgroundColor(2);
    }


    @Override
    public void showZan(int cellIndex, int type) {
        super.showZan(cellIndex, type);
        // Mode 2 for the matching zan type means no per-cell "占" labels, although the cell-click
        // path can still write centre characters in that mode.
        if (type == 1 && ziWeiPanConfigJson.getType_dian_gong()==2) {
            return;
        }
        if (type == 2 && ziWeiPanConfigJson.getType_atp()==2) {
            return;
        }
        // Labels count back from the given cell as elsewhere: the cell itself gets "占" plus the
        // destiny temple's first char, and cell (cellIndex - i) gets temple i.
        for (int i = 0; i < 12; i++) {
            int cellIndex2 = StepUtil.mod(cellIndex - i, 12);
            String temple = "占" + ZiWeiTemple.TEMPLE_DESTINY.shift(i).getDisplayName().substring(0, 1);
            viewLogicMap.get(cellIndex2).setZanText(temple);
        }
    }

    /**
     * Clears both the per-cell 占 labels and the centre characters written by the cell-click path.
     */
    @Override
    public void clearZan() {
        super.clearZan();
        for (Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setZanText("");
            entry.getValue().setCenterNameText("");
        }
    }

    /**
     * Builds a snapshot keyed by ground display name, read back from the views' current text. It
     * therefore reflects whatever decade, year and zan choice is on screen.
     */
    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        Map<String, Map<String, String>> ret = new HashMap<>();
        for(Map.Entry<Integer, ZiWeiFullCellLandViewLogic> entry: viewLogicMap.entrySet()){
            Map<String, String> map = new HashMap<>();
            // "本" is the first character of the cell's own first temple, independent of any
            // selection.
            map.put("本", entry.getValue().getCell()
                    .getTemples().get(0).getDisplayName().substring(0, 1));
            String year = entry.getValue().getTvNian().getText().toString();
            String smallLimit = entry.getValue().getTvXian().getText().toString();
            String atp = entry.getValue().getTvZan().getText().toString();
            // replace removes every occurrence of the marker character, not just the prefix. A
            // label such as "年X" becomes "X", and an empty label stays empty.
            year = year.replace("年", "");
            smallLimit = smallLimit.replace("限", "");
            atp = atp.replace("占", "");
            map.put("流", year);
            map.put("限", smallLimit);
            map.put("占", atp);
            ret.put(entry.getValue().getCell().getGround().getDisplayName(), map);
        }
        return ret;
    }

    @Override
    public List<String> getXianLoop(){
        // Cell 0's 限 text serves as the flag for whether a decade is shown. When empty, the result
        // is null rather than an empty list.
        if(viewLogicMap.get(0).getTvXian() == null || viewLogicMap.get(0).getTvXian().getText().toString().equals("")){
            return null;
        }
        List<String> ret = new ArrayList<>();
        // Returns the twelve labels in cell-index order 0 to 11 with their "限" prefixes kept.
        for(int i=0; i<12; i++){
            ret.add(viewLogicMap.get(i).getTvXian().getText().toString());
        }
        return ret;
    }

    @Override
    public List<String> getNianLoop(){
        // Same contract as getXianLoop, for the 年 labels: null when cell 0 has none, otherwise the
        // twelve texts in cell order.
        if(viewLogicMap.get(0).getTvNian() == null || viewLogicMap.get(0).getTvNian().getText().toString().equals("")){
            return null;
        }
        List<String> ret = new ArrayList<>();
        for(int i=0; i<12; i++){
            ret.add(viewLogicMap.get(i).getTvNian().getText().toString());
        }
        return ret;
    }
}
