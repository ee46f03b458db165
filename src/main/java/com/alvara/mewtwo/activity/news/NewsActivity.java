/*
 * Shows a list of news stories and reloads it on demand. Tapping the request button asks the view
 * model to fetch data, and the observed news stream pushes each bean's stories into the adapter.
 * Errors passed to showError appear as a short toast. The observer writes through the adapter
 * field, so initView must assign it before the first news value arrives.
 */
package com.alvara.mewtwo.activity.news;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;
import com.zendanex.blastoise.base.BaseActivity;

public class NewsActivity extends BaseActivity<NewsViewModel> {
    private NewsAdapter adapter;

    /**
     * Returns the layout resource id to the base class rather than doing setup here.
     */
    @Override
    protected int onCreate() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn_request_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.requestData();
            }
        });
        RecyclerView rvNews = findViewById(R.id.rv_news);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        adapter = new NewsAdapter();
        rvNews.setLayoutManager(manager);
        rvNews.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        viewModel.getNews().observe(this, new Observer<NewsBean>() {
            @Override
            public void onChanged(NewsBean newsBean) {
                // Replaces the adapter's whole content with each new bean, so the list shows only
                // the stories from the latest emission.
                adapter.setNewData(newsBean.getStories());
            }
        });
    }

    @Override
    protected void showError(Object error) {
        Toast.makeText(context, String.valueOf(error), Toast.LENGTH_SHORT).show();
    }
}
