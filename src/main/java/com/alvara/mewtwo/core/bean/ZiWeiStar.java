/*
 * Defines a star that finds its ground from a LifeBean, a year ground, a sky or a column, and
 * carries a display name and a settable energy level.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.bean.LifeBean;

public interface ZiWeiStar extends ZiWeiStarElement {
    public Ground getGround(LifeBean lifeBean);

    public Ground getGroundBy(Ground year);

    public Ground getSkyBy(Sky begin);

    public Ground getColumnBy(Column column);

    public String getDisplayName();

    public ZiWeiStarEnergyLevel getEnergyLevel();

    public void setEnergyLevel(ZiWeiStarEnergyLevel energyLevel);
}
