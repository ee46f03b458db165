package com.alvara.mewtwo.core.bean;

public enum LiuRenFaction {

    LiuRenFaction_ZEIKE("贼克",0),
    LiuRenFaction_BIYONG("比用",1),
    LiuRenFaction_FANYIN("反吟",2),
    LiuRenFaction_FUYIN("伏吟",3),
    LiuRenFaction_BAZHUAN("八专",4),
    LiuRenFaction_BIEZHE("别责",5),
    LiuRenFaction_YAOKE("遥克",6),
    LiuRenFaction_MAOXING("昴星",7),
    LiuRenFaction_SHEHAI("涉害",8);

// ZEIKE -> 贼克
// BIYONG -> 比用
// FUYIN -> 伏吟
// FANYIN -> 反吟
// BAZHUAN -> 八专
// BIEZHE -> 别责
// YAOKE -> 遥克
// MAOXING -> 昴星
// SHEHAI -> 涉害

    private String displayName; private int index;

    /**
     * index equals declaration position 0..8. Code that maps by index depends on this order, not
     * on the name list above.
     */
    private LiuRenFaction(String displayName, int index) {

        this.displayName = displayName;
        this.index = index;
    }

    public String getDisplayName() {
        return this.displayName;
    }
    public int getIndex() {
        return this.index;
    }
}
