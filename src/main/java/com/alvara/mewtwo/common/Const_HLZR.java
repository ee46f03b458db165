/*
 * Static lookup tables, mostly keyed by small integer indices 0 to 11, 0 to 9 or 1 to 9, whose
 * values are numbers from 1 to 9, Chinese character strings or Element constants. No fields and no
 * shared state exist, so the methods can be called in any order, and each call builds a fresh
 * HashMap or array that a caller may change without affecting other callers. Only getNianWuShaMap
 * computes its entries, from Const.Gan, Const.Zhi and StepUtil.mod; the other tables are literals.
 * A map lookup with an absent key yields null, while the int-index getters throw for indices
 * outside 0 to 11.
 */
package com.alvara.mewtwo.common;

import com.alvara.mewtwo.core.bean.Element;
import com.alvara.mewtwo.core.utils.StepUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no instance state, so nothing here depends on creating an object.
 */
public class Const_HLZR {

    /**
     * Each of the twelve keys 0 to 11 maps to a twelve-element rotation of the same base sequence
     * 9,5,4,4,8,6,6,1,2,2,7,9: the array for key k is that sequence shifted left by k. Element i
     * of key k is therefore base[(i + k) % 12]; for example, key 3 at index 0 gives base[3] = 4.
     */
    public static Map<Integer, Integer[]> findLoopMap() {

        Integer ZERO = 0;

        Integer NINE = 9;
        Integer FIVE = 5;
        Integer ONE = 1;
        Integer FOUR = 4;
        Integer EIGHT = 8;
        Integer SIX = 6;
        Integer SEVEN = 7;
        Integer TWO = 2;

        // Keys 3, 10 and 11 are written as literals rather than the local constants; the result is
        // the same, since Integer keys compare by value in a HashMap.
        Map<Integer, Integer[]> map = new HashMap<>();
        map.put(ZERO, new Integer[]{
                NINE, FIVE, FOUR, FOUR, EIGHT, SIX,
                SIX, ONE, TWO, TWO, SEVEN, NINE,
        });
        map.put(ONE, new Integer[]{
                FIVE, FOUR, FOUR, EIGHT, SIX, SIX,
                ONE, TWO, TWO, SEVEN, NINE, NINE,
        });
        map.put(TWO, new Integer[]{
                FOUR, FOUR, EIGHT, SIX, SIX, ONE,
                TWO, TWO, SEVEN, NINE, NINE, FIVE,
        });
        map.put(3, new Integer[]{
                FOUR, EIGHT, SIX, SIX, ONE, TWO,
                TWO, SEVEN, NINE, NINE, FIVE, FOUR,
        });
        map.put(FOUR, new Integer[]{
                EIGHT, SIX, SIX, ONE, TWO, TWO,
                SEVEN, NINE, NINE, FIVE, FOUR, FOUR,
        });
        map.put(FIVE, new Integer[]{
                SIX, SIX, ONE, TWO, TWO, SEVEN,
                NINE, NINE, FIVE, FOUR, FOUR, EIGHT,
        });
        map.put(SIX, new Integer[]{
                SIX, ONE, TWO, TWO, SEVEN, NINE,
                NINE, FIVE, FOUR, FOUR, EIGHT, SIX
        });
        map.put(SEVEN, new Integer[]{
                ONE, TWO, TWO, SEVEN, NINE, NINE,
                FIVE, FOUR, FOUR, EIGHT, SIX, SIX,
        });
        map.put(EIGHT, new Integer[]{
                TWO, TWO, SEVEN, NINE, NINE, FIVE,
                FOUR, FOUR, EIGHT, SIX, SIX, ONE
        });
        map.put(NINE, new Integer[]{
                TWO, SEVEN, NINE, NINE, FIVE, FOUR,
                FOUR, EIGHT, SIX, SIX, ONE, TWO
        });
        map.put(10, new Integer[]{
                SEVEN, NINE, NINE, FIVE, FOUR, FOUR,
                EIGHT, SIX, SIX, ONE, TWO, TWO,
        });
        map.put(11, new Integer[]{
                NINE, NINE, FIVE, FOUR, FOUR, EIGHT,
                SIX, SIX, ONE, TWO, TWO, SEVEN
        });
        return map;
    }

    /**
     * Covers positions 1 to 9 only, so get(0) or any other key returns null. The assignment
     * repeats every five positions (1 and 6 give ELEMENT_2, 2 and 7 give ELEMENT_3, and so on), so
     * key k and key k + 5 always share an Element.
     */
    public static Map<Integer, Element> findPositionElementMap() {
        Map<Integer, Element> map = new HashMap<>();
        map.put(1, Element.ELEMENT_2);
        map.put(2, Element.ELEMENT_3);
        map.put(3, Element.ELEMENT_1);
        map.put(4, Element.ELEMENT_0);
        map.put(5, Element.ELEMENT_4);
        map.put(6, Element.ELEMENT_2);
        map.put(7, Element.ELEMENT_3);
        map.put(8, Element.ELEMENT_1);
        map.put(9, Element.ELEMENT_0);
        return map;
    }

    /**
     * Each key is a five-digit string whose digits sum to 3. The 35 entries cover every such
     * string exactly once: 5 with a single 3, 20 with a 2 and a 1, and 10 with three 1s. Any
     * five-slot count totalling 3 therefore finds a text, while any other string, including one
     * with a different total or length, returns null. Values are display text, several with
     * trailing spaces that are kept as written.
     */
    public static Map<String, String> findPositionResultMap() {
        Map<String, String> map = new HashMap<>();
        map.put("30000", "上吉  丁财贵寿可摧;摧官发福久远;吉祥;忌带煞  ");
        map.put("03000", "上吉  相配摧丁;发富发贵;忌带煞  ");
        map.put("00030", "上吉  不忌带煞;百日进财;摧丁贵  ");
        map.put("00300", "凶  官非退财;损六畜  ");
        map.put("00003", "大凶  月内损」破财  ");
        map.put("21000", "上吉  富贵久远;丁财双进  ");
        map.put("20010", "吉  主进小财  ");
        map.put("20001", "上吉  摧丁发福悠久  ");
        map.put("20100", "吉  主清静平安  ");
        map.put("12000", "吉  丁财双进  ");
        map.put("02010", "吉  主进财  ");
        map.put("02001", "吉凶参半  官司是非;争讼败财  ");
        map.put("02100", "平安  ");
        map.put("10020", "大吉  丁财贵寿;小财");
        map.put("01020", "百日内主近小财兼旺人丁  ");
        map.put("00021", "人凶  先得小财;后是非官司损丁退财  ");
        map.put("00120", "损丁退财畜;百日内应凶  ");
        map.put("10002", "凶  口舌、损丁、退财、疾病  ");
        map.put("01002", "病痛;争讼;损丁;退财  ");
        map.put("00102", "大凶  是非退财;病痛延久;终不利  ");
        map.put("00012", "大凶  大破财;官司非损丁  ");
        map.put("10200", "吉  平安  ");
        map.put("00210", "官非、退财、百事不顺  ");
        map.put("01200", "损六畜是非退财;前吉后凶  ");
        map.put("00201", "凶  损丁破财官非  ");
        map.put("11100", "吉  小旺丁财  ");
        map.put("11010", "大吉  富贵;丁财大旺;永久吉祥  ");
        map.put("11001", "平安  ");
        map.put("10110", "有小财  ");
        map.put("10011", "是非争讼退财  ");
        map.put("10101", "小凶  疾病退财;不利  ");
        map.put("01011", "凶  官非退财;久则损丁  ");
        map.put("01110", "吉  有小财;若分金或布局不对则无财  ");
        map.put("00111", "凶  主退财病痛;日久不吉  ");
        map.put("01101", "凶  是非官司口舌退财  ");
        return map;
    }


    /**
     * Reads straight from a twelve-slot array, so the index must be 0 to 11 or an
     * ArrayIndexOutOfBoundsException is thrown. Apart from slot 0, the values come in equal pairs,
     * for example 2 at indices 1 and 2, and 6 at indices 4 and 5.
     */
    public static int getSuiPoSha(int PERIOD_TWELVE_INDEX) {
        int[] SuiPoSha_ = new int[]{
                9, 2, 2, 7, 6, 6,
                1, 8, 8, 3, 4, 4,
        };

        return SuiPoSha_[PERIOD_TWELVE_INDEX];
    }

    /**
     * The array repeats 9,3,1,7 three times, so the result equals that four-value cycle at
     * PERIOD_TWELVE_INDEX % 4; for example, index 6 gives 6 % 4 = 2, which is 1. Indices outside 0
     * to 11 throw.
     */
    public static int getNianSanSha(int PERIOD_TWELVE_INDEX) {
        int[] NianSanSha_ = new int[]{
                9, 3, 1,
                7, 9, 3,
                1, 7, 9,
                3, 1, 7
        };
        return NianSanSha_[PERIOD_TWELVE_INDEX];
    }

    /**
     * Twelve keys 0 to 11, each with a twelve-value row of numbers 1 to 9. Rows 0, 3, 6 and 9 are
     * identical to the same keys in getSanYuanYueJianMap, while the other rows differ between the
     * two tables, so the two methods are not interchangeable.
     */
    public static Map<Integer, Integer[]> getYueSanShaMap() {
        Integer ONE = 1;
        Integer TWO = 2;
        Integer THREE = 3;
        Integer FOUR = 4;
        Integer FIVE = 5;
        Integer SIX = 6;
        Integer SEVEN = 7;
        Integer EIGHT = 8;
        Integer NINE = 9;
        Map<Integer, Integer[]> YueSanShaMap_ = new HashMap<>();
        // Key 0 is written as a literal; it is the same Integer key as the other entries would
        // use.
        YueSanShaMap_.put(0, new Integer[]{
                SIX, SIX, TWO, FOUR, FOUR, NINE, EIGHT, EIGHT, THREE, ONE, ONE, FIVE,
        });
        YueSanShaMap_.put(ONE, new Integer[]{
                NINE, FIVE, SEVEN, SEVEN, THREE, TWO, TWO, SIX, FOUR, FOUR, EIGHT, NINE,
        });
        YueSanShaMap_.put(TWO, new Integer[]{
                THREE, FIVE, FIVE, ONE, NINE, NINE, FOUR, TWO, TWO, SIX, SEVEN, SEVEN,
        });
        YueSanShaMap_.put(THREE, new Integer[]{
                TWO, TWO, SEVEN, SIX, SIX, ONE, EIGHT, EIGHT, THREE, FOUR, FOUR, NINE,
        });
        YueSanShaMap_.put(FOUR, new Integer[]{
                FOUR, NINE, EIGHT, EIGHT, THREE, ONE, ONE, FIVE, SIX, SIX, TWO, FOUR,
        });
        YueSanShaMap_.put(FIVE, new Integer[]{
                THREE, TWO, TWO, SIX, FOUR, FOUR, EIGHT, NINE, NINE, FIVE, SEVEN, SEVEN,
        });
        YueSanShaMap_.put(SIX, new Integer[]{
                NINE, NINE, FOUR, TWO, TWO, SIX, SEVEN, SEVEN, THREE, FIVE, FIVE, ONE,
        });
        YueSanShaMap_.put(SEVEN, new Integer[]{
                SIX, ONE, EIGHT, EIGHT, THREE, FOUR, FOUR, NINE, TWO, TWO, SEVEN, SIX
        });
        YueSanShaMap_.put(EIGHT, new Integer[]{
                THREE, ONE, ONE, FIVE, SIX, SIX, TWO, FOUR, FOUR, NINE, EIGHT, EIGHT
        });
        YueSanShaMap_.put(NINE, new Integer[]{
                FOUR, FOUR, EIGHT, NINE, NINE, FIVE, SEVEN, SEVEN, THREE, TWO, TWO, SIX
        });
        YueSanShaMap_.put(10, new Integer[]{
                TWO, SIX, SEVEN, SEVEN, THREE, FIVE, FIVE, ONE, NINE, NINE, FOUR, TWO
        });
        YueSanShaMap_.put(11, new Integer[]{
                THREE, FOUR, FOUR, NINE, TWO, TWO, SEVEN, SIX, SIX, ONE, EIGHT, EIGHT,
        });
        return YueSanShaMap_;
    }

    /**
     * Twelve keys 0 to 11, each with twelve values from 1 to 9. Outside rows 0, 3, 6 and 9, each
     * row at key 3n + 2 is the row at key 3n + 1 shifted left by one, with the first value moved
     * to the end. For example, row 1 starting 8,4,6 becomes row 2 starting 4,6,6 and ending 8,8.
     * Every row holds 3 at index 8.
     */
    public static Map<Integer, Integer[]> getSanYuanYueJianMap() {
        Integer ONE = 1;
        Integer TWO = 2;
        Integer THREE = 3;
        Integer FOUR = 4;
        Integer FIVE = 5;
        Integer SIX = 6;
        Integer SEVEN = 7;
        Integer EIGHT = 8;
        Integer NINE = 9;
        Map<Integer, Integer[]> YueJianMap_ = new HashMap<>();
        YueJianMap_.put(0, new Integer[]{
                SIX, SIX, TWO, FOUR, FOUR, NINE, EIGHT, EIGHT, THREE, ONE, ONE, FIVE,
        });
        YueJianMap_.put(ONE, new Integer[]{
                EIGHT, FOUR, SIX, SIX, TWO, ONE, ONE, FIVE, THREE, THREE, SEVEN, EIGHT,
        });
        YueJianMap_.put(TWO, new Integer[]{
                FOUR, SIX, SIX, TWO, ONE, ONE, FIVE, THREE, THREE, SEVEN, EIGHT, EIGHT,
        });
        YueJianMap_.put(THREE, new Integer[]{
                TWO, TWO, SEVEN, SIX, SIX, ONE, EIGHT, EIGHT, THREE, FOUR, FOUR, NINE
        });
        YueJianMap_.put(FOUR, new Integer[]{
                ONE, SIX, FIVE, FIVE, NINE, SEVEN, SEVEN, TWO, THREE, THREE, EIGHT, ONE,
        });
        YueJianMap_.put(FIVE, new Integer[]{
                SIX, FIVE, FIVE, NINE, SEVEN, SEVEN, TWO, THREE, THREE, EIGHT, ONE, ONE,
        });
        YueJianMap_.put(SIX, new Integer[]{
                NINE, NINE, FOUR, TWO, TWO, SIX, SEVEN, SEVEN, THREE, FIVE, FIVE, ONE
        });
        YueJianMap_.put(SEVEN, new Integer[]{
                SEVEN, TWO, NINE, NINE, FOUR, FIVE, FIVE, ONE, THREE, THREE, EIGHT, SEVEN
        });
        YueJianMap_.put(EIGHT, new Integer[]{
                TWO, NINE, NINE, FOUR, FIVE, FIVE, ONE, THREE, THREE, EIGHT, SEVEN, SEVEN,
        });
        YueJianMap_.put(NINE, new Integer[]{
                FOUR, FOUR, EIGHT, NINE, NINE, FIVE, SEVEN, SEVEN, THREE, TWO, TWO, SIX
        });
        YueJianMap_.put(10, new Integer[]{
                SEVEN, SIX, TWO, TWO, ONE, EIGHT, EIGHT, FOUR, FIVE, FIVE, NINE, SEVEN
        });
        YueJianMap_.put(11, new Integer[]{
                SIX, TWO, TWO, ONE, EIGHT, EIGHT, FOUR, FIVE, FIVE, NINE, SEVEN, SEVEN,
        });
        return YueJianMap_;
    }

    /**
     * Repeats 8,5,2 four times, so slot i holds the value at i % 3; for example, index 7 gives 7 %
     * 3 = 1, which is 5. A new array is returned on each call, so writes by one caller are not
     * seen by the next.
     */
    public static int[] getYueWuHuangSha() {
        return new int[]{
                8, 5, 2,
                8, 5, 2,
                8, 5, 2,
                8, 5, 2,
        };
    }

    /**
     * Holds exactly the same twelve values as getYueWuHuangSha, built as a separate array on each
     * call, so changing one result never changes the other.
     */
    public static int[] getDaYueJianSha() {
        return new int[]{
                8, 5, 2,
                8, 5, 2,
                8, 5, 2,
                8, 5, 2,
        };
    }

    /**
     * Alternates 5 and 9: even indices hold 5 and odd indices hold 9, so index 4 gives 5 and index
     * 11 gives 9.
     */
    public static int[] getXiaoYueJianSha() {
        return new int[]{
                5, 9, 5,
                9, 5, 9,
                5, 9, 5,
                9, 5, 9,
        };
    }


    /**
     * Groups the twelve keys in runs of three starting at key 11: keys 11, 0 and 1 share one pair,
     * keys 2 to 4 another, 5 to 7 a third and 8 to 10 the last. Each value is a two-element array;
     * keys outside 0 to 11 return null.
     */
    public static Map<Integer, String[]> getSiJiShaShiRiByMonthDayMap() {

        Map<Integer, String[]> SiJiRiByMonth_HLZR = new HashMap<>();
        SiJiRiByMonth_HLZR.put(0, new String[]{"子", "午"});
        SiJiRiByMonth_HLZR.put(1, new String[]{"子", "午"});
        SiJiRiByMonth_HLZR.put(2, new String[]{"辰", "戌"});
        SiJiRiByMonth_HLZR.put(3, new String[]{"辰", "戌"});
        SiJiRiByMonth_HLZR.put(4, new String[]{"辰", "戌"});
        SiJiRiByMonth_HLZR.put(5, new String[]{"卯", "酉"});
        SiJiRiByMonth_HLZR.put(6, new String[]{"卯", "酉"});
        SiJiRiByMonth_HLZR.put(7, new String[]{"卯", "酉"});
        SiJiRiByMonth_HLZR.put(8, new String[]{"丑", "未"});
        SiJiRiByMonth_HLZR.put(9, new String[]{"丑", "未"});
        SiJiRiByMonth_HLZR.put(10, new String[]{"丑", "未"});
        SiJiRiByMonth_HLZR.put(11, new String[]{"子", "午"});
        return SiJiRiByMonth_HLZR;
    }

    /**
     * Maps each key 0 to 11 to a two-character string. The second character of each value is the
     * single character that getShaShiRiByMonthDayMap returns for the same key; for example, key 0
     * gives 癸酉 here and 酉 there.
     */
    public static Map<Integer, String> getNianShaShiRiByDayColumnMap() {

        Map<Integer, String> NianShaShiRiByDayColumnMap_ = new HashMap<>();

        NianShaShiRiByDayColumnMap_.put(0, "癸酉");
        NianShaShiRiByDayColumnMap_.put(1, "甲戌");
        NianShaShiRiByDayColumnMap_.put(2, "丁亥");
        NianShaShiRiByDayColumnMap_.put(3, "甲子");
        NianShaShiRiByDayColumnMap_.put(4, "乙丑");
        NianShaShiRiByDayColumnMap_.put(5, "甲寅");
        NianShaShiRiByDayColumnMap_.put(6, "丁卯");
        NianShaShiRiByDayColumnMap_.put(7, "甲辰");
        NianShaShiRiByDayColumnMap_.put(8, "己巳");
        NianShaShiRiByDayColumnMap_.put(9, "甲午");
        NianShaShiRiByDayColumnMap_.put(10, "丁未");
        NianShaShiRiByDayColumnMap_.put(11, "甲申");

        return NianShaShiRiByDayColumnMap_;
    }

    /**
     * Each value is one character and matches, key for key, the last character of
     * getNianShaShiRiByDayColumnMap, so the two tables must be changed together to stay aligned.
     */
    public static Map<Integer, String> getShaShiRiByMonthDayMap() {

        Map<Integer, String> NianShaShiRiByMonth_ = new HashMap<>();

        NianShaShiRiByMonth_.put(0, "酉");
        NianShaShiRiByMonth_.put(1, "戌");
        NianShaShiRiByMonth_.put(2, "亥");
        NianShaShiRiByMonth_.put(3, "子");
        NianShaShiRiByMonth_.put(4, "丑");
        NianShaShiRiByMonth_.put(5, "寅");
        NianShaShiRiByMonth_.put(6, "卯");
        NianShaShiRiByMonth_.put(7, "辰");
        NianShaShiRiByMonth_.put(8, "巳");
        NianShaShiRiByMonth_.put(9, "午");
        NianShaShiRiByMonth_.put(10, "未");
        NianShaShiRiByMonth_.put(11, "申");


        return NianShaShiRiByMonth_;
    }


    /**
     * Every key 0 to 11 maps to exactly two characters, but the order within a pair differs
     * between entries, so callers should test membership rather than rely on position.
     */
    public static Map<Integer, String[]> getShaShaShiByDayHourMap() {
        Map<Integer, String[]> ShaShaShiByDay_ = new HashMap<>();
        ShaShaShiByDay_.put(0, new String[]{"丑", "午"});
        ShaShaShiByDay_.put(1, new String[]{"巳", "亥"});
        ShaShaShiByDay_.put(2, new String[]{"寅", "午"});
        ShaShaShiByDay_.put(3, new String[]{"辰", "戌"});
        ShaShaShiByDay_.put(4, new String[]{"巳", "丑"});
        ShaShaShiByDay_.put(5, new String[]{"辰", "戌"});
        ShaShaShiByDay_.put(6, new String[]{"卯", "申"});
        ShaShaShiByDay_.put(7, new String[]{"午", "辰"});
        ShaShaShiByDay_.put(8, new String[]{"戌", "丑"});
        ShaShaShiByDay_.put(9, new String[]{"子", "午"});
        ShaShaShiByDay_.put(10, new String[]{"卯", "午"});
        ShaShaShiByDay_.put(11, new String[]{"辰", "卯"});
        return ShaShaShiByDay_;
    }


    /**
     * Array lengths vary from one to three (key 6 has one value, key 5 has three), so callers must
     * iterate over the array instead of indexing fixed slots.
     */
    public static Map<Integer, String[]> getZaoZangShaFengShuiShiByDayHourMap() {
        Map<Integer, String[]> ZaoZangSha_FengShuiShi_ByDay = new HashMap<>();
        ZaoZangSha_FengShuiShi_ByDay.put(0, new String[]{"丑", "卯"});
        ZaoZangSha_FengShuiShi_ByDay.put(1, new String[]{"寅", "巳", "申"});
        ZaoZangSha_FengShuiShi_ByDay.put(2, new String[]{"寅", "午"});
        ZaoZangSha_FengShuiShi_ByDay.put(3, new String[]{"辰", "午"});
        ZaoZangSha_FengShuiShi_ByDay.put(4, new String[]{"子", "戌"});
        ZaoZangSha_FengShuiShi_ByDay.put(5, new String[]{"巳", "午", "戌"});
        ZaoZangSha_FengShuiShi_ByDay.put(6, new String[]{"戌"});
        ZaoZangSha_FengShuiShi_ByDay.put(7, new String[]{"辰", "戌"});
        ZaoZangSha_FengShuiShi_ByDay.put(8, new String[]{"未", "戌"});
        ZaoZangSha_FengShuiShi_ByDay.put(9, new String[]{"子"});
        ZaoZangSha_FengShuiShi_ByDay.put(10, new String[]{"寅"});
        ZaoZangSha_FengShuiShi_ByDay.put(11, new String[]{"子", "寅", "戌"});
        return ZaoZangSha_FengShuiShi_ByDay;
    }


    /**
     * Each two-slot array holds exactly one non-empty character, in slot 0 for keys 0, 2, 3, 5, 6,
     * 8 and 9 and in slot 1 for keys 1, 4, 7, 10 and 11. Callers must check which slot is filled
     * before using it.
     */
    public static Map<Integer, String[]> getTianDeGuiRenMapByMonthMap() {
        Map<Integer, String[]> TianDeGuiRenByMonthMap = new HashMap<>();
        TianDeGuiRenByMonthMap.put(0, new String[]{"丁", ""});
        TianDeGuiRenByMonthMap.put(1, new String[]{"", "申"});
        TianDeGuiRenByMonthMap.put(2, new String[]{"壬", ""});
        TianDeGuiRenByMonthMap.put(3, new String[]{"辛", ""});
        TianDeGuiRenByMonthMap.put(4, new String[]{"", "亥"});
        TianDeGuiRenByMonthMap.put(5, new String[]{"甲", ""});
        TianDeGuiRenByMonthMap.put(6, new String[]{"癸", ""});
        TianDeGuiRenByMonthMap.put(7, new String[]{"", "寅"});
        TianDeGuiRenByMonthMap.put(8, new String[]{"丙", ""});
        TianDeGuiRenByMonthMap.put(9, new String[]{"乙", ""});
        TianDeGuiRenByMonthMap.put(10, new String[]{"", "巳"});
        TianDeGuiRenByMonthMap.put(11, new String[]{"", "庚"});
        return TianDeGuiRenByMonthMap;
    }


    /**
     * The values repeat every four keys, so key k returns the same string as key k % 4; for
     * example, key 9 gives the value of key 1.
     */
    public static Map<Integer, String> getTianDeGuiRenMapByMonthSkyMap() {
        Map<Integer, String> XiaCheSha_BySkyMap_ = new HashMap<>();
        XiaCheSha_BySkyMap_.put(0, "壬");
        XiaCheSha_BySkyMap_.put(1, "庚");
        XiaCheSha_BySkyMap_.put(2, "丙");
        XiaCheSha_BySkyMap_.put(3, "申");
        XiaCheSha_BySkyMap_.put(4, "壬");
        XiaCheSha_BySkyMap_.put(5, "庚");
        XiaCheSha_BySkyMap_.put(6, "丙");
        XiaCheSha_BySkyMap_.put(7, "申");
        XiaCheSha_BySkyMap_.put(8, "壬");
        XiaCheSha_BySkyMap_.put(9, "庚");
        XiaCheSha_BySkyMap_.put(10, "丙");
        XiaCheSha_BySkyMap_.put(11, "申");
        return XiaCheSha_BySkyMap_;
    }


    /**
     * Each three-character group repeats every four keys, so key k returns the same array contents
     * as key k % 4, though each key gets its own array instance.
     */
    public static Map<Integer, String[]> getJiSanShaRiMap() {
        Map<Integer, String[]> JiSangShaRiMap_ = new HashMap<>();
        JiSangShaRiMap_.put(0, new String[]{"巳", "午", "未"});
        JiSangShaRiMap_.put(1, new String[]{"寅", "卯", "辰"});
        JiSangShaRiMap_.put(2, new String[]{"亥", "子", "丑"});
        JiSangShaRiMap_.put(3, new String[]{"申", "酉", "戌"});
        JiSangShaRiMap_.put(4, new String[]{"巳", "午", "未"});
        JiSangShaRiMap_.put(5, new String[]{"寅", "卯", "辰"});
        JiSangShaRiMap_.put(6, new String[]{"亥", "子", "丑"});
        JiSangShaRiMap_.put(7, new String[]{"申", "酉", "戌"});
        JiSangShaRiMap_.put(8, new String[]{"巳", "午", "未"});
        JiSangShaRiMap_.put(9, new String[]{"寅", "卯", "辰"});
        JiSangShaRiMap_.put(10, new String[]{"亥", "子", "丑"});
        JiSangShaRiMap_.put(11, new String[]{"申", "酉", "戌"});
        return JiSangShaRiMap_;
    }

    /**
     * Uses the same three-key runs as getSiJiShaShiRiByMonthDayMap (11, 0 and 1; 2 to 4; 5 to 7; 8
     * to 10), but returns one character per key instead of a pair.
     */
    public static Map<Integer, String> getSiJiRiMap() {

        Map<Integer, String> SiLiRi_ = new HashMap<>();

        SiLiRi_.put(0, "子");
        SiLiRi_.put(1, "子");
        SiLiRi_.put(2, "卯");
        SiLiRi_.put(3, "卯");
        SiLiRi_.put(4, "卯");
        SiLiRi_.put(5, "午");
        SiLiRi_.put(6, "午");
        SiLiRi_.put(7, "午");
        SiLiRi_.put(8, "酉");
        SiLiRi_.put(9, "酉");
        SiLiRi_.put(10, "酉");
        SiLiRi_.put(11, "子");

        return SiLiRi_;
    }

    /**
     * The value for key k equals element k of getYueRiShiChong; for example, key 6 gives 子 in
     * both, so the two tables hold the same twelve characters.
     */
    public static Map<Integer, String> getYuePoRiMap() {
        Map<Integer, String> TianZhaShaStarMap_ = new HashMap<>();
        TianZhaShaStarMap_.put(0, "午");
        TianZhaShaStarMap_.put(1, "未");
        TianZhaShaStarMap_.put(2, "申");
        TianZhaShaStarMap_.put(3, "酉");
        TianZhaShaStarMap_.put(4, "戌");
        TianZhaShaStarMap_.put(5, "亥");
        TianZhaShaStarMap_.put(6, "子");
        TianZhaShaStarMap_.put(7, "丑");
        TianZhaShaStarMap_.put(8, "寅");
        TianZhaShaStarMap_.put(9, "卯");
        TianZhaShaStarMap_.put(10, "辰");
        TianZhaShaStarMap_.put(11, "巳");
        return TianZhaShaStarMap_;
    }


    /**
     * Only three keys share no value with a neighbour pattern: 巳 fills keys 0, 1, 4, 7, 10 and 11,
     * while 申, 亥 and 寅 each fill two consecutive keys (2 to 3, 5 to 6 and 8 to 9).
     */
    public static Map<Integer, String> getJueShiMap() {
        Map<Integer, String> JueSha_ = new HashMap<>();
        JueSha_.put(0, "巳");
        JueSha_.put(1, "巳");
        JueSha_.put(2, "申");
        JueSha_.put(3, "申");
        JueSha_.put(4, "巳");
        JueSha_.put(5, "亥");
        JueSha_.put(6, "亥");
        JueSha_.put(7, "巳");
        JueSha_.put(8, "寅");
        JueSha_.put(9, "寅");
        JueSha_.put(10, "巳");
        JueSha_.put(11, "巳");
        return JueSha_;
    }


    /**
     * Builds sixty entries. On iteration n, with n from 0 to 59, the key joins Const.Gan[n % 10]
     * and Const.Zhi[n % 12], so Const.Gan needs at least 10 elements and Const.Zhi at least 12.
     * The value comes from StepUtil.mod(n + 2, 9) + 1.
     */
    public static Map<String, Integer> getNianWuShaMap() {
        Map<String, Integer> NianWuSha_ = new HashMap<>();
        int ganCounter = 0;
        int zhiCounter = 0;
        // The six passes of ten give 60 iterations, the least common multiple of 10 and 12, so
        // each iteration uses a different index pair; if two concatenated keys were ever equal,
        // the later put would replace the earlier one.
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 10; j++) {
                // The inner index j is always ganCounter % 10, because ganCounter grows by one per
                // inner step and is never reset.
                NianWuSha_.put(Const.Gan[j] + Const.Zhi[zhiCounter], StepUtil.mod(ganCounter + 2, 9) + 1);
                ganCounter++;
                zhiCounter++;
                // Resetting after 11 keeps zhiCounter in 0 to 11, so it walks the Zhi array
                // cyclically across the passes while j restarts at 0 on each pass.
                if (zhiCounter > 11) zhiCounter = 0;
            }
        }
        return NianWuSha_;
    }


    /**
     * Element k matches getYuePoRiMap's value for key k. Returning a fresh array means callers can
     * index it directly with 0 to 11 without sharing state.
     */
    public static String[] getYueRiShiChong() {
        return new String[]{
                "午", "未", "申", "酉", "戌", "亥", "子", "丑", "寅", "卯", "辰", "巳",
        };
    }


    /**
     * Covers only numbers 1 to 9, matching the value range of the numeric tables above; get(0) or
     * any larger key returns null.
     */
    public static Map<Integer, String> getNumberToStarMap() {
        Map<Integer, String> NumberToStar_ = new HashMap<>();
        NumberToStar_.put(1, "贪狼");
        NumberToStar_.put(2, "巨门");
        NumberToStar_.put(3, "禄存");
        NumberToStar_.put(4, "文昌");
        NumberToStar_.put(5, "廉贞");
        NumberToStar_.put(6, "武曲");
        NumberToStar_.put(7, "破军");
        NumberToStar_.put(8, "左辅");
        NumberToStar_.put(9, "右弼");
        return NumberToStar_;
    }


    /**
     * Keys 0 to 9 repeat with period 5, so key k and key k + 5 hold equal contents. Keys 0 and 5
     * yield two strings and the rest yield one, so callers must loop over the array.
     */
    public static Map<Integer, String[]> getTianXianShiGeBySkyMap() {
        Map<Integer, String[]> TianXianShiGe_BySky = new HashMap<>();
        TianXianShiGe_BySky.put(0, new String[]{"甲子", "甲戌"});
        TianXianShiGe_BySky.put(1, new String[]{"甲申"});
        TianXianShiGe_BySky.put(2, new String[]{"甲午"});
        TianXianShiGe_BySky.put(3, new String[]{"甲辰"});
        TianXianShiGe_BySky.put(4, new String[]{"甲寅"});
        TianXianShiGe_BySky.put(5, new String[]{"甲子", "甲戌"});
        TianXianShiGe_BySky.put(6, new String[]{"甲申"});
        TianXianShiGe_BySky.put(7, new String[]{"甲午"});
        TianXianShiGe_BySky.put(8, new String[]{"甲辰"});
        TianXianShiGe_BySky.put(9, new String[]{"甲寅"});
        return TianXianShiGe_BySky;
    }


    /**
     * Ten keys, 0 to 9, each mapped to a one-element array; key 10 or any other key returns null.
     */
    public static Map<Integer, String[]> getWuBuYuSHiBySkyMap() {
        Map<Integer, String[]> WuBuYuShi_BySky = new HashMap<>();
        WuBuYuShi_BySky.put(0, new String[]{"庚午"});
        WuBuYuShi_BySky.put(1, new String[]{"辛巳"});
        WuBuYuShi_BySky.put(2, new String[]{"壬辰"});
        WuBuYuShi_BySky.put(3, new String[]{"癸卯"});
        WuBuYuShi_BySky.put(4, new String[]{"甲寅"});
        WuBuYuShi_BySky.put(5, new String[]{"乙丑"});
        WuBuYuShi_BySky.put(6, new String[]{"丙子"});
        WuBuYuShi_BySky.put(7, new String[]{"丁酉"});
        WuBuYuShi_BySky.put(8, new String[]{"戊申"});
        WuBuYuShi_BySky.put(9, new String[]{"己未"});
        return WuBuYuShi_BySky;
    }
}
