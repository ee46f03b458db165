/*
 * Template for activities: onCreate registers the activity with ActivityUtil, lets subclasses
 * adjust the window, sets the layout whose id the abstract onCreate() returns, then calls initView
 * and initData in that order. onDestroy closes any loading dialog and unregisters. One
 * LoadingDialog is shared by showDialog and dismissDialog, alongside helpers for the status bar,
 * keyboard and title-bar views found by id.
 */
package com.zendanex.blastoise.base;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendanex.blastoise.utils.ActivityUtil;
import com.zendanex.blastoise.view.LoadingDialog;

public abstract class BaseNoModelActivity extends AppCompatActivity {

    /**
     * At most one loading dialog is held; null when none has been shown or after dismissal.
     */
    private LoadingDialog loadingDialog;
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.context = this;

        ActivityUtil.getInstance().addActivity(this);

        // Runs before setContentView, because window features such as requestWindowFeature must be
        // set before content is added.
        setupWindowFlags();

        setContentView(onCreate());

        // Called after the layout is set so findViewById works; initData follows once the views
        // exist.
        initView();

        initData();
    }

    protected void setupWindowFlags() {

    }

    protected abstract int onCreate();

    protected abstract void initView();

    protected abstract void initData();


    protected void showDialog(String msg) {
        // If a dialog is already showing only its message changes, so repeated calls never stack
        // dialogs; a held but hidden dialog is replaced by a new one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setLoadingMsg(msg);
        } else {
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingMsg(msg);
            loadingDialog.show();
        }
    }

    protected void dismissDialog() {
        // Clearing the reference makes the next showDialog create a fresh dialog; a held dialog
        // that is not showing is kept.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy so the dialog goes away while the activity's window still
        // exists.
        dismissDialog();
        super.onDestroy();
        ActivityUtil.getInstance().removeActivity(this);
    }

    /**
     * 功能描述：改变状态栏背景颜色
     *
     * @参数：状态栏的颜色
     */
    public void changeStatusBarColor(int color) {
        // setStatusBarColor exists from API 21; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The colour only shows when the window draws system bar backgrounds and the status
            // bar is not translucent, hence both flag changes.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * 功能描述：隐藏输入法
     */
    public void hideInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null if the window has no decor view yet, and then nothing is
        // hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 功能描述：设置导航栏标题
     */
    public void setNavigationTitle(int viewId, String title) {
        // The cast needs the id to name a TextView, or a ClassCastException is thrown; a null
        // title leaves the current text as it is.
        TextView titleView = (TextView) findViewById(viewId);
        if (titleView != null && title != null) {
            titleView.setText(title);
        }
    }

    /**
     * 功能描述：设置导航栏标题
     */
    public void setNavigationTitle(int viewId, int color, String title) {
        TextView titleView = (TextView) findViewById(viewId);
        if (titleView != null && title != null) {
            titleView.setTextColor(color);
            titleView.setText(title);
        }
    }

    /**
     * 功能描述：设置导航栏返回按钮点击事件
     */
    public void setNavigationBack(int viewId, View.OnClickListener clickListener) {
        ImageButton backView = (ImageButton) findViewById(viewId);
        // The button is only made visible when a listener is given; with a null listener it keeps
        // its current visibility.
        if (backView != null && clickListener != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(clickListener);
        }
    }

    /**
     * 功能描述：设置导航栏返回按钮
     */
    public void setNavigationBack(int viewId, int resBack, View.OnClickListener clickListener) {
        ImageButton backView = (ImageButton) findViewById(viewId);
        if (backView != null && clickListener != null) {
            backView.setBackgroundResource(resBack);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(clickListener);
        }
    }

    /**
     * 功能描述：设置标题栏的背景色
     */
    public void setNavigationBgColor(int viewId, int color) {
        View navView = findViewById(viewId);
        if (navView != null) {
            navView.setBackgroundColor(color);
        }
    }

    /**
     * 功能描述：设置标题栏右边的内容和点击事件
     */
    public void setNavRightText(int viewId, String des, View.OnClickListener clickListener) {
        TextView desView = (TextView) findViewById(viewId);
        if (desView != null && clickListener != null) {
            desView.setVisibility(View.VISIBLE);
            desView.setText(des);
            desView.setOnClickListener(clickListener);
        }
    }

    /**
     * 功能描述：设置标题栏背景
     */
    public void setNavigationBackground(int viewId, int res) {
        ImageView navView = (ImageView) findViewById(viewId);
        if (navView != null) {
            navView.setBackgroundResource(res);
            navView.setVisibility(View.VISIBLE);
        }
    }

}
