/*
 * Runs the chart page and the analysis screens it opens under Robolectric, against a stub server
 * that is started once for the class and stopped after its last test. Each test either saves a
 * chart record in Realm and opens it with openChart, or builds the chart through the home screen.
 * It then reaches controls by walking the view tree: pressables finds views that carry a touch
 * listener, longPress holds a finger on one until the next activity starts, and follow builds that
 * activity from the intent Robolectric recorded. Analysis entries are read from the list under the
 * pan, and chapter pages from the last child of the root layout.
 */
package com.alvara.mewtwo.activity.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryActivity;
import com.alvara.mewtwo.activity.article.BookActivity;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.settings.VipActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.realm.Realm;

/**
 * The chart page's interpretations, its article, book and case buttons and its
 * adverts, tried from the chart page as a new user would, with the server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChartAnalysisJobsTest {

    /**
     * Shared by every test in the class and also read through StubServer.SEED in assertAnalysis,
     * so the seed file and the served answers must agree.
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

    // ---- a long press on each chart kind asks its own endpoint ----

    @Test
    public void longPressOnEachChartKindShowsItsPanAndTheStandInsEntriesForIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen gets 100 ms of idle time to finish its startup loading before any click.
        UiTesting.idle(Duration.ofMillis(100));
        // Each of the six module boxes is clicked so that every chart kind is picked, which is why
        // the chart page below has fragments in layout_1 to layout_6.
        for (int box : new int[]{R.id.iv_home_module_checkbox1, R.id.iv_home_module_checkbox2, R.id.iv_home_module_checkbox3,
                R.id.iv_home_module_checkbox4, R.id.iv_home_module_checkbox5, R.id.iv_home_module_checkbox6}) {
            main.findViewById(box).performClick();
        }
        main.findViewById(R.id.tv_home_module1_select).performClick();
        // The dialog's item position and id are both 5, which selects its sixth entry.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 5, 5); // 时间起卦
        main.findViewById(R.id.btn_home_pan).performClick();
        // 排盘 starts the chart page through the main looper, so the test waits until Robolectric
        // has recorded the started intent.
        UiTesting.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        TableDetailActivity table = Robolectric.buildActivity(TableDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        UiTesting.idle(Duration.ofMillis(500));

        // the charts stand in the saved order: 八字, 六爻 (with 梅花), 遁甲, 大六壬, 紫微, 金口诀
        List<View> liuYao = pressables(chart(table, R.id.layout_2));
        List<View> liuRen = pressables(chart(table, R.id.layout_4));
        assertAnalysis(table, pressables(chart(table, R.id.layout_1)).get(0), "ba_zhi", "bazi");
        assertAnalysis(table, liuYao.get(0), "liu_yao", "liuyao");
        assertAnalysis(table, liuYao.get(1), "liu_yao_meihua", "meihua");
        assertAnalysis(table, pressables(chart(table, R.id.layout_3)).get(0), "dun_jia", "dunjia");
        assertAnalysis(table, liuRen.get(0), "da_liu_ren", "liuren2");
        assertAnalysis(table, liuRen.get(liuRen.size() - 1), "si_ke_san_chuan", "liuren1");
        assertAnalysis(table, pressables(chart(table, R.id.layout_5)).get(0), "zi_wei", "ziwei");
        assertAnalysis(table, pressables(chart(table, R.id.layout_6)).get(0), "jin_lou_jue", "gold");
        // 小成图 asks its own endpoint
        chart(table, R.id.layout_2).findViewById(R.id.btn_yao_pan_type).performClick();
        // Item 4 of the pan-type dialog is picked, and the neutral button confirms it.
        AlertDialog panTypes = ShadowAlertDialog.getLatestAlertDialog();
        panTypes.getListView().performItemClick(null, 4, 4);
        panTypes.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        UiTesting.idle(Duration.ZERO);
        // After the redraw, the same liu_yao view tag now asks the xct endpoint.
        assertAnalysis(table, pressables(chart(table, R.id.layout_2)).get(0), "liu_yao", "xct");
    }

    /** Long-presses the view; the analysis it opens shows a pan and only the stand-in's entries of that endpoint. */
    private static void assertAnalysis(TableDetailActivity table, View pressed, String viewTag, String endpoint) throws IOException {
        // The check passes when the view_tag extra matches, the pan layout has at least one child,
        // and every shown title appears among the titles of the seed's analysis[endpoint] array. A
        // subset is enough, so a screen that shows fewer entries than the seed still passes, but
        // waitForEntries needs at least one.
        TableAnalysisActivity analysis = longPress(table, pressed, TableAnalysisActivity.class);
        assertEquals(viewTag, analysis.getIntent().getStringExtra("view_tag"));
        assertTrue(viewTag, ((ViewGroup) analysis.findViewById(R.id.layout_pan)).getChildCount() > 0);
        List<String> entries = waitForEntries(analysis);
        List<String> served = new ArrayList<>();
        // The seed is a JSON object whose "analysis" member maps each endpoint name to an array of
        // objects that have a "title" string.
        try (FileReader seed = new FileReader(StubServer.SEED)) {
            for (JsonElement entry : JsonParser.parseReader(seed).getAsJsonObject().getAsJsonObject("analysis").getAsJsonArray(endpoint)) {
                served.add(entry.getAsJsonObject().get("title").getAsString());
            }
        }
        assertTrue(viewTag + ": " + entries, served.containsAll(entries));
        // Screenshots are named "j30-" plus the endpoint, so each chart kind gets its own image.
        UiTesting.screenshot(analysis.getWindow().getDecorView(), "j30-" + endpoint);
    }

    // ---- reading the entries ----

    @Test
    public void anEntryAsksForLoginThenPagesThroughItsChaptersAndTheFourthReadIsRefused() throws Exception {
        // Only the zi_wei module is picked, so the ZiWei palaces are the only palaces in the
        // window.
        TableDetailActivity table = openChart(TableDetailActivity.class, "[{\"tag\":\"zi_wei\",\"is_pick\":true}]");
        TableAnalysisActivity analysis = longPress(table, ziWeiPalace(table, 11), TableAnalysisActivity.class);
        // 亥: 命宫 and 身宫, with 紫微 and 七杀
        assertEquals(List.of("紫微星", "命宫", "身宫", "七杀星"), waitForEntries(analysis));

        // While logged out, a tap on an entry raises the login prompt instead of opening it. Its
        // positive button starts the login screen, and UiTesting.logIn completes that screen with
        // the given number.
        entry(analysis, 0).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能需要会员权限，请先登录", shadowOf(login).getMessage().toString());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        UiTesting.logIn(server, shadowOf(analysis).getNextStartedActivity(), "13800000031");

        // 紫微星 has two chapters: the chapter list, then a page with 下一页, then one with 上一页
        entry(analysis, 0).performClick();
        View chapters = overlay(analysis);
        assertEquals("紫微星", ((TextView) chapters.findViewById(R.id.tv_chapter_title)).getText().toString());
        ((ViewGroup) chapters.findViewById(R.id.layout_container)).getChildAt(0).performClick();
        // On the first page the previous-page arrow is hidden, and on the last page the next-page
        // arrow is hidden.
        assertEquals("紫微为帝星，主尊贵。", body(analysis));
        assertFalse(overlay(analysis).findViewById(R.id.iv_shangyiye).isShown());
        overlay(analysis).findViewById(R.id.iv_xiayiye).performClick();
        assertEquals("宜得左辅右弼相助。", body(analysis));
        assertFalse(overlay(analysis).findViewById(R.id.iv_xiayiye).isShown());
        UiTesting.idle(Duration.ofMillis(20));
        UiTesting.screenshot(analysis.getWindow().getDecorView(), "j30-content");
        overlay(analysis).findViewById(R.id.iv_shangyiye).performClick();
        assertEquals("紫微为帝星，主尊贵。", body(analysis));

        // Back closes the page, then the chapter list; at the list it asks for a second Back
        analysis.onBackPressed();
        // After one Back the page overlay is gone, so the chapter list is again the last child of
        // the root.
        assertEquals(chapters, overlay(analysis));
        analysis.onBackPressed();
        // The Back at 170 closes the chapter list. This Back, on the bare entry list, only raises
        // the toast and leaves the screen open.
        analysis.onBackPressed();
        assertEquals("再滑一次退出界面", ShadowToast.getTextOfLatestToast());
        assertFalse(analysis.isFinishing());

        // a member-less reader has three reads a chart: 紫微星 was one, the fourth is refused
        entry(analysis, 1).performClick(); // one chapter: its page at once
        assertEquals("命宫看一生大势。", body(analysis));
        analysis.onBackPressed();
        entry(analysis, 2).performClick();
        analysis.onBackPressed();
        entry(analysis, 3).performClick();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您本次使用的阅读解析次数已达上限，请办理会员！", shadowOf(limit).getMessage().toString());
        analysis.onBackPressed();
        // This Back, given while the limit dialog is up, finishes the screen, where the Back at
        // 171 only raised the toast.
        assertTrue(analysis.isFinishing());
    }

    @Test
    public void withColouredPalacesTheChartsOwnZiWeiReadingsComeBeforeTheStandIns() throws Exception {
        // The settings screen for the zi_wei module is opened with a "module" extra. Clicking its
        // background-colour switch turns on coloured palaces before the chart is opened.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class).putExtra("module", "zi_wei")).setup().get();
        settings.findViewById(R.id.iv_config_show_background_color).performClick();
        TableDetailActivity table = openChart(TableDetailActivity.class, "[{\"tag\":\"zi_wei\",\"is_pick\":true}]");
        TableAnalysisActivity analysis = longPress(table, ziWeiPalace(table, 11), TableAnalysisActivity.class);
        List<String> entries = waitForEntries(analysis);
        // the 钦天 readings of the long-pressed palace, worked out on the phone, then the stand-in's
        assertTrue(entries.toString(), entries.size() > 4);
        assertEquals(List.of("紫微星", "命宫", "身宫", "七杀星"), entries.subList(entries.size() - 4, entries.size()));
    }

    // ---- the module's articles, books and cases ----

    @Test
    public void articlesAndBooksOfTheModuleAreOpenAndCasesAskForLoginThenMembership() throws Exception {
        TableDetailActivity table = openChart(TableDetailActivity.class, "[{\"tag\":\"zi_wei\",\"is_pick\":true}]");
        chart(table, R.id.layout_5).findViewById(R.id.tv_ziwei_mj).performClick(); // 秘籍
        // 秘籍 opens the module's article categories directly from the chart page, with no login
        // gate.
        assertEquals(List.of("紫微斗数入门", "紫微斗数进阶"), rows(follow(table, ArticleCategoryActivity.class)));

        TableAnalysisActivity analysis = longPress(table, ziWeiPalace(table, 11), TableAnalysisActivity.class);
        analysis.findViewById(R.id.btn_article).performClick();
        ArticleCategoryActivity articles = follow(analysis, ArticleCategoryActivity.class);
        assertEquals("紫微斗数", ((TextView) articles.findViewById(R.id.tv_navigation_title)).getText().toString());
        assertEquals(List.of("紫微斗数入门", "紫微斗数进阶"), rows(articles));
        analysis.findViewById(R.id.btn_book).performClick();
        assertEquals(List.of("紫微斗数全书"), rows(follow(analysis, BookActivity.class)));

        // Cases are gated twice. A logged-out user gets the login prompt, and a logged-in
        // non-member gets the membership prompt, whose positive button starts VipActivity.
        analysis.findViewById(R.id.btn_case).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能需要会员权限，请先登录", shadowOf(login).getMessage().toString());
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        String phone = "13800000032";
        UiTesting.logIn(server, shadowOf(analysis).getNextStartedActivity(), phone);
        analysis.findViewById(R.id.btn_case).performClick();
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能需要会员权限，请先办理会员", shadowOf(vip).getMessage().toString());
        vip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        follow(analysis, VipActivity.class);

        // past the gate: the test alone makes the stand-in's user a member
        UiTesting.makeVip(server, phone);
        UiTesting.logIn(server, new Intent(analysis, SettingsActivity.class).putExtra("module", "app_login"), phone);
        assertTrue(MyApplication.isVip());
        analysis.findViewById(R.id.btn_case).performClick();
        ArticleCategoryActivity cases = follow(analysis, ArticleCategoryActivity.class);
        // Cases open the same ArticleCategoryActivity as articles, told apart by the page_type
        // extra of 3.
        assertEquals(3, cases.getIntent().getIntExtra("page_type", 0));
    }

    // ---- the chart page's adverts ----

    @Test
    public void theChartPageShowsTheStandInsAdvertsAndATapOpensItsPage() throws Exception {
        TableDetailActivity table = openChart(TableDetailActivity.class, "[{\"tag\":\"zi_wei\",\"is_pick\":true}]");
        ViewGroup adverts = table.findViewById(R.id.layout_adver);
        // The advert list and its image both load asynchronously, so the test waits first for the
        // single advert row and then for its drawable.
        UiTesting.waitUntil(() -> adverts.getChildCount() == 1);
        ViewGroup advert = (ViewGroup) adverts.getChildAt(0);
        UiTesting.waitUntil(() -> ((ImageView) advert.getChildAt(0)).getDrawable() != null);
        advert.performClick();
        WebviewActivity page = follow(table, WebviewActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        // The advert opens a WebView on the server's page/vip path. UiTesting.webPage then fetches
        // that page to check its title.
        assertEquals(ApiService.BASE_URL + "page/vip", url);
        assertTrue(UiTesting.webPage(url).contains("<title>会员活动</title>"));
    }

    // ---- helpers ----

    /** A saved record of these charts for a man born 1990-05-20 12:00, asked on 2024-01-01, opened on this chart screen. */
    static <T extends Activity> T openChart(Class<T> screen, String pan) {
        // The last argument is the JSON list of picked charts, for example one object with tag
        // "zi_wei" and is_pick true.
        LifeBean bean = new LifeBean("张三", 1, 1, 1990, 5, 20, 12, 0, false, "北京", "北京", "116.40", new Date(1704081600000L), "", pan);
        Realm realm = Realm.getDefaultInstance();
        // The record is inserted in its own transaction before the screen starts, because the
        // screen reads it from Realm by the uuid extra.
        realm.beginTransaction();
        realm.insert(bean);
        realm.commitTransaction();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("uuid", bean.getUuid().toString());
        // The screen is built through create, start and resume, then the looper is drained so its
        // fragments are drawn before the caller looks for views.
        T chart = Robolectric.buildActivity(screen, intent).setup().get();
        UiTesting.idle(Duration.ZERO);
        return chart;
    }

    private static View chart(TableDetailActivity table, int container) {
        // The result is the view of whichever fragment sits in that container. A container with no
        // fragment throws a NullPointerException here.
        return table.getSupportFragmentManager().findFragmentById(container).getView();
    }

    private static View ziWeiPalace(Activity chart, int ground) {
        for (View palace : pressables(chart.getWindow().getDecorView())) {
            // Integer.valueOf(ground).equals is false for a null tag or a tag that is not an
            // Integer, so untagged pressables are skipped. The first palace in drawing order that
            // matches wins.
            if (Integer.valueOf(ground).equals(palace.getTag())) {
                return palace;
            }
        }
        throw new AssertionError("no palace " + ground);
    }

    /** The views under root that take a long press (LongClickUtils puts a touch listener on them), in drawing order. */
    static List<View> pressables(View root) {
        // The walk is depth-first and visits a view before its children, so list order follows
        // child index. For example, a parent with a listener comes before its first child.
        List<View> found = new ArrayList<>();
        try {
            // mListenerInfo and mOnTouchListener are framework fields read by reflection. If
            // either is missing, getDeclaredField throws and the catch below turns that into an
            // AssertionError.
            Field listeners = View.class.getDeclaredField("mListenerInfo");
            listeners.setAccessible(true);
            Object info = listeners.get(root);
            if (info != null) {
                Field touch = info.getClass().getDeclaredField("mOnTouchListener");
                touch.setAccessible(true);
                if (touch.get(info) != null) {
                    found.add(root);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(pressables(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    /**
     * Holds a finger on the view past the long-press time and lifts it once the next screen is up
     * (a user holds until the screen changes), and returns that screen.
     */
    static <T extends Activity> T longPress(Activity from, View view, Class<T> next) {
        long downTime = SystemClock.uptimeMillis();
        // The touch goes down at (10, 10) in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Idling for the long-press timeout lets the delayed long-press callback run, and that
        // callback starts the next activity.
        UiTesting.idle(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        // The next screen is taken while the finger is still down. The up event then reuses the
        // same downTime so that it belongs to the same gesture.
        T screen = follow(from, next);
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        return screen;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed once. A second call with nothing newer started fails the assertNotNull.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The list of entries under the pan (its container lies in the scroll view under the pan). */
    private static ViewGroup entries(TableAnalysisActivity analysis) {
        // Two levels above the article button is the page layout, and its child at index 3 holds
        // the scroll view with the entry list. Changing that child order breaks this lookup.
        ViewGroup page = (ViewGroup) analysis.findViewById(R.id.btn_article).getParent().getParent();
        return page.getChildAt(3).findViewById(R.id.layout_container);
    }

    private static List<String> waitForEntries(TableAnalysisActivity analysis) {
        return titles(entries(analysis));
    }

    /** The titles of the list of entries, once the stand-in's answer is in. */
    static List<String> titles(ViewGroup list) {
        // The wait ends only when at least one row is present, so an answer with no entries never
        // satisfies it.
        UiTesting.waitUntil(() -> list.getChildCount() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    private static View entry(TableAnalysisActivity analysis, int index) {
        // The result is null when the index is past the last row.
        return entries(analysis).getChildAt(index);
    }

    /** The chapter list or page laid over the analysis last. */
    private static View overlay(TableAnalysisActivity analysis) {
        ViewGroup root = analysis.findViewById(R.id.layout_root);
        // Overlays are added to layout_root last, so the newest chapter list or page is its final
        // child. With no overlay, this returns whatever child the layout ends with.
        return root.getChildAt(root.getChildCount() - 1);
    }

    private static String body(TableAnalysisActivity analysis) {
        return ((TextView) overlay(analysis).findViewById(R.id.tv_body)).getText().toString();
    }

    private static List<String> rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The test waits until the adapter has items, then idles once more so the RecyclerView
        // lays out its rows. Only rows that are laid out are read, so rows below the visible area
        // are left out.
        UiTesting.waitUntil(() -> rows.getAdapter().getItemCount() > 0);
        UiTesting.idle(Duration.ZERO);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }
}
