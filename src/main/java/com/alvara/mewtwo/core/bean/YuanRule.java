/*
 * Maps a solar term name to a YinYang and a four-entry layer array that always starts with 0.
 * solarTerm checks the name against fixed groups: twelve names give YIN_YANG_1, eleven give
 * YIN_YANG_0, and anything else falls through to a YIN_YANG_0 default. In every YIN_YANG_1 layer,
 * each number after the 0 is the previous one minus 3, wrapping within 1–9 (1,7,4 or 9,6,3). In
 * every YIN_YANG_0 layer, each is the previous plus 3 (9,3,6 or 4,7,1).
 */
package com.alvara.mewtwo.core.bean;

public class YuanRule {
    private String solarTerm;
    private YinYang yinYang;
    private int[] layer;


    public static YuanRule solarTerm(String solarTerm) {
        // equals is called on the argument, so a null name throws NullPointerException.
        if (solarTerm.equals("冬至") || solarTerm.equals("惊蛰")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 1, 7, 4});
        }
        if (solarTerm.equals("小寒")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 2, 8, 5});
        }
        if (solarTerm.equals("大寒") || solarTerm.equals("春分")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 3, 9, 6});
        }
        if (solarTerm.equals("雨水")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 9, 6, 3});
        }

        if (solarTerm.equals("清明") || solarTerm.equals("立夏")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 4, 1, 7});
        }

        if (solarTerm.equals("立春")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 8, 5, 2});
        }

        if (solarTerm.equals("谷雨") || solarTerm.equals("小满")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 5, 2, 8});
        }

        if (solarTerm.equals("芒种")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_1, new int[]{0, 6, 3, 9});
        }


        if (solarTerm.equals("夏至") || solarTerm.equals("白露")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 9, 3, 6});
        }


        if (solarTerm.equals("小暑")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 8, 2, 5});
        }

        if (solarTerm.equals("大暑") || solarTerm.equals("秋分")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 7, 1, 4});
        }

        if (solarTerm.equals("立秋")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 2, 5, 8});
        }

        if (solarTerm.equals("寒露") || solarTerm.equals("立冬")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 6, 9, 3});
        }


        if (solarTerm.equals("处暑")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 1, 4, 7});
        }
        if (solarTerm.equals("霜降") || solarTerm.equals("小雪")) {
            return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 5, 8, 2});
        }

        // Reached for every name not listed above, including unrecognized strings.
        return YuanRule.created(solarTerm, YinYang.YIN_YANG_0, new int[]{0, 4, 7, 1});
    }


    public static YuanRule created(String solarTerm, YinYang yinYang, int[] layer) {
        return new YuanRule(solarTerm, yinYang, layer);
    }


    /**
     * The layer array is stored as given and getLayer returns that same array, so changing it
     * alters the rule.
     */
    public YuanRule(String solarTerm, YinYang yinYang, int[] layer) {
        this.solarTerm = solarTerm;
        this.yinYang = yinYang;
        this.layer = layer;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public YinYang getYinYang() {
        return yinYang;
    }

    public int[] getLayer() {
        return layer;
    }
}
