/*
 * Maps a master/guest pair of GroundSkyInterface values to a TenGod, using the element relation
 * code from Element.relation and whether the two YinYang values are equal.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.Element;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.TenGod;
import com.alvara.mewtwo.core.bean.YinYang;

/** 关系对象转换为十神对象类 */
public class TenGodRelationUtil {


    public static TenGod relation(GroundSkyInterface master, GroundSkyInterface guest) {
        Element elementMaster = master.getElement();
        Element elementGuest = guest.getElement();
        YinYang yinYangMaster = master.getYinYang();
        YinYang yinYangGuest = guest.getYinYang();
        int relation = elementMaster.relation(elementGuest);

        // Each relation code 0-4 selects a pair: equal YinYang takes the even-numbered constant
        // (10, 2, 4, 6, 8), differing YinYang the odd one (9, 1, 3, 5, 7).
        if (relation == 0)
            return yinYangMaster.equals(yinYangGuest)?
                    TenGod.TEN_GOD_10:TenGod.TEN_GOD_9;

        if (relation == 1)
            return yinYangMaster.equals(yinYangGuest)?
                    TenGod.TEN_GOD_2:TenGod.TEN_GOD_1;

        if (relation == 2)
            return yinYangMaster.equals(yinYangGuest)?
                    TenGod.TEN_GOD_4:TenGod.TEN_GOD_3;

        if (relation == 3)
            return yinYangMaster.equals(yinYangGuest)?
                    TenGod.TEN_GOD_6:TenGod.TEN_GOD_5;

        if (relation == 4)
            return yinYangMaster.equals(yinYangGuest)?
                    TenGod.TEN_GOD_8:TenGod.TEN_GOD_7;

        // Any relation code outside 0-4 falls back to TEN_GOD_1.
        return TenGod.TEN_GOD_1;
    }
}
