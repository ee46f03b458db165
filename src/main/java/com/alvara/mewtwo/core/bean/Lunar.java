/*
 * Holds a lunar calendar date (year, month, day, leap-month flag) with an hour and a separate hour
 * index, and renders it as Chinese text through LunarUtil. getEffectiveMonth turns a leap month
 * into the month number used for calculation, following the Zi Wei setting read from shared
 * preferences on each call. equals and hashCode compare only year, month, day and leap, so two
 * instances differing only in hour or hourIndex count as equal and hash alike.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.io.Serializable;

public class Lunar implements Serializable {
    private int year;
    private int month;
    private int day;
    private boolean leap;
    private int hour;
    /**
     * Set only through setHourIndex; neither constructor nor equals/hashCode touches it, so it
     * defaults to 0 until assigned.
     */
    private int hourIndex;


    public Lunar() {
    }

    public Lunar(int year, int month, int day, boolean leap) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.leap = leap;
    }

    public Lunar(int year, int month, int day, int hour, boolean leap) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.leap = leap;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Returns month unchanged for non-leap dates; for a leap month the stored lunar_run_type
     * decides: 1 keeps the month, 2 moves to the next month, and any other value splits at day 15.
     */
    public int getEffectiveMonth() {
        int realMonth = this.month;
        if (this.leap) {
            // Reads and parses the stored Zi Wei config on every call, passing an empty string
            // when nothing is saved, so the result can change if the setting changes between
            // calls.
            String configJsonStr = SharePreUtil.getString(MyApplication.getContext(), PanModule.ZI_WEI.getTagName(), "");
            ZiWeiPanConfigJson configJson = ZiWeiPanConfigJson.parser(configJsonStr);
            if (configJson.getLunar_run_type() == 1) {
                realMonth = this.month;
            } else if (configJson.getLunar_run_type() == 2) {
                realMonth = this.month + 1;
                // The next month after 12 wraps to 1, so a leap 12th month under type 2 yields 1.
                realMonth = realMonth > 12 ? 1 : realMonth;
            } else {
                // Split rule example: a leap 6th month on day 20 yields 7, while day 15 stays at
                // 6; a leap 12th month on day 16 yields 1.
                if (this.day > 15) {
                    realMonth = this.month + 1;
                    realMonth = realMonth > 12 ? 1 : realMonth;
                } else {
                    realMonth = this.month;
                }
            }
        }
        return realMonth;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isLeap() {
        return leap;
    }

    public void setLeap(boolean leap) {
        this.leap = leap;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    @Override
    public String toString() {
        // Builds year, its cyclical name in parentheses and 年, then 闰 for a leap month, the
        // Chinese month name with 月, and the Chinese day name.
        return getYear() + "(" + LunarUtil.cyclical(getYear()) + ")年" + (isLeap() ? "闰" : "") + LunarUtil.getChnMonth(getMonth()) + "月"
                + LunarUtil.getChnDay(getDay());
    }

    /**
     * Each flag adds its part in year, month, day order; with all three false the result is an
     * empty string.
     */
    public String toString(boolean showYear, boolean showMonth, boolean showDay) {
        StringBuilder strBuild = new StringBuilder();
        if (showYear) {
            strBuild.append(getYear()).append("(").append(LunarUtil.cyclical(getYear())).append(")年");
        }
        if (showMonth) {
            strBuild.append(isLeap() ? "闰" : "").append(LunarUtil.getChnMonth(getMonth())).append("月");
        }
        if (showDay) {
            strBuild.append(LunarUtil.getChnDay(getDay()));
        }
        return strBuild.toString();
    }


    @Override
    public int hashCode() {
        // Combines the same four fields equals compares, using 31 as multiplier and the 1231/1237
        // values Boolean.hashCode uses for the leap flag.
        final int prime = 31;
        int result = 1;
        result = prime * result + day;
        result = prime * result + (leap ? 1231 : 1237);
        result = prime * result + month;
        result = prime * result + year;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match rather than instanceof, so a subclass instance never equals a plain
        // Lunar.
        if (getClass() != obj.getClass())
            return false;
        Lunar other = (Lunar) obj;
        if (day != other.day)
            return false;
        if (leap != other.leap)
            return false;
        if (month != other.month)
            return false;
        if (year != other.year)
            return false;
        return true;
    }

    public Column getYearColumn() {
        return new Column(LunarUtil.cyclical(year));
    }

    public int getHourIndex() {
        return hourIndex;
    }

    public void setHourIndex(int hourIndex) {
        this.hourIndex = hourIndex;
    }
}
