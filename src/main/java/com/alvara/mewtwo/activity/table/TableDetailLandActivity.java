/*
 * Shows one saved person's charts full-screen in landscape, with a calendar area on top and a
 * vertically paged list of chart pages below. initData loads the record from Realm by the "uuid"
 * extra, shows the calendar and adds a Zi Wei and/or Da Liu Ren page depending on the record's
 * pan_json. Date picks, calendar refreshes and fragment callbacks all flow back here, which
 * redraws the pages or writes new birth data to Realm. The static activityRequestCode is set just
 * before a settings screen opens, and onResume checks it to reload changed configs. Static fields
 * pass chart state to TableAnalysisLandActivity.
 */
package com.alvara.mewtwo.activity.table;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.widget.ViewPager2;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.table.adapter.TableDetailLandAdapter;
import com.alvara.mewtwo.activity.table.fragment.LiuRenDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.NewCalendarFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragmentListener;
import com.alvara.mewtwo.activity.table.fragmentland.LiuRenDetailLandFragment;
import com.alvara.mewtwo.activity.table.fragmentland.ZiWeiDetailLandFragment;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiFlyStarCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiFullCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanFlyStarLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanFullLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanReactionLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiPanSimpleLandView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiReactionCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiSimpleCellLandViewLogic;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.BroadcastUtil;
import com.alvara.mewtwo.common.PanModuleUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.core.utils.MEWTwoDatePickUtil;
import com.alvara.mewtwo.core.utils.ZiWeiGeJuDataUtil;
import com.alvara.mewtwo.core.utils.ZiWeiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.ZWNumberInputDialog;
import com.alvara.mewtwo.view.ZiWeiPatternViewDialog;
import com.zendanex.blastoise.base.BaseNoModelActivity;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class TableDetailLandActivity extends BaseNoModelActivity {

    static final String TAG = "TableDetailLandActivity";

    /**
     * Stays null when initData finishes early without a uuid; unRegisterAppBroadcast relies on
     * that null.
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    private ViewPager2 viewPager;
    private FrameLayout layoutCalendar;

    private NewCalendarFragment newCalendarFragment;
    private ZiWeiDetailLandFragment ziWeiDetailFragment;
    private LiuRenDetailLandFragment liuRenDetailLandFragment;

    /**
     * These codes are only tokens: a pageTo*Settings method stores one in activityRequestCode, and
     * onResume compares against it.
     */
    private int ACTIVITY_REQUEST_ZIWEI = 999; // 紫微切图参数
    @SuppressWarnings("FieldCanBeLocal")
    private int ACTIVITY_REQUEST_YAO = 998; // 摇卦切图参数
    private int ACTIVITY_REQUEST_REN = 997; // 大六壬切图参数
    private int ACTIVITY_REQUEST_BAZI = 996; // 八字切图参数
    @SuppressWarnings("FieldCanBeLocal")
    private int ACTIVITY_REQUEST_DUNJIA = 995; // 遁甲切图参数
    @SuppressWarnings("FieldCanBeLocal")
    private int ACTIVITY_REQUEST_GOLD = 994; // 金口诀切图参数
    /**
     * Static, so its value is shared by every instance of this activity; onResume always resets it
     * to 0 after checking it.
     */
    static int activityRequestCode = 0; // 切图响应码

    private LifeBean lifeBean;

    /**
     * Published statically for other classes and filled in initView; the locals there shadow these
     * names, so the class name must qualify the assignment.
     */
    public static int askLayoutWidth;
    public static int askLayoutHeight;

    // 紫微斗数配置
    public ZiWeiPanConfigJson ziWeiPanConfigJson;
    // 大六壬配置
    public RenPanConfigJson renPanConfigJson;

    /**
     * Tag of the module that opened the date picker; calendarPickResult uses it to decide which
     * date the picked value replaces.
     */
    private String calendarPickModuleName = "";

    /**
     * Kept open for the activity's lifetime because lifeBean is a live Realm object read from it;
     * it is closed in onDestroy.
     */
    private Realm lifeRealm;


    /**
     * 设置全屏显示
     */
    @Override
    protected void setupWindowFlags() {
        super.setupWindowFlags();
        Window window = getWindow();
        // Added after the base flags so the status bar is also hidden.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 初始化控件，并按屏幕宽度设置问事区域的大小
     */
    @Override
    protected void initView() {
        viewPager = (ViewPager2) findViewById(R.id.view_paper);
        layoutCalendar = (FrameLayout) findViewById(R.id.layout_calendar);

        int screenWidth = DensityUtil.getWith(this);
        int screenHeight = DensityUtil.getHeight(this);
        Log.d(TAG, "screenWidth:" + screenWidth);
        Log.d(TAG, "screenHeight:" + screenHeight);
        // The calendar area takes two fifths of the screen width, multiplying before dividing,
        // e.g. 1080 * 2 / 5 = 432 px; the height is a fixed 160 dp converted to pixels.
        int askLayoutWidth = screenWidth * 2 / 5;
        int askLayoutHeight = DensityUtil.dip2px(this, 160f);
        TableDetailLandActivity.askLayoutWidth = askLayoutWidth;
        TableDetailLandActivity.askLayoutHeight = askLayoutHeight;
        ViewGroup.LayoutParams askLayoutParams = layoutCalendar.getLayoutParams();
        askLayoutParams.width = askLayoutWidth;
        askLayoutParams.height = askLayoutHeight;
        layoutCalendar.setLayoutParams(askLayoutParams);
    }

    public void btnBackClick() {
        finish();
    }

    @Override
    protected void initData() {
        // Without a uuid the activity closes and returns before the receiver is registered or any
        // fragment is created.
        String uuid = getIntent().getStringExtra("uuid");
        if (uuid == null || uuid.isEmpty()) {
            finish();
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        // Held in a field rather than closed here, since closing it would invalidate lifeBean.
        lifeRealm = realm;
        lifeBean = realm.where(LifeBean.class).equalTo("uuid", UUID.fromString(uuid)).findFirst();
        // The calendar fragment must exist before the chart pages, because the Zi Wei getColumn
        // callback and showZiWeiShaShen read its columns.
        showCalendarView(lifeBean);
        // Pages are added in a fixed order, Zi Wei first and then Da Liu Ren; a record with
        // neither module gets an empty pager.
        List<Fragment> fList = new ArrayList<>();
        if (PanModuleUtil.checkExistModule(lifeBean.getPan_json(), PanModule.ZI_WEI.getTagName())) {
            setupZiWeiDetailFragment();
            fList.add(ziWeiDetailFragment);
        }
        if (PanModuleUtil.checkExistModule(lifeBean.getPan_json(), PanModule.DA_LIU_REN.getTagName())) {
            setupLiuRenDetailFragment();
            fList.add(liuRenDetailLandFragment);
        }

        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);

        TableDetailLandAdapter adapter = new TableDetailLandAdapter(this, fList);
        viewPager.setAdapter(adapter);

        // Registered last, so only on the path where a record was loaded.
        registerAppBroadcast();
    }

    /**
     * 大六壬
     */
    private void setupLiuRenDetailFragment() {
        // The stored config string, with "" as the default, is parsed and kept as the baseline
        // that onResume compares against after settings change.
        String renPanConfigJsonStr = SharePreUtil.getString(this, PanModule.DA_LIU_REN.getTagName(), "");
        RenPanConfigJson renPanConfigJsonValue = RenPanConfigJson.parser(renPanConfigJsonStr);
        renPanConfigJson = renPanConfigJsonValue;
        liuRenDetailLandFragment = LiuRenDetailLandFragment.newInstance(lifeBean);
        // Long-press on the lesson area opens analysis under the LIU_REN_CLASS tag; long-press on
        // a chart cell passes that cell's index on.
        liuRenDetailLandFragment.setOnLiuRenDetailFragmentListener(new LiuRenDetailFragment.OnLiuRenDetailFragmentListener() {
            @Override
            public void onClassLongClick() {
                openTableAnalysisActivityLiuRenClass(PanModule.LIU_REN_CLASS.getTagName());
            }

            @Override
            public void onPanLongClick(int index) {
                openTableAnalysisActivityLiuRen(PanModule.DA_LIU_REN.getTagName(), index);
            }
        });
    }

    /**
     * 紫微斗数
     */
    private void setupZiWeiDetailFragment() {
        // Parses the stored Zi Wei config the same way as Da Liu Ren, giving onResume a baseline
        // for its dirty check.
        String ziWeiPanConfigJsonV = SharePreUtil.getString(this, PanModule.ZI_WEI.getTagName(), "");
        ZiWeiPanConfigJson ziWeiPanConfigJsonValue = ZiWeiPanConfigJson.parser(ziWeiPanConfigJsonV);
        ziWeiPanConfigJson = ziWeiPanConfigJsonValue;
        ziWeiDetailFragment = ZiWeiDetailLandFragment.newInstance(lifeBean, 0);
        ziWeiDetailFragment.setFragmentListener(new ZiWeiDetailFragmentListener() {
            @Override
            public Column getColumn(int index) {
                // The fragment's index is one-based while the calendar list is zero-based, so
                // index 1 reads element 0.
                Column column = newCalendarFragment.getColumnsList().get(index - 1); // index需要减去1
                return column;
            }

            @Override
            public void timeTypeSelected(int timeType) {
                // Time type 0 redraws the calendar and chart from the stored birth record; any
                // other value uses LifeBean.now(), the current time, and leaves the record
                // unchanged.
                if (timeType == 0) {
                    showCalendarView(lifeBean);
                    showZiWeiModuleView(lifeBean, timeType);
                } else {
                    LifeBean nowLifeBean = LifeBean.now();
                    showCalendarView(nowLifeBean);
                    showZiWeiModuleView(nowLifeBean, timeType);
                }
            }

            @Override
            public void onLongClick(int shaEnum, int panType) {
                openTableAnalysisActivityZW(PanModule.ZI_WEI.getTagName(), shaEnum, panType);
            }

            @Override
            public void onGeJuClick() {
                // Collects pattern results in up to three groups: natal ones always, 大限 ones only
                // when the pan view has a xianLoop, and 流年 ones only when it has a nianLoop. Any
                // exception is printed and no dialog appears.
                try {
                    ZiWeiTableUtil ziWeiTableUtil = ziWeiDetailFragment.getZiWeiTableUtil();
                    // The first master column supplies the sky and ground names that all three
                    // pattern queries use.
                    Column ziWeiColumn = ziWeiTableUtil.getMasterColumns().get(0);
                    List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> displayList = new ArrayList<>();
                    List<ZiWeiCell> tempGeJuCellList = new ArrayList<>();
                    // Each query gets its own new list holding the table util's cells, not the
                    // util's list itself.
                    tempGeJuCellList.addAll(ziWeiTableUtil.getZiWeiCellList());
                    List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> gejuList = ZiWeiGeJuDataUtil.getInstance().geJuBenMing(tempGeJuCellList, ziWeiColumn.getSky().getDisplayName(), ziWeiColumn.getGround().getDisplayName());
                    for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean gaj : gejuList) {
                        // The tag is set on a copy, so the bean returned by the pattern util is
                        // never retagged.
                        ZiWeiGeJuDataUtil.ZiWeiGeJuBean gg = gaj.copy();
                        gg.setTag("本命");
                        displayList.add(gg);
                    }
                    List<String> xianLoop = ziWeiDetailFragment.getPanView().getXianLoop();
                    if (xianLoop != null) {
                        List<ZiWeiCell> tempDaXianCellList = new ArrayList<>();
                        tempDaXianCellList.addAll(ziWeiTableUtil.getZiWeiCellList());
                        List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> gejuDaXianList = ZiWeiGeJuDataUtil.getInstance().geJuXian(xianLoop, tempDaXianCellList, ziWeiColumn.getSky().getDisplayName(), ziWeiColumn.getGround().getDisplayName());
                        for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean gaj : gejuDaXianList) {
                            ZiWeiGeJuDataUtil.ZiWeiGeJuBean gg = gaj.copy();
                            gg.setTag("大限");
                            displayList.add(gg);
                        }
                    }
                    List<String> nianLoop = ziWeiDetailFragment.getPanView().getNianLoop();
                    if (nianLoop != null) {
                        List<ZiWeiCell> tempGeJuNianCellList = new ArrayList<>();
                        tempGeJuNianCellList.addAll(ziWeiTableUtil.getZiWeiCellList());
                        List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> gejuNianList = ZiWeiGeJuDataUtil.getInstance().geJuNian(nianLoop, tempGeJuNianCellList, ziWeiColumn.getSky().getDisplayName(), ziWeiColumn.getGround().getDisplayName());
                        for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean gaj : gejuNianList) {
                            ZiWeiGeJuDataUtil.ZiWeiGeJuBean gg = gaj.copy();
                            gg.setTag("流年");
                            displayList.add(gg);
                        }
                    }
                    new ZiWeiPatternViewDialog(TableDetailLandActivity.this, displayList).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_table_detail_land;
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy; the Realm is closed last, after the
        // fragments no longer need lifeBean.
        unRegisterAppBroadcast();
        super.onDestroy();
        if (lifeRealm != null) {
            lifeRealm.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("activityRequestCode: " + activityRequestCode);
        // Only after returning from Zi Wei settings: re-read the stored config and refresh the
        // page just when isDirty reports a difference from the baseline, which then becomes the
        // new baseline.
        if (activityRequestCode == ACTIVITY_REQUEST_ZIWEI) {
            String ziWeiPanConfigJsonPart = SharePreUtil.getString(this, PanModule.ZI_WEI.getTagName(), "");
            ZiWeiPanConfigJson isDirtyTestJson = ZiWeiPanConfigJson.parser(ziWeiPanConfigJsonPart);
            boolean isDirty = ziWeiPanConfigJson.isDirty(isDirtyTestJson);
            if (isDirty == true) {
                ziWeiPanConfigJson = isDirtyTestJson;
                ziWeiDetailFragment.refresh();
            }
        }
        // Same check for Da Liu Ren, skipped when the record has no Da Liu Ren page.
        if (activityRequestCode == ACTIVITY_REQUEST_REN && liuRenDetailLandFragment != null) {
            RenPanConfigJson changed = RenPanConfigJson.parser(SharePreUtil.getString(this, PanModule.DA_LIU_REN.getTagName(), ""));
            if (renPanConfigJson.isDirty(changed)) {
                renPanConfigJson = changed;
                liuRenDetailLandFragment.refresh();
            }
        }
        // Reset so that later resumes, such as returning from the analysis screen, do not re-run
        // the config checks.
        activityRequestCode = 0;
    }

    /**
     * Inner, non-static receiver, so it can reach this activity's Zi Wei fragment.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {
        // 接收到广播后，则自动调用该方法
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled; ACTION_BAZI_ITEM_LONG_CLICK is delivered as well, but
            // this method does nothing with it.
            if (intent.getAction().equals(BroadcastUtil.ACTION_ZIWEI_CLEAR_TIME_4_BUTTON_BG)) {
                if (ziWeiDetailFragment != null) {
                    ziWeiDetailFragment.clearYearMonthDayHourReactionBackground();
                }
            }
        }
    }

    private void registerAppBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastUtil.ACTION_ZIWEI_CLEAR_TIME_4_BUTTON_BG);
        intentFilter.addAction(BroadcastUtil.ACTION_BAZI_ITEM_LONG_CLICK);
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, intentFilter);
    }

    private void unRegisterAppBroadcast() {
        // 没有uuid时页面直接关闭，接收器未注册
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
    }

    private void showCalendarView(LifeBean lifeBean) {
        // The old fragment is dropped here and taken out of the container by the replace below, so
        // each call leaves exactly one calendar fragment.
        if (newCalendarFragment != null) {
            newCalendarFragment = null;
        }
        newCalendarFragment = NewCalendarFragment.newInstance(lifeBean);
        newCalendarFragment.setOnNewCalendarFragmentListener(new NewCalendarFragment.OnNewCalendarFragmentListener() {
            @Override
            public void onFresh() {
                if (liuRenDetailLandFragment != null) {
                    liuRenDetailLandFragment.onAskDateChange(newCalendarFragment.getAskDate());
                }
                if (ziWeiDetailFragment != null) {
                    if (ziWeiDetailFragment.getFlagTimeType() == 1) {
                        LifeBean lifeBean = newCalendarFragment.getNowLifeBean();
                        showZiWeiModuleView(lifeBean, 1);
                    }
                }
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.layout_calendar, newCalendarFragment);
        fragmentTransaction.commit();
    }

    /**
     * The tag is saved before the picker opens so the asynchronous result can be routed; location
     * display is the inverse of hideLocation.
     */
    public void showCalendarPick(String clickTag, boolean showLife, boolean showSky, boolean hideLocation) {
        this.calendarPickModuleName = clickTag;
        MEWTwoDatePickUtil.standard(this).setShowLocation(!hideLocation).setShowLifePicker(showLife).setOnMEWTwoDatePickUtilListener(new MEWTwoDatePickUtil.OnMEWTwoDatePickUtilListener() {
            @Override
            public void onResult(MEWTwoDatePickUtil.MEWTwoDatePickType dateType, DatePickBean datePickBean) {
                // A stem-branch pick is converted to a solar date first, so everything downstream
                // receives solar values.
                if (dateType == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) {
                    datePickBean = datePickBean.ganZhiToSolarBean();
                }
                calendarPickResult(datePickBean);
            }
        }).show();
    }

    /**
     * Routes the picked date by module: DUN_JIA does nothing; ZAN_SHI changes the ask date;
     * BA_ZHI, DA_LIU_REN and JIN_KOU_JUE change the birth date; ZI_WEI changes the birth date in
     * time type 0 and otherwise the ask date. An unmatched tag is ignored.
     */
    private void calendarPickResult(DatePickBean datePickBean) {
        if (calendarPickModuleName.equals(PanModule.DUN_JIA.getTagName())) {
            // 遁甲
        } else if (calendarPickModuleName.equals(PanModule.ZAN_SHI.getTagName())) {
            onChangeAskDate(datePickBean);
        } else if (calendarPickModuleName.equals(PanModule.BA_ZHI.getTagName())) {
            // 八字
            onChangeBornDate(datePickBean);
        } else if (calendarPickModuleName.equals(PanModule.DA_LIU_REN.getTagName())) {
            // 大六壬
            onChangeBornDate(datePickBean);
        } else if (calendarPickModuleName.equals(PanModule.ZI_WEI.getTagName())) {
            // 紫微斗数
            if (ziWeiDetailFragment.getFlagTimeType() == 0) {
                onChangeBornDate(datePickBean);
            } else {
                onChangeAskDate(datePickBean);
            }

        } else if (calendarPickModuleName.equals(PanModule.JIN_KOU_JUE.getTagName())) {
            // 金口诀
            onChangeBornDate(datePickBean);
        }
    }

    private void onChangeAskDate(DatePickBean datePickBean) {
        // 以下的作用是修改问事的四柱盘显示
        LifeBean lifeBean = LifeBean.withByDatePickBean(datePickBean);
        // A temporary LifeBean built from the pick replaces the calendar and redraws Zi Wei in
        // time type 1; the stored record is not modified.
        showCalendarView(lifeBean);
        if (ziWeiDetailFragment != null) {
            showZiWeiModuleView(lifeBean, 1);
        }
    }

    /**
     * 修改出生日期，并刷新盘面
     */
    private void onChangeBornDate(DatePickBean datePickBean) {

        // Setting fields on the Realm-managed lifeBean requires a write transaction.
        // getDefaultInstance on this thread shares the underlying instance with lifeRealm, and
        // close here only releases this extra reference.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        lifeBean.setDate_type(datePickBean.getType());
        lifeBean.setBorn_year(datePickBean.getYear());
        lifeBean.setBorn_month(datePickBean.getMonth());
        lifeBean.setBorn_day(datePickBean.getDay());
        lifeBean.setBorn_hour(datePickBean.getHour());
        lifeBean.setBorn_minute(datePickBean.getMinute());
        lifeBean.setBorn_is_month_leap(datePickBean.isMonthLeap());
        lifeBean.setBorn_province(datePickBean.getProvince());
        lifeBean.setBorn_city(datePickBean.getCity());
        lifeBean.setBorn_lng(datePickBean.getLng());
        realm.commitTransaction();
        realm.close();
        // After the commit, each page that exists is redrawn from the updated record, with Zi Wei
        // in time type 0 (birth chart).
        if (liuRenDetailLandFragment != null) {
            showLiuRenModuleView(lifeBean);
        }
        if (ziWeiDetailFragment != null) {
            showZiWeiModuleView(lifeBean, 0);
        }
    }

    public void pageToLiuRenSettings() {
        // The code must be stored before launching, because onResume reads it when this activity
        // comes back to the front.
        activityRequestCode = ACTIVITY_REQUEST_REN;
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.DA_LIU_REN.getTagName());
        startActivity(intent);
    }

    public void pageToZiWeiSettings() {
        activityRequestCode = ACTIVITY_REQUEST_ZIWEI;
        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.ZI_WEI.getTagName());
        startActivity(intent);
    }

    /**
     * 显示输入框
     */
    public void showZiWeiNumberInputView() {
        // Input and cancel are forwarded to the Zi Wei page and dropped when the record has no Zi
        // Wei page.
        ZWNumberInputDialog dialog = new ZWNumberInputDialog(TableDetailLandActivity.this);
        dialog.setOnZWNumberInputDialogListener(new ZWNumberInputDialog.OnZWNumberInputDialogListener() {
            @Override
            public void onNumberInput(String inputValue) {
                if (ziWeiDetailFragment != null) {
                    ziWeiDetailFragment.onInputNumberValue(inputValue);
                }
            }

            @Override
            public void onCancel() {
                if (ziWeiDetailFragment != null) {
                    ziWeiDetailFragment.onInputNumberCancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * 显示紫微神煞
     */
    public void showZiWeiShaShen() {
        // The ground branch of the calendar's first column picks the 神煞 data, shown together with
        // the Zi Wei page's ground template.
        Column column = newCalendarFragment.getColumnsList().get(0);
        ZiWeiShenShaDataUtil ziWeiShenShaDataUtil = ZiWeiShenShaDataUtil.getInstance();
        Map<String, List<String>> data = ziWeiShenShaDataUtil.getDataBy(column.getGround());
        LiuRenShenShaDetailDialog dialog = new LiuRenShenShaDetailDialog(this);
        dialog.addContent(data, this.ziWeiDetailFragment.getPanGroundTemplate());
        dialog.show();
    }

    /**
     * 该函数显示大六壬的数据
     */
    private void showLiuRenModuleView(LifeBean lifeBean) {
        liuRenDetailLandFragment.refreshPanView(lifeBean);
    }

    /**
     * 该函数显示紫微斗数的数据
     */
    private void showZiWeiModuleView(LifeBean lifeBean, int timeType) {
        ziWeiDetailFragment.refreshPanView(lifeBean, timeType);
    }

    /**
     * 长按宫位跳转分析视图
     */
    public static Map<Integer, ZiWeiFullCellLandViewLogic> globalZiWeiFullViewLogic;
    /**
     * These statics hand the Zi Wei view logic, the ask columns and the selected chart type and
     * position to TableAnalysisLandActivity. Only the map that matches the chart type is
     * overwritten; the other maps keep earlier values.
     */
    public static Map<Integer, ZiWeiFlyStarCellLandViewLogic> globalZiWeiFlyViewLogic;
    public static Map<Integer, ZiWeiReactionCellLandViewLogic> globalZiWeiReactionViewLogic;
    public static Map<Integer, ZiWeiSimpleCellLandViewLogic> globalZiWeiSimpleViewLogic;
    public static List<Column> globalAskColumn;
    public static int globalZiWeiPanType;
    public static int globalZiWeiPanSelected;

    /**
     * Chart type 1 is read as the full view, 2 as the flying-star view, 3 as the reaction view and
     * any other value as the simple view. The cast must match the pan view the fragment is
     * actually showing, or it throws ClassCastException.
     */
    public void openTableAnalysisActivityZW(String shaShenStrKey, int position, int ziWeiPanType) {
        globalZiWeiPanType = ziWeiPanType;
        globalZiWeiPanSelected = position;
        if (ziWeiPanType == 1) {
            globalZiWeiFullViewLogic = ((ZiWeiPanFullLandView) ziWeiDetailFragment.getPanView()).viewLogicMap;
        } else if (ziWeiPanType == 2) {
            globalZiWeiFlyViewLogic = ((ZiWeiPanFlyStarLandView) ziWeiDetailFragment.getPanView()).viewLogicMap;
        } else if (ziWeiPanType == 3) {
            globalZiWeiReactionViewLogic = ((ZiWeiPanReactionLandView) ziWeiDetailFragment.getPanView()).viewLogicMap;
        } else {
            globalZiWeiSimpleViewLogic = ((ZiWeiPanSimpleLandView) ziWeiDetailFragment.getPanView()).viewLogicMap;
        }
        openTableAnalysisActivity(shaShenStrKey);
    }

    public void openTableAnalysisActivity(String shaShenStrKey) {
        // Stores a reference to the calendar's current column list rather than a copy; view_tag
        // tells the analysis screen which module to show.
        globalAskColumn = newCalendarFragment.getColumnsList();
        Intent intent = new Intent(this, TableAnalysisLandActivity.class);
        intent.putExtra("view_tag", shaShenStrKey);
        startActivity(intent);
    }

    /**
     * 大六壬的宫位
     */
    public static LiuRenCellViewLogic globalLiuRenCellViewLogic;
    /**
     * Da Liu Ren counterparts of the Zi Wei statics above, read by TableAnalysisLandActivity.
     */
    public static LiuRenPanView globalLiuRenPanView;
    public static LiuRenTableUtil globalLiuRenTableUtil;

    /**
     * Here ziWeiPanType receives the cell index from onPanLongClick and selects that cell's view
     * logic.
     */
    public void openTableAnalysisActivityLiuRen(String shaShenStrKey, int ziWeiPanType) {
        globalLiuRenTableUtil = liuRenDetailLandFragment.getLiuRenTableUtil();
        globalLiuRenPanView = liuRenDetailLandFragment.getPanView();
        globalLiuRenCellViewLogic = globalLiuRenPanView.getViewLogicByIndex(ziWeiPanType);
        openTableAnalysisActivity(shaShenStrKey);
    }

    /**
     * Sets only the table util and pan view; globalLiuRenCellViewLogic keeps whatever an earlier
     * cell long-press stored.
     */
    public void openTableAnalysisActivityLiuRenClass(String shaShenStrKey) {
        globalLiuRenTableUtil = liuRenDetailLandFragment.getLiuRenTableUtil();
        globalLiuRenPanView = liuRenDetailLandFragment.getPanView();
        openTableAnalysisActivity(shaShenStrKey);
    }

}
