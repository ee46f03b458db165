/*
 * Lookup tables of spirit-stars (神煞): fixed string arrays indexed by a stem (Sky) or branch
 * (Ground) index, plus twelve-name cycles laid out by giving each name in order to one of twelve
 * branches shifted from a starting branch. findWuFu12 gets its starting branch from getRiLu, and
 * findHeiHuangDao gets its from getHeiHuangDaoStartGround; findNianShangShenSha starts from the
 * year branch it is given. getAllShenShaMap gathers results for a four-column list in year, month,
 * day, hour order, reading only the day stem and month branch. Every call rebuilds its arrays and
 * maps, so apart from the lazily created instance no state is kept.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 遁甲神煞数据
 */
public class DunJiaShenShaDataUtil {


    /**
     * Lazily created shared instance; the class has no other fields, so any instance gives the
     * same results.
     */
    private static DunJiaShenShaDataUtil instance;


    public static DunJiaShenShaDataUtil getInstance() {
        if (instance == null) {
            instance = new DunJiaShenShaDataUtil();
        }
        return instance;
    }


    /***
     * 数据源 每个数组按日干(甲到癸)取值
     * @return
     */
    public Map<String, String[]> getDataWithDaySkyMap() {
        Map<String, String[]> dataMap = new HashMap<>();
        // Six rows of ten entries; entry k of a row is the value for the stem whose index is k.
        // For example, stem index 0 gives 申 for 劫煞 and 丑 for 阳贵. Row 3 holds two branches per
        // entry.
        final String[][] originData = {
                {
                        "申", "酉", "亥", "子", "亥", "子", "寅", "卯", "巳", "午"
                },
                {
                        "丑", "申", "酉", "亥", "丑", "子", "丑", "寅", "卯", "巳"
                }, {
                "未", "子", "亥", "酉", "未", "申", "未", "午", "巳", "卯"
        }, {
                "申酉", "午未", "辰巳", "寅卯", "子丑", "申酉", "午未", "辰巳", "寅卯", "子丑"
        }, {
                "巳", "子", "申", "卯", "申", "卯", "亥", "午", "寅", "酉"
        }, {
                "艮", "乾", "坤", "离", "巽", "艮", "乾", "坤", "离", "巽"
        }
        };
        // These six keys do not collide with the four keys getAllShenShaMap adds first, so nothing
        // there is overwritten.
        dataMap.put("劫煞", originData[0]);
        dataMap.put("阳贵", originData[1]);
        dataMap.put("阴贵", originData[2]);
        dataMap.put("劫路空亡", originData[3]);
        dataMap.put("驿马(日)", originData[4]);
        dataMap.put("喜神方(日)", originData[5]);

        return dataMap;
    }


    /***
     * 日禄  根据日干获取日禄的地支,即参数是天干  参数主要来自于四柱column的sky
     * @param sky
     * @return
     */
    public String getRiLu(Sky sky) {

        String[] array = {
                "寅", "卯", "巳", "午", "巳", "午", "申", "酉", "亥", "子"
        };


        // The array has ten entries, so sky.getIndex() must lie in 0..9 or this throws
        // ArrayIndexOutOfBoundsException. For example, index 2 gives 巳. findWuFu12 turns the
        // returned branch name back into a Ground.
        return array[sky.getIndex()];
    }

    /***
     * 天德 根据地支的index查找
     * @param ground
     * @return
     */
    public String getTianDe(Ground ground) {


        // Twelve entries indexed by ground.getIndex(), so the index must be in 0..11. Most entries
        // are trigram names, but index 9 yields the branch 寅, so callers cannot assume one kind of
        // value.
        String[] array = {
                "巽", "兑", "离", "坤", "坎", "兑", "乾", "震", "坎", "寅", "离", "震"
        };


        return array[ground.getIndex()];

    }


    /***
     * 月德 根据月柱的Ground来查找
     * @param ground
     * @return
     */
    public String getYueDe(Ground ground) {


        // Four stems repeat, so branches whose indices differ by 4 share a result; indices 0, 4
        // and 8 all give 壬.
        String[] array = {
                "壬", "庚", "丙", "甲",
                "壬", "庚", "丙", "甲",
                "壬", "庚", "丙", "甲",
        };


        return array[ground.getIndex()];

    }


    /***
     * 月厌 根据月柱的Ground来查找
     * @param ground
     * @return
     */
    public String getYueYan(Ground ground) {


        // Steps back one branch per index: index 0 gives 子, index 1 gives 亥 and index 11 gives 丑.
        String[] array = {
                "子", "亥", "戌", "酉",
                "申", "未", "午", "巳",
                "辰", "卯", "寅", "丑",
        };


        return array[ground.getIndex()];

    }


    /***
     * 五符12神
     * @return
     */
    public String[] getWuFu12Array() {
        // A fresh array on every call; its order is the order in which findWuFu12 hands out names
        // from the day-lu branch.
        return new String[]{"五符", "天曹", "地府", "风伯", "雷公", "雨师", "风云", "唐符", "国印", "天关", "地轴", "六贼"};
    }


    /***
     *
     * 五符12神 从日禄起五符 依次排到要查的地支
     * @param searchDate
     * @param day
     * @return
     */
    public String findWuFu12(Ground searchDate, Sky day) {

        String riluStr = getRiLu(day);

        // The day-lu result is a display name, so it is converted back to a Ground so that it can
        // be shifted.
        Ground startGround = Ground.getByDisplayName(riluStr);

        Map<String, String> wuFuMap = new HashMap<>();

        // Builds a branch-name-to-spirit map: name i goes to the branch reached by
        // startGround.shift(i), so 五符 goes to the shift(0) branch and 天曹 to the shift(1) branch.
        for (int i = 0; i < 12; i++) {
            wuFuMap.put(startGround.shift(i).getDisplayName(), getWuFu12Array()[i]);
        }

        // Returns null when the searched branch's display name is not a key of the map.
        return wuFuMap.get(searchDate.getDisplayName());
    }


    /***
     * 黑黄道
     * @return
     */
    public String[] getHeiHuangDaoArray() {
        return new String[]{"青龙(黄)", "明堂(黄)", "天刑(黑)", "朱雀(黑)", "金匮(黄)", "天德(黄)", "白虎(黑)", "玉堂(黄)", "天牢(黑)", "玄武(黑)", "司命(黄)", "勾陈(黑)",};
    }

    /***
     * 取黑黄道开始的地支   获取的依据是日支 或者说  年支
     * @param dayGround
     * @return
     */
    public String getHeiHuangDaoStartGround(Ground dayGround) {

        // Period of six: indices i and i + 6 share a start branch, so indices 0 and 6 both give 申.
        String[] arr = {
                "申", "戌", "子", "寅", "辰", "午",
                "申", "戌", "子", "寅", "辰", "午",
        };

        return arr[dayGround.getIndex()];
    }


    /***
     * 找黑黄道
     * @return
     */
    public String findHeiHuangDao(Ground searchDate, Ground dayOrYearGround) {

        String riluStr = getHeiHuangDaoStartGround(dayOrYearGround);

        Ground startGround = Ground.getByDisplayName(riluStr);

        Map<String, String> wuFuMap = new HashMap<>();

        for (int i = 0; i < 12; i++) {
            // Same layout as findWuFu12: name i of the black/yellow-path cycle goes to the branch
            // shift(i) from the start, and the searched branch's name is looked up, giving null if
            // it is absent.
            wuFuMap.put(startGround.shift(i).getDisplayName(), getHeiHuangDaoArray()[i]);
        }

        return wuFuMap.get(searchDate.getDisplayName());
    }


    /***
     * 所临神煞12 依年支
     * @return
     */
    public String[] getNianShangShenShaArray() {
        return new String[]{"太岁", "太阳", "丧门", "太阴", "官符", "死符", "岁破", "龙德", "白虎", "福德", "吊客", "病符"};
    }

    /***
     * 所临神煞12 从起始地支起太岁 依次排到要查的地支
     * @param searchDate
     * @param nianGround
     */
    public String findNianShangShenSha(Ground searchDate, Ground nianGround) {

        Map<String, String> wuFuMap = new HashMap<>();

        for (int i = 0; i < 12; i++) {
            // Unlike the other two finders, the start is the year branch passed in, with no table
            // lookup; 太岁 goes to the shift(0) branch of nianGround.
            wuFuMap.put(nianGround.shift(i).getDisplayName(), getNianShangShenShaArray()[i]);
        }

        return wuFuMap.get(searchDate.getDisplayName());
    }


    /***
     * 所有的神煞
     * @return
     */
    public Map<String, String> getAllShenShaMap(List<Column> columnList) {

        Map<String, String> shenshaMap = new HashMap<>();


        // columnList must hold at least four entries in year, month, day, hour order, or get
        // throws.
        Column col0 = columnList.get(0);//年

        Column col1 = columnList.get(1);//月

        Column col2 = columnList.get(2);//日

        Column col3 = columnList.get(3);//时


        // 日禄 is taken from the day column's stem, while the three entries below are taken from the
        // month column's branch.
        shenshaMap.put("日禄", getRiLu(col2.getSky()));

        // 天德 is looked up from the month column's branch.
        shenshaMap.put("天德", getTianDe(col1.getGround()));

        /***
         * 取这个月 月德
         */
        shenshaMap.put("月德", getYueDe(col1.getGround()));

        /***
         * 取这个月 月厌
         */
        shenshaMap.put("月厌", getYueYan(col1.getGround()));


        // Adds the six day-stem tables, each entry being the row value at the day stem's index.
        // For example, a day stem of index 4 gives 亥 for 劫煞 and 巽 for 喜神方(日).
        for (Map.Entry<String, String[]> entry : getDataWithDaySkyMap().entrySet()) {

            shenshaMap.put(entry.getKey(), entry.getValue()[col2.getSky().getIndex()]);

        }

        return shenshaMap;
    }


}
