/*
 * Shows a feedback form, checks that the text is not empty, and passes it to FeedbackViewModel.
 * When the model posts a response to requestNormalBean, the screen shows a confirmation toast and
 * closes.
 */
package com.alvara.mewtwo.activity.home;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaseResponseBean;
import com.zendanex.blastoise.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<FeedbackViewModel> {

    private EditText etBody;

    @Override
    protected int onCreate() {
        // Returns the layout resource id for the base class; view lookups happen in initView.
        return R.layout.activity_feedback;
    }

    @Override
    protected void showError(Object errorMsg) {
        // Used for both errors and the success message, so every message on this screen is a short
        // toast.
        Toast.makeText(context,String.valueOf(errorMsg),Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title,"意见反馈");
        setNavigationBack(R.id.btn_navigation_back,view -> finish());

        etBody = findViewById(R.id.et_body);
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            String body = etBody.getText().toString();


            // TextUtils.isEmpty only catches null or zero length, so text made only of spaces is
            // still sent.
            if (TextUtils.isEmpty(body)){
                showError("请输入反馈内容");
                return;
            }
            hideInputKeyboard();
            viewModel.requestFeedback(this,body);
        });

        // The model posts here on a 200 response; any value that arrives is treated as success and
        // closes the screen.
        viewModel.getRequestNormalBean().observe(this, new Observer<BaseResponseBean>() {
            @Override
            public void onChanged(BaseResponseBean baseResponseBean) {
                showError("反馈成功");
                finish();
            }
        });
    }
}
