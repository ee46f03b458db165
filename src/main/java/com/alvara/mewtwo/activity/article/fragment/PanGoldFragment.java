/*
 * Shows one 金锁玉关课 panel built from arguments: the four pillar strings plus the yueJiang and diFen
 * strings are stored by newInstance and read back in onCreate. onCreateView inflates the layout
 * and keeps its container. onViewCreated then builds the year, month, day and hour Column list,
 * the LiuRenMoon and the LiuRenGoldenFormulaUtil. It runs general on the diFen ground and fills
 * the panel through setupGoldenView. That order matters because setupGoldenView needs both the
 * container and the computed util. Any exception along the way is only logged.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.common.Const_Ren;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.LiuRenMoon;
import com.alvara.mewtwo.core.utils.LiuRenDiFenGround;
import com.alvara.mewtwo.core.utils.LiuRenGoldenFormulaUtil;
import com.alvara.mewtwo.view.LiuRenGoldenViewLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 金锁玉关课
 */

public class PanGoldFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance (write) and onCreate (read); changing one side without the
     * other leaves the matching field null.
     */
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private static final String PAN_YUE_JIANG = "yue_jiang";
    private static final String PAN_DI_FEN = "di_fen";

    /**
     * Stay null when the fragment has no arguments or a key is absent, because onCreate only
     * assigns them from the Bundle.
     */
    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;
    private String strYueJiang;
    private String strDiFen;
    /**
     * Assigned in onCreateView; setupGoldenView adds the inflated panel here, so it relies on
     * onCreateView having run first.
     */
    private FrameLayout layoutContainerGolden;

    /**
     * Kept in year, month, day, hour order; setupGoldenView reads indexes 0, 1 and 2 by that
     * position.
     */
    private List<Column> columnList;
    private LiuRenGoldenFormulaUtil liuRenGoldenFormulaUtil;
    private LiuRenMoon liuRenMoon;
    LiuRenGoldenViewLogic goldenViewLogic;
    private View goldenView;
    // new instance
    // --------------------------------------------------------------------------------------------------------------------

    public static PanGoldFragment newInstance(String sex, String year, String month, String day, String hour, String yueJiang, String diFen) {

        // Values go through setArguments rather than fields, so onCreate can read them back when
        // the system recreates the fragment.
        PanGoldFragment fragment = new PanGoldFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, year);
        args.putString(COLUMN_MONTH, month);
        args.putString(COLUMN_DAY, day);
        args.putString(COLUMN_HOUR, hour);
        args.putString(PAN_YUE_JIANG, yueJiang);
        args.putString(PAN_DI_FEN, diFen);

        fragment.setArguments(args);
        return fragment;
    }

    // super override
    // --------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
            strYueJiang = getArguments().getString(PAN_YUE_JIANG);
            strDiFen = getArguments().getString(PAN_DI_FEN);
        }
    }

    // onCreateView
    //----------------------------------------------------------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pan_gold, container, false);
        layoutContainerGolden = view.findViewById(R.id.layout_container_golden);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Rebuilt on every onViewCreated, so a recreated view starts from a fresh list instead
            // of appending to the old one.
            columnList = new ArrayList<>();
            columnList.add(new Column(strColumnYear));
            columnList.add(new Column(strColumnMonth));
            columnList.add(new Column(strColumnDay));
            columnList.add(new Column(strColumnHour));

            // Month pillar's ground name, the raw yueJiang and its title, e.g. "亥" gives "登明"; a
            // null strYueJiang makes yueJiangTitle throw, which the catch below logs.
            liuRenMoon = new LiuRenMoon(columnList.get(1).getGround().getDisplayName(), strYueJiang, yueJiangTitle(strYueJiang));
            liuRenGoldenFormulaUtil = new LiuRenGoldenFormulaUtil(columnList, liuRenMoon);
            Ground diFenGround = Ground.getByDisplayName(strDiFen);
            // Runs before setupGoldenView hands the util to the view logic and reads yueJiang()
            // from it.
            liuRenGoldenFormulaUtil.general(new LiuRenDiFenGround(diFenGround));

            setupGoldenView();
        } catch (Exception e) {
            // On failure the container stays empty and the user sees no panel; only the logcat
            // entry records the cause.
            Log.e("PanGoldFragment", e.toString());
        }
    }

    // 月将名称
    //--------------------------------------------------------------------------------------------------------------
    public static String yueJiangTitle(String yueJiang) {
        // Independent ifs over distinct branch strings, so at most one matches; e.g. "子" returns
        // "神后", and any unlisted value returns the empty string.
        String title = "";
        if (yueJiang.equals("亥")) {
            title = "登明";
        }
        if (yueJiang.equals("戌")) {
            title = "河魁";
        }
        if (yueJiang.equals("酉")) {
            title = "从魁";
        }
        if (yueJiang.equals("申")) {
            title = "传送";
        }
        if (yueJiang.equals("未")) {
            title = "小吉";
        }
        if (yueJiang.equals("午")) {
            title = "胜光";
        }
        if (yueJiang.equals("巳")) {
            title = "太乙";
        }
        if (yueJiang.equals("辰")) {
            title = "天罡";
        }
        if (yueJiang.equals("卯")) {
            title = "太冲";
        }
        if (yueJiang.equals("寅")) {
            title = "功曹";
        }
        if (yueJiang.equals("丑")) {
            title = "大吉";
        }
        if (yueJiang.equals("子")) {
            title = "神后";
        }
        return title;
    }
    // 金锁玉关课
    //--------------------------------------------------------------------------------------------------------------

    private void setupGoldenView() {
        // golden view
        goldenView = getLayoutInflater().inflate(R.layout.layout_liuren_golden, null);
        // logic
        goldenViewLogic = new LiuRenGoldenViewLogic(getContext(), goldenView, liuRenGoldenFormulaUtil, false);
        // Full width and wrap-content height for the panel inside the container.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, // width
                LinearLayout.LayoutParams.WRAP_CONTENT // height
        );
        // Each call adds another child, so the container holds one panel per setupGoldenView run.
        layoutContainerGolden.addView(goldenView, params);


        // 四大空亡
        Column inYearColumn = columnList.get(0);
        // Positions match the insertion order in onViewCreated; the hour column is not used here.
        Column inMonthColumn = columnList.get(1);
        Column inDayColumn = columnList.get(2);

        Map<String, String> kongWangMap = Const_Ren.kongWangMap();
        // Concatenates two lookups keyed by getLoopFirst, year first and then day, so the text
        // shows the year's entry followed by the day's.
        String kongWang = kongWangMap.get(inYearColumn.getLoopFirst()) + kongWangMap.get(inDayColumn.getLoopFirst());
        goldenViewLogic.getTvSiDaKongWang().setText("四大空亡: " + kongWang);


        Map<String, String> jiShiMap = Const_Ren.jiMonthGround();
        // Month part comes from the month column's ground and the day part from the day column's
        // sky; "时" is appended after both.
        String jiShiStr = jiShiMap.get(inMonthColumn.getGround().getDisplayName());
        Map<String, String> jiDaySinkMap = Const_Ren.jiDaySky();
        jiShiStr = jiShiStr + jiDaySinkMap.get(inDayColumn.getSky().getDisplayName());
        goldenViewLogic.getTvJiShi().setText("忌时: " + jiShiStr + "时");

        // 月将
        String yueJiangName = liuRenGoldenFormulaUtil.yueJiang();
        // Found directly in goldenView instead of through a goldenViewLogic getter like the two
        // texts above.
        TextView tvGoldenYueJiang = goldenView.findViewById(R.id.tv_golden_yue_jiang);
        tvGoldenYueJiang.setText("月将: " + yueJiangName);

    }


}
