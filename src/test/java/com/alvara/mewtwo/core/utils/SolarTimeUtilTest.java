/*
 * SolarTimeUtil reads per-date offsets in seconds from a data file and adds the longitude
 * correction of 4 minutes per degree west of 120°E.
 */
package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SolarTimeUtilTest {

    @Test
    public void offsetIsFourMinutesADegreePlusTheEquationOfTime() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        // 987 is the stored value for the key "11月03日", and it is the base for both offsets below.
        int equationOfTime = SolarTimeUtil.parserSunOffsetData(context).getInt("11月03日");
        assertEquals(987, equationOfTime);
        // 116.4°E is 3.6° west of 120°E: 14.4 minutes = 864 seconds earlier.
        assertEquals(String.valueOf(equationOfTime - 864), SolarTimeUtil.trueSunOffset(context, "11月03日", "116.4"));
        // 119.875°E is 0.125° west, and 0.125 × 240 s gives 30 seconds.
        assertEquals(String.valueOf(equationOfTime - 30), SolarTimeUtil.trueSunOffset(context, "11月03日", "119.875"));
    }
}
