/*
 * Builds a 4x4 grid of absolutely positioned cell views on a white RelativeLayout. The twelve
 * outer positions each get a cell bound to an index 0..11 into liuRenTableUtil.tableIndexList, and
 * the four centre positions are covered by one 2x2 middle view. The constructor does all the
 * building in a fixed order: it maps positions to indices, inflates and wires the cells, adds the
 * border lines, adds the middle view, then outlines the cells whose texts match the day column's
 * getLoopBlank characters. Clicks highlight a cell and its matching partner and go to a listener
 * set later, which also receives long clicks and middle clicks.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenCell2ViewLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于排盘的 4x4 格子 View  <br>
 *
 */
public class LiuRenPan2View extends RelativeLayout {

    /**
     * key 地支格子 ID
     */
    public Map<Integer, LiuRenCell2ViewLogic> viewLogicMap = new HashMap<>();

    /**
     * Null until setOnLiuRenPanViewClickListener is called; every callback checks for null, so
     * clicks before then only change highlights.
     */
    private LiuRenPanView.OnLiuRenPanViewClickListener onLiuRenPanViewClickListener;
    private LayoutInflater inflater;

    // 单个格子的宽高
    private int itemWidth, itemHeight;
    private TextView tvKeNumber, tvColumnDay, tvKeGe;
    private LiuRenTableUtil liuRenTableUtil;

    /**
     * key 格子 pos, value 12地支的 ID
     */
    public Map<Integer, Integer> panIndexToCellIndex;
    /**
     * 上一次点击的格子
     */
    private int lastCellClick = -1;


    public LiuRenPan2View(Context context, LiuRenTableUtil liuRenTableUtil, int itemWidth, int itemHeight) {
        super(context);
        setBackgroundColor(Color.WHITE);
        inflater = LayoutInflater.from(getContext());
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.liuRenTableUtil = liuRenTableUtil;
        // Must be built before the loop, which looks up every position 0..15 in it.
        this.panIndexToCellIndex = generalPanIndexToCellIndex();

        for (int i = 0; i < 4 * 4; i++) {
            // Position i sits at column i % 4 and row i / 4. For example, with itemWidth 100 and
            // itemHeight 80, i = 7 lands at x = 300, y = 80, which maps to index 9.
            float x = (i % 4) * itemWidth;
            float y = (i / 4) * itemHeight;
            // 添加 itemView
            View v = inflater.inflate(R.layout.layout_liuren_cell2, null);
            // Cells are placed by translation with setX/setY rather than by RelativeLayout rules,
            // so only the width and height of these params matter.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            v.setX(x);
            v.setY(y);
            addView(v, layoutParams);

            // Every key 0..15 is present, so unboxing never meets null. The four centre positions
            // (-1) still get an inflated view, but with no tag, logic or listener, and the middle
            // view is later drawn over them.
            int index = panIndexToCellIndex.get(i);
            if (index != -1) {
                // 满足条件的 绑定 tag
                v.setTag(index);
                LiuRenCell2ViewLogic liuRenCellViewLogic = new LiuRenCell2ViewLogic(v, liuRenTableUtil.tableIndexList.get(index));
                liuRenCellViewLogic.general();
                liuRenCellViewLogic.setItemHeight(itemHeight);
                liuRenCellViewLogic.setItemWidth(itemWidth);
                viewLogicMap.put(index, liuRenCellViewLogic);
                // 监听事件
                v.setOnClickListener(view1 -> {
                    // The tag is the cell index, the same key used in viewLogicMap.
                    int pos = (int) view1.getTag();
                    // Highlights are cleared first, so a second click on the same cell leaves it
                    // cleared and resets lastCellClick to -1, which toggles the selection off.
                    panClearClick();
                    if (lastCellClick != pos) {
                        viewLogicMap.get(pos).setPanBackgroundColor(Color.parseColor("#b4f7ff"));
                        // Looks for a cell whose heaven text equals the clicked cell's earth text
                        // and shades it grey. Because of the break, only the first match in
                        // HashMap order is shaded.
                        String groundEarth = viewLogicMap.get(pos).getTvGroundEarth().getText().toString();
                        for (Map.Entry<Integer, LiuRenCell2ViewLogic> entry : viewLogicMap.entrySet()) {
                            if (entry.getValue().getTvGroundHeaven().getText().toString().equals(groundEarth)) {
                                entry.getValue().setPanBackgroundColor(Color.parseColor("#d5d8d8"));
                                break;
                            }
                        }
                        // 上一次点击
                        lastCellClick = pos;
                    } else {
                        lastCellClick = -1;
                    }

                    if (onLiuRenPanViewClickListener != null) {
                        // Fires on both select and deselect clicks, passing the cell index.
                        onLiuRenPanViewClickListener.onItemClick((Integer) v.getTag());
                    }
                });
                // 长按事件
                LongClickUtils.setLongClick(MyApplication.myHandler, v, new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (onLiuRenPanViewClickListener != null) {
                            onLiuRenPanViewClickListener.onItemLongClick((Integer) v.getTag());
                        }
                        return true;
                    }
                });
            }
        }

        // 画线条
        drawCellLine();
        // 画中间的 大格子
        drawMiddleBigCell();

        // 高亮 日柱 的 空亡
        String chuYaoDias = liuRenTableUtil.getColumnFour().get(2).getLoopBlank();
        // getLoopBlank must hold at least two characters. The first and second are matched
        // separately against the cell texts.
        String chuDias = chuYaoDias.substring(0,1);
        String chuYaos = chuYaoDias.substring(1,2);
        findFengKong(chuDias,chuYaos);
    }


    /**
     * 清除选择
     */
    private void panClearClick() {
        for (Map.Entry<Integer, LiuRenCell2ViewLogic> entry : viewLogicMap.entrySet()) {
            // -1 is opaque white as a colour int, and it is passed to every cell.
            entry.getValue().setPanBackgroundColor(-1);
        }
    }


    public void drawCellLine() {
        // 画格子的横线和竖线
        addView(generalViewLine(0, 0, itemWidth * 4, 1));
        addView(generalViewLine(0, itemHeight * 1, itemWidth * 4, 1));
        addView(generalViewLine(0, itemHeight * 2, itemWidth * 4, 1));
        addView(generalViewLine(0, itemHeight * 3, itemWidth * 4, 1));
        addView(generalViewLine(0, itemHeight * 4, itemWidth * 4, 1));
        addView(generalViewLine(0, 0, 1, itemHeight * 4));
        addView(generalViewLine(itemWidth * 1, 0, 1, itemHeight * 4));
        addView(generalViewLine(itemWidth * 2, 0, 1, itemHeight * 4));
        addView(generalViewLine(itemWidth * 3, 0, 1, itemHeight * 4));
        addView(generalViewLine(itemWidth * 4 - 1, 0, 1, itemHeight * 4));
    }


    /**
     * 绘制线条
     */
    public View generalViewLine(float x, float y, int width, int height) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.BLACK);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setX(x);
        view.setY(y);
        return view;
    }

    /**
     * 格子位置 到 地支 ID 的映射
     * value 为 对应值 -1 则不显示
     */
    public Map<Integer, Integer> generalPanIndexToCellIndex() {
        // Traced by index, 0 sits at bottom row column 3, and 1, 2 continue left. Then 3, 4 go up
        // the left column, 5..8 run across the top row, and 9..11 come down the right column, so
        // the indices run clockwise around the ring.
        Map<Integer, Integer> map = new HashMap<>();
        map.put(0, 5);
        map.put(1, 6);
        map.put(2, 7);
        map.put(3, 8);
        map.put(4, 4);
        map.put(5, -1);
        map.put(6, -1);
        map.put(7, 9);
        map.put(8, 3);
        map.put(9, -1);
        map.put(10, -1);
        map.put(11, 10);
        map.put(12, 2);
        map.put(13, 1);
        map.put(14, 0);
        map.put(15, 11);
        return map;
    }

    /**
     * 绘制中间的 大格子
     */
    public void drawMiddleBigCell() {
        View v = inflater.inflate(R.layout.layout_liuren_mid_cell2, null);
        // This view spans positions 5, 6, 9 and 10. It is added after the lines, so it is drawn
        // above them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth * 2, itemHeight * 2);
        v.setX(itemWidth);
        v.setY(itemHeight);
        addView(v, layoutParams);
        // These stay null until this method runs; the constructor runs it before anyone can call
        // the getters.
        tvColumnDay = v.findViewById(R.id.tv_mid_column_day);
        tvKeNumber = v.findViewById(R.id.tv_mid_ke_number);
        tvKeGe = v.findViewById(R.id.tv_mid_ke_jiexi);

        v.setOnClickListener(view -> {
            if (onLiuRenPanViewClickListener != null) {
                onLiuRenPanViewClickListener.onMiddleClick();
            }
        });
    }


    /**
     * 找空亡 显示逻辑
     */
    public void findFengKong(String ch1, String ch2) {
        for (Map.Entry<Integer, LiuRenCell2ViewLogic> entry : viewLogicMap.entrySet()) {
            // The heaven and earth text views are checked independently, so one cell can get a red
            // frame on either or both of them.
            if (entry.getValue().getTvGroundHeaven().getText().toString().equals(ch1) || entry.getValue().getTvGroundHeaven().getText().toString().equals(ch2)) {
                entry.getValue().getTvGroundHeaven().setBackgroundResource(R.drawable.bg_red_frame_board);
            }
            if (entry.getValue().getTvGroundEarth().getText().toString().equals(ch1) || entry.getValue().getTvGroundEarth().getText().toString().equals(ch2)) {
                entry.getValue().getTvGroundEarth().setBackgroundResource(R.drawable.bg_red_frame_board);
            }
        }
    }


    public void showGroundBgColor(boolean isShow) {
        // Passing false does nothing and does not undo an earlier tint.
        if (!isShow) {
            return;
        }
        List<Column> columns = liuRenTableUtil.getColumnFour();
        // Columns 0..3 select the matching entry of idArr in groundBackgroundColor, so
        // getColumnFour must return at least four columns.
        groundBackgroundColor(columns.get(0).getGround().getDisplayName(), 0);
        groundBackgroundColor(columns.get(1).getGround().getDisplayName(), 1);
        groundBackgroundColor(columns.get(2).getGround().getDisplayName(), 2);
        groundBackgroundColor(columns.get(3).getGround().getDisplayName(), 3);
    }


    /**
     * 着色
     */
    public void groundBackgroundColor(String ch, int index) {
        int[] idArr = {R.drawable.bg_yao_year_color, R.drawable.bg_yao_month_color, R.drawable.bg_yao_day_color, R.drawable.bg_yao_hour_color};
        for (Map.Entry<Integer, LiuRenCell2ViewLogic> entry : viewLogicMap.entrySet()) {
            // The match is on heaven text, but the earth layout is the one tinted. Every matching
            // cell is tinted, and a later index overwrites an earlier one on the same cell, so
            // index 3 wins over 2.
            if (entry.getValue().getTvGroundHeaven().getText().toString().equals(ch)) {
                entry.getValue().getLayoutGroundEarth().setBackgroundResource(idArr[index]);
            }
        }
    }

    public TextView getTvColumnDay() {
        return tvColumnDay;
    }

    public TextView getTvKeNumber() {
        return tvKeNumber;
    }

    public TextView getTvKeGe() {
        return tvKeGe;
    }

    /**
     * The listener type is declared by LiuRenPanView and shared with this view.
     */
    public void setOnLiuRenPanViewClickListener(LiuRenPanView.OnLiuRenPanViewClickListener onLiuRenPanViewClickListener) {
        this.onLiuRenPanViewClickListener = onLiuRenPanViewClickListener;
    }
}
