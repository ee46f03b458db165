/*
 * Draws a DunJia chart from argument strings: pan style, star mode and layer name are mapped to
 * numeric flags. A table util is then built from the four columns and those flags, and wrapped in
 * a square DunJiaPan2View. setupPanSize runs first because the view's size and cell width come
 * from the screen width it reads. The pan type picks which of three shared(...) factories builds
 * the table. Any exception while building or attaching the chart is logged, and the container is
 * left without a chart.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.view.DunJiaPan2View;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.utils.DunJiaBaseTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaCircleTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaFlyTableUtil;
import com.alvara.mewtwo.core.utils.DunJiaStarFlyDoorCircleTableUtil;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PanDunJiaFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read in onCreate; a mismatch yields a null string.
     */
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private static final String DUN_JU = "dun_ju";
    private static final String DUN_PAN = "dun_pan";
    private static final String DUN_JIA = "dun_jia";
    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;
    private String strDunJu;
    private String strDunPan;
    private String strDunJia;
    private List<Column> columnsList;
    private LinearLayout layoutContainer;
    private DunJiaPan2View panView;
    private TextView tvShiJia;
    private TextView tvXunShou;
    private TextView tvZhiFu;
    private TextView tvZhiShiMen;
    int flagPanType = 1;        // 1 飞盘 2转盘 3星飞门转
    /**
     * Starts at 1 but onViewCreated sets it to -1 before any table util is built.
     */
    int flagLayerType = 1;
    /**
     * Set from strDunJia: 1 for "日家", 2 for "月家", 3 for "年家", 0 for anything else.
     */
    int flagStarPoint = 0;
    int flagLayerNumber = 0;    // 在 layerNumberArray 中的下标
    /**
     * Position in this array is the layer number passed to the table util: "选局" is 0, "阳一局" to
     * "阳九局" are 1 to 9, and "阴一局" to "阴九局" are 10 to 18, so reordering entries changes every layer
     * number.
     */
    String[] layerNumberArray = new String[]{"选局",
            "阳一局", "阳二局", "阳三局", "阳四局", "阳五局", "阳六局", "阳七局", "阳八局", "阳九局",
            "阴一局", "阴二局", "阴三局", "阴四局", "阴五局", "阴六局", "阴七局", "阴八局", "阴九局"};
    /**
     * Filled by setupPanSize before the chart is built; panWidth and panHeight size the chart and
     * panMarginLeft sets both its top and left margin.
     */
    int screenWidth;
    int panMarginLeft;
    int panWidth;
    int panHeight;
    boolean isShowShenSha = false;

    public PanDunJiaFragment() {
    }

    public static PanDunJiaFragment newInstance(String sex, String columnYear, String columnMonth, String columnDay, String columnHour, String strDunJu, String strDunPan, String strDunJia) {
        PanDunJiaFragment fragment = new PanDunJiaFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, columnYear);
        args.putString(COLUMN_MONTH, columnMonth);
        args.putString(COLUMN_DAY, columnDay);
        args.putString(COLUMN_HOUR, columnHour);
        args.putString(DUN_JU, strDunJu);
        args.putString(DUN_PAN, strDunPan);
        args.putString(DUN_JIA, strDunJia);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
            strDunJu = getArguments().getString(DUN_JU);
            strDunPan = getArguments().getString(DUN_PAN);
            strDunJia = getArguments().getString(DUN_JIA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pan_dun_jia, container, false);
        layoutContainer = view.findViewById(R.id.layout_container);

        tvShiJia = view.findViewById(R.id.tv_dunjia_shijia);
        tvXunShou = view.findViewById(R.id.tv_dunjia_xunshou);
        tvZhiFu = view.findViewById(R.id.tv_dunjia_zhifu);
        tvZhiShiMen = view.findViewById(R.id.tv_dunjia_zhishi);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the chart is created, since panWidth is 0 until this sets it.
        setupPanSize();

        columnsList = new ArrayList<>();
        columnsList.add(new Column(strColumnYear));
        columnsList.add(new Column(strColumnMonth));
        columnsList.add(new Column(strColumnDay));
        columnsList.add(new Column(strColumnHour));

        // "转盘" gives 2 and "星飞门转" gives 3; any other string, including an empty one, falls back to
        // 1.
        if (strDunPan.equals("转盘")) {
            flagPanType = 2;
        } else if (strDunPan.equals("星飞门转")) {
            flagPanType = 3;
        } else {
            flagPanType = 1;
        }

        if (strDunJia.equals("日家")) {
            flagStarPoint = 1;
        } else if (strDunJia.equals("月家")) {
            flagStarPoint = 2;
        } else if (strDunJia.equals("年家")) {
            flagStarPoint = 3;
        } else {
            flagStarPoint = 0;
        }

        flagLayerType = -1;
        // indexOf gives the array position, so "阳三局" yields 3 and "阴一局" yields 10; a name not in
        // the array yields -1.
        flagLayerNumber = Arrays.asList(layerNumberArray).indexOf(strDunJu);

        DunJiaBaseTableUtil baseTableUtil = null;
        try {
            // Type 1 uses the fly table and type 3 the star-fly-door-circle table; type 2 and any
            // other value use the circle table.
            if (flagPanType == 1) {
                baseTableUtil = DunJiaFlyTableUtil.shared(null, columnsList, flagLayerType, flagStarPoint, flagLayerNumber);
            } else if (flagPanType == 3) {
                baseTableUtil = DunJiaStarFlyDoorCircleTableUtil.shared(null, columnsList, flagLayerType, flagStarPoint, flagLayerNumber);
            } else {
                baseTableUtil = DunJiaCircleTableUtil.shared(null, columnsList, flagLayerType, flagStarPoint, flagLayerNumber);
            }
            // The third argument is the cell size, one third of the pan width: a panWidth of 1060
            // gives 353 after integer division.
            panView = new DunJiaPan2View(getContext(), baseTableUtil, panWidth / 3);
            // Index 2 is the day column, whose sky name is handed to the view.
            Column column = columnsList.get(2);
            panView.setDaySky(column.getSky().getDisplayName());
            // The chart is square because panHeight equals panWidth, and it is offset by the same
            // margin on the top and left.
            RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(panWidth, panHeight);
            relParams.topMargin = panMarginLeft;
            relParams.leftMargin = panMarginLeft;
            layoutContainer.addView(panView, relParams);
            panView.setInfoView(tvShiJia, tvXunShou, tvZhiFu, tvZhiShiMen, null, null, null);
        } catch (Exception e) {
            // On failure only the message is logged; no chart is added and the info views are not
            // bound to a chart.
            Log.e("PanDunJiaFragment", e.toString());
        }

    }

    /**
     * For a width of 1080 from DensityUtil.getWith, a margin of 10 is taken off each side, giving
     * panWidth and panHeight of 1060.
     */
    private void setupPanSize() {
        int width = DensityUtil.getWith(getContext());
        screenWidth = width;
        panMarginLeft = 10;
        panWidth = width - panMarginLeft * 2;
        panHeight = panWidth;
    }
}
