/*
 * Maps a minute count to a Ground, one ground per two minutes, cycling every 24 minutes.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Ground;

public class LiuRenDiFenMinute implements LiuRenDiFenInterface {

    private int minute;

    public LiuRenDiFenMinute(int minute) {
        this.minute = minute;
    }

    @Override
    public Ground getGround() {
        // Example: minute 0 gives slot 0, mundex 12, then index 11; minute 2 gives index 0; minute
        // 24 wraps back to 11.
        int slot = minute / 2;
        int mundex = slot % 12;
        if (mundex == 0)
            mundex = 12;
        mundex = mundex - 1;
        return Ground.getByIndex(mundex);
    }

}
