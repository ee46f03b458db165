/*
 * Declares what a divination detail view offers: clearing icons and background colours, colouring
 * a cell named by a yaoSite string, marking relations found in lists of Column values, setting
 * animal labels, and switching marker groups on or off.
 */
package com.alvara.mewtwo.view;

import com.alvara.mewtwo.core.bean.Column;

import java.util.List;

public interface YaoDetailInterface {
    void clearAllIcon();

    void setFirstDivinationBlackColorBg();

    void groundBackgroundColor(String yaoSite, int color);

    void clearFirstDivinationWithAskGroundColor();

    void setFirstDivinationWithAskGroundColor(String yaoSite, int color);

    void findXing(List<Column> columns);

    void findHe(List<Column> columns);

    void findHai(List<Column> columns);

    void findChong(List<Column> columns);

    void findYiMa(Column column);

    void findFengKong(String dayChinese,String ask);

    void showXCHH(boolean showX, boolean showC, boolean showH, boolean showHh, boolean showYiMa, boolean showForkong);

    void showSameYao(boolean show);

    void setAnimals(String[] animals);

}
