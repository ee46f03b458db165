/*
 * Lists articles of one kind page by page, with pull-to-refresh, load-more and a keyword search. A
 * tapped article opens in one of two detail screens. The page type from the intent decides which
 * filter strings are sent to ArticleListViewModel. The course list's bottom buttons reopen this
 * same activity as a case or essay list. page, keyword and the filters are shared by the refresh,
 * load-more and search paths. initPageData resets page and clears the adapter, getPageData
 * advances page and requests it, and every response is appended.
 */
package com.alvara.mewtwo.activity.article;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.ArticleReadBlockUtil;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleListActivity extends BaseActivity<ArticleListViewModel> {
    /**
     * Read from "page_type" in initView; -1 means the extra was missing and closes the screen.
     */
    private int pageType = 1; // 1-课程；2-典籍；3-案例；4-杂文；
    private String pageTitle;

    private RefreshLayout refreshLayout;
    private ArticleListAdapter adapter;
    private Button btnSearch;
    private EditText etSearch;

    private int categoryId;
    private int subjectId;
    /**
     * Stays 0 until a request goes out, because getPageData increments before requesting. Trace:
     * initPageData sets 0, getPageData makes it 1 and asks for page 1, and the next load-more asks
     * for page 2.
     */
    private int page = 0;
    /**
     * Only book lists (type 2) keep a chapter id. The other parameter setters reset it to null,
     * and null filters are passed to requestData as they are.
     */
    private String chapterId = null;
    private String selfType = null;
    private String classType = null;
    /**
     * Set only by the search button. Once set, it stays in effect for later refreshes and
     * load-more calls until the next search replaces it. An empty box stores "", not null.
     */
    private String keyword = null;

    @Override
    protected void showError(Object o) {
        Toast.makeText(context, String.valueOf(o), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        pageType = getIntent().getIntExtra("page_type", -1);
        pageTitle = getIntent().getStringExtra("page_title");
        categoryId = getIntent().getIntExtra("category_id", -1);
        subjectId = getIntent().getIntExtra("subject_id", -1);
        int chapterIdInt = getIntent().getIntExtra("chapter_id", -1);
        // The type and title are always required. Type 2 also needs chapter_id, and every other
        // type needs both category_id and subject_id. Example: type 2 with chapter 7 and no
        // category passes, and categoryId and subjectId stay -1 in later requests.
        if (pageType == -1 || TextUtils.isEmpty(pageTitle)) {
            finish();
            return;
        } else if (pageType == 2) {
            if (chapterIdInt == -1) {
                finish();
                return;
            }
        } else {
            if (categoryId == -1 || subjectId == -1) {
                finish();
                return;
            }
        }

        // Any type other than 2, 3 or 4, including 1, gets the course parameters. Only that branch
        // shows the bottom bar with the case and essay buttons.
        if (pageType == 2) {
            chapterId = String.valueOf(chapterIdInt);
            initBookParameter();
        } else if (pageType == 3) {
            initCaseParameter();
        } else if (pageType == 4) {
            initEssayParameter();
        } else {
            initCourseParameter();
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        }

        RecyclerView recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ArticleListAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh restarts from page 1 with an empty list. Load-more asks for the page
        // after the last one requested.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initPageData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getPageData();
            }
        });

        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(v -> {
            hideInputKeyboard();

            // The keyword is taken from the box at tap time and kept for every later request;
            // initPageData then restarts from page 1.
            keyword = etSearch.getText().toString();
            initPageData();
        });

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, pageTitle);
        setNavigationBack(R.id.btn_navigation_back, v -> finish());

        // Opens this activity again as a case list (type 3) for the same category and subject.
        // Nothing opens when checkLoginAndVip returns false.
        findViewById(R.id.btn_left).setOnClickListener(v -> {
            if (!MyApplication.checkLoginAndVip(ArticleListActivity.this)) {
                return;
            }

            Intent intent = new Intent(ArticleListActivity.this, ArticleListActivity.class);
            intent.putExtra("page_type", 3);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("page_title", "案例");
            startActivity(intent);
        });
        findViewById(R.id.btn_right).setOnClickListener(v -> {
            if (!MyApplication.checkLoginAndVip(ArticleListActivity.this)) {
                return;
            }

            Intent intent = new Intent(ArticleListActivity.this, ArticleListActivity.class);
            intent.putExtra("page_type", 4);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("page_title", "杂文");
            startActivity(intent);
        });

        adapter.setOnArticleListAdapterItemListener(new ArticleListAdapter.OnArticleListAdapterItemListener() {
            @Override
            public void onClick(ArticleListBean.Article article) {
                // For a non-VIP user whose checkArticleRead call on this id returns false, a
                // dialog is shown and no article opens. The dialog's button only dismisses it.
                if (!MyApplication.isVip() && !ArticleReadBlockUtil.getInstance().checkArticleRead(article.getId())) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ArticleListActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("您本次使用的阅读文章次数已达上限，请办理会员！");
                    builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    return;
                }

                // is_pan equal to 1 routes to the chart screen. Any other value opens
                // ArticleDetailActivity, and both receive the id under "article_id".
                if (article.getIs_pan() == 1) {
                    Intent intent = new Intent(ArticleListActivity.this, ArticleDetailPanActivity.class);
                    intent.putExtra("article_id", article.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
                    intent.putExtra("article_id", article.getId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        viewModel.getArticle().observe(this, new Observer<ArticleListBean>() {
            @Override
            public void onChanged(ArticleListBean data) {
                // Both indicators are stopped on every response, whether a refresh, load-more or
                // search started it, so neither spinner is left running.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                // On a non-200 code the message is toasted and nothing is appended.
                if (data.getCode() != 200) {
                    ArticleListActivity.this.showError(data.getMsg());
                    return;
                }

                // When last_page is at or below the page just loaded, this was the final page.
                // Example: with last_page 3, loading page 3 switches the footer to its
                // no-more-data state.
                if (data.getMeta().getLast_page() <= page) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                // setData appends, so the list only stays free of duplicates because initPageData
                // clears the adapter before asking for page 1.
                adapter.setData(data.getData());
            }
        });
        // First load: clears the list and fetches page 1 with the filters set in initView.
        initPageData();
    }

    private void getPageData() {
        page += 1;
        viewModel.requestData(subjectId, categoryId, selfType, classType, chapterId, keyword, page);
    }

    private void initPageData() {
        page = 0;

        // Guards the case where initView returned early and never created the adapter.
        if (adapter != null) adapter.clearData();

        getPageData();
    }

    private void initCourseParameter() {
        selfType = "article";
        classType = "course";
        chapterId = null;
    }

    private void initEssayParameter() {
        selfType = "article";
        classType = "essay";
        chapterId = null;
    }

    private void initCaseParameter() {
        selfType = "case";
        classType = null;
        chapterId = null;
    }

    /**
     * Leaves chapterId as it is, because initView sets it from the intent just before calling
     * this.
     */
    private void initBookParameter() {
        selfType = "book";
        classType = null;
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_article_list;
    }
}
