/*
 * Shows book or chapter entries as title rows, reusing the subject item layout, and reports a
 * tapped entry to an optional listener. setData appends to the list, so callers use clearData
 * before loading a first page. Both methods redraw the whole list. The row position is kept in the
 * title view's tag for the click lookup.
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

public class BookChapterAdapter extends RecyclerView.Adapter<BookChapterAdapter.VHolder> {

    private List<BookChapterBean.BookChapter> resultList = new ArrayList<>();

    @NonNull
    @Override
    public VHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_article_subject_item, parent, false);
        return new VHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VHolder holder, int position) {
        holder.title.setText(resultList.get(position).getTitle());
        // Set on every bind so a recycled row's click always resolves to the entry it currently
        // shows.
        holder.title.setTag(position);
        holder.title.setOnClickListener(view -> {
            if(onBookChapterAdapterItemListener != null){

                int pos = (int) view.getTag();//tag中存放了 索引值
                BookChapterBean.BookChapter chapter = resultList.get(pos);

                onBookChapterAdapterItemListener.onClick(chapter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }

    public void setData(List<BookChapterBean.BookChapter> data) {
        // Appends rather than replaces. After two pages of 20, the list holds 40 rows.
        resultList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Empties the list so paging can restart from page 1 without keeping rows from earlier pages.
     */
    public void clearData(){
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


    /**
     * Null until set. While it is null, taps do nothing.
     */
    private onBookChapterAdapterItemListener onBookChapterAdapterItemListener;

    public void setOnBookChapterAdapterItemListener(onBookChapterAdapterItemListener onBookChapterAdapterItemListener) {
        this.onBookChapterAdapterItemListener = onBookChapterAdapterItemListener;
    }


    /**
     * 自定义监听器
     */
    public interface onBookChapterAdapterItemListener {
        void onClick(BookChapterBean.BookChapter chapter);
    }

}
