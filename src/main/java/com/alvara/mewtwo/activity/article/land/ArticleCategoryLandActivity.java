/*
 * Shows the article categories of one subject in a full-screen list and opens the landscape
 * article list for the category the user taps. initView reads the title and subject id from the
 * launching intent and closes the screen if either is missing. It then builds the list and the
 * navigation bar. initData, which relies on the adapter that initView creates, observes the view
 * model's category result and asks it to load categories for that subject. Each row click forwards
 * the page type, subject id, tapped category id and title as extras.
 */
package com.alvara.mewtwo.activity.article.land;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.article.ArticleCategoryViewModel;
import com.alvara.mewtwo.activity.article.ArticleSubjectAdapter;
import com.alvara.mewtwo.activity.article.ArticleSubjectBean;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleCategoryLandActivity extends BaseActivity<ArticleCategoryViewModel> {

    /**
     * Defaults to 1 when the caller passes no page_type, and is forwarded unchanged to the list
     * screen.
     */
    private int _page_type = 1;
    private int _subjectId;
    private String _title;
    private ArticleSubjectAdapter adapter;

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
        _page_type = getIntent().getIntExtra("page_type", 1);
        _title = getIntent().getStringExtra("title");
        _subjectId = getIntent().getIntExtra("subject_id", 0);

        // 0 is the default when subject_id is absent, so a missing id and a missing or empty title
        // both end the screen before any view is set up.
        if (TextUtils.isEmpty(_title) || _subjectId == 0) {
            finish();
            return;
        }

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ArticleSubjectAdapter();

        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);

        adapter.setOnArticleSubjectAdapterItemListener(new ArticleSubjectAdapter.OnArticleSubjectAdapterItemListener() {
            @Override
            public void onClick(ArticleSubjectBean.SubjectBean item) {
                //跳转文章列表
                Intent intent = new Intent(ArticleCategoryLandActivity.this, ArticleListLandActivity.class);
                // The list screen closes itself unless page_type is set and, for types other than
                // 2, both category_id and subject_id are present, so all of these extras must
                // stay.
                intent.putExtra("page_type", _page_type);
                intent.putExtra("category_id", item.getId());
                intent.putExtra("subject_id", _subjectId);
                intent.putExtra("page_title", item.getTitle());
                startActivity(intent);
            }
        });

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, _title);
        setNavigationBack(R.id.btn_navigation_back, v -> {
            finish();
        });

    }

    @Override
    protected void initData() {
        viewModel.getArticleCategory().observe(this, new Observer<ArticleSubjectBean>() {
            @Override
            public void onChanged(ArticleSubjectBean data) {
                System.out.println("bbb ccc ddd");
                // Replaces the rows with the subjects from the response; no response code is
                // checked here, unlike the detail and list screens.
                adapter.setData(data.getData());
            }
        });
        // The request is issued after the observer is registered, so the loaded categories reach
        // the adapter through onChanged above.
        viewModel.requestData(_subjectId);

    }

    @Override
    protected int onCreate() {
        return R.layout.activity_article_category_land;
    }
}
