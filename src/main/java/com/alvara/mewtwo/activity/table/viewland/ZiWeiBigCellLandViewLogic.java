/*
 * Draws an enlarged landscape copy of a ZiWei cell from the views of an existing cell, reached
 * through ZiWeiCellViewLogicInterface. All the work happens in the constructor. It finds the
 * target views in the inflated parent and copies texts and visibility flags. It adds each running
 * star as a two-character column in layoutRunStars. It then places every star as an absolutely
 * positioned vertical column in layoutContainer, left to right, sized to fit the width that
 * remains. lastX carries the running x position between stars, and shared() is only a factory that
 * builds a new instance on each call.
 */
package com.alvara.mewtwo.activity.table.viewland;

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
import com.alvara.mewtwo.view.ZiWeiCellViewLogicInterface;
import com.alvara.mewtwo.view.vh.RunningStarViewHolder;

import java.util.List;

public class ZiWeiBigCellLandViewLogic {

    private ZiWeiCellViewLogicInterface viewLogic;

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
    private TextView tvTS12;
    private TextView tvJQ12;
    private TextView tvSQ12;
    private TextView tvTempleRelation;
    private TextView tvMonthSky;
    private TextView tvSmallLimit;

    private LinearLayout layoutRunStars;

    private View pan;
    private int cellWidth;
    private int cellHeight;

    /**
     * Cell width left for stars after the side offsets and the running-star columns are taken off.
     */
    private int cellValidWidth;
    private int starNormalWidth = 0;
    /**
     * Start offset of the star row; lastX moves right by one star width per star, and lastY stays
     * fixed, so all stars sit in one row.
     */
    private float lastX = 5;
    private float lastY = 5;

    public ZiWeiBigCellLandViewLogic(View layoutParent, ZiWeiCellViewLogicInterface viewLogic, int cellWidth, int cellHeight) {
        this.pan = layoutParent;
        this.viewLogic = viewLogic;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.layoutContainer = layoutParent.findViewById(R.id.layout_container);
        this.tvShenGong = layoutParent.findViewById(R.id.tv_shengong);
        this.tvLaiYin = layoutParent.findViewById(R.id.tv_laiyin);
        this.tvTemple = layoutParent.findViewById(R.id.tv_zw_temple);
        this.tvGround = layoutParent.findViewById(R.id.tv_zw_ground);
        this.tvSky = layoutParent.findViewById(R.id.tv_zw_sky);
        this.tvPersist12 = layoutParent.findViewById(R.id.tv_zw_persis12);
        this.tvXian = layoutParent.findViewById(R.id.tv_zw_xian);
        this.tvNian = layoutParent.findViewById(R.id.tv_zw_nian);
        this.tvZan = layoutParent.findViewById(R.id.tv_zw_zan);
        this.tvCenterName = layoutParent.findViewById(R.id.tv_center_name);
        this.tvTS12 = layoutParent.findViewById(R.id.tv_zw_ts12);
        this.tvJQ12 = layoutParent.findViewById(R.id.tv_zw_jq12);
        this.tvSQ12 = layoutParent.findViewById(R.id.tv_zw_sq12);
        tvTempleRelation = layoutParent.findViewById(R.id.tv_temple_relation);
        tvMonthSky = layoutParent.findViewById(R.id.tv_month_sky);
        tvSmallLimit = layoutParent.findViewById(R.id.tv_small_limit);

        layoutRunStars = layoutParent.findViewById(R.id.layout_run_stars);

        // Only turns views on; when the source is hidden, the target keeps whatever visibility its
        // layout declares.
        if (viewLogic.getTvShenGong().getVisibility() == View.VISIBLE) {
            tvShenGong.setVisibility(View.VISIBLE);
        }
        if (viewLogic.getTvLaiYin().getVisibility() == View.VISIBLE) {
            tvLaiYin.setVisibility(View.VISIBLE);
        }

        // getText().toString() gives a plain String, so any styling spans on the source text are
        // not carried over.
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
        // Only the visibility of the small-limit view is copied, not its text.
        if (viewLogic.getTvSmallLimit().getVisibility() == View.VISIBLE) {
            tvSmallLimit.setVisibility(View.VISIBLE);
        }

        List<RunningStarViewHolder> runningStarViewHolderList = viewLogic.getRunningStarViewHolderList();
        // Each running star title must have at least two characters, because addRunStar splits the
        // first two into separate views.
        for (RunningStarViewHolder runningStarViewHolder : runningStarViewHolderList) {
            addRunStar(runningStarViewHolder.getTitle(), runningStarViewHolder.getColor());
        }
        // The cast binds before the multiply, so (int) 5 * 2 = 10, and at least two 40 px
        // running-star columns are reserved even for zero or one star. Example: cellWidth 600 with
        // one running star gives 600 - 10 - 80 = 510, so starNormalWidth = 51.
        cellValidWidth = cellWidth - (int) lastX * 2 - Math.max(2, runningStarViewHolderList.size()) * 40;
        starNormalWidth = cellValidWidth / 10;
        int count = viewLogic.starNumber();
        // Shrinks the width when ten-per-row would overflow. Continuing the example with 12 stars,
        // 51 * 12 = 612 > 510, so the width becomes 510 / 12 = 42. With zero stars the test fails
        // and no division by count happens.
        if (starNormalWidth * count > cellValidWidth) {
            starNormalWidth = cellValidWidth / count;
        }
        for (int i = 0; i < count; i++) {

            // The source star's children are read by position: 0 key, 1 value, 2 comment, 3 to 5
            // the three marker sources. Key and value are joined, and layoutStar shows the first
            // two characters of the result.
            RelativeLayout star = (RelativeLayout) viewLogic.getListStars().get(i);
            String key = ((TextView) star.getChildAt(0)).getText().toString();
            String value = ((TextView) star.getChildAt(1)).getText().toString();
            String comment = ((TextView) star.getChildAt(2)).getText().toString();
            TextView tvSource = (TextView) star.getChildAt(0);
            TextView tvLuSource = (TextView) star.getChildAt(3);
            TextView tvQuanSource = (TextView) star.getChildAt(4);
            TextView tvKeSource = (TextView) star.getChildAt(5);
            RelativeLayout starLayout =
                    layoutStar(starNormalWidth, key + value, comment, tvSource, tvLuSource, tvQuanSource, tvKeSource);

            // X and Y are set on the view itself, so placement comes from lastX and lastY rather
            // than from the container's layout rules.
            starLayout.setX(lastX);
            starLayout.setY(lastY);

            layoutContainer.addView(starLayout);

            lastX += starNormalWidth;
        }

        // The text is copied only when the source starts with 占; otherwise tvZan keeps its layout
        // default.
        String tvZanStr = viewLogic.getTvZan().getText().toString();
        if (tvZanStr.startsWith("占")) {
            tvZan.setText(viewLogic.getTvZan().getText().toString());
        }

        int bgColor = viewLogic.getCellBackgroundColor();
        // White is the default, so any bgColor outside 1 to 4 leaves a plain white container.
        layoutContainer.setBackgroundColor(Color.WHITE);
        // Values 1 to 4 each replace the white with a GradientDrawable that has a light fill and a
        // one-pixel black stroke.
        if (bgColor == 1) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#efefef"));
            gd.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(gd);
        }
        if (bgColor == 2) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#efefef"));
            gd.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(gd);
        }
        if (bgColor == 3) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#efefef"));
            gd.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(gd);
        }
        if (bgColor == 4) {
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(Color.parseColor("#efefef"));
            gd.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(gd);
        }
    }

    /**
     * Returns a new instance on every call; nothing is cached or shared between calls.
     */
    public static ZiWeiBigCellLandViewLogic shared(View layoutParent, ZiWeiCellViewLogicInterface viewLogic, int cellWidth, int cellHeight) {
        return new ZiWeiBigCellLandViewLogic(layoutParent, viewLogic, cellWidth, cellHeight);
    }

    /**
     * Builds a 40 x 100 column from the first two characters of content, one above the other, both
     * in the given colour. Content shorter than two characters makes substring throw.
     */
    public void addRunStar(String content, int color) {
        String tx1 = content.substring(0, 1);
        String tx2 = content.substring(1, 2);

        RelativeLayout layout = new RelativeLayout(pan.getContext());

        TextView tv1 = new TextView(pan.getContext());
        tv1.setText(tx1);
        int width = 40;
        int height = 50;
        // The font size equals the 40 px column width, set in raw pixels so it does not scale with
        // the user's text size setting.
        float fontSize = width * 1.0f;
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tv1.setTextColor(color);
        tv1.setGravity(Gravity.CENTER);
        tv1.setX(0);
        tv1.setY(0);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, height);
        layout.addView(tv1, layoutParams1);

        TextView tv2 = new TextView(pan.getContext());
        tv2.setText(tx2);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        tv2.setTextColor(color);
        tv2.setGravity(Gravity.CENTER);
        tv2.setX(0);
        // Placed at y 50, right below the first 50 px high character, which fills the 100 px
        // column.
        tv2.setY(50);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, height);
        layout.addView(tv2, layoutParams2);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, 100);
        layoutRunStars.addView(layout, layoutParams);
    }

    /**
     * Builds one star column of width w as six stacked children added at indexes 0 to 5: two
     * characters, a tag line and three markers. The stacking formula with padding 10 is char1 y 0,
     * char2 y w+10, tag y 2w+20, first marker 3w+30, then each later marker w+8 lower. Example w =
     * 42: 0, 52, 104, 156, 206, 256.
     */
    private RelativeLayout layoutStar(int width, String content, String tag, TextView tvSource,
                                      TextView tvLuSource, TextView tvQuanSource, TextView tvKeSource) {
        RelativeLayout starLayout = new RelativeLayout(pan.getContext());
        // The star's joined text is stored as the layout's tag.
        starLayout.setTag(content);

        int size_padding = 10;

        float fontSize = width;

        TextView textView1 = new TextView(pan.getContext());
        textView1.setTag("tx1");
        String value1 = content.substring(0, 1);
        textView1.setText(value1);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // Both characters take their text colour and background Drawable from the source key view,
        // child 0 of the source star.
        textView1.setTextColor(tvSource.getCurrentTextColor());
        textView1.setBackground(tvSource.getBackground());
        textView1.setGravity(Gravity.CENTER);
        textView1.setX(0);
        textView1.setY(0);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, width + size_padding);
        starLayout.addView(textView1, 0, layoutParams1);

        TextView textView2 = new TextView(pan.getContext());
        textView1.setTag("tx2");
        String value2 = content.substring(1, 2);
        textView2.setText(value2);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        textView2.setTextColor(tvSource.getCurrentTextColor());
        textView2.setBackground(tvSource.getBackground());
        textView2.setGravity(Gravity.CENTER);
        textView2.setX(0);
        textView2.setY(width + size_padding);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(width, width + size_padding);
        starLayout.addView(textView2, 1, layoutParams2);

        TextView textView3 = new TextView(pan.getContext());
        textView1.setTag("tx3");
        String value3 = "";
        textView3.setText(value3);
        // The tag line is drawn 2 px smaller, in gray, and stays empty when tag is null or empty.
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 2);
        textView3.setTextColor(Color.GRAY);
        textView3.setGravity(Gravity.CENTER);
        textView3.setX(0);
        textView3.setY(width * 2 + size_padding * 2);
        if (tag != null && !tag.isEmpty()) {
            textView3.setText(tag);
        }
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(width, width + size_padding);
        starLayout.addView(textView3, 2, layoutParams3);

        // The three markers use a font 5 px smaller than the characters and are w+5 high, spaced
        // w+8 apart.
        float fontSize_small = fontSize - 5;
        int y_start_small = width * 3 + size_padding * 3;
        int y_start_small_padding = 8;
        int size_small_padding = 5;

        TextView tvLu = new TextView(pan.getContext());
        textView1.setTag("tx4");
        tvLu.setBackgroundColor(Color.parseColor("#f45a58"));
        tvLu.setText("禄");
        tvLu.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize_small);
        tvLu.setTextColor(Color.WHITE);
        tvLu.setGravity(Gravity.CENTER);
        tvLu.setX(0);
        tvLu.setY(y_start_small);
        // INVISIBLE keeps the marker's space, so the rows below do not shift. The marker becomes
        // visible, with the source's text, only when the matching source view is visible.
        tvLu.setVisibility(View.INVISIBLE);
        if (tvLuSource.getVisibility() == View.VISIBLE) {
            tvLu.setText(tvLuSource.getText().toString());
            tvLu.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParamsLu = new LinearLayout.LayoutParams(width, width + size_small_padding);
        starLayout.addView(tvLu, 3, layoutParamsLu);

        TextView tvQuan = new TextView(pan.getContext());
        textView1.setTag("tx5");
        tvQuan.setBackgroundColor(Color.parseColor("#3b9033"));
        tvQuan.setText("权");
        tvQuan.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize_small);
        tvQuan.setTextColor(Color.WHITE);
        tvQuan.setGravity(Gravity.CENTER);
        tvQuan.setX(0);
        tvQuan.setY(y_start_small + width + y_start_small_padding);
        tvQuan.setVisibility(View.INVISIBLE);
        if (tvQuanSource.getVisibility() == View.VISIBLE) {
            tvQuan.setText(tvQuanSource.getText().toString());
            tvQuan.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParamsQuan = new LinearLayout.LayoutParams(width, width + size_small_padding);
        starLayout.addView(tvQuan, 4, layoutParamsQuan);

        TextView tvKe = new TextView(pan.getContext());
        textView1.setTag("tx6");
        tvKe.setBackgroundColor(Color.parseColor("#1889e9"));
        tvKe.setText("科");
        tvKe.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize_small);
        tvKe.setTextColor(Color.WHITE);
        tvKe.setGravity(Gravity.CENTER);
        tvKe.setX(0);
        tvKe.setY(y_start_small + (width + y_start_small_padding) * 2);
        tvKe.setVisibility(View.INVISIBLE);
        if (tvKeSource.getVisibility() == View.VISIBLE) {
            tvKe.setText(tvKeSource.getText().toString());
            tvKe.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams layoutParamsKe = new LinearLayout.LayoutParams(width, width + size_small_padding);
        starLayout.addView(tvKe, 5, layoutParamsKe);

        // The column height is 3w+30 + 3(w+8) = 6w+54, which clears the last marker's bottom at
        // 6w+51. With w = 42 it is 306.
        int lp = y_start_small + (width + y_start_small_padding) * 3;
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(width, lp);
        starLayout.setLayoutParams(lps);

        return starLayout;
    }
}
