/*
 * Matches a four-pillar chart against rule rows from two CSV assets and a set of built-in tables.
 * The result maps position keys, a position name plus a character such as 时支子, to the shen sha
 * names found there. read starts background loads into logicData and logicData2, and
 * getDataByColumn later walks whatever rows those lists hold, then applies fixed checks on the
 * day, month and hour pillars. Every hit goes through addResultMap, which keeps one copy of each
 * name per key, and the instance is shared through getInstance.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 获取神煞的规则数据
 */
public class BaZiShenShaDataUtil {

    /**
     * Rows of the first asset, split on commas when used: field 0 is the name, field 1 a position
     * such as 年干, and from field 3 on one entry per stem or branch index holding target positions,
     * several joined by 、. CopyOnWriteArrayList lets getDataByColumn iterate a snapshot while a
     * loader thread is still appending.
     */
    private List<String> logicData = new CopyOnWriteArrayList<>();
    /**
     * Rows of the second asset: field 0 is the name, field 1 a code where 2 or 3 changes which
     * pillar is read and where hits are filed, and from field 3 on strings of branch characters.
     */
    private List<String> logicData2 = new CopyOnWriteArrayList<>();

    /**
     * Created on the first getInstance call and kept for the process, so the loaded rows are
     * shared by every caller.
     */
    private static BaZiShenShaDataUtil instance;

    public static BaZiShenShaDataUtil getInstance() {
        if (instance == null) {
            instance = new BaZiShenShaDataUtil();
        }
        return instance;
    }

    /**
     * Starts two threads and returns at once, before any row is read; the two files load
     * independently in no fixed order, and a getDataByColumn call made meanwhile sees only the
     * rows added so far.
     */
    public void read(final Context context) {
        read1(context);
        read2(context);
    }

    private void read1(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing asset or read failure is only printed, leaving logicData with
                    // whatever rows were added before it.
                    InputStream is = context.getAssets().open("bazhi_shensha_data.csv");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String tempString;
                    while ((tempString = reader.readLine()) != null) {
                        // Lines are stored whole; splitting happens again on every getDataByColumn
                        // call.
                        logicData.add(tempString);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void read2(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same loader as read1, filling logicData2 from the second asset.
                    InputStream is = context.getAssets().open("bazhi_shensha_data2.csv");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                    String tempString;
                    while ((tempString = reader.readLine()) != null) {
                        logicData2.add(tempString);
                    }
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /***
     *
     * @param columns 四柱
     * @return  位置(如 "时支子") -> 神煞名称列表
     */
    public Map<String,List<String>> getDataByColumn(List<Column> columns) {
        Map<String,List<String>> resultMap = new HashMap<>();

        String resule;
        String[] strings;
        String storedInsu = "";

        // Each first-asset row picks the stem or branch named in field 1 and reads the field at
        // that element's index plus 3. For example, with field 1 年干 and a year stem of index 0,
        // field 3 is read, and if it holds 时支子、日支子 the name goes under both keys. An empty field
        // adds the name under the empty-string key, and a row too short for the index throws
        // ArrayIndexOutOfBoundsException.
        for (String logic : logicData) {
            strings = logic.split(",");
            String name = strings[0];
            resule = getLocationBy(strings, getLocationKeyByLogic(columns, strings[1]));
            if (resule.contains("、")) {
                for (String aaa : resule.split("、")) {
                    addResultMap(resultMap,aaa,name);
                }
            } else {
                addResultMap(resultMap,resule,name);
            }
        }

        // Second-asset rows read the day stem and file hits under 时支 by default; code 2 reads the
        // month branch instead, and code 3 reads the month branch and files under 日支. Each
        // character of the chosen field becomes its own key: with code 3 and field 子午, the name
        // goes under 日支子 and 日支午, and an empty field adds nothing.
        for (String logic : logicData2) {
            String location = "日干", space = "时支";
            strings = logic.split(",");
            String name = strings[0];
            storedInsu = strings[1];
            if (storedInsu.equals("2") || storedInsu.equals("3")) {
                location = "月支";
            }
            if (storedInsu.equals("3")) {
                space = "日支";
            }
            resule = getLocationBy(strings, getLocationKeyByLogic(columns, location));
            int total = resule.length();
            for (int i = 0; i < total; i++) {
                addResultMap(resultMap,space + resule.substring(i, i + 1), name);
            }
        }

        // columns must hold at least four pillars in the order year, month, day, hour. The checks
        // below compare a pillar's toString with entries such as 甲辰, so that text must be the stem
        // followed by the branch.
        Column yearColumn = columns.get(0);
        Column monthColumn = columns.get(1);
        Column dayColumn = columns.get(2);
        Column timeColumn = columns.get(3);

        if (shiBaiList().contains(dayColumn.toString())) {
            addResultMap(resultMap,"日支" + dayColumn.getGround().getDisplayName(), "十败");
        }
        if (yinYangChaCuo().contains(dayColumn.toString())) {
            addResultMap(resultMap,"日支" + dayColumn.getGround().getDisplayName(), "差错");
        }

        List<String> gll = guLuanSha();

        // Fires only when the day and hour pillars are the same pillar and that pillar is in the
        // 孤鸾 list; the name is filed under the day branch.
        if (dayColumn.toString().equals(timeColumn.toString()) && gll.contains(dayColumn.toString()) && gll.contains(timeColumn.toString())) {
            addResultMap(resultMap,"日支" + dayColumn.getGround().getDisplayName(), "孤鸾");
        }
        if (kuiGang().contains(dayColumn.toString())) {
            addResultMap(resultMap,"日干" + dayColumn.getSky().getDisplayName(), "魁罡");
        }
        // The month branch index selects one of 12 entries, so it must lie in 0 to 11. Index 0
        // gives 甲子, and the mark is added only if the day pillar is exactly that pillar.
        String tianShe = tianShe().get(monthColumn.getGround().getIndex());
        if (dayColumn.toString().equals(tianShe)) {
            addResultMap(resultMap,"日干" + dayColumn.getSky().getDisplayName(), "天赦");
        }
        List<String> fuXingList = fuXing();
        // The day stem index picks one branch character, and that bare character becomes the key
        // with no position prefix; index 0 gives the key 寅.
        resule = fuXingList.get(dayColumn.getSky().getIndex());
        addResultMap(resultMap,resule,"福星");
        // When the day pillar is 乙丑, 己巳 or 癸酉 and the month branch is 午 or 巳, all three fixed keys
        // are added rather than one built from the actual day stem.
        if (jinShenZhu().contains(dayColumn.toString()) && jinShenYueZhi().contains(monthColumn.getGround().getDisplayName())) {
            addResultMap(resultMap,"日干乙", "金神");
            addResultMap(resultMap,"日干己", "金神");
            addResultMap(resultMap,"日干癸", "金神");
        }
        // The hour-pillar variant needs the same pillar list and month branches plus a day stem of
        // 甲 or 己, and adds the three fixed hour-stem keys.
        if (jinShenZhu().contains(timeColumn.toString()) &&
                jinShenRiGan().contains(dayColumn.getSky().getDisplayName()) &&
                jinShenYueZhi().contains(monthColumn.getGround().getDisplayName())) {
            addResultMap(resultMap,"时干乙", "金神");
            addResultMap(resultMap,"时干己", "金神");
            addResultMap(resultMap,"时干癸", "金神");
        }
        // By day stem index, gongLu gives a two-branch string, and each adjacent pillar pair
        // (year-month, month-day, day-hour) whose branches are both in it and differ gets 拱禄 on
        // both branches. Example: day stem index 0 gives 丑卯, so month 丑 and day 卯 mark 月支丑 and
        // 日支卯, while month and day both 丑 mark nothing.
        resule = gongLu().get(dayColumn.getSky().getIndex());
        if (resule.contains(yearColumn.getGroundDisplayName()) && resule.contains(monthColumn.getGroundDisplayName()) && !yearColumn.getGroundDisplayName().equals(monthColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"年支" + yearColumn.getGroundDisplayName(), "拱禄");
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱禄");
        }
        if (resule.contains(monthColumn.getGroundDisplayName()) && resule.contains(dayColumn.getGroundDisplayName()) && !monthColumn.getGroundDisplayName().equals(dayColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱禄");
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱禄");
        }
        if (resule.contains(dayColumn.getGroundDisplayName()) && resule.contains(timeColumn.getGroundDisplayName()) && !dayColumn.getGroundDisplayName().equals(timeColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱禄");
            addResultMap(resultMap,"时支" + timeColumn.getGroundDisplayName(), "拱禄");
        }

        // Same pairing test with fixed branch pairs: 申辰 adds 拱子, 巳丑 拱酉, 寅戌 拱午 and 亥未 拱卯. Only the
        // three adjacent pairs are tested, so year with day or hour never counts.
        if ("申辰".contains(yearColumn.getGroundDisplayName()) && "申辰".contains(monthColumn.getGroundDisplayName()) && !yearColumn.getGroundDisplayName().equals(monthColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"年支" + yearColumn.getGroundDisplayName(), "拱子");
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱子");
        }
        if ("申辰".contains(monthColumn.getGroundDisplayName()) && "申辰".contains(dayColumn.getGroundDisplayName()) && !monthColumn.getGroundDisplayName().equals(dayColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱子");
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱子");
        }
        if ("申辰".contains(dayColumn.getGroundDisplayName()) && "申辰".contains(timeColumn.getGroundDisplayName()) && !dayColumn.getGroundDisplayName().equals(timeColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱子");
            addResultMap(resultMap,"时支" + timeColumn.getGroundDisplayName(), "拱子");
        }

        if ("巳丑".contains(yearColumn.getGroundDisplayName()) && "巳丑".contains(monthColumn.getGroundDisplayName()) && !yearColumn.getGroundDisplayName().equals(monthColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"年支" + yearColumn.getGroundDisplayName(), "拱酉");
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱酉");
        }
        if ("巳丑".contains(monthColumn.getGroundDisplayName()) && "巳丑".contains(dayColumn.getGroundDisplayName()) && !monthColumn.getGroundDisplayName().equals(dayColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱酉");
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱酉");
        }
        if ("巳丑".contains(dayColumn.getGroundDisplayName()) && "巳丑".contains(timeColumn.getGroundDisplayName()) && !dayColumn.getGroundDisplayName().equals(timeColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱酉");
            addResultMap(resultMap,"时支" + timeColumn.getGroundDisplayName(), "拱酉");
        }

        if ("寅戌".contains(yearColumn.getGroundDisplayName()) && "寅戌".contains(monthColumn.getGroundDisplayName()) && !yearColumn.getGroundDisplayName().equals(monthColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"年支" + yearColumn.getGroundDisplayName(), "拱午");
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱午");
        }
        if ("寅戌".contains(monthColumn.getGroundDisplayName()) && "寅戌".contains(dayColumn.getGroundDisplayName()) && !monthColumn.getGroundDisplayName().equals(dayColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱午");
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱午");
        }
        if ("寅戌".contains(dayColumn.getGroundDisplayName()) && "寅戌".contains(timeColumn.getGroundDisplayName()) && !dayColumn.getGroundDisplayName().equals(timeColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱午");
            addResultMap(resultMap,"时支" + timeColumn.getGroundDisplayName(), "拱午");
        }

        if ("亥未".contains(yearColumn.getGroundDisplayName()) && "亥未".contains(monthColumn.getGroundDisplayName()) && !yearColumn.getGroundDisplayName().equals(monthColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"年支" + yearColumn.getGroundDisplayName(), "拱卯");
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱卯");
        }
        if ("亥未".contains(monthColumn.getGroundDisplayName()) && "亥未".contains(dayColumn.getGroundDisplayName()) && !monthColumn.getGroundDisplayName().equals(dayColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"月支" + monthColumn.getGroundDisplayName(), "拱卯");
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱卯");
        }
        if ("亥未".contains(dayColumn.getGroundDisplayName()) && "亥未".contains(timeColumn.getGroundDisplayName()) && !dayColumn.getGroundDisplayName().equals(timeColumn.getGroundDisplayName())) {
            addResultMap(resultMap,"日支" + dayColumn.getGroundDisplayName(), "拱卯");
            addResultMap(resultMap,"时支" + timeColumn.getGroundDisplayName(), "拱卯");
        }

        return resultMap;
    }

    /**
     * Creates the list for a new key and skips a name already present, so a name reached by
     * several rules appears once per key. The put matters only for a new key, since an existing
     * list is updated in place.
     */
    private void addResultMap(Map<String,List<String>> resultMap, String key, String value){
        List<String> valueList;
        if (resultMap.containsKey(key)) {
            valueList = resultMap.get(key);
        } else {
            valueList = new ArrayList<>();
        }
        if (!valueList.contains(value)){
            valueList.add(value);
        }
        resultMap.put(key, valueList);
    }

    /***
     * @param strings 规则数组
     * @param key 所在位置
     * @return 是什么
     */
    private String getLocationBy(String[] strings, GroundSkyInterface key) {
        // Fields 0 to 2 hold the name, the position and a field not read here, so the element with
        // index i maps to field i + 3.
        return strings[key.getIndex() + 3];
    }

    /***
     * @param key 年干,年支,月干,月支,日干,日支,时干,时支
     * @return 对应位置的天干或地支
     */
    private GroundSkyInterface getLocationKeyByLogic(List<Column> columns, String key) {
        // Compares the full position text; any other value, including an unexpected one in a CSV
        // row, falls back to the year stem instead of failing.
        if (key.equals("年干")) {
            return columns.get(0).getSky();
        }
        if (key.equals("年支")) {
            return columns.get(0).getGround();
        }
        if (key.equals("月干")) {
            return columns.get(1).getSky();
        }
        if (key.equals("月支")) {
            return columns.get(1).getGround();
        }
        if (key.equals("日干")) {
            return columns.get(2).getSky();
        }
        if (key.equals("日支")) {
            return columns.get(2).getGround();
        }
        if (key.equals("时干")) {
            return columns.get(3).getSky();
        }
        if (key.equals("时支")) {
            return columns.get(3).getGround();
        }

        return columns.get(0).getSky();
    }

    /**
     * The tables below are rebuilt on each call; the stem- and branch-indexed ones rely on their
     * order matching the index that getIndex returns.
     */
    private List<String> shiBaiList() {
        List<String> list = new ArrayList<>();
        list.add("甲辰");
        list.add("乙巳");
        list.add("壬申");
        list.add("丙申");
        list.add("丁亥");
        list.add("庚辰");
        list.add("戊戌");
        list.add("癸亥");
        list.add("辛亥");
        list.add("辛巳");
        list.add("己丑");
        return list;
    }

    private List<String> yinYangChaCuo() {
        List<String> list = new ArrayList<>();
        list.add("丙午");
        list.add("丙子");
        list.add("丁未");
        list.add("丁丑");
        list.add("戊申");
        list.add("戊寅");
        list.add("辛酉");
        list.add("辛卯");
        list.add("壬戌");
        list.add("壬辰");
        list.add("癸巳");
        list.add("癸亥");
        return list;
    }

    private List<String> guLuanSha() {
        List<String> list = new ArrayList<>();
        list.add("乙巳");
        list.add("丁巳");
        list.add("辛亥");
        list.add("戊申");
        list.add("壬寅");
        list.add("戊午");
        list.add("壬子");
        list.add("丙午");
        return list;
    }

    private List<String> kuiGang() {
        List<String> list = new ArrayList<>();
        list.add("庚辰");
        list.add("庚戌");
        list.add("壬辰");
        list.add("戊戌");
        return list;
    }

    // 按月支序号取天赦日
    private List<String> tianShe() {
        List<String> list = new ArrayList<>();
        list.add("甲子");
        list.add("甲子");
        list.add("戊寅");
        list.add("戊寅");
        list.add("戊寅");
        list.add("甲午");
        list.add("甲午");
        list.add("甲午");
        list.add("戊申");
        list.add("戊申");
        list.add("戊申");
        list.add("甲子");
        return list;
    }

    /**
     * Ten entries, one per day stem index, read by getDataByColumn for 福星.
     */
    private List<String> fuXing() {
        List<String> list = new ArrayList<>();
        list.add("寅");
        list.add("丑");
        list.add("子");
        list.add("亥");
        list.add("申");
        list.add("未");
        list.add("午");
        list.add("巳");
        list.add("辰");
        list.add("卯");
        return list;
    }

    private List<String> jinShenZhu() {
        List<String> list = new ArrayList<>();
        list.add("乙丑");
        list.add("己巳");
        list.add("癸酉");
        return list;
    }

    /**
     * Day stems that allow the hour-pillar 金神 check; the day-pillar check does not use this list.
     */
    private List<String> jinShenRiGan() {
        List<String> list = new ArrayList<>();
        list.add("甲");
        list.add("己");
        return list;
    }

    private List<String> jinShenYueZhi() {
        List<String> list = new ArrayList<>();
        list.add("午");
        list.add("巳");
        return list;
    }

    /**
     * Ten two-branch strings indexed by day stem, tested with String.contains, so a one-character
     * branch name matches either character.
     */
    private List<String> gongLu() {
        List<String> list = new ArrayList<>();
        list.add("丑卯");
        list.add("寅辰");
        list.add("辰午");
        list.add("巳未");
        list.add("辰午");
        list.add("巳未");
        list.add("未酉");
        list.add("申戌");
        list.add("戌子");
        list.add("亥丑");
        return list;
    }

}
