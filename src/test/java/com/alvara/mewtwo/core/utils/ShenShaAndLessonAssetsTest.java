package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
/** The assets as MyApplication's start reads them; all but the lessons load on threads of their own. */
public class ShenShaAndLessonAssetsTest {

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200; i++) {
            try {
                if (done.call()) return;
            } catch (RuntimeException stillLoading) {
                // a list read while its loader thread still adds to it
            }
            Thread.sleep(25);
        }
    }

    static List<Column> columns(String... pillars) {
        List<Column> list = new ArrayList<>();
        for (String pillar : pillars) list.add(new Column(pillar));
        return list;
    }

    @Test
    public void everyLessonLoadsAndGivesTheTransmissionsOfItsMethod() {
        // every read appends the lessons again, so count the distinct day pillar and plate pairs
        Set<String> lessons = new HashSet<>();
        for (LiuRenClassBean bean : LiuRenClassDataUtil.getInstance().getLiuRenClassBeanList()) {
            lessons.add(bean.getLoop() + bean.getGroundYin());
            assertNotNull(bean.getLoop(), Ground.getByDisplayName(bean.getChuan_1()));
            assertNotNull(bean.getLoop(), Ground.getByDisplayName(bean.getChuan_2()));
            assertNotNull(bean.getLoop(), Ground.getByDisplayName(bean.getChuan_3()));
        }
        assertEquals(720, lessons.size());
        // day pillar, heaven branch over 寅, 初中末传, 课格 — worked out by hand
        String[][] cases = {
                {"甲子", "寅", "寅巳申", "自任"},   // 伏吟 刚日: 干上 寅, then 刑
                {"丁卯", "寅", "卯子午", "自信"},   // 伏吟 柔日: 支上 卯, 刑 子, 子刑 back to 卯 so 冲
                {"癸酉", "寅", "丑戌未", "自信"},   // 伏吟 有克: 丑 克 癸
                {"甲子", "申", "寅申寅", "无依"},   // 返吟 有克: 两贼俱比, 寅 临孟
                {"丁丑", "申", "亥未丑", "无亲"},   // 返吟 无克: 丑 之驿马 亥, 支上, 干上
                {"甲子", "卯", "辰巳午", "重审"},   // 一课下贼上
                {"甲子", "未", "子巳戌", "知一"},   // 三贼, 子 独与甲比
                {"戊辰", "酉", "子未寅", "缀瑕"},   // 子 午 俱比俱临孟: 刚日取干上
                {"丁卯", "亥", "子酉午", "蒿矢"},   // 无克, 子 遥克 丁
                {"丁丑", "巳", "午戌辰", "冬蛇掩目"}, // 昴星 柔日: 天盘酉下 午
                {"丁酉", "子", "丑巳巳", "别责"},   // 三课 柔日: 酉 三合前 丑
                {"己未", "辰", "酉酉酉", "独足"},   // 八专 阴日: 第四课上 亥 逆三
        };
        for (String[] c : cases) {
            LiuRenClassBean bean = LiuRenClassDataUtil.getInstance().findBean(c[0], c[1]);
            assertEquals(c[0] + c[1], c[2], bean.getChuan_1() + bean.getChuan_2() + bean.getChuan_3());
            assertEquals(c[0] + c[1], c[3], bean.getKe_ge());
        }
    }

    @Test
    public void baZiChartShowsTianYiOnChouAndWeiForAJiaDay() throws Exception {
        final List<Column> chart = columns("辛未", "癸巳", "甲子", "丙寅");
        // the last row of each file: 披麻 of a 未 year on 辰; 月破 of a 巳 month on day 亥; the setting 拱
        await(() -> BaZiShenShaDataUtil.getInstance().getDataByColumn(chart).get("辰").contains("披麻")
                && BaZiShenShaDataUtil.getInstance().getDataByColumn(chart).containsKey("日支亥")
                && BaZiShenShaNamesUtil.getInstance().getBuChangYong().contains("拱"));
        // as the chart shows it: filtered by the names marked common, no choice saved yet
        Map<String, List<String>> shown = BaZiShenShaNamesUtil.filterUserShowShenSha(
                RuntimeEnvironment.getApplication(), BaZiShenShaDataUtil.getInstance().getDataByColumn(chart));
        assertTrue(shown.get("丑").contains("天乙贵人"));
        assertTrue(shown.get("未").contains("天乙贵人"));
        assertTrue(shown.get("寅").containsAll(Arrays.asList("天乙贵人", "福星"))); // 辛 year; 福星 of 甲 from the code
        assertTrue(shown.get("时支寅").contains("归禄")); // 甲 day, 寅 hour
        assertTrue(shown.get("辰") == null || !shown.get("辰").contains("披麻")); // not a common one
    }

    @Test
    public void baZiGongNeedsTwoDifferentFlankingBranches() throws Exception {
        // 申 and 辰 flank 子: a 申 year with a 辰 month gives 拱子, a 申 year with a 申 month does not
        final List<Column> shenChen = columns("甲申", "戊辰", "丙寅", "戊子");
        await(() -> BaZiShenShaDataUtil.getInstance().getDataByColumn(shenChen) != null);
        Map<String, List<String>> all = BaZiShenShaDataUtil.getInstance().getDataByColumn(shenChen);
        assertTrue(all.get("年支申").contains("拱子") && all.get("月支辰").contains("拱子"));
        all = BaZiShenShaDataUtil.getInstance().getDataByColumn(columns("丙申", "丙申", "壬戌", "庚子"));
        assertTrue(all.get("年支申") == null || !all.get("年支申").contains("拱子"));
        assertTrue(all.get("月支申") == null || !all.get("月支申").contains("拱子"));
    }

    @Test
    public void dunJiaMonthShenShaGoByTheMonthBranch() {
        // 月厌: 子月子, 丑月亥, 寅月戌 … 亥月丑, as the DunJia chart's shen sha line shows it
        assertEquals("亥", DunJiaShenShaDataUtil.getInstance().getAllShenShaMap(columns("甲辰", "丁丑", "甲子", "甲子")).get("月厌"));
        assertEquals("戌", DunJiaShenShaDataUtil.getInstance().getAllShenShaMap(columns("甲辰", "丙寅", "甲子", "甲子")).get("月厌"));
        assertEquals("丑", DunJiaShenShaDataUtil.getInstance().getAllShenShaMap(columns("甲辰", "乙亥", "甲子", "甲子")).get("月厌"));
        // 天德 goes by the month too: 丑月 gives 兑 (庚), whatever the day's branch
        assertEquals("兑", DunJiaShenShaDataUtil.getInstance().getAllShenShaMap(columns("甲辰", "丁丑", "甲子", "甲子")).get("天德"));
    }

    @Test
    public void liuYaoYiMaForAShenDayIsYin() throws Exception {
        await(() -> LiuYaoShenShaDataUtil.getInstance().getDataByYearGround(Ground.GROUND_0).containsKey("寡宿"));
        assertEquals("寅", LiuYaoShenShaDataUtil.getInstance().getDataByDayGround(Ground.getByDisplayName("申")).get("驿马"));
        assertEquals("丑未", LiuYaoShenShaDataUtil.getInstance().getDataByDaySky(new Column("甲申").getSky()).get("天乙贵人"));
    }

    @Test
    public void liuRenShenShaFallOnTheirBranches() throws Exception {
        await(() -> LiuRenShenShaNamesUtil.getInstance().getSortArray().contains("三合")
                && LiuRenShenShaDataUtil.getInstance().getDataXunSha("甲子").containsKey("亥"));
        assertTrue(LiuRenShenShaNamesUtil.getInstance().getChangYong().containsAll(Arrays.asList("天赦", "三合")));
        // year 甲辰, month 丙寅, day 甲子 (旬 甲子), hour 庚午
        Map<String, List<String>> all = LiuRenShenShaDataUtil.getInstance()
                .getAllShenShaByColumns(columns("甲辰", "丙寅", "甲子", "庚午"));
        assertTrue(all.get("戌").containsAll(Arrays.asList("空亡", "岁破")));
        assertTrue(all.get("亥").contains("空亡"));
        assertTrue(all.get("午").containsAll(Arrays.asList("天马", "死气")));
        assertTrue(all.get("申").containsAll(Arrays.asList("禄神", "月破")));
        assertTrue(all.get("戊").contains("天赦"));
    }
}
