/*
 * Builds the landscape chart as a 4 by 4 grid of inflated cells, each panWidth by panHeight,
 * placed by absolute x and y. Grid positions that panIndexToCellIndex maps to a real cell get a
 * LiuRenCellViewLogic, stored in viewLogicMap under that cell index. Those cells also get click
 * and long-click handlers that report the index to onLiuRenPanViewClickListener. After the grid,
 * drawCellLine and then drawMiddleBigCell add the lines and a 2 by 2 centre panel. The panel's
 * TextViews are kept in fields so other views can fill them later.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;

public class LiuRenPanLandView extends LiuRenPanView {

    public LiuRenPanLandView(Context context, LiuRenTableUtil liuRenTableUtil, int panWidth, int panHeight) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        // The loop below reads inflater and panIndexToCellIndex, so these inherited fields must be
        // set first.
        this.inflater = LayoutInflater.from(getContext());
        this.itemWidth = panWidth;
        this.itemHeight = panHeight;
        this.liuRenTableUtil = liuRenTableUtil;
        this.panIndexToCellIndex = generalPanIndexToCellIndex();

        for (int i = 0; i < 16; i++) {
            // Row-major placement: position i = 6 lands at x = 2 * panWidth and y = 1 * panHeight.
            float x = i % 4 * panWidth;
            float y = i / 4 * panHeight;
            final View item = inflater.inflate(R.layout.layout_liuren_cell_land, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(panWidth, panHeight);
            item.setX(x);
            item.setY(y);
            addView(item, params);

            int cellIndex = panIndexToCellIndex.get(i);
            // A value of -1 means the position holds no table cell; it stays an empty frame with
            // no logic and no listeners.
            if (cellIndex != -1) {
                // The tag carries the cell index to both click handlers.
                item.setTag(cellIndex);
                LiuRenCellViewLogic viewLogic = new LiuRenCellViewLogic(item, liuRenTableUtil.tableIndexList.get(cellIndex));
                viewLogic.general();
                viewLogic.setItemHeight(panHeight);
                viewLogic.setItemWidth(panWidth);
                viewLogicMap.put(cellIndex, viewLogic);

                item.setOnClickListener(v -> {
                    // The listener is checked at click time, so it may be attached after
                    // construction.
                    if (onLiuRenPanViewClickListener != null) {
                        onLiuRenPanViewClickListener.onItemClick((Integer) item.getTag());
                    }
                });

                LongClickUtils.setLongClick(MyApplication.myHandler, item, new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (onLiuRenPanViewClickListener != null) {
                                    onLiuRenPanViewClickListener.onItemLongClick((Integer) item.getTag());
                                }
                                // Returning true marks the long click as handled.
                                return true;
                            }
                        });
            }
        }

        // The centre panel is added last, so it draws above the grid cells it covers, positions 5,
        // 6, 9 and 10.
        drawCellLine();
        drawMiddleBigCell();
    }

    @Override
    public void drawMiddleBigCell() {
        final View item = inflater.inflate(R.layout.layout_liuren_mid_cell_land, null);
        // Offset by one cell and sized two cells by two, it spans columns 1 to 2 and rows 1 to 2
        // of the grid.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth * 2, itemHeight * 2);
        item.setX(itemWidth);
        item.setY(itemHeight);
        addView(item, params);

        // These fields, together with tvMidOther, are filled by other code through the getters.
        tvKeGe = (TextView) item.findViewById(R.id.tv_mid_ke_ge);
        tvKeYi = (TextView) item.findViewById(R.id.tv_mid_ke_yi);
        tvKeNumber = (TextView) item.findViewById(R.id.tv_mid_ke_number);
        tvMidOther = (TextView) item.findViewById(R.id.tv_mid_other);

        item.findViewById(R.id.btn_shen_sha).setOnClickListener(v -> {
            if (onLiuRenPanViewClickListener != null) {
                onLiuRenPanViewClickListener.onShenShaClick();
            }
        });

        item.setOnClickListener(v -> {
            if (onLiuRenPanViewClickListener != null) {
                onLiuRenPanViewClickListener.onMiddleClick();
            }
        });


        String benMingStr = liuRenTableUtil.getBenMingStr();
        String xingNianStr = liuRenTableUtil.getXingNianStr();
        String yueJiangStr = liuRenTableUtil.getYueJiangStr();

        // Only the summary line is filled here; the other three TextViews stay as the layout has
        // them until filled elsewhere.
        tvMidOther.setText("行年:" + xingNianStr + ", 月将:" + yueJiangStr + ", 本命:" + benMingStr);
    }

    public TextView tvMidOther;

    public TextView getTvMidOther() {
        return tvMidOther;
    }
}
