/*
 * Drives the landscape chart mode in a wide landscape screen. The first test unlocks the
 * display-mode row in settings, picks landscape, and casts ZiWei and Da LiuRen from home into a
 * vertical two-page pager. The second test long-presses ZiWei and LiuRen views and works through
 * the analysis entries: free ones while logged out, then the login prompt, then the membership
 * prompt. Both tests share one stub server for logins and find their views through the helpers at
 * the end, which look for fragments of a given page class and keep only the pressable views they
 * want.
 */
package com.alvara.mewtwo.activity.table;

import static com.alvara.mewtwo.activity.table.ChartAnalysisJobsTest.follow;
import static com.alvara.mewtwo.activity.table.ChartAnalysisJobsTest.longPress;
import static com.alvara.mewtwo.activity.table.ChartAnalysisJobsTest.openChart;
import static com.alvara.mewtwo.activity.table.ChartAnalysisJobsTest.pressables;
import static com.alvara.mewtwo.activity.table.ChartAnalysisJobsTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.table.fragmentland.LiuRenDetailLandFragment;
import com.alvara.mewtwo.activity.table.fragmentland.ZiWeiDetailLandFragment;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The landscape chart mode: the hidden display-mode row in settings, the cast from home into
 * the vertical pager of ZiWei and Da LiuRen; and the landscape analysis of a long press.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
public class LandChartScreensTest {

    /**
     * One server for the whole class, started before the first test and stopped after the last, so
     * the logins in the second test all go to the same server.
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

    // ---- the landscape chart mode ----

    @Test
    public void hiddenDisplayModeRowTurnsOnLandscapeWhereOnlyZiWeiAndLiuRenCastIntoAVerticalPager() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View title = settings.findViewById(R.id.tv_navigation_right);
        UiTesting.idle(Duration.ofSeconds(2)); // the taps are counted from the device's start: more than 1.5 s ago
        // Two taps leave the display row hidden, as the next assertion checks; only with the third
        // does it show.
        title.performClick();
        title.performClick();
        assertFalse(settings.findViewById(R.id.layout_settings_display_top).isShown());
        title.performClick(); // the third tap within 1.5 s
        assertTrue(settings.findViewById(R.id.layout_settings_display_top).isShown());
        settings.findViewById(R.id.layout_settings_display).performClick();
        // Item 1 of the display list is the landscape mode, as the label check that follows
        // proves.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("横屏模式", ((TextView) settings.findViewById(R.id.tv_display)).getText().toString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTesting.idle(Duration.ofMillis(100));
        // In landscape, 八字 is refused with a toast, so the cast goes on with only the two
        // supported modules, and the pager holds exactly those two pages.
        main.findViewById(R.id.iv_home_module_checkbox3).performClick(); // 八字
        assertEquals("暂不支持横屏模式", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.iv_home_module_checkbox5).performClick(); // 紫微斗数
        main.findViewById(R.id.iv_home_module_checkbox4).performClick(); // 大六壬
        main.findViewById(R.id.btn_home_pan).performClick();
        UiTesting.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The chart page started from home must be the landscape activity; the wait above keeps
        // this from running before the cast has started it.
        TableDetailLandActivity chart = follow(main, TableDetailLandActivity.class);
        UiTesting.idle(Duration.ZERO);

        ViewPager2 pager = chart.findViewById(R.id.view_paper);
        assertEquals(ViewPager2.ORIENTATION_VERTICAL, pager.getOrientation());
        assertEquals(2, pager.getAdapter().getItemCount());
        assertTrue(((ViewGroup) chart.findViewById(R.id.layout_calendar)).getChildCount() > 0);
        // the ZiWei page: the chart and the strip of big limits beside it; then the LiuRen page
        assertTrue(((ViewGroup) chart.findViewById(R.id.layout_container)).getChildCount() > 0);
        assertFalse(((TextView) chart.findViewById(R.id.tv_zw_big_limit_1)).getText().toString().isEmpty());
        UiTesting.screenshot(chart.getWindow().getDecorView(), "j47-ziwei");
        // Passing false jumps straight to the LiuRen page without a smooth scroll, so the palaces
        // can be counted after a single idle.
        pager.setCurrentItem(1, false);
        UiTesting.idle(Duration.ZERO);
        assertEquals(12, liuRenPalaces(chart).size());
        UiTesting.screenshot(chart.getWindow().getDecorView(), "j47-liuren");
    }

    // ---- the landscape analysis of a long press ----

    @Test
    public void longPressesInTheLandscapeChartsOpenTheirAnalysisWhoseFirstThreeEntriesAreFree() throws Exception {
        // The picked list names zi_wei before da_liu_ren, so pager page 0 is ZiWei and page 1 is
        // LiuRen, which the later setCurrentItem(1) relies on.
        TableDetailLandActivity chart = openChart(TableDetailLandActivity.class,
                "[{\"tag\":\"zi_wei\",\"is_pick\":true},{\"tag\":\"da_liu_ren\",\"is_pick\":true}]");
        // 亥: 命宫 and 身宫, with 紫微 and 七杀; the chart's palaces are not coloured (the default)
        View palace = null;
        // Tag 11 marks the palace of 亥. The loop keeps the last view with that tag, and palace
        // stays null if no view has it.
        for (View view : pressablesOf(chart, ZiWeiDetailLandFragment.class)) {
            if (Integer.valueOf(11).equals(view.getTag())) {
                palace = view;
            }
        }
        TableAnalysisLandActivity analysis = longPress(chart, palace, TableAnalysisLandActivity.class);
        // Four items in the pan match the four entries the palace brings up: its two stars and its
        // two palace roles.
        assertEquals(4, ((ViewGroup) analysis.findViewById(R.id.layout_pan)).getChildCount());
        assertEquals(List.of("紫微星", "命宫", "身宫", "七杀星"), waitForEntries(analysis));

        // Entries 0 to 2 open without a login; entry 3 is the first one behind the member gate.
        entry(analysis, 0).performClick(); // logged out: free
        assertTrue(analysis.findViewById(R.id.layout_right).isShown());
        ViewGroup chapters = analysis.findViewById(R.id.layout_container_chapter);
        assertEquals(2, chapters.getChildCount());
        assertEquals("紫微为帝星，主尊贵。", content(analysis));
        chapters.getChildAt(1).performClick();
        assertEquals("宜得左辅右弼相助。", content(analysis));
        UiTesting.idle(Duration.ofMillis(20));
        UiTesting.screenshot(analysis.getWindow().getDecorView(), "j48-ziwei");
        entry(analysis, 0).performClick(); // the same entry again closes it
        assertFalse(analysis.findViewById(R.id.layout_right).isShown());
        entry(analysis, 2).performClick();
        assertEquals("身宫看后天作为。", content(analysis));

        // While logged out, the gated entry only shows a login prompt, and the right-hand pane
        // stays closed.
        entry(analysis, 3).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能需要会员权限，请先登录", shadowOf(login).getMessage().toString());
        assertFalse(analysis.findViewById(R.id.layout_right).isShown());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        String phone = "13800000033";
        // The positive button started the login page, and this completes a login for the phone.
        // The account is not yet a member, so the same entry now asks for membership instead.
        UiTesting.logIn(server, shadowOf(analysis).getNextStartedActivity(), phone);
        entry(analysis, 3).performClick();
        assertEquals("此功能需要会员权限，请先办理会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // past the gate: the test alone makes the stand-in's user a member
        UiTesting.makeVip(server, phone);
        // A second login through the settings page's app_login module is needed after makeVip, so
        // that the app reads the new member state before entry 3 is tried again.
        UiTesting.logIn(server, new Intent(analysis, SettingsActivity.class).putExtra("module", "app_login"), phone);
        entry(analysis, 3).performClick();
        assertEquals("七杀为将星，主威权。", content(analysis));

        // Da LiuRen: a palace, and the strip of 四课三传
        ((ViewPager2) chart.findViewById(R.id.view_paper)).setCurrentItem(1, false);
        UiTesting.idle(Duration.ZERO);
        // The first palace of the LiuRen page. Its analysis is tagged da_liu_ren, while the lesson
        // strip below is tagged si_ke_san_chuan.
        analysis = longPress(chart, liuRenPalaces(chart).get(0), TableAnalysisLandActivity.class);
        assertEquals("da_liu_ren", analysis.getIntent().getStringExtra("view_tag"));
        assertEquals(1, ((ViewGroup) analysis.findViewById(R.id.layout_pan)).getChildCount());
        assertEquals(List.of("甲日宫位"), waitForEntries(analysis)); // asked on a 甲 day
        View lessons = null;
        for (View view : pressablesOf(chart, LiuRenDetailLandFragment.class)) {
            if (view.getTag() == null) {
                lessons = view; // the strip of 四课三传 is the one without a palace's index
            }
        }
        analysis = longPress(chart, lessons, TableAnalysisLandActivity.class);
        assertEquals("si_ke_san_chuan", analysis.getIntent().getStringExtra("view_tag"));
        assertEquals(List.of("甲日课"), waitForEntries(analysis));
        UiTesting.screenshot(analysis.getWindow().getDecorView(), "j48-liuren-class");
    }

    // ---- helpers ----

    /** The views of the chart's page of this kind that take a long press. */
    private static List<View> pressablesOf(TableDetailLandActivity chart, Class<? extends Fragment> page) {
        // Takes the first fragment of the given page class among those the activity's fragment
        // manager holds. If there is none, the test fails with AssertionError rather than going on
        // with null.
        for (Fragment fragment : chart.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return pressables(fragment.getView());
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /** The twelve palaces of the LiuRen page: they take a long press and carry their index. */
    private static List<View> liuRenPalaces(TableDetailLandActivity chart) {
        // Keeps only the pressable views whose tag is an Integer, in the order pressables gives
        // them; the first test expects twelve.
        List<View> palaces = new ArrayList<>();
        for (View view : pressablesOf(chart, LiuRenDetailLandFragment.class)) {
            if (view.getTag() instanceof Integer) {
                palaces.add(view);
            }
        }
        return palaces;
    }

    private static ViewGroup entries(TableAnalysisLandActivity analysis) {
        // The entry list is the layout_container inside the second child of layout_left. If the
        // children of that column were reordered, this would read another container or none.
        return ((ViewGroup) analysis.findViewById(R.id.layout_left)).getChildAt(1).findViewById(R.id.layout_container);
    }

    private static List<String> waitForEntries(TableAnalysisLandActivity analysis) {
        // Returns the entry titles as read at this moment; nothing here waits or retries.
        return titles(entries(analysis));
    }

    private static View entry(TableAnalysisLandActivity analysis, int index) {
        return entries(analysis).getChildAt(index);
    }

    private static String content(TableAnalysisLandActivity analysis) {
        ViewGroup content = analysis.findViewById(R.id.layout_container_content);
        // Reads the last child of the content area as the text now shown. It must be a TextView,
        // or the cast fails.
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }
}
