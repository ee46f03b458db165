package com.alvara.mewtwo.activity.settings.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.alvara.mewtwo.R;

/**
 * The "send SMS code" button (tv_send_code inside the given parent). A tap asks the listener to
 * send a code; once the server has sent it, start() locks the button for 60 seconds with a
 * countdown.
 */
public class VerifyCodeButtonLogic {

    private static final long COUNT_DOWN_MS = 60 * 1000;

    public interface OnVerifyCodeButtonLogicListener {
        void onSendSmsClick();
    }

    private final TextView tvSendCode;
    private CountDownTimer countDownTimer;
    private OnVerifyCodeButtonLogicListener onVerifyCodeButtonLogicListener;

    public VerifyCodeButtonLogic(Context context, View parent) {
        this.tvSendCode = parent.findViewById(R.id.tv_send_code);
        // Taps while counting down are ignored.
        this.tvSendCode.setOnClickListener(v -> {
            if (countDownTimer == null && onVerifyCodeButtonLogicListener != null) {
                onVerifyCodeButtonLogicListener.onSendSmsClick();
            }
        });
    }

    public void setOnVerifyCodeButtonLogicListener(OnVerifyCodeButtonLogicListener listener) {
        this.onVerifyCodeButtonLogicListener = listener;
    }

    public void start() {
        stop();
        tvSendCode.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSendCode.setText("重新发送(" + (millisUntilFinished + 999) / 1000 + ")");
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                tvSendCode.setEnabled(true);
                tvSendCode.setText("重新获取");
            }
        }.start();
    }

    /**
     * Cancels a running countdown; safe when none was started.
     */
    public void stop() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvSendCode.setEnabled(true);
            tvSendCode.setText("重新获取");
        }
    }
}
