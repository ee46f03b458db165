package com.alvara.mewtwo.core.chinese;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;

public class ChineseCalendarTest {

    @Test
    public void fourPillarsGiveADateOrAreRefused() throws Exception {
        Calendar calendar = ChineseCalendar.shared().gz2gl("庚午", "辛巳", "庚辰", "己卯");
        int[] found = {calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
        // Also 1930-05-30; the latest one not after now is taken.
        assertArrayEquals(new int[]{1990, 5, 15, 6, 0}, found);
        try {
            // A 甲 year's first month is 丙寅, never 甲子.
            ChineseCalendar.shared().gz2gl("甲子", "甲子", "甲子", "甲子");
            fail();
        } catch (ChineseCalendarException expected) {
        }
    }

    @Test
    public void trueSolarTimeAwayFrom120East() {
        ChineseCalendar chineseCalendar = ChineseCalendar.shared();
        assertEquals(2451545.0, chineseCalendar.Jdays(2000, 1, 1, 12, 0, 0), 1e-9);
        // Beijing, 116.4°E: 14.4 minutes behind, plus an equation of time of 16.4 minutes in early November.
        double jd = chineseCalendar.zty(chineseCalendar.Jdays(2024, 11, 3, 12, 0, 0), 116.4, 39.9);
        assertArrayEquals(new int[]{2024, 11, 3, 12, 2}, Arrays.copyOf(chineseCalendar.Jtime(jd), 5));
        // Urumqi, 87.6°E, before dawn on New Year's day: back into the old year.
        jd = chineseCalendar.zty(chineseCalendar.Jdays(2024, 1, 1, 1, 0, 0), 87.6, 43.8);
        assertArrayEquals(new int[]{2023, 12, 31, 22, 47}, Arrays.copyOf(chineseCalendar.Jtime(jd), 5));
    }
}
