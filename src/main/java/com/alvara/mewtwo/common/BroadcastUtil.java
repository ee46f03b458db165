/*
 * Each helper returns a new Intent carrying only the matching action string. The strings are
 * static but not final, so reassigning one changes what later helper calls produce.
 */
package com.alvara.mewtwo.common;

import android.content.Intent;

public class BroadcastUtil {

    public static String ACTION_ZIWEI_CLEAR_TIME_4_BUTTON_BG = "com.alvara.mewtwo.ziwei.clear_4_button";

    public static Intent getZWClear4ButtonBg(){
        Intent intent = new Intent(ACTION_ZIWEI_CLEAR_TIME_4_BUTTON_BG);
        return intent;
    }

    public static String ACTION_BAZI_ITEM_LONG_CLICK = "com.alvara.mewtwo.bazi.item_long_click";

    public static Intent getBaZiItemLongClick(){
        Intent intent = new Intent(ACTION_BAZI_ITEM_LONG_CLICK);
        return intent;
    }
    public static String ACTION_BAZI_ITEM_FLEETING_CLICK = "com.alvara.mewtwo.bazi.item_fleeting_click";

    public static Intent getBaZiItemFeeltingClick(){
        Intent intent = new Intent(ACTION_BAZI_ITEM_FLEETING_CLICK);
        return intent;
    }


}
