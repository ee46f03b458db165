/*
 * Common contract for anything that yields a Ground, whether fixed or computed from minutes.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Ground;

public interface LiuRenDiFenInterface {

    Ground getGround();

}
