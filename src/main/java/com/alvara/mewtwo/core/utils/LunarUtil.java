package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.Solar;
import com.nlf.calendar.EightChar;
import com.nlf.calendar.LunarMonth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chinese calendar conversions on the naive local clock (Beijing time, UTC+8). The astronomy
 * (new moons, solar terms) is handed on to the cn.6tail lunar library.
 */
public class LunarUtil {

    /**
     * 干支 of a year number, 1984 gives 甲子. Pure arithmetic, no 立春 rule.
     */
    public static String cyclical(int year) {
        int i = StepUtil.mod(year - 4, 60);
        return Const.Gan[i % 10] + Const.Zhi[i % 12];
    }

    public static String animalsYear(int year) {
        return Const.ANIMALS[StepUtil.mod(year - 4, 12)];
    }

    /**
     * 公历转农历; the lunar year changes at 正月初一. Hour fields are left unset.
     */
    public static Lunar solar2Lunar(int year, int month, int day) {
        com.nlf.calendar.Lunar lunar = com.nlf.calendar.Solar.fromYmd(year, month, day).getLunar();
        // The library marks a leap month by a negative month number.
        return new Lunar(lunar.getYear(), Math.abs(lunar.getMonth()), lunar.getDay(), lunar.getMonth() < 0);
    }

    /**
     * 农历转公历. A leap flag on a month that has no leap month counts as the ordinary month, and a
     * day past the month's end counts as its last day.
     */
    public static Solar lunar2Solar(int year, int month, int day, boolean leap) {
        int libMonth = leap && LunarMonth.fromYm(year, -month) != null ? -month : month;
        int libDay = Math.min(day, LunarMonth.fromYm(year, libMonth).getDayCount());
        com.nlf.calendar.Solar solar = com.nlf.calendar.Lunar.fromYmd(year, libMonth, libDay).getSolar();
        return new Solar(solar.getYear(), solar.getMonth(), solar.getDay());
    }

    /**
     * 四柱 [年, 月, 日, 时]. The year changes at the exact moment of 立春 and the month at each 节.
     *
     * @param isZhiZao 早晚子时: true keeps 23:00-23:59 on the current day (晚子, hour stem of the
     *                 next day); false counts that hour as the next day's 子时.
     */
    public static List<String> columnFour(int year, int month, int day, int hour, int minute, boolean isZhiZao) {
        EightChar eightChar = com.nlf.calendar.Solar.fromYmdHms(year, month, day, hour, minute, 0).getLunar().getEightChar();
        eightChar.setSect(isZhiZao ? 2 : 1);
        return new ArrayList<>(Arrays.asList(eightChar.getYear(), eightChar.getMonth(), eightChar.getDay(), eightChar.getTime()));
    }

    /**
     * Day pillar of the civil date (no 23:00 rule).
     */
    public static String dayColumn(int year, int month, int day) {
        return com.nlf.calendar.Solar.fromYmd(year, month, day).getLunar().getDayInGanZhi();
    }

    /**
     * 0 (子) to 11 (亥); with lateZi, 23:00 gives 12 (晚子).
     */
    public static int getChnHourIndex(int hour, boolean lateZi) {
        if (lateZi && hour == 23) return 12;
        return ((hour + 1) / 2) % 12;
    }

    public static String getChnHourString(int hour, boolean lateZi) {
        return Const.CHN_HOUR_STRING[getChnHourIndex(hour, lateZi)];
    }

    /**
     * Lunar month name without 月: 一 … 十, 冬, 腊.
     */
    public static String getChnMonth(int month) {
        return Const.CHN_MONTH_NUMBER[month - 1];
    }

    /**
     * 初一 … 三十.
     */
    public static String getChnDay(int day) {
        return com.nlf.calendar.util.LunarUtil.DAY[day];
    }
}
