/*
 * Wraps three date pickers (solar, lunar and stem-branch 干支) behind one builder whose setters
 * return the same instance for chaining before show(). show() opens the picker for the chosen
 * type. While type switching is allowed, each picker offers buttons that open one of the other two
 * and dismiss itself. Each opening stores its type in utilType, which the result callback reads
 * when it fires. Solar results are shifted by longitude and latitude before being handed on as a
 * DatePickBean, while lunar and stem-branch results pass straight through, and region picks from
 * the solar and lunar dialogs go through a separate region dialog whose choice is fed back to the
 * calling picker.
 */
package com.alvara.mewtwo.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.core.chinese.ChineseCalendar;
import com.alvara.mewtwo.view.GanZhiPickDialog;
import com.zendanex.blastoise.bean.RegionBean;
import com.zendanex.blastoise.view.LunarPickDialog;
import com.zendanex.blastoise.view.OnLunarPickDialogListener;
import com.zendanex.blastoise.view.OnRegionPickDialogListener;
import com.zendanex.blastoise.view.OnSolarPickDialogListener;
import com.zendanex.blastoise.view.RegionPickDialog;
import com.zendanex.blastoise.view.SolarPickDialog;

import java.util.List;

/**
 * <p>Description:时间选择弹框封装工具类</p>
 */

public class MEWTwoDatePickUtil {

    /**
     * <p>Description:时间选择类型</p>
     */
    public enum MEWTwoDatePickType {
        TYPE_SOAR,       // 阳历时间
        TYPE_LUNAR,      // 阴历时间
        TYPE_SKY_GROUND, // 干支时间
    }


    /**
     * <p>Description:时间选中结果回调</p>
     */
    public interface OnMEWTwoDatePickUtilListener {

        /**
         * Called once per confirmed pick with the type of the dialog that produced it; for
         * TYPE_SKY_GROUND the bean is built from the four picked stem-branch strings.
         */
        void onResult(MEWTwoDatePickType type, DatePickBean bean);
    }

    private Context context;
    private OnMEWTwoDatePickUtilListener onMEWTwoDatePickUtilListener;

    /**
     * Starts as solar and is overwritten by each show*Dialog method, so after a switch it holds
     * the type of the dialog opened last, not the one passed to setType.
     */
    private MEWTwoDatePickType utilType = MEWTwoDatePickType.TYPE_SOAR;

    private boolean showLifePicker = false;

    /**
     * 是否显示 时间 发生地区 选择框
     */
    private boolean showLocation = true;

    /**
     * 是否允许 切换类型
     */
    private boolean changeType = true;

    /**
     * 上次 选泽 结果
     */
    private DatePickBean lastBean = null;

    public MEWTwoDatePickUtil(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new instance with default settings: solar type, type switching on, no
     * previous result and no listener.
     */
    public static MEWTwoDatePickUtil standard(Context context) {

        return new MEWTwoDatePickUtil(context);
    }

    public MEWTwoDatePickUtil setType(MEWTwoDatePickType type) {
        utilType = type;
        return this;
    }

    public MEWTwoDatePickUtil setShowLifePicker(boolean flag) {
        showLifePicker = flag;
        return this;
    }

    public MEWTwoDatePickUtil setShowLocation(boolean flag) {
        showLocation = flag;
        return this;
    }

    public MEWTwoDatePickUtil setChangeType(boolean flag) {
        changeType = flag;
        return this;
    }

    /**
     * Only a bean whose getType() is 1 prefills the solar picker and only one whose getType() is 2
     * prefills the lunar picker; null or any other code falls back to the defaults.
     */
    public MEWTwoDatePickUtil setLastBean(DatePickBean bean) {
        lastBean = bean;
        return this;
    }

    /**
     * LUNAR and SOAR open their own pickers, and any other value, including null, opens the
     * stem-branch picker.
     */
    public void show() {

        if (utilType == MEWTwoDatePickType.TYPE_LUNAR) {
            showLunarDialog();
        } else if (utilType == MEWTwoDatePickType.TYPE_SOAR) {
            showSolarDialog();
        } else {
            showGanZhiDialog();
        }
    }

    private void showSolarDialog() {
        // Set before the dialog is built, so the listener below reports TYPE_SOAR even when this
        // dialog was reached by switching from another one.
        utilType = MEWTwoDatePickType.TYPE_SOAR;
        SolarPickDialog solarPickDialog = new SolarPickDialog(context);
        if (changeType) {
            // Each switch button opens the other picker first and then dismisses this one; the
            // other picker's show method updates utilType, so a later result reports the new type.
            solarPickDialog.setTextLeft("选择阴历", v -> {
                showLunarDialog();
                solarPickDialog.dismiss();
            });
            solarPickDialog.setTextLeft2("选择干支历", v -> {
                showGanZhiDialog();
                solarPickDialog.dismiss();
            });
        }
        //回调
        solarPickDialog.setOnSolarPickDialogListener(new OnSolarPickDialogListener() {
            @Override
            public void onResult(int year, int month, int day, int hour, int minute, String uesrname, String location, String longitude, String latitude) {
                //按经纬度换算真太阳时
                if (longitude!= null && latitude!=null) {
                    // A non-numeric longitude or latitude makes Double.parseDouble throw
                    // NumberFormatException, and the catch then passes on the time exactly as
                    // picked because no assignment has run yet.
                    try {
                        // Jdays turns the picked time (seconds fixed at 0) into a double, zty
                        // takes that value with the parsed longitude and latitude, and Jtime turns
                        // the result back into an array whose first five elements replace year,
                        // month, day, hour and minute.
                        double iZone = ChineseCalendar.shared().Jdays(year, month, day, hour, minute, 0);
                        double zoneTimes = ChineseCalendar.shared().zty(iZone, Double.parseDouble(longitude), Double.parseDouble(latitude));
                        int[] dateStr = ChineseCalendar.shared().Jtime(zoneTimes);
                        year = dateStr[0];
                        month = dateStr[1];
                        day = dateStr[2];
                        hour = dateStr[3];
                        minute = dateStr[4];
                    } catch (Exception e) {
                    }
                }

                if (onMEWTwoDatePickUtilListener != null) {
                    // The location strings are passed on with the adjusted time, so the record
                    // keeps its region; LifeBean.solarCalendar() doesn't adjust a solar date again.
                    onMEWTwoDatePickUtilListener.onResult(utilType, DatePickBean.solar(year, month, day, hour, minute, uesrname, location, longitude, latitude));
                }
                // The dialog is dismissed whether or not a listener is set, so with no listener
                // the pick is dropped.
                solarPickDialog.dismiss();
            }

            @Override
            public void onRegionPickClick(List<RegionBean> list) {

                showRegionDialog(list, solarPickDialog);
            }
        });
        solarPickDialog.show();
        // Prefill values are applied after show(); without a matching previous result the picker
        // starts at year 1990, month 5, day 5, hour 5, minute 5.
        if (lastBean != null && lastBean.getType() == 1) {
            solarPickDialog.setYear(lastBean.getYear());
            solarPickDialog.setMonth(lastBean.getMonth());
            solarPickDialog.setDay(lastBean.getDay());
            solarPickDialog.setHour(lastBean.getHour());
            solarPickDialog.setMinute(lastBean.getMinute());
        } else {
            solarPickDialog.setYear(1990);
            solarPickDialog.setMonth(5);
            solarPickDialog.setDay(5);
            solarPickDialog.setHour(5);
            solarPickDialog.setMinute(5);
        }

    }

    private void showLunarDialog() {
        utilType = MEWTwoDatePickType.TYPE_LUNAR;
        LunarPickDialog lunarPickDialog = new LunarPickDialog(context);
        if (changeType) {
            lunarPickDialog.setTextLeft("选择阳历", v -> {
                showSolarDialog();
                lunarPickDialog.dismiss();
            });
            lunarPickDialog.setTextLeft2("选择干支历", v -> {
                showGanZhiDialog();
                lunarPickDialog.dismiss();
            });
        }
        //回调
        lunarPickDialog.setOnLunarPickDialogListener(new OnLunarPickDialogListener() {
            @Override
            public void onResult(int year, int month, int day, int hour, int minute, boolean isLeapMonth, String uesrname, String location, String longitude, String latitude) {
                // Unlike the solar path, no longitude or latitude shift is applied here; the
                // leap-month flag from the dialog is carried into the bean.
                if (onMEWTwoDatePickUtilListener != null) {
                    onMEWTwoDatePickUtilListener.onResult(utilType, DatePickBean.lunar(year, month, day, hour, minute, isLeapMonth, uesrname, location, longitude, latitude));
                }
                lunarPickDialog.dismiss();
            }

            @Override
            public void onRegionPickClick(List<RegionBean> list) {
                showRegionDialog(list, lunarPickDialog);
            }
        });
        lunarPickDialog.show();
        // Type code 2 also restores the leap-month flag, while the default branch leaves that flag
        // as the dialog starts with it.
        if (lastBean != null && lastBean.getType() == 2) {
            lunarPickDialog.setYear(lastBean.getYear());
            lunarPickDialog.setMonth(lastBean.getMonth());
            lunarPickDialog.setDay(lastBean.getDay());
            lunarPickDialog.setHour(lastBean.getHour());
            lunarPickDialog.setMinute(lastBean.getMinute());
            lunarPickDialog.setMonthLeap(lastBean.isMonthLeap());
        } else {
            lunarPickDialog.setYear(1990);
            lunarPickDialog.setMonth(5);
            lunarPickDialog.setDay(5);
            lunarPickDialog.setHour(5);
            lunarPickDialog.setMinute(5);
        }
    }

    private void showGanZhiDialog() {
        // This picker gets no prefill from lastBean and no region pick.
        utilType = MEWTwoDatePickType.TYPE_SKY_GROUND;
        GanZhiPickDialog ganzhiPickDialog = new GanZhiPickDialog(context);
        if (changeType) {
            ganzhiPickDialog.setTextLeft("选择阳历", v -> {
                showSolarDialog();
                ganzhiPickDialog.dismiss();
            });
            ganzhiPickDialog.setTextLeft2("选择阴历", v -> {
                showLunarDialog();
                ganzhiPickDialog.dismiss();
            });
        }
        //回调
        ganzhiPickDialog.setOnGanZhiPickDialogListener(new GanZhiPickDialog.OnGanZhiPickDialogListener() {
            @Override
            public void onResult(List<String> gzList) {
                // gzList needs at least four entries, passed to skyGround in order 0 to 3; a
                // shorter list, or any exception from skyGround or the listener, shows the
                // out-of-range toast and skips dismiss, so the dialog stays open.
                try {
                    if (onMEWTwoDatePickUtilListener != null) {
                        onMEWTwoDatePickUtilListener.onResult(utilType, DatePickBean.skyGround(gzList.get(0), gzList.get(1), gzList.get(2), gzList.get(3)));
                    }
                    ganzhiPickDialog.dismiss();
                } catch (Exception exception) {
                    Toast.makeText(context,"您输入的时间不在软件数据范围内",Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });
        ganzhiPickDialog.show();
    }
    /**
     * The picker passed in receives the chosen province and city through its own
     * OnRegionPickDialogListener, so the region choice flows back into that picker rather than
     * being stored here.
     */
    private void showRegionDialog(List<RegionBean> regionData, OnRegionPickDialogListener onRegionPickDialogListener) {
        RegionPickDialog regionPickDialog = new RegionPickDialog(context);
        regionPickDialog.setData(regionData);

        regionPickDialog.setOnRegionPickDialogListener(new OnRegionPickDialogListener() {
            @Override
            public void onRegionResult(RegionBean province, RegionBean city) {
                System.out.println("province : " + province.getName());
                System.out.println("city : " + city.getName());
                // Forwarded before the region dialog closes; the picker that opened it stays open.
                onRegionPickDialogListener.onRegionResult(province, city);
                regionPickDialog.dismiss();
            }
        });
        regionPickDialog.show();
    }


    /**
     * The listener is read when a result arrives, not when a dialog opens, so setting it after
     * show() still receives later picks.
     */
    public MEWTwoDatePickUtil setOnMEWTwoDatePickUtilListener(OnMEWTwoDatePickUtilListener onMEWTwoDatePickUtilListener) {
        this.onMEWTwoDatePickUtilListener = onMEWTwoDatePickUtilListener;

        return this;
    }


}
