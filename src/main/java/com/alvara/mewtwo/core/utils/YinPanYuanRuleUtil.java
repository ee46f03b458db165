/*
 * Derives a chart layer from 1 to 9 out of the lunar date and hour of a Calendar. It pairs that
 * layer with the YuanRule stored under the display name of SolarTerm.solar(calendar).last(). All
 * work happens in the constructor; the other methods only read yuanRule and layerNumber. The layer
 * sum is year-branch index + 1, lunar month, lunar day and Chinese-hour index + 1, taken mod 9
 * with 0 turned into 9.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.bean.YuanRule;

import java.util.Calendar;

public class YinPanYuanRuleUtil implements YuanRuleUtilInterface {
    private Calendar calendar;
    //当前节气
    private SolarTerm solarTerm;
    private int layerNumber;
    private YuanRule yuanRule;


    public YinPanYuanRuleUtil(Calendar calendar) {
        this.calendar = calendar;
        // Must run before the lookup below, which reads solarTerm.
        currentSolarTerm();
        yuanRule = Const.mapYuanRule().get(solarTerm.getDisplayName());
        // Calendar months count from 0, hence the + 1 before the lunar conversion.
        Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        String y_column = LunarUtil.cyclical(lunar.getYear());
        Column yearColumn = new Column(y_column);

        int indexYear = yearColumn.getGround().getIndex() + 1;

        int indexHour = LunarUtil.getChnHourIndex(calendar.get(Calendar.HOUR_OF_DAY), false) + 1;
        int indexMonth = lunar.getMonth();
        int indexDay = lunar.getDay();

        System.out.println("year:" + yearColumn.getGround().getDisplayName());
        System.out.println("hour:" + LunarUtil.getChnHourString(calendar.get(Calendar.HOUR_OF_DAY), false));
        System.out.println("indexYear: " + indexYear);
        System.out.println("indexMonth: " + indexMonth);
        System.out.println("indexDay: " + indexDay);
        System.out.println("indexHour: " + indexHour);

        // For example, 1 + 3 + 15 + 7 = 26 gives layer 8, while 27 leaves remainder 0 and so gives
        // layer 9.
        int total = indexYear + indexMonth + indexDay + indexHour;
        System.out.println("total: " + total);
        layerNumber = total % 9;
        if (layerNumber == 0) {
            layerNumber = 9;
        }
        System.out.println("layerNumber: " + layerNumber);

    }

    private void currentSolarTerm() {
        solarTerm = SolarTerm.solar(calendar).last();
    }


    @Override
    public String displayName() {
        StringBuilder sb = new StringBuilder();
        sb.append(yuanRule.getSolarTerm());

        // YIN_YANG_0 prints "阴"; any other value prints "阳".
        if (yuanRule.getYinYang().equals(YinYang.YIN_YANG_0)) {
            sb.append("阴");
        } else {
            sb.append("阳");
        }

        // layerNumber is 1 to 9 here, so NUMBER_TO_STRING is read at indexes 1 to 9.
        sb.append(Const.NUMBER_TO_STRING[layerNumber] + "局");
        return sb.toString();
    }

    @Override
    public int yuanNumber() {
        return layerNumber;
    }

    @Override
    public YinYang yinYange() {
        return yuanRule.getYinYang();
    }

    @Override
    public String prefixName() {
        StringBuilder sb = new StringBuilder();
        sb.append(yuanRule.getSolarTerm());
        return sb.toString();
    }
}
