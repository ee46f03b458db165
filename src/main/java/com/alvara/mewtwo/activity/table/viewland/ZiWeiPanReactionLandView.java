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
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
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
 * 宫计算用的反应盘
 */
public class ZiWeiPanReactionLandView extends ZiWeiPanLandView {
    /**
     * Holds one logic object per palace cell. Keys come from panIndexToCellIndex; the middle
     * region is left out. The rest of the class looks entries up by ground index (0 to 11), so a
     * key is treated as both the cell index and the ground index.
     */
    public Map<Integer, ZiWeiReactionCellLandViewLogic> viewLogicMap = new HashMap<>();
    /**
     * Stays null until setBigLimitRunYear runs; showCurrentBigLimit dereferences it, so it may
     * only be called after that assignment.
     */
    public ZiWeiBigLimitViewLogic bigLimitViewLogic;
    public ZiWeiPanReactionLandView(Context context) {
        super(context);
    }

    public ZiWeiPanReactionLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanReactionLandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanReactionLandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds the pan in three stages. First it inflates a 4 by 4 grid of cell views and attaches
     * logic to the palace cells. Then it draws lines, the middle cell and arrows. Last, it fills
     * in each cell's own-sky reactions and the born-year reactions.
     */
    public ZiWeiPanReactionLandView(Context context, ZiWeiTableUtil tableUtil, int cellWidth, int cellHeight) {
        super(context, tableUtil, cellWidth, cellHeight);

        for (int i = 0; i < 16; i++) {
            // Grid position i is read row by row. For example, i = 6 gives column 2 and row 1, so
            // the view is placed at (2 * cellWidth, 1 * cellHeight).
            int x = i % 4;
            int y = i / 4;

            float xf = x * cellWidth;
            float yf = y * cellHeight;

            View view = inflater.inflate(R.layout.layout_ziwei_cell_reaction_land, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cellWidth, cellHeight);

            view.setX(xf);
            view.setY(yf);
            addView(view, params);

            // panIndexToCellIndex comes from the superclass and turns a grid slot into a palace
            // index.
            Integer cellIndex = panIndexToCellIndex.get(i);

            // -1 表示中间区域，不是宫位
            if (cellIndex != -1) {
                // The tag carries the palace index; the click, long-click and callback code reads
                // it back with (int) v.getTag().
                view.setTag(cellIndex);
                view.setOnClickListener(onItemCellClickListener);

                LongClickUtils.setLongClick(MyApplication.myHandler,view,onItemCellLongClickListener);

                ZiWeiReactionCellLandViewLogic viewLogic = new ZiWeiReactionCellLandViewLogic(view, tableUtil.getZiWeiCellList().get(cellIndex), cellWidth, cellHeight);
                // general() runs before the logic is stored, so every entry in viewLogicMap has
                // already been initialised when the drawing and reaction passes below use it.
                viewLogic.general();
                viewLogicMap.put(cellIndex, viewLogic);
            }

        }

        // Drawing happens only after all sixteen views are added, so lines and arrows are laid
        // over the finished grid.
        drawCellLine();
        drawMiddleBigCell();
        drawCellArrowStyle2();

//        盘赋值所有反应

        for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){

            // Uses the four-reaction table for this cell's own sky, keyed by star display name.
            Sky selfSky = entry.getValue().getCell().getSky();
            Map<String,String> selfSkyMap = Const_ZW.getFourReactionBySkyIndex(selfSky.getIndex());

            Map<String,String> selfCellReaction = new HashMap<>();

            // A reaction is kept only if a major or minor star in the same cell has that display
            // name. Each break stops one list after its first match. A name found in both lists is
            // put twice with the same value, so the map still holds one entry for it.
            for(Map.Entry<String,String> entry_sky:selfSkyMap.entrySet()){
                String reactionStarName = entry_sky.getKey();

                for(ZiWeiMajorStar starItem:entry.getValue().getCell().getMajorStars()){
                    if(reactionStarName.equals(starItem.getDisplayName())){
                        selfCellReaction.put(reactionStarName,selfSkyMap.get(reactionStarName));
                        break;
                    }
                }
                for(ZiWeiMinorStar starItem:entry.getValue().getCell().getMinorStars()){
                    if(reactionStarName.equals(starItem.getDisplayName())){
                        selfCellReaction.put(reactionStarName,selfSkyMap.get(reactionStarName));
                        break;
                    }
                }

            }
            System.out.println("selfCellReaction:"+selfCellReaction.size());
            entry.getValue().setSelfCellReaction(selfCellReaction);
        }

        // The table for the born-year sky is computed once, and the same map instance is handed to
        // every cell.
        Sky bornSky = tableUtil.bornYearColumn().getSky();
        Map<String,String> map = Const_ZW.getFourReactionBySkyIndex(bornSky.getIndex());
        for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
            entry.getValue().setFourReactionByBornSky(map);

        }



    }

    /**
     * 绑定大限视图，并显示当前大限
     *
     * @param bigLimit_content
     */
    @Override
    public void setBigLimitRunYear(View bigLimit_content) {
        // A new logic object wraps the given content view on every call. Selection is cleared and
        // run years are hidden before the listener is attached. showCurrentBigLimit then selects
        // the limit that matches the current age.
        bigLimitViewLogic = new ZiWeiBigLimitViewLogic(bigLimit_content,ziWeiTableUtil);
        bigLimitViewLogic.clearSelectState();
        bigLimitViewLogic.showRunYears(false);
        bigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
        showCurrentBigLimit();
    }

    private View.OnLongClickListener onItemCellLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Resetting flagLastCell first means onItemCellClick never takes its "same cell again"
            // branch here. A long press therefore always selects the cell, even when the cell is
            // already selected, and never deselects it.
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(v);
            if(onZiWeiPanClickListener!=null){
                int position = (int)v.getTag();
                onZiWeiPanClickListener.onLongClick(position);
            }
            return true;
        }
    };

    private View.OnClickListener onItemCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onItemCellClick(v);
        }
    };

    /**
     * Returns the pan to an unselected state: it clears the click flag, the umbrella lines, the
     * enlarged middle cell and all background colours.
     */
    private void clearCellClick(){
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
    }

    /**
     * Works as a toggle. Clicking the cell that was clicked last clears everything. Clicking any
     * other cell highlights it and its related cells, then applies that cell's sky reactions to
     * every cell. It can also label palace names, enlarge the middle cell and draw umbrella lines.
     */
    private void onItemCellClick(View v){
        broadcastClear4ButtonBackground();

        int doubleCellIndex = (int) v.getTag();

        // Reactions from the previous click are cleared on every cell first, so only one clicked
        // cell's reactions are shown at a time.
        for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
            entry.getValue().setFourReactionByCellClick(null);
        }

        if(doubleCellIndex == flagLastCell){
            clearCellClick();
        }else{
            Ground ground = Ground.getByIndex(doubleCellIndex);
            showBackgroundColor(ground);

            Sky sky = ziWeiTableUtil.getZiWeiCellList().get(doubleCellIndex).getSky();
            Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());

            for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                entry.getValue().setFourReactionByCellClick(reactionMap);
            }

            // Palace names are written only when zan display is on. For zanType 1, type_dian_gong
            // must be 1 or 2; for zanType 2, type_atp must be 1 or 2.
            if (((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 || ziWeiPanConfigJson.getType_dian_gong() == 2)) || (zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1 || ziWeiPanConfigJson.getType_atp() == 2))) && isShowZan) {
                for (int i = 0; i < 12; i++) {
                    ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
                    // Palaces are counted backward from the clicked cell. With cell 3 clicked,
                    // step i = 1 writes the first character of the temple one step after destiny
                    // into cell 2.
                    int shiftIndex = StepUtil.mod(doubleCellIndex - i, 12);

                    String xian = temple.getDisplayName().substring(0, 1);
                    viewLogicMap.get(shiftIndex).setCenterNameText(xian);
                }
            }

            // The config is reloaded only after the zan check above, so that check uses the config
            // held from before, while the middle-cell check uses the fresh one.
            ziWeiPanConfigJson = getPanConfig();
            if(ziWeiPanConfigJson.isShow_middle_big()){
                ZiWeiReactionCellLandViewLogic viewLogic = viewLogicMap.get(doubleCellIndex);
                middleCellViewLogic.showBigReactionStarCellLand(viewLogic);
            }

            showUmbrellaLineView(ground);



            // Remembering the cell is what lets the next click on it take the clearing branch.
            flagLastCell = doubleCellIndex;
        }
    }

    /**
     * 清除 单宫点击样式
     */
    private void clearItemCellClickStatus() {
        flagLastCell = -1;
    }

    public void clearBackgroundColor() {
        for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setBackgroundColor(0);
        }
    }

    /**
     * Colour codes used: 1 marks the ground itself, 3 and 4 mark its two other brothers, and 2
     * marks the opposite ground. The method returns early, after wiping all colours, when
     * colouring is switched off or the ground has no brother group.
     */
    public void showBackgroundColor(Ground ground){
        clearBackgroundColor();

        if(!ziWeiPanConfigJson.isShow_background_color())return;
        String[] brothers = Const_ZW.getThreeBrother(ground.getDisplayName());

        if(brothers == null)return;

            viewLogicMap.get(ground.getIndex()).setBackgroundColor(1);

            int brotherIndexA = -1;
            int brotherIndexB = -1;
            // The brother list includes the ground itself, which is skipped by name. The remaining
            // two go into A and then B, in list order.
            for(String brother : brothers){
                if(!brother.equals(ground.getDisplayName())){
                    int brotherIndex = Ground.getByDisplayName(brother).getIndex();
                    if(brotherIndexA == -1){
                        brotherIndexA = brotherIndex;
                    }else{
                        brotherIndexB = brotherIndex;
                    }
                }
            }
            ZiWeiTemple templeA = viewLogicMap.get(brotherIndexA).getCell().getTemples().get(0);
            ZiWeiTemple templeB = viewLogicMap.get(brotherIndexB).getCell().getTemples().get(0);

            // The brother whose first temple has the larger index gets colour 3. For example,
            // temple indexes 5 and 1 give A colour 3 and B colour 4.
            if(templeA.getIndex() > templeB.getIndex()){
                viewLogicMap.get(brotherIndexA).setBackgroundColor(3);
                viewLogicMap.get(brotherIndexB).setBackgroundColor(4);
            }else {
                viewLogicMap.get(brotherIndexA).setBackgroundColor(4);
                viewLogicMap.get(brotherIndexB).setBackgroundColor(3);
            }

            // Shifting by six of the twelve grounds gives the opposite palace.
            Ground groundDuiGong = ground.shift(6);
            viewLogicMap.get(groundDuiGong.getIndex()).setBackgroundColor(2);


    }

    /**
     * view层 接收，实现回调
     */
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {

        @Override
        public void onClick(String columnTitle,String column,int cellIndex, int index) {

            if(columnTitle == null){
                for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByLimitSky(null);
                }
                middleCellViewLogic.clearUmbrellaLineView();
            }else{
                Column column1 = new Column(columnTitle);
                Sky sky = column1.getSky();
                Ground ground = column1.getGround();
                Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
                for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                    entry.getValue().setFourReactionByLimitSky(reactionMap);
                }
                showUmbrellaLineView(ground);
            }

            clearXianViewSurface();
            if (index == -1) return;
            showXianViewSurface(index,columnTitle);
        }
    };

    private void clearXianViewSurface() {
        for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().clearRunningData();
        }
    }

    /**
     * 显示 限视图
     *
     * @param column
     */
    private void showXianViewSurface(int bigLimitIndex,String column) {
        // Each running year is written to the cell whose ground matches that year's column. The
        // age counts up from the limit's ageStart; for example, with ageStart 24 the third year is
        // shown with age 26.
        List<ZiWeiData.RunningYear> runningYears = ziWeiTableUtil.getBigLimitList().get(bigLimitIndex).getYears();
        int age = ziWeiTableUtil.getBigLimitList().get(bigLimitIndex).getAgeStart();

        for (ZiWeiData.RunningYear runningYear : runningYears) {
            viewLogicMap.get(runningYear.getColumn().getGround().getIndex()).setRunningYear(runningYear, age);
            age++;
        }

        Column column1 = new Column(column);

        /**
         * 显示对应的 十二宫名称
         */
        for (int i = 0; i < 12; i++) {
            ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);

            // Palace names run backward from the limit's own ground. At i = 0, that ground itself
            // gets "限" plus the first character of the destiny temple.
            Ground groundShift = column1.getGround().shift(-i);
            String xian = "限" + temple.getDisplayName().substring(0, 1);
            viewLogicMap.get(groundShift.getIndex()).setXianText(xian);
        }

    }

    private void showCurrentBigLimit(){
        // This is a nominal age: the year difference plus one. A difference of 30 gives 31.
        int age = Calendar.getInstance().get(Calendar.YEAR) - ziWeiTableUtil.bornYear() + 1;

        List<ZiWeiData.BigLimit> bigLimits = ziWeiTableUtil.getBigLimitList();
        int currentBigLimitIndex = 0;
        // Index 0 is used when the age is below the first limit's start. It is also used when no
        // limit's start-to-end range contains the age.
        if(age >= bigLimits.get(0).getAgeStart()){
            int bigLimitCount = ziWeiTableUtil.getBigLimitList().size();

            for(int i = 0;i<bigLimitCount;i++){
                if(ziWeiTableUtil.getBigLimitList().get(i).getAgeStart() <= age && ziWeiTableUtil.getBigLimitList().get(i).getAgeEnd() >= age){
                    currentBigLimitIndex = i;
                    break;
                }
            }
        }

        String column = ziWeiTableUtil.getBigLimitList().get(currentBigLimitIndex).getColumnTitle();

        showXianViewSurface(currentBigLimitIndex,column);
        bigLimitViewLogic.setBigLimitSelect(currentBigLimitIndex);

        // This repeats what the big-limit callback does for a chosen title: limit-sky reactions go
        // to every cell and umbrella lines are drawn for the limit's ground.
        Column column1 = new Column(column);
        Sky sky = column1.getSky();
        Ground ground = column1.getGround();
        Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
        for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
            entry.getValue().setFourReactionByLimitSky(reactionMap);
        }
        showUmbrellaLineView(ground);
    }

    @Override
    public void onLaiYinClick() {
        super.onLaiYinClick();

        // isShowLaiYin still holds the state from before this click; it is flipped only at the
        // end. When it is already shown, every marker is hidden.
        if(isShowLaiYin){
            for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
                entry.getValue().hideLaiYin();
            }

        }else{
            Column column = ziWeiTableUtil.bornYearColumn();
            Sky sky = column.getSky();

            List<Integer> bornIndex = new ArrayList<>();
            for (Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry : viewLogicMap.entrySet()) {
                // The marker goes on cells whose sky index equals the born-year sky, and all other
                // cells are hidden.
                if(entry.getValue().getCell().getSky().getIndex() == sky.getIndex()){
                    entry.getValue().showLaiYin();
                    bornIndex.add(entry.getValue().getCell().getGround().getIndex());
                }else{
                    entry.getValue().hideLaiYin();
                }
            }

            // When more than one cell matches, the matches on grounds 0 and 1 are hidden, so only
            // the remaining match is marked.
            if(bornIndex.size()>1){
                if(bornIndex.contains(0)){
                    viewLogicMap.get(0).hideLaiYin();
                }
                if(bornIndex.contains(1)){
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }

        isShowLaiYin = !isShowLaiYin;
    }

    @Override
    public void onReactionClick(int index, Column column) {
        super.onReactionClick(index,column);

        // Cell-click state is fully reset here, the same way clearCellClick does it, before the
        // reaction toggle is applied.
        for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
            entry.getValue().setFourReactionByCellClick(null);
        }
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();


        int oldIndex = flagReactionShow;
        // flagReactionShow works as a toggle. Pressing the same index again resets it to 0. Any
        // other index highlights cells that share the column's sky with colour 1 and applies that
        // sky's reactions to every cell.
        if (oldIndex == index) {
            flagReactionShow = 0;
        } else {
            column.getGround().getIndex();
            Sky sky = column.getSky();

            Map<String, String> map = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
            for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
                if(entry.getValue().getCell().getSky().getIndex() == sky.getIndex()){
                    entry.getValue().setBackgroundColor(1);
                }

                entry.getValue().setFourReactionByCellClick(map);
            }

            flagReactionShow = index;

        }
    }

    @Override
    public void showZan(int cellIndex, int zanType) {
        super.showZan(cellIndex, zanType);






        // The zan labels are skipped when zanType 1 has type_dian_gong 2 or zanType 2 has type_atp
        // 2. The superclass call above still runs in those cases.
        if ((zanType == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2) || (zanType == 2 && ziWeiPanConfigJson.getType_atp() == 2))return;

        for (int i = 0; i < 12; i++) {
            // Just like the click labels, palaces step backward from cellIndex. For example, with
            // cellIndex 5, step i = 2 writes "占" plus the first character of the temple two steps
            // after destiny into cell 3.
            int shiftIndex = StepUtil.mod(cellIndex - i, 12);
            ZiWeiTemple temple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            String zan = "占" + temple.getDisplayName().substring(0, 1);
            viewLogicMap.get(shiftIndex).setZanText(zan);
        }

    }

    @Override
    public void clearZan() {
        super.clearZan();
        // Clears both the zan labels and the centre palace names written by onItemCellClick.
        for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
            entry.getValue().setZanText("");
            entry.getValue().setCenterNameText("");
        }
    }

    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        // The result is keyed by ground display name. For each ground: 本 holds the first character
        // of the cell's first temple, 限 holds the xian text without its "限" prefix, and 占 holds
        // the zan text without its "占" prefix.
        Map<String, Map<String, String>> map = new HashMap<>();

        for(Map.Entry<Integer, ZiWeiReactionCellLandViewLogic> entry:viewLogicMap.entrySet()){
            Map<String, String> map_display = new HashMap<>();
            String ground = entry.getValue().getCell().getGround().getDisplayName();
            String temple = entry.getValue().getCell().getTemples().get(0).getDisplayName().substring(0, 1);
            String xian = entry.getValue().getTvXian().getText().toString();
            String zan = entry.getValue().getTvZan().getText().toString();
            String nian = "".replace("年", "");
            xian = xian.replace("限", "");
            zan = zan.replace("占", "");
            map_display.put("本", temple);
            map_display.put("流", nian);
            map_display.put("限", xian);
            map_display.put("占", zan);

            map.put(ground, map_display);
        }

        return map;
    }

    @Override
    public List<String> getXianLoop() {
        // Returns null when cell 0 has no xian view or an empty xian text; cell 0 stands in for
        // whether a limit surface is shown. Otherwise it returns the texts of cells 0 to 11 in
        // ground order, with the "限" prefix kept.
        if (viewLogicMap.get(0).getTvXian() == null || viewLogicMap.get(0).getTvXian().getText().toString().equals("")) return null;
        List<String> xianList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String xian = viewLogicMap.get(i).getTvXian().getText().toString();
            xianList.add(xian);
        }
        return xianList;
    }

    @Override
    public List<String> getNianLoop() {
        // Works the same way for the year texts. It returns null when cell 0 has no year view or
        // shows an empty one.
        if (viewLogicMap.get(0).getTvNian() == null || viewLogicMap.get(0).getTvNian().getText().toString().equals("")) return null;
        List<String> nianList = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            String xian = viewLogicMap.get(i).getTvNian().getText().toString();
            nianList.add(xian);
        }
        return nianList;
    }
}
