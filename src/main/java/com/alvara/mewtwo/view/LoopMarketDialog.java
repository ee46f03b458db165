/*
 * Shows a full-screen promotional dialog with a remotely loaded picture and a countdown that
 * closes it at a given end time. A Timer thread fires once per second and only posts a message.
 * The Handler then computes the remaining time and updates the text on its own looper, dismissing
 * the dialog when no whole second is left. onStop cancels the timer.
 */
package com.alvara.mewtwo.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.bean.VipDiscountBean;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LoopMarketDialog extends Dialog {
    private static int MSG_TIME = 0x01;
    private ImageButton btnOk;
    private ImageView ivPhoto;
    private VipDiscountBean vipDiscountBean;

    /**
     * The bean is read only in onCreate, where its photo address is handed to Glide.
     */
    public LoopMarketDialog(@NonNull Context context, int themeResId, VipDiscountBean vipDiscountBean) {
        super(context, themeResId);
        this.vipDiscountBean = vipDiscountBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_loop_market_dialog, null);
        setContentView(view);

        ivPhoto = view.findViewById(R.id.iv_photo);
        Glide.with(getContext()).asBitmap().load(vipDiscountBean.getVip_discount_photo()).fitCenter().into(ivPhoto);

        tvTime = view.findViewById(R.id.tv_time);

        Window window = getWindow();
        if (window != null) {
            // Gives the window a transparent background, a 0.65 dim behind it and a full-size
            // layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.65f);
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());

        btnOk = view.findViewById(R.id.btn_ok);
    }

    /**
     * btnOk is assigned only in onCreate, so this must be called after the dialog has been
     * created, for example after show().
     */
    public void setOnOkClickListener(View.OnClickListener onClickListener) {
        btnOk.setOnClickListener(onClickListener);
    }

    private long timeEndMill = 0;
    private TextView tvTime;
    private Timer timer;
    private TimerTask myTimerTask = new TimerTask() {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(MSG_TIME);
        }
    };
    /**
     * Bound to the looper of the thread that constructs the dialog, so the timer's messages are
     * handled on that thread rather than on the Timer thread.
     */
    private Handler myHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Integer division drops the fraction: 999 ms left gives 0 and dismisses. 3,725,400 ms
            // gives 3725 seconds, and an {hours, minutes, seconds} result of {1, 2, 5} displays
            // "01:02:05".
            int secondEnd = (int) ((timeEndMill - System.currentTimeMillis()) / 1000);
            if (secondEnd <= 0) {
                dismiss();
            } else {
                int[] time = TimeUtil.secondToHourArray(secondEnd);
                String hourStr = String.format("%02d", time[0]);
                String minuteStr = String.format("%02d", time[1]);
                String secondStr = String.format("%02d", time[2]);

                String result = hourStr + ":" + minuteStr + ":" + secondStr;
                tvTime.setText(result);
            }
        }
    };

    @Override
    protected void onStop() {
        if (timer != null) {
            System.out.println("走停止计时器逻辑");
            myTimerTask.cancel();
            timer.cancel();
        }
        super.onStop();
    }

    /**
     * Expects an absolute time in milliseconds on the System.currentTimeMillis scale. The first
     * tick runs immediately, then one runs every 1000 ms.
     */
    public void startCounter(long timeEndMills) {
        this.timeEndMill = timeEndMills;

        timer = new Timer();
        timer.schedule(myTimerTask, 0, 1000);
    }
}
