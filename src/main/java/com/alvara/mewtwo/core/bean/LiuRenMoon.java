/*
 * Pairs a month's jian and jiang with a title, and getByJiang searches Const_Ren.yueJianMap() for
 * a jiang.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const_Ren;

import java.util.Map;

public class LiuRenMoon {

    public String jian;//月建
    public String jiang;//月将
    public String title;


    public LiuRenMoon(String jian, String jiang, String title) {
        this.jian = jian;
        this.jiang = jiang;
        this.title = title;
    }
    /**
     * Creates a new instance on each call.
     */
    public static LiuRenMoon shared(String jian, String jiang, String title){
        return new LiuRenMoon(jian, jiang, title);
    }

    public static LiuRenMoon getByJiang(String jiang){

        // Returns the first entry whose jiang matches, in the map's iteration order, or null if no
        // entry matches.
        for (Map.Entry<String, LiuRenMoon> entry : Const_Ren.yueJianMap().entrySet()) {
            if(entry.getValue().jiang.equals(jiang)) return entry.getValue();
        }

        return null;
    }
}
