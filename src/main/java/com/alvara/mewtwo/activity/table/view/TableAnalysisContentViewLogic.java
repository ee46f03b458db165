/*
 * Fills a single analysis-content screen from an inflated parent view. The caller's title goes in
 * the top header, a label built from the content's sort number goes in the main title, and the
 * body text goes below. The back and the two paging buttons are only looked up and exposed through
 * getters, so the caller attaches their click handling.
 */
package com.alvara.mewtwo.activity.table.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.TableAnalysisBean;

public class TableAnalysisContentViewLogic {
    private TextView btnBack;
    private TextView tvTitle;
    private TextView tvTitleTop;
    private TextView tvBody;
    private ImageButton btnShangYiYe;
    private ImageButton btnXiaYiYe;

    /**
     * Copy of the shown content's sort number, read back through getSort.
     */
    private int sort;

    public int getSort() {
        return sort;
    }

    public TableAnalysisContentViewLogic(View parentView, String title, TableAnalysisBean.Content content) {
        btnBack = parentView.findViewById(R.id.tv_chapter_back);
        tvTitle = parentView.findViewById(R.id.tv_chapter_title);
        tvTitleTop = parentView.findViewById(R.id.tv_chapter_title_top);
        btnShangYiYe = parentView.findViewById(R.id.iv_shangyiye);
        btnXiaYiYe = parentView.findViewById(R.id.iv_xiayiye);

        sort = content.getSort();
        tvTitleTop.setText(title);
        // Uses the same prefix-plus-sort label as the chapter rows, so an entry with sort 3 shows
        // the same label on both screens.
        tvTitle.setText("解析" + content.getSort());
        tvBody = parentView.findViewById(R.id.tv_body);
        tvBody.setText(content.getBody());
    }

    public TextView getBtnBack() {
        return btnBack;
    }

    public ImageButton getBtnShangYiYe() {
        return btnShangYiYe;
    }

    public ImageButton getBtnXiaYiYe() {
        return btnXiaYiYe;
    }
}
