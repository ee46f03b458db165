package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.utils.StepUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The twelve earthly branches; index 0 is 子. 晚子 is not a constant (it is 子).
 */
public enum Ground implements GroundSkyInterface {
    GROUND_0("子", 0),
    GROUND_1("丑", 1),
    GROUND_2("寅", 2),
    GROUND_3("卯", 3),
    GROUND_4("辰", 4),
    GROUND_5("巳", 5),
    GROUND_6("午", 6),
    GROUND_7("未", 7),
    GROUND_8("申", 8),
    GROUND_9("酉", 9),
    GROUND_10("戌", 10),
    GROUND_11("亥", 11);
    private static Map<String, Ground> displayNameToValueMap = new HashMap<String, Ground>();
    /**
     * COUNT is 12.
     */
    public static final int COUNT = Ground.values().length;

    static {
        for (Ground value : Ground.values()) {
            displayNameToValueMap.put(value.getDisplayName(), value);
        }
    }

    private String displayName;
    private int index;

    Ground(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return this.displayName;
    }

    @Override
    public YinYang getYinYang() {
        // Relies on each constant's index matching its position in Const.GROUND_YINYANG and
        // Const.GROUND_ELEMENT.
        return YinYang.getByDisplayName(Const.GROUND_YINYANG[this.index]);
    }

    @Override
    public Element getElement() {
        return Element.getByDisplayName(Const.GROUND_ELEMENT[this.index]);
    }

    public static Ground getByDisplayName(String displayName) {
        // Unknown names give null, not an exception.
        if (!displayNameToValueMap.containsKey(displayName)) return null;
        return displayNameToValueMap.get(displayName);
    }

    public static boolean contain(String displayName) {
        return displayNameToValueMap.get(displayName) != null;
    }

    public static Ground getByIndex(int index) {
        // The index is reduced by StepUtil.mod against the 12 constants before the array lookup.
        // For example, -1 gives GROUND_11.
        return Ground.values()[StepUtil.mod(index, Ground.values().length)];
    }

    public Ground shift(int offset) {
        return Ground.getByIndex(this.index + offset);
    }

}
