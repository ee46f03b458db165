/*
 * Draws a four-by-four grid of cell views. Each grid position that maps to a chart cell gets a
 * ZiWeiSimpleCellViewLogic, kept in viewLogicMap under that cell's ground index, and a decade/year
 * strip is laid out below the grid. Cell taps and long presses, the strip's callback, and the
 * reaction, LaiYin and Zan hooks overridden from ZiWeiPanView all work the same way: they walk
 * viewLogicMap and tell each cell logic what to show or clear. Most handlers wipe earlier
 * highlights first, then rebuild them from ZiWeiTableUtil data. flagLastCell and flagReactionShow
 * record the current selection, so a second tap on the same target clears it.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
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
import com.alvara.mewtwo.view.ZiWeiSimpleCellViewLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiPanSimpleView extends ZiWeiPanView {

    /**
     * Keyed by the ground index that is also stored as the cell view's tag, so lookups by
     * Ground.getIndex(), by a tag, or by a StepUtil.mod result all land on the same cell logic.
     */
    public Map<Integer, ZiWeiSimpleCellViewLogic> viewLogicMap = new HashMap<>();
    /**
     * Receives the strip's selection: a decade column text, a year column text (either may be
     * null) and a year (0 when none is chosen). It redraws every per-cell layer that depends on
     * them.
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        @Override
        public void onClick(String xianDesc, String nianDesc, int jiaZiYear, int yearSize) {
            // Everything tied to a previous selection is removed first, so layers from an earlier
            // decade or year never mix with the new ones.
            clearItemCellClickStatus();
            middleCellViewLogic.clearUmbrellaLineView();
            middleCellViewLogic.clearBigCell();
            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                item.getValue().clearRunStars();
                item.getValue().hideTempleRelation();
                item.getValue().hideMonthSky();
                item.getValue().hideSmallLimit();
            }
            // The small limit and the month stems need a concrete year, so a zero jiaZiYear skips
            // both.
            if (jiaZiYear != 0) {
                //距出生年的年数
                int limitAge = jiaZiYear - ziWeiTableUtil.bornYear();
                if (ziWeiPanConfigJson.isShow_small_limit()) {
                    Ground smallLimitGround = ziWeiTableUtil.getSmallLimitGround();
                    //小限
                    Ground limitGround;
                    // sex() == 1 moves the small-limit ground forward by limitAge; any other value
                    // moves it backward. For example, 10 steps forward or back from the starting
                    // ground.
                    if (ziWeiTableUtil.sex() == 1) {
                        //顺行
                        limitGround = smallLimitGround.shift(limitAge);
                    } else {
                        //逆行
                        limitGround = smallLimitGround.shift(-limitAge);
                    }
                    viewLogicMap.get(limitGround.getIndex()).showSmallLimit();
                }

                //该年的干支
                Column smallLimitParentYear = new Column(LunarUtil.cyclical(jiaZiYear));
                Ground byDouRunYear = ziWeiTableUtil.getByDouRunYear(smallLimitParentYear.getGround());
                String[] monthSkyInYear = ziWeiTableUtil.getMonthSkyInYear(jiaZiYear);
                String[] month = new String[]{"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
                // Month i goes to the ground i steps forward from byDouRunYear, so the first month
                // sits on that ground and the others follow in order around the twelve cells.
                for (int i = 0; i < 12; i++) {
                    String sky = monthSkyInYear[i];
                    sky = month[i] + sky;
                    Ground shift = byDouRunYear.shift(i);
                    viewLogicMap.get(shift.getIndex()).showMonthSky(sky);
                }
            }
            //大限
            Column column;
            // With no decade selected, every cell's decade label and decade four-reaction are
            // cleared instead of being drawn.
            if (xianDesc == null) {
                for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setXianText("");
                    item.getValue().setFourReactionByLimitSky(null);
                }
            } else {
                // The decade stem chooses the four-reaction map given to all cells. Its branch
                // anchors the temple labels.
                column = new Column(xianDesc);
                Map<String, String> fourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(column.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setFourReactionByLimitSky(fourReactionBySkyIndex);
                }

                // Temples go forward from the destiny temple while grounds go backward from the
                // decade branch. With the branch at ground 2, the destiny label sits on 2, the
                // next temple on 1, then 0, then 11, and so on. Each label is the decade marker
                // plus the temple name's first character.
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple limitTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground limitGround = column.getGround().shift(-i);
                    String nameText = "限" + limitTemple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(limitGround.getIndex()).setXianText(nameText);
                }
                // The moving stars are placed only when the config enables them. Every star here
                // gets the decade tag and the decade color, so the year pass below can add its own
                // copies next to them.
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    ZiWeiMinorStar[] orig = new ZiWeiMinorStar[]{ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE, ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR, ZiWeiMinorStar.MINOR_STAR_HONOR1};
                    for (ZiWeiMinorStar ziWeiMinorStar : orig) {
                        Ground minorStarGround = ziWeiMinorStar.getColumnBy(column);
                        viewLogicMap.get(minorStarGround.getIndex()).addRunStar(ziWeiMinorStar, "限", Color.parseColor("#369440"));
                        // Only the star named 禄存 pulls two more stars, placed relative to the
                        // ground it landed on rather than to the decade column.
                        if (ziWeiMinorStar.getDisplayName().equals("禄存")) {
                            //随禄存安放的两颗星
                            Ground quanGround = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(minorStarGround);
                            viewLogicMap.get(quanGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "限", Color.parseColor("#369440"));
                            Ground keGround = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(minorStarGround);
                            viewLogicMap.get(keGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "限", Color.parseColor("#369440"));
                        }
                    }
                    // This table and the clever table have ten entries and are indexed by the
                    // decade stem index. For example, stem index 2 puts the skill star on GROUND_6
                    // and the clever star on GROUND_8.
                    Ground[] skillGrounds = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_0, Ground.GROUND_11};
                    Ground skillGround = skillGrounds[column.getSky().getIndex()];
                    viewLogicMap.get(skillGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "限", Color.parseColor("#369440"));

                    Ground[] cleverGrounds = new Ground[]{Ground.GROUND_5, Ground.GROUND_6, Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9, Ground.GROUND_11, Ground.GROUND_0, Ground.GROUND_2, Ground.GROUND_3};
                    Ground cleverGround = cleverGrounds[column.getSky().getIndex()];
                    viewLogicMap.get(cleverGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "限", Color.parseColor("#369440"));

                    // This table and the marriage table have twelve entries and are indexed by the
                    // decade branch index. For example, branch 0 puts the reproduction star on
                    // GROUND_9 and the marriage star on GROUND_3.
                    Ground[] reproductionGrounds = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4, Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10};
                    Ground reproductionGround = reproductionGrounds[column.getGround().getIndex()];
                    viewLogicMap.get(reproductionGround.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "限", Color.parseColor("#369440"));

                    Ground[] marriageGrounds = new Ground[]{Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10, Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4};
                    Ground marriageGround = marriageGrounds[column.getGround().getIndex()];
                    viewLogicMap.get(marriageGround.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "限", Color.parseColor("#369440"));
                }
            }
            // column is reused for the year pass, so it is reset here and is only set again when
            // nianDesc is present.
            column = null;
            if (nianDesc == null) {
                for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setNianText("");
                    item.getValue().setFourReactionByYearSky(null);
                }
            } else {
                // Same steps as the decade pass, driven by the year column. It writes the year
                // label, the year four-reaction and year-tagged stars in their own color.
                column = new Column(nianDesc);
                Map<String, String> fourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(column.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setFourReactionByYearSky(fourReactionBySkyIndex);
                }

                // Same backward layout as the decade labels: the destiny label sits on the year
                // branch and each later temple goes one ground back.
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple limitTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground limitGround = column.getGround().shift(-i);
                    String nameText = "年" + limitTemple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(limitGround.getIndex()).setNianText(nameText);
                }
                // The tables below are the same as in the decade pass. Only the column, the tag
                // and the color differ.
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    ZiWeiMinorStar[] orig = new ZiWeiMinorStar[]{ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE, ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR, ZiWeiMinorStar.MINOR_STAR_HONOR1};
                    for (ZiWeiMinorStar ziWeiMinorStar : orig) {
                        Ground minorStarGround = ziWeiMinorStar.getColumnBy(column);
                        viewLogicMap.get(minorStarGround.getIndex()).addRunStar(ziWeiMinorStar, "年", Color.parseColor("#2482e2"));
                        if (ziWeiMinorStar.getDisplayName().equals("禄存")) {
                            //随禄存安放的两颗星
                            Ground quanGround = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(minorStarGround);
                            viewLogicMap.get(quanGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "年", Color.parseColor("#2482e2"));
                            Ground keGround = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(minorStarGround);
                            viewLogicMap.get(keGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "年", Color.parseColor("#2482e2"));
                        }
                    }

                    Ground[] skillGrounds = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_0, Ground.GROUND_11};
                    Ground skillGround = skillGrounds[column.getSky().getIndex()];
                    viewLogicMap.get(skillGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "年", Color.parseColor("#2482e2"));

                    Ground[] cleverGrounds = new Ground[]{Ground.GROUND_5, Ground.GROUND_6, Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9, Ground.GROUND_11, Ground.GROUND_0, Ground.GROUND_2, Ground.GROUND_3};
                    Ground cleverGround = cleverGrounds[column.getSky().getIndex()];
                    viewLogicMap.get(cleverGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "年", Color.parseColor("#2482e2"));

                    Ground[] reproductionGrounds = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4, Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10};
                    Ground reproductionGround = reproductionGrounds[column.getGround().getIndex()];
                    viewLogicMap.get(reproductionGround.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "年", Color.parseColor("#2482e2"));

                    Ground[] marriageGrounds = new Ground[]{Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10, Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4};
                    Ground marriageGround = marriageGrounds[column.getGround().getIndex()];
                    viewLogicMap.get(marriageGround.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "年", Color.parseColor("#2482e2"));
                }
            }


            //年限都为空，说明是恢复状态了
            if (xianDesc == null && nianDesc == null) {
                // With both texts null the selection was cleared, so each cell goes back to its
                // birth-chart running-star display.
                for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().runningStarLifeLocation();
                }
            } else {
                // When both texts are present the year column is read last, so the year branch
                // wins over the decade branch. It also leaves column set to the year for the
                // doctor ring below.
                Ground limitGround = null;
                if (xianDesc != null) {
                    column = new Column(xianDesc);
                    limitGround = column.getGround();
                }
                if (nianDesc != null) {
                    column = new Column(nianDesc);
                    limitGround = column.getGround();
                }
                if (limitGround == null) {
                    for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                        item.getValue().runningStarLifeLocation();
                    }
                } else {
                    // The twelve-god ring starts on the ground of the cloth star computed from the
                    // current column. It then steps once per god in the chart's master direction.
                    if (ziWeiPanConfigJson.isShow_god_1()) {
                        ZiWeiMiniStar[] orig = new ZiWeiMiniStar[]{
                                ZiWeiMiniStar.MINI_STAR_12_DOCTOR, ZiWeiMiniStar.MINI_STAR_12_STRENGTH, ZiWeiMiniStar.MINI_STAR_12_GREEN_DRAGON,
                                ZiWeiMiniStar.MINI_STAR_12_SMALL_LOST, ZiWeiMiniStar.MINI_STAR_12_GENERAL, ZiWeiMiniStar.MINI_STAR_12_LETTER_TO_KING,
                                ZiWeiMiniStar.MINI_STAR_12_WRONG_MOUTH, ZiWeiMiniStar.MINI_STAR_12_JOY_GOD, ZiWeiMiniStar.MINI_STAR_12_SICK_TICKET,
                                ZiWeiMiniStar.MINI_STAR_12_BIG_LOST, ZiWeiMiniStar.MINI_STAR_12_ARMY_TRAP, ZiWeiMiniStar.MINI_STAR_12_GOVERNMENT};
                        Ground clothGround = ZiWeiMinorStar.MINOR_STAR_CLOTH.getColumnBy(column);
                        int doctorIndex = clothGround.getIndex();
                        Direction masterDirection = ziWeiTableUtil.getMasterDirection();
                        // Clockwise adds i and counter-clockwise subtracts it, modulo 12. Example:
                        // with doctorIndex 10 and i = 3, clockwise gives cell 1 and
                        // counter-clockwise gives cell 7.
                        for (int i = 0; i < 12; i++) {
                            int ts12Index = StepUtil.mod(doctorIndex + i, 12);
                            if (masterDirection.equals(Direction.DIRECTION_CCW)) {
                                ts12Index = StepUtil.mod(doctorIndex - i, 12);
                            }
                            viewLogicMap.get(ts12Index).setTS12Star(orig[i].getDisplayName());
                        }
                    }
                    // These two star sets are placed by each star's own rule from the selected
                    // branch, with no ring walk. Each set is shown only when its config flag is
                    // on.
                    if (ziWeiPanConfigJson.isShow_god_3()) {
                        ZiWeiMiniStar[] orig = new ZiWeiMiniStar[]{
                                ZiWeiMiniStar.MINI_STAR_JQ_GENERAL_STAR, ZiWeiMiniStar.MINI_STAR_JQ_CLIMB_HORSE, ZiWeiMiniStar.MINI_STAR_JQ_AGE_HORSE,
                                ZiWeiMiniStar.MINI_STAR_JQ_REST_GOD, ZiWeiMiniStar.MINI_STAR_JQ_MYSTIC, ZiWeiMiniStar.MINI_STAR_JQ_LITTLE_DISASTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_DISASTER, ZiWeiMiniStar.MINI_STAR_JQ_SKY_DISASTER, ZiWeiMiniStar.MINI_STAR_JQ_BETRAY,
                                ZiWeiMiniStar.MINI_STAR_JQ_BAD_ROMANCE, ZiWeiMiniStar.MINI_STAR_JQ_MOON_MONSTER, ZiWeiMiniStar.MINI_STAR_JQ_DEAD_GOD};
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar miniStar = orig[i];
                            Ground outsideGround = miniStar.getGroundBy(limitGround);
                            viewLogicMap.get(outsideGround.getIndex()).setPreGeneralStar(miniStar.getDisplayName());
                        }
                    }
                    if (ziWeiPanConfigJson.isShow_god_2()) {
                        ZiWeiMiniStar[] orig = new ZiWeiMiniStar[]{ZiWeiMiniStar.MINI_STAR_LN_YEAR_GOD, ZiWeiMiniStar.MINI_STAR_LN_NEGATIVE_MINDSET,
                                ZiWeiMiniStar.MINI_STAR_LN_LOST_DOOR, ZiWeiMiniStar.MINI_STAR_LN_PENETRATION, ZiWeiMiniStar.MINI_STAR_LN_GOVERNMENT_TICKET,
                                ZiWeiMiniStar.MINI_STAR_LN_SMALL_LOST, ZiWeiMiniStar.MINI_STAR_LN_BIG_LOST, ZiWeiMiniStar.MINI_STAR_LN_DRAGON_ETHIC,
                                ZiWeiMiniStar.MINI_STAR_LN_WHITE_TIGER, ZiWeiMiniStar.MINI_STAR_LN_FATHER_GIFT, ZiWeiMiniStar.MINI_STAR_LN_PARENT_DIE,
                                ZiWeiMiniStar.MINI_STAR_LN_SICK_TICKET};
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar miniStar = orig[i];
                            Ground outsideGround = miniStar.getGroundBy(limitGround);
                            viewLogicMap.get(outsideGround.getIndex()).setPreAgeStar(miniStar.getDisplayName());
                        }
                    }
                    // The umbrella lines are drawn from the same branch that placed the stars
                    // above.
                    showUmbrellaLineView(limitGround);
                }
            }
        }
    };
    /**
     * Resetting flagLastCell before delegating keeps a long press from counting as a second tap.
     * The pressed cell is always selected, never toggled off, and the tag is then reported to the
     * outside listener.
     */
    private OnLongClickListener onItemCellLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(v);
            if (onZiWeiPanClickListener != null) {
                int tag = (int) v.getTag();
                onZiWeiPanClickListener.onLongClick(tag);
            }
            return true;
        }
    };
    /**
     * A plain tap goes straight to onItemCellClick, so tapping the selected cell again clears the
     * selection.
     */
    private OnClickListener onItemCellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemCellClick(v);
        }
    };

    public ZiWeiPanSimpleView(Context context) {
        super(context);
    }

    public ZiWeiPanSimpleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanSimpleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanSimpleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the grid. Each of the 16 positions is placed by absolute x and y in units of one
     * item. Position i = 6, for example, has column 2 and row 1, so it sits at (2 * itemWidth,
     * itemHeight).
     */
    public ZiWeiPanSimpleView(Context context, ZiWeiTableUtil ziWeiTableUtil, int itemWidth, int itemHeight) {
        super(context, ziWeiTableUtil, itemWidth, itemHeight);

        for (int i = 0; i < 16; i++) {
            int k = i % 4;
            int j = i / 4;
            float cx = k * itemWidth;
            float cy = j * itemHeight;
            // Every position gets an inflated cell view, including ones without a chart cell, so
            // the grid keeps its shape.
            View cellView = inflater.inflate(R.layout.layout_ziwei_cell, null);
            LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            cellView.setX(cx);
            cellView.setY(cy);
            addView(cellView, cellLayoutParams);
            // A position mapped to -1 keeps an inert view: it has no tag, no listeners and no
            // entry in viewLogicMap. Mapped positions store the cell index g as their tag, and the
            // click handlers read it back.
            int g = panIndexToCellIndex.get(i);
            if (g != -1) {
                cellView.setTag(g);
                cellView.setOnClickListener(onItemCellClickListener);
                LongClickUtils.setLongClick(MyApplication.myHandler, cellView, onItemCellLongClickListener);
                ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(g);
                ZiWeiSimpleCellViewLogic viewLogic = new ZiWeiSimpleCellViewLogic(cellView, ziWeiCell, itemWidth, itemHeight);
                viewLogic.general();
                viewLogicMap.put(g, viewLogic);
            }
        }
        // The drawing helpers run after every cell logic is in viewLogicMap. The birth-year stem's
        // four-reaction is then given to every cell as its base layer.
        drawCellLine();
        drawBigLimitRunYear();
        drawMiddleBigCell();
        drawCellArrowStyle1();
        Map<String, String> fourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.bornYearColumn().getSky().getIndex());
        for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().setFourReactionByBornSky(fourReactionBySkyIndex);
        }
    }

    /**
     * Adds the decade/year strip just below the grid: 10 pixels past four item heights, four items
     * wide and 140 high. Selections in the strip come back through
     * ziWeiBigLimitViewLogicInterface.
     */
    private void drawBigLimitRunYear() {
        View view = inflater.inflate(R.layout.layout_ziwei_year_duration, null);
        view.setX(0);
        view.setY(itemHeight * 4 + 10 );/*布局宫格的底边*/
        addView(view, new LinearLayout.LayoutParams(itemWidth * 4, 140));
        new ZiWeiBigLimitViewLogic(view, ziWeiTableUtil).setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
    }

    /**
     * Drops the current cell selection: the flag, the umbrella lines, the enlarged middle cell and
     * all background highlights.
     */
    private void clearCellClick() {
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
    }


    /**
     * Selects the tapped cell, or clears the selection when the same cell is tapped twice in a
     * row.
     */
    private void onItemCellClick(View v) {
        // Temple relations and click four-reactions from an earlier selection are removed before
        // the new selection is drawn.
        broadcastClear4ButtonBackground();
        int g = (int) v.getTag();
        for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().hideTempleRelation();
            item.getValue().setFourReactionByCellClick(null);
        }
        if (g == flagLastCell) {
            clearCellClick();
        } else {
            // The tag is a ground index, so it gives both the highlight ground and the cell whose
            // stem picks the four-reaction map.
            Ground ground = Ground.getByIndex(g);
            showBackgroundColor(ground);
            ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(g);
            Map<String, String> fourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(ziWeiCell.getSky().getIndex());
            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                item.getValue().setFourReactionByCellClick(fourReactionBySkyIndex);
            }

            // The relation labels pair the tapped cell's first temple character with each temple's
            // character. They are walked backward from g the same way as the decade labels, and
            // the tapped cell itself gets an empty label.
            ZiWeiCell cell = ziWeiTableUtil.getZiWeiCellList().get(g);
            String aCai = cell.getTemples().get(0).getDisplayName().substring(0, 1);
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int index = StepUtil.mod(g - i, 12);
                String aaCai = aCai + "之" + temple.getDisplayName().substring(0, 1);
                if (i == 0)
                    aaCai = "";
                viewLogicMap.get(index).showTempleRelation(aaCai);
            }
            // Centre temple names are drawn only while a Zan is shown and the config type for that
            // Zan kind (1 or 2) is 1 or 2.
            if ((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 || ziWeiPanConfigJson.getType_dian_gong() == 2)
                    || zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1 || ziWeiPanConfigJson.getType_atp() == 2)) && isShowZan) {
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    int index = StepUtil.mod(g - i, 12);
                    String aaCai = temple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(index).setCenterNameText(aaCai);
                }
            }
            // The config is reloaded here, so the middle-cell check below uses the current
            // settings. Checks earlier in this method used the previous copy.
            ziWeiPanConfigJson = getPanConfig();
            if (ziWeiPanConfigJson.isShow_middle_big()) {
                middleCellViewLogic.showBigCell(viewLogicMap.get(g));
            }
            // flagLastCell is written last, and the next tap on g is compared against it to toggle
            // the selection off.
            showUmbrellaLineView(ground);
            flagLastCell = g;
        }
    }

    /**
     * Setting flagLastCell to -1 means no cell index can match, so the next tap always selects.
     */
    private void clearItemCellClickStatus() {
        flagLastCell = -1;
    }


    /**
     * isShowLaiYin still holds the old state while the branch runs. If it was shown, every marker
     * is hidden; otherwise markers go on the cells whose stem equals the birth-year stem. The flag
     * is flipped at the end.
     */
    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();
        if (isShowLaiYin) {
            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                item.getValue().hideLaiYin();
            }
        } else {
            Column column = ziWeiTableUtil.bornYearColumn();
            Sky sky = column.getSky();
            List<Integer> add = new ArrayList<>();
            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                if (item.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    item.getValue().showLaiYin();
                    add.add(item.getValue().getCell().getGround().getIndex());
                } else {
                    item.getValue().hideLaiYin();
                }
            }
            // When the birth stem matches more than one cell, any marker on ground 0 or ground 1
            // is hidden again.
            if (add.size() > 1) {
                if (add.contains(0))
                    viewLogicMap.get(0).hideLaiYin();
                if (add.contains(1))
                    viewLogicMap.get(1).hideLaiYin();
            }
        }
        isShowLaiYin = !isShowLaiYin;
    }

    /**
     * Clears cell-click state, then shows the reaction for the given column. Pressing the same
     * view twice resets flagReactionShow to 0 and leaves everything cleared.
     */
    @Override
    public void onReactionClick(int view, Column column) {
        super.onReactionClick(view, column);
        for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().hideTempleRelation();
            item.getValue().setFourReactionByCellClick(null);
        }
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
        if (flagReactionShow == view) {
            flagReactionShow = 0;
        } else {
            // Cells whose stem equals the column's stem get background code 1, and all cells get
            // that stem's four-reaction map.
            int g = column.getGround().getIndex();
            Sky sky = column.getSky();
            Map<String, String> fourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
            for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
                if (item.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    item.getValue().setBackgroundColor(1);
                }
                item.getValue().setFourReactionByCellClick(fourReactionBySkyIndex);
            }

            // The temple relations are anchored at the column's branch, using the same backward
            // walk as a cell tap.
            ZiWeiCell cell = ziWeiTableUtil.getZiWeiCellList().get(g);
            String aCai = cell.getTemples().get(0).getDisplayName().substring(0, 1);
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int index = StepUtil.mod(g - i, 12);
                String aaCai = aCai + "之" + temple.getDisplayName().substring(0, 1);
                if (i == 0)
                    aaCai = "";
                viewLogicMap.get(index).showTempleRelation(aaCai);
            }

            flagReactionShow = view;
        }
    }

    /**
     * Returns one map per cell, keyed by the ground display name. Each map holds the base temple
     * character and the year, decade and Zan texts read back from the cell's TextViews, with their
     * one-character prefix removed.
     */
    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        Map<String, Map<String, String>> result = new HashMap<>();
        for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
            Map<String, String> itemDetail = new HashMap<>();
            itemDetail.put("本", item.getValue().getCell().getTemples().get(0).getDisplayName().substring(0, 1));
            String textNian = item.getValue().getTvNian().getText().toString();
            String textXian = item.getValue().getTvXian().getText().toString();
            String textZan = item.getValue().getTvZan().getText().toString();

            // Removing the prefix leaves just the temple character. An empty label stays empty.
            textNian = textNian.replace("年", "");
            textXian = textXian.replace("限", "");
            textZan = textZan.replace("占", "");
            itemDetail.put("流", textNian);
            itemDetail.put("限", textXian);
            itemDetail.put("占", textZan);
            result.put(item.getValue().getCell().getGround().getDisplayName(), itemDetail);
        }
        return result;
    }

    /**
     * super.showZan runs first in every case. The labels are skipped when the config type for this
     * Zan kind is 2.
     */
    @Override
    public void showZan(int index, int type) {
        super.showZan(index, type);
        if (type == 1) {
            if (ziWeiPanConfigJson.getType_dian_gong() == 2) {
                return;
            }
        }
        if (type == 2) {
            if (ziWeiPanConfigJson.getType_atp() == 2) {
                return;
            }
        }
        // The destiny label goes on index and each later temple one ground back, with wrap-around.
        // Every label is prefixed with the Zan marker.
        for (int i = 0; i < 12; i++) {
            int ii = StepUtil.mod(index - i, 12);
            ZiWeiTemple templeDestiny = ZiWeiTemple.TEMPLE_DESTINY.shift(i);

            String text = "占" + templeDestiny.getDisplayName().substring(0, 1);
            viewLogicMap.get(ii).setZanText(text);
        }
    }

    /**
     * Clears both the Zan labels and the centre temple names that a cell tap may have set while a
     * Zan was shown.
     */
    @Override
    public void clearZan() {
        super.clearZan();
        for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().setZanText("");
            item.getValue().setCenterNameText("");
        }
    }

    /**
     * Returns null when cell 0 has no year label, which is taken to mean no year is selected.
     * Otherwise it returns the twelve labels in ground order 0 to 11.
     */
    @Override
    public List<String> getNianLoop() {
        List<String> nianLoop = null;
        if (viewLogicMap.get(0).getTvNian() != null && !viewLogicMap.get(0).getTvNian().getText().toString().equals("")) {
            nianLoop = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                nianLoop.add(viewLogicMap.get(i).getTvNian().getText().toString());
            }
        }
        return nianLoop;
    }

    /**
     * Same as getNianLoop but for the decade labels. Cell 0's text decides whether the list
     * exists.
     */
    @Override
    public List<String> getXianLoop() {
        List<String> xianLoop = null;
        if (viewLogicMap.get(0).getTvXian() != null && !viewLogicMap.get(0).getTvXian().getText().toString().equals("")) {
            xianLoop = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                xianLoop.add(viewLogicMap.get(i).getTvXian().getText().toString());
            }
        }
        return xianLoop;
    }

    /**
     * Code 0 is the value written to every cell to remove highlights.
     */
    public void clearBackgroundColor() {
        for (Map.Entry<Integer, ZiWeiSimpleCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().setBackgroundColor(0);
        }
    }

    /**
     * Highlights the selected ground with code 1, its opposite ground with code 2, and the other
     * two grounds of its group with codes 3 and 4.
     */
    public void showBackgroundColor(Ground ground) {
        clearBackgroundColor();
        // The highlights are cleared before the config check, so turning the option off still
        // removes old colors.
        if (!ziWeiPanConfigJson.isShow_background_color()) return;
        // A null group leaves every cell cleared. Otherwise the selected ground's own name is
        // skipped, and the first other name goes to firstIndex and the second to secondIndex.
        String[] brother = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (brother != null) {
            viewLogicMap.get(ground.getIndex()).setBackgroundColor(1);

            int firstIndex = -1, secondIndex = -1;
            for (String arg : brother) {
                if (!arg.equals(ground.getDisplayName())) {
                    int a = Ground.getByDisplayName(arg).getIndex();
                    if (firstIndex == -1) {
                        firstIndex = a;
                    } else {
                        secondIndex = a;
                    }
                }
            }

            ZiWeiTemple fTemple = viewLogicMap.get(firstIndex).getCell().getTemples().get(0);
            ZiWeiTemple sTemple = viewLogicMap.get(secondIndex).getCell().getTemples().get(0);
            // Of the two other grounds, the one whose first temple has the higher index gets code
            // 3 and the other gets code 4.
            if (fTemple.getIndex() > sTemple.getIndex()) {
                viewLogicMap.get(firstIndex).setBackgroundColor(3);
                viewLogicMap.get(secondIndex).setBackgroundColor(4);
            } else {
                viewLogicMap.get(firstIndex).setBackgroundColor(4);
                viewLogicMap.get(secondIndex).setBackgroundColor(3);
            }

            // The opposite ground is six steps away; from ground 2, for example, it is ground 8.
            Ground other = ground.shift(6);
            viewLogicMap.get(other.getIndex()).setBackgroundColor(2);
        }
    }
}
