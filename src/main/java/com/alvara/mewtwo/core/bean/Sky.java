/*
 * Enumerates the ten heavenly stems with their Chinese names and indices 0 to 9. Yin-yang and
 * element come from parallel tables in Const indexed by the stem's index. Lookups go by display
 * name through a static map or by index with wrap-around, and two derivation rules map a stem to a
 * starting stem.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.utils.StepUtil;

import java.util.HashMap;
import java.util.Map;

public enum Sky implements GroundSkyInterface {
    SKY_0("甲", 0),
    SKY_1("乙", 1),
    SKY_2("丙", 2),
    SKY_3("丁", 3),
    SKY_4("戊", 4),
    SKY_5("己", 5),
    SKY_6("庚", 6),
    SKY_7("辛", 7),
    SKY_8("壬", 8),
    SKY_9("癸", 9);
    /**
     * Filled in the static block below after all constants exist; it is the only backing for
     * getByDisplayName and contain.
     */
    private static Map<String, Sky> displayNameToValueMap = new HashMap<String, Sky>();
    /**
     * Equals 10, the number of constants.
     */
    public static final int COUNT = Sky.values().length;

    static {
        for (Sky value : Sky.values()) {
            displayNameToValueMap.put(value.getDisplayName(), value);
        }
    }

    private String displayName;
    private int index;

    Sky(String displayName, int index) {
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
        return YinYang.getByDisplayName(Const.SKY_YINYANG[this.index]);
    }

    @Override
    public Element getElement() {
        return Element.getByDisplayName(Const.SKY_ELEMENT[this.index]);
    }

    public static Sky getByDisplayName(String displayName) {
        // Unknown names give null rather than an exception.
        if (!displayNameToValueMap.containsKey(displayName)) return null;
        return displayNameToValueMap.get(displayName);
    }

    public static boolean contain(String displayName) {
        return displayNameToValueMap.get(displayName) != null;
    }

    public static Sky getByIndex(int index) {
        // The index is reduced through StepUtil.mod before lookup, so shift(3) on SKY_8 gives
        // index 11, which becomes 1, SKY_1.
        return Sky.values()[StepUtil.mod(index, Sky.values().length)];
    }

    public Sky shift(int offset) {
        return Sky.getByIndex(this.index + offset);
    }

    /**
     * 五虎遁
     */
    public Sky fiveTigerSky() {
        // Stems five apart share a result: indices 0/5 give SKY_2, 1/6 SKY_4, 2/7 SKY_6, 3/8
        // SKY_8, and the remaining 4/9 give SKY_0.
        if (this.getIndex() == 0 || this.getIndex() == 5) return Sky.SKY_2;
        if (this.getIndex() == 1 || this.getIndex() == 6) return Sky.SKY_4;
        if (this.getIndex() == 2 || this.getIndex() == 7) return Sky.SKY_6;
        if (this.getIndex() == 3 || this.getIndex() == 8) return Sky.SKY_8;
        return Sky.SKY_0;
    }

    /**
     * 五鼠遁：由日干推出子时的天干
     */
    public Sky fiveMouseSky() {
        // Same pairing as fiveTigerSky but shifted: 0/5 give SKY_0, 1/6 SKY_2, 2/7 SKY_4, 3/8
        // SKY_6, and 4/9 SKY_8; for example 丙 (index 2) yields 戊.
        if (this.getIndex() == 0 || this.getIndex() == 5) return Sky.SKY_0;
        if (this.getIndex() == 1 || this.getIndex() == 6) return Sky.SKY_2;
        if (this.getIndex() == 2 || this.getIndex() == 7) return Sky.SKY_4;
        if (this.getIndex() == 3 || this.getIndex() == 8) return Sky.SKY_6;
        return Sky.SKY_8;
    }

}
