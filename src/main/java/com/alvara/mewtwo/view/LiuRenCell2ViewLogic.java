/*
 * Fills one cell view of a pan from a LiuRenCell. The constructor looks up the cell's text views
 * once. general() then writes the sky, heaven ground, earth ground and star values, and setIcon
 * reveals and styles an icon label. Callers set the item size and background color separately.
 */
package com.alvara.mewtwo.view;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.YaoIcon;

public class LiuRenCell2ViewLogic {
    private View pan;
    private LiuRenCell cell;

    public TextView getTvGroundHeaven() {
        return tvGroundHeaven;
    }

    public TextView getTvGroundEarth() {
        return tvGroundEarth;
    }

    public RelativeLayout getLayoutGroundEarth() {
        return layoutGroundEarth;
    }

    private RelativeLayout layoutGroundEarth;
    private TextView tvGroundEarth;
    private TextView tvGroundHeaven;
    private TextView tvSky;
    private TextView tvStar1;
    private TextView tvStar2;
    private TextView tvIconFengKong;
    private int itemWidth;
    private int itemHeight;

    public LiuRenCell2ViewLogic(View pan, LiuRenCell cell) {
        this.pan = pan;
        this.cell = cell;
        layoutGroundEarth = pan.findViewById(R.id.layout_heaven_group);
        tvGroundEarth = pan.findViewById(R.id.tv_ren_ground_earth);
        tvGroundHeaven = pan.findViewById(R.id.tv_ren_ground_heaven);
        tvSky = pan.findViewById(R.id.tv_ren_sky);
        tvStar1 = pan.findViewById(R.id.tv_ren_star_1);
        tvStar2 = pan.findViewById(R.id.tv_ren_star_2);
        tvIconFengKong = pan.findViewById(R.id.tv_ren_heaven_icon_right_1);
    }

    public void general() {
        // A cell without a sky value gets an empty label, so the label is cleared rather than left
        // with earlier text.
        if (cell.getWithSky() != null) {
            tvSky.setText(cell.getWithSky().getDisplayName());
        } else {
            tvSky.setText("");
        }
        // The sky text gets the same fixed color whether or not a value is present.
        tvSky.setTextColor(Color.parseColor("#d20b0b"));
        tvGroundHeaven.setText(cell.getHeavenGround().getDisplayName());
        tvGroundEarth.setText(cell.getEarthGround().getDisplayName());
        // Splits the star's display name: the first character goes to the first label and the
        // second to the second. The name needs at least two characters, and any characters after
        // the second are not shown.
        tvStar1.setText(cell.getStar().getDisplayName().substring(0, 1));
        tvStar2.setText(cell.getStar().getDisplayName().substring(1, 2));
        tvStar1.setTextColor(cell.getStar().getColor());
        tvStar2.setTextColor(cell.getStar().getColor());
    }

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

    /**
     * Makes the icon label visible; no method in this class hides it again. The icon supplies the
     * text, the text color and a background resource.
     */
    public void setIcon(YaoIcon icon) {

        tvIconFengKong.setVisibility(View.VISIBLE);
        tvIconFengKong.setText(icon.getDisplayName());
        tvIconFengKong.setTextColor(icon.getFontColor());
        tvIconFengKong.setBackgroundResource(icon.getBackgroundColor());
    }

    /**
     * Colors the whole cell view passed to the constructor, not only one of its labels.
     */
    public void setPanBackgroundColor(int color) {
            this.pan.setBackgroundColor(color);
    }
}
