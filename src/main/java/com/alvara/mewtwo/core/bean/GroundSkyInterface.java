/*
 * Shared read view of ground and sky items: index, name, element, yin-yang.
 */
package com.alvara.mewtwo.core.bean;

public interface GroundSkyInterface {

    int getIndex();
    String getDisplayName();
    Element getElement();
    YinYang getYinYang();

}
