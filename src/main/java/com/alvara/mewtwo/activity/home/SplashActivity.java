/*
 * Shows the app version on the splash layout, then sends the user onward after a three-second
 * delay. A delayed message to myHandler triggers the routing. On the first launch, tracked by the
 * app_first_1 preference, which defaults to true, it clears the flag and opens HelpActivity. On
 * later launches it opens MainActivity, and in both cases the splash finishes.
 */
package com.alvara.mewtwo.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alvara.mewtwo.MainActivity;
import com.alvara.mewtwo.R;
import com.zendanex.blastoise.utils.ApkUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

public class SplashActivity extends AppCompatActivity {
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText("V:"+ ApkUtil.getVersionName(this));
     // Sends message 1 after 3000 ms; handleMessage ignores the what value.
     myHandler.sendEmptyMessageDelayed(1,3000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending message, so leaving the splash early does not start another screen
        // afterwards.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (SharePreUtil.getBoolean(SplashActivity.this, "app_first_1", true)) {
                SharePreUtil.putBoolean(SplashActivity.this, "app_first_1", false);
                startActivity(new Intent(SplashActivity.this, HelpActivity.class));

                finish();
            } else {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }
    };

}
