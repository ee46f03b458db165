/*
 * Builds an enlarged copy of one chart cell inside the view pan by reading state from a smaller
 * cell through ZiWeiCellViewLogicInterface. The constructor copies texts and visibilities, adds
 * the running stars as two-character columns to layoutRunStars, and lays out each regular star as
 * a vertical column of six text views placed left to right in layoutContainer. Column width starts
 * at a tenth of the usable cell width and shrinks when the regular stars would not fit. The cell's
 * background is chosen from the source cell's color type. All work happens once, in the
 * constructor.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.List;

public class ZiWeiBigCellViewLogic {

    /**
     * Root view that holds this cell's widgets; its context is used to create every generated
     * TextView and layout.
     */
    private View pan;

    /**
     * Source cell whose texts, visibilities and star views are copied into this larger cell.
     */
    private ZiWeiCellViewLogicInterface viewLogic;

    private int cellWidth;
    private int cellHeight;

    // view
    public RelativeLayout layoutContainer;

    private TextView tvShenGong;
    private TextView tvLaiYin;
    private TextView tvTemple;
    private TextView tvGround;
    private TextView tvSky;
    private TextView tvPersist12;
    private TextView tvXian;
    private TextView tvNian;
    private TextView tvZan;
    private TextView tvCenterName;

    // 三个12
    private TextView tvTS12;
    private TextView tvJQ12;
    private TextView tvSQ12;

    // 夫妻，兄弟等关系
    private TextView tvTempleRelation;
    // 月系天空
    private TextView tvMonthSky;
    // 小限
    private TextView tvSmallLimit;

    // 单字流星
    private LinearLayout layoutRunStars;

    // star
    private int starNormalWidth = 0;
    /**
     * Drawing cursor for regular stars. It starts at a 5 px margin, lastX moves right by one star
     * width per star, and lastY stays at 5.
     */
    private float lastX = 5;
    private float lastY = 5;
    /**
     * Cell width minus a 5 px margin on each side; star widths are derived from it.
     */
    private int cellValidWidth;

    /**
     * Returns a new instance on every call; nothing is cached or shared between calls.
     */
    public static ZiWeiBigCellViewLogic shared(View pan, ZiWeiCellViewLogicInterface viewLogic, int cellWidth, int cellHeight) {
        return new ZiWeiBigCellViewLogic(pan, viewLogic, cellWidth, cellHeight);
    }

    public ZiWeiBigCellViewLogic(View pan, ZiWeiCellViewLogicInterface viewLogic, int cellWidth, int cellHeight) {
        this.pan = pan;
        this.viewLogic = viewLogic;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        // init views
        layoutContainer = pan.findViewById(R.id.layout_container);

        tvShenGong = pan.findViewById(R.id.tv_shengong);
        tvLaiYin = pan.findViewById(R.id.tv_laiyin);
        tvTemple = pan.findViewById(R.id.tv_zw_temple);
        tvGround = pan.findViewById(R.id.tv_zw_ground);
        tvSky = pan.findViewById(R.id.tv_zw_sky);
        tvPersist12 = pan.findViewById(R.id.tv_zw_persis12);
        tvXian = pan.findViewById(R.id.tv_zw_xian);
        tvNian = pan.findViewById(R.id.tv_zw_nian);
        tvZan = pan.findViewById(R.id.tv_zw_zan);
        tvCenterName = pan.findViewById(R.id.tv_center_name);

        tvTS12 = pan.findViewById(R.id.tv_zw_ts12);
        tvJQ12 = pan.findViewById(R.id.tv_zw_jq12);
        tvSQ12 = pan.findViewById(R.id.tv_zw_sq12);

        tvTempleRelation = pan.findViewById(R.id.tv_temple_relation);
        tvMonthSky = pan.findViewById(R.id.tv_month_sky);
        tvSmallLimit = pan.findViewById(R.id.tv_small_limit);

        layoutRunStars = pan.findViewById(R.id.layout_run_stars);

        // confirm
        if (viewLogic.getTvShenGong().getVisibility() == View.VISIBLE) {
            tvShenGong.setVisibility(View.VISIBLE);
        }

        if (viewLogic.getTvLaiYin().getVisibility() == View.VISIBLE) {
            tvLaiYin.setVisibility(View.VISIBLE);
        }

        // config all about this cell
        tvTemple.setText(viewLogic.getTvTemple().getText().toString());
        tvGround.setText(viewLogic.getTvGround().getText().toString());
        tvSky.setText(viewLogic.getTvSky().getText().toString());
        tvPersist12.setText(viewLogic.getTvPersist12().getText().toString());
        tvXian.setText(viewLogic.getTvXian().getText().toString());
        tvNian.setText(viewLogic.getTvNian().getText().toString());

        tvTS12.setText(viewLogic.getTvTS12().getText().toString());
        tvJQ12.setText(viewLogic.getTvJQ12().getText().toString());
        tvSQ12.setText(viewLogic.getTvSQ12().getText().toString());

        if (viewLogic.getTvTempleRelation().getVisibility() == View.VISIBLE) {
            tvTempleRelation.setVisibility(View.VISIBLE);
            tvTempleRelation.setText(viewLogic.getTvTempleRelation().getText().toString());
        }

        if (viewLogic.getTvMonthSky().getVisibility() == View.VISIBLE) {
            tvMonthSky.setVisibility(View.VISIBLE);
            tvMonthSky.setText(viewLogic.getTvMonthSky().getText().toString());
        }

        // Only the visibility of the small-limit label is copied; its text stays as the layout
        // defines it.
        if (viewLogic.getTvSmallLimit().getVisibility() == View.VISIBLE) {
            tvSmallLimit.setVisibility(View.VISIBLE);
        }

        // 流年流星
        List<RunningStarViewHolder> runningStarViewHolderList = viewLogic.getRunningStarViewHolderList();

        // create star
        cellValidWidth = cellWidth - (int)lastX * 2; // 单元格实际可使用的宽度
        starNormalWidth =  cellValidWidth / 10;

        int starNumber = viewLogic.starNumber();

        // Running stars are added before the width check below, so they always use the
        // cellValidWidth / 10 size, even when regular stars are later narrowed.
        for (RunningStarViewHolder runningStarViewHolder: runningStarViewHolderList) {
            addRunStar(runningStarViewHolder.getTitle(), runningStarViewHolder.getColor());
        }

        // check new size
        if (starNormalWidth * starNumber > cellValidWidth) {
            starNormalWidth = cellValidWidth / starNumber;
        }

        // Each source star must be a RelativeLayout with at least six TextView children: two name
        // characters, a remark, then the three markers read at indices 3, 4 and 5.
        for (int ix = 0; ix < starNumber; ix++) {

            RelativeLayout oneStar = (RelativeLayout) viewLogic.getListStars().get(ix);

            // The two name characters are joined, and layoutStar later splits them again, so the
            // combined text needs at least two characters.
            String content = ((TextView)oneStar.getChildAt(0)).getText().toString() + ((TextView)oneStar.getChildAt(1)).getText().toString();
            String remark = ((TextView)oneStar.getChildAt(2)).getText().toString();

            TextView tvContent = (TextView)oneStar.getChildAt(0);
            TextView tvLu = (TextView)oneStar.getChildAt(3);
            TextView tvQuan = (TextView)oneStar.getChildAt(4);
            TextView tvKe = (TextView)oneStar.getChildAt(5);

            RelativeLayout container = this.layoutStar(starNormalWidth, content, remark, tvContent, tvLu, tvQuan, tvKe);

            // Columns are placed by absolute offsets inside layoutContainer. Example: with 33 px
            // stars the x positions are 5, 38, 71 and so on, all at y = 5.
            container.setX(lastX);
            container.setY(lastY);

            layoutContainer.addView(container);

            lastX = lastX + starNormalWidth;
        }

        // 中宫占
        if (viewLogic.getTvZan().getText().toString().startsWith("占")) {
            tvZan.setText(viewLogic.getTvZan().getText().toString());
        }

        // 背景颜色
        int defaultColor = Color.parseColor("#efefef");

        int colorType = viewLogic.getCellBackgroundColor();
        // White is the default. Only color types 1 to 4 replace it, each with the same #efefef
        // fill and a 1 px black stroke; any other value leaves the cell white.
        layoutContainer.setBackgroundColor(Color.WHITE);

        if (colorType == 1) {
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(defaultColor);
            // 边框宽，颜色
            myGrad.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(myGrad);
        }

        if (colorType == 2) {
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(defaultColor);
            // 边框宽，颜色
            myGrad.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(myGrad);
        }

        if (colorType == 3) {
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(defaultColor);
            // 边框宽，颜色
            myGrad.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(myGrad);
        }

        if (colorType == 4) {
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setColor(defaultColor);
            // 边框宽，颜色
            myGrad.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(myGrad);
        }
    }

    /**
     * Appends one running star to layoutRunStars as two stacked characters in the given color. The
     * title needs at least two characters, or substring throws; characters after the second are
     * ignored.
     */
    public void addRunStar(String title, int color) {

        String firstText = title.substring(0, 1);
        String secondText = title.substring(1, 2);

        // Uses the current starNormalWidth. Example: at 40 px, each character box is 40 × 50 and
        // the whole cell is 40 × 100.
        int size = starNormalWidth;
        int height = starNormalWidth + 10;

        RelativeLayout cell = new RelativeLayout(pan.getContext());

        TextView tv1 = new TextView(pan.getContext());

        tv1.setText(firstText);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv1.setTextColor(color);
        tv1.setGravity(Gravity.CENTER);
        tv1.setX(0);
        tv1.setY(0);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, height);
        cell.addView(tv1, params);

        TextView tv2 = new TextView(pan.getContext());

        tv2.setText(secondText);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv2.setTextColor(color);
        tv2.setGravity(Gravity.CENTER);
        tv2.setX(0);
        // The second character starts exactly one box height down, directly under the first.
        tv2.setY(height);

        params = new LinearLayout.LayoutParams(size, height);
        cell.addView(tv2, params);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(size, height * 2);

        layoutRunStars.addView(cell, layoutParams);
    }

    /**
     * Builds one star column. The children are inserted at indices 0 to 5 in the same order the
     * source cells use: first character, second character, remark, then three markers. Text sizes
     * follow size, so the text scales with the column width.
     */
    private RelativeLayout layoutStar(int size, String content, String remark, TextView tvStar, TextView tvLu, TextView tvQuan, TextView tvKe) {

        RelativeLayout cell = new RelativeLayout(pan.getContext());
        // The column is tagged with the star's two-character name, and each child gets a fixed tag
        // from "tx1" to "tx6".
        cell.setTag(content);

        float maxY = 0;

        TextView tx1 = new TextView(pan.getContext());
        tx1.setTag("tx1");
        String firstChar = content.substring(0, 1);
        tx1.setText(firstChar);
        tx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tx1.setTextColor(tvStar.getCurrentTextColor());
        // Reuses the source star's background drawable for both name characters.
        tx1.setBackground(tvStar.getBackground());
        tx1.setGravity(Gravity.CENTER);
        tx1.setX(0);
        tx1.setY(0);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(size, size + 10);
        cell.addView(tx1, 0, params1);

        // maxY tracks the next free y position. The first three rows each advance it by size + 10.
        maxY = size + 0 + 10;

        TextView tx2 = new TextView(pan.getContext());
        tx2.setTag("tx2");
        String secondChar = content.substring(1, 2);
        tx2.setText(secondChar);
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tx2.setTextColor(tvStar.getCurrentTextColor());
        tx2.setBackground(tvStar.getBackground());
        tx2.setGravity(Gravity.CENTER);
        tx2.setX(0);
        tx2.setY(maxY);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(size, size + 10);
        cell.addView(tx2, 1, params2);

        maxY += (size + 10);

        TextView tx3 = new TextView(pan.getContext());
        tx3.setTag("tx3");
        tx3.setText("");
        tx3.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 2);
        tx3.setTextColor(Color.GRAY);
        tx3.setGravity(Gravity.CENTER);
        tx3.setX(0);
        tx3.setY(maxY);

        // A null or empty remark leaves the row blank, but it still takes up its full height.
        if (!(remark == null || remark.isEmpty())) {
            tx3.setText(remark);
        }

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(size, size + 10);
        cell.addView(tx3, 2, params3);

        maxY += (size + 10);

        TextView tx4 = new TextView(pan.getContext());
        tx4.setTag("tx4");
        tx4.setBackgroundColor(Color.parseColor("#f45a58"));
        tx4.setText("禄");
        tx4.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 5);
        tx4.setTextColor(Color.WHITE);
        tx4.setGravity(Gravity.CENTER);
        tx4.setX(0);
        tx4.setY(maxY);
        // Each marker starts INVISIBLE rather than GONE, so its slot keeps its space. It is shown,
        // with the source text, only when the source marker is visible.
        tx4.setVisibility(View.INVISIBLE);

        if (tvLu.getVisibility() == View.VISIBLE) {
            tx4.setText(tvLu.getText().toString());
            tx4.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(size, size + 5);
        cell.addView(tx4, 3, params4);

        // Marker rows are size + 5 tall but advance by size + 8, which leaves a 3 px gap between
        // them.
        maxY += (size + 8);

        TextView tx5 = new TextView(pan.getContext());
        tx5.setTag("tx5");
        tx5.setBackgroundColor(Color.parseColor("#3b9033"));
        tx5.setText("权");
        tx5.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 5);
        tx5.setTextColor(Color.WHITE);
        tx5.setGravity(Gravity.CENTER);
        tx5.setX(0);
        tx5.setY(maxY);
        tx5.setVisibility(View.INVISIBLE);

        if (tvQuan.getVisibility() == View.VISIBLE) {
            tx5.setText(tvQuan.getText().toString());
            tx5.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(size, size + 5);
        cell.addView(tx5, 4, params5);

        maxY += (size + 8);

        TextView tx6 = new TextView(pan.getContext());
        tx6.setTag("tx6");
        tx6.setBackgroundColor(Color.parseColor("#1889e9"));
        tx6.setText("科");
        tx6.setTextSize(TypedValue.COMPLEX_UNIT_PX, size - 5);
        tx6.setTextColor(Color.WHITE);
        tx6.setGravity(Gravity.CENTER);
        tx6.setX(0);
        tx6.setY(maxY);
        tx6.setVisibility(View.INVISIBLE);

        if (tvKe.getVisibility() == View.VISIBLE) {
            tx6.setText(tvKe.getText().toString());
            tx6.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(size, size + 5);
        cell.addView(tx6, 5, params6);

        maxY += (size + 8);

        // The total height is 6 × size + 54. Example: at size 40 the rows start at 0, 50, 100,
        // 150, 198 and 246, and the column is 294 px tall.
        cell.setLayoutParams(new LinearLayout.LayoutParams(size, (int) maxY));
        return cell;
    }
}
