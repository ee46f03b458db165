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
}
