/*
 * Maps palace indexes 0 to 8 to one or two earthly branch strings. Index 4 has no key, so get(4)
 * returns null, and each call builds a new map.
 */
package com.alvara.mewtwo.common;

import java.util.HashMap;
import java.util.Map;

public class Const_Dun {

    // 宫位下标对应的地支，下标 4 无地支
    public static Map<Integer, String[]> getIndexToGroundMap(){
        Map<Integer,String[]> maps = new HashMap<>();
        maps.put(0,new String[]{"辰","巳"});
        maps.put(1,new String[]{"午"});
        maps.put(2,new String[]{"未","申"});
        maps.put(3,new String[]{"卯"});
        maps.put(5,new String[]{"酉"});
        maps.put(6,new String[]{"寅","丑"});
        maps.put(7,new String[]{"子"});
        maps.put(8,new String[]{"戌","亥"});
        return maps;
    }
}
