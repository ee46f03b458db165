package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.utils.StepUtil;

/**
 * The twelve palaces of a Zi Wei chart in ring order from 命宫 (index 0 to 11), plus 身宫 (index 12), which sits on
 * one of the twelve and is outside the ring.
 */
public enum ZiWeiTemple {
    TEMPLE_DESTINY(Const_ZW.TEMPLE_DESTINY, 0),
    TEMPLE_BROTHER(Const_ZW.TEMPLE_BROTHER, 1),
    TEMPLE_MARRIAGE(Const_ZW.TEMPLE_MARRIAGE, 2),
    TEMPLE_CHILDREN(Const_ZW.TEMPLE_CHILDREN, 3),
    TEMPLE_MONEY(Const_ZW.TEMPLE_MONEY, 4),
    TEMPLE_SICK(Const_ZW.TEMPLE_SICK, 5),
    TEMPLE_MOVE(Const_ZW.TEMPLE_MOVE, 6),
    TEMPLE_FRIEND(Const_ZW.TEMPLE_FRIEND, 7),
    TEMPLE_CAREER(Const_ZW.TEMPLE_CAREER, 8),
    TEMPLE_HOUSE(Const_ZW.TEMPLE_HOUSE, 9),
    TEMPLE_HAPPINESS(Const_ZW.TEMPLE_HAPPINESS, 10),
    TEMPLE_PARENT(Const_ZW.TEMPLE_PARENT, 11),
    TEMPLE_BODY(Const_ZW.TEMPLE_BODY, 12);

    /**
     * The ring of the twelve palaces; 身宫 is not on it.
     */
    private static final int RING = 12;

    private String displayName;
    private int index;

    ZiWeiTemple(String displayName, int index) {
        this.displayName = displayName;
        this.index = index;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    /**
     * The name with 宫 after it, e.g. 兄弟宫; 命宫 and 身宫 already end with it.
     */
    public String getFullName() {
        return displayName.endsWith("宫") ? displayName : displayName + "宫";
    }

    /**
     * Moves along the ring of the twelve palaces, wrapping with StepUtil.mod: 命宫.shift(-1) is 父母.
     */
    public ZiWeiTemple shift(int offset) {
        return values()[StepUtil.mod(index + offset, RING)];
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}
