/*
 * Saves one record that picks six chart kinds, opens the chart page on it, and checks that each
 * chart fragment drew something. For each expected fragment class, the test finds the instance
 * among the page's fragments. It then checks that the container that fragment's code fills has at
 * least one child.
 */
package com.alvara.mewtwo.activity.table;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.fragment.DunJiaChuanRenFragment;
import com.alvara.mewtwo.activity.table.fragment.DunJiaDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.GoldFragment;
import com.alvara.mewtwo.activity.table.fragment.LiuRenDetail2Fragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailFragment;
import com.alvara.mewtwo.activity.table.fragment.ZiWeiDetailProFragment;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.testing.UiTesting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Date;

import io.realm.Realm;

/**
 * The chart page draws the ZiWei (plain and pro), Da LiuRen, QiMen DunJia, DunJia-ChuanRen and
 * JinKouJue charts of a saved record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ChartFragmentsTest {

    @Test
    public void chartPageDrawsEachChart() {
        // Each object names a chart by tag and marks it picked. The array order is the order the
        // charts are saved in.
        String pan = "[{\"tag\":\"zi_wei\",\"is_pick\":true},{\"tag\":\"da_liu_ren\",\"is_pick\":true},"
                + "{\"tag\":\"dun_jia\",\"is_pick\":true},{\"tag\":\"jin_lou_jue\",\"is_pick\":true},"
                + "{\"tag\":\"zi_wei_pro\",\"is_pick\":true},{\"tag\":\"dun_jia_chuan_ren\",\"is_pick\":true}]";
        LifeBean bean = new LifeBean("李四", 0, 0, 1985, 11, 3, 21, 15, false, "上海", "上海", "121.47", new Date(), "", pan);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.insert(bean);
        realm.commitTransaction();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TableDetailActivity.class)
                .putExtra("uuid", bean.getUuid().toString());
        TableDetailActivity activity = Robolectric.buildActivity(TableDetailActivity.class, intent).setup().get();
        UiTesting.idle(Duration.ZERO);

        // each chart and the container that its code fills
        Map<Class<?>, Integer> filled = new LinkedHashMap<>();
        filled.put(ZiWeiDetailFragment.class, R.id.layout_container);
        filled.put(ZiWeiDetailProFragment.class, R.id.layout_container);
        filled.put(LiuRenDetail2Fragment.class, R.id.layout_container_ke);
        filled.put(DunJiaDetailFragment.class, R.id.layout_container);
        filled.put(DunJiaChuanRenFragment.class, R.id.layout_container_class);
        filled.put(GoldFragment.class, R.id.layout_container_golden);
        for (Map.Entry<Class<?>, Integer> entry : filled.entrySet()) {
            Fragment chart = null;
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The class must match exactly, so subclasses do not count. If several fragments
                // of one class exist, the last one listed is checked.
                if (f.getClass() == entry.getKey()) {
                    chart = f;
                }
            }
            assertNotNull(entry.getKey().getSimpleName(), chart);
            // The container is looked up inside that fragment's own view, so the same id used in
            // another fragment does not clash.
            ViewGroup container = chart.getView().findViewById(entry.getValue());
            assertTrue(entry.getKey().getSimpleName(), container.getChildCount() > 0);
        }
    }
}
