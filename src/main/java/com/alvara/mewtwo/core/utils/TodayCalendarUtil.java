/*
 * Wraps one Calendar, set to now or to a given date, and answers questions about it: week name,
 * lunar month and day, Chinese hour, four-column values, solar term and the configured DunJia
 * layer name. The lunar date and animal are computed once in the constructor; addDay and addHour
 * move only cal, so methods that read cal follow the shift while lunarMonthDayString,
 * lunarDayString and getAnimal keep the constructed date. getColumnFour and getDunJiaLayer read
 * their settings from shared preferences on every call.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 今天所在的日期信息。
 */
public class TodayCalendarUtil {
    /**
     * Each instance owns its own Calendar; getCalendar hands out this same object, so outside
     * changes to it move every cal-based answer.
     */
    private Calendar cal = Calendar.getInstance();

    private Lunar lunar;
    private String animal;

    public TodayCalendarUtil() {
        // Calendar.MONTH is zero-based, hence + 1: a January date passes month 1.
        lunar = LunarUtil.solar2Lunar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        int hourIndex = cal.get(Calendar.HOUR_OF_DAY);
        // The Chinese hour index is taken from the 24-hour value once, at construction time.
        lunar.setHour(LunarUtil.getChnHourIndex(hourIndex, false));

        animal = LunarUtil.animalsYear(cal.get(Calendar.YEAR));
    }

    public TodayCalendarUtil(Date date) {
        // Replaces the current time set by the field initializer; the default time zone is kept.
        cal.setTime(date);
        lunar = LunarUtil.solar2Lunar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));

        int hourIndex = cal.get(Calendar.HOUR_OF_DAY);
        lunar.setHour(LunarUtil.getChnHourIndex(hourIndex, false));

        animal = LunarUtil.animalsYear(cal.get(Calendar.YEAR));
    }

    /**
     * Creates a fresh instance on each call; nothing is cached or shared.
     */
    public static TodayCalendarUtil shared() {
        return new TodayCalendarUtil();
    }

    public static TodayCalendarUtil standard(Date date) {
        return new TodayCalendarUtil(date);
    }

    public String solarDateTimeString() {
        return TimeUtil.yyyyMMddHHmm(cal.getTimeInMillis());
    }

    public String weekString() {
        int week = cal.get(Calendar.DAY_OF_WEEK);

        // Sunday maps to index 0 and Saturday to 6; this initial value is only kept if DAY_OF_WEEK
        // matches none of the seven constants.
        String value = Const.WEEK_NAMES[0];

        switch (week) {
            case Calendar.SUNDAY:
                value = Const.WEEK_NAMES[0];
                break;
            case Calendar.MONDAY:
                value = Const.WEEK_NAMES[1];
                break;
            case Calendar.TUESDAY:
                value = Const.WEEK_NAMES[2];
                break;
            case Calendar.WEDNESDAY:
                value = Const.WEEK_NAMES[3];
                break;
            case Calendar.THURSDAY:
                value = Const.WEEK_NAMES[4];
                break;
            case Calendar.FRIDAY:
                value = Const.WEEK_NAMES[5];
                break;
            case Calendar.SATURDAY:
                value = Const.WEEK_NAMES[6];
        }
        return value;
    }

    public String lunarMonthDayString() {
        return ((lunar.isLeap()) ? "闰" : "") + LunarUtil.getChnMonth(lunar.getMonth()) +
                "月" + LunarUtil.getChnDay(lunar.getDay());
    }

    public String lunarDayString() {
        return LunarUtil.getChnDay(lunar.getDay());
    }

    public String lunarHourString(boolean isShortGround) {
        // Reads the hour from cal at call time, so the result follows addHour even though lunar's
        // stored hour does not.
        int hourIndex = cal.get(Calendar.HOUR_OF_DAY);

        return LunarUtil.getChnHourString(hourIndex, false);
    }

    public String getAnimal() {
        return animal;
    }

    public List<Column> getColumnFour() {
        try {
            List<Column> columns = new ArrayList<>();
            int hour = cal.get(Calendar.HOUR_OF_DAY);

            // The is_zhi_zao flag from the BA_ZHI settings is read afresh on each call and passed
            // to columnFour.
            BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));
            List<String> strings = LunarUtil.columnFour(
                    cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE), baZhiPanConfigJson.isIs_zhi_zao());
            // Each string from columnFour becomes one Column, in the order columnFour returns
            // them.
            for (String string : strings) {
                columns.add(new Column(string));
            }
            return columns;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SolarTerm solarTerm() {
        // Passes a 1-based month and minute precision, the same fields getColumnFour uses.
        SolarTerm solarTerm =  SolarTerm.solar(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE));
        return solarTerm;
    }

    public String getDunJiaLayer() {
        DunJiaPanConfigJson dunJiaPanConfigJson = DunJiaPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.DUN_JIA.getTagName(), ""));
        int layerType = dunJiaPanConfigJson.getLayer_type();
        // layer_type 1, 2 and 3 pick a specific rule class; every other value falls to
        // MaoShanYuanRuleUtil. Each rule receives the live cal.
        if (layerType == 1)
            return new ChaiBuYuanRuleUtil(cal).displayName();
        else if (layerType == 2)
            return new ZhiRunYuanRuleUtil(cal).displayName();
        else if (layerType == 3)
            return new YinPanYuanRuleUtil(cal).displayName();
        else
            return new MaoShanYuanRuleUtil(cal).displayName();
    }

    public void addDay(int day) {
        // Calendar.add rolls over months and years; e.g. addDay(1) on 31 January gives 1 February.
        cal.add(Calendar.DAY_OF_MONTH, day);
    }

    public void addHour(int hour) {
        cal.add(Calendar.HOUR_OF_DAY, hour);
    }

    public Calendar getCalendar() {
        return cal;
    }

    public boolean isJiePreDay() {
        // Compares element 1 of getColumnFour for this time and for the same minute one day later;
        // true means the two differ.
        String nowDayColumn = getColumnFour().get(1).toString();
        Calendar tempCal = Calendar.getInstance();
        // Fields are copied rather than cloned, so seconds and milliseconds come from the current
        // clock; columnFour only reads down to minutes, so they do not change the result.
        tempCal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        tempCal.add(Calendar.DAY_OF_MONTH, 1);
        String nextDayColumn = TodayCalendarUtil.standard(tempCal.getTime()).getColumnFour().get(1).toString();
        if (nowDayColumn.equals(nextDayColumn)) {
            return false;
        } else {
            return true;
        }

    }

}
