/*
 * Lists the book entries of one subject, with pull-to-refresh, load-more paging and keyword
 * search, and opens a chapter screen for a tapped entry. The screen needs the subject_id and
 * page_title extras and closes without them. Paging state lives in page. initPageData sets page to
 * 0 and clears the adapter, then getPageData increments page and asks the view model. The LiveData
 * observer in initData then appends the response to the adapter. Refresh, search and the first
 * load all start at initPageData; load-more goes straight to getPageData.
 */
package com.alvara.mewtwo.activity.article;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseActivity;

/**
 * 主题专栏
 */
public class BookActivity extends BaseActivity<BookChapterViewModel> {

    private EditText etSearch;
    private Button btnSearch;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private BookChapterAdapter adapter;

    /**
     * Null until the search button is pressed. After that the text is sent as typed, even if
     * empty, on every later request, including refresh and load-more.
     */
    private String keyword = null;
    private int subjectId;
    private String pageTitle;
    /**
     * Number of the most recently requested page. Zero means nothing has been requested yet, so
     * the first request asks for page 1.
     */
    private int page = 0;//页数

    @Override
    protected int onCreate() {
        return R.layout.activity_book;
    }

    @Override
    protected void showError(Object e) {
        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {

        pageTitle = getIntent().getStringExtra("page_title");
        subjectId = getIntent().getIntExtra("subject_id", -1);
        // Minus one is the default when the extra is absent. Without an id or a title there is
        // nothing to load, so the screen closes before any view is set up.
        if (subjectId == -1 || TextUtils.isEmpty(pageTitle)) {
            finish();
            return;
        }
        recyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new BookChapterAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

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
        btnSearch.setOnClickListener(v -> {
            hideInputKeyboard();
            // The keyword is read when the button is tapped, so it applies from this search on and
            // restarts paging from page 1.
            keyword = etSearch.getText().toString();
            initPageData();
        });

        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, pageTitle);
        setNavigationBack(R.id.btn_navigation_back, v -> {
            finish();
        });

        // The tapped entry's id goes out as book_id and its title as page_title, the two extras
        // BookChapterActivity requires.
        adapter.setOnBookChapterAdapterItemListener(new BookChapterAdapter.onBookChapterAdapterItemListener() {
            @Override
            public void onClick(BookChapterBean.BookChapter article) {
                Intent intent = new Intent(BookActivity.this, BookChapterActivity.class);
                intent.putExtra("book_id", article.getId());
                intent.putExtra("page_title", article.getTitle());
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData() {
        viewModel.getBookChapter().observe(this, new Observer<BookChapterBean>() {
            @Override
            public void onChanged(BookChapterBean response) {
                // Both are finished because one observer serves refresh and load-more results
                // alike.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (response.getCode() == 200) {
                    // page was already incremented for this request. So if last_page is 3, the
                    // reply for page 3 gives 3 <= 3 and the footer shows no more data.
                    if (response.getMeta().getLast_page() <= page) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // The adapter appends, so pages accumulate. Only initPageData empties the
                    // list.
                    adapter.setData(response.getData());
                } else {
                    showError(response.getMsg());
                }
            }
        });

        initPageData();
    }

    private void getPageData() {
        page++;
        viewModel.requestBookData(subjectId, keyword, page);
    }

    private void initPageData() {
        page = 0;
        // adapter is still null if initView returned early for missing extras.
        if (adapter != null) adapter.clearData();
        getPageData();
    }



}
