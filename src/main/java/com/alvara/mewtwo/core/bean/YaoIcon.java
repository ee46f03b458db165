/*
 * Marks drawn on a line: each constant holds its text, an android Color int for the text and a
 * drawable resource id, which is kept in the field named backgroundColor. getJsonStr returns a
 * longer label for two of the marks.
 */
package com.alvara.mewtwo.core.bean;

import android.graphics.Color;

import com.alvara.mewtwo.R;

/**
 * 爻上显示的标记：文字、字体颜色和背景图
 */
public enum YaoIcon {
    YAO_ICON_FENG_KONG("空", Color.WHITE, R.drawable.bg_yao_kong),
    YAO_ICON_CHONG("冲", Color.RED, R.drawable.bg_ren_chong),
    YAO_ICON_CHONG_AN("暗", Color.WHITE, R.drawable.bg_yao_chong_an),
    YAO_ICON_CHONG_PO("破", Color.WHITE, R.drawable.bg_yao_chong_po),
    YAO_ICON_HE("合", Color.WHITE, R.drawable.bg_yao_he),
    YAO_ICON_XING("刑", Color.WHITE, R.drawable.bg_yao_xing),
    /**
     * Shares the text "刑" with YAO_ICON_XING; only its drawable id tells the two apart in
     * getJsonStr.
     */
    YAO_ICON_XING_SELF("刑", Color.parseColor("#935800"), R.drawable.bg_yao_xing_self),
    YAO_ICON_HAI("害", Color.WHITE, R.drawable.bg_yao_hai),
    YAO_ICON_YIMA("马", Color.parseColor("#1FCD26"), R.drawable.bg_yao_ma),
    YAO_ICON_YUEJIANG("将", Color.WHITE, R.drawable.bg_yao_yue_jiang),
    YAO_ICON_BENMING("命", Color.WHITE, R.drawable.bg_yao_ben_ming),
    /**
     * Reuses the same drawable as YAO_ICON_YIMA.
     */
    YAO_ICON_XINGNIAN("行", Color.parseColor("#1FCD26"), R.drawable.bg_yao_ma);
    private String displayName;
    private int fontColor;
    private int backgroundColor;

    private YaoIcon(String displayName, int fontColor, int backgroundColor) {
        this.displayName = displayName;
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getJsonStr() {
        String text = this.displayName;
        // Self-punishment is detected by drawable id, because the display text alone matches
        // YAO_ICON_XING; the drawable must stay unique to YAO_ICON_XING_SELF for this check to
        // work.
        if (this.backgroundColor == R.drawable.bg_yao_xing_self) {
            text = "自刑";
        }
        // "暗" from YAO_ICON_CHONG_AN is widened to "暗动".
        if (text.equals("暗")) {
            text = "暗动";
        }
        return text;
    }
}
