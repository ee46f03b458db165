/*
 * Fills one pre-inflated cell view from a LiuRenCell model. The constructor looks up every text
 * view inside `pan` once. It also builds two LiuRenIconViewLogic helpers, one for the earth ground
 * and one for the heaven ground, each wired to the ground view and its icon slots. general() then
 * writes the cell's values into those views and appends one TextView per ShenSha entry to
 * layoutShenSha. The getters hand the helpers and views to other view logic; for example,
 * LiuRenClassViewLogic.addClass reads an icon helper to mirror its icons.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.LiuRenCell;

/**
 * 大小六壬格子视图相关
 */
public class LiuRenCellViewLogic {

    /**
     * Root of the cell; every findViewById here is resolved inside it, and setPanBackgroundColor
     * recolours it.
     */
    private View pan;
    private LiuRenCell cell;
    private TextView tvGroundEarth;
    private TextView tvGroundHeaven;
    private TextView tvSky;
    private TextView tvStar1;
    private TextView tvStar2;
    private TextView tvPersis12;
    private TextView tvNaYinA;
    private TextView tvNaYinB;

    //天盘时神
    private LiuRenIconViewLogic heavenViewLogic;

    //地盘时神
    private LiuRenIconViewLogic earthViewLogic;

    private LinearLayout layoutShenSha;

    //元素宽与高
    private int itemWidth;
    private int itemHeight;

    /**
     * Views are resolved once, so the layout behind `pan` must contain every id used below. The
     * ground views handed to the two helpers are the same objects as tvGroundEarth and
     * tvGroundHeaven. Reassigning those fields later through their setters does not change what
     * the helpers were given.
     */
    public LiuRenCellViewLogic(View pan, LiuRenCell cell) {
        this.pan = pan;
        this.cell = cell;
        tvGroundEarth = (TextView) pan.findViewById(R.id.tv_ren_ground_earth);
        tvGroundHeaven = (TextView) pan.findViewById(R.id.tv_ren_ground_heaven);
        tvSky = (TextView) pan.findViewById(R.id.tv_ren_sky);
        tvStar1 = (TextView) pan.findViewById(R.id.tv_ren_star_1);
        tvStar2 = (TextView) pan.findViewById(R.id.tv_ren_star_2);
        tvPersis12 = (TextView) pan.findViewById(R.id.tv_ren_persis12);
        tvNaYinA = (TextView) pan.findViewById(R.id.tv_ren_nayin_a);
        tvNaYinB = (TextView) pan.findViewById(R.id.tv_ren_nayin_b);


        // Arguments follow the layout ids: the ground view, then left slots 1 and 3 as an array,
        // right slots 1 and 3 as an array, then the single slots mid_1, left_2 and mid_3. The
        // heaven helper below uses the same order.
        earthViewLogic = new LiuRenIconViewLogic(cell.getEarthGround(),
                tvGroundEarth, new TextView[] {(TextView) pan.findViewById(R.id.tv_ren_earth_icon_left_1), (TextView) pan.findViewById(R.id.tv_ren_earth_icon_left_3)},
                new TextView[] {(TextView) pan.findViewById(R.id.tv_ren_earth_icon_right_1), (TextView) pan.findViewById(R.id.tv_ren_earth_icon_right_3)},
                (TextView) pan.findViewById(R.id.tv_ren_earth_icon_mid_1),(TextView) pan.findViewById(R.id.tv_ren_earth_icon_left_2),
                (TextView) pan.findViewById(R.id.tv_ren_earth_icon_mid_3));

        heavenViewLogic = new LiuRenIconViewLogic(cell.getHeavenGround(),
                tvGroundHeaven, new TextView[] {(TextView) pan.findViewById(R.id.tv_ren_heaven_icon_left_1), (TextView) pan.findViewById(R.id.tv_ren_heaven_icon_left_3)},
                new TextView[] {(TextView) pan.findViewById(R.id.tv_ren_heaven_icon_right_1), (TextView) pan.findViewById(R.id.tv_ren_heaven_icon_right_3)},
                (TextView) pan.findViewById(R.id.tv_ren_heaven_icon_mid_1),(TextView) pan.findViewById(R.id.tv_ren_heaven_icon_left_2),
                (TextView) pan.findViewById(R.id.tv_ren_heaven_icon_mid_3));

        layoutShenSha = (LinearLayout) pan.findViewById(R.id.layout_shen_sha);
    }

    //一般用法
    public void general(){
        tvGroundHeaven.setText(cell.getHeavenGround().getDisplayName());
        tvGroundEarth.setText(cell.getEarthGround().getDisplayName());
        // With no sky value, tvSky keeps whatever text it already had.
        if(cell.getWithSky() != null){
            tvSky.setText(cell.getWithSky().getDisplayName());
        }
        // The star name is split across two single-character views, so it needs at least two
        // characters or substring throws. Any characters past the second are not shown: a name
        // "ABC" gives "A" and "B".
        tvStar1.setText(cell.getStar().getDisplayName().substring(0, 1));
        tvStar2.setText(cell.getStar().getDisplayName().substring(1, 2));
        tvNaYinA.setText(cell.getNaYinA());
        tvNaYinB.setText(cell.getNaYinB());
        tvPersis12.setText(cell.getPersist12().getDisplayName());
        //神煞集合
        for(String s : cell.getUserShenShaShow()){
            // Entries are added in list order, one view each, built from pan's context, full width
            // by wrap-content height, at 8sp.
            TextView textView = new TextView(pan.getContext());
            textView.setText(s);
            textView.setGravity(Gravity.LEFT);
            textView.setTextColor(Color.parseColor("#720a09"));
            textView.setTextSize(8f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutShenSha.addView(textView, layoutParams);
        }
    }

    /**
     * Exposed so other view logic can read which icon slots this cell shows and copy them.
     */
    public LiuRenIconViewLogic getEarthViewLogic() {
        return earthViewLogic;
    }

    public LiuRenIconViewLogic getHeavenViewLogic() {
        return heavenViewLogic;
    }

    public TextView getTvNaYinA() {
        return tvNaYinA;
    }

    public TextView getTvNaYinB() {
        return tvNaYinB;
    }

    public TextView getTvSky() {
        return tvSky;
    }

    public LinearLayout getLayoutShenSha() {
        return layoutShenSha;
    }

    public LiuRenCell getCell() {
        return cell;
    }

    public TextView getTvGroundEarth() {
        return tvGroundEarth;
    }

    public void setTvGroundEarth(TextView tvGroundEarth) {
        this.tvGroundEarth = tvGroundEarth;
    }

    public TextView getTvGroundHeaven() {
        return tvGroundHeaven;
    }

    public void setTvGroundHeaven(TextView tvGroundHeaven) {
        this.tvGroundHeaven = tvGroundHeaven;
    }

    /**
     * itemWidth and itemHeight are only stored and returned in this class; they stay 0 until their
     * setters are called.
     */
    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }


    public void setPanBackgroundColor(int color) {
        this.pan.setBackgroundColor(color);
    }
}
