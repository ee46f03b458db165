/*
 * Shows a paged, searchable list of articles in landscape. The page type from the intent selects
 * the query: 2 is a book chapter, 3 is cases, 4 is essays, and any other value is the course list.
 * The course list also shows two buttons that reopen this same screen as the case or essay list.
 * Pull-to-refresh and the search button reset paging through initPageData. Load-more calls
 * getPageData, which increments the page and sends the current parameter set to the view model.
 * The observer in initData ends both refresh animations and detects the last page. A tapped
 * article opens one of two detail screens, depending on its is_pan flag.
 */
package com.alvara.mewtwo.activity.article.land;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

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
import com.alvara.mewtwo.activity.article.ArticleDetailPanActivity;
import com.alvara.mewtwo.activity.article.ArticleListAdapter;
import com.alvara.mewtwo.activity.article.ArticleListBean;
import com.alvara.mewtwo.activity.article.ArticleListViewModel;
import com.zendanex.blastoise.base.BaseActivity;

public class ArticleListLandActivity extends BaseActivity<ArticleListViewModel> {

    private RefreshLayout refreshLayout;
    private EditText etSearch;
    private Button btnSearch;

    /**
     * Overwritten in initView, where a missing page_type becomes -1 rather than this 1.
     */
    private int pageType = 1;
    private int categoryId;
    private int subjectId;
    private String pageTitle;

    private ArticleListAdapter adapter;

    /**
     * Holds the page number of the latest request. 0 means none yet, because getPageData
     * increments it before requesting.
     */
    private int page = 0;
    /**
     * Sent to the view model as a string, and set only for book pages; other page types leave it
     * null.
     */
    private String chapterId = null;
    private String selfType = null;
    private String classType = null;
    private String keyword = null;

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

        pageType = getIntent().getIntExtra("page_type", -1);
        pageTitle = getIntent().getStringExtra("page_title");
        categoryId = getIntent().getIntExtra("category_id", -1);
        subjectId = getIntent().getIntExtra("subject_id", -1);
        // This local int shadows the chapterId field; its string form is copied to the field only
        // for page type 2.
        int chapterId = getIntent().getIntExtra("chapter_id", -1);

        if (pageType == -1 || TextUtils.isEmpty(pageTitle)) {
            finish();
            return;
        }

        // Book pages need only a chapter id. Every other type needs both category_id and
        // subject_id, so a book launch may omit them and send -1 in the request.
        if(pageType == 2){
            if (chapterId == -1) {
                finish();
                return;
            }
        }else{
            if (categoryId == -1 || subjectId == -1) {
                finish();
                return;
            }
        }

        //根据页面类型设置请求参数
        if(pageType == 2){
            this.chapterId = String.valueOf(chapterId);
            initBookParameter();
        }else if(pageType == 3){
            initCaseParameter();
        }else if(pageType == 4){
            initEssayParameter();
        }else{
            //显示左右两个小按钮
            initCourseParameter();
            // Only course lists reveal this bottom bar, whose buttons are wired below; on other
            // types they stay hidden.
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        }

        RecyclerView rvList = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ArticleListAdapter();

        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initPageData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPageData();
            }
        });

        etSearch = findViewById(R.id.et_search);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(view -> {
            hideInputKeyboard();
            // Stored so that every later refresh and load-more keeps filtering by this text until
            // the user searches again.
            keyword = etSearch.getText().toString();
            initPageData();
        });

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, pageTitle);
        setNavigationBack(R.id.btn_navigation_back, v -> {
            finish();
        });

        findViewById(R.id.btn_left).setOnClickListener(v -> {
            // If the login and VIP check returns false, nothing is opened.
            if(!MyApplication.checkLoginAndVip(this)) return;

            // Reopens this activity as type 3 with the same category and subject, so it passes the
            // non-book validation in initView.
            Intent intent = new Intent(ArticleListLandActivity.this, ArticleListLandActivity.class);
            intent.putExtra("page_type", 3);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("page_title", "案例");
            startActivity(intent);
        });

        findViewById(R.id.btn_right).setOnClickListener(v -> {
            if(!MyApplication.checkLoginAndVip(this)) return;

            Intent intent = new Intent(ArticleListLandActivity.this, ArticleListLandActivity.class);
            intent.putExtra("page_type", 4);
            intent.putExtra("category_id", categoryId);
            intent.putExtra("subject_id", subjectId);
            intent.putExtra("page_title", "杂文");
            startActivity(intent);
        });

        adapter.setOnArticleListAdapterItemListener(new ArticleListAdapter.OnArticleListAdapterItemListener() {
            @Override
            public void onClick(ArticleListBean.Article item) {
                // Articles flagged 1 open in the pan detail screen; any other value uses the
                // landscape detail screen. Both receive only the article id.
                if(item.getIs_pan() == 1){
                    Intent intent = new Intent(ArticleListLandActivity.this, ArticleDetailPanActivity.class);
                    intent.putExtra("article_id", item.getId());
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(ArticleListLandActivity.this, ArticleDetailLandActivity.class);
                    intent.putExtra("article_id", item.getId());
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

                // Both indicators are finished on every response, including errors, so a spinner
                // never stays running.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);

                if(data.getCode() != 200){
                    showError(data.getMsg());
                }else{
                  // Example: last_page 3. After the third load, page is 3, so 3 <= 3 disables
                  // further load-more. A refresh resets page, and the next response repeats this
                  // check.
                  if(data.getMeta().getLast_page() <= page){
                      refreshLayout.finishLoadMoreWithNoMoreData();
                  }
                  adapter.setData(data.getData());
                }
            }
        });

        // Loads the first page right away. It assumes initView has already set the query
        // parameters and the refresh layout.
        initPageData();
    }

    //加载数据
    private void getPageData() {
        // The increment happens before the request, so a reset to 0 makes the first request page
        // 1.
        page = page + 1;
        viewModel.requestData(subjectId, categoryId, selfType, classType, chapterId, keyword, page);
    }

    //初始化数据
    private void initPageData() {
        page = 0;
        // The adapter is null when initView returned early, so the null check avoids a crash on
        // that path.
        if (adapter != null) adapter.clearData();
        getPageData();
    }

    //初始化课程参数
    private void initCourseParameter() {
        selfType = "article";
        classType = "course";
        chapterId = null;
    }

    //初始化杂文参数
    private void initEssayParameter() {
        selfType = "article";
        classType = "essay";
        chapterId = null;
    }

    //初始化案例参数
    private void initCaseParameter() {
        selfType = "case";
        classType = null;
        chapterId = null;
    }

    //初始化教材参数
    private void initBookParameter() {
        selfType = "book";
        // chapterId is left alone here because initView assigns it from the extra just before this
        // call. The other three initializers clear it.
        classType = null;
    }

    @Override
    protected int onCreate() {
        return R.layout.activity_article_list_land;
    }
}
