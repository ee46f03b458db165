/*
 * Two-valued yin/yang with indexes 0 and 1; the index is the digit used in hexagram codes.
 * toString returns the Chinese display name, and lookup by that name goes through a static map.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

public enum YinYang {

    YIN_YANG_0("阴", 0),
    YIN_YANG_1("阳", 1);

    private String displayName;
    private int index;

    private YinYang(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    /**
     * This is an overload, not an override, so calls with a YinYang argument compare indexes; a
     * null argument throws NullPointerException.
     */
    public boolean equals(YinYang yinYang) {
        return index == yinYang.index;
    }

    @Override
    public String toString() {
        return displayName;
    }

    private static Map<String, YinYang> displayNameToValueMap = new HashMap<String, YinYang>();
    /**
     * Evaluates to 2.
     */
    public static final int COUNT = YinYang.values().length;

    static {
        for (YinYang e : YinYang.values()) {
            displayNameToValueMap.put(e.displayName, e);
        }
    }

    public static YinYang getByDisplayName(String displayName) {
        if (!displayNameToValueMap.containsKey(displayName)) {
            return null;
        }
        return displayNameToValueMap.get(displayName);
    }

    /**
     * True only for exactly "阴" or "阳".
     */
    public static boolean contain(String value) {
        return (null != displayNameToValueMap.get(value));
    }

    /**
     * Index 0 gives black, and index 1 gives a red hex color.
     */
    public String getColor() {
        return index == 0 ? "#000000" : "#ff3000";
    }

    /**
     * 阴阳变换
     *
     * @return
     */
    public YinYang reverse() {
        // Swaps 0 and 1; getCuoDivination uses this to flip each line.
        if (this.getIndex() == 0) {
            return YinYang.YIN_YANG_1;
        } else {
            return YinYang.YIN_YANG_0;
        }
    }

}
