/*
 * Works out the yuan layer and ju number for a moment: the constructor takes the solar term
 * returned by SolarTerm.solar(calendar).last(), looks up its YuanRule, and classifies the distance
 * between the moment and the term's time as upper, middle or lower layer. All results are fixed at
 * construction; the accessor methods only read the rule, layer and number computed there.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.bean.YuanLayer;
import com.alvara.mewtwo.core.bean.YuanRule;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.Calendar;

/**
 * <p>Description:遁甲 元数规则(茅山元规则)</p>
 */

public class MaoShanYuanRuleUtil implements YuanRuleUtilInterface {

    private Calendar calendar;
    private SolarTerm solarTerm;
    private int layerNumber;

    private YuanRule yuanRule;
    private YuanLayer yuanLayer;

    public MaoShanYuanRuleUtil(Calendar calendar) {
        this.calendar = calendar;
        currentSolarTerm();
        // The lookup is keyed by the term's display name, so every term name must have an entry in
        // Const.mapYuanRule() for the getLayer() call below to work.
        this.yuanRule = Const.mapYuanRule().get(this.solarTerm.getDisplayName());
        Calendar solarTermCalendar = Calendar.getInstance();
        solarTermCalendar.setTime(TimeUtil.strToDate(this.solarTerm.getDateTime( "yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm"));

        // Absolute difference in whole hours, truncated by integer division, so a moment before
        // the term counts the same as one after; e.g. 130 hours apart gives the middle layer, and
        // exactly 240 still gives middle because the tests are strict.
        long diffHours = Math.abs(this.calendar.getTimeInMillis() - solarTermCalendar.getTimeInMillis()) / (60 * 60 * 1000);
        System.out.println("diffHours:"+diffHours);
        // 距节气时刻: 超过10天为下元, 超过5天为中元, 否则为上元
        if (diffHours > 240) {
            this.yuanLayer = YuanLayer.YUAN_LAYER_DOWN;
        }else if (diffHours > 120) {
            this.yuanLayer = YuanLayer.YUAN_LAYER_MIDDLE;
        }else {
            this.yuanLayer = YuanLayer.YUAN_LAYER_UP;
        }
        // The layer's index selects one of the rule's layer numbers, which becomes the ju number
        // shown by displayName() and returned by yuanNumber().
        this.layerNumber = yuanRule.getLayer()[this.yuanLayer.getIndex()];
    }

    private void currentSolarTerm() {
        solarTerm = SolarTerm.solar(calendar).last();
    }

    @Override
    public String displayName() {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.yuanRule.getSolarTerm());
        stringBuilder.append(this.yuanLayer.getDisplayName());
        if (this.yuanRule.getYinYang().equals(YinYang.YIN_YANG_0)) {
            stringBuilder.append("阴");
        }else {
            stringBuilder.append("阳");
        }
        stringBuilder.append(Const.NUMBER_TO_STRING[this.layerNumber]+"局");

        return stringBuilder.toString();
    }

    @Override
    public int yuanNumber() {

        return this.layerNumber;
    }

    @Override
    public YinYang yinYange() {

        return this.yuanRule.getYinYang();
    }

    @Override
    public String prefixName() {

        return this.yuanRule.getSolarTerm() + this.yuanLayer.getDisplayName();
    }
}
