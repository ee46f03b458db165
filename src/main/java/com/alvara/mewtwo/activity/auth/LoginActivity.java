/*
 * Runs a phone-number login: the user asks for an SMS code, types it in, and must tick the
 * agreement box before signing in. The requests go through the view model's requestCode and
 * requestLogin, and the replies come back through the two LiveData observers registered in
 * initData. A code reply starts the verify-code button logic. A login reply writes the token and
 * VIP fields to shared preferences, sets RESULT_OK and closes the screen. The verify-code button
 * logic is created in initView and stopped in onDestroy, so its lifetime matches this activity.
 */
package com.alvara.mewtwo.activity.auth;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.home.WebviewActivity;
import com.alvara.mewtwo.activity.settings.SettingsViewModel;
import com.alvara.mewtwo.activity.settings.bean.LoginResponseBean;
import com.alvara.mewtwo.activity.settings.view.VerifyCodeButtonLogic;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.zendanex.blastoise.base.BaseActivity;
import com.zendanex.blastoise.utils.SharePreUtil;

public class LoginActivity extends
        BaseActivity<SettingsViewModel> {

    private EditText etPhone;
    private EditText etCode;
    private VerifyCodeButtonLogic verifyCodeButtonLogic;

    /**
     * Starts false, so login is refused until the user taps the agreement row; the value lives
     * only in this field and is not saved anywhere.
     */
    private boolean isCheck = false;
    private ImageView ivLoginCheck;


    @Override
    protected int onCreate() {
        return R.layout.activity_login;
    }

    /**
     * String.valueOf lets any object be shown, and a null message appears as the text "null".
     */
    @Override
    protected void showError(Object errorMsg) {
        Toast.makeText(
                context,
                String.valueOf(errorMsg),
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * Only type 2 opens the privacy policy; every other value, including the 1 sent by the
     * user-agreement link, opens the user agreement. The title and address go to WebviewActivity
     * under the extras "page_title" and "page_url".
     */
    public void pageToHtml(int type) {
        String title, url;

        if (type == 2) {
            title = "隐私政策";
            url = "http://app-host.example/assets/yinsi.html";
        } else {
            title = "用户协议";
            url = "http://app-host.example/assets/user.html";
        }

        Intent pageToHtml = new Intent(this, WebviewActivity.class);
        pageToHtml.putExtra("page_title", title);
        pageToHtml.putExtra("page_url", url);
        this.startActivity(pageToHtml);
    }

    @Override
    protected void initView() {
        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, "");
        setNavigationBack(R.id.btn_navigation_back, view -> LoginActivity.this.finish());

        etPhone = findViewById(R.id.et_login_phone);
        etCode = findViewById(R.id.et_login_code);
        LinearLayout layoutCode = findViewById(R.id.layout_code);
        // Wraps the code-input row; its send callback is attached further down, and start is only
        // called after the server answers a code request.
        verifyCodeButtonLogic = new VerifyCodeButtonLogic(this, layoutCode);
        ivLoginCheck = findViewById(R.id.iv_login_check);


        // Each tap flips isCheck and swaps the icon to match, so the picture always shows the
        // state the login button will test.
        this.findViewById(R.id.layout_login_check).setOnClickListener(view -> {
            isCheck = !isCheck;
            if (isCheck) {
                ivLoginCheck.setBackgroundResource(R.mipmap.icon_xuanzhong);
            } else {
                ivLoginCheck.setBackgroundResource(R.mipmap.icon_wei_xuanzhong);
            }
        });
        this.findViewById(R.id.tv_yhxy).setOnClickListener(view -> LoginActivity.this.pageToHtml(1));
        this.findViewById(R.id.tv_yszc).setOnClickListener(view -> LoginActivity.this.pageToHtml(2));



        verifyCodeButtonLogic.setOnVerifyCodeButtonLogicListener(new VerifyCodeButtonLogic.OnVerifyCodeButtonLogicListener() {
            @Override
            public void onSendSmsClick() {
                String phone = etPhone.getText().toString();

                // Only emptiness is checked; no phone number format is validated before the
                // request goes out.
                if (TextUtils.isEmpty(phone)) {
                    showError("请输入手机号");
                    return;
                }

                hideInputKeyboard();
                viewModel.requestCode(phone);
            }
        });

        // The checks run in a fixed order (agreement, then phone, then code), and only the first
        // one that fails shows a message. For example, with the box unticked and both fields
        // empty, only the agreement prompt appears.
        this.findViewById(R.id.btn_login).setOnClickListener(view -> {
            if (!isCheck) {
                Toast.makeText(
                        LoginActivity.this,
                        "请先阅读并同意用户协议和隐私政策",
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }

            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                showError("请输入手机号");
                return;
            }

            if (TextUtils.isEmpty(code)) {
                showError("请输入验证码");
                return;
            }

            // The keyboard is hidden before the request, so a result toast is not covered by it.
            hideInputKeyboard();
            viewModel.requestLogin(phone, code);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the button logic that a code reply may have started, so it does not keep running
        // after the screen is gone.
        verifyCodeButtonLogic.stop();
    }

    @Override
    protected void initData() {

        // Every reply, success or not, shows the server message and restarts the button logic; the
        // button state follows the server's answer rather than the tap.
        viewModel.getRequestCodeBean().observe(this, new Observer<BaseResponseBean>() {
            @Override
            public void onChanged(BaseResponseBean baseResponseBean) {
                Toast.makeText(
                        context,
                        baseResponseBean.getMsg(),
                        Toast.LENGTH_SHORT
                ).show();

                verifyCodeButtonLogic.start();
            }
        });


        viewModel.getRequestLoginBean().observe(this, new Observer<LoginResponseBean>() {
            @Override
            public void onChanged(LoginResponseBean loginResponseBean) {
                // 登录成功
                Toast.makeText(
                        context,
                        "登录成功",
                        Toast.LENGTH_SHORT
                ).show();

                // Five values are read straight from the nested data and detail objects and saved
                // under fixed keys that other screens can read back from shared preferences.
                SharePreUtil.putString(context, "token", loginResponseBean.getData().getToken());
                SharePreUtil.putString(context, "phone", loginResponseBean.getData().getDetail().getPhone());
                SharePreUtil.putInt(context, "is_vip", loginResponseBean.getData().getDetail().getIs_vip());
                SharePreUtil.putString(context, "vip_expired_at", loginResponseBean.getData().getDetail().getVip_expired_at());
                SharePreUtil.putInt(context, "vip_type", loginResponseBean.getData().getDetail().getVip_type());

                // Setting RESULT_OK before finish tells a caller that started this screen for a
                // result that login completed.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
