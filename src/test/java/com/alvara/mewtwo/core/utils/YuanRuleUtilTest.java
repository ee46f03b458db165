package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;

import com.alvara.mewtwo.core.bean.SolarTerm;

import org.junit.Test;

import java.util.Calendar;

public class YuanRuleUtilTest {

    @Test
    public void chaiBuLeavesTheCallersMomentAndTermInPlace() {
        // 2024-03-05 12:00 is a 戊辰 day just after 惊蛰; its 符头 甲子 (03-01) lies before the term.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.MARCH, 5, 12, 0, 0);
        long moment = calendar.getTimeInMillis();
        ChaiBuYuanRuleUtil rule = new ChaiBuYuanRuleUtil(calendar);
        assertEquals("惊蛰上元阳一局", rule.displayName());
        assertEquals(moment, calendar.getTimeInMillis());
        assertEquals("惊蛰", SolarTerm.solar(calendar).last().getDisplayName());
    }

    @Test
    public void yinPanCountsTheLunarYearBeforeTheNewYear() {
        // 2024-01-20 10:00 is 癸卯年 腊月初十 巳时: 卯4 + 12 + 10 + 巳6 = 32, 32 % 9 = 5.
        Calendar calendar = Calendar.getInstance();
        calendar.set(2024, Calendar.JANUARY, 20, 10, 0, 0);
        assertEquals(5, new YinPanYuanRuleUtil(calendar).yuanNumber());
    }

    @Test
    public void zhiRunRunsAheadIntoTheComingTermAndStaysInTheTermBeforeTheFuTouWhenTooFarAhead() {
        // 2024-03-02 (乙丑): 上元符头 甲子 03-01 comes 4 days before 惊蛰 (03-05 10:23): 超神, 惊蛰 already
        assertEquals("惊蛰超神上元阳一局", new ZhiRunYuanRuleUtil(at(2024, Calendar.MARCH, 2, 12)).displayName());
        // 2024-09-23 (庚寅, 符头 己丑 下元): its 上元符头 己卯 09-12 lies 10 days before 秋分 (09-22 20:44):
        // 接气, still 白露 (九三六), whose 下元 is 阴六局
        assertEquals("白露接气下元阴六局", new ZhiRunYuanRuleUtil(at(2024, Calendar.SEPTEMBER, 23, 12)).displayName());
    }

    @Test
    public void zhiRunCountsTheDaysFromTheStartOfTheFuTouDaySoTheHourDoesNotChangeTheJu() {
        // 2024-09-23 22:00 (still 庚寅, 亥时): 己卯 09-12 00:00 to 秋分 09-22 20:44 is 10 whole days,
        // so 接气 as at noon; from 09-12 22:00 it would be 9 days and 超神 into 秋分
        assertEquals("白露接气下元阴六局", new ZhiRunYuanRuleUtil(at(2024, Calendar.SEPTEMBER, 23, 22)).displayName());
    }

    @Test
    public void maoShanTakesFiveDaysOfTheTermForEachYuan() {
        // 惊蛰 2024-03-05 10:23 (一七四): up to 120 whole hours 上元, up to 240 中元, then 下元
        assertEquals("惊蛰上元阳一局", new MaoShanYuanRuleUtil(at(2024, Calendar.MARCH, 10, 11)).displayName());
        assertEquals("惊蛰中元阳七局", new MaoShanYuanRuleUtil(at(2024, Calendar.MARCH, 10, 12)).displayName());
        assertEquals("惊蛰中元阳七局", new MaoShanYuanRuleUtil(at(2024, Calendar.MARCH, 15, 11)).displayName());
        assertEquals("惊蛰下元阳四局", new MaoShanYuanRuleUtil(at(2024, Calendar.MARCH, 15, 12)).displayName());
    }

    private static Calendar at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, 0, 0);
        return calendar;
    }
}
