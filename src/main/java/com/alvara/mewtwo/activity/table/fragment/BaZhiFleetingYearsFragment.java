/*
 * Builds a cascading chart of pillar rows inside layoutContainer from the LifeBean passed in
 * through newInstance: a row of nine big steps, then ten years, twelve months, the days between
 * two solar terms, and thirteen hour slots. Each tile shows a sky and a ground, and most rows also
 * show the ten-god relation of each to the sky of masterDay, plus up to three hidden-stem
 * relations. onViewCreated preselects the step whose "in" flag is 1, the current calendar year and
 * month, and builds down to the day row. Clicking a tile highlights it, detaches every deeper
 * panel through the clear methods and rebuilds the next level from the tile's ItemViewHolder.
 * Panels are appended to layoutContainer, so removing the deeper ones first keeps the rows in
 * level order.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.BroadcastUtil;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.common.ViewUtil;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Lunar;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.SolarTerm;
import com.alvara.mewtwo.core.bean.TenGod;
import com.alvara.mewtwo.core.utils.LunarUtil;
import com.alvara.mewtwo.core.utils.TenGodRelationUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;

public class BaZhiFleetingYearsFragment extends Fragment {

    /**
     * Bundle key that newInstance writes the LifeBean under and that onCreate reads it back from.
     */
    private static final String LIFE_BEAN = "life_bean";

    private LifeBean lifeBean;

    private BaZhiPanConfigJson baZhiPanConfigJson;

    private LayoutInflater layoutInflater;

    private LinearLayout layoutContainer;

    /**
     * Third entry of lifeBean.columns(). Its sky is the second argument of every
     * TenGodRelationUtil.relation call in this fragment.
     */
    private Column masterDay;

    /**
     * Inner layout_yun views of the big-step tiles, each tagged with its Integer position. The
     * big-step click handler walks this list to move the highlight. It is filled once, by
     * logicBigStep.
     */
    private List<LinearLayout> layoutBigStep = new ArrayList<>();

    /**
     * Highlight targets of the year panel now on screen. logicFleetingYear clears and refills it
     * each time it runs, so it never holds tiles of a detached panel.
     */
    private List<LinearLayout> layoutFleetingYear = new ArrayList<>();

    private List<LinearLayout> layoutFleetingMonth = new ArrayList<>();

    private List<LinearLayout> layoutFleetingDay = new ArrayList<>();

    private List<LinearLayout> layoutFleetingHour = new ArrayList<>();

    /**
     * Panel views for the year, month, day and hour levels, or null before the first build. A
     * setup method replaces each one, and the matching clear method detaches it from
     * layoutContainer.
     */
    private View vFleetingYear = null;

    private View vFleetingMonth = null;

    private View vFleetingDay = null;

    private View vFleetingHour = null;

    public BaZhiFleetingYearsFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the LifeBean into the arguments Bundle so that it is restored with the fragment.
     */
    public static BaZhiFleetingYearsFragment newInstance(LifeBean lifeBean) {
        BaZhiFleetingYearsFragment fragment = new BaZhiFleetingYearsFragment();
        Bundle args = new Bundle();
        args.putParcelable(LIFE_BEAN, lifeBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lifeBean stays null when there are no arguments, and onViewCreated dereferences it. The
        // fragment therefore has to be created through newInstance.
        if (getArguments() != null) {
            this.lifeBean = getArguments().getParcelable(LIFE_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_ba_zhi_fleeting_years, container, false);
        layoutContainer = fragmentView.findViewById(R.id.layout_fleeting_years);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The chart options are parsed from the shared-preferences string stored under the BA_ZHI
        // tag name, defaulting to an empty string. They must be loaded before logicBigStep and
        // logicFleetingHour read their flags.
        baZhiPanConfigJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(view.getContext(), PanModule.BA_ZHI.getTagName(), ""));
        this.masterDay = (Column) lifeBean.columns().get(2);

        // layoutInflater, baZhiPanConfigJson and masterDay must all be set before logicBigStep
        // runs, because it reads all three fields.
        layoutInflater = LayoutInflater.from(view.getContext());
        View layoutFleetingYears = layoutInflater.inflate(R.layout.layout_fleeting_years, null);
        logicBigStep(layoutFleetingYears);
        layoutContainer.addView(layoutFleetingYears);

        List<Map<String, Object>> bigYunStep = lifeBean.bigYunStep();

        int YEAR_ZUN_INDEX = 0;
        ItemViewHolder vDaZun = null;
        // Assumes bigYunStep has at least nine entries with Integer values under "in" and "year".
        // It takes the first entry whose "in" is 1. If no entry matches, vDaZun stays null and
        // only the big-step panel is shown.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> item = bigYunStep.get(i);
            int in = (int) item.get("in");
            int year = (int) item.get("year");
            Column yunColumn = (Column) item.get("column");
            if (in == 1) {
                vDaZun = ItemViewHolder.newInstance(i, yunColumn);
                vDaZun.type = 1;
                vDaZun.year = year;
                break;
            }
        }
        ItemViewHolder vYearZun = null;
        if (null != vDaZun) {
            setupFleetingYear(vDaZun);
            // Searches the ten years that start at the selected step's year for the current
            // calendar year. For example, a step year of 2016 with a current year of 2024 gives
            // index 8. If no year matches, no month or day panel is built.
            for (int i = 0; i < 10; i++) {
                int _year = vDaZun.year + i;
                if (_year == Calendar.getInstance().get(Calendar.YEAR)) {
                    YEAR_ZUN_INDEX = i;
                    vYearZun = ItemViewHolder.newInstance(i, new Column(LunarUtil.cyclical(_year)));
                    vYearZun.type = 2;
                    vYearZun.year = _year;
                    break;
                }
            }

            // The highlight runs after setupFleetingYear because that call is what fills
            // layoutFleetingYear with the tiles being compared.
            if(null != vYearZun) {
                for (LinearLayout linearLayout : layoutFleetingYear) {
                    int index = (int) linearLayout.getTag();
                    if (index == YEAR_ZUN_INDEX) {
                        linearLayout.setBackgroundResource(R.drawable.bg_fff6d5_8);
                    } else {
                        linearLayout.setBackground(null);
                    }
                }

                setupFleetingMonth(vYearZun);

                // Calendar.MONTH is zero-based. January gives 0, which highlights month tile 0,
                // takes DIZHI[0] below and stores 1 as vMonthZun.month.
                int month = Calendar.getInstance().get(Calendar.MONTH);

                for (LinearLayout linearLayout : layoutFleetingMonth) {
                    int index = (int) linearLayout.getTag();
                    if (index == month) {
                        linearLayout.setBackgroundResource(R.drawable.bg_fff6d5_8);
                    } else {
                        linearLayout.setBackground(null);
                    }
                }

                //月柱
                String[] DIZHI = new String[]{"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};
                Sky fiveTigerSky = vYearZun.column.getSky().fiveTigerSky();

                // Uses the same formula as logicFleetingMonth for tile index month, so this holder
                // describes the same pillar as the highlighted tile.
                String columnName = fiveTigerSky.shift(month).getDisplayName() + DIZHI[month];
                ItemViewHolder vMonthZun = ItemViewHolder.newInstance(month, new Column(columnName));
                vMonthZun.type = 3;
                vMonthZun.year = vYearZun.year;
                vMonthZun.month = month + 1;
                // The day panel is built straight from this holder rather than from a click, so no
                // day tile is highlighted at first.
                setupFleetingDay(vMonthZun);
            }
        }
    }

    /**
     * Fills the big-step panel. It starts with an optional commander tile, then adds nine step
     * tiles, each tagged with an ItemViewHolder of type 1 and clickable. The step whose "in" is 1
     * starts highlighted.
     */
    private void logicBigStep(View view) {
        LinearLayout layoutMasterYunScrollviewContainer = view.findViewById(R.id.layout_master_yun_scrollview_container);

        String renYuanCommander = lifeBean.renYuanCommander(baZhiPanConfigJson);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("大运");

        // The commander tile is added only when the config flag is on and renYuanCommander is
        // non-empty. Its sky is found by display name, and its relation is taken against
        // masterDay's sky.
        if (baZhiPanConfigJson.isIs_show_ren_yuan()) {
            if (null != renYuanCommander && !renYuanCommander.isEmpty()) {
                Sky sky = Sky.getByDisplayName(renYuanCommander);
                TenGod tenGod = TenGodRelationUtil.relation(sky, this.masterDay.getSky());

                View layoutChildFleetingYears = layoutInflater.inflate(R.layout.layout_child_fleeting_years, null);

                // Ground and hidden strings are empty, so logicChildItemView leaves those views at
                // their layout defaults. The tile gets no tag or listener and is not added to
                // layoutBigStep, so clicks never select it.
                logicChildItemView(layoutChildFleetingYears, "司令", renYuanCommander, tenGod.getDisplayName(), "", "", "", "");

                layoutMasterYunScrollviewContainer.addView(layoutChildFleetingYears);
            }
        }

        List<Map<String, Object>> bigYunStep = lifeBean.bigYunStep();

        Map<Integer, Sky[]> groundWithSkyMap = Const.GROUND_WITH_SKY();

        // Expects "age", "year", "in" and "column" in each of the first nine bigYunStep maps. The
        // casts unbox Integers and fail if a key is missing.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> objectMap = bigYunStep.get(i);
            int age = (int) objectMap.get("age");
            int year = (int) objectMap.get("year");
            int in = (int) objectMap.get("in");
            Column yunColumn = (Column) objectMap.get("column");
            TenGod tenGod = TenGodRelationUtil.relation(yunColumn.getSky(), masterDay.getSky());

            String _age = age + "岁";
            String _yunColumnSky = yunColumn.getSky().getDisplayName();
            String _yunColumnSkyTenGod = tenGod.getSortName();
            String _yunColumnGround = yunColumn.getGround().getDisplayName();

            // 藏干十神
            String _yunColumnHiddenGod_1 = "";
            String _yunColumnHiddenGod_2 = "";
            String _yunColumnHiddenGod_3 = "";

            // The hidden skies for the ground come from GROUND_WITH_SKY, keyed by the ground's
            // index. Only the first three are used.
            Sky[] skies = groundWithSkyMap.get(yunColumn.getGround().getIndex());
            int skyCount = skies.length;

            // Hidden-stem slots beyond the array length stay empty and stay hidden. For example, a
            // ground mapped to two skies fills slots 1 and 2 and leaves the third view invisible.
            for (int j = 0; j < 3; j++) {
                if (j < skyCount) {
                    TenGod _tenGod = TenGodRelationUtil.relation(skies[j], this.masterDay.getSky());
                    if (j == 0) _yunColumnHiddenGod_1 = _tenGod.getSortName();
                    if (j == 1) _yunColumnHiddenGod_2 = _tenGod.getSortName();
                    if (j == 2) _yunColumnHiddenGod_3 = _tenGod.getSortName();
                }
            }

            // With a null root the inflated tile has no parent yet; addView below attaches it to
            // the scroll container.
            View layoutChildFleetingYears = layoutInflater.inflate(R.layout.layout_child_fleeting_years, null);
            ItemViewHolder vDaZun = ItemViewHolder.newInstance(i, yunColumn);
            if (in == 1) {
                vDaZun._in = 1;
            } else {
                vDaZun._in = 0;
            }
            vDaZun.type = 1;
            vDaZun.year = year;
            // The tile root carries the ItemViewHolder, while its inner layout_yun carries the
            // Integer index. The click handler reads the first and compares it against the second.
            layoutChildFleetingYears.setTag(vDaZun);
            layoutChildFleetingYears.setOnClickListener(onBigStepClickListener);

            logicChildItemView(layoutChildFleetingYears, _age, _yunColumnSky, _yunColumnSkyTenGod, _yunColumnGround, _yunColumnHiddenGod_1, _yunColumnHiddenGod_2, _yunColumnHiddenGod_3);

            layoutMasterYunScrollviewContainer.addView(layoutChildFleetingYears);

            LinearLayout layoutYun = layoutChildFleetingYears.findViewById(R.id.layout_yun);
            layoutYun.setTag(i);

            layoutBigStep.add(layoutYun);

            // Only the active step starts highlighted. Other tiles keep the layout's own
            // background until a click clears them.
            if (in == 1) {
                layoutYun.setBackgroundResource(R.drawable.bg_fff6d5_8);
            }
        }
    }

    /**
     * Writes one tile's texts. The title, sky and sky ten-god are always set. The ground and each
     * hidden-stem view are changed only for non-empty strings, so an empty string leaves the
     * inflated default and visibility in place.
     */
    private void logicChildItemView(View view, String _age, String _yunColumnSky, String _yunColumnSkyTenGod,
                                    String _yunColumnGround, String _yunColumnHiddenGod_1, String _yunColumnHiddenGod_2,
                                    String _yunColumnHiddenGod_3) {
        TextView tvYunTitle1 = view.findViewById(R.id.tv_yun_title_1);
        TextView tvYunSky1 = view.findViewById(R.id.tv_yun_sky_1);
        TextView tvYunSky11 = view.findViewById(R.id.tv_yun_sky_1_1);

        TextView tvYunGround1 = view.findViewById(R.id.tv_yun_ground_1);

        TextView tvYunGround11 = view.findViewById(R.id.tv_yun_ground_1_1);
        TextView tvYunGround12 = view.findViewById(R.id.tv_yun_ground_1_2);
        TextView tvYunGround13 = view.findViewById(R.id.tv_yun_ground_1_3);


        tvYunTitle1.setText(_age);
        tvYunSky1.setText(_yunColumnSky);
        // The sky ten-god view is always made visible, even when an empty string is passed, as in
        // the day and hour rows.
        tvYunSky11.setVisibility(View.VISIBLE);
        tvYunSky11.setText(_yunColumnSkyTenGod);
        if (!_yunColumnGround.isEmpty()) {
            tvYunGround1.setText(_yunColumnGround);
        }
        if (!_yunColumnHiddenGod_1.isEmpty()) {
            tvYunGround11.setVisibility(View.VISIBLE);
            tvYunGround11.setText(_yunColumnHiddenGod_1);
        }
        if (!_yunColumnHiddenGod_2.isEmpty()) {
            tvYunGround12.setVisibility(View.VISIBLE);
            tvYunGround12.setText(_yunColumnHiddenGod_2);
        }
        if (!_yunColumnHiddenGod_3.isEmpty()) {
            tvYunGround13.setVisibility(View.VISIBLE);
            tvYunGround13.setText(_yunColumnHiddenGod_3);
        }
    }

    /**
     * Big-step click: it highlights the tile whose layout tag equals the holder's _index and
     * broadcasts type 1 with the column text. It then detaches every lower panel and rebuilds the
     * year row from the step's year.
     */
    private View.OnClickListener onBigStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewHolder vh = (ItemViewHolder) v.getTag();
            for (LinearLayout linearLayout : layoutBigStep) {
                int index = (int) linearLayout.getTag();
                if (index == vh._index) {
                    linearLayout.setBackgroundResource(R.drawable.bg_fff6d5_8);
                } else {
                    linearLayout.setBackground(null);
                }
            }

            sendBroadCost(vh.type, vh.column.toString());

            // Detaching all four lower panels before setupFleetingYear appends the new year panel
            // keeps it directly under the big-step panel.
            clearFleetingYear();
            clearFleetingMonth();
            clearFleetingDay();
            clearFleetingHour();

            setupFleetingYear(vh);
        }
    };

    /**
     * Does nothing before the first year panel exists. The field is not reset afterwards, so a
     * later call works on the same detached view.
     */
    private void clearFleetingYear() {
        if (null == vFleetingYear) return;

        ViewUtil.removeSelfFromParent(vFleetingYear);
    }

    /**
     * Inflates a fresh panel, fills it and appends it at the end of layoutContainer. Callers must
     * clear the deeper panels first to keep the row order.
     */
    private void setupFleetingYear(ItemViewHolder holder) {
        vFleetingYear = layoutInflater.inflate(R.layout.layout_fleeting_years, null);
        logicFleetingYear(vFleetingYear, holder);
        layoutContainer.addView(vFleetingYear);
    }

    /**
     * Builds ten year tiles starting at holder.year. For holder.year 2016, the tiles cover 2016
     * through 2025. Each pillar comes from LunarUtil.cyclical(year), and each holder is of type 2
     * with its own year.
     */
    private void logicFleetingYear(View view, ItemViewHolder holder) {
        layoutFleetingYear.clear();

        Map<Integer, Sky[]> groundWithSkyMap = Const.GROUND_WITH_SKY();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("流年");

        for (int i = 0; i < 10; i++) {
            int year = holder.year + i;
            Column yunColumn = new Column(LunarUtil.cyclical(year));
            LinearLayout layoutMasterYunScrollviewContainer = view.findViewById(R.id.layout_master_yun_scrollview_container);

            TenGod tenGod = TenGodRelationUtil.relation(yunColumn.getSky(), masterDay.getSky());

            // Year tiles use the plain year number as their title where step tiles use the age.
            String _year = year + "";
            String _yunColumnSky = yunColumn.getSky().getDisplayName();
            String _yunColumnSkyTenGod = tenGod.getSortName();
            String _yunColumnGround = yunColumn.getGround().getDisplayName();

            // 藏干十神
            String _yunColumnHiddenGod_1 = "";
            String _yunColumnHiddenGod_2 = "";
            String _yunColumnHiddenGod_3 = "";

            Sky[] skies = groundWithSkyMap.get(yunColumn.getGround().getIndex());
            int skyCount = skies.length;

            for (int j = 0; j < 3; j++) {
                if (j < skyCount) {
                    TenGod _tenGod = TenGodRelationUtil.relation(skies[j], this.masterDay.getSky());
                    if (j == 0) _yunColumnHiddenGod_1 = _tenGod.getSortName();
                    if (j == 1) _yunColumnHiddenGod_2 = _tenGod.getSortName();
                    if (j == 2) _yunColumnHiddenGod_3 = _tenGod.getSortName();
                }
            }

            View layoutChildFleetingYears = layoutInflater.inflate(R.layout.layout_child_fleeting_years, null);
            ItemViewHolder vYearZun = ItemViewHolder.newInstance(i, yunColumn);
            vYearZun.type = 2;
            vYearZun.year = year;
            layoutChildFleetingYears.setTag(vYearZun);
            layoutChildFleetingYears.setOnClickListener(onFleetingYearsClickListener);

            logicChildItemView(layoutChildFleetingYears, _year, _yunColumnSky, _yunColumnSkyTenGod, _yunColumnGround, _yunColumnHiddenGod_1, _yunColumnHiddenGod_2, _yunColumnHiddenGod_3);

            layoutMasterYunScrollviewContainer.addView(layoutChildFleetingYears);

            LinearLayout layoutYun = layoutChildFleetingYears.findViewById(R.id.layout_yun);
            layoutYun.setTag(i);

            layoutFleetingYear.add(layoutYun);
        }
    }

    /**
     * Year click: it moves the highlight within layoutFleetingYear, broadcasts type 2, detaches
     * the month, day and hour panels, and rebuilds the month row for the clicked year's pillar.
     */
    private View.OnClickListener onFleetingYearsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewHolder vh = (ItemViewHolder) v.getTag();
            for (LinearLayout linearLayout : layoutFleetingYear) {
                int index = (int) linearLayout.getTag();
                if (index == vh._index) {
                    linearLayout.setBackgroundResource(R.drawable.bg_fff6d5_8);
                } else {
                    linearLayout.setBackground(null);
                }
            }

            sendBroadCost(vh.type, vh.column.toString());

            clearFleetingMonth();
            clearFleetingDay();
            clearFleetingHour();
            setupFleetingMonth(vh);
        }
    };

    private void clearFleetingMonth() {
        if (null == vFleetingMonth) return;

        ViewUtil.removeSelfFromParent(vFleetingMonth);
    }

    private void setupFleetingMonth(ItemViewHolder holder) {
        vFleetingMonth = layoutInflater.inflate(R.layout.layout_fleeting_years, null);
        logicFleetingMonth(vFleetingMonth, holder);
        layoutContainer.addView(vFleetingMonth);
    }

    /**
     * Builds twelve month tiles for holder.year. The sky of the i-th month is holder.column's sky,
     * mapped through fiveTigerSky and shifted by i. It is paired with DIZHI[i] and labelled
     * XUHAO[i] plus "月".
     */
    private void logicFleetingMonth(View view, ItemViewHolder holder) {
        layoutFleetingMonth.clear();

        Sky sky = holder.column.getSky();
        int year = holder.year;

        Map<Integer, Sky[]> groundWithSkyMap = Const.GROUND_WITH_SKY();
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("流月");

        String[] XUHAO = new String[]{"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
        String[] DIZHI = new String[]{"寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子", "丑"};

        for (int i = 0; i < 12; i++) {
            // For example, i = 2 combines fiveTigerSky().shift(2) with DIZHI[2], and that holder
            // stores month 3.
            String columnName = sky.fiveTigerSky().shift(i).getDisplayName() + DIZHI[i];
            Column yunColumn = new Column(columnName);
            LinearLayout layoutMasterYunScrollviewContainer = view.findViewById(R.id.layout_master_yun_scrollview_container);

            TenGod tenGod = TenGodRelationUtil.relation(yunColumn.getSky(), masterDay.getSky());

            String month = XUHAO[i] + "月";
            String _yunColumnSky = yunColumn.getSky().getDisplayName();
            String _yunColumnSkyTenGod = tenGod.getSortName();
            String _yunColumnGround = yunColumn.getGround().getDisplayName();

            // 藏干十神
            String _yunColumnHiddenGod_1 = "";
            String _yunColumnHiddenGod_2 = "";
            String _yunColumnHiddenGod_3 = "";

            Sky[] skies = groundWithSkyMap.get(yunColumn.getGround().getIndex());
            int skyCount = skies.length;

            for (int j = 0; j < 3; j++) {
                if (j < skyCount) {
                    TenGod _tenGod = TenGodRelationUtil.relation(skies[j], this.masterDay.getSky());
                    if (j == 0) _yunColumnHiddenGod_1 = _tenGod.getSortName();
                    if (j == 1) _yunColumnHiddenGod_2 = _tenGod.getSortName();
                    if (j == 2) _yunColumnHiddenGod_3 = _tenGod.getSortName();
                }
            }

            View layoutChildFleetingYears = layoutInflater.inflate(R.layout.layout_child_fleeting_years, null);
            ItemViewHolder vMonthZun = ItemViewHolder.newInstance(i, yunColumn);
            vMonthZun.type = 3;
            vMonthZun.year = year;
            // Month is stored one-based because logicFleetingDay passes it to SolarTerm.solar as a
            // calendar month.
            vMonthZun.month = i+1;
            layoutChildFleetingYears.setTag(vMonthZun);
            layoutChildFleetingYears.setOnClickListener(onFleetingMonthClickListener);

            logicChildItemView(layoutChildFleetingYears, month, _yunColumnSky, _yunColumnSkyTenGod, _yunColumnGround, _yunColumnHiddenGod_1, _yunColumnHiddenGod_2, _yunColumnHiddenGod_3);

            layoutMasterYunScrollviewContainer.addView(layoutChildFleetingYears);

            LinearLayout layoutYun = layoutChildFleetingYears.findViewById(R.id.layout_yun);
            layoutYun.setTag(i);

            layoutFleetingMonth.add(layoutYun);
        }
    }

    /**
     * Month click: unlike the other two handlers above, it sends no broadcast. It only highlights
     * the tile, detaches the day and hour panels, and rebuilds the day row.
     */
    private View.OnClickListener onFleetingMonthClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewHolder vh = (ItemViewHolder) v.getTag();
            for (LinearLayout linearLayout : layoutFleetingMonth) {
                int index = (int) linearLayout.getTag();
                if (index == vh._index) {
                    linearLayout.setBackgroundResource(R.drawable.bg_fff6d5_8);
                } else {
                    linearLayout.setBackground(null);
                }
            }

            clearFleetingDay();
            clearFleetingHour();
            setupFleetingDay(vh);
        }
    };

    private void clearFleetingDay() {
        if (null == vFleetingDay) return;

        ViewUtil.removeSelfFromParent(vFleetingDay);
    }

    private void setupFleetingDay(ItemViewHolder holder) {
        vFleetingDay = layoutInflater.inflate(R.layout.layout_fleeting_years, null);
        logicFleetingDay(vFleetingDay, holder);
        layoutContainer.addView(vFleetingDay);
    }

    /**
     * Builds one tile per calendar day from the date of the term that SolarTerm.solar returns for
     * the first of holder's month up to the day before the term two steps later. Each tile shows
     * the day pillar from LunarUtil.dayColumn with no ten-god texts.
     */
    private void logicFleetingDay(View view, ItemViewHolder holder) {
        layoutFleetingDay.clear();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("流日");

        // 获取当前月有多少天
        SolarTerm thisSolarTerm = SolarTerm.solar(holder.year, holder.month, 1, 0, 0);
        SolarTerm nextSolarTerm = thisSolarTerm.next();
        SolarTerm nextNextSolarTerm = nextSolarTerm.next();

        // Both ends are reduced to yyyy-MM-dd dates, so daysBetween counts whole calendar days
        // regardless of the terms' times of day.
        DateTime thisDt = DateTime.parse(thisSolarTerm.getDateTime("yyyy-MM-dd"));
        DateTime nextDt = DateTime.parse(nextNextSolarTerm.getDateTime("yyyy-MM-dd"));

        Duration duration = new Duration(thisDt, nextDt);
        int days = Days.daysBetween(thisDt.toLocalDate(), nextDt.toLocalDate()).getDays();
        Log.d(BaZhiFleetingYearsFragment.class.getName(), "days : " + days);

        // If the two dates are 30 days apart, tiles for offsets 0 to 29 are drawn, so the later
        // term's own date gets no tile.
        for (int i = 0; i < days; i++) {
            LinearLayout layoutMasterYunScrollviewContainer = view.findViewById(R.id.layout_master_yun_scrollview_container);

            DateTime temp = thisDt.plusDays(i);
            String currentDt = temp.toString("MM.dd");

            String column365 = "";
            // The first tile is labelled with thisSolarTerm's name. A tile whose date string
            // equals the next term's date gets that term's name. Every other tile gets the lunar
            // day name for its date.
            if (i == 0) {
                column365 = currentDt + "\n" + thisSolarTerm.getDisplayName();
            } else {
                Log.d(BaZhiFleetingYearsFragment.class.getName(), "temp.getMonthOfYear():" + temp.getMonthOfYear());
                Lunar lunar = LunarUtil.solar2Lunar(temp.getYear(), temp.getMonthOfYear(), temp.getDayOfMonth());

                if (nextSolarTerm.getDateTime("yyyy-MM-dd").equals(temp.toString("yyyy-MM-dd"))) {
                    column365 = currentDt + "\n" + nextSolarTerm.getDisplayName();
                } else {
                    column365 = currentDt + "\n" + LunarUtil.getChnDay(lunar.getDay());
                }
            }
            String columnName = LunarUtil.dayColumn(temp.getYear(), temp.getMonthOfYear(), temp.getDayOfMonth());

            Column yunColumn = new Column(columnName);

            String _yunColumnSky = yunColumn.getSky().getDisplayName();
            String _yunColumnGround = yunColumn.getGround().getDisplayName();

            View layoutChildFleetingYears = layoutInflater.inflate(R.layout.layout_child_fleeting_years, null);
            // Day holders reuse type 3, the same as month holders, and additionally carry their
            // own year, month and day.
            ItemViewHolder vDayZun = ItemViewHolder.newInstance(i, yunColumn);
            vDayZun.type = 3;
            vDayZun.year = temp.getYear();
            vDayZun.month = temp.getMonthOfYear();
            vDayZun.day = temp.getDayOfMonth();
            layoutChildFleetingYears.setTag(vDayZun);
            layoutChildFleetingYears.setOnClickListener(onFleetingDayClickListener);

            // Hides the sky and ground god rows, since this panel passes empty ten-god and
            // hidden-stem strings.
            layoutChildFleetingYears.findViewById(R.id.layout_yun_sky_god).setVisibility(View.GONE);
            layoutChildFleetingYears.findViewById(R.id.layout_yun_ground_god).setVisibility(View.GONE);

            logicChildItemView(layoutChildFleetingYears, column365, _yunColumnSky, "", _yunColumnGround, "", "", "");

            layoutMasterYunScrollviewContainer.addView(layoutChildFleetingYears);

            LinearLayout layoutYun = layoutChildFleetingYears.findViewById(R.id.layout_yun);
            layoutYun.setTag(i);

            layoutFleetingDay.add(layoutYun);
        }
    }

    /**
     * Day click: it moves the highlight within layoutFleetingDay, detaches the hour panel, and
     * builds a new one from the clicked day's pillar. No broadcast is sent.
     */
    private View.OnClickListener onFleetingDayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ItemViewHolder vh = (ItemViewHolder) v.getTag();
            for (LinearLayout linearLayout : layoutFleetingDay) {
                int index = (int) linearLayout.getTag();
                if (index == vh._index) {
                    linearLayout.setBackgroundResource(R.drawable.bg_fff6d5_8);
                } else {
                    linearLayout.setBackground(null);
                }
            }
            clearFleetingHour();
            setupFleetingHour(vh);
        }
    };

    private void clearFleetingHour() {
        if (null == vFleetingHour) return;

        ViewUtil.removeSelfFromParent(vFleetingHour);
    }

    private void setupFleetingHour(ItemViewHolder holder) {
        vFleetingHour = layoutInflater.inflate(R.layout.layout_fleeting_years, null);
        logicFleetingHour(vFleetingHour, holder);
        layoutContainer.addView(vFleetingHour);
    }

    /**
     * Builds thirteen hour tiles from the sky of the clicked day's column, mapped through
     * fiveMouseSky. Tile i uses that sky shifted by i, paired with ZHIZAO[i].
     */
    private void logicFleetingHour(View view, ItemViewHolder holder) {
        layoutFleetingHour.clear();
        Sky sky = holder.column.getSky();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("流时");

        String[] XUHAO = new String[]{"23-1时", "1-3时", "3-5时", "5-7时", "7-9时", "9-11时", "11-13时", "13-15时", "15-17时", "17-19时", "19-21时", "21-23时", "23-0时"};
        String[] ZHIZAO = new String[]{"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥", "子"};

        for (int i = 0; i < 13; i++) {
            LinearLayout layoutMasterYunScrollviewContainer = view.findViewById(R.id.layout_master_yun_scrollview_container);

            String columnName = "";
            String _yunColumnSky = "";
            String _yunColumnGround = "";
            // The thirteenth slot reuses ZHIZAO[0] with shift(12), and only when the is_zhi_zao
            // option is on. Otherwise its sky and ground stay empty, and the tile shows only its
            // time label.
            if (i == 12) {
                if (baZhiPanConfigJson.isIs_zhi_zao()) {
                    columnName = sky.fiveMouseSky().shift(i).getDisplayName() + ZHIZAO[0];
                    Column yunColumn = new Column(columnName);
                    _yunColumnSky = yunColumn.getSky().getDisplayName();
                    _yunColumnGround = yunColumn.getGround().getDisplayName();
                }
            } else {
                columnName = sky.fiveMouseSky().shift(i).getDisplayName() + ZHIZAO[i];
                Column yunColumn = new Column(columnName);
                _yunColumnSky = yunColumn.getSky().getDisplayName();
                _yunColumnGround = yunColumn.getGround().getDisplayName();
            }

            String time2 = XUHAO[i];

            // Hour tiles get no tag and no listener, so the hour row is the last level and cannot
            // be clicked.
            View layoutChildFleetingYears = layoutInflater.inflate(R.layout.layout_child_fleeting_years, null);

            logicChildItemView(layoutChildFleetingYears, time2, _yunColumnSky, "", _yunColumnGround, "", "", "");

            layoutMasterYunScrollviewContainer.addView(layoutChildFleetingYears);
        }
    }

    /**
     * Sends the intent from BroadcastUtil with the level type and the column text as extras. It
     * relies on getContext, so it must run while the fragment is attached.
     */
    private void sendBroadCost(int type, String column) {
        Intent intent = BroadcastUtil.getBaZiItemFeeltingClick();
        intent.putExtra("type", type);
        intent.putExtra("column", column);
        getContext().sendBroadcast(intent);
    }

    /**
     * State carried in each clickable tile's tag and read back by the click handlers to build the
     * next level.
     */
    public static class ItemViewHolder {
        /**
         * Copy of the step's "in" flag, 1 for the active step. It is set only on big-step holders.
         */
        public int _in = 0;

        /**
         * Level of the tile: 1 for a big step, 2 for a year, 3 for a month or a day. The value is
         * sent in the broadcast.
         */
        public int type = 1;

        /**
         * Position of the tile in its row. The handlers compare it with the Integer tag of each
         * layout_yun to choose which one to highlight.
         */
        public int _index;
        public int year;
        public int month;
        public int day;
        public Column column;

        public ItemViewHolder(int index, Column column) {
            this._index = index;
            this.column = column;
        }

        public static ItemViewHolder newInstance(int index, Column column) {
            return new ItemViewHolder(index, column);
        }
    }
}
