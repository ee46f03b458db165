/*
 * Loads a shensha table from a CSV asset and answers lookups that group entry names by the value a
 * given index selects. read fills logicData on a background thread; each getData method filters
 * the rows by the type in field 2 and then groups field 0 by the field at the index plus 4.
 * getAllShenShaByColumns runs these lookups for four columns, adds the fixed 天赦 and 三合 tables, and
 * merges everything into one shared map keyed by the looked-up value.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiuRenShenShaDataUtil {

    /**
     * Type tags matched against field 2 of each row; comparison is exact, so 岁煞 rows and 岁煞1 rows
     * stay apart.
     */
    public static String TYPE_YUE_SHA = "月煞";
    public static String TYPE_SUI_SHA = "岁煞";
    public static String TYPE_SUI_SHA1 = "岁煞1";
    public static String TYPE_JI_SHA = "季煞";
    public static String TYPE_GAN_SHA = "干煞";
    public static String TYPE_ZHI_SHA = "支煞";
    public static String TYPE_XUN_SHA = "旬煞";

    private static LiuRenShenShaDataUtil instance;

    /**
     * Created on first call; all callers share one instance and so one logicData.
     */
    public static LiuRenShenShaDataUtil getInstance() {
        if (instance == null)
            instance = new LiuRenShenShaDataUtil();

        return instance;
    }

    private List<String> logicData = new CopyOnWriteArrayList<>();

    /**
     * Returns at once; rows are appended as the worker reads them, so lookups made before it
     * finishes see only part of the table, and each call appends the file again.
     */
    public void read(Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream is = context.getAssets().open("liuren_shensha_data.csv");
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String line = null;

                    while ((line = br.readLine()) != null) {
                        logicData.add(line);
                    }
                    br.close();
                } catch (Exception e) {
                    // Any read error is printed and leaves the rows read so far in place.
                    e.printStackTrace();
                }

            }
        }).start();
    }

    //月煞
    public Map<String, List<String>> getDataYueSha(Ground month) {
        List<String> data = getLogicDataByType(TYPE_YUE_SHA);
        // The offset 4 means ground index 0 reads field 4 and index 11 reads field 15.
        return findLogicData(data, month.getIndex() + 4);
    }

    //岁煞
    public Map<String, List<String>> getDataSuiSha(Ground y) {
        List<String> data = getLogicDataByType(TYPE_SUI_SHA);
        return findLogicData(data, y.getIndex() + 4);
    }

    //岁煞1
    public Map<String, List<String>> getDataSuiSha1(Sky y) {
        List<String> data = getLogicDataByType(TYPE_SUI_SHA1);
        return findLogicData(data, y.getIndex() + 4);
    }

    //季煞
    public Map<String, List<String>> getDataJiSha(Ground month) {
        List<String> data = getLogicDataByType(TYPE_JI_SHA);
        return findLogicData(data, month.getIndex() + 4);
    }

    //干煞
    public Map<String, List<String>> getDataGanSha(Sky rd) {
        List<String> data = getLogicDataByType(TYPE_GAN_SHA);
        return findLogicData(data, rd.getIndex() + 4);
    }

    //支煞
    public Map<String, List<String>> getDataZhiSha(Ground rz) {
        List<String> data = getLogicDataByType(TYPE_ZHI_SHA);
        return findLogicData(data, rz.getIndex() + 4);
    }

    //旬煞
    public Map<String, List<String>> getDataXunSha(String rz) {
        // Only these six names are accepted, mapping to fields 4 to 9; any other string returns
        // null.
        Map<String, Integer> indexKey = new HashMap<>();
        indexKey.put("甲子", 0);
        indexKey.put("甲戌", 1);
        indexKey.put("甲申", 2);
        indexKey.put("甲午", 3);
        indexKey.put("甲辰", 4);
        indexKey.put("甲寅", 5);
        if (!indexKey.containsKey(rz)) {
            return null;
        }
        List<String> data = getLogicDataByType(TYPE_XUN_SHA);

        return findLogicData(data, indexKey.get(rz) + 4);
    }

    //天赦
    public String getDataTianShe(Ground month) {

        // Twelve entries indexed by the month ground's index, so the index must lie in 0 to 11.
        String[] tianShe = new String[]{"甲子"
                , "甲子"
                , "戊寅"
                , "戊寅"
                , "戊寅"
                , "甲午"
                , "甲午"
                , "甲午"
                , "戊申"
                , "戊申"
                , "戊申"
                , "甲子"};
        return tianShe[month.getIndex()];
    }

    //三合
    public String[] getDataSanHe(Ground rd) {
        // Twelve pairs, one per ground index, rebuilt on every call.
        List<String[]> sanHeList = new ArrayList<>();
        sanHeList.add(new String[]{"申", "辰"});
        sanHeList.add(new String[]{"巳", "酉"});
        sanHeList.add(new String[]{"午", "戌"});
        sanHeList.add(new String[]{"亥", "未"});

        sanHeList.add(new String[]{"申", "子"});
        sanHeList.add(new String[]{"酉", "丑"});
        sanHeList.add(new String[]{"寅", "戌"});
        sanHeList.add(new String[]{"亥", "卯"});

        sanHeList.add(new String[]{"子", "辰"});
        sanHeList.add(new String[]{"巳", "丑"});
        sanHeList.add(new String[]{"午", "寅"});
        sanHeList.add(new String[]{"卯", "未"});
        return sanHeList.get(rd.getIndex());

    }

    /**
     * Groups field 0 of every row under the text at field pos: rows "A,...,子" and "B,...,子" with 子
     * at that field give 子 → [A, B]. String.split drops trailing empty fields, so a row too short
     * for pos throws ArrayIndexOutOfBoundsException.
     */
    private Map<String, List<String>> findLogicData(List<String> listData, int pos) {
        Map<String, List<String>> result = new HashMap<>();

        for (String data : listData) {
            String[] liuRenString = data.split(",");
            String tempText = liuRenString[0];//内容
            String key = liuRenString[pos];
            List<String> list;
            if (result.containsKey(key)) {
                list = result.get(key);
            } else {
                list = new ArrayList<>();
            }
            // A name is added once per row, so a name repeated in two matching rows appears twice
            // in its list.
            list.add(tempText);
            result.put(key, list);
        }
        return result;
    }

    //以第三个字段为筛选器
    private List<String> getLogicDataByType(String type) {
        // Scans the whole table on every call; a row without a third field throws.
        List<String> toList = new ArrayList<>();
        for (String data : logicData) {
            String[] liuRenString = data.split(",");
            String tempText = liuRenString[2];//类型
            if (tempText.equals(type)) {
                toList.add(data);
            }
        }
        return toList;
    }


    /**
     * Shared result map, cleared at the start of each getAllShenShaByColumns call; the caller
     * receives this same instance, so a later call replaces what an earlier caller holds.
     */
    private Map<String, List<String>> mapToAllShenSha = new HashMap<>();

    public Map<String, List<String>> getAllShenShaByColumns(List<Column> fourColumn) {
        mapToAllShenSha.clear();

        // Column roles: index 0 supplies 岁煞 from its ground and 岁煞1 from its sky, index 1 supplies
        // 月煞, 季煞 and 天赦, index 2 supplies the 旬 name from getLoopFirst, and index 3 supplies 干煞,
        // 支煞 and 三合.
        Column timeColumn = fourColumn.get(0);
        Column dayColumn = fourColumn.get(1);
        Column liujiaColumn = fourColumn.get(2);
        Column twoEarthColumn = fourColumn.get(3);

        //岁、月、季、干、支神煞
        Map<String, List<String>> yue = LiuRenShenShaDataUtil.getInstance().getDataYueSha(dayColumn.getGround());
        addMapAllShenSha(yue);

        Map<String, List<String>> sui = LiuRenShenShaDataUtil.getInstance().getDataSuiSha(timeColumn.getGround());
        addMapAllShenSha(sui);

        Map<String, List<String>> sui1 = LiuRenShenShaDataUtil.getInstance().getDataSuiSha1(timeColumn.getSky());
        addMapAllShenSha(sui1);

        Map<String, List<String>> ji = LiuRenShenShaDataUtil.getInstance().getDataJiSha(dayColumn.getGround());
        addMapAllShenSha(ji);

        Map<String, List<String>> gan = LiuRenShenShaDataUtil.getInstance().getDataGanSha(twoEarthColumn.getSky());
        addMapAllShenSha(gan);

        Map<String, List<String>> zhi = LiuRenShenShaDataUtil.getInstance().getDataZhiSha(twoEarthColumn.getGround());
        addMapAllShenSha(zhi);

        //旬煞
        Map<String, List<String>> xun = LiuRenShenShaDataUtil.getInstance().getDataXunSha(liujiaColumn.getLoopFirst());
        addMapAllShenSha(xun);

        //天赦，拆为第一个字与第二个字
        String tianShe = LiuRenShenShaDataUtil.getInstance().getDataTianShe(dayColumn.getGround());
        // The two-character 天赦 value becomes two separate one-character keys, each tagged 天赦.
        addMapAllShenShaBySpecial(new String[]{tianShe.substring(0, 1), tianShe.substring(1, 2)}, "天赦");



        //三合
        addMapAllShenShaBySpecial(LiuRenShenShaDataUtil.getInstance().getDataSanHe(twoEarthColumn.getGround())
                , "三合");

        return mapToAllShenSha;
    }

    /**
     * Adds tag under every key in list, at most once per key.
     */
    private void addMapAllShenShaBySpecial(String[] list, String tag) {
        for (String key : list) {
            List<String> text;
            if (mapToAllShenSha.containsKey(key)) {
                text = mapToAllShenSha.get(key);
            } else {
                text = new ArrayList<>();
            }
            if (!text.contains(tag)) {
                text.add(tag);
            }
            mapToAllShenSha.put(key, text);
        }


    }


    /**
     * Merges a lookup result into mapToAllShenSha, appending only names not yet listed under that
     * key and keeping first-seen order.
     */
    private void addMapAllShenSha(Map<String, List<String>> yue) {
        Set<Map.Entry<String, List<String>>> yueEntry = yue.entrySet();
        for (Map.Entry<String, List<String>> map : yueEntry) {
            List<String> list;
            if (mapToAllShenSha.containsKey(map.getKey())) {
                list = mapToAllShenSha.get(map.getKey());
            } else {
                list = new ArrayList<>();
            }
            for (String tSt : map.getValue()) {
                if (list.contains(tSt)) continue;
                list.add(tSt);
            }
            mapToAllShenSha.put(map.getKey(), list);
        }
    }
}
