/*
 * Lists the ten gods, each with a full name, a 正 or 偏 marker, a one-character short name, and hex
 * text and background colours for display. Each pair sharing a category shares the same background
 * colour, and the two members of a pair differ in their marker.
 */
package com.alvara.mewtwo.core.bean;

public enum TenGod {
    TEN_GOD_1("正印", "正", "印", "#ffffff", "#15a3a4"),
    TEN_GOD_2("偏印", "偏", "枭", "#ffffff", "#15a3a4"),
    TEN_GOD_3("正官", "正", "官", "#ffffff", "#da2872"),
    TEN_GOD_4("偏官", "偏", "杀", "#ffffff", "#da2872"),
    TEN_GOD_5("伤官", "正", "伤", "#000000", "#d0a50e"),
    TEN_GOD_6("食神", "偏", "食", "#000000", "#d0a50e"),
    TEN_GOD_7("正财", "正", "财", "#ffffff", "#0b8f2d"),
    TEN_GOD_8("偏财", "偏", "才", "#ffffff", "#0b8f2d"),
    TEN_GOD_9("劫财", "正", "劫", "#FFFFFF", "#694f26"),
    TEN_GOD_10("比肩", "偏", "比", "#FFFFFF", "#694f26");

    private String displayName;
    /**
     * Holds 正 or 偏; the trailing note calls it yin-yang.
     */
    private String direction;//阴阳

    public String getTextColor() {
        return textColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Hex colour strings; 伤官 and 食神 pair black text with their background, the rest white.
     */
    private String textColor;

    private String backgroundColor;


    private String sortName; //简称

    TenGod(String displayName, String direction,String sortName,String textColor,String backgroundColor) {
        this.displayName = displayName;
        this.direction = direction;
        this.sortName = sortName;
        this.textColor=textColor;
        this.backgroundColor=backgroundColor;
    }

    @Override
    public String toString() {
        // Leaves out the two colours.
        return "TenGod{" +
                "displayName='" + displayName + '\'' +
                ", direction='" + direction + '\'' +
                ", sortName='" + sortName + '\'' +
                '}';
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDirection() {
        return direction;
    }

    public String getSortName() {
        return sortName;
    }
}
