/*
 * Builds a chart for one solar birth and checks two minor stars. For each cell that holds one of
 * them, the energy level the star reports after the chart is built must equal the entry in
 * Const_ZW's energy table for that star's name, at the index of the cell's branch.
 */
package com.alvara.mewtwo.core.utils;

import static org.junit.Assert.assertEquals;

import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZiWeiFallingStarTest {

    @Test
    public void angelAndSkyHurtTakeTheEnergyOfTheirCellsBranch() {
        LifeBean lifeBean = new LifeBean();
        lifeBean.setSex(1);
        lifeBean.setDate_type(1);
        lifeBean.setBorn_year(1990);
        lifeBean.setBorn_month(5);
        lifeBean.setBorn_day(15);
        lifeBean.setBorn_hour(6);
        ZiWeiTableUtil table = new ZiWeiTableUtil(lifeBean, ZiWeiPanConfigJson.standard());
        // A star found in no cell makes both inner loops pass without asserting anything.
        for (ZiWeiMiniStar star : new ZiWeiMiniStar[]{ZiWeiMiniStar.MINI_STAR_ANGEL, ZiWeiMiniStar.MINI_STAR_SKY_HURT}) {
            for (ZiWeiCell cell : table.getZiWeiCellList()) {
                if (cell.getMiniStars().contains(star)) {
                    // The table row for the star is indexed by the branch of the cell it stands
                    // in, so a star in a cell whose ground index is 4 must report row[4].
                    String expected = Const_ZW.getStarEnergyLevelMap().get(star.getDisplayName())[cell.getGround().getIndex()];
                    assertEquals(expected, star.getEnergyLevel().getDisplayName());
                }
            }
        }
    }
}
