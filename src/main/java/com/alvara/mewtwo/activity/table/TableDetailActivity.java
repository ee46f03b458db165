/*
 * Shows one stored person's record as a stack of chart fragments under a calendar fragment.
 * initData looks up the LifeBean by the "uuid" extra in Realm, adds the calendar, and places each
 * picked chart module in a frame slot chosen by the saved table sort order. The calendar's refresh
 * listener passes the current question date or columns to whichever chart fragments exist. Date
 * picks either rebuild charts around a temporary question date or write a new birth date into the
 * stored record. Settings screens are opened after setting a static request code that onResume
 * reads once, and long clicks copy chart state into public static fields before starting
 * TableAnalysisActivity.
 */
package com.alvara.mewtwo.activity.table;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.AdvertisementListBean;
import com.alvara.mewtwo.activity.home.DatePickBean;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.table.fragment.BaseLiuRenDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.DaLiuRenProFragment;
import com.alvara.mewtwo.activity.table.fragment.DunJiaChuanRenFragment;
import com.alvara.mewtwo.activity.table.fragment.DunJiaDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.GoldFragment;
import com.alvara.mewtwo.activity.table.fragment.LiuRenDetail2Fragment;
import com.alvara.mewtwo.activity.table.fragment.LiuRenDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.LiuYaoDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.NewBaZhiFragment;
import com.alvara.mewtwo.activity.table.fragment.NewCalendarFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragmentListener;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailProFragment;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFlyStarView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFullView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanReactionView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanSimpleView;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.bean.TableSortConfigJson;
import com.alvara.mewtwo.bean.YaoPanConfigJson;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.common.BroadcastUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.utils.DunJiaBaseTableUtil;
import com.alvara.mewtwo.core.utils.LiuRenGoldenFormulaUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.core.utils.MEWTwoDatePickUtil;
import com.alvara.mewtwo.core.utils.ZiWeiGeJuDataUtil;
import com.alvara.mewtwo.core.utils.ZiWeiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.DunJiaCellViewLogic;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.ZWNumberInputDialog;
import com.alvara.mewtwo.view.ZiWeiFlyStarCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiFullCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiPatternViewDialog;
import com.alvara.mewtwo.view.ZiWeiReactionCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiSimpleCellViewLogic;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.SharePreUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TableDetailActivity extends BaseActivity<TableDetailViewModel> {

    /**
     * Static hand-off fields, shared by every instance of this activity. The
     * openTableAnalysisActivity* and openShenShaAllActivity methods fill them just before starting
     * the next screen, so between calls they hold whatever the last opened chart left behind.
     */
    public static List<Column> globalAskColumn;
    public static List<Column> globalBornColumn;
    public static String globalDaYun;
    public static String globalLiuNian;
    public static int globalTypeShenSha;
    public static List<DunJiaCellViewLogic> globalDunJiaViewLogic;
    public static DunJiaBaseTableUtil globalDunJiaTableUtil;
    public static int globalSex;

    /**
     * Filled only by openTableAnalysisActivityLY, from the Liu Yao fragment's shen sha map.
     */
    public static Map<String, String> globalLiuYaoShenSha;

    /**
     * The pan type and both divinations are set together by openTableAnalysisActivityLY;
     * openTableAnalysisActivityMH refreshes only the two divinations and leaves the pan type as it
     * was.
     */
    public static int globalLiuYaoPanType;
    public static YaoDivination globalLeftYaoDivination;
    public static YaoDivination globalRightYaoDivination;

    /**
     * The pan style chosen in openTableAnalysisActivityZW decides which one of the four view-logic
     * maps below gets filled; the other three keep whatever an earlier call stored.
     */
    public static int globalZiWeiPanType;
    public static int globalZiWeiPanSelected;
    public static Map<Integer, ZiWeiFullCellViewLogic> globalZiWeiFullViewLogic;
    public static Map<Integer, ZiWeiSimpleCellViewLogic> globalZiWeiSimpleViewLogic;
    public static Map<Integer, ZiWeiReactionCellViewLogic> globalZiWeiReactionViewLogic;
    public static Map<Integer, ZiWeiFlyStarCellViewLogic> globalZiWeiFlyViewLogic;

    /**
     * The table util and pan view are set by both Liu Ren openers, but the cell view logic is set
     * only by the per-cell path, so after a class long click it may still hold a cell from an
     * earlier call.
     */
    public static LiuRenPanView globalLiuRenPanView;
    public static LiuRenCellViewLogic globalLiuRenCellViewLogic;
    public static LiuRenTableUtil globalLiuRenTableUtil;
    public static LiuRenGoldenFormulaUtil globalLiuRenGoldenFormulaUtil;
    /**
     * Set together with globalLiuRenGoldenFormulaUtil from the Gold fragment's view logic in
     * openTableAnalysisActivityGold.
     */
    public static boolean globalRenGoldenShowErJiang;

    /**
     * Config snapshots. Each show*ModuleView parses its module's JSON from SharePreUtil into one
     * of these, and onResume compares a freshly parsed copy against it with isDirty to decide
     * whether the fragment needs a refresh. A snapshot is filled only once its module has been
     * shown.
     */
    public BaZhiPanConfigJson baZhiPanConfigJson;
    public DunJiaPanConfigJson dunJiaPanConfigJson;
    public ZiWeiPanConfigJson ziWeiPanConfigJson;
    public YaoPanConfigJson yaoPanConfigJson;
    public RenPanConfigJson renPanConfigJson;

    /**
     * Each fragment reference stays null until its module is shown, and the null checks throughout
     * the class use that to mean "this module is on screen".
     */
    private NewCalendarFragment newCalendarFragment;
    /**
     * Holds the listener given to the latest calendar fragment, so onChangeAskDate can trigger the
     * same fan-out directly without waiting for the calendar to call it.
     */
    private NewCalendarFragment.OnNewCalendarFragmentListener onCalendarFresh;
    private NewBaZhiFragment newBaZhiFragment;
    private DunJiaDetailFragment dunJiaDetailFragment;
    private BaseLiuRenDetailFragment liuRenDetailFragment;
    private LiuYaoDetailFragment liuYaoDetailFragment;
    private ZiWeiDetailFragment ziWeiDetailFragment;
    private ZiWeiDetailProFragment ziWeiDetailProFragment;
    private DaLiuRenProFragment daLiuRenProFragment;
    private DunJiaChuanRenFragment dunJiaChuanRenFragment;
    private GoldFragment goldFragment;
    /**
     * The record read through lifeRealm in initData. lifeRealm stays open until onDestroy closes
     * it, and onChangeBornDate writes birth fields into this object.
     */
    private LifeBean lifeBean;
    private Realm lifeRealm;

    private LinearLayout layoutAdver;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Static so it outlives the trip to SettingsActivity. Each pageTo* method sets it before
     * starting that screen, and onResume matches it against the constants below and then resets it
     * to 0. Zero matches none of them, so an ordinary resume reloads nothing.
     */
    static int activityRequestCode;
    private int ACTIVITY_REQUEST_ZIWEI_PRO = 993;
    private int ACTIVITY_REQUEST_ZIWEI = 999; // 紫微设置页面请求
    private int ACTIVITY_REQUEST_YAO = 998; // 六爻设置页面请求
    private int ACTIVITY_REQUEST_REN = 997; // 大六壬设置页面请求
    private int ACTIVITY_REQUEST_BAZI = 996; // 八字设置页面请求
    private int ACTIVITY_REQUEST_DUNJIA = 995; // 遁甲设置页面请求
    private int ACTIVITY_REQUEST_GOLD = 994;

    private String calendarPickModuleName = "";

    /**
     * Six slot ids, filled in initView. Index i of the saved sort order is placed in slot i.
     */
    private int[] frameLayoutList;

    // key_module_tag, value_layout_id(R.id.layout_*)
    private Map<String, Integer> panItemToFrameLayoutId = new HashMap<>();

    /**
     * Shows any error as a short toast of its String.valueOf text, so a null error shows as
     * "null".
     */
    @Override
    protected void showError(Object error) {
        Toast.makeText(context, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        // Slot order matters: the first tag in the saved sort order goes into layout_1, the second
        // into layout_2, and so on.
        frameLayoutList = new int[]{R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6};
        layoutAdver = findViewById(R.id.layout_adver);
    }

    public void btnBackClick() {
        finish();
    }

    /**
     * Order of setup: read the record, add the calendar, place the sorted chart modules, add the
     * two fixed-slot modules, register the receiver, then hook up the advertisement list and
     * request it.
     */
    @Override
    protected void initData() {
        // Without a usable uuid the screen closes before Realm is opened or the receiver is
        // registered. lifeRealm and myBroadcastReceiver then stay null, and onDestroy checks both.
        String uuid = getIntent().getStringExtra("uuid");
        if (uuid == null || uuid.isEmpty()) {
            finish();
            return;
        }
        // The Realm instance is kept in a field rather than closed here, because lifeBean is read
        // through it and is used for as long as the activity lives.
        lifeRealm = Realm.getDefaultInstance();
        // A string that is not a valid UUID makes UUID.fromString throw at this point, which is
        // outside the try block below.
        lifeBean = lifeRealm.where(LifeBean.class)
                .equalTo("uuid", UUID.fromString(uuid))
                .findFirst();

        // The calendar comes first, so newCalendarFragment already exists when chart fragments and
        // listeners later ask it for columns or the question date.
        showCalendarView(lifeBean);

        // The "tableSort" preference holds a comma-separated list of module tags.
        // TableSortConfigJson parses it, and getTableSort returns the string split below.
        String json = SharePreUtil.getString(this, "tableSort", "");
        TableSortConfigJson tableSortConfigJson = TableSortConfigJson.parser(json);
        String[] sortList;
        try {

            // pan_json is a JSON array of objects, each with a "tag" string and an "is_pick"
            // boolean. Only tags whose is_pick is true are collected; for example, two entries
            // marked true and false give a one-item list. A missing key throws JSONException,
            // which skips all module setup through the catch below.
            List<String> isPickItem = new ArrayList<>();
            JSONArray array = new JSONArray(lifeBean.getPan_json());
            for (int i = 0, len = array.length(); i < len; ++i) {
                JSONObject object = array.getJSONObject(i);
                String tag = object.getString("tag");
                if (object.getBoolean("is_pick")) {
                    isPickItem.add(tag);
                }
            }

            // For example, a sort string "x,y,z" gives three tags that map to layout_1, layout_2
            // and layout_3.
            sortList = tableSortConfigJson.getTableSort().split(",");

            for (int i = 0; i < sortList.length; i++) {
                String panTag = sortList[i];

                // Every sorted tag gets a slot, picked or not, so later show* calls can look up
                // their container by tag. A seventh tag would index past frameLayoutList, which
                // throws and is caught below, ending the loop at that point.
                panItemToFrameLayoutId.put(panTag, frameLayoutList[i]);

                // Unpicked modules keep their slot mapping but get no fragment, so their fragment
                // fields stay null.
                if (!isPickItem.contains(panTag)) {
                    continue;
                }

                // 展示八字模块
                if (panTag.equals(PanModule.BA_ZHI.getTagName())) {
                    showBaZhiModuleView(lifeBean);
                }

                // 展示遁甲模块
                if (panTag.equals(PanModule.DUN_JIA.getTagName())) {
                    showDunJiaModuleView();
                }


                // 展示紫微模块
                if (panTag.equals(PanModule.ZI_WEI.getTagName())) {
                    // Time type 0 is the same value timeTypeSelected uses for the stored record,
                    // so Zi Wei opens on the birth data.
                    showZiWeiModuleView(lifeBean, 0);
                }

                // 展示六爻模块
                if (panTag.equals(PanModule.LIU_YAO.getTagName())) {
                    showLiuYaoModuleView(lifeBean);
                }

                // 展示大六壬模块
                if (panTag.equals(PanModule.DA_LIU_REN.getTagName())) {
                    showLiuRenModuleView(lifeBean);
                }

                // 展示金口诀模块
                if (panTag.equals(PanModule.JIN_KOU_JUE.getTagName())) {
                    showGoldModuleView(lifeBean);
                }

            }


            // These two modules are not part of the sort order. They get the fixed slots layout_7
            // and layout_8 and are added after the sorted modules, and only when picked.
            if (isPickItem.contains(PanModule.ZI_WEI_PRO.getTagName())) {
                panItemToFrameLayoutId.put(PanModule.ZI_WEI_PRO.getTagName(), R.id.layout_7);
                showZiWeiModuleProView(lifeBean);
            }

            if (isPickItem.contains(PanModule.DUN_JIA_CHUAN_REN.getTagName())) {
                panItemToFrameLayoutId.put(PanModule.DUN_JIA_CHUAN_REN.getTagName(), R.id.layout_8);
                showDunJiaChuanRenView(lifeBean);
            }

        } catch (Exception e) {
        }


        // Reached only after a successful lookup. Registration happens here, not in initView, so
        // the early finish above leaves no receiver to unregister.
        registerAppBroadcast();

        // Each emission appends views and clears nothing: every advertisement becomes a clickable
        // LinearLayout tagged with the Advertisement object and holding an ImageView that Glide
        // loads from its photo. An empty data list adds nothing.
        viewModel.getAdvertisementList().observe(this, new Observer<AdvertisementListBean>() {
            @Override
            public void onChanged(AdvertisementListBean advertisementListBean) {
                if (advertisementListBean.getData().size() == 0) {
                    return;
                }

                for (AdvertisementListBean.Advertisement advertisement : advertisementListBean.getData()) {
                    ViewGroup.LayoutParams layoutParams =
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout layout = new LinearLayout(TableDetailActivity.this);
                    layout.setTag(advertisement);
                    layout.setOnClickListener(onAdverViewClickListener);
                    ImageView imageView = new ImageView(TableDetailActivity.this);
                    layout.addView(imageView, layoutParams);
                    layoutAdver.addView(layout, layoutParams);

                    Glide.with(TableDetailActivity.this).load(advertisement.getPhoto()).into(imageView);
                }
            }
        });

        // 获取广告数据
        viewModel.requestAdvertisementList();
    }

    /**
     * Reads the Advertisement stored as the view tag by the observer above and opens its URL in
     * WebviewActivity under the "page_url" extra.
     */
    View.OnClickListener onAdverViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AdvertisementListBean.Advertisement advertisement = (AdvertisementListBean.Advertisement) v.getTag();
            Intent intent = new Intent(TableDetailActivity.this, WebviewActivity.class);
            intent.putExtra("page_url", advertisement.getUrl());
            startActivity(intent);
        }
    };

    /**
     * The receiver is unregistered before super.onDestroy. The Realm instance opened in initData
     * is closed and the field is nulled, so a second call does nothing with it.
     */
    @Override
    protected void onDestroy() {
        unRegisterAppBroadcast();
        super.onDestroy();
        if (lifeRealm != null) {
            lifeRealm.close();
            lifeRealm = null;
        }
    }

    /**
     * Only the module whose settings page was opened is checked. Its config is parsed again from
     * the preference keyed by its module tag, which is the same tag pageTo* passes to
     * SettingsActivity as "module". For example, returning from pageToRenSettings leaves code 997,
     * so only the Ren branch runs.
     */
    @Override
    protected void onResume() {
        super.onResume();

        System.out.println("activityRequestCode: " + activityRequestCode);

        if (activityRequestCode == ACTIVITY_REQUEST_DUNJIA) {
            String json = SharePreUtil.getString(this, PanModule.DUN_JIA.getTagName(), "");
            DunJiaPanConfigJson dunJiaPanConfigJson = DunJiaPanConfigJson.parser(json);
            if (this.dunJiaPanConfigJson.isDirty(dunJiaPanConfigJson)) {
                this.dunJiaPanConfigJson = dunJiaPanConfigJson;
                dunJiaDetailFragment.refresh();
            }
        }

        if (activityRequestCode == ACTIVITY_REQUEST_ZIWEI) {
            String json = SharePreUtil.getString(this, PanModule.ZI_WEI.getTagName(), "");
            ZiWeiPanConfigJson ziWeiPanConfigJson = ZiWeiPanConfigJson.parser(json);
            if (this.ziWeiPanConfigJson.isDirty(ziWeiPanConfigJson)) {
                this.ziWeiPanConfigJson = ziWeiPanConfigJson;
                ziWeiDetailFragment.refresh();
            }
        }

        if (activityRequestCode == ACTIVITY_REQUEST_YAO) {
            String json = SharePreUtil.getString(this, PanModule.LIU_YAO.getTagName(), "");
            YaoPanConfigJson yaoPanConfigJson = YaoPanConfigJson.parser(json);
            if (this.yaoPanConfigJson.isDirty(yaoPanConfigJson)) {
                this.yaoPanConfigJson = yaoPanConfigJson;
                liuYaoDetailFragment.refresh();
            }

        }

        if (activityRequestCode == ACTIVITY_REQUEST_REN) {
            String json = SharePreUtil.getString(this, PanModule.DA_LIU_REN.getTagName(), "");
            RenPanConfigJson renPanConfigJson = RenPanConfigJson.parser(json);
            // view_type picks the fragment class: 1 gives LiuRenDetailFragment, anything else
            // gives LiuRenDetail2Fragment. When it changes, the fragment must be rebuilt and
            // replaced; otherwise a refresh of the existing fragment is enough. The rebuild parses
            // the preference again into renPanConfigJson.
            if (this.renPanConfigJson.isDirty(renPanConfigJson)) {
                int last = this.renPanConfigJson.getView_type();
                int current = renPanConfigJson.getView_type();
                this.renPanConfigJson = renPanConfigJson;
                if (last != current) {
                    showLiuRenModuleView(lifeBean);
                } else {
                    liuRenDetailFragment.refresh();
                }
            }
        }

        if (activityRequestCode == ACTIVITY_REQUEST_BAZI) {
            String baZhiJson = SharePreUtil.getString(this, PanModule.BA_ZHI.getTagName(), "");
            BaZhiPanConfigJson baZhiPanConfigJson = BaZhiPanConfigJson.parser(baZhiJson);
            if (this.baZhiPanConfigJson.isDirty(baZhiPanConfigJson)) {
                // A change of the is_zhi_zao flag only shows a toast asking the user to re-enter
                // the screen. The new config is still stored and the fragment is still refreshed.
                if (this.baZhiPanConfigJson.isIs_zhi_zao() != baZhiPanConfigJson.isIs_zhi_zao()) {
                    Toast.makeText(this, "您调整了早晚子时判断，请退出重新进入排盘页面", Toast.LENGTH_SHORT).show();
                }
                this.baZhiPanConfigJson = baZhiPanConfigJson;

                newBaZhiFragment.refresh();
            }

        }

        // Reset so that later resumes, for example after coming back from the analysis screen, do
        // not reload settings again.
        activityRequestCode = 0;
    }

    /**
     * Listens for two app broadcasts: one clears the Zi Wei year/month/day/hour reaction
     * backgrounds, the other opens Ba Zi analysis after a long click.
     */
    private void registerAppBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastUtil.ACTION_ZIWEI_CLEAR_TIME_4_BUTTON_BG);
        filter.addAction(BroadcastUtil.ACTION_BAZI_ITEM_LONG_CLICK);
        myBroadcastReceiver = new MyBroadcastReceiver();
        registerReceiver(myBroadcastReceiver, filter);
    }

    /**
     * Inner class so it can reach the current fragment fields. Each action is ignored while its
     * fragment is null.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastUtil.ACTION_ZIWEI_CLEAR_TIME_4_BUTTON_BG)) {
                if (ziWeiDetailFragment != null) {
                    ziWeiDetailFragment.clearYearMonthDayHourReactionBackground();
                }
            }

            if (intent.getAction().equals(BroadcastUtil.ACTION_BAZI_ITEM_LONG_CLICK)) {
                if (newBaZhiFragment != null) {
                    // openTableAnalysisActivityBaZi reads all its data from newBaZhiFragment,
                    // hence the null check just above.
                    openTableAnalysisActivityBaZi(PanModule.BA_ZHI.getTagName());
                }
            }
        }
    }

    private void unRegisterAppBroadcast() {
        // the receiver is not registered when the activity finished early in initData
        if (myBroadcastReceiver != null) {
            unregisterReceiver(myBroadcastReceiver);
        }
    }

    /**
     * Replaces any existing calendar fragment with a new one for the given record and wires the
     * shared refresh listener to it. The commit is asynchronous, so the new fragment is not yet
     * attached when this returns; onChangeAskDate flushes it before calling onFresh.
     */
    private void showCalendarView(LifeBean lifeBean) {
        if (newCalendarFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(newCalendarFragment).commit();
            newCalendarFragment = null;
        }
        newCalendarFragment = NewCalendarFragment.newInstance(lifeBean);
        // Called by the calendar fragment on refresh, and directly by onChangeAskDate. It sends
        // the calendar's columns or question date to each chart fragment that currently exists.
        newCalendarFragment.setOnNewCalendarFragmentListener(onCalendarFresh = new NewCalendarFragment.OnNewCalendarFragmentListener() {
            @Override
            public void onFresh() {
                // The Ba Zi fragment follows the calendar columns only when its shen sha type is
                // 1.
                if (newBaZhiFragment != null && newBaZhiFragment.getTypeShenSha() == 1) {
                    newBaZhiFragment.setupShenShaByColumns(newCalendarFragment.getColumnsList());
                }

                if (liuYaoDetailFragment != null) {
                    liuYaoDetailFragment.onAskColumnChange(newCalendarFragment.getColumnsList());
                }

                if (liuRenDetailFragment != null) {
                    liuRenDetailFragment.onAskDateChange(newCalendarFragment.getAskDate());
                }

                if (dunJiaDetailFragment != null) {
                    dunJiaDetailFragment.onAskDateChange(newCalendarFragment.getAskDate());
                }

                if (goldFragment != null) {
                    goldFragment.onAskDateChange(newCalendarFragment.getAskDate());
                }

                // Zi Wei follows the calendar only in time type 1, the question-time mode; it is
                // rebuilt from the calendar's current LifeBean. In type 0 it stays on the birth
                // data.
                if (ziWeiDetailFragment != null) {
                    if (ziWeiDetailFragment.getFlagTimeType() == 1) {
                        showZiWeiModuleView(newCalendarFragment.getNowLifeBean(), 1);
                    }

                }

                if (dunJiaChuanRenFragment != null) {
                    dunJiaChuanRenFragment.onAskDateChange(newCalendarFragment.getAskDate());
                }
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.layout_calendar, newCalendarFragment).commit();
    }

    /**
     * Uses replace, so repeated calls from onChangeBornDate swap the old Gold fragment out.
     * Setting the listener after commit still works, because the commit runs later.
     */
    private void showGoldModuleView(LifeBean lifeBean) {
        goldFragment = GoldFragment.newInstance(lifeBean);
        getSupportFragmentManager().beginTransaction().replace(panItemToFrameLayoutId.get(PanModule.JIN_KOU_JUE.getTagName()), goldFragment).commit();
        goldFragment.setOnGoldViewLongClickListener(new GoldFragment.OnGoldViewLongClickListener() {
            @Override
            public void onLongClick() {
                openTableAnalysisActivityGold(PanModule.JIN_KOU_JUE.getTagName());
            }

        });
    }

    /**
     * Reloads the Liu Yao config snapshot used by onResume, then adds the fragment. Its long
     * clicks open either Liu Yao or Mei Hua analysis.
     */
    private void showLiuYaoModuleView(LifeBean lifeBean) {

        String yaoSetupJson = SharePreUtil.getString(this, PanModule.LIU_YAO.getTagName(), "");
        yaoPanConfigJson = YaoPanConfigJson.parser(yaoSetupJson);

        liuYaoDetailFragment = LiuYaoDetailFragment.newInstance(lifeBean);
        getSupportFragmentManager().beginTransaction().add(panItemToFrameLayoutId.get(PanModule.LIU_YAO.getTagName()), liuYaoDetailFragment).commit();
        liuYaoDetailFragment.setOnLiuYaoDetailFragmentListener(new LiuYaoDetailFragment.OnLiuYaoDetailFragmentListener() {
            @Override
            public void onPanLongClick() {
                openTableAnalysisActivityLY(PanModule.LIU_YAO.getTagName());
            }

            @Override
            public void onMeiHuaLongClick() {
                openTableAnalysisActivityMH(PanModule.MEI_HUA.getTagName());
            }
        });


    }

    /**
     * The first call adds the fragment into the Liu Ren slot. Any later call, from onResume or
     * onChangeBornDate, finds the old reference set and uses replace so only one Liu Ren fragment
     * sits in the slot.
     */
    private void showLiuRenModuleView(LifeBean lifeBean) {
        String json = SharePreUtil.getString(this, PanModule.DA_LIU_REN.getTagName(), "");
        renPanConfigJson = RenPanConfigJson.parser(json);

        boolean isReplace = false;
        if (liuRenDetailFragment != null) {
            liuRenDetailFragment = null;
            isReplace = true;
        }

        if (renPanConfigJson.getView_type() == 1) {
            liuRenDetailFragment = LiuRenDetailFragment.newInstance(lifeBean);
        } else {
            liuRenDetailFragment = LiuRenDetail2Fragment.newInstance(lifeBean);
        }

        if (isReplace) {
            getSupportFragmentManager().beginTransaction()
                    .replace(panItemToFrameLayoutId.get(PanModule.DA_LIU_REN.getTagName()), liuRenDetailFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(panItemToFrameLayoutId.get(PanModule.DA_LIU_REN.getTagName()), liuRenDetailFragment)
                    .commit();
        }

        // The listener is attached to whichever of the two fragment classes was created. A class
        // long click and a cell long click lead to different analysis views.
        liuRenDetailFragment.setOnLiuRenDetailFragmentListener(new LiuRenDetailFragment.OnLiuRenDetailFragmentListener() {
            @Override
            public void onClassLongClick() {
                openTableAnalysisActivityLiuRenClass(PanModule.LIU_REN_CLASS.getTagName());
            }

            @Override
            public void onPanLongClick(int cellIndex) {
                openTableAnalysisActivityLiuRen(PanModule.DA_LIU_REN.getTagName(), cellIndex);
            }
        });

    }

    /**
     * Placed in the fixed layout_8 slot mapped in initData. It follows the question date through
     * onFresh.
     */
    private void showDunJiaChuanRenView(LifeBean lifeBean) {
        if (dunJiaChuanRenFragment != null) {
            dunJiaChuanRenFragment = null;
        }

        dunJiaChuanRenFragment = DunJiaChuanRenFragment.newInstance(lifeBean);
        getSupportFragmentManager().beginTransaction().add(panItemToFrameLayoutId.get(PanModule.DUN_JIA_CHUAN_REN.getTagName()), dunJiaChuanRenFragment).commit();
    }

    /**
     * Placed in the fixed layout_7 slot mapped in initData. It receives number input together with
     * the regular Zi Wei fragment.
     */
    private void showZiWeiModuleProView(LifeBean lifeBean) {
        if (ziWeiDetailProFragment != null) {
            ziWeiDetailProFragment = null;
        }

        ziWeiDetailProFragment = ZiWeiDetailProFragment.newInstance(lifeBean);
        getSupportFragmentManager().beginTransaction().add(panItemToFrameLayoutId.get(PanModule.ZI_WEI_PRO.getTagName()), ziWeiDetailProFragment).commit();
    }

    /**
     * type 0 builds the chart on the birth record and type 1 on a question-time record. The old
     * fragment gets resetControl before it is dropped, and replace swaps it out of the Zi Wei
     * slot.
     */
    private void showZiWeiModuleView(LifeBean lifeBean, int type) {

        String ziWeiJson = SharePreUtil.getString(this, PanModule.ZI_WEI.getTagName(), "");
        ziWeiPanConfigJson = ZiWeiPanConfigJson.parser(ziWeiJson);

        if (ziWeiDetailFragment != null) {
            ziWeiDetailFragment.resetControl();
            ziWeiDetailFragment = null;
        }

        ziWeiDetailFragment = ZiWeiDetailFragment.newInstance(lifeBean, type);
        ziWeiDetailFragment.setFragmentListener(new ZiWeiDetailFragmentListener() {
            @Override
            public Column getColumn(int type) {
                // Maps a 1-based type to the calendar's column list: type 1 reads index 0, type 2
                // reads index 1. The type must be at least 1.
                return newCalendarFragment.getColumnsList().get(type - 1);
            }

            @Override
            public void timeTypeSelected(int timeType) {
                // Time type 0 rebuilds the calendar and Zi Wei from the stored record. Any other
                // value rebuilds both from LifeBean.now(), so the calendar and the chart show the
                // same moment.
                if (timeType == 0) {
                    showCalendarView(TableDetailActivity.this.lifeBean);
                    showZiWeiModuleView(TableDetailActivity.this.lifeBean, timeType);
                } else {
                    LifeBean now = LifeBean.now();
                    showCalendarView(now);
                    showZiWeiModuleView(now, timeType);
                }
            }

            @Override
            public void onLongClick(int selectedMode, int panStyle) {
                openTableAnalysisActivityZW(PanModule.ZI_WEI.getTagName(), selectedMode, panStyle);
            }

            @Override
            public void onGeJuClick() {
                // Collects Zi Wei patterns in three groups: the natal group from all cells, then
                // the decade and year groups only when the pan view reports a loop. Each group is
                // computed from the first master column's sky and ground display names. Each call
                // gets its own fresh copy of the cell list, and tags are set on copy() results.
                // Any exception is printed and no dialog is shown.
                try {
                    ZiWeiTableUtil ziWeiTableUtil = ziWeiDetailFragment.getZiWeiTableUtil();
                    Column column = ziWeiTableUtil.getMasterColumns().get(0);
                    List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> allList = new ArrayList<>();
                    List<ZiWeiCell> tempList = new ArrayList<>();
                    List<ZiWeiGeJuDataUtil.ZiWeiGeJuBean> list;
                    List<String> strings;

                    tempList.addAll(ziWeiTableUtil.getZiWeiCellList());
                    list = ZiWeiGeJuDataUtil.getInstance().geJuBenMing(tempList, column.getSky().getDisplayName(), column.getGround().getDisplayName());
                    for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean ziWeiGeJuBean : list) {
                        ZiWeiGeJuDataUtil.ZiWeiGeJuBean item = ziWeiGeJuBean.copy();
                        item.setTag("本命");
                        allList.add(item);
                    }

                    strings = ziWeiDetailFragment.getPanView().getXianLoop();
                    if (strings != null) {
                        tempList = new ArrayList<>();
                        tempList.addAll(ziWeiTableUtil.getZiWeiCellList());
                        list = ZiWeiGeJuDataUtil.getInstance().geJuXian(strings, tempList, column.getSky().getDisplayName(), column.getGround().getDisplayName());
                        for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean ziWeiGeJuBean : list) {
                            ZiWeiGeJuDataUtil.ZiWeiGeJuBean item = ziWeiGeJuBean.copy();
                            item.setTag("大限");
                            allList.add(item);
                        }
                    }

                    strings = ziWeiDetailFragment.getPanView().getNianLoop();
                    if (strings != null) {
                        tempList = new ArrayList<>();
                        tempList.addAll(ziWeiTableUtil.getZiWeiCellList());
                        list = ZiWeiGeJuDataUtil.getInstance().geJuNian(strings, tempList, column.getSky().getDisplayName(), column.getGround().getDisplayName());
                        for (ZiWeiGeJuDataUtil.ZiWeiGeJuBean ziWeiGeJuBean : list) {
                            ZiWeiGeJuDataUtil.ZiWeiGeJuBean item = ziWeiGeJuBean.copy();
                            item.setTag("流年");
                            allList.add(item);
                        }
                    }

                    // The dialog lists the natal, decade and year entries together, in that order,
                    // each marked by the tag set above.
                    ZiWeiPatternViewDialog dialog = new ZiWeiPatternViewDialog(TableDetailActivity.this, allList);
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // 加载紫微模块
        getSupportFragmentManager().beginTransaction()
                .replace(panItemToFrameLayoutId.get(PanModule.ZI_WEI.getTagName()), ziWeiDetailFragment)
                .commit();


    }

    /**
     * Unlike the other show methods, this one builds the fragment from the lifeBean field, not
     * from a parameter. It reloads the Dun Jia config snapshot and adds the fragment into its
     * slot.
     */
    private void showDunJiaModuleView() {
        if (dunJiaDetailFragment != null) {
            dunJiaDetailFragment = null;
        }

        String json = SharePreUtil.getString(this, PanModule.DUN_JIA.getTagName(), "");
        dunJiaPanConfigJson = DunJiaPanConfigJson.parser(json);

        dunJiaDetailFragment = DunJiaDetailFragment.newInstance(lifeBean);
        getSupportFragmentManager().beginTransaction()
                .add(panItemToFrameLayoutId.get(PanModule.DUN_JIA.getTagName()), dunJiaDetailFragment)
                .commit();

    }

    /**
     * The old fragment is removed explicitly before a new one is added, because add would
     * otherwise leave both in the slot.
     */
    private void showBaZhiModuleView(LifeBean lifeBean) {

        if (newBaZhiFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(newBaZhiFragment).commit();
            newBaZhiFragment = null;
        }

        String baZhiJson = SharePreUtil.getString(this, PanModule.BA_ZHI.getTagName(), "");
        baZhiPanConfigJson = BaZhiPanConfigJson.parser(baZhiJson);

        newBaZhiFragment = NewBaZhiFragment.newInstance(lifeBean);
        getSupportFragmentManager().beginTransaction().add(panItemToFrameLayoutId.get(PanModule.BA_ZHI.getTagName()), newBaZhiFragment).commit();

    }

    /**
     * Remembers which module asked for the date, so calendarPickResult can route the picked date.
     * hideLocation is inverted into the picker's show-location flag.
     */
    public void showCalendarPick(String module, boolean showNowPick, boolean checkFuture, boolean hideLocation) {
        this.calendarPickModuleName = module;

        MEWTwoDatePickUtil
                .standard(this)
                .setShowLocation(!hideLocation)
                .setShowLifePicker(showNowPick)
                .setOnMEWTwoDatePickUtilListener(new MEWTwoDatePickUtil.OnMEWTwoDatePickUtilListener() {
                    @Override
                    public void onResult(MEWTwoDatePickUtil.MEWTwoDatePickType type, DatePickBean dateBean) {
                        // A sky/ground pick is converted to a solar DatePickBean first, so every
                        // route below receives the same kind of bean.
                        if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SKY_GROUND) {
                            dateBean = dateBean.ganZhiToSolarBean();
                        } else if (type == MEWTwoDatePickUtil.MEWTwoDatePickType.TYPE_SOAR) {

                        }

                        calendarPickResult(dateBean);
                    }
                })
                .show();
    }

    /**
     * Routes the pick by module. Dun Jia passes it to the fragment's nianMing. ZAN_SHI changes the
     * question date. Ba Zi, Da Liu Ren and Gold change the birth date. Zi Wei changes the birth
     * date in time type 0 and the question date otherwise. Any other module name drops the pick.
     */
    private void calendarPickResult(DatePickBean bean) {
        if (calendarPickModuleName.equals(PanModule.DUN_JIA.getTagName())) {
            if (dunJiaDetailFragment != null) {
                dunJiaDetailFragment.nianMing(bean);
            }
        } else if (calendarPickModuleName.equals(PanModule.ZAN_SHI.getTagName())) {
            onChangeAskDate(bean);

        } else if (calendarPickModuleName.equals(PanModule.BA_ZHI.getTagName())) {
            onChangeBornDate(bean);

        } else if (calendarPickModuleName.equals(PanModule.DA_LIU_REN.getTagName())) {
            onChangeBornDate(bean);
        } else if (calendarPickModuleName.equals(PanModule.ZI_WEI.getTagName())) {
            if (ziWeiDetailFragment.getFlagTimeType() == 0) {
                onChangeBornDate(bean);
            } else {
                onChangeAskDate(bean);
            }
        } else if (calendarPickModuleName.equals(PanModule.JIN_KOU_JUE.getTagName())) {
            onChangeBornDate(bean);
        }
    }

    /**
     * The question date lives in a temporary LifeBean that is never stored. The charts that follow
     * the calendar take it as after a step, and Zi Wei is rebuilt in time type 1 to follow it.
     */
    private void onChangeAskDate(DatePickBean bean) {
        LifeBean life = LifeBean.withByDatePickBean(bean);
        showCalendarView(life);
        // The flush attaches the new calendar fragment, so onFresh reads columns and the date from
        // it rather than from a fragment that is not yet attached.
        getSupportFragmentManager().executePendingTransactions();
        onCalendarFresh.onFresh();
        // Commits any fragment replacement onFresh started, such as the Zi Wei rebuild in time
        // type 1, before the rebuild below replaces it again with the picked record.
        getSupportFragmentManager().executePendingTransactions();
        if (ziWeiDetailFragment != null) {
            showZiWeiModuleView(life, 1);
        }
    }

    /**
     * Writes the picked birth date and place into the stored record inside a Realm transaction. It
     * then rebuilds each birth-based chart that is on screen: Ba Zi, Liu Ren, Zi Wei in time type
     * 0 and Gold. Dun Jia, Liu Yao and the fixed-slot modules are left as they are.
     */
    private void onChangeBornDate(DatePickBean bean) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        lifeBean.setDate_type(bean.getType());
        lifeBean.setBorn_year(bean.getYear());
        lifeBean.setBorn_month(bean.getMonth());
        lifeBean.setBorn_day(bean.getDay());
        lifeBean.setBorn_hour(bean.getHour());
        lifeBean.setBorn_minute(bean.getMinute());
        lifeBean.setBorn_is_month_leap(bean.isMonthLeap());
        lifeBean.setBorn_province(bean.getProvince());
        lifeBean.setBorn_city(bean.getCity());
        lifeBean.setBorn_lng(bean.getLng());
        realm.commitTransaction();
        realm.close();

        if (newBaZhiFragment != null) {
            showBaZhiModuleView(lifeBean);
        }

        if (liuRenDetailFragment != null) {
            showLiuRenModuleView(lifeBean);
        }

        if (ziWeiDetailFragment != null) {
            showZiWeiModuleView(lifeBean, 0);
        }

        if (goldFragment != null) {
            showGoldModuleView(lifeBean);
        }
    }


    /**
     * Each pageTo* method sets the static request code before starting SettingsActivity, so
     * onResume on return knows which module's config to compare. The "module" extra is the same
     * tag used as that module's preference key.
     */
    public void pageToDunJiaSettings() {
        activityRequestCode = ACTIVITY_REQUEST_DUNJIA;

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.DUN_JIA.getTagName());
        startActivity(intent);
    }

    public void pageToZiWeiSettings() {
        activityRequestCode = ACTIVITY_REQUEST_ZIWEI;

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.ZI_WEI.getTagName());
        startActivity(intent);
    }

    public void pageToYaoSettings() {
        activityRequestCode = ACTIVITY_REQUEST_YAO;

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.LIU_YAO.getTagName());
        startActivity(intent);
    }

    public void pageToRenSettings() {
        activityRequestCode = ACTIVITY_REQUEST_REN;

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.DA_LIU_REN.getTagName());
        startActivity(intent);
    }

    public void pageToBaZiSettings() {
        activityRequestCode = ACTIVITY_REQUEST_BAZI;

        Intent intent = new Intent(this, SettingsActivity.class);
        intent.putExtra("module", PanModule.BA_ZHI.getTagName());
        startActivity(intent);
    }


    /**
     * Sends the entered number to both Zi Wei fragments when present; the pro fragment also gets
     * the calendar's question date. A cancel is forwarded the same way.
     */
    public void showZiWeiNumberInputView() {
        ZWNumberInputDialog dialog = new ZWNumberInputDialog(this);
        dialog.setOnZWNumberInputDialogListener(new ZWNumberInputDialog.OnZWNumberInputDialogListener() {
            @Override
            public void onNumberInput(String number) {
                if (ziWeiDetailFragment != null) {
                    ziWeiDetailFragment.onInputNumberValue(number);
                }

                if (ziWeiDetailProFragment != null) {
                    Date date = newCalendarFragment.getAskDate();
                    ziWeiDetailProFragment.onInputNumberValue(number, date);
                }


            }

            @Override
            public void onCancel() {
                if (ziWeiDetailFragment != null) {
                    ziWeiDetailFragment.onInputNumberCancel();
                }

                if (ziWeiDetailProFragment != null) {
                    ziWeiDetailProFragment.onInputNumberCancel();
                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up Zi Wei shen sha by the ground of the calendar's first column, and shows it with the
     * Zi Wei fragment's ground template. ziWeiDetailFragment must exist.
     */
    public void showZiWeiShaShen() {
        Column column = newCalendarFragment.getColumnsList().get(0);
        Map<String, List<String>> data = ZiWeiShenShaDataUtil.getInstance().getDataBy(column.getGround());

        LiuRenShenShaDetailDialog dialog = new LiuRenShenShaDetailDialog(this);
        dialog.addContent(data, ziWeiDetailFragment.getPanGroundTemplate());
        dialog.show();
    }

    /**
     * Returns the calendar fragment's current column list, the same list openTableAnalysisActivity
     * stores as globalAskColumn.
     */
    public List<Column> getZanColumns() {
        return newCalendarFragment.getColumnsList();
    }

    /**
     * selectIndex is the cell index reported by the fragment's onPanLongClick, and picks that
     * cell's view logic from the pan view.
     */
    public void openTableAnalysisActivityLiuRen(String view_tag, int selectIndex) {
        globalLiuRenTableUtil = liuRenDetailFragment.getLiuRenTableUtil();
        globalLiuRenPanView = liuRenDetailFragment.getPanView();
        globalLiuRenCellViewLogic = globalLiuRenPanView.getViewLogicByIndex(selectIndex);
        openTableAnalysisActivity(view_tag);
    }

    /**
     * The class path stores only the table util and pan view; globalLiuRenCellViewLogic keeps its
     * previous value.
     */
    public void openTableAnalysisActivityLiuRenClass(String view_tag) {
        globalLiuRenTableUtil = liuRenDetailFragment.getLiuRenTableUtil();
        globalLiuRenPanView = liuRenDetailFragment.getPanView();
        openTableAnalysisActivity(view_tag);
    }

    /**
     * Reads the formula util and the ErJiang display flag from the Gold fragment's view logic
     * before starting analysis.
     */
    public void openTableAnalysisActivityGold(String view_tag) {
        globalLiuRenGoldenFormulaUtil = goldFragment.getGoldenViewLogic().getLiuRenGoldenFormulaUtil();
        globalRenGoldenShowErJiang = goldFragment.getGoldenViewLogic().isShowErJiang();
        openTableAnalysisActivity(view_tag);
    }

    /**
     * Copies the Ba Zi birth columns, the DaYun and LiuNian strings, the shen sha type and the sex
     * from the fragment into the static fields.
     */
    public void openTableAnalysisActivityBaZi(String view_tag) {
        globalBornColumn = newBaZhiFragment.getBornColumns();
        globalDaYun = newBaZhiFragment.getStrDaYun();
        globalLiuNian = newBaZhiFragment.getStrLiuNian();
        globalTypeShenSha = newBaZhiFragment.getTypeShenSha();
        globalSex = newBaZhiFragment.getSex();
        openTableAnalysisActivity(view_tag);
    }

    /**
     * Stores the pan type, both divinations and the shen sha map that the Liu Yao analysis view
     * reads from the static fields.
     */
    public void openTableAnalysisActivityLY(String view_tag) {
        globalLiuYaoPanType = liuYaoDetailFragment.getFlagPanType();
        globalLeftYaoDivination = liuYaoDetailFragment.getLeftDivination();
        globalRightYaoDivination = liuYaoDetailFragment.getRightDivination();
        globalLiuYaoShenSha = liuYaoDetailFragment.getMapLiuYaoShenSha();
        openTableAnalysisActivity(view_tag);
    }

    /**
     * Mei Hua uses the same two divinations as Liu Yao but none of its other state.
     */
    public void openTableAnalysisActivityMH(String view_tag) {
        globalLeftYaoDivination = liuYaoDetailFragment.getLeftDivination();
        globalRightYaoDivination = liuYaoDetailFragment.getRightDivination();
        openTableAnalysisActivity(view_tag);
    }

    /**
     * flagPanStyle decides the cast of the pan view, so it must match the view class the Zi Wei
     * fragment actually shows: 1 full, 2 fly star, 3 reaction, anything else simple. Each branch
     * also stores that view's master columns as globalBornColumn, overwriting any Ba Zi columns.
     */
    public void openTableAnalysisActivityZW(String view_tag, int flagMode, int flagPanStyle) {
        globalZiWeiPanType = flagPanStyle;
        globalZiWeiPanSelected = flagMode;

        // 1 - full, 2 - fly star, 3 - reaction, otherwise simple
        if (globalZiWeiPanType == 2) {
            ZiWeiPanFlyStarView flyStarView = (ZiWeiPanFlyStarView) ziWeiDetailFragment.getPanView();
            globalZiWeiFlyViewLogic = flyStarView.viewLogicMap;
            globalBornColumn = flyStarView.ziWeiTableUtil.getMasterColumns();
        } else if (globalZiWeiPanType == 3) {
            ZiWeiPanReactionView reactionView = (ZiWeiPanReactionView) ziWeiDetailFragment.getPanView();
            globalZiWeiReactionViewLogic = reactionView.viewLogicMap;
            globalBornColumn = reactionView.ziWeiTableUtil.getMasterColumns();
        } else if (globalZiWeiPanType == 1) {
            ZiWeiPanFullView fullView = (ZiWeiPanFullView) ziWeiDetailFragment.getPanView();
            globalZiWeiFullViewLogic = fullView.viewLogicMap;
            globalBornColumn = fullView.ziWeiTableUtil.getMasterColumns();
        } else {
            ZiWeiPanSimpleView simpleView = (ZiWeiPanSimpleView) ziWeiDetailFragment.getPanView();
            globalZiWeiSimpleViewLogic = simpleView.viewLogicMap;
            globalBornColumn = simpleView.ziWeiTableUtil.getMasterColumns();
        }

        openTableAnalysisActivity(view_tag);
    }

    /**
     * The old list is cleared and dropped, and the caller's logic is copied into a new list, so
     * the static field never holds the caller's own list. Clearing touches only the earlier copy.
     */
    public void openTableAnalysisActivity(String view_tag, List<DunJiaCellViewLogic> viewLogicMap, DunJiaBaseTableUtil tableUtil) {
        if (TableDetailActivity.globalDunJiaViewLogic != null) {
            TableDetailActivity.globalDunJiaViewLogic.clear();
            TableDetailActivity.globalDunJiaViewLogic = null;
        }

        TableDetailActivity.globalDunJiaViewLogic = new ArrayList<>();
        TableDetailActivity.globalDunJiaViewLogic.addAll(viewLogicMap);

        TableDetailActivity.globalDunJiaTableUtil = tableUtil;

        openTableAnalysisActivity(view_tag);
    }

    /**
     * Every analysis path ends here. It stores the calendar's current columns and starts
     * TableAnalysisActivity with the view tag and the record's uuid as a string.
     */
    public void openTableAnalysisActivity(String view_tag) {
        globalAskColumn = newCalendarFragment.getColumnsList();
        Intent intent = new Intent(this, TableAnalysisActivity.class);
        intent.putExtra("view_tag", view_tag);
        intent.putExtra("user_uuid", lifeBean.getUuid().toString());
        startActivity(intent);
    }

    /**
     * Stores the calendar columns and the record's own columns. "gua_shen" is the Liu Yao
     * fragment's gua shen ground name, or an empty string when Liu Yao is not shown.
     */
    public void openShenShaAllActivity(int resId) {
        globalAskColumn = newCalendarFragment.getColumnsList();
        globalBornColumn = lifeBean.columns();
        Intent intent = new Intent(this, ShenShaAllActivity.class);
        if (liuYaoDetailFragment != null) {
            intent.putExtra("gua_shen", liuYaoDetailFragment.getGuaShenGround().getDisplayName());
        } else {
            intent.putExtra("gua_shen", "");
        }
        intent.putExtra("resId", resId);
        startActivity(intent);
    }

    /**
     * Returns the layout resource for this screen, which must contain the calendar slot and
     * layout_1 to layout_8.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_table_detail;
    }
}
