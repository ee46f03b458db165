/*
 * Builds a 4x4 chart board out of plain child views placed with setX/setY: twelve outer cells
 * around one 2x2 middle cell, black grid lines, and arrow or line overlays for the four reactions.
 * The sizing constructor loads the saved chart config and computes the board-position map and the
 * middle-cell endpoint table from the item size. drawMiddleBigCell creates middleCellViewLogic, so
 * it has to run before drawCellArrowStyle2 and showUmbrellaLineView, which hand the point lists
 * they compute to that object. Star, stem and reaction data come from the cell list of
 * ziWeiTableUtil and from Const_ZW lookups.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.bean.ZiWeiPanConfigJson;
import com.alvara.mewtwo.bean.ZiWeiReactionArrowLineBean;
import com.alvara.mewtwo.common.BroadcastUtil;
import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.common.ZiWeiReactionArrowPositionUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;
import com.alvara.mewtwo.view.ZiWeiMiddleCellViewLogic;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiPanView extends RelativeLayout implements ZiWeiPanInterface {
    /**
     * Endpoint coordinates on the middle cell's border, keyed by cell index 0–11; the sizing
     * constructor replaces this with the table from generalCellPointXY.
     */
    public Map<Integer, Integer[]> cellPointXY = new HashMap<>();
    public int flagLastCell = -1;
    public boolean isShowLaiYin = false; //是否显示来因宫线
    public int flagReactionShow = 0; //四化展示状态

    public boolean isShowZan = false; //是否显示赞
    public int zanType = 0;

    /**
     * Maps a board position 0–15, counted row by row across the 4x4 grid, to a cell index, with -1
     * for the four middle positions.
     */
    public Map<Integer, Integer> panIndexToCellIndex;
    public LayoutInflater inflater;
    public ZiWeiMiddleCellViewLogic middleCellViewLogic;
    public ZiWeiTableUtil ziWeiTableUtil;
    /**
     * Size of one grid square in pixels; every line, offset and endpoint below is a multiple of
     * these two values.
     */
    public int itemWidth;
    public int itemHeight;
    /**
     * Parsed from shared preferences at construction; showUmbrellaLineView reads its umbrella-line
     * switch, so it has to be non-null by then.
     */
    ZiWeiPanConfigJson ziWeiPanConfigJson;
    public OnZiWeiPanClickListener onZiWeiPanClickListener;

    public ZiWeiPanView(Context context) {
        super(context);
    }

    public ZiWeiPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only constructor that sets the sizes, config, inflater and lookup maps; views built through
     * the other constructors leave these null or zero.
     */
    public ZiWeiPanView(Context context, ZiWeiTableUtil ziWeiTableUtil, int itemw, int itemh) {
        super(context);
        ziWeiPanConfigJson = getPanConfig();
        inflater = LayoutInflater.from(context);
        itemWidth = itemw;
        itemHeight = itemh;
        this.ziWeiTableUtil = ziWeiTableUtil;
        panIndexToCellIndex = generalPanIndexToCellIndex();
        cellPointXY = generalCellPointXY(itemw, itemh);
    }

    public ZiWeiPanConfigJson getPanConfig() {
        // Reads the string saved under the ZI_WEI module tag, with an empty default when nothing
        // is stored, and hands it to the config parser.
        return ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
    }

    public void drawCellLine() {
        // Five horizontal 2-px lines at y = 0, h, 2h, 3h and 4h, each spanning all four columns; a
        // 4x4 grid needs five edges on each axis.
        addView(generalViewLine(0, 0, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 1, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 2, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 3, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 4, itemWidth * 4, 2));

        addView(generalViewLine(0, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 1, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 2, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 3, 0, 2, itemHeight * 4));
        // The last vertical line is pulled back by its 2-px thickness so that it ends at x =
        // 4*itemWidth rather than starting there.
        addView(generalViewLine(itemWidth * 4 - 2, 0, 2, itemHeight * 4));
    }

    /**
     * Creates a black bar of the given size; its position comes only from the translation set by
     * setX/setY, not from any layout rule.
     */
    public View generalViewLine(float x, float y, int w, int h) {
        View line = new View(getContext());
        line.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(w, h);
        line.setLayoutParams(lineLp);
        line.setX(x);
        line.setY(y);
        return line;
    }

    /**
     * Cells run clockwise around the rim starting at board position 14 (row 3, column 2), which
     * holds cell 0; for example corner position 0 holds cell 5 and corner 15 holds cell 11, while
     * positions 5, 6, 9 and 10 form the middle block.
     */
    public Map<Integer, Integer> generalPanIndexToCellIndex() {
        Map<Integer, Integer> result = new HashMap<>();
        result.put(0, 5);
        result.put(1, 6);
        result.put(2, 7);
        result.put(3, 8);
        result.put(4, 4);
        result.put(5, -1);
        result.put(6, -1);
        result.put(7, 9);
        result.put(8, 3);
        result.put(9, -1);
        result.put(10, -1);
        result.put(11, 10);
        result.put(12, 2);
        result.put(13, 1);
        result.put(14, 0);
        result.put(15, 11);
        return result;
    }

    /**
     * Coordinates are relative to the middle cell's top-left, a 2w by 2h box: a side cell gets the
     * midpoint of the border segment facing it, a corner cell gets the box corner. With w=100 and
     * h=80, cell 0 sits in column 2 of the bottom row, so its point is (100+50, 160) = (150, 160).
     */
    public Map<Integer, Integer[]> generalCellPointXY(int width, int height) {
        // 各宫在中宫边框上对应的连线端点坐标
        int itemW3 = width / 2;
        // Half a square, rounded down by integer division when the size is odd.
        int itemH3 = height / 2;
        Map<Integer, Integer[]> cellPointXY = new HashMap<>();
        cellPointXY.put(0, new Integer[]{width + itemW3, 2 * height});
        cellPointXY.put(1, new Integer[]{itemW3, 2 * height});
        cellPointXY.put(2, new Integer[]{0, 2 * height});
        cellPointXY.put(3, new Integer[]{0, height + itemH3});
        cellPointXY.put(4, new Integer[]{0, itemH3});
        cellPointXY.put(5, new Integer[]{0, 0});
        cellPointXY.put(6, new Integer[]{itemW3, 0});
        cellPointXY.put(7, new Integer[]{width + itemW3, 0});
        cellPointXY.put(8, new Integer[]{2 * width, 0});
        cellPointXY.put(9, new Integer[]{2 * width, itemH3});
        cellPointXY.put(10, new Integer[]{2 * width, height + itemH3});
        cellPointXY.put(11, new Integer[]{2 * width, 2 * height});

        return cellPointXY;
    }

    public List<String> getNianLoop() {
        return null;
    }

    public List<String> getXianLoop() {
        return null;
    }

    @Override
    public Map<String, Map<String, String>> getPanGroundTemplate() {
        return null;
    }

    //region 对外
    @Override
    public void onReactionClick(int cellIndex, Column column) {

    }

    @Override
    public void onLaiYinClick() {

    }

    public void broadcastClear4ButtonBackground() {
        // Fire-and-forget: the view neither waits for nor checks any receiver of this broadcast.
        getContext().sendBroadcast(BroadcastUtil.getZWClear4ButtonBg());
    }
    //endregion

    public void drawMiddleBigCell() {
        // Inflated without a parent, so the explicit params below decide its size.
        View cellView = inflater.inflate(R.layout.layout_ziwei_mid_cell, null);
        // Size 2w-2 by 2h-2 at offset (w+2, h+2) fits it between the 2-px grid lines: with w=100
        // it spans x 102 to 300, exactly where the line at x=300 begins.
        LinearLayout.LayoutParams cellViewLp = new LinearLayout.LayoutParams(itemWidth * 2 - 2, itemHeight * 2 - 2);

        cellView.setX(itemWidth + 2);
        cellView.setY(itemHeight + 2);
        addView(cellView, cellViewLp);

        // Built with the same inner size; later reaction-line and umbrella calls go through this
        // object.
        middleCellViewLogic = new ZiWeiMiddleCellViewLogic(ziWeiTableUtil, cellView,
                itemWidth * 2 - 2, itemHeight * 2 - 2);
    }

    //region 箭头风格1的绘制
    public void drawCellArrowStyle1() {
        //先画内部箭头
        Map<Integer, List<ZiWeiReactionArrowPositionUtil.Position>> map = ZiWeiReactionArrowPositionUtil.insideMap(itemWidth, itemHeight);

        List<ZiWeiCell> zwlist = ziWeiTableUtil.getZiWeiCellList();
        for (ZiWeiCell ziWeiCell : zwlist) {
            // Keyed by star display name with the reaction as value; only keys equal to some
            // star's display name survive the filtering below.
            Map<String, String> fourreaction = Const_ZW.getFourReactionBySkyIndex(ziWeiCell.getSky().getIndex());
            //确保有四化的内盘容器
            Map<String, String> reactionMap = new HashMap<>();

            //遍历对宫找四化
            for (Map.Entry<String, String> me : fourreaction.entrySet()) {
                String String = me.getKey();

                // shift(6) gives the opposite ground, and its index is then used as a list
                // position, which relies on the cell list being ordered by ground index.
                ZiWeiCell oppositeItem = zwlist.get(ziWeiCell.getGround().shift(6).getIndex());
                for (ZiWeiMajorStar ziWeiMajorStar : oppositeItem.getMajorStars()) {
                    if (String.equals(ziWeiMajorStar.getDisplayName())) {
                        // A name found in both the major and the minor list is put twice under the
                        // same key, so the map still holds one entry for it.
                        reactionMap.put(String, fourreaction.get(String));
                        break;
                    }
                }
                for (ZiWeiMinorStar ziWeiMinorStar : oppositeItem.getMinorStars()) {
                    if (String.equals(ziWeiMinorStar.getDisplayName())) {
                        reactionMap.put(String, fourreaction.get(String));
                        break;
                    }
                }
            }

            // Cells with no matching star look up no slots and get no arrows.
            if (0 == reactionMap.size())
                continue;

            //取箭头区域
            List<ZiWeiReactionArrowPositionUtil.Position> lp = map.get(ziWeiCell.getGround().getIndex());
            int i = 0;

            // HashMap iteration order decides which reaction gets slot 0, 1 and so on, so a slot
            // is not tied to a particular reaction.
            for (Map.Entry<String, String> me : reactionMap.entrySet()) {
                ZiWeiReactionArrowPositionUtil.Position selectPosition = lp.get(i);
                // Stores the reaction on the Position object itself; the arrow view built next
                // receives only the direction and color.
                selectPosition.setTypeStr(me.getValue());

                ZiWeiReactionArrowView ziWeiReactionArrowView = new ZiWeiReactionArrowView(getContext(), selectPosition.getDirection(), selectPosition.getBackgroundColor());
                LinearLayout.LayoutParams zwrap = new LinearLayout.LayoutParams(ZiWeiReactionArrowView.WIDTH, ZiWeiReactionArrowView.HEIGHT);

                ziWeiReactionArrowView.setX(selectPosition.getX());
                ziWeiReactionArrowView.setY(selectPosition.getY());

                // Placed by translation at the slot's coordinates, sized with the fixed 22x40
                // arrow constants.
                addView(ziWeiReactionArrowView, zwrap);
                i++;
            }
        }

        //再画外部箭头
        Map<Integer, List<ZiWeiReactionArrowPositionUtil.Position>> map2 = ZiWeiReactionArrowPositionUtil.outsideMap(itemWidth, itemHeight);
        // Same filtering and slot assignment as the pass above, but matching the cell's own stars
        // and using the outside slot map.
        for (ZiWeiCell ziWeiCell : zwlist) {
            Map<String, String> fourreaction = Const_ZW.getFourReactionBySkyIndex(ziWeiCell.getSky().getIndex());
            //确保有四化的内盘容器
            Map<String, String> reactionMap = new HashMap<>();

            for (Map.Entry<String, String> me : fourreaction.entrySet()) {
                String String = me.getKey();

                for (ZiWeiMajorStar ziWeiMajorStar : ziWeiCell.getMajorStars()) {
                    if (String.equals(ziWeiMajorStar.getDisplayName())) {
                        reactionMap.put(String, fourreaction.get(String));
                        break;
                    }
                }
                for (ZiWeiMinorStar ziWeiMinorStar : ziWeiCell.getMinorStars()) {
                    if (String.equals(ziWeiMinorStar.getDisplayName())) {
                        reactionMap.put(String, fourreaction.get(String));
                        break;
                    }
                }
            }

            if (0 == reactionMap.size())
                continue;

            //取箭头区域
            List<ZiWeiReactionArrowPositionUtil.Position> lp = map2.get(ziWeiCell.getGround().getIndex());
            int i = 0;
            for (Map.Entry<String, String> me : reactionMap.entrySet()) {
                ZiWeiReactionArrowPositionUtil.Position selectPosition = lp.get(i);
                selectPosition.setTypeStr(me.getValue());

                ZiWeiReactionArrowView ziWeiReactionArrowView = new ZiWeiReactionArrowView(getContext(), selectPosition.getDirection(), selectPosition.getBackgroundColor());
                LinearLayout.LayoutParams zwrap = new LinearLayout.LayoutParams(ZiWeiReactionArrowView.WIDTH, ZiWeiReactionArrowView.HEIGHT);

                ziWeiReactionArrowView.setX(selectPosition.getX());
                ziWeiReactionArrowView.setY(selectPosition.getY());

                addView(ziWeiReactionArrowView, zwrap);
                i++;
            }
        }
    }
    //endregion

    //region 三角绘制 AB
    public void drawCellArrowStyle2() {
        List<ZiWeiReactionArrowLineBean> zuLine = new ArrayList<>();
        //取所有的
        List<ZiWeiCell> zwlist = ziWeiTableUtil.getZiWeiCellList();
        for (ZiWeiCell ziWeiCell : zwlist) {
            Map<String, String> fourreaction = Const_ZW.getFourReactionBySkyIndex(ziWeiCell.getSky().getIndex());
            //遍历对宫找四化
            for (Map.Entry<String, String> me : fourreaction.entrySet()) {
                String String = me.getKey();

                ZiWeiCell oppositeItem = zwlist.get(ziWeiCell.getGround().shift(6).getIndex());
                for (ZiWeiMajorStar oppositeMajorStar : oppositeItem.getMajorStars()) {
                    if (String.equals(oppositeMajorStar.getDisplayName())) {
                        ZiWeiReactionArrowLineBean ti = new ZiWeiReactionArrowLineBean();
                        ti.setReaction(fourreaction.get(String));
                        ti.setStar(String);
                        // With w=100 and h=80, a cell on ground 0 whose opposite is ground 6 gets
                        // a line from (150,160) to (50,0).
                        ti.setStart(cellPointXY.get(ziWeiCell.getGround().getIndex()));
                        ti.setEnd(cellPointXY.get(oppositeItem.getGround().getIndex()));
                        zuLine.add(ti);
                        break;
                    }
                }

                for (ZiWeiMinorStar oppositeMinorStar : oppositeItem.getMinorStars()) {
                    if (String.equals(oppositeMinorStar.getDisplayName())) {
                        ZiWeiReactionArrowLineBean ti = new ZiWeiReactionArrowLineBean();
                        ti.setReaction(fourreaction.get(String));
                        ti.setStar(String);
                        ti.setStart(cellPointXY.get(ziWeiCell.getGround().getIndex()));
                        ti.setEnd(cellPointXY.get(oppositeItem.getGround().getIndex()));
                        zuLine.add(ti);
                        break;
                    }
                }
            }
        }

        // Needs drawMiddleBigCell to have run; an empty list is still passed when no reaction
        // lands on an opposite cell.
        middleCellViewLogic.showReactionArrowLine(zuLine);
    }
    //endregion

    public void showUmbrellaLineView(Ground selectground) {
        if (!ziWeiPanConfigJson.isShow_umbrella_line()) {
            return;
        }
        String[] threeBrother = Const_ZW.getThreeBrother(selectground.getDisplayName());

        if (null != threeBrother) {
            List<Integer[]> lxy = new ArrayList<>();
            // Order in lxy: selected ground first, then the other group members in array order,
            // then the opposite ground; a three-name group that contains the selection gives four
            // points.
            lxy.add(cellPointXY.get(selectground.getIndex()));

            for (String string : threeBrother) {
                // Skips the selected name so it is not added twice; every other name has to
                // resolve through Ground.getByDisplayName.
                if (!string.equals(selectground.getDisplayName())) {
                    lxy.add(cellPointXY.get(Ground.getByDisplayName(string).getIndex()));
                }
            }

            Ground oppositeGround = selectground.shift(6);
            lxy.add(cellPointXY.get(oppositeGround.getIndex()));
            middleCellViewLogic.showUmbrellaLineView(lxy);
        }
    }

    public void showZan(int cellIndex, int zt) {
        // Only records the state in these public fields; nothing is redrawn here and the cell
        // index is not kept.
        isShowZan = true;
        zanType = zt;
    }

    public void clearZan() {
        isShowZan = false;
        zanType = 0;
    }

    public void setOnZiWeiPanClickListener(OnZiWeiPanClickListener onZiWeiPanClickListener) {
        this.onZiWeiPanClickListener = onZiWeiPanClickListener;
    }
}
