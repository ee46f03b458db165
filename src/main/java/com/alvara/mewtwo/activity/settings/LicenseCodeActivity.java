package com.alvara.mewtwo.activity.settings;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseActivity;

/**
 * Activates a membership with a licence code. The code goes to the server, which alone decides;
 * an accepted code returns RESULT_OK so that VipActivity reloads the membership.
 */
public class LicenseCodeActivity extends BaseActivity<LicenseCodeViewModel> {

    private EditText etCode;

    @Override
    protected int onCreate() {
        return R.layout.activity_license_code;
    }

    @Override
    protected void showError(Object error) {
        Toast.makeText(context, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        setNavigationTitle(R.id.tv_navigation_title, "授权码激活");
        setNavigationBack(R.id.btn_navigation_back, v -> finish());
        etCode = findViewById(R.id.et_code);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            String code = etCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                showError("请输入授权码");
                return;
            }
            hideInputKeyboard();
            viewModel.requestVipCode(this, code);
        });
    }

    @Override
    protected void initData() {
        // Only an accepted code arrives here; a refusal comes through showError.
        viewModel.getResponseVipCodeBean().observe(this, responseBean -> {
            showError(TextUtils.isEmpty(responseBean.getMsg()) ? "激活成功" : responseBean.getMsg());
            setResult(RESULT_OK);
            finish();
        });
    }
}
