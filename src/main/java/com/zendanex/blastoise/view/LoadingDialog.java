/*
 * Shows a modal, fixed-size loading dialog with a frame animation and an optional message. The
 * constructor inflates the layout, binds the message text and the animated image, and sizes the
 * window. show and hide then start and stop the animation alongside the dialog's own visibility.
 * Touches outside the dialog do not cancel it.
 */
package com.zendanex.blastoise.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendanex.blastoise.R;
import com.zendanex.blastoise.utils.DensityUtil;

public class LoadingDialog extends Dialog
{
    public LoadingDialog(Context context)
    {
        super(context, R.style.bla_LoadingDialog);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.bla_dialog_loading, null, false);
        tvMsg = view.findViewById(R.id.bla_tv_msg);
        ivLoading = view.findViewById(R.id.bla_iv_loading);
        ivLoading.setBackgroundResource(R.drawable.bla_animation_list);
        // The animation list is set as the image's background and read back as an
        // AnimationDrawable; turning one-shot off makes it loop until stopped.
        animationDrawable = (AnimationDrawable) ivLoading.getBackground();
        animationDrawable.setOneShot(false);
        setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is sized to a 180 dp square, converted to pixels for this device, and
        // centred.
        params.width = DensityUtil.dip2px(context, 180);
        params.height = DensityUtil.dip2px(context, 180);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private final TextView tvMsg;
    private ImageView ivLoading;
    private AnimationDrawable animationDrawable; //逐帧动画

    public void setLoadingMsg(String msg)
    {
        // Null or empty text is ignored, so the previous message stays shown.
        if (TextUtils.isEmpty(msg))
        {
            return;
        }
        tvMsg.setText(msg);
    }

    @Override
    public void show()
    {
        super.show();
        // The animation is started after super.show() and stopped in hide, so it runs only while
        // the dialog is visible through these two calls.
        animationDrawable.start();
    }

    @Override
    public void hide()
    {
        super.hide();
        animationDrawable.stop();
    }
}
