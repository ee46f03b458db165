/*
 * Shows one article full screen: title, optional source line and body. The article id comes from
 * the intent, and the screen closes without it. initData observes the view model's detail result
 * and then requests that id. It fills the three text views only when the response code is 200;
 * otherwise it shows the response message as a toast.
 */
package com.alvara.mewtwo.activity.article.land;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleDetailBean;
import com.alvara.mewtwo.activity.article.ArticleDetailViewModel;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleDetailLandActivity extends BaseActivity<ArticleDetailViewModel> {

    private int articleId;
    private TextView tvTitle;
    private TextView tvSource;
    private TextView tvBody;

    @Override
    protected void showError(Object e) {
        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void setupWindowFlags() {
        super.setupWindowFlags();
        //隐藏状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initView() {

        // -1 marks a missing extra, so any real article id other than -1 is accepted.
        articleId = getIntent().getIntExtra("article_id", -1);

        if (articleId == -1) {
            finish();
            return;
        }

        tvTitle = findViewById(R.id.tv_title);
        tvSource = findViewById(R.id.tv_source);
        tvBody = findViewById(R.id.tv_body);

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, "详情");
        setNavigationBack(R.id.btn_navigation_back, v -> {
            finish();
        });
    }

    @Override
    protected void initData() {
        viewModel.getDetail().observe(this, new Observer<ArticleDetailBean>() {
            @Override
            public void onChanged(ArticleDetailBean data) {
                // On a non-200 code the views keep whatever they held before, and only the message
                // is shown.
                if(data.getCode() != 200){
                    showError(data.getMsg());
                }else{
                    tvTitle.setText(data.getData().getTitle());
                    // An empty or null source hides its row entirely, so no blank gap is left
                    // above the body.
                    if(!TextUtils.isEmpty(data.getData().getSource())){
                        tvSource.setText(data.getData().getSource());
                        tvSource.setVisibility(View.VISIBLE);
                    }else{
                        tvSource.setVisibility(View.GONE);
                    }
                    tvBody.setText(data.getData().getBody());
                }
            }
        });
        viewModel.requestData(articleId);

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_article_detail_land;
    }
}
