package com.alvara.mewtwo.core.bean;

/**
 * 上元, 中元, 下元 of a QiMen term. The index is the slot in YuanRule.getLayer(), whose slot 0 is unused.
 */
public enum YuanLayer {
    YUAN_LAYER_UP("上元", 1),
    YUAN_LAYER_MIDDLE("中元", 2),
    YUAN_LAYER_DOWN("下元", 3);

    private String displayName;
    private int index;

    YuanLayer(String displayName, int index) {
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
