/*
 * Shows a list of subject entries as one title row each and passes the tapped entry to a
 * registered listener. setData replaces the backing list. Each bind stores the row position in the
 * title view's tag, and the click handler reads it back to fetch the entry at tap time. If no
 * listener is set, taps do nothing.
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

public class ArticleSubjectAdapter extends RecyclerView.Adapter<ArticleSubjectAdapter.VHolder> {

    private List<ArticleSubjectBean.SubjectBean> resultList = new ArrayList<>();

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_article_subject_item, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        // The tag is rewritten on every bind, so a recycled view always carries the position it
        // currently shows.
        holder.title.setText(resultList.get(position).getTitle());
        holder.title.setTag(position);
        holder.title.setOnClickListener(view -> {
            if (onArticleSubjectAdapterItemListener != null) {

                int pos = (int) view.getTag();//tag中存放了 索引值
                ArticleSubjectBean.SubjectBean subjectBean = resultList.get(pos);

                onArticleSubjectAdapterItemListener.onClick(subjectBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setData(List<ArticleSubjectBean.SubjectBean> data) {
        // The list is cleared before copying, so this replaces the old entries rather than
        // appending to them. A null list makes addAll throw.
        resultList.clear();
        resultList.addAll(data);
        notifyItemRangeInserted(0, data.size());//插入数据
    }

    public class VHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public VHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
        }
    }


    /**
     * Null until set. While it is null, the click handler skips the lookup entirely.
     */
    private ArticleSubjectAdapter.OnArticleSubjectAdapterItemListener onArticleSubjectAdapterItemListener;

    public void setOnArticleSubjectAdapterItemListener(ArticleSubjectAdapter.OnArticleSubjectAdapterItemListener onArticleSubjectAdapterItemListener) {
        this.onArticleSubjectAdapterItemListener = onArticleSubjectAdapterItemListener;
    }


    /**
     * 自定义监听器
     */
    public interface OnArticleSubjectAdapterItemListener {
        void onClick(ArticleSubjectBean.SubjectBean article);
    }

}
