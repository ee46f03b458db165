/*
 * Works out a chart label and layer for a Calendar. It compares the nearest day, today or earlier,
 * whose column passes zr_isSYFuTou with the solar term SolarTerm.solar returns for that day. The
 * constructor does everything in order: current term, day column, backward search for that day,
 * then the 正授/超神/接气 choice and its YuanRule. A second backward search then finds a cb_isFuTou day
 * whose cb_yuanLayer picks the layer from yuanRule.getLayer(). displayName and prefixName only
 * format the stored results.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.bean.YuanRule;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.Calendar;

public class ZhiRunYuanRuleUtil implements YuanRuleUtilInterface {
    private Calendar calendar;
    //当前节气
    private SolarTerm solarTerm;
    //日干支
    private Column dayColumn;
    private Column fuTouColumn;
    private Column syFuTouColumn;
    private Calendar syFuTouCalendar;
    private SolarTerm nextSolarTerm;
    //判断是正授、超神还是接气
    private String zrTitleStr="";
    private YuanRule yuanRule;
    private int layerNumber;

    public ZhiRunYuanRuleUtil(Calendar calendar) {
        this.calendar = calendar;
        currentSolarTerm();
        currentDayColumn();
        currentShangYuanFuTouColumn();

        // The term and the day count are both taken from the start of the fu tou day.
        Calendar fuTouDayStart = (Calendar) syFuTouCalendar.clone();
        fuTouDayStart.set(Calendar.HOUR_OF_DAY, 0);
        fuTouDayStart.set(Calendar.MINUTE, 0);
        fuTouDayStart.set(Calendar.SECOND, 0);
        fuTouDayStart.set(Calendar.MILLISECOND, 0);
        //比较上元符头日期与节气日期
        nextSolarTerm = SolarTerm.solar(fuTouDayStart);
        Calendar nextSolarTermCalendar = Calendar.getInstance();
        // The term time passes through a "yyyy-MM-dd HH:mm" string, so only minutes are kept.
        nextSolarTermCalendar.setTime(TimeUtil.strToDate(nextSolarTerm.getDateTime("yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"));

        // Compares the calendar day by its year, month and day fields alone, ignoring time of day;
        // on a match the rule comes from the term itself.
        if(syFuTouCalendar.get(Calendar.YEAR)==nextSolarTermCalendar.get(Calendar.YEAR)
                &&syFuTouCalendar.get(Calendar.MONTH)==nextSolarTermCalendar.get(Calendar.MONTH)
                &&syFuTouCalendar.get(Calendar.DAY_OF_MONTH)==nextSolarTermCalendar.get(Calendar.DAY_OF_MONTH)) {
            zrTitleStr="正授";
            yuanRule = Const.mapYuanRule().get(nextSolarTerm.getDisplayName());
        }else{
            // Integer division truncates. A term 9 days 23 hours after the fu tou gives 9 and
            // still counts as 超神, while exactly 10 days gives 接气. The difference is measured
            // from the start of the fu tou day.
            long diffDays = (nextSolarTermCalendar.getTimeInMillis() - fuTouDayStart.getTimeInMillis())/86400000;
            System.out.println("diffDays:"+diffDays);
            // A term before the start of the fu tou day gives a negative difference and also lands
            // here.
            if(diffDays<=9l){
                zrTitleStr="超神";
                yuanRule = Const.mapYuanRule().get(nextSolarTerm.getDisplayName());
            }else{
                zrTitleStr="接气";
                // From 10 whole days on, the rule of the term from nextSolarTerm.last() is used
                // instead.
                yuanRule = Const.mapYuanRule().get(nextSolarTerm.last().getDisplayName());
            }
        }
        // Must come after yuanRule is set, since the next line reads both.
        currentFuTouColumn();
        // The fu tou's yuan layer index selects one entry of the rule's layer array.
        layerNumber = yuanRule.getLayer()[fuTouColumn.cb_yuanLayer().getIndex()];
    }

    private void currentSolarTerm() {
        solarTerm = SolarTerm.solar(calendar).last();
    }

    private void currentDayColumn() {
        String d_column = LunarUtil.dayColumn(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        dayColumn = new Column(d_column);
    }

    //向前查找上元符头
    private void currentShangYuanFuTouColumn(){
        Calendar tmp = (Calendar) calendar.clone();
        Column tmpColumn = dayColumn;
        // Checks today first, then steps back a day at a time, examining days 0 to 19 back. With
        // no match, syFuTouCalendar stays null and the clone in the constructor fails. The stored
        // Calendar keeps the input's time of day, which is why the constructor zeroes it.
        for (int i=0;i<20;i++){
            if(tmpColumn.zr_isSYFuTou()){
                syFuTouColumn= tmpColumn;
                syFuTouCalendar=tmp;
                System.out.println("上元符头:"+syFuTouColumn.toString());
                System.out.println("上元符头日期:"+TimeUtil.yyyyMMddHHmm(syFuTouCalendar.getTimeInMillis()));
                break;
            }else{
                tmp.add(Calendar.DAY_OF_MONTH, -1);
                String d_column = LunarUtil.dayColumn(tmp.get(Calendar.YEAR), tmp.get(Calendar.MONTH) + 1, tmp.get(Calendar.DAY_OF_MONTH));
                tmpColumn = new Column(d_column);
            }
        }
    }

    //向前查找符头
    private void currentFuTouColumn(){
        Calendar tmp = (Calendar) calendar.clone();
        Column tmpColumn = dayColumn;
        // Same backward walk, over days 0 to 14 back, using cb_isFuTou; fuTouColumn stays null if
        // none match.
        for (int i=0;i<15;i++){
            if(tmpColumn.cb_isFuTou()){
                fuTouColumn= tmpColumn;
                break;
            }else{
                tmp.add(Calendar.DAY_OF_MONTH, -1);
                String d_column = LunarUtil.dayColumn(tmp.get(Calendar.YEAR), tmp.get(Calendar.MONTH) + 1, tmp.get(Calendar.DAY_OF_MONTH));
                tmpColumn = new Column(d_column);
            }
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
        // Builds the term, the title, the yuan layer name, 阴 or 阳, then the layer numeral and 局;
        // prefixName stops after the layer name.
        StringBuilder sb = new StringBuilder();
        sb.append(yuanRule.getSolarTerm());
        sb.append(zrTitleStr);
        sb.append(fuTouColumn.cb_yuanLayer().getDisplayName());

        if (yuanRule.getYinYang().equals(YinYang.YIN_YANG_0)) {
            sb.append("阴");
        } else {
            sb.append("阳");
        }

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
        sb.append(zrTitleStr);
        sb.append(fuTouColumn.cb_yuanLayer().getDisplayName());

        return sb.toString();
    }
}
