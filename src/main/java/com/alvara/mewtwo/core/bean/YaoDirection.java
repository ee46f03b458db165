/*
 * Lists the three shi/ying markers a hexagram line can carry and resolves them from their display
 * text through a static map built once at class load.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

public enum YaoDirection {
    YAO_DIRECTION_NONE("", 0),
    YAO_DIRECTION_SHI("世", 1),
    YAO_DIRECTION_YING("应", 2);
    private String displayName;
    private int index;

    private static Map<String, YaoDirection> displayNameToValueMap = new HashMap<String, YaoDirection>();

    static {
        for (YaoDirection value : YaoDirection.values()) {
            displayNameToValueMap.put(value.getDisplayName(), value);
        }
    }

    YaoDirection(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public static YaoDirection getByDisplayName(String displayName) {
        // Unknown text gives null; the blank display name of YAO_DIRECTION_NONE is a key too, so
        // it resolves to that constant.
        if (!displayNameToValueMap.containsKey(displayName)) return null;
        return displayNameToValueMap.get(displayName);
    }
}
