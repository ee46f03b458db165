/*
 * Shows one article's title, optional source and body. The article id comes from the intent;
 * initData observes the view model's detail LiveData and then requests that id. Each delivered
 * bean is checked for code 200 before its data is shown, and any other code shows the bean's msg
 * as a toast.
 */
package com.alvara.mewtwo.activity.article;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleDetailActivity extends BaseActivity<ArticleDetailViewModel> {
    private TextView tvTitle, tvSource, tvBody;
    private int articleId;

    @Override
    protected void showError(Object e) {
        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        // -1 marks a missing extra, and in that case the screen closes without loading anything.
        articleId = getIntent().getIntExtra("article_id", -1);
        if(articleId == -1){
            finish();
            return;
        }

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSource = (TextView) findViewById(R.id.tv_source);
        tvBody = (TextView) findViewById(R.id.tv_body);

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, "详情");
        setNavigationBack(R.id.btn_navigation_back, view -> finish());
    }

    @Override
    protected void initData() {
        viewModel.getDetail().observe(this, new Observer<ArticleDetailBean>() {
            @Override
            public void onChanged(ArticleDetailBean detailBean) {
                if(detailBean.getCode() != 200){
                    showError(detailBean.getMsg());
                    return;
                } else {
                    tvTitle.setText(detailBean.getData().getTitle());
                    // The source line is shown only when the source is non-null and non-empty;
                    // otherwise it is set to GONE so it takes no space.
                    if(!TextUtils.isEmpty(detailBean.getData().getSource())){
                        tvSource.setText(detailBean.getData().getSource());
                        tvSource.setVisibility(View.VISIBLE);
                    } else {
                        tvSource.setVisibility(View.GONE);
                    }
                    tvBody.setText(detailBean.getData().getBody());
                }
            }
        });
        viewModel.requestData(articleId);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_article_detail;
    }
}
