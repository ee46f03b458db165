package com.alvara.mewtwo.activity.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;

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
 * The landscape chart screen pages through the ZiWei and Da LiuRen charts of a saved record; a long
 * press on a LiuRen palace opens the landscape analysis with a copy of that palace and the
 * server's readings of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w891dp-h411dp-land-xxhdpi")
public class LandChartScreensTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static TableDetailLandActivity openChart() {
        String pan = "[{\"tag\":\"zi_wei\",\"is_pick\":true},{\"tag\":\"da_liu_ren\",\"is_pick\":true}]";
        LifeBean bean = new LifeBean("张三", 1, 0, 1990, 5, 20, 10, 30, false, "北京", "北京", "116.40", new Date(), "", pan);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(bean);
        realm.commitTransaction();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableDetailLandActivity.class)
                .putExtra("uuid", bean.getUuid().toString());
        TableDetailLandActivity activity = Robolectric.buildActivity(TableDetailLandActivity.class, intent).setup().get();
        UiTesting.idle(Duration.ZERO);
        return activity;
    }

    @Test
    public void chartPagesShowZiWeiThenLiuRen() {
        TableDetailLandActivity activity = openChart();
        ViewPager2 pager = activity.findViewById(R.id.view_paper);
        assertEquals(2, pager.getAdapter().getItemCount());
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_calendar)).getChildCount() > 0);
        // the ZiWei page: the chart and the strip of big limits beside it
        assertTrue(((ViewGroup) activity.findViewById(R.id.layout_container)).getChildCount() > 0);
        assertFalse(((TextView) activity.findViewById(R.id.tv_zw_big_limit_1)).getText().toString().isEmpty());
    }

    @Test
    public void longPressOnALiuRenPalaceOpensItsAnalysis() {
        TableDetailLandActivity activity = openChart();
        ((ViewPager2) activity.findViewById(R.id.view_paper)).setCurrentItem(1, false);
        UiTesting.idle(Duration.ZERO);
        activity.openTableAnalysisActivityLiuRen(PanModule.DA_LIU_REN.getTagName(), 3);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TableAnalysisLandActivity.class.getName(), next.getComponent().getClassName());

        TableAnalysisLandActivity analysis = Robolectric.buildActivity(TableAnalysisLandActivity.class, next).setup().get();
        assertFalse(analysis.isFinishing());
        assertEquals(1, ((ViewGroup) analysis.findViewById(R.id.layout_pan)).getChildCount());
        ViewGroup readings = analysis.findViewById(R.id.layout_container);
        UiTesting.waitUntil(() -> readings.getChildCount() > 0);
    }
}
