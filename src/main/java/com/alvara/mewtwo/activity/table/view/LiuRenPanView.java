/*
 * Builds a 4x4 Liu Ren board inside a RelativeLayout. The constructor inflates sixteen slot views
 * and wraps the twelve outer ones in LiuRenCellViewLogic objects, stored in viewLogicMap by cell
 * index. It then overlays grid lines and a 2x2 middle panel. After construction, callers drive the
 * display through showXCHH, showGroundBgColor, showNaYin, showSky and showShenSha, which read the
 * shared LiuRenTableUtil and mark matching earth and heaven plates across the cells. Taps and long
 * presses on cells, the middle panel and its shen sha button are passed to
 * OnLiuRenPanViewClickListener.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.LiuRenIconViewLogic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Children are positioned only by setX/setY translation, not by RelativeLayout rules, so each
 * view's place comes from the pixel values passed in; the board spans 4 * itemWidth by 4 *
 * itemHeight.
 */
public class LiuRenPanView extends RelativeLayout {

    /**
     * Set only by the constructor that takes a LiuRenTableUtil; cell inflation and
     * drawMiddleBigCell both depend on it.
     */
    public LayoutInflater inflater;
    /**
     * 盘面上的index 转换成 对应view的index
     */
    public Map<Integer, Integer> panIndexToCellIndex;
    /**
     * Holds the twelve outer cells keyed by cell index 0 to 11. Every highlight, find and show
     * method iterates this map, so those methods do nothing on a view built by a constructor that
     * draws no grid.
     */
    public Map<Integer, LiuRenCellViewLogic> viewLogicMap = new HashMap<>();
    /**
     * Pixel size of one slot; the board is four slots across and down, and the middle panel is
     * two.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * May be null; each callback site checks it before calling.
     */
    public OnLiuRenPanViewClickListener onLiuRenPanViewClickListener;
    /**
     * Shared chart data: cells take their data from tableIndexList by cell index, and
     * getColumnFour supplies four columns that this class uses as year (0), month (1), day (2) and
     * hour (3).
     */
    public LiuRenTableUtil liuRenTableUtil;

    /**
     * These three views come from the middle panel and stay null until drawMiddleBigCell has run.
     */
    public TextView tvKeGe;
    public TextView tvKeYi;
    public TextView tvKeNumber;

    /**
     * 是否展示所有
     */
    public boolean isShowAll = true;
    /**
     * 是否展示刑和自刑
     */
    public boolean isShowXingZiXing = true;
    /**
     * 是否展示自刑
     */
    public boolean isShowZiXing = false;
    /**
     * 是否展示冲
     */
    public boolean isShowChong = true;
    /**
     * 是否展示合
     */
    public boolean isShowHe = true;
    /**
     * 是否展示害
     */
    public boolean isShowHai = true;
    /**
     * 是否展示行年
     */
    public boolean isShowXingNian = true;
    /**
     * 是否展示月将
     */
    public boolean isShowYueJiang = true;


    /**
     * Cell index currently highlighted by a tap, or -1 when none is highlighted.
     */
    private int lastCellClick = -1;

    /**
     * The four framework constructors build no grid: inflater, liuRenTableUtil and
     * panIndexToCellIndex stay null and viewLogicMap stays empty.
     */
    public LiuRenPanView(Context context) {
        super(context);
    }

    public LiuRenPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiuRenPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LiuRenPanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * All sixteen slots are inflated and added, including the four centre ones. The lines and the
     * middle panel are added afterwards, so they draw over the cells, and the panel hides the
     * centre slots.
     */
    public LiuRenPanView(Context context, LiuRenTableUtil liuRenTableUtil, int itemWidth, int itemHeight) {
        super(context);
        setBackgroundColor(Color.WHITE);
        inflater = LayoutInflater.from(getContext());
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.liuRenTableUtil = liuRenTableUtil;
        //画出16个方格
        panIndexToCellIndex = generalPanIndexToCellIndex();
        for (int i = 0; i < 16; i++) {
            // Slots are laid out row by row. For example, i = 7 gives x = 3 * itemWidth and y = 1
            // * itemHeight, which is the right column of the second row.
            float x = (i % 4) * itemWidth;
            float y = (i / 4) * itemHeight;
            final View item = inflater.inflate(R.layout.layout_liuren_cell, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            item.setX(x);
            item.setY(y);
            // addView converts these LinearLayout params into RelativeLayout params, keeping the
            // width and height.
            addView(item, layoutParams);

            // The map has an entry for every slot 0 to 15, so this lookup never unboxes null. A
            // value of -1 marks a centre slot, which gets no tag, logic or listeners.
            int cellIndex = panIndexToCellIndex.get(i);
            if (cellIndex != -1) {
                // The tag carries the cell index, and both listeners read it back.
                item.setTag(cellIndex);

                // Cell data is looked up by the same cell index, so tableIndexList needs entries
                // for indices 0 to 11.
                LiuRenCellViewLogic liuRenCellViewLogic = new LiuRenCellViewLogic(item, liuRenTableUtil.tableIndexList.get(cellIndex));
                liuRenCellViewLogic.general();
                liuRenCellViewLogic.setItemHeight(itemHeight);
                liuRenCellViewLogic.setItemWidth(itemWidth);
                viewLogicMap.put(cellIndex, liuRenCellViewLogic);
                //格子的点击事件
                item.setOnClickListener(v -> {
                    final int tag = (int) v.getTag();
                    panClearClick();
                    if (lastCellClick != tag) {
                        viewLogicMap.get(tag).setPanBackgroundColor(Color.parseColor("#b4f7ff"));
                        String groundName = viewLogicMap.get(tag).getEarthViewLogic().getGround().getDisplayName();
                        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
                            if (entry.getValue().getHeavenViewLogic().getGround().getDisplayName().equals(groundName)) {
                                viewLogicMap.get(entry.getKey()).setPanBackgroundColor(Color.parseColor("#d5d8d8"));
                                break;
                            }
                        }
                        lastCellClick = tag;
                    } else {
                        // A second tap on the same cell leaves everything white and resets the
                        // selection, so tapping toggles the highlight.
                        lastCellClick = -1;
                    }
                    // The listener is told about every tap, including the tap that removes a
                    // highlight.
                    if (onLiuRenPanViewClickListener != null) {
                        onLiuRenPanViewClickListener.onItemClick((int) item.getTag());
                    }

                });
                //格子的长按事件
                LongClickUtils.setLongClick(MyApplication.myHandler, item, new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onLiuRenPanViewClickListener != null) {
                            onLiuRenPanViewClickListener.onItemLongClick((int) item.getTag());
                        }
                        // Returning true marks the long press as handled.
                        return true;
                    }
                });
            }
        }
        //画分割线
        drawCellLine();
        //画中间
        drawMiddleBigCell();
    }

    /**
     * Resets all twelve cells to white; it leaves lastCellClick alone, so the caller must update
     * it.
     */
    private void panClearClick() {
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            viewLogicMap.get(entry.getKey()).setPanBackgroundColor(Color.WHITE);
        }
    }

    public void setOnLiuRenPanViewClickListener(OnLiuRenPanViewClickListener onLiuRenPanViewClickListener) {
        this.onLiuRenPanViewClickListener = onLiuRenPanViewClickListener;
    }

    /**
     * 画分割线
     */
    public void drawCellLine() {
        // Draws five horizontal and five vertical 1-pixel black lines, one at each slot boundary.
        addView(generalViewLine(0, 0, 4 * itemWidth, 1));
        addView(generalViewLine(0, 1 * itemHeight, 4 * itemWidth, 1));
        addView(generalViewLine(0, 2 * itemHeight, 4 * itemWidth, 1));
        addView(generalViewLine(0, 3 * itemHeight, 4 * itemWidth, 1));
        addView(generalViewLine(0, 4 * itemHeight, 4 * itemWidth, 1));
        addView(generalViewLine(0, 0, 1, 4 * itemHeight));
        addView(generalViewLine(1 * itemWidth, 0, 1, 4 * itemHeight));
        addView(generalViewLine(2 * itemWidth, 0, 1, 4 * itemHeight));
        addView(generalViewLine(3 * itemWidth, 0, 1, 4 * itemHeight));
        // The last vertical line is moved in by one pixel, to 4 * itemWidth - 1, so it stays
        // inside the board width.
        addView(generalViewLine(4 * itemWidth - 1, 0, 1, 4 * itemHeight));

    }

    /**
     * Returns a black view of the given pixel size, placed at (x, y) by translation; the caller
     * must add it.
     */
    public View generalViewLine(float x, float y, int width, int height) {
        View view = new View(getContext());
        view.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(layoutParams);
        view.setX(x);
        view.setY(y);
        return view;
    }


    /**
     * 画中间的大格子
     */
    public void drawMiddleBigCell() {
        // The panel measures 2 * itemWidth by 2 * itemHeight and is placed at (itemWidth,
        // itemHeight), so it covers exactly the four centre slots that map to -1.
        final View item = inflater.inflate(R.layout.layout_liuren_mid_cell, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth * 2, itemHeight * 2);
        item.setX(itemWidth);
        item.setY(itemHeight);
        addView(item, layoutParams);
        tvKeGe = item.findViewById(R.id.tv_mid_ke_ge);
        tvKeYi = item.findViewById(R.id.tv_mid_ke_yi);
        tvKeNumber = item.findViewById(R.id.tv_mid_ke_number);
        // The button has its own listener, so a tap on it reports onShenShaClick instead of
        // onMiddleClick.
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
    }


    /**
     * Marks the branch that clashes with the day branch (column 2) as a right-side day icon, and
     * the branch that clashes with the month branch (column 1) as a left-side month icon, on both
     * plates of every cell.
     */
    private void findChong(List<Column> columnList) {
        if (!isShowAll) {
            return;
        }
        if (!isShowChong) {
            return;
        }
        String dayZhiChong = Const_Yao.findChongRelation(columnList.get(2).getGround().getDisplayName());
        String monthZhiChong = Const_Yao.findChongRelation(columnList.get(1).getGround().getDisplayName());
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), dayZhiChong, YaoIcon.YAO_ICON_CHONG, true);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), dayZhiChong, YaoIcon.YAO_ICON_CHONG, true);
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), monthZhiChong, YaoIcon.YAO_ICON_CHONG, false);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), monthZhiChong, YaoIcon.YAO_ICON_CHONG, false);
        }
    }

    /**
     * Works like findChong but uses the 合 relation and is gated by isShowHe.
     */
    private void findHe(List<Column> columnList) {
        if (!isShowAll) {
            return;
        }
        if (!isShowHe) {
            return;
        }
        String dayZhiHe = Const_Yao.findHeRelation(columnList.get(2).getGround().getDisplayName());
        String monthZhiHe = Const_Yao.findHeRelation(columnList.get(1).getGround().getDisplayName());
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), dayZhiHe, YaoIcon.YAO_ICON_HE, true);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), dayZhiHe, YaoIcon.YAO_ICON_HE, true);
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), monthZhiHe, YaoIcon.YAO_ICON_HE, false);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), monthZhiHe, YaoIcon.YAO_ICON_HE, false);
        }
    }

    /**
     * 寻找 刑 和 自刑
     */
    public void findXing(List<Column> columnList) {
        if (!isShowAll) {
            return;
        }
        // Column 2 gives the day branch and column 1 gives the month branch.
        String dayZhiName = columnList.get(2).getGround().getDisplayName();
        String dayZhiXing = Const_Yao.findXingRelation(dayZhiName);
        String monthZhiName = columnList.get(1).getGround().getDisplayName();
        String monthZhiXing = Const_Yao.findXingRelation(monthZhiName);

        // 刑
        if (isShowXingZiXing) {
            // Ordinary 刑 is shown only when isShowXingZiXing is set; a null relation skips that
            // side.
            if (dayZhiXing != null) {
                for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
                    addIconForViewLogic(entry.getValue().getEarthViewLogic(), dayZhiXing, YaoIcon.YAO_ICON_XING, true);
                    addIconForViewLogic(entry.getValue().getHeavenViewLogic(), dayZhiXing, YaoIcon.YAO_ICON_XING, true);
                }
            }
            if (monthZhiXing != null) {
                for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
                    addIconForViewLogic(entry.getValue().getEarthViewLogic(), monthZhiXing, YaoIcon.YAO_ICON_XING, false);
                    addIconForViewLogic(entry.getValue().getHeavenViewLogic(), monthZhiXing, YaoIcon.YAO_ICON_XING, false);
                }
            }
        }
        //自刑
        if (isShowXingZiXing || isShowZiXing) {
            // 自刑 is shown when either flag is set, so isShowZiXing alone can turn it on without
            // ordinary 刑. The branch marks itself rather than a partner.
            if (Const_Yao.xingSelfRelation().contains(dayZhiName)) {
                for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
                    addIconForViewLogic(entry.getValue().getEarthViewLogic(), dayZhiName, YaoIcon.YAO_ICON_XING_SELF, true);
                    addIconForViewLogic(entry.getValue().getHeavenViewLogic(), dayZhiName, YaoIcon.YAO_ICON_XING_SELF, true);
                }
            }
            if (Const_Yao.xingSelfRelation().contains(monthZhiName)) {
                for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
                    addIconForViewLogic(entry.getValue().getEarthViewLogic(), monthZhiName, YaoIcon.YAO_ICON_XING_SELF, false);
                    addIconForViewLogic(entry.getValue().getHeavenViewLogic(), monthZhiName, YaoIcon.YAO_ICON_XING_SELF, false);
                }
            }
        }
    }

    /**
     * Works like findChong but uses the 害 relation and is gated by isShowHai.
     */
    public void findHai(List<Column> columnList) {
        if (!isShowAll) {
            return;
        }
        if (!isShowHai) {
            return;
        }
        String dayZhiHai = Const_Yao.findHaiRelation(columnList.get(2).getGround().getDisplayName());
        String monthZhiHai = Const_Yao.findHaiRelation(columnList.get(1).getGround().getDisplayName());
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), dayZhiHai, YaoIcon.YAO_ICON_HAI, true);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), dayZhiHai, YaoIcon.YAO_ICON_HAI, true);
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), monthZhiHai, YaoIcon.YAO_ICON_HAI, false);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), monthZhiHai, YaoIcon.YAO_ICON_HAI, false);
        }
    }

    /**
     * Checks no show flag of its own and adds only day-side icons, on whichever plates match the
     * branch found for the day column.
     */
    public void findYiMa(Column dayColumn) {
        String yiMaStr = Const_Yao.findYiMaRelation(dayColumn.getGround().getDisplayName());
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), yiMaStr, YaoIcon.YAO_ICON_YIMA, true);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), yiMaStr, YaoIcon.YAO_ICON_YIMA, true);
        }
    }

    /**
     * Both branches of the pair are marked as day-side icons on earth and heaven plates, and no
     * flag gates this.
     */
    public void findFengKong(String xun1, String xun2) {
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), xun1, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(entry.getValue().getEarthViewLogic(), xun2, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), xun1, YaoIcon.YAO_ICON_FENG_KONG, true);
            addIconForViewLogic(entry.getValue().getHeavenViewLogic(), xun2, YaoIcon.YAO_ICON_FENG_KONG, true);
        }
    }

    /**
     * Shows the jiang marker on every earth or heaven plate whose name equals jiangStr.
     */
    public void findYueJiang(String jiangStr) {
        if (!isShowAll) {
            return;
        }
        if (!isShowYueJiang) {
            return;
        }
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            if (entry.getValue().getEarthViewLogic().getGround().getDisplayName().equals(jiangStr)) {
                entry.getValue().getEarthViewLogic().showJiang();
            }
            if (entry.getValue().getHeavenViewLogic().getGround().getDisplayName().equals(jiangStr)) {
                entry.getValue().getHeavenViewLogic().showJiang();
            }
        }
    }

    public void findXingNian(Ground dayZhi, Ground yearZhi, int sex) {
        if (!isShowAll) {
            return;
        }
        if (!isShowXingNian) {
            return;
        }
        // Starts at GROUND_2 when sex is 1, and at GROUND_8 for any other value.
        Ground startGround = Ground.GROUND_2;
        if (sex != 1) {
            startGround = Ground.GROUND_8;
        }
        // Finds the offset from yearZhi to dayZhi and moves the start by that amount, forward for
        // male and back otherwise. Example: if yearZhi.shift(3) matches, a male start moves 3
        // forward. With no match in 12 steps, the unshifted start is kept.
        for (int i = 0; i < 12; i++) {
            if (yearZhi.shift(i).getDisplayName().equals(dayZhi.getDisplayName())) {
                startGround = startGround.shift(sex == 1 ? i : -i);
                break;
            }
        }
        // startGround.getIndex() is used directly as a viewLogicMap key, so ground indices must
        // match cell indices 0 to 11. Only the first heaven plate with that index is marked.
        viewLogicMap.get(startGround.getIndex()).getEarthViewLogic().showXingNian();
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            if (entry.getValue().getHeavenViewLogic().getGround().getIndex() == startGround.getIndex()) {
                entry.getValue().getHeavenViewLogic().showXingNian();
                break;
            }
        }
    }

    /**
     * Checks no show flag; it marks every earth or heaven plate whose name equals ming.
     */
    public void findBenMing(String ming) {
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            if (entry.getValue().getEarthViewLogic().getGround().getDisplayName().equals(ming)) {
                entry.getValue().getEarthViewLogic().showMing();
            }
            if (entry.getValue().getHeavenViewLogic().getGround().getDisplayName().equals(ming)) {
                entry.getValue().getHeavenViewLogic().showMing();
            }
        }
    }


    /**
     * Adds the icon only when the plate's branch name equals zhiStr. Day marks go on the right and
     * month marks on the left, and a null zhiStr matches nothing.
     */
    private void addIconForViewLogic(LiuRenIconViewLogic logic, String zhiStr, YaoIcon yaoIcon, boolean isDay) {
        if (logic.getGround().getDisplayName().equals(zhiStr)) {
            if (isDay) {
                logic.addDayRightIcon(yaoIcon);
            } else {
                logic.addMonthLeftIcon(yaoIcon);
            }
        }
    }

    /**
     * 给地支名相同的天盘和地盘设置年、月、日、时对应的背景
     */
    public void groundBackgroundColor(String displayName, int which) {
        // which picks year (0), month (1), day (2) or hour (3); for example, which = 2 gives
        // bg_yao_day_color. Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        int[] resIds = new int[]{R.drawable.bg_yao_year_color, R.drawable.bg_yao_month_color, R.drawable.bg_yao_day_color, R.drawable.bg_yao_hour_color};
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            if (entry.getValue().getHeavenViewLogic().getGround().getDisplayName().equals(displayName)) {
                entry.getValue().getHeavenViewLogic().setGroundBackground(resIds[which]);
            }
            if (entry.getValue().getEarthViewLogic().getGround().getDisplayName().equals(displayName)) {
                entry.getValue().getEarthViewLogic().setGroundBackground(resIds[which]);
            }
        }
    }

    public void showSky(boolean value) {
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            // GONE also frees the space the text used.
            entry.getValue().getTvSky().setVisibility(value ? VISIBLE : GONE);
        }
    }

    public TextView getTvKeGe() {
        return tvKeGe;
    }

    public TextView getTvKeYi() {
        return tvKeYi;
    }

    public TextView getTvKeNumber() {
        return tvKeNumber;
    }

    /**
     * isShow overrides both other flags. The B flag comes before the A flag in the parameters.
     * Hidden texts use INVISIBLE, so they keep their space.
     */
    public void showNaYin(boolean isShow, boolean bIsShow, boolean aIsShow) {
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            if (isShow) {
                if (aIsShow) {
                    entry.getValue().getTvNaYinA().setVisibility(VISIBLE);
                } else {
                    entry.getValue().getTvNaYinA().setVisibility(INVISIBLE);
                }
                if (bIsShow) {
                    entry.getValue().getTvNaYinB().setVisibility(VISIBLE);
                } else {
                    entry.getValue().getTvNaYinB().setVisibility(INVISIBLE);
                }
            } else {
                entry.getValue().getTvNaYinA().setVisibility(INVISIBLE);
                entry.getValue().getTvNaYinB().setVisibility(INVISIBLE);
            }
        }
    }

    public void showXCHH(boolean isShowAll, boolean isShowXingZiXing, boolean isShowZiXing, boolean isShowChong, boolean isShowHe, boolean isShowHai, boolean isShowXingNian, boolean isShowYueJiang) {
        // All eight flags are stored before the early return, because each find method reads them
        // again. This method only adds marks and never removes earlier ones.
        this.isShowAll = isShowAll;
        this.isShowXingZiXing = isShowXingZiXing;
        this.isShowZiXing = isShowZiXing;
        this.isShowChong = isShowChong;
        this.isShowHe = isShowHe;
        this.isShowHai = isShowHai;
        this.isShowXingNian = isShowXingNian;
        this.isShowYueJiang = isShowYueJiang;
        if (!isShowAll) {
            return;
        }
        // The list is read once and shared: column 2 drives the day-based marks and column 0
        // drives 本命.
        List<Column> columnList = liuRenTableUtil.getColumnFour();
        //刑 自刑
        findXing(columnList);
        //冲
        findChong(columnList);
        //合
        findHe(columnList);
        //害
        findHai(columnList);
        //day
        Column dayColumn = columnList.get(2);
        //驿马
        findYiMa(dayColumn);

        //空亡
        findFengKong(dayColumn.getLoopBlank().substring(0, 1), dayColumn.getLoopBlank().substring(1, 2));

        //本命
        Column yearColumn = columnList.get(0);
        // 本命 marks every plate that carries the year column's branch.
        findBenMing(yearColumn.getGround().getDisplayName());

        //行年
        if (liuRenTableUtil.getBornYear() != -1) {
            // -1 means no birth year is set, and 行年 is skipped. Otherwise a Column is built from
            // the birth year's cyclical name, and its branch becomes the second argument.
            Column bornYearColumn = new Column(LunarUtil.cyclical(liuRenTableUtil.getBornYear()));
            // The first argument is column 0, the year column, even though findXingNian names that
            // parameter dayZhi.
            findXingNian(columnList.get(0).getGround(), bornYearColumn.getGround(), liuRenTableUtil.getSex());
        }

        //月将
        findYueJiang(liuRenTableUtil.getLiuRenMoon().jiang);
    }

    /**
     * 是否开启 大格子的背景色
     *
     * @param isOpen
     */
    public void showGroundBgColor(boolean isOpen) {
        // Passing false leaves any backgrounds already applied unchanged.
        if (!isOpen) {
            return;
        }
        // Requires at least four columns, in year, month, day, hour order, matching the resource
        // order in groundBackgroundColor.
        List<Column> columnList = liuRenTableUtil.getColumnFour();
        groundBackgroundColor(columnList.get(0).getGround().getDisplayName(), 0);
        groundBackgroundColor(columnList.get(1).getGround().getDisplayName(), 1);
        groundBackgroundColor(columnList.get(2).getGround().getDisplayName(), 2);
        groundBackgroundColor(columnList.get(3).getGround().getDisplayName(), 3);
    }

    public void showShenSha(boolean isShow) {
        for (Map.Entry<Integer, LiuRenCellViewLogic> entry : viewLogicMap.entrySet()) {
            // GONE also frees the layout space.
            entry.getValue().getLayoutShenSha().setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public LiuRenCellViewLogic getViewLogicByIndex(int index) {
        // Returns null for any key other than cell indices 0 to 11.
        return viewLogicMap.get(index);
    }

    /**
     * 盘面上4x4格子的index 转换成 对应格子的index，-1 表示中间的大格子
     */
    public Map<Integer, Integer> generalPanIndexToCellIndex() {
        // The outer ring is numbered clockwise on screen. Cell 0 is slot 14 on the bottom row, and
        // numbering runs left along the bottom (13 → 1, 12 → 2), up the left column (8 → 3, 4 → 4,
        // 0 → 5), right along the top (1 → 6, 2 → 7, 3 → 8), and down the right column (7 → 9, 11
        // → 10, 15 → 11).
        Map<Integer, Integer> die = new HashMap<>();
        die.put(0, 5);
        die.put(1, 6);
        die.put(2, 7);
        die.put(3, 8);
        die.put(4, 4);
        die.put(5, -1);
        die.put(6, -1);
        die.put(7, 9);
        die.put(8, 3);
        die.put(9, -1);
        die.put(10, -1);
        die.put(11, 10);
        die.put(12, 2);
        die.put(13, 1);
        die.put(14, 0);
        die.put(15, 11);
        return die;
    }

    /**
     * onItemClick and onItemLongClick receive the cell index 0 to 11 stored in the tapped view's
     * tag.
     */
    public interface OnLiuRenPanViewClickListener {
        void onMiddleClick();

        void onItemClick(int index);

        void onItemLongClick(int index);

        void onShenShaClick();
    }

}
