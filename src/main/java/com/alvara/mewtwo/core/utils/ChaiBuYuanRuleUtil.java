/*
 * Works out the 拆补 yuan and ju for a moment: it finds the current solar term and looks up its yuan
 * rule. It then takes the day pillar, walks back to the nearest fu tou day and uses that day's
 * yuan layer to pick the ju number from the rule. All of this runs once in the constructor, whose
 * steps must keep their order because each uses fields set before it; the interface methods only
 * format or return the stored results.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.bean.YuanRule;

import java.util.Calendar;

/**
 * 拆补 局元规则
 */
public class ChaiBuYuanRuleUtil implements YuanRuleUtilInterface {

    private Calendar calendar;

    private SolarTerm solarTerm;//节气
    private YuanRule yuanRule;
    private Column dayColumn;//日柱
    private Column fuTouColumn;//符头
    private int layerNumber; //x局

    public ChaiBuYuanRuleUtil(Calendar calendar) {
        this.calendar = calendar;
        currentSolarTerm();// 当前节气
        // If the map has no rule for this term's display name, yuanRule is null and the layer
        // lookup below throws.
        yuanRule = Const.mapYuanRule().get(solarTerm.getDisplayName());// 局元
        currentDayColumn();// 日柱
        currentFuTouColumn();// 符头
        // The fu tou's yuan layer index selects the ju number from the rule's layer array.
        layerNumber = yuanRule.getLayer()[fuTouColumn.cb_yuanLayer().getIndex()];
    }

    private void currentSolarTerm() {
        solarTerm = SolarTerm.solar(calendar).last();
    }

    private void currentDayColumn() {
        Calendar temp = calendar;
        // Calendar.MONTH is zero-based, hence the +1; temp is the caller's calendar itself, only
        // read here.
        String str = LunarUtil.dayColumn(
                temp.get(Calendar.YEAR),
                temp.get(Calendar.MONTH) + 1,
                temp.get(Calendar.DAY_OF_MONTH));
        dayColumn = new Column(str);
    }

    /**
     * Steps a copy of calendar back one day at a time, so the caller's calendar stays in place.
     * Checks the day and at most 14 earlier days. If none is a fu tou, fuTouColumn stays null and
     * the constructor's layer lookup throws.
     */
    private void currentFuTouColumn() {
        Calendar temp = (Calendar) calendar.clone();
        Column ccc = dayColumn;
        int r = 0;
        while (true) {
            if (r > 14)
                break;
            if (ccc.cb_isFuTou()) {
                fuTouColumn = ccc;
                break;
            }
            temp.add(Calendar.DAY_OF_MONTH, -1);
            String str = LunarUtil.dayColumn(
                    temp.get(Calendar.YEAR),
                    temp.get(Calendar.MONTH) + 1,
                    temp.get(Calendar.DAY_OF_MONTH));
            ccc = new Column(str);
            r++;
        }
    }

    public SolarTerm getSolarTerm() {
        return solarTerm;
    }

    public Column getDayColumn() {
        return dayColumn;
    }

    @Override
    public String displayName() {
        StringBuilder szk = new StringBuilder();
        szk.append(yuanRule.getSolarTerm());
        szk.append(fuTouColumn.cb_yuanLayer().getDisplayName());

        // YIN_YANG_0 yields 阴 and any other value 阳; layerNumber must be a valid index into
        // NUMBER_TO_STRING.
        if(yuanRule.getYinYang().equals(YinYang.YIN_YANG_0)){
            szk.append("阴");
        } else {
            szk.append("阳");
        }
        szk.append(Const.NUMBER_TO_STRING[layerNumber]+"局");
        return szk.toString();
    }

    @Override
    public int yuanNumber(){
        return layerNumber;
    }

    @Override
    public YinYang yinYange() {
        return yuanRule.getYinYang();
    }

    @Override
    public String prefixName() {
        return yuanRule.getSolarTerm() + fuTouColumn.cb_yuanLayer().getDisplayName();
    }

}
