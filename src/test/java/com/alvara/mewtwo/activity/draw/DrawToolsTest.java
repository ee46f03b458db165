/*
 * Runs home's two member-only tools under Robolectric with native graphics, against a server that
 * is started once before the class and stopped after it. passGate takes home through the login
 * prompt, the SMS-code login on SettingsActivity and the membership prompt. It then makes the
 * phone's user a member on the server, restarts home and returns the intent that the tool button
 * fires. Each test builds the tool activity from that intent. The helpers shown, calendar and
 * result read text from the topmost child of a fragment container, so they see the results of the
 * latest date pick.
 */
package com.alvara.mewtwo.activity.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.SettingsActivity;
import com.alvara.mewtwo.activity.settings.VipActivity;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.alvara.mewtwo.view.LuoPanPickDialog;
import com.alvara.stickerview.StickerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The two tools on home, 河洛择日 and 风水绘图: each asks for login, then membership; past that
 * gate (the stand-in's user made a member by the test) each does its work.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrawToolsTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // passGate later reads SMS codes from this server and makes users members through it.
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MainActivity home() {
        // setup() takes the activity through create, start and resume, and the idle call follows,
        // so callers act on home only after that.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UiTesting.idle(Duration.ZERO);
        return main;
    }

    private static AlertDialog latestAlert() {
        // Robolectric keeps the most recently shown alert dialog, so a call made right after a
        // click returns the dialog that click opened; the cast assumes that dialog is an
        // AlertDialog.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * The tool's home button asks a new user to log in (登录 → settings' login page, where the
     * user signs in by SMS code), then a plain member to pay (办理会员 → VipActivity); once the
     * stand-in's user is a member, home's user refresh at the next start lets the tool open.
     */
    private static Intent passGate(int toolButton, String phone) throws Exception {
        // This is the first of two home instances; the second one, built after the user becomes a
        // member, is what opens the tool.
        MainActivity main = home();
        // a new user first agrees to the privacy note; home then checks the user at each start
        UiTesting.idle(Duration.ofMillis(1200));
        // Clicks OK on the last popup window the application showed, which is the privacy note.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        main.findViewById(toolButton).performClick();
        assertEquals("此功能需要会员权限，请先登录", shadowOf(latestAlert()).getMessage().toString());
        // Accepting the login prompt starts the login page; the idle call lets that start be
        // recorded before it is read.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        // getNextStartedActivity removes the intent from home's queue, and SettingsActivity is
        // built from that same intent so it receives whatever home put in it.
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), login.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, login).setup().get();
        ((EditText) settings.findViewById(R.id.et_login_phone)).setText(phone);
        settings.findViewById(R.id.tv_send_code).performClick();
        // The code arrives asynchronously, so this polls until the server has recorded one for
        // this phone.
        UiTesting.waitUntil(() -> server.smsCode(phone) != null);
        ((EditText) settings.findViewById(R.id.et_login_code)).setText(server.smsCode(phone));
        // The agreement box is ticked before the login button is pressed.
        settings.findViewById(R.id.layout_login_check).performClick();
        settings.findViewById(R.id.btn_login).performClick();
        // Waiting for settings to finish ensures the login has completed before the same home is
        // asked again.
        UiTesting.waitUntil(settings::isFinishing);

        // The same home instance now has a logged-in user, so the gate moves on to the membership
        // prompt.
        main.findViewById(toolButton).performClick();
        assertEquals("此功能需要会员权限，请先办理会员", shadowOf(latestAlert()).getMessage().toString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Home is rebuilt after this because the user refresh runs when home starts.
        UiTesting.makeVip(server, phone);
        main = home();
        // Polls until the application-wide member flag has been set by that refresh.
        UiTesting.waitUntil(MyApplication::isVip);
        main.findViewById(toolButton).performClick();
        // Returns the intent without building the tool, so each test can check the target class
        // and build the activity itself.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The view that a container shows: its child on top. */
    private static <T extends View> T shown(Activity activity, int container, int id) {
        ViewGroup layers = activity.findViewById(container);
        // The last child is the one drawn on top, and the search stays inside it, so an older
        // layer underneath with the same id is not returned. An empty container makes
        // getChildAt(-1) return null, which leads to a NullPointerException.
        return layers.getChildAt(layers.getChildCount() - 1).findViewById(id);
    }

    private static String calendar(Activity activity, int id) {
        // Reads from the calendar container, where the four pillar columns are.
        return ((TextView) shown(activity, R.id.layout_calendar, id)).getText().toString();
    }

    private static String result(Activity activity, int id) {
        // Reads from the results container, which holds the per-item readings and the palace
        // tiles.
        return ((TextView) shown(activity, R.id.layout_content, id)).getText().toString();
    }

    @Test
    public void heLuoZeRiShowsTheDaysMarksTheAnimalsClashesAndAPalacesReading() throws Exception {
        // Each gated test passes its own phone number.
        Intent intent = passGate(R.id.layout_home_hlzr, "13800000044");
        assertEquals(HeLuoZeRiActivity.class.getName(), intent.getComponent().getClassName());
        HeLuoZeRiActivity activity = Robolectric.buildActivity(HeLuoZeRiActivity.class, intent).setup().get();
        UiTesting.idle(Duration.ZERO);

        // 2024-03-10 00:30: 甲辰 year, 丁卯 month (after 惊蛰), 癸酉 day, 壬子 hour.
        activity.findViewById(R.id.btn_date_pick).performClick();
        // The picker takes twelve digits as year, month, day, hour and minute, so 202403100030 is
        // 2024-03-10 00:30.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.bla_et_input)).setText("202403100030");
        picker.findViewById(R.id.bla_btn_input).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("甲辰", calendar(activity, R.id.tv_calendar_column_1));
        assertEquals("丁卯", calendar(activity, R.id.tv_calendar_column_2));
        assertEquals("癸酉", calendar(activity, R.id.tv_calendar_column_3));
        assertEquals("壬子", calendar(activity, R.id.tv_calendar_column_4));
        // the picked date's calendar and results take the place of the first ones
        for (int container : new int[]{R.id.layout_calendar, R.id.layout_content}) {
            // Exactly one fragment per container shows that the new date replaced the first
            // calendar and results instead of being stacked on top of them.
            assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == container).count());
        }
        // A 辰 year: 岁破 at 戌 (乾, 6), 三煞 in the south (离, 9).
        assertEquals("岁破煞:6武曲", result(activity, R.id.tv_item_sui_posha));
        assertEquals("年三煞:9右弼", result(activity, R.id.tv_item_niansansha));

        activity.findViewById(R.id.btn_animals).performClick();
        ListView animals = latestAlert().getListView();
        // Position 6, counted from zero in 子丑寅卯辰巳午, is 午 (马). 午 clashes with the 子 of the 壬子 hour,
        // which is why the row reads 时冲.
        shadowOf(animals).performItemClick(6);
        UiTesting.idle(Duration.ZERO);
        assertEquals("命主生肖:马(午) 时冲", result(activity, R.id.tv_shengxiao));
        // The clash is also shown by painting that row's text red.
        assertEquals(Color.RED, ((TextView) shown(activity, R.id.layout_content, R.id.tv_shengxiao)).getCurrentTextColor());

        ((View) shown(activity, R.id.layout_content, R.id.layout_item_1)).performClick();
        // The stars flown into 坎 (water) for month, day and hour: 1 water (旺), 5 earth (克), 4
        // metal (恩), by the 河图 numbers.
        assertEquals("坐山宫位: 坎1 月1 日5 时4", result(activity, R.id.tv_zuoshangongwei));
        // The three flown stars give one each of 恩, 旺 and 克, so every count is 1.
        assertEquals("河洛吉凶: 恩1 旺1 克1", result(activity, R.id.tv_result_str));

        // 2022-06-15: 壬寅 year, 丙午 month. A 寅 year's 三元月建 row is the 丑 year's one month on
        // (8 4 6 6 2 1 1 5 …): its 午 month takes the 丑 year's 未, 5.
        activity.findViewById(R.id.btn_date_pick).performClick();
        // The second pick is made on the same activity with a freshly shown dialog, so the latest
        // one is fetched again.
        picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.bla_et_input)).setText("202206151200");
        picker.findViewById(R.id.bla_btn_input).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("丙午", calendar(activity, R.id.tv_calendar_column_2));
        assertEquals("三元月建:5廉贞", result(activity, R.id.tv_item_sanyuanyue));
    }

    @Test
    public void compassDialogStaysOpenWhenTheDegreesAreNoNumber() {
        // The dialog only needs an activity as its context, so FengShuiActivity is built without
        // an intent and without the member gate.
        LuoPanPickDialog dialog = new LuoPanPickDialog(Robolectric.buildActivity(FengShuiActivity.class).setup().get());
        List<Float> picks = new ArrayList<>();
        // The listener receives the parsed degrees, so picks records only the values the dialog
        // accepted.
        dialog.setOnLuoPanDialogListener((resId, degrees, isLock) -> picks.add(degrees));
        dialog.show();
        UiTesting.idle(Duration.ZERO);
        EditText degrees = dialog.findViewById(R.id.et_picker_degrees);
        // The holder at adapter position 0 is the first compass tile; clicking its image is what
        // submits a pick.
        View compass = ((RecyclerView) dialog.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.item_imageview);
        // "." is not a number Float.parseFloat accepts.
        degrees.setText(".");
        compass.performClick();
        assertTrue(dialog.isShowing());
        // An input that does not parse leaves the dialog open and never reaches the listener.
        assertTrue(picks.isEmpty());
        degrees.setText("90.5");
        compass.performClick();
        // 90.5 parses, is passed on as a float and closes the dialog.
        assertEquals(List.of(90.5F), picks);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fengShuiPutsACompassOnAPhotoAndSavesIt() throws Exception {
        // A different phone from the other gated test.
        Intent intent = passGate(R.id.layout_home_fengshui, "13800000045");
        assertEquals(FengShuiActivity.class.getName(), intent.getComponent().getClassName());
        FengShuiActivity activity = Robolectric.buildActivity(FengShuiActivity.class, intent).setup().get();
        StickerView stickerView = activity.findViewById(R.id.stickerView);

        // Saving before any compass is placed is refused with a toast.
        activity.findViewById(R.id.btn_save).performClick();
        assertEquals("当前页面没有罗盘", ShadowToast.getTextOfLatestToast());

        // Permissions are granted before the pick so that the button goes straight to the chooser
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_draw_bg_pick).performClick();
        UiTesting.idle(Duration.ZERO);
        // The background pick is started for a result, and the intent is kept so the result can be
        // delivered back against it.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        // Writes a 300×400 solid-colour PNG to the cache directory to serve as the picked room
        // photo.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        Bitmap room = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        new Canvas(room).drawColor(Color.rgb(90, 140, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            room.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file's Uri as if the chooser had returned it; the activity loads it as the
        // sticker view's background drawable.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        UiTesting.idle(Duration.ZERO);
        assertNotNull(stickerView.getDrawable());

        activity.findViewById(R.id.btn_draw_pick).performClick();
        ShadowActivity.IntentForResult compass = shadowOf(activity).getNextStartedActivityForResult();
        // The compass picker is started with request code 999, which the result delivered later
        // must match.
        assertEquals(999, compass.requestCode);
        LuoPanPickActivity luoPan = Robolectric.buildActivity(LuoPanPickActivity.class, compass.intent).setup().get();
        RecyclerView list = luoPan.findViewById(R.id.recyclerview);
        // The picker lists 36 compasses.
        assertEquals(36, list.getAdapter().getItemCount());
        // Submitting before any tile is chosen only shows a toast.
        luoPan.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择罗盘", ShadowToast.getTextOfLatestToast());
        // findViewHolderForAdapterPosition returns null for a position that has no bound view, so
        // the list is scrolled to 12 and allowed to lay out first.
        list.scrollToPosition(12);
        UiTesting.idle(Duration.ZERO);
        RecyclerView.ViewHolder tile = list.findViewHolderForAdapterPosition(12);
        assertEquals("八运001 壬山丙向", ((TextView) tile.itemView.findViewById(R.id.item_titleview)).getText().toString());
        tile.itemView.findViewById(R.id.item_imageview).performClick();
        ((EditText) luoPan.findViewById(R.id.et_picker_degrees)).setText(".");
        // A degrees value that does not parse keeps the picker open.
        luoPan.findViewById(R.id.btn_submit).performClick();
        assertFalse(luoPan.isFinishing());
        ((EditText) luoPan.findViewById(R.id.et_picker_degrees)).setText("90");
        // Toggles the lock before submitting, so the result carries isLock true.
        luoPan.findViewById(R.id.layout_lock).performClick();
        luoPan.findViewById(R.id.btn_submit).performClick();
        // The result sends degrees as the string typed, "90", next to the compass drawable id and
        // the lock flag.
        Intent result = shadowOf(luoPan).getResultIntent();
        assertEquals(R.mipmap.lp_by1, result.getIntExtra("resId", 0));
        assertEquals("90", result.getStringExtra("degrees"));
        assertTrue(result.getBooleanExtra("isLock", false));
        // Passing the picker's result back to the drawing screen adds one compass sticker.
        shadowOf(activity).receiveResult(compass.intent, Activity.RESULT_OK, result);
        assertEquals(1, stickerView.stickerCount());

        // With a compass placed, save writes a PNG into the app's external Pictures directory.
        activity.findViewById(R.id.btn_save).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Only .png files are counted, and exactly one is expected.
        File[] saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles((dir, name) -> name.endsWith(".png"));
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved image is as wide as the sticker view.
        assertEquals(stickerView.getWidth(), png.getWidth());

        // Going back shows the unsaved-picture prompt.
        activity.onBackPressed();
        assertEquals("图片未保存?", shadowOf(latestAlert()).getMessage().toString());
        // The negative button closes the screen without saving.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        assertTrue(activity.isFinishing());
    }
}
