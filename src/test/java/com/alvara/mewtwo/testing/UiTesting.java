package com.alvara.mewtwo.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.SettingsActivity;

import com.alvara.mewtwo.api.ApiService;
import com.alvara.mewtwo.stubserver.StubServer;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * What the screen tests share: the server stand-in on the port that api.base.url names, waiting
 * on the main looper for work that the app does on other threads (Retrofit, Realm), and saving
 * what a screen shows.
 */
public final class UiTesting {

    private UiTesting() {
    }

    public static StubServer startServer() throws IOException {
        return StubServer.start(URI.create(ApiService.BASE_URL).getPort());
    }

    /**
     * Test only, as the stand-in itself never does it: its user of this phone (signed in once)
     * becomes a paid member, which the app learns at its next login or user refresh.
     */
    public static void makeVip(StubServer server, String phone) throws ReflectiveOperationException {
        Field users = StubServer.class.getDeclaredField("usersByPhone");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get(phone);
        Field vipType = user.getClass().getDeclaredField("vipType");
        vipType.setAccessible(true);
        vipType.setInt(user, 1);
    }

    /** The login page that a "请先登录" prompt opens: phone, the code the stand-in sent, agreement, login. */
    public static void logIn(StubServer server, Intent loginPage, String phone) {
        assertEquals("app_login", loginPage.getStringExtra("module"));
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, loginPage).setup().get();
        ((TextView) settings.findViewById(R.id.et_login_phone)).setText(phone);
        settings.findViewById(R.id.tv_send_code).performClick();
        waitUntil(() -> server.smsCode(phone) != null);
        ((TextView) settings.findViewById(R.id.et_login_code)).setText(server.smsCode(phone));
        settings.findViewById(R.id.layout_login_check).performClick();
        settings.findViewById(R.id.btn_login).performClick();
        waitUntil(settings::isFinishing);
    }

    /** What the server answers at this URL with a web page (HTTP 200, HTML), or null. */
    public static String webPage(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200 || !connection.getContentType().startsWith("text/html")) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            idle(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Draws the view (with @GraphicsMode NATIVE) into target/screens/<name>.png. */
    public static void screenshot(View root, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
