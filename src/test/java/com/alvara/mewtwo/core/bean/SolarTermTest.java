/*
 * SolarTerm.solar finds the first term at or after the given minute. 立春 2024 falls at 16:26:53, so
 * 16:26 still lands on it and 16:27 moves on to 雨水. last() and next() step through neighbouring
 * terms, even into the previous year.
 */
package com.alvara.mewtwo.core.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SolarTermTest {

    @Test
    public void termsAreFoundToTheSecondAndStepAcrossYears() {
        // 立春 2024 fell at 16:26:53: the next term from 16:26 on is 立春.
        SolarTerm liChun = SolarTerm.solar(2024, 2, 4, 16, 26);
        assertEquals("立春", liChun.getDisplayName());
        assertEquals("2024-02-04 16:26:53", liChun.getDateTime());
        assertTrue(liChun.isJie());
        assertEquals("大寒", liChun.last().getDisplayName());
        assertEquals("雨水", liChun.next().getDisplayName());
        assertEquals("雨水", SolarTerm.solar(2024, 2, 4, 16, 27).getDisplayName());

        // Early January reaches back into the year before.
        SolarTerm beforeXiaoHan = SolarTerm.solar(2024, 1, 2, 0, 0);
        assertEquals("小寒", beforeXiaoHan.getDisplayName());
        // Only the first 11 characters are compared, the date and the trailing space, so the time
        // of day is not checked.
        assertEquals("2023-12-07 ", beforeXiaoHan.last().last().getDateTime().substring(0, 11));
        assertEquals("大雪", beforeXiaoHan.last().last().getDisplayName());
    }
}
