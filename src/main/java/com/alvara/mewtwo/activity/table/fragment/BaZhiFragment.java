/*
 * Shows a four-column chart (year, month, day, hour) with each column's sky and ground values,
 * their hidden skies, ten-god labels and shen sha names. The flow runs in a fixed order.
 * newInstance stores five strings as arguments, and onCreate reads them back. onCreateView binds
 * every TextView into lists and maps indexed 0 to 3 in column order. onViewCreated then builds
 * Column objects, reads the display config from shared preferences and fills the views. The sky
 * and ground TextViews double as shared state: their tags carry the Sky/ground objects for the
 * ten-god pass, and their text forms the lookup keys for shen sha. setupShenShaData and onGodShow,
 * called through BaZhiFragmentInterface, redraw parts of the chart and rely on those views already
 * being bound.
 */
package com.alvara.mewtwo.activity.table.fragment;

import android.graphics.Color;
import android.os.Bundle;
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

public class BaZhiFragment extends Fragment implements BaZhiFragmentInterface {

    /**
     * Bundle keys shared by newInstance, which writes the five arguments, and onCreate, which
     * reads them back.
     */
    private static final String SEX         = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";

    /**
     * Argument values copied in onCreate. The four column strings each become a Column in
     * onViewCreated, in year, month, day, hour order, and strSex is shown as plain text.
     */
    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;

    private TextView tvSexStr;

    /**
     * Views for the first column. Views for columns 2 to 4 follow the same pattern with the digit
     * changed. In each suffix, _r1 holds the hidden sky of row r and _r2 holds that sky's ten-god
     * label.
     */
    private TextView tvSky1;
    private TextView tvSkyGod1;
    private TextView tvGround1;
    private TextView tvGroundGod1;

    private TextView tvSky1_11;
    private TextView tvSky1_12;
    private TextView tvSky1_21;
    private TextView tvSky1_22;
    private TextView tvSky1_31;
    private TextView tvSky1_32;

    private TextView tvSky2;
    private TextView tvSkyGod2;
    private TextView tvGround2;
    private TextView tvGroundGod2;

    private TextView tvSky2_11;
    private TextView tvSky2_12;
    private TextView tvSky2_21;
    private TextView tvSky2_22;
    private TextView tvSky2_31;
    private TextView tvSky2_32;

    private TextView tvSky3;
    private TextView tvSkyGod3;
    private TextView tvGround3;
    private TextView tvGroundGod3;

    private TextView tvSky3_11;
    private TextView tvSky3_12;
    private TextView tvSky3_21;
    private TextView tvSky3_22;
    private TextView tvSky3_31;
    private TextView tvSky3_32;

    private TextView tvSky4;
    private TextView tvSkyGod4;
    private TextView tvGround4;
    private TextView tvGroundGod4;

    private TextView tvSky4_11;
    private TextView tvSky4_12;
    private TextView tvSky4_21;
    private TextView tvSky4_22;
    private TextView tvSky4_31;
    private TextView tvSky4_32;

    /**
     * Shen sha slots with four per sky and eight per ground. Names beyond a slot array's length
     * are not shown.
     */
    private TextView tvSky1ShenSha[];
    private TextView tvSky2ShenSha[];
    private TextView tvSky3ShenSha[];
    private TextView tvSky4ShenSha[];
    private TextView tvGround1ShenSha[];
    private TextView tvGround2ShenSha[];
    private TextView tvGround3ShenSha[];
    private TextView tvGround4ShenSha[];
    /**
     * Built in onViewCreated. Index 2 is the day column, whose sky is the reference for every
     * ten-god relation.
     */
    private List<Column> columnsList;

    /**
     * Parallel lists indexed 0 to 3 in column order, so entry i of each list belongs to the same
     * column.
     */
    private List<TextView> columnSky = new ArrayList<>();
    private List<TextView> columnGround = new ArrayList<>();
    private List<TextView> columnSkyGod = new ArrayList<>();
    private List<TextView> columnGroundGod = new ArrayList<>();

    /**
     * Key is the column index 0 to 3. Each value holds three views in row order: the hidden-sky
     * texts in the first map and their ten-god labels in the second.
     */
    private Map<Integer, TextView[]> mapColumnGroundWithSky = new HashMap<>();
    private Map<Integer, TextView[]> mapColumnGroundWithSkyGod = new HashMap<>();

    /**
     * Keys are either a bare sky/ground text or that text prefixed with its position, as built in
     * showShenSha. The map is null until onViewCreated computes it or setupShenShaData supplies
     * it.
     */
    private Map<String, List<String>> mapShenSha;//列干支,对应神煞list
    /**
     * Holds eight arrays: indexes 0 to 3 are the sky columns and 4 to 7 the ground columns. This
     * matches the index argument passed to showShenShaLogic.
     */
    private List<TextView[]> listShenShaTextView = new ArrayList<>();//存储所有神煞控件
    /**
     * Colour selector for shen sha text. A value of 0 picks one colour and any other value picks
     * the second. It stays 0 until setupShenShaData sets it.
     */
    private int typeShenSha;

    public BaZhiFragment() {
        System.out.println("初始化 BaZhiFragment");
    }

    /**
     * Stores the inputs as arguments rather than fields because Android restores a fragment's
     * arguments when it recreates the fragment through the no-argument constructor.
     */
    public static BaZhiFragment newInstance(String sex, String columnYear, String columnMonth,
                                            String columnDay, String columnHour) {
        BaZhiFragment fragment = new BaZhiFragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, columnYear);
        args.putString(COLUMN_MONTH, columnMonth);
        args.putString(COLUMN_DAY, columnDay);
        args.putString(COLUMN_HOUR, columnHour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all five string fields stay null.
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot set to false because the fragment manager attaches the
        // returned view itself.
        View view = inflater.inflate(R.layout.fragment_ba_zhi, container, false);
        tvSexStr = view.findViewById(R.id.tv_master_sex_str);
        tvSky1 = view.findViewById(R.id.tv_master_sky_1);
        tvSkyGod1 = view.findViewById(R.id.tv_master_sky_god_1);
        tvGround1 = view.findViewById(R.id.tv_master_ground_1);
        tvGroundGod1 = view.findViewById(R.id.tv_master_ground_god_1);
        tvSky1_11 = view.findViewById(R.id.tv_master_sky_1_11);
        tvSky1_12 = view.findViewById(R.id.tv_master_sky_1_12);
        tvSky1_21 = view.findViewById(R.id.tv_master_sky_1_21);
        tvSky1_22 = view.findViewById(R.id.tv_master_sky_1_22);
        tvSky1_31 = view.findViewById(R.id.tv_master_sky_1_31);
        tvSky1_32 = view.findViewById(R.id.tv_master_sky_1_32);

        tvSky2 = view.findViewById(R.id.tv_master_sky_2);
        tvSkyGod2 = view.findViewById(R.id.tv_master_sky_god_2);
        tvGround2 = view.findViewById(R.id.tv_master_ground_2);
        tvGroundGod2 = view.findViewById(R.id.tv_master_ground_god_2);
        tvSky2_11 = view.findViewById(R.id.tv_master_sky_2_11);
        tvSky2_12 = view.findViewById(R.id.tv_master_sky_2_12);
        tvSky2_21 = view.findViewById(R.id.tv_master_sky_2_21);
        tvSky2_22 = view.findViewById(R.id.tv_master_sky_2_22);
        tvSky2_31 = view.findViewById(R.id.tv_master_sky_2_31);
        tvSky2_32 = view.findViewById(R.id.tv_master_sky_2_32);

        tvSky3 = view.findViewById(R.id.tv_master_sky_3);
        tvSkyGod3 = view.findViewById(R.id.tv_master_sky_god_3);
        tvGround3 = view.findViewById(R.id.tv_master_ground_3);
        tvGroundGod3 = view.findViewById(R.id.tv_master_ground_god_3);
        tvSky3_11 = view.findViewById(R.id.tv_master_sky_3_11);
        tvSky3_12 = view.findViewById(R.id.tv_master_sky_3_12);
        tvSky3_21 = view.findViewById(R.id.tv_master_sky_3_21);
        tvSky3_22 = view.findViewById(R.id.tv_master_sky_3_22);
        tvSky3_31 = view.findViewById(R.id.tv_master_sky_3_31);
        tvSky3_32 = view.findViewById(R.id.tv_master_sky_3_32);

        tvSky4 = view.findViewById(R.id.tv_master_sky_4);
        tvSkyGod4 = view.findViewById(R.id.tv_master_sky_god_4);
        tvGround4 = view.findViewById(R.id.tv_master_ground_4);
        tvGroundGod4 = view.findViewById(R.id.tv_master_ground_god_4);
        tvSky4_11 = view.findViewById(R.id.tv_master_sky_4_11);
        tvSky4_12 = view.findViewById(R.id.tv_master_sky_4_12);
        tvSky4_21 = view.findViewById(R.id.tv_master_sky_4_21);
        tvSky4_22 = view.findViewById(R.id.tv_master_sky_4_22);
        tvSky4_31 = view.findViewById(R.id.tv_master_sky_4_31);
        tvSky4_32 = view.findViewById(R.id.tv_master_sky_4_32);

        // The fragment's fields outlive its view, so onCreateView can run again on the same
        // instance. Clearing here keeps the lists and maps at four entries instead of appending a
        // second set.
        columnSky.clear();
        columnGround.clear();
        columnSkyGod.clear();
        columnGroundGod.clear();
        mapColumnGroundWithSky.clear();
        mapColumnGroundWithSkyGod.clear();

        columnSky.add(tvSky1);
        columnSky.add(tvSky2);
        columnSky.add(tvSky3);
        columnSky.add(tvSky4);

        columnGround.add(tvGround1);
        columnGround.add(tvGround2);
        columnGround.add(tvGround3);
        columnGround.add(tvGround4);

        columnSkyGod.add(tvSkyGod1);
        columnSkyGod.add(tvSkyGod2);
        columnSkyGod.add(tvSkyGod3);
        columnSkyGod.add(tvSkyGod4);

        columnGroundGod.add(tvGroundGod1);
        columnGroundGod.add(tvGroundGod2);
        columnGroundGod.add(tvGroundGod3);
        columnGroundGod.add(tvGroundGod4);

        // Pairs each column's hidden-sky text views (_11, _21, _31) with their ten-god label views
        // (_12, _22, _32), row by row.
        mapColumnGroundWithSky.put(0, new TextView[]{tvSky1_11, tvSky1_21, tvSky1_31});
        mapColumnGroundWithSkyGod.put(0, new TextView[]{tvSky1_12, tvSky1_22, tvSky1_32});
        mapColumnGroundWithSky.put(1, new TextView[]{tvSky2_11, tvSky2_21, tvSky2_31});
        mapColumnGroundWithSkyGod.put(1, new TextView[]{tvSky2_12, tvSky2_22, tvSky2_32});
        mapColumnGroundWithSky.put(2, new TextView[]{tvSky3_11, tvSky3_21, tvSky3_31});
        mapColumnGroundWithSkyGod.put(2, new TextView[]{tvSky3_12, tvSky3_22, tvSky3_32});
        mapColumnGroundWithSky.put(3, new TextView[]{tvSky4_11, tvSky4_21, tvSky4_31});
        mapColumnGroundWithSkyGod.put(3, new TextView[]{tvSky4_12, tvSky4_22, tvSky4_32});

        // The trailing comma is legal in a Java array initializer and adds no element.
        tvSky1ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_11), view.findViewById(R.id.tv_sky_ss_12),
                view.findViewById(R.id.tv_sky_ss_13), view.findViewById(R.id.tv_sky_ss_14),};
        tvSky2ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_21), view.findViewById(R.id.tv_sky_ss_22),
                view.findViewById(R.id.tv_sky_ss_23), view.findViewById(R.id.tv_sky_ss_24),};
        tvSky3ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_31), view.findViewById(R.id.tv_sky_ss_32),
                view.findViewById(R.id.tv_sky_ss_33), view.findViewById(R.id.tv_sky_ss_34),};
        tvSky4ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_41), view.findViewById(R.id.tv_sky_ss_42),
                view.findViewById(R.id.tv_sky_ss_43), view.findViewById(R.id.tv_sky_ss_44),};

        tvGround1ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_11), view.findViewById(R.id.tv_ground_ss_12),
                view.findViewById(R.id.tv_ground_ss_13), view.findViewById(R.id.tv_ground_ss_14),
                view.findViewById(R.id.tv_ground_ss_15), view.findViewById(R.id.tv_ground_ss_16),
                view.findViewById(R.id.tv_ground_ss_17), view.findViewById(R.id.tv_ground_ss_18)};
        tvGround2ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_21), view.findViewById(R.id.tv_ground_ss_22),
                view.findViewById(R.id.tv_ground_ss_23), view.findViewById(R.id.tv_ground_ss_24),
                view.findViewById(R.id.tv_ground_ss_25), view.findViewById(R.id.tv_ground_ss_26),
                view.findViewById(R.id.tv_ground_ss_27), view.findViewById(R.id.tv_ground_ss_28)};
        tvGround3ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_31), view.findViewById(R.id.tv_ground_ss_32),
                view.findViewById(R.id.tv_ground_ss_33), view.findViewById(R.id.tv_ground_ss_34),
                view.findViewById(R.id.tv_ground_ss_35), view.findViewById(R.id.tv_ground_ss_36),
                view.findViewById(R.id.tv_ground_ss_37), view.findViewById(R.id.tv_ground_ss_38)};
        tvGround4ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_41), view.findViewById(R.id.tv_ground_ss_42),
                view.findViewById(R.id.tv_ground_ss_43), view.findViewById(R.id.tv_ground_ss_44),
                view.findViewById(R.id.tv_ground_ss_45), view.findViewById(R.id.tv_ground_ss_46),
                view.findViewById(R.id.tv_ground_ss_47), view.findViewById(R.id.tv_ground_ss_48)};

        // The order in which arrays are added here fixes the index that showShenSha passes for
        // each position.
        listShenShaTextView.clear();
        listShenShaTextView.add(tvSky1ShenSha);
        listShenShaTextView.add(tvSky2ShenSha);
        listShenShaTextView.add(tvSky3ShenSha);
        listShenShaTextView.add(tvSky4ShenSha);
        listShenShaTextView.add(tvGround1ShenSha);
        listShenShaTextView.add(tvGround2ShenSha);
        listShenShaTextView.add(tvGround3ShenSha);
        listShenShaTextView.add(tvGround4ShenSha);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // A long press sends the broadcast built by BroadcastUtil. Returning true consumes the
        // event.
        LongClickUtils.setLongClick(MyApplication.myHandler, view, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getContext().sendBroadcast(BroadcastUtil.getBaZiItemLongClick());
                return true;
            }
        });

        // The order matters: later code takes index 2 as the day column and maps indexes 0 to 3
        // onto the view lists.
        columnsList = new ArrayList<>();
        columnsList.add(new Column(strColumnYear));
        columnsList.add(new Column(strColumnMonth));
        columnsList.add(new Column(strColumnDay));
        columnsList.add(new Column(strColumnHour));

        // Config is parsed from the preference string saved under the BA_ZHI tag name, with an
        // empty string as the default when nothing has been saved.
        BaZhiPanConfigJson config = BaZhiPanConfigJson.parser(
                SharePreUtil.getString(view.getContext(), PanModule.BA_ZHI.getTagName(), ""));

        tvSexStr.setText(strSex);

        // Maps a ground index to its array of hidden skies. It is a raw Map, so the value is cast
        // to Sky[] where it is read.
        Map mapDiEr = Const.GROUND_WITH_SKY();
        int index = 0;
        for (Column column : columnsList) {
            columnSky.get(index).setText(column.getSky().getDisplayName());
            // The tag keeps the Sky object itself. The ten-god loop below reads it back, so that
            // loop must run after this one.
            columnSky.get(index).setTag(column.getSky());
            columnGround.get(index).setText(column.getGround().getDisplayName());
            columnGround.get(index).setTag(column.getGround());
            //颜色设置
            if (config.getColor_four_column() == 1) {
                columnSky.get(index).setTextColor(Color.parseColor(column.getSky().getYinYang().getColor()));
                columnGround.get(index).setTextColor(Color.parseColor(column.getGround().getYinYang().getColor()));
            }
            if (config.getColor_four_column() == 2) {
                columnSky.get(index).setTextColor(Color.parseColor(column.getSky().getElement().getColor()));
                columnGround.get(index).setTextColor(Color.parseColor(column.getGround().getElement().getColor()));
            }
            if (config.getColor_four_column() == 3) {
                columnSky.get(index).setTextColor(Color.parseColor("#000000"));
                columnGround.get(index).setTextColor(Color.parseColor("#000000"));
                if (index == 2) {
                    columnSky.get(index).setTextColor(Color.parseColor("#ff3000"));
                    columnGround.get(index).setTextColor(Color.parseColor("#ff3000"));
                }
            }
            if (config.getColor_four_column() == 4) {
                columnSky.get(index).setTextColor(Color.parseColor("#000000"));
                columnGround.get(index).setTextColor(Color.parseColor("#000000"));
            }
            //延伸地支含天干
            if (config.isIs_show_cang_gan()) {
                // Fills up to three rows with the ground's hidden skies. For example, a two-entry
                // array fills rows 0 and 1, while row 2 gets empty text and a null tag, and the
                // later ten-god pass skips any view with a null tag. Hidden skies are recoloured
                // only in modes 1 and 2.
                Sky[] skys = (Sky[]) mapDiEr.get(column.getGround().getIndex());
                int length = skys.length;
                TextView[] textViews;
                for (int i = 0; i < 3; i++) {
                    textViews = mapColumnGroundWithSky.get(index);
                    if (i < length) {
                        textViews[i].setText(skys[i].getDisplayName());
                        textViews[i].setTag(skys[i]);
                        if (config.getColor_four_column() == 1) {
                            textViews[i].setTextColor(Color.parseColor(skys[i].getYinYang().getColor()));
                        }
                        if (config.getColor_four_column() == 2) {
                            textViews[i].setTextColor(Color.parseColor(skys[i].getElement().getColor()));
                        }
                    } else {
                        textViews[i].setText("");
                        textViews[i].setTag(null);
                    }
                }
            }

            index++;
        }

        //天干十神 显示
        Sky dayEarthGod = columnsList.get(2).getSky();

        for (int i = 0; i < 4; i++) {
            TextView textViewSky = columnSky.get(i);
            TextView textViewSkyGod = columnSkyGod.get(i);
            // The day sky is the reference itself, so its own label is hidden instead of related
            // to itself.
            if (i == 2) {
                textViewSkyGod.setVisibility(View.INVISIBLE);
            } else {
                // The tag was set in the first loop to the column's Sky and is passed as a
                // GroundSkyInterface together with the day sky.
                TenGod god = TenGodRelationUtil.relation((GroundSkyInterface) textViewSky.getTag(), dayEarthGod);
                textViewSkyGod.setText(god.getSortName());
                textViewSkyGod.setTextColor(Color.parseColor(god.getTextColor()));
                // Draws the label background with a radius of 11dp converted to pixels, in the
                // colour supplied by the TenGod.
                textViewSkyGod.setBackground(ViewUtil.customBackground(
                        DensityUtil.dip2px(getActivity(), 11.0F), god.getBackgroundColor()));
            }
            //地支十神 显示
            TextView textViewGround = columnGround.get(i);
            TextView textViewGroundGod = columnGroundGod.get(i);
            TenGod godGround = TenGodRelationUtil.relation((GroundSkyInterface) textViewGround.getTag(), dayEarthGod);
            textViewGroundGod.setText(godGround.getSortName());
            textViewGroundGod.setTextColor(Color.parseColor(godGround.getTextColor()));
            textViewGroundGod.setBackground(ViewUtil.customBackground(
                    DensityUtil.dip2px(getActivity(), 11.0F), godGround.getBackgroundColor()));
            //地支里的天干 十神 显示
            if (config.isIs_show_cang_gan()) {
                TextView[] textViews = mapColumnGroundWithSky.get(i);
                for (int j = 0; j < 3; j++) {
                    TextView textView = textViews[j];
                    // A null tag marks an unused hidden-sky row, so no label is computed for it.
                    if (textView.getTag() != null) {
                        TenGod godGroundSky = TenGodRelationUtil.relation((GroundSkyInterface) textView.getTag(), dayEarthGod);
                        mapColumnGroundWithSkyGod.get(i)[j].setText(godGroundSky.getSortName());
                    }
                }
            }
        }

        // When shen sha is turned off, the views are only hidden. showShenSha below still writes
        // text into them.
        if (!config.isIs_show_shen_sha()) {
            for (TextView[] childs : listShenShaTextView) {
                for (TextView textView : childs) {
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Computed only when no map exists yet. A map already passed to setupShenShaData, or kept
        // from an earlier view, is reused instead of being rebuilt from columnsList.
        if (mapShenSha == null) {
            mapShenSha = BaZiShenShaNamesUtil.filterUserShowShenSha(getContext(),
                    BaZiShenShaDataUtil.getInstance().getDataByColumn(columnsList));
        }
        showShenSha();

        // Runs last so that the ten-god flag decides the final visibility of the labels that were
        // filled above.
        onGodShow(config.isIs_show_ten_god());
    }

    @Override
    public void onGodShow(boolean flag) {
        System.out.println("BaZhi1Fragment flag: " + (flag ? 1 : 0));
        int size = columnSkyGod.size();
        System.out.println("BaZhi2Fragment size:" + size);
        for (int i = 0; i < size; i++) {
            if (i == 2) {
                columnSkyGod.get(i).setVisibility(View.INVISIBLE);
            } else {
                columnSkyGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
            columnGroundGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void setupShenShaData(Map<String, List<String>> mapShenSha, int typeShenSha) {
        this.mapShenSha = mapShenSha;
        this.typeShenSha = typeShenSha;
        showShenSha();
    }

    /**
     * Clearing first stops names from a previous, longer list from staying in slots the new data
     * does not reach. Each position is looked up by its bare text and by that text with a position
     * prefix, in the eight-array index order 0 to 7.
     */
    private void showShenSha() {
        clearShenSha();
        //年干 神煞
        String key = tvSky1.getText().toString();//年干
        showShenShaLogic(key, "年干" + key, 0);
        //月干 神煞
        key = tvSky2.getText().toString();
        showShenShaLogic(key, "月干" + key, 1);
        //日干 神煞
        key = tvSky3.getText().toString();
        showShenShaLogic(key, "日干" + key, 2);
        //时干 神煞
        key = tvSky4.getText().toString();
        showShenShaLogic(key, "时干" + key, 3);

        //年支 神煞
        key = tvGround1.getText().toString();//年支
        showShenShaLogic(key, "年支" + key, 4);
        //月支 神煞
        key = tvGround2.getText().toString();//月支
        showShenShaLogic(key, "月支" + key, 5);
        //日支 神煞
        key = tvGround3.getText().toString();//日支
        showShenShaLogic(key, "日支" + key, 6);
        //时支 神煞
        key = tvGround4.getText().toString();//时支
        showShenShaLogic(key, "时支" + key, 7);
    }

    /**
     * Merges names in a fixed order: first those under the bare key, then those under the prefixed
     * key. Only as many as the slot array holds are written. For example, three bare names plus
     * two prefixed names for a four-slot sky array show the first four, and the last prefixed name
     * is dropped. If neither key is present, nothing is written.
     */
    private void showShenShaLogic(String key, String key2, int index) {
        List<String> shenShas = new ArrayList<>();
        if (mapShenSha.containsKey(key)) {
            List<String> list = mapShenSha.get(key);
            shenShas.addAll(list);
        }
        if (mapShenSha.containsKey(key2)) {
            List<String> list = mapShenSha.get(key2);
            shenShas.addAll(list);
        }
        TextView[] textViews = listShenShaTextView.get(index);

        int length = Math.min(textViews.length, shenShas.size());
        for (int i = 0; i < length; i++) {
            textViews[i].setText(shenShas.get(i));
            // Every written slot gets the same colour, chosen by typeShenSha.
            if (typeShenSha == 0) {
                textViews[i].setTextColor(Color.parseColor("#FF5722"));
            } else {
                textViews[i].setTextColor(Color.parseColor("#7FDA17"));
            }
        }
    }

    /**
     * Resets only the text. Colour and visibility keep whatever was set last.
     */
    private void clearShenSha() {
        for (TextView[] childs : listShenShaTextView) {
            for (TextView textView : childs) {
                textView.setText("");
            }
        }
    }

}
