/*
 * Builds an enlarged landscape copy of a chart cell from an already filled
 * ZiWeiFlyStarCellLandViewLogic. The constructor finds the views in the given inflated layout and
 * copies texts, backgrounds and marker visibility from the smaller cell. It then rebuilds each of
 * the source's star columns at a larger size with layoutStar and places them left to right inside
 * layoutContainer. All work happens in the constructor, so the source cell must be fully populated
 * before this object is created.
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

public class ZiWeiBigFlyStarCellLandViewLogic {

    private int cellWidth;
    private int cellHeight;

    /**
     * Cell width minus an inset of lastX on both the left and the right; the row of star columns
     * is sized to fit inside it.
     */
    private int cellValidWidth;

    public RelativeLayout layoutContainer;

    // 宫星的星高宽
    private int starNormalWidth = 0;
    // 开始位置
    private float lastX = 5;
    private float lastY = 5;

    private TextView tvShenGong;
    private TextView tvLaiYin;

    private TextView tvTemple;//宫位
    private TextView tvGround;//五行
    private TextView tvSky;//十天干
    private TextView tvDuration;//大运
    private TextView tvXian;//限
    private TextView tvAge;//流年年龄
    private TextView tvYear;//流年
    private TextView tvZhan;//赞


    private ZiWeiFlyStarCellLandViewLogic viewLogic;

    /**
     * Root of the enlarged cell; every view that layoutStar creates takes its Context from it.
     */
    private View pan;

    /**
     * Builds a new instance on every call; nothing is cached or shared between calls.
     */
    public static ZiWeiBigFlyStarCellLandViewLogic shared(View view,ZiWeiFlyStarCellLandViewLogic viewLogic, int cellWidth,int cellHeight) {
        ZiWeiBigFlyStarCellLandViewLogic item = new ZiWeiBigFlyStarCellLandViewLogic(view, viewLogic,cellWidth,cellHeight);
        return item;
    }

    public ZiWeiBigFlyStarCellLandViewLogic(View view,ZiWeiFlyStarCellLandViewLogic viewLogic, int cellWidth,int cellHeight) {
        pan = view;
        this.viewLogic = viewLogic;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;


        layoutContainer = (RelativeLayout) view.findViewById(R.id.layout_container);

        tvShenGong = (TextView) view.findViewById(R.id.tv_shengong);
        tvLaiYin = (TextView) view.findViewById(R.id.tv_laiyin);
        tvTemple = (TextView) view.findViewById(R.id.tv_zw_temple);
        tvGround = (TextView) view.findViewById(R.id.tv_zw_ground);
        tvSky = (TextView) view.findViewById(R.id.tv_zw_sky);
        tvDuration = (TextView) view.findViewById(R.id.tv_zw_duration);
        tvAge = (TextView) view.findViewById(R.id.tv_zw_age);
        tvYear = (TextView) view.findViewById(R.id.tv_zw_year);
        tvXian = (TextView) view.findViewById(R.id.tv_zw_xian);
        tvZhan = (TextView) view.findViewById(R.id.tv_zw_zhan);

        // Visibility is only ever raised to VISIBLE here; if the source marker is hidden, the
        // target keeps whatever visibility the inflated layout gave it.
        if (viewLogic.getTvShenGong().getVisibility() == View.VISIBLE) {
            tvShenGong.setVisibility(View.VISIBLE);
        }

        if (viewLogic.getTvLaiYin().getVisibility() == View.VISIBLE) {
            tvLaiYin.setVisibility(View.VISIBLE);
        }

        tvTemple.setText(viewLogic.getTvTemple().getText().toString());
        tvGround.setText(viewLogic.getTvGround().getText().toString());
        tvSky.setText(viewLogic.getTvSky().getText().toString());
        tvDuration.setText(viewLogic.getTvDuration().getText().toString());
        tvDuration.setBackground(viewLogic.getTvDuration().getBackground());
        tvAge.setText(viewLogic.getTvAge().getText().toString());
        tvYear.setText(viewLogic.getTvYear().getText().toString());
        tvXian.setText(viewLogic.getTvXian().getText().toString());

        // Example: cellWidth 400 gives 400 - 5*2 = 390 usable pixels, and a default column width
        // of 390 / 8 = 48.
        cellValidWidth = cellWidth - (int) lastX * 2;

        starNormalWidth = cellValidWidth / 8;

        int starCount = viewLogic.starNumber();

        // Shrinks the columns only when the stars would overflow, e.g. 10 stars * 48 = 480 > 390,
        // so the width becomes 390 / 10 = 39. With 0 stars the test is false, so no division by
        // zero takes place.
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
        // Each source star layout must have at least six TextView children, in the order read
        // below; a missing child makes getChildAt return null, and any other view type makes the
        // cast fail.
        for (int i = 0; i < starCount; i++) {
            layout = viewLogic.getListStars().get(i);
            tvStar = (TextView) layout.getChildAt(0);
            star = ((TextView) layout.getChildAt(0)).getText().toString();
            star += ((TextView) layout.getChildAt(1)).getText().toString();
            lucky = ((TextView) layout.getChildAt(2)).getText().toString();
            tvLu = (TextView) layout.getChildAt(3);
            tvQuan = (TextView) layout.getChildAt(4);
            tvKe = (TextView) layout.getChildAt(5);
            // The source layout is only read. A new column is built from it, and lastX advances by
            // one column width, so with width 39 the columns start at x = 5, 44, 83 and so on.
            layout = layoutStar(starNormalWidth, star, lucky, tvStar, tvLu, tvQuan, tvKe);
            layout.setX(lastX);
            layout.setY(lastY);
            layoutContainer.addView(layout);
            lastX += starNormalWidth;
        }


        tvZhan.setText(viewLogic.getTvZan().getText().toString());
        tvZhan.setVisibility(viewLogic.getTvZan().getVisibility());
        int color = viewLogic.getCellBackgroundColor();

        // White is the fallback; each of the codes 1 to 4 replaces it with the same fill drawable
        // and 1-pixel black stroke, and any other code keeps plain white.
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
     * Builds one star column of six TextViews, stacked by explicit Y offsets that topMargin
     * accumulates: two name characters, a hidden extra line, then three badges. The badges copy
     * their text and visibility from the source views, and the returned layout's height is the
     * summed offset.
     */
    private RelativeLayout layoutStar(int normalWidth, String text, String luckyText, TextView tvStar, TextView tvLu, TextView tvQuan, TextView tvKe) {

        RelativeLayout layout = new RelativeLayout(pan.getContext());
        layout.setTag(text);

        int addHeight = 0;

        int topMargin = 0;

        TextView tv1 = new TextView(pan.getContext());
        tv1.setTag("tx1");
        // The text must be at least two characters long, or substring throws
        // StringIndexOutOfBoundsException.
        tv1.setText(text.substring(0, 1));
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 4);
        tv1.setTextColor(tvStar.getCurrentTextColor());
        tv1.setBackground(tvStar.getBackground());
        tv1.setGravity(Gravity.CENTER);
        tv1.setX(0);
        tv1.setY(0);
        // The params only set the size. Position comes from setX and setY, so the children stack
        // by translation rather than by RelativeLayout rules.
        layout.addView(tv1, 0, new LinearLayout.LayoutParams(normalWidth, normalWidth + 10));
        addHeight += normalWidth;
        addHeight += 10;
        topMargin = addHeight;
        addHeight = 0;

        TextView tv2 = new TextView(pan.getContext());
        tv1.setTag("tx2");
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
        tv1.setTag("tx3");
        tv3.setText("");
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 2);
        tv3.setTextColor(Color.GRAY);
        tv3.setGravity(Gravity.CENTER);
        tv3.setX(0);
        tv3.setY(topMargin);
        if (luckyText != null && !luckyText.isEmpty()) {
            tv3.setText(luckyText);
        }
        // The extra line is always GONE and advances topMargin by only 2 pixels, so it takes up no
        // visible space.
        tv3.setVisibility(View.GONE);
        layout.addView(tv3, 2, new LinearLayout.LayoutParams(normalWidth, normalWidth + 10));
        addHeight += 2;
        topMargin += addHeight;
        addHeight = 0;


        TextView tv4 = new TextView(pan.getContext());
        tv1.setTag("tx4");
        tv4.setBackgroundColor(Color.parseColor("#f45a58"));
        tv4.setText("禄");
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 5);
        tv4.setTextColor(Color.WHITE);
        tv4.setGravity(Gravity.CENTER);
        tv4.setX(0);
        tv4.setY(topMargin);
        // INVISIBLE hides the first badge but keeps its slot. It becomes visible, with the
        // source's text, only when the source badge is visible.
        tv4.setVisibility(View.INVISIBLE);
        if (tvLu.getVisibility() == View.VISIBLE) {
            tv4.setText(tvLu.getText().toString());
            tv4.setVisibility(View.VISIBLE);
        }

        layout.addView(tv4, 3, new LinearLayout.LayoutParams(normalWidth, normalWidth + 8));
        addHeight += normalWidth;
        addHeight += 8;
        topMargin += addHeight;
        addHeight = 0;


        TextView tv5 = new TextView(pan.getContext());
        tv1.setTag("tx5");
        tv5.setBackgroundColor(Color.parseColor("#3b9033"));
        tv5.setText("权");
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 5);
        tv5.setTextColor(Color.WHITE);
        tv5.setGravity(Gravity.CENTER);
        tv5.setX(0);
        tv5.setY(topMargin);
        // The second badge starts GONE, and only 2 pixels are added after it, so the third badge
        // is placed 2 pixels below the second badge's top.
        tv5.setVisibility(View.GONE);
        if (tvQuan.getVisibility() == View.VISIBLE) {
            tv5.setText(tvQuan.getText().toString());
            tv5.setVisibility(View.VISIBLE);
        }
        layout.addView(tv5, 4, new LinearLayout.LayoutParams(normalWidth, normalWidth + 5));
        addHeight += 2;
        topMargin += addHeight;
        addHeight = 0;


        TextView tv6 = new TextView(pan.getContext());
        tv1.setTag("tx6");
        tv6.setBackgroundColor(Color.parseColor("#1889e9"));
        tv6.setText("科");
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalWidth - 5);
        tv6.setTextColor(Color.WHITE);
        tv6.setGravity(Gravity.CENTER);
        tv6.setX(0);
        tv6.setY(topMargin);
        tv6.setVisibility(View.INVISIBLE);
        // When shown, the third badge takes its style from its source text. Each of the four
        // labels selects its own text color and frame drawable, and any other text keeps the
        // default white-on-blue style.
        if (tvKe.getVisibility() == View.VISIBLE) {
            tv6.setText(tvKe.getText().toString());
            tv6.setVisibility(View.VISIBLE);
            String keText = tvKe.getText().toString();
            if (keText.equals("禄")) {
                tv6.setTextColor(Color.parseColor("#3b9033"));
                tv6.setBackgroundResource(R.drawable.bg_lu_frame);
            }
            if (keText.equals("权")) {
                tv6.setTextColor(Color.parseColor("#800190"));
                tv6.setBackgroundResource(R.drawable.bg_quan_frame);
            }

            if (keText.equals("科")) {
                tv6.setTextColor(Color.parseColor("#1173de"));
                tv6.setBackgroundResource(R.drawable.bg_ke_frame);
            }
            if (keText.equals("忌")) {
                tv6.setTextColor(Color.parseColor("#f53f31"));
                tv6.setBackgroundResource(R.drawable.bg_ji2_frame);
            }

        }

        layout.addView(tv6, 5, new LinearLayout.LayoutParams(normalWidth, normalWidth + 8));
        addHeight += normalWidth;
        addHeight += 8;
        topMargin += addHeight;

        // Final height, for w = normalWidth: (w+10) + (w+18) + 2 + (w+8) + 2 + (w+8) = 4w + 48,
        // which is 204 pixels for w = 39.
        layout.setLayoutParams(new LinearLayout.LayoutParams(normalWidth, topMargin));
        return layout;
    }

}
