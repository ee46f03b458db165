/*
 * Builds a nine-cell grid over a layout and draws black one-pixel grid lines into its container.
 * The constructor looks up nine child layouts, wraps each in a YaoDetailGridItemViewLogic keyed 1
 * to 9, and gives both divinations to every one of them. It then sizes the cells from the width
 * and draws the lines. The cell size has to be set before drawCellLine runs, because every line
 * position is a multiple of it.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;

public class YaoDetailGridViewLogic implements YaoDetailInterface {



    private LayoutInflater layoutInflater;
    private Context context;
    private View view;
    /**
     * Keys 1 to 9 do not follow the layout id suffixes: key 1 holds layout_yao_grid_8 and key 9
     * holds layout_yao_grid_2.
     */
    private HashMap<Integer, YaoDetailGridItemViewLogic> yaoDetailGridItemViewLogicHashMap = new HashMap<>();
    private RelativeLayout layoutContainer;
    private YaoDivination leftDivination;
    private YaoDivination rightDivination;

    public int itemWidth;
    public int itemHeight;

    public YaoDetailGridViewLogic(Context context, View view, YaoDivination leftDivination, YaoDivination rightDivination) {
        this.context = context;
        this.view = view;
        this.leftDivination = leftDivination;
        this.rightDivination = rightDivination;
        layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);

        // The item number passed last always matches the key the item is stored under.
        yaoDetailGridItemViewLogicHashMap.put(1, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_8), leftDivination, rightDivination, 1));
        yaoDetailGridItemViewLogicHashMap.put(2, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_1), leftDivination, rightDivination, 2));
        yaoDetailGridItemViewLogicHashMap.put(3, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_4), leftDivination, rightDivination, 3));
        yaoDetailGridItemViewLogicHashMap.put(4, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_3), leftDivination, rightDivination, 4));
        yaoDetailGridItemViewLogicHashMap.put(5, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_5), leftDivination, rightDivination, 5));
        yaoDetailGridItemViewLogicHashMap.put(6, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_7), leftDivination, rightDivination, 6));
        yaoDetailGridItemViewLogicHashMap.put(7, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_6), leftDivination, rightDivination, 7));
        yaoDetailGridItemViewLogicHashMap.put(8, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_9), leftDivination, rightDivination, 8));
        yaoDetailGridItemViewLogicHashMap.put(9, new YaoDetailGridItemViewLogic(context, (LinearLayout) view.findViewById(R.id.layout_yao_grid_2), leftDivination, rightDivination, 9));

        // Both sizes are a third of DensityUtil.getWith(context), using integer division. A width
        // of 1080 gives 360, while 1000 gives 333 and drops the remainder, so three cells can fall
        // a pixel or two short of the full width.
        itemHeight = (itemWidth = DensityUtil.getWith(context) / 3);

        drawCellLine();
    }

    public void drawCellLine() {
        // Horizontal lines sit at y = 0, itemHeight, 2*itemHeight, 3*itemHeight and 4*itemHeight;
        // with a 360 px cell that is 0, 360, 720, 1080 and 1440.
        layoutContainer.addView(generalViewLine(0, 0, itemWidth * 4, 1));
        layoutContainer.addView(generalViewLine(0, itemHeight * 1, itemWidth * 4, 1));
        layoutContainer.addView(generalViewLine(0, itemHeight * 2, itemWidth * 4, 1));
        layoutContainer.addView(generalViewLine(0, itemHeight * 3, itemWidth * 4, 1));
        // The bottom line is 5*itemWidth long instead of 4*itemWidth, for example 1800 px rather
        // than 1440 px at a 360 px cell.
        layoutContainer.addView(generalViewLine(0, itemHeight * 4, itemWidth * 5, 1));

        // Vertical lines run 4*itemHeight tall at x = 0, itemWidth, 2*itemWidth and 3*itemWidth.
        layoutContainer.addView(generalViewLine(0, 0, 1, itemHeight * 4));
        layoutContainer.addView(generalViewLine(itemWidth * 1, 0, 1, itemHeight * 4));
        layoutContainer.addView(generalViewLine(itemWidth * 2, 0, 1, itemHeight * 4));
        layoutContainer.addView(generalViewLine(itemWidth * 3, 0, 1, itemHeight * 4));
        // Moved in by one pixel so the 1 px right edge lands at 3*itemWidth-1, inside the
        // three-column span.
        layoutContainer.addView(generalViewLine(itemWidth * 3 - 1, 0, 1, itemHeight * 4));
    }

    /**
     * Returns a filled black View of the given size, placed at (x, y) in its parent through setX
     * and setY. The caller must add it to a parent, as drawCellLine does with layoutContainer.
     */
    public View generalViewLine(float x, float y, int width, int height) {
        View view = new View(context);
        view.setBackgroundColor(Color.BLACK);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        view.setX(x);
        view.setY(y);
        return view;
    }

    /**
     * Delegates to the item stored under key 5, which is backed by layout_yao_grid_5. The map
     * would return null for a missing key, but the constructor always fills key 5.
     */
    public void hideDown() {
        yaoDetailGridItemViewLogicHashMap.get(5).hideDown();
    }

    @Override
    public void clearAllIcon() {

    }

    @Override
    public void setFirstDivinationBlackColorBg() {

    }

    @Override
    public void groundBackgroundColor(String yaoSite, int color) {

    }

    @Override
    public void clearFirstDivinationWithAskGroundColor() {

    }

    @Override
    public void setFirstDivinationWithAskGroundColor(String yaoSite, int color) {

    }

    @Override
    public void findXing(List<Column> columns) {

    }

    @Override
    public void findHe(List<Column> columns) {

    }

    @Override
    public void findHai(List<Column> columns) {

    }

    @Override
    public void findChong(List<Column> columns) {

    }

    @Override
    public void findYiMa(Column column) {

    }

    @Override
    public void findFengKong(String dayChinese, String ask) {

    }

    @Override
    public void showXCHH(boolean showX, boolean showC, boolean showH, boolean showHh, boolean showYiMa, boolean showForkong) {

    }

    @Override
    public void showSameYao(boolean show) {

    }

    @Override
    public void setAnimals(String[] animals) {

    }
}
