package com.alvara.mewtwo.activity.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailProFragment;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFlyStarView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanFullView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanReactionView;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanSimpleView;
import com.alvara.mewtwo.activity.table.view.ZiWeiProPanView;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.alvara.mewtwo.view.LiuRenShenShaDetailDialog;
import com.alvara.mewtwo.view.ZWNumberInputDialog;
import com.alvara.mewtwo.view.ZiWeiFullCellViewLogic;
import com.alvara.mewtwo.view.ZiWeiPatternViewDialog;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.view.SolarPickDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The ZiWei jobs (the chart and its actions, the pro chart, the shen sha table), tried
 * from a cast on the home screen: a man born 1984-02-10 14:30 (lunar 甲子年正月初九 未时), asked on
 * 2024-01-01 12:30 (癸卯 甲子 甲子 庚午). Screens are saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZiWeiJobsTest {

    private static final int GREEN = Color.parseColor("#3b9033"), PURPLE = Color.parseColor("#800190"),
            BLUE = Color.parseColor("#1173de"), RED = Color.parseColor("#f53f31");

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // ---- the ZiWei chart ----

    @Test
    public void ziWeiChartOfAKnownBirthWithItsPanTypesToggles四化点宫紫占ShenShaAndPatterns() throws Exception {
        TableDetailActivity table = cast(openHome(), R.id.iv_home_module_checkbox5);
        ZiWeiDetailFragment ziWei = chart(table, ZiWeiDetailFragment.class);
        View root = ziWei.getView();
        click(root, R.id.layout_control_btn);
        UiTesting.screenshot(root, "j23-full");
        ZiWeiPanFullView pan = (ZiWeiPanFullView) ziWei.getPanView();

        // 命宫: from 寅 on to month 1, back to the 未 hour: 未, with the stem 辛 (甲 year: 寅 is 丙);
        // 身宫: from 寅 on to the 未 hour: 酉. 辛未 is 路旁土: 土五局, the first limit from 5.
        assertEquals("命宫", text(cell(pan, 7), R.id.tv_zw_temple));
        assertEquals("辛", text(cell(pan, 7), R.id.tv_zw_sky));
        assertEquals("5~14", text(cell(pan, 7), R.id.tv_zw_duration));
        assertEquals("福德", text(cell(pan, 9), R.id.tv_zw_temple));
        assertEquals(View.VISIBLE, cell(pan, 9).findViewById(R.id.tv_shengong).getVisibility());
        // day 9 of 土五局: 紫微 in 寅 and 天府 with it; 廉贞 four back in 午 beside 天相
        assertTrue(stars(pan, 2).containsAll(Arrays.asList("紫微", "天府")));
        assertTrue(stars(pan, 6).containsAll(Arrays.asList("廉贞", "天相")));
        assertTrue(stars(pan, 7).contains("天梁"));
        assertTrue(stars(pan, 0).contains("破军"));
        // by the 甲 stem: 禄存 寅, 擎羊 卯, 陀罗 丑, 魁 丑, 钺 未; 子 year: 天马 寅, 火星 寅+7, 铃星 戌+7;
        // month 1: 左辅 辰, 右弼 戌; the 未 hour: 文昌 卯, 文曲 亥, 地劫 亥+7, 地空 亥-7
        String[] minor = {"", "陀罗天魁", "禄存天马", "文昌擎羊", "左辅地空", "铃星", "地劫", "天钺", "", "火星", "右弼", "文曲"};
        for (int ground = 0; ground < 12; ground++) {
            for (int i = 0; i < minor[ground].length(); i += 2) {
                assertTrue(minor[ground], stars(pan, ground).contains(minor[ground].substring(i, i + 2)));
            }
        }

        // the pan types cycle and the choice is saved
        String[] names = {"飞星盘", "四化盘", "简易盘", "三合盘"};
        Class<?>[] views = {ZiWeiPanFlyStarView.class, ZiWeiPanReactionView.class, ZiWeiPanSimpleView.class, ZiWeiPanFullView.class};
        for (int i = 0; i < names.length; i++) {
            click(root, R.id.btn_ziwei_pan_type);
            UiTesting.screenshot(root, "j23-pan-" + i);
            assertEquals(names[i], text(root, R.id.btn_ziwei_pan_type));
            assertEquals(views[i], ziWei.getPanView().getClass());
            assertEquals((i + 2) % 4 + 1, config().getView_type());
        }
        pan = (ZiWeiPanFullView) ziWei.getPanView();

        // 来因: the palace with the year stem 甲 is 田宅 甲戌; it shows at first, each press turns it
        assertEquals(View.VISIBLE, cell(pan, 10).findViewById(R.id.tv_laiyin).getVisibility());
        click(root, R.id.btn_zw_laiyin);
        assertEquals(View.GONE, cell(pan, 10).findViewById(R.id.tv_laiyin).getVisibility());
        click(root, R.id.btn_zw_laiyin);
        assertEquals(View.VISIBLE, cell(pan, 10).findViewById(R.id.tv_laiyin).getVisibility());
        assertEquals(View.GONE, cell(pan, 7).findViewById(R.id.tv_laiyin).getVisibility());

        // 大格: a tapped palace is drawn large in the middle; turned off (and saved), it is not
        ViewGroup middle = pan.findViewById(R.id.layout_middle);
        tap(cell(pan, 7));
        assertEquals("命宫", text(middle, R.id.tv_zw_temple));
        UiTesting.screenshot(root, "j23-big-cell");
        click(root, R.id.btn_zw_bigcell);
        assertFalse(config().isShow_middle_big());
        assertEquals(null, middle.findViewById(R.id.tv_zw_temple));
        tap(cell(pan, 2));
        assertEquals(null, middle.findViewById(R.id.tv_zw_temple));

        // 年 四化 of the ask year 癸卯: 破军禄, 巨门权, 太阴科, 贪狼忌; the 癸 palace (酉) is shaded
        click(root, R.id.btn_zw_reaction_year);
        UiTesting.screenshot(root, "j23-year-reaction");
        assertEquals(GREEN, starColour(pan, 0, "破军"));
        assertEquals(PURPLE, starColour(pan, 5, "巨门"));
        assertEquals(BLUE, starColour(pan, 3, "太阴"));
        assertEquals(RED, starColour(pan, 4, "贪狼"));
        assertEquals(Color.TRANSPARENT, starColour(pan, 2, "紫微"));
        assertTrue(selected(root.findViewById(R.id.btn_zw_reaction_year)));
        // 月 (甲子): 廉贞禄, 破军权, 武曲科, 太阳忌; the 年 button goes off
        click(root, R.id.btn_zw_reaction_month);
        assertEquals(PURPLE, starColour(pan, 0, "破军"));
        assertEquals(GREEN, starColour(pan, 6, "廉贞"));
        assertFalse(selected(root.findViewById(R.id.btn_zw_reaction_year)));
        click(root, R.id.btn_zw_reaction_month);
        assertEquals(Color.TRANSPARENT, starColour(pan, 0, "破军"));

        // 点宫报数: 7 makes 午 the 占命 palace, the others run back from it
        click(root, R.id.btn_zw_dg);
        ZWNumberInputDialog input = (ZWNumberInputDialog) ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input)).setText("7");
        input.findViewById(R.id.btn_ok).performClick();
        UiTesting.screenshot(root, "j23-dian-gong");
        assertEquals("占命", text(cell(pan, 6), R.id.tv_zw_zan));
        assertEquals("占兄", text(cell(pan, 5), R.id.tv_zw_zan));
        assertEquals("占父", text(cell(pan, 7), R.id.tv_zw_zan));

        // ATP 紫占: one palace from today's age and lunar date becomes 占命 in its place
        click(root, R.id.btn_zw_atp);
        assertTrue(selected(root.findViewById(R.id.btn_zw_atp)));
        assertFalse(selected(root.findViewById(R.id.btn_zw_dg)));
        assertEquals(1, palacesWithZan(pan, "占命"));
        assertEquals(1, palacesWithZan(pan, "占兄"));

        // the middle cell's shen sha of the ask year 卯, with the palaces they stand in
        tap(pan.middleCellViewLogic.getBtnShenSha());
        Dialog shenSha = ShadowDialog.getLatestDialog();
        assertTrue(shenSha instanceof LiuRenShenShaDetailDialog);
        UiTesting.screenshot(shenSha.getWindow().getDecorView(), "j23-shen-sha");
        assertEquals(Arrays.asList("天马", "孤辰", "破碎", "蜚廉"), shenShaRow(shenSha, "巳:"));
        assertEquals(Arrays.asList("红鸾", "咸池", "天德"), shenShaRow(shenSha, "子:"));
        shenSha.dismiss();

        // 格局: 天钺 in 命宫 faces 天魁 in 迁移
        click(root, R.id.btn_zw_geju);
        Dialog patterns = ShadowDialog.getLatestDialog();
        assertTrue(patterns instanceof ZiWeiPatternViewDialog);
        UiTesting.screenshot(patterns.getWindow().getDecorView(), "j23-patterns");
        assertEquals("本命 • 天乙拱命格", text(patterns.getWindow().getDecorView(), R.id.tv_title));
        patterns.dismiss();

        // 正时盘: the chart of now takes the place of the birth chart
        click(root, R.id.tv_ziwei_time_type);
        AlertDialog timeType = ShadowAlertDialog.getLatestAlertDialog();
        timeType.getListView().performItemClick(null, 1, 1);
        timeType.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        UiTesting.idle(Duration.ZERO);
        ViewGroup container = table.findViewById(R.id.layout_5);
        assertEquals(1, container.getChildCount());
        ZiWeiDetailFragment now = chart(table, ZiWeiDetailFragment.class);
        assertEquals("正时盘", text(now.getView(), R.id.tv_ziwei_time_type));
        assertEquals("时间调整", text(now.getView(), R.id.tv_ziwei_change_date));
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(text(now.getView(), R.id.tv_mid_solar).startsWith(today));
        // 时间调整 picks the time charted
        click(now.getView(), R.id.tv_ziwei_change_date);
        SolarPickDialog pick = (SolarPickDialog) ShadowDialog.getLatestDialog();
        pick.setYear(2030);
        pick.setMonth(3);
        pick.setDay(3);
        pick.setHour(3);
        pick.setMinute(3);
        pick.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals(1, container.getChildCount());
        now = chart(table, ZiWeiDetailFragment.class);
        UiTesting.screenshot(now.getView(), "j23-time-adjusted");
        assertEquals("2030-03-03 03:03", text(now.getView(), R.id.tv_mid_solar));
        assertEquals("正时盘", text(now.getView(), R.id.tv_ziwei_time_type));
        click(now.getView(), R.id.layout_control_btn);
        click(now.getView(), R.id.btn_zw_dg);
        assertTrue(selected(now.getView().findViewById(R.id.btn_zw_dg)));
    }

    // ---- the ZiWei pro chart ----

    @Test
    public void proChartSwitchedOnInSettingsMarksThe点宫PalaceWithItsThreeTransmissionsAndTheAtpPalace() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        UiTesting.idle(Duration.ZERO);
        click(settings.getWindow().getDecorView(), R.id.layout_settings_ziweipro);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // 开启
        TableDetailActivity table = cast(openHome(), R.id.iv_home_module_checkbox7);
        ZiWeiDetailProFragment pro = chart(table, ZiWeiDetailProFragment.class);
        assertTrue(table.findViewById(R.id.layout_7) == pro.getView().getParent());
        View root = pro.getView();
        ZiWeiProPanView pan = (ZiWeiProPanView) ((ViewGroup) root.findViewById(R.id.layout_container)).getChildAt(0);

        // 点宫 5: 辰 is 命; 三传 of 甲子 day, 丑 将 on the 午 hour (酉 over 寅): 寅, 酉, 辰
        click(root, R.id.layout_control_btn);
        dianGong(root, "5");
        UiTesting.screenshot(root, "j24-dian-gong");
        assertEquals("命", pan.viewLogicMap.get(4).getTvZan().getText().toString());
        assertEquals("兄", pan.viewLogicMap.get(3).getTvZan().getText().toString());
        assertEquals(Arrays.asList("", "", "初", "", "末", "", "", "", "", "中", "", ""), chuan(pan));

        // the next day (乙丑) asked from the calendar: 卯, 戌, 巳
        click(table.getWindow().getDecorView(), R.id.btn_calendar_day_jia);
        dianGong(root, "5"); // off
        dianGong(root, "5");
        assertEquals(Arrays.asList("", "", "", "初", "", "末", "", "", "", "", "中", ""), chuan(pan));

        // the ATP button in the middle marks one palace as 命
        root.findViewById(R.id.tv_mid_btn_zan).performClick();
        UiTesting.screenshot(root, "j24-atp");
        int destiny = 0;
        for (int i = 0; i < 12; i++) {
            if (pan.viewLogicMap.get(i).getTvZan().getText().toString().equals("命")) destiny++;
        }
        assertEquals(1, destiny);
        assertEquals(Arrays.asList("", "", "", "", "", "", "", "", "", "", "", ""), chuan(pan));
    }

    // ---- 神煞大全 ----

    @Test
    public void eachChartOpensTheShenShaTableOnItsTabAndTheTabsListByBranchAndStem() throws Exception {
        MainActivity main = openHome();
        click(main.getWindow().getDecorView(), R.id.iv_home_module_checkbox1);
        click(main.getWindow().getDecorView(), R.id.tv_home_module1_select);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5); // 时间起卦
        TableDetailActivity table = cast(main, R.id.iv_home_module_checkbox2, R.id.iv_home_module_checkbox3,
                R.id.iv_home_module_checkbox4, R.id.iv_home_module_checkbox5, R.id.iv_home_module_checkbox6);
        int[] containers = {R.id.layout_1, R.id.layout_2, R.id.layout_3, R.id.layout_4, R.id.layout_5, R.id.layout_6};
        int[] tabs = {R.id.layout_bazi, R.id.layout_liuyao, R.id.layout_dunjia, R.id.layout_liuren, R.id.layout_ziwei, R.id.layout_jinkoujue};
        Intent opened = null;
        for (int i = 0; i < containers.length; i++) {
            View button = table.findViewById(containers[i]).findViewById(R.id.btn_shen_sha_all);
            button.performClick();
            opened = shadowOf(table).getNextStartedActivity();
            assertEquals(ShenShaAllActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals(tabs[i], opened.getIntExtra("resId", 0));
        }

        ShenShaAllActivity all = Robolectric.buildActivity(ShenShaAllActivity.class, opened).setup().get();
        String[] order = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
        int[] every = {R.id.layout_liuren, R.id.layout_jinkoujue, R.id.layout_ziwei, R.id.layout_bazi, R.id.layout_dunjia, R.id.layout_liuyao};
        for (int tab : every) {
            click(all.getWindow().getDecorView(), tab);
            UiTesting.screenshot(all.getWindow().getDecorView(), "j28-tab-" + all.getResources().getResourceEntryName(tab));
            for (int other : every) {
                int colour = ((ColorDrawable) all.findViewById(other).getBackground()).getColor();
                assertEquals(other == tab ? Color.parseColor("#03F7FF") : Color.parseColor("#FFEB3B"), colour);
            }
            List<String> titles = sectionTitles(all);
            assertFalse(titles.isEmpty());
            int last = -1;
            for (String title : titles) {
                assertTrue(title, Arrays.asList(order).indexOf(title) > last);
                last = Arrays.asList(order).indexOf(title);
            }
            if (tab == R.id.layout_ziwei) {
                assertEquals(Arrays.asList("子", "丑", "卯", "辰", "巳", "午", "未", "申", "酉", "戌"), titles);
                assertEquals(Arrays.asList("天马", "孤辰", "破碎", "蜚廉"), section(all, "巳"));
            }
            if (tab == R.id.layout_bazi) {
                // the birth pillars 甲子 丙寅 甲戌 辛未: 天乙贵人 of 甲 stands on 丑 and 未
                assertTrue(titles.contains("未"));
                assertTrue(section(all, "未").contains("天乙贵人"));
            }
        }
        click(all.getWindow().getDecorView(), R.id.btn_ok);
        assertTrue(all.isFinishing());
    }

    // ---- helpers ----

    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTesting.idle(Duration.ofMillis(100));
        return main;
    }

    /** Enters the birth and ask times on home, ticks the modules, presses 排盘 and opens the charts. */
    private static TableDetailActivity cast(MainActivity main, int... modules) {
        View home = main.getWindow().getDecorView();
        click(home, R.id.tv_home_date);
        pickTime((SolarPickDialog) ShadowDialog.getLatestDialog(), 1984, 2, 10, 14, 30);
        click(home, R.id.tv_home_date_ask);
        pickTime((SolarPickDialog) ShadowDialog.getLatestDialog(), 2024, 1, 1, 12, 30);
        for (int module : modules) click(home, module);
        click(home, R.id.btn_home_pan);
        UiTesting.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        TableDetailActivity table = Robolectric.buildActivity(TableDetailActivity.class, next).setup().get();
        UiTesting.idle(Duration.ofMillis(500));
        return table;
    }

    private static void pickTime(SolarPickDialog dialog, int year, int month, int day, int hour, int minute) {
        dialog.setYear(year);
        dialog.setMonth(month);
        dialog.setDay(day);
        dialog.setHour(hour);
        dialog.setMinute(minute);
        dialog.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
    }

    private static <T extends Fragment> T chart(TableDetailActivity table, Class<T> type) {
        T found = null;
        for (Fragment fragment : table.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) found = type.cast(fragment);
        }
        return found;
    }

    private static void click(View root, int id) {
        tap(root.findViewById(id));
    }

    private static void tap(View view) {
        view.performClick();
        UiTesting.idle(Duration.ZERO);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ZiWeiPanConfigJson config() {
        return ZiWeiPanConfigJson.parser(SharePreUtil.getString(RuntimeEnvironment.getApplication(), PanModule.ZI_WEI.getTagName(), ""));
    }

    /** The palace on the branch of that index. */
    private static View cell(ZiWeiPanFullView pan, int ground) {
        return pan.viewLogicMap.get(ground).layoutContainer;
    }

    /** The stars drawn in a palace, each a box tagged with its name. */
    private static List<String> stars(ZiWeiPanFullView pan, int ground) {
        List<String> names = new ArrayList<>();
        ViewGroup palace = (ViewGroup) cell(pan, ground);
        for (int i = 0; i < palace.getChildCount(); i++) {
            if (palace.getChildAt(i).getTag() instanceof String) names.add((String) palace.getChildAt(i).getTag());
        }
        return names;
    }

    private static int starColour(ZiWeiPanFullView pan, int ground, String star) {
        View name = ((ViewGroup) cell(pan, ground).findViewWithTag(star)).getChildAt(0);
        return name.getBackground() instanceof ColorDrawable ? ((ColorDrawable) name.getBackground()).getColor() : Color.TRANSPARENT;
    }

    /** A toggle button is on when it wears the grey frame. */
    private static boolean selected(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId() == R.drawable.bg_c2c2c2_frame;
    }

    private static int palacesWithZan(ZiWeiPanFullView pan, String zan) {
        int count = 0;
        for (ZiWeiFullCellViewLogic cell : pan.viewLogicMap.values()) {
            if (cell.getTvZan().getText().toString().equals(zan)) count++;
        }
        return count;
    }

    private static List<String> shenShaRow(Dialog dialog, String branch) {
        ViewGroup rows = dialog.findViewById(R.id.layout_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().equals(branch)) {
                return distinct(Arrays.asList(text(rows.getChildAt(i), R.id.tv_content).split(",")));
            }
        }
        return null;
    }

    private static void dianGong(View root, String number) {
        click(root, R.id.btn_zw_dg);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ZWNumberInputDialog && dialog.isShowing()) {
            ((TextView) dialog.findViewById(R.id.et_input)).setText(number);
            dialog.findViewById(R.id.btn_ok).performClick();
            UiTesting.idle(Duration.ZERO);
        }
    }

    /** 初 / 中 / 末 as the pro palaces show them, by branch. */
    private static List<String> chuan(ZiWeiProPanView pan) {
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            View palace = pan.viewLogicMap.get(i).getTvZan();
            while (palace.findViewById(R.id.tv_chuan_major) == null) palace = (View) palace.getParent();
            marks.add(text(palace, R.id.tv_chuan_major));
        }
        return marks;
    }

    private static List<String> sectionTitles(ShenShaAllActivity all) {
        List<String> titles = new ArrayList<>();
        ViewGroup list = all.findViewById(R.id.layout_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextView) titles.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    /** The names in the rows under a section title, four to a row. */
    private static List<String> section(ShenShaAllActivity all, String title) {
        List<String> names = new ArrayList<>();
        ViewGroup list = all.findViewById(R.id.layout_container);
        boolean in = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView) {
                in = ((TextView) child).getText().toString().equals(title);
            } else if (in) {
                for (int id : new int[]{R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}) {
                    String name = text(child, id);
                    if (!name.isEmpty()) names.add(name);
                }
            }
        }
        return distinct(names);
    }

    /** Each start of the application appends the shen sha table once more to the readers of its process. */
    private static List<String> distinct(List<String> names) {
        return new ArrayList<>(new LinkedHashSet<>(names));
    }
}
