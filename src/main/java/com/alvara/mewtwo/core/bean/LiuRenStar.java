/*
 * Models the twelve stars as an enum with a display name, index and short name. It supplies
 * lookups by name and by index, a shift around the circle of twelve and, for each star, a fixed
 * home ground and an Android colour value. shift and getByIndex both wrap indices with
 * StepUtil.mod against the number of stars.
 */
package com.alvara.mewtwo.core.bean;

import android.graphics.Color;

import com.alvara.mewtwo.core.utils.StepUtil;

import java.util.HashMap;
import java.util.Map;

/*
 *
 * 十二天将
 *
 */
public enum LiuRenStar {

    REN_STAR_0("贵人",0,"贵"),
    REN_STAR_1("螣蛇",1,"蛇"),
    REN_STAR_2("朱雀",2,"雀"),
    REN_STAR_3("六合",3,"合"),
    REN_STAR_4("勾陈",4,"勾"),
    REN_STAR_5("青龙",5,"青"),
    REN_STAR_6("天空",6,"空"),
    REN_STAR_7("白虎",7,"虎"),
    REN_STAR_8("太常",8,"常"),
    REN_STAR_9("玄武",9,"玄"),
    REN_STAR_10("太阴",10,"阴"),
    REN_STAR_11("天后",11,"后");

    private String displayName;
    private String shortName;
    private int index;

    private LiuRenStar(String displayName, int index, String shortName) {
        this.displayName = displayName;
        this.index = index;
        this.shortName = shortName;
    }

    public String getDisplayName() {
        return displayName;
    }
    public int getIndex() {
        return index;
    }
    public String getShortName() {
        return this.shortName;
    }

    //地宫
    public Ground getSelfGround(){
        // Maps the index to its home ground; for example, index 9 gives GROUND_0.
        return selfGroundMap().get(getIndex());
    }
    //星的宫位
    private Map<Integer, Ground> selfGroundMap(){
        // Builds a new map on each call, mapping each of the twelve indices to one Ground
        // constant.
        Map<Integer, Ground> map = new HashMap<>();
        map.put(0,Ground.GROUND_1);
        map.put(1,Ground.GROUND_5);
        map.put(2,Ground.GROUND_6);
        map.put(3,Ground.GROUND_3);
        map.put(4,Ground.GROUND_4);
        map.put(5,Ground.GROUND_2);
        map.put(6,Ground.GROUND_10);
        map.put(7,Ground.GROUND_8);
        map.put(8,Ground.GROUND_7);
        map.put(9,Ground.GROUND_0);
        map.put(10,Ground.GROUND_9);
        map.put(11,Ground.GROUND_11);
        return map;
    }


    private static Map<String, LiuRenStar> displayNameToValueMap = new HashMap<>();

    static {
        for (LiuRenStar star : LiuRenStar.values()) {
            LiuRenStar.displayNameToValueMap.put(star.displayName, star);
        }
    }

    /**
     * Returns null for a name that is not one of the twelve display names.
     */
    public static LiuRenStar getByDisplayName(String displayName) {
        if(!LiuRenStar.displayNameToValueMap.containsKey(displayName)) return null;
        else return LiuRenStar.displayNameToValueMap.get(displayName);
    }

    public static LiuRenStar getByIndex(int index){

        // Wraps the index with StepUtil.mod over 12, then scans the constants linearly for a
        // match; null is returned only if no constant has the wrapped index.
        int add = StepUtil.mod(index, LiuRenStar.values().length);
        for (LiuRenStar star : LiuRenStar.values()) {
            if(star.index == add) return star;
        }
        return null;
    }

    public LiuRenStar shift(int off){
        // Adds the offset to the index and wraps it; for example, REN_STAR_11 shifted by 1 passes
        // 12 to StepUtil.mod.
        int add = StepUtil.mod(getIndex()+off, LiuRenStar.values().length);
        return getByIndex(add);
    }

    public static final int COUNT = Ground.values().length;

    public int getColor(){

        // Holds one entry per star in index order, so colors[index] is always in range for the
        // twelve constants.
        String[] colors = new String[]{
                "#835311",
                "#f00000",
                "#f00000",
                "#056e1a",
                "#835311",
                "#056e1a",
                "#835311",
                "#ff7d00",
                "#835311",
                "#130cba",
                "#ff7d00",
                "#130cba"
        };
        // Color.parseColor turns the hex string into an ARGB int.
        return Color.parseColor(colors[index]);
    }

}
