package com.alvara.mewtwo.core.chinese;

import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.List;

/**
 * Julian days, true solar time (真太阳时) and 干支 to Gregorian date, on the naive local clock
 * (Beijing time, UTC+8). The calendar search is handed on to the cn.6tail lunar library.
 */
public class ChineseCalendar {
    private static final ChineseCalendar instance = new ChineseCalendar();

    public static ChineseCalendar shared() {
        return instance;
    }

    /**
     * The date-time whose four pillars are the given ones, at the start of the 时辰 on the even hour
     * (子 is 00:00). Of the dates found since 1801, the latest not after now is taken, else the earliest.
     *
     * @throws ChineseCalendarException when the four pillars never occur together
     */
    public Calendar gz2gl(String yearGZ, String monthGZ, String dayGZ, String hourGZ) throws ChineseCalendarException {
        List<Solar> solars = Solar.fromBaZi(yearGZ, monthGZ, dayGZ, hourGZ, 2, 1801);
        if (solars.isEmpty()) throw new ChineseCalendarException("no date for " + yearGZ + monthGZ + dayGZ + hourGZ);
        Calendar now = Calendar.getInstance();
        Calendar latestPast = null;
        Calendar earliest = null;
        for (Solar solar : solars) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), solar.getHour(), solar.getMinute());
            if (!calendar.after(now) && (latestPast == null || calendar.after(latestPast))) latestPast = calendar;
            if (earliest == null || calendar.before(earliest)) earliest = calendar;
        }
        return latestPast != null ? latestPast : earliest;
    }

    /**
     * Julian day of a local date-time; 2000-01-01 12:00:00 gives 2451545.0.
     */
    public double Jdays(int year, int month, int day, int hour, int minute, int second) {
        return Solar.fromYmdHms(year, month, day, hour, minute, second).getJulianDay();
    }

    /**
     * Local true solar time at the longitude, as a Julian day: four minutes a degree from 120°E plus
     * the equation of time. The latitude does not enter.
     */
    public double zty(double jd, double longitude, double latitude) {
        return jd + ((longitude - 120) * 4 + equationOfTime(jd)) / 1440;
    }

    /**
     * {year, month, day, hour, minute, second} of a Julian day.
     */
    public int[] Jtime(double jd) {
        Solar solar = Solar.fromJulianDay(jd);
        return new int[]{solar.getYear(), solar.getMonth(), solar.getDay(), solar.getHour(), solar.getMinute(), solar.getSecond()};
    }

    /**
     * Equation of time (true minus mean solar time) in minutes, from the sun's mean longitude and
     * right ascension (low-precision solar position, within a few seconds).
     */
    static double equationOfTime(double jd) {
        double n = jd - 8.0 / 24 - 2451545.0;
        double meanLongitude = 280.460 + 0.9856474 * n;
        double anomaly = Math.toRadians(357.528 + 0.9856003 * n);
        double lambda = Math.toRadians(meanLongitude + 1.915 * Math.sin(anomaly) + 0.020 * Math.sin(2 * anomaly));
        double epsilon = Math.toRadians(23.439 - 0.0000004 * n);
        double rightAscension = Math.toDegrees(Math.atan2(Math.cos(epsilon) * Math.sin(lambda), Math.cos(lambda)));
        double difference = meanLongitude - rightAscension;
        difference -= 360 * Math.floor((difference + 180) / 360);
        return difference * 4;
    }
}
