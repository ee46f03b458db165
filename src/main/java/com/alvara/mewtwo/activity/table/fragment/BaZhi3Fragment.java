/*
 * Renders a four-column chart (year, month, day, hour) from five strings handed over as fragment
 * arguments. newInstance packs the sex text and the four column strings into a Bundle, and
 * onCreate reads them back. onCreateView binds the layout's text views and groups them into lists
 * and maps indexed 0 to 3 by column. onViewCreated builds the Column objects and fills the sky and
 * ground texts and their colors, the cang gan slots and the ten-god labels, all measured against
 * the day column's sky, and then fills the shen sha labels. The host can later call
 * setupShenShaData and onGodShow, which act on views that already exist.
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

public class BaZhi3Fragment extends Fragment implements BaZhiFragmentInterface {
    /**
     * Bundle keys shared by newInstance (write) and onCreate (read); both sides must use the same
     * constants or the column strings arrive as null.
     */
    private static final String SEX = "sex";
    private static final String COLUMN_YEAR = "column_year";
    private static final String COLUMN_MONTH = "column_month";
    private static final String COLUMN_DAY = "column_day";
    private static final String COLUMN_HOUR = "column_hour";

    private String strSex;
    private String strColumnYear;
    private String strColumnMonth;
    private String strColumnDay;
    private String strColumnHour;

    /**
     * Built in onViewCreated in the order year, month, day, hour, so its index matches the view
     * lists; index 2, the day column, is the reference for every ten-god relation.
     */
    private List<Column> columnsList;
    /**
     * Shen sha names keyed either by a bare sky or ground text or by that text prefixed with a
     * position label such as "年干"; it stays null until onViewCreated computes a default or
     * setupShenShaData supplies one.
     */
    private Map<String, List<String>> mapShenSha;
    /**
     * Selects the shen sha text color in showShenShaLogic: 0, the field default, gives one color
     * and any other value gives the other.
     */
    private int typeShenSha;

    private TextView tvSexStr;

    private TextView tvSky1;
    private TextView tvSkyGod1;
    private TextView tvGround1;
    private TextView tvGroundGod1;
    /**
     * In each column the _11/_21/_31 views hold up to three cang gan texts and the _12/_22/_32
     * views hold their ten-god labels; onCreateView groups them by row into the two maps below.
     */
    private TextView tvSky1_11, tvSky1_12, tvSky1_21, tvSky1_22, tvSky1_31, tvSky1_32;

    private TextView tvSky2;
    private TextView tvSkyGod2;
    private TextView tvGround2;
    private TextView tvGroundGod2;
    private TextView tvSky2_11, tvSky2_12, tvSky2_21, tvSky2_22, tvSky2_31, tvSky2_32;

    private TextView tvSky3;
    private TextView tvSkyGod3;
    private TextView tvGround3;
    private TextView tvGroundGod3;
    private TextView tvSky3_11, tvSky3_12, tvSky3_21, tvSky3_22, tvSky3_31, tvSky3_32;

    private TextView tvSky4;
    private TextView tvSkyGod4;
    private TextView tvGround4;
    private TextView tvGroundGod4;
    private TextView tvSky4_11, tvSky4_12, tvSky4_21, tvSky4_22, tvSky4_31, tvSky4_32;

    /**
     * These four lists run in parallel, index 0 to 3 being year, month, day and hour, so one loop
     * index addresses the same column in all of them.
     */
    private List<TextView> columnSky = new ArrayList<>();
    private List<TextView> columnSkyGod = new ArrayList<>();
    private List<TextView> columnGround = new ArrayList<>();
    private List<TextView> columnGroundGod = new ArrayList<>();
    /**
     * Keyed by column index; each array holds the three cang gan slots (or their god labels) from
     * top row to bottom.
     */
    private Map<Integer, TextView[]> mapColumnGroundWithSky = new HashMap<>();
    private Map<Integer, TextView[]> mapColumnGroundWithSkyGod = new HashMap<>();

    /**
     * Each sky gets four shen sha slots and each ground gets eight; results beyond a slot count
     * are not shown.
     */
    private TextView[] tvSky1ShenSha;
    private TextView[] tvSky2ShenSha;
    private TextView[] tvSky3ShenSha;
    private TextView[] tvSky4ShenSha;
    private TextView[] tvGround1ShenSha;
    private TextView[] tvGround2ShenSha;
    private TextView[] tvGround3ShenSha;
    private TextView[] tvGround4ShenSha;
    // 二维数组用来存储8个柱与神煞关系map中参数的对应关系 如 "年干" "月干" "日干" "时干" "年支" "月支" "日支" "时支"
    // 这样方便显示个字柱的神煞数据
    private List<TextView[]> listShenShaTextView = new ArrayList<>();

    /**
     * The framework re-creates fragments through this no-argument constructor and restores their
     * arguments, which is why the data travels in the Bundle set by newInstance and not through
     * constructor parameters.
     */
    public BaZhi3Fragment() {
        // Required empty public constructor
        System.out.println("初始化 BaZhi2Fragment");
    }


    /**
     * Puts the five strings into the arguments Bundle so they survive re-creation; onCreate reads
     * them back under the same keys.
     */
    public static BaZhi3Fragment newInstance(String sex, String strColumnYear, String strColumnMonth, String strColumnDay
            , String strColumnHour) {
        BaZhi3Fragment fragment = new BaZhi3Fragment();
        Bundle args = new Bundle();
        args.putString(SEX, sex);
        args.putString(COLUMN_YEAR, strColumnYear);
        args.putString(COLUMN_MONTH, strColumnMonth);
        args.putString(COLUMN_DAY, strColumnDay);
        args.putString(COLUMN_HOUR, strColumnHour);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, for example after a bare constructor call, all five strings stay
        // null.
        if (getArguments() != null) {
            strSex = getArguments().getString(SEX);
            strColumnYear = getArguments().getString(COLUMN_YEAR);
            strColumnMonth = getArguments().getString(COLUMN_MONTH);
            strColumnDay = getArguments().getString(COLUMN_DAY);
            strColumnHour = getArguments().getString(COLUMN_HOUR);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ba_zhi3, container, false);
        tvSexStr = view.findViewById(R.id.tv_master_sex_str);

        // 绑定颜色view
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

        // onCreateView can run again on the same instance after its view was destroyed; clearing
        // first keeps each list at exactly four entries, so index 0 to 3 points at the new views
        // and not at stale ones.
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

        // Rows are taken in order 1, 2, 3, so array index k of the text map lines up with index k
        // of the god map for the same column.
        mapColumnGroundWithSky.put(0, new TextView[]{tvSky1_11, tvSky1_21, tvSky1_31});
        mapColumnGroundWithSkyGod.put(0, new TextView[]{tvSky1_12, tvSky1_22, tvSky1_32});
        mapColumnGroundWithSky.put(1, new TextView[]{tvSky2_11, tvSky2_21, tvSky2_31});
        mapColumnGroundWithSkyGod.put(1, new TextView[]{tvSky2_12, tvSky2_22, tvSky2_32});
        mapColumnGroundWithSky.put(2, new TextView[]{tvSky3_11, tvSky3_21, tvSky3_31});
        mapColumnGroundWithSkyGod.put(2, new TextView[]{tvSky3_12, tvSky3_22, tvSky3_32});
        mapColumnGroundWithSky.put(3, new TextView[]{tvSky4_11, tvSky4_21, tvSky4_31});
        mapColumnGroundWithSkyGod.put(3, new TextView[]{tvSky4_12, tvSky4_22, tvSky4_32});

        tvSky1ShenSha = new TextView[]{
                view.findViewById(R.id.tv_sky_ss_11),
                view.findViewById(R.id.tv_sky_ss_12),
                view.findViewById(R.id.tv_sky_ss_13),
                view.findViewById(R.id.tv_sky_ss_14)
        };
        tvSky2ShenSha = new TextView[]{
                view.findViewById(R.id.tv_sky_ss_21),
                view.findViewById(R.id.tv_sky_ss_22),
                view.findViewById(R.id.tv_sky_ss_23),
                view.findViewById(R.id.tv_sky_ss_24)
        };
        tvSky3ShenSha = new TextView[]{
                view.findViewById(R.id.tv_sky_ss_31),
                view.findViewById(R.id.tv_sky_ss_32),
                view.findViewById(R.id.tv_sky_ss_33),
                view.findViewById(R.id.tv_sky_ss_34)
        };
        tvSky4ShenSha = new TextView[]{
                view.findViewById(R.id.tv_sky_ss_41),
                view.findViewById(R.id.tv_sky_ss_42),
                view.findViewById(R.id.tv_sky_ss_43),
                view.findViewById(R.id.tv_sky_ss_44)
        };

        tvGround1ShenSha = new TextView[]{
                view.findViewById(R.id.tv_ground_ss_11),
                view.findViewById(R.id.tv_ground_ss_12),
                view.findViewById(R.id.tv_ground_ss_13),
                view.findViewById(R.id.tv_ground_ss_14),
                view.findViewById(R.id.tv_ground_ss_15),
                view.findViewById(R.id.tv_ground_ss_16),
                view.findViewById(R.id.tv_ground_ss_17),
                view.findViewById(R.id.tv_ground_ss_18)
        };
        tvGround2ShenSha = new TextView[]{
                view.findViewById(R.id.tv_ground_ss_21),
                view.findViewById(R.id.tv_ground_ss_22),
                view.findViewById(R.id.tv_ground_ss_23),
                view.findViewById(R.id.tv_ground_ss_24),
                view.findViewById(R.id.tv_ground_ss_25),
                view.findViewById(R.id.tv_ground_ss_26),
                view.findViewById(R.id.tv_ground_ss_27),
                view.findViewById(R.id.tv_ground_ss_28)
        };
        tvGround3ShenSha = new TextView[]{
                view.findViewById(R.id.tv_ground_ss_31),
                view.findViewById(R.id.tv_ground_ss_32),
                view.findViewById(R.id.tv_ground_ss_33),
                view.findViewById(R.id.tv_ground_ss_34),
                view.findViewById(R.id.tv_ground_ss_35),
                view.findViewById(R.id.tv_ground_ss_36),
                view.findViewById(R.id.tv_ground_ss_37),
                view.findViewById(R.id.tv_ground_ss_38)
        };
        tvGround4ShenSha = new TextView[]{
                view.findViewById(R.id.tv_ground_ss_41),
                view.findViewById(R.id.tv_ground_ss_42),
                view.findViewById(R.id.tv_ground_ss_43),
                view.findViewById(R.id.tv_ground_ss_44),
                view.findViewById(R.id.tv_ground_ss_45),
                view.findViewById(R.id.tv_ground_ss_46),
                view.findViewById(R.id.tv_ground_ss_47),
                view.findViewById(R.id.tv_ground_ss_48)
        };

        /**
         * 0 年干  1月干  2日干  3时干  4年支  5月支  6日支  7时支
         */
        listShenShaTextView.clear();
        // The add order fixes the positions 0 to 7 that showShenSha passes to showShenShaLogic;
        // reordering these lines would put names under the wrong column.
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
        // Setting a listener marks the root view clickable; the handler itself does nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // A long press anywhere on the chart sends the broadcast built by BroadcastUtil; returning
        // true consumes the event.
        LongClickUtils.setLongClick(MyApplication.myHandler, view, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 通过广播 回传长按事件
                getContext().sendBroadcast(BroadcastUtil.getBaZiItemLongClick());
                return true;
            }
        });
        // The add order must stay year, month, day, hour to match the view lists, since both are
        // read with the same index.
        columnsList = new ArrayList<>();
        columnsList.add(new Column(strColumnYear));
        columnsList.add(new Column((strColumnMonth)));
        columnsList.add(new Column(strColumnDay));
        columnsList.add(new Column((strColumnHour)));

        // Display options are parsed from the text saved in shared preferences under the BA_ZHI
        // module tag name.
        BaZhiPanConfigJson configJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(view.getContext(), PanModule.BA_ZHI.getTagName(), ""));
        tvSexStr.setText(strSex);
        Map groundWithSky = Const.GROUND_WITH_SKY();
        int size = columnsList.size();
        for (int i = 0; i < size; i++) {
            Column column = columnsList.get(i);
            // The Sky object is kept as the tag so the ten-god loop below reads the object
            // directly instead of the displayed text.
            columnSky.get(i).setText(column.getSky().getDisplayName());
            columnSky.get(i).setTag(column.getSky());
            columnGround.get(i).setText(column.getGround().getDisplayName());
            columnGround.get(i).setTag(column.getGround());

            // Color mode from the saved config: 1 uses the yin-yang color, 2 the element color, 3
            // black except the day column (i == 2), which is first set black and then overwritten
            // with #ff3000, and 4 all black; any other value keeps the layout's colors.
            if (configJson.getColor_four_column() == 1) {
                columnSky.get(i).setTextColor(Color.parseColor(column.getSky().getYinYang().getColor()));
                columnGround.get(i).setTextColor(Color.parseColor(column.getGround().getYinYang().getColor()));
            }
            if (configJson.getColor_four_column() == 2) {
                columnSky.get(i).setTextColor(Color.parseColor(column.getSky().getElement().getColor()));
                columnGround.get(i).setTextColor(Color.parseColor(column.getGround().getElement().getColor()));
            }
            if (configJson.getColor_four_column() == 3) {
                columnSky.get(i).setTextColor(Color.parseColor("#000000"));
                columnGround.get(i).setTextColor(Color.parseColor("#000000"));

                if (i == 2) {
                    columnSky.get(i).setTextColor(Color.parseColor("#ff3000"));
                    columnGround.get(i).setTextColor(Color.parseColor("#ff3000"));
                }
            }
            if (configJson.getColor_four_column() == 4) {
                columnSky.get(i).setTextColor(Color.parseColor("#000000"));
                columnGround.get(i).setTextColor(Color.parseColor("#000000"));
            }


            if (configJson.isIs_show_cang_gan()) {
                // 显示藏干
                Sky[] cangGan = (Sky[]) groundWithSky.get(column.getGround().getIndex());
                int caneGanSize = cangGan.length;
                for (int k = 0; k < 3; k++) {
                    TextView[] textViews = mapColumnGroundWithSky.get(i);
                    if (k < caneGanSize) {
                        textViews[k].setText(cangGan[k].getDisplayName());
                        textViews[k].setTag(cangGan[k]);
                        // Only modes 1 and 2 recolor the cang gan texts; modes 3 and 4 leave them
                        // in the layout color.
                        if (configJson.getColor_four_column() == 1) {
                            // 阴阳着色
                            textViews[k].setTextColor(Color.parseColor(cangGan[k].getYinYang().getColor()));
                        }
                        if (configJson.getColor_four_column() == 2) {
                            // 五行着色
                            textViews[k].setTextColor(Color.parseColor(cangGan[k].getElement().getColor()));
                        }
                    } else {
                        textViews[k].setText("");
                        textViews[k].setTag(null);
                    }
                }
            }
        }

        // 十神等信息数据初始化
        Sky masterSky = columnsList.get(2).getSky();
        // This loop reads the Sky and ground objects stored as tags in the first loop, so it must
        // run after it; a tag that was never set would break the cast and the relation lookup.
        for (int i = 0; i < 4; i++) {
            TextView tvSky = columnSky.get(i);
            TextView tvSkyGod = columnSkyGod.get(i);
            if (i == 2) {
                tvSkyGod.setVisibility(View.INVISIBLE);
            } else {
                TenGod tenGod = TenGodRelationUtil.relation((GroundSkyInterface) tvSky.getTag(), masterSky);
                tvSkyGod.setText(tenGod.getSortName());
                tvSkyGod.setTextColor(Color.parseColor(tenGod.getTextColor()));
                // The background corner size is 11 dp converted to pixels for the current screen
                // density.
                tvSkyGod.setBackground(ViewUtil.customBackground(DensityUtil.dip2px(getActivity(), 11.0f), tenGod.getBackgroundColor()));
            }

            TextView tvGround = columnGround.get(i);
            TextView tvGroundGod = columnGroundGod.get(i);
            TenGod tenGod = TenGodRelationUtil.relation((GroundSkyInterface) tvGround.getTag(), masterSky);
            tvGroundGod.setText(tenGod.getSortName());
            tvGroundGod.setTextColor(Color.parseColor((tenGod.getTextColor())));
            tvGroundGod.setBackground(ViewUtil.customBackground(DensityUtil.dip2px(getActivity(), 11.0f), tenGod.getBackgroundColor()));

            // Only cang gan slots that received a Sky tag above get a god label; slots whose tag
            // was cleared are not written.
            if (configJson.isIs_show_cang_gan()) {
                TextView[] cangGanSky = mapColumnGroundWithSky.get(i);
                for (int k = 0; k < 3; k++) {
                    TextView tvCangGanSky = cangGanSky[k];
                    if (tvCangGanSky.getTag() != null) {
                        TenGod tenGod1 = TenGodRelationUtil.relation((GroundSkyInterface) tvCangGanSky.getTag(), masterSky);
                        mapColumnGroundWithSkyGod.get(i)[k].setText(tenGod1.getSortName());
                    }
                }
            }
        }

        // Hiding only changes visibility; showShenSha below still fills the texts, so the values
        // are in place if the views are shown again.
        if (!configJson.isIs_show_shen_sha()) {
            for (TextView[] shenShaTextView : listShenShaTextView) {
                for (TextView tv : shenShaTextView) {
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Computed only when no map exists yet, so a map already handed in through
        // setupShenShaData is kept; the raw per-column data is filtered by the user's shen sha
        // choices.
        if (mapShenSha == null) {
            mapShenSha = BaZiShenShaNamesUtil.filterUserShowShenSha(getContext(), BaZiShenShaDataUtil.getInstance().getDataByColumn(columnsList));
        }

        showShenSha();

        // Runs last so the saved ten-god option decides the final visibility of the god labels,
        // overriding the states set in the loop above.
        onGodShow(configJson.isIs_show_ten_god());
    }

    /**
     * The day column's sky label (index 2) is always INVISIBLE whatever the flag; the other sky
     * labels and all four ground labels follow it. INVISIBLE keeps their layout space, so the grid
     * does not shift.
     */
    @Override
    public void onGodShow(boolean flag) {
        System.out.println("BaZhi3Fragment flag: " + (flag ? 1 : 0));
        int size = columnSkyGod.size();
        for (int i = 0; i < size; i++) {
            // 特殊处理，0 1 3 需要显示， 2不需要显示
            if (i == 2) {
                columnSkyGod.get(i).setVisibility(View.INVISIBLE);
            } else {
                columnSkyGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
            columnGroundGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces the shen sha map and color type, then redraws right away from the texts currently
     * shown, so the sky and ground views must already be bound and filled.
     */
    @Override
    public void setupShenShaData(Map<String, List<String>> mapShenSha, int type) {
        this.mapShenSha = mapShenSha;
        this.typeShenSha = type;
        showShenSha();
    }

    /**
     * 显示神煞信息
     */
    private void showShenSha() {
        // Clearing is needed because showShenShaLogic writes only as many slots as it has results;
        // without it, labels from an earlier, longer list would remain.
        clearShenSha();
        // Keys come from the displayed text: a year sky showing "X" is looked up both as "X" and
        // as "年干X", and positions 0 to 7 follow the order of listShenShaTextView.
        String sky1 = tvSky1.getText().toString();
        showShenShaLogic(sky1, "年干" + sky1, 0);

        String sky2 = tvSky2.getText().toString();
        showShenShaLogic(sky2, "月干" + sky2, 1);

        String sky3 = tvSky3.getText().toString();
        showShenShaLogic(sky3, "日干" + sky3, 2);

        String sky4 = tvSky4.getText().toString();
        showShenShaLogic(sky4, "时干" + sky4, 3);

        String ground1 = tvGround1.getText().toString();
        showShenShaLogic(ground1, "年支" + ground1, 4);

        String ground2 = tvGround2.getText().toString();
        showShenShaLogic(ground2, "月支" + ground2, 5);

        String ground3 = tvGround3.getText().toString();
        showShenShaLogic(ground3, "日支" + ground3, 6);

        String ground4 = tvGround4.getText().toString();
        showShenShaLogic(ground4, "时支" + ground4, 7);
    }

    /**
     * Results from the bare key come first and are followed by those from the prefixed key, with
     * duplicates kept. Example: 3 bare and 2 prefixed names give 5 results; a sky row with 4 slots
     * shows the first 4 and drops the last prefixed name, while a ground row with 8 slots shows
     * all 5 and leaves slots 5 to 7 blank from clearShenSha.
     */
    private void showShenShaLogic(String key1, String key2, int position) {
        List<String> results = new ArrayList<>();
        if (mapShenSha.containsKey(key1)) {
            results.addAll(mapShenSha.get(key1));
        }
        if (mapShenSha.containsKey(key2)) {
            results.addAll(mapShenSha.get(key2));
        }

        TextView[] textViews = listShenShaTextView.get(position);
        int min = Math.min(textViews.length, results.size());
        for (int i = 0; i < min; i++) {
            textViews[i].setText(results.get(i));
            // Type 0 colors the names #FF5722; any other type colors them #7FDA17.
            if (typeShenSha == 0) {
                textViews[i].setTextColor(Color.parseColor("#FF5722"));
            } else {
                textViews[i].setTextColor(Color.parseColor("#7FDA17"));
            }
        }
    }

    /**
     * Resets only the text of all shen sha slots; visibility and color keep whatever they had, and
     * the next write recolors each slot it fills.
     */
    private void clearShenSha() {
        for (TextView[] view : listShenShaTextView) {
            for (TextView tv : view) {
                tv.setText("");
            }
        }
    }
}
