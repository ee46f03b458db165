/*
 * Names the twelve 长生 stages and moves through them as a ring. Each constant carries its cycle
 * position, and getByIndex and shift reduce any int with StepUtil.mod against the 12 constants
 * before picking one.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.utils.StepUtil;

/**
 * 十二长生 (十二地势) in cycle order, 长生 (index 0) to 养 (index 11).
 */
public enum Persist12 {
    /**
     * Each index must equal the constant's declaration position, because getByIndex reads values()
     * by the reduced number while shift starts from index.
     */
    PERSIST12_0(Const.PERSIST12_0, 0),
    PERSIST12_1(Const.PERSIST12_1, 1),
    PERSIST12_2(Const.PERSIST12_2, 2),
    PERSIST12_3(Const.PERSIST12_3, 3),
    PERSIST12_4(Const.PERSIST12_4, 4),
    PERSIST12_5(Const.PERSIST12_5, 5),
    PERSIST12_6(Const.PERSIST12_6, 6),
    PERSIST12_7(Const.PERSIST12_7, 7),
    PERSIST12_8(Const.PERSIST12_8, 8),
    PERSIST12_9(Const.PERSIST12_9, 9),
    PERSIST12_10(Const.PERSIST12_10, 10),
    PERSIST12_11(Const.PERSIST12_11, 11);

    private String displayName;
    private int index;

    Persist12(String displayName, int index) {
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

    public static Persist12 getByIndex(int index) {
        // Wraps like Ground.getByIndex: 12 gives PERSIST12_0.
        return Persist12.values()[StepUtil.mod(index, Persist12.values().length)];
    }

    /**
     * For example, PERSIST12_10.shift(3) asks for 13, which reduces to 1 and gives PERSIST12_1.
     */
    public Persist12 shift(int offset) {
        return Persist12.getByIndex(this.index + offset);
    }
}
