package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The number and time methods of casting a hexagram: which trigrams (先天 numbers, 8 as 0) and
 * which moving line each gives, as the chart names them.
 */
@RunWith(RobolectricTestRunner.class)
public class YaoNumberBeginMethodTest {

    @Test
    public void numberAndTimeMethodsBuildTheHexagramAndItsChange() {
        // one number 10 at 卯 (hour 4): 10 兑 over 14 坎, 14 moves line 2
        YaoSingleNumberBeginMethod single = new YaoSingleNumberBeginMethod(10);
        single.setHourIndex(3);
        assertEquals("泽水困 泽地萃", titles(single.getCodes()));
        // two numbers 5 巽 over 9 乾: rule 1 moves line 14 % 6; rule 2 adds the hour, 18 moves line 6
        assertEquals("风天小畜 风火家人", titles(new YaoDoubleNumberBeginMethod(5, 9, 1).getCodes()));
        YaoDoubleNumberBeginMethod withHour = new YaoDoubleNumberBeginMethod(5, 9, 2);
        withHour.setHourIndex(3);
        assertEquals("风天小畜 水天需", titles(withHour.getCodes()));
        // a 辰 year, 3rd month, 8th day: 16 坤 over 23 (午 hour) 艮, 23 moves line 5
        assertEquals("地山谦 水山蹇", titles(new YaoLunarBeginMethod(4, 3, 8, 6).getCodes()));
    }

    private static String titles(List<String> codes) {
        return YaoDivinationFactory.shared().find(codes.get(0)).getTitle() + " "
                + YaoDivinationFactory.shared().find(codes.get(1)).getTitle();
    }
}
