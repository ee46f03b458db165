/*
 * Builds a BaZi chart screen from seven argument strings: a child BaZhiViewPaperFragment gets the
 * filtered shensha data, and nine cells get a run of columns stepped from the month column.
 * onCreate reads the strings and onCreateView binds every TextView into index-ordered lists.
 * onViewCreated then builds the year, month, day and hour columns and calls setupView, which needs
 * those columns for its shensha lookup. Last, it fills each cell i with the sky and ground names
 * of the month column stepped i places forward or back. Each cell also shows ten-god relations
 * against the day column's sky.
 */
package com.alvara.mewtwo.activity.article.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.fragment.BaZhiViewPaperFragment;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Direction;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.TenGod;
import com.alvara.mewtwo.core.bean.YinYang;
import com.alvara.mewtwo.core.utils.BaZiShenShaDataUtil;
import com.alvara.mewtwo.core.utils.BaZiShenShaNamesUtil;
import com.alvara.mewtwo.core.utils.SkyGroundLoopSky;
import com.alvara.mewtwo.core.utils.TenGodRelationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanBaZhiFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; a key
     * must match in both places or the value comes back null.
     */
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";
    private static final String COLUMN_LIU_NIAN = "column_liu_nian";
    private static final String COLUMN_DA_YUN = "column_da_yun";
    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;
    private String strColumnLiuNian;
    private String strColumnDaYun;
    /**
     * Filled in onViewCreated in the fixed order year, month, day, hour, so index 0 is the year
     * column and index 2 the day column; setupShenShaLogic reads this field.
     */
    private List<Column> columnsList;
    /**
     * Each of these lists is indexed by cell position: list position i is the cell the loop in
     * onViewCreated writes at step i.
     */
    private List<TextView> listSky = new ArrayList<>();
    private List<TextView> listSkyGod = new ArrayList<>();
    private List<TextView> listGround = new ArrayList<>();
    /**
     * Keyed by cell position 0 to 8; each value holds three TextViews, one per hidden sky of that
     * cell's ground.
     */
    private Map<Integer, List<TextView>> listGroundGod = new HashMap<>();
    /**
     * Stays null until setupView runs; setupShenShaByColumns hands data over only when this is
     * set.
     */
    private BaZhiViewPaperFragment baZhiViewPaperFragment;

    public PanBaZhiFragment() {
    }

    /**
     * Arguments survive fragment recreation, so the seven strings are passed through the bundle
     * rather than set on fields directly.
     */
    public static PanBaZhiFragment newInstance(String sex, String columnYear, String columnMonth, String columnDay, String columnHour, String strLiuNian, String strColumnDaYun) {
        PanBaZhiFragment fragment = new PanBaZhiFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, columnYear);
        args.putString(COLUMN_MONTH, columnMonth);
        args.putString(COLUMN_DAY, columnDay);
        args.putString(COLUMN_HOUR, columnHour);
        args.putString(COLUMN_LIU_NIAN, strLiuNian);
        args.putString(COLUMN_DA_YUN, strColumnDaYun);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every string field keeps its default of null.
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
            strColumnLiuNian = getArguments().getString(COLUMN_LIU_NIAN);
            strColumnDaYun = getArguments().getString(COLUMN_DA_YUN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // to the container.
        View view = inflater.inflate(R.layout.fragment_pan_ba_zhi, container, false);
        // The order of these adds sets the index, so tv_yun_sky_1 is cell 0 and tv_yun_sky_9 is
        // cell 8; the ground and god lists below follow the same numbering.
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_1));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_2));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_3));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_4));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_5));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_6));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_7));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_8));
        listSky.add((TextView) view.findViewById(R.id.tv_yun_sky_9));

        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_1));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_2));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_3));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_4));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_5));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_6));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_7));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_8));
        listGround.add((TextView) view.findViewById(R.id.tv_yun_ground_9));

        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_1_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_2_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_3_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_4_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_5_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_6_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_7_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_8_1));
        listSkyGod.add((TextView) view.findViewById(R.id.tv_yun_sky_9_1));

        // Cell n's three ground-god views go under key n minus 1, matching the zero-based loop
        // index used when filling them.
        List<TextView> listTv1 = new ArrayList<>();
        listTv1.add((TextView) view.findViewById(R.id.tv_yun_ground_1_1));
        listTv1.add((TextView) view.findViewById(R.id.tv_yun_ground_1_2));
        listTv1.add((TextView) view.findViewById(R.id.tv_yun_ground_1_3));
        listGroundGod.put(0, listTv1);

        List<TextView> listTv2 = new ArrayList<>();
        listTv2.add((TextView) view.findViewById(R.id.tv_yun_ground_2_1));
        listTv2.add((TextView) view.findViewById(R.id.tv_yun_ground_2_2));
        listTv2.add((TextView) view.findViewById(R.id.tv_yun_ground_2_3));
        listGroundGod.put(1, listTv2);

        List<TextView> listTv3 = new ArrayList<>();
        listTv3.add((TextView) view.findViewById(R.id.tv_yun_ground_3_1));
        listTv3.add((TextView) view.findViewById(R.id.tv_yun_ground_3_2));
        listTv3.add((TextView) view.findViewById(R.id.tv_yun_ground_3_3));
        listGroundGod.put(2, listTv3);

        List<TextView> listTv4 = new ArrayList<>();
        listTv4.add((TextView) view.findViewById(R.id.tv_yun_ground_4_1));
        listTv4.add((TextView) view.findViewById(R.id.tv_yun_ground_4_2));
        listTv4.add((TextView) view.findViewById(R.id.tv_yun_ground_4_3));
        listGroundGod.put(3, listTv4);

        List<TextView> listTv5 = new ArrayList<>();
        listTv5.add((TextView) view.findViewById(R.id.tv_yun_ground_5_1));
        listTv5.add((TextView) view.findViewById(R.id.tv_yun_ground_5_2));
        listTv5.add((TextView) view.findViewById(R.id.tv_yun_ground_5_3));
        listGroundGod.put(4, listTv5);

        List<TextView> listTv6 = new ArrayList<>();
        listTv6.add((TextView) view.findViewById(R.id.tv_yun_ground_6_1));
        listTv6.add((TextView) view.findViewById(R.id.tv_yun_ground_6_2));
        listTv6.add((TextView) view.findViewById(R.id.tv_yun_ground_6_3));
        listGroundGod.put(5, listTv6);

        List<TextView> listTv7 = new ArrayList<>();
        listTv7.add((TextView) view.findViewById(R.id.tv_yun_ground_7_1));
        listTv7.add((TextView) view.findViewById(R.id.tv_yun_ground_7_2));
        listTv7.add((TextView) view.findViewById(R.id.tv_yun_ground_7_3));
        listGroundGod.put(6, listTv7);

        List<TextView> listTv8 = new ArrayList<>();
        listTv8.add((TextView) view.findViewById(R.id.tv_yun_ground_8_1));
        listTv8.add((TextView) view.findViewById(R.id.tv_yun_ground_8_2));
        listTv8.add((TextView) view.findViewById(R.id.tv_yun_ground_8_3));
        listGroundGod.put(7, listTv8);

        List<TextView> listTv9 = new ArrayList<>();
        listTv9.add((TextView) view.findViewById(R.id.tv_yun_ground_9_1));
        listTv9.add((TextView) view.findViewById(R.id.tv_yun_ground_9_2));
        listTv9.add((TextView) view.findViewById(R.id.tv_yun_ground_9_3));
        listGroundGod.put(8, listTv9);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here, after onCreate has read the strings and before setupView, because
        // setupView's shensha step reads columnsList.
        columnsList = new ArrayList<>();
        columnsList.add(new Column(strColumnYear));
        columnsList.add(new Column(strColumnMonth));
        columnsList.add(new Column(strColumnDay));
        columnsList.add(new Column(strColumnHour));
        setupView();

        // 天干配地支藏干
        Map<Integer, Sky[]> map = Const.GROUND_WITH_SKY();
        // 年
        Column y = columnsList.get(0);
        // 月
        Column m = columnsList.get(1);
        // 日
        Column d = columnsList.get(2);

        // Direction starts as DIRECTION_CW and switches to DIRECTION_CCW in two cases: sex "乾"
        // with a year ground whose yin-yang index equals YIN_YANG_0, or sex "坤" with one equal to
        // YIN_YANG_1. Any other sex string keeps DIRECTION_CW.
        Direction direction = Direction.DIRECTION_CW;
        if (strSex.equals("乾") && y.getGround().getYinYang().getIndex() == YinYang.YIN_YANG_0.getIndex()) {
            direction = Direction.DIRECTION_CCW;
        }

        if (strSex.equals("坤") && y.getGround().getYinYang().getIndex() == YinYang.YIN_YANG_1.getIndex()) {
            direction = Direction.DIRECTION_CCW;
        }

        SkyGroundLoopSky skyGroundLoopSky = new SkyGroundLoopSky();
        // Nine steps fill cells 0 to 8; the bound must match the nine views bound per list in
        // onCreateView.
        for (int i = 0; i < 9; i++) {
            Column column;
            // The month column is stepped by the signed offset: at i = 3, DIRECTION_CW gives
            // step(list, 3) and DIRECTION_CCW gives step(list, -3), while i = 0 gives offset 0
            // either way.
            if (direction.getIndex() == Direction.DIRECTION_CW.getIndex()) {
                column = m.step(skyGroundLoopSky.getStringList(), i);
            } else {
                column = m.step(skyGroundLoopSky.getStringList(), -i);
            }

            TextView textViewSky = listSky.get(i);
            textViewSky.setText(column.getSky().getDisplayName());

            TextView textViewGround = listGround.get(i);
            textViewGround.setText(column.getGround().getDisplayName());

            // Relation of this cell's sky to the day column's sky; the day column is the reference
            // for every relation in the loop.
            TenGod tenGod = TenGodRelationUtil.relation(column.getSky(), d.getSky());
            TextView textViewSkyGod = listSkyGod.get(i);
            textViewSkyGod.setText(tenGod.getSortName());

            List<TextView> list = listGroundGod.get(i);
            // Hidden skies are looked up by the stepped column's ground index in the table from
            // Const.GROUND_WITH_SKY.
            Sky[] skies = map.get(column.getGround().getIndex());
            int length = skies.length;
            // Only three slots exist, so at most the first three hidden skies are shown. With a
            // length of 1, j = 0 gets a label and the views for j = 1 and 2 are set to GONE.
            for (int j = 0; j < 3; j++) {
                if (j < length) {
                    TenGod tenGodGround = TenGodRelationUtil.relation(skies[j], d.getSky());
                    list.get(j).setText(tenGodGround.getSortName());
                } else {
                    list.get(j).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置视图
     */
    private void setupView() {
        // If the child manager already holds a fragment in layout_bazi, as after it restores its
        // children on recreation, that one is reused, so a second instance is not added to the
        // same container.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.layout_bazi);
        if (existing instanceof BaZhiViewPaperFragment) {
            baZhiViewPaperFragment = (BaZhiViewPaperFragment) existing;
        } else {
            baZhiViewPaperFragment = BaZhiViewPaperFragment.newInstance(strSex, strColumnYear, strColumnMonth, strColumnDay, strColumnHour, strColumnLiuNian, strColumnDaYun);
            // commit() schedules the transaction instead of running it at once, so the child is
            // added later, not before the next line runs.
            getChildFragmentManager().beginTransaction().add(R.id.layout_bazi, baZhiViewPaperFragment).commit();
        }

        // 设置神煞
        setupShenShaLogic();
    }

    /**
     * 设置神煞内容
     */
    private void setupShenShaLogic() {
        setupShenShaByColumns(columnsList);
    }

    /**
     * 设置神煞内容
     */
    public void setupShenShaByColumns(List<Column> columnsList) {
        // Shensha names are computed from all four columns and grouped as lists under string keys.
        Map<String, List<String>> allShenSha = BaZiShenShaDataUtil
                .getInstance()
                .getDataByColumn(columnsList);

        // When no child fragment is set, the computed map is dropped and nothing is shown.
        if (null != baZhiViewPaperFragment) {
            // 过滤掉用户不显示的神煞
            Map<String, List<String>> allShaNew = BaZiShenShaNamesUtil
                    .filterUserShowShenSha(getActivity(), allShenSha);

            // The filtered map goes to the child together with the value 0.
            baZhiViewPaperFragment.setupShenShaData(allShaNew, 0);
        }
    }
}
