/*
 * Shows one row per article with its title and reports a tapped title to a single listener. The
 * list only grows through setData or empties through clearData, and each change redraws the whole
 * list with notifyDataSetChanged.
 */
package com.alvara.mewtwo.activity.article;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvara.mewtwo.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends RecyclerView.Adapter<ArticleListAdapter.VHolder> {
    /**
     * Accumulates the pages appended by setData; only clearData empties it.
     */
    private List<ArticleListBean.Article> resultList = new ArrayList<>();

    private OnArticleListAdapterItemListener onArticleListAdapterItemListener;

    @NonNull
    @Override
    public ArticleListAdapter.VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_article_subject_item, parent, false);
        return new ArticleListAdapter.VHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleListAdapter.VHolder holder, int position) {
        holder.title.setText(resultList.get(position).getTitle());
        // The bound position is stored in the title's tag and read back on click, so the click
        // picks the article currently bound to that row.
        holder.title.setTag(position);
        // Only the title view takes clicks, not the rest of the row.
        holder.title.setOnClickListener(v -> {
            // With no listener set, taps are ignored.
            if (onArticleListAdapterItemListener != null) {
                int index = (int) v.getTag();
                ArticleListBean.Article data = resultList.get(index);
                onArticleListAdapterItemListener.onClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setData(List<ArticleListBean.Article> data) {
        // Appends instead of replacing, which is what lets load-more extend the list. A null list
        // makes addAll throw NullPointerException.
        resultList.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        resultList.clear();

        notifyDataSetChanged();
    }

    public class VHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }

    public void setOnArticleListAdapterItemListener(OnArticleListAdapterItemListener listener) {
        this.onArticleListAdapterItemListener = listener;
    }

    public interface OnArticleListAdapterItemListener {
        void onClick(ArticleListBean.Article article);
    }
}
