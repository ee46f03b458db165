/*
 * Implements LiuRenDiFenInterface by returning the Ground passed to its constructor, unchanged on
 * every call.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Ground;

public class LiuRenDiFenGround implements LiuRenDiFenInterface {

    private Ground ground;

    public LiuRenDiFenGround(Ground ground) {
        this.ground = ground;
    }

    @Override
    public Ground getGround() {
        return ground;
    }

}
