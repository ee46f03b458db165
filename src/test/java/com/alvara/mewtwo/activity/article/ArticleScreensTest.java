/*
 * Walks the reading screens (courses, articles, chart articles, classic books, landscape articles
 * and news) the way a user taps through them, against the stub server's seed data. Each test
 * builds a starting activity with Robolectric. After each click, follow takes the intent that was
 * recorded, checks its target, and builds that activity with full setup. Rows are read and clicked
 * by their tv_title text. The server is shared by every test, while the read-limit singleton is
 * cleared before each test so that read counts do not carry over between tests.
 */
package com.alvara.mewtwo.activity.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.fragment.PanBaZhiFragment;
import com.alvara.mewtwo.activity.article.fragment.PanDunJiaFragment;
import com.alvara.mewtwo.activity.article.fragment.PanGoldFragment;
import com.alvara.mewtwo.activity.article.fragment.PanLiuRenFragment;
import com.alvara.mewtwo.activity.article.fragment.PanYaoFragment;
import com.alvara.mewtwo.activity.article.fragment.PanZiWeiFragment;
import com.alvara.mewtwo.activity.article.land.ArticleCategoryLandActivity;
import com.alvara.mewtwo.activity.article.land.ArticleDetailLandActivity;
import com.alvara.mewtwo.activity.article.land.ArticleListLandActivity;
import com.alvara.mewtwo.activity.news.NewsActivity;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.settings.VipActivity;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.common.ArticleReadBlockUtil;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

/**
 * Courses, articles, classic books and the news, tried from the home screen (or a landscape chart)
 * as a new user would, against the server stand-in's seed data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticleScreensTest {

    /**
     * Shared by every test and started once; tests such as the membership one change its user
     * state through UiTesting.makeVip.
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

    /** The read limit counts per app process: each test starts as a fresh one. */
    @Before
    public void freshProcess() throws Exception {
        // Reads the private static field by name, so renaming it in ArticleReadBlockUtil makes
        // every test fail with NoSuchFieldException.
        Field instance = ArticleReadBlockUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The first argument is null because the field is static. Setting it to null makes the
        // next use build a new instance with a fresh count.
        instance.set(null, null);
    }

    @Test
    public void coursesBySubjectAndCategoryWithRefreshPagingAndSearch() {
        ArticleListActivity list = openCourses("八字", "八字入门");
        // The three courses are expected in the order the server returns them.
        assertEquals(List.of("八字入门：四柱的排法", "八字入门：十神的含义", "八字入门：五行旺衰"), rows(list));

        RefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.rv_list)).getAdapter();
        List<Integer> counts = new ArrayList<>();
        // Records the item count at each full data change, so one refresh shows up as two entries:
        // the cleared list and then the reloaded page.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter.getItemCount());
            }
        });
        // autoRefresh returns true only if a refresh actually started; otherwise the wait below
        // would never be met.
        assertTrue(refresh.autoRefresh());
        // Waits for both notifications: 0 when the list is cleared and 3 when page 1 comes back.
        UiTesting.waitUntil(() -> counts.size() == 2);
        assertEquals(List.of(0, 3), counts); // the list starts again from page 1
        // one page holds all three: load-more has nothing left to fetch
        UiTesting.waitUntil(() -> !refresh.autoLoadMore());
        assertEquals(list.getString(R.string.srl_footer_nothing),
                ((TextView) refresh.getRefreshFooter().getView().findViewById(R.id.srl_classics_title)).getText().toString());

        ((EditText) list.findViewById(R.id.et_search)).setText("十神");
        list.findViewById(R.id.btn_search).performClick();
        // The search narrows the list to titles that contain the keyword.
        UiTesting.waitUntil(() -> rows(list).equals(List.of("八字入门：十神的含义")));
    }

    @Test
    public void articleShowsTitleSourceAndBodyAndTheFourthReadAsksForMembership() {
        ArticleListActivity list = openCourses("八字", "八字入门");
        // The first article opened counts as the first read.
        clickRow(list, "八字入门：四柱的排法");
        ArticleDetailActivity detail = follow(list, ArticleDetailActivity.class);
        UiTesting.waitUntil(() -> text(detail, R.id.tv_title).equals("八字入门：四柱的排法"));
        assertEquals("本站", text(detail, R.id.tv_source));
        assertEquals("年、月、日、时各取一柱干支，合为四柱。", text(detail, R.id.tv_body));

        // The second and third reads still open a screen.
        clickRow(list, "八字入门：十神的含义");
        assertNotNull(shadowOf(list).getNextStartedActivity());
        clickRow(list, "八字入门：五行旺衰");
        assertNotNull(shadowOf(list).getNextStartedActivity());
        // A fourth read is refused even though it reopens an article already read, so each opening
        // counts rather than each distinct article. No screen starts and the membership dialog
        // appears instead.
        clickRow(list, "八字入门：四柱的排法");
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals("您本次使用的阅读文章次数已达上限，请办理会员！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void chartArticleOfEachSubjectDrawsItsChart() {
        // Maps an article id to the chart fragment its subject should show. Map.of gives no
        // iteration order, which is fine because each entry builds its own activity.
        Map<Integer, Class<?>> charts = Map.of(5, PanBaZhiFragment.class, 7, PanDunJiaFragment.class, 9, PanLiuRenFragment.class,
                11, PanYaoFragment.class, 13, PanZiWeiFragment.class, 15, PanGoldFragment.class);
        for (Map.Entry<Integer, Class<?>> chart : charts.entrySet()) {
            ArticleDetailPanActivity detail = Robolectric.buildActivity(ArticleDetailPanActivity.class, new Intent(
                    RuntimeEnvironment.getApplication(), ArticleDetailPanActivity.class).putExtra("article_id", chart.getKey())).setup().get();
            // A non-empty title shows that the article has loaded; the zero idle then lets the
            // fragment transaction and layout run.
            UiTesting.waitUntil(() -> text(detail, R.id.tv_title).length() > 0);
            UiTesting.idle(Duration.ZERO);
            // layout_1 hosts the chart fragment, and both it and layout_calendar must have content
            // once drawn.
            assertEquals(chart.getValue(), detail.getSupportFragmentManager().findFragmentById(R.id.layout_1).getClass());
            assertTrue(((ViewGroup) detail.findViewById(R.id.layout_calendar)).getChildCount() > 0);
            assertTrue(((ViewGroup) detail.findViewById(R.id.layout_1)).getChildCount() > 0);
        }
    }

    @Test
    public void casesAndEssaysAskForLoginThenMembership() throws Exception {
        ArticleListActivity courses = openCourses("八字", "八字入门");
        // btn_left opens cases and btn_right opens essays. With no one logged in, the first gate
        // asks for login.
        courses.findViewById(R.id.btn_left).performClick();
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能需要会员权限，请先登录", shadowOf(login).getMessage().toString());
        // The positive button opens the login page. The zero idle lets the click's work run before
        // the started intent is read.
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        Intent loginPage = shadowOf(courses).getNextStartedActivity();
        // The same phone number is used for the login code, for makeVip and for the second login,
        // because the server looks up codes and membership by phone.
        String phone = "13800000018";
        logIn(loginPage, phone);

        // Now logged in but not a member, so the gate asks for membership and its button leads to
        // VipActivity.
        courses.findViewById(R.id.btn_right).performClick();
        AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此功能需要会员权限，请先办理会员", shadowOf(vip).getMessage().toString());
        vip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals(VipActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
        // past the gate: the test alone makes the stand-in's user a member; the app learns it at the next login
        UiTesting.makeVip(server, phone);
        // Logging in again through the same login intent is what updates MyApplication.isVip.
        logIn(loginPage, phone);
        assertTrue(MyApplication.isVip());

        courses.findViewById(R.id.btn_left).performClick();
        // As a member, the case list opens with the 案例 title, and a case opens as a chart article.
        ArticleListActivity cases = follow(courses, ArticleListActivity.class);
        assertEquals("案例", text(cases, R.id.tv_navigation_title));
        UiTesting.waitUntil(() -> rows(cases).equals(List.of("八字案例：甲子日生人")));
        clickRow(cases, "八字案例：甲子日生人");
        ArticleDetailPanActivity chart = follow(cases, ArticleDetailPanActivity.class);
        UiTesting.waitUntil(() -> text(chart, R.id.tv_body).equals("此造日主甲木，生于寅月，得令。"));

        // The essay button on the same course list now also opens a list.
        courses.findViewById(R.id.btn_right).performClick();
        ArticleListActivity essays = follow(courses, ArticleListActivity.class);
        UiTesting.waitUntil(() -> rows(essays).equals(List.of("谈日主强弱")));
    }

    @Test
    public void classicBooksBySubjectBookAndChapter() {
        // Built without an intent, as it is at launch. The 国书典籍 entry leads to the subject picker.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_home_gsdj).performClick();
        ArticleSubjectActivity subjects = follow(main, ArticleSubjectActivity.class);
        waitForRows(subjects);
        clickRow(subjects, "八字");
        BookActivity books = follow(subjects, BookActivity.class);
        // Both books of the subject are expected, in the server's order.
        assertEquals(List.of("滴天髓", "子平真诠"), waitForRows(books));
        ((EditText) books.findViewById(R.id.et_search)).setText("真诠");
        books.findViewById(R.id.btn_search).performClick();
        UiTesting.waitUntil(() -> rows(books).equals(List.of("子平真诠")));
        ((EditText) books.findViewById(R.id.et_search)).setText("");
        books.findViewById(R.id.btn_search).performClick();
        UiTesting.waitUntil(() -> rows(books).size() == 2);

        clickRow(books, "滴天髓");
        BookChapterActivity chapters = follow(books, BookChapterActivity.class);
        assertEquals(List.of("通神论", "六亲论"), waitForRows(chapters));
        clickRow(chapters, "通神论");
        ArticleListActivity articles = follow(chapters, ArticleListActivity.class);
        assertEquals(List.of("通神论（一）", "通神论（二）"), waitForRows(articles));
        clickRow(articles, "通神论（二）");
        ArticleDetailActivity detail = follow(articles, ArticleDetailActivity.class);
        UiTesting.waitUntil(() -> text(detail, R.id.tv_body).equals("坤元合德机缄通，五气偏全定吉凶。"));
    }

    @Test
    public void aRowWithNoTitleOpensAListThatClosesItself() {
        // a book, chapter or category the server sends without a title
        Intent book = new Intent(RuntimeEnvironment.getApplication(), BookChapterActivity.class).putExtra("book_id", 1);
        assertTrue(Robolectric.buildActivity(BookChapterActivity.class, book).setup().get().isFinishing());
        // page_type 2 with chapter_id is the chapter list; page_type 1 with category_id and
        // subject_id is the category list.
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), ArticleListActivity.class).putExtra("page_type", 2).putExtra("chapter_id", 1);
        assertTrue(Robolectric.buildActivity(ArticleListActivity.class, chapter).setup().get().isFinishing());
        Intent category = new Intent(RuntimeEnvironment.getApplication(), ArticleListLandActivity.class)
                .putExtra("page_type", 1).putExtra("category_id", 1).putExtra("subject_id", 1);
        assertTrue(Robolectric.buildActivity(ArticleListLandActivity.class, category).setup().get().isFinishing());
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land-xhdpi")
    public void landscapeArticlesFromALandscapeZiWeiChart() {
        // A chart record whose tag JSON marks zi_wei as picked, so that the landscape chart screen
        // shows a clickable tv_ziwei_mj.
        LifeBean record = new LifeBean("甲", 1, 1, 1990, 5, 15, 6, 0, false, "北京", "北京", null, new Date(), "",
                "[{\"tag\":\"zi_wei\",\"is_pick\":true}]");
        Realm realm = Realm.getDefaultInstance();
        // Inserted inside a transaction. The uuid is then read from the same object and passed to
        // the chart screen as a string extra.
        realm.executeTransaction(r -> r.insert(record));
        TableDetailLandActivity chart = Robolectric.buildActivity(TableDetailLandActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), TableDetailLandActivity.class).putExtra("uuid", record.getUuid().toString())).setup().get();
        UiTesting.idle(Duration.ofMillis(500));
        // findShown is used instead of findViewById, which would return the first view with this
        // id whether or not it is visible. If no visible view has the id, the result is null.
        View secrets = findShown(chart.getWindow().getDecorView(), R.id.tv_ziwei_mj);
        secrets.performClick();

        ArticleCategoryLandActivity categories = follow(chart, ArticleCategoryLandActivity.class);
        // The 秘笈 link opens the landscape categories for 紫微斗数, and from there the list and the
        // detail screens follow as in portrait.
        assertEquals("紫微斗数", text(categories, R.id.tv_navigation_title));
        assertEquals(List.of("紫微斗数入门", "紫微斗数进阶"), waitForRows(categories));
        clickRow(categories, "紫微斗数入门");
        ArticleListLandActivity list = follow(categories, ArticleListLandActivity.class);
        assertEquals(List.of("紫微斗数入门：十二宫"), waitForRows(list));
        clickRow(list, "紫微斗数入门：十二宫");
        ArticleDetailLandActivity detail = follow(list, ArticleDetailLandActivity.class);
        UiTesting.waitUntil(() -> text(detail, R.id.tv_body).equals("命宫起于寅，逆排十二宫。"));
        // the case list keeps its gate
        list.findViewById(R.id.btn_left).performClick();
        assertEquals("此功能需要会员权限，请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void newsScreenListsTheLatestStories() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Data loads only after the request button is clicked. The wait then expects exactly one
        // laid-out story.
        news.findViewById(R.id.btn_request_data).performClick();
        UiTesting.waitUntil(() -> ((RecyclerView) news.findViewById(R.id.rv_news)).getChildCount() == 1);
        RecyclerView stories = news.findViewById(R.id.rv_news);
        assertEquals("新版上线", ((TextView) stories.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /** Home → 易学课堂 → the subject → the category: its course list, loaded. */
    private static ArticleListActivity openCourses(String subject, String category) {
        // The first home entry, 易学课堂, opens the subject picker with the 选择科目 title. The category
        // screen is titled with the chosen subject.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_home_yxkt).performClick();
        ArticleSubjectActivity subjects = follow(main, ArticleSubjectActivity.class);
        assertEquals("选择科目", text(subjects, R.id.tv_navigation_title));
        waitForRows(subjects);
        clickRow(subjects, subject);
        ArticleCategoryActivity categories = follow(subjects, ArticleCategoryActivity.class);
        assertEquals(subject, text(categories, R.id.tv_navigation_title));
        waitForRows(categories);
        clickRow(categories, category);
        ArticleListActivity list = follow(categories, ArticleListActivity.class);
        // The list is returned only once rows are laid out, so callers can click a row right away.
        waitForRows(list);
        return list;
    }

    /** The login page that a "请先登录" prompt opens: phone, the code the stand-in sent, agreement, login. */
    private static void logIn(Intent loginPage, String phone) {
        // The prompt's intent must open SettingsActivity in its app_login module.
        assertEquals("app_login", loginPage.getStringExtra("module"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, loginPage).setup().get();
        ((EditText) settings.findViewById(R.id.et_login_phone)).setText(phone);
        settings.findViewById(R.id.tv_send_code).performClick();
        // Polls the server until it has recorded a code for this phone, then types that code in.
        UiTesting.waitUntil(() -> server.smsCode(phone) != null);
        ((EditText) settings.findViewById(R.id.et_login_code)).setText(server.smsCode(phone));
        // The agreement checkbox is ticked before login is pressed.
        settings.findViewById(R.id.layout_login_check).performClick();
        settings.findViewById(R.id.btn_login).performClick();
        // The settings screen finishes once login succeeds, which is the signal that this helper's
        // work is done.
        UiTesting.waitUntil(settings::isFinishing);
    }

    /**
     * Consumes the next intent started from the given activity, fails if there is none or if it
     * targets another class, and otherwise returns a newly built activity after its full setup.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search for the first view with this id that is actually shown; returns null if
     * there is none.
     */
    private static View findShown(View view, int id) {
        if (view.getId() == id && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static List<String> waitForRows(Activity activity) {
        // Waits until at least one row is laid out and returns the titles seen at that moment.
        UiTesting.waitUntil(() -> !rows(activity).isEmpty());
        return rows(activity);
    }

    /** The titles of the list's rows as laid out. */
    private static List<String> rows(Activity activity) {
        // Only laid-out children are read, so rows scrolled beyond the 640dp screen are not
        // included. The lists here are short enough to fit.
        RecyclerView list = activity.findViewById(R.id.rv_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    /**
     * Clicks the title view of the first laid-out row whose text matches exactly. If none matches,
     * it fails with the titles it did find.
     */
    private static void clickRow(Activity activity, String title) {
        RecyclerView list = activity.findViewById(R.id.rv_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.tv_title);
            if (row.getText().toString().equals(title)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows(activity));
    }
}
