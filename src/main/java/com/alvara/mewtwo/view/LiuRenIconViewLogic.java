/*
 * Fills a fixed set of TextViews with icon labels for one ground cell: two ordered rows of slots,
 * left and right, plus three single icon views, each shown with one fixed YaoIcon. Each add call
 * records its icon in a list, and the size of that list picks the next slot. So slots fill
 * strictly in call order, and the lists keep icons that no longer fit on screen.
 */
package com.alvara.mewtwo.view;

import android.view.View;
import android.widget.TextView;

import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.YaoIcon;

import java.util.ArrayList;
import java.util.List;

public class LiuRenIconViewLogic {
    private Ground ground;
    private TextView tvGround;
    private TextView[] leftTextViews;
    private TextView[] rightTextViews;
    private TextView tvIconXingNian, tvIconJiang, tvIconMing;

    /**
     * The size of this list is the next left slot index. getLeftYaoIcons returns this same list,
     * so a caller that changes it shifts which slot the next add fills.
     */
    private List<YaoIcon> leftYaoIcons = new ArrayList<>();
    private List<YaoIcon> rightYaoIcons = new ArrayList<>();

    public LiuRenIconViewLogic(Ground ground, TextView tvGround, TextView[] leftTextViews, TextView[] rightTextViews,
                               TextView tvIconXingNian, TextView tvIconJiang, TextView tvIconMing) {

        this.ground = ground;
        this.tvGround = tvGround;
        this.leftTextViews = leftTextViews;
        this.rightTextViews = rightTextViews;

        this.tvIconXingNian = tvIconXingNian;
        this.tvIconJiang = tvIconJiang;
        this.tvIconMing = tvIconMing;
    }


    /**
     * Fills the first unused left slot. Example: with three left views, the fourth call sees index
     * 3 and shows nothing, yet still adds the icon, so the list size becomes 4 and every later
     * call is skipped too.
     */
    public void addMonthLeftIcon(YaoIcon yaoIcon) {
        int index = leftYaoIcons.size();

        if (index < leftTextViews.length) {
            this.leftTextViews[index].setVisibility(View.VISIBLE);
            this.leftTextViews[index].setText(yaoIcon.getDisplayName());
            this.leftTextViews[index].setTextColor(yaoIcon.getFontColor());
            // The value from getBackgroundColor is used here as a drawable resource id, not as a
            // packed color.
            this.leftTextViews[index].setBackgroundResource(yaoIcon.getBackgroundColor());
        }

        leftYaoIcons.add(yaoIcon);
    }

    /**
     * Same rule as addMonthLeftIcon, applied to the right slots and the right list.
     */
    public void addDayRightIcon(YaoIcon yaoIcon) {


        int index = rightYaoIcons.size();
        if (index < rightTextViews.length) {
            this.rightTextViews[index].setVisibility(View.VISIBLE);
            this.rightTextViews[index].setText(yaoIcon.getDisplayName());
            this.rightTextViews[index].setTextColor(yaoIcon.getFontColor());
            this.rightTextViews[index].setBackgroundResource(yaoIcon.getBackgroundColor());
        }

        rightYaoIcons.add(yaoIcon);
    }

    public Ground getGround() {
        return ground;
    }

    public void setGroundBackground(int resId) {
        tvGround.setBackgroundResource(resId);
    }

    /**
     * Always shows the fixed YAO_ICON_XINGNIAN constant, so calling it again only rewrites the
     * same text and colors.
     */
    public void showXingNian() {
        YaoIcon yaoIcon = YaoIcon.YAO_ICON_XINGNIAN;
        this.tvIconXingNian.setVisibility(View.VISIBLE);
        this.tvIconXingNian.setText(yaoIcon.getDisplayName());
        this.tvIconXingNian.setTextColor(yaoIcon.getFontColor());
        this.tvIconXingNian.setBackgroundResource(yaoIcon.getBackgroundColor());
    }

    public void showJiang() {
        YaoIcon yaoIcon = YaoIcon.YAO_ICON_YUEJIANG;
        this.tvIconJiang.setVisibility(View.VISIBLE);
        this.tvIconJiang.setText(yaoIcon.getDisplayName());
        this.tvIconJiang.setTextColor(yaoIcon.getFontColor());
        this.tvIconJiang.setBackgroundResource(yaoIcon.getBackgroundColor());
    }

    public void showMing() {
        YaoIcon yaoIcon = YaoIcon.YAO_ICON_BENMING;
        this.tvIconMing.setVisibility(View.VISIBLE);
        this.tvIconMing.setText(yaoIcon.getDisplayName());
        this.tvIconMing.setTextColor(yaoIcon.getFontColor());
        this.tvIconMing.setBackgroundResource(yaoIcon.getBackgroundColor());
    }

    public TextView getTvGround() {
        return tvGround;
    }

    public TextView getTvIconXingNian() {
        return tvIconXingNian;
    }

    public TextView getTvIconJiang() {
        return tvIconJiang;
    }

    public TextView getTvIconMing() {
        return tvIconMing;
    }

    public List<YaoIcon> getLeftYaoIcons() {
        return leftYaoIcons;
    }

    public List<YaoIcon> getRightYaoIcons() {
        return rightYaoIcons;
    }
}
