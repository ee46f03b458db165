/*
 * Shows a chosen date in two fragments: a calendar fragment in layout_calendar and, in
 * layout_content, a HeLuoZeRi fragment built from that date's columns, lunar day string and an
 * isJiePreDay flag. Each new date goes through showCalendarView, which swaps in a new calendar
 * fragment and rebuilds the lower fragment at once from TodayCalendarUtil; the calendar fragment's
 * onFresh callback rebuilds it again from the calendar fragment's own data. Every rebuild creates
 * a fresh fragment, so the chosen zodiac index and the last item tag live in activity fields and
 * are copied into each new bean. A fragment lifecycle callback hides the calendar fragment's back
 * button; it is registered in initView and removed in onDestroy.
 */
package com.alvara.mewtwo.activity.draw;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.draw.bean.HeLuoZeRiBean;
import com.alvara.mewtwo.activity.draw.fragment.HeLuoZeRiFragment;
import com.alvara.mewtwo.activity.table.fragment.NewCalendarFragment;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.utils.TodayCalendarUtil;
import com.zendanex.blastoise.base.BaseNoModelActivity;
import com.zendanex.blastoise.bean.RegionBean;
import com.zendanex.blastoise.view.OnSolarPickDialogListener;
import com.zendanex.blastoise.view.SolarPickDialog;

import java.util.Calendar;
import java.util.List;

public class HeLuoZeRiActivity extends BaseNoModelActivity {
    /**
     * Twelve zodiac names in order starting with 鼠. A dialog row index is used both to read a name
     * here and as the value stored in lastAnimalWhich, so reordering the array changes what stored
     * indices mean.
     */
    public static String[] animals=new String[]{"鼠","牛","虎","兔","龙","蛇","马","羊","猴","鸡","狗","猪"};
    private NewCalendarFragment newCalendarFragment;
    private HeLuoZeRiFragment heLuoZeRiFragment;
    /**
     * Index into animals of the chosen sign, or -1 until the user picks one. It outlives each
     * HeLuoZeRiFragment because showHeLuoZeRiView copies it into every new bean.
     */
    private int lastAnimalWhich=-1;
    /**
     * Set through setLastItemTag and handed to each new HeLuoZeRiFragment the same way, so a
     * rebuild after a date change starts with it; it is 0 until set.
     */
    private int lastItemTag =0;

    private MyFragmentLifecycleCallbacks myFragmentLifecycleCallbacks;
    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_title_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "河洛择日");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, view -> {
            finish();
        });

        myFragmentLifecycleCallbacks= new MyFragmentLifecycleCallbacks();
        // Passing false limits the callbacks to fragments added directly to this activity's
        // manager, leaving out their child fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(myFragmentLifecycleCallbacks, false);
    }

    @Override
    protected void initData() {
        // Starts on the current date and time. This also assigns heLuoZeRiFragment before either
        // button can be pressed, which the zodiac dialog relies on when it calls setupAnimal.
        showCalendarView(getLifeBean(Calendar.getInstance()));

        findViewById(R.id.btn_animals).setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(HeLuoZeRiActivity.this);
            builder.setTitle("请选择命主生肖");
            builder.setItems(animals, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The 'which' argument contains the index position
                    // of the selected item
                    HeLuoZeRiActivity.this.lastAnimalWhich =which;
                    // Updates the fragment now on screen. Because lastAnimalWhich is also stored,
                    // fragments rebuilt later receive the same choice.
                    heLuoZeRiFragment.setupAnimal(animals[which], which);

                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        });

        findViewById(R.id.btn_date_pick).setOnClickListener(v -> {
            SolarPickDialog solarPickDialog=new SolarPickDialog(this);
            solarPickDialog.showLocationPick(false);
            solarPickDialog.setOnSolarPickDialogListener(new OnSolarPickDialogListener() {
                @Override
                public void onResult(int year, int month, int day, int hour, int minute, String province, String city, String region, String street) {
                    Calendar calendar = Calendar.getInstance();
                    // The dialog month is 1-based while Calendar months start at 0, so month 3
                    // becomes Calendar.MARCH (value 2). Seconds and milliseconds are not set here
                    // and keep the values from getInstance().
                    calendar.set(year, month - 1, day, hour, minute);
                    showCalendarView(getLifeBean(calendar));
                    solarPickDialog.dismiss();

                }

                @Override
                public void onRegionPickClick(List<RegionBean> list) {

                }
            });
            solarPickDialog.show();
        });
    }

    /**
     * Replaces the calendar fragment with one for lifeBean's date. The lower fragment is refreshed
     * right away from TodayCalendarUtil, and again each time the new calendar fragment fires
     * onFresh.
     */
    private void showCalendarView(LifeBean lifeBean){
        if(newCalendarFragment !=null){
            newCalendarFragment =null;
        }
        newCalendarFragment = NewCalendarFragment.newInstance(lifeBean);
        newCalendarFragment.setOnNewCalendarFragmentListener(new NewCalendarFragment.OnNewCalendarFragmentListener() {
            @Override
            public void onFresh() {
                // Reads the field rather than a captured copy, so it uses whichever calendar
                // fragment the field holds when onFresh fires.
                HeLuoZeRiActivity.this.showHeLuoZeRiView(newCalendarFragment.getColumnsList(),newCalendarFragment.lunarDayString(),newCalendarFragment.isJiePreDay());
            }
        });

        // commit() schedules the transaction instead of running it at once, so the lines below
        // compute their own columns from the same date instead of asking the new fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_calendar, newCalendarFragment).commit();

        TodayCalendarUtil todayCalendarUtil=TodayCalendarUtil.standard(lifeBean.getAsk_date());
        showHeLuoZeRiView(todayCalendarUtil.getColumnFour(), todayCalendarUtil.lunarDayString(),todayCalendarUtil.isJiePreDay());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_he_luo_zhe_ri;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so the manager stops calling into this activity
        // once it is destroyed.
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(myFragmentLifecycleCallbacks);
    }

    public class MyFragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        /**
         * Runs for every fragment directly under the activity, including each HeLuoZeRiFragment,
         * and acts on the current newCalendarFragment rather than on f.
         */
        @Override public void onFragmentActivityCreated(FragmentManager fragmentManager, Fragment f,
                                                        Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fragmentManager, f, savedInstanceState);
            newCalendarFragment.hideBackButton();
        }
    }

    /**
     * Opens the same date picker flow as the date button in initData, with the location part of
     * the dialog turned off, and applies the result through showCalendarView.
     */
    public void showCalendarPick(String region,boolean hasHours,boolean yinLi,boolean calendarTypeHide){

        SolarPickDialog solarPickDialog=new SolarPickDialog(this);
        solarPickDialog.showLocationPick(false);
        solarPickDialog.setOnSolarPickDialogListener(new OnSolarPickDialogListener() {
            @Override
            public void onResult(int year, int month, int day, int hour, int minute, String province, String city, String region, String street) {
                Calendar calendar = Calendar.getInstance();
                // Same 1-based to 0-based month shift as in initData.
                calendar.set(year, month-1, day, hour, minute);
                showCalendarView(getLifeBean(calendar));

                solarPickDialog.dismiss();

            }

            @Override
            public void onRegionPickClick(List<RegionBean> list) {

            }
        });
        solarPickDialog.show();
    }

    /**
     * Builds a bean from the given calendar data plus the stored zodiac index and item tag, then
     * swaps in a new HeLuoZeRiFragment. Any state held only inside the old fragment is lost.
     */
    private void showHeLuoZeRiView(List<Column> columns,String liRiString,boolean isJianPreDay){
        if(heLuoZeRiFragment !=null){
            heLuoZeRiFragment =null;
        }
        HeLuoZeRiBean heLuoZeRiBean=new HeLuoZeRiBean(columns);
        heLuoZeRiBean.setLunarDay(liRiString);
        heLuoZeRiBean.setJiePreDay(isJianPreDay);
        heLuoZeRiBean.setAnimalsWhich(lastAnimalWhich);
        heLuoZeRiBean.setLastItemTag(lastItemTag);

        heLuoZeRiFragment = HeLuoZeRiFragment.newInstance(heLuoZeRiBean);
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, heLuoZeRiFragment).commit();

    }

    /**
     * Wraps the calendar's instant in a LifeBean with only ask_date set; the Calendar itself is
     * not kept.
     */
    public LifeBean getLifeBean(Calendar calendar) {
        LifeBean paipanPara=new LifeBean();
        paipanPara.setAsk_date(calendar.getTime());
        return paipanPara;
    }

    public void setLastItemTag(int lastItemTag) {
        this.lastItemTag = lastItemTag;
    }
}
