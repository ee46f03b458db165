package com.alvara.mewtwo.core.utils;

import static com.alvara.mewtwo.core.utils.ShenShaAndLessonAssetsTest.columns;
import static org.junit.Assert.assertEquals;

import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.LiuRenGoldenItemBean;
import com.alvara.mewtwo.core.bean.LiuRenMoon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The Da LiuRen plates and the JinKouJue formula at night, where 贵人 starts from its night branch
 * (the chart tests cast at noon).
 */
@RunWith(RobolectricTestRunner.class)
public class LiuRenAndGoldRulesTest {

    @Test
    public void nightGuiRenOfADingDayStandsOnYouAndRunsForwardAndTheLessonsStartFromWei() {
        // 丁丑 day, 庚子 hour, 月将 午: every heaven branch stands six ahead of its earth branch
        LiuRenTableUtil table = new LiuRenTableUtil(columns("甲辰", "丙子", "丁丑", "庚子"), LiuRenMoon.getByJiang("午"));
        StringBuilder heaven = new StringBuilder();
        StringBuilder generals = new StringBuilder();
        for (LiuRenCell cell : table.tableIndexList) { // by earth branch 子 … 亥
            heaven.append(cell.getHeavenGround().getDisplayName());
            generals.append(cell.getStar().getShortName());
        }
        assertEquals("午未申酉戌亥子丑寅卯辰巳", heaven.toString());
        // 丁 at night: 贵人 on 酉, which stands over 卯 (亥 to 辰 run forward)
        assertEquals("玄阴后贵蛇雀合勾青空虎常", generals.toString());
        // 丁 lodges in 未: 丑/丁 未/丑 未/丑 丑/未
        StringBuilder lessons = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            Map<String, ?> lesson = table.liuRenClassUtil.fourClassMap.get(i);
            lessons.append(name(lesson.get("A"))).append(name(lesson.get("B"))).append(' ');
        }
        assertEquals("丑丁 未丑 未丑 丑未 ", lessons.toString());
    }

    @Test
    public void goldAtNightCountsGuiRenBackFromWeiForAJiaDay() {
        // 甲子 day, 甲子 hour, 月将 午, 地分 巳: 将神 亥; 甲 at night has 贵人 on 未, which runs back: 未 午 巳
        // reaches 巳 as 朱雀 (午); the stems come from 甲子: 巳 己, 午 庚, 亥 乙
        LiuRenGoldenFormulaUtil gold = new LiuRenGoldenFormulaUtil(columns("甲辰", "丙子", "甲子", "甲子"), LiuRenMoon.getByJiang("午"));
        Map<String, LiuRenGoldenItemBean> places = gold.general(new LiuRenDiFenGround(Ground.getByDisplayName("巳")));
        assertEquals("己", places.get(LiuRenGoldenFormulaUtil.TAG_REN_YUAN).getSky().getDisplayName());
        assertEquals("午庚朱雀", place(places.get(LiuRenGoldenFormulaUtil.TAG_GUI_SHEN)));
        assertEquals("亥乙登明", place(places.get(LiuRenGoldenFormulaUtil.TAG_JIANG_SHEN)));
    }

    private static String name(Object branchOrStem) {
        return ((GroundSkyInterface) branchOrStem).getDisplayName();
    }

    private static String place(LiuRenGoldenItemBean bean) {
        return bean.getGround().getDisplayName() + bean.getSky().getDisplayName() + bean.getTitle();
    }
}
