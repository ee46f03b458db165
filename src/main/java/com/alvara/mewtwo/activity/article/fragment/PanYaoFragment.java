/*
 * Draws a chart panel and a MeiHua panel for two YaoDivination entries looked up by title, marked
 * against four pillar columns (year, month, day, hour) passed in as fragment arguments. onCreate
 * copies the argument strings, onCreateView finds the two LinearLayout hosts, and onViewCreated
 * builds the column list, resolves the left and right divinations, then builds both panels.
 * changePanView picks one inflate-and-attach helper from flagPanType and flagNaYinType, and then
 * setAskColumn marks the new view logic using the columns. changeMeiHuaView does the same for the
 * MeiHua host. Both rebuild paths read layoutInflater, columnList and the two divinations, so
 * onViewCreated must set those before calling them.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.YaoDivination;
import com.alvara.mewtwo.core.utils.YaoDivinationFactory;
import com.alvara.mewtwo.view.YaoDetailGridViewLogic;
import com.alvara.mewtwo.view.YaoDetailInterface;
import com.alvara.mewtwo.view.YaoDetailNaYinSingleViewLogic;
import com.alvara.mewtwo.view.YaoDetailNaYinViewLogic;
import com.alvara.mewtwo.view.YaoDetailSimpleSingleViewLogic;
import com.alvara.mewtwo.view.YaoDetailSimpleViewLogic;
import com.alvara.mewtwo.view.YaoMeiHuaDetailViewLogic;
import com.alvara.mewtwo.view.YaoMeiHuaSimpleViewLogic;
import com.alvara.mewtwo.view.YaoMeiHuaViewLogicInterface;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PanYaoFragment extends Fragment {
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private static final String COLUMN_YAO_1 = "column_yao_1";
    private static final String COLUMN_YAO_2 = "column_yao_2";

    /**
     * Selects the chart helper in changePanView. 1 and 3 give a single layout, 2 and any unlisted
     * value give a double layout, and 4 gives the grid. With the starting values 3 and 0,
     * changePanView calls panDetailSingle with bopen false.
     */
    int flagPanType = 3;
    int flagNaYinType = 0;
    int flagMeiHuaType = 0;//梅花显示类型

    /**
     * Passed to showXCHH in this same order by every helper except panGrid, which does not call
     * showXCHH.
     */
    private boolean isShowAll = true;
    private boolean isShowXingZiXing = true;
    private boolean isShowZiXing = false;
    private boolean isShowChong = true;
    private boolean isShowHe = true;
    private boolean isShowHai = true;

    /**
     * isShowBgColor only gates the ground colouring in setAskColumn, isShowMiddleBottom is only
     * read by panGrid, and isShowYinYangYao is only read by meiHuaSimple.
     */
    private boolean isShowBgColor = true;//是否显示背景色
    private boolean isShowMiddleBottom = true;//是否显示底部时间排盘
    private boolean isShowYinYangYao = true;//是否显示梅花阴阳爻

    /**
     * Holds the chart view currently attached to layoutPan, so changePanView can detach it before
     * adding a replacement. yaoDetailViewLogic is reassigned by every helper to drive that same
     * view.
     */
    private View panView;
    private YaoDetailInterface yaoDetailViewLogic;

    private LinearLayout layoutPan;
    private LinearLayout layoutMeiHua;
    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;
    private String strYao1;
    private String strYao2;
    private List<Column> columnList;

    private YaoMeiHuaViewLogicInterface meiHuaViewLogic;

    private LayoutInflater layoutInflater;

    private YaoDivination leftDivination;
    private YaoDivination rightDivination;

    private View meiHuaView;//梅花易数显示

    public PanYaoFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the seven strings under the key constants that onCreate reads back, so the keys must
     * match on both sides.
     */
    public static PanYaoFragment newInstance(String sex, String year, String month, String day, String hour,
                                             String yao_1, String yao_2) {
        PanYaoFragment fragment = new PanYaoFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, year);
        args.putString(COLUMN_MONTH, month);
        args.putString(COLUMN_DAY, day);
        args.putString(COLUMN_HOUR, hour);
        args.putString(COLUMN_YAO_1, yao_1);
        args.putString(COLUMN_YAO_2, yao_2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field stays null, and onViewCreated then builds Columns
        // and lookups from nulls.
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
            strYao1 = getArguments().getString(COLUMN_YAO_1);
            strYao2 = getArguments().getString(COLUMN_YAO_2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_pan_yao, container, false);
        this.layoutPan = (LinearLayout) v.findViewById(R.id.layout_yao_pan);
        this.layoutMeiHua = (LinearLayout) v.findViewById(R.id.layout_yao_mei_hua);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every inflate helper uses this inflater, so it must be set before changePanView or
        // changeMeiHuaView runs.
        layoutInflater = LayoutInflater.from(getContext());
        // The order year, month, day, hour is fixed. setAskColumn and setAskColumnMeiHua read by
        // index, with the day column at index 2.
        columnList = new ArrayList<>();
        columnList.add(new Column(strColumnYear));
        columnList.add(new Column(strColumnMonth));
        columnList.add(new Column(strColumnDay));
        columnList.add(new Column(strColumnHour));


        // The left entry comes from strYao1 and the right from strYao2. Both are handed to every
        // view logic constructor.
        leftDivination = YaoDivinationFactory.shared().findByTitle(strYao1);
        rightDivination = YaoDivinationFactory.shared().findByTitle(strYao2);

        // The chart is built first. The MeiHua panel uses its own host and view logic, so the two
        // builds do not share views.
        changePanView();

        changeMeiHuaView();

    }

    /**
     * 更换排盘类型
     */
    private void changePanView() {
        // Removing the old view keeps exactly one chart in layoutPan. Without this step, each
        // rebuild would stack another view under the previous one.
        if (panView != null) {
            ViewUtil.removeSelfFromParent(panView);
            panView = null;
        }
        // Example: flagPanType 2 with flagNaYinType 1 runs panSimpleDouble. flagPanType 4 ignores
        // flagNaYinType and runs panGrid.
        switch (flagPanType) {
            case 1:
                if (flagNaYinType == 0)
                    panDetailSingle();
                else
                    panSimpleSingle();
                break;
            case 2:
                if (flagNaYinType == 0)
                    panDetailDouble();
                else
                    panSimpleDouble();
                break;
            case 3:
                if (flagNaYinType == 0)
                    panDetailSingle();
                else
                    panSimpleSingle();
                break;
            case 4:
                panGrid();
                break;
            default:
                if (flagNaYinType == 0)
                    panDetailDouble();
                else
                    panSimpleDouble();
                break;
        }
        // Runs after the switch because it works on the yaoDetailViewLogic that the chosen helper
        // just created.
        setAskColumn(columnList);
    }

    /**
     * 双卦 含卦象 含爻 含六神 含纳甲 含世应
     */
    private void panDetailDouble() {
        // bopen is false only for flagPanType 2. The default branch of changePanView also lands
        // here, and for it bopen stays true. The same value goes to the constructor and to
        // showSameYao.
        boolean bopen = true;
        if (flagPanType == 2)
            bopen = false;
        // Inflated with a null parent, so only the LayoutParams given to addView size it: full
        // width and 280 dp high.
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_detail_nayin, null);
        yaoDetailViewLogic = new YaoDetailNaYinViewLogic(getContext(), panView, leftDivination, rightDivination, bopen);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        //直接显示左右卦还是显示本变卦
        yaoDetailViewLogic.showSameYao(bopen);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 280));
        layoutPan.addView(panView, layoutParams);
    }

    /**
     * 单卦 含纳甲 含六神 含爻 含世应 含卦象
     */
    private void panDetailSingle() {
        // bopen is false for flagPanType 3 and true for flagPanType 1, the only two values that
        // reach this helper.
        boolean bopen = true;
        if (flagPanType == 3)
            bopen = false;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_detail_nayin_single, null);
        yaoDetailViewLogic = new YaoDetailNaYinSingleViewLogic(getContext(), panView, leftDivination, rightDivination, bopen);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(bopen);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 280));
        layoutPan.addView(panView, layoutParams);
    }

    /**
     * 双卦 含卦象 含爻
     */
    private void panSimpleDouble() {
        // Same bopen rule as panDetailDouble, but this uses the simple layout and a lower height
        // of 240 dp.
        boolean bopen = true;
        if (flagPanType == 2)
            bopen = false;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_simple_detail, null);
        yaoDetailViewLogic = new YaoDetailSimpleViewLogic(getContext(), panView, leftDivination, rightDivination, bopen);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(bopen);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 240));
        layoutPan.addView(panView, layoutParams);
    }

    /**
     * 单卦 含爻
     */
    private void panSimpleSingle() {
        // Same bopen rule as panDetailSingle, applied to the simple single layout at 240 dp.
        boolean bopen = true;
        if (flagPanType == 3)
            bopen = false;
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_simple_single, null);
        yaoDetailViewLogic = new YaoDetailSimpleSingleViewLogic(getContext(), panView, leftDivination, rightDivination, bopen);
        yaoDetailViewLogic.showXCHH(isShowAll, isShowXingZiXing, isShowZiXing, isShowChong, isShowHe, isShowHai);
        yaoDetailViewLogic.showSameYao(bopen);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 240));
        layoutPan.addView(panView, layoutParams);
    }

    /**
     * 格子盘
     */
    private void panGrid() {
        // The grid skips showXCHH and showSameYao. Its height is set to the screen width, so it
        // comes out roughly square when layoutPan spans the screen.
        panView = layoutInflater.inflate(R.layout.layout_yao_pan_grid, null);
        yaoDetailViewLogic = new YaoDetailGridViewLogic(getContext(), panView, leftDivination, rightDivination);
        int height = DensityUtil.getWith(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutPan.addView(panView, layoutParams);

        if (!isShowMiddleBottom) {
            // The cast holds because yaoDetailViewLogic was assigned a YaoDetailGridViewLogic a
            // few lines above.
            YaoDetailGridViewLogic logic = (YaoDetailGridViewLogic) yaoDetailViewLogic;
            logic.hideDown();
        }
    }

    /**
     * 梅花易数显示切换
     */
    private void changeMeiHuaView() {
        // Same detach-then-replace pattern as changePanView, keeping a single view in
        // layoutMeiHua.
        if (meiHuaView != null) {
            ViewUtil.removeSelfFromParent(meiHuaView);
            meiHuaView = null;
        }
        // Only the value 1 selects the detail layout. The starting value 0, and any other value,
        // gives the simple one.
        if (flagMeiHuaType == 1)
            meiHuaDetail();
        else
            meiHuaSimple();

        setAskColumnMeiHua(columnList);
    }

    /**
     * 梅花易数 纯显示
     */
    private void meiHuaSimple() {
        meiHuaView = layoutInflater.inflate(R.layout.layout_yao_mei_hua, null);
        meiHuaViewLogic = new YaoMeiHuaSimpleViewLogic(getContext(), meiHuaView, leftDivination, rightDivination);
        if (!isShowYinYangYao) {
            //隐藏阴阳爻
            View vYao = meiHuaView.findViewById(R.id.layout_yin_yang_yao);
            // GONE also removes the view's space, but the height computed below is not reduced to
            // match.
            vYao.setVisibility(View.GONE);
        }
        // Eleven yao line heights plus 30 dp. Example: a line height of 40 px at density 3 gives
        // 40*11 + 90 = 530 px.
        int meiHuaHeight = Const_Yao.getYaoLineHeight(getContext()) * 11 + DensityUtil.dip2px(getContext(), 30);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, meiHuaHeight);
        layoutMeiHua.addView(meiHuaView, layoutParams);

    }

    /**
     * 梅花易数 详细信息
     */
    private void meiHuaDetail() {
        meiHuaView = layoutInflater.inflate(R.layout.layout_yao_mei_hua_detail, null);
        meiHuaViewLogic = new YaoMeiHuaDetailViewLogic(getContext(), meiHuaView, leftDivination, rightDivination);
        // Two blocks of eleven line heights plus 57 dp each, then 5 dp more. Example: 40 px lines
        // at density 3 give (440 + 171)*2 + 15 = 1237 px.
        int meiHuaHeight = (Const_Yao.getYaoLineHeight(getContext()) * 11 + DensityUtil
                .dip2px(getContext(), 57)) * 2 + DensityUtil.dip2px(getContext(), 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, meiHuaHeight);
        layoutMeiHua.addView(meiHuaView, layoutParams);
    }

    private void setAskColumn(List<Column> columns) {
        // Resets icons and first-row ground colours before new marks are applied.
        yaoDetailViewLogic.clearAllIcon();
        yaoDetailViewLogic.clearFirstDivinationWithAskGroundColor();
        //设置动物
        Column dayColumn = columns.get(2);
        // The animals are derived from the day column's sky value alone.
        yaoDetailViewLogic.setAnimals(Const_Yao.animals(dayColumn.getSky()));
        //获取年月日时四柱
        Column yearColumn = columns.get(0);
        Column monthColumn = columns.get(1);
        dayColumn = columns.get(2);
        Column hourColumn = columns.get(3);

        //空亡设置
        dayColumn.getLoopBlank();
        // The day column's loop blank must have at least two characters. substring(1, 2) throws
        // StringIndexOutOfBoundsException on shorter text, and only the first two characters are
        // used.
        String loopBlank = dayColumn.getLoopBlank();//日旬空
        String loopBlank1 = loopBlank.substring(0, 1);
        String loopBlank2 = loopBlank.substring(1, 2);
        yaoDetailViewLogic.findFengKong(loopBlank1, loopBlank2);

        //刑冲合害 设置验证
        //冲
        yaoDetailViewLogic.findChong(columns);
        //合
        yaoDetailViewLogic.findHe(columns);
        //刑
        yaoDetailViewLogic.findXing(columns);
        //害
        yaoDetailViewLogic.findHai(columns);

        //标记驿马
        yaoDetailViewLogic.findYiMa(dayColumn);

        if (isShowBgColor) {
            //显示年月日时地支五行颜色背景
            yaoDetailViewLogic.groundBackgroundColor(yearColumn.getGround().getDisplayName(), 0);
            yaoDetailViewLogic.groundBackgroundColor(monthColumn.getGround().getDisplayName(), 1);
            yaoDetailViewLogic.groundBackgroundColor(dayColumn.getGround().getDisplayName(), 2);
            yaoDetailViewLogic.groundBackgroundColor(hourColumn.getGround().getDisplayName(), 3);

            //给第一行白化 标识随卦
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(yearColumn.getGround().getDisplayName(), 0);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(monthColumn.getGround().getDisplayName(), 1);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(dayColumn.getGround().getDisplayName(), 2);
            yaoDetailViewLogic.setFirstDivinationWithAskGroundColor(hourColumn.getGround().getDisplayName(), 3);
        }
        //背景颜色
        yaoDetailViewLogic.setFirstDivinationBlackColorBg();
    }

    private void setAskColumnMeiHua(List<Column> columns) {
        // Derives the same two loop-blank characters as setAskColumn, with the same two-character
        // requirement. The split happens before the null check on meiHuaViewLogic.
        Column dayColumn = columns.get(2);
        dayColumn.getLoopBlank();
        String loopBlank = dayColumn.getLoopBlank();//日旬空
        String loopBlank1 = loopBlank.substring(0, 1);
        String loopBlank2 = loopBlank.substring(1, 2);
        if (meiHuaViewLogic != null) {
            //空亡设置
            meiHuaViewLogic.findFengKong(loopBlank1, loopBlank2);
        }
    }


}
