/*
 * Lists the chapters of one book page by page, with pull-to-refresh and load-more, and opens the
 * article list for a tapped chapter. The screen needs the book_id and page_title extras and closes
 * without them. initPageData resets page and clears the adapter. getPageData increments page and
 * requests that page. The observer appends each successful reply and stops load-more once the last
 * page is reached.
 */
package com.alvara.mewtwo.activity.article;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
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
 * book下面的专栏
 */
public class BookChapterActivity extends BaseActivity<BookChapterViewModel> {

    private RecyclerView recyclerView;
    private BookChapterAdapter adapter;

    private RefreshLayout refreshLayout;

    /**
     * Read from the book_id extra and passed to requestChapterData as its chapter_id argument.
     */
    private int bookId;
    private String pageTitle;
    private int page = 0;//页数

    @Override
    protected int onCreate() {
        return R.layout.activity_book_chapter;
    }

    @Override
    protected void showError(Object e) {
        Toast.makeText(context, String.valueOf(e), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void initView() {
        this.pageTitle = getIntent().getStringExtra("page_title");
        this.bookId = getIntent().getIntExtra("book_id", -1);
        // Minus one is the default for a missing extra. Closing here skips all view setup.
        if (this.bookId == -1 || TextUtils.isEmpty(this.pageTitle)) {
            finish();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_list);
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


        setNavigationBgColor(R.id.layout_navigation, Color.parseColor("#ffffff"));
        setNavigationTitle(R.id.tv_navigation_title, pageTitle);
        setNavigationBack(R.id.btn_navigation_back, v -> {
            finish();
        });


        //适配器点击事件
        adapter.setOnBookChapterAdapterItemListener(new BookChapterAdapter.onBookChapterAdapterItemListener() {
            // The tapped chapter's id, its title and page_type 2 are passed as extras to
            // ArticleListActivity.
            @Override
            public void onClick(BookChapterBean.BookChapter article) {
                Intent intent = new Intent(BookChapterActivity.this, ArticleListActivity.class);
                intent.putExtra("page_type", 2);
                intent.putExtra("chapter_id", article.getId());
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
                // Both indicators are finished because this observer handles refresh and load-more
                // replies alike.
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadMore(true);
                if (response.getCode() == 200) {
                    // page holds the page just requested. With last_page 2, the reply to page 2
                    // gives 2 <= 2, so no further load-more is offered.
                    if (response.getMeta().getLast_page() <= page) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Appends to what earlier pages added. The list is emptied only on refresh or
                    // the first load.
                    adapter.setData(response.getData());
                } else {
                    showError(response.getMsg());
                }
            }
        });

        initPageData();
    }


    private void getPageData() {
        // Incremented before the request, so the first call after initPageData asks for page 1.
        page++;
        viewModel.requestChapterData(bookId, page);
    }

    private void initPageData() {
        page = 0;
        // Skipped when initView closed the screen before creating the adapter.
        if (adapter != null) adapter.clearData();
        getPageData();
    }

}
