package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.core.utils.LunarUtil;

/**
 * The twelve two-hour periods (时辰) of a day, each standing on its branch. 23:00 and 0:00 are both 子.
 */
public enum GroundTime {
    GROUND_TIME_0(Ground.GROUND_0),
    GROUND_TIME_1(Ground.GROUND_1),
    GROUND_TIME_2(Ground.GROUND_2),
    GROUND_TIME_3(Ground.GROUND_3),
    GROUND_TIME_4(Ground.GROUND_4),
    GROUND_TIME_5(Ground.GROUND_5),
    GROUND_TIME_6(Ground.GROUND_6),
    GROUND_TIME_7(Ground.GROUND_7),
    GROUND_TIME_8(Ground.GROUND_8),
    GROUND_TIME_9(Ground.GROUND_9),
    GROUND_TIME_10(Ground.GROUND_10),
    GROUND_TIME_11(Ground.GROUND_11);

    private Ground ground;

    GroundTime(Ground ground) {
        this.ground = ground;
    }

    public Ground getGround() {
        return ground;
    }

    @Override
    public String toString() {
        return ground.getDisplayName();
    }

    /**
     * @param hourOfDay 0 to 23
     */
    public static GroundTime getByTime(int hourOfDay) {
        return GroundTime.values()[LunarUtil.getChnHourIndex(hourOfDay, false)];
    }
}
