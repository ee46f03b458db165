/*
 * Robolectric tests of MainActivity: casting from birth data in solar, lunar or four-pillar form,
 * the LiuYao methods, the recent-records list, and the start-up popups and account checks. Each
 * test opens home fresh through openHome and acts through views and dialog shadows. It reads
 * results from the saved Realm record, from the started intent, and from the "share_data"
 * preferences that SharePreUtil uses. One server runs for the whole class and serves login,
 * version, account and offer calls. Most tests call agreed() first so the privacy popup does not
 * stand before the checks they need.
 */
package com.alvara.mewtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.activity.auth.LoginActivity;
import com.alvara.mewtwo.activity.life.LifeDetailActivity;
import com.alvara.mewtwo.activity.settings.VipActivity;
import com.alvara.mewtwo.activity.table.TableDetailActivity;
import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.alvara.mewtwo.view.GanZhiPickDialog;
import com.alvara.mewtwo.view.LoopMarketDialog;
import com.zendanex.blastoise.view.LunarPickDialog;
import com.zendanex.blastoise.view.RegionPickDialog;
import com.zendanex.blastoise.view.SolarPickDialog;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import io.realm.Realm;

/**
 * The home screen's jobs, tried from the home screen as a new user
 * would, with the server stand-in running. Screens are saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * Shared by all tests; its SMS code lookup is used to log in before the account test.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once after the last test of the class.
        server.stop();
    }

    // ---- cast charts from birth data ----

    @Test
    public void castsTheTickedChartsFromASolarBirthDateWithItsRegionAndSavesTheRecord() throws Exception {
        MainActivity main = openHome();
        // The name is set on the EditText directly, without key events.
        type(main, R.id.et_home_name, "张三");
        // The female button is saved as sex 2 on the record.
        click(main, R.id.btn_home_sex_female);

        click(main, R.id.tv_home_date);
        SolarPickDialog solar = (SolarPickDialog) ShadowDialog.getLatestDialog();
        // The region link inside the solar picker opens RegionPickDialog on top of it.
        solar.findViewById(com.zendanex.blastoise.R.id.bla_tv_region_pick).performClick();
        UiTesting.idle(Duration.ZERO);
        RegionPickDialog region = (RegionPickDialog) ShadowDialog.getLatestDialog();
        UiTesting.screenshot(region.getWindow().getDecorView(), "j16-region");
        region.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick(); // 北京市/北京市
        solar.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick(); // 1990-05-05 05:05
        // true solar time at Beijing's longitude, 116.41°E: some 11 minutes before the clock
        assertEquals("1990-05-05 04:53", text(main, R.id.tv_home_date));

        // A second SolarPickDialog serves the ask time, and each field is set directly.
        click(main, R.id.tv_home_date_ask);
        SolarPickDialog ask = (SolarPickDialog) ShadowDialog.getLatestDialog();
        ask.setYear(2024);
        ask.setMonth(1);
        ask.setDay(1);
        ask.setHour(12);
        ask.setMinute(30);
        ask.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        assertEquals("2024-01-01 12:30", text(main, R.id.tv_home_date_ask));
        type(main, R.id.et_home_body, "问事业");

        // The ticks are made in a different order from the page's, which shows chart positions do
        // not follow the tick order.
        click(main, R.id.iv_home_module_checkbox5); // 紫微斗数
        click(main, R.id.iv_home_module_checkbox3); // 八字
        click(main, R.id.iv_home_module_checkbox4); // 大六壬
        UiTesting.screenshot(main.getWindow().getDecorView(), "j16-home-filled");
        // pan() waits until the record is saved and the chart page is requested.
        Intent next = pan(main);

        assertEquals(TableDetailActivity.class.getName(), next.getComponent().getClassName());
        LifeBean bean = record(next.getStringExtra("uuid"));
        assertEquals("张三", bean.getName());
        assertEquals(2, bean.getSex());
        // Date type 1 is solar.
        assertEquals(1, bean.getDate_type());
        assertEquals(1990, bean.getBorn_year());
        // The corrected 04:53 is saved, not the 05:05 on the picker.
        assertEquals(4, bean.getBorn_hour());
        assertEquals(53, bean.getBorn_minute());
        assertEquals("北京市", bean.getBorn_province());
        assertEquals("问事业", bean.getBody());
        assertEquals("2024-01-01 12:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAsk_date()));
        // the record heads the recent list at once
        UiTesting.waitUntil(() -> ((LinearLayout) main.findViewById(R.id.layout_life_container)).getChildCount() == 2);
        // tv_life_name is found in the first row, which is the new record.
        assertEquals("张三", text(main, R.id.tv_life_name));

        // the charts stand in the saved order: 八字, 六爻, 遁甲, 大六壬, 紫微, 金口诀
        TableDetailActivity table = Robolectric.buildActivity(TableDetailActivity.class, next).setup().get();
        UiTesting.idle(Duration.ofMillis(500));
        UiTesting.screenshot(table.getWindow().getDecorView(), "j16-charts");
        assertTrue(chart(table, R.id.layout_1).contains("BaZhi"));
        // LiuYao was not ticked, so its slot layout_2 holds no fragment.
        assertNull(table.getSupportFragmentManager().findFragmentById(R.id.layout_2));
        assertTrue(chart(table, R.id.layout_4).contains("LiuRen"));
        assertTrue(chart(table, R.id.layout_5).contains("ZiWei"));
    }

    @Test
    public void aLunarBirthDateWithoutRegionIsKeptLunarAndTheFormAsksForWhatIsMissingAndResets() throws Exception {
        MainActivity main = openHome();
        // With nothing ticked, 排盘 stops with 请选择排盘方法 and saves nothing.
        click(main, R.id.btn_home_pan);
        assertEquals("请选择排盘方法", ShadowToast.getTextOfLatestToast());
        click(main, R.id.iv_home_module_checkbox1); // 六爻 without a hexagram
        click(main, R.id.btn_home_pan);
        // LiuYao ticked without a hexagram is refused with its own toast; the next click unticks
        // it so later casts pass.
        assertEquals("请输入卦象", ShadowToast.getTextOfLatestToast());
        click(main, R.id.iv_home_module_checkbox1);

        // In lunar mode the birth field opens a LunarPickDialog instead of the solar one.
        click(main, R.id.btn_home_calendar_lunar);
        click(main, R.id.tv_home_date);
        LunarPickDialog lunar = (LunarPickDialog) ShadowDialog.getLatestDialog();
        UiTesting.screenshot(lunar.getWindow().getDecorView(), "j16-lunar");
        lunar.setYear(2023);
        lunar.setMonth(2);
        lunar.setDay(10);
        lunar.setMonthLeap(true);
        lunar.findViewById(com.zendanex.blastoise.R.id.bla_btn_ok).performClick();
        // The leap flag shows as 闰 in the home text, and the time stays at the picker's 05:05.
        assertEquals("2023年闰二月初十 05:05", text(main, R.id.tv_home_date));
        click(main, R.id.iv_home_module_checkbox6); // 金口诀
        click(main, R.id.iv_home_module_checkbox2); // 奇门遁甲
        Intent next = pan(main);
        LifeBean bean = record(next.getStringExtra("uuid"));
        // A blank name is saved as 匿名.
        assertEquals("匿名", bean.getName());
        // Date type 2 is lunar; the leap month and the lunar day are kept as entered.
        assertEquals(2, bean.getDate_type());
        assertTrue(bean.isBorn_is_month_leap());
        assertEquals(10, bean.getBorn_day());
        // No region was picked, so the province stays null and no true-solar correction happens.
        assertNull(bean.getBorn_province());
        TableDetailActivity table = Robolectric.buildActivity(TableDetailActivity.class, next).setup().get();
        UiTesting.idle(Duration.ofMillis(500));
        UiTesting.screenshot(table.getWindow().getDecorView(), "j16-lunar-charts");
        assertTrue(chart(table, R.id.layout_3).contains("DunJia"));
        assertTrue(chart(table, R.id.layout_6).contains("Gold"));

        type(main, R.id.et_home_name, "李四");
        type(main, R.id.et_home_body, "问财");
        // Reset empties the text fields and the modules, so the next 排盘 asks for a method again.
        click(main, R.id.btn_home_reset);
        assertEquals("", text(main, R.id.et_home_name));
        assertEquals("", text(main, R.id.et_home_body));
        assertEquals("", text(main, R.id.tv_home_date));
        click(main, R.id.btn_home_pan);
        assertEquals("请选择排盘方法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBirthDatePickedAsFourPillarsBecomesTheDateThatHasThem() throws Exception {
        MainActivity main = openHome();
        // ganZhiPick opens the birth field and switches its dialog to pillar entry.
        GanZhiPickDialog ganZhi = ganZhiPick(main);
        // setColumn takes year, month, day and hour pillars, in that order.
        ganZhi.setColumn(Arrays.asList("庚午", "辛巳", "庚辰", "己卯"));
        ganZhi.findViewById(R.id.bla_btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        // The dialog finds the date with these pillars and writes it both to the home field and to
        // its own time line.
        assertEquals("1990-05-15 06:00", text(main, R.id.tv_home_date));
        assertEquals("1990-05-15 06:00", ((TextView) ganZhi.findViewById(R.id.bla_text_time)).getText().toString());

        click(main, R.id.iv_home_module_checkbox3); // 八字
        LifeBean bean = record(pan(main).getStringExtra("uuid"));
        // The record keeps the four pillars as entered.
        assertEquals("[庚午, 辛巳, 庚辰, 己卯]", bean.columns().toString());
    }

    @Test
    public void fourPillarsThatNameNoDateAreRefusedAndTheBirthDateStaysAsItWas() {
        MainActivity main = openHome();
        GanZhiPickDialog ganZhi = ganZhiPick(main);
        // 己未 years since 1801: 1859, 1919, 1979. Their 丁丑 month runs from 小寒 to 立春 of the next
        // year, and a 戊申 day falls in it only on 1980-02-05 before 立春 (00:09): never at a 午 hour.
        ganZhi.setColumn(Arrays.asList("己未", "丁丑", "戊申", "戊午"));
        // When no date within range has these pillars, the dialog shows a toast instead of a date.
        ganZhi.findViewById(R.id.bla_btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        assertEquals("您输入的时间不在软件数据范围内", ShadowToast.getTextOfLatestToast());
        // The birth field is still empty, so the refused pillars left nothing behind.
        assertEquals("", text(main, R.id.tv_home_date));
    }

    // ---- LiuYao casting methods ----

    @Test
    public void eachLiuYaoMethodTakesItsHexagramAndCastsIt() throws Exception {
        MainActivity main = openHome();
        // Before any choice the method is 铜钱起卦, index 4 in the list below.
        assertEquals("铜钱起卦", text(main, R.id.tv_home_module1_select));
        // LiuYao is ticked once; every loop round then casts it with another method.
        click(main, R.id.iv_home_module_checkbox1);
        String[] labels = {"三数起卦", "双数起卦", "单数起卦", "硬币起卦", "铜钱起卦", "时间起卦", "出生时间起卦"};
        for (int method = 0; method < labels.length; method++) {
            click(main, R.id.tv_home_module1_select);
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, method, method);
            UiTesting.idle(Duration.ZERO);
            assertEquals(labels[method], text(main, R.id.tv_home_module1_select));
            // Methods 0 to 4 take input; 时间起卦 and 出生时间起卦 need none and show 由电脑自动生成.
            if (method < 5) {
                click(main, R.id.tv_home_module1_input);
                Dialog input = ShadowDialog.getLatestDialog();
                UiTesting.screenshot(input.getWindow().getDecorView(), "j17-method-" + method);
                if (method < 3) {
                    int[] fields = {R.id.et_input_1, R.id.et_input_2, R.id.et_input_3};
                    // 3 - method fields are filled with 3, 4, 5: three numbers for 三数, two for 双数,
                    // one for 单数.
                    for (int i = 0; i < 3 - method; i++) {
                        ((TextView) input.findViewById(fields[i])).setText(String.valueOf(3 + i));
                    }
                } else {
                    int[] slots = {R.id.tv_input_6, R.id.tv_input_5, R.id.tv_input_4, R.id.tv_input_3, R.id.tv_input_2, R.id.tv_input_1};
                    for (int i = 0; i < slots.length; i++) {
                        input.findViewById(slots[i]).performClick();
                        // i % 4 cycles the answers 0, 1, 2, 3, 0, 1, so no two adjacent lines
                        // repeat.
                        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, i % 4, i % 4);
                    }
                }
                input.findViewById(R.id.btn_ok).performClick();
                // A valid entry closes the dialog and replaces home's 请输入卦象 text.
                assertFalse(input.isShowing());
                assertFalse(text(main, R.id.tv_home_module1_input).equals("请输入卦象"));
            } else {
                assertEquals("由电脑自动生成", text(main, R.id.tv_home_module1_input));
            }
            Intent next = pan(main);
            // With only LiuYao ticked, the first pan entry is its pan; is_pick and ext show the
            // method's data was saved.
            JSONObject liuYao = new JSONArray(record(next.getStringExtra("uuid")).getPan_json()).getJSONObject(0);
            assertTrue(liuYao.getBoolean("is_pick"));
            assertNotNull(labels[method], liuYao.optJSONObject("ext"));
            // Only 铜钱起卦 has its chart page opened, to keep the loop short.
            if (method == 4) {
                TableDetailActivity table = Robolectric.buildActivity(TableDetailActivity.class, next).setup().get();
                UiTesting.idle(Duration.ofMillis(500));
                UiTesting.screenshot(table.getWindow().getDecorView(), "j17-chart");
                assertTrue(chart(table, R.id.layout_2).contains("LiuYao"));
            }
        }
    }

    // ---- the recent records ----

    @Test
    public void recentListShowsTheNewest30AndReopensEditsAndDeletesThem() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (int i = 1; i <= 31; i++) {
            // Every record gets the same birth and a minimal BaZi pan, so only the name and
            // creation time differ.
            LifeBean bean = new LifeBean("命例" + i, 1, 1, 1990, 5, 15, 6, 0, false, null, null, null, new Date(), "",
                    "[{\"tag\":\"ba_zhi\",\"is_pick\":true}]");
            // Creation times are one minute apart, so 命例31 is newest and 命例1 oldest.
            bean.setCreated_at(new Date(1_700_000_000_000L + i * 60_000L));
            realm.insert(bean);
        }
        // The records are committed before home opens so its first load shows them.
        realm.commitTransaction();

        MainActivity main = openHome();
        LinearLayout list = main.findViewById(R.id.layout_life_container);
        assertEquals(60, list.getChildCount()); // 30 rows, each with its spacer
        // The newest record heads the list and 命例2 is row 29, so 命例1, the 31st, is left out.
        assertEquals("命例31", rowName(list, 0));
        assertEquals("命例2", rowName(list, 29));

        // Row 29 is child 58, because each row is followed by a spacer.
        list.getChildAt(29 * 2).performClick();
        Intent reopened = shadowOf(main).getNextStartedActivity();
        assertEquals(TableDetailActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("命例2", record(reopened.getStringExtra("uuid")).getName());
        // Opening a record raises it to the top of the list.
        UiTesting.waitUntil(() -> rowName(list, 0).equals("命例2"));

        // The long-press menu lists 排盘, 编辑 and 删除 at indexes 0, 1 and 2.
        list.getChildAt(0).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("排盘", menu.getListView().getAdapter().getItem(0));
        menu.getListView().performItemClick(null, 1, 1); // 编辑
        Intent edit = shadowOf(main).getNextStartedActivity();
        // 编辑 opens LifeDetailActivity for the same uuid instead of the chart page.
        assertEquals(LifeDetailActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("命例2", record(edit.getStringExtra("uuid")).getName());

        // Child 2 is row 1, now 命例31, and 排盘 from the menu raises it back to the top.
        list.getChildAt(2).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // 排盘
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TableDetailActivity.class.getName(), open.getComponent().getClassName());
        UiTesting.waitUntil(() -> rowName(list, 0).equals("命例31"));

        list.getChildAt(0).performLongClick();
        // 删除 first asks for confirmation; only the positive button removes the record.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2); // 删除
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认删除?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        UiTesting.idle(Duration.ZERO);
        UiTesting.waitUntil(() -> rowName(list, 0).equals("命例2"));
        // After 命例31 is deleted, 命例1 is among the newest 30 and fills the last row.
        assertEquals(60, list.getChildCount()); // 命例1 comes into the newest 30
        assertEquals("命例1", rowName(list, 29));
    }

    // ---- the start-up popups and background checks ----

    @Test
    public void privacyPopupOnFirstStartAgreeStartsTheChecksAndCancelExits() throws Exception {
        MainActivity main = openHome();
        // The privacy popup shows after a delay, so 1.2 s passes before it is looked for.
        UiTesting.idle(Duration.ofMillis(1200));
        // The popup is a window added to the window manager, not a dialog, so it is found by its
        // tv_link view.
        View popup = policyPopup(main);
        assertTrue(((TextView) popup.findViewById(R.id.tv_link)).getText().toString().contains("《隐私政策》"));
        UiTesting.screenshot(main.getWindow().getDecorView().getRootView(), "j02-privacy");
        UiTesting.screenshot(popup.getRootView(), "j02-privacy-popup");

        popup.findViewById(R.id.btn_ok).performClick();
        UiTesting.idle(Duration.ZERO);
        // Agreeing stores isAgreement as true, which later starts skip the popup on.
        assertTrue(prefs().getBoolean("isAgreement", false));
        assertNull(policyPopup(main));
        // the background checks run: here the discount offer of the stand-in comes up
        UiTesting.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoopMarketDialog);

        // commit() writes the flag at once, so the next home start shows the popup again.
        prefs().edit().putBoolean("isAgreement", false).commit();
        MainActivity again = openHome();
        UiTesting.idle(Duration.ofMillis(1200));
        SecurityManager before = System.getSecurityManager();
        // Cancel calls System.exit; the trap turns that into an exception so the JVM keeps
        // running.
        System.setSecurityManager(new ExitTrap());
        try {
            policyPopup(again).findViewById(R.id.btn_cancel).performClick();
            // Reached only if cancel did not try to exit.
            throw new AssertionError("取消 did not exit");
        } catch (ExitTrap.Exit exit) {
            assertEquals(0, exit.status);
        } finally {
            // The previous security manager is put back even when an assertion fails, so later
            // tests run as before.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void accountStateIsRefreshedOnStartAndAnUnknownTokenIsDropped() {
        // The flag is set first so the privacy popup does not hold back the start-up checks.
        agreed();
        String phone = "13800000012";
        Api.getInstance().sendCode(phone).blockingFirst();
        // sendCode then login with the code the server gives back produces a token the server
        // knows.
        String token = Api.getInstance().login(phone, server.smsCode(phone)).blockingFirst().getData().getToken();
        // The stored phone and VIP fields are set wrong on purpose, so only a refresh from the
        // server can reset them.
        prefs().edit().putString("token", token).putString("phone", "").putInt("is_vip", 1).putInt("vip_type", 1).commit();
        openHome();
        UiTesting.waitUntil(() -> phone.equals(prefs().getString("phone", "")));
        // The server has no VIP for this account, so both VIP fields go back to 0.
        assertEquals(0, prefs().getInt("is_vip", -1));
        assertEquals(0, prefs().getInt("vip_type", -1));

        // A token the server does not know is removed from the preferences on the next start.
        prefs().edit().putString("token", "expired").commit();
        openHome();
        UiTesting.waitUntil(() -> !prefs().contains("token"));
    }

    @Test
    public void vipDiscountOfferPopsUpWithItsCountdownAndLeadsToLoginThenVip() throws Exception {
        agreed();
        MainActivity main = openHome();
        UiTesting.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof LoopMarketDialog);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The offer image loads asynchronously, so the screenshot waits for its drawable.
        UiTesting.waitUntil(() -> ((ImageView) offer.findViewById(R.id.iv_photo)).getDrawable() != null);
        // the offer runs 24 hours from the first start
        assertTrue(((TextView) offer.findViewById(R.id.tv_time)).getText().toString().matches("23:59:\\d\\d"));
        UiTesting.screenshot(offer.getWindow().getDecorView(), "j04-discount");
        UiTesting.screenshot(main.getWindow().getDecorView(), "j04-home-banner");

        // OK closes the offer and starts login for a result.
        offer.findViewById(R.id.btn_ok).performClick();
        assertFalse(offer.isShowing());
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // A successful login result continues to VipActivity.
        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerVersionOfTheStandInIsOfferedAndIgnoredAndOfflineStartsWarn() {
        agreed();
        Context app = RuntimeEnvironment.getApplication();
        // The installed version code is set to 1250, so a newer version from the server is
        // offered.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).setLongVersionCode(1250);
        openHome();
        UiTesting.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 V:1.2.52", shadowOf(update).getTitle().toString());
        // 忽略该版本 stores the offered version in hide_version and still warns with a toast.
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 忽略该版本
        UiTesting.idle(Duration.ZERO);
        assertEquals("1252", prefs().getString("hide_version", ""));
        assertEquals("当前程序版本过低，请前往更新", ShadowToast.getTextOfLatestToast());

        // without a network the version last seen on the server still warns
        ShadowToast.reset();
        // With no active network the warning comes from the version stored earlier, not from a
        // server reply.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openHome();
        assertEquals("当前程序版本过低，请前往更新", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    private static MainActivity openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The idle lets the work posted at start run before the caller goes on.
        UiTesting.idle(Duration.ofMillis(100));
        return main;
    }

    private static void agreed() {
        // commit() so the flag is written before the next activity reads it.
        prefs().edit().putBoolean("isAgreement", true).commit();
    }

    private static android.content.SharedPreferences prefs() {
        // The same "share_data" file that SharePreUtil reads and writes.
        return RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    private static View policyPopup(Activity activity) {
        // The window manager shadow lists every added window, popups included, and the first view
        // with tv_link is taken as the policy popup.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.tv_link) != null) return view;
        }
        return null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The idle runs the work the click posted, such as dialogs and toasts, before the next
        // step.
        UiTesting.idle(Duration.ZERO);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowName(LinearLayout list, int row) {
        // Row n is child n*2, because each row is followed by a spacer.
        return ((TextView) list.getChildAt(row * 2).findViewById(R.id.tv_life_name)).getText().toString();
    }

    /** The birth date's picker, switched to 选择干支历. */
    private static GanZhiPickDialog ganZhiPick(MainActivity main) {
        click(main, R.id.tv_home_date);
        // The birth picker's second left button swaps it for a GanZhiPickDialog, which is then the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(com.zendanex.blastoise.R.id.bla_btn_left2).performClick();
        return (GanZhiPickDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses 排盘 and waits until the record is saved and the next screen asked for. */
    private static Intent pan(MainActivity main) {
        click(main, R.id.btn_home_pan);
        // The record is saved before the chart page is started, so a queued intent means the
        // record can be read.
        UiTesting.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    private static LifeBean record(String uuid) {
        // UUID.fromString throws for text that is not a UUID; findFirst gives null when nothing
        // matches.
        return Realm.getDefaultInstance().where(LifeBean.class).equalTo("uuid", UUID.fromString(uuid)).findFirst();
    }

    /** The class name of the chart fragment in the container. */
    private static String chart(TableDetailActivity table, int container) {
        // Throws NullPointerException when the container holds no fragment, so it is called only
        // for ticked charts.
        return table.getSupportFragmentManager().findFragmentById(container).getClass().getSimpleName();
    }

    /** Turns System.exit into an exception that the test catches. */
    private static final class ExitTrap extends SecurityManager {
        /**
         * Extends SecurityException, so it passes out of System.exit to the test's catch.
         */
        static final class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }

        @Override
        public void checkExit(int status) {
            // Called by System.exit before the JVM stops; the throw stops the exit and carries the
            // status.
            throw new Exit(status);
        }

        /**
         * Left empty so every other permission check passes, including putting the previous
         * manager back.
         */
        @Override
        public void checkPermission(java.security.Permission permission) {
        }
    }
}
