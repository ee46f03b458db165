/*
 * Declares the hooks a chart view provides: LaiYin toggle, reaction selection by column, and
 * per-ground label export.
 */
package com.alvara.mewtwo.activity.table.view;

import com.alvara.mewtwo.core.bean.Column;

import java.util.Map;

public interface ZiWeiPanInterface {

    void onLaiYinClick();


    void onReactionClick(int which, Column column);

    public Map<String, Map<String,String>> getPanGroundTemplate();

}
