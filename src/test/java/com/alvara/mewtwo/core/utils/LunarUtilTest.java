package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.Solar;

import org.junit.Test;

import java.util.Arrays;

public class LunarUtilTest {

    @Test
    public void fourPillarsTurnAtTheExactTermMoments() {
        assertEquals(Arrays.asList("庚午", "庚辰", "庚午", "己卯"), LunarUtil.columnFour(1990, 5, 5, 5, 5, false));
        // 立春 2024-02-04 16:26:53 turns year and month; 惊蛰 2024-03-05 10:22:31 turns the month.
        assertEquals(Arrays.asList("癸卯", "乙丑"), LunarUtil.columnFour(2024, 2, 4, 16, 26, false).subList(0, 2));
        assertEquals(Arrays.asList("甲辰", "丙寅"), LunarUtil.columnFour(2024, 2, 4, 16, 27, false).subList(0, 2));
        assertEquals("丙寅", LunarUtil.columnFour(2024, 3, 5, 10, 22, false).get(1));
        assertEquals("丁卯", LunarUtil.columnFour(2024, 3, 5, 10, 23, false).get(1));
    }

    @Test
    public void lateZiHourKeepsTheDayOnlyWithZaoWanZi() {
        // 23:30 is the 子 hour of the next day (己亥, so 甲子); 早晚子时 keeps the day 戊戌.
        assertEquals(Arrays.asList("甲辰", "丙寅", "己亥", "甲子"), LunarUtil.columnFour(2024, 2, 4, 23, 30, false));
        assertEquals(Arrays.asList("甲辰", "丙寅", "戊戌", "甲子"), LunarUtil.columnFour(2024, 2, 4, 23, 30, true));
    }

    @Test
    public void leapMonthDateGoesToSolarAndBack() {
        Lunar lunar = LunarUtil.solar2Lunar(2020, 5, 23);
        assertEquals(2020, lunar.getYear());
        assertEquals(4, lunar.getMonth());
        assertEquals(1, lunar.getDay());
        assertTrue(lunar.isLeap());
        assertEquals("2020-5-23", LunarUtil.lunar2Solar(2020, 4, 1, true).toString());
        assertEquals("2020-4-23", LunarUtil.lunar2Solar(2020, 4, 1, false).toString());
        // A leap flag on a year without that leap month, and a 30th in a 29-day month, as the pickers allow.
        Solar noLeap = LunarUtil.lunar2Solar(2021, 4, 30, true);
        assertEquals("2021-6-9", noLeap.toString());
        assertEquals(noLeap.toString(), LunarUtil.lunar2Solar(2021, 4, 29, false).toString());
    }
}
