/*
 * Fills the middle panel of the chart with the master's name, lunar and solar dates, sex, four
 * sky/ground pairs and the destiny, body and son lines, all read once from ziWeiTableUtil in the
 * constructor. It then lets callers lay overlays on layoutMiddleContainer: an umbrella line view,
 * a reaction arrow line view, and one enlarged cell picked from six inflated layouts (portrait or
 * landscape, plain, fly-star or reaction). Each overlay kind lives in its own field, and each show
 * method clears that field first, so at most one overlay of each kind is attached at a time. The
 * six enlarged-cell variants share viewBigCell, so showing any of them replaces whichever was
 * shown before. Every overlay gets the width and height passed to the constructor.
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

public class ZiWeiMiddleCellViewLogic {

    /**
     * Parent that every overlay is added to; looked up by id inside viewContainer.
     */
    private RelativeLayout layoutMiddleContainer;

    private LinearLayout layoutName;
    private TextView tvName;

    private TextView tvLunar;
    private TextView tvSolar;
    private TextView tvSex;

    private TextView tvSky1;
    private TextView tvSky2;
    private TextView tvSky3;
    private TextView tvSky4;

    private TextView tvGround1;
    private TextView tvGround2;
    private TextView tvGround3;
    private TextView tvGround4;

    private TextView tvDestiny;
    private TextView tvBody;
    private TextView tvSon;

    private ZiWeiReactionArrowLineView reactionArrowLineView;
    private ZiWeiUmbrellaLineView umbrellaLineView;

    private TextView btnShenSha;

    private View viewContainer;
    /**
     * Width and height from the constructor, reused as the layout size of every overlay added to
     * layoutMiddleContainer.
     */
    private int viewWidth;
    private int viewHeight;

    private ZiWeiTableUtil ziWeiTableUtil;

    /**
     * Holds whichever enlarged cell is currently attached; one field for all six variants.
     */
    private View viewBigCell;

    /**
     * Looks up every child view and fills it at once, so ziWeiTableUtil must already hold the
     * master's data. If viewContainer lacks one of these ids, findViewById returns null and the
     * later setText throws a NullPointerException.
     */
    public ZiWeiMiddleCellViewLogic(ZiWeiTableUtil ziWeiTableUtil, View viewContainer, int width, int height) {
        this.ziWeiTableUtil = ziWeiTableUtil;
        this.viewContainer = viewContainer;
        this.viewWidth = width;
        this.viewHeight = height;
        layoutMiddleContainer = (RelativeLayout)viewContainer.findViewById(R.id.layout_middle);

        layoutName = (LinearLayout)viewContainer.findViewById(R.id.layout_mid_name);
        tvName = (TextView)viewContainer.findViewById(R.id.tv_mid_name);
        tvLunar = (TextView)viewContainer.findViewById(R.id.tv_mid_lunar);
        tvSolar = (TextView)viewContainer.findViewById(R.id.tv_mid_solar);
        tvSex = (TextView)viewContainer.findViewById(R.id.tv_mid_sex);

        tvSky1 = (TextView)viewContainer.findViewById(R.id.tv_mid_sky1);
        tvSky2 = (TextView)viewContainer.findViewById(R.id.tv_mid_sky2);
        tvSky3 = (TextView)viewContainer.findViewById(R.id.tv_mid_sky3);
        tvSky4 = (TextView)viewContainer.findViewById(R.id.tv_mid_sky4);

        tvGround1 = (TextView)viewContainer.findViewById(R.id.tv_mid_ground1);
        tvGround2 = (TextView)viewContainer.findViewById(R.id.tv_mid_ground2);
        tvGround3 = (TextView)viewContainer.findViewById(R.id.tv_mid_ground3);
        tvGround4 = (TextView)viewContainer.findViewById(R.id.tv_mid_ground4);

        tvDestiny = (TextView)viewContainer.findViewById(R.id.tv_mid_destiny);
        tvBody = (TextView)viewContainer.findViewById(R.id.tv_mid_body);
        tvSon = (TextView)viewContainer.findViewById(R.id.tv_mid_son);

        btnShenSha = (TextView)viewContainer.findViewById(R.id.btn_shen_sha);

        tvLunar.setText(ziWeiTableUtil.getMasterLunarString());
        tvSolar.setText(ziWeiTableUtil.getMasterSolarString());
        tvSex.setText(ziWeiTableUtil.getMasterSexStr());

        TextView[] tvSkys = new TextView[]{tvSky1, tvSky2, tvSky3, tvSky4};
        TextView[] tvGrounds = new TextView[]{tvGround1, tvGround2, tvGround3, tvGround4};

        // Expects at least four columns: fewer throws IndexOutOfBoundsException, and any beyond
        // the fourth are ignored. Column i is shown in tvSkys[i] and tvGrounds[i].
        List<Column> columnList = ziWeiTableUtil.getLifeBean().columns();
        for (int i = 0; i < 4; i++) {
            Column column = columnList.get(i);

            tvSkys[i].setText(column.getSky().getDisplayName());
            tvGrounds[i].setText(column.getGround().getDisplayName());
        }

        tvName.setText(ziWeiTableUtil.getMasterName());

        // Each value from the util is shown after a fixed label, e.g. a destiny info of X appears
        // as "命主:X".
        tvDestiny.setText("命主:" + ziWeiTableUtil.getMasterDestinyInfo());
        tvBody.setText("身主:" + ziWeiTableUtil.getMasterBodyInfo());
        tvSon.setText("子斗:" + ziWeiTableUtil.getMasterSonInfo());

    }

    /**
     * Detaches the view and nulls the field, so calling this again, or before any show, does
     * nothing.
     */
    public void clearUmbrellaLineView() {
        if (umbrellaLineView != null) {
            ViewUtil.removeSelfFromParent(umbrellaLineView);
            umbrellaLineView = null;
        }
    }

    public void showUmbrellaLineView(List<Integer[]> pointList) {
        // Clearing first keeps repeated calls from stacking several umbrella views in the
        // container.
        clearUmbrellaLineView();

        umbrellaLineView = new ZiWeiUmbrellaLineView(viewContainer.getContext(), pointList);

        // Sized to the constructor's width and height rather than to the container's current
        // measurement.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(umbrellaLineView, lp);
    }

    public void clearReactionArrowLineView() {
        if (reactionArrowLineView != null) {
            ViewUtil.removeSelfFromParent(reactionArrowLineView);
            reactionArrowLineView = null;
        }
    }

    public void showReactionArrowLine(List<ZiWeiReactionArrowLineBean> beanList) {
        // Same replace-then-add pattern as the umbrella view, with its own field, so both overlays
        // can be shown together.
        clearReactionArrowLineView();

        reactionArrowLineView = new ZiWeiReactionArrowLineView(viewContainer.getContext(), beanList);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(reactionArrowLineView, lp);
    }

    public void clearBigCell() {
        if (viewBigCell != null) {
            ViewUtil.removeSelfFromParent(viewBigCell);
            viewBigCell = null;
        }
    }

    /**
     * Inflated without a root, so the layout's own root params are dropped and the explicit size
     * below applies. The view is attached first, then handed to ZiWeiBigCellViewLogic.shared with
     * the same size.
     */
    public void showBigCell(ZiWeiCellViewLogicInterface logicInterface) {
        clearBigCell();

        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, lp);

        ZiWeiBigCellViewLogic.shared(viewBigCell, logicInterface, viewWidth, viewHeight);
    }

    /**
     * Same steps as showBigCell, with only the landscape layout and the landscape binder
     * differing.
     */
    public void showBigCellLand(ZiWeiCellViewLogicInterface logicInterface) {
        clearBigCell();

        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_land, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, lp);

        ZiWeiBigCellLandViewLogic.shared(viewBigCell, logicInterface, viewWidth, viewHeight);
    }

    /**
     * Here the parameter named logicInterface is a ZiWeiFlyStarCellViewLogic and goes to the
     * fly-star binder.
     */
    public void showBigFlyStarCell(ZiWeiFlyStarCellViewLogic logicInterface) {
        clearBigCell();

        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_fly, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, lp);

        ZiWeiBigFlyStarCellViewLogic.shared(viewBigCell, logicInterface, viewWidth, viewHeight);
    }

    public void showBigFlyStarCellLand(ZiWeiFlyStarCellLandViewLogic logicInterface) {
        clearBigCell();

        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_fly_land, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, lp);

        ZiWeiBigFlyStarCellLandViewLogic.shared(viewBigCell, logicInterface, viewWidth, viewHeight);
    }

    /**
     * Reaction variant: it inflates the reaction layout and passes the given
     * ZiWeiReactionCellViewLogic to the big reaction binder.
     */
    public void showBigReactionStarCell(ZiWeiReactionCellViewLogic logicInterface) {
        clearBigCell();

        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_reaction, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, lp);

        ZiWeiBigReactionCellViewLogic.shared(viewBigCell, logicInterface, viewWidth, viewHeight);
    }

    public void showBigReactionStarCellLand(ZiWeiReactionCellLandViewLogic logicInterface) {
        clearBigCell();

        viewBigCell = LayoutInflater.from(viewContainer.getContext()).inflate(R.layout.layout_ziwei_cell_big_reaction_land, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(viewWidth, viewHeight);
        layoutMiddleContainer.addView(viewBigCell, lp);

        ZiWeiBigReactionCellLandViewLogic.shared(viewBigCell, logicInterface, viewWidth, viewHeight);
    }

    /**
     * Exposes the button so a caller can attach its handler; this class never sets a listener on
     * it.
     */
    public TextView getBtnShenSha() { return btnShenSha; }

}
