/*
 * Date-and-time picker dialog whose five wheels (year 1900 to 2048, month, day, hour, minute)
 * start at the current clock time. The day wheel is rebuilt from the year and month fields
 * whenever either of them changes. A result reaches onSolarPickDialogListener in two ways: OK
 * converts the wheel indices, while the input button parses a 12-digit yyyyMMddHHmm string through
 * a non-lenient Calendar and range-checks the year. A region row, shown only when a region list
 * loads, forwards that list through onRegionPickClick. The chosen province and city come back
 * through onRegionResult and are attached to both kinds of result.
 */
package com.zendanex.blastoise.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minevex.loopcore.LoopView;
import com.minevex.loopcore.OnItemSelectedListener;
import com.zendanex.blastoise.R;
import com.zendanex.blastoise.bean.RegionBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SolarPickDialog extends Dialog implements OnRegionPickDialogListener {

    /**
     * 从这个值开始，1900，超出这个年份无法计算出日历数据
     */
    private static final int YEAR_START = 1900;

    // 从这个值结束，2048
    private static final int YEAR_END = 2048;

    private TextView btnTextLeft;
    private TextView btnTextLeft2;
    private TextView btnTextRight;
    private Button btnOk;
    private Button btnCancel;
    private RelativeLayout btnInputOk;
    private EditText etInputDate;
    private LoopView lpYear;
    private LoopView lpMonth;
    private LoopView lpDay;
    private LoopView lpHour;
    private LoopView lpMinute;
    private TextView tvRegionPick;

    private List<String> yearRange = null;
    private List<String> monthRange = null;
    private List<String> dayRange = null;
    private List<String> hourRange = null;
    private List<String> minuteRange = null;
    private List<RegionBean> regionBeanList = null;

    /**
     * Results are read from the wheels, not from these fields; currentYear and currentMonth also
     * decide how many entries the day wheel gets.
     */
    int currentYear = 1;
    int currentMonth = 1;
    int currentDay = 1;
    int currentHour = 0;
    int currentMinute = 0;
    /**
     * Set only by onRegionResult; while either is null, every result carries null province, city,
     * longitude and latitude.
     */
    private RegionBean provinceBean;
    private RegionBean cityBean;
    /**
     * Only stored and returned by isShowLocationPick; hiding the row happens directly in
     * showLocationPick.
     */
    private boolean showLocationPick = true;

    /**
     * Looked up only when a region list loaded, so it stays null otherwise.
     */
    private LinearLayout layoutRegion;

    public OnSolarPickDialogListener onSolarPickDialogListener;


    public SolarPickDialog(Context context) {
        super(context);
        this.setCanceledOnTouchOutside(false);

        Calendar c = Calendar.getInstance();

        currentYear = c.get(Calendar.YEAR);
        // Capped at YEAR_END so the initial index currentYear - YEAR_START stays inside the year
        // wheel; a clock year of 2050 would start the wheel on 2048.
        currentYear = Math.min(YEAR_END, currentYear);

        // Calendar months are 0-based, while these fields hold 1-based months, matching the wheel
        // index plus one.
        currentMonth = c.get(Calendar.MONTH) + 1;
        currentDay = c.get(Calendar.DATE);
        currentHour = c.get(Calendar.HOUR_OF_DAY);
        currentMinute = c.get(Calendar.MINUTE);

        int id = R.layout.bla_solar_dialog_pick;
        String contextName = context.getClass().getName();
        // A context class whose name contains "Land" gets the landscape layout; both layouts need
        // the same view ids, because every lookup below uses them.
        if (contextName.contains("Land")) {
            //横屏
            id = R.layout.bla_solar_land_dialog_pick;
        }

        View view = LayoutInflater.from(context).inflate(id, null, false);
        this.setContentView(view);

        btnTextLeft = view.findViewById(R.id.bla_btn_left);
        btnTextLeft2 = view.findViewById(R.id.bla_btn_left2);
        btnTextRight = view.findViewById(R.id.bla_btn_right);
        // The three extra text buttons stay hidden until setTextLeft, setTextLeft2 or setTextRight
        // gives them a label and a click handler.
        btnTextLeft.setVisibility(View.INVISIBLE);
        btnTextLeft2.setVisibility(View.INVISIBLE);
        btnTextRight.setVisibility(View.INVISIBLE);
        etInputDate = view.findViewById(R.id.bla_et_input);
        btnOk = view.findViewById(R.id.bla_btn_ok);
        btnCancel = view.findViewById(R.id.bla_btn_cancel);
        btnInputOk = view.findViewById(R.id.bla_btn_input);
        lpYear = view.findViewById(R.id.bla_lp_year);
        lpMonth = view.findViewById(R.id.bla_lp_month);
        lpDay = view.findViewById(R.id.bla_lp_day);
        lpHour = view.findViewById(R.id.bla_lp_hour);
        lpMinute = view.findViewById(R.id.bla_lp_minute);

        yearRange = generalYearRange(YEAR_START, YEAR_END);
        monthRange = generalMonthRange();
        // Runs after the year and month fields are set, so the first day list has the length of
        // the current month.
        dayRange = generalDayRange();
        hourRange = generalHourRange();
        minuteRange = generalMinuteRange();

        lpYear.setItems(yearRange);
        lpMonth.setItems(monthRange);
        lpDay.setItems(dayRange);
        lpHour.setItems(hourRange);
        lpMinute.setItems(minuteRange);

        lpYear.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {//1900 ~ 2048 index 0~148
                // Index 0 is 1900, so index 124 gives 2024.
                currentYear = index + YEAR_START;
                changeDaysOfMonth();
            }
        });

        lpMonth.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) { //index 0~11
                currentMonth = index + 1;

                // Rebuilds the day list, because moving from a 31-day month to February shortens
                // it to 28 or 29 entries.
                changeDaysOfMonth();

            }
        });

        // Each initial position is the value minus the wheel's first value: year minus 1900, month
        // and day minus 1, hour and minute unchanged.
        lpYear.setInitPosition(currentYear - YEAR_START);
        lpMonth.setInitPosition(currentMonth - 1);
        lpDay.setInitPosition(currentDay - 1);
        lpHour.setInitPosition(currentHour);
        lpMinute.setInitPosition(currentMinute);


        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        btnInputOk.setOnClickListener(view1 -> {

            String inputText = etInputDate.getText().toString();
            if (TextUtils.isEmpty(inputText)) {
                Toast.makeText(context, "请输入日期", Toast.LENGTH_SHORT).show();
                return;
            }

            // Exactly twelve characters in yyyyMMddHHmm order; 202403151230 gives year 2024, month
            // 3, day 15, hour 12, minute 30.
            if (inputText.length() != 12) {
                Toast.makeText(context, "请输入正确的日期", Toast.LENGTH_SHORT).show();
                return;
            }

            Calendar calendar = parserInputText(inputText);

            if (calendar == null) {
                Toast.makeText(context, "请输入正确的日期", Toast.LENGTH_SHORT).show();
                return;
            }
            int year = calendar.get(Calendar.YEAR);
            // The parse accepts any valid calendar year, so the wheel range is checked separately.
            if (year < YEAR_START || year > YEAR_END) {
                Toast.makeText(context, String.format("当前只能计算%d和%d之间的年份", YEAR_START, YEAR_END), Toast.LENGTH_SHORT).show();
                return;
            }

            if (onSolarPickDialogListener != null) {
                String province = null;
                String city = null;
                String lng = null;
                String lat = null;
                // Region values are sent only as a complete pair; otherwise all four stay null.
                if (provinceBean != null && cityBean != null) {
                    province = provinceBean.getName();
                    city = cityBean.getName();
                    lng = cityBean.getLng();
                    lat = cityBean.getLat();
                }
                // Month goes from Calendar's 0-based value back to 1-based, matching what the OK
                // button reports.
                onSolarPickDialogListener.onResult(calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DATE),
                        calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE),
                        province,
                        city,
                        lng,
                        lat);
            }
        });

        btnOk.setOnClickListener(v -> {
            if (onSolarPickDialogListener != null) {
                String province = null;
                String city = null;
                String lng = null;
                String lat = null;
                if (provinceBean != null && cityBean != null) {
                    province = provinceBean.getName();
                    city = cityBean.getName();
                    lng = cityBean.getLng();
                    lat = cityBean.getLat();
                }
                // Turns wheel indices into values: year index plus 1900, month and day index plus
                // one, hour and minute index unchanged; indices 124, 1, 28, 9, 5 give year 2024,
                // month 2, day 29, hour 9, minute 5.
                onSolarPickDialogListener.onResult(lpYear.getSelectedItem() + YEAR_START,
                        lpMonth.getSelectedItem() + 1,
                        lpDay.getSelectedItem() + 1,
                        lpHour.getSelectedItem(),
                        lpMinute.getSelectedItem(),
                        province,
                        city,
                        lng,
                        lat);
            }
        });

        // A null list leaves the region row hidden, while the click handler still forwards
        // whatever was loaded.
        regionBeanList = LunarPickDialog.regionBeanList(context);
        tvRegionPick = view.findViewById(R.id.bla_tv_region_pick);
        tvRegionPick.setOnClickListener(view1 -> {
            if (onSolarPickDialogListener != null) {
                onSolarPickDialogListener.onRegionPickClick(regionBeanList);
            }
        });

        if (regionBeanList != null) {
            layoutRegion = view.findViewById(R.id.bla_layout_region);
            layoutRegion.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call setYear and setMonth before setDay, because each one rebuilds the day list and may pull
     * the selected day back to the new month's last day. The year must lie in 1900..2048 for its
     * wheel position to exist.
     */
    public void setYear(int year) {
        this.currentYear = year;
        lpYear.setCurrentPosition(year - YEAR_START);
        changeDaysOfMonth();
    }

    public void setMonth(int month) {
        this.currentMonth = month;
        lpMonth.setCurrentPosition(month - 1);
        changeDaysOfMonth();
    }

    /**
     * Does not rebuild or check the day list, so day must not exceed the length of the month
     * already set.
     */
    public void setDay(int day) {
        this.currentDay = day;
        lpDay.setInitPosition(day - 1);
    }

    /**
     * The hour index equals the hour value, 0 to 23.
     */
    public void setHour(int hour) {
        this.currentHour = hour;
        lpHour.setInitPosition(hour);
    }

    /**
     * The minute index equals the minute value, 0 to 59.
     */
    public void setMinute(int minute) {
        this.currentMinute = minute;
        lpMinute.setInitPosition(minute);
    }

    public void setOnSolarPickDialogListener(OnSolarPickDialogListener onSolarPickDialogListener) {
        this.onSolarPickDialogListener = onSolarPickDialogListener;
    }

    /**
     * Both bounds are inclusive, so 1900 to 2048 yields 149 labels.
     */
    private List<String> generalYearRange(int start, int end) {
        List<String> yearRange = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            yearRange.add(String.valueOf(i));
        }
        return yearRange;
    }

    private List<String> generalMonthRange() {
        List<String> monthRange = new ArrayList<>();
        for (int m = 1; m <= 12; m++) {
            // Labels are zero-padded with a month suffix; only the wheel index is read back, never
            // the label.
            monthRange.add(String.format("%02d月", m));
        }
        return monthRange;
    }


    /**
     * 生成当前年月的日期列表
     */
    private List<String> generalDayRange() {
        List<String> dayRange = new ArrayList<>();

        Calendar c = Calendar.getInstance();
        // Day 1 keeps the lenient calendar from rolling into the next month when today's date lies
        // past the target month's end, such as the 31st against a 30-day month.
        c.set(currentYear, currentMonth - 1, 1);
        Date currentDate = c.getTime();

        // February 2024 gives 29, so the list runs from 01日 to 29日.
        int day = getDaysOfMonth(currentDate);
        for (int i = 1; i <= day; i++) {
            dayRange.add(String.format("%02d日", i));
        }
        return dayRange;
    }

    private List<String> generalHourRange() {
        List<String> hourRange = new ArrayList<>();
        for (int h = 0; h <= 23; h++) {
            hourRange.add(String.format("%02d时", h));
        }
        return hourRange;
    }

    private List<String> generalMinuteRange() {
        List<String> minuteRange = new ArrayList<>();
        for (int h = 0; h <= 59; h++) {
            minuteRange.add(String.format("%02d分", h));
        }
        return minuteRange;
    }


    private void changeDaysOfMonth() {
        // The 1-based selected day, taken before the list is replaced.
        int currentDaySelected = lpDay.getSelectedItem() + 1;
        dayRange = generalDayRange();
        // Clamps only when the old day is at or past the new length: day 31 moved into a 28-day
        // February sets index 27, which is day 28.
        if (currentDaySelected >= dayRange.size()) {
            lpDay.setCurrentPosition(dayRange.size() - 1);
        }
        lpDay.setItems(dayRange);
    }

    /**
     * 获取某个月有多少天
     */
    public static int getDaysOfMonth(Date date) {
        // Only the year and month of date affect getActualMaximum for DAY_OF_MONTH here.
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        // 获取某个月最大有效天数
        int maxDay = ca.getActualMaximum(Calendar.DAY_OF_MONTH);
        return maxDay;
    }


    /**
     * Returns null on any failure: non-digit text makes parseInt throw, and an impossible value
     * such as month 13, 30 February or hour 24 throws once the non-lenient calendar is read. It
     * expects at least twelve characters, which the caller checks first.
     */
    protected Calendar parserInputText(String inputText) {
        try {
            // Fixed offsets: four year digits, then two each for month, day, hour and minute.
            int year = Integer.parseInt(inputText.substring(0, 4));
            int month = Integer.parseInt(inputText.substring(4, 6));
            int day = Integer.parseInt(inputText.substring(6, 8));
            int hour = Integer.parseInt(inputText.substring(8, 10));
            int minute = Integer.parseInt(inputText.substring(10, 12));
            System.out.println("year:" + year);
            System.out.println("month:" + month);
            System.out.println("day:" + day);
            System.out.println("hour:" + hour);
            System.out.println("minute:" + minute);

            Calendar calendar = Calendar.getInstance();
            // Non-lenient, so out-of-range fields raise an exception instead of rolling over, as
            // 30 February would otherwise turn into early March.
            calendar.setLenient(false);
            calendar.set(year, month - 1, day, hour, minute);
            // calendar只有在调用getTime()或者getTimeInMillis()时才会检查是否越界，否则只是设定值。
            calendar.getTime();


            return calendar;

        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Shows province/city on the region row and keeps both beans for the next result; both
     * arguments are dereferenced, so neither may be null.
     */
    @Override
    public void onRegionResult(RegionBean provinceBean, RegionBean cityBean) {

        tvRegionPick.setText(provinceBean.getName() + "/" + cityBean.getName());
        this.provinceBean = provinceBean;
        this.cityBean = cityBean;
    }

    public boolean isShowLocationPick() {
        return showLocationPick;
    }

    /**
     * Passing false hides the region row if it is showing; passing true only stores the flag and
     * does not show the row again.
     */
    public void showLocationPick(boolean showLocationPick) {
        this.showLocationPick = showLocationPick;
        if (!showLocationPick) { //关闭地址选择，如果已经显示了地址选择视图，则隐藏起来
            if (layoutRegion != null && layoutRegion.getVisibility() == View.VISIBLE) {
                layoutRegion.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Makes the first extra text button visible with the given label and click handler.
     */
    public void setTextLeft(String text, View.OnClickListener onClickListener) {
        //set this visibly
        btnTextLeft.setText(text);
        btnTextLeft.setVisibility(View.VISIBLE);
        btnTextLeft.setOnClickListener(onClickListener);
    }

    public void setTextLeft2(String text, View.OnClickListener onClickListener) {
        //set this visibly
        btnTextLeft2.setText(text);
        btnTextLeft2.setVisibility(View.VISIBLE);
        btnTextLeft2.setOnClickListener(onClickListener);
    }


    /**
     * Same as setTextLeft, for the right-hand text button.
     */
    public void setTextRight(String text, View.OnClickListener onClickListener) {
        //set this visibly
        btnTextRight.setText(text);
        btnTextRight.setVisibility(View.VISIBLE);
        btnTextRight.setOnClickListener(onClickListener);
    }
}
