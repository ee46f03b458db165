/*
 * Collects 神煞 names from several lookup tables into five maps, one per system, each keyed by stem
 * and branch display names with a list of names filed under each key. The constructor first fills
 * every map with an empty list for each Sky and Ground value, then runs the per-system setups;
 * most setups append through get(...) without creating lists, so they depend on those prefilled
 * keys. columns supplies the year, month, day and hour columns at indices 0 to 3 for every system
 * except baZhi, which is built from bornColumns alone, and addLiuYaoGuaShen can add to liuYao
 * after construction.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 结构化结盘的神煞 , 以方便展示 和信息查询
 */

public class ShenShaAllUtil {

    private Map<String, List<String>> baZhi = new HashMap<>();

    private Map<String, List<String>> dunJia = new HashMap<>();

    private Map<String, List<String>> ziWei = new HashMap<>();

    private Map<String, List<String>> liuYao = new HashMap<>();

    private Map<String,List<String>> liuRen = new HashMap<>();

    private List<Column> columns;

    private List<Column> bornColumns;

    /**
     * Both lists need at least four columns, since the setups read indices 0 to 3 of each.
     */
    public ShenShaAllUtil(List<Column> columns, List<Column> bornColumns) {
        this.columns = columns;
        this.bornColumns = bornColumns;
        setupEmptyContainer();
        setupBaZhi();
        setupDunJia();
        setupZiWei();
        setupLiuYao();
        setupLiuRen();
    }

    /**
     * Each call builds and fills a new instance; nothing is cached between calls.
     */
    public static ShenShaAllUtil shared(List<Column> columns, List<Column> bornColumns) {
        return new ShenShaAllUtil(columns, bornColumns);
    }

    private void setupBaZhi() {

        // The eight stem and branch display names of the birth columns, used to filter the table
        // entries below.
        List<String> nameList = new ArrayList<>();
        nameList.add(bornColumns.get(0).getSkyDisplayName());
        nameList.add(bornColumns.get(0).getGroundDisplayName());
        nameList.add(bornColumns.get(1).getSkyDisplayName());
        nameList.add(bornColumns.get(1).getGroundDisplayName());
        nameList.add(bornColumns.get(2).getSkyDisplayName());
        nameList.add(bornColumns.get(2).getGroundDisplayName());
        nameList.add(bornColumns.get(3).getSkyDisplayName());
        nameList.add(bornColumns.get(3).getGroundDisplayName());

        for (Map.Entry<String, List<String>> entry : BaZiShenShaDataUtil.getInstance().getDataByColumn(bornColumns).entrySet()) {

            // 键的最后一个字为干支名
            String key = entry.getKey();
            int size = key.length();
            String utilField = key.substring(size - 1, size);
            // Only entries whose last character matches one of the eight birth names are kept, and
            // their names go under that character, which must also be a prefilled key or get
            // returns null.
            if (nameList.contains(utilField)) {
                baZhi.get(utilField).addAll(entry.getValue());
            }
        }
    }

    private void setupDunJia() {

        Column yearColumn = columns.get(0);
        Column monthColumn = columns.get(1);
        Column dayColumn = columns.get(2);
        Column hourColumn = columns.get(3);

        // For each branch, three lookups against the day stem, month branch and year branch each
        // append one name to that branch's list, with no duplicate check.
        for (Ground ground : Ground.values()) {

            String th = DunJiaShenShaDataUtil.getInstance().findWuFu12(ground, dayColumn.getSky());
            dunJia.get(ground.getDisplayName()).add(th);

            String tbz = DunJiaShenShaDataUtil.getInstance().findHeiHuangDao(ground, monthColumn.getGround());
            dunJia.get(ground.getDisplayName()).add(tbz);

            String tns = DunJiaShenShaDataUtil.getInstance().findNianShangShenSha(ground, yearColumn.getGround());
            dunJia.get(ground.getDisplayName()).add(tns);

        }

        for (Map.Entry<String, String> map : DunJiaShenShaDataUtil.getInstance().getAllShenShaMap(columns).entrySet()) {

            String key = map.getKey();
            String value = map.getValue();

            // A value lists the stems or branches a name applies to: each of its characters that
            // is a dunJia key receives the name and other characters are skipped, so a
            // two-character value whose characters are both keys adds the name to two lists.
            if (value.length() > 1) {

                for (int index = 0, size = value.length(); index < size; index++) {
                    String key1 = value.substring(index, index + 1);
                    if (dunJia.containsKey(key1)) {
                        dunJia.get(key1).add(key);
                    }
                }
            } else {
                if (dunJia.containsKey(value)) {
                    dunJia.get(value).add(key);
                }
            }
        }
    }

    private void setupZiWei() {

        Column yearColumn = columns.get(0);
        // Every key returned for the year branch must already be a prefilled stem or branch key,
        // since its list is fetched and appended to without a null check.
        for (Map.Entry<String, List<String>> map : ZiWeiShenShaDataUtil.getInstance().getDataBy(yearColumn.getGround()).entrySet()) {
            ziWei.get(map.getKey()).addAll(map.getValue());

        }
    }

    private void setupLiuYao() {

        Map<String, String> map = getLiuYaoData(columns);

        for (Map.Entry<String, String> valueMap : map.entrySet()) {

            String value = valueMap.getValue();
            String key = valueMap.getKey();

            // Same spreading as in setupDunJia: each character of the value that is a liuYao key
            // gets the name.
            if (value.length() > 1) {
                for (int index = 0, size = value.length(); index < size; index++) {
                    String key1 = value.substring(index, index + 1);
                    if (liuYao.containsKey(key1)) {
                        liuYao.get(key1).add(key);
                    }
                }
            } else {
                if (liuYao.containsKey(value)) {
                    liuYao.get(value).add(key);
                }
            }
        }
    }

    /**
     * Merges four tables in the order day branch, year branch, day stem, month branch; a name
     * present in more than one keeps the value from the later table, so the month-branch table
     * wins any clash.
     */
    private Map<String, String> getLiuYaoData(List<Column> columns) {
        Map<String, String> stringMap = new HashMap<>();
        Column year = columns.get(0);
        Column month = columns.get(1);
        Column day = columns.get(2);
        Map<String, String> dayMap = LiuYaoShenShaDataUtil.getInstance().getDataByDayGround(day.getGround());
        for (Map.Entry<String, String> valueMap : dayMap.entrySet()) {
            stringMap.put(valueMap.getKey(), valueMap.getValue());
        }

        Map<String, String> yearMap = LiuYaoShenShaDataUtil.getInstance().getDataByYearGround(year.getGround());
        for (Map.Entry<String, String> valueMap : yearMap.entrySet()) {
            stringMap.put(valueMap.getKey(), valueMap.getValue());
        }

        Map<String, String> daySkyMap = LiuYaoShenShaDataUtil.getInstance().getDataByDaySky(day.getSky());
        for (Map.Entry<String, String> valueMap : daySkyMap.entrySet()) {
            stringMap.put(valueMap.getKey(), valueMap.getValue());
        }

        Map<String, String> monthMap = LiuYaoShenShaDataUtil.getInstance().getMonthGround(month.getGround());
        for (Map.Entry<String, String> valueMap : monthMap.entrySet()) {
            stringMap.put(valueMap.getKey(), valueMap.getValue());
        }
        return stringMap;
    }


    // 大六壬
    private void setupLiuRen() {

        Column yearColumn = columns.get(0);
        Column monthColumn = columns.get(1);
        Column dayColumn = columns.get(2);
        Column hourColumn = columns.get(3);

        // 月煞
        Map<String,List<String>> suiKey = LiuRenShenShaDataUtil.getInstance().getDataYueSha(monthColumn.getGround());
        // Each table is merged through addLiuRenMapAllShenSha, so a name that several tables file
        // under the same key appears there once.
        addLiuRenMapAllShenSha(suiKey);

        // 岁煞(年支)
        suiKey = LiuRenShenShaDataUtil.getInstance().getDataSuiSha(yearColumn.getGround());
        addLiuRenMapAllShenSha(suiKey);

        // 岁煞(年干)
        suiKey = LiuRenShenShaDataUtil.getInstance().getDataSuiSha1(yearColumn.getSky());
        addLiuRenMapAllShenSha(suiKey);

        // 季煞
        suiKey = LiuRenShenShaDataUtil.getInstance().getDataJiSha(monthColumn.getGround());
        addLiuRenMapAllShenSha(suiKey);

        //干煞
        suiKey = LiuRenShenShaDataUtil.getInstance().getDataGanSha(hourColumn.getSky());
        addLiuRenMapAllShenSha(suiKey);

        // 支煞
        suiKey = LiuRenShenShaDataUtil.getInstance().getDataZhiSha(hourColumn.getGround());
        addLiuRenMapAllShenSha(suiKey);

        // 旬煞
        suiKey = LiuRenShenShaDataUtil.getInstance().getDataXunSha(dayColumn.getLoopFirst());
        addLiuRenMapAllShenSha(suiKey);

        // 天赦
        String tianShe = LiuRenShenShaDataUtil.getInstance().getDataTianShe(monthColumn.getGround());
        // Only the first two characters of the 天赦 string are used, so it must be at least two
        // characters long; each character gets 天赦 through addContainer, which does not
        // deduplicate.
        String[] fenTian = new String[2];
        fenTian[0] = tianShe.substring(0,1);
        fenTian[1] = tianShe.substring(1,2);
        for (String shenSha:fenTian){
            addContainer(shenSha, "天赦", liuRen);
        }

        //  三合
        String[] sanhe = LiuRenShenShaDataUtil.getInstance().getDataSanHe(hourColumn.getGround());
        // Each entry of the 三合 array receives 三合, again with no duplicate check, and a key outside
        // the prefilled set gets a new list.
        for (String shenSha:sanhe){
            addContainer(shenSha, "三合", liuRen);
        }

    }

    /**
     * Merges one table into liuRen: a key not yet present gets a new list, and a name already in
     * that key's list is skipped, which also drops repeats within the incoming list.
     */
    private void addLiuRenMapAllShenSha(Map<String,List<String>> shenSha){

        for (Map.Entry<String,List<String>> data :shenSha.entrySet()){
            List<String> keyData;
            if (liuRen.containsKey(data.getKey())) {
                 keyData = liuRen.get(data.getKey());
            }else {
                 keyData = new ArrayList<>();
            }

            for (String weName : data.getValue()) {
                if (keyData.contains(weName))
                    continue;
                keyData.add(weName);
            }
            liuRen.put(data.getKey(),keyData);
        }
    }

    /**
     * Appends sha under suiKey in the given map, creating the list when the key is absent; unlike
     * addLiuRenMapAllShenSha it allows the same name twice.
     */
    private void addContainer(String suiKey,String sha,Map<String,List<String>> shenSha){

        List<String> keyData;
        if (shenSha.containsKey(suiKey)) {
            keyData =  shenSha.get(suiKey);
        }else {
            keyData = new ArrayList<>();
        }

        keyData.add(sha);

        shenSha.put(suiKey,keyData);
    }

    /**
     * Returns the map itself, not a copy, so changes made by the caller are seen by this instance.
     */
    public Map<String, List<String>> getBaZhi() {
        return baZhi;
    }

    public Map<String, List<String>> getDunJia() {
        // Writes the whole dunJia map to the error log on every call before returning it.
        Log.e(ShenShaAllUtil.class.getName(),"遁甲神煞");
        Log.e(ShenShaAllUtil.class.getName(),dunJia.toString());
        return dunJia;
    }

    public Map<String, List<String>> getZiWei() {
        return ziWei;
    }

    public Map<String, List<String>> getLiuYao() {
        return liuYao;
    }

    public Map<String, List<String>> getLiuRen(){
        return liuRen;
    }

    private void setupEmptyContainer() {

        // Every stem and branch display name gets its own new list in all five maps; separate
        // lists matter because the setups append in place.
        for (Ground ground : Ground.values()) {

            List<String> baZhiList = new ArrayList<>();
            baZhi.put(ground.getDisplayName(), baZhiList);

            List<String> dunjiaList = new ArrayList<>();
            dunJia.put(ground.getDisplayName(), dunjiaList);

            List<String> ziwei = new ArrayList<>();
            ziWei.put(ground.getDisplayName(), ziwei);

            List<String> liuyao = new ArrayList<>();
            liuYao.put(ground.getDisplayName(), liuyao);

            List<String> liuren = new ArrayList<>();
            liuRen.put(ground.getDisplayName(),liuren);
        }

        for (Sky sky : Sky.values()) {

            List<String> baZhiList = new ArrayList<>();
            baZhi.put(sky.getDisplayName(), baZhiList);

            List<String> dunjiaList = new ArrayList<>();
            dunJia.put(sky.getDisplayName(), dunjiaList);

            List<String> ziwei = new ArrayList<>();
            ziWei.put(sky.getDisplayName(), ziwei);

            List<String> liuyao = new ArrayList<>();
            liuYao.put(sky.getDisplayName(), liuyao);

            List<String> liuren = new ArrayList<>();
            liuRen.put(sky.getDisplayName(),liuren);
        }
    }

    /**
     * Looks up two strings for the given branch display name and adds 香闺 or 床帐 to the liuYao list
     * of each character that is a liuYao key; calling it again adds the names a second time.
     */
    public void addLiuYaoGuaShen(String luoGongDisplayName) {

        String gk_xg = LiuYaoShenShaDataUtil.getInstance().getDataXianGui(Ground.getByDisplayName(luoGongDisplayName));
        for (int index = 0, size = gk_xg.length(); index < size; index++) {
            String key1 = gk_xg.substring(index, index + 1);
            if (liuYao.containsKey(key1)) {
                liuYao.get(key1).add("香闺");
            }
        }

        String gk_cz = LiuYaoShenShaDataUtil.getInstance().getChuangZhang(Ground.getByDisplayName(luoGongDisplayName));
        for (int index = 0, size = gk_cz.length(); index < size; index++) {
            String key1 = gk_cz.substring(index, index + 1);
            if (liuYao.containsKey(key1)) {
                liuYao.get(key1).add("床帐");
            }
        }
    }
}
