/*
 * Builds a 4-by-4 board inside a RelativeLayout. The twelve outer slots stand for chart cells, and
 * the central 2-by-2 block holds one inflated view driven by ZiWeiMiddleCellViewLogic. Every child
 * is placed by absolute x/y offsets worked out from the slot width and height passed to the sizing
 * constructor. That constructor also loads the display config from shared preferences and builds
 * two lookup tables: grid slot to cell index, and cell index to a point on the middle block's
 * border. Style-2 arrows and umbrella lines hand lists of those border points to the middle-view
 * logic, so drawMiddleBigCell must run before them.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.OnZiWeiPanClickListener;
import com.alvara.mewtwo.activity.table.view.ZiWeiPanInterface;
import com.alvara.mewtwo.activity.table.view.ZiWeiReactionArrowView;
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

public class ZiWeiPanLandView extends RelativeLayout implements ZiWeiPanInterface {

    /**
     * Display options parsed from shared preferences; only the constructor taking a ZiWeiTableUtil
     * sets it, and showUmbrellaLineView reads its umbrella-line flag.
     */
    ZiWeiPanConfigJson ziWeiPanConfigJson;

    // 四分 宫点 坐标 以 宫点为中心点 (0,1,2...)
    public Map<Integer, Integer[]> cellPointXY = new HashMap<>();

    public LayoutInflater inflater;

    public ZiWeiTableUtil ziWeiTableUtil;

    /**
     * Pixel size of one grid slot; the whole board spans 4 × itemWidth by 4 × itemHeight, and
     * every position in this class is derived from these two values.
     */
    public int itemHeight, itemWidth;

    public OnZiWeiPanClickListener onZiWeiPanClickListener;

    /**
     * 这里存在 一个 盘配置的 点位 对应 到 实际 十二宫的 点位
     * 点位 like as( (0,1,2...) : (辰,巳,午,未...) )
     */
    public Map<Integer, Integer> panIndexToCellIndex;

    /**
     * Created by drawMiddleBigCell and null until then, so drawCellArrowStyle2 and
     * showUmbrellaLineView depend on that call having run first.
     */
    public ZiWeiMiddleCellViewLogic middleCellViewLogic;

    public int flagLastCell = -1;// 1表示 上次点击的宫为 命宫
    public boolean isShowLaiYin = false;
    public int flagReactionShow = 0;

    /**
     * Set by showZan and reset by clearZan; no other method in this class reads them.
     */
    public boolean isShowZan = false;
    public int zanType = 0;/** 1:点命宫 2:点Key */

    public ZiWeiPanLandView(Context context) {
        super(context);
    }

    public ZiWeiPanLandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZiWeiPanLandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZiWeiPanLandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * getPanConfig needs getContext(), so it runs after super(context); the other constructors
     * leave the config, inflater, sizes and both lookup tables unset.
     */
    public ZiWeiPanLandView(Context context, ZiWeiTableUtil ziWeiTableUtil, int itemWidth, int itemHeight) {
        super(context);
        this.ziWeiPanConfigJson = getPanConfig();
        inflater = LayoutInflater.from(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.ziWeiTableUtil = ziWeiTableUtil;
        this.panIndexToCellIndex = generalPanIndexToCellIndex();
        cellPointXY = generalCellPointXY(itemWidth, itemHeight);
    }

    public ZiWeiPanConfigJson getPanConfig() {
        // Reads the stored JSON string under the zi wei module tag, with an empty string as the
        // fallback passed to SharePreUtil, and lets ZiWeiPanConfigJson.parser build the object.
        ZiWeiPanConfigJson ziWeiPanConfigJson = ZiWeiPanConfigJson.parser(SharePreUtil.getString(getContext(), PanModule.ZI_WEI.getTagName(), ""));
        return ziWeiPanConfigJson;
    }

    public void drawCellLine() {
        // Five horizontal rules, each 2 px thick, sit at y = 0, h, 2h, 3h and 4h and span the full
        // 4w width; with h = 80 they sit at 0, 80, 160, 240 and 320.
        addView(generalViewLine(0, 0, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 1, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 2, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 3, itemWidth * 4, 2));
        addView(generalViewLine(0, itemHeight * 4, itemWidth * 4, 2));

        // The last vertical rule is drawn at 4w − 2 rather than 4w so its 2 px width ends at the
        // board's right edge, e.g. x = 398 for w = 100.
        addView(generalViewLine(0, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 1, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 2, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 3, 0, 2, itemHeight * 4));
        addView(generalViewLine(itemWidth * 4 - 2, 0, 2, itemHeight * 4));

    }

    /**
     * Each line is a plain black View that takes its size from its layout params and its position
     * from setX/setY. No layout rules are set, so every child starts at the top-left corner and is
     * shifted by the given offsets.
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
     * Maps the 16 grid slots, numbered row by row from the top-left, to cell indices. The centre
     * slots 5, 6, 9 and 10 map to −1 because the middle view covers them. Example: slot 14 is row
     * 3, column 2 and maps to cell 0; slot 4 is row 1, column 0 and maps to cell 4.
     */
    public Map<Integer, Integer> generalPanIndexToCellIndex() {
        Map<Integer, Integer> panIndexToCellIndex = new HashMap<>();
        panIndexToCellIndex.put(0, 5);
        panIndexToCellIndex.put(1, 6);
        panIndexToCellIndex.put(2, 7);
        panIndexToCellIndex.put(3, 8);
        panIndexToCellIndex.put(4, 4);

        panIndexToCellIndex.put(5, -1);
        panIndexToCellIndex.put(6, -1);
        panIndexToCellIndex.put(7, 9);
        panIndexToCellIndex.put(8, 3);
        panIndexToCellIndex.put(9, -1);
        panIndexToCellIndex.put(10, -1);
        panIndexToCellIndex.put(11, 10);

        panIndexToCellIndex.put(12, 2);
        panIndexToCellIndex.put(13, 1);
        panIndexToCellIndex.put(14, 0);
        panIndexToCellIndex.put(15, 11);
        return panIndexToCellIndex;
    }

    /**
     * 根据盘十二宫点位得到  对应坐标 以 宫点为中心点 位置  (0,1,2...)
     */
    public Map<Integer, Integer[]> generalCellPointXY(int cellWidth, int cellHeight) {
        // Coordinates are relative to a 2·cellWidth × 2·cellHeight box, the area drawMiddleBigCell
        // gives the middle view. Each point lies on the border facing its cell: an edge cell gets
        // the midpoint of its stretch of edge, and a corner cell gets the box corner.
        int top = 0;
        int topQiu = top + (cellHeight / 2);

        int first = 0;
        int firstQiu = first + (cellWidth / 2);
        int second = first + cellWidth;
        int secondQiu = second + (cellWidth / 2);
        int third = first + cellWidth * 2;

        int bottom = first + cellHeight * 2;
        int bottomQiu = cellHeight + (cellHeight / 2);

        int left = 0;
        int right = first + cellWidth * 2;

        Map<Integer, Integer[]> xy = new HashMap<>();
        // With cellWidth = 100 and cellHeight = 80: cell 0 is (150, 160) on the bottom edge, cell
        // 2 is the bottom-left corner (0, 160), cell 4 is (0, 40) on the left edge and cell 8 is
        // the top-right corner (200, 0).
        xy.put(0, new Integer[]{secondQiu, bottom});
        xy.put(1, new Integer[]{firstQiu, bottom});
        xy.put(2, new Integer[]{first, bottom});
        xy.put(3, new Integer[]{first, bottomQiu});
        xy.put(4, new Integer[]{left, topQiu});
        xy.put(5, new Integer[]{first, top});
        xy.put(6, new Integer[]{firstQiu, top});
        xy.put(7, new Integer[]{secondQiu, top});
        xy.put(8, new Integer[]{third, top});
        xy.put(9, new Integer[]{right, topQiu});
        xy.put(10, new Integer[]{right, bottomQiu});
        xy.put(11, new Integer[]{right, bottom});
        return xy;
    }

    /**
     * Sends the Intent built by BroadcastUtil.getZWClear4ButtonBg as a broadcast through this
     * view's context; this view changes nothing itself.
     */
    public void broadcastClear4ButtonBackground() {
        getContext().sendBroadcast(BroadcastUtil.getZWClear4ButtonBg());
    }

    public void setBigLimitRunYear(View textView) {
    }

    public void drawMiddleBigCell() {
        // Inflated with a null root, so the layout's own root params are dropped and the size set
        // below applies.
        final View cellView = inflater.inflate(R.layout.layout_ziwei_mid_cell_land, null);
        // Covers the central 2×2 block minus 2 px and is offset by w + 2 and h + 2, so it starts
        // just past the 2 px grid lines; with w = 100 and h = 80 it is 198 × 158 at (102, 82).
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth * 2 - 2, itemHeight * 2 - 2);
        int y = itemHeight + 2;
        int x = itemWidth + 2;
        cellView.setX(x);
        cellView.setY(y);
        addView(cellView, layoutParams);

        middleCellViewLogic = new ZiWeiMiddleCellViewLogic(ziWeiTableUtil, cellView, itemWidth * 2 - 2, itemHeight * 2 - 2);
    }

    @Override
    public void onLaiYinClick() {
    }

    @Override
    public void onReactionClick(int flag, Column column) {

    }

    /**
     * 绘制四化箭头样式1
     */
    public void drawCellArrowStyle1() {
        // First pass: for each cell, take the reactions returned for its sky index (star name to
        // reaction) and draw an arrow inside the cell for each of those stars found in the
        // opposite cell.
        Map<Integer, List<ZiWeiReactionArrowPositionUtil.Position>> positionUtilMap = ZiWeiReactionArrowPositionUtil.insideMap(itemWidth, itemHeight);
        List<ZiWeiCell> ziWeiCellList = ziWeiTableUtil.getZiWeiCellList();
        for (ZiWeiCell cell : ziWeiCellList) {
            Map<String, String> fourReactionMap = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());
            Map<String, String> matchMap = new HashMap<>();
            for (Map.Entry<String, String> entry : fourReactionMap.entrySet()) {
                String name = entry.getKey();
                // 获取 本宫对宫
                ZiWeiCell cellAcross = ziWeiCellList.get(cell.getGround().shift(6).getIndex());
                // A name is checked against the major stars, then the minor stars; because
                // matchMap is keyed by name, a star found in both lists still yields one arrow.
                for (ZiWeiMajorStar majorStar : cellAcross.getMajorStars()) {
                    if (name.equals(majorStar.getDisplayName())) {
                        matchMap.put(name, fourReactionMap.get(name));
                        break;
                    }
                }
                for (ZiWeiMinorStar minorStar: cellAcross.getMinorStars()) {
                    if (name.equals(minorStar.getDisplayName())) {
                        matchMap.put(name, fourReactionMap.get(name));
                        break;
                    }
                }
            }
            // Cells with no matched star get no arrows, and no positions are fetched for them.
            if (matchMap.size() == 0) {
                continue;
            }
            List<ZiWeiReactionArrowPositionUtil.Position> positions = positionUtilMap.get(cell.getGround().getIndex());
            int index = 0;
            // Matches take the cell's arrow slots 0, 1, 2… in HashMap iteration order, so the slot
            // a reaction lands in is not tied to its type. The reaction value is stored on the
            // position before its direction and colour are read.
            for (Map.Entry<String, String> entry1 : matchMap.entrySet()) {
                ZiWeiReactionArrowPositionUtil.Position position = positions.get(index);
                position.setTypeStr(entry1.getValue());
                ZiWeiReactionArrowView arrowView = new ZiWeiReactionArrowView(getContext(), position.getDirection(), position.getBackgroundColor());
                // 此处写死 code_ok 需改善
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(22, 40);
                arrowView.setX(position.getX());
                arrowView.setY(position.getY());
                addView(arrowView, layoutParams);
                index++;
            }
        }
        //绘制本四化对应的星外箭头

        Map<Integer, List<ZiWeiReactionArrowPositionUtil.Position>> positionUtilMap2 = ZiWeiReactionArrowPositionUtil.outsideMap(itemWidth, itemHeight);
        // Second pass: the same matching, but against the cell's own stars instead of the opposite
        // cell's, with arrows placed from outsideMap, so one cell can get arrows from both passes.
        for (ZiWeiCell cell : ziWeiCellList) {
            Map<String, String> fourReactionMap = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());
            Map<String, String> matchMap = new HashMap<>();
            for (Map.Entry<String, String> entry : fourReactionMap.entrySet()) {
                String name = entry.getKey();
                // 获取 本宫
                for (ZiWeiMajorStar majorStar : cell.getMajorStars()) {
                    if (name.equals(majorStar.getDisplayName())) {
                        matchMap.put(name, fourReactionMap.get(name));
                        break;
                    }
                }

                for (ZiWeiMinorStar minorStar: cell.getMinorStars()) {
                    if (name.equals(minorStar.getDisplayName())) {
                        matchMap.put(name, fourReactionMap.get(name));
                        break;
                    }
                }
            }
            if (matchMap.size() == 0) {
                continue;
            }
            List<ZiWeiReactionArrowPositionUtil.Position> positions = positionUtilMap2.get(cell.getGround().getIndex());
            int index = 0;
            for (Map.Entry<String, String> entry1 : matchMap.entrySet()) {
                ZiWeiReactionArrowPositionUtil.Position position = positions.get(index);
                position.setTypeStr(entry1.getValue());
                ZiWeiReactionArrowView arrowView = new ZiWeiReactionArrowView(getContext(), position.getDirection(), position.getBackgroundColor());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(22, 40);
                arrowView.setX(position.getX());
                arrowView.setY(position.getY());
                addView(arrowView, layoutParams);
                index++;
            }
        }
    }

    /**
     * 绘制四化箭头样式2
     */
    public void drawCellArrowStyle2() {
        // Collects one line bean per reaction star found in the opposite cell, running from this
        // cell's border point to the opposite cell's border point, then hands the whole list to
        // the middle view in one call.
        List<ZiWeiReactionArrowLineBean> dataList = new ArrayList<>();

        List<ZiWeiCell> ziWeiCellList = ziWeiTableUtil.getZiWeiCellList();

        for (ZiWeiCell cell : ziWeiCellList) {

            Map<String, String> fourReactionMap = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());

            for (Map.Entry<String, String> entry : fourReactionMap.entrySet()) {
                String name = entry.getKey();
                // 获取 对宫
                ZiWeiCell cellAcross = ziWeiCellList.get(cell.getGround().shift(6).getIndex());
                // There is no per-name map here, so a name matched in both the major and the minor
                // list adds two beans.
                for (ZiWeiMajorStar majorStar : cellAcross.getMajorStars()) {
                    if (name.equals(majorStar.getDisplayName())) {
                        ZiWeiReactionArrowLineBean bean = new ZiWeiReactionArrowLineBean();
                        bean.setReaction(fourReactionMap.get(name));
                        bean.setStar(name);
                        bean.setStart(cellPointXY.get(cell.getGround().getIndex()));
                        bean.setEnd(cellPointXY.get(cellAcross.getGround().getIndex()));
                        dataList.add(bean);
                        break;
                    }
                }

                for (ZiWeiMinorStar minorStar: cellAcross.getMinorStars()) {
                    if (name.equals(minorStar.getDisplayName())) {
                        ZiWeiReactionArrowLineBean bean = new ZiWeiReactionArrowLineBean();
                        bean.setReaction(fourReactionMap.get(name));
                        bean.setStar(name);
                        bean.setStart(cellPointXY.get(cell.getGround().getIndex()));
                        bean.setEnd(cellPointXY.get(cellAcross.getGround().getIndex()));
                        dataList.add(bean);
                        break;
                    }
                }
            }
        }
        // middleCellViewLogic is created by drawMiddleBigCell, so that call must come first; an
        // empty list is still passed when nothing matches.
        middleCellViewLogic.showReactionArrowLine(dataList);
    }

    /**
     * 伞记
     */
    public void showUmbrellaLineView(Ground ground) {
        // Nothing is drawn when the config's umbrella-line option is off, or when Const_ZW returns
        // null for this ground's display name.
        if(!ziWeiPanConfigJson.isShow_umbrella_line()) return;
        String[] ss = Const_ZW.getThreeBrother(ground.getDisplayName());
        if (ss != null) {
            // Points are ordered with the given ground first, then the other names from the
            // returned group, skipping the given ground so it is not added twice, then the ground
            // shifted by 6 last.
            List<Integer[]> indexList = new ArrayList<>();
            indexList.add(cellPointXY.get(ground.getIndex()));

            for (String tmp : ss) {
                if (!tmp.equals(ground.getDisplayName())) {
                    // Each name is turned back into a Ground to get its index and then its border
                    // point.
                    indexList.add(cellPointXY.get(Ground.getByDisplayName(tmp).getIndex()));
                }
            }
            Ground ground2 = ground.shift(6);
            indexList.add(cellPointXY.get(ground2.getIndex()));
            middleCellViewLogic.showUmbrellaLineView(indexList);
        }
    }

    /**
     * Only records the state; no view is added or redrawn here.
     */
    public void showZan(int ziweiPosition, int type) {
        this.isShowZan = true;
        this.zanType = type;
    }

    public void clearZan() {
        this.isShowZan = false;
        this.zanType = 0;
    }

    public void setOnZiWeiPanClickListener(OnZiWeiPanClickListener listener) {
        this.onZiWeiPanClickListener = listener;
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
}
