/*
 * Lists the nine stars, each with a display name, a number from 1 to 9 and a one-character short
 * name. A number-to-star map is built once at class load for getByFlyStarIndex.
 * starTableIndexArray holds all nine in table order with 天禽星 fifth. circleIndexArray is the
 * eight-star ring without 天禽星.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 奇门九星
 *
 */
public enum DunJiaStar {

    DunJiaStar_Fu("天辅星", 4),

    DunJiaStar_Ying("天英星", 9),

    DunJiaStar_Rui("天芮星", 2),

    DunJiaStar_Zhu("天柱星", 7),

    DunJiaStar_Xin("天心星", 6),

    DunJiaStar_Peng("天蓬星", 1),

    DunJiaStar_Ren("天任星", 8),

    DunJiaStar_Cong("天冲星", 3),

    DunJiaStar_Qin("天禽星", 5);


    //九星的插入顺序
    public static DunJiaStar[] starTableIndexArray = {
            DunJiaStar.DunJiaStar_Fu, //辅星
            DunJiaStar.DunJiaStar_Ying, //英星
            DunJiaStar.DunJiaStar_Rui, //芮星
            DunJiaStar.DunJiaStar_Cong, //冲星
            DunJiaStar.DunJiaStar_Qin, //禽星
            DunJiaStar.DunJiaStar_Zhu, //柱星
            DunJiaStar.DunJiaStar_Ren, //任星
            DunJiaStar.DunJiaStar_Peng, //蓬星
            DunJiaStar.DunJiaStar_Xin, //心星
    };


    //固定的顺时针顺序
    public static DunJiaStar[] circleIndexArray = {
            DunJiaStar.DunJiaStar_Fu, //辅星
            DunJiaStar.DunJiaStar_Ying, //英星
            DunJiaStar.DunJiaStar_Rui, //芮星
            DunJiaStar.DunJiaStar_Zhu, //柱星
            DunJiaStar.DunJiaStar_Xin, //心星
            DunJiaStar.DunJiaStar_Peng, //蓬星
            DunJiaStar.DunJiaStar_Ren, //任星
            DunJiaStar.DunJiaStar_Cong, //冲星
    };


    private String displayName;

    public String getSortName() {
        return sortName;
    }

    private String sortName;

    private int index;

    private static Map<Integer, DunJiaStar> indexToValueMap = new HashMap<>();
    static {
        DunJiaStar[] values = DunJiaStar.values();

        for (DunJiaStar dunJiaStar : values) {
            indexToValueMap.put(dunJiaStar.getIndex(), dunJiaStar);
        }
    }

    DunJiaStar(String displayName, int index){
        this.displayName = displayName;
        this.index = index;
        // For example, "天辅星" gives "辅". Every display name here has three characters, so this
        // substring never throws.
        this.sortName = displayName.substring(1,2); //取第二个字作为简称

    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex(){
        return index;
    }

    //根据数字返回相应的那个九星
    public static DunJiaStar getByFlyStarIndex(int i) {
        // A number outside 1 to 9 returns null, so callers must check before using the star.
        if (!indexToValueMap.containsKey(i)) {
            return null;
        }
        return indexToValueMap.get(i);
    }
}
