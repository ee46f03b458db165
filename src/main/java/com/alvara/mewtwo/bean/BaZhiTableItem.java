/*
 * Pairs a display string with a text colour string; the one-argument constructor and factory fall
 * back to a fixed default colour.
 */
package com.alvara.mewtwo.bean;

public class BaZhiTableItem {
    static BaZhiTableItem standard(String color, String item) {
        return new BaZhiTableItem(color, item);
    }

    static BaZhiTableItem standard(String item) {
        return new BaZhiTableItem(item);
    }
    private String textColor;
    private String displayName;


    public BaZhiTableItem(String color, String item) {
        this.textColor = color;
        this.displayName = item;
    }

    /**
     * The colour is a hex string, and every item built without one shares this value.
     */
    public BaZhiTableItem(String item) {
        this.textColor = "#574636";
        this.displayName = item;
    }


    public String getTextColor() {
        return textColor;
    }


    public String getDisplayName() {
        return displayName;
    }
}
