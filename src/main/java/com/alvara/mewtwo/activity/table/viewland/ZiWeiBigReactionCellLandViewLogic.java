/*
 * Builds an enlarged landscape copy of a reaction-chart cell from an existing reaction cell's view
 * logic. The constructor finds views in the given inflated layout, fills the temple, ground, sky
 * and age-range texts from the source's cell data, and copies the other texts and marker
 * visibility from its views. It then rebuilds each source star column with layoutStar and lays the
 * columns out left to right in layoutContainer, leaving a 68dp strip free. Everything runs once in
 * the constructor, so the source must be populated first.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.view.ZiWeiReactionCellViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

public class ZiWeiBigReactionCellLandViewLogic {

    private ZiWeiReactionCellViewLogic viewLogic;


    public RelativeLayout layoutContainer;

    private int cellWidth;
    private int cellHeight;

    private int cellValidWidth;

    // 宫星的星高宽
    private int starNormalWidth = 0;
    // 开始位置
    private float lastX = 5;
    private float lastY = 5;


    private TextView tvTemple1;//宫位1
    private TextView tvTemple2;//宫位2
    private TextView tvGround;//五行
    private TextView tvSky;//十天干
    private TextView tvDuration;//大运
    private TextView tvXian;//流年
    private TextView tvAge;//年龄
    private TextView tvZhan;//赞
    private TextView tvShenGong;
    private TextView tvLaiYin;

    private View pan;

    /**
     * Builds a new instance on every call; nothing is cached.
     */
    public static ZiWeiBigReactionCellLandViewLogic shared(View view,ZiWeiReactionCellLandViewLogic viewLogic, int cellWidth,int cellHeight) {
        ZiWeiBigReactionCellLandViewLogic item = new ZiWeiBigReactionCellLandViewLogic(view, viewLogic, cellWidth,cellHeight);
        return item;
    }

    public ZiWeiBigReactionCellLandViewLogic(View view,ZiWeiReactionCellLandViewLogic viewLogic, int cellWidth,int cellHeight) {

        pan = view;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;

        layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);

        tvTemple1 = (TextView) view.findViewById(R.id.tv_zw_temple1);
        tvTemple2 = (TextView) view.findViewById(R.id.tv_zw_temple2);
        tvGround = (TextView) view.findViewById(R.id.tv_zw_ground);
        tvSky = (TextView) view.findViewById(R.id.tv_zw_sky);
        tvDuration = (TextView) view.findViewById(R.id.tv_zw_duration);
        tvXian = (TextView) view.findViewById(R.id.tv_zw_xian);
        tvAge = (TextView) view.findViewById(R.id.tv_zw_age);
        tvZhan = (TextView) view.findViewById(R.id.tv_zw_zhan);
        tvShenGong = (TextView) view.findViewById(R.id.tv_shengong);
        tvLaiYin = (TextView) view.findViewById(R.id.tv_laiyin);

        if (viewLogic.getTvShenGong().getVisibility() == View.VISIBLE) {
            tvShenGong.setVisibility(View.VISIBLE);
        }
        if (viewLogic.getTvLaiYin().getVisibility() == View.VISIBLE) {
            tvLaiYin.setVisibility(View.VISIBLE);
        }

        // The cell must have at least one temple, and the first temple's display name must have at
        // least two characters; its first two characters are split into the two temple views.
        tvTemple1.setText(viewLogic.getCell().getTemples().get(0).getDisplayName().substring(0, 1));
        tvTemple2.setText(viewLogic.getCell().getTemples().get(0).getDisplayName().substring(1, 2));
        tvGround.setText(viewLogic.getCell().getGround().getDisplayName());
        tvSky.setText(viewLogic.getCell().getSky().getDisplayName());
        // Renders the age range on three lines, e.g. start 2 and end 11 show as "2", "~", "11".
        tvDuration.setText(viewLogic.getCell().getAgeStart() + "\n~\n" + viewLogic.getCell().getAgeEnd());
        tvXian.setText(viewLogic.getTvXian().getText().toString());
        tvAge.setText(viewLogic.getTvAge().getText().toString());

        // Beyond the 5-pixel inset on each side, the width that DensityUtil.dip2px returns for
        // 68dp is reserved. If that is 136, a 500-pixel cell leaves 500 - 10 - 136 = 354 pixels,
        // and 354 / 4 = 88 per column.
        cellValidWidth = cellWidth - (int) lastX * 2 - DensityUtil.dip2px(view.getContext(), 68f);

        starNormalWidth = cellValidWidth / 4;

        int starCount = viewLogic.starNumber();

        // With 5 stars, 5 * 88 = 440 > 354, so the width shrinks to 354 / 5 = 70. With zero stars
        // the test is false, so no division by zero takes place.
        if (starNormalWidth * starCount > cellValidWidth) {
            starNormalWidth = cellValidWidth / starCount;
        }


        RelativeLayout layout;
        String star;
        String lucky;
        TextView tvStar;
        TextView tvLu;
        TextView tvQuan;
        TextView tvKe;

        // Each source star layout must hold six TextView children in this order; lastX then moves
        // right by one column width per star, starting at x = 5.
        for (int i = 0; i < starCount; i++) {
            layout = viewLogic.getListStars().get(i);
            tvStar = (TextView) layout.getChildAt(0);
            star = ((TextView) layout.getChildAt(0)).getText().toString();
            star += ((TextView) layout.getChildAt(1)).getText().toString();
            lucky = ((TextView) layout.getChildAt(2)).getText().toString();
            tvLu = (TextView) layout.getChildAt(3);
            tvQuan = (TextView) layout.getChildAt(4);
            tvKe = (TextView) layout.getChildAt(5);
            layout = layoutStar(starNormalWidth, star, lucky, tvStar, tvLu,tvQuan,tvKe);
            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);
            lastX += starNormalWidth;
        }

        tvZhan.setText(viewLogic.getTvZan().getText().toString());


        int color = viewLogic.getCellBackgroundColor();

        // White is the fallback; each of the codes 1 to 4 installs the same fill drawable with a
        // 1-pixel black stroke, and any other code keeps white.
        layoutContainer.setBackgroundColor(Color.WHITE);

        if (color == 1) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }
        if (color == 2) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }

        if (color == 3) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }
        if (color == 4) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }

    }


    /**
     * Stacks one star column by accumulated Y offsets: two name characters, a hidden extra line,
     * then a row of badges. Only the first badge can end up visible, and the returned height
     * covers the column through that badge.
     */
    private RelativeLayout layoutStar(int normalWidth, String text, String luckyText, TextView tvStar, TextView tvLu, TextView tvQuan, TextView tvKe) {

        RelativeLayout layout = new RelativeLayout(pan.getContext());
        layout.setTag(text);

        int addHeight = 0;

        int topMargin = 0;

        TextView tv1 = new TextView(pan.getContext());
        tv1.setTag("tx1");
        tv1.setText(text.substring(0, 1));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 4);
        tv1.setTextColor(tvStar.getCurrentTextColor());
        tv1.setBackground(tvStar.getBackground());
        tv1.setGravity(Gravity.CENTER);
        tv1.setX(0);
        tv1.setY(0);
        layout.addView(tv1, 0, new LinearLayout.LayoutParams(normalWidth, normalWidth + 10));
        addHeight += normalWidth;
        addHeight += 10;
        topMargin = addHeight;
        addHeight = 0;

        TextView tv2 = new TextView(pan.getContext());
        tv2.setTag("tx2");
        tv2.setText(text.substring(1, 2));
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 4);
        tv2.setTextColor(tvStar.getCurrentTextColor());
        tv2.setBackground(tvStar.getBackground());
        tv2.setGravity(Gravity.CENTER);
        tv2.setX(0);
        tv2.setY(topMargin);
        layout.addView(tv2, 1, new LinearLayout.LayoutParams(normalWidth, normalWidth + 18));
        addHeight += normalWidth;
        addHeight += 18;
        topMargin += addHeight;
        addHeight = 0;

        TextView tv3 = new TextView(pan.getContext());
        tv3.setTag("tx3");
        tv3.setText("");
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 2);
        tv3.setTextColor(Color.GRAY);
        tv3.setGravity(Gravity.CENTER);
        tv3.setX(0);
        tv3.setY(topMargin);
        if (luckyText != null && !luckyText.isEmpty()) {
            tv3.setText(luckyText);
        }
        layout.addView(tv3, 2, new LinearLayout.LayoutParams(normalWidth, normalWidth + 10));
        tv3.setVisibility(View.GONE);
        // The extra line is always GONE, so only 2 pixels are added to the offset for it.
        addHeight += 2;
        topMargin += addHeight;
        addHeight = 0;


        TextView tv4 = new TextView(pan.getContext());
        tv4.setTag("tx4");
        tv4.setBackgroundColor(Color.TRANSPARENT);
        tv4.setText("禄");
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 5);
        tv4.setTextColor(Color.parseColor("#f45a58"));
        tv4.setGravity(Gravity.CENTER);
        tv4.setX(0);
        tv4.setY(topMargin);
        tv4.setVisibility(View.INVISIBLE);
        if (tvLu.getVisibility()==View.VISIBLE){
            tv4.setText(tvLu.getText().toString());
            tv4.setVisibility(View.VISIBLE);
        }

        // topMargin advances by normalWidth + 8 although this badge's params height is normalWidth
        // + 5, which leaves a 3-pixel gap below it.
        layout.addView(tv4, 3, new LinearLayout.LayoutParams(normalWidth, normalWidth + 5));
        addHeight += normalWidth;
        addHeight += 8;
        topMargin += addHeight;


        // the remaining badges share one row below the first badge
        TextView tv5 = new TextView(pan.getContext());
        tv5.setTag("tx5");
        tv5.setBackgroundColor(Color.parseColor("#3b9033"));
        tv5.setText("权");
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 5);
        tv5.setTextColor(Color.WHITE);
        tv5.setGravity(Gravity.CENTER);
        tv5.setX(0);
        tv5.setY(topMargin);
        tv5.setVisibility(View.INVISIBLE);
        if (tvQuan.getVisibility()==View.VISIBLE){
            tv5.setText(tvQuan.getText().toString());
            tv5.setVisibility(View.VISIBLE);
        }
        layout.addView(tv5, 4, new LinearLayout.LayoutParams(normalWidth, normalWidth + 5));
        // Whatever the source says, the second and third badges end up GONE after being added; the
        // source visibility only decides which text they hold.
        tv5.setVisibility(View.GONE);


        TextView tv6 = new TextView(pan.getContext());
        tv6.setTag("tx6");
        tv6.setBackgroundColor(Color.parseColor("#1889e9"));
        tv6.setText("科");
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 5);
        tv6.setTextColor(Color.WHITE);
        tv6.setGravity(Gravity.CENTER);
        tv6.setX(0);
        tv6.setY(topMargin);
        tv6.setVisibility(View.INVISIBLE);
        if (tvKe.getVisibility()==View.VISIBLE){
            tv6.setText(tvKe.getText().toString());
            tv6.setVisibility(View.VISIBLE);
        }

        layout.addView(tv6, 5, new LinearLayout.LayoutParams(normalWidth, normalWidth + 5));
        tv6.setVisibility(View.GONE);

        // Final height, for w = normalWidth: (w+10) + (w+18) + 2 + (w+8) = 3w + 38, which is 248
        // pixels for w = 70.
        layout.setLayoutParams(new LinearLayout.LayoutParams(normalWidth, topMargin));
        return layout;
    }

}
