/*
 * Names the twelve 长生 stages for Zi Wei charts, each constant holding only its display text from
 * Const_ZW. Unlike Persist12, it has no index field, wrapping lookup or shift.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const_ZW;

/**
 * The twelve stages of 长生 on a Zi Wei chart, in cycle order from 长生 to 养.
 */
public enum ZiWeiPersist12 {
    /**
     * Declaration order is the cycle order, so ordinal() gives a stage's position.
     */
    PERSIST12_0(Const_ZW.PERSIST12_0),
    PERSIST12_1(Const_ZW.PERSIST12_1),
    PERSIST12_2(Const_ZW.PERSIST12_2),
    PERSIST12_3(Const_ZW.PERSIST12_3),
    PERSIST12_4(Const_ZW.PERSIST12_4),
    PERSIST12_5(Const_ZW.PERSIST12_5),
    PERSIST12_6(Const_ZW.PERSIST12_6),
    PERSIST12_7(Const_ZW.PERSIST12_7),
    PERSIST12_8(Const_ZW.PERSIST12_8),
    PERSIST12_9(Const_ZW.PERSIST12_9),
    PERSIST12_10(Const_ZW.PERSIST12_10),
    PERSIST12_11(Const_ZW.PERSIST12_11);

    private String displayName;

    ZiWeiPersist12(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
