/*
 * Holds one person's birth record, saved through Realm and passed between Android components as a
 * Parcel, and derives calendar and chart values from it. Most derived values start from
 * solarCalendar(), which turns the stored solar or lunar birth into a Calendar, or from the
 * late-子-hour helpers, which move a birth at hour 23 to the next day unless the BaZhi setting
 * is_zhi_zao is on. columns() and columns2() build the four pillars. masterDirection,
 * masterStartYun and bigYunStep build on those pillars to lay out ten-year cycles, and baZhiTable
 * joins the cycles with smallYun into a table keyed by row. Settings are not stored on the bean:
 * most methods re-read the BaZhi or ZiWei config JSON from SharePreUtil on every call, so a result
 * follows whatever settings are current at that moment.
 */
package com.alvara.mewtwo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.ArrayMap;
import android.util.Log;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundTime;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.Solar;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.SolarTimeUtil;
import com.alvara.mewtwo.core.utils.StepUtil;
import com.alvara.mewtwo.core.utils.TodayCalendarUtil;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.utils.TimeUtil;
import com.zendanex.blastoise.view.LunarPickDialog;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LifeBean extends RealmObject  implements Parcelable {

    /**
     * Only the full constructor assigns a random value here. The no-arg and Parcel constructors
     * leave it null, and writeToParcel does not write it.
     */
    private UUID uuid;

    private String name; // 名字
    /**
     * Only the value 1 reads as 乾. sexString treats any other value as 坤, while masterDirection
     * and smallYun test for 2 explicitly.
     */
    private int sex = 1; // 1 乾  2 坤
    /**
     * Every branch in this class tests date_type == 1 for solar, so any other value takes the
     * lunar path.
     */
    private int date_type = 1; // 1: 公历,  2: 农历
    private int born_year; // 出生年
    /**
     * Months are 1-based. solarCalendar subtracts one for Calendar, and the lunar labels index
     * their month list at born_month - 1.
     */
    private int born_month; // 出生月
    private int born_day; // 出生日
    /**
     * Hour 0–23 as entered. The value 23 is the late 子 hour that moves lunar-day lookups forward
     * one day. groundTime and the hour strings use this stored value, not the true-solar-shifted
     * time.
     */
    private int born_hour; // 出生时
    private int born_minute = 0; // 出生分
    /**
     * Only read on the lunar path; it is passed to LunarUtil.lunar2Solar and decides the 闰 label
     * and the logical month.
     */
    private boolean born_is_month_leap = false;  // 出生月是否是闰月
    private String born_province; // 出生省份
    private String born_city; // 出生城市
    /**
     * Null or empty disables the true solar time adjustment of a lunar date in solarCalendar().
     */
    private String born_lng; // 经纬度

    /**
     * Not carried through the Parcel, so a bean rebuilt from one has no ask time.
     */
    private Date ask_date; // 提问时间
    private String body; // 命盘image
    private String remark = null; // 备注
    private String pan_json; // 盘配置json本地文件
    private String user_json = null; // 用户自定义盘配置json本地文件
    private String ask_date_json = null;
    private Date created_at; // 创建时间

    public @Ignore int flagBornYearOffset = 1;

    public LifeBean() {
    }

    /**
     * Builds a solar record for the present moment. One Date is used for both ask_date and
     * created_at, so the two are equal. Calendar.MONTH is 0-based, hence the + 1.
     */
    public static LifeBean now() {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        LifeBean lifeBean = new LifeBean();
        lifeBean.setSex(MyApplication.homeSex);
        lifeBean.setDate_type(1);

        lifeBean.setBorn_year(calendar.get(Calendar.YEAR));
        lifeBean.setBorn_month(calendar.get(Calendar.MONTH)+1);
        lifeBean.setBorn_day(calendar.get(Calendar.DATE));
        lifeBean.setBorn_hour(calendar.get(Calendar.HOUR_OF_DAY));
        lifeBean.setBorn_minute(calendar.get(Calendar.MINUTE));

        lifeBean.setAsk_date(date);
        lifeBean.setCreated_at(date);
        return lifeBean;
    }

    /**
     * Maps a picker result onto the full constructor with an empty name and body and a null
     * pan_json. The sex comes from MyApplication.homeSex, not from the picker.
     */
    public static LifeBean withByDatePickBean(DatePickBean datePickBean) {

        return new LifeBean("",
                MyApplication.homeSex, // sex
                datePickBean.getType(),
                datePickBean.getYear(),
                datePickBean.getMonth(),
                datePickBean.getDay(),
                datePickBean.getHour(),
                datePickBean.getMinute(),
                datePickBean.isMonthLeap(),
                datePickBean.getProvince(),
                datePickBean.getCity(),
                datePickBean.getLng(),
                datePickBean.toDate2(),
                "",
                null);
    }

    /**
     * Each call draws a fresh random uuid and stamps created_at with the current time. remark,
     * user_json and ask_date_json start null whatever else is passed.
     */
    public LifeBean (String name,
                     int sex,
                     int date_type,
                     int born_year, // 出生年
                     int born_month, // 出生月
                     int born_day, // 出生日
                     int born_hour, // 出生时
                     int born_minute, // 出生分
                     boolean born_is_month_leap, // 出生月是否是闰月
                     String born_province, // 出生省份
                     String born_city, // 出生城市
                     String born_lng, // 经纬度
                     Date ask_date,
                     String body, // 缩略图
                     String pan_json) {
        super();
        this.uuid = UUID.randomUUID();
        this.name = name;
        this.sex = sex;
        this.date_type = date_type;
        this.born_year = born_year;
        this.born_month = born_month;
        this.born_day = born_day;
        this.born_hour = born_hour;
        this.born_minute = born_minute;
        this.born_is_month_leap = born_is_month_leap;
        this.born_province = born_province;
        this.born_city = born_city;
        this.born_lng = born_lng;
        this.ask_date = ask_date;
        this.body = body; // 缩略图
        this.remark = null;
        this.pan_json = pan_json;
        this.user_json = null;
        this.ask_date_json = null;
        this.created_at = new Date();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or moving a field
     * means changing both together. uuid, ask_date and created_at are not in the parcel and stay
     * null here.
     */
    protected LifeBean(Parcel in) {
        super();
        name = in.readString();
        sex = in.readInt();
        date_type = in.readInt();
        born_year = in.readInt();
        born_month = in.readInt();
        born_day = in.readInt();
        born_hour = in.readInt();
        born_minute = in.readInt();
        // The boolean travels as one byte, 1 or 0, matching writeToParcel.
        born_is_month_leap = in.readByte() != 0;
        born_province = in.readString();
        born_city = in.readString();
        born_lng = in.readString();
        body = in.readString();

        remark = in.readString();
        pan_json = in.readString();
        user_json = in.readString();
        ask_date_json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(sex);
        dest.writeInt(date_type);
        dest.writeInt(born_year);
        dest.writeInt(born_month);
        dest.writeInt(born_day);
        dest.writeInt(born_hour);
        dest.writeInt(born_minute);
        dest.writeByte((byte) (born_is_month_leap ? 1 : 0));
        dest.writeString(born_province);
        dest.writeString(born_city);
        dest.writeString(born_lng);
        dest.writeString(body);

        dest.writeString(remark);
        dest.writeString(pan_json);
        dest.writeString(user_json);
        dest.writeString(ask_date_json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild beans from a Parcel through the protected constructor.
     */
    public static final Creator<LifeBean> CREATOR = new Creator<LifeBean>() {
        @Override
        public LifeBean createFromParcel(Parcel in) {
            return new LifeBean(in);
        }

        @Override
        public LifeBean[] newArray(int size) {
            return new LifeBean[size];
        }
    };

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getDate_type() {
        return date_type;
    }

    public void setDate_type(int date_type) {
        this.date_type = date_type;
    }

    public int getBorn_year() {
        return born_year;
    }

    public void setBorn_year(int born_year) {
        this.born_year = born_year;
    }

    public int getBorn_month() {
        return born_month;
    }

    public void setBorn_month(int born_month) {
        this.born_month = born_month;
    }

    public int getBorn_day() {
        return born_day;
    }

    public void setBorn_day(int born_day) {
        this.born_day = born_day;
    }

    public int getBorn_hour() {
        return born_hour;
    }

    public void setBorn_hour(int born_hour) {
        this.born_hour = born_hour;
    }

    public int getBorn_minute() {
        return born_minute;
    }

    public void setBorn_minute(int born_minute) {
        this.born_minute = born_minute;
    }

    public boolean isBorn_is_month_leap() {
        return born_is_month_leap;
    }

    public void setBorn_is_month_leap(boolean born_is_month_leap) {
        this.born_is_month_leap = born_is_month_leap;
    }

    public String getBorn_province() {
        return born_province;
    }

    public void setBorn_province(String born_province) {
        this.born_province = born_province;
    }

    public String getBorn_city() {
        return born_city;
    }

    public void setBorn_city(String born_city) {
        this.born_city = born_city;
    }

    public String getBorn_lng() {
        return born_lng;
    }

    public void setBorn_lng(String born_lng) {
        this.born_lng = born_lng;
    }

    public Date getAsk_date() {
        return ask_date;
    }

    public void setAsk_date(Date ask_date) {
        this.ask_date = ask_date;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPan_json() {
        return pan_json;
    }

    public void setPan_json(String pan_json) {
        this.pan_json = pan_json;
    }

    public String getUser_json() {
        return user_json;
    }

    public void setUser_json(String user_json) {
        this.user_json = user_json;
    }

    public String getAsk_date_json() {
        return ask_date_json;
    }

    public void setAsk_date_json(String ask_date_json) {
        this.ask_date_json = ask_date_json;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }


    /**
     * Builds a display label such as "公历 2020年3月5日 09时07分" for a solar birth. A lunar birth gets
     * "农历", an optional 闰, and month and day names taken from LunarPickDialog's lists.
     */
    public String formatDateBorn() {
        StringBuilder bornDateBuilder = new StringBuilder();
        bornDateBuilder.append(date_type == 1 ? "公历" : "农历");
        bornDateBuilder.append(" " + born_year+"年");
        if (date_type == 1) {
            bornDateBuilder.append(born_month+"月");
            bornDateBuilder.append(born_day + "日");
        } else {
            if (isBorn_is_month_leap()) {
                bornDateBuilder.append("闰");
            }
            // Month 1 maps to list index 0. A month or day outside the list sizes would throw
            // IndexOutOfBoundsException.
            bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(born_month-1));
            bornDateBuilder.append(LunarPickDialog.generalDayRange().get(born_day-1));
        }
        bornDateBuilder.append(" " + String.format("%02d",born_hour) + "时");
        bornDateBuilder.append(String.format("%02d",born_minute) + "分");
        return bornDateBuilder.toString();
    }

    /**
     * Gives "yyyy-MM-dd HH:mm". A lunar date is converted with lunar2Solar, but unlike
     * solarCalendar there is no true-solar shift and no late-子 day move here.
     */
    public String formatSolarBornDate() {
        StringBuilder bornDateBuilder = new StringBuilder();
        if (date_type == 1) {
            bornDateBuilder.append(born_year + "-" + String.format("%02d",born_month) + "-" + String.format("%02d",born_day));
        } else {
            Solar solar = LunarUtil.lunar2Solar(born_year, born_month, born_day, isBorn_is_month_leap());
            bornDateBuilder.append(solar.getYear() + "-" + String.format("%02d",solar.getMonth()) + "-" + String.format("%02d",solar.getDay()));
        }
        bornDateBuilder.append(" ");
        bornDateBuilder.append(String.format("%02d",born_hour) + ":" + String.format("%02d",born_minute));
        return bornDateBuilder.toString();
    }

    /**
     * Same as formatLunarBornDate except that the cyclical year name is added in parentheses after
     * the year number.
     */
    public String formatLunarBornDate2() {
        BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

        StringBuilder bornDateBuilder = new StringBuilder();
        if (date_type == 1) {

            Lunar lunar;
            // A birth at hour 23 counts as the next lunar day unless is_zhi_zao is on. The test
            // uses the stored hour, not the shifted one.
            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                // For a solar date this Calendar is the raw entered time. For a lunar date it may
                // already include the true-solar offset before the extra day is added.
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                lunar = LunarUtil.solar2Lunar(born_year, born_month, born_day);
            }
            bornDateBuilder.append(lunar.getYear()+"年");
            bornDateBuilder.append("(" + LunarUtil.cyclical(lunar.getYear()) + ")");
            if (lunar.isLeap()) {
                bornDateBuilder.append("闰");
            }
            bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(lunar.getMonth()-1));
            bornDateBuilder.append(LunarPickDialog.generalDayRange().get(lunar.getDay()-1));

        } else {

            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                bornDateBuilder.append(lunar.getYear() + "年");
                bornDateBuilder.append("(" + LunarUtil.cyclical(lunar.getYear()) + ")");
                if (lunar.isLeap()) {
                    bornDateBuilder.append("闰");
                }
                bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(lunar.getMonth()-1));
                bornDateBuilder.append(LunarPickDialog.generalDayRange().get(lunar.getDay()-1));
            } else {

                // Without the late-子 move, a lunar birth is shown from its stored fields with no
                // conversion.
                bornDateBuilder.append(born_year + "年");
                bornDateBuilder.append("(" + LunarUtil.cyclical(born_year) + ")");
                if (isBorn_is_month_leap()) {
                    bornDateBuilder.append("闰");
                }
                bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(born_month-1));
                bornDateBuilder.append(LunarPickDialog.generalDayRange().get(born_day-1));
            }
        }

        bornDateBuilder.append(" ");
        // The hour name is built from the stored born_hour, so it ignores any true-solar shift.
        bornDateBuilder.append(LunarUtil.getChnHourString(born_hour, false) + "时");
        return bornDateBuilder.toString();
    }

    /**
     * Lunar label without the cyclical year, e.g. year number, optional 闰, month name, day name,
     * then the hour name and 时.
     */
    public String formatLunarBornDate() {
        BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

        StringBuilder bornDateBuilder = new StringBuilder();
        if (date_type == 1) {

            Lunar lunar;
            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                lunar = LunarUtil.solar2Lunar(born_year, born_month, born_day);
            }
            bornDateBuilder.append(lunar.getYear()+"年");
            if (lunar.isLeap()) {
                bornDateBuilder.append("闰");
            }
            bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(lunar.getMonth()-1));
            bornDateBuilder.append(LunarPickDialog.generalDayRange().get(lunar.getDay()-1));

        } else {

            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                bornDateBuilder.append(lunar.getYear() + "年");
                if (lunar.isLeap()) {
                    bornDateBuilder.append("闰");
                }
                bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(lunar.getMonth()-1));
                bornDateBuilder.append(LunarPickDialog.generalDayRange().get(lunar.getDay()-1));
            } else {

                bornDateBuilder.append(born_year + "年");
                if (isBorn_is_month_leap()) {
                    bornDateBuilder.append("闰");
                }
                bornDateBuilder.append(LunarPickDialog.generalMonthRange().get(born_month-1));
                bornDateBuilder.append(LunarPickDialog.generalDayRange().get(born_day-1));
            }
        }

        bornDateBuilder.append(" ");
        bornDateBuilder.append(LunarUtil.getChnHourString(born_hour, false) + "时");
        return bornDateBuilder.toString();
    }

    public String formatDateAsk() {
        // SimpleDateFormat here uses the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return "公历 " + dateFormat.format(ask_date);
    }

    public String formatCreatedAt() {
        // Month comes before year, e.g. "03月 2021年".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM月 yyyy年");
        return dateFormat.format(created_at);
    }

    public String sexString() {
        // Any sex value other than 1 shows as 坤.
        return sex == 1 ? "乾" : "坤";
    }

    /**
     * Four pillars from the true-solar-adjusted date and time. Index 0 is
     * read as the year pillar, 1 as the month pillar and 3 as the hour pillar in this class. Any
     * exception returns null.
     */
    public List<Column> columns() {

        // Each call re-reads the BaZhi config, so is_zhi_zao always reflects the current setting.
        try {
            BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

            List<Column> panList = new ArrayList<>();
            // Pillars are computed from the possibly true-solar-shifted time, not from the raw
            // stored fields.
            Calendar calendar = solarCalendar();

            List<String> columnStrings = LunarUtil.columnFour(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)+1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), baZhiPanConfigJson.isIs_zhi_zao());

            // Each string from columnFour becomes one Column, in the order LunarUtil returns them.
            for (String c : columnStrings) {
                panList.add(new Column(c));
            }
            return panList;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same four pillars as columns(), but the year and month pillars are corrected around 立春 and
     * the lunar new year. Any exception gives null. As a side effect, this can set
     * flagBornYearOffset to 2, and nothing here sets it back. Only ZiWei reads it: with its
     * 生辰计算 set to 以立春为新年起点 (type_born_year 2) the year is taken by 立春, as columns() gives.
     */
    public List<Column> columns2() {
        // With the ZiWei setting type_born_year at 2, the uncorrected pillars are returned and
        // flagBornYearOffset is left unchanged.
        if (ZiWeiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.ZI_WEI.getTagName(), "")).getType_born_year() == 2) {
            return columns();
        }

        try {
            BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

            List<Column> panList = new ArrayList<>();
            Calendar calendar = solarCalendar();

            List<String> columnStrings = LunarUtil.columnFour(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH)+1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), baZhiPanConfigJson.isIs_zhi_zao());

            // 因为排盘年月日时问题，这里需要进行立春和大寒时间进行年月校准
            Lunar lunar = lunarMaster();
            // The solar term is taken at the same shifted instant that fed columnFour.
            TodayCalendarUtil todayCalendarUtil = TodayCalendarUtil.standard(calendar.getTime());
            Log.e("LifeBean", "todayCalendarUtil:"+todayCalendarUtil.solarTerm().getDisplayName());
            // 测试立春节点
            if (todayCalendarUtil.solarTerm().getDisplayName().equals("立春")) {
                // This correction runs only when lunarMaster() gives the first lunar month. If the
                // year pillar from columnFour differs from the cyclical name of the calendar year,
                // the year is forced to that name and the month to the year's first sky plus 寅.
                if (lunar.getMonth() == 1) {
                    String year = LunarUtil.cyclical(calendar.get(Calendar.YEAR));
                    if (!year.equals(columnStrings.get(0))) {

                        String month = getMonthSkyInYear(calendar.get(Calendar.YEAR))[0] + "寅";
                        columnStrings.set(0, year);
                        columnStrings.set(1, month);
                    }
                }

            } else { // 腊月且在农历新年前，年月按上一年算
                // In lunar month 12, a birth before that calendar year's lunar new year is counted
                // in the previous year.
                if (lunar.getMonth() == 12) {

                    // Solar date of lunar 1/1 in the birth's calendar year, which is that year's
                    // lunar new year.
                    Solar solar = LunarUtil.lunar2Solar(calendar.get(Calendar.YEAR), 1, 1, false);
                    // Only the date is set on c, so c keeps the hour, minute and second of the
                    // moment it was created. The comparison below is by full instant.
                    Calendar c = Calendar.getInstance();
                    c.set(solar.getYear(), solar.getMonth()-1, solar.getDay());
                    if (calendar.getTimeInMillis() < c.getTimeInMillis()) {
                        // The flag is set even when the year pillar already matched. Example: a
                        // calendar-2021 birth in lunar month 12, before lunar 2021-01-01, gets the
                        // flag 2, year cyclical(2020) and month getMonthSkyInYear(2020)[11] + "丑".
                        flagBornYearOffset = 2;
                        String year = LunarUtil.cyclical(calendar.get(Calendar.YEAR) - 1);
                        if (!year.equals(columnStrings.get(0))) {
                            String month = getMonthSkyInYear(calendar.get(Calendar.YEAR)-1)[11] + "丑";
                            columnStrings.set(0, year);
                            columnStrings.set(1, month);
                        }
                    }
                }
            }

            for (String c : columnStrings) {
                Log.e("LifeBean", "column: " + c);
                panList.add(new Column(c));
            }
            return panList;
        } catch (Exception e) {
            return null;
        }
    }

    // 年月地支必须固定死从寅开始
    public String[] getMonthSkyInYear(int year) {
        // Entry i is the sky of the i-th month counted from the 寅 month. columns2 pairs index 0
        // with 寅 and index 11 with 丑. Skies come from shifting the year sky's fiveTigerSky by i.
        String[] skies = new String[12];
        Column column = new Column(LunarUtil.cyclical(year));
        for (int i = 0; i < 12; i++) {
             skies[i] = column.getSky().fiveTigerSky().shift(i).getDisplayName();
        }
        return skies;
    }

    // 出生农历日期，晚子时算作第二天
    public Lunar lunarMaster() {
        // For a lunar birth outside the late-子 case, a Lunar is built straight from the stored
        // fields with no conversion and no true-solar shift. All other cases go through
        // LunarUtil.solar2Lunar.
        BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));
        if (date_type == 1) {

            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                return LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                return LunarUtil.solar2Lunar(born_year, born_month, born_day);
            }

        } else {

            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                return LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                return new Lunar(born_year, born_month, born_day, isBorn_is_month_leap());
            }
        }
    }

    /**
     * Calendar.getInstance() supplies the default time zone. set() fixes fields down to seconds,
     * but milliseconds keep whatever the current instant had.
     */
    public Calendar solarCalendar() {
        Calendar calendar = Calendar.getInstance();
        if (date_type == 1) {
            calendar.set(born_year, born_month -1, born_day, born_hour, born_minute, 0);
        } else {
            Solar solar = LunarUtil.lunar2Solar(born_year, born_month, born_day, isBorn_is_month_leap());
            calendar.set(solar.getYear(), solar.getMonth()-1, solar.getDay(), born_hour, born_minute, 0);
        }
        // 应用真太阳时: a solar date with a region is already true solar time (the solar picker
        // converts it and passes the region on), so only a lunar date is shifted here
        if (date_type != 1 && !(born_lng == null || born_lng.isEmpty())) {
            // A lunar birth with a longitude is moved here. The lookup key is the converted solar
            // month and day.
            Log.d(LifeBean.class.getName(), "born_province : " + born_province);
            Log.d(LifeBean.class.getName(), "born_city : " + born_city);
            Log.d(LifeBean.class.getName(), "born_lng : " + born_lng);
            // The month is unpadded and the day zero-padded. For example, April 5 gives "4月05日".
            String monthDay = (calendar.get(Calendar.MONTH) + 1) + "月" + String.format("%02d", calendar.get(Calendar.DATE)) + "日";
            Log.d(LifeBean.class.getName(), "monthDay : " + monthDay);
            // The offset comes back as a string. A null or empty result leaves the time unchanged.
            String trueSunOffset = SolarTimeUtil.trueSunOffset(MyApplication.getContext(), monthDay, born_lng);
            Log.d(LifeBean.class.getName(), "offset : " + trueSunOffset);
            if (!(trueSunOffset == null || trueSunOffset.isEmpty())) {
                // The string is parsed as whole seconds and added. For example, "-600" moves the
                // birth ten minutes earlier and may cross midnight, which then changes the date
                // used by later lookups.
                calendar.add(Calendar.SECOND, Integer.valueOf(trueSunOffset));
            }
        }
        return calendar;
    }

    // 起运：出生到节气的时长折算，三天折一年，一天折四个月，一小时折五天，一分钟折两小时
    public int[] masterStartYun() {
        // Measures the time from birth to a nearby solar term and converts it with the ratios
        // above. The result is {years, months, days, hours}.
        Calendar calendar = solarCalendar();
        SolarTerm solarTerm = SolarTerm.solar(calendar);

        // Direction comes from columns(), through masterDirection(2), so this never changes
        // flagBornYearOffset.
        if (masterDirection(2).equals(Direction.DIRECTION_CCW)) {
            // Counter-clockwise searches backward: two steps back when the term found is a 节,
            // otherwise one. Clockwise keeps a 节 and steps once forward from any other term.
            if (solarTerm.isJie()) {
                solarTerm = solarTerm.last().last();
            } else {
                solarTerm = solarTerm.last();
            }
        } else { // CW
            if (!solarTerm.isJie()) {
                solarTerm = solarTerm.next();
            }
        }

        // The gap is absolute, so it does not matter which side of the term the birth lies.
        // Integer division drops partial minutes.
        int diffMinute = (int) (Math.abs(calendar.getTimeInMillis() - TimeUtil.timeMills(solarTerm.getDateTime(), "yyyy-MM-dd HH:mm:ss")) / 1000 / 60);
        // The three entries are used as days, hours and minutes, which fits the ratios in the
        // comment above.
        int[] yun = TimeUtil.minutesToDayArray(diffMinute);

        // Three days make one year and each remaining day makes four months. For example, yun {10,
        // 5, 20} gives y 3, m 4, d 25, h 40.
        int y = yun[0] / 3;
        int m = (yun[0] % 3) * 4;
        int d = yun[1] * 5;
        int h = yun[2] * 2;

        // Carries use strict >, so exactly 24 hours, 30 days or 12 months is not carried. In the
        // example, h 40 carries one day, giving the final {3, 4, 26, 16}.
        if (h > 24) {
            d = d + (h / 24);
            h = h % 24;
        }
        if (d > 30) {
            m = m + (d / 30);
            d = d % 30;
        }
        if (m > 12) {
            y = y + (m / 12);
            m = m % 12;
        }
        Log.d(LifeBean.class.getName(), "yun y:"+y+" m:"+m+" d:"+d+" h:"+h);
        return new int[]{y, m, d, h};
    }

    // 从盘上天干，得到阴阳男女方位信息
    public Direction masterDirection(int type) {
        // type 2 reads the year sky from columns(). Any other type uses columns2(), which may set
        // flagBornYearOffset. The result is counter-clockwise only for YIN_YANG_0 with sex 1 or
        // YIN_YANG_1 with sex 2; everything else is clockwise.
        Column bornYearColumn = null;
        if (type == 2) {
            bornYearColumn = columns().get(0);
        } else {
            bornYearColumn = columns2().get(0);
        }
        if (bornYearColumn.getSky().getYinYang() == YinYang.YIN_YANG_0 && sex == 1) {
            return Direction.DIRECTION_CCW;
        } else if (bornYearColumn.getSky().getYinYang() == YinYang.YIN_YANG_1 && sex == 2) {
            return Direction.DIRECTION_CCW;
        }
        return Direction.DIRECTION_CW;
    }

    // 柱
    public Column currentStep() throws Exception {
        // Returns the cycle whose ten-year span holds the current calendar year. It throws when no
        // span does, for example before the first cycle starts or after the ninth ends.
        Column currentColumn = null;
        for (Map<String, Object> map : bigYunStep()) {
            if ((int)map.get("in") == 1) {
                currentColumn = (Column) map.get("column");
                break;
            }
        }
        if (currentColumn == null) {
            throw new Exception("找到不到柱子");
        }
        return currentColumn;
    }

    public List<Map<String, Object>> bigYunStep() {
        // Cycles step from the month pillar of columns(), not columns2().
        Column monthColumn = columns().get(1);
        Direction currentDirection = masterDirection(2);
        List<Map<String, Object>> bigYunSteps = new ArrayList<>();

        int[] stepResult = masterStartYun();

        // The start year adds whole years to the stored born_year, which is the lunar year number
        // when date_type is lunar.
        int flagStartAfterBornInt = born_year;
        int startAge = stepResult[0];
        // More than six months rounds the starting age up, while exactly six does not. For
        // example, born_year 1990 with stepResult {4, 8, ...} gives startAge 5 and a first cycle
        // starting in 1995.
        if (stepResult[1] > 6) {
            startAge = startAge + 1;
        }
        flagStartAfterBornInt = flagStartAfterBornInt + startAge;

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Nine ten-year cycles. The stored age is startAge + 1 + 10·i, so the example above gives
        // 6, 16, 26 and so on.
        for (int i = 0; i < 9; i++) {
            int age = i * 10 + startAge;
            int year = flagStartAfterBornInt + i * 10;
            Map<String, Object> map = new HashMap<>();
            map.put("age", age + 1);
            map.put("year", year);
            // A span covers year to year + 9 inclusive. With the example, any current year from
            // 2005 to 2014 marks entry 1.
            if (currentYear >= year && currentYear < (year+10)) {
                map.put("in", 1);
            } else {
                map.put("in", 0);
            }

            String skyString;
            String groundString;
            // Clockwise takes the next sky and ground for each cycle, counter-clockwise the
            // previous. Entry i is i + 1 steps from the month pillar, so the month pillar itself
            // is never listed.
            if (currentDirection.equals(Direction.DIRECTION_CW)) {
                skyString = monthColumn.getSky().shift(i+1).getDisplayName();
                groundString = monthColumn.getGround().shift(i+1).getDisplayName();
            } else {
                skyString = monthColumn.getSky().shift(-(i+1)).getDisplayName();
                groundString = monthColumn.getGround().shift(-(i+1)).getDisplayName();
            }
            map.put("column", new Column(skyString + groundString));
            bigYunSteps.add(map);
        }
        return bigYunSteps;
    }

    public Map<Integer, List<BaZhiTableItem>> baZhiTable(BaZhiPanConfigJson baZhiPanConfigJson) {
        // Entry 2 of columns() supplies the sky that every getPersist12 and getSkyTenGod cell here
        // is measured against.
        Column bornYearColumn = columns().get(2);

        // Rows 0–21 map to these titles by index. The empty strings are rows whose first cell
        // stays blank.
        String[] rowTitles = new String[]{
                "旺衰",
                "纳音",
                "十神",
                "大运",
                "",
                "始于",
                "流年",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "止于",
                "",
                "小运",
                "",
                "流年",
                "虚岁"
        };

        List<BaZhiTableItem> rowTitles0 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles1 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles2 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles3 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles4 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles5 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles6 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles7 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles8 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles9 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles10 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles11 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles12 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles13 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles14 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles15 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles16 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles17 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles18 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles19 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles20 = new ArrayList<>();
        List<BaZhiTableItem> rowTitles21 = new ArrayList<>();

        // Keys are row numbers. When is_show_big_yun is off, keys 4–16 are simply absent rather
        // than mapped to empty lists.
        Map<Integer, List<BaZhiTableItem>> rowTitlesMap = new ArrayMap<>();

        List<Map<String, Object>> bigYunStep = bigYunStep();
        // smallYun must return at least nine columns, since cells 1–9 read entries 0–8.
        List<Column> smallYunColumn = smallYun(baZhiPanConfigJson);
        // Column 0 of every row holds the title. Columns 1–9 hold the nine cycles from bigYunStep
        // alongside the first nine small-yun columns.
        for (int i = 0; i < 10; i++) {
            if (i == 0) {
                rowTitles0.add(BaZhiTableItem.standard(rowTitles[0]));
                rowTitles1.add(BaZhiTableItem.standard(rowTitles[1]));
                rowTitles2.add(BaZhiTableItem.standard(rowTitles[2]));
                rowTitles3.add(BaZhiTableItem.standard(rowTitles[3]));
                if (baZhiPanConfigJson.isIs_show_big_yun()) {
                    rowTitles4.add(BaZhiTableItem.standard(rowTitles[4]));
                    rowTitles5.add(BaZhiTableItem.standard(rowTitles[5]));
                    rowTitles6.add(BaZhiTableItem.standard(rowTitles[6]));
                    rowTitles7.add(BaZhiTableItem.standard(rowTitles[7]));
                    rowTitles8.add(BaZhiTableItem.standard(rowTitles[8]));
                    rowTitles9.add(BaZhiTableItem.standard(rowTitles[9]));
                    rowTitles10.add(BaZhiTableItem.standard(rowTitles[10]));
                    rowTitles11.add(BaZhiTableItem.standard(rowTitles[11]));
                    rowTitles12.add(BaZhiTableItem.standard(rowTitles[12]));
                    rowTitles13.add(BaZhiTableItem.standard(rowTitles[13]));
                    rowTitles14.add(BaZhiTableItem.standard(rowTitles[14]));
                    rowTitles15.add(BaZhiTableItem.standard(rowTitles[15]));
                    rowTitles16.add(BaZhiTableItem.standard(rowTitles[16]));
                }
                rowTitles17.add(BaZhiTableItem.standard(rowTitles[17]));
                rowTitles18.add(BaZhiTableItem.standard(rowTitles[18]));
                rowTitles19.add(BaZhiTableItem.standard(rowTitles[19]));
                rowTitles20.add(BaZhiTableItem.standard(rowTitles[20]));
                rowTitles21.add(BaZhiTableItem.standard(rowTitles[21]));
            } else {
                Map<String, Object> bigYunColumn = bigYunStep.get(i - 1);
                Column column = (Column) bigYunColumn.get("column");
                int age = (int) bigYunColumn.get("age");
                int year = (int) bigYunColumn.get("year");
                int in = (int) bigYunColumn.get("in");

                // The cycle containing the current year is drawn in #FF3000 and the rest in the
                // row's base color.
                rowTitles0.add(BaZhiTableItem.standard(in==1?"#FF3000":"#030303", column.getPersist12(bornYearColumn.getSky()).getDisplayName()));
                rowTitles1.add(BaZhiTableItem.standard(in==1?"#FF3000":"#030303", column.getNaYinString()));
                rowTitles2.add(BaZhiTableItem.standard(in==1?"#FF3000":"#030303", column.getSkyTenGod(bornYearColumn.getSky()).getSortName()));
                // The pillar row is always #FF3000, whether or not the cycle is current.
                rowTitles3.add(BaZhiTableItem.standard("#FF3000", column.toString()));
                if (baZhiPanConfigJson.isIs_show_big_yun()) {
                    rowTitles4.add(BaZhiTableItem.standard(in==1?"#FF3000":"#030303", "" + age + "岁"));
                    rowTitles5.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", "" + year));
                    rowTitles6.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year)));
                    rowTitles7.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+1)));
                    rowTitles8.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+2)));
                    rowTitles9.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+3)));
                    rowTitles10.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+4)));
                    rowTitles11.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+5)));
                    rowTitles12.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+6)));
                    rowTitles13.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+7)));
                    rowTitles14.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+8)));
                    rowTitles15.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", LunarUtil.cyclical(year+9)));
                    // Row 16 closes the span: rows 6–15 name each of the ten years from year to
                    // year + 9, and this row shows year + 9 as a number.
                    rowTitles16.add(BaZhiTableItem.standard(in==1?"#FF3000":"#574636", "" + (year+9)));
                }

                Column smallColumn = smallYunColumn.get(i - 1);
                rowTitles17.add(BaZhiTableItem.standard(smallColumn.getPersist12(bornYearColumn.getSky()).getDisplayName()));
                rowTitles18.add(BaZhiTableItem.standard("#FF3000", smallColumn.toString()));
                // Cell i covers born_year + i - 1, so cells 1–9 show the first nine years from
                // born_year, labelled 1岁 to 9岁 in row 21.
                String smallColumnYear = LunarUtil.cyclical(born_year + i - 1);
                rowTitles19.add(BaZhiTableItem.standard(new Column(smallColumnYear).getPersist12(bornYearColumn.getSky()).getDisplayName()));
                rowTitles20.add(BaZhiTableItem.standard("#FF3000", smallColumnYear));
                rowTitles21.add(BaZhiTableItem.standard( i +"岁"));
            }
        }

        rowTitlesMap.put(0, rowTitles0);
        rowTitlesMap.put(1, rowTitles1);
        rowTitlesMap.put(2, rowTitles2);
        rowTitlesMap.put(3, rowTitles3);
        if (baZhiPanConfigJson.isIs_show_big_yun()) {
            rowTitlesMap.put(4, rowTitles4);
            rowTitlesMap.put(5, rowTitles5);
            rowTitlesMap.put(6, rowTitles6);
            rowTitlesMap.put(7, rowTitles7);
            rowTitlesMap.put(8, rowTitles8);
            rowTitlesMap.put(9, rowTitles9);
            rowTitlesMap.put(10, rowTitles10);
            rowTitlesMap.put(11, rowTitles11);
            rowTitlesMap.put(12, rowTitles12);
            rowTitlesMap.put(13, rowTitles13);
            rowTitlesMap.put(14, rowTitles14);
            rowTitlesMap.put(15, rowTitles15);
            rowTitlesMap.put(16, rowTitles16);
        }
        rowTitlesMap.put(17, rowTitles17);
        rowTitlesMap.put(18, rowTitles18);
        rowTitlesMap.put(19, rowTitles19);
        rowTitlesMap.put(20, rowTitles20);
        rowTitlesMap.put(21, rowTitles21);

        return rowTitlesMap;
    }

    public List<Column> smallYun(BaZhiPanConfigJson baZhiPanConfigJson) {
        // Method 1 walks the 60-pair loop from the hour pillar. Any other method returns the fixed
        // list for the sex, whose length is whatever Const defines.
        List<Column> smallYunColumnList = new ArrayList<>();
        if (baZhiPanConfigJson.getXiao_yun_method() == 1) { // 从时柱起推
            Column smallColumn = columns().get(3);
            List<String> onceVolume = Const.LOOP_SKY_GROUND();
            // If the hour pillar's text is not found in the loop, the start index stays 0.
            int smallColumnIndex = 0;
            int smallColumnStepCount = onceVolume.size();
            for (int i = 0; i < smallColumnStepCount; i++) {
                String columnString = onceVolume.get(i);
                if (columnString.equals(smallColumn.toString())) {
                    smallColumnIndex = i;
                    break;
                }
            }
            // Steps 1 to 9 go forward or back from the hour pillar, and StepUtil.mod wraps each
            // index into the loop's size, so the hour pillar itself is not included.
            Direction currentDirection = masterDirection(2);
            for (int i = 1; i <= 9; i++) { //规则：除时柱后 后9年排什么取决于阳男阴女
                if (currentDirection.equals(Direction.DIRECTION_CW)) {
                    smallYunColumnList.add(new Column(onceVolume.get(StepUtil.mod(smallColumnIndex + i, smallColumnStepCount))));
                } else {
                    smallYunColumnList.add(new Column(onceVolume.get(StepUtil.mod(smallColumnIndex - i, smallColumnStepCount))));
                }
            }
        } else { // 按性别取固定小运
            String[] xiaoYun = Const.XIAO_YUN_FIXED_MALE;
            // Only sex 2 selects the female list; every other value uses the male list.
            if (sex == 2) {
                xiaoYun = Const.XIAO_YUN_FIXED_FEMALE;
            }
            for (String item : xiaoYun) {
                smallYunColumnList.add(new Column(item));
            }
        }
        return smallYunColumnList;
    }


    /**
     * Returns null when method 1's haiYuanCommander gives no map, or when the map lacks "sky".
     */
    public String renYuanCommander(BaZhiPanConfigJson baZhiPanConfigJson) {
        String commander = null;
        Calendar calendar = solarCalendar();
        if (baZhiPanConfigJson.getRen_yuan_method() == 1) {
            // Like the counter-clockwise branch of masterStartYun, this steps two terms back from
            // a 节 and one back from any other term.
            SolarTerm solarTerm = SolarTerm.solar(calendar);
            if (solarTerm.isJie()) {
                solarTerm = solarTerm.last().last();
            } else {
                solarTerm = solarTerm.last();
            }
            // Whole days since that term, each division truncating. For example, 14 days and 20
            // hours gives 14.
            int i = (int) (Math.abs(calendar.getTimeInMillis() - TimeUtil.timeMills(solarTerm.getDateTime(), "yyyy-MM-dd HH:mm:ss")) / 1000 / 60 / 60 / 24);
            Log.d(LifeBean.class.getName(), "节:"+solarTerm.getDisplayName());
            Log.d(LifeBean.class.getName(), "相差天数:"+i);
            Map<String, String> sanMing = solarTerm.haiYuanCommander(i);
            if (sanMing != null) {
                commander = sanMing.get("sky");
            }
        } else {
            // The fallback keys on the possibly shifted solar month (1-based) and day of the
            // birth.
            commander = Const.sanMingCommander(calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        return commander;
    }

    // 农历逻辑月份，处理晚子时与闰月
    public int getDoubleMonthLogicalMonth() {
        // Solar births and late-子 cases take getEffectiveMonth from the converted Lunar. A stored
        // lunar date is adjusted only when it is a leap month, following the ZiWei lunar_run_type
        // setting.
        BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

        if (date_type == 1) {

            Lunar lunar;
            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                lunar = LunarUtil.solar2Lunar(born_year, born_month, born_day);
            }
            return lunar.getEffectiveMonth();
        } else {

            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                return lunar.getEffectiveMonth();
            } else {
                if (isBorn_is_month_leap()) {
                    ZiWeiPanConfigJson ziWeiPanConfigJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.ZI_WEI.getTagName(), ""));
                    // Type 1 keeps the leap month as its own number.
                    if (ziWeiPanConfigJson.getLunar_run_type() == 1) { // 平闰
                        return born_month;
                    } else if (ziWeiPanConfigJson.getLunar_run_type() == 2) { // 后移1月闰
                        // Type 2 counts a leap month as the next month, and 12 wraps to 1. For
                        // example, leap 12 gives 13, which becomes 1.
                        int logicalMonth = born_month + 1;
                        return logicalMonth <= 12 ? logicalMonth : 1;
                    } else { // 闰前半,半前移，半后移
                        // Any other type splits the month: days 16 on count as the next month,
                        // days 1–15 as the same month. For example, leap 6 day 18 gives 7, and day
                        // 15 gives 6.
                        if (born_day > 15) {
                            int logicalMonth = born_month + 1;
                            return logicalMonth <= 12 ? logicalMonth : 1;
                        }
                        return born_month;
                    }
                } else {
                    return born_month;
                }
            }
        }
    }

    public GroundTime groundTime() {
        // Uses the stored hour, so a true-solar shift that crosses an hour boundary is not
        // reflected.
        return GroundTime.getByTime(born_hour);
    }

    // 农历出生日，晚子时算作第二天
    public int getLunarBornDay() {
        // Follows the same branches as lunarMaster but returns only the day. A stored lunar date
        // outside the late-子 case returns born_day unchanged.
        BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(MyApplication.getContext(), PanModule.BA_ZHI.getTagName(), ""));

        if (date_type == 1) {

            Lunar lunar;
            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));
            } else {
                lunar = LunarUtil.solar2Lunar(born_year, born_month, born_day);
            }
            return lunar.getDay();
        } else {

            if (!baZhiPanConfigJson.isIs_zhi_zao() && born_hour == 23) {
                Calendar calendar = solarCalendar();
                // 晚子时 一天之末，即算是第2天
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                Lunar lunar = LunarUtil.solar2Lunar(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH)+1,
                        calendar.get(Calendar.DAY_OF_MONTH));

                return lunar.getDay();
            } else {
                return born_day;
            }
        }
    }

    public Column bornYearColumn() {
        // Reads entry 0 of columns2(), so calling this may set flagBornYearOffset to 2.
        return columns2().get(0);
    }

    // ------------------- 紫微斗数求命主身主 begin ------------------------------
    // 由出生年支产生身主星：
    /*
    子午——火星
    丑未——天相
    寅申——天梁
    卯酉——天同
    辰戌——文昌
    巳亥——天机
    */

    public String ziWeiDestinyMaster(Ground ground) {
        // ground.getIndex() must be 0–11. The list mirrors around indexes 0 and 6, so for example
        // 1 and 11 both give 巨门 and 5 and 7 both give 武曲.
        String[] names = {"贪狼", "巨门", "禄存", "文曲", "廉贞", "武曲", "破军", "武曲", "廉贞", "文曲", "禄存", "巨门"};
        return names[ground.getIndex()];
    }

    public String ziWeiBodyMaster() {
        Column bornYearColumn = bornYearColumn();
        Ground bornYearGround = bornYearColumn.getGround();
        // The six names repeat, so grounds six apart share a star, matching the pairs listed
        // above.
        String[] names = {"火星", "天相", "天梁", "天同", "文昌", "天机", "火星", "天相", "天梁", "天同", "文昌", "天机"};
        return  names[bornYearGround.getIndex()];
    }
    // ------------------- 紫微斗数求命主身主 end ------------------------------

    // 时辰地支按逻辑月份逆推
    public Ground ziWeiSonDou() {
        int logicalMonth = getDoubleMonthLogicalMonth();
        // Counts back from the birth-hour ground by the logical month. For example, logical month
        // 3 shifts the hour ground back by three.
        return groundTime().getGround().shift(-logicalMonth);
    }

    public int getFlagBornYearOffset() {
        // Reflects only the last columns2() call made on this in-memory instance, since the field
        // is not stored by Realm.
        return flagBornYearOffset;
    }
}
