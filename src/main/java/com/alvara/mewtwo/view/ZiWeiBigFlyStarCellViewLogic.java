/*
 * Builds an enlarged copy of one chart cell. The constructor reads text, visibility and
 * backgrounds from the views a ZiWeiCellViewLogicInterface exposes and writes them into the
 * matching views inside pan. It then turns every star layout in the source's star list into a new
 * vertical column built by layoutStar, and places the columns left to right in layoutContainer.
 * Column width depends on the cell width and the star count, and all columns share one top offset.
 * All of this runs in the constructor, so the source views must already hold their final content
 * when it is called.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;

public class ZiWeiBigFlyStarCellViewLogic {

    /**
     * Inflated cell view whose child views are filled in; its Context is also used to create every
     * TextView of each star column.
     */
    private View pan;
    private ZiWeiCellViewLogicInterface viewLogic;

    private TextView tvShenGong;
    private TextView tvLaiYin;
    private TextView tvTemple;
    private TextView tvGround;
    private TextView tvSky;
    private TextView tvDuration;
    private TextView tvAge;
    private TextView tvYear;
    private TextView tvXian; //大限
    private TextView tvZhan;//战

    public RelativeLayout layoutContainer;

    /**
     * Width in px given to each star column, also used as its text size; set once in the
     * constructor.
     */
    private int starNormalWidth = 0;
    /**
     * Cell width minus a margin of lastX on each side, e.g. 200 - 2*5 = 190.
     */
    private int cellValidWidth;//格子中的有效空间
    /**
     * Next free x position for a star column; starts at the left margin and grows by
     * starNormalWidth per star, while lastY stays at the top margin for every column.
     */
    private float lastX = 5;
    private float lastY = 5;

    private int cellWidth;
    private int cellHeight;

    /**
     * Returns a new instance on every call; nothing is kept between calls.
     */
    public static ZiWeiBigFlyStarCellViewLogic shared(View pan, ZiWeiCellViewLogicInterface viewLogic, int w, int h) {
        ZiWeiBigFlyStarCellViewLogic ziWeiCellViewLogic = new ZiWeiBigFlyStarCellViewLogic(pan, viewLogic, w, h);
        return ziWeiCellViewLogic;
    }

    public ZiWeiBigFlyStarCellViewLogic(View pan, ZiWeiCellViewLogicInterface viewLogic, int w, int h) {
        this.pan = pan;
        this.viewLogic = viewLogic;
        this.cellWidth = w;
        this.cellHeight = h;

        layoutContainer = (RelativeLayout) pan.findViewById(R.id.layout_container);

        tvShenGong = (TextView) pan.findViewById(R.id.tv_shengong);
        tvLaiYin = (TextView) pan.findViewById(R.id.tv_laiyin);

        tvTemple = (TextView) pan.findViewById(R.id.tv_zw_temple);
        tvGround = (TextView) pan.findViewById(R.id.tv_zw_ground);
        tvSky = (TextView) pan.findViewById(R.id.tv_zw_sky);
        tvDuration = (TextView) pan.findViewById(R.id.tv_zw_duration);
        tvAge = (TextView) pan.findViewById(R.id.tv_zw_age);
        tvYear = (TextView) pan.findViewById(R.id.tv_zw_year);
        tvXian = (TextView) pan.findViewById(R.id.tv_zw_xian);
        tvZhan = (TextView) pan.findViewById(R.id.tv_zw_zhan);

        // Only turns these marks on; when the source mark is hidden, the view keeps whatever
        // visibility the pan's layout gives it.
        if (viewLogic.getTvShenGong().getVisibility() == View.VISIBLE) {
            this.tvShenGong.setVisibility(View.VISIBLE);
        }

        if (viewLogic.getTvLaiYin().getVisibility() == View.VISIBLE) {
            this.tvLaiYin.setVisibility(View.VISIBLE);
        }

        tvTemple.setText(viewLogic.getTvTemple().getText().toString());
        tvGround.setText(viewLogic.getTvGround().getText().toString());
        tvSky.setText(viewLogic.getTvSky().getText().toString());
        tvDuration.setText(viewLogic.getTvDuration().getText().toString());
        tvDuration.setBackground(viewLogic.getTvDuration().getBackground());
        tvAge.setText(viewLogic.getTvAge().getText().toString());
        tvYear.setText(viewLogic.getTvYear().getText().toString());
        tvXian.setText(viewLogic.getTvXian().getText().toString());

        cellValidWidth = w - (int) lastX * 2;
        // By default the width allows 8 stars per row, and with more stars it shrinks so all of
        // them fit. Example: w = 200 gives 190 and 23; 8 stars need 184 and keep 23, while 10
        // stars need 230 and get 190 / 10 = 19.
        int numberStar = (cellValidWidth / 8);
        starNormalWidth = numberStar;
        //判断最大值
        int num = viewLogic.starNumber();
        // A star count of 0 makes the product 0, so for a positive cellValidWidth the division is
        // skipped and the loop below adds nothing.
        if (numberStar * num > cellValidWidth) {
            starNormalWidth = cellValidWidth / num;
        }

        //布局星
        for (int i = 0; i < num; i++) {
            RelativeLayout rl = viewLogic.getListStars().get(i);
            // Each source star layout is read by child index: children 0 and 1 joined give the
            // name, 2 gives the fly label, 0 also supplies text color and background, and 3 to 5
            // hold the three marks.
            String starName = ((TextView) rl.getChildAt(0)).getText().toString() + ((TextView) rl.getChildAt(1)).getText().toString();
            String flyStarName = ((TextView) rl.getChildAt(2)).getText().toString();
            TextView tempJi = (TextView) rl.getChildAt(0);
            //Lu
            TextView lu = (TextView) rl.getChildAt(3);
            //Quan
            TextView quan = (TextView) rl.getChildAt(4);
            //Ke
            TextView ke = (TextView) rl.getChildAt(5);

            // Columns sit side by side starting at x = 5; with width 19 the third column starts at
            // 5 + 2*19 = 43.
            RelativeLayout star = layoutStar(starNormalWidth, starName, flyStarName, tempJi, lu, quan, ke);
            star.setX(lastX);
            star.setY(lastY);
            layoutContainer.addView(star);
            lastX += starNormalWidth;
        }

        //战
        tvZhan.setText(viewLogic.getTvZan().getText().toString());
        // Visibility is copied as is, so a hidden source hides this view too, unlike the one-way
        // marks above.
        tvZhan.setVisibility(viewLogic.getTvZan().getVisibility());

        //设置背景
        int cellColorType = viewLogic.getCellBackgroundColor();
        // White is the fallback; color types 1 to 4 replace it with a light gray fill and a 1px
        // black border, and any other value keeps white.
        layoutContainer.setBackgroundColor(Color.WHITE);
        if (cellColorType == 1) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }
        if (cellColorType == 2) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }
        if (cellColorType == 3) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }
        if (cellColorType == 4) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#efefef"));
            drawable.setStroke(1, Color.parseColor("#000000"));
            layoutContainer.setBackground(drawable);
        }

    }

    /**
     * Builds one star column of six stacked TextViews placed by absolute x/y offsets, and returns
     * it sized to the total height. The first three rows are width + 10 tall; the three mark rows
     * are width + 5 tall but step down by width + 8. Example: width 19 puts rows at y = 0, 29, 58,
     * 87, 114, 141 for a total height of 6*19 + 54 = 168.
     */
    private RelativeLayout layoutStar(int width, String starName, String flyName, TextView tempJi,
                                      TextView lu, TextView quan, TextView ke) {
        RelativeLayout starLayout = new RelativeLayout(pan.getContext());
        // The combined name is stored as the tag so the column can be looked up by name.
        starLayout.setTag(starName);

        int othWidth = 10;
        int y = 0;


        //星名第一个字
        TextView tx1 = new TextView(pan.getContext());
        tx1.setTag("tx1");
        // starName needs at least two characters, otherwise substring throws
        // StringIndexOutOfBoundsException here or for the second character.
        tx1.setText(starName.substring(0, 1));
        tx1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width); //px
        // Both name characters take color and background from source child 0, even the second one,
        // whose text comes from child 1.
        tx1.setTextColor(tempJi.getCurrentTextColor());
        tx1.setBackground(tempJi.getBackground());
        tx1.setGravity(Gravity.CENTER);
        tx1.setX(0);
        tx1.setY(0);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, width + othWidth);
        starLayout.addView(tx1, 0, params1);

        y = y + width + othWidth;

        //星名第二个字
        TextView tx2 = new TextView(pan.getContext());
        tx2.setTag("tx2");
        tx2.setText(starName.substring(1, 2));
        tx2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width); //px
        tx2.setTextColor(tempJi.getCurrentTextColor());
        tx2.setBackground(tempJi.getBackground());
        tx2.setGravity(Gravity.CENTER);
        tx2.setX(0);
        tx2.setY(y);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, width + othWidth);
        starLayout.addView(tx2, 1, params2);

        y = y + width + othWidth;

        //星的标注 飞、陷、旺
        TextView tx3 = new TextView(pan.getContext());
        tx3.setTag("tx3");
        tx3.setText("");
        tx3.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 2); //px
        tx3.setTextColor(Color.GRAY);
        tx3.setGravity(Gravity.CENTER);
        tx3.setX(0);
        tx3.setY(y);
        // Stays empty for a null or empty label, but the row still takes its space so the rows
        // below keep their offsets.
        if (flyName != null && !flyName.isEmpty()) {
            tx3.setText(flyName);
        }
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, width + othWidth);
        starLayout.addView(tx3, 2, params3);

        y = y + width + othWidth;

        //禄
        TextView tx4 = new TextView(pan.getContext());
        tx4.setTag("tx4");
        tx4.setBackgroundColor(Color.parseColor("#f45a58"));
        tx4.setText("禄");
        tx4.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5); //px
        tx4.setTextColor(Color.WHITE);
        tx4.setGravity(Gravity.CENTER);
        tx4.setX(0);
        tx4.setY(y);
        // Hidden by default; INVISIBLE rather than GONE keeps the row's space. When the source
        // mark is visible, its text replaces the default label.
        tx4.setVisibility(View.INVISIBLE);
        if (lu.getVisibility() == View.VISIBLE) {
            tx4.setText(lu.getText().toString());
            tx4.setVisibility(View.VISIBLE);
        }
        // Mark rows are width + 5 tall while y advances by width + 8, leaving a 3px gap below
        // each.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(width, width + 5);
        starLayout.addView(tx4, 3, params4);

        y = y + width + 8;

        //权
        TextView tx5 = new TextView(pan.getContext());
        tx5.setTag("tx5");
        tx5.setBackgroundColor(Color.parseColor("#3b9033"));
        tx5.setText("权");
        tx5.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5); //px
        tx5.setTextColor(Color.WHITE);
        tx5.setGravity(Gravity.CENTER);
        tx5.setX(0);
        tx5.setY(y);
        tx5.setVisibility(View.INVISIBLE);
        if (quan.getVisibility() == View.VISIBLE) {
            tx5.setText(quan.getText().toString());
            tx5.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width, width + 5);
        starLayout.addView(tx5, 4, params5);

        y = y + width + 8;

        //科
        TextView tx6 = new TextView(pan.getContext());
        tx6.setTag("tx6");
        tx6.setBackgroundColor(Color.parseColor("#1889e9"));
        tx6.setText("科");
        tx6.setTextSize(TypedValue.COMPLEX_UNIT_PX, width - 5); //px
        tx6.setTextColor(Color.WHITE);
        tx6.setGravity(Gravity.CENTER);
        tx6.setX(0);
        tx6.setY(y);
        tx6.setVisibility(View.INVISIBLE);
        if (ke.getVisibility() == View.VISIBLE) {
            tx6.setText(ke.getText().toString());
            tx6.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(width, width + 5);
        starLayout.addView(tx6, 5, params6);

        y = y + width + 8;

        // The final y is the sum of all row steps, so the column's height covers the last mark row
        // and its gap.
        LinearLayout.LayoutParams paramsStarLayout = new LinearLayout.LayoutParams(width, y);
        starLayout.setLayoutParams(paramsStarLayout);

        return starLayout;
    }

}
