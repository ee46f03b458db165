package com.alvara.mewtwo.core.bean;

/**
 * Direction of a count around the twelve branches: 顺 (clockwise, index 0) or 逆 (counter-clockwise, index 1).
 */
public enum Direction {
    DIRECTION_CW("顺", 0),
    DIRECTION_CCW("逆", 1);

    private String displayName;
    private int index;

    Direction(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
