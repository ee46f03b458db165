/*
 * Tests the saved-record screens reached from home's 更多. Records are written straight into the
 * default Realm and opened through home's list entry. save builds a record with fixed birth data
 * and module ticks and sets its creation time, so it falls into a chosen month group. openList
 * goes from home to LifeListActivity, and group, row and text walk the list's nested containers by
 * index. The tests cover month grouping and expansion, deleting in edit mode, editing through
 * LifeDetailActivity, and adding through LifeAddActivity.
 */
package com.alvara.mewtwo.activity.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import io.realm.Realm;

/**
 * The saved records (命例) from home's 更多: the list grouped by month of saving, deleting several
 * in edit mode, editing one (and casting it again), adding one from the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LifeRecordsTest {

    /**
     * Started once for the class; these tests rely on it only being up while the activities run.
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

    /** A record saved from home with BaZi and ZiWei ticked, saved on the given day. */
    private static LifeBean save(String name, int year, int month, int day) {
        // The 1990, 5, 15, 6, 30 arguments are the birth date and time that the list later shows
        // as 公历 1990年5月15日 06时30分. The JSON ticks ba_zhi and zi_wei only, so a row shows two
        // module labels and hides the third.
        LifeBean bean = new LifeBean(name, 2, 1, 1990, 5, 15, 6, 30, false, "北京", "北京", null, new Date(), "问事业",
                "[{\"tag\":\"ba_zhi\",\"is_pick\":true},{\"tag\":\"zi_wei\",\"is_pick\":true},{\"tag\":\"liu_yao\",\"is_pick\":false}]");
        Calendar created = Calendar.getInstance();
        // Calendar months count from zero, hence month - 1; save("张三", 2024, 3, 10) sets the
        // creation time to 2024-03-10 12:00.
        created.set(year, month - 1, day, 12, 0);
        bean.setCreated_at(created.getTime());
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must run inside a transaction. The returned bean is the object built here,
        // and the tests compare its uuid with intent extras.
        realm.executeTransaction(r -> r.insert(bean));
        return bean;
    }

    /** Home → 更多 → the record list. */
    private static LifeListActivity openList() {
        // A fresh home is built each time, so the list it opens reads whatever the Realm holds at
        // that moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_life_more).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LifeListActivity.class.getName(), intent.getComponent().getClassName());
        // The list is built from the intent home started, and the idle call lets it finish filling
        // its groups.
        LifeListActivity list = Robolectric.buildActivity(LifeListActivity.class, intent).setup().get();
        UiTesting.idle(Duration.ZERO);
        return list;
    }

    private static ViewGroup group(Activity list, int index) {
        // Children of layout_container are the month groups, newest month first.
        return (ViewGroup) ((ViewGroup) list.findViewById(R.id.layout_container)).getChildAt(index);
    }

    private static View row(Activity list, int group, int index) {
        // Each group keeps its record rows in its own layout_life_container, and index counts rows
        // within that group.
        return ((ViewGroup) group(list, group).findViewById(R.id.layout_life_container)).getChildAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, for screens whose fields are not reached through a group.
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void listGroupsRecordsByMonthAndOpensOneForEditing() {
        LifeBean march = save("张三", 2024, 3, 10);
        save("李四", 2024, 3, 2);
        save("王五", 2023, 11, 5);
        LifeListActivity list = openList();

        // Three records from two different months give two groups.
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.layout_container)).getChildCount());
        assertEquals("03月 2024年", text(group(list, 0), R.id.tv_life_group_title));
        assertEquals("11月 2023年", text(group(list, 1), R.id.tv_life_group_title));
        // Only the newest group starts expanded; the older one is collapsed.
        assertTrue(group(list, 0).findViewById(R.id.layout_life_container).isShown());
        assertFalse(group(list, 1).findViewById(R.id.layout_life_container).isShown());
        View first = row(list, 0, 0);
        // Within March the record created on the 10th comes before the one from the 2nd.
        assertEquals("张三", text(first, R.id.tv_life_name));
        assertEquals("女", text(first, R.id.tv_life_sex));
        assertEquals("公历 1990年5月15日 06时30分", text(first, R.id.tv_life_date_born));
        assertEquals("八字", text(first, R.id.tv_life_m1));
        assertEquals("紫微斗数", text(first, R.id.tv_life_m2));
        assertEquals(View.GONE, first.findViewById(R.id.tv_life_m3).getVisibility());
        assertEquals("李四", text(row(list, 0, 1), R.id.tv_life_name));

        // Tapping a collapsed group's header shows its rows and changes its label to 收起.
        group(list, 1).findViewById(R.id.layout_life_group_header).performClick();
        assertTrue(row(list, 1, 0).isShown());
        assertEquals("收起", text(group(list, 1), R.id.tv_life_group_expands));

        first.findViewById(R.id.layout_life_edit).performClick();
        UiTesting.idle(Duration.ZERO);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(LifeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The edit screen is told which record to open by the uuid string.
        assertEquals(march.getUuid().toString(), detail.getStringExtra("uuid"));
    }

    @Test
    public void editModeDeletesTheTickedRecords() {
        save("张三", 2024, 3, 10);
        save("李四", 2024, 3, 2);
        LifeListActivity list = openList();
        // The right navigation button switches edit mode, and its text changes between 编辑 and 完成.
        TextView edit = list.findViewById(R.id.tv_navigation_right);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertTrue(list.findViewById(R.id.btn_life_delete).isShown());

        list.findViewById(R.id.btn_life_delete).performClick();
        // Delete with nothing ticked only shows a toast.
        assertEquals("请选择删除的数据", ShadowToast.getTextOfLatestToast());

        // Ticks the second row of March, which holds 李四.
        row(list, 0, 1).findViewById(R.id.layout_life_pick).performClick();
        list.findViewById(R.id.btn_life_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("是否确认删除?", shadowOf(confirm).getMessage().toString());
        // Confirming removes the ticked record from both the list and the Realm.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);

        ViewGroup rows = group(list, 0).findViewById(R.id.layout_life_container);
        assertEquals(1, rows.getChildCount());
        assertEquals("张三", text(rows.getChildAt(0), R.id.tv_life_name));
        assertEquals(1, Realm.getDefaultInstance().where(LifeBean.class).findAll().size());
        // still in edit mode: the rows left can be ticked, none is
        assertTrue(rows.getChildAt(0).findViewById(R.id.layout_life_pick).isShown());
        list.findViewById(R.id.btn_life_delete).performClick();
        assertEquals("请选择删除的数据", ShadowToast.getTextOfLatestToast());

        // Leaving edit mode brings the add button back.
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        assertTrue(list.findViewById(R.id.btn_life_add).isShown());
    }

    @Test
    public void editingARecordSavesItAndCastsItAgain() {
        LifeBean bean = save("张三", 2024, 3, 10);
        LifeListActivity list = openList();
        row(list, 0, 0).findViewById(R.id.layout_life_edit).performClick();
        UiTesting.idle(Duration.ZERO);
        Intent intent = shadowOf(list).getNextStartedActivity();
        LifeDetailActivity detail = Robolectric.buildActivity(LifeDetailActivity.class, intent).setup().get();
        // The edit screen shows the birth time in yyyy-MM-dd HH:mm form and the saved question.
        assertEquals("1990-05-15 06:30", text(detail, R.id.tv_life_date_born));
        assertEquals("问事业", text(detail, R.id.et_life_body));

        ((EditText) detail.findViewById(R.id.et_life_name)).setText("张三丰");
        detail.findViewById(R.id.btn_life_save).performClick();
        // Saving finishes the edit screen; after the idle call the still-open list shows the new
        // name.
        assertTrue(detail.isFinishing());
        UiTesting.idle(Duration.ZERO);
        assertEquals("张三丰", text(row(list, 0, 0), R.id.tv_life_name));

        // Switching the calendar clears the birth date, so saving asks for one.
        detail = Robolectric.buildActivity(LifeDetailActivity.class, intent).setup().get();
        // Switching to the lunar calendar clears the birth date.
        detail.findViewById(R.id.btn_home_calendar_lunar).performClick();
        detail.findViewById(R.id.btn_life_save).performClick();
        assertEquals("请选择生辰", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());

        // A new detail screen is built from the same intent, so the cleared date from the previous
        // screen does not carry over.
        detail = Robolectric.buildActivity(LifeDetailActivity.class, intent).setup().get();
        // Save-and-cast opens the chart screen for the same record's uuid.
        detail.findViewById(R.id.btn_life_save_pan).performClick();
        Intent chart = shadowOf(detail).getNextStartedActivity();
        assertEquals(TableDetailActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(bean.getUuid().toString(), chart.getStringExtra("uuid"));
    }

    @Test
    public void addingARecordFromTheListSavesItAndOpensItsChart() {
        LifeListActivity list = openList();
        list.findViewById(R.id.btn_life_add).performClick();
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(LifeAddActivity.class.getName(), request.intent.getComponent().getClassName());
        // The add screen is started for a result with request code 999.
        assertEquals(999, request.requestCode);
        LifeAddActivity add = Robolectric.buildActivity(LifeAddActivity.class, request.intent).setup().get();

        add.findViewById(R.id.btn_life_save).performClick();
        // The birth date is checked first, so an empty form reports the missing 生辰 before the
        // missing method.
        assertEquals("请选择生辰", ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.et_life_name)).setText("赵六");
        add.findViewById(R.id.tv_life_date_born).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.bla_et_input)).setText("198808081230");
        picker.findViewById(R.id.bla_btn_input).performClick();
        assertEquals("1988-08-08 12:30", text(add, R.id.tv_life_date_born));

        add.findViewById(R.id.btn_life_save).performClick();
        // With a date but no module ticked, saving asks for a casting method.
        assertEquals("请选择排盘方法", ShadowToast.getTextOfLatestToast());

        // Ticks the third module so that saving can go ahead.
        add.findViewById(R.id.iv_life_switch_module_3).performClick();
        add.findViewById(R.id.btn_life_save_pan).performClick();
        // Save-and-cast finishes the add screen once it is done, so the test waits for that before
        // reading the Realm.
        UiTesting.waitUntil(add::isFinishing);
        // The first record found is taken to be the one just added.
        LifeBean saved = Realm.getDefaultInstance().where(LifeBean.class).findFirst();
        assertEquals("赵六", saved.getName());
        assertEquals(1988, saved.getBorn_year());
        assertEquals(12, saved.getBorn_hour());
        Intent chart = shadowOf(add).getNextStartedActivity();
        assertEquals(TableDetailActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(saved.getUuid().toString(), chart.getStringExtra("uuid"));
        // The chart screen opens for the new record without finishing straight away.
        assertFalse(Robolectric.buildActivity(TableDetailActivity.class, chart).setup().get().isFinishing());

        UiTesting.idle(Duration.ZERO);
        // After the idle call the list, still open behind the add screen, shows the new record as
        // its first row.
        assertEquals("赵六", text(row(list, 0, 0), R.id.tv_life_name));
    }
}
