/*
 * Builds lookup tables of fixed string combinations. Each key is a category name, an underscore
 * and a running number, and the number keeps keys unique across categories. Every call returns a
 * new HashMap, so callers may change it freely, and iteration does not follow the numbering.
 */
package com.alvara.mewtwo.common;

import java.util.HashMap;
import java.util.Map;

public class Const_DJ {

    /**
     * 27 entries in three groups of nine: each group fixes the first value (太阴, 九地 or 六合) and runs
     * through all 3 × 3 pairs of 乙, 丙, 丁 with 开门, 休门, 生门.
     */
    public static Map<String, String[]> getSanZhaMap() {
        Map<String, String[]> map = new HashMap<>();
        map.put("真诈_1", new String[]{"太阴", "乙", "开门"});
        map.put("真诈_2", new String[]{"太阴", "乙", "休门"});
        map.put("真诈_3", new String[]{"太阴", "乙", "生门"});
        map.put("真诈_4", new String[]{"太阴", "丙", "开门"});
        map.put("真诈_5", new String[]{"太阴", "丙", "休门"});
        map.put("真诈_6", new String[]{"太阴", "丙", "生门"});
        map.put("真诈_7", new String[]{"太阴", "丁", "开门"});
        map.put("真诈_8", new String[]{"太阴", "丁", "休门"});
        map.put("真诈_9", new String[]{"太阴", "丁", "生门"});
        map.put("重诈_10", new String[]{"九地", "乙", "开门"});
        map.put("重诈_11", new String[]{"九地", "乙", "休门"});
        map.put("重诈_12", new String[]{"九地", "乙", "生门"});
        map.put("重诈_13", new String[]{"九地", "丙", "开门"});
        map.put("重诈_14", new String[]{"九地", "丙", "休门"});
        map.put("重诈_15", new String[]{"九地", "丙", "生门"});
        map.put("重诈_16", new String[]{"九地", "丁", "开门"});
        map.put("重诈_17", new String[]{"九地", "丁", "休门"});
        map.put("重诈_18", new String[]{"九地", "丁", "生门"});
        map.put("休诈_19", new String[]{"六合", "乙", "开门"});
        map.put("休诈_20", new String[]{"六合", "乙", "休门"});
        map.put("休诈_21", new String[]{"六合", "乙", "生门"});
        map.put("休诈_22", new String[]{"六合", "丙", "开门"});
        map.put("休诈_23", new String[]{"六合", "丙", "休门"});
        map.put("休诈_24", new String[]{"六合", "丙", "生门"});
        map.put("休诈_25", new String[]{"六合", "丁", "开门"});
        map.put("休诈_26", new String[]{"六合", "丁", "休门"});
        map.put("休诈_27", new String[]{"六合", "丁", "生门"});
        return map;
    }

    /**
     * 22 entries with the same three-slot layout as getSanZhaMap: 天假 3, 地假 9, 鬼假 3, 物假 6 and 人假 1.
     * The 门 value sits in the last slot here, while getJiuDunMap puts it first.
     */
    public static Map<String, String[]> getWuJiaMap(){
        Map<String,String[]> maps = new HashMap<>();
        maps.put("天假_1",new String[]{"九天","乙","景门"});
        maps.put("天假_2",new String[]{"九天","丙","景门"});
        maps.put("天假_3",new String[]{"九天","丁","景门"});

        // Three first values, 九地, 六合 and 太阴, each paired with 丁, 己 and 癸, all with 杜门, give nine
        // entries.
        maps.put("地假_4",new String[]{"九地","丁","杜门"});
        maps.put("地假_5",new String[]{"九地","己","杜门"});
        maps.put("地假_6",new String[]{"九地","癸","杜门"});
        maps.put("地假_7",new String[]{"六合","丁","杜门"});
        maps.put("地假_8",new String[]{"六合","己","杜门"});
        maps.put("地假_9",new String[]{"六合","癸","杜门"});
        maps.put("地假_10",new String[]{"太阴","丁","杜门"});
        maps.put("地假_11",new String[]{"太阴","己","杜门"});
        maps.put("地假_12",new String[]{"太阴","癸","杜门"});

        maps.put("鬼假_13",new String[]{"九地","丁","死门"});
        maps.put("鬼假_14",new String[]{"九地","己","死门"});
        maps.put("鬼假_15",new String[]{"九地","癸","死门"});

        // Six entries: 六合 and 九地, each with 丁, 己 and 癸, all with 伤门.
        maps.put("物假_16",new String[]{"六合","丁","伤门"});
        maps.put("物假_17",new String[]{"六合","己","伤门"});
        maps.put("物假_18",new String[]{"六合","癸","伤门"});
        maps.put("物假_19",new String[]{"九地","丁","伤门"});
        maps.put("物假_20",new String[]{"九地","己","伤门"});
        maps.put("物假_21",new String[]{"九地","癸","伤门"});


        maps.put("人假_22",new String[]{"九天","壬","惊门"});

        return maps;
    }

    /**
     * 13 entries, each a five-element array; an empty string fills every slot an entry leaves
     * unset, so each slot keeps the same position in every entry.
     */
    public static Map<String, String[]> getJiuDunMap(){
        // key 为遁名_序号
        // value 依次为 门、神、奇仪、奇仪、宫
        Map<String,String[]> maps = new HashMap<>();
        maps.put("天遁_1",new String[]{"生门","","丙","丁",""});
        maps.put("地遁_2",new String[]{"开门","","乙","己",""});
        maps.put("人遁_3",new String[]{"休门","太阴","丁","",""});
        // 风遁 4 to 6 differ only in the 门 slot, and each sets the last slot to 巽.
        maps.put("风遁_4",new String[]{"开门","","乙","","巽"});
        maps.put("风遁_5",new String[]{"休门","","乙","","巽"});
        maps.put("风遁_6",new String[]{"生门","","乙","","巽"});
        maps.put("云遁_7",new String[]{"开门","","乙","辛",""});
        maps.put("云遁_8",new String[]{"休门","","乙","辛",""});
        maps.put("云遁_9",new String[]{"生门","","乙","辛",""});
        // 龙遁 and 虎遁 set the last slot to 坎 and 艮 respectively, each with one 门 and 乙.
        maps.put("龙遁_10",new String[]{"休门","","乙","","坎"});
        maps.put("虎遁_11",new String[]{"生门","","乙","","艮"});
        maps.put("神遁_12",new String[]{"生门","九天","丙","",""});
        maps.put("鬼遁_13",new String[]{"杜门","九地","乙","",""});
        return maps;
    }
}
