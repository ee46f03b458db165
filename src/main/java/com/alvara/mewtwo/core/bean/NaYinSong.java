/*
 * Resolves a stem-branch pair to its na yin text from Const.NA_YIN_SONG_MAP, then derives a number
 * and an Element from the five-element character found in that text. All three values are computed
 * once in the constructor and stay fixed.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const;

public class NaYinSong {
    private String skyGround;
    private String elementStr;
    private int number;
    private Element element;

    public NaYinSong(String skyGround) {
        this.skyGround = skyGround;
        // skyGround must be a key of the map; otherwise elementStr is null and the contains checks
        // below throw.
        this.elementStr = (String) Const.NA_YIN_SONG_MAP().get(skyGround);
        this.number = naYinNumber();
        this.element = naYinElement();
    }

    private int naYinNumber() {
        // Checks run in the order 金, 木, 水, 火, 土 and the first match wins; text matching none gives
        // 4.
        if (this.elementStr.contains("金")) {
            return 4;
        } else if (this.elementStr.contains("木")) {
            return 3;
        } else if (this.elementStr.contains("水")) {
            return 2;
        } else if (this.elementStr.contains("火")) {
            return 6;
        } else if (this.elementStr.contains("土")) {
            return 5;
        }
        return 4;
    }

    private Element naYinElement() {
        if (this.elementStr.contains("金")) {
            return Element.ELEMENT_0;
        } else if (this.elementStr.contains("木")) {
            return Element.ELEMENT_1;
        } else if (this.elementStr.contains("水")) {
            return Element.ELEMENT_2;
        } else if (this.elementStr.contains("火")) {
            return Element.ELEMENT_3;
        }
        // Anything not matched above, including text containing 土, maps to ELEMENT_4.
        return Element.ELEMENT_4;
    }

    @Override
    public String toString() {
        return this.elementStr;
    }

    public String getSkyGround() {
        return skyGround;
    }

    public String getElementStr() {
        return elementStr;
    }

    public int getNumber() {
        return number;
    }

    public Element getElement() {
        return element;
    }
}
