package com.alvara.mewtwo.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LifeBeanTest {

    @Test
    public void trueSolarTimeAcrossMidnightMovesDayAndHourTogether() {
        // lunar 2024 二月初一 (2024-03-10) 00:10 at 100°E: 80 minutes west of 120°E and an equation
        // of time of about -10 minutes give 2024-03-09 22:39, a 壬申 day in its 辛亥 hour. (A solar
        // date with a region was turned into true solar time when it was picked.)
        LifeBean lifeBean = new LifeBean();
        lifeBean.setSex(1);
        lifeBean.setDate_type(2);
        lifeBean.setBorn_year(2024);
        lifeBean.setBorn_month(2);
        lifeBean.setBorn_day(1);
        lifeBean.setBorn_hour(0);
        lifeBean.setBorn_minute(10);
        lifeBean.setBorn_lng("100");
        Calendar calendar = lifeBean.solarCalendar();
        assertEquals(9, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(22 * 60 + 39, calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
        assertEquals("[甲辰, 丁卯, 壬申, 辛亥]", lifeBean.columns().toString());
        assertEquals("[甲辰, 丁卯, 壬申, 辛亥]", lifeBean.columns2().toString());
    }

    @Test
    public void startOfLuckCountsBackToThePreviousJieForAWomanOfAYangYear() {
        // 1990-05-05 05:05 (庚午 year, 庚辰 month), a woman: back to 清明 at 1990-04-05 09:12:56,
        // 29 days 19 h 52 min, gives 9 years and 8 months, 95 days and 104 hours: carried, 9 years 11
        // months 9 days 8 hours. Over 6 months rounds the start up to 10, so the steps run from 2000.
        LifeBean lifeBean = new LifeBean("", 2, 1, 1990, 5, 5, 5, 5, false, null, null, null, null, "", null);
        assertEquals("[9, 11, 9, 8]", Arrays.toString(lifeBean.masterStartYun()));
        List<Map<String, Object>> steps = lifeBean.bigYunStep();
        assertEquals("己卯", steps.get(0).get("column").toString());
        assertEquals(11, steps.get(0).get("age"));
        assertEquals(2000, steps.get(0).get("year"));
        assertEquals("辛未", steps.get(8).get("column").toString());
        assertEquals(2080, steps.get(8).get("year"));
    }
}
