/*
 * Shows the categories of one article subject. The subject id, title and page type arrive as
 * intent extras. initData subscribes to the view model's LiveData and then asks it to load, and
 * each result replaces the adapter's data. Tapping a category opens ArticleListActivity and passes
 * it the page type, the subject id, and the tapped category's id and title.
 */
package com.alvara.mewtwo.activity.article;

import android.content.Intent;
import android.graphics.Color;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleCategoryActivity extends BaseActivity<ArticleCategoryViewModel> {

    /**
     * Defaults to 1 when the extra is absent. It is not used on this screen and is only forwarded
     * to the list screen.
     */
    private int _page_type = 1;
    private String _title;
    private int _subjectId;

    private ArticleSubjectAdapter adapter;

    @Override
    protected void showError(Object e) {
        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        _page_type = getIntent().getIntExtra("page_type", 1);
        _title = getIntent().getStringExtra("title");
        _subjectId = getIntent().getIntExtra("subject_id", 0);

        // An empty title, or a subject id of 0 (the default when the extra is missing), closes the
        // screen before any views are set up.
        if(_title.isEmpty() || _subjectId == 0){
            finish();
            return;
        }

        RecyclerView rv_list = (RecyclerView) findViewById(R.id.rv_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ArticleSubjectAdapter();
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);

        adapter.setOnArticleSubjectAdapterItemListener(new ArticleSubjectAdapter.OnArticleSubjectAdapterItemListener() {
            @Override
            public void onClick(ArticleSubjectBean.SubjectBean subjectBean) {
                Intent intent = new Intent(ArticleCategoryActivity.this, ArticleListActivity.class);
                intent.putExtra("page_type", _page_type);
                intent.putExtra("category_id", subjectBean.getId());
                intent.putExtra("subject_id", _subjectId);
                intent.putExtra("page_title", subjectBean.getTitle());
                startActivity(intent);
            }
        });

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, _title);
        setNavigationBack(R.id.btn_navigation_back, view -> finish());
    }

    @Override
    protected void initData() {
        // Registered with this activity as lifecycle owner, so results arrive only while it is
        // started, and the observer is removed when it is destroyed.
        viewModel.getArticleCategory().observe(this, new Observer<ArticleSubjectBean>() {
            @Override
            public void onChanged(ArticleSubjectBean articleSubjectBean) {
                System.out.println("bbb ccc ddd");
                adapter.setData(articleSubjectBean.getData());
            }
        });
        viewModel.requestData(_subjectId);
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_article_category;
    }
}
