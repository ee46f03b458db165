/*
 * Draws a full chart as a 4 by 4 grid of cell views, handles taps and long presses on each cell,
 * and lays limit, year, month and star overlays over the cells. The four-argument constructor
 * inflates the sixteen grid positions, builds a ZiWeiFullCellViewLogic for each position that maps
 * to a cell index, and stores it in viewLogicMap. Later methods reach single cells through that
 * map by keys 0 to 11. A strip below the grid reports limit and year picks through
 * ziWeiBigLimitViewLogicInterface, whose onClick wipes earlier overlays and redraws them from the
 * picked columns. Taps, four-reaction buttons, lai-yin toggles and zan labels use the inherited
 * flagLastCell, flagReactionShow and isShowLaiYin to decide whether a repeated action shows or
 * hides.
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
import com.alvara.mewtwo.view.ZiWeiFullCellViewLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiPanFullView extends ZiWeiPanView {

    /**
     * Maps a cell index (the tag set on each cell view) to the logic that draws that cell. Only
     * the four-argument constructor fills it. The code below assumes keys 0 to 11 are present.
     */
    public Map<Integer, ZiWeiFullCellViewLogic> viewLogicMap = new HashMap<>();

    /**
     * A long press forces a fresh selection. Setting flagLastCell to -1 and clearing the previous
     * click means onItemCellClick never treats it as a repeat tap on the same cell. The cell is
     * therefore always highlighted before the external listener is told.
     */
    private View.OnLongClickListener onItemCellLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(v);
            if (onZiWeiPanClickListener != null) {
                // The tag is the cell index that the constructor set before it attached the
                // listeners.
                int cellIndex = (int) v.getTag();
                onZiWeiPanClickListener.onLongClick(cellIndex);
            }
            return true;
        }
    };

    /**
     * A plain tap goes to onItemCellClick, which toggles: tapping the same cell twice clears the
     * selection.
     */
    private View.OnClickListener onItemCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            onItemCellClick(v);
        }
    };

    /**
     * Callback from the limit and year strip; every selection there comes back through onClick
     * below.
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {

        // xian and nian are column strings for the chosen limit and year, and either may be null
        // to clear that layer. nth is a year number, and 0 skips the small-limit and month
        // overlays. Each call first wipes run stars, temple relations, month labels and
        // small-limit marks on every cell, so overlays never pile up across selections.
        @Override
        public void onClick(String xian, String nian, int nth, int nthSky) {
            // 清空流限盘的使用状态
            clearItemCellClickStatus();
            // 清空伞下盘
            middleCellViewLogic.clearUmbrellaLineView();
            // 清空大圆圈
            middleCellViewLogic.clearBigCell();
            // 清空流运的星和标记
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                item.getValue().clearRunStars();
                item.getValue().hideTempleRelation();
                item.getValue().hideMonthSky();
                item.getValue().hideSmallLimit();
            }

            // 流年 天干地支 12个月
            if (nth != 0) {
                // Years since birth. For example, nth 2000 with bornYear 1990 gives 10.
                int nthOffset = nth - ziWeiTableUtil.bornYear();
                // 小限
                if (ziWeiPanConfigJson.isShow_small_limit()) {
                    Ground smallLimitGround = ziWeiTableUtil.getSmallLimitGround();
                    Ground showGround = null;
                    // The small-limit mark moves forward by the offset when sex() is 1 and
                    // backward otherwise. In the example above it lands 10 grounds after or before
                    // the birth small-limit ground.
                    if (ziWeiTableUtil.sex() == 1) {
                        showGround = smallLimitGround.shift(nthOffset);
                    } else {
                        showGround = smallLimitGround.shift(-nthOffset);
                    }
                    viewLogicMap.get(showGround.getIndex()).showSmallLimit();
                }
                // 流年
                Column yearColumn = new Column(
                        LunarUtil.cyclical(nth));

                // Ground of the first month, derived from the year's ground. Month i is then
                // labelled on startGround.shift(i), so the twelve months sit on consecutive
                // grounds.
                Ground startGround = ziWeiTableUtil.getByDouRunYear(yearColumn.getGround());
                // 显示12个月
                String[] monthSkyInYear = ziWeiTableUtil.getMonthSkyInYear(nth);
                // Fixed month names, paired by position with monthSkyInYear, which must hold at
                // least 12 entries.
                String[] monthGroundInYear = new String[]{
                        "正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"
                };
                for (int i = 0; i < 12; i++) {
                    String text = "";
                    text = monthGroundInYear[i] + monthSkyInYear[i];
                    viewLogicMap.get(startGround.shift(i).getIndex()).showMonthSky(text);
                }
            }

            // 流限
            if (xian == null) {
                // 清空流限的数据
                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                    // No limit chosen: limit labels and limit four reactions are blanked on every
                    // cell.
                    item.getValue().setXianText("");
                    item.getValue().setFourReactionByLimitSky(null);
                }
            } else {
                // The limit column's sky picks the four-reaction map, and its ground anchors the
                // temple labels and star positions below.
                Column xianColumn = new Column(xian);
                Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(xianColumn.getSky().getIndex());
                // 四化
                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setFourReactionByLimitSky(fourReaction);
                }
                // 宫位
                for (int i = 0; i < 12; i++) {
                    // Temples advance while grounds go backwards. i = 0 labels the limit ground
                    // itself with "限" plus the first character of destiny. i = 1 labels the ground
                    // one step before it with the temple one step after destiny.
                    ZiWeiTemple destinyShift = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground ng = xianColumn.getGround().shift(-i);
                    String t = "限" + destinyShift.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ng.getIndex()).setXianText(t);
                }
                // 流限中的四个星
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    // Each of these stars computes its ground from the whole limit column through
                    // getColumnBy. All are drawn with the "限" tag and the limit colour used
                    // throughout this branch.
                    ZiWeiMinorStar[] smallLimitStar = new ZiWeiMinorStar[]{
                            ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                            ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR,
                            ZiWeiMinorStar.MINOR_STAR_HONOR1,
                    };
                    for (int i = 0; i < smallLimitStar.length; i++) {
                        Ground temp = smallLimitStar[i].getColumnBy(xianColumn);
                        viewLogicMap.get(temp.getIndex()).addRunStar(smallLimitStar[i],
                                "限", Color.parseColor("#369440"));
                        // 禄存另带两颗星
                        if (smallLimitStar[i].getDisplayName().equals("禄存")) {
                            // When the star's display name is "禄存", two more stars are placed
                            // relative to the ground just found instead of the limit column.
                            Ground showGround = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(temp);
                            viewLogicMap.get(showGround.getIndex()).addRunStar(
                                    ZiWeiMinorStar.MINOR_STAR_FAILURE,
                                    "限", Color.parseColor("#369440"));
                            showGround = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(temp);
                            viewLogicMap.get(showGround.getIndex()).addRunStar(
                                    ZiWeiMinorStar.MINOR_STAR_HINDER,
                                    "限", Color.parseColor("#369440"));
                        }

                    }
                    // 流限文曲
                    Ground loc;
                    // Ten-entry table indexed by the limit sky index, so that index must be 0 to
                    // 9. The chosen Ground receives MINOR_STAR_SKILL.
                    int haLuCunTJ = xianColumn.getSky().getIndex();
                    loc = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_0, Ground.GROUND_11,
                    }[haLuCunTJ];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL,
                            "限", Color.parseColor("#369440"));
                    // 流限文昌
                    int haLuWCTJ = xianColumn.getSky().getIndex();
                    // A second ten-entry table, also keyed by the sky index, places
                    // MINOR_STAR_CLEVER.
                    loc = new Ground[]{
                            Ground.GROUND_5, Ground.GROUND_6, Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9, Ground.GROUND_11, Ground.GROUND_0,
                            Ground.GROUND_2, Ground.GROUND_3,
                    }[haLuWCTJ];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER,
                            "限", Color.parseColor("#369440"));

                    // 流限天喜
                    int haLuTKTY = xianColumn.getGround().getIndex();
                    // This twelve-entry table is keyed by the limit ground index (0 to 11), not
                    // the sky. Each step down the table moves back one ground, so ground index 10
                    // picks GROUND_11.
                    loc = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0, Ground.GROUND_11, Ground.GROUND_10,
                    }[haLuTKTY];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION,
                            "限", Color.parseColor("#369440"));

                    // 流限红鸾
                    loc = new Ground[]{
                            Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10, Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_4,
                    }[haLuTKTY];
                    // The red-marriage table reuses haLuTKTY and also steps back one ground per
                    // index. Each entry is six grounds from the sky-joy entry at the same index:
                    // index 0 gives GROUND_9 above and GROUND_3 here.
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE,
                            "限", Color.parseColor("#369440"));
                }
            }

            // 流年
            if (nian == null) {
                // 清空流年的数据
                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setNianText("");
                    item.getValue().setFourReactionByYearSky(null);
                }
            } else {
                // The year branch mirrors the limit branch step for step. It differs only in the
                // "年" tag, the year colour and the setNianText and setFourReactionByYearSky
                // setters, so a change to one branch usually needs the same change in the other.
                Column nianColumn = new Column(nian);
                Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(nianColumn.getSky().getIndex());
                // 四化
                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().setFourReactionByYearSky(fourReaction);
                }
                // 宫位
                for (int i = 0; i < 12; i++) {
                    // Same reverse pairing as the limit labels: temple i from destiny goes on the
                    // ground i steps before the year ground.
                    ZiWeiTemple destinyShift = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    Ground ng = nianColumn.getGround().shift(-i);
                    String t = "年" + destinyShift.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ng.getIndex()).setNianText(t);
                }
                // 流年中的四个星
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    ZiWeiMinorStar[] smallLimitStar = new ZiWeiMinorStar[]{
                            ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE,
                            ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR,
                            ZiWeiMinorStar.MINOR_STAR_HONOR1,
                    };
                    for (int i = 0; i < smallLimitStar.length; i++) {
                        Ground temp = smallLimitStar[i].getColumnBy(nianColumn);
                        viewLogicMap.get(temp.getIndex()).addRunStar(smallLimitStar[i],
                                "年", Color.parseColor("#2482e2"));
                        // 禄存另带两颗星
                        if (smallLimitStar[i].getDisplayName().equals("禄存")) {
                            Ground showGround = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(temp);
                            viewLogicMap.get(showGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE,
                                    "年", Color.parseColor("#2482e2"));
                            showGround = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(temp);
                            viewLogicMap.get(showGround.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER,
                                    "年", Color.parseColor("#2482e2"));
                        }

                    }
                    // 流年文曲
                    Ground loc;
                    int haLuCunTJ = nianColumn.getSky().getIndex();
                    loc = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_0, Ground.GROUND_11,
                    }[haLuCunTJ];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL,
                            "年", Color.parseColor("#2482e2"));

                    // 流年文昌
                    int haLuWCTJ = nianColumn.getSky().getIndex();
                    loc = new Ground[]{
                            Ground.GROUND_5, Ground.GROUND_6, Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9, Ground.GROUND_11, Ground.GROUND_0,
                            Ground.GROUND_2, Ground.GROUND_3,
                    }[haLuWCTJ];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER,
                            "年", Color.parseColor("#2482e2"));

                    // 流年天喜
                    int ziWeiTKTY = nianColumn.getGround().getIndex();
                    loc = new Ground[]{
                            Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0, Ground.GROUND_11, Ground.GROUND_10,
                    }[ziWeiTKTY];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION,
                            "年", Color.parseColor("#2482e2"));

                    // 流年红鸾
                    loc = new Ground[]{
                            Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10, Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_4,
                    }[ziWeiTKTY];
                    viewLogicMap.get(loc.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE,
                            "年", Color.parseColor("#2482e2"));
                }
            }

            // 显示所有的干支
            if (xian == null && nian == null) {
                // 显示所有的干支
                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                    // With both layers cleared, each cell restores its running-star life location
                    // text and both duration rows show again.
                    item.getValue().runningStarLifeLocation();
                    item.getValue().getTvDurationXX().setVisibility(View.VISIBLE);
                    item.getValue().getTvDurationLN().setVisibility(View.VISIBLE);
                }
            } else {
                // Any active layer hides both duration rows on every cell.
                for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                    item.getValue().getTvDurationXX().setVisibility(View.GONE);
                    item.getValue().getTvDurationLN().setVisibility(View.GONE);
                }

                // Anchor for the god-star rings and umbrella lines. The year column wins when both
                // are given, because its assignment runs second.
                Ground startGround = null;
                Column tmpColumn = null;
                if (xian != null) {
                    tmpColumn = new Column(xian);
                    startGround = tmpColumn.getGround();
                }
                if (nian != null) {
                    tmpColumn = new Column(nian);
                    startGround = tmpColumn.getGround();
                }

                // Fallback when neither column produced a ground.
                if (startGround == null) {
                    for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                        item.getValue().runningStarLifeLocation();
                    }
                } else {
                    if (ziWeiPanConfigJson.isShow_god_1()) {
                        // 显示12神星
                        ZiWeiMiniStar[] ts12 = new ZiWeiMiniStar[]{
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

                        // The ring of twelve starts at the ground of MINOR_STAR_CLOTH for the
                        // anchor column and runs in the getMasterDirection sense, ts12[i] sitting
                        // i steps from the start. With startIndex 3 and counter-clockwise, ts12[5]
                        // goes to mod(3 - 5, 12). That value must be a key in 0..11, here 10, for
                        // the map lookup to succeed.
                        int startIndex = ZiWeiMinorStar.MINOR_STAR_CLOTH.getColumnBy(tmpColumn).getIndex();
                        Direction direction = ziWeiTableUtil.getMasterDirection();
                        for (int i = 0; i < 12; i++) {
                            int doIndex = StepUtil.mod(startIndex + i, 12);
                            if (direction.equals(Direction.DIRECTION_CCW)) {
                                doIndex = StepUtil.mod(startIndex - i, 12);
                            }
                            viewLogicMap.get(doIndex).setTS12Star(ts12[i].getDisplayName());
                        }
                    }


                    if (ziWeiPanConfigJson.isShow_god_3()) {
                        // 显示将前12星
                        ZiWeiMiniStar[] tmpStars = new ZiWeiMiniStar[]{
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
                            ZiWeiMiniStar tempStar = tmpStars[i];
                            // Each star computes its own ground from the anchor ground, so the
                            // order of tmpStars affects only iteration, not placement.
                            Ground tempGround = tempStar.getGroundBy(startGround);
                            viewLogicMap.get(tempGround.getIndex()).setPreGeneralStar(tempStar.getDisplayName());
                        }
                    }

                    if (ziWeiPanConfigJson.isShow_god_2()) {
                        // 显示岁前12星
                        ZiWeiMiniStar[] tmpStars = new ZiWeiMiniStar[]{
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
                            ZiWeiMiniStar tempStar = tmpStars[i];
                            // Same scheme as the twelve stars above, written into the pre-age slot
                            // of each cell.
                            Ground tempGround = tempStar.getGroundBy(startGround);
                            viewLogicMap.get(tempGround.getIndex()).setPreAgeStar(tempStar.getDisplayName());
                        }
                    }
                    // 伞下线
                    showUmbrellaLineView(startGround);
                }
            }
        }
    };

    /**
     * These constructors leave viewLogicMap empty; only the four-argument constructor builds
     * cells.
     */
    public ZiWeiPanFullView(Context context) {
        super(context);
    }

    public ZiWeiPanFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanFullView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanFullView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the whole chart in a fixed order. Cells and viewLogicMap come first, then the grid
     * lines, the limit strip, the middle cell and the arrows, then the born-year reactions and
     * duration rows. The later steps all look cells up in the map.
     */
    public ZiWeiPanFullView(Context context, ZiWeiTableUtil ziWeiTableUtil, int itemWidth, int itemHeight) {
        super(context, ziWeiTableUtil, itemWidth, itemHeight);

        // 初始化所有的宫位
        for (int index = 0; index < 16; index++) {
            // Grid positions run row by row over 4 by 4. Position 6 gives x = 2 * itemWidth and y
            // = itemHeight.
            float x = (index % 4) * itemWidth;
            float y = (index / 4) * itemHeight;
            View cellView = inflater.inflate(R.layout.layout_ziwei_cell, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            cellView.setX(x);
            cellView.setY(y);
            addView(cellView, params);
            // panIndexToCellIndex turns a grid position into a cell index. -1 marks positions with
            // no cell, which get no tag, listeners or logic.
            int pointer = panIndexToCellIndex.get(index);
            if (pointer != -1) {
                cellView.setTag(pointer);
                cellView.setOnClickListener(onItemCellClickListener);
                // The long press is registered through LongClickUtils with MyApplication.myHandler
                // instead of View.setOnLongClickListener.
                LongClickUtils.setLongClick(MyApplication.myHandler, cellView, onItemCellLongClickListener);
                ZiWeiCell cellData = ziWeiTableUtil.getZiWeiCellList().get(pointer);
                ZiWeiFullCellViewLogic cellLogic = new ZiWeiFullCellViewLogic(cellView, cellData, itemWidth, itemHeight);
                // 初始化显示
                cellLogic.general();
                viewLogicMap.put(pointer, cellLogic);
            }
        }

        // 绘制大十字
        drawCellLine();
        // 绘制流限
        drawBigLimitRunYear();
        // 绘制中间
        drawMiddleBigCell();
        // 绘制箭头
        drawCellArrowStyle1();

        // 将生年四化显示出来
        Column bornYearColumn = ziWeiTableUtil.bornYearColumn();
        // Born-year four reactions are set once here. The clearing in the limit callback resets
        // only the limit and year reactions, so these stay.
        Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(bornYearColumn.getSky().getIndex());
        for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().setFourReactionByBornSky(fourReaction);
        }
        // 显示流年数据
        Column startColumn = ziWeiTableUtil.getMasterColumns().get(0);
        // Year rows start at the first master column's ground and advance one ground per index.
        // The ground at shift(i) lists i+1 to i+61 in steps of 12, so i = 0 gives
        // "1,13,25,37,49,61" and i = 11 gives "12,24,36,48,60,72".
        Ground startGround = startColumn.getGround();
        for (int i = 0; i < 12; i++) {
            Ground temp = startGround.shift(i);
            String showText = (i + 0 + 1) + "," + (i + 12 + 1) + "," + (i + 24 + 1) + ","
                    + (i + 36 + 1) + ","
                    + (i + 48 + 1) + "," + (i + 60 + 1);
            viewLogicMap.get(temp.getIndex()).getTvDurationLN().setText(
                    "流年:" + showText
            );
        }

        // 显示小限数据
        Ground smallLimitGround = ziWeiTableUtil.getSmallLimitGround();

        // Small-limit rows use the same number strings. They advance forward from the small-limit
        // ground, or backward when getMasterSex() is 2.
        for (int i = 0; i < 12; i++) {
            Ground temp = smallLimitGround.shift(i);
            if (ziWeiTableUtil.getMasterSex() == 2) {
                temp = smallLimitGround.shift(-i);
            }
            String showText = (i + 0 + 1) + "," + (i + 12 + 1) + "," + (i + 24 + 1) + ","
                    + (i + 36 + 1) + ","
                    + (i + 48 + 1) + "," + (i + 60 + 1);
            viewLogicMap.get(temp.getIndex()).getTvDurationXX().setText(
                    "小限:" + showText
            );
        }
    }

    // 绘制流限 显示出来
    private void drawBigLimitRunYear() {
        // The strip sits below the four rows of cells with a 10 px gap, spans the full grid width
        // and is 140 px tall.
        View limitYearView = inflater.inflate(R.layout.layout_ziwei_year_duration, null);
        limitYearView.setX(0);
        limitYearView.setY(itemHeight * 4 + 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth * 4, 140);
        addView(limitYearView, params);
        // Links the strip to the callback so its selections run
        // ziWeiBigLimitViewLogicInterface.onClick. The logic object is not kept in a field.
        ZiWeiBigLimitViewLogic logic = new ZiWeiBigLimitViewLogic(limitYearView, ziWeiTableUtil);
        logic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
    }

    // 清除cell的点击
    private void clearCellClick() {
        // 清空流限盘的使用状态
        clearItemCellClickStatus();
        // 清空伞下盘
        middleCellViewLogic.clearUmbrellaLineView();
        // 清空大圆圈
        middleCellViewLogic.clearBigCell();
        // 清空颜色
        clearBackgroundColor();
    }

    // 点击指定的宫位
    private void onItemCellClick(View v) {
        // 清除四化按钮的状态
        broadcastClear4ButtonBackground();

        // Relations and tap reactions are cleared on all cells before the toggle test, so both the
        // clearing and the selecting paths start from a blank state.
        int cellIndex = (int) v.getTag();
        // 清除宫位关系和点击的四化
        for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().hideTempleRelation();
            item.getValue().setFourReactionByCellClick(null);
        }
        // A second tap on the last selected cell clears everything; any other tap selects that
        // cell.
        if (cellIndex == flagLastCell) {
            // 清空所有的点击状态
            clearCellClick();
        } else {
            Ground ground = Ground.getByIndex(cellIndex);
            // 显示颜色
            showBackgroundColor(ground);
            ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);
            Map<String, String> fourReaction =
                    Const_ZW.getFourReactionBySkyIndex(ziWeiCell.getSky().getIndex());
            // 显示四化
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                item.getValue().setFourReactionByCellClick(fourReaction);
            }
            // First character of the tapped cell's first temple name, used as the prefix of each
            // relation label.
            String prefix = ziWeiCell.getTemples().get(0).getDisplayName().substring(0, 1);
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple destinyShift = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                // For tapped cell 5 and i = 2, cell 3 is labelled prefix + "之" + the first
                // character of the temple two steps after destiny.
                int ng = StepUtil.mod(cellIndex - i, 12);
                String t = prefix + "之" + destinyShift.getDisplayName().substring(0, 1);
                // The tapped cell itself gets an empty label.
                if (i == 0) {
                    t = "";
                }
                viewLogicMap.get(ng).showTempleRelation(t);
            }

            // 显示中心宫名
            if ((zanType == 1 &&
                    (ziWeiPanConfigJson.getType_dian_gong() == 1
                            || ziWeiPanConfigJson.getType_dian_gong() == 2))
                    || (zanType == 2 &&
                    (ziWeiPanConfigJson.getType_atp() == 1
                            || ziWeiPanConfigJson.getType_atp() == 2))) {
                // Centre names are written only while isShowZan is set and the config value for
                // the current zanType is 1 or 2.
                if (isShowZan) {
                    for (int i = 0; i < 12; i++) {
                        ZiWeiTemple destinyShift = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                        int ng = StepUtil.mod(cellIndex - i, 12);
                        String prefixTmp = destinyShift.getDisplayName().substring(0, 1);
                        viewLogicMap.get(ng).setCenterNameText(prefixTmp);
                    }
                }
            }
            // 重新获取界面的数据
            ziWeiPanConfigJson = getPanConfig();
            // 显示大圆圈
            if (ziWeiPanConfigJson.isShow_middle_big()) {
                // This check reads the config reloaded just above, while the centre-name check
                // used the previous config.
                middleCellViewLogic.showBigCell(viewLogicMap.get(cellIndex));
            }
            // 显示伞下线
            showUmbrellaLineView(ground);
            // 保留此次点击
            flagLastCell = cellIndex;
        }
    }

    // 清除点击的流限
    private void clearItemCellClickStatus() {
        // Resets only the last-tapped marker, so the next tap on any cell counts as a new
        // selection.
        flagLastCell = -1;
    }

    /**
     * Toggles lai-yin marks. isShowLaiYin true means the marks are showing, so they are hidden;
     * otherwise cells whose sky matches the born-year sky are marked. The flag flips at the end
     * either way, after super has run.
     */
    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();
        if (isShowLaiYin) {
            // 删除所有的引
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                item.getValue().hideLaiYin();
            }
        } else {
            // 显示引
            Sky laiYinSky = ziWeiTableUtil.bornYearColumn().getSky();

            List<Integer> resultList = new ArrayList<>();
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                // Match by sky index against the born-year sky; the matching cell's ground index
                // is recorded.
                if (item.getValue().getCell().getSky().getIndex() == laiYinSky.getIndex()) {
                    // 显示来因
                    item.getValue().showLaiYin();
                    resultList.add(item.getValue().getCell().getGround().getIndex());
                } else {
                    item.getValue().hideLaiYin();
                }
            }
            // With more than one match, the cells keyed 0 and 1 lose their mark. A single match
            // keeps its mark even when it is at 0 or 1.
            if (resultList.size() > 1) {
                // 出现多个时 去掉0和1两宫的引
                if (resultList.contains(0)) {
                    viewLogicMap.get(0).hideLaiYin();
                }
                if (resultList.contains(1)) {
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }
        // 置反
        isShowLaiYin = !isShowLaiYin;
    }

    /**
     * Shows the four reactions and the temple relations for one column's sky and ground, or hides
     * them when the same flag is sent again. Tap selection, umbrella lines, the big circle and
     * cell colours are cleared first in both cases.
     */
    @Override
    public void onReactionClick(int flag, Column column) {
        super.onReactionClick(flag, column);
        // 首先将三方四正取消掉
        for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().hideTempleRelation();
            item.getValue().setFourReactionByCellClick(null);
        }
        // 清空流限盘的使用状态
        clearItemCellClickStatus();
        // 清空伞下盘
        middleCellViewLogic.clearUmbrellaLineView();
        // 清空大圆圈
        middleCellViewLogic.clearBigCell();
        // 清空颜色
        clearBackgroundColor();
        // 重复点击时 取消显示
        if (flagReactionShow == flag) {
            // Repeating the current flag hides the display. A flag of 0 never shows anything,
            // because it matches the reset value.
            flagReactionShow = 0;
        } else {
            // 显示四化 宫位 天干四化 和三方四正
            int groundIndex = column.getGround().getIndex();
            Sky sky = column.getSky();
            Map<String, String> fourReaction = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
            for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
                if (item.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    // Cells whose sky equals the column's sky get background 1, and every cell
                    // receives the reaction map.
                    item.getValue().setBackgroundColor(1);
                }
                item.getValue().setFourReactionByCellClick(fourReaction);
            }

            // 宫位
            String prefix = ziWeiTableUtil.getZiWeiCellList().get(groundIndex).getTemples().get(0).getDisplayName().substring(0, 1);
            // Same reverse labelling as a cell tap, anchored on the column's ground instead of a
            // tapped cell.
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple destinyShift = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int ng = StepUtil.mod(groundIndex - i, 12);
                String t = prefix + "之" + destinyShift.getDisplayName().substring(0, 1);
                if (i == 0) {
                    t = "";
                }
                viewLogicMap.get(ng).showTempleRelation(t);
            }

            flagReactionShow = flag;
        }
    }

    /**
     * Background code 0 on every cell is the unhighlighted state that the other colour codes start
     * from.
     */
    public void clearBackgroundColor() {
        for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().setBackgroundColor(0);
        }
    }

    /**
     * Colours a ground's group. The ground itself gets 1, its two triad partners get 3 and 4, and
     * the ground six steps away gets 2. Colours are always cleared first, so with the config
     * switch off or no triad the chart ends up uncoloured.
     */
    public void showBackgroundColor(Ground ground) {
        clearBackgroundColor();
        if (!this.ziWeiPanConfigJson.isShow_background_color()) {
            // 没有设置就不处理
            return;
        }
        // Looks up the group by display name; null means no group colouring.
        String[] triad = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (triad != null) {
            // 本身颜色
            viewLogicMap.get(ground.getIndex()).setBackgroundColor(1);
            // 择强弱
            int aIndex = -1, bIndex = -1;
            // Collects the two members other than the ground itself. This relies on the triad
            // naming two grounds besides it, or bIndex stays -1.
            for (String item : triad) {
                if (!item.equals(ground.getDisplayName())) {
                    int index = Ground.getByDisplayName(item).getIndex();
                    if (aIndex == -1) {
                        aIndex = index;
                    } else {
                        bIndex = index;
                    }
                }
            }
            ZiWeiTemple aTemple = viewLogicMap.get(aIndex).getCell().getTemples().get(0);
            ZiWeiTemple bTemple = viewLogicMap.get(bIndex).getCell().getTemples().get(0);
            // The partner whose first temple has the higher index gets 3 and the other gets 4. On
            // equal indices, a gets 4.
            if (aTemple.getIndex() > bTemple.getIndex()) {
                viewLogicMap.get(aIndex).setBackgroundColor(3);
                viewLogicMap.get(bIndex).setBackgroundColor(4);
            } else {
                viewLogicMap.get(aIndex).setBackgroundColor(4);
                viewLogicMap.get(bIndex).setBackgroundColor(3);
            }
            // The ground six steps round the twelve is the opposite one.
            Ground oppositeGround = ground.shift(6);
            viewLogicMap.get(oppositeGround.getIndex()).setBackgroundColor(2);
        }
    }

    /**
     * Labels every cell with "占" plus a temple character, counting destiny from cellIndex and
     * stepping back one cell per temple. It returns early for button 1 when type_dian_gong is 2
     * and for button 2 when type_atp is 2, after super has run.
     */
    @Override
    public void showZan(int cellIndex, int btnType) {
        super.showZan(cellIndex, btnType);
        if (btnType == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2) {
            return;
        }
        if (btnType == 2 && ziWeiPanConfigJson.getType_atp() == 2) {
            return;
        }
        for (int i = 0; i < 12; i++) {
            ZiWeiTemple destinyShift = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            int ng = StepUtil.mod(cellIndex - i, 12);
            String prefixTmp = "占" + destinyShift.getDisplayName().substring(0, 1);
            viewLogicMap.get(ng).setZanText(prefixTmp);
        }
    }

    /**
     * Clears both the zan labels and the centre names, since both are written in zan mode.
     */
    @Override
    public void clearZan() {
        super.clearZan();
        for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
            item.getValue().setZanText("");
            item.getValue().setCenterNameText("");
        }
    }

    /**
     * Returns, per ground display name, the cell's own temple character and its current year,
     * limit and zan labels with their tag characters removed. Cells with no label give "".
     */
    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        Map<String, Map<String, String>> resultMap = new HashMap<>();
        for (Map.Entry<Integer, ZiWeiFullCellViewLogic> item : viewLogicMap.entrySet()) {
            Map<String, String> value = new HashMap<>();
            value.put("本",
                    item.getValue().getCell().getTemples().get(0).getDisplayName().substring(0, 1));
            String nianStr = item.getValue().getTvNian().getText().toString();
            String xianStr = item.getValue().getTvXian().getText().toString();
            String zanStr = item.getValue().getTvZan().getText().toString();

            // replace removes every occurrence of the tag character, not only a leading one.
            nianStr = nianStr.replace("年", "");
            xianStr = xianStr.replace("限", "");
            zanStr = zanStr.replace("占", "");

            value.put("流", nianStr);
            value.put("限", xianStr);
            value.put("占", zanStr);
            resultMap.put(item.getValue().getCell().getGround().getDisplayName(), value);
        }
        return resultMap;
    }

    /**
     * Returns the twelve limit labels in key order 0 to 11, or null when cell 0 has no limit
     * label, which is how an unset limit layer shows here.
     */
    @Override
    public List<String> getXianLoop() {
        List<String> result = null;
        if (viewLogicMap.get(0).getTvXian() == null || viewLogicMap.get(0).getTvXian().getText().toString().equals("")) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                String tmp = viewLogicMap.get(i).getTvXian().getText().toString();
                result.add(tmp);
            }
        }
        return result;
    }

    /**
     * Same as getXianLoop for the year labels; null when cell 0's year label is empty.
     */
    @Override
    public List<String> getNianLoop() {
        List<String> result = null;
        if (viewLogicMap.get(0).getTvNian() == null || viewLogicMap.get(0).getTvNian().getText().toString().equals("")) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (int i = 0; i < 12; i++) {
                String tmp = viewLogicMap.get(i).getTvNian().getText().toString();
                result.add(tmp);
            }
        }
        return result;
    }

}
