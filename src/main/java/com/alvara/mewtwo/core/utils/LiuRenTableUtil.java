/*
 * Builds a twelve-cell board from four pillars and a monthly general (月將), then attaches to each
 * cell the readings that depend on it. The cells are created in earth-branch order, and the
 * general is laid on the asking hour to give each cell its heaven branch. The later steps look
 * cells up by that heaven branch to set stems, the four classes, the generals, na-yin strings,
 * Persist12 values and shen-sha labels. The cells, the merged shen-sha map and the per-user
 * filtered map stay on the instance, and filterUserShenSha can be called afterward to narrow what
 * each cell shows. Sex and birth year only affect getXingNianStr and getBenMingStr.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.LiuRenMoon;
import com.alvara.mewtwo.core.bean.LiuRenStar;
import com.alvara.mewtwo.core.bean.Persist12;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 六壬盤
 */
public class LiuRenTableUtil {

    /**
     * Keys into each entry of liuRenClassUtil.fourClassMap, as print reads them for classes 1 to
     * 4.
     */
    public static final String CLASS_A = "A";
    public static final String CLASS_B = "B";

    // 四課
    public LiuRenClassUtil liuRenClassUtil;
    // 四柱
    private List<Column> columnList = null;

    // 12 宮，以地盤地支為索引
    public List<LiuRenCell> tableIndexList = new ArrayList<>();

    // 天盤地支索引 對應 地盤位置索引
    Map<Integer, Integer> heavenToEarthGroundIndex = new HashMap<>();

    // 所有排的神煞
    Map<String, List<String>> mapToAllShenSha = new HashMap();

    // 只顯示用戶選擇的
    Map<String, List<String>> mapToUserShowShenSha = new HashMap();

    /**
     * The value 1 takes the forward count from 寅 in getXingNianStr, and any other value takes the
     * backward count from 申.
     */
    private int sex = 1;
    /**
     * -1 marks an unknown birth year: getXingNianStr then returns an empty string, and
     * getBenMingStr falls back to the year pillar's branch.
     */
    private int bornYear = -1;

    // 月將
    private LiuRenMoon liuRenMoon;

    // 占問時辰
    private Ground askGround;

    /**
     *
     * @param context
     * @param date 陽曆日期
     */
    public LiuRenTableUtil(Context context,Date date){

        // The asking hour is the double-hour of the given date, and the monthly general is looked
        // up by the display name of the solar term returned by solarTerm().last().
        TodayCalendarUtil todayCalendarUtil = TodayCalendarUtil.standard(date);

        columnList = todayCalendarUtil.getColumnFour();

        // 以當前時辰為占時
        String lunarHourString = todayCalendarUtil.lunarHourString(false);
        Ground earthGround = Ground.getByDisplayName(lunarHourString);
        askGround = earthGround;

        SolarTerm solarTerm = todayCalendarUtil.solarTerm().last();
        //月将
        liuRenMoon = (LiuRenMoon) Const_Ren.yueJianMap().get(solarTerm.getDisplayName());

        // Each step reads what the steps before it filled. Heaven branches and
        // heavenToEarthGroundIndex must exist before stems are placed, and stems must exist before
        // the general, na-yin and shen-sha steps run, so the calls must keep this order.
        setupEarthGround();
        setupHeavenGround();
        setupWithSky();
        setupFourClass();
        setupStar();
        setupNaYin();
        setupPersist12();
        setupShenShaLogic();
    }

    /**
     * 用四柱與月將排課
     * @param cols 四柱
     * @param liuRenMoon 月將
     */
    public LiuRenTableUtil(List<Column> cols,LiuRenMoon liuRenMoon){

        this.columnList = cols;
        // The pillar list is read as year, month, day and hour at positions 0 to 3, so the hour
        // pillar's branch becomes the asking hour.
        Column hourColumn = columnList.get(3);
        askGround = hourColumn.getGround();
        this.liuRenMoon = liuRenMoon;
        setupEarthGround();
        setupHeavenGround();
        setupWithSky();
        setupFourClass();
        setupStar();
        setupNaYin();
        setupPersist12();
        setupShenShaLogic();
    }

    /**
     * Most lookup maps are keyed by heaven-branch name, so each cell is matched through its heaven
     * branch. The year-stem map is keyed by stem name and is matched through the cell's stem
     * instead. Every set is also merged into mapToAllShenSha.
     */
    private void setupShenShaLogic(){

        List<Column> columnList = getColumnFour();
        Column yearColumn = columnList.get(0);
        Column monthColumn = columnList.get(1);
        Column dayColumn = columnList.get(2);
        Column hourColumn = columnList.get(3);

        // 月煞
        Map<String,List<String>> dataYueSha = LiuRenShenShaDataUtil.getInstance().getDataYueSha(monthColumn.getGround());
        addMapAllShenSha(dataYueSha);

        // 歲煞
        Map<String,List<String>> dataSuiSha = LiuRenShenShaDataUtil.getInstance().getDataSuiSha(yearColumn.getGround());
        addMapAllShenSha(dataSuiSha);

        // 歲煞1
        Map<String,List<String>> dataSuiSha1 = LiuRenShenShaDataUtil.getInstance().getDataSuiSha1(yearColumn.getSky());
        addMapAllShenSha(dataSuiSha1);

        // 以月支起
        Map<String,List<String>> dataJiSha = LiuRenShenShaDataUtil.getInstance().getDataJiSha(monthColumn.getGround());
        addMapAllShenSha(dataJiSha);

        // 干煞
        Map<String,List<String>> dataGanSha = LiuRenShenShaDataUtil.getInstance().getDataGanSha(hourColumn.getSky());
        addMapAllShenSha(dataGanSha);

        // 支煞
        Map<String,List<String>> dataZhiSha = LiuRenShenShaDataUtil.getInstance().getDataZhiSha(hourColumn.getGround());
        addMapAllShenSha(dataZhiSha);

        //旬煞
        Map<String,List<String>> dataXunSha = LiuRenShenShaDataUtil.getInstance().getDataXunSha(dayColumn.getLoopFirst());
        addMapAllShenSha(dataXunSha);

        // 天赦
        String dataTianShe = LiuRenShenShaDataUtil.getInstance().getDataTianShe(monthColumn.getGround());
        // The 天赦 value is a two-character stem-plus-branch string. Its two halves are recorded
        // separately in mapToAllShenSha, but a cell only receives the label when its stem and
        // heaven branch together equal the whole string.
        String[] dataSkyShe = new String[]{dataTianShe.substring(0,1),dataTianShe.substring(1,2)};
        addMapAllShenShaBySpecial(dataSkyShe,"天赦");

        // 三合
        String[] dataSanHe = LiuRenShenShaDataUtil.getInstance().getDataSanHe(hourColumn.getGround());
        // The 三合 result must have at least two entries, because the cell loop below compares each
        // heaven branch with entries 0 and 1.
        addMapAllShenShaBySpecial(dataSanHe,"三合");

        // 把這些神煞寫入各宮
        for(LiuRenCell cell:tableIndexList){

            cell.addShenShaList(dataYueSha.get(cell.getHeavenGround().getDisplayName()));
            cell.addShenShaList(dataSuiSha.get(cell.getHeavenGround().getDisplayName()));
            // 有遁干時才查
            if(cell.getWithSky()!=null){
                cell.addShenShaList(dataSuiSha1.get(cell.getWithSky().getDisplayName()));
            }
            cell.addShenShaList(dataJiSha.get(cell.getHeavenGround().getDisplayName()));
            cell.addShenShaList(dataGanSha.get(cell.getHeavenGround().getDisplayName()));
            cell.addShenShaList(dataZhiSha.get(cell.getHeavenGround().getDisplayName()));
            cell.addShenShaList(dataXunSha.get(cell.getHeavenGround().getDisplayName()));
            if(dataSanHe[0].equals(cell.getHeavenGround().getDisplayName())||
                    dataSanHe[1].equals(cell.getHeavenGround().getDisplayName())){
                cell.addShenShaItem("三合");
            }
            // 天赦要干支同時符合
            if((cell.getWithSky()!=null) && (cell.getWithSky().getDisplayName()+cell.getHeavenGround().getDisplayName()).equals(dataTianShe) ){
                cell.addShenShaItem("天赦");
            }
        }

    }



    /**
     * Adds name once under each key in list, creating that key's list when it is absent, so
     * repeated calls with the same name keep a single copy.
     */
    private void addMapAllShenShaBySpecial(String[] list,String name){

        for(String key:list){
            List<String> listToSet;
            if(mapToAllShenSha.containsKey(key)){
                listToSet = mapToAllShenSha.get(key);
            }else{
                listToSet = new ArrayList<>();
            }
            if(!listToSet.contains(name))
                listToSet.add(name);
            mapToAllShenSha.put(key,listToSet);
        }
    }

    /**
     * Merges a lookup map into mapToAllShenSha key by key and appends only items not already
     * listed; for example, an existing k → [A] merged with k → [A, B] becomes [A, B]. A new key
     * gets a fresh list, and items are copied into it, so the source map's lists are neither
     * stored nor changed.
     */
    private void addMapAllShenSha(Map<String,List<String>> map){

        Iterator it = map.entrySet().iterator();
        while(it.hasNext()){
            Map.Entry<String,List<String>> entry = (Map.Entry<String, List<String>>) it.next();
            List<String> listToSet;
            if(mapToAllShenSha.containsKey(entry.getKey())){
                listToSet = mapToAllShenSha.get(entry.getKey());
            }else{
                listToSet = new ArrayList<>();
            }
            for(String item : entry.getValue()){
                if(listToSet.contains(item)){
                    continue;
                }
                listToSet.add(item);
            }
            mapToAllShenSha.put(entry.getKey(),listToSet);
        }
    }

    /**
     * Position i holds GROUND_0 shifted by i, and every later step indexes this list by a branch's
     * getIndex(), so the list must stay addressed by earth branch.
     */
    private void setupEarthGround(){
        // 12 個 初始化
        for(int i=0;i<12;i++){
            LiuRenCell table = new LiuRenCell();
            table.setEarthGround(Ground.GROUND_0.shift(i));
            tableIndexList.add(table);
        }
    }

    private void setupHeavenGround(){
        Ground getByHourGround  = askGround;
        //月将
        Ground getByMoonGround  = Ground.getByDisplayName(liuRenMoon.jiang);

        // 月將加於占時，順排十二宮
        for(int i=0;i<12;i++){
            // The general sits on the asking hour's cell, and both advance together. With the
            // asking hour at index 3 and the general at index 10, i=0 puts heaven 10 on cell 3 and
            // i=1 puts heaven 11 on cell 4. heavenToEarthGroundIndex stores the reverse link, from
            // heaven-branch index to cell index.
            Ground groundToSetupTable = getByMoonGround.shift(i);
            int indexToSetupTable = getByHourGround.shift(i).getIndex();
            tableIndexList.get(indexToSetupTable).setHeavenGround(groundToSetupTable);

            heavenToEarthGroundIndex.put(groundToSetupTable.getIndex(),indexToSetupTable);
        }
    }

    private void setupWithSky(){
        // 找到日柱
        Column dayColumn = columnList.get(2);

        // The day pillar's text is searched across the groups of Const.LOOP_SKY_GROUND_ROW(). The
        // break leaves only the inner loop, so if a later group also holds the name, that later
        // group is kept. If no group holds it, no cell gets a stem.
        String checkDayColumn = dayColumn.toString();
        List<String> list = null;
        for(List<String> listGroup:Const.LOOP_SKY_GROUND_ROW()){
            for(String dayName:listGroup){
                if(dayName.equals(checkDayColumn)){
                    list = listGroup;
                    break;
                }
            }
        }

        // 開始組合
        if(list!=null){
            for(String dataGroundName:list){
                // Each pair's stem goes to the cell whose heaven branch is the pair's branch,
                // found through heavenToEarthGroundIndex. Heaven branches not named in the group
                // keep a null stem, which setupNaYin and setupShenShaLogic test for.
                // heavenGroundWithSky is declared further down, but as a field initializer it
                // already exists before either constructor body runs.
                Column dataColumn = new Column(dataGroundName);
                tableIndexList.get(heavenToEarthGroundIndex.get(dataColumn.getGround().getIndex())).setWithSky(dataColumn.getSky());
                String heavenGroundName = tableIndexList.get(heavenToEarthGroundIndex.get(dataColumn.getGround().getIndex())).getHeavenGround().getDisplayName();
                heavenGroundWithSky.put(heavenGroundName,dataColumn.getSky().getDisplayName());
            }
        }

    }

    private void setupFourClass(){

        // Runs after heaven branches and stems are on the cells, so LiuRenClassUtil receives the
        // filled board.
        liuRenClassUtil = new LiuRenClassUtil(columnList,tableIndexList);
    }

    /**
     * 排天將
     */
    private void setupStar(){

        // The start point is a heaven branch that startStarPointMap gives for the day stem; the
        // asking hour's YinYang index picks the array entry. The cell carrying that heaven branch
        // receives REN_STAR_0.
        Column dayColumn = columnList.get(2);
        // 依占時取陰陽
        YinYang heavenSkyIndex = Const_Ren.hourIndexToYinYang(askGround);
        // 起貴的天盤地支
        String starPointHeavenSky = ((String[]) Const_Ren.startStarPointMap().get(dayColumn.getSky().getDisplayName()))[heavenSkyIndex.getIndex()];
        // 找到該天盤地支所在的地盤
        Ground starPointEarthGround = null;
        // If no cell carries that heaven branch, starPointEarthGround stays null and the direction
        // lookup below throws.
        for(LiuRenCell table:tableIndexList){
            if(table.getHeavenGround().getDisplayName().equals(starPointHeavenSky)){
                starPointEarthGround = table.getEarthGround();
                break;
            }
        }
        // 貴人順逆方向
        Direction direction = (Direction) Const_Ren.starDirectionMap().get(starPointEarthGround.getIndex());
        // Stars advance one per cell from the start, backward through earth branches for
        // DIRECTION_CCW and forward otherwise. For example, with the start at earth 5,
        // counter-clockwise gives cell 5 REN_STAR_0 and cell 4 the next star, while the other
        // direction gives that star to cell 6.
        for(int i=0;i<12;i++){
            if(direction.equals(Direction.DIRECTION_CCW)){
                int index = starPointEarthGround.shift(-i).getIndex();
                LiuRenStar liuRenStar = LiuRenStar.REN_STAR_0.shift(i);
                tableIndexList.get(index).setStar(liuRenStar);
            }else{
                tableIndexList.get(starPointEarthGround.shift(i).getIndex()).setStar(LiuRenStar.REN_STAR_0.shift(i));
            }
        }
    }


    private void setupNaYin(){
        // naYinA joins the cell's own stem with its heaven branch. naYinB joins the stem of
        // whichever cell has this cell's earth branch as its heaven branch with that earth branch,
        // and it stays unset when that stem is null.
        System.out.println("setupNaYin");
        for(LiuRenCell cell:tableIndexList){
            if(cell.getWithSky()!=null){
                // 本身地納音
                String selfNaYinString = cell.getWithSky().getDisplayName()+cell.getHeavenGround().getDisplayName();
                cell.setNaYinA(new Column(selfNaYinString).getNaYinString());
            }
            // 地盤納音：取天盤上同名地支的遁干
            Sky outsideSky = null;
            for(LiuRenCell findCell:tableIndexList){
                if(findCell.getHeavenGround().getDisplayName().equals(cell.getEarthGround().getDisplayName())){
                    outsideSky = findCell.getWithSky();
                    break;
                }
            }
            if(outsideSky!=null){
                String sbOutsideSky = outsideSky.getDisplayName() + cell.getEarthGround().getDisplayName();
                cell.setNaYinB(new Column(sbOutsideSky).getNaYinString());
            }
        }
    }

    private void setupPersist12(){
        // 找到日柱
        Column dayColumn = columnList.get(2);
        // 找到開始排的地支
        String[] groundyBreakIntoGroundStart = (String[]) Const_Ren.persist12Map().get(dayColumn.getSky().getIndex());
        // persist12Map gives, for the day stem's index, an array read as twelve branch names in
        // order. The i-th name is taken as a heaven branch, mapped to its cell through
        // heavenToEarthGroundIndex, and that cell gets PERSIST12_0 shifted by i. Every name must
        // resolve through Ground.getByDisplayName.
        for(int i=0;i<12;i++){
            // 找到地支
            int indexToSetupTable = Ground.getByDisplayName(groundyBreakIntoGroundStart[i]).getIndex();
            tableIndexList.get(heavenToEarthGroundIndex.get(indexToSetupTable)).setPersist12(Persist12.PERSIST12_0.shift(i));
        }

    }

    /**
     * Returns the stored list itself; with the list constructor, that is the caller's own list.
     */
    public List<Column> getColumnFour() {
        return columnList;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getBornYear() {
        return bornYear;
    }

    public void setBornYear(int bornYear) {
        this.bornYear = bornYear;
    }

    public LiuRenMoon getLiuRenMoon() {
        return liuRenMoon;
    }

    /**
     * Returns the live map, so a caller's changes affect this instance.
     */
    public Map<Integer, Integer> getHeavenToEarthGroundIndex() {
        return heavenToEarthGroundIndex;
    }

    // 天盤地支 對應 遁干
    Map<String,String> heavenGroundWithSky = new HashMap<>();
    public Map<String, String> getHeavenGroundWithSky() {
        return heavenGroundWithSky;
    }

    // 輸出到 console
    public void print(){
        System.out.println("================================");
        System.out.println("月建:"+liuRenMoon.jian);
        System.out.println("月将:"+liuRenMoon.jiang);
        System.out.println("月将名称:"+liuRenMoon.title);
        System.out.println("占时:"+askGround.getDisplayName());
        System.out.println("四课:");
        // Expects fourClassMap to hold keys 1 to 4, each with CLASS_A and CLASS_B entries; a
        // missing one throws here.
        System.out.println("1 A:"+liuRenClassUtil.fourClassMap.get(1).get(CLASS_A).getDisplayName()+",B:"+liuRenClassUtil.fourClassMap.get(1).get(CLASS_B).getDisplayName());
        System.out.println("2 A:"+liuRenClassUtil.fourClassMap.get(2).get(CLASS_A).getDisplayName()+",B:"+liuRenClassUtil.fourClassMap.get(2).get(CLASS_B).getDisplayName());
        System.out.println("3 A:"+liuRenClassUtil.fourClassMap.get(3).get(CLASS_A).getDisplayName()+",B:"+liuRenClassUtil.fourClassMap.get(3).get(CLASS_B).getDisplayName());
        System.out.println("4 A:"+liuRenClassUtil.fourClassMap.get(4).get(CLASS_A).getDisplayName()+",B:"+liuRenClassUtil.fourClassMap.get(4).get(CLASS_B).getDisplayName());
        for(int i=0;i<12;i++){
            System.out.println("");
            LiuRenCell cell = tableIndexList.get(i);
            System.out.print("|");
            System.out.print(cell.toString());
            System.out.print("|");
            System.out.println("");
            System.out.println("神煞");
            for(String shenSha:cell.getShenSha()){
                System.out.println("神煞:"+shenSha);
            }
        }

        System.out.println("================================");
    }


    //需要過濾用戶才能顯示的 其他的直接給all
    public void filterUserShenSha(List<String> userShenSha){

        // clear
        mapToUserShowShenSha.clear();
        // 傳入 null 就不做動作
        if(userShenSha==null){
            // A null list returns after the map is cleared and leaves each cell's previous
            // selection in place. An empty list instead gives every cell an empty selection.
            return;
        }

        // Each cell keeps, in its own order, those of its labels that appear in userShenSha. The
        // result is stored on the cell and in the map under the cell's heaven-branch name, so the
        // map holds one entry per heaven branch.
        for(LiuRenCell item:tableIndexList){
            List<String> shenSha = item.getShenSha();
            List<String> checkedShenSha = new ArrayList<>();
            for(String ss:shenSha){
                if(userShenSha.contains(ss)){
                    checkedShenSha.add(ss);
                }
            }
            mapToUserShowShenSha.put(item.getHeavenGround().getDisplayName(),checkedShenSha);
            // 顯示用戶選擇的結構
            item.setUserShenShaShow(checkedShenSha);
        }
    }

    public Map<String, List<String>> getMapToUserShowShenSha() {
        return mapToUserShowShenSha;
    }

    public Map<String, List<String>> getMapToAllShenSha() {
        return mapToAllShenSha;
    }

    // 月將
    public String getYueJiangStr(){
        return getLiuRenMoon().jiang;
    }

    // 行年：男從寅順數，女從申逆數
    public String getXingNianStr(){

        // Without a birth year there is no branch to count from, so an empty string is returned.
        if(getBornYear()==-1){
            return "";
        }
        // The birth year's branch comes from its cyclical name through Column, and the year pillar
        // supplies the current year's branch.
        Column column = new Column(LunarUtil.cyclical(getBornYear()));
        List<Column> columnList = getColumnFour();
        Ground yearGround = columnList.get(0).getGround();
        Ground heavenGround = column.getGround();

        Ground checkGround = null;
        checkGround = Ground.GROUND_2;
        if(sex!=1){
            checkGround = Ground.GROUND_8;
        }

        // i is the count of years from the birth branch to the current year branch; the start
        // branch moves i forward for male and i back otherwise. Example: birth branch 0 and year
        // branch 3 give i=3 and index 5 for male, index 5 (申 back 3) otherwise.
        for(int i=0;i<12;i++){
            // If no i from 0 to 11 matches, the start branch is returned unchanged.
            if(sex!=1){
                if(heavenGround.shift(i).getDisplayName().equals(yearGround.getDisplayName())){
                    checkGround = checkGround.shift(-i);
                    break;
                }
            }else {
                if(heavenGround.shift(i).getDisplayName().equals(yearGround.getDisplayName())){
                    checkGround = checkGround.shift(i);
                    break;
                }
            }
        }
        return checkGround.getDisplayName();
    }

    //本命地支
    public String getBenMingStr(){

        // A known birth year gives its own branch. Otherwise the year pillar's branch is used, and
        // an empty string is returned when there are no pillars.
        if(getBornYear()!=-1){
            Column column = new Column(LunarUtil.cyclical(getBornYear()));
            return column.getGround().getDisplayName();
        }
        if(getColumnFour()!=null){
            return getColumnFour().get(0).getGround().getDisplayName();
        }
        return "";
    }
}
