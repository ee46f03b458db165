/*
 * Saves a record that picks BaZi and a LiuYao chart cast from three numbers, then opens the chart
 * page on it, with a stub server running for the class. One test reads the drawn pillars and
 * hexagram titles. The other calls the page's opener methods directly and builds the analysis and
 * shen-sha screens from the intents Robolectric recorded.
 */
package com.alvara.mewtwo.activity.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.core.utils.YaoThreeNumberBeginMethod;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Date;

import io.realm.Realm;

/**
 * The chart page of a saved record with its BaZi and LiuYao charts, and the analysis and shen-sha
 * pages it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChartScreensTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A record as home's 排盘 saves it: BaZi, and LiuYao cast with three numbers (rule A). */
    private static TableDetailActivity openChartPage() throws Exception {
        // Tags come from PanModule rather than literal strings. The LiuYao entry also carries an
        // "ext" object holding the casting method's JSON, so the page recasts from the same
        // numbers.
        JSONArray modules = new JSONArray()
                .put(new JSONObject().put("tag", PanModule.BA_ZHI.getTagName()).put("is_pick", true))
                .put(new JSONObject().put("tag", PanModule.LIU_YAO.getTagName()).put("is_pick", true)
                        .put("ext", new YaoThreeNumberBeginMethod(3, 5, 8, 1).getJson()));
        LifeBean bean = new LifeBean("张三", 1, 1, 1990, 5, 5, 5, 5, false, "北京", "北京", null, new Date(), "事业", modules.toString());
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(bean);
        realm.commitTransaction();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableDetailActivity.class)
                .putExtra("uuid", bean.getUuid().toString());
        TableDetailActivity page = Robolectric.buildActivity(TableDetailActivity.class, intent).setup().get();
        // 500 ms of idle time lets both chart fragments finish drawing before text is read.
        UiTesting.idle(Duration.ofMillis(500));
        return page;
    }

    @Test
    public void chartPageShowsTheBaZiAndLiuYaoCharts() throws Exception {
        TableDetailActivity page = openChartPage();
        assertTrue(text(page, R.id.tv_bazi_solar).startsWith("阳历:"));
        // 1990-05-05 05:05 has the year pillar 庚午; 3, 5, 8 by rule A has one moving line, so two hexagrams
        assertEquals("庚", text(page, R.id.tv_master_sky_1));
        assertEquals("午", text(page, R.id.tv_master_ground_1));
        assertFalse(text(page, R.id.tv_yao_left_title).isEmpty());
        // With a moving line, the left and right hexagram titles must differ. An empty left title
        // would also pass this check, which is why it is checked separately above.
        assertNotEquals(text(page, R.id.tv_yao_left_title), text(page, R.id.tv_yao_right_title));
        assertTrue(((ViewGroup) page.findViewById(R.id.layout_yao_mei_hua)).getChildCount() > 0);
    }

    @Test
    public void analysisAndShenShaPagesOpenFromTheChartPage() throws Exception {
        TableDetailActivity page = openChartPage();
        // The opener method is called directly instead of through a gesture. It only records the
        // start intent, so the analysis screen is built from that intent.
        page.openTableAnalysisActivityBaZi(PanModule.BA_ZHI.getTagName());
        Intent toAnalysis = shadowOf(page).getNextStartedActivity();
        TableAnalysisActivity analysis = Robolectric.buildActivity(TableAnalysisActivity.class, toAnalysis).setup().get();
        ViewGroup list = analysis.findViewById(R.id.layout_container);
        // The entry list fills from the server answer, so the test waits for it. The pillar view,
        // by contrast, is read once that wait is over.
        UiTesting.waitUntil(() -> list.getChildCount() > 0);
        assertEquals("庚", text(analysis, R.id.tv_master_sky_3));

        page.openShenShaAllActivity(R.id.layout_bazi);
        Intent toShenSha = shadowOf(page).getNextStartedActivity();
        ShenShaAllActivity shenSha = Robolectric.buildActivity(ShenShaAllActivity.class, toShenSha).setup().get();
        ViewGroup entries = shenSha.findViewById(R.id.layout_container);
        // The shen-sha list is checked right after setup, with no wait, so it must be filled while
        // the screen is created.
        assertTrue(entries.getChildCount() > 0);
    }

    private static String text(android.app.Activity activity, int id) {
        // This throws a ClassCastException if the id is not a TextView and a NullPointerException
        // if the view is absent.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
