/*
 * Declares three getters, returning two strings and one YinYang value.
 */
package com.alvara.mewtwo.view;

import com.alvara.mewtwo.core.bean.YinYang;

public interface OnDunJiaCellViewLogicInterface {
    String getSolarTermToTemplate();

    YinYang getYinYang();

    String getMiddleSkyEarth();
}
