/*
 * Lays out a four-by-four grid in which twelve slots become chart cells, each wrapped in a
 * ZiWeiReactionCellViewLogic stored in viewLogicMap by cell index. Four-reaction maps from
 * Const_ZW reach every cell from several sources: each cell's own sky (filtered to its stars), the
 * birth-year sky, the selected big limit's sky and the clicked cell's or column's sky. A big-limit
 * strip below the grid reports selections through ziWeiBigLimitViewLogicInterface, which refreshes
 * limit-sky reactions, the umbrella line, running years and the "限" labels. Single and long clicks
 * share onItemCellClick, which toggles on flagLastCell. The superclass hooks are overridden to
 * update per-cell labels and highlights, and the getters read those labels back.
 */
package com.alvara.mewtwo.activity.table.view;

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
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogicInterface;
import com.alvara.mewtwo.view.ZiWeiReactionCellViewLogic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 紫微飞星盘
 */
public class ZiWeiPanReactionView extends ZiWeiPanView {

    /**
     * Created in drawBigLimitRunYear and null before that, so the constructor draws the strip
     * before showCurrentBigLimit calls setBigLimitSelect on it.
     */
    public ZiWeiBigLimitViewLogic bigLimitViewLogic;

    /**
     * Keyed by the 0-11 cell index from panIndexToCellIndex, and only the twelve slots not mapped
     * to -1 get an entry. Several methods call get(0) to get(11) directly and rely on all twelve
     * keys being present.
     */
    public Map<Integer, ZiWeiReactionCellViewLogic> viewLogicMap = new HashMap<>();

    /**
     * 长按事件
     */
    private View.OnLongClickListener onItemCellLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Resetting flagLastCell first means onItemCellClick never takes its toggle-off
            // branch, so a long press on the selected cell selects it again instead of clearing
            // it.
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(v);
            if (onZiWeiPanClickListener != null){
                // The tag holds the cell index set in the constructor, and the listener receives
                // that index.
                int index = (int)v.getTag();
                onZiWeiPanClickListener.onLongClick(index);
            }
            return true;
        }
    };


    /**
     * 单击事件
     */
    private View.OnClickListener onItemCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemCellClick(v);
        }
    };

    /**
     * A null name means the big limit was deselected: limit-sky reactions and the umbrella line
     * are cleared. Otherwise the name is parsed as a Column, whose sky picks the reaction map and
     * whose ground anchors the umbrella line. Running-year data is always cleared, and is refilled
     * only when limitSelectIndex is not -1.
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        @Override
        public void onClick(String name, String zw, int age, int limitSelectIndex) {

            if (name == null){
                for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
                    ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
                    cellViewLogic.setFourReactionByLimitSky(null);
                }
                middleCellViewLogic.clearUmbrellaLineView();

            }else {
                Column column = new Column(name);
                Sky sky = column.getSky();

                Map<String,String > currentfourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());

                for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
                    ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
                    cellViewLogic.setFourReactionByLimitSky(currentfourReactionBySkyIndex);
                }

                showUmbrellaLineView(column.getGround());
            }

            clearXianViewSurface();
            if (limitSelectIndex == -1){
                //清空数据
                return;
            }

            showXianViewSurface(limitSelectIndex,name);
        }
    };

    public ZiWeiPanReactionView(Context context) {
        super(context);
    }

    public ZiWeiPanReactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanReactionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanReactionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ZiWeiPanReactionView(Context context, ZiWeiTableUtil ziWeiTableUtil, int width, int height) {
        super(context, ziWeiTableUtil, width, height);

        // Slot i sits at column i % 4 and row i / 4, so i = 6 is placed at x = 2 * width, y = 1 *
        // height.
        for (int i = 0; i < 16; i++) {
            float x = (i % 4) * width;
            float y = (i / 4) * height;
            View itemView = inflater.inflate(R.layout.layout_ziwei_cell_reaction, null);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            itemView.setX(x);
            itemView.setY(y);
            addView(itemView, layoutParams);

            /**
             * 将0-11标记在tag上,以确认点击的单元是哪一个
             */
            int cellIndex = panIndexToCellIndex.get(i);
            // Slots mapped to -1 stay plain inflated views with no tag, listener or cell logic.
            if (cellIndex != -1) {
                itemView.setTag(cellIndex);
                itemView.setOnClickListener(onItemCellClickListener);
                LongClickUtils.setLongClick(MyApplication.myHandler, itemView, onItemCellLongClickListener);

                ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);

                ZiWeiReactionCellViewLogic cellViewLogic = new ZiWeiReactionCellViewLogic(itemView,ziWeiCell,width,height);
                cellViewLogic.general();

                viewLogicMap.put(cellIndex,cellViewLogic);
            }
        }
        // These draw calls run after all twelve cell logics exist. drawBigLimitRunYear in
        // particular must run before showCurrentBigLimit below.
        drawCellLine();
        drawBigLimitRunYear();
        drawMiddleBigCell();
        drawCellArrowStyle2();


        // Self reactions: the reaction map for each cell's own sky is kept only for keys equal to
        // the display name of a major or minor star in that same cell. Each break stops the scan
        // at the first matching star of that kind. A key matching both a major and a minor star is
        // put twice with the same value.
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){

            Map<String,String> reactionByDZ = Const_ZW.getFourReactionBySkyIndex(entry.getValue().getCell().getSky().getIndex());

            Map<String,String> fourReactionMapByCurrentCell = new HashMap<>();

            //取本宫星曜自身的四化
            for (Map.Entry<String,String> reaction: reactionByDZ.entrySet()){
                String key = reaction.getKey();
                for (ZiWeiMajorStar majorStar : entry.getValue().getCell().getMajorStars()){
                    if (key.equals(majorStar.getDisplayName())){
                        fourReactionMapByCurrentCell.put(key,reactionByDZ.get(key));
                        break;
                    }
                }
                for (ZiWeiMinorStar minorStar : entry.getValue().getCell().getMinorStars()){
                    if (key.equals(minorStar.getDisplayName())){
                        fourReactionMapByCurrentCell.put(key,reactionByDZ.get(key));
                        break;
                    }
                }
            }
            System.out.println("selfCellReaction:" + fourReactionMapByCurrentCell.size());
            entry.getValue().setSelfCellReaction(fourReactionMapByCurrentCell);
        }

        // The current big limit is shown after self reactions are set, and birth-year reactions
        // are pushed last to every cell.
        showCurrentBigLimit();

        Map<String,String> reaction = Const_ZW.getFourReactionBySkyIndex(ziWeiTableUtil.bornYearColumn().getSky().getIndex());
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            entry.getValue().setFourReactionByBornSky(reaction);
        }

    }

    /**
     * call super.onLaiYinClick
     */
    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();

        // isShowLaiYin still holds the state before this click. True hides the marker on every
        // cell, while false shows it only on cells whose sky index equals the birth-year sky
        // index.
        if (isShowLaiYin){
            //隐藏
            for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
                entry.getValue().hideLaiYin();
            }
        }else {
            Column bornColumn = ziWeiTableUtil.bornYearColumn();
            Sky sky = bornColumn.getSky();
            List<Integer> list = new ArrayList<>();
            for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
                if (entry.getValue().getCell().getSky().getIndex()==sky.getIndex()){
                    entry.getValue().showLaiYin();
                    list.add(entry.getValue().getCell().getGround().getIndex());
                }else {
                    entry.getValue().hideLaiYin();
                }
            }

            // When more than one cell matched, grounds 0 and 1 are hidden if present. For example,
            // matches on grounds 0 and 10 leave only ground 10 marked. A single match is always
            // kept.
            if (list.size()>1){
                if (list.contains(0)){
                    viewLogicMap.get(0).hideLaiYin();
                }

                if (list.contains(1)){
                    viewLogicMap.get(1).hideLaiYin();
                }

            }

        }

        // The flag flips only after acting, so the next call takes the opposite branch.
        isShowLaiYin = !isShowLaiYin;
    }

    @Override
    public void onReactionClick(int flag, Column column) {
        super.onReactionClick(flag, column);
        // Every click first clears click reactions, cell selection, umbrella line, middle big cell
        // and backgrounds. A repeat of the flag already shown therefore stops here with everything
        // cleared, and flagReactionShow is reset to 0 as an off state.
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
            cellViewLogic.setFourReactionByCellClick(null);
        }
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();

        if (this.flagReactionShow == flag){
            this.flagReactionShow = 0;
            return;
        }

        Ground ground = column.getGround();

        int cellIndex = ground.getIndex();

        Sky sky = column.getSky();

        Map<String,String> currentfourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());

        // Cells sharing the column's sky get background 1, and every cell receives the reaction
        // map for that sky.
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
            if (cellViewLogic.getCell().getSky().getIndex() == sky.getIndex()){
                cellViewLogic.setBackgroundColor(1);
            }
            cellViewLogic.setFourReactionByCellClick(currentfourReactionBySkyIndex);
        }

        this.flagReactionShow = flag;

    }

    @Override
    public void showZan(int index, int type) {
        super.showZan(index, type);

        // Config value 2 for the matching type suppresses the "占" labels here. onItemCellClick
        // still shows centre names for value 2.
        if (type == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2){
            return;
        }

        if (type == 2 && ziWeiPanConfigJson.getType_atp() == 2){
            return;
        }

        // Temple i (counted from destiny) goes on ground index - i, wrapped to 0-11 by
        // StepUtil.mod. With index 3, i = 0 labels ground 3 with destiny and i = 1 labels ground 2
        // with the next temple.
        for (int i = 0; i < 12; i++) {
            int groundIndex = StepUtil.mod(index - i, 12);
            ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);

            String zan = "占" + temple.getDisplayName().substring(0, 1);

            viewLogicMap.get(groundIndex).setZanText(zan);
        }
    }

    @Override
    public void clearZan() {
        super.clearZan();
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            entry.getValue().setZanText("");
            entry.getValue().setCenterNameText("");
        }
    }

    /**
     * Each ground's display name maps to a small table. "本" holds the first character of its first
     * temple, and "限" and "占" hold the label text with that prefix character removed. "流" is built
     * from an empty string, so it is always empty here.
     */
    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {

        Map<String,Map<String,String>> map = new HashMap<>();
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            Map<String, String> di = new HashMap<>();
            String dizhi = entry.getValue().getCell().getTemples().get(0).getDisplayName().substring(0,1);
            di.put("本",dizhi);

            String xian = entry.getValue().getTvXian().getText().toString();
            String zan = entry.getValue().getTvZan().getText().toString();
            String nian = "";
            xian = xian.replace("限","");
            zan = zan.replace("占","");
            nian = nian.replace("年","");

            di.put("流",nian);
            di.put("限",xian);
            di.put("占",zan);
            map.put(entry.getValue().getCell().getGround().getDisplayName(),di);
        }

        return map;
    }

    @Override
    public List<String> getXianLoop() {
        // Returns null when cell 0 has no "限" text, so no big limit has been drawn. Otherwise it
        // returns twelve texts in cell-index order 0 to 11.
        if (viewLogicMap.get(0).getTvXian() == null || viewLogicMap.get(0).getTvXian().getText().toString().equals("")){
            return null;
        }
        List<String> list = new ArrayList<>();

        for (int i = 0;i <12;i ++){
            list.add(viewLogicMap.get(i).getTvXian().getText().toString());
        }
        return list;
    }

    @Override
    public List<String> getNianLoop() {
        // Same rule as getXianLoop, applied to the running-year text.
        if (viewLogicMap.get(0).getTvNian() == null || viewLogicMap.get(0).getTvNian().getText().toString().equals("")){
            return null;
        }
        List<String> list = new ArrayList<>();

        for (int i = 0;i <12;i ++){
            list.add(viewLogicMap.get(i).getTvNian().getText().toString());
        }
        return list;
    }

    /**
     * The strip sits 10px below the fourth row, spans four cell widths and is 140px high. Its
     * selections come back through ziWeiBigLimitViewLogicInterface.
     */
    private void drawBigLimitRunYear() {
        View view = inflater.inflate(R.layout.layout_ziwei_year_duration, null);

        view.setX(0);
        view.setY(itemHeight * 4 + 10);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth*4, 140);
        addView(view, layoutParams);

        bigLimitViewLogic = new ZiWeiBigLimitViewLogic(view, ziWeiTableUtil);
        bigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
        bigLimitViewLogic.showRunYears(false);

    }


    /**
     * 清除单元格点击效果
     */
    private void clearCellClick() {
        // Resetting flagLastCell means the next click on any cell counts as a new selection.
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();

    }

    private void onItemCellClick(View v) {
        // Click reactions on every cell are cleared before either branch, so both toggling off and
        // selecting a new cell start from no click reactions.
        broadcastClear4ButtonBackground();
        int cellIndex = (int) v.getTag();

        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
            cellViewLogic.setFourReactionByCellClick(null);
        }

        // Clicking the cell already selected toggles the selection off. Any other cell becomes the
        // new selection.
        if (cellIndex == flagLastCell) {
            clearCellClick();
        } else {

            Ground ground = Ground.getByIndex(cellIndex);

            showBackgroundColor(ground);

            ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);

            // The clicked cell's own sky picks the reaction map shown on every cell.
            Map<String,String> currentfourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(ziWeiCell.getSky().getIndex());

            for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
                ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
                cellViewLogic.setFourReactionByCellClick(currentfourReactionBySkyIndex);
            }

            //在单元格中间显示宫名
            if (((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 || ziWeiPanConfigJson.getType_dian_gong() == 2)) || (zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1||ziWeiPanConfigJson.getType_atp() == 2)))&& isShowZan){

                // Centre names use the same placement as showZan: temple i goes on ground
                // cellIndex - i, wrapped to 0-11. They need zan display on and a config value of 1
                // or 2 for the current zanType.
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    int groundIndex = StepUtil.mod(cellIndex - i, 12);

                    String zan = temple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(groundIndex).setCenterNameText(zan);
                }
            }


            // The config is re-read here, so only the middle-big check uses fresh values. The zan
            // checks above used the previous object.
            ziWeiPanConfigJson = getPanConfig();
            if (ziWeiPanConfigJson.isShow_middle_big()){
                middleCellViewLogic.showBigReactionStarCell(viewLogicMap.get(cellIndex));
            }

            showUmbrellaLineView(ground);

            // Remembering the cell lets the next click on it take the toggle-off branch.
            flagLastCell = cellIndex;
        }
    }

    private void clearItemCellClickStatus() {
        flagLastCell = -1;
    }

    public void clearBackgroundColor() {
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
            cellViewLogic.setBackgroundColor(0);
        }
    }

    public void showBackgroundColor(Ground ground) {
        // All backgrounds reset to 0 first, so with the option off, or with no three-brother
        // group, the grid ends uncoloured.
        clearBackgroundColor();
        if (!ziWeiPanConfigJson.isShow_background_color()) {
            return;
        }
        String threeBrotherCell[] = Const_ZW.getThreeBrother(ground.getDisplayName());

        if (threeBrotherCell != null) {

            int baseGroundIndex = ground.getIndex();

            viewLogicMap.get(baseGroundIndex).setBackgroundColor(1);

            // Of the group's names, the two that differ from the clicked ground fill A then B.
            // This assumes the group holds exactly two other names.
            int groundIndexA = -1;
            int groundIndexB = -1;
            for (String groundName : threeBrotherCell) {
                if (groundName.equals(ground.getDisplayName())) {
                    //同一个方位
                } else {
                    Ground ground1 = Ground.getByDisplayName(groundName);
                    if (groundIndexA == -1)
                        groundIndexA = ground1.getIndex();
                    else
                        groundIndexB = ground1.getIndex();
                }
            }

            //确定AB一个大,一个小
            ZiWeiTemple templeA = viewLogicMap.get(groundIndexA).getCell().getTemples().get(0);
            ZiWeiTemple templeB = viewLogicMap.get(groundIndexB).getCell().getTemples().get(0);
            // The partner whose first temple has the higher index gets colour 3 and the other gets
            // 4. The ground six steps away, the opposite cell, gets colour 2.
            if (templeA.getIndex() > templeB.getIndex()) {
                viewLogicMap.get(groundIndexA).setBackgroundColor(3);
                viewLogicMap.get(groundIndexB).setBackgroundColor(4);
            } else {
                viewLogicMap.get(groundIndexA).setBackgroundColor(4);
                viewLogicMap.get(groundIndexB).setBackgroundColor(3);
            }

            Ground ground1 = ground.shift(6);
            viewLogicMap.get(ground1.getIndex()).setBackgroundColor(2);


        }

    }

    private void clearXianViewSurface() {

        // Clears running-year data from every cell before a new big limit is drawn or when the
        // selection is removed.
        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            entry.getValue().clearRunningData();
        }
    }

    /**
     *
     * @param selectIndex 大限索引
     */
    private void showXianViewSurface( int selectIndex, String bigLimitName) {

        //大限的流年集合

        List<ZiWeiData.RunningYear> list = ziWeiTableUtil.getBigLimitList().get(selectIndex).getYears();

        // Ages count up from the limit's start, one per running year. With ageStart 24 the first
        // year is 24 and the second 25, each written into the cell of its column's ground.
        int age = ziWeiTableUtil.getBigLimitList().get(selectIndex).getAgeStart();


        for (ZiWeiData.RunningYear runningYear : list) {

            viewLogicMap.get(runningYear.getColumn().getGround().getIndex()).setRunningYear(runningYear,age);

            age++;
        }

        // Temple i goes on the big limit's ground shifted by -i, so the limit's own ground reads
        // "限" plus the first character of destiny.
        Column column = new Column(bigLimitName);
        for (int i = 0; i < 12; i++) {
            ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            Ground ground = column.getGround().shift(-i);

            String xian = "限" + temple.getDisplayName().substring(0, 1);

            viewLogicMap.get(ground.getIndex()).setXianText(xian);
        }

    }

    /**
     * 默认显示
     */
    private void showCurrentBigLimit() {

        Calendar c = Calendar.getInstance();

        int year = c.get(Calendar.YEAR);

        // Nominal age counts the birth year as 1, so a current year 30 after the birth year gives
        // 31.
        int age = year - ziWeiTableUtil.bornYear() + 1;// 虚岁

        List<ZiWeiData.BigLimit> bigLimitList = ziWeiTableUtil.getBigLimitList();

        // Index 0 is used when the age is below the first limit's start or no limit range contains
        // it. Otherwise the first limit whose start-to-end range includes the age is chosen.
        int selectIndex = 0;
        if (age >= bigLimitList.get(0).getAgeStart()) {
            int size = ziWeiTableUtil.getBigLimitList().size();
            for (int i = 0; i < size; i++) {
                if (ziWeiTableUtil.getBigLimitList().get(i).getAgeStart() <= age && ziWeiTableUtil.getBigLimitList().get(i).getAgeEnd() >= age) {
                    selectIndex = i;
                    break;
                }
            }
        }

        String bigLimitName = ziWeiTableUtil.getBigLimitList().get(selectIndex).getColumnTitle();
        showXianViewSurface(selectIndex,bigLimitName);

        // The strip is marked to match the limit drawn here. Limit-sky reactions and the umbrella
        // line are then set directly from the same limit's column.
        bigLimitViewLogic.setBigLimitSelect(selectIndex);


        Column currentBigLimitColumn = new Column(bigLimitName);

        Map<String,String > currentfourReactionBySkyIndex = Const_ZW.getFourReactionBySkyIndex(currentBigLimitColumn.getSky().getIndex());

        for (Map.Entry<Integer,ZiWeiReactionCellViewLogic> entry : viewLogicMap.entrySet() ){
            ZiWeiReactionCellViewLogic cellViewLogic = entry.getValue();
            cellViewLogic.setFourReactionByLimitSky(currentfourReactionBySkyIndex);
        }

        showUmbrellaLineView(currentBigLimitColumn.getGround());
    }

}
