/*
 * Checks the chart settings pages of SettingsActivity and the charts cast from home after settings
 * change, against a shared StubServer and with AccountScreensTest's helpers. tryEveryControl finds
 * a page's switches and lists by the type of each view's tag, works each one, and compares the
 * chart's stored JSON before and after. The JSON is read through a Reader that parses it with that
 * chart's config class. castFromHome sets the times in home's date pickers, ticks chart checkboxes
 * and builds the TableDetailActivity that home starts; the later tests read stems, strips and
 * fragments from that chart.
 */
package com.alvara.mewtwo.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.alvara.mewtwo.activity.settings.AccountScreensTest.app;
import static com.alvara.mewtwo.activity.settings.AccountScreensTest.click;
import static com.alvara.mewtwo.activity.settings.AccountScreensTest.openSettings;
import static com.alvara.mewtwo.activity.settings.AccountScreensTest.topPage;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.adapter.TableSortRecyAdapter;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.activity.table.fragment.LiuRenDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragment;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFullView;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.DunJiaPanConfigJson;
import com.alvara.mewtwo.bean.GoldPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.RenPanConfigJson;
import com.alvara.mewtwo.bean.TableSortConfigJson;
import com.alvara.mewtwo.bean.YaoPanConfigJson;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.view.SolarPickDialog;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chart settings as a user changes them from the home screen's settings: each
 * switch and list of a page is saved under its chart's key, in the form the chart code reads back,
 * and a chart cast afterwards follows the order and the LiuRen style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChartSettingsTest {

    /**
     * Started once for the class and shared by every test in it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Reads a stored config as the chart code does (its parser) and writes it out again. */
    private interface Reader {
        /**
         * Stored strings are compared only after a parse and a rewrite by the chart's config
         * class, so the changes seen are the ones that class reads back.
         */
        JSONObject read(String json) throws Exception;
    }

    /** Opens a page from the settings root by its row. */
    private static View openPage(SettingsActivity settings, int row) {
        // topPage idles after the click, so the view returned is the newly pushed page and not the
        // root.
        click(topPage(settings), row);
        return topPage(settings);
    }

    private static JSONObject stored(String key, Reader reader) throws Exception {
        // When nothing is stored yet, the reader receives an empty string.
        return reader.read(SharePreUtil.getString(app(), key, ""));
    }

    /** The fields whose value differs between the two configs. */
    private static Set<String> changed(JSONObject before, JSONObject after) throws Exception {
        Set<String> fields = new HashSet<>();
        for (java.util.Iterator<String> keys = after.keys(); keys.hasNext(); ) {
            String field = keys.next();
            // Values are compared as strings. A field absent before gives opt null, which reads
            // "null" and so counts as changed. A field present only in before is never looked at.
            if (!String.valueOf(before.opt(field)).equals(String.valueOf(after.get(field)))) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** The page's switches (a Boolean tag) and lists (an Integer tag), as the pages mark them. */
    private static void controls(View view, List<View> into) {
        // Walks the whole tree depth first. A Boolean tag marks a switch and an Integer tag marks
        // a list, whose Integer is used below to pick the next entry.
        if (view.getTag() instanceof Boolean || view.getTag() instanceof Integer) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * Works every shown switch (on, then back) and every list (the next entry) of the page, and
     * checks that each one saves its own field under the chart's key. Returns how many it tried.
     */
    private static int tryEveryControl(View page, String key, Reader reader) throws Exception {
        List<View> views = new ArrayList<>();
        controls(page, views);
        List<Set<String>> fields = new ArrayList<>();
        for (View control : views) {
            // Hidden controls are neither worked nor counted in the returned total.
            if (!control.isShown()) {
                continue;
            }
            JSONObject before = stored(key, reader);
            // The resource entry name only labels the assertion messages.
            String name = control.getResources().getResourceEntryName(control.getId());
            if (control.getTag() instanceof Boolean) {
                control.performClick();
                Set<String> changed = changed(before, stored(key, reader));
                assertFalse(name + " saved nothing", changed.isEmpty());
                fields.add(changed);
                control.performClick();
                // off again (a partner switched off with it stays off)
                Set<String> still = changed(before, stored(key, reader));
                // The second click must restore at least one field and touch none that the first
                // click left alone. For example, a first click that changes {a, b} and a second
                // that restores a leaves {b}, which passes.
                assertTrue(name + " back: " + still, changed.containsAll(still) && still.size() < changed.size());
            } else {
                control.performClick();
                AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
                // The tag is taken modulo the list size. With a tag of 3 and three entries, the
                // entry at 0 is clicked, so the index wraps.
                int next = (Integer) control.getTag() % list.getListView().getAdapter().getCount();
                String label = String.valueOf(list.getListView().getAdapter().getItem(next));
                shadowOf(list).clickOnItem(next);
                // The chosen entry's label must show on the control itself.
                assertEquals(name, label, ((TextView) control).getText().toString());
                Set<String> changed = changed(before, stored(key, reader));
                // A list must change exactly one field.
                assertEquals(name + " saved " + changed, 1, changed.size());
                fields.add(changed);
            }
        }
        // The sets go into a HashSet, so two controls that write the same set of fields shrink it
        // and fail here.
        assertEquals("each control has its own field: " + fields, fields.size(), new HashSet<>(fields).size());
        return fields.size();
    }

    /**
     * These two readers are shared with the shen sha test; the other charts' readers are built
     * inline.
     */
    private static final Reader BA_ZHI = json -> BaZhiPanConfigJson.parser(json).toJsonObject();
    private static final Reader DA_LIU_REN = json -> RenPanConfigJson.parser(json).toJsonObject();

    @Test
    public void eachChartPageSavesEveryControlForItsChart() throws Exception {
        SettingsActivity settings = openSettings();
        int[] rows = {R.id.layout_settings_eight, R.id.layout_settings_dun_jia, R.id.layout_settings_zi_wei,
                R.id.layout_settings_liu_yao, R.id.layout_settings_liu_ren, R.id.layout_settings_jinkoujue};
        PanModule[] modules = {PanModule.BA_ZHI, PanModule.DUN_JIA, PanModule.ZI_WEI, PanModule.LIU_YAO,
                PanModule.DA_LIU_REN, PanModule.JIN_KOU_JUE};
        Reader[] readers = {BA_ZHI, json -> DunJiaPanConfigJson.parser(json).toJsonObject(),
                json -> ZiWeiPanConfigJson.parser(json).toJsonObject(), json -> YaoPanConfigJson.parser(json).toJsonObject(),
                DA_LIU_REN, json -> GoldPanConfigJson.parser(json).toJsonObject()};
        // switches and lists each page offers
        int[] counts = {11, 9, 15, 13, 18, 1};
        for (int i = 0; i < rows.length; i++) {
            View page = openPage(settings, rows[i]);
            // Each chart's config is stored under its module's tag name, and that tag name also
            // labels a wrong count.
            assertEquals(modules[i].getTagName(), counts[i], tryEveryControl(page, modules[i].getTagName(), readers[i]));
            // Returns to the root page, so the next row is clicked on it.
            settings.btnBackClick();
        }
    }

    @Test
    public void shenShaPicksAreKeptWhenTheSettingsPageIsChangedAfterwards() throws Exception {
        SettingsActivity settings = openSettings();
        int[] rows = {R.id.layout_settings_eight, R.id.layout_settings_liu_ren};
        String[] keys = {PanModule.BA_ZHI.getTagName(), PanModule.DA_LIU_REN.getTagName()};
        Reader[] readers = {BA_ZHI, DA_LIU_REN};
        for (int i = 0; i < rows.length; i++) {
            View chartPage = openPage(settings, rows[i]);
            View picker = openPage(settings, R.id.layout_shen_sha);
            // tick one of the less common ones, which are not shown at first
            View other = ((ViewGroup) picker.findViewById(R.id.layout_other)).getChildAt(0);
            String name = ((TextView) other.findViewById(R.id.tv_picker_name)).getText().toString();
            other.performClick();
            // show_shen_sha holds the picks as one string, and BaZhiPanConfigJson's parser splits
            // it for both charts.
            String picked = stored(keys[i], readers[i]).getString("show_shen_sha");
            assertTrue(name + " is shown", BaZhiPanConfigJson.formatShowShenShaToList(picked).contains(name));

            // back on the chart's page, another switch leaves the pick as it was
            settings.btnBackClick();
            // Lets the back navigation commit before the chart page, kept from earlier, is clicked
            // again.
            UiTesting.idle(Duration.ZERO);
            chartPage.findViewById(R.id.iv_config_show_shen_sha).performClick();
            // The other switch rewrites the config, but the pick string must come out unchanged.
            assertEquals(picked, stored(keys[i], readers[i]).getString("show_shen_sha"));
            settings.btnBackClick();
        }
    }

    @Test
    public void dunJiaZiShiLiuYaoShenShaAndZiWeiNewYearSettingsReachTheirCharts() throws Exception {
        // 早晚子时: 2024-01-01 23:30 is in the 甲子 day when the late 子 hour stays in its day, else
        // in 乙丑, whose 乙 the DunJia pan marks red; only DunJia's own switch moves it
        int[] lateZi = {2024, 1, 1, 23, 30};
        // Default settings, before either early/late 子 switch has been touched.
        assertEquals("乙", dayStemMarked(castFromHome(null, lateZi, R.id.iv_home_module_checkbox2)));
        SettingsActivity settings = openSettings();
        // BaZhi's own switch is flipped here; DunJia's result must not move.
        openPage(settings, R.id.layout_settings_eight).findViewById(R.id.iv_config_show_zao_zhi).performClick();
        assertEquals("乙", dayStemMarked(castFromHome(null, lateZi, R.id.iv_home_module_checkbox2)));
        settings.btnBackClick();
        openPage(settings, R.id.layout_settings_dun_jia).findViewById(R.id.iv_config_show_zao_zhi).performClick();
        // After DunJia's switch, the assertion expects no stem in the pan to be coloured red.
        assertEquals("", dayStemMarked(castFromHome(null, lateZi, R.id.iv_home_module_checkbox2)));
        settings.btnBackClick();

        // LiuYao 神煞: the chart's shen sha strip shows by the switch
        assertTrue(castFromHome(null, lateZi, R.id.iv_home_module_checkbox1).findViewById(R.id.layout_shen_sha).isShown());
        View liuYao = openPage(settings, R.id.layout_settings_liu_yao);
        liuYao.findViewById(R.id.iv_config_show_shen_sha).performClick();
        assertFalse(castFromHome(null, lateZi, R.id.iv_home_module_checkbox1).findViewById(R.id.layout_shen_sha).isShown());
        liuYao.findViewById(R.id.iv_config_show_shen_sha).performClick();
        assertTrue(castFromHome(null, lateZi, R.id.iv_home_module_checkbox1).findViewById(R.id.layout_shen_sha).isShown());
        settings.btnBackClick();

        // ZiWei 生辰计算: 1990-01-28 is past 正月初一 (01-27) but before 立春 (02-04): a 庚午 year by
        // the first (寅 palace 戊寅), a 己巳 year by 立春 (寅 palace 丙寅)
        int[] born = {1990, 1, 28, 10, 0};
        // Index 2 is the 寅 palace, as palaceStem takes it; the default setting gives 戊.
        assertEquals("戊", palaceStem(castFromHome(born, lateZi, R.id.iv_home_module_checkbox5), 2));
        View ziWei = openPage(settings, R.id.layout_settings_zi_wei);
        ziWei.findViewById(R.id.tv_born_year_type).performClick();
        // Item 1 of the birth-year list switches the calculation, which moves the 寅 stem to 丙.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("丙", palaceStem(castFromHome(born, lateZi, R.id.iv_home_module_checkbox5), 2));
    }

    /** Casts the ticked charts from home, with the birth (default if null) and ask times given. */
    private static TableDetailActivity castFromHome(int[] born, int[] ask, int... modules) {
        // A new home screen on each call, so it reads the settings saved since the last cast.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTesting.idle(Duration.ofMillis(100));
        home.findViewById(R.id.tv_home_date).performClick();
        // A null time leaves the picker's own values and only confirms them.
        pick(born);
        home.findViewById(R.id.tv_home_date_ask).performClick();
        pick(ask);
        home.findViewById(R.id.tv_home_module1_select).performClick(); // LiuYao by 时间起卦
        // Picks item 5 from the list that the LiuYao select click opened.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5);
        // Each id given is a home checkbox that gets clicked once.
        for (int module : modules) {
            home.findViewById(module).performClick();
        }
        home.findViewById(R.id.btn_home_pan).performClick();
        // Casting starts the chart screen only after some delay, so the start is awaited before
        // being taken.
        UiTesting.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        TableDetailActivity chart = Robolectric.buildActivity(TableDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Gives the chart's fragments time to build their views before the caller reads them.
        UiTesting.idle(Duration.ofMillis(300));
        return chart;
    }

    private static void pick(int[] time) {
        // Casts only when the latest dialog is the SolarPickDialog opened by the date click; any
        // other dialog throws ClassCastException.
        SolarPickDialog picker = (SolarPickDialog) ShadowDialog.getLatestDialog();
        if (time != null) {
            picker.setYear(time[0]);
            picker.setMonth(time[1]);
            picker.setDay(time[2]);
            picker.setHour(time[3]);
            picker.setMinute(time[4]);
        }
        picker.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
    }

    /** The heaven stems that the DunJia pan marks as the day's (red), joined. */
    private static String dayStemMarked(TableDetailActivity chart) {
        StringBuilder marked = new StringBuilder();
        for (View stem : allWithId(chart.getWindow().getDecorView(), R.id.tv_sky_heaven, new ArrayList<>())) {
            // Compares the text colour exactly with Color.RED.
            if (((TextView) stem).getCurrentTextColor() == Color.RED) {
                marked.append(((TextView) stem).getText());
            }
        }
        return marked.toString();
    }

    private static List<View> allWithId(View view, int id, List<View> into) {
        // Collects every view with the id, nested ones included, into the list passed in and
        // returns that same list.
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                allWithId(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
        return into;
    }

    /** The stem of the ZiWei palace on the branch of that index (2 is 寅). */
    private static String palaceStem(TableDetailActivity chart, int ground) {
        ZiWeiPanFullView pan = null;
        for (Fragment fragment : chart.getSupportFragmentManager().getFragments()) {
            // Takes the last ZiWeiDetailFragment found. If there is none, pan stays null and the
            // next line throws.
            if (fragment instanceof ZiWeiDetailFragment) pan = (ZiWeiPanFullView) ((ZiWeiDetailFragment) fragment).getPanView();
        }
        // viewLogicMap is keyed by branch index; the stem is read from that palace's tv_zw_sky
        // label.
        return ((TextView) pan.viewLogicMap.get(ground).layoutContainer.findViewById(R.id.tv_zw_sky)).getText().toString();
    }

    @Test
    public void optionalChartsAppearOnHomeOnceSwitchedOn() {
        SettingsActivity settings = openSettings();
        View root = topPage(settings);
        int[] rows = {R.id.layout_settings_ziweipro, R.id.layout_settings_dunjiachuanren, R.id.layout_settings_liurenpro};
        int[] labels = {R.id.tv_ziweipro, R.id.tv_dunjiachuanren, R.id.tv_liurenpro};
        String[] keys = {SettingsFragment.KEY_ZIWEI_PRO, SettingsFragment.KEY_DUNJIA_CHUANREN, SettingsFragment.KEY_LIUREN_PRO};
        for (int i = 0; i < rows.length; i++) {
            assertEquals("关闭", ((TextView) root.findViewById(labels[i])).getText().toString());
            // Item 1 of the row's list switches the chart on and stores "2". The "1" default
            // passed to the getter applies only when the key is absent.
            root.findViewById(rows[i]).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            assertEquals("开启", ((TextView) root.findViewById(labels[i])).getText().toString());
            assertEquals("2", SharePreUtil.getString(app(), keys[i], "1"));
        }
        // A new home screen reads the keys just stored.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(home.findViewById(R.id.layout_module_container_7).isShown());
        assertTrue(home.findViewById(R.id.layout_module_container_8).isShown());
    }

    @Test
    public void aChartCastAfterwardsFollowsTheOrderAndTheLiuRenStyle() throws Exception {
        SettingsActivity settings = openSettings();
        // drag 紫微 to the top, then 确定
        View sort = openPage(settings, R.id.layout_settings_sort);
        RecyclerView list = sort.findViewById(R.id.recyclerview);
        TableSortRecyAdapter adapter = (TableSortRecyAdapter) list.getAdapter();
        int ziWei = adapter.getDataList().indexOf(PanModule.ZI_WEI.getTagName());
        // Calls onItemMove directly in place of a drag gesture.
        adapter.onItemMove(ziWei, 0);
        sort.findViewById(R.id.btn_sort_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        // Confirming pops the sort page and saves the order under "tableSort".
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());
        String order = TableSortConfigJson.parser(SharePreUtil.getString(app(), "tableSort", "")).getTableSort();
        // The order is comma separated, and the assertion expects ZiWei and then BaZhi at its
        // head.
        assertTrue(order, order.startsWith(PanModule.ZI_WEI.getTagName() + "," + PanModule.BA_ZHI.getTagName()));

        // LiuRen style 1
        View liuRen = openPage(settings, R.id.layout_settings_liu_ren);
        liuRen.findViewById(R.id.tv_config_view_type).performClick();
        // List item 0 is stored as view_type 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(1, RenPanConfigJson.parser(SharePreUtil.getString(app(), PanModule.DA_LIU_REN.getTagName(), "")).getView_type());

        // cast ZiWei and LiuRen from home
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.iv_home_module_checkbox4).performClick();
        home.findViewById(R.id.iv_home_module_checkbox5).performClick();
        home.findViewById(R.id.btn_home_pan).performClick();
        UiTesting.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(TableDetailActivity.class.getName(), next.getComponent().getClassName());
        TableDetailActivity chart = Robolectric.buildActivity(TableDetailActivity.class, next).setup().get();
        UiTesting.idle(Duration.ZERO);
        // layout_1 holds the first chart. Finding ZiWei there shows the saved order was applied.
        Fragment first = chart.getSupportFragmentManager().findFragmentById(R.id.layout_1);
        assertNotNull(first);
        assertEquals(ZiWeiDetailFragment.class, first.getClass());
        boolean styleOne = false;
        for (Fragment fragment : chart.getSupportFragmentManager().getFragments()) {
            // The assertion only requires that some fragment be a LiuRenDetailFragment.
            styleOne |= fragment.getClass() == LiuRenDetailFragment.class;
        }
        assertTrue(styleOne);
    }
}
