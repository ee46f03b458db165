/*
 * Drives the app's account screens under Robolectric against a StubServer that is started once for
 * the class and shared by every test, which is why each test logs in with its own phone number.
 * The tests click views and read back toasts, dialogs, shared preferences and started intents the
 * way a user would see them. The static helpers carry each step: click runs the main looper after
 * a click, follow checks and builds the activity the previous one started, and topPage finds the
 * page on top of SettingsActivity. Two helpers make a logged-in user: logIn fills the SMS login
 * page, and loggedIn calls Api directly before any screen opens. ChartSettingsTest reuses app,
 * click, openSettings and topPage.
 */
package com.alvara.mewtwo.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.auth.LoginActivity;
import com.alvara.mewtwo.activity.home.FeedbackActivity;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.settings.bean.LoginResponseBean;
import com.alvara.mewtwo.api.Api;
import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;
import com.alvara.mewtwo.view.LoopMarketDialog;
import com.alvara.mewtwo.wxapi.WXEntryActivity;
import com.alvara.mewtwo.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zendanex.blastoise.utils.SharePreUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The account jobs as a new user tries them, from the home screen outward, against the server
 * stand-in: SMS login, logout, phone change, the account rows, a
 * rejected token in settings, VIP prices, order, trial and licence code,
 * feedback, the in-app agreement pages and the manual update check.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountScreensTest {

    /**
     * Set by startServer before any test runs and stopped after the last one; logIn, loggedIn and
     * orderAmounts all read it.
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

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static MainActivity home() {
        // setup() drives create, start, resume and visible, so the home screen's views are laid
        // out and accept clicks.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view and lets the main looper run what the click posted. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        UiTesting.idle(Duration.ZERO);
    }

    /** Clicks the view; the toast it shows. */
    private static String toastOf(View root, int id) {
        click(root, id);
        // Returns the latest toast of the test, so a click that shows no toast yields whatever
        // toast came before it.
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View screen(Activity activity) {
        // Uses the decor view rather than the content view so that lookups also reach the screen's
        // title bar, such as tv_navigation_title.
        return activity.getWindow().getDecorView();
    }

    /** The screen the activity started last, built and shown. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so calling follow
        // twice for one start fails the assertNotNull.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Builds the target from the recorded intent, so any extras the caller put in reach the
        // new screen.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void waitForToast(String text) {
        // A toast that depends on a server reply appears some time after the click, so it is
        // awaited instead of read at once.
        UiTesting.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Dialog dialog() {
        // The latest dialog can already be dismissed, hence the isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String dialogMessage() {
        // Both framework and AppCompat alert dialogs put their message in android.R.id.message.
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Clicks a button (DialogInterface.BUTTON_*) of the latest dialog, framework or AppCompat. */
    private static void clickDialog(int which) {
        Dialog dialog = dialog();
        // Handles only the two AlertDialog kinds; any other Dialog would throw ClassCastException
        // here.
        View button = dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        UiTesting.idle(Duration.ZERO);
    }

    /** The page on top of the settings screen (the root page, login, change phone, ...). */
    static View topPage(SettingsActivity settings) {
        // Idles first so that a fragment transaction posted by the last click is committed before
        // the list is read.
        UiTesting.idle(Duration.ZERO);
        java.util.List<androidx.fragment.app.Fragment> pages = settings.getSupportFragmentManager().getFragments();
        // Treats the last fragment in the list as the top page; an empty list would throw
        // IndexOutOfBoundsException.
        return pages.get(pages.size() - 1).getView();
    }

    /** Fills a login page (LoginActivity or LoginFragment) as a user does, with the code the stand-in printed. */
    private static void logIn(View page, String phone) {
        // Ticks the agreement box first; without it the login button only answers with the
        // agreement toast, as the first test checks.
        click(page, R.id.layout_login_check);
        type(page, R.id.et_login_phone, phone);
        click(page, R.id.tv_send_code);
        waitForToast("验证码已发送");
        // The code is read only after the sent toast, once the send request has reached the
        // server.
        type(page, R.id.et_login_code, server.smsCode(phone));
        click(page, R.id.btn_login);
        waitForToast("登录成功");
    }

    /** A user who logged in earlier: the stand-in knows them and the app keeps their token. */
    private static void loggedIn(String phone) {
        // blockingFirst finishes the send and the login before any screen opens. Only the token
        // and the phone are written to the preferences, which settings then read as a logged-in
        // state.
        Api.getInstance().sendCode(phone).blockingFirst();
        LoginResponseBean login = Api.getInstance().login(phone, server.smsCode(phone)).blockingFirst();
        SharePreUtil.putString(app(), "token", login.getData().getToken());
        SharePreUtil.putString(app(), "phone", phone);
    }

    static SettingsActivity openSettings() {
        MainActivity main = home();
        // Enters settings from the home screen's icon, so SettingsActivity gets the intent that
        // home builds.
        click(screen(main), R.id.iv_home_settings);
        return follow(main, SettingsActivity.class);
    }

    @Test
    public void homeAccountLogsInWithTheSmsCodeThenOpensVip() {
        MainActivity main = home();
        click(screen(main), R.id.tv_account);
        // The login screen is started for a result. Its intent is kept so the same request can be
        // answered to MainActivity further down.
        ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(888, toLogin.requestCode);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        View page = screen(login);

        // Checks the validation order of the buttons: the agreement box first, then the phone,
        // then the code. Send-code shares the phone check.
        assertEquals("请先阅读并同意用户协议和隐私政策", toastOf(page, R.id.btn_login));
        click(page, R.id.layout_login_check);
        assertEquals("请输入手机号", toastOf(page, R.id.btn_login));
        assertEquals("请输入手机号", toastOf(page, R.id.tv_send_code));
        type(page, R.id.et_login_phone, "13800000011");
        assertEquals("请输入验证码", toastOf(page, R.id.btn_login));

        click(page, R.id.tv_send_code);
        waitForToast("验证码已发送");
        // After a successful send, the send button stays disabled.
        assertFalse(page.findViewById(R.id.tv_send_code).isEnabled());
        type(page, R.id.et_login_code, server.smsCode("13800000011"));
        click(page, R.id.btn_login);
        waitForToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000011", SharePreUtil.getString(app(), "phone", null));
        assertTrue(MyApplication.isLogin());

        // Hands the login result back to MainActivity's onActivityResult; with RESULT_OK, home
        // then starts VipActivity.
        shadowOf(main).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsLoginShowsThePhoneAndTheTrialOfferIsRefused() {
        SettingsActivity settings = openSettings();
        View root = topPage(settings);
        assertEquals("当前未登录", text(root, R.id.tv_account));
        assertEquals(View.GONE, root.findViewById(R.id.layout_settings_vip).getVisibility());

        click(root, R.id.layout_settings_login);
        View loginPage = topPage(settings);
        assertEquals("请先阅读并同意用户协议和隐私政策", toastOf(loginPage, R.id.btn_login));
        logIn(loginPage, "13800000012");

        // An empty back stack shows the login page removed itself after success. root is the same
        // view as before, so it reflects the update in place.
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("13800000012", text(root, R.id.tv_account));
        assertEquals("普通用户", text(root, R.id.tv_vip_date));
        // After the login, settings offers a trial in a dialog. Accepting it gets the server's
        // refusal, and the user is left without VIP.
        assertEquals("您有试用会员权益机会，是否使用?", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForToast("暂不提供试用");
        assertFalse(MyApplication.isVip());
        assertEquals("普通用户", text(root, R.id.tv_vip_date));
    }

    @Test
    public void settingsShowTheMemberAndLogoutClearsTheAccount() throws Exception {
        // Done before the screen opens, so settings start with a token for an account the server
        // has made VIP.
        loggedIn("13800000014");
        UiTesting.makeVip(server, "13800000014");
        SettingsActivity settings = openSettings();
        View root = topPage(settings);
        // the refresh on resume brings the membership
        UiTesting.waitUntil(() -> text(root, R.id.tv_vip_date).startsWith("有效期至:"));
        assertEquals("13800000014", text(root, R.id.tv_account));
        assertEquals("Ver:1.2.52", text(root, R.id.tv_version));
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_settings_change_phone).getVisibility());
        assertTrue(MyApplication.isVip());

        click(root, R.id.btn_logout);
        assertEquals("是否确定退出登录？", dialogMessage());
        // Confirming updates the same root view: the account label resets and the VIP and logout
        // rows are hidden.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals("当前未登录", text(root, R.id.tv_account));
        assertEquals(View.GONE, root.findViewById(R.id.layout_settings_vip).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.btn_logout).getVisibility());
        assertFalse(MyApplication.isLogin());
        // a logged-out user keeps no membership
        assertFalse(MyApplication.isVip());
    }

    @Test
    public void changePhoneAsksForBothFieldsThenShowsTheNewNumber() {
        loggedIn("13800000015");
        SettingsActivity settings = openSettings();
        View root = topPage(settings);
        click(root, R.id.layout_settings_change_phone);
        View page = topPage(settings);
        // The title lives in the activity's bar rather than in the page, hence screen(settings).
        assertEquals("更换手机号", text(screen(settings), R.id.tv_navigation_title));
        assertEquals("请输入手机号", toastOf(page, R.id.btn_submit));
        type(page, R.id.et_change_phone, "13800000016");
        assertEquals("请输入验证码", toastOf(page, R.id.btn_submit));

        click(page, R.id.tv_send_code);
        waitForToast("验证码已发送");
        type(page, R.id.et_change_code, server.smsCode("13800000016"));
        click(page, R.id.btn_submit);
        waitForToast("修改成功");
        // On success the change-phone page pops itself, and the root page shows the new number as
        // well as storing it.
        assertEquals(0, settings.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("13800000016", text(root, R.id.tv_account));
        assertEquals("13800000016", SharePreUtil.getString(app(), "phone", null));
    }

    @Test
    public void settingsDropATokenTheServerNoLongerKnows() {
        // A token that the server never issued. The request settings make on opening is rejected,
        // and the app drops the login.
        SharePreUtil.putString(app(), "token", "expired");
        SettingsActivity settings = openSettings();
        waitForToast("您的登录状态已失效，请重新登录");
        assertFalse(MyApplication.isLogin());
        assertEquals("当前未登录", text(topPage(settings), R.id.tv_account));
    }

    @Test
    public void vipShowsPricesAndAnOrderGoesNoFurtherThanWeChat() {
        loggedIn("13800000018");
        SettingsActivity settings = openSettings();
        click(topPage(settings), R.id.layout_settings_vip);
        // The controller is kept so the screen can be paused and resumed later, as when returning
        // from payment.
        ActivityController<VipActivity> vipScreen = Robolectric.buildActivity(VipActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup();
        VipActivity vip = vipScreen.get();
        View page = screen(vip);
        // The monthly price shows 30 only once the prices have arrived from the server, so it
        // serves as the loaded signal.
        UiTesting.waitUntil(() -> text(page, R.id.tv_price_1).equals("30"));
        assertEquals("普通用户", text(page, R.id.tv_vip_date));
        assertEquals("立即 付款30元", text(page, R.id.btn_submit));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_trail).getVisibility());
        // a fresh install is inside the stand-in's discount window: the offer pops up and the
        // yearly card shows the discount price under the struck-through one
        Dialog offer = dialog();
        assertTrue(offer instanceof LoopMarketDialog);
        click(offer.getWindow().getDecorView(), R.id.btn_cancel);
        assertEquals("198", text(page, R.id.tv_price_2));
        assertEquals("298元/365天", text(page, R.id.tv_price_origin));
        assertTrue(page.findViewById(R.id.tv_price_origin).isShown());

        click(page, R.id.layout_price_2);
        assertEquals("立即 付款198元", text(page, R.id.btn_submit));
        click(page, R.id.btn_submit);
        // the stand-in's order becomes a pay request to the WeChat SDK, which finds no WeChat here
        UiTesting.waitUntil(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(log -> log.msg.startsWith("sendReq failed")));
        assertFalse(vip.isFinishing());

        // WeChat's answers: a cancel is told and changes nothing; even a reported success
        // only reloads the status, which the server keeps unpaid
        ActivityController<WXPayEntryActivity> payEntry = Robolectric.buildActivity(WXPayEntryActivity.class).setup();
        PayResp cancel = new PayResp();
        // The code this cancel response carries; the asserted toast and the finish follow from it.
        cancel.errCode = -2;
        payEntry.get().onResp(cancel);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(payEntry.get().isFinishing());
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // A fresh entry activity is needed, because the first one finished on the cancel.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        // Counts the successful status loads before the resume, so the wait below needs a new load
        // and not the initial one.
        long loads = statusLoads();
        vipScreen.pause().resume();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        UiTesting.waitUntil(() -> statusLoads() > loads);
        assertEquals("普通用户", text(page, R.id.tv_vip_date));
        assertFalse(MyApplication.isVip());
        // the reloaded prices keep the button at the yearly card's discount price, as ordered
        dialog().dismiss();
        assertEquals("立即 付款198元", text(page, R.id.btn_submit));
        click(page, R.id.layout_price_1);
        assertEquals("立即 付款30元", text(page, R.id.btn_submit));
        click(page, R.id.btn_submit);
        // Two orders in all: 198 from the first submit and 30 from this one.
        UiTesting.waitUntil(() -> orderAmounts().size() == 2);
        assertEquals(Arrays.asList("198", "30"), orderAmounts());
    }

    /** The amounts of the orders that the stand-in has recorded, in order. */
    private static List<String> orderAmounts() {
        try {
            // Reads StubServer's private orders list by reflection; each entry is a JsonObject
            // with an amount field.
            Field orders = StubServer.class.getDeclaredField("orders");
            orders.setAccessible(true);
            List<String> amounts = new ArrayList<>();
            for (Object order : (List<?>) orders.get(server)) {
                amounts.add(((JsonObject) order).get("amount").getAsString());
            }
            return amounts;
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field turns into an AssertionError, so the test reports it as a
            // failure.
            throw new AssertionError(e);
        }
    }

    @Test
    public void weChatReturningFromAShareToldAndBackHome() {
        // WeChat calls the entry screen back; a share's answer is told and leads home
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        // An errCode of 0 is a successful share; the assertions expect a toast, a start of home,
        // and the entry finishing.
        shared.errCode = 0;
        entry.onResp(shared);
        assertEquals("分享完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    /** How many VIP prices-and-status answers the app has read so far. */
    private static long statusLoads() {
        // Counts log lines under the LoggerInterceptor tag that begin with a 200 status and name
        // the VIP standard path, so failed requests and other paths are not counted.
        return ShadowLog.getLogsForTag("LoggerInterceptor").stream()
                .filter(log -> log.msg.startsWith("200 ") && log.msg.contains("/api/user/vip/standard")).count();
    }

    @Test
    public void theTrialAndALicenceCodeAreRefusedWithTheServersWords() {
        loggedIn("13800000019");
        // With a stored token, home's account row goes straight to VipActivity instead of to
        // login.
        MainActivity main = home();
        click(screen(main), R.id.tv_account);
        VipActivity vip = follow(main, VipActivity.class);
        View page = screen(vip);
        UiTesting.waitUntil(() -> text(page, R.id.tv_price_1).equals("30"));

        click(page, R.id.layout_card);
        ShadowActivity.IntentForResult toLicence = shadowOf(vip).getNextStartedActivityForResult();
        // The licence screen is started for a result with the request code 999.
        assertEquals(999, toLicence.requestCode);
        LicenseCodeActivity licence = Robolectric.buildActivity(LicenseCodeActivity.class, toLicence.intent).setup().get();
        click(screen(licence), R.id.btn_submit);
        assertEquals("请输入授权码", ShadowToast.getTextOfLatestToast());
        type(screen(licence), R.id.et_code, "ABCD-1234-EFGH");
        click(screen(licence), R.id.btn_submit);
        waitForToast("激活码无效");
        // An invalid code keeps the licence screen open for another try.
        assertFalse(licence.isFinishing());

        click(page, R.id.btn_trail);
        // The trial button on the VIP screen asks for confirmation before it sends anything.
        assertEquals("是否确定试用会员？", dialogMessage());
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        waitForToast("暂不提供试用");
        assertFalse(MyApplication.isVip());
    }

    @Test
    public void feedbackNeedsTextThenIsSent() {
        MainActivity main = home();
        click(screen(main), R.id.layout_home_feedback);
        FeedbackActivity feedback = follow(main, FeedbackActivity.class);
        View page = screen(feedback);
        assertEquals("请输入反馈内容", toastOf(page, R.id.btn_submit));
        type(page, R.id.et_body, "排盘很好用");
        click(page, R.id.btn_submit);
        waitForToast("反馈成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void agreementAndPrivacyOpenInTheAppsWebPage() throws Exception {
        SettingsActivity settings = openSettings();
        int[] rows = {R.id.layout_settings_user, R.id.layout_settings_private};
        String[] titles = {"用户协议", "隐私政策"};
        // Both rows open WebviewActivity. The title and the tail of the last loaded URL tell the
        // two pages apart.
        for (int i = 0; i < rows.length; i++) {
            click(topPage(settings), rows[i]);
            WebviewActivity web = follow(settings, WebviewActivity.class);
            assertEquals(titles[i], text(screen(web), R.id.tv_navigation_title));
            ShadowWebView webView = shadowOf((android.webkit.WebView) web.findViewById(R.id.webview));
            assertTrue(webView.getLastLoadedUrl().endsWith(i == 0 ? "/user.html" : "/yinsi.html"));
        }

        // Built without an intent, because only its privacy link is used here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(screen(login), R.id.tv_yszc);
        assertEquals("隐私政策", text(screen(follow(login, WebviewActivity.class)), R.id.tv_navigation_title));

        // 活动详情 on home shows the app's activity page on its server, which the stand-in serves
        MainActivity main = home();
        click(screen(main), R.id.iv_banner);
        WebviewActivity activity = follow(main, WebviewActivity.class);
        assertFalse(activity.isFinishing());
        String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        // The banner page is loaded from the app's base URL, and webPage fetches the same URL to
        // check that the server answers with that page.
        assertEquals(ApiService.BASE_URL + "page/activity", url);
        assertTrue(UiTesting.webPage(url).contains("<title>活动详情</title>"));
        // a page of the banner opens its advert's full URL, a page of the stand-in's too
        UiTesting.waitUntil(() -> main.findViewById(R.id.layout_banner) != null);
        click(main.findViewById(R.id.layout_banner), R.id.layout_banner);
        url = shadowOf((android.webkit.WebView) follow(main, WebviewActivity.class).findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(ApiService.BASE_URL + "page/vip", url);
        assertTrue(UiTesting.webPage(url).contains("<title>会员活动</title>"));
    }

    @Test
    public void theManualUpdateCheckFindsNothingNewer() {
        SettingsActivity settings = openSettings();
        // The version row asks the server for an update, and the answer comes back as a toast.
        click(topPage(settings), R.id.layout_settings_version);
        waitForToast("当前已是最新版本");
    }
}
