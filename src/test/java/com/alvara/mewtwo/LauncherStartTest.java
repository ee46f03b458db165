/*
 * Drives the app's start under Robolectric and saves a screenshot of each screen it reaches. The
 * first test goes from the splash through the four help pages to the home screen, then starts the
 * splash again and checks that it leads to home. The second calls to startSplash return different
 * screens, so the second run relies on state left by the walk through the tour, and the steps must
 * stay in this order. The other test backs out of the splash before its delay and checks that
 * nothing else is started. Both tests share one stub server, started once for the class.
 */
package com.alvara.mewtwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvara.mewtwo.activity.home.HelpActivity;
import com.alvara.mewtwo.activity.home.SplashActivity;
import com.alvara.mewtwo.stubserver.StubServer;
import com.alvara.mewtwo.testing.UiTesting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The app's start, as its host runs it: the launcher activity (SplashActivity) with MyApplication,
 * its looper run past the splash delay, then wherever it leads — the help tour on a first run, the
 * home screen on the next. Each screen is saved as a screenshot under target/screens/. The server
 * stand-in runs on the port that api.base.url names. README: "Start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LauncherStartTest {

    /**
     * Static so that it is shared by every test in the class: it is started in startServer and
     * stopped in stopServer.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any activity is built, so the requests made by the splash and home screens
        // have a server to reach.
        server = UiTesting.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void firstRunShowsTheTourThenHomeAndTheNextRunGoesHome() throws Exception {
        Intent next = startSplash("1-splash");
        // On a first run the splash must hand over to the help tour; getNextStartedActivity
        // consumes the recorded intent.
        assertEquals(HelpActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash's own intent, so the help screen gets the same extras that the
        // splash put on it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, next).setup().get();
        ViewPager pager = help.findViewById(R.id.view_paper);
        // The loop covers pages 0 to 3, and index 3 is the last page used below. Setting each page
        // without smooth scrolling and idling with zero duration lets the page be drawn before its
        // screenshot.
        for (int page = 0; page < 4; page++) {
            pager.setCurrentItem(page, false);
            UiTesting.idle(Duration.ZERO);
            screenshot(help, "2-help-" + (page + 1));
        }
        // The start button lives only in the fourth fragment. Its view exists because page 3 was
        // made current in the loop above.
        View lastPage = ((HelpActivity.HelpAdapter) pager.getAdapter()).getFragments().get(3).getView();
        lastPage.findViewById(R.id.btn_help_start).performClick();
        Intent home = shadowOf(help).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Half a second lets the home screen's startup work run before the screenshot is taken.
        UiTesting.idle(Duration.ofMillis(500));
        screenshot(main, "3-home");
        // the whole form below the bar: module switches and the recent records, past the screen's height
        View form = findScrollContent(main.getWindow().getDecorView());
        // Capturing the ScrollView's child instead of the window records the whole form, including
        // rows below the 640dp screen height. If no ScrollView is found, this gets null.
        UiTesting.screenshot(form, "3-home-whole-form");
        assertTrue(main.findViewById(R.id.btn_home_pan).isShown());

        // The same start path, now after the tour, must go straight to the home screen.
        Intent secondRun = startSplash("4-splash-again");
        assertEquals(MainActivity.class.getName(), secondRun.getComponent().getClassName());
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoOtherScreen() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // One second is short of the three seconds that startSplash waits, so the splash's delayed
        // step has not fired yet.
        UiTesting.idle(Duration.ofSeconds(1));
        splash.get().getOnBackPressedDispatcher().onBackPressed();
        assertTrue(splash.get().isFinishing());
        // The splash is destroyed before its delay ends. The three-second idle that follows would
        // run any pending navigation, and the null result shows that none ran.
        splash.pause().stop().destroy();
        UiTesting.idle(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** Starts the launcher activity, shows its version, runs past the splash delay; returns where it went. */
    private static Intent startSplash(String shot) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView version = splash.findViewById(R.id.tv_version);
        // The version label is "V:" followed by the build's version name.
        assertEquals("V:" + BuildConfig.VERSION_NAME, version.getText().toString());
        screenshot(splash, shot);
        // Three seconds carries the clock past the splash delay. By then the splash must have
        // finished and recorded where it went.
        UiTesting.idle(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Searches depth-first and returns the only child of the first ScrollView it meets, or null if
     * the tree has none.
     */
    private static View findScrollContent(View view) {
        if (view instanceof ScrollView) return ((ScrollView) view).getChildAt(0);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findScrollContent(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void screenshot(Activity activity, String name) throws Exception {
        UiTesting.screenshot(activity.getWindow().getDecorView(), name);
    }
}
