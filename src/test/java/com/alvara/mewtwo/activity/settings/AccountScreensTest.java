package com.alvara.mewtwo.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.auth.LoginActivity;
import com.alvara.mewtwo.activity.home.FeedbackActivity;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.news.NewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings, account, VIP, feedback, news and web screens open with all their views, and their
 * first checks answer before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // MyApplication is not in the build yet
public class AccountScreensTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void settingsOpensEachPage() {
        String[] modules = {null, "zi_wei", "liu_yao", "da_liu_ren", "ba_zhi", "dun_jia", "app_login"};
        int[] pageViews = {R.id.layout_settings_eight, R.id.iv_config_show_umbrella_line, R.id.tv_config_view_type_meihua,
                R.id.tv_config_guiren, R.id.tv_config_yuan_method, R.id.tv_config_pan_module, R.id.btn_login};
        for (int i = 0; i < modules.length; i++) {
            SettingsActivity activity = open(SettingsActivity.class, intent(SettingsActivity.class).putExtra("module", modules[i]));
            assertNotNull(modules[i], activity.findViewById(pageViews[i]));
        }

        SettingsActivity activity = open(SettingsActivity.class, intent(SettingsActivity.class));
        Runnable[] pages = {activity::pageToTableSort, activity::pageToJinKouJue, activity::pageToBaZiShenShaPicker,
                activity::pageToLiuRenShenShaPicker, activity::pageToChangePhoneView};
        int[] views = {R.id.btn_sort_ok, R.id.tv_config_yuejiang_type, R.id.layout_normal, R.id.layout_other, R.id.et_change_phone};
        for (int i = 0; i < pages.length; i++) {
            pages[i].run();
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(activity.findViewById(views[i]));
        }
    }

    @Test
    public void accountScreensAskForWhatIsMissing() {
        LoginActivity login = open(LoginActivity.class, intent(LoginActivity.class));
        login.findViewById(R.id.tv_send_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        LicenseCodeActivity licence = open(LicenseCodeActivity.class, intent(LicenseCodeActivity.class));
        licence.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入授权码", ShadowToast.getTextOfLatestToast());

        FeedbackActivity feedback = open(FeedbackActivity.class, intent(FeedbackActivity.class));
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        VipActivity vip = Robolectric.buildActivity(VipActivity.class, intent(VipActivity.class)).setup().get();
        vip.findViewById(R.id.layout_card).performClick();
        assertEquals(LicenseCodeActivity.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newsAndWebPagesOpen() {
        assertNotNull(open(NewsActivity.class, intent(NewsActivity.class)).findViewById(R.id.rv_news));

        WebviewActivity web = open(WebviewActivity.class, intent(WebviewActivity.class)
                .putExtra("page_title", "用户协议").putExtra("page_url", "http://127.0.0.1/assets/user.html"));
        assertEquals("用户协议", ((android.widget.TextView) web.findViewById(R.id.tv_navigation_title)).getText().toString());
        // Without a URL there is nothing to show.
        assertTrue(open(WebviewActivity.class, intent(WebviewActivity.class)).isFinishing());
    }
}
