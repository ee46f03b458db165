/*
 * Converts between epoch milliseconds, calendar fields and formatted strings, and splits durations
 * into day/hour/minute or hour/minute/second parts. It also works out whether a repeating
 * activity, timed from an open-date string, is running and when its current run ends. Each
 * formatter builds a new SimpleDateFormat in the default time zone and locale, and treats 0
 * milliseconds as unset by returning an empty string. The loop methods parse the open date through
 * timeMills, so an unparseable date counts as epoch 0.
 */
package com.zendanex.blastoise.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil
{
    /**
     * @param yyyy
     * @param month
     * @param day
     * @param hh
     *
     * @return yyyyMMddHH
     */
    public static String yyyyMMDDHH(int yyyy, int month, int day, int hh)
    {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based month is shifted by one. Minutes are
        // forced to 0, and only fields down to the hour reach the output.
        calendar.set(yyyy, month - 1, day, hh, 0);
        return new SimpleDateFormat("yyyyMMddHH").format(calendar.getTime());
    }

    /**
     * @param millisecond
     *
     * @return yyyy-MM-dd
     */
    public static String yyyyMMdd(long millisecond)
    {
        // Zero is treated as no value, so an empty string is returned instead of the epoch
        // formatted.
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millisecond));
    }

    /**
     * @param millisecond
     *
     * @return HH:mm:ss
     */
    public static String HHmmss(long millisecond)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("HH:mm:ss").format(new Date(millisecond));
    }

    /**
     * @param millisecond
     *
     * @return yyyy-MM-dd HH:mm
     */
    public static String yyyyMMddHHmm(long millisecond)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millisecond));
    }

    /**
     * @param millisecond
     *
     * @return yyyy-MM-dd HH
     */
    public static String yyyyMMddHH(long millisecond)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH").format(new Date(millisecond));
    }

    /**
     * @param millisecond
     *
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String yyyyMMddHHmmss(long millisecond)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millisecond));
    }


    /**
     * @param millisecond
     *
     * @return MM-dd HH:mm
     */
    public static String MMddHHmm(long millisecond)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(millisecond));
    }

    /**
     * @param millisecond
     *
     * @return MM-dd HH:mm:ss
     */
    public static String MMddHHmmss(long millisecond)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date(millisecond));
    }

    /**
     * @param millisecond
     * @param pattern     "yyyy-MM-dd HH:mm:ss"
     */
    public static String byPattern(long millisecond, String pattern)
    {
        if (millisecond == 0)
        {
            return "";
        }
        return new SimpleDateFormat(pattern).format(new Date(millisecond));
    }

    public static long timeMills(int yyyy, int month, int day, int hh, int mm)
    {
        Calendar calendar = Calendar.getInstance();
        // The one-based month is shifted to Calendar's zero-based field. Seconds and milliseconds
        // are not set here, so they keep the values Calendar.getInstance took from the current
        // time.
        calendar.set(yyyy, month - 1, day, hh, mm);
        return calendar.getTime().getTime();
    }

    public static long timeMills(String strDate, String pattern)
    {
        Date date = strToDate(strDate, pattern);
        if (date == null)
        {
            // A parse failure yields 0 instead of throwing, so callers such as lte and the loop
            // methods treat a bad string as the epoch.
            return 0;
        }
        return date.getTime();
    }

    /**
     * strA 是否早于或等于 strB
     *
     * @param strA
     * @param strB
     */
    public static boolean lte(String strA, String strB, String pattern)
    {
        // Both strings share one pattern; a string that fails to parse counts as 0 and so compares
        // as earlier than any valid later time.
        return timeMills(strA, pattern) <= timeMills(strB, pattern);
    }

    /**
     * 根据pattern格式的str转换date
     *
     * @param strDate 字符串日期
     * @param pattern "yyyy-MM-dd HH:mm:ss"
     *
     * @return 解析失败返回null
     */
    public static Date strToDate(String strDate, String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try
        {
            // SimpleDateFormat is lenient by default, so out-of-range fields such as month 13 roll
            // over rather than fail.
            return format.parse(strDate);
        } catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * 日期转字符串
     *
     * @param date
     * @param pattern ：yyyy-MM-dd HH:mm:ss
     */
    public static String dateToStr(Date date, String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * 天、小时、分钟
     *
     * @param minutes
     */
    public static int[] minutesToDayArray(int minutes)
    {
        // 天
        int day = 0;
        // Example: 1500 minutes gives 1 day (1440), leaving 60, which gives 1 hour and 0 minutes,
        // so the result is [1, 1, 0]. Negative input skips both branches and comes back as [0, 0,
        // minutes].
        if (minutes >= 24 * 60)
        {
            day = minutes / (24 * 60);
            minutes = minutes % (24 * 60);
        }
        // 小时
        int hour = 0;
        if (minutes >= 60)
        {
            hour = minutes / 60;
            minutes = minutes % 60;
        }

        return new int[]{day, hour, minutes};
    }

    /**
     * 时、分、秒
     *
     * @param second
     */
    public static int[] secondToHourArray(int second)
    {
        // 时
        int hour = 0;
        // Example: 3725 seconds gives 1 hour (3600), leaving 125, which gives 2 minutes and 5
        // seconds, so the result is [1, 2, 5].
        if (second >= 60 * 60)
        {
            hour = second / (60 * 60);
            second = second % (60 * 60);
        }
        // 分
        int minutes = 0;
        if (second >= 60)
        {
            minutes = second / 60;
            second = second % 60;
        }

        return new int[]{hour, minutes, second};
    }

    /**
     * 更具开服时间的时间长度判断活动是否开启
     *
     * @param openDate     开服时间
     * @param now          当前时间 millisecond
     * @param interval     活动开启间隔
     * @param durationTime 活动停留时常
     *
     * @return 活动是否开启
     */
    public static boolean loopActivityRunning(String openDate, long now, int interval, int durationTime)
    {
        // 和开始时间的毫秒差值
        long betweenMillis = now - timeMills(openDate, "yyyy-MM-dd HH:mm:ss");
        // millisecond
        long periodSize = (interval + durationTime) * 60 * 60 * 1000;
        // 在一个周期内的时间点
        long periodCurrentTime = betweenMillis > periodSize ? betweenMillis % periodSize : betweenMillis;
        // 是否在一个活动时间段内
        boolean block = periodCurrentTime < durationTime * 60 * 60 * 1000;
        // A cycle lasts interval plus durationTime hours, and the activity is open for the first
        // durationTime hours of each cycle. The time since the open date is reduced modulo the
        // cycle length and compared with that duration. Example: interval 2 and duration 1 give a
        // 3-hour cycle; 7 hours after opening the offset is 1 hour, which is not below 1 hour, so
        // this returns false.
        return block;
    }

    /**
     * 更具开服时间的时间长度获头活动结束时间
     *
     * @param openDate     开服时间
     * @param now          当前时间
     * @param interval     活动开启间隔
     * @param durationTime 活动停留时常
     *
     * @return 活动结束时间戳
     */
    public static long loopActivityEndTime(String openDate, long now, int interval, int durationTime)
    {
        // 和开始时间的毫秒差值
        long betweenMillis = now - timeMills(openDate, "yyyy-MM-dd HH:mm:ss");
        // The cycle length is built the same way as in loopActivityRunning, so the two methods
        // agree on cycle boundaries.
        long period = (interval + durationTime) * 60 * 60 * 1000;
        // 在一个周期内的时间点
        long eem = betweenMillis > period ? betweenMillis % period : betweenMillis;
        // Subtracting the offset within the current cycle gives the moment that cycle began. For
        // example, a 3-hour cycle, a 1.5-hour offset and now at 10:00 give a start of 8:30.
        long startTime = now - eem;
        // The end is the cycle start plus the open duration. With a 1-hour duration the example
        // ends at 9:30, already past, which means this cycle's run is over.
        return startTime + durationTime * 60 * 60 * 1000;
    }
}
