/*
 * Lays out a landscape 4x4 grid of twelve cells around a middle area and repaints their labels,
 * background colors, four-reaction marks and running stars as the user interacts. The constructor
 * creates one ZiWeiSimpleCellLandViewLogic per real cell and stores it in viewLogicMap before any
 * other method can run. A cell click, a reaction button, the LaiYin toggle and the big-limit/year
 * callback each follow the same pattern: clear the state they own on every cell, then write new
 * values cell by cell. State shared across these paths is flagLastCell, flagReactionShow,
 * isShowLaiYin and ziWeiPanConfigJson. setBigLimitRunYear must be called to attach the limit/year
 * callback.
 */
package com.alvara.mewtwo.activity.table.viewland;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields such as inflater, panIndexToCellIndex, middleCellViewLogic, the flags and
 * ziWeiPanConfigJson are not declared here and come from ZiWeiPanLandView.
 */
public class ZiWeiPanSimpleLandView extends ZiWeiPanLandView {


    /**
     * Keyed by cell index, and only real cells are added. Other methods look entries up by ground
     * index and loop over keys 0..11, so they depend on the cell index matching the ground index
     * for all twelve cells.
     */
    public Map<Integer, ZiWeiSimpleCellLandViewLogic> viewLogicMap = new HashMap<>();


    public ZiWeiPanSimpleLandView(Context context) {
        super(context);
    }

    public ZiWeiPanSimpleLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanSimpleLandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanSimpleLandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the grid, wires the listeners, draws the middle decorations and then applies the
     * birth-year four reactions. The ziWeiTableUtil passed here is the source of every cell's
     * data.
     */
    public ZiWeiPanSimpleLandView(Context context, ZiWeiTableUtil ziWeiTableUtil, int cellWidth, int cellHeight) {
        super(context, ziWeiTableUtil, cellWidth, cellHeight);
        for (int i = 0; i < 16; i++) {
            int col = i % 4;
            int line = i / 4;

            float x = col * cellWidth;
            float y = line * cellHeight;

            // The layout is inflated without a parent, so its size comes only from the params
            // passed to addView below.
            View itemCell = inflater.inflate(R.layout.layout_ziwei_cell_land, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);

            itemCell.setX(x);
            itemCell.setY(y);

            addView(itemCell, params);

            // A value of -1 marks a slot inside the middle area. That slot keeps its empty layout
            // but gets no tag, listener or logic object.
            int cellIndex = panIndexToCellIndex.get(i);
            if (cellIndex != -1) {
                // cellIndex is a real cell, not a place-holder
                itemCell.setTag(cellIndex);
                itemCell.setOnClickListener(onItemCellClickListener);
                LongClickUtils.setLongClick(MyApplication.myHandler, itemCell, onItemCellLongClickListener);

                ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);
                ZiWeiSimpleCellLandViewLogic viewLogic = new ZiWeiSimpleCellLandViewLogic(itemCell, ziWeiCell, cellWidth, cellHeight);
                // general() fills the cell from its data before the logic object is published in
                // the map.
                viewLogic.general();
                viewLogicMap.put(cellIndex, viewLogic);
            }
        }


        // These drawing calls run after all 16 slots are added, so their output is layered after
        // the cells.
        drawCellLine();
        drawMiddleBigCell();
        drawCellArrowStyle1();

        // The birth-year sky is looked up once here. Its four-reaction map is handed to every cell
        // through a setter separate from the click, limit and year ones.
        Column bornYearColumn = ziWeiTableUtil.bornYearColumn();
        Map<String, String> bornAdd = Const_ZW.getFourReactionBySkyIndex(bornYearColumn.getSky().getIndex());
        for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setFourReactionByBornSky(bornAdd);
        }
    }

    // ========================================
    // - cell click
    // ========================================

    private OnLongClickListener onItemCellLongClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Resetting flagLastCell first means onItemCellClick never treats a long press as a
            // second tap on the same cell, so it always shows rather than toggles off.
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(v);
            if (onZiWeiPanClickListener != null) {
                // The tag holds the cell index set in the constructor. Only tagged cells get this
                // listener, so the cast cannot meet a missing tag.
                Integer cellIndex = (Integer) v.getTag();
                onZiWeiPanClickListener.onLongClick(cellIndex);
            }
            // Returning true consumes the long press.
            return true;
        }
    };
    private OnClickListener onItemCellClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A repeated tap on the same cell toggles the selection off through the flagLastCell
            // check inside onItemCellClick.
            onItemCellClick(v);
        }
    };


    @Override
    public void setBigLimitRunYear(View parent) {
        // Each call builds a new ZiWeiBigLimitViewLogic over the given parent. It clears that
        // logic's selection, shows the run years and routes its clicks to
        // ziWeiBigLimitViewLogicInterface below.
        ZiWeiBigLimitViewLogic bigLimitViewLogic = new ZiWeiBigLimitViewLogic(parent, ziWeiTableUtil);
        bigLimitViewLogic.clearSelectState();
        bigLimitViewLogic.showRunYears(true);
        bigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
    }


    /**
     * Resets the selection flag, removes the middle area's umbrella lines and enlarged cell, and
     * sets every cell back to background color 0.
     */
    private void clearCellClick() {
        clearItemCellClickStatus();
        //clear top view
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
    }

    /**
     * Selects or deselects the tapped cell. It first clears the temple-relation labels and the
     * click four reactions on all cells, so the previous selection never lingers. Then it either
     * toggles off or paints the new selection.
     */
    private void onItemCellClick(View view) {
        broadcastClear4ButtonBackground();

        int cellIndex = (int) view.getTag();
        for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().hideTempleRelation();
            entry.getValue().setFourReactionByCellClick(null);
        }
        if (cellIndex == flagLastCell) {
            clearCellClick();
        } else {
            // Ground.getByIndex is given the cell index directly, which relies on cell indices
            // matching ground indices.
            Ground ground = Ground.getByIndex(cellIndex);

            showBackgroundColor(ground);


            ZiWeiCell cell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);
            // The four reactions follow the tapped cell's own sky and are pushed to every cell,
            // replacing the null written just above.
            Map<String, String> add = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());
            for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().setFourReactionByCellClick(add);
            }


            // Only the first character of the tapped cell's first temple name is used as the
            // prefix of each relation label.
            String name = ziWeiTableUtil.getZiWeiCellList().get(cellIndex).getTemples().get(0).getDisplayName();
            String temple = name.substring(0, 1);
            // Temple i counted from the destiny temple goes to cell (cellIndex - i) mod 12. For
            // example, with cellIndex 2 and i 3, the label goes to mod(-1, 12). The map lookup
            // needs StepUtil.mod to return 11 here.
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple templeItem = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int newIndex = StepUtil.mod(cellIndex - i, 12);
                String item = templeItem.getDisplayName();
                String desItem = item.substring(0, 1);

                String text = temple + "之" + desItem;

                // i = 0 is the tapped cell itself, so its label is blank.
                if (i == 0) {
                    text = "";
                }

                viewLogicMap.get(newIndex).showTempleRelation(text);
            }
            // Since && binds tighter than ||, this reads ((zanType 1 with dian_gong 1 or 2) or
            // (zanType 2 with atp 1 or 2)) and isShowZan. Center names are then written with the
            // same mod-12 placement as the relation labels.
            if ((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 || ziWeiPanConfigJson.getType_dian_gong() == 2) ||
                    zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1 || ziWeiPanConfigJson.getType_atp() == 2)) && isShowZan) {
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple templeItem = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    int newIndex = StepUtil.mod(cellIndex - i, 12);
                    String item = templeItem.getDisplayName();
                    String desItem = item.substring(0, 1);

                    viewLogicMap.get(newIndex).setCenterNameText(desItem);
                }
            }

            // The config is re-read only here. showBackgroundColor and the Zan check above used
            // the value held before this call.
            ziWeiPanConfigJson = getPanConfig();
            if (ziWeiPanConfigJson.isShow_middle_big())
                middleCellViewLogic.showBigCellLand(viewLogicMap.get(cellIndex));
            showUmbrellaLineView(ground);
            // The cell is stored so that tapping the same cell again takes the clear branch.
            flagLastCell = cellIndex;
        }
    }

    /**
     * -1 never matches a real cell index, so it means no cell is selected.
     */
    private void clearItemCellClickStatus() {
        flagLastCell = -1;
    }


    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();
        if (isShowLaiYin) {
            for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().hideLaiYin();
            }
        } else {
            Column bornYear = ziWeiTableUtil.bornYearColumn();

            Sky sky = bornYear.getSky();
            List<Integer> indexList = new ArrayList<>();
            // A cell is marked when its sky index equals the birth-year sky index. Cells are
            // visited in map order, so indexList holds the ground indices of every match.
            for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                if (entry.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    entry.getValue().showLaiYin();
                    indexList.add(entry.getValue().getCell().getGround().getIndex());
                } else {
                    entry.getValue().hideLaiYin();
                }
            }

            // With more than one match, a match at ground 0 or ground 1 is unmarked and the others
            // stay. A single match is always kept, even at ground 0 or 1.
            if (indexList.size() > 1) {
                if (indexList.contains(0)) {
                    viewLogicMap.get(0).hideLaiYin();
                }
                if (indexList.contains(1)) {
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }
        isShowLaiYin = !isShowLaiYin;
    }


    @Override
    public void onReactionClick(int radioButtonId, Column column) {
        super.onReactionClick(radioButtonId, column);
        // clear state
        for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().hideTempleRelation();
            entry.getValue().setFourReactionByCellClick(null);
        }
        clearItemCellClickStatus();
        // clear top view
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();

        // show
        if (flagReactionShow == radioButtonId) {
            flagReactionShow = 0;
        } else {
            int groundIndex = column.getGround().getIndex();

            Sky sky = column.getSky();


            Map<String, String> add = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());

            for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                // Cells whose sky equals the column's sky get background color 1. Every cell then
                // gets the column's four reactions.
                if (entry.getValue().getCell().getSky().getIndex() == sky.getIndex()) {
                    entry.getValue().setBackgroundColor(1);
                }
                entry.getValue().setFourReactionByCellClick(add);
            }


            // The relation labels are centered on the column's ground, using the same mod-12
            // placement and blank-at-center rule as a cell click.
            String name = ziWeiTableUtil.getZiWeiCellList().get(groundIndex).getTemples().get(0).getDisplayName();
            String temple = name.substring(0, 1);
            for (int i = 0; i < 12; i++) {
                ZiWeiTemple templeItem = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                int newIndex = StepUtil.mod(groundIndex - i, 12);
                String item = templeItem.getDisplayName();
                String desItem = item.substring(0, 1);

                String text = temple + "之" + desItem;

                if (i == 0) {
                    text = "";
                }
                viewLogicMap.get(newIndex).showTempleRelation(text);

            }


            flagReactionShow = radioButtonId;
        }
    }


    /**
     * Color 0 is the cleared state used by every reset path.
     */
    public void clearBackgroundColor() {
        for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setBackgroundColor(0);
        }
    }

    /**
     * Colors the selected ground 1, its two companions from Const_ZW.getThreeBrother 3 and 4, and
     * the ground six steps away 2. Nothing is colored when the config disables background colors
     * or the lookup returns null.
     */
    public void showBackgroundColor(Ground ground) {
        clearBackgroundColor();
        if (!ziWeiPanConfigJson.isShow_background_color())
            return;

        String[] array = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (array != null) {
            viewLogicMap.get(ground.getIndex()).setBackgroundColor(1);

            // a takes the first companion name that differs from the ground's own and b the last.
            // Both are looked up below, so the array is expected to hold exactly two other names.
            int a = -1;
            int b = -1;
            for (String item : array) {
                if (!item.equals(ground.getDisplayName())) {
                    int itemGround = Ground.getByDisplayName(item).getIndex();
                    if (a == -1)
                        a = itemGround;
                    else
                        b = itemGround;
                }
            }
            // The companion whose first temple has the larger index gets color 3 and the other
            // gets color 4. For example, temple indices 7 and 2 give a color 3 and b color 4.
            if (viewLogicMap.get(a).getCell().getTemples().get(0).getIndex() >
                    viewLogicMap.get(b).getCell().getTemples().get(0).getIndex()) {
                viewLogicMap.get(a).setBackgroundColor(3);
                viewLogicMap.get(b).setBackgroundColor(4);

            } else {
                viewLogicMap.get(a).setBackgroundColor(4);
                viewLogicMap.get(b).setBackgroundColor(3);
            }

            // shift(6) reaches the opposite cell of the twelve.
            Ground ground6 = ground.shift(6);
            viewLogicMap.get(ground6.getIndex()).setBackgroundColor(2);
        }
    }

    @Override
    public void showZan(int selectCell, int type) {
        super.showZan(selectCell, type);
        if (type == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2) return;
        if (type == 2 && ziWeiPanConfigJson.getType_atp() == 2) return;
        for (int i = 0; i < 12; i++) {
            // For example, with selectCell 5 and i 1, the label for the second temple goes to cell
            // 4.
            int newIndex = StepUtil.mod(selectCell - i, 12);
            ZiWeiTemple item = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            String text = item.getDisplayName();
            String text2 = "占" + text.substring(0, 1);
            viewLogicMap.get(newIndex).setZanText(text2);
        }

    }

    @Override
    public void clearZan() {
        super.clearZan();
        for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setZanText("");
            entry.getValue().setCenterNameText("");
        }

    }


    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        Map<String, Map<String, String>> panGroundTemplateMap = new HashMap<>();
        for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            Map<String, String> item = new HashMap<>();
            item.put("本", entry.getValue().getCell().getTemples().get(0).getDisplayName().substring(0, 1));
            String tvNian = entry.getValue().getTvNian().getText().toString();
            String tvXian = entry.getValue().getTvXian().getText().toString();
            String tvZan = entry.getValue().getTvZan().getText().toString();
            // replace removes every occurrence of the prefix. For example, a year label 年命 becomes
            // 命, and an empty label stays empty.
            tvNian = tvNian.replace("年", "");
            tvXian = tvXian.replace("限", "");
            tvZan = tvZan.replace("占", "");
            item.put("流", tvNian);
            item.put("限", tvXian);
            item.put("占", tvZan);
            panGroundTemplateMap.put(entry.getValue().getCell().getGround().getDisplayName(), item);
        }
        return panGroundTemplateMap;
    }

    @Override
    public List<String> getXianLoop() {
        if (viewLogicMap.get(0).getTvXian() == null || viewLogicMap.get(0).getTvXian().getText().toString().equals(""))
            return null;
        List<String> xianTextList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // The list is in ground order 0..11, so position i belongs to ground i.
            xianTextList.add(viewLogicMap.get(i).getTvXian().getText().toString());
        }
        return xianTextList;
    }

    @Override
    public List<String> getNianLoop() {
        if (viewLogicMap.get(0).getTvNian() == null || viewLogicMap.get(0).getTvNian().getText().toString().equals(""))
            return null;
        List<String> nianTextList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            nianTextList.add(viewLogicMap.get(i).getTvNian().getText().toString());
        }
        return nianTextList;
    }

    /**
     * Receives big-limit and year selections. Each call wipes the previous running stars,
     * relations, month skies and small limit on all cells, then rebuilds from bigClick and
     * nianClick. A null for either means that layer is cleared.
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        @Override
        public void onClick(String bigClick, String nianClick, int minLimitAge, int limitNumberIndex) {

            // A cell selection is dropped so that the next tap on any cell shows rather than
            // toggles.
            clearItemCellClickStatus();
            //clear top view
            middleCellViewLogic.clearUmbrellaLineView();
            middleCellViewLogic.clearBigCell();

            for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().clearRunStars();
                entry.getValue().hideTempleRelation();
                entry.getValue().hideMonthSky();
                entry.getValue().hideSmallLimit();
            }

            // minLimitAge is used as a year value: it is subtracted from bornYear and passed to
            // LunarUtil.cyclical and getMonthSkyInYear. 0 skips the small limit and month labels.
            if (minLimitAge != 0) {
                int age = minLimitAge - ziWeiTableUtil.bornYear();
                if (ziWeiPanConfigJson.isShow_small_limit()) {
                    Ground smallLimitPosition = ziWeiTableUtil.getSmallLimitGround();

                    // For example, with minLimitAge 2030 and bornYear 2000, age is 30. When sex()
                    // returns 1 the mark moves 30 steps forward from the small-limit ground;
                    // otherwise it moves 30 steps back.
                    Ground ground = ziWeiTableUtil.sex() == 1 ? smallLimitPosition.shift(age) : smallLimitPosition.shift(-age);
                    viewLogicMap.get(ground.getIndex()).showSmallLimit();
                }

                //按大限定义流月
                Column limitColumn = new Column(LunarUtil.cyclical(minLimitAge));
                // The month labels start at the ground returned for that year's branch. Month i is
                // written i steps forward, so the first month sits at templeLimitGround itself.
                Ground templeLimitGround = ziWeiTableUtil.getByDouRunYear(limitColumn.getGround());
                String[] monthSkyArray = ziWeiTableUtil.getMonthSkyInYear(minLimitAge);
                String[] monthDisplay = new String[]{"正月", "二月", "三月", "四月", "五月", "六月",
                        "七月", "八月", "九月", "十月", "冬月", "腊月"};
                for (int i = 0; i < 12; i++) {
                    String text = monthDisplay[i] + monthSkyArray[i];
                    Ground ground1 = templeLimitGround.shift(i);
                    viewLogicMap.get(ground1.getIndex()).showMonthSky(text);
                }


            }
            //四化
            if (bigClick == null) {
                // With no big limit selected, the limit labels and limit four reactions are reset
                // on every cell.
                for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setXianText("");
                    entry.getValue().setFourReactionByLimitSky(null);
                }
            } else {

                Column limitColumn = new Column(bigClick);
                // The limit four reactions come from the sky of the bigClick column and go to
                // every cell.
                Map<String, String> limitAdd = Const_ZW.getFourReactionBySkyIndex(limitColumn.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByLimitSky(limitAdd);
                }


                // 大限宫位
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple templeItem = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    // The column's ground holds the first temple, and later temples step backward.
                    // For example, if the limit ground is index 1, i 2 labels ground index 11.
                    Ground ground1 = limitColumn.getGround().shift(-i);

                    String text = "限";
                    text += templeItem.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ground1.getIndex()).setXianText(text);

                }

                // Running stars use the limit column: four minor stars come from getColumnBy. Two
                // more stars come from tables indexed by sky, and two from tables indexed by
                // ground. Each star is tagged 限 and drawn in the limit color.
                if (ziWeiPanConfigJson.isShow_run_star()) {
                    //大限-星
                    ZiWeiMinorStar stars[] = new ZiWeiMinorStar[]{ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE, ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR, ZiWeiMinorStar.MINOR_STAR_HONOR1};
                    for (ZiWeiMinorStar stat_fly : stars) {
                        Ground ground4 = stat_fly.getColumnBy(limitColumn);
                        ZiWeiSimpleCellLandViewLogic viewLogic4 = viewLogicMap.get(ground4.getIndex());
                        viewLogic4.addRunStar(stat_fly, "限", Color.parseColor("#369440"));

                        // Only the star whose display name is 禄存 also places FAILURE and HINDER,
                        // each computed from the ground that star landed on.
                        if (stat_fly.getDisplayName().equals("禄存")) {
                            Ground ground_failure = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(ground4);
                            viewLogicMap.get(ground_failure.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "限", Color.parseColor("#369440"));

                            Ground ground_hinder = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(ground4);
                            viewLogicMap.get(ground_hinder.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "限", Color.parseColor("#369440"));
                        }
                    }

                    // This table and the clever table below have ten entries, one per sky index.
                    // Paired entries always sum to 2 mod 12; for example, sky 0 gives skill ground
                    // 9 and clever ground 5, and 9 + 5 = 14.
                    Ground groundArray[] = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_0, Ground.GROUND_11,};
                    Ground groundSkill = groundArray[limitColumn.getSky().getIndex()];
                    viewLogicMap.get(groundSkill.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "限", Color.parseColor("#369440"));
                    Ground groundArray_clever[] = new Ground[]{Ground.GROUND_5, Ground.GROUND_6, Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9, Ground.GROUND_11, Ground.GROUND_0,
                            Ground.GROUND_2, Ground.GROUND_3,};
                    Ground groundClever = groundArray_clever[limitColumn.getSky().getIndex()];
                    viewLogicMap.get(groundClever.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "限", Color.parseColor("#369440"));

                    // Entry g is (9 - g) mod 12. For example, ground 0 gives 9 and ground 10 gives
                    // 11.
                    Ground groundArray_fun[] = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0, Ground.GROUND_11, Ground.GROUND_10};
                    Ground grounFun = groundArray_fun[limitColumn.getGround().getIndex()];
                    viewLogicMap.get(grounFun.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "限", Color.parseColor("#369440"));

                    // Entry g is (3 - g) mod 12, which is always six steps from the fun table's
                    // entry. For example, ground 0 gives 3 and ground 4 gives 11.
                    Ground groundArray_peach[] = new Ground[]{Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10, Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_4};
                    Ground grounPeach = groundArray_peach[limitColumn.getGround().getIndex()];
                    viewLogicMap.get(grounPeach.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "限", Color.parseColor("#369440"));
                }
            }

            // The year layer mirrors the limit layer above, with the prefix 年 and the year color.
            Column yearColumn = null;
            if (nianClick == null) {
                for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setNianText("");
                    entry.getValue().setFourReactionByYearSky(null);
                }
            } else {
                yearColumn = new Column(nianClick);
                // The year four reactions are kept through their own setter, so clearing them with
                // null leaves the limit ones in place.
                Map<String, String> yearAdd = Const_ZW.getFourReactionBySkyIndex(yearColumn.getSky().getIndex());
                for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByYearSky(yearAdd);
                }


                // 流年宫位
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple templeItem = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    // Same backward placement as the limit labels, starting at the year column's
                    // ground.
                    Ground ground1 = yearColumn.getGround().shift(-i);

                    String text = "年";
                    text += templeItem.getDisplayName().substring(0, 1);
                    viewLogicMap.get(ground1.getIndex()).setNianText(text);

                }
                // The star placement repeats the limit block exactly, but with yearColumn as
                // input.
                if (ziWeiPanConfigJson.isShow_run_star()) {

                    //流年-星
                    ZiWeiMinorStar stars[] = new ZiWeiMinorStar[]{ZiWeiMinorStar.MINOR_STAR_HORSE_CHANGE, ZiWeiMinorStar.MINOR_STAR_CLOTH,
                            ZiWeiMinorStar.MINOR_STAR_HONOR, ZiWeiMinorStar.MINOR_STAR_HONOR1};
                    for (ZiWeiMinorStar stat_fly : stars) {
                        Ground ground4 = stat_fly.getColumnBy(yearColumn);
                        ZiWeiSimpleCellLandViewLogic viewLogic4 = viewLogicMap.get(ground4.getIndex());
                        viewLogic4.addRunStar(stat_fly, "年", Color.parseColor("#2482e2"));

                        if (stat_fly.getDisplayName().equals("禄存")) {
                            Ground ground_failure = ZiWeiMinorStar.MINOR_STAR_FAILURE.getGroundBy(ground4);
                            viewLogicMap.get(ground_failure.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_FAILURE, "年", Color.parseColor("#2482e2"));

                            Ground ground_hinder = ZiWeiMinorStar.MINOR_STAR_HINDER.getGroundBy(ground4);
                            viewLogicMap.get(ground_hinder.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_HINDER, "年", Color.parseColor("#2482e2"));
                        }
                    }

                    Ground groundArray[] = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_6, Ground.GROUND_5,
                            Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_0, Ground.GROUND_11,};
                    Ground groundSkill = groundArray[yearColumn.getSky().getIndex()];
                    viewLogicMap.get(groundSkill.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_SKILL, "年", Color.parseColor("#2482e2"));
                    Ground groundArray_clever[] = new Ground[]{Ground.GROUND_5, Ground.GROUND_6, Ground.GROUND_8, Ground.GROUND_9,
                            Ground.GROUND_8, Ground.GROUND_9, Ground.GROUND_11, Ground.GROUND_0,
                            Ground.GROUND_2, Ground.GROUND_3,};
                    Ground groundClever = groundArray_clever[yearColumn.getSky().getIndex()];
                    viewLogicMap.get(groundClever.getIndex()).addRunStar(ZiWeiMinorStar.MINOR_STAR_CLEVER, "年", Color.parseColor("#2482e2"));

                    Ground groundArray_fun[] = new Ground[]{Ground.GROUND_9, Ground.GROUND_8, Ground.GROUND_7, Ground.GROUND_6,
                            Ground.GROUND_5, Ground.GROUND_4, Ground.GROUND_3, Ground.GROUND_2,
                            Ground.GROUND_1, Ground.GROUND_0, Ground.GROUND_11, Ground.GROUND_10};
                    Ground grounFun = groundArray_fun[yearColumn.getGround().getIndex()];
                    viewLogicMap.get(grounFun.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_SKY_JOY_REPRODUCTION, "年", Color.parseColor("#2482e2"));

                    Ground groundArray_peach[] = new Ground[]{Ground.GROUND_3, Ground.GROUND_2, Ground.GROUND_1, Ground.GROUND_0,
                            Ground.GROUND_11, Ground.GROUND_10, Ground.GROUND_9, Ground.GROUND_8,
                            Ground.GROUND_7, Ground.GROUND_6, Ground.GROUND_5, Ground.GROUND_4};
                    Ground grounPeach = groundArray_peach[yearColumn.getGround().getIndex()];
                    viewLogicMap.get(grounPeach.getIndex()).addRunStar(ZiWeiMiniStar.MINI_STAR_RED_MARRIAGE, "年", Color.parseColor("#2482e2"));
                }
            }

            // With neither selection, each cell falls back to runningStarLifeLocation.
            if (bigClick == null && nianClick == null) {
                for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().runningStarLifeLocation();
                }
            } else {

                // the year column wins over the big limit column when both are selected
                Column runningColumn = null;
                Ground runningLocation = null;
                if (bigClick != null) {
                    runningColumn = new Column(bigClick);
                    runningLocation = runningColumn.getGround();
                }

                if (nianClick != null) {
                    runningColumn = new Column(nianClick);
                    runningLocation = runningColumn.getGround();
                }

                // This branch is reached only if the Column built from a non-null string returned
                // a null ground.
                if (runningLocation == null) {
                    // if no select big limit's or year's column
                    for (Map.Entry<Integer, ZiWeiSimpleCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                        entry.getValue().runningStarLifeLocation();
                    }

                } else {
                    // The twelve stars start at the ground CLOTH gets from the running column.
                    // Star i lands i steps away: forward by default, backward when the master
                    // direction is counter-clockwise.
                    if (ziWeiPanConfigJson.isShow_god_1()) {
                        ZiWeiMiniStar stars[] = new ZiWeiMiniStar[]{ZiWeiMiniStar.MINI_STAR_12_DOCTOR, ZiWeiMiniStar.MINI_STAR_12_STRENGTH, ZiWeiMiniStar.MINI_STAR_12_GREEN_DRAGON, ZiWeiMiniStar.MINI_STAR_12_SMALL_LOST, ZiWeiMiniStar.MINI_STAR_12_GENERAL, ZiWeiMiniStar.MINI_STAR_12_LETTER_TO_KING, ZiWeiMiniStar.MINI_STAR_12_WRONG_MOUTH, ZiWeiMiniStar.MINI_STAR_12_JOY_GOD, ZiWeiMiniStar.MINI_STAR_12_SICK_TICKET, ZiWeiMiniStar.MINI_STAR_12_BIG_LOST, ZiWeiMiniStar.MINI_STAR_12_ARMY_TRAP, ZiWeiMiniStar.MINI_STAR_12_GOVERNMENT};
                        Ground startGround = ZiWeiMinorStar.MINOR_STAR_CLOTH.getColumnBy(runningColumn);

                        int origin = startGround.getIndex();
                        Direction direction = ziWeiTableUtil.getMasterDirection();
                        for (int i = 0; i < 12; i++) {
                            int newIndex = StepUtil.mod(origin + i, 12);

                            // The clockwise index is computed first and replaced here. For
                            // example, with origin 3 and i 5, the index is 8 clockwise but 10
                            // counter-clockwise.
                            if (direction.equals(Direction.DIRECTION_CCW)) {
                                newIndex = StepUtil.mod(origin - i, 12);
                            }

                            viewLogicMap.get(newIndex).setTS12Star(stars[i].getDisplayName());
                        }
                    }
                    // Unlike the first group, each of these stars computes its own ground from the
                    // running location instead of stepping from a start.
                    if (ziWeiPanConfigJson.isShow_god_3()) {
                        ZiWeiMiniStar stars[] = new ZiWeiMiniStar[]{ZiWeiMiniStar.MINI_STAR_JQ_GENERAL_STAR,
                                ZiWeiMiniStar.MINI_STAR_JQ_CLIMB_HORSE, ZiWeiMiniStar.MINI_STAR_JQ_AGE_HORSE,
                                ZiWeiMiniStar.MINI_STAR_JQ_REST_GOD, ZiWeiMiniStar.MINI_STAR_JQ_MYSTIC, ZiWeiMiniStar.MINI_STAR_JQ_LITTLE_DISASTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_DISASTER, ZiWeiMiniStar.MINI_STAR_JQ_SKY_DISASTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_BETRAY, ZiWeiMiniStar.MINI_STAR_JQ_BAD_ROMANCE, ZiWeiMiniStar.MINI_STAR_JQ_MOON_MONSTER,
                                ZiWeiMiniStar.MINI_STAR_JQ_DEAD_GOD};
                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar ts12Star = stars[i];
                            Ground ground = ts12Star.getGroundBy(runningLocation);
                            viewLogicMap.get(ground.getIndex()).setPreGeneralStar(ts12Star.getDisplayName());
                        }
                    }

                    // Same per-star placement as the group above, written to the cells as pre-age
                    // stars instead of pre-general stars.
                    if (ziWeiPanConfigJson.isShow_god_2()) {
                        ZiWeiMiniStar stars[] = new ZiWeiMiniStar[]{ZiWeiMiniStar.MINI_STAR_LN_YEAR_GOD,
                                ZiWeiMiniStar.MINI_STAR_LN_NEGATIVE_MINDSET, ZiWeiMiniStar.MINI_STAR_LN_LOST_DOOR,
                                ZiWeiMiniStar.MINI_STAR_LN_PENETRATION, ZiWeiMiniStar.MINI_STAR_LN_GOVERNMENT_TICKET, ZiWeiMiniStar.MINI_STAR_LN_SMALL_LOST,
                                ZiWeiMiniStar.MINI_STAR_LN_BIG_LOST, ZiWeiMiniStar.MINI_STAR_LN_DRAGON_ETHIC,
                                ZiWeiMiniStar.MINI_STAR_LN_WHITE_TIGER, ZiWeiMiniStar.MINI_STAR_LN_FATHER_GIFT, ZiWeiMiniStar.MINI_STAR_LN_PARENT_DIE,
                                ZiWeiMiniStar.MINI_STAR_LN_SICK_TICKET};

                        for (int i = 0; i < 12; i++) {
                            ZiWeiMiniStar ts12Star = stars[i];
                            Ground ground = ts12Star.getGroundBy(runningLocation);
                            viewLogicMap.get(ground.getIndex()).setPreAgeStar(ts12Star.getDisplayName());
                        }
                    }

                    // The umbrella lines follow the running location, which is the year's ground
                    // when a year is selected and otherwise the limit's ground.
                    showUmbrellaLineView(runningLocation);
                }
            }


        }
    };

}
