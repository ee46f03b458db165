/*
 * Shows the VIP purchase screen: it loads plan prices and the user's membership, fills the two
 * price cards, runs a countdown while a discount is active, and turns the chosen plan into an
 * order paid through the WeChat SDK. Clicks wired in initData call VipViewModel requests, and
 * three LiveData observers render the replies; any error shows a toast and closes the screen. A
 * Timer posts to a main-thread Handler once a second to redraw the countdown until the end time
 * passes, which restores the regular yearly price. onResume reloads prices after a payment,
 * reading static flags held by WXPayEntryActivity.
 */
package com.alvara.mewtwo.activity.settings;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.settings.bean.UserInfoResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipOrderResponseBean;
import com.alvara.mewtwo.activity.settings.bean.VipStandardResponseBean;
import com.alvara.mewtwo.common.LoopMarketActivityUtil;
import com.alvara.mewtwo.wxapi.WXPayEntryActivity;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.ApkUtil;
import com.zendanex.blastoise.utils.SharePreUtil;
import com.zendanex.blastoise.utils.TimeUtil;

import java.util.Timer;
import java.util.TimerTask;

//会员页面
public class VipActivity extends BaseActivity<VipViewModel> {

    /**
     * tvCx is shown while a discount is running; tvCx2 is shown when the discount is switched on
     * but outside its time window, and tapping it opens the discount popup.
     */
    private TextView tvCx, tvCx2, tvTime, tvVipDate, tvPrice1, tvPrice2, tvPriceOrigin, tvBody, tvVersion;  //活动标记 //倒计时
    private Button btnSubmit, btnTrail;
    private LinearLayout layoutPrice1;
    private RelativeLayout layoutPrice2;

    /**
     * Epoch milliseconds; the Handler subtracts the current time from it on each tick.
     */
    private long timeEndMill = 0; //倒计时绝对时间
    /**
     * Set by the standards observer; the tvCx2 popup reads its discount data from here.
     */
    private VipStandardResponseBean vipStandardData; //会员售价数据

    /**
     * 1 means the 30-day card is selected and 2 the 365-day card; it picks both the pay type and
     * the submit button text.
     */
    private int flagPrice = 1;
    private IWXAPI msgApi;

    @Override
    protected int onCreate() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        setNavigationBackground(R.id.iv_navigation_bg, R.mipmap.bg_vip_top);
        setNavigationTitle(R.id.tv_navigation_title, Color.parseColor("#FFFFFF"), "成为VIP会员");
        setNavigationBack(R.id.btn_navigation_back, R.mipmap.icon_back_bai, v -> {
            finish();
        });

        findViewById(R.id.layout_card).setOnClickListener(v -> {
            // The request code 999 matches onActivityResult, which reloads the standards when the
            // result is RESULT_OK.
            startActivityForResult(new Intent(context, LicenseCodeActivity.class), 999);
        });

        tvCx = findViewById(R.id.tv_cx);
        tvCx2 = findViewById(R.id.tv_cx_2);
        tvTime = findViewById(R.id.tv_time);
        tvVipDate = findViewById(R.id.tv_vip_date);
        tvPrice1 = findViewById(R.id.tv_price_1);
        tvPrice2 = findViewById(R.id.tv_price_2);
        tvPriceOrigin = findViewById(R.id.tv_price_origin);
        layoutPrice1 = findViewById(R.id.layout_price_1);
        layoutPrice2 = findViewById(R.id.layout_price_2);
        tvBody = findViewById(R.id.tv_body);

        btnSubmit = findViewById(R.id.btn_submit);
        btnTrail = findViewById(R.id.btn_trail);
        tvVersion = findViewById(R.id.tv_version);
    }

    @Override
    protected void initData() {
        //点击活动标签，底部弹窗展示活动
        tvCx2.setOnClickListener(v -> {
            // Buying from this popup always orders the discounted yearly plan, whichever card is
            // selected.
            LoopMarketActivityUtil.getInstance().showActivityViewFC(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoopMarketActivityUtil.getInstance().hideActivityView();
                    viewModel.requestVipOrder(VipActivity.this, "vip_365_discount");
                }
            }, vipStandardData.getData().getUser().getVip_discount());
        });
        tvVersion.setText("Ver:" + ApkUtil.getVersionName(this));

        // Created and registered here, before any sendReq call in wechatPay.
        msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        msgApi.registerApp("YOUR_WX_APP_ID");

        btnSubmit.setOnClickListener(v -> {
            String payType;
            // tvPriceOrigin being visible marks a running discount, because the observer shows it
            // only inside the window and clearDiscountActivity hides it. So card 2 orders
            // vip_365_discount during a discount and vip_365 otherwise.
            if (flagPrice == 1) {
                payType = "vip_30";
            } else {
                if (tvPriceOrigin.getVisibility() == View.VISIBLE) {
                    payType = "vip_365_discount";
                } else {
                    payType = "vip_365";
                }
            }
            viewModel.requestVipOrder(VipActivity.this, payType);
        });
        layoutPrice1.setOnClickListener(v -> {
            //回显价格
            if (flagPrice == 1) return;
            flagPrice = 1;
            layoutPrice1.setBackgroundResource(R.drawable.bg_vip_select);
            layoutPrice2.setBackgroundResource(R.drawable.bg_vip_unselect);
            // The price text views stay unfilled until the first standards reply, so the button
            // text is only changed once that reply exists.
            if (viewModel.getResponseVipStandardBean().getValue() != null) {
                btnSubmit.setText("立即 付款" + tvPrice1.getText().toString() + "元");
            }
        });
        layoutPrice2.setOnClickListener(v -> {
            //回显价格
            if (flagPrice == 2) return;
            flagPrice = 2;
            layoutPrice1.setBackgroundResource(R.drawable.bg_vip_unselect);
            layoutPrice2.setBackgroundResource(R.drawable.bg_vip_select);
            if (viewModel.getResponseVipStandardBean().getValue() != null) {
                btnSubmit.setText("立即 付款" + tvPrice2.getText().toString() + "元");
            }
        });
        btnTrail.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(VipActivity.this);
            builder.setTitle("提示");
            builder.setMessage("是否确定试用会员？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", (dialog, which) -> {
                viewModel.requestVipTrail(VipActivity.this);
            });
            builder.create().show();
        });

        // A trial reply stores the membership in shared preferences and renders it the same way as
        // the standards reply: vip_type 1 is a member, 2 a trial member, and anything else a
        // regular user.
        viewModel.getResponseVipTrailBean().observe(this, new Observer<UserInfoResponseBean>() {
            @Override
            public void onChanged(UserInfoResponseBean userInfoResponseBean) {
                //更新本地会员数据
                SharePreUtil.putInt(context, "is_vip", userInfoResponseBean.getData().getIs_vip());
                SharePreUtil.putInt(context, "vip_type", userInfoResponseBean.getData().getVip_type()); //1会员 2试用会员
                SharePreUtil.putString(context, "vip_expired_at", userInfoResponseBean.getData().getVip_expired_at());
                if (userInfoResponseBean.getData().getVip_type() == 1) {
                    tvVipDate.setText("会员用户 有效期至:" + userInfoResponseBean.getData().getVip_expired_at());
                } else if (userInfoResponseBean.getData().getVip_type() == 2) {
                    tvVipDate.setText("试用会员 有效期至:" + userInfoResponseBean.getData().getVip_expired_at());
                } else {
                    tvVipDate.setText("普通用户");
                }

                // The trial button is offered only to a user who is neither a VIP nor has used the
                // trial before.
                if (userInfoResponseBean.getData().getIs_vip() == 0 && userInfoResponseBean.getData().getIs_trail() == 0) {
                    btnTrail.setVisibility(View.VISIBLE);
                } else {
                    btnTrail.setVisibility(View.GONE);
                }
            }
        });

        viewModel.getResponseVipStandardBean().observe(this, new Observer<VipStandardResponseBean>() {
            @Override
            public void onChanged(VipStandardResponseBean vipStandardResponseBean) {
                // Kept for the tvCx2 click, which reads the discount data from this field.
                vipStandardData = vipStandardResponseBean;

                tvPrice1.setText(vipStandardResponseBean.getData().getVip_30());
                tvPrice2.setText(vipStandardResponseBean.getData().getVip_365());
                // The regular yearly price becomes the struck-through original; tvPrice2 is
                // overwritten with the discount price below when a discount is running.
                tvPriceOrigin.setText(vipStandardResponseBean.getData().getVip_365() + "元/365天");
                tvBody.setText(vipStandardResponseBean.getData().getVip_body());

                if (vipStandardResponseBean.getData().getUser().getVip_type() == 1) {
                    tvVipDate.setText("会员用户 有效期至:" + vipStandardResponseBean.getData().getUser().getVip_expired_at());
                } else if (vipStandardResponseBean.getData().getUser().getVip_type() == 2) {
                    tvVipDate.setText("试用会员 有效期至:" + vipStandardResponseBean.getData().getUser().getVip_expired_at());
                } else {
                    tvVipDate.setText("普通用户");
                }

                if (vipStandardResponseBean.getData().getUser().getIs_vip() == 0 && vipStandardResponseBean.getData().getUser().getIs_trail() == 0) {
                    btnTrail.setVisibility(View.VISIBLE);
                } else {
                    btnTrail.setVisibility(View.GONE);
                }

                //优惠活动
                if (vipStandardResponseBean.getData().getUser().getVip_discount().getVip_discount_control().equals("1") &&
                        vipStandardResponseBean.getData().getUser().getVip_discount().getState().equals("0")) {//判断活动开关是否打开及活动状态
                    //判断是不是在活动期间内
                    if (LoopMarketActivityUtil.getInstance().isActivity(vipStandardResponseBean.getData().getUser().getVip_discount())) {
                        // Inside the window, the running-discount tag shows and card 2 shows the
                        // discount price. stopCounter cancels any Timer started by an earlier
                        // reply before a new one counts down to the discount end.
                        tvCx.setVisibility(View.VISIBLE);
                        tvCx2.setVisibility(View.GONE);
                        //显示真实价格
                        tvPriceOrigin.setVisibility(View.VISIBLE);
                        tvPriceOrigin.setPaintFlags(tvPriceOrigin.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvPrice2.setText(vipStandardResponseBean.getData().getUser().getVip_discount().getVip_discount_price());
                        //启动倒计时
                        stopCounter();
                        startCounter(LoopMarketActivityUtil.getInstance().getEndTime(vipStandardResponseBean.getData().getUser().getVip_discount()));

                        LoopMarketActivityUtil.getInstance().showActivityView(VipActivity.this, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoopMarketActivityUtil.getInstance().hideActivityView();
                                viewModel.requestVipOrder(VipActivity.this, "vip_365_discount");
                            }
                        }, vipStandardResponseBean.getData().getUser().getVip_discount());
                    } else {  //不在活动期间
                        // The discount is on but not running now, so the countdown and the
                        // original price are hidden and only tvCx2 stays visible to open the
                        // popup.
                        stopCounter();
                        tvPriceOrigin.setVisibility(View.GONE);
                        tvCx.setVisibility(View.GONE);
                        tvCx2.setVisibility(View.VISIBLE);

                        tvTime.setVisibility(View.GONE);
                    }
                } else {
                    // The switch is off or the state is not "0", so every discount view is hidden
                    // and any countdown is stopped.
                    stopCounter();
                    tvPriceOrigin.setVisibility(View.GONE);
                    tvCx.setVisibility(View.GONE);
                    tvCx2.setVisibility(View.GONE);

                    tvTime.setVisibility(View.GONE);
                }

                // Refreshed prices keep the user's current plan selection in the button text, at
                // the price its card shows (the discount one during a discount), which is ordered.
                btnSubmit.setText("立即 付款" + (flagPrice == 1 ? tvPrice1 : tvPrice2).getText() + "元");
            }
        });

        viewModel.getResponseVipOrderBean().observe(this, new Observer<VipOrderResponseBean>() {
            @Override
            public void onChanged(VipOrderResponseBean vipOrderResponseBean) {
                // A successful order reply goes straight to the WeChat payment call.
                wechatPay(vipOrderResponseBean.getData().getWechat());
            }
        });

        // This request is made after all observers are registered, so the first reply is rendered.
        viewModel.requestVipStandard(this);
    }

    @Override
    protected void showError(Object errorMsg) {
        // Every error, including a failed order or trial, closes the screen after the toast.
        Toast.makeText(context, String.valueOf(errorMsg), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Copies the server-prepared prepay fields into a PayReq; the timestamp is turned into a
     * string by concatenation. Any exception while building or sending the request shows a
     * parse-failure toast instead of crashing.
     */
    private void wechatPay(VipOrderResponseBean.WechatPayBean wechatPayBean) {
        try {
            PayReq req = new PayReq();
            req.appId = wechatPayBean.getAppid();
            req.partnerId = wechatPayBean.getPartnerid();
            req.prepayId = wechatPayBean.getPrepayid();
            req.packageValue = wechatPayBean.getPackageX();
            req.nonceStr = wechatPayBean.getNoncestr();
            req.timeStamp = wechatPayBean.getTimestamp() + "";
            req.sign = wechatPayBean.getSign();
            msgApi.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "微信支付解析失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        // The static foreground flag is set before super.onResume.
        isForeground = true;
        super.onResume();
        // The wx flag is raised outside this class once a payment result arrives, and type 1 marks
        // success. The standards are reloaded whatever the result, then both flags are reset so a
        // later resume does not reload again.
        if (WXPayEntryActivity.wx) {
            if (WXPayEntryActivity.type == 1) { //成功
                Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            }

            viewModel.requestVipStandard(this);

            WXPayEntryActivity.wx = false;
            WXPayEntryActivity.type = -1;
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    /**
     * 倒计时
     */
    public static boolean isForeground = false;
    private TimerTask myTimerTask;
    private Timer timer;
    private static int MSG_TIME = 1;
    /**
     * Bound to the looper of the thread that builds the activity, so view updates run there; the
     * message content is ignored and each tick recomputes the remaining time. The int cast
     * truncates, so with 999 ms left the count is 0 and the discount is cleared at once; otherwise
     * the three array entries are shown two-digit as hour:minute:second.
     */
    private Handler myHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long nowTime = System.currentTimeMillis();//当前时间
            int startTimeCount = (int) ((timeEndMill - nowTime) / 1000);

            if (startTimeCount <= 0) {//活动已经结束
                clearDiscountActivity();
            } else {
                int[] timeArray = TimeUtil.secondToHourArray(startTimeCount);
                String hour = String.format("%02d", timeArray[0]);
                String minute = String.format("%02d", timeArray[1]);
                String second = String.format("%02d", timeArray[2]);
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(hour + ":" + minute + ":" + second);
            }
        }
    };
    private TimerTask getMyTimerTask() {
        // A fresh TimerTask is made on each start, because a cancelled TimerTask cannot be
        // scheduled again; run executes on the Timer thread, so it only posts to the Handler.
        myTimerTask = new TimerTask() {
            @Override
            public void run() {
                //发送handler
                myHandler.sendEmptyMessage(MSG_TIME);
            }
        };
        return myTimerTask;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so it does not keep posting ticks after the activity is gone.
        stopCounter();
    }

    public void startCounter(long time) { //开启时间
        this.timeEndMill = time;
        // A new Timer each time, because a cancelled Timer accepts no more tasks; the zero delay
        // draws the first tick at once, then one tick every 1000 ms.
        timer = new Timer();
        timer.schedule(getMyTimerTask(), 0, 1000);
    }

    public void stopCounter() { //停止时间
        // timer is null until the first start, so stopping before any discount does nothing.
        if (timer != null) {
            System.out.println("走停止计时器逻辑");
            myTimerTask.cancel();
            timer.cancel();
        }
    }

    private void clearDiscountActivity() {
        stopCounter();
        // Puts the regular yearly price from the latest standards reply back onto card 2.
        tvPrice2.setText(viewModel.getResponseVipStandardBean().getValue().getData().getVip_365());
        tvPriceOrigin.setVisibility(View.GONE);
        tvCx.setVisibility(View.GONE);
        tvTime.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the license-code screen triggers a reload of the membership
        // and prices.
        if (requestCode == 999 && resultCode == RESULT_OK) { //绑定卡密
            viewModel.requestVipStandard(this);
        }
    }
}
