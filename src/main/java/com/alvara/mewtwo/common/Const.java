/*
 * Holds the fixed lookup data for the divination modules: string constants for stems, branches,
 * elements and chart symbols, arrays indexed by stem or branch position, and static methods that
 * build maps and lists from them. Most builders walk the sixty-pair cycle the same way, pairing
 * Gan[k % 10] with Zhi[k % 12] for k from 0 to 59 and treating each run of ten as one row, so a
 * pair's row is k / 10. Some results chain together: a pair's LOOP_FIRST_MAP value is a key of
 * loopFirstToSkyBlank, and SOLAR_TERM feeds both mapYuanRule and SolarTermToDunJiaTemple. Every
 * builder allocates a new collection on each call, so a caller may alter what it receives without
 * affecting other callers, at the cost of rebuilding the table on every call.
 */
package com.alvara.mewtwo.common;

import com.alvara.mewtwo.core.bean.Persist12;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YuanRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Const {
    /**
     * Callers receive the string values, which need not echo the field names; MODULE_MEI_HUA, for
     * one, holds text unlike its name.
     */
    public static final String MODULE_ZI_WEI = "zi_wei";
    public static final String MODULE_ZI_WEI_PRO = "zi_wei_pro";
    public static final String MODULE_LIU_YAO = "liu_yao";
    public static final String MODULE_BA_ZHI = "ba_zhi";
    public static final String MODULE_SI_KE_SAN_CHUAN = "si_ke_san_chuan";
    public static final String MODULE_JIN_KOU_JUE = "jin_lou_jue";
    public static final String MODULE_DA_LIU_REN = "da_liu_ren";
    public static final String MODULE_DA_LIU_REN_PRO = "da_liu_ren_pro";
    public static final String MODULE_DUN_JIA = "dun_jia";
    public static final String MODULE_DUN_JIA_CHUAN_REN = "dun_jia_chuan_ren";
    public static final String MODULE_MEI_HUA = "liu_yao_meihua";
    public static final String MODULE_QI_ZHENG = "qi_zheng";
    public static final String MODULE_CALENDAR = "zan_calendar";

    /**
     * SKY_0 to SKY_9 are listed in the order Gan uses, so SKY_n is Gan[n], and the parity of n
     * selects its entry in SKY_YINYANG.
     */
    public static final String SKY_0 = "甲";
    public static final String SKY_1 = "乙";
    public static final String SKY_2 = "丙";
    public static final String SKY_3 = "丁";
    public static final String SKY_4 = "戊";
    public static final String SKY_5 = "己";
    public static final String SKY_6 = "庚";
    public static final String SKY_7 = "辛";
    public static final String SKY_8 = "壬";
    public static final String SKY_9 = "癸";


    /**
     * GROUND_0 to GROUND_11 match Zhi by index; GROUND_12 is a thirteenth value used only by
     * CHN_HOUR_STRING, which is why that array has 13 entries while Zhi has 12.
     */
    public static final String GROUND_0 = "子";
    public static final String GROUND_1 = "丑";
    public static final String GROUND_2 = "寅";
    public static final String GROUND_3 = "卯";
    public static final String GROUND_4 = "辰";
    public static final String GROUND_5 = "巳";
    public static final String GROUND_6 = "午";
    public static final String GROUND_7 = "未";
    public static final String GROUND_8 = "申";
    public static final String GROUND_9 = "酉";
    public static final String GROUND_10 = "戌";
    public static final String GROUND_11 = "亥";
    public static final String GROUND_12 = "晚子";


    /**
     * YINYANG_1 sits at every even index of SKY_YINYANG and GROUND_YINYANG, and YINYANG_0 at every
     * odd one.
     */
    public static final String YINYANG_0 = "阴";
    public static final String YINYANG_1 = "阳";


    public static final String TEN_GOD_1 = "正印";
    public static final String TEN_GOD_2 = "偏印";
    public static final String TEN_GOD_3 = "正官";
    public static final String TEN_GOD_4 = "偏官";
    public static final String TEN_GOD_5 = "伤官";
    public static final String TEN_GOD_6 = "食神";
    public static final String TEN_GOD_7 = "正财";
    public static final String TEN_GOD_8 = "偏财";
    public static final String TEN_GOD_9 = "劫财";
    public static final String TEN_GOD_10 = "比肩";

    /**
     * Each short form shares its numeric suffix with a full form above, so TEN_GOD_n and
     * TEN_GOD_n_SHORT describe the same entry.
     */
    public static final String TEN_GOD_1_SHORT = "印";
    public static final String TEN_GOD_2_SHORT = "枭";
    public static final String TEN_GOD_3_SHORT = "官";
    public static final String TEN_GOD_4_SHORT = "杀";
    public static final String TEN_GOD_5_SHORT = "伤";
    public static final String TEN_GOD_6_SHORT = "食";
    public static final String TEN_GOD_7_SHORT = "财";
    public static final String TEN_GOD_8_SHORT = "才";
    public static final String TEN_GOD_9_SHORT = "劫";
    public static final String TEN_GOD_10_SHORT = "比";

    public static final String TEN_GOD_DIRECTION_ZHENG = "正";
    public static final String TEN_GOD_DIRECTION_PIAN = "偏";

    public static final String ELEMENT_0 = "金";
    public static final String ELEMENT_1 = "木";
    public static final String ELEMENT_2 = "水";
    public static final String ELEMENT_3 = "火";
    public static final String ELEMENT_4 = "土";

    /**
     * ELEMENT_SHENG_LOOP is read as a cycle, wrapping from index 4 back to 0; ELEMENT_KE_LOOP
     * takes every second step of that cycle, so KE[i] equals SHENG[(2 * i) % 5], e.g. KE[1] =
     * SHENG[2] = ELEMENT_4.
     */
    public static final String[] ELEMENT_SHENG_LOOP = {ELEMENT_1, ELEMENT_3, ELEMENT_4, ELEMENT_0, ELEMENT_2};

    public static final String[] ELEMENT_KE_LOOP = {ELEMENT_1, ELEMENT_4, ELEMENT_2, ELEMENT_3, ELEMENT_0};

    public static final String PERSIST12_0 = "长生";
    public static final String PERSIST12_1 = "沐浴";
    public static final String PERSIST12_2 = "冠带";
    public static final String PERSIST12_3 = "临官";
    public static final String PERSIST12_4 = "帝旺";
    public static final String PERSIST12_5 = "衰";
    public static final String PERSIST12_6 = "病";
    public static final String PERSIST12_7 = "死";
    public static final String PERSIST12_8 = "墓";
    public static final String PERSIST12_9 = "绝";
    public static final String PERSIST12_10 = "胎";
    public static final String PERSIST12_11 = "养";
    /**
     * SKY_YINYANG and SKY_ELEMENT are parallel to Gan: index n gives the polarity and element of
     * Gan[n], with each element covering two neighbouring stems.
     */
    public static final String[] SKY_YINYANG = new String[]{YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0};
    public static final String[] SKY_ELEMENT = new String[]{ELEMENT_1, ELEMENT_1, ELEMENT_3, ELEMENT_3, ELEMENT_4, ELEMENT_4, ELEMENT_0, ELEMENT_0, ELEMENT_2, ELEMENT_2};
    /**
     * GROUND_YINYANG and GROUND_ELEMENT are parallel to Zhi; ELEMENT_4 appears at indices 1, 4, 7
     * and 10, once in every three branches.
     */
    public static final String[] GROUND_YINYANG = new String[]{YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0, YINYANG_1, YINYANG_0};
    public static final String[] GROUND_ELEMENT = new String[]{ELEMENT_2, ELEMENT_4, ELEMENT_1, ELEMENT_1, ELEMENT_4, ELEMENT_3, ELEMENT_3, ELEMENT_4, ELEMENT_0, ELEMENT_0, ELEMENT_4, ELEMENT_2};
    /**
     * CHN_MONTH_NUMBER and MONTH_BIG_OR_SMALL hold twelve entries each, where index 0 is the first
     * month, so a month number must be reduced by one before indexing.
     */
    public static final String[] CHN_MONTH_NUMBER = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    public static final String[] MONTH_BIG_OR_SMALL = new String[]{"大", "小", "大", "小", "大", "小", "大", "大", "小", "大", "小", "大"};
    /**
     * ANIMALS is parallel to Zhi, twelve entries in the same order.
     */
    public static final String[] ANIMALS = new String[]{"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    public static final String[] WEEK_NAMES = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    public static final String[] CHN_HOUR_STRING = new String[]{GROUND_0, GROUND_1, GROUND_2, GROUND_3, GROUND_4, GROUND_5, GROUND_6, GROUND_7, GROUND_8, GROUND_9, GROUND_10, GROUND_11, GROUND_12};
    public static final String[] Gan = new String[]{SKY_0, SKY_1, SKY_2, SKY_3, SKY_4, SKY_5, SKY_6, SKY_7, SKY_8, SKY_9};
    public static final String[] Zhi = new String[]{GROUND_0, GROUND_1, GROUND_2, GROUND_3, GROUND_4, GROUND_5, GROUND_6, GROUND_7, GROUND_8, GROUND_9, GROUND_10, GROUND_11};
    /**
     * The 24 terms begin at 春分; the trailing comma adds no element. Order matters because
     * SOLAR_TERM_JIE picks entries by position, so moving one term changes which twelve are
     * chosen.
     */
    public static final String[] SOLAR_TERM = {"春分", "清明", "谷雨", "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至", "小寒", "大寒", "立春", "雨水", "惊蛰",};
    /**
     * Holds SOLAR_TERM[2 * i + 1] for i from 0 to 11, the twelve odd positions, so JIE[0] is
     * SOLAR_TERM[1] and JIE[11] is SOLAR_TERM[23].
     */
    public static final String[] SOLAR_TERM_JIE = {SOLAR_TERM[1], SOLAR_TERM[3], SOLAR_TERM[5], SOLAR_TERM[7], SOLAR_TERM[9], SOLAR_TERM[11], SOLAR_TERM[13], SOLAR_TERM[15], SOLAR_TERM[17], SOLAR_TERM[19], SOLAR_TERM[21], SOLAR_TERM[23]};
    /**
     * Both arrays are nine consecutive pairs of the sixty cycle: the male list runs forward over
     * positions 2 to 10, the female list backward over positions 8 down to 0.
     */
    public static final String[] XIAO_YUN_FIXED_MALE = new String[]{"丙寅", "丁卯", "戊辰", "己巳", "庚午", "辛未", "壬申", "癸酉", "甲戌"};
    public static final String[] XIAO_YUN_FIXED_FEMALE = new String[]{"壬申", "辛未", "庚午", "己巳", "戊辰", "丁卯", "丙寅", "乙丑", "甲子"};
    /**
     * Index equals the number written, 0 to 10; any larger index is out of bounds.
     */
    public static final String[] NUMBER_TO_STRING = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * The numeric suffixes of these names, including 66 and 55, are not used as indexes by any
     * method here.
     */
    public static final String DUNJIA_GOD_8_1 = "值符";
    public static final String DUNJIA_GOD_8_2 = "螣蛇";
    public static final String DUNJIA_GOD_8_3 = "太阴";
    public static final String DUNJIA_GOD_8_4 = "六合";
    public static final String DUNJIA_GOD_8_5 = "白虎";
    public static final String DUNJIA_GOD_8_6 = "玄武";


    public static final String DUNJIA_GOD_8_66 = "朱雀";
    public static final String DUNJIA_GOD_8_55 = "勾陈";



    public static final String DUNJIA_GOD_8_7 = "九地";
    public static final String DUNJIA_GOD_8_8 = "九天";
    public static final String DUNJIA_GOD_8_9 = "太常";
    /**
     * DUNJIA_STAR_RELATIONS uses eight of these nine stars, leaving out DUNJIA_STAR_QIN, while
     * DUNJIA_TEMPLATE_STATUS uses all nine.
     */
    public static final String DUNJIA_STAR_CONG = "天冲星";
    public static final String DUNJIA_STAR_FU = "天辅星";
    public static final String DUNJIA_STAR_PENG = "天蓬星";
    public static final String DUNJIA_STAR_QIN = "天禽星";
    public static final String DUNJIA_STAR_REN = "天任星";
    public static final String DUNJIA_STAR_RUI = "天芮星";
    public static final String DUNJIA_STAR_XIN = "天心星";
    public static final String DUNJIA_STAR_YING = "天英星";
    public static final String DUNJIA_STAR_ZHU = "天柱星";
    /**
     * The suffix numbers do not give positions in the gates array of DUNJIA_DOOR_RELATIONS
     * (DUNJIA_DOOR_KAI_5 is gates[0]), and DUNJIA_DOOR_ZHONG_9 is not part of that table.
     */
    public static final String DUNJIA_DOOR_DU_1 = "杜门";
    public static final String DUNJIA_DOOR_SI_3 = "死门";
    public static final String DUNJIA_DOOR_JING_4 = "惊门";
    public static final String DUNJIA_DOOR_KAI_5 = "开门";
    public static final String DUNJIA_DOOR_XIU_6 = "休门";
    public static final String DUNJIA_DOOR_SHENG_7 = "生门";
    public static final String DUNJIA_DOOR_SHANG_8 = "伤门";
    public static final String DUNJIA_DOOR_JING_2 = "景门";

    public static final String DUNJIA_DOOR_ZHONG_9 = "中门";

    /**
     * SolarTermToDunJiaTemple uses the eight temples other than DUNJIA_TEMPLE_MIDDLE;
     * DUNJIA_TEMPLE_STATUS uses all nine.
     */
    public static final String DUNJIA_TEMPLE_EARTH = "坤";
    public static final String DUNJIA_TEMPLE_MOUNTAIN = "艮";
    public static final String DUNJIA_TEMPLE_WATER = "坎";
    public static final String DUNJIA_TEMPLE_THUNDER = "震";
    public static final String DUNJIA_TEMPLE_WIND = "巽";
    public static final String DUNJIA_TEMPLE_HEAVEN = "乾";
    public static final String DUNJIA_TEMPLE_LAKE = "兑";
    public static final String DUNJIA_TEMPLE_FIRE = "离";
    public static final String DUNJIA_TEMPLE_MIDDLE = "中";

    /**
     * Maps each of the sixty pairs to the two-branch string of its row. managerIndex walks Zhi
     * continuously across rows while branchLoop restarts Gan at 0 each row, which yields Gan[k %
     * 10] + Zhi[k % 12]. Example: 甲子 through 癸酉 (k 0 to 9) map to loopBlankArr[0], and 甲戌 is k =
     * 10, the first pair of row 1.
     */
    public static final Map<String, String> LOOP_BLANK_MAP() {
        Map<String, String> loopBlackdMap = new HashMap<>();
        String[] loopBlankArr = new String[]{"戌亥", "申酉", "午未", "辰巳", "寅卯", "子丑",};
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                loopBlackdMap.put(Gan[branchLoop] + Zhi[managerIndex], loopBlankArr[manageLoop]);
                managerIndex++;
                // Wrapping only here keeps the branch index running across row boundaries, so row
                // 1 starts at Zhi[10] rather than Zhi[0]; because 60 is the least common multiple
                // of 10 and 12, all sixty keys are distinct and none overwrites another.
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
        }
        return loopBlackdMap;
    }

    /**
     * Returns the row of ten pairs that contains target. Rows are built in order and the loop
     * stops after the matching row, so later rows are never built. Example: 乙亥 is k = 11, row 1,
     * so the result runs from 甲戌 to 癸未. If target matches no pair, targetIndex stays -1, all six
     * rows are built, and the lookup of key -1 returns null.
     */
    public static final List<String> LOOP_FIND_LINE(String target) {
        Map<Integer, List<String>> loopBlackdMap = new HashMap<>();
        int targetIndex = -1;
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            List<String> line = new ArrayList<>();
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                String tmp = Gan[branchLoop] + Zhi[managerIndex];
                if (tmp.equals(target)) {
                    targetIndex = manageLoop;
                }
                line.add(tmp);
                managerIndex++;
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
            loopBlackdMap.put(manageLoop, line);
            // The check runs only after the row is complete, so the returned list always holds ten
            // pairs even when target is the first pair of its row.
            if (targetIndex != -1) {
                break;
            }
        }
        return loopBlackdMap.get(targetIndex);
    }

    /**
     * Flat list of the sixty pairs in cycle order: index k holds Gan[k % 10] + Zhi[k % 12], so
     * index 0 is 甲子 and index 59 is 癸亥.
     */
    public static final List<String> LOOP_SKY_GROUND() {
        List<String> result = new ArrayList<>();
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                result.add(Gan[branchLoop] + Zhi[managerIndex]);
                managerIndex++;
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
        }
        return result;
    }

    /**
     * Produces the same sixty pairs in the same order by the opposite walk: branches restart every
     * twelve while the Gan index wraps after 9, which again gives Gan[k % 10] + Zhi[k % 12]. Each
     * pair is also printed to standard output as it is added.
     */
    public static final List<String> LOOP_SKY_GROUND2() {
        List<String> result = new ArrayList<>();
        int GanIndex = 0;
        for (int manageLoop = 0; manageLoop < 5; manageLoop++) {
            for (int branchLoop = 0; branchLoop < 12; branchLoop++) {
                String tmpG = Gan[GanIndex];
                String tmpZ = Zhi[branchLoop];
                result.add(tmpG + tmpZ);
                System.out.println(tmpG + tmpZ);
                GanIndex++;
                if (GanIndex > 9) {
                    GanIndex = 0;
                }
            }
        }
        return result;
    }

    /**
     * Splits the same sequence into six lists of ten; row r holds k = 10r to 10r + 9, so
     * result.get(r).get(c) equals LOOP_SKY_GROUND().get(10 * r + c).
     */
    public static final List<List<String>> LOOP_SKY_GROUND_ROW() {
        List<List<String>> result = new ArrayList<>();
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            List<String> tmpRow = new ArrayList<>();
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                tmpRow.add(Gan[branchLoop] + Zhi[managerIndex]);
                managerIndex++;
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
            result.add(tmpRow);
        }
        return result;
    }

    /**
     * Maps every pair to the first pair of its row. Each loopBlankArr entry must equal Gan[0] +
     * Zhi[(10 * r) % 12]; row 2 starts at k = 20, Zhi[8], giving 甲申. These six values are the keys
     * of loopFirstToSkyBlank.
     */
    public static final Map<String, String> LOOP_FIRST_MAP() {
        Map<String, String> loopBlackdMap = new HashMap<>();
        String[] loopBlankArr = new String[]{"甲子", "甲戌", "甲申", "甲午", "甲辰", "甲寅",};
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                loopBlackdMap.put(Gan[branchLoop] + Zhi[managerIndex], loopBlankArr[manageLoop]);
                managerIndex++;
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
        }
        return loopBlackdMap;
    }

    /**
     * Maps every pair to the last pair of its row, k = 10r + 9: row 0 ends at 癸酉 (Zhi[9]) and row
     * 5 at 癸亥 (Zhi[11]).
     */
    public static final Map<String, String> LOOP_END_MAP() {
        Map<String, String> loopBlackdMap = new HashMap<>();
        String[] loopBlankArr = new String[]{"癸酉", "癸未", "癸巳", "癸卯", "癸丑", "癸亥",};
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                loopBlackdMap.put(Gan[branchLoop] + Zhi[managerIndex], loopBlankArr[manageLoop]);
                managerIndex++;
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
        }
        return loopBlackdMap;
    }

    /**
     * Maps each pair to a name from NA_YIN_SONG, taking the row from the cycle walk and the column
     * from the Gan index. Each name is stored twice in a row, so two consecutive pairs share it:
     * 甲子 and 乙丑 (k 0 and 1) both read row 0, columns 0 and 1, while 丙寅 moves on to column 2.
     */
    public static final Map<String, String> NA_YIN_SONG_MAP() {
        Map<String, String> loopBlackdMap = new HashMap<>();
        Map<Integer, String[]> loopBlankArr = NA_YIN_SONG();
        int managerIndex = 0;
        for (int manageLoop = 0; manageLoop < 6; manageLoop++) {
            for (int branchLoop = 0; branchLoop < 10; branchLoop++) {
                // The column is branchLoop, the Gan index, so every row array must hold exactly
                // ten names in Gan order or this throws or misaligns.
                loopBlackdMap.put(Gan[branchLoop] + Zhi[managerIndex], loopBlankArr.get(manageLoop)[branchLoop]);
                managerIndex++;
                if (managerIndex > 11) {
                    managerIndex = 0;
                }
            }
        }
        return loopBlackdMap;
    }

    /**
     * Rows are keyed 0 to 5 to match the row numbers of the cycle walk; each row holds ten names
     * as five adjacent identical pairs, thirty distinct names overall, and new arrays are created
     * on each call.
     */
    public static final Map<Integer, String[]> NA_YIN_SONG() {
        Map<Integer, String[]> loopBlackdMap = new HashMap<>();
        String[] zeroManageLoop = new String[]{"海中金", "海中金", "炉中火", "炉中火", "大林木", "大林木", "路旁土", "路旁土", "剑锋金", "剑锋金",};
        String[] oneManageLoop = new String[]{"山头火", "山头火", "涧下水", "涧下水", "城头土", "城头土", "白蜡金", "白蜡金", "杨柳木", "杨柳木",};
        String[] twoManageLoop = new String[]{"泉中水", "泉中水", "屋上土", "屋上土", "霹雳火", "霹雳火", "松柏木", "松柏木", "长流水", "长流水",};
        String[] threeManageLoop = new String[]{"沙中金", "沙中金", "山下火", "山下火", "平地木", "平地木", "壁上土", "壁上土", "金箔金", "金箔金",};
        String[] forManageLoop = new String[]{"覆灯火", "覆灯火", "天河水", "天河水", "大驿土", "大驿土", "钗钏金", "钗钏金", "桑柘木", "桑柘木",};
        String[] fiveManageLoop = new String[]{"大溪水", "大溪水", "沙中土", "沙中土", "天上火", "天上火", "石榴木", "石榴木", "大海水", "大海水",};

        loopBlackdMap.put(0, zeroManageLoop);
        loopBlackdMap.put(1, oneManageLoop);
        loopBlackdMap.put(2, twoManageLoop);
        loopBlackdMap.put(3, threeManageLoop);
        loopBlackdMap.put(4, forManageLoop);
        loopBlackdMap.put(5, fiveManageLoop);

        return loopBlackdMap;
    }

    /**
     * Keyed by Zhi index 0 to 11; each value is an array of one to three Sky constants, so callers
     * must use the array length rather than assume a fixed size. No key exists for the GROUND_12
     * position.
     */
    public static final Map<Integer, Sky[]> GROUND_WITH_SKY() {
        Map<Integer, Sky[]> loopBlackdMap = new HashMap<>();
        loopBlackdMap.put(0, new Sky[]{Sky.SKY_9});
        loopBlackdMap.put(1, new Sky[]{Sky.SKY_5, Sky.SKY_9, Sky.SKY_7});
        loopBlackdMap.put(2, new Sky[]{Sky.SKY_0, Sky.SKY_2, Sky.SKY_4});
        loopBlackdMap.put(3, new Sky[]{Sky.SKY_1});
        loopBlackdMap.put(4, new Sky[]{Sky.SKY_4, Sky.SKY_1, Sky.SKY_9});
        loopBlackdMap.put(5, new Sky[]{Sky.SKY_2, Sky.SKY_6, Sky.SKY_4});
        loopBlackdMap.put(6, new Sky[]{Sky.SKY_3, Sky.SKY_5});
        loopBlackdMap.put(7, new Sky[]{Sky.SKY_5, Sky.SKY_3, Sky.SKY_1});
        loopBlackdMap.put(8, new Sky[]{Sky.SKY_6, Sky.SKY_8, Sky.SKY_4});
        loopBlackdMap.put(9, new Sky[]{Sky.SKY_7});
        loopBlackdMap.put(10, new Sky[]{Sky.SKY_4, Sky.SKY_7, Sky.SKY_3});
        loopBlackdMap.put(11, new Sky[]{Sky.SKY_8, Sky.SKY_0});
        return loopBlackdMap;
    }

    /**
     * Ten keys, 0 to 9, each holding twelve Persist12 constants with every constant exactly once.
     * Even keys step forward: under key 0 position i holds PERSIST12_((i + 1) % 12). Odd keys step
     * backward: under key 1 position i holds PERSIST12_((6 - i + 12) % 12), so position 6 is
     * PERSIST12_0 and position 7 is PERSIST12_11. Keys 2 and 4 share one sequence, as do keys 3
     * and 5.
     */
    public static final Map<Integer, Persist12[]> PERSIST_12_MAP() {
        Map<Integer, Persist12[]> loopBlackdMap = new HashMap<>();
        loopBlackdMap.put(0, new Persist12[]{Persist12.PERSIST12_1, Persist12.PERSIST12_2, Persist12.PERSIST12_3, Persist12.PERSIST12_4
                , Persist12.PERSIST12_5, Persist12.PERSIST12_6, Persist12.PERSIST12_7, Persist12.PERSIST12_8
                , Persist12.PERSIST12_9, Persist12.PERSIST12_10, Persist12.PERSIST12_11, Persist12.PERSIST12_0});
        loopBlackdMap.put(1, new Persist12[]{Persist12.PERSIST12_6, Persist12.PERSIST12_5, Persist12.PERSIST12_4, Persist12.PERSIST12_3
                , Persist12.PERSIST12_2, Persist12.PERSIST12_1, Persist12.PERSIST12_0, Persist12.PERSIST12_11
                , Persist12.PERSIST12_10, Persist12.PERSIST12_9, Persist12.PERSIST12_8, Persist12.PERSIST12_7});
        loopBlackdMap.put(2, new Persist12[]{Persist12.PERSIST12_10, Persist12.PERSIST12_11, Persist12.PERSIST12_0, Persist12.PERSIST12_1
                , Persist12.PERSIST12_2, Persist12.PERSIST12_3, Persist12.PERSIST12_4, Persist12.PERSIST12_5
                , Persist12.PERSIST12_6, Persist12.PERSIST12_7, Persist12.PERSIST12_8, Persist12.PERSIST12_9});
        loopBlackdMap.put(3, new Persist12[]{Persist12.PERSIST12_9, Persist12.PERSIST12_8, Persist12.PERSIST12_7, Persist12.PERSIST12_6
                , Persist12.PERSIST12_5, Persist12.PERSIST12_4, Persist12.PERSIST12_3, Persist12.PERSIST12_2
                , Persist12.PERSIST12_1, Persist12.PERSIST12_0, Persist12.PERSIST12_11, Persist12.PERSIST12_10});
        loopBlackdMap.put(4, new Persist12[]{Persist12.PERSIST12_10, Persist12.PERSIST12_11, Persist12.PERSIST12_0, Persist12.PERSIST12_1
                , Persist12.PERSIST12_2, Persist12.PERSIST12_3, Persist12.PERSIST12_4, Persist12.PERSIST12_5
                , Persist12.PERSIST12_6, Persist12.PERSIST12_7, Persist12.PERSIST12_8, Persist12.PERSIST12_9});
        loopBlackdMap.put(5, new Persist12[]{Persist12.PERSIST12_9, Persist12.PERSIST12_8, Persist12.PERSIST12_7, Persist12.PERSIST12_6
                , Persist12.PERSIST12_5, Persist12.PERSIST12_4, Persist12.PERSIST12_3, Persist12.PERSIST12_2
                , Persist12.PERSIST12_1, Persist12.PERSIST12_0, Persist12.PERSIST12_11, Persist12.PERSIST12_10});
        loopBlackdMap.put(6, new Persist12[]{Persist12.PERSIST12_7, Persist12.PERSIST12_8, Persist12.PERSIST12_9, Persist12.PERSIST12_10
                , Persist12.PERSIST12_11, Persist12.PERSIST12_0, Persist12.PERSIST12_1, Persist12.PERSIST12_2
                , Persist12.PERSIST12_3, Persist12.PERSIST12_4, Persist12.PERSIST12_5, Persist12.PERSIST12_6});
        loopBlackdMap.put(7, new Persist12[]{Persist12.PERSIST12_0, Persist12.PERSIST12_11, Persist12.PERSIST12_10, Persist12.PERSIST12_9
                , Persist12.PERSIST12_8, Persist12.PERSIST12_7, Persist12.PERSIST12_6, Persist12.PERSIST12_5
                , Persist12.PERSIST12_4, Persist12.PERSIST12_3, Persist12.PERSIST12_2, Persist12.PERSIST12_1});
        loopBlackdMap.put(8, new Persist12[]{Persist12.PERSIST12_4, Persist12.PERSIST12_5, Persist12.PERSIST12_6, Persist12.PERSIST12_7
                , Persist12.PERSIST12_8, Persist12.PERSIST12_9, Persist12.PERSIST12_10, Persist12.PERSIST12_11
                , Persist12.PERSIST12_0, Persist12.PERSIST12_1, Persist12.PERSIST12_2, Persist12.PERSIST12_3});
        loopBlackdMap.put(9, new Persist12[]{Persist12.PERSIST12_3, Persist12.PERSIST12_2, Persist12.PERSIST12_1, Persist12.PERSIST12_0
                , Persist12.PERSIST12_11, Persist12.PERSIST12_10, Persist12.PERSIST12_9, Persist12.PERSIST12_8
                , Persist12.PERSIST12_7, Persist12.PERSIST12_6, Persist12.PERSIST12_5, Persist12.PERSIST12_4});
        return loopBlackdMap;
    }

    /**
     * One entry per SOLAR_TERM string with its value from YuanRule.solarTerm; the 24 terms are
     * distinct, so no entry replaces another.
     */
    public static Map<String, YuanRule> mapYuanRule() {
        Map<String,YuanRule> rules = new HashMap<>();
        for(String st : SOLAR_TERM){
            rules.put(st,YuanRule.solarTerm(st));
        }
        return rules;
    }

   /**
    * Groups the 24 terms into eight runs of three consecutive SOLAR_TERM entries, starting with
    * indices 21 to 23 and wrapping to 0; every term appears once, and DUNJIA_TEMPLE_MIDDLE is
    * never a value. The literal keys must match SOLAR_TERM text exactly for lookups with those
    * values to succeed.
    */
   public static final Map<String, String> SolarTermToDunJiaTemple() {
        Map<String, String> map = new HashMap<>();
        map.put("立春", DUNJIA_TEMPLE_MOUNTAIN);
        map.put("雨水", DUNJIA_TEMPLE_MOUNTAIN);
        map.put("惊蛰", DUNJIA_TEMPLE_MOUNTAIN);

        map.put("春分", DUNJIA_TEMPLE_THUNDER);
        map.put("清明", DUNJIA_TEMPLE_THUNDER);
        map.put("谷雨", DUNJIA_TEMPLE_THUNDER);

        map.put("立夏", DUNJIA_TEMPLE_WIND);
        map.put("小满", DUNJIA_TEMPLE_WIND);
        map.put("芒种", DUNJIA_TEMPLE_WIND);

        map.put("夏至", DUNJIA_TEMPLE_FIRE);
        map.put("小暑", DUNJIA_TEMPLE_FIRE);
        map.put("大暑", DUNJIA_TEMPLE_FIRE);

        map.put("立秋", DUNJIA_TEMPLE_EARTH);
        map.put("处暑", DUNJIA_TEMPLE_EARTH);
        map.put("白露", DUNJIA_TEMPLE_EARTH);

        map.put("秋分", DUNJIA_TEMPLE_LAKE);
        map.put("寒露", DUNJIA_TEMPLE_LAKE);
        map.put("霜降", DUNJIA_TEMPLE_LAKE);

        map.put("立冬", DUNJIA_TEMPLE_HEAVEN);
        map.put("小雪", DUNJIA_TEMPLE_HEAVEN);
        map.put("大雪", DUNJIA_TEMPLE_HEAVEN);

        map.put("冬至", DUNJIA_TEMPLE_WATER);
        map.put("小寒", DUNJIA_TEMPLE_WATER);
        map.put("大寒", DUNJIA_TEMPLE_WATER);
        return map;
    }

    /**
     * Builds gate to (trunk to door): result[gates[g]][trunks[i]] is branches(i+1)[g], so rows
     * follow trunks and columns follow gates. trunks alternates SKY_0, SKY_6, SKY_1, SKY_7 and so
     * on, ending with SKY_4 and SKY_5, so branches2 belongs to SKY_6. Example:
     * get(DUNJIA_DOOR_KAI_5).get(SKY_6) is branches2[0], DUNJIA_DOOR_DU_1.
     */
    public static Map<String, Map<String, String>> DUNJIA_DOOR_RELATIONS() {
        String[] gates = {DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_DU_1,
                DUNJIA_DOOR_JING_2, DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_4};
        String[] trunks = {SKY_0, SKY_6, SKY_1, SKY_7, SKY_2, SKY_8, SKY_3, SKY_9, SKY_4, SKY_5};
        String[] branches1 = {DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_DU_1,
                DUNJIA_DOOR_JING_2, DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_4};
        String[] branches2 = {DUNJIA_DOOR_DU_1, DUNJIA_DOOR_JING_2, DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_4,
                DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_SHANG_8};
        String[] branches3 = {DUNJIA_DOOR_JING_2, DUNJIA_DOOR_DU_1, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_SHENG_7,
                DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_JING_4, DUNJIA_DOOR_SI_3};
        String[] branches4 = {DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_JING_4, DUNJIA_DOOR_SI_3,
                DUNJIA_DOOR_JING_2, DUNJIA_DOOR_DU_1, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_SHENG_7};
        String[] branches5 = {DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_4, DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_XIU_6,
                DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_DU_1, DUNJIA_DOOR_JING_2};
        String[] branches6 = {DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_DU_1, DUNJIA_DOOR_JING_2,
                DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_4, DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_XIU_6};
        String[] branches7 = {DUNJIA_DOOR_JING_4, DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_2, DUNJIA_DOOR_DU_1,
                DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_KAI_5};
        String[] branches8 = {DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_KAI_5,
                DUNJIA_DOOR_JING_4, DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_2, DUNJIA_DOOR_DU_1};
        String[] branches9 = {DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_4, DUNJIA_DOOR_KAI_5, DUNJIA_DOOR_XIU_6,
                DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_DU_1, DUNJIA_DOOR_JING_2};
        String[] branches10 = {DUNJIA_DOOR_JING_4, DUNJIA_DOOR_SI_3, DUNJIA_DOOR_JING_2, DUNJIA_DOOR_DU_1,
                DUNJIA_DOOR_SHANG_8, DUNJIA_DOOR_SHENG_7, DUNJIA_DOOR_XIU_6, DUNJIA_DOOR_KAI_5};
        // The add order is the row order that trunks[i] selects. branches1 equals gates, so SKY_0
        // maps every gate to itself; branches5 and branches9 are identical, as are branches7 and
        // branches10.
        List<String[]> branches = new ArrayList<>();
        branches.add(branches1);
        branches.add(branches2);
        branches.add(branches3);
        branches.add(branches4);
        branches.add(branches5);
        branches.add(branches6);
        branches.add(branches7);
        branches.add(branches8);
        branches.add(branches9);
        branches.add(branches10);
        Map<String, Map<String, String>> gate2status = new HashMap<>();

        // Eight outer maps, one per gate, each with ten trunk keys.
        for (int gateIndex = 0; gateIndex < 8; gateIndex++) {
            Map<String, String> status = new HashMap<>();
            for (int i = 0; i < 10; i++) {
                status.put(trunks[i], branches.get(i)[gateIndex]);
            }
            gate2status.put(gates[gateIndex], status);
        }
        return gate2status;
    }

    /**
     * Same shape as DUNJIA_DOOR_RELATIONS: result[stars[s]][trunks[i]] is branches(i+1)[s], over
     * eight stars without DUNJIA_STAR_QIN. trunks places SKY_4 before SKY_3, so branches4 belongs
     * to SKY_4. branches1 equals stars, so SKY_0 maps each star to itself. Example:
     * get(DUNJIA_STAR_XIN).get(SKY_1) is branches2[0], DUNJIA_STAR_YING.
     */
    public static Map<String, Map<String, String>> DUNJIA_STAR_RELATIONS() {
        String[] stars = {DUNJIA_STAR_XIN, DUNJIA_STAR_PENG, DUNJIA_STAR_REN, DUNJIA_STAR_CONG, DUNJIA_STAR_FU, DUNJIA_STAR_YING, DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU};
        String[] trunks = {SKY_0, SKY_1, SKY_2, SKY_4, SKY_3, SKY_5, SKY_6, SKY_7, SKY_8, SKY_9};
        String[] branches1 = {DUNJIA_STAR_XIN, DUNJIA_STAR_PENG, DUNJIA_STAR_REN, DUNJIA_STAR_CONG, DUNJIA_STAR_FU, DUNJIA_STAR_YING, DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU};
        String[] branches2 = {DUNJIA_STAR_YING, DUNJIA_STAR_FU, DUNJIA_STAR_CONG, DUNJIA_STAR_REN, DUNJIA_STAR_PENG, DUNJIA_STAR_XIN, DUNJIA_STAR_ZHU, DUNJIA_STAR_RUI};
        String[] branches3 = {DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU, DUNJIA_STAR_XIN, DUNJIA_STAR_PENG, DUNJIA_STAR_REN, DUNJIA_STAR_CONG, DUNJIA_STAR_FU, DUNJIA_STAR_YING};
        String[] branches4 = {DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU, DUNJIA_STAR_XIN, DUNJIA_STAR_PENG, DUNJIA_STAR_REN, DUNJIA_STAR_CONG, DUNJIA_STAR_FU, DUNJIA_STAR_YING};
        String[] branches5 = {DUNJIA_STAR_ZHU, DUNJIA_STAR_RUI, DUNJIA_STAR_YING, DUNJIA_STAR_FU, DUNJIA_STAR_CONG, DUNJIA_STAR_REN, DUNJIA_STAR_PENG, DUNJIA_STAR_XIN};
        String[] branches6 = {DUNJIA_STAR_ZHU, DUNJIA_STAR_RUI, DUNJIA_STAR_YING, DUNJIA_STAR_FU, DUNJIA_STAR_CONG, DUNJIA_STAR_REN, DUNJIA_STAR_PENG, DUNJIA_STAR_XIN};
        String[] branches7 = {DUNJIA_STAR_FU, DUNJIA_STAR_YING, DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU, DUNJIA_STAR_XIN, DUNJIA_STAR_PENG, DUNJIA_STAR_REN, DUNJIA_STAR_CONG};
        String[] branches8 = {DUNJIA_STAR_PENG, DUNJIA_STAR_XIN, DUNJIA_STAR_ZHU, DUNJIA_STAR_RUI, DUNJIA_STAR_YING, DUNJIA_STAR_FU, DUNJIA_STAR_CONG, DUNJIA_STAR_REN};
        String[] branches9 = {DUNJIA_STAR_REN, DUNJIA_STAR_CONG, DUNJIA_STAR_FU, DUNJIA_STAR_YING, DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU, DUNJIA_STAR_XIN, DUNJIA_STAR_PENG};
        String[] branches10 = {DUNJIA_STAR_CONG, DUNJIA_STAR_REN, DUNJIA_STAR_PENG, DUNJIA_STAR_XIN, DUNJIA_STAR_ZHU, DUNJIA_STAR_RUI, DUNJIA_STAR_YING, DUNJIA_STAR_FU};

        List<String[]> branches = new ArrayList<>();
        branches.add(branches1);
        branches.add(branches2);
        branches.add(branches3);
        branches.add(branches4);
        branches.add(branches5);
        branches.add(branches6);
        branches.add(branches7);
        branches.add(branches8);
        branches.add(branches9);
        branches.add(branches10);
        Map<String, Map<String, String>> gate2status = new HashMap<>();

        for (int starIndex = 0; starIndex < 8; starIndex++) {
            Map<String, String> status = new HashMap<>();
            for (int i = 0; i < 10; i++) {
                status.put(trunks[i], branches.get(i)[starIndex]);
            }
            gate2status.put(stars[starIndex], status);
        }
        return gate2status;
    }

    /**
     * Unlike the two tables above, the row is chosen by temple and the column by star:
     * result[temples[t]][stars[s]] is status(t+1)[s], nine by nine including DUNJIA_STAR_QIN and
     * DUNJIA_TEMPLE_MIDDLE. Example: DUNJIA_TEMPLE_EARTH is t = 2, so status3 is used, and its
     * DUNJIA_STAR_CONG entry is status3[2], "休". Rows 1 and 2 match, as do 3, 5 and 8, and 6 and
     * 7.
     */
    public static Map<String, Map<String, String>> DUNJIA_TEMPLATE_STATUS() {
        String[] stars = {DUNJIA_STAR_PENG, DUNJIA_STAR_REN, DUNJIA_STAR_CONG, DUNJIA_STAR_FU, DUNJIA_STAR_QIN, DUNJIA_STAR_YING, DUNJIA_STAR_RUI, DUNJIA_STAR_ZHU, DUNJIA_STAR_XIN};
        String[] temples = {DUNJIA_TEMPLE_THUNDER, DUNJIA_TEMPLE_WIND, DUNJIA_TEMPLE_EARTH, DUNJIA_TEMPLE_FIRE, DUNJIA_TEMPLE_MOUNTAIN, DUNJIA_TEMPLE_HEAVEN, DUNJIA_TEMPLE_LAKE, DUNJIA_TEMPLE_MIDDLE, DUNJIA_TEMPLE_WATER};
        String[] status1 = {"旺", "囚", "相", "相", "囚", "废", "囚", "休", "休"};
        String[] status2 = {"旺", "囚", "相", "相", "囚", "废", "囚", "休", "休"};
        String[] status3 = {"囚", "相", "休", "休", "相", "旺", "相", "废", "废"};
        String[] status4 = {"休", "废", "旺", "旺", "废", "相", "废", "囚", "囚"};
        String[] status5 = {"囚", "相", "休", "休", "相", "旺", "相", "废", "废"};
        String[] status6 = {"废", "旺", "囚", "囚", "旺", "休", "旺", "相", "相"};
        String[] status7 = {"废", "旺", "囚", "囚", "旺", "休", "旺", "相", "相"};
        String[] status8 = {"囚", "相", "休", "休", "相", "旺", "相", "废", "废"};
        String[] status9 = {"相", "休", "废", "废", "休", "囚", "休", "旺", "旺"};


        List<String[]> branches = new ArrayList<>();
        branches.add(status1);
        branches.add(status2);
        branches.add(status3);
        branches.add(status4);
        branches.add(status5);
        branches.add(status6);
        branches.add(status7);
        branches.add(status8);
        branches.add(status9);
        Map<String, Map<String, String>> gate2status = new HashMap<>();

        for (int templeIndex = 0; templeIndex < 9; templeIndex++) {
            Map<String, String> status = new HashMap<>();
            for (int i = 0; i < 9; i++) {
                status.put(stars[i], branches.get(templeIndex)[i]);
            }
            gate2status.put(temples[templeIndex], status);
        }
        return gate2status;
    }

    /**
     * Maps each branch to an integer from 1 to 9 other than 5; 子, 卯, 午 and 酉 each have their own
     * value, and the other eight share values in neighbouring pairs (丑 and 寅 both give 8).
     * GROUND_12 has no key.
     */
    public static Map<String, Integer> groundToDunJiaFlyIndex() {
        Map<String, Integer> gta2i = new HashMap<>();
        gta2i.put("子", 1);
        gta2i.put("丑", 8);
        gta2i.put("寅", 8);
        gta2i.put("卯", 3);
        gta2i.put("辰", 4);
        gta2i.put("巳", 4);
        gta2i.put("午", 9);
        gta2i.put("未", 2);
        gta2i.put("申", 2);
        gta2i.put("酉", 7);
        gta2i.put("戌", 6);
        gta2i.put("亥", 6);
        return gta2i;
    }

    /**
     * Keys are the six row starts produced by LOOP_FIRST_MAP, so LOOP_FIRST_MAP().get(pair)
     * followed by this map gives a stem for any of the sixty pairs: 乙亥 leads to 甲戌 and then 庚. The
     * values are the six stems other than SKY_0 to SKY_3.
     */
    public static Map<String, String> loopFirstToSkyBlank() {
        Map<String, String> gta2i = new HashMap<>();
        gta2i.put("甲子", "己");
        gta2i.put("甲戌", "庚");
        gta2i.put("甲申", "辛");
        gta2i.put("甲午", "壬");
        gta2i.put("甲辰", "癸");
        gta2i.put("甲寅", "戊");
        return gta2i;
    }

    /**
     * Splits the twelve branches into four groups of three whose Zhi indices differ by four (申, 子,
     * 辰 are 8, 0, 4); each group maps to a single value.
     */
    public static Map<String, Integer> groundToPostHorseFlyIndex() {
        Map<String, Integer> gta2i = new HashMap<>();
        gta2i.put("申", 8);
        gta2i.put("子", 8);
        gta2i.put("辰", 8);

        gta2i.put("寅", 2);
        gta2i.put("午", 2);
        gta2i.put("戌", 2);

        gta2i.put("巳", 6);
        gta2i.put("酉", 6);
        gta2i.put("丑", 6);

        gta2i.put("亥", 4);
        gta2i.put("卯", 4);
        gta2i.put("未", 4);

        return gta2i;
    }

    /**
     * Keys and values both come from 1 to 9 without 5, and each value is used once, so the map is
     * one-to-one; a lookup of 5 or any other missing key returns null.
     */
    public static Map<Integer, Integer> dunJiaTempleToWuZhu() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(9, 3);
        map.put(2, 1);
        map.put(7, 4);
        map.put(6, 9);
        map.put(8, 6);
        map.put(3, 8);
        map.put(4, 2);
        map.put(1, 7);
        return map;
    }

    /**
     * Also a one-to-one map over 1 to 9 without 5, e.g. 9 gives 6; missing keys return null.
     */
    public static Map<Integer, Integer> dunJiaTempleToTianYi() {
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        map.put(9, 6);
        map.put(2, 4);
        map.put(7, 1);
        map.put(6, 8);
        map.put(8, 3);
        map.put(3, 9);
        map.put(4, 7);
        map.put(1, 2);
        return map;
    }

    /**
     * Chooses a stem from month 1 to 12 and day, where each threshold is an inclusive upper bound.
     * Month 7 has four ranges, every other month three. Example: month 7, day 11 fails day <= 7
     * and day <= 10, passes day <= 13, and returns SKY_8. A day below 1 falls into the first range
     * and any large day into the last.
     */
    public static String sanMingCommander(int month, int day) {
        switch (month) {
            case 1:
                return day <= 7 ? SKY_5 : day <= 12 ? SKY_2 : SKY_0;
            case 2:
                return day <= 9 ? SKY_0 : day <= 12 ? SKY_9 : SKY_1;
            case 3:
                return day <= 9 ? SKY_1 : day <= 12 ? SKY_9 : SKY_4;
            case 4:
                return day <= 7 ? SKY_4 : day <= 12 ? SKY_6 : SKY_2;
            case 5:
                return day <= 9 ? SKY_2 : day <= 12 ? SKY_5 : SKY_3;
            case 6:
                return day <= 7 ? SKY_3 : day <= 12 ? SKY_1 : SKY_5;
            case 7:
                return day <= 7 ? SKY_5 : day <= 10 ? SKY_4 : day <= 13 ? SKY_8 : SKY_6;
            case 8:
                return day <= 7 ? SKY_6 : day <= 10 ? SKY_3 : SKY_7;
            case 9:
                return day <= 7 ? SKY_7 : day <= 12 ? SKY_3 : SKY_4;
            case 10:
                return day <= 7 ? SKY_4 : day <= 12 ? SKY_0 : SKY_8;
            case 11:
                return day <= 9 ? SKY_8 : day <= 12 ? SKY_7 : SKY_9;
            case 12:
                return day <= 7 ? SKY_9 : day <= 12 ? SKY_7 : SKY_5;
        }
        // Any month outside 1 to 12 reaches this point and yields null.
        return null;
    }
}
