/*
 * Lists seven star energy levels, each with a display character and a score running from 2 down to
 * -1. A level can be looked up by its display character through a map that is filled once, when
 * the enum class loads.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

public enum ZiWeiStarEnergyLevel {
    ZiWeiStarEnergyLevel_TEMPLE("庙", 2),
    ZiWeiStarEnergyLevel_GOOD("旺", 1),
    ZiWeiStarEnergyLevel_LESS("得", 0.5),
    /**
     * LITTLE and NORMAL both score 0, so a score alone does not identify a level.
     */
    ZiWeiStarEnergyLevel_LITTLE("利", 0),
    ZiWeiStarEnergyLevel_NORMAL("平", 0),
    ZiWeiStarEnergyLevel_BAD("不", -0.5),
    ZiWeiStarEnergyLevel_GROUND("陷", -1),
    ;
    /**
     * Declared before the static block, so the map exists when the block fills it. The display
     * names are all distinct, so no entry overwrites another.
     */
    private static Map<String, ZiWeiStarEnergyLevel> displayNameToValueMap = new HashMap<String, ZiWeiStarEnergyLevel>();
    public static final int COUNT = values().length;

    static {
        for (ZiWeiStarEnergyLevel ziWeiStarEnergyLevel : values()) {
            displayNameToValueMap.put(ziWeiStarEnergyLevel.displayName, ziWeiStarEnergyLevel);
        }
    }

    private String displayName;
    private double score;

    ZiWeiStarEnergyLevel(String displayName, double score) {
        this.displayName = displayName;
        this.score = score;
    }

    public String getDisplayName() {
        return displayName;
    }

    public double getScore() {
        return score;
    }

    /**
     * Returns null for a name that is unknown or null. HashMap allows null keys, so a null name
     * gives false from containsKey and does not throw.
     */
    public static ZiWeiStarEnergyLevel getByDisplayName(String name) {
        if (!displayNameToValueMap.containsKey(name)) {
            return null;
        }
        return displayNameToValueMap.get(name);
    }
}
