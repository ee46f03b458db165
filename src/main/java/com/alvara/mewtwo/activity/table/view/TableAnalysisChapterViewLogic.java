/*
 * Builds a chapter screen inside an already inflated parent view. It shows the analysis title and
 * inflates one clickable row per content entry into a container. Each row carries its content as
 * its view tag. A shared click listener reads that tag back and forwards the chapter and the
 * tapped content to a registered callback.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.TableAnalysisBean;

public class TableAnalysisChapterViewLogic {
    private LayoutInflater layoutInflater;
    private TextView btnBack;
    private TextView tvTitle;
    private LinearLayout layoutContainer;
    private TableAnalysisBean.Analysis bean;


    /**
     * Stays null until setOnTableAnalysisChapterItemClick is called, and the listener's null check
     * silently drops any click made before then.
     */
    private OnTableAnalysisChapterItemClick onTableAnalysisChapterItemClick;

    public TableAnalysisChapterViewLogic(Context context, View parentView, TableAnalysisBean.Analysis analysis) {
        bean = analysis;
        layoutInflater = LayoutInflater.from(context);
        btnBack = parentView.findViewById(R.id.tv_chapter_back);
        tvTitle = parentView.findViewById(R.id.tv_chapter_title);
        tvTitle.setText(analysis.getTitle());
        layoutContainer = parentView.findViewById(R.id.layout_container);
        // Rows are added in the body list's order, so an empty body leaves the container with no
        // rows.
        for (TableAnalysisBean.Content content : analysis.getBody()) {
            View itemView = layoutInflater.inflate(R.layout.layout_table_analysis_item, null);
            // The listener field is already assigned here, because Java runs field initializers
            // before the constructor body.
            itemView.setOnClickListener(onItemClickListener);
            // The tag is the only link from a row back to its content, and the click listener
            // casts it back to Content.
            itemView.setTag(content);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            tvTitle.setText("解析" + content.getSort());
            layoutContainer.addView(itemView);
        }
    }

    View.OnClickListener onItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TableAnalysisBean.Content content = (TableAnalysisBean.Content) v.getTag();
            if (onTableAnalysisChapterItemClick != null) {
                onTableAnalysisChapterItemClick.onItemClick(bean, content);
            }
        }
    };

    public TextView getBtnBack() {
        return btnBack;
    }


    public interface OnTableAnalysisChapterItemClick {
        void onItemClick(TableAnalysisBean.Analysis analysis, TableAnalysisBean.Content content);
    }

    public void setOnTableAnalysisChapterItemClick(OnTableAnalysisChapterItemClick onTableAnalysisChapterItemClick) {
        this.onTableAnalysisChapterItemClick = onTableAnalysisChapterItemClick;
    }
}
