/*
 * Holds the fixed lookup tables for a Liu Ren style chart: stems, branches, solar terms and the
 * twelve star names mapped to branches, directions, yin/yang groups or other stems. Every method
 * builds and returns a new HashMap on each call, so a caller may change its copy without affecting
 * later calls, and no state is shared between methods. Only startStarPointMap reads outside state:
 * the saved chart settings, looked up anew on each call. Several tables are meant to be used
 * together, such as the two-slot arrays of startStarPointMap and directionStarMapInGolden, which
 * are keyed by the same ten stems.
 */
package com.alvara.mewtwo.common;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenMoon;
import com.alvara.mewtwo.core.bean.YinYang;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.HashMap;
import java.util.Map;

public class Const_Ren {
    /**
     * Twelve star names whose numeric suffixes 0 to 11 match the integer keys of starDirectionMap.
     */
    public final static String REN_STAR_0 = "贵人";
    public final static String REN_STAR_1 = "螣蛇";
    public final static String REN_STAR_2 = "朱雀";
    public final static String REN_STAR_3 = "六合";
    public final static String REN_STAR_4 = "勾陈";
    public final static String REN_STAR_5 = "青龙";
    public final static String REN_STAR_6 = "天空";
    public final static String REN_STAR_7 = "白虎";
    public final static String REN_STAR_8 = "太常";
    public final static String REN_STAR_9 = "玄武";
    public final static String REN_STAR_10 = "太阴";
    public final static String REN_STAR_11 = "天后";

    /**
     * Maps all 24 solar terms to a LiuRenMoon, and consecutive terms share equal arguments,
     * starting from 雨水 and 惊蛰 with 寅, so 大寒 and 立春 close the cycle with 丑. The second argument is
     * always the zhiHeMap partner of the first, e.g. 寅 gives 亥 and 午 gives 未.
     */
    public static Map<String, LiuRenMoon> yueJianMap() {
        Map<String, LiuRenMoon> map = new HashMap<>();
        map.put("雨水", LiuRenMoon.shared("寅", "亥", "登明"));
        map.put("惊蛰", LiuRenMoon.shared("寅", "亥", "登明"));
        map.put("春分", LiuRenMoon.shared("卯", "戌", "河魁"));
        map.put("清明", LiuRenMoon.shared("卯", "戌", "河魁"));
        map.put("谷雨", LiuRenMoon.shared("辰", "酉", "从魁"));
        map.put("立夏", LiuRenMoon.shared("辰", "酉", "从魁"));
        map.put("小满", LiuRenMoon.shared("巳", "申", "传送"));
        map.put("芒种", LiuRenMoon.shared("巳", "申", "传送"));
        map.put("夏至", LiuRenMoon.shared("午", "未", "小吉"));
        map.put("小暑", LiuRenMoon.shared("午", "未", "小吉"));
        map.put("大暑", LiuRenMoon.shared("未", "午", "胜光"));
        map.put("立秋", LiuRenMoon.shared("未", "午", "胜光"));
        map.put("处暑", LiuRenMoon.shared("申", "巳", "太乙"));
        map.put("白露", LiuRenMoon.shared("申", "巳", "太乙"));
        map.put("秋分", LiuRenMoon.shared("酉", "辰", "天罡"));
        map.put("寒露", LiuRenMoon.shared("酉", "辰", "天罡"));
        map.put("霜降", LiuRenMoon.shared("戌", "卯", "太冲"));
        map.put("立冬", LiuRenMoon.shared("戌", "卯", "太冲"));
        map.put("小雪", LiuRenMoon.shared("亥", "寅", "功曹"));
        map.put("大雪", LiuRenMoon.shared("亥", "寅", "功曹"));
        map.put("冬至", LiuRenMoon.shared("子", "丑", "大吉"));
        map.put("小寒", LiuRenMoon.shared("子", "丑", "大吉"));
        map.put("大寒", LiuRenMoon.shared("丑", "子", "神后"));
        map.put("立春", LiuRenMoon.shared("丑", "子", "神后"));
        return map;
    }

    /**
     * Covers all ten stems, but the map is not one-to-one: 丙 and 戊 both give 巳, and 丁 and 己 both
     * give 未.
     */
    public static Map<String, String> withSkyMap() {
        Map<String, String> map = new HashMap<>();
        map.put("甲", "寅");
        map.put("癸", "丑");
        map.put("壬", "亥");
        map.put("辛", "戌");
        map.put("丙", "巳");
        map.put("戊", "巳");
        map.put("丁", "未");
        map.put("己", "未");
        map.put("庚", "申");
        map.put("乙", "辰");
        return map;
    }

    /*
     * 贵人起点，壬、癸两干的顺序随贵人设置而定
     */
    public static Map<String, String[]> startStarPointMap() {
        // Each value is a two-element array. Only the 壬 and 癸 entries depend on the saved setting.
        Map<String, String[]> map = new HashMap<>();
        map.put("甲", new String[]{"未", "丑"});
        map.put("戊", new String[]{"未", "丑"});
        map.put("庚", new String[]{"未", "丑"});
        map.put("乙", new String[]{"申", "子"});
        map.put("己", new String[]{"申", "子"});
        map.put("丙", new String[]{"酉", "亥"});
        map.put("丁", new String[]{"酉", "亥"});
        map.put("辛", new String[]{"寅", "午"});
        // Reads the saved chart settings under the tag name of PanModule.DA_LIU_REN, with an empty
        // default, on every call. With guiren_type 1 the pair is {巳, 卯}, and any other value swaps
        // it to {卯, 巳}.
        if (RenPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(),
                PanModule.DA_LIU_REN.getTagName(), "")).getGuiren_type() == 1) {
            map.put("壬", new String[]{"巳", "卯"});
            map.put("癸", new String[]{"巳", "卯"});
        } else {
            map.put("壬", new String[]{"卯", "巳"});
            map.put("癸", new String[]{"卯", "巳"});
        }
        return map;
    }

    /**
     * 金口诀
     */
    public static Map<String, Direction[]> directionStarMapInGolden() {
        // Keys are the same ten stems as startStarPointMap, each with a two-slot direction array.
        // Seven stems give counter-clockwise first, while 壬, 癸 and 辛 reverse the order to
        // clockwise first.
        Map<String, Direction[]> map = new HashMap<>();
        map.put("甲", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("戊", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("庚", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("乙", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("己", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("丙", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("丁", new Direction[]{Direction.DIRECTION_CCW, Direction.DIRECTION_CW});
        map.put("壬", new Direction[]{Direction.DIRECTION_CW, Direction.DIRECTION_CCW});
        map.put("癸", new Direction[]{Direction.DIRECTION_CW, Direction.DIRECTION_CCW});
        map.put("辛", new Direction[]{Direction.DIRECTION_CW, Direction.DIRECTION_CCW});
        return map;
    }

    /**
     * 按 REN_STAR 下标：0-4 与 11 为顺，5-10 为逆
     */
    public static Map<Integer, Direction> starDirectionMap() {
        // The twelve keys are contiguous from 0 to 11, so any index within the star list finds an
        // entry. An index outside that range gives null.
        Map<Integer, Direction> map = new HashMap<>();
        map.put(0, Direction.DIRECTION_CW);
        map.put(1, Direction.DIRECTION_CW);
        map.put(2, Direction.DIRECTION_CW);
        map.put(3, Direction.DIRECTION_CW);
        map.put(4, Direction.DIRECTION_CW);
        map.put(5, Direction.DIRECTION_CCW);
        map.put(6, Direction.DIRECTION_CCW);
        map.put(7, Direction.DIRECTION_CCW);
        map.put(8, Direction.DIRECTION_CCW);
        map.put(9, Direction.DIRECTION_CCW);
        map.put(10, Direction.DIRECTION_CCW);
        map.put(11, Direction.DIRECTION_CW);
        return map;
    }

    /**
     * 子 丑 寅 卯 辰 巳 午 未 申 酉 戌 亥
     * 0  1  2  3  4  5  6  7  8  9  10 11
     * <p>
     * 子丑寅、酉戌亥为 YIN_YANG_0，卯辰巳午未申为 YIN_YANG_1
     */
    public static YinYang hourIndexToYinYang(Ground ground) {
        // The switch has no default branch, so an index outside 0 to 11 keeps this initial
        // YIN_YANG_0. A null ground throws NullPointerException at getIndex.
        YinYang yinYang = YinYang.YIN_YANG_0;
        switch (ground.getIndex()) {
            case 0:
                yinYang = YinYang.YIN_YANG_0;
                break;
            case 1:
                yinYang = YinYang.YIN_YANG_0;
                break;
            case 2:
                yinYang = YinYang.YIN_YANG_0;
                break;
            case 3:
                yinYang = YinYang.YIN_YANG_1;
                break;
            case 4:
                yinYang = YinYang.YIN_YANG_1;
                break;
            case 5:
                yinYang = YinYang.YIN_YANG_1;
                break;
            case 6:
                yinYang = YinYang.YIN_YANG_1;
                break;
            case 7:
                yinYang = YinYang.YIN_YANG_1;
                break;
            case 8:
                yinYang = YinYang.YIN_YANG_1;
                break;
            case 9:
                yinYang = YinYang.YIN_YANG_0;
                break;
            case 10:
                yinYang = YinYang.YIN_YANG_0;
                break;
            case 11:
                yinYang = YinYang.YIN_YANG_0;
                break;
        }
        return yinYang;
    }

    /**
     * 十干十二长生，键为天干序号（甲为0），阳干顺行，阴干逆行
     */
    public static Map<Integer, String[]> persist12Map() {
        // Keys run from 0 to 9, and every array holds all twelve branches as a rotation: even keys
        // ascend and odd keys descend. For example, key 0 at position 3 gives 寅, and key 1 at
        // position 3 gives 卯. Keys 2 and 4 hold identical arrays, and so do keys 3 and 5.
        Map<Integer, String[]> persistMap = new HashMap<>();
        persistMap.put(0, new String[]{"亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌"});
        persistMap.put(1, new String[]{"午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未"});
        persistMap.put(2, new String[]{"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"});
        persistMap.put(3, new String[]{"酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌"});
        persistMap.put(4, new String[]{"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"});
        persistMap.put(5, new String[]{"酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑", "子", "亥", "戌"});
        persistMap.put(6, new String[]{"巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰"});
        persistMap.put(7, new String[]{"子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰", "卯", "寅", "丑"});
        persistMap.put(8, new String[]{"申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳", "午", "未"});
        persistMap.put(9, new String[]{"卯", "寅", "丑", "子", "亥", "戌", "酉", "申", "未", "午", "巳", "辰"});
        return persistMap;
    }


    /**
     * 日干对应子时起始天干
     */
    public static Map<String, String> skyGroundLoopInGoldenStartSkyPoint() {
        // Stems five apart share a start, e.g. 甲 and 己 both give 甲. From 甲 to 戊 each key advances
        // the value by two stems: 甲 gives 甲, 乙 gives 丙, 丙 gives 戊.
        Map<String, String> skyGroundMap = new HashMap<>();
        skyGroundMap.put("甲", "甲");
        skyGroundMap.put("乙", "丙");
        skyGroundMap.put("丙", "戊");
        skyGroundMap.put("丁", "庚");
        skyGroundMap.put("戊", "壬");
        skyGroundMap.put("己", "甲");
        skyGroundMap.put("庚", "丙");
        skyGroundMap.put("辛", "戊");
        skyGroundMap.put("壬", "庚");
        skyGroundMap.put("癸", "壬");
        return skyGroundMap;
    }

    /**
     * 旬首对应的空亡五行
     */
    public static Map<String, String> kongWangMap() {
        // Only these six keys are present, so any other key returns null.
        Map<String, String> kongMap = new HashMap<>();
        kongMap.put("甲子", "水");
        kongMap.put("甲戌", "");
        kongMap.put("甲申", "金");
        kongMap.put("甲午", "水");
        kongMap.put("甲辰", "");
        kongMap.put("甲寅", "金");
        return kongMap;
    }

    /**
     * 月支按三合局分组对应的地支
     */
    public static Map<String, String> jiMonthGround() {
        // Branches that are four apart share one value: 子, 辰 and 申 all give 酉. All twelve branches
        // are covered by four groups of three.
        Map<String, String> monthTime = new HashMap<>();
        monthTime.put("子", "酉");
        monthTime.put("辰", "酉");
        monthTime.put("申", "酉");
        monthTime.put("丑", "午");
        monthTime.put("巳", "午");
        monthTime.put("酉", "午");
        monthTime.put("寅", "卯");
        monthTime.put("午", "卯");
        monthTime.put("戌", "卯");
        monthTime.put("卯", "子");
        monthTime.put("未", "子");
        monthTime.put("亥", "子");
        return monthTime;
    }

    /**
     * Stems pair off in order, 甲 and 乙 sharing 酉, up to 壬 and 癸 sharing 未.
     */
    public static Map<String, String> jiDaySky() {
        Map<String, String> common = new HashMap<>();
        common.put("甲", "酉");
        common.put("乙", "酉");
        common.put("丙", "子");
        common.put("丁", "子");
        common.put("戊", "卯");
        common.put("己", "卯");
        common.put("庚", "午");
        common.put("辛", "午");
        common.put("壬", "未");
        common.put("癸", "未");
        return common;
    }

    /**
     * Counting 子 as 0, even-indexed keys move forward 9 and odd-indexed keys move forward 5,
     * modulo 12. For example, 辰 (4) gives 4 + 9 = 13, which wraps to 1 (丑), and 丑 (1) gives 6 (午).
     * The values are all twelve branches with none repeated, but the map is not symmetric: 子 gives
     * 酉, yet 酉 gives 寅.
     */
    public static Map<String, String> yueJiangChangeRelation() {
        Map<String, String> longMap = new HashMap<>();
        longMap.put("子", "酉");
        longMap.put("丑", "午");
        longMap.put("寅", "亥");
        longMap.put("卯", "申");
        longMap.put("辰", "丑");
        longMap.put("巳", "戌");
        longMap.put("午", "卯");
        longMap.put("未", "子");
        longMap.put("申", "巳");
        longMap.put("酉", "寅");
        longMap.put("戌", "未");
        longMap.put("亥", "辰");
        return longMap;
    }


    public static Map<String, String> ganHeMap() {
        // Symmetric: each stem maps to the stem five places away, so looking it up twice returns
        // the starting stem.
        Map<String, String> ganHeMap = new HashMap<>();
        ganHeMap.put("甲", "己");
        ganHeMap.put("乙", "庚");
        ganHeMap.put("丙", "辛");
        ganHeMap.put("丁", "壬");
        ganHeMap.put("戊", "癸");
        ganHeMap.put("己", "甲");
        ganHeMap.put("庚", "乙");
        ganHeMap.put("辛", "丙");
        ganHeMap.put("壬", "丁");
        ganHeMap.put("癸", "戊");
        return ganHeMap;
    }

    public static Map<String, String> zhiHeMap() {
        // Symmetric over all twelve branches: with 子 as 0, each pair of indices sums to 1 modulo
        // 12, e.g. 寅 (2) and 亥 (11) make 13.
        Map<String, String> zhiHeMap = new HashMap<>();
        zhiHeMap.put("子", "丑");
        zhiHeMap.put("寅", "亥");
        zhiHeMap.put("卯", "戌");
        zhiHeMap.put("辰", "酉");
        zhiHeMap.put("巳", "申");
        zhiHeMap.put("午", "未");

        // The reverse half of the same six pairs, so a lookup works whichever member of the pair
        // is the key.
        zhiHeMap.put("未", "午");
        zhiHeMap.put("申", "巳");
        zhiHeMap.put("酉", "辰");
        zhiHeMap.put("戌", "卯");
        zhiHeMap.put("亥", "寅");
        zhiHeMap.put("丑", "子");
        return zhiHeMap;
    }

    public static Map<String, String> fiveDongMap() {
        // Keys are two four-character names joined in order, so the order of the two names
        // matters: 贵神将神 and 将神贵神 give different results. Any combination not listed returns null.
        Map<String, String> map = new HashMap<>();
        map.put("人元地分", "妻动");
        map.put("贵神人元", "官动");
        map.put("贵神将神", "贼动");
        map.put("将神贵神", "财动");
        map.put("地分人元", "鬼动");
        return map;
    }
}
