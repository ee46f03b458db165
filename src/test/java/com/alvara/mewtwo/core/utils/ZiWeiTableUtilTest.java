package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiData;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZiWeiTableUtilTest {

    /** A man born at the given solar time, charted as ZiWeiDetailFragment does. */
    private static ZiWeiTableUtil chart(int year, int month, int day, int hour) {
        LifeBean bean = new LifeBean("", 1, 1, year, month, day, hour, 0, false, null, null, null, new Date(), "", null);
        return ZiWeiTableUtil.shared(bean, ZiWeiPanConfigJson.standard());
    }

    private static String names(List<?> items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) sb.append(item);
        return sb.toString();
    }

    @Test
    public void chartOfABirthInAGengWuYear() {
        // 1990-05-15 06:00: lunar 庚午年四月廿一, 卯时
        ZiWeiTableUtil util = chart(1990, 5, 15, 6);
        List<ZiWeiCell> cells = util.getZiWeiCellList();
        String[] majorStars = new String[12];
        for (ZiWeiCell cell : cells) {
            StringBuilder sb = new StringBuilder();
            for (ZiWeiMajorStar star : cell.getMajorStars()) sb.append(star.getDisplayName());
            majorStars[cell.getGround().getIndex()] = sb.toString();
        }
        // 紫微 in 戌 (土五局, day 21)
        assertEquals(Arrays.asList("七杀", "", "廉贞", "", "破军", "天同", "武曲天府", "太阳太阴", "贪狼", "天机巨门", "紫微天相", "天梁"),
                Arrays.asList(majorStars));
        // 命宫 寅, 身宫 on 迁移 in 申; palaces run back from 命宫
        assertEquals("命宫", names(cells.get(2).getTemples()));
        assertEquals("迁移身宫", names(cells.get(8).getTemples()));
        assertEquals(ZiWeiTemple.TEMPLE_BROTHER, cells.get(1).getTemples().get(0));
        // 戊寅 命宫, 城头土: 土五局, the first limit from age 5; a 阳男 runs forward
        ZiWeiData.BigLimit first = util.getBigLimitList().get(0);
        assertEquals("戊寅", first.getColumnTitle());
        assertEquals(5, first.getAgeStart());
        assertEquals("己卯", util.getBigLimitList().get(1).getColumnTitle());
        assertEquals("甲戌", first.getYears().get(0).getSkyGround()); // 1994
        // each major star has the energy of the branch it stands on
        assertEquals("得", cells.get(10).getMajorStars().get(0).getEnergyLevel().getDisplayName()); // 紫微 in 戌
        assertEquals("庙", cells.get(2).getMajorStars().get(0).getEnergyLevel().getDisplayName()); // 廉贞 in 寅
    }

    @Test
    public void skyCookOfAGuiYearStandsInHai() {
        // 1993-06-15: lunar 癸酉年; 天厨 of 癸 is 亥 (甲丁巳 乙戊辛午 丙子 己申 庚寅 壬酉 癸亥)
        for (ZiWeiCell cell : chart(1993, 6, 15, 10).getZiWeiCellList()) {
            assertEquals(cell.getGround().getDisplayName(), "亥".equals(cell.getGround().getDisplayName()),
                    cell.getMiniStars().contains(ZiWeiMiniStar.MINI_STAR_SKY_COOK));
        }
    }

    @Test
    public void patternsAreFoundForTheChartsThatHoldThem() throws Exception {
        Object[][] cases = {
                {new int[]{1990, 5, 15, 6}, "[府相朝垣格]"},
                {new int[]{1997, 11, 9, 12}, "[君臣庆会格, 杀破狼格, 天乙拱命格, 空劫守命格, 科星逢破格]"},
                {new int[]{2009, 9, 20, 6}, "[机月同梁格, 羊陀夹忌格, 科星逢破格, 月同遇煞格]"},
                {new int[]{2009, 5, 27, 20}, "[杀破狼格, 天乙拱命格, 七杀朝斗格, 科星逢破格]"},
                {new int[]{1984, 4, 1, 18}, "[明珠出海格, 天乙拱命格, 命无正曜格, 巨逢四煞格]"},
        };
        for (Object[] c : cases) {
            int[] b = (int[]) c[0];
            ZiWeiTableUtil util = chart(b[0], b[1], b[2], b[3]);
            // TableDetailActivity.onGeJuClick: a copy of the cells and the birth year's stem and branch
            Column year = util.getMasterColumns().get(0);
            List<String> titles = new ArrayList<>();
            for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean bean : geJuBenMing(util, year)) titles.add(bean.getTitle());
            assertEquals(Arrays.toString(b), c[1], titles.toString());
        }
    }

    @Test
    public void chainOfABornTransformWithNoArrowsIsOneLinePerDirection() {
        // 1990-01-05 00:00: 丑 holds 命宫 and its 生年禄, with no arrow of its own; 兄弟 and 财帛 turn 禄 outward
        Map<Integer, ZiWeiCell> cells = new HashMap<>();
        for (ZiWeiCell cell : chart(1990, 1, 5, 0).getZiWeiCellList()) cells.put(cell.getIndex(), cell);
        // as the analysis page asks it for the pressed palace
        assertEquals(List.of("命宫【生年禄】:离心自化禄兄弟,财帛串联"),
                new ZiWeiQinTianChuanLianUtil(cells, cells.get(1), null).getStrLanguages());
    }

    /** MyApplication reads geju.json on a thread of its own: the list is there once the call stops failing. */
    private static List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> geJuBenMing(ZiWeiTableUtil util, Column year) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return ZiWeiGeJuDataUtil.getInstance().geJuBenMing(new ArrayList<>(util.getZiWeiCellList()),
                        year.getSky().getDisplayName(), year.getGround().getDisplayName());
            } catch (NullPointerException stillLoading) {
                assertTrue(i < 200);
                Thread.sleep(25);
            }
        }
    }
}
