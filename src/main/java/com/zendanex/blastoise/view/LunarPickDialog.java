/*
 * Lets the user pick a lunar date and time, a leap-month flag and, optionally, a province and
 * city, then hands them to an OnLunarPickDialogListener. The constructor inflates a portrait or
 * landscape layout, fills five LoopView wheels from generated label lists and loads the region
 * list from assets. Region choice happens outside the dialog: tapping the region label asks the
 * listener to open a picker with the list. That picker reports back through onRegionResult, which
 * stores the beans the OK button later reads. Without a listener, the OK and region taps do
 * nothing.
 */
package com.zendanex.blastoise.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minevex.loopcore.LoopView;
import com.zendanex.blastoise.R;
import com.zendanex.blastoise.bean.RegionBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LunarPickDialog extends Dialog implements OnRegionPickDialogListener
{
    public OnLunarPickDialogListener onLunarPickDialogListener;
    private LoopView lpYear;
    private LoopView lpMonth;
    private LoopView lpDay;
    private LoopView lpHour;
    private LoopView lpMinute;
    private Button btnOk;
    private Button btnCancel, btnLeap1, btnLeap0;
    private boolean isMonthLeap = false;
    private List<String> yearRange = null;
    private List<String> monthRange = null;
    private List<String> dayRange = null;
    private List<String> hourRange = null;
    private List<String> minuteRange = null;
    private TextView tvRegionPick, btnTextLeft, btnTextLeft2, btnTextRight;
    private List<RegionBean> regionBeanList = null;
    private RegionBean provinceBean, cityBean; // 地区选择回调结果

    /**
     * 农历日期选择
     *
     * @param context
     */
    public LunarPickDialog(Context context)
    {
        super(context);
        setCanceledOnTouchOutside(false);

        int layoutRes = R.layout.bla_lunar_dialog_pick;
        // The layout is chosen by the hosting context's class name: any name containing "Land"
        // gets the landscape layout.
        if (context.getClass().getName().contains("Land"))
        {
            layoutRes = R.layout.bla_lunar_land_dialog_pick;
        }

        View view = LayoutInflater.from(context).inflate(layoutRes, null, false);
        setContentView(view);
        btnTextLeft = view.findViewById(R.id.bla_btn_left);
        btnTextLeft2 = view.findViewById(R.id.bla_btn_left2);
        btnTextRight = view.findViewById(R.id.bla_btn_right);
        // The three extra text buttons stay invisible until setTextLeft, setTextLeft2 or
        // setTextRight supplies their text and click handler.
        btnTextLeft.setVisibility(View.INVISIBLE);
        btnTextLeft2.setVisibility(View.INVISIBLE);
        btnTextRight.setVisibility(View.INVISIBLE);
        btnOk = view.findViewById(R.id.bla_btn_ok);
        btnCancel = view.findViewById(R.id.bla_btn_cancel);
        btnLeap1 = view.findViewById(R.id.bla_btn_leap_1);
        btnLeap0 = view.findViewById(R.id.bla_btn_leap_0);
        // The two leap buttons work as a toggle pair: each sets isMonthLeap and restyles both
        // buttons.
        btnLeap0.setOnClickListener(v ->
        {
            isMonthLeap = false;
            updateMonthLeapButton();
        });
        btnLeap1.setOnClickListener(v ->
        {
            isMonthLeap = true;
            updateMonthLeapButton();
        });

        lpYear = view.findViewById(R.id.bla_lp_year);
        lpMonth = view.findViewById(R.id.bla_lp_month);
        lpDay = view.findViewById(R.id.bla_lp_day);
        lpHour = view.findViewById(R.id.bla_lp_hour);
        lpMinute = view.findViewById(R.id.bla_lp_minute);

        btnCancel.setOnClickListener(v -> dismiss());

        btnOk.setOnClickListener(v ->
        {
            if (onLunarPickDialogListener != null)
            {
                // Wheel positions are turned back into values. The year label is parsed; month and
                // day positions are zero-based, so 1 is added; hour and minute positions equal
                // their values because those lists start at 00. The dialog is not dismissed here.
                String yearStr = yearRange.get(lpYear.getSelectedItem());
                String provinceName = null, cityName = null, lng = null, lat = null;
                // Province, city and coordinates stay null unless onRegionResult has stored both
                // beans; the coordinates come from the city.
                if (provinceBean != null && cityBean != null)
                {
                    provinceName = provinceBean.getName();
                    cityName = cityBean.getName();
                    lng = cityBean.getLng();
                    lat = cityBean.getLat();
                }
                onLunarPickDialogListener.onResult(Integer.parseInt(yearStr),
                        lpMonth.getSelectedItem() + 1, lpDay.getSelectedItem() + 1,
                        lpHour.getSelectedItem(), lpMinute.getSelectedItem(), isMonthLeap,
                        provinceName, cityName, lng, lat);
            }
        });

        // 年
        this.yearRange = generalYearRange(YEAR_START, YEAR_END);
        // The label lists are kept in fields because OK, setYear and the *ToString methods map
        // wheel positions back through them.
        lpYear.setItems(yearRange);
        // 月
        this.monthRange = generalMonthRange();
        lpMonth.setItems(monthRange);
        // 日
        this.dayRange = generalDayRange();
        lpDay.setItems(dayRange);

        // 时 分
        this.hourRange = generalHourRange();
        this.minuteRange = generalMinuteRange();
        lpHour.setItems(hourRange);
        lpMinute.setItems(minuteRange);

        // Region data is parsed once per dialog from the asset file, and the region row is shown
        // only when a list was returned.
        regionBeanList = regionBeanList(context);
        tvRegionPick = view.findViewById(R.id.bla_tv_region_pick);
        tvRegionPick.setOnClickListener(v ->
        {
            if (onLunarPickDialogListener != null)
            {
                onLunarPickDialogListener.onRegionPickClick(regionBeanList);
            }
        });

        if (regionBeanList != null)
        {
            LinearLayout lo = view.findViewById(R.id.bla_layout_region);
            lo.setVisibility(View.VISIBLE);
        }
    }

    private static final int YEAR_START = 1900;
    /**
     * Years run from 1900 to 2048 inclusive, giving 149 wheel entries.
     */
    private static final int YEAR_END = 1900 + 148;

    public void setYear(int year)
    {
        // 性能不好， 根据需要选用
        int index = -1;
        // This is a linear search over the year labels; a year outside the range leaves the wheel
        // where it is.
        for (int i = 0, size = yearRange.size(); i < size; i++)
        {
            String val = yearRange.get(i);
            if (val.equals(String.valueOf(year)))
            {
                index = i;
                break;
            }
        }

        if (index != -1)
        {
            lpYear.setCurrentPosition(index);
        }
    }

    public void setMonth(int month)
    {
        // Month and day setters take one-based values and move to position value - 1, so
        // setMonth(1) selects the first month label.
        lpMonth.setCurrentPosition(month - 1);
    }

    public void setDay(int day)
    {
        lpDay.setCurrentPosition(day - 1);
    }

    public void setHour(int hour)
    {
        // Hour and minute positions equal their values, e.g. setMinute(30) selects "30分".
        lpHour.setCurrentPosition(hour);
    }

    public void setMinute(int minute)
    {
        lpMinute.setCurrentPosition(minute);
    }

    public void setMonthLeap(boolean isLeap)
    {
        // Sets the flag and restyles the toggle pair the same way the leap buttons' click handlers
        // do.
        this.isMonthLeap = isLeap;
        updateMonthLeapButton();
    }

    public String monthToString(int month)
    {
        // Month and day labels are looked up by one-based value, e.g. dayToString(15) returns the
        // 15th label, "十五".
        return monthRange.get(month - 1);
    }

    public String monthToString(int month, boolean isLeap)
    {
        // When isLeap is true, the leap marker "闰" is prefixed to the month label.
        return (isLeap ? "闰" : "") + monthRange.get(month - 1);
    }

    public String dayToString(int day)
    {
        return dayRange.get(day - 1);
    }

    public void setOnLunarPickDialogListener(OnLunarPickDialogListener onLunarPickDialogListener)
    {
        this.onLunarPickDialogListener = onLunarPickDialogListener;
    }

    private void updateMonthLeapButton()
    {
        if (this.isMonthLeap)
        {
            // The selected button gets the highlighted text colour and background, and the other
            // gets the plain style.
            styleLeapSelect(btnLeap1);
            styleLeapUnSelect(btnLeap0);
        } else
        {
            styleLeapSelect(btnLeap0);
            styleLeapUnSelect(btnLeap1);
        }
    }

    private void styleLeapSelect(Button button)
    {
        button.setTextColor(Color.parseColor("#ffffff"));
        button.setBackgroundResource(R.drawable.bla_dialog_leap_o);
    }

    private void styleLeapUnSelect(Button button)
    {
        button.setTextColor(Color.parseColor("#4B3927"));
        button.setBackgroundResource(R.drawable.bla_dialog_leap);
    }

    private List<String> generalYearRange(int start, int end)
    {
        List<String> years = new ArrayList<>();
        // Both ends of the range are inclusive.
        for (; start <= end; start++)
        {
            years.add(String.valueOf(start));
        }
        return years;
    }

    public static List<String> generalMonthRange()
    {
        List<String> month = new ArrayList<>();
        month.add("正月");
        month.add("二月");
        month.add("三月");
        month.add("四月");
        month.add("五月");
        month.add("六月");
        month.add("七月");
        month.add("八月");
        month.add("九月");
        month.add("十月");
        month.add("冬月");
        month.add("腊月");
        return month;
    }

    public static List<String> generalDayRange()
    {
        List<String> days = new ArrayList<>();
        String firstPrefix = "初", twoPrefix = "十", threePrefix = "廿",
                fourPrefix = "三";

        String one = "一";
        String two = "二";
        String three = "三";
        String four = "四";
        String five = "五";
        String six = "六";
        String seven = "七";
        String eight = "八";
        String nine = "九";
        String ten = "十";

        String day;
        // Thirty labels are built from three prefix rows of ten. Row 0 gives 初一..初十, row 1 gives
        // 十一..十九 with its tenth replaced by 二十, and row 2 gives 廿一..廿九 with its tenth replaced by
        // 三十. Example: index 14 is row 1, column 4, so "十" + "五" = "十五".
        for (int prefix = 0; prefix < 3; prefix++)
        {
            for (int column = 0; column < 10; column++)
            {
                if (prefix == 0)
                {
                    day = firstPrefix;
                } else if (prefix == 1)
                {
                    day = twoPrefix;
                } else
                {
                    day = threePrefix;
                }
                if (column == 0)
                {
                    day += one;
                } else if (column == 1)
                {
                    day += two;
                } else if (column == 2)
                {
                    day += three;
                } else if (column == 3)
                {
                    day += four;
                } else if (column == 4)
                {
                    day += five;
                } else if (column == 5)
                {
                    day += six;
                } else if (column == 6)
                {
                    day += seven;
                } else if (column == 7)
                {
                    day += eight;
                } else if (column == 8)
                {
                    day += nine;
                } else if (column == 9)
                {
                    day += ten;
                    // 二十、三十
                    if (prefix + 1 == 2)
                    {
                        day = two + ten;
                    }
                    if (prefix + 1 == 3)
                    {
                        day = fourPrefix + ten;
                    }
                }
                days.add(day);
            }
        }

        return days;
    }

    private List<String> generalHourRange()
    {
        List<String> hours = new ArrayList<>();
        for (int i = 0; i <= 23; i++)
        {
            // Labels are zero-padded, 00时 to 23时, so a wheel position equals the hour.
            hours.add(String.format("%02d时", i));
        }
        return hours;
    }

    private List<String> generalMinuteRange()
    {
        List<String> minutes = new ArrayList<>();
        for (int i = 0; i <= 59; i++)
        {
            minutes.add(String.format("%02d分", i));
        }
        return minutes;
    }

    /**
     * 从 Asset 中读取地区文件
     */
    public static String loadRegionJsonString(Context context) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        AssetManager assetManager = context.getAssets();
        // The asset is read line by line in the default charset and joined without separators,
        // which JSON tolerates. Both streams are closed even when reading fails.
        try (InputStream inputStream = assetManager.open("region.json");
             // 逐行读取
             BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream)))
        {
            String line;
            while ((line = bf.readLine()) != null)
            {
                sb.append(line);
            }
        }
        return sb.toString();
    }

    /**
     * 封装成List<RegionBean>
     */
    public static List<RegionBean> regionBeanList(Context context)
    {
        List<RegionBean> list = null;
        try
        {
            // The list is created before anything that can fail, and every exception is swallowed.
            // A bad or missing asset therefore returns whatever provinces were parsed before the
            // error, possibly none.
            list = new ArrayList<>();

            String regionJsonString = loadRegionJsonString(context);

            // 创建一个解析json数据的扫描器
            JSONArray jsonArray = new JSONArray(regionJsonString);

            // 获取数组中数据的个数
            int len = jsonArray.length();
            for (int i = 0; i < len; i++)
            {
                // 获取arrayList中i索引
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                RegionBean regionBean = new RegionBean();
                // Each top-level object needs name, lat, lng and a child array of city objects
                // with the same three fields; a missing key throws and ends parsing.
                regionBean.setName(jsonObject.getString("name"));
                regionBean.setLat(jsonObject.getString("lat"));
                regionBean.setLng(jsonObject.getString("lng"));

                JSONArray child = jsonObject.getJSONArray("child");
                int childLength = child.length();

                List<RegionBean> childList = new ArrayList<>();
                for (int j = 0; j < childLength; j++)
                {
                    JSONObject jsonObject1 = child.getJSONObject(j);
                    RegionBean childRegionBean = new RegionBean();
                    childRegionBean.setName(jsonObject1.getString("name"));
                    childRegionBean.setLat(jsonObject1.getString("lat"));
                    childRegionBean.setLng(jsonObject1.getString("lng"));
                    childList.add(childRegionBean);
                }
                regionBean.setChild(childList);
                list.add(regionBean);
            }
        } catch (Exception e)
        {
        }
        return list;
    }

    @Override
    public void onRegionResult(RegionBean province, RegionBean city)
    {
        // Shows "province/city" on the region label and keeps both beans for the OK handler.
        tvRegionPick.setText(province.getName() + "/" + city.getName());
        provinceBean = province;
        cityBean = city;
    }

    public void setTextLeft(String text, View.OnClickListener listener)
    {
        // Each setText* call makes its button visible and replaces any earlier click handler.
        btnTextLeft.setText(text);
        btnTextLeft.setVisibility(View.VISIBLE);
        btnTextLeft.setOnClickListener(listener);
    }

    public void setTextLeft2(String text, View.OnClickListener listener)
    {
        btnTextLeft2.setText(text);
        btnTextLeft2.setVisibility(View.VISIBLE);
        btnTextLeft2.setOnClickListener(listener);
    }

    public void setTextRight(String text, View.OnClickListener listener)
    {
        btnTextRight.setText(text);
        btnTextRight.setVisibility(View.VISIBLE);
        btnTextRight.setOnClickListener(listener);
    }
}
