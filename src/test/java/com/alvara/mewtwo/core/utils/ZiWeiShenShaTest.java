/*
 * Checks the year spirit stars of a chart asked in a 甲辰 year. The shensha table is read on another
 * thread, so the test first polls ZiWeiShenShaDataUtil until the last row of its GROUND_4 data
 * appears. It then builds ShenShaAllUtil from two lists of four pillars and checks that each named
 * star is listed under the expected branch key of getZiWei.
 */
package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertTrue;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZiWeiShenShaTest {

    /**
     * Wraps each pillar string in a Column, keeping the order in which the pillars are given.
     */
    private static List<Column> columns(String... pillars) {
        List<Column> list = new ArrayList<>();
        for (String pillar : pillars) list.add(new Column(pillar));
        return list;
    }

    @Test
    public void yearShenShaOfAChenYearLandOnTheirBranchesInTheShenShaTable() throws Exception {
        // Polls at most 200 times at 25 ms, about five seconds. If the data never loads, the loop
        // just ends and the assertions below run anyway.
        for (int i = 0; i < 200 && !loaded(); i++) {
            Thread.sleep(25); // MyApplication starts the reader on a thread of its own
        }
        // asked in a 甲辰 year; every value must be a branch or stem the table has a row for
        Map<String, List<String>> ziWei = ShenShaAllUtil.shared(columns("甲辰", "丙寅", "甲子", "庚午"),
                columns("辛未", "癸巳", "甲子", "丙寅")).getZiWei();
        assertTrue(ziWei.get("寅").contains("天马"));
        assertTrue(ziWei.get("亥").contains("红鸾"));
        assertTrue(ziWei.get("巳").containsAll(Arrays.asList("天喜", "孤辰", "劫煞")));
        assertTrue(ziWei.get("辰").contains("华盖"));
        assertTrue(ziWei.get("酉").contains("咸池"));
        assertTrue(ziWei.get("丑").containsAll(Arrays.asList("寡宿", "破碎", "天德")));
        assertTrue(ziWei.get("午").containsAll(Arrays.asList("蜚廉", "年解", "凤阁")));
    }

    /**
     * Counts as loaded only once the 亥 row exists and already holds 龙德. A RuntimeException thrown
     * while the reader is still filling the data reads as not loaded.
     */
    private static boolean loaded() {
        try {
            List<String> hai = ZiWeiShenShaDataUtil.getInstance().getDataBy(Ground.GROUND_4).get("亥");
            return hai != null && hai.contains("龙德"); // the last row
        } catch (RuntimeException stillLoading) {
            return false;
        }
    }
}
