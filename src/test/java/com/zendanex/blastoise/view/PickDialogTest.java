/*
 * Exercises the date pickers through their wheels, buttons and text entry. openSolar shows a
 * SolarPickDialog whose listener stores each confirmed result as an array in results and each
 * region click in regionClicks. Tests set values, drag wheels with WheelGestures.drag (which also
 * settles the looper), press OK and read back the arrays. In the region path, the provinces go to
 * a separate RegionPickDialog whose listener is the solar dialog, so the picked city flows back
 * into that dialog's text and result.
 */
package com.zendanex.blastoise.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.minevex.loopcore.WheelGestures.drag;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minevex.loopcore.LoopView;
import com.zendanex.blastoise.R;
import com.zendanex.blastoise.bean.RegionBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickDialogTest {

    private AppCompatActivity activity;
    /**
     * Each array holds the listener's arguments in order: year, month, day, hour, minute, then the
     * region fields. Lunar results hold the leap flag at index 5 instead.
     */
    private final List<Object[]> results = new ArrayList<>();
    private final List<List<RegionBean>> regionClicks = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private SolarPickDialog openSolar() {
        SolarPickDialog dialog = new SolarPickDialog(activity);
        dialog.setOnSolarPickDialogListener(new OnSolarPickDialogListener() {
            @Override
            public void onResult(int year, int month, int day, int hour, int minute, String province, String city, String lng, String lat) {
                results.add(new Object[]{year, month, day, hour, minute, province, city, lng, lat});
            }

            @Override
            public void onRegionPickClick(List<RegionBean> regionBeanList) {
                regionClicks.add(regionBeanList);
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void solarDialogReturnsTheScrolledDateAndThePickedRegion() {
        SolarPickDialog dialog = openSolar();
        dialog.setYear(2024);
        dialog.setMonth(1);
        dialog.setDay(31);
        dialog.setHour(8);
        dialog.setMinute(30);

        // January 31st, then the month wheel one row on: February 2024 has 29 days.
        drag(dialog.findViewById(R.id.bla_lp_month), 1.3F);
        LoopView dayWheel = dialog.findViewById(R.id.bla_lp_day);
        // 2024 is a leap year, so the day wheel is refilled with 29 days, and the 31st chosen
        // before comes out as 29 in the result below.
        assertEquals(29, dayWheel.getLoopData().size());
        // Two rows back on the hour wheel turns 8 into 6.
        drag(dialog.findViewById(R.id.bla_lp_hour), -2);

        // The region row shows once region.json is read; its click hands the provinces on.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bla_layout_region).getVisibility());
        dialog.findViewById(R.id.bla_tv_region_pick).performClick();
        List<RegionBean> provinces = regionClicks.get(0);
        // The click only passes the provinces to the listener, so the test opens the region dialog
        // itself. Making the solar dialog its listener routes the pick back.
        RegionPickDialog regionDialog = new RegionPickDialog(activity);
        regionDialog.setData(provinces);
        regionDialog.setOnRegionPickDialogListener(dialog);
        regionDialog.show();
        // Four rows on selects province index 4, and the city wheel is refilled with that
        // province's children, starting from its first.
        drag(regionDialog.findViewById(R.id.bla_lp_province), 4);
        LoopView cityWheel = regionDialog.findViewById(R.id.bla_lp_city);
        assertEquals(provinces.get(4).getChild().get(0).getName(), cityWheel.getLoopData().get(0));
        // One row on selects the second city, index 1, which the assertions below use.
        drag(cityWheel, 1);
        regionDialog.findViewById(R.id.bla_btn_ok).performClick();

        RegionBean province = provinces.get(4);
        RegionBean city = province.getChild().get(1);
        assertEquals(province.getName() + "/" + city.getName(),
                ((TextView) dialog.findViewById(R.id.bla_tv_region_pick)).getText().toString());
        dialog.findViewById(R.id.bla_btn_ok).performClick();
        Object[] result = results.get(0);
        // The date is 2024-02-29 06:30, from the clamped day and the dragged hour.
        assertEquals(List.of(2024, 2, 29, 6, 30), Arrays.asList(result).subList(0, 5));
        // The region fields are the province and city names, then the city's longitude and
        // latitude.
        assertEquals(List.of(province.getName(), city.getName(), city.getLng(), city.getLat()),
                Arrays.asList(result).subList(5, 9));
    }

    @Test
    public void daysOfTheMonthFollowTheYear() {
        SolarPickDialog dialog = openSolar();
        dialog.setYear(2024);
        dialog.setMonth(2);
        dialog.setDay(29);
        // Going from 2024-02-29 to 2023 must cut the day to 28, since 2023 has no February 29th.
        dialog.setYear(2023);
        dialog.findViewById(R.id.bla_btn_ok).performClick();
        // Moving on to March keeps day 28: the cut day stays rather than going back to 29.
        dialog.setMonth(3);
        dialog.findViewById(R.id.bla_btn_ok).performClick();

        assertEquals(List.of(2023, 2, 28), Arrays.asList(results.get(0)).subList(0, 3));
        assertEquals(List.of(2023, 3, 28), Arrays.asList(results.get(1)).subList(0, 3));
        // No region was picked, so the province slot is null.
        assertNull(results.get(0)[5]);
    }

    @Test
    public void typedDateMustBeARealDayWithinTheYears() {
        SolarPickDialog dialog = openSolar();
        EditText input = dialog.findViewById(R.id.bla_et_input);
        View confirm = dialog.findViewById(R.id.bla_btn_input);
        // Input is yyyyMMddHHmm. Each of these is rejected: February 29th 2023 is no real day,
        // 2049 is past the range (2048 passes below), the third has 11 digits and the fourth holds
        // a letter.
        for (String wrong : new String[]{"202302291530", "204901011200", "18991231235", "2024022915x0"}) {
            input.setText(wrong);
            confirm.performClick();
        }
        // None of the four reached the listener.
        assertTrue(results.isEmpty());

        input.setText("204812312359");
        confirm.performClick();
        // "204812312359" reads as 2048-12-31 23:59.
        assertEquals(List.of(2048, 12, 31, 23, 59), Arrays.asList(results.get(0)).subList(0, 5));
    }

    @Test
    public void lunarDialogReturnsTheScrolledDayAndTheLeapMonthChoice() {
        LunarPickDialog dialog = new LunarPickDialog(activity);
        dialog.setOnLunarPickDialogListener(new OnLunarPickDialogListener() {
            @Override
            public void onResult(int year, int month, int day, int hour, int minute, boolean monthLeap,
                                 String provinceName, String cityName, String lng, String lat) {
                results.add(new Object[]{year, month, day, hour, minute, monthLeap, provinceName});
            }

            @Override
            public void onRegionPickClick(List<RegionBean> regionList) {
            }
        });
        dialog.show();
        // The values are set after show(), on a dialog already on screen.
        dialog.setYear(2023);
        dialog.setMonth(2);
        dialog.setDay(1);
        dialog.setHour(0);
        dialog.setMinute(0);

        // From the 1st back past the first day: the day wheel goes round to the 30th.
        drag(dialog.findViewById(R.id.bla_lp_day), -1);
        Button leap = dialog.findViewById(R.id.bla_btn_leap_1);
        Button plain = dialog.findViewById(R.id.bla_btn_leap_0);
        // Leap is pressed before the first OK and plain before the second, so the results carry
        // true, then false.
        leap.performClick();
        dialog.findViewById(R.id.bla_btn_ok).performClick();
        plain.performClick();
        dialog.findViewById(R.id.bla_btn_ok).performClick();

        assertEquals(List.of(2023, 2, 30, 0, 0, true), Arrays.asList(results.get(0)).subList(0, 6));
        assertEquals(false, results.get(1)[5]);
        // With the leap flag, monthToString puts 闰 before the month name.
        assertEquals("闰二月", dialog.monthToString(2, true));
        // Plain was the last button pressed, so it shows opaque white text and leap shows the
        // other colour.
        assertEquals(0xFFFFFFFF, plain.getCurrentTextColor());
        assertEquals(0xFF4B3927, leap.getCurrentTextColor());
    }
}
