/*
 * Builds a landscape copy of one LiuRen table cell next to the existing layout, starting from a
 * source cell's LiuRenCellViewLogic. The constructor first fills the fields inherited from
 * TableAnalysisLiuRenView and looks up threeChuanBean and daySky from liuRenTableUtil. It then
 * inflates a new cell the same size as the source cell and appends it to the given RelativeLayout.
 * Last, it replays the source cell's earth and heaven icons and ground backgrounds into the copy.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuRenView;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.LiuRenIconViewLogic;

import java.util.List;

public class TableAnalysisLiuRenLandView extends TableAnalysisLiuRenView {

    /**
     * No super call passes these in, so the inherited fields are assigned here, and
     * liuRenTableUtil must be set before the lookups below read it.
     */
    public TableAnalysisLiuRenLandView(Context context, RelativeLayout layout, LiuRenTableUtil liuRenTableUtil, View panClassView, LiuRenCellViewLogic viewLogic) {

        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutPan = layout;
        this.liuRenTableUtil = liuRenTableUtil;
        this.panClassView = panClassView;
        this.liuRenCellViewLogic = viewLogic;

        // The third entry of column four, as text, and the heaven ground name at GROUND_2 are the
        // two keys for findBean; getColumnFour() needs at least three entries.
        Column column = (Column) liuRenTableUtil.getColumnFour().get(2);
        String chuanShen = liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        threeChuanBean = LiuRenClassDataUtil.getInstance().findBean(column.toString(), chuanShen);
        // Reads entry 1 of fourClassMap under key "B"; a missing entry or key throws here.
        daySky = liuRenTableUtil.liuRenClassUtil.fourClassMap.get(1).get("B").getDisplayName();

        // Inflated with no parent, so its size comes only from layoutParams below, not from the
        // XML root.
        View layoutView = layoutInflater.inflate(R.layout.layout_liuren_cell_land, null);
        layoutView.setBackgroundResource(R.drawable.bg_000000_frame3);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(viewLogic.getItemWidth(), viewLogic.getItemHeight());
        layoutParams.leftMargin = 10;
        layout.addView(layoutView, layoutParams);

        // Copy of the source cell shown in the landscape panel
        LiuRenCellViewLogic liuRenCellViewLogic = new LiuRenCellViewLogic(layoutView, viewLogic.getCell());
        liuRenCellViewLogic.general();

        LiuRenIconViewLogic earthIconViewLogic = viewLogic.getEarthViewLogic();
        LiuRenIconViewLogic heavenIconViewLogic = viewLogic.getHeavenViewLogic();

        // Each side keeps its place: left icons go through addMonthLeftIcon and right icons
        // through addDayRightIcon, for earth and heaven alike.
        List<YaoIcon> leftYaoIconList = earthIconViewLogic.getLeftYaoIcons();
        for (YaoIcon icon : leftYaoIconList) {
            liuRenCellViewLogic.getEarthViewLogic().addMonthLeftIcon(icon);
        }
        List<YaoIcon> rightYaoIconList = earthIconViewLogic.getRightYaoIcons();
        for (YaoIcon icon : rightYaoIconList) {
            liuRenCellViewLogic.getEarthViewLogic().addDayRightIcon(icon);
        }

        List<YaoIcon> leftHeavenIcons = heavenIconViewLogic.getLeftYaoIcons();
        for (YaoIcon icon : leftHeavenIcons) {
            liuRenCellViewLogic.getHeavenViewLogic().addMonthLeftIcon(icon);
        }
        List<YaoIcon> rightHeavenIcons = heavenIconViewLogic.getRightYaoIcons();
        for (YaoIcon icon : rightHeavenIcons) {
            liuRenCellViewLogic.getHeavenViewLogic().addDayRightIcon(icon);
        }

        // Reuses the source views' background Drawable objects rather than new ones.
        liuRenCellViewLogic.getTvGroundEarth().setBackground(viewLogic.getTvGroundEarth().getBackground());
        liuRenCellViewLogic.getTvGroundHeaven().setBackground(viewLogic.getTvGroundHeaven().getBackground());
    }
}
