/*
 * Lays out a Zi Wei chart as a 4×4 grid of cells in which panel positions that map to a cell index
 * get a ZiWeiFlyStarCellViewLogic, kept in viewLogicMap. The building constructor then adds the
 * big-limit strip below the grid and draws the middle cell and arrows. It also applies reaction
 * maps for the birth-year sky, the destiny temple sky and the current big limit. Cell taps, long
 * presses, strip callbacks and the base class's LaiYin, reaction and zan hooks layer labels,
 * colors and reaction maps over those cells. They share viewLogicMap, flagLastCell,
 * flagReactionShow and isShowLaiYin.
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
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogic;
import com.alvara.mewtwo.view.ZiWeiBigLimitViewLogicInterface;
import com.alvara.mewtwo.view.ZiWeiFlyStarCellViewLogic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 飞星紫微盘显示逻辑
 */
public class ZiWeiPanFlyStarView extends ZiWeiPanView {


    /**
     * These forwarding constructors only call the base view, so only the constructor taking a
     * ZiWeiTableUtil fills viewLogicMap.
     */
    public ZiWeiPanFlyStarView(Context context) {
        super(context);
    }

    public ZiWeiPanFlyStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanFlyStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanFlyStarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Keyed by the cell index from panIndexToCellIndex, and later read by ground index and by keys
     * 0–11, so those numbers are used as the same index.
     */
    public Map<Integer, ZiWeiFlyStarCellViewLogic> viewLogicMap = new HashMap<>();
    

    public ZiWeiPanFlyStarView(Context context, ZiWeiTableUtil ziWeiTableUtil, int itemWidth, int itemHeight) {
        super(context, ziWeiTableUtil, itemWidth, itemHeight);
        // Walks 16 panel positions row by row: panIndex 6 gives panX 2 and panY 1, placing that
        // cell at (2·itemWidth, itemHeight).
        for (int panIndex = 0; panIndex < 16; panIndex++) {
            int panX = panIndex % 4;
            int panY = panIndex / 4;

            float cellX = panX * itemWidth;
            float cellY = panY * itemHeight;

            View cell_layout = inflater.inflate(R.layout.layout_ziwei_cell_fly_star, null);


            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);

            cell_layout.setX(cellX);
            cell_layout.setY(cellY);

            addView(cell_layout, linearParams);

            // Positions mapped to -1 still get an inflated layout but no tag, listeners or view
            // logic.
            final int cellIndex = panIndexToCellIndex.get(panIndex);
            if (cellIndex != -1 ){

                // The tag carries the cell index, which the click and long-press handlers read
                // back with (int) view.getTag().
                cell_layout.setTag(cellIndex);
                cell_layout.setOnClickListener(onItemCellClickListener);
                LongClickUtils.setLongClick(MyApplication.myHandler,cell_layout,onItemCellLongClickListener);

                final ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);

                ZiWeiFlyStarCellViewLogic viewLogic = new ZiWeiFlyStarCellViewLogic(cell_layout,ziWeiCell,itemWidth,itemHeight);
                viewLogic.general();
                viewLogicMap.put(cellIndex,viewLogic);

            }
        }

        // drawBigLimitRunYear must run before showCurrentBigLimit, because it creates the
        // bigLimitViewLogic that showCurrentBigLimit selects on.
        drawCellLine();
        drawBigLimitRunYear();

        drawMiddleBigCell();
        drawCellArrowStyle1();
        showCurrentBigLimit();

        // Each reaction layer (birth-year sky here, destiny temple sky next) goes through its own
        // setter, so the layers are set side by side on every cell.
        Column bornYear = ziWeiTableUtil.bornYearColumn();

        Sky bornYearSky = bornYear.getSky();
        Map<String,String> mapByBornSky = Const_ZW.getFourReactionBySkyIndex(bornYearSky.getIndex());
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry : viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setFourReactionByBornSky(mapByBornSky);
        }

        Sky yearSky = ziWeiTableUtil.getDestinyTempleSky();
        Map<String,String> mapByYearSky = Const_ZW.getFourReactionBySkyIndex(yearSky.getIndex());
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry : viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setFourReactionByYearSky(mapByYearSky);
        }
    }
    public ZiWeiBigLimitViewLogic bigLimitViewLogic;

    //绘制底部的当前运行虚线区域
    private void drawBigLimitRunYear(){

        // Places the strip 10 pixels below the fourth row, four cells wide and 140 high. With
        // itemHeight 200 its top is at y 810.
        View limitRunningView = inflater.inflate(R.layout.layout_ziwei_year_duration, null);

        limitRunningView.setX(0);
        limitRunningView.setY(itemHeight * 4 + 10);
        LinearLayout.LayoutParams runParam = new LinearLayout.LayoutParams(itemWidth*4,140);
        addView(limitRunningView,runParam);

        bigLimitViewLogic = new ZiWeiBigLimitViewLogic(limitRunningView,ziWeiTableUtil);
        // Built with run years hidden; its click callback drives the limit overlay through
        // ziWeiBigLimitViewLogicInterface.
        bigLimitViewLogic.showRunYears(false);
        bigLimitViewLogic.setZiWeiBigLimitViewLogicInterface(ziWeiBigLimitViewLogicInterface);
    }


    //item 格子里面被选中，单击事件，其它格子显示的高亮处理
    private void onItemCellClick(View view) {
        // Every cell's click reaction layer is cleared first, so a tap replaces the previous tap's
        // layer rather than stacking on it.
        broadcastClear4ButtonBackground();
        int cellIndex = (int)view.getTag();

        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setFourReactionByCellClick(null);
        }

        // Tapping the cell stored in flagLastCell again toggles the selection off instead of
        // reselecting it.
        if (cellIndex == flagLastCell){
            clearCellClick();
        }else {
            // The cell index is used directly as a ground index here.
            Ground ground = Ground.getByIndex(cellIndex);

            showBackgroundColor(ground);
            ZiWeiCell ziWeiCell = ziWeiTableUtil.getZiWeiCellList().get(cellIndex);
            Sky cellSky = ziWeiCell.getSky();
            Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(cellSky.getIndex());
            for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
                viewLogicEntry.getValue().setFourReactionByCellClick(reactionMap);
            }

            System.out.println("zanType:"+zanType);
            System.out.println("getType_atp:"+ziWeiPanConfigJson.getType_atp());
            // Temple initials go into the center label only when isShowZan is set and either
            // zanType is 1 with dian_gong 1 or 2, or zanType is 2 with atp 1 or 2.
            if (((zanType == 1 && (ziWeiPanConfigJson.getType_dian_gong() == 1 ||ziWeiPanConfigJson.getType_dian_gong() == 2))
                    ||(zanType == 2 && (ziWeiPanConfigJson.getType_atp() == 1||ziWeiPanConfigJson.getType_atp() == 2)))&& isShowZan ){
                ZiWeiTemple base_temple = ZiWeiTemple.TEMPLE_DESTINY;
                // Temple i is written on cell mod(cellIndex − i, 12). For cellIndex 3,
                // TEMPLE_DESTINY lands on 3 and shift(1) lands on 2.
                for (int i = 0;i<12;i++){
                    ZiWeiTemple ziWeiTemple = base_temple.shift(i);
                    int base_index = cellIndex-i;
                    int temple_index = StepUtil.mod(base_index,12);
                    String temple_name = ziWeiTemple.getDisplayName().substring(0,1);
                    viewLogicMap.get(temple_index).setCenterNameText(temple_name);
                }

            }
            // The config is reloaded here, so the zan check above reads the value held before this
            // refresh.
            ziWeiPanConfigJson = getPanConfig();
            if (ziWeiPanConfigJson.isShow_middle_big()){
                middleCellViewLogic.showBigFlyStarCell(viewLogicMap.get(cellIndex));
            }


            showUmbrellaLineView(ground);

            // Recording the tapped cell lets the next tap on it take the clear branch.
            flagLastCell = cellIndex;
        }
    }

    /**
     * Clears selection, umbrella lines, the big middle cell and background colors. The cell-click
     * reaction layer is cleared separately by the callers.
     */
    private void clearCellClick(){
        clearItemCellClickStatus();
        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();
    }


    /**
     * Removes running-year data and duration frames from every cell before a big limit is redrawn.
     */
    private void clearXianViewSurface(){
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry : viewLogicMap.entrySet()){
            viewLogicEntry.getValue().clearRunningData();
            viewLogicEntry.getValue().showDurationFrame(false);
        }
    }

    /**
     * Writes the chosen big limit's running years and limit temple labels onto the grid.
     */
    private void showXianViewSurface(int cellIndexXian, String currentFlyStarMainSky){


        List<ZiWeiData.RunningYear> runningYears = ziWeiTableUtil.getBigLimitList().get(cellIndexXian).getYears();

        // Ages are numbered consecutively from the limit's start age: with ageStart 23 the first
        // running year shows 23, the next 24, and so on.
        int drawYear = ziWeiTableUtil.getBigLimitList().get(cellIndexXian).getAgeStart();
        for(ZiWeiData.RunningYear runningYear : runningYears){

            viewLogicMap.get(runningYear.getColumn().getGround().getIndex()).setRunningYear(runningYear,drawYear++);
        }

        //绘制大限
        Column currentFlyStarColumn = new Column(currentFlyStarMainSky);
        // Temple i goes to the ground i steps back from the limit column's ground, labelled 限 plus
        // the temple's first character. Only key i equal to that ground's index shows the duration
        // frame.
        for (int i=0;i<12;i++){
            ZiWeiTemple ziWeiTemple = ZiWeiTemple.TEMPLE_DESTINY.shift(i);
            Ground ground = currentFlyStarColumn.getGround().shift(-i);

            String text_xian = "限"+ziWeiTemple.getDisplayName().substring(0,1);

            viewLogicMap.get(ground.getIndex()).setXianText(text_xian);
            viewLogicMap.get(i).showDurationFrame(i == currentFlyStarColumn.getGround().getIndex());

        }




    }

    /**
     * Picks the big limit that contains the current nominal age, then draws its years, selects it
     * in the strip, applies its reaction layer and draws umbrella lines from its ground.
     */
    private void showCurrentBigLimit(){
        //初始化当前大限运行，年龄按虚岁计算
        int currentAge = Calendar.getInstance().get(Calendar.YEAR) - ziWeiTableUtil.bornYear() + 1;
        // Stays 0 when the age is below the first limit's start or when no limit's range contains
        // it.
        int currentXianIndex = 0;

        List<ZiWeiData.BigLimit> bigLimitList = ziWeiTableUtil.getBigLimitList();
        if ( (currentAge >= bigLimitList.get(0).getAgeStart())){
            int size = ziWeiTableUtil.getBigLimitList().size();
            for (int i = 0; i<size; i++){
                if (ziWeiTableUtil.getBigLimitList().get(i).getAgeStart() <= currentAge && ziWeiTableUtil.getBigLimitList().get(i).getAgeEnd() >= currentAge){
                    currentXianIndex = i;
                    break;
                }
            }
        }


        // The limit's column title is parsed into a Column. Its sky picks the reaction map and its
        // ground anchors the umbrella lines.
        String currentFlyStarMainSky = ziWeiTableUtil.getBigLimitList().get(currentXianIndex).getColumnTitle();

        showXianViewSurface(currentXianIndex,currentFlyStarMainSky);


        bigLimitViewLogic.setBigLimitSelect(currentXianIndex);

        String skyName = currentFlyStarMainSky;
        Column column = new Column(skyName);
        Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(column.getSky().getIndex());
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setFourReactionByLimitSky(reactionMap);
        }

        Ground ground = column.getGround();
        showUmbrellaLineView(ground);
    }

    

    //大限运行数据显示逻辑
    private ZiWeiBigLimitViewLogicInterface ziWeiBigLimitViewLogicInterface = new ZiWeiBigLimitViewLogicInterface() {
        // A null main sky clears the limit reaction layer and umbrella lines; otherwise the chosen
        // limit's layer and lines are applied. The running-year surface is always cleared, and
        // xianIndex −1 leaves it empty.
        @Override
        public void onClick(String currentFlyStarMainSky, String currentFlyStarResidentSky, int itemIndex, int xianIndex) {

            //大限的点击
            if (currentFlyStarMainSky == null){
                for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
                    viewLogicEntry.getValue().setFourReactionByLimitSky(null);
                }
                middleCellViewLogic.clearUmbrellaLineView();
            }else{
                Column column = new Column(currentFlyStarMainSky);
                Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(column.getSky().getIndex());
                for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
                    viewLogicEntry.getValue().setFourReactionByLimitSky(reactionMap);
                }
                Ground ground = column.getGround();
                showUmbrellaLineView(ground);
            }


            //重新绘制大限区域
            clearXianViewSurface();
            if (xianIndex == -1){
                return;
            }

            showXianViewSurface(xianIndex, currentFlyStarMainSky);


        }
    };


    /**
     * Setting flagLastCell to −1 first makes onItemCellClick select the cell rather than toggle it
     * off. The listener then gets the cell index, and returning true consumes the press.
     */
    private OnLongClickListener onItemCellLongClickListener = new OnLongClickListener(){
        @Override
        public boolean onLongClick(View view) {
            flagLastCell = -1;
            clearCellClick();
            onItemCellClick(view);
            if (onZiWeiPanClickListener != null){
                int position = (int)view.getTag();
                onZiWeiPanClickListener.onLongClick(position);
            }

            return true;
        }
    };

    private OnClickListener onItemCellClickListener = new OnClickListener(){
        @Override
        public void onClick(View v){
            onItemCellClick(v);
        }
    };




    private void clearItemCellClickStatus(){
        flagLastCell = -1;
    }


    /**
     * Code 0 resets a cell's background. The other codes used are 1 (own), 2 (opposite), 3 and 4
     * (three-way pair).
     */
    public void clearBackgroundColor(){
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setBackgroundColor(0);
        }
    }
    /**
     * Clears all colors first, so an early return for disabled colors or a ground with no
     * three-way group still leaves the grid uncolored.
     */
    public void showBackgroundColor(Ground cellGround){
        clearBackgroundColor();
        if(!ziWeiPanConfigJson.isShow_background_color()){
            return;
        }


        String[] brothers = Const_ZW.getThreeBrother(cellGround.getDisplayName());
        if(brothers == null){
            return;
        }
        //同宫“1”
        viewLogicMap.get(cellGround.getIndex()).setBackgroundColor(1);
        //三方：“3，4”
        int one = -1;
        int two = -1;

        // Entries equal to the clicked ground are skipped. The first other entry fills one and any
        // later entry overwrites two.
        for (String brother : brothers) {
            if (!brother.equals(cellGround.getDisplayName())){
                Ground brotherGround = Ground.getByDisplayName(brother);

                if (one == -1){
                    one = brotherGround.getIndex();
                }else{
                    two = brotherGround.getIndex();
                }
            }
        }


        // Of the pair, the cell whose first temple has the larger index gets color 3 and the other
        // gets 4.
        if (viewLogicMap.get(one).getCell().getTemples().get(0).getIndex() > viewLogicMap.get(two).getCell().getTemples().get(0).getIndex()){
            viewLogicMap.get(one).setBackgroundColor(3);
            viewLogicMap.get(two).setBackgroundColor(4);
        }else {
            viewLogicMap.get(one).setBackgroundColor(4);
            viewLogicMap.get(two).setBackgroundColor(3);
        }

        //对宫“2”
        Ground dongong = cellGround.shift(6);
        viewLogicMap.get(dongong.getIndex()).setBackgroundColor(2);
    }

    @Override
    public void onLaiYinClick() {
        // isShowLaiYin still holds the state before this click and is flipped at the end, so each
        // call toggles the markers.
        super.onLaiYinClick();
        if (isShowLaiYin){
            for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
                viewLogicEntry.getValue().hideLaiYin();
            }
        }else{
            // Marks every cell whose sky matches the birth-year sky and collects those cells'
            // ground indexes.
            Column column = ziWeiTableUtil.bornYearColumn();
            Sky sky = column.getSky();
            List<Integer> centerIndexList = new ArrayList<>();
            for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
                if (viewLogicEntry.getValue().getCell().getSky().getIndex() == sky.getIndex()){
                    viewLogicEntry.getValue().showLaiYin();
                    centerIndexList.add(viewLogicEntry.getValue().getCell().getGround().getIndex());
                }else{
                    viewLogicEntry.getValue().hideLaiYin();
                }
            }

            // When more than one cell matches, the markers on keys 0 and 1 are hidden again, if
            // they were among the matches.
            if (centerIndexList.size() > 1){
                if (centerIndexList.contains(0)){
                    viewLogicMap.get(0).hideLaiYin();
                }
                if (centerIndexList.contains(1)){
                    viewLogicMap.get(1).hideLaiYin();
                }
            }
        }

        isShowLaiYin = !isShowLaiYin;
    }

    @Override
    public void onReactionClick(int which,Column column) {
        // Any cell-tap selection, umbrella lines, big middle cell and colors are cleared before
        // the reaction is shown or toggled off.
        super.onReactionClick(which,column);
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setFourReactionByCellClick(null);
        }
        clearItemCellClickStatus();

        middleCellViewLogic.clearUmbrellaLineView();
        middleCellViewLogic.clearBigCell();
        clearBackgroundColor();

        // Choosing the same reaction again resets flagReactionShow to 0 and leaves the grid
        // cleared.
        if (flagReactionShow == which){
            flagReactionShow = 0;
        }else{
            Ground ground = column.getGround();
            int cellIndex = ground.getIndex();
            Sky sky = column.getSky();
            Map<String,String> reactionMap = Const_ZW.getFourReactionBySkyIndex(sky.getIndex());
            for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
                // Cells sharing the column's sky get color 1, and every cell gets that sky's
                // reaction map as its click layer.
                if (viewLogicEntry.getValue().getCell().getSky().getIndex() == sky.getIndex()){
                    viewLogicEntry.getValue().setBackgroundColor(1);
                }
                viewLogicEntry.getValue().setFourReactionByCellClick(reactionMap);
            }

            flagReactionShow = which;
        }
    }

    @Override
    public void showZan(int whichGroundByZan, int zanType) {
        // Nothing is labelled when the matching config value (dian_gong for zanType 1, atp for
        // zanType 2) is 2.
        super.showZan(whichGroundByZan, zanType);
        if ((zanType == 1 && ziWeiPanConfigJson.getType_dian_gong() == 2)||(zanType == 2&&ziWeiPanConfigJson.getType_atp() == 2)){
            return;
        }
        ZiWeiTemple base_temple = ZiWeiTemple.TEMPLE_DESTINY;
        // Same placement as the tap labels: temple i on cell mod(whichGroundByZan − i, 12),
        // labelled 占 plus the temple's first character.
        for (int i = 0;i<12;i++){
            int base_index = whichGroundByZan-i;
            int temple_index = StepUtil.mod(base_index,12);
            ZiWeiTemple ziWeiTemple = base_temple.shift(i);
            String temple_name = "占"+ziWeiTemple.getDisplayName().substring(0,1);
            viewLogicMap.get(temple_index).setZanText(temple_name);
        }
    }

    @Override
    public void clearZan() {
        // Clears both the zan label and the center temple initials written during cell taps.
        super.clearZan();
        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
            viewLogicEntry.getValue().setZanText("");
            viewLogicEntry.getValue().setCenterNameText("");
        }
    }

    /**
     * Builds, per ground display name, a map of the first temple's initial (本) and the limit (限)
     * and zan (占) labels with their prefix characters removed.
     */
    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {

        Map<String,Map<String,String>> ground_template = new HashMap<>();

        for (Map.Entry<Integer,ZiWeiFlyStarCellViewLogic> viewLogicEntry:viewLogicMap.entrySet()){
            Map<String,String> templeMap = new HashMap<>();
            templeMap.put("本",viewLogicEntry.getValue().getCell().getTemples().get(0).getDisplayName().substring(0,1));
            String textNian = viewLogicEntry.getValue().getTvXian().getText().toString();
            String textZan = viewLogicEntry.getValue().getTvZan().getText().toString();
            // 流 is always empty, since textLiu starts empty before the replace.
            String textLiu = "";
            textNian = textNian.replace("限","");
            textLiu = textLiu.replace("年","");
            textZan = textZan.replace("占","");
            templeMap.put("流",textLiu);
            templeMap.put("限",textNian);
            templeMap.put("占",textZan);
            ground_template.put(viewLogicEntry.getValue().getCell().getGround().getDisplayName(),templeMap);
        }

        return ground_template;
    }

    /**
     * Returns null when key 0 has no limit label view or an empty label. Otherwise it returns the
     * labels of keys 0 to 11 in key order.
     */
    @Override
    public List<String> getXianLoop() {

        List<String> xianLoop = null;
        if (viewLogicMap.get(0).getTvXian() == null || viewLogicMap.get(0).getTvXian().getText().toString().equals("")){
            return xianLoop;
        }

        xianLoop = new ArrayList<>();
        for (int i = 0;i < 12;i++){
            xianLoop.add(viewLogicMap.get(i).getTvXian().getText().toString());
        }
        return xianLoop;
    }

    /**
     * Same rule as getXianLoop, applied to the year labels.
     */
    @Override
    public List<String> getNianLoop() {

        List<String> nianLoop = null;
        if (viewLogicMap.get(0).getTvNian() == null || viewLogicMap.get(0).getTvNian().getText().toString().equals("")){
            return nianLoop;
        }

        nianLoop = new ArrayList<>();
        for (int i = 0;i < 12;i++){
            nianLoop.add(viewLogicMap.get(i).getTvNian().getText().toString());
        }
        return nianLoop;
    }
}
