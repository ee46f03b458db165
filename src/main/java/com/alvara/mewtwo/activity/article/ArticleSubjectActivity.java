/*
 * Lists subjects and sends the tapped one to one of two screens, depending on the "from" extra.
 * "yxkt" leads to ArticleCategoryActivity, and any other non-empty value leads to BookActivity. A
 * missing or empty extra closes the screen. Subjects are requested once in initData, and each
 * response's list goes to the adapter.
 */
package com.alvara.mewtwo.activity.article;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleSubjectActivity extends BaseActivity<ArticleSubjectViewModel> {
    /**
     * The "from" extra; initView makes sure it is non-null and non-empty before the click listener
     * can use it.
     */
    private String _from;

    private ArticleSubjectAdapter adapter;

    @Override
    protected void showError(Object o) {
        Toast.makeText(context, String.valueOf(o), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        _from = getIntent().getStringExtra("from");
        if (_from == null || _from.isEmpty()) {
            finish();
            return;
        }

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ArticleSubjectAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, "选择科目");
        setNavigationBack(R.id.btn_navigation_back, v -> finish());

        adapter.setOnArticleSubjectAdapterItemListener(new ArticleSubjectAdapter.OnArticleSubjectAdapterItemListener() {
            @Override
            public void onClick(ArticleSubjectBean.SubjectBean data) {
                // Calling equals on _from is safe here because initView already finished the
                // screen when it was null.
                if (_from.equals("yxkt")) {
                    Intent intent = new Intent(ArticleSubjectActivity.this, ArticleCategoryActivity.class);
                    // The two destinations read the subject title under different keys, "title"
                    // and "page_title", while both use "subject_id".
                    intent.putExtra("title", data.getTitle());
                    intent.putExtra("subject_id", data.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ArticleSubjectActivity.this, BookActivity.class);
                    intent.putExtra("page_title", data.getTitle());
                    intent.putExtra("subject_id", data.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.getArticleSubject().observe(this, new Observer<ArticleSubjectBean>() {
            @Override
            public void onChanged(ArticleSubjectBean data) {
                // Each delivery passes the response's data list to the adapter as it is.
                adapter.setData(data.getData());
            }
        });

        // Sent after the observer is registered, so the result arrives through the LiveData
        // observed above.
        viewModel.requestData();
    }

    /**
     * Returns this screen's layout resource for the base class to use as the content view.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_article_subject;
    }
}
