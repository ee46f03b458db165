/*
 * Lists the nine palaces with their trigram names and the numbers 1 to 9. A static map built at
 * class load finds a palace by its number. Each palace number matches a DunJiaStar number, e.g. 巽
 * and 天辅星 both use 4.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 奇门宫(八卦)
 *
 * 巽、离、坤、震、兑、艮、坎、乾、中
 */
public enum DunJiaTemple {

    DunJiaTemple_Wind("巽", 4),

    DunJiaTemple_Fire("离", 9),

    DunJiaTemple_Earth("坤", 2),

    DunJiaTemple_Thunder("震", 3),

    DunJiaTemple_Lake("兑", 7),

    DunJiaTemple_Mountain("艮", 8),

    DunJiaTemple_Water("坎", 1),

    DunJiaTemple_Heaven("乾", 6),

    DunJiaTemple_Middle("中", 5);

    private String displayName;



    private int index;

    private static Map<Integer, DunJiaTemple> indexToValueMap = new HashMap<>();
    static {
        DunJiaTemple[] values = DunJiaTemple.values();

        for (DunJiaTemple dunJiaTemple : values) {
            indexToValueMap.put(dunJiaTemple.getIndex(), dunJiaTemple);
        }
    }

    DunJiaTemple(String displayName, int index){
        this.displayName = displayName;
        this.index = index;

    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex(){
        return index;
    }

    //根据数字返回相应的那个宫
    public static DunJiaTemple getByFlyStarIndex(int i) {
        // Any number outside 1 to 9 returns null.
        if (!indexToValueMap.containsKey(i)) {
            return null;
        }
        return indexToValueMap.get(i);
    }
}
