/*
 * Lists the eight doors plus a middle door, each with a display name and a number from 1 to 9.
 * circleIndexArray gives the eight outer doors in a fixed clockwise order. doorFlyIndexMap finds
 * any of the nine doors by its number. Both are public, static and mutable, so a write to either
 * is seen program-wide.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 奇门八门（本为8门，还要加中门为9门）
 *
 * 休、生、伤、杜|景、死、惊、开
 */
public enum DunJiaDoor {

    DUNJIA_DOOR_XIU_6("休门", 1),

    DUNJIA_DOOR_SI_3("死门", 2),

    DUNJIA_DOOR_SHANG_8("伤门", 3),

    DunJiaDoor_DU_1("杜门", 4),

    DUNJIA_DOOR_ZHONG_9("中门", 5),

    DUNJIA_DOOR_KAI_5("开门", 6),

    DUNJIA_DOOR_JING_4("惊门", 7),

    DUNJIA_DOOR_SHENG_7("生门", 8),

    DunJiaDoor_JING_2("景门", 9);

    //固定的顺时针顺序
    public static DunJiaDoor[] circleIndexArray = {
            DunJiaDoor.DunJiaDoor_DU_1, //4
            DunJiaDoor.DunJiaDoor_JING_2, //9
            DunJiaDoor.DUNJIA_DOOR_SI_3, //2
            DunJiaDoor.DUNJIA_DOOR_JING_4, //7
            DunJiaDoor.DUNJIA_DOOR_KAI_5, //6
            DunJiaDoor.DUNJIA_DOOR_XIU_6, //1
            DunJiaDoor.DUNJIA_DOOR_SHENG_7, //8
            DunJiaDoor.DUNJIA_DOOR_SHANG_8, //3
    };


    /**
     * Each key equals its door's own index, e.g. 4 maps to 杜门, whose index is 4. The map is
     * therefore the inverse of getIndex across all nine doors.
     */
    public static Map<Integer, DunJiaDoor> doorFlyIndexMap = new HashMap<>();

    static {
        doorFlyIndexMap.put(4, DunJiaDoor_DU_1);
        doorFlyIndexMap.put(9, DunJiaDoor_JING_2);
        doorFlyIndexMap.put(2, DUNJIA_DOOR_SI_3);
        doorFlyIndexMap.put(3, DUNJIA_DOOR_SHANG_8);
        doorFlyIndexMap.put(7, DUNJIA_DOOR_JING_4);
        doorFlyIndexMap.put(8, DUNJIA_DOOR_SHENG_7);
        doorFlyIndexMap.put(1, DUNJIA_DOOR_XIU_6);
        doorFlyIndexMap.put(6, DUNJIA_DOOR_KAI_5);
        doorFlyIndexMap.put(5, DUNJIA_DOOR_ZHONG_9);

    }


    private String displayName;
    private int index;

    DunJiaDoor(String displayName, int index){
        this.displayName = displayName;
        this.index = index;

    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex(){
        return index;
    }

}
