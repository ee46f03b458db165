/*
 * Fills the centre panel of the chart with the subject's details, then manages the overlays
 * stacked on top of it. The constructor looks up the child views of viewContainer and copies
 * strings from ZiWeiTableUtil into them once; nothing here reads that source again. Three overlay
 * slots (umbrellaLineView, reactionArrowLineView and viewBigCell) are each added to
 * layoutMiddleContainer at viewWidth by viewHeight. Each show method clears its own slot first, so
 * at most one view per slot is attached. All six big-cell methods share the single viewBigCell
 * slot, so opening any of them replaces whichever big cell was showing.
 */
package com.alvara.mewtwo.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.ZiWeiReactionArrowLineView;
import com.alvara.mewtwo.activity.table.view.ZiWeiUmbrellaLineView;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiBigCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiBigFlyStarCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiBigReactionCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiFlyStarCellLandViewLogic;
import com.alvara.mewtwo.activity.table.viewland.ZiWeiReactionCellLandViewLogic;
import com.alvara.mewtwo.bean.ZiWeiReactionArrowLineBean;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.utils.ZiWeiTableUtil;

import java.util.List;

public class ZiWeiProMiddleCellViewLogic {

    /**
     * Root view that every child lookup uses; its Context is also used to build and inflate the
     * overlays.
     */
    private View viewContainer;
    private ZiWeiTableUtil ziWeiTableUtil;
    /**
     * Size given to every overlay, so each one covers the whole middle area instead of wrapping
     * its content.
     */
    private int viewWidth, viewHeight;
    /**
     * Parent of all three overlay slots; a child added later is drawn above the earlier ones.
     */
    private RelativeLayout layoutMiddleContainer;
    private LinearLayout layoutName;
    private TextView tvName, tvLunar, tvSolar, tvSex, tvSky1, tvSky2, tvSky3, tvSky4, tvGround1, tvGround2, tvGround3, tvGround4, tvDestiny, tvBody, tvSon, tvAskYear, tvAskMonth, tvAskDay, tvAskHour, tvBtnSuo, tvBtnZhuan, tvBtnGong, tvBtnFu, tvBtnZan;
    /**
     * Holds whichever big-cell layout is attached, shared by all six big-cell show methods; null
     * when none is showing.
     */
    private View viewBigCell;
    /**
     * Current umbrella-line overlay, or null once it has been cleared, including when it clears
     * itself on a tap.
     */
    private ZiWeiUmbrellaLineView umbrellaLineView;
    private ZiWeiReactionArrowLineView reactionArrowLineView;

    /**
     * viewContainer must already contain these ids, because findViewById returns null for a
     * missing id and the setText calls below would then throw.
     */
    public ZiWeiProMiddleCellViewLogic(ZiWeiTableUtil ziWeiTableUtil, View viewContainer, int viewWidth, int viewHeight) {
        this.ziWeiTableUtil = ziWeiTableUtil;
        this.viewContainer = viewContainer;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        layoutMiddleContainer = viewContainer.findViewById(R.id.layout_middle);
        layoutName = viewContainer.findViewById(R.id.layout_mid_name);
        tvName = viewContainer.findViewById(R.id.tv_mid_name);
        tvLunar = viewContainer.findViewById(R.id.tv_mid_lunar);
        tvSolar = viewContainer.findViewById(R.id.tv_mid_solar);
        tvSex = viewContainer.findViewById(R.id.tv_mid_sex);
        tvSky1 = viewContainer.findViewById(R.id.tv_mid_sky1);
        tvSky2 = viewContainer.findViewById(R.id.tv_mid_sky2);
        tvSky3 = viewContainer.findViewById(R.id.tv_mid_sky3);
        tvSky4 = viewContainer.findViewById(R.id.tv_mid_sky4);
        tvGround1 = viewContainer.findViewById(R.id.tv_mid_ground1);
        tvGround2 = viewContainer.findViewById(R.id.tv_mid_ground2);
        tvGround3 = viewContainer.findViewById(R.id.tv_mid_ground3);
        tvGround4 = viewContainer.findViewById(R.id.tv_mid_ground4);
        tvDestiny = viewContainer.findViewById(R.id.tv_mid_destiny);
        tvBody = viewContainer.findViewById(R.id.tv_mid_body);
        tvSon = viewContainer.findViewById(R.id.tv_mid_son);
        tvLunar.setText(ziWeiTableUtil.getMasterLunarString());
        tvSolar.setText(ziWeiTableUtil.getMasterSolarString());
        tvSex.setText(ziWeiTableUtil.getMasterSexStr());
        TextView[] skyTVs = new TextView[]{tvSky1, tvSky2, tvSky3, tvSky4};
        TextView[] groundTVs = new TextView[]{tvGround1, tvGround2, tvGround3, tvGround4};
        // Pillars from getLifeBean() fill the four sky and ground slots by index, so the list
        // needs at least four entries or get throws; any extra entries are ignored.
        List<Column> columns = ziWeiTableUtil.getLifeBean().columns();
        for (int i = 0; i < 4; i++) {
            Column column = columns.get(i);
            skyTVs[i].setText(column.getSky().getDisplayName());
            groundTVs[i].setText(column.getGround().getDisplayName());
        }
        tvName.setText(ziWeiTableUtil.getMasterName());
        // Fixed label prefixes are joined to the values from ziWeiTableUtil; only these three
        // lines carry a label.
        tvDestiny.setText("命主:" + ziWeiTableUtil.getMasterDestinyInfo());
        tvBody.setText("身主:" + ziWeiTableUtil.getMasterBodyInfo());
        tvSon.setText("子斗:" + ziWeiTableUtil.getMasterSonInfo());
        tvAskYear = viewContainer.findViewById(R.id.tv_mid_column_1);
        tvAskMonth = viewContainer.findViewById(R.id.tv_mid_column_2);
        tvAskDay = viewContainer.findViewById(R.id.tv_mid_column_3);
        tvAskHour = viewContainer.findViewById(R.id.tv_mid_column_4);
        // Reuses the columns variable for the ask pillars, with the same four-entry minimum; each
        // pillar is shown through Column's toString.
        columns = ziWeiTableUtil.getAskColumn();
        tvAskYear.setText(columns.get(0).toString());
        tvAskMonth.setText(columns.get(1).toString());
        tvAskDay.setText(columns.get(2).toString());
        tvAskHour.setText(columns.get(3).toString());
        // The five button views are only looked up here. No listeners are set in this class, so
        // callers wire them through the getters below.
        tvBtnSuo = viewContainer.findViewById(R.id.tv_mid_btn_suo);
        tvBtnZhuan = viewContainer.findViewById(R.id.tv_mid_btn_zhuan);
        tvBtnGong = viewContainer.findViewById(R.id.tv_mid_btn_gong);
        tvBtnFu = viewContainer.findViewById(R.id.tv_mid_btn_fu);
        tvBtnZan = viewContainer.findViewById(R.id.tv_mid_btn_zan);
    }

    /**
     * Does nothing when no overlay is shown. Afterwards the field is null, so the next show starts
     * fresh.
     */
    public void clearUmbrellaLineView() {
        if (null != umbrellaLineView) {
            ViewUtil.removeSelfFromParent(umbrellaLineView);
            umbrellaLineView = null;
        }
    }

    /**
     * Each call builds a new view from the given list instead of updating the old one, so the
     * previous overlay is removed first to avoid stacking copies.
     */
    public void showUmbrellaLineView(List<Integer[]> umbrellaLineBeans) {
        clearUmbrellaLineView();
        umbrellaLineView = new ZiWeiUmbrellaLineView(viewContainer.getContext(), umbrellaLineBeans);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(umbrellaLineView, layoutParams);
        // Tapping the overlay dismisses it, which leaves the field null again.
        umbrellaLineView.setOnClickListener(v -> {
            clearUmbrellaLineView();
        });
    }

    public void clearReactionArrowLineView() {
        if (null != reactionArrowLineView) {
            ViewUtil.removeSelfFromParent(reactionArrowLineView);
            reactionArrowLineView = null;
        }
    }

    /**
     * Unlike the umbrella overlay, this one gets no click listener, so it stays until
     * clearReactionArrowLineView or the next call replaces it.
     */
    public void showReactionArrowLine(List<ZiWeiReactionArrowLineBean> reactions) {
        clearReactionArrowLineView();
        reactionArrowLineView = new ZiWeiReactionArrowLineView(viewContainer.getContext(), reactions);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(reactionArrowLineView, layoutParams);
    }

    public void clearBigCell() {
        if (null != viewBigCell) {
            ViewUtil.removeSelfFromParent(viewBigCell);
            viewBigCell = null;
        }
    }

    /**
     * Portrait big cell: inflates the standard layout and attaches it at full size. It then hands
     * the view and the given cell logic to ZiWeiBigCellViewLogic.shared with the same size.
     */
    public void showBigCell(ZiWeiCellViewLogicInterface starCellViewLogic) {
        clearBigCell();
        // Inflating with a null root means the layout's own root layout attributes are not
        // applied, which is why explicit full-size LayoutParams are passed to addView.
        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, layoutParams);
        // Runs after addView, so the view is already in the hierarchy when shared receives it.
        ZiWeiBigCellViewLogic.shared(viewBigCell, starCellViewLogic, viewWidth, viewHeight);
    }

    /**
     * Landscape counterpart of showBigCell: same steps, using the land layout and
     * ZiWeiBigCellLandViewLogic.
     */
    public void showBigCellLand(ZiWeiCellViewLogicInterface starCellViewLogic) {
        clearBigCell();
        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_land, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, layoutParams);
        ZiWeiBigCellLandViewLogic.shared(viewBigCell, starCellViewLogic, viewWidth, viewHeight);
    }

    /**
     * The fly-star variants follow the same inflate, attach and delegate sequence; each pair
     * differs only in its layout and in the logic class that receives the view.
     */
    public void showBigFlyStarCell(ZiWeiFlyStarCellViewLogic flyStarCellViewLogic) {
        clearBigCell();
        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_fly, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, layoutParams);
        ZiWeiBigFlyStarCellViewLogic.shared(viewBigCell, flyStarCellViewLogic, viewWidth, viewHeight);
    }

    public void showBigFlyStarCellLand(ZiWeiFlyStarCellLandViewLogic flyStarCellViewLogic) {
        clearBigCell();
        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_fly_land, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, layoutParams);
        ZiWeiBigFlyStarCellLandViewLogic.shared(viewBigCell, flyStarCellViewLogic, viewWidth, viewHeight);
    }

    /**
     * The reaction variants follow the same sequence. Because every variant shares viewBigCell,
     * showing a reaction cell removes any fly-star or plain big cell left open.
     */
    public void showBigReactionStarCell(ZiWeiReactionCellViewLogic reactionCellViewLogic) {
        clearBigCell();
        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_reaction, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, layoutParams);
        ZiWeiBigReactionCellViewLogic.shared(viewBigCell, reactionCellViewLogic, viewWidth, viewHeight);
    }

    public void showBigReactionStarCellLand(ZiWeiReactionCellLandViewLogic reactionCellViewLogic) {
        clearBigCell();
        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_reaction_land, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, layoutParams);
        ZiWeiBigReactionCellLandViewLogic.shared(viewBigCell, reactionCellViewLogic, viewWidth, viewHeight);
    }

    /**
     * Ask pillar views, filled once in the constructor; callers can read or change them
     * afterwards.
     */
    public TextView getTvAskYear() {
        return tvAskYear;
    }

    public TextView getTvAskMonth() {
        return tvAskMonth;
    }

    public TextView getTvAskDay() {
        return tvAskDay;
    }

    public TextView getTvAskHour() {
        return tvAskHour;
    }

    public TextView getTvBtnSuo() {
        return tvBtnSuo;
    }

    public TextView getTvBtnZhuan() {
        return tvBtnZhuan;
    }

    public TextView getTvBtnGong() {
        return tvBtnGong;
    }

    public TextView getTvBtnFu() {
        return tvBtnFu;
    }

    public TextView getTvBtnZan() {
        return tvBtnZan;
    }
}
