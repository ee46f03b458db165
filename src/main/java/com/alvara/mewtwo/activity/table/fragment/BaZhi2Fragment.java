/*
 * Shows a BaZi chart as up to six columns (year, month, day and hour, then an optional 流年 and 大运
 * column), each with a stem, a branch, their ten-god labels against the day stem, and up to three
 * hidden stems with their ten gods. onCreateView binds the layout views into lists and maps
 * indexed 0 to 5 in that column order. onViewCreated parses the argument strings into Column
 * objects, applies the colour, hidden-stem, shen-sha and ten-god switches from the chart config
 * read through SharePreUtil, and fills every view. All ten-god relations use daySky, the day
 * column's stem, so setDaYunColumn and setLiuNianColumn, which redraw index 5 or 4 when a
 * broadcast arrives, rely on onViewCreated having run first. Shen sha labels for the eight pillar
 * cells come from shenShaMap, which is either computed once here or pushed in through
 * setupShenShaData, and showShenSha redraws them from the pillar views' current text.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.MyApplication;
import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.BroadcastUtil;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.LongClickUtils;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.TenGod;
import com.alvara.mewtwo.core.utils.BaZiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.BaZiShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.TenGodRelationUtil;
import com.zendanex.blastoise.utils.DensityUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 八字命盘展示
 */
public class BaZhi2Fragment extends Fragment implements BaZhiFragmentInterface {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back; both sides must use the same constant for each value.
     */
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private static final String COLUMN_LIU_NIAN = "column_liu_nian";
    private static final String COLUMN_DA_YUN = "column_da_yun";

    /**
     * Raw column strings from the arguments, each turned into a Column in onViewCreated;
     * column_liu_nian and column_da_yun may be null or empty, in which case no column is built
     * from them.
     */
    private String sex;
    private String column_year;
    private String column_month;
    private String column_day;
    private String column_hour;
    private String column_liu_nian;
    private String column_da_yun;


    /**
     * Parsed chart config, set in onViewCreated and read again by setDaYunColumn and
     * setLiuNianColumn, so those two must not run before the view has been created.
     */
    private BaZhiPanConfigJson baZhiPanConfigJson;
    /**
     * Reference stem for every ten-god relation in this fragment; set in onViewCreated from the
     * day column, which is index 2 of columnsList.
     */
    private Sky daySky;
    /**
     * Holds the four pillar columns in year, month, day, hour order, plus any flowing columns
     * appended in onViewCreated; the whole list is passed to BaZiShenShaDataUtil.
     */
    private List<Column> columnsList;
    /**
     * Shen sha names keyed either by a cell's bare text or by that text with a position prefix
     * such as "年干"; stays null until setupShenShaData supplies it or onViewCreated computes it.
     */
    private Map<String, List<String>> shenShaMap;
    /**
     * Chooses the label colour in showShenShaLogic: 0, the default before setupShenShaData runs,
     * picks one colour and any other value picks the second.
     */
    private int typeShenSha;

    // 性别
    private TextView viewSex;

    // 年
    private TextView viewFlowYearSky;
    /**
     * Each column group below has ten views: stem, stem ten god, branch, branch ten god, and three
     * hidden-stem views, each paired with the ten-god view of the same number.
     */
    private TextView viewFlowYearGod;
    private TextView viewFlowYearGround;
    private TextView viewFlowYearGroundGod;
    private TextView viewFlowYearHiddenSky1;
    private TextView viewFlowYearHiddenSkyGod1;
    private TextView viewFlowYearHiddenSky2;
    private TextView viewFlowYearHiddenSkyGod2;
    private TextView viewFlowYearHiddenSky3;
    private TextView viewFlowYearHiddenSkyGod3;

    // 月
    private TextView viewFlowMonthSky;
    private TextView viewFlowMonthGod;
    private TextView viewFlowMonthGround;
    private TextView viewFlowMonthGroundGod;
    private TextView viewFlowMonthHiddenSky1;
    private TextView viewFlowMonthHiddenSkyGod1;
    private TextView viewFlowMonthHiddenSky2;
    private TextView viewFlowMonthHiddenSkyGod2;
    private TextView viewFlowMonthHiddenSky3;
    private TextView viewFlowMonthHiddenSkyGod3;

    // 日
    private TextView viewFlowDaySky;
    private TextView viewFlowDayGod;
    private TextView viewFlowDayGround;
    private TextView viewFlowDayGroundGod;
    private TextView viewFlowDayHiddenSky1;
    private TextView viewFlowDayHiddenSkyGod1;
    private TextView viewFlowDayHiddenSky2;
    private TextView viewFlowDayHiddenSkyGod2;
    private TextView viewFlowDayHiddenSky3;
    private TextView viewFlowDayHiddenSkyGod3;

    // 时
    private TextView viewFlowHourSky;
    private TextView viewFlowHourGod;
    private TextView viewFlowHourGround;
    private TextView viewFlowHourGroundGod;
    private TextView viewFlowHourHiddenSky1;
    private TextView viewFlowHourHiddenSkyGod1;
    private TextView viewFlowHourHiddenSky2;
    private TextView viewFlowHourHiddenSkyGod2;
    private TextView viewFlowHourHiddenSky3;
    private TextView viewFlowHourHiddenSkyGod3;

    // 流年
    private TextView viewFlowYearL1Sky;
    /**
     * Column index 4, filled from column_liu_nian in onViewCreated or later by setLiuNianColumn.
     */
    private TextView viewFlowYearL1God;
    private TextView viewFlowYearL1Ground;
    private TextView viewFlowYearL1GroundGod;
    private TextView viewFlowYearL1HiddenSky1;
    private TextView viewFlowYearL1HiddenSkyGod1;
    private TextView viewFlowYearL1HiddenSky2;
    private TextView viewFlowYearL1HiddenSkyGod2;
    private TextView viewFlowYearL1HiddenSky3;
    private TextView viewFlowYearL1HiddenSkyGod3;

    // 大运
    private TextView viewFlowYearL2Sky;
    /**
     * Column index 5, filled from column_da_yun in onViewCreated or later by setDaYunColumn.
     */
    private TextView viewFlowYearL2God;
    private TextView viewFlowYearL2Ground;
    private TextView viewFlowYearL2GroundGod;
    private TextView viewFlowYearL2HiddenSky1;
    private TextView viewFlowYearL2HiddenSkyGod1;
    private TextView viewFlowYearL2HiddenSky2;
    private TextView viewFlowYearL2HiddenSkyGod2;
    private TextView viewFlowYearL2HiddenSky3;
    private TextView viewFlowYearL2HiddenSkyGod3;


    // 所有的天干列 <年,月,日,时,流年,大运>
    private List<TextView> columnSky = new ArrayList<>();
    // 所有的天干十神列 <年,月,日,时,流年,大运>
    private List<TextView> columnSkyGod = new ArrayList<>();
    // 所有的地支列 <年,月,日,时,流年,大运>
    private List<TextView> columnGround = new ArrayList<>();
    // 所有的地支十神列 <年,月,日,时,流年,大运>
    private List<TextView> columnGroundGod = new ArrayList<>();
    // 所有的地支藏干列 <年,月,日,时,流年,大运>
    private Map<Integer, TextView[]> mapColumnGroundWithSky = new HashMap<>();
    // 地支藏干 所有的藏干十神列 <年,月,日,时,流年,大运>
    private Map<Integer, TextView[]> mapColumnGroundWithSkyGod = new HashMap<>();

    // 神煞
    // <年干，月干，日干，时干，年支，月支，日支，时支>
    private List<TextView[]> listShenShaTextView = new ArrayList<>();
    /**
     * Stem cells get four label views and branch cells get eight; this length caps how many shen
     * sha names showShenShaLogic can show in a cell.
     */
    private TextView[] tvSky1ShenSha;
    private TextView[] tvSky2ShenSha;
    private TextView[] tvSky3ShenSha;
    private TextView[] tvSky4ShenSha;
    private TextView[] tvGround1ShenSha;
    private TextView[] tvGround2ShenSha;
    private TextView[] tvGround3ShenSha;
    private TextView[] tvGround4ShenSha;


    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so values are
     * passed through the arguments Bundle that newInstance sets, not through constructor
     * parameters.
     */
    public BaZhi2Fragment() {
        // Required empty public constructor
        System.out.println("初始化 BaZhi2Fragment");
    }

    /**
     * @param sex             性别
     * @param column_year     year
     * @param column_month    month
     * @param column_day      day
     * @param column_hour     hour
     * @param column_liu_nian 流年
     * @param column_da_yun   大运
     * @return A new instance of fragment BaZhi2Fragment.
     */
    public static BaZhi2Fragment newInstance(String sex,
                                             String column_year,
                                             String column_month,
                                             String column_day,
                                             String column_hour,
                                             String column_liu_nian,
                                             String column_da_yun) {
        // The seven strings go into the arguments Bundle so that they survive recreation of the
        // fragment; onCreate copies them back into fields under the same keys.
        BaZhi2Fragment fragment = new BaZhi2Fragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, column_year);
        args.putString(COLUMN_MONTH, column_month);
        args.putString(COLUMN_DAY, column_day);
        args.putString(COLUMN_HOUR, column_hour);
        args.putString(COLUMN_LIU_NIAN, column_liu_nian);
        args.putString(COLUMN_DA_YUN, column_da_yun);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments set, every column field stays null and is still handed to Column in
        // onViewCreated.
        if (getArguments() != null) {
            sex = getArguments().getString(SEX);
            column_year = getArguments().getString(COLUMN_YEAR);
            column_month = getArguments().getString(COLUMN_MONTH);
            column_day = getArguments().getString(COLUMN_DAY);
            column_hour = getArguments().getString(COLUMN_HOUR);
            column_liu_nian = getArguments().getString(COLUMN_LIU_NIAN);
            column_da_yun = getArguments().getString(COLUMN_DA_YUN);
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registerReceiver call made in onViewCreated; the two calls must stay paired,
        // because the receiver is registered once per view creation.
        getContext().unregisterReceiver(myBroadcastReceiver);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ba_zhi2, container, false);

        // Views are bound by id: the ids ending _1 to _6 map to column indexes 0 to 5, and the
        // hidden-stem ids _n_11/_n_12, _n_21/_n_22 and _n_31/_n_32 are the stem and ten-god pairs
        // 1 to 3 of column n.
        viewSex = (TextView) view.findViewById(R.id.tv_master_sex_str);

        viewFlowYearSky = (TextView) view.findViewById(R.id.tv_master_sky_1);
        viewFlowYearGod = (TextView) view.findViewById(R.id.tv_master_sky_god_1);
        viewFlowYearGround = (TextView) view.findViewById(R.id.tv_master_ground_1);
        viewFlowYearGroundGod = (TextView) view.findViewById(R.id.tv_master_ground_god_1);
        viewFlowYearHiddenSky1 = (TextView) view.findViewById(R.id.tv_master_sky_1_11);
        viewFlowYearHiddenSkyGod1 = (TextView) view.findViewById(R.id.tv_master_sky_1_12);
        viewFlowYearHiddenSky2 = (TextView) view.findViewById(R.id.tv_master_sky_1_21);
        viewFlowYearHiddenSkyGod2 = (TextView) view.findViewById(R.id.tv_master_sky_1_22);
        viewFlowYearHiddenSky3 = (TextView) view.findViewById(R.id.tv_master_sky_1_31);
        viewFlowYearHiddenSkyGod3 = (TextView) view.findViewById(R.id.tv_master_sky_1_32);

        viewFlowMonthSky = (TextView) view.findViewById(R.id.tv_master_sky_2);
        viewFlowMonthGod = (TextView) view.findViewById(R.id.tv_master_sky_god_2);
        viewFlowMonthGround = (TextView) view.findViewById(R.id.tv_master_ground_2);
        viewFlowMonthGroundGod = (TextView) view.findViewById(R.id.tv_master_ground_god_2);
        viewFlowMonthHiddenSky1 = (TextView) view.findViewById(R.id.tv_master_sky_2_11);
        viewFlowMonthHiddenSkyGod1 = (TextView) view.findViewById(R.id.tv_master_sky_2_12);
        viewFlowMonthHiddenSky2 = (TextView) view.findViewById(R.id.tv_master_sky_2_21);
        viewFlowMonthHiddenSkyGod2 = (TextView) view.findViewById(R.id.tv_master_sky_2_22);
        viewFlowMonthHiddenSky3 = (TextView) view.findViewById(R.id.tv_master_sky_2_31);
        viewFlowMonthHiddenSkyGod3 = (TextView) view.findViewById(R.id.tv_master_sky_2_32);

        viewFlowDaySky = (TextView) view.findViewById(R.id.tv_master_sky_3);
        viewFlowDayGod = (TextView) view.findViewById(R.id.tv_master_sky_god_3);
        viewFlowDayGround = (TextView) view.findViewById(R.id.tv_master_ground_3);
        viewFlowDayGroundGod = (TextView) view.findViewById(R.id.tv_master_ground_god_3);
        viewFlowDayHiddenSky1 = (TextView) view.findViewById(R.id.tv_master_sky_3_11);
        viewFlowDayHiddenSkyGod1 = (TextView) view.findViewById(R.id.tv_master_sky_3_12);
        viewFlowDayHiddenSky2 = (TextView) view.findViewById(R.id.tv_master_sky_3_21);
        viewFlowDayHiddenSkyGod2 = (TextView) view.findViewById(R.id.tv_master_sky_3_22);
        viewFlowDayHiddenSky3 = (TextView) view.findViewById(R.id.tv_master_sky_3_31);
        viewFlowDayHiddenSkyGod3 = (TextView) view.findViewById(R.id.tv_master_sky_3_32);

        viewFlowHourSky = (TextView) view.findViewById(R.id.tv_master_sky_4);
        viewFlowHourGod = (TextView) view.findViewById(R.id.tv_master_sky_god_4);
        viewFlowHourGround = (TextView) view.findViewById(R.id.tv_master_ground_4);
        viewFlowHourGroundGod = (TextView) view.findViewById(R.id.tv_master_ground_god_4);
        viewFlowHourHiddenSky1 = (TextView) view.findViewById(R.id.tv_master_sky_4_11);
        viewFlowHourHiddenSkyGod1 = (TextView) view.findViewById(R.id.tv_master_sky_4_12);
        viewFlowHourHiddenSky2 = (TextView) view.findViewById(R.id.tv_master_sky_4_21);
        viewFlowHourHiddenSkyGod2 = (TextView) view.findViewById(R.id.tv_master_sky_4_22);
        viewFlowHourHiddenSky3 = (TextView) view.findViewById(R.id.tv_master_sky_4_31);
        viewFlowHourHiddenSkyGod3 = (TextView) view.findViewById(R.id.tv_master_sky_4_32);

        viewFlowYearL1Sky = (TextView) view.findViewById(R.id.tv_master_sky_5);
        viewFlowYearL1God = (TextView) view.findViewById(R.id.tv_master_sky_god_5);
        viewFlowYearL1Ground = (TextView) view.findViewById(R.id.tv_master_ground_5);
        viewFlowYearL1GroundGod = (TextView) view.findViewById(R.id.tv_master_ground_god_5);
        viewFlowYearL1HiddenSky1 = (TextView) view.findViewById(R.id.tv_master_sky_5_11);
        viewFlowYearL1HiddenSkyGod1 = (TextView) view.findViewById(R.id.tv_master_sky_5_12);
        viewFlowYearL1HiddenSky2 = (TextView) view.findViewById(R.id.tv_master_sky_5_21);
        viewFlowYearL1HiddenSkyGod2 = (TextView) view.findViewById(R.id.tv_master_sky_5_22);
        viewFlowYearL1HiddenSky3 = (TextView) view.findViewById(R.id.tv_master_sky_5_31);
        viewFlowYearL1HiddenSkyGod3 = (TextView) view.findViewById(R.id.tv_master_sky_5_32);

        viewFlowYearL2Sky = (TextView) view.findViewById(R.id.tv_master_sky_6);
        viewFlowYearL2God = (TextView) view.findViewById(R.id.tv_master_sky_god_6);
        viewFlowYearL2Ground = (TextView) view.findViewById(R.id.tv_master_ground_6);
        viewFlowYearL2GroundGod = (TextView) view.findViewById(R.id.tv_master_ground_god_6);
        viewFlowYearL2HiddenSky1 = (TextView) view.findViewById(R.id.tv_master_sky_6_11);
        viewFlowYearL2HiddenSkyGod1 = (TextView) view.findViewById(R.id.tv_master_sky_6_12);
        viewFlowYearL2HiddenSky2 = (TextView) view.findViewById(R.id.tv_master_sky_6_21);
        viewFlowYearL2HiddenSkyGod2 = (TextView) view.findViewById(R.id.tv_master_sky_6_22);
        viewFlowYearL2HiddenSky3 = (TextView) view.findViewById(R.id.tv_master_sky_6_31);
        viewFlowYearL2HiddenSkyGod3 = (TextView) view.findViewById(R.id.tv_master_sky_6_32);

        // These collections are created once with the fragment, but onCreateView can run again for
        // the same instance; without clearing, new views would be appended after the old ones and
        // index 0 would still point at views from the destroyed layout.
        columnSky.clear();
        columnGround.clear();
        columnSkyGod.clear();
        columnGroundGod.clear();
        mapColumnGroundWithSky.clear();
        mapColumnGroundWithSkyGod.clear();

        // The order of adds fixes the index of each column (0 year, 1 month, 2 day, 3 hour, 4 流年,
        // 5 大运). Every list and map here must use the same order, because the loops in
        // onViewCreated index all of them with one counter.
        columnSky.add(viewFlowYearSky);
        columnSky.add(viewFlowMonthSky);
        columnSky.add(viewFlowDaySky);
        columnSky.add(viewFlowHourSky);
        columnSky.add(viewFlowYearL1Sky);
        columnSky.add(viewFlowYearL2Sky);

        columnGround.add(viewFlowYearGround);
        columnGround.add(viewFlowMonthGround);
        columnGround.add(viewFlowDayGround);
        columnGround.add(viewFlowHourGround);
        columnGround.add(viewFlowYearL1Ground);
        columnGround.add(viewFlowYearL2Ground);

        columnSkyGod.add(viewFlowYearGod);
        columnSkyGod.add(viewFlowMonthGod);
        columnSkyGod.add(viewFlowDayGod);
        columnSkyGod.add(viewFlowHourGod);
        columnSkyGod.add(viewFlowYearL1God);
        columnSkyGod.add(viewFlowYearL2God);

        columnGroundGod.add(viewFlowYearGroundGod);
        columnGroundGod.add(viewFlowMonthGroundGod);
        columnGroundGod.add(viewFlowDayGroundGod);
        columnGroundGod.add(viewFlowHourGroundGod);
        columnGroundGod.add(viewFlowYearL1GroundGod);
        columnGroundGod.add(viewFlowYearL2GroundGod);


        // Both maps are keyed by the same column index as the lists above, and each value always
        // holds three views, the most hidden stems the fill loops write.
        mapColumnGroundWithSky.put(0, new TextView[]{viewFlowYearHiddenSky1, viewFlowYearHiddenSky2, viewFlowYearHiddenSky3});
        mapColumnGroundWithSkyGod.put(0, new TextView[]{viewFlowYearHiddenSkyGod1, viewFlowYearHiddenSkyGod2, viewFlowYearHiddenSkyGod3});
        mapColumnGroundWithSky.put(1, new TextView[]{viewFlowMonthHiddenSky1, viewFlowMonthHiddenSky2, viewFlowMonthHiddenSky3});
        mapColumnGroundWithSkyGod.put(1, new TextView[]{viewFlowMonthHiddenSkyGod1, viewFlowMonthHiddenSkyGod2, viewFlowMonthHiddenSkyGod3});
        mapColumnGroundWithSky.put(2, new TextView[]{viewFlowDayHiddenSky1, viewFlowDayHiddenSky2, viewFlowDayHiddenSky3});
        mapColumnGroundWithSkyGod.put(2, new TextView[]{viewFlowDayHiddenSkyGod1, viewFlowDayHiddenSkyGod2, viewFlowDayHiddenSkyGod3});
        mapColumnGroundWithSky.put(3, new TextView[]{viewFlowHourHiddenSky1, viewFlowHourHiddenSky2, viewFlowHourHiddenSky3});
        mapColumnGroundWithSkyGod.put(3, new TextView[]{viewFlowHourHiddenSkyGod1, viewFlowHourHiddenSkyGod2, viewFlowHourHiddenSkyGod3});
        mapColumnGroundWithSky.put(4, new TextView[]{viewFlowYearL1HiddenSky1, viewFlowYearL1HiddenSky2, viewFlowYearL1HiddenSky3});
        mapColumnGroundWithSkyGod.put(4, new TextView[]{viewFlowYearL1HiddenSkyGod1, viewFlowYearL1HiddenSkyGod2, viewFlowYearL1HiddenSkyGod3});
        mapColumnGroundWithSky.put(5, new TextView[]{viewFlowYearL2HiddenSky1, viewFlowYearL2HiddenSky2, viewFlowYearL2HiddenSky3});
        mapColumnGroundWithSkyGod.put(5, new TextView[]{viewFlowYearL2HiddenSkyGod1, viewFlowYearL2HiddenSkyGod2, viewFlowYearL2HiddenSkyGod3});

        // 神煞
        tvSky1ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_sky_ss_11),
                (TextView) view.findViewById(R.id.tv_sky_ss_12),
                (TextView) view.findViewById(R.id.tv_sky_ss_13),
                (TextView) view.findViewById(R.id.tv_sky_ss_14),
        };
        tvSky2ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_sky_ss_21),
                (TextView) view.findViewById(R.id.tv_sky_ss_22),
                (TextView) view.findViewById(R.id.tv_sky_ss_23),
                (TextView) view.findViewById(R.id.tv_sky_ss_24),
        };
        tvSky3ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_sky_ss_31),
                (TextView) view.findViewById(R.id.tv_sky_ss_32),
                (TextView) view.findViewById(R.id.tv_sky_ss_33),
                (TextView) view.findViewById(R.id.tv_sky_ss_34),
        };
        tvSky4ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_sky_ss_41),
                (TextView) view.findViewById(R.id.tv_sky_ss_42),
                (TextView) view.findViewById(R.id.tv_sky_ss_43),
                (TextView) view.findViewById(R.id.tv_sky_ss_44),
        };
        // Branch cells hold eight label views, twice the number held by stem cells.
        tvGround1ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_ground_ss_11),
                (TextView) view.findViewById(R.id.tv_ground_ss_12),
                (TextView) view.findViewById(R.id.tv_ground_ss_13),
                (TextView) view.findViewById(R.id.tv_ground_ss_14),
                (TextView) view.findViewById(R.id.tv_ground_ss_15),
                (TextView) view.findViewById(R.id.tv_ground_ss_16),
                (TextView) view.findViewById(R.id.tv_ground_ss_17),
                (TextView) view.findViewById(R.id.tv_ground_ss_18)
        };

        tvGround2ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_ground_ss_21),
                (TextView) view.findViewById(R.id.tv_ground_ss_22),
                (TextView) view.findViewById(R.id.tv_ground_ss_23),
                (TextView) view.findViewById(R.id.tv_ground_ss_24),
                (TextView) view.findViewById(R.id.tv_ground_ss_25),
                (TextView) view.findViewById(R.id.tv_ground_ss_26),
                (TextView) view.findViewById(R.id.tv_ground_ss_27),
                (TextView) view.findViewById(R.id.tv_ground_ss_28)
        };
        tvGround3ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_ground_ss_31),
                (TextView) view.findViewById(R.id.tv_ground_ss_32),
                (TextView) view.findViewById(R.id.tv_ground_ss_33),
                (TextView) view.findViewById(R.id.tv_ground_ss_34),
                (TextView) view.findViewById(R.id.tv_ground_ss_35),
                (TextView) view.findViewById(R.id.tv_ground_ss_36),
                (TextView) view.findViewById(R.id.tv_ground_ss_37),
                (TextView) view.findViewById(R.id.tv_ground_ss_38)
        };
        tvGround4ShenSha = new TextView[]{
                (TextView) view.findViewById(R.id.tv_ground_ss_41),
                (TextView) view.findViewById(R.id.tv_ground_ss_42),
                (TextView) view.findViewById(R.id.tv_ground_ss_43),
                (TextView) view.findViewById(R.id.tv_ground_ss_44),
                (TextView) view.findViewById(R.id.tv_ground_ss_45),
                (TextView) view.findViewById(R.id.tv_ground_ss_46),
                (TextView) view.findViewById(R.id.tv_ground_ss_47),
                (TextView) view.findViewById(R.id.tv_ground_ss_48)
        };
        // Cleared for the same reason as the column lists: a repeated onCreateView would otherwise
        // leave stale arrays in positions 0 to 7.
        listShenShaTextView.clear();
        // Positions 0 to 3 are the year, month, day and hour stems and positions 4 to 7 the
        // matching branches; showShenSha passes these positions explicitly.
        listShenShaTextView.add(tvSky1ShenSha);
        listShenShaTextView.add(tvSky2ShenSha);
        listShenShaTextView.add(tvSky3ShenSha);
        listShenShaTextView.add(tvSky4ShenSha);
        listShenShaTextView.add(tvGround1ShenSha);
        listShenShaTextView.add(tvGround2ShenSha);
        listShenShaTextView.add(tvGround3ShenSha);
        listShenShaTextView.add(tvGround4ShenSha);

        // The views are only bound at this point; onViewCreated fills them.
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Everything below runs once per created view, and the order matters: columns first, then
        // daySky, then ten gods, then shen sha, whose keys are read back from the filled pillar
        // views.
        super.onViewCreated(view, savedInstanceState);

        // Flowing-column changes arrive as broadcasts handled by myBroadcastReceiver; this
        // registration is undone in onDestroy.
        IntentFilter intentFilter = new IntentFilter(BroadcastUtil.ACTION_BAZI_ITEM_FLEETING_CLICK);
        getContext().registerReceiver(myBroadcastReceiver, intentFilter);

        // Setting a listener, even an empty one, makes the root view clickable, which it must be
        // before the long-click handling below can apply.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // A long press anywhere on the chart sends the BaZi item long-click broadcast, and
        // returning true consumes the event.
        LongClickUtils.setLongClick(MyApplication.myHandler, view, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getContext().sendBroadcast(BroadcastUtil.getBaZiItemLongClick());
                return true;
            }
        });

        // A new list is built on every view creation, so columns from a previous view are never
        // reused.
        columnsList = new ArrayList<>();

        Column column_year_Column = new Column(column_year);
        columnsList.add(column_year_Column);

        Column column_month_Column = new Column(column_month);
        columnsList.add(column_month_Column);

        Column column_day_Column = new Column(column_day);
        columnsList.add(column_day_Column);

        Column column_hour_Column = new Column(column_hour);
        columnsList.add(column_hour_Column);

        // The config string is stored under the BA_ZHI module tag name, and an empty string is
        // passed to the parser when nothing is saved.
        String strBaZhiPanConfigJson = SharePreUtil.getString(view.getContext(), PanModule.BA_ZHI.getTagName(), "");
        baZhiPanConfigJson = BaZhiPanConfigJson.parser(strBaZhiPanConfigJson);

        // The sex argument is shown exactly as it was passed in.
        viewSex.setText(sex);
        // 地支与藏干映射
        Map<Integer, Sky[]> mGroundWithSky = Const.GROUND_WITH_SKY();
        // This is the same list object as columnsList, not a copy, so the flowing columns added
        // below are also in columnsList when it is later passed to getDataByColumn.
        List<Column> flowColumnsList = columnsList;
        // Each flowing column is appended only when its string is non-empty. A 大运 string given
        // without a 流年 string is therefore appended at index 4 and drawn in the 流年 views.
        if (!TextUtils.isEmpty(column_liu_nian)) {
            Column column_liu_nian_Column = new Column(column_liu_nian);
            flowColumnsList.add(column_liu_nian_Column);
        }
        if (!TextUtils.isEmpty(column_da_yun)) {
            Column column_da_yun_Column = new Column(column_da_yun);
            flowColumnsList.add(column_da_yun_Column);
        }
        // colSize is 4, 5 or 6; views of indexes at or above colSize keep whatever the layout
        // gives them.
        int colSize = flowColumnsList.size();
        for (int i = 0; i < colSize; i++) {
            Column tempCol = flowColumnsList.get(i);

            // The Sky and Ground objects are stored as view tags, and the ten-god pass below reads
            // them back from the views instead of from the Column list.
            columnSky.get(i).setText(tempCol.getSky().getDisplayName());
            columnSky.get(i).setTag(tempCol.getSky());

            columnGround.get(i).setText(tempCol.getGround().getDisplayName());
            columnGround.get(i).setTag(tempCol.getGround());

            // 四柱干支颜色
            // YinYang
            if (baZhiPanConfigJson.getColor_four_column() == 1) {
                // Colour mode from config: 1 colours by yin-yang, 2 by element, 3 uses black with
                // a separate colour for the day column, and 4 uses plain black. Any other value
                // leaves the layout's colour.
                columnSky.get(i).setTextColor(Color.parseColor(tempCol.getSky().getYinYang().getColor()));
                columnGround.get(i).setTextColor(Color.parseColor(tempCol.getGround().getYinYang().getColor()));
            }
            // element
            if (baZhiPanConfigJson.getColor_four_column() == 2) {
                columnSky.get(i).setTextColor(Color.parseColor(tempCol.getSky().getElement().getColor()));
                columnGround.get(i).setTextColor(Color.parseColor(tempCol.getGround().getElement().getColor()));
            }
            // black
            if (baZhiPanConfigJson.getColor_four_column() == 3) {
                columnSky.get(i).setTextColor(Color.parseColor("#000000"));
                columnGround.get(i).setTextColor(Color.parseColor("#000000"));

                // 日柱突出显示
                if (i == 2) {
                    // Only mode 3 highlights the day column, since i == 2 is the day pillar in the
                    // shared column order.
                    columnSky.get(i).setTextColor(Color.parseColor("#ff3000"));
                    columnGround.get(i).setTextColor(Color.parseColor("#ff3000"));
                }
            }

            // Mode 4 paints the same black as mode 3 but has no day-column highlight.
            if (baZhiPanConfigJson.getColor_four_column() == 4) {
                columnSky.get(i).setTextColor(Color.parseColor("#000000"));
                columnGround.get(i).setTextColor(Color.parseColor("#000000"));
            }

            // 地支藏干开启
            if (baZhiPanConfigJson.isIs_show_cang_gan()) {

                // 根据地支索引获取藏干
                Sky[] skies = mGroundWithSky.get(tempCol.getGround().getIndex());
                // Hidden stems are looked up by the branch's index. Entries shorter than three
                // leave the remaining slots cleared, and any entry beyond three is not shown
                // because the loop stops at j < 3.
                int skiesLength = skies.length;

                // Every one of the three slots is written, either filled or cleared, so a slot
                // never keeps a stem from an earlier fill. Hidden-stem colours are set only in
                // modes 1 and 2.
                for (int j = 0; j < 3; j++) {
                    TextView[] textViewsSky = mapColumnGroundWithSky.get(i);
                    if (j < skiesLength) {
                        textViewsSky[j].setText(skies[j].getDisplayName());
                        textViewsSky[j].setTag(skies[j]);

                        // 地支藏干颜色
                        // YinYang
                        if (baZhiPanConfigJson.getColor_four_column() == 1) {
                            textViewsSky[j].setTextColor(Color.parseColor(skies[j].getYinYang().getColor()));
                        }
                        // element
                        if (baZhiPanConfigJson.getColor_four_column() == 2) {
                            textViewsSky[j].setTextColor(Color.parseColor(skies[j].getElement().getColor()));
                        }

                    } else {
                        // A null tag marks the slot as empty, and the ten-god pass below skips
                        // slots whose tag is null.
                        textViewsSky[j].setText("");
                        textViewsSky[j].setTag(null);
                    }
                }
            }
        }


        // 日柱作为十神对照
        daySky = columnsList.get(2).getSky();
        // daySky, taken just above from columnsList index 2, is the reference for every relation.
        // The casts below assume the Sky and Ground objects stored as tags implement
        // GroundSkyInterface; otherwise the cast throws ClassCastException.
        for (int i = 0; i < colSize; i++) {
            TextView sky = columnSky.get(i);
            TextView skyGod = columnSkyGod.get(i);
            // 日主 ，不需要显示天干十神
            if (i == 2) {
                // The day stem is the reference itself, so its ten-god view is hidden rather than
                // filled; onGodShow keeps it hidden.
                skyGod.setVisibility(View.INVISIBLE);
            } else {
                TenGod tempTenGod = TenGodRelationUtil.relation((GroundSkyInterface) sky.getTag(), daySky);
                skyGod.setText(tempTenGod.getSortName());
                skyGod.setTextColor(Color.parseColor(tempTenGod.getTextColor()));
                // The label background is built by ViewUtil.customBackground from 11 dp converted
                // to pixels and the ten god's background colour; the same values are used for the
                // branch label and in the two set*Column methods.
                skyGod.setBackground(ViewUtil.customBackground(
                        DensityUtil.dip2px(getActivity(), 11),
                        tempTenGod.getBackgroundColor()));
            }

            TextView ground = columnGround.get(i);
            TextView groundGod = columnGroundGod.get(i);
            // The branch ten god is computed against the same daySky, casting the Ground tag set
            // in the first loop.
            TenGod tempTenGod = TenGodRelationUtil.relation((GroundSkyInterface) ground.getTag(), daySky);
            groundGod.setText(tempTenGod.getSortName());
            groundGod.setTextColor(Color.parseColor(tempTenGod.getTextColor()));
            groundGod.setBackground(ViewUtil.customBackground(
                    DensityUtil.dip2px(getActivity(), 11),
                    tempTenGod.getBackgroundColor()));

            if (baZhiPanConfigJson.isIs_show_cang_gan()) {
                TextView[] textViewsSky = mapColumnGroundWithSky.get(i);
                for (int j = 0; j < 3; j++) {

                    TextView c = textViewsSky[j];
                    // Only slots filled in the first loop carry a tag. For a tagless slot this
                    // loop writes nothing, so its ten-god view keeps the layout's text.
                    if (c.getTag() != null) {
                        TenGod tempTenGodSky = TenGodRelationUtil.relation((GroundSkyInterface) c.getTag(), daySky);
                        mapColumnGroundWithSkyGod.get(i)[j].setText(tempTenGodSky.getSortName());
                    }
                }
            }
        }

        // 全局神煞开关
        if (!baZhiPanConfigJson.isIs_show_shen_sha()) {
            // With shen sha switched off the label views are made invisible, but showShenSha below
            // still fills their text.
            for (TextView[] textViews : listShenShaTextView) {
                for (TextView textView : textViews) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // 神煞
        if (shenShaMap == null) {
            // Computed only when setupShenShaData has not already supplied a map, so data pushed
            // in before the view existed is kept. The lookup uses columnsList, which includes any
            // flowing columns appended above.
            Map<String, List<String>> mapOrigin = BaZiShenShaDataUtil.getInstance().getDataByColumn(columnsList);
            shenShaMap = BaZiShenShaNamesUtil.filterUserShowShenSha(getContext(), mapOrigin);
        }
        // Must come after the column loop, because showShenSha reads its keys from the pillar
        // views' text.
        showShenSha();

        // 十神开关
        boolean flag = baZhiPanConfigJson.isIs_show_ten_god();
        // Runs last so that the ten-god switch overrides the visibility set while filling.
        onGodShow(flag);
    }

    @Override
    public void onGodShow(boolean flag) {

        System.out.println("BaZhi2Fragment flag: " + (flag ? 1 : 0));

        // Affects only the main stem and branch ten-god rows of all six columns; the hidden-stem
        // ten-god views are not toggled here.
        int size = columnSkyGod.size();
        System.out.println("BaZhi2Fragment size:" + size);
        for (int i = 0; i < size; i++) {

            // 天干十神
            if (i == 2) {
                // Index 2 is the day stem, so it stays invisible whatever the flag is.
                columnSkyGod.get(i).setVisibility(View.INVISIBLE);
            } else {
                columnSkyGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }

            // 地支十神
            columnGroundGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setupShenShaData(Map<String, List<String>> shenShaMap, int type) {
        // Replaces the map and colour type, then redraws at once; showShenSha reads the pillar
        // views, so this needs onCreateView to have run first.
        this.shenShaMap = shenShaMap;
        this.typeShenSha = type;
        showShenSha();
    }

    /**
     * 显示神煞
     */
    private void showShenSha() {
        // Clearing first makes sure cells that get fewer names than before don't keep old labels,
        // because showShenShaLogic writes only as many views as it has names.
        clearShenSha();
        String year_key = viewFlowYearSky.getText().toString();
        // Each cell is looked up twice, by its bare text and by that text prefixed with the cell's
        // position, e.g. "年干" plus the year stem text; position 0 is the year stem.
        showShenShaLogic(year_key, "年干" + year_key, 0);

        String month_key = viewFlowMonthSky.getText().toString();
        showShenShaLogic(month_key, "月干" + month_key, 1);

        String day_key = viewFlowDaySky.getText().toString();
        showShenShaLogic(day_key, "日干" + day_key, 2);

        String hour_key = viewFlowHourSky.getText().toString();
        showShenShaLogic(hour_key, "时干" + hour_key, 3);

        String year_ground_key = viewFlowYearGround.getText().toString();
        // Branch keys use the 支 prefixes and fill positions 4 to 7. Only the four pillars take
        // part; the 流年 and 大运 columns never get shen sha labels.
        showShenShaLogic(year_ground_key, "年支" + year_ground_key, 4);

        String month_ground_key = viewFlowMonthGround.getText().toString();
        showShenShaLogic(month_ground_key, "月支" + month_ground_key, 5);

        String day_ground_key = viewFlowDayGround.getText().toString();
        showShenShaLogic(day_ground_key, "日支" + day_ground_key, 6);

        String hour_ground_key = viewFlowHourGround.getText().toString();
        showShenShaLogic(hour_ground_key, "时支" + hour_ground_key, 7);
    }

    private void showShenShaLogic(String skyKey, String groundKey, int position) {
        // Names found under the bare key come first, followed by those under the prefixed key.
        // Either key may be missing, and an empty result writes nothing, leaving the cell cleared.
        List<String> shenShaList = new ArrayList<>();
        if (shenShaMap.containsKey(skyKey)) {
            shenShaList.addAll(shenShaMap.get(skyKey));
        }
        if (shenShaMap.containsKey(groundKey)) {
            shenShaList.addAll(shenShaMap.get(groundKey));
        }

        TextView[] texts = listShenShaTextView.get(position);
        // Extra names are dropped: for example, 3 bare-key names plus 2 prefixed names at position
        // 0 give 5, and a stem cell has 4 views, so the last one is not shown.
        int count = Math.min(texts.length, shenShaList.size());
        for (int i = 0; i < count; i++) {
            texts[i].setText(shenShaList.get(i));

            // 颜色
            if (typeShenSha == 0) {
                // A literal colour chosen by typeShenSha is applied to every filled label in the
                // cell.
                int color = Color.parseColor("#FF5722");
                texts[i].setTextColor(color);
            } else {
                int color = Color.parseColor("#7FDA17");
                texts[i].setTextColor(color);
            }
        }
    }

    private void clearShenSha() {
        // Empties the text of all eight cells but leaves visibility and colour unchanged.
        for (TextView[] textViews : listShenShaTextView) {
            for (TextView textView : textViews) {
                textView.setText("");
            }
        }
    }

    /**
     * Registered in onViewCreated for the fleeting-click action; the intent carries a column
     * string in "column" and a type in "type".
     */
    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // 类型，1代表大运，其他代表流年
            int type = intent.getIntExtra("type", 1);
            String column = intent.getStringExtra("column");
            // A missing "type" extra defaults to 1, so the 大运 column is the one redrawn unless
            // another type is sent.
            if (type == 1) {
                setDaYunColumn(column);
            } else {
                setLiuNianColumn(column);
            }
        }
    };

    public void setDaYunColumn(String column) {
        // Redraws column index 5 from a new column string, repeating the onViewCreated fill for
        // one column: stem, branch, colours, hidden stems and ten gods. It needs
        // baZhiPanConfigJson and daySky from onViewCreated, and it leaves shen sha and the ten-god
        // switch untouched.
        Column tempCol = new Column(column);
        // 地支与藏干映射
        Map<Integer, Sky[]> mGroundWithSky = Const.GROUND_WITH_SKY();
        columnSky.get(5).setText(tempCol.getSky().getDisplayName());
        columnSky.get(5).setTag(tempCol.getSky());

        columnGround.get(5).setText(tempCol.getGround().getDisplayName());
        columnGround.get(5).setTag(tempCol.getGround());

        // 四柱干支颜色
        // YinYang
        if (baZhiPanConfigJson.getColor_four_column() == 1) {
            columnSky.get(5).setTextColor(Color.parseColor(tempCol.getSky().getYinYang().getColor()));
            columnGround.get(5).setTextColor(Color.parseColor(tempCol.getGround().getYinYang().getColor()));
        }
        // element
        if (baZhiPanConfigJson.getColor_four_column() == 2) {
            columnSky.get(5).setTextColor(Color.parseColor(tempCol.getSky().getElement().getColor()));
            columnGround.get(5).setTextColor(Color.parseColor(tempCol.getGround().getElement().getColor()));
        }
        // black
        if (baZhiPanConfigJson.getColor_four_column() == 3) {
            // Unlike onViewCreated, mode 3 gets no highlight here, since index 5 is never the day
            // column.
            columnSky.get(5).setTextColor(Color.parseColor("#000000"));
            columnGround.get(5).setTextColor(Color.parseColor("#000000"));
        }
        if (baZhiPanConfigJson.getColor_four_column() == 4) {
            columnSky.get(5).setTextColor(Color.parseColor("#000000"));
            columnGround.get(5).setTextColor(Color.parseColor("#000000"));
        }

        // 地支藏干开启
        if (baZhiPanConfigJson.isIs_show_cang_gan()) {

            // 根据地支索引获取藏干
            Sky[] skies = mGroundWithSky.get(tempCol.getGround().getIndex());
            // Same lookup and three-slot rule as in onViewCreated: missing hidden stems are
            // cleared and their tags set to null.
            int skiesLength = skies.length;

            for (int j = 0; j < 3; j++) {
                TextView[] textViewsSky = mapColumnGroundWithSky.get(5);
                if (j < skiesLength) {
                    textViewsSky[j].setText(skies[j].getDisplayName());
                    textViewsSky[j].setTag(skies[j]);

                    // 地支藏干颜色
                    // YinYang
                    if (baZhiPanConfigJson.getColor_four_column() == 1) {
                        textViewsSky[j].setTextColor(Color.parseColor(skies[j].getYinYang().getColor()));
                    }
                    // element
                    if (baZhiPanConfigJson.getColor_four_column() == 2) {
                        textViewsSky[j].setTextColor(Color.parseColor(skies[j].getElement().getColor()));
                    }
                } else {
                    // The null tag makes the ten-god loop at the end of this method clear the
                    // matching god view.
                    textViewsSky[j].setText("");
                    textViewsSky[j].setTag(null);
                }
            }
        }


        // 天干十神关系
        TextView sky = columnSky.get(5);
        TextView skyGod = columnSkyGod.get(5);
        // The relation is taken against daySky, which is still the day column's stem from
        // onViewCreated.
        TenGod tempTenGod = TenGodRelationUtil.relation((GroundSkyInterface) sky.getTag(), daySky);
        skyGod.setText(tempTenGod.getSortName());
        skyGod.setTextColor(Color.parseColor(tempTenGod.getTextColor()));
        skyGod.setBackground(ViewUtil.customBackground(
                DensityUtil.dip2px(getActivity(), 11),
                tempTenGod.getBackgroundColor()));

        // 地支十神关系
        TextView ground = columnGround.get(5);
        TextView groundGod = columnGroundGod.get(5);
        TenGod tempTenGodGround = TenGodRelationUtil.relation((GroundSkyInterface) ground.getTag(), daySky);
        groundGod.setText(tempTenGodGround.getSortName());
        groundGod.setTextColor(Color.parseColor(tempTenGodGround.getTextColor()));
        groundGod.setBackground(ViewUtil.customBackground(
                DensityUtil.dip2px(getActivity(), 11),
                tempTenGodGround.getBackgroundColor()));

        // 地支藏干十神关系
        if (baZhiPanConfigJson.isIs_show_cang_gan()) {
            TextView[] textViewsSky = mapColumnGroundWithSky.get(5);
            for (int j = 0; j < 3; j++) {

                TextView c = textViewsSky[j];
                // Unlike the first fill, a tagless slot has its ten-god text cleared, so a branch
                // with fewer hidden stems than the previous one leaves no stale labels.
                if (c.getTag() != null) {
                    TenGod tempTenGodSky = TenGodRelationUtil.relation((GroundSkyInterface) c.getTag(), daySky);
                    mapColumnGroundWithSkyGod.get(5)[j].setText(tempTenGodSky.getSortName());
                } else {
                    mapColumnGroundWithSkyGod.get(5)[j].setText("");
                }
            }
        }
    }

    public void setLiuNianColumn(String column) {
        // Mirrors setDaYunColumn for column index 4, with the same preconditions and the same
        // limits on what it redraws.
        Column tempCol = new Column(column);
        // 地支与藏干映射
        Map<Integer, Sky[]> mGroundWithSky = Const.GROUND_WITH_SKY();
        columnSky.get(4).setText(tempCol.getSky().getDisplayName());
        columnSky.get(4).setTag(tempCol.getSky());

        columnGround.get(4).setText(tempCol.getGround().getDisplayName());
        columnGround.get(4).setTag(tempCol.getGround());

        // 四柱干支颜色
        // YinYang
        if (baZhiPanConfigJson.getColor_four_column() == 1) {
            columnSky.get(4).setTextColor(Color.parseColor(tempCol.getSky().getYinYang().getColor()));
            columnGround.get(4).setTextColor(Color.parseColor(tempCol.getGround().getYinYang().getColor()));
        }
        // element
        if (baZhiPanConfigJson.getColor_four_column() == 2) {
            columnSky.get(4).setTextColor(Color.parseColor(tempCol.getSky().getElement().getColor()));
            columnGround.get(4).setTextColor(Color.parseColor(tempCol.getGround().getElement().getColor()));
        }
        // black
        if (baZhiPanConfigJson.getColor_four_column() == 3) {
            columnSky.get(4).setTextColor(Color.parseColor("#000000"));
            columnGround.get(4).setTextColor(Color.parseColor("#000000"));
        }

        if (baZhiPanConfigJson.getColor_four_column() == 4) {
            columnSky.get(4).setTextColor(Color.parseColor("#000000"));
            columnGround.get(4).setTextColor(Color.parseColor("#000000"));
        }

        // 地支藏干开启
        if (baZhiPanConfigJson.isIs_show_cang_gan()) {

            // 根据地支索引获取藏干
            Sky[] skies = mGroundWithSky.get(tempCol.getGround().getIndex());
            int skiesLength = skies.length;

            for (int j = 0; j < 3; j++) {
                // The three hidden-stem views of index 4 are filled or cleared, slot by slot, in
                // the same way as for index 5.
                TextView[] textViewsSky = mapColumnGroundWithSky.get(4);
                if (j < skiesLength) {
                    textViewsSky[j].setText(skies[j].getDisplayName());
                    textViewsSky[j].setTag(skies[j]);

                    // 地支藏干颜色
                    // YinYang
                    if (baZhiPanConfigJson.getColor_four_column() == 1) {
                        textViewsSky[j].setTextColor(Color.parseColor(skies[j].getYinYang().getColor()));
                    }
                    // element
                    if (baZhiPanConfigJson.getColor_four_column() == 2) {
                        textViewsSky[j].setTextColor(Color.parseColor(skies[j].getElement().getColor()));
                    }
                } else {
                    textViewsSky[j].setText("");
                    textViewsSky[j].setTag(null);
                }
            }
        }


        // 天干十神关系
        TextView sky = columnSky.get(4);
        TextView skyGod = columnSkyGod.get(4);
        // As in setDaYunColumn, the stem and branch ten gods are recomputed against the unchanged
        // daySky.
        TenGod tempTenGod = TenGodRelationUtil.relation((GroundSkyInterface) sky.getTag(), daySky);
        skyGod.setText(tempTenGod.getSortName());
        skyGod.setTextColor(Color.parseColor(tempTenGod.getTextColor()));
        skyGod.setBackground(ViewUtil.customBackground(
                DensityUtil.dip2px(getActivity(), 11),
                tempTenGod.getBackgroundColor()));

        // 地支十神关系
        TextView ground = columnGround.get(4);
        TextView groundGod = columnGroundGod.get(4);
        TenGod tempTenGodGround = TenGodRelationUtil.relation((GroundSkyInterface) ground.getTag(), daySky);
        groundGod.setText(tempTenGodGround.getSortName());
        groundGod.setTextColor(Color.parseColor(tempTenGodGround.getTextColor()));
        groundGod.setBackground(ViewUtil.customBackground(
                DensityUtil.dip2px(getActivity(), 11),
                tempTenGodGround.getBackgroundColor()));

        // 地支藏干十神关系
        if (baZhiPanConfigJson.isIs_show_cang_gan()) {
            TextView[] textViewsSky = mapColumnGroundWithSky.get(4);
            for (int j = 0; j < 3; j++) {

                TextView c = textViewsSky[j];
                if (c.getTag() != null) {
                    TenGod tempTenGodSky = TenGodRelationUtil.relation((GroundSkyInterface) c.getTag(), daySky);
                    mapColumnGroundWithSkyGod.get(4)[j].setText(tempTenGodSky.getSortName());
                } else {
                    // Slots cleared above get empty ten-god text, so labels from a previous 流年 do
                    // not remain.
                    mapColumnGroundWithSkyGod.get(4)[j].setText("");
                }
            }
        }
    }
}
