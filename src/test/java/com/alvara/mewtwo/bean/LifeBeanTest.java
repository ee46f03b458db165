package com.alvara.mewtwo.bean;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class LifeBeanTest {

    @Test
    public void trueSolarTimeAcrossMidnightMovesDayAndHourTogether() {
        // 2024-03-10 00:10 at 100°E: 80 minutes west of 120°E and an equation of time of about -10
        // minutes give 2024-03-09 22:39, a 壬申 day in its 辛亥 hour.
        LifeBean lifeBean = new LifeBean();
        lifeBean.setSex(1);
        lifeBean.setDate_type(1);
        lifeBean.setBorn_year(2024);
        lifeBean.setBorn_month(3);
        lifeBean.setBorn_day(10);
        lifeBean.setBorn_hour(0);
        lifeBean.setBorn_minute(10);
        lifeBean.setBorn_lng("100");
        Calendar calendar = lifeBean.solarCalendar();
        assertEquals(9, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(22 * 60 + 39, calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE));
        assertEquals("[甲辰, 丁卯, 壬申, 辛亥]", lifeBean.columns().toString());
        assertEquals("[甲辰, 丁卯, 壬申, 辛亥]", lifeBean.columns2().toString());
    }
}
