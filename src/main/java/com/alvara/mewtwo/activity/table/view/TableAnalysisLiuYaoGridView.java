/*
 * Builds a 3x3 selectable grid of yao detail panels for two divinations, draws its cell borders,
 * and reports the selected cell as a JSON query object. The constructor inflates the grid layout
 * and wraps each of the nine cell layouts in a YaoDetailGridItemViewLogic stored under a key from
 * 1 to 9. It tags each layout with that same key and attaches one shared click listener. The key
 * held in flag is the current selection: clicks change it, setupViewOnFlag repaints the highlight,
 * and getCurrentQueryJsonObj uses it to pick the temple and gua. The middle panel under key 5 is
 * always the one read for middle_gua_name and acted on by hideDown.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.DunJiaTemple;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.view.YaoDetailGridItemViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TableAnalysisLiuYaoGridView {

    private LayoutInflater layoutInflater;
    private YaoDivination leftDivination;
    private YaoDivination rightDivination;

    private Context context;

    private RelativeLayout layoutPan;

    private RelativeLayout layoutContainer;

    public int itemWidth;

    public int itemHeight;

    /**
     * Selected cell key, 1 to 9. It starts at 1, so the panel on layout_yao_grid_8 is highlighted
     * when the constructor ends.
     */
    private int flag = 1;

    /**
     * Keys do not follow layout order: key 1 is layout_yao_grid_8, 2 is grid_1, 3 is grid_4, and
     * key 5 is grid_5. getCurrentQueryJsonObj passes the same key to
     * DunJiaTemple.getByFlyStarIndex.
     */
    private HashMap<Integer, YaoDetailGridItemViewLogic> yaoDetailGridItemViewLogicHashMap = new HashMap<>();

    public TableAnalysisLiuYaoGridView(Context context, RelativeLayout layoutPan, YaoDivination leftDivination,
                                       YaoDivination rightDivination) {

        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutPan = layoutPan;
        this.leftDivination = leftDivination;
        this.rightDivination = rightDivination;

        View vGridTview = layoutInflater.inflate(R.layout.layout_yao_pan_grid, null);

        this.layoutContainer = (RelativeLayout) vGridTview.findViewById(R.id.layout_container);

        yaoDetailGridItemViewLogicHashMap.put(1, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_8),
                leftDivination, rightDivination,1));
        yaoDetailGridItemViewLogicHashMap.put(2, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_1),
                leftDivination, rightDivination, 2));
        yaoDetailGridItemViewLogicHashMap.put(3, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_4),
                leftDivination, rightDivination, 3));
        yaoDetailGridItemViewLogicHashMap.put(4, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_3),
                leftDivination, rightDivination, 4));
        yaoDetailGridItemViewLogicHashMap.put(5, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_5),
                leftDivination, rightDivination, 5));
        yaoDetailGridItemViewLogicHashMap.put(6, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_7),
                leftDivination, rightDivination, 6));
        yaoDetailGridItemViewLogicHashMap.put(7, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_6),
                leftDivination, rightDivination, 7));
        yaoDetailGridItemViewLogicHashMap.put(8, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_9),
                leftDivination, rightDivination, 8));
        yaoDetailGridItemViewLogicHashMap.put(9, new YaoDetailGridItemViewLogic(
                context, (LinearLayout) vGridTview.findViewById(R.id.layout_yao_grid_2),
                leftDivination, rightDivination, 9));

        // Each tag must equal the map key of the same layout. The click handler casts the tag to
        // int and compares it with flag, and setupViewOnFlag matches flag against the map keys.
        vGridTview.findViewById(R.id.layout_yao_grid_8).setTag(1);
        vGridTview.findViewById(R.id.layout_yao_grid_8).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_1).setTag(2);
        vGridTview.findViewById(R.id.layout_yao_grid_1).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_4).setTag(3);
        vGridTview.findViewById(R.id.layout_yao_grid_4).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_3).setTag(4);
        vGridTview.findViewById(R.id.layout_yao_grid_3).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_5).setTag(5);
        vGridTview.findViewById(R.id.layout_yao_grid_5).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_7).setTag(6);
        vGridTview.findViewById(R.id.layout_yao_grid_7).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_6).setTag(7);
        vGridTview.findViewById(R.id.layout_yao_grid_6).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_9).setTag(8);
        vGridTview.findViewById(R.id.layout_yao_grid_9).setOnClickListener(onCellClickListener);

        vGridTview.findViewById(R.id.layout_yao_grid_2).setTag(9);
        vGridTview.findViewById(R.id.layout_yao_grid_2).setOnClickListener(onCellClickListener);

        // Cell size comes from the value DensityUtil.getWith returns. With 1080, itemWidth is 360
        // and itemHeight is 280, and the pan added below is 1080 by 840.
        this.itemWidth = DensityUtil.getWith(context) / 3;
        this.itemHeight = itemWidth - 80;

        drawCellLine();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil
                .getWith(context), itemHeight * 3);
        this.layoutPan.addView(vGridTview, params);

        setupViewOnFlag();
    }

    /**
     * Adds 1-pixel black lines to layoutContainer. With w and h as item width and height,
     * horizontal lines sit at y = 0, h, 2h, 3h and 4h, and vertical lines, each 4h tall, sit at x
     * = 0, w, 2w, 3w and 3w - 1.
     */
    public void drawCellLine() {
        layoutContainer.addView(generalViewLine(0, 0, itemWidth * 4, 1));//第一横线
        layoutContainer.addView(generalViewLine(0, itemHeight * 1, itemWidth * 4, 1));
        layoutContainer.addView(generalViewLine(0, itemHeight * 2, itemWidth * 4, 1));
        layoutContainer.addView(generalViewLine(0, itemHeight * 3, itemWidth * 4, 1));
        layoutContainer.addView(generalViewLine(0, itemHeight * 4, itemWidth * 5, 1));

        layoutContainer.addView(generalViewLine(0, 0, 1, itemHeight * 4));
        layoutContainer.addView(generalViewLine(itemWidth * 1, 0, 1, itemHeight * 4));
        layoutContainer.addView(generalViewLine(itemWidth * 2, 0, 1, itemHeight * 4));
        layoutContainer.addView(generalViewLine(itemWidth * 3, 0, 1, itemHeight * 4));
        // Sits one pixel left of the 3w line, so it falls inside a span exactly 3w wide. With
        // itemWidth 360 it lands on column 1079 rather than 1080.
        layoutContainer.addView(generalViewLine(itemWidth * 3 - 1, 0, 1, itemHeight * 4));
    }

    /**
     * Places the line by setX and setY offsets instead of layout rules. The width and height in
     * the params give its length and thickness.
     */
    public View generalViewLine(float X, float Y, int width, int height) {
        View lineView = new View(this.context);
        lineView.setBackgroundColor(Color.BLACK);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        lineView.setLayoutParams(params);
        lineView.setX(X);
        lineView.setY(Y);
        return lineView;
    }

    /**
     * Created by a field initializer, which runs before the constructor body, so it is non-null
     * when the constructor attaches it.
     */
    private View.OnClickListener onCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // A click on the already selected cell returns early, so the listener is told only
            // when the selection changes.
            int viewFlag = (int) view.getTag();
            if (viewFlag == flag) {
                return;
            }

            flag = viewFlag;
            setupViewOnFlag();

            if (onTableAnalysisGridPanClickListener != null) {
                onTableAnalysisGridPanClickListener.onClick();
            }

        }
    };

    /**
     * Always delegates to the middle panel under key 5, whatever cell is selected.
     */
    public void hideDown() {
        yaoDetailGridItemViewLogicHashMap.get(5).hideDown();
    }

    /**
     * Paints the panel whose key equals flag with the highlight colour and all others white, so
     * one panel at a time is highlighted.
     */
    private void setupViewOnFlag() {
        for (Map.Entry<Integer, YaoDetailGridItemViewLogic> mapItem : yaoDetailGridItemViewLogicHashMap.entrySet()) {
            if (flag == mapItem.getKey()) {
                mapItem.getValue().getLinearLayout().setBackgroundColor(Color.parseColor("#b4f7ff"));
            } else {
                mapItem.getValue().getLinearLayout().setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Null until set. Clicks still update the selection without it.
     */
    private OnTableAnalysisGridPanClickListener onTableAnalysisGridPanClickListener;

    public void setOnTableAnalysisGridPanClickListener(OnTableAnalysisGridPanClickListener onTableAnalysisGridPanClickListener) {
        this.onTableAnalysisGridPanClickListener = onTableAnalysisGridPanClickListener;
    }

    /**
     * With flag 3, the temple comes from DunJiaTemple.getByFlyStarIndex(3) and gua_name from the
     * panel on layout_yao_grid_4. The "宫" and "卦" suffixes are appended to the names.
     */
    public JSONObject getCurrentQueryJsonObj() throws JSONException {
        String templeName = DunJiaTemple.getByFlyStarIndex(flag).getDisplayName() + "宫";
        String guaName = yaoDetailGridItemViewLogicHashMap.get(flag).getGuaName() + "卦";
        String middleGuaName = yaoDetailGridItemViewLogicHashMap.get(5).getMiddleDownGuaName() + "卦";
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("temple", templeName);
        jsonObject.put("gua_name", guaName);
        jsonObject.put("middle_gua_name", middleGuaName);
        return jsonObject;
    }

    /**
     * onClick carries no argument, so a listener reads the new selection back from this object,
     * for example through getCurrentQueryJsonObj.
     */
    public interface OnTableAnalysisGridPanClickListener {
        public void onClick();
    }

}
