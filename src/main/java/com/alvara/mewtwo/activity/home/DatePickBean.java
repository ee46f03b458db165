/*
 * Carries one picked date in one of three forms: a solar date, a lunar date with a leap-month
 * flag, or four sky-ground column strings, with an optional place and coordinates. The static
 * factories fix the type code and zero or null the fields that form does not use. The conversion
 * methods branch on that code. Lunar and column forms are turned into new solar-form beans through
 * LunarUtil and ChineseCalendar, toDate and toDate2 build a java.util.Date, toLunar builds a
 * Lunar, and formatDate renders text using the two private name lists.
 */
package com.alvara.mewtwo.activity.home;

import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.Solar;
import com.alvara.mewtwo.core.chinese.ChineseCalendar;
import com.alvara.mewtwo.core.utils.LunarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickBean implements Serializable {

    private int type;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;

    private boolean isMonthLeap = false;// 是否闰月

    private String province;
    private String city;

    private String lat;  // 经纬度
    private String lng;

    private String yearColumn;
    private String monthColumn;
    private String dayColumn;
    private String hourColumn;

    /**
     * Takes longitude before latitude, the reverse of the field order, so positional callers must
     * pass lng and then lat.
     */
    public DatePickBean(int type, int year, int month, int day, int hour, int minute, boolean isMonthLeap,
                        String province, String city,String lng, String lat, String yearColumn, String monthColumn, String dayColumn, String hourColumn) {
        this.type = type;
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.isMonthLeap = isMonthLeap;
        this.province = province;
        this.city = city;
        this.lat = lat;
        this.lng = lng;
        this.yearColumn = yearColumn;
        this.monthColumn = monthColumn;
        this.dayColumn = dayColumn;
        this.hourColumn = hourColumn;
    }

    public static DatePickBean solar(int year, int month, int day, int hour, int minute,
                                     String province, String city,String lng, String lat){
        // Type 1, with the leap flag false and all four column strings null.
        return new DatePickBean(1,year,month,day,hour,minute,false,province,city,lng,lat,null,null,null,null);
    }

    public static DatePickBean lunar(int year, int month, int day, int hour, int minute, boolean isMonthLeap,
                                     String province, String city,String lng, String lat){
        return new DatePickBean(2,year,month,day,hour,minute,isMonthLeap,province,city,lng,lat,null,null,null,null);
    }

    public static DatePickBean skyGround(String yearColumn,String monthColumn,String dayColumn,String hourColumn){
        // Type 3 sets every numeric field to 0 and every place field to null, so methods that read
        // year, month and day see zeros; ganZhiToSolarBean is the conversion that reads the
        // columns.
        return new DatePickBean(3,0,0,0,0,0,false,null,null,null,null,yearColumn,monthColumn,dayColumn,hourColumn);
    }

    // 标签，日期类型   1 阳历，2 农历 3干支
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isMonthLeap() {
        return isMonthLeap;
    }

    public void setMonthLeap(boolean monthLeap) {
        isMonthLeap = monthLeap;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getYearColumn() {
        return yearColumn;
    }

    public void setYearColumn(String yearColumn) {
        this.yearColumn = yearColumn;
    }

    public String getMonthColumn() {
        return monthColumn;
    }

    public void setMonthColumn(String monthColumn) {
        this.monthColumn = monthColumn;
    }

    public String getDayColumn() {
        return dayColumn;
    }

    public void setDayColumn(String dayColumn) {
        this.dayColumn = dayColumn;
    }

    public String getHourColumn() {
        return hourColumn;
    }

    public void setHourColumn(String hourColumn) {
        this.hourColumn = hourColumn;
    }

    /**
     * Type 2 is first turned into a solar date by LunarUtil, and every other type treats year,
     * month and day as solar. The month is decremented because Calendar months start at 0. Seconds
     * and milliseconds are not set here, so they keep the values from the moment getInstance was
     * called.
     */
    public Date toDate2() {
        if (type == 2) {
            Solar solar = LunarUtil.lunar2Solar(year, month, day, isMonthLeap);

            Calendar calendar = Calendar.getInstance();
            calendar.set(solar.getYear(), solar.getMonth() - 1, solar.getDay(), hour, minute);
            Date date = calendar.getTime();
            return date;
        }else{
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month - 1, day, hour, minute);
            Date date = calendar.getTime();
            return date;
        }
    }

    /**
     * Unlike toDate2, this rejects lunar input by throwing; types 1 and 3 both go straight to
     * Calendar with the same 0-based month shift.
     */
    public Date toDate() throws Exception {
        if (type == 2) {
            throw new Exception("日期格式不正确");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute);
        Date date = calendar.getTime();
        return date;
    }

    /**
     * Only type 1 is converted by LunarUtil; types 2 and 3 copy year, month and day into the Lunar
     * as they stand. Hour and the index that LunarUtil.getChnHourIndex derives from it are set
     * after the branch, so the solar2Lunar result gets them too.
     */
    public Lunar toLunar() {
        Lunar lunar = new Lunar();
        if (type == 1) {
            lunar = LunarUtil.solar2Lunar(year, month, day);
        } else {
            lunar.setYear(year);
            lunar.setMonth(month);
            lunar.setDay(day);
        }
        lunar.setHour(hour);
        lunar.setHourIndex(LunarUtil.getChnHourIndex(hour, false));
        return lunar;
    }

    /**
     * Returns null unless type is 3, and throws IllegalArgumentException when the columns name no
     * date. The four column strings are passed in year, month, day, hour order.
     */
    public DatePickBean ganZhiToSolarBean() {
        if (type != 3) return null;
        List<String> list = new ArrayList<>();
        list.add(yearColumn);
        list.add(monthColumn);
        list.add(dayColumn);
        list.add(hourColumn);

        Calendar calendar = Calendar.getInstance();
        // If gz2gl throws, so does this, and the pick dialog reports the columns as out of range.
        try {
            calendar = ChineseCalendar.shared().gz2gl(list.get(0), list.get(1), list.get(2), list.get(3));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        // Calendar.MONTH is 0-based, hence the +1; minutes are fixed at 0 and no place is kept, so
        // the new bean is a bare type 1 date at the hour gz2gl returned.
        DatePickBean bean = DatePickBean.solar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), 0,
                null, null,null, null);

        return bean;
    }

    /**
     * Returns null unless type is 2. The lunar date is first converted to a solar date; when both
     * lat and lng are set, that time is corrected by the coordinates, otherwise the picked hour
     * and minute are kept unchanged.
     */
    public DatePickBean lunarToSolarBean(){
        if (type != 2) return null;
        Solar solar = LunarUtil.lunar2Solar(year, month, day, isMonthLeap);
        if (lat!=null&&lng!=null){
            try {
                // 按地方经纬度计算真太阳时
                double t = ChineseCalendar.shared().Jdays(solar.getYear(), solar.getMonth(), solar.getDay(), hour, minute, 0);

                // Double.parseDouble throws on text that is not a number, and the catch below then
                // drops through to the uncorrected result.
                double t1 = ChineseCalendar.shared().zty(t, Double.parseDouble(lng), Double.parseDouble(lat));
                // The array from Jtime is read as year, month, day, hour and minute at indices 0
                // to 4.
                int[] times = ChineseCalendar.shared().Jtime(t1);

                DatePickBean datePickBean = DatePickBean.solar(times[0], times[1], times[2], times[3], times[4],
                        null, null,null, null);

                return datePickBean;
            }catch (Exception exception){

            }
        }
        // Reached when either coordinate is null or the corrected path threw; the converted date
        // keeps the picked hour and minute.
        DatePickBean bean = DatePickBean.solar(solar.getYear(),solar.getMonth(),solar.getDay(),hour,minute,
                null,null,null,null);
        return bean;
    }

    /**
     * Type 1 gives zero-padded numbers, so month 3 and minute 9 show as 03 and 09. Any other type
     * uses Chinese month and day names. Month must lie in 1 to 12 and day in 1 to 30, since they
     * index 12- and 30-entry lists and any value outside throws IndexOutOfBoundsException. A leap
     * month gets the 闰 prefix, so leap month 4 with day 15 reads 闰四月十五.
     */
    public String formatDate() {
        if (type == 1) {
            return year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day)
                    + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
        } else {
            String mm = DatePickBean.generalMonthRange().get(month - 1);
            if (isMonthLeap){
                mm = "闰"+mm;
            }
            String dd = DatePickBean.generalDayRange().get(day - 1);

            return year + "年" + mm + dd
                    + " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
        }
    }

    // 月数据
    private static List<String> generalMonthRange() {
        // Built fresh on each call; index 0 holds the first month, which is why formatDate
        // subtracts 1.
        List<String> monthsList = new ArrayList<>();
        monthsList.add("正月");
        monthsList.add("二月");
        monthsList.add("三月");
        monthsList.add("四月");
        monthsList.add("五月");
        monthsList.add("六月");
        monthsList.add("七月");
        monthsList.add("八月");
        monthsList.add("九月");
        monthsList.add("十月");
        monthsList.add("冬月");
        monthsList.add("腊月");
        return monthsList;
    }

    // 日数据
    private static List<String> generalDayRange() {
        // Builds 30 names from a prefix row i and a digit j: day d sits at index d-1, with i =
        // (d-1)/10 and j = (d-1)%10, so day 11 gives i 1, j 0 and reads 十一.
        List<String> daysList = new ArrayList<>();
        String[] chnNumArr1 = {"初", "十", "廿", "三"};
        String[] chnNumArr2 = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < chnNumArr2.length; j++) {
                String dayStr = chnNumArr1[i] + chnNumArr2[j];
                // Day 20 (i 1, j 9) would otherwise read 十十, so it is replaced by 二十.
                if (i == 1 && j == 9) {
                    dayStr = chnNumArr2[1] + chnNumArr2[9];
                }
                // Day 30 (i 2, j 9) would otherwise read 廿十, so it becomes 三十; chnNumArr1[3] is
                // used only here.
                if (i == 2 && j == 9) {
                    dayStr = chnNumArr1[3] + chnNumArr2[9];
                }
                daysList.add(dayStr);
            }
        }
        return daysList;
    }
}
