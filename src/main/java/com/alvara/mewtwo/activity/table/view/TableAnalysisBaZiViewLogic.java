/*
 * Builds and fills a BaZi chart panel. The constructor inflates layout_table_analysis_bazi and
 * collects its TextViews into per-column lists and maps indexed 0–5: year, month, day and hour,
 * then strLiuNian and strDaYun when given. It adds the view to layoutPan and then calls setupData
 * and setupViewOnFlag. setupData reads display options from SharedPreferences and writes stems,
 * branches and hidden stems with their colours; it then derives each cell's ten-god relation to
 * the day stem from the Sky/Ground objects it stored as view tags. Shen sha names come from
 * mapShenSha, which is built once from the four natal pillars or replaced through
 * setupShenShaData, and getCurrentQueryJsonObj reads the shown text and that map back into JSON.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableAnalysisBaZiViewLogic {

    private Context context;

    /**
     * 年标识：0 、月 1 、日 2、时 3
     */
    private int flag = -1;


    //横向排版柱子
    private List<TextView> columnSky = new ArrayList<>();
    //横向排版柱子
    private List<TextView> columnSkyGod = new ArrayList<>();
    //横向排版柱子
    private List<TextView> columnGround = new ArrayList<>();
    //横向排版柱子
    private List<TextView> columnGroundGod = new ArrayList<>();

    // 0 、1 、2   //  列 // 行  序号是一样的
    private Map<Integer, TextView[]> mapColumnGroundWithSky = new HashMap<>();
    /**
     * Parallel to mapColumnGroundWithSky: for column i, cell j here holds the ten-god short name
     * of the hidden stem shown in cell j of the other map.
     */
    private Map<Integer, TextView[]> mapColumnGroundWithSkyGod = new HashMap<>();

    /**
     * Eight shen sha rows in the order showShenSha walks them. Rows 0–3 are the year, month, day
     * and hour stems with four cells each; rows 4–7 are the matching branches with eight cells
     * each.
     */
    private List<TextView[]> listShenShaTextView = new ArrayList<>();


    private RelativeLayout layoutPan;
    private LayoutInflater layoutInflater;

    //年
    private String strYear;

    //月
    private String strMonth;

    //日
    private String strDay;

    //时辰
    private String strHour;

    //大运
    private String strDaYun;

    //流年
    private String strLiuNian;

    /**
     * 0 paints shen sha names "#FF5722"; any other value paints them "#7FDA17". Only
     * setupShenShaData changes it after construction.
     */
    private int typeShenSha = 0;

    //男1（乾造），其他（坤造）
    private int sex = 0;

    /**
     * Expects the clicked view's tag to be an Integer column index 0–5; the cast unboxes it, so a
     * null or non-Integer tag throws. A click on the already selected index returns early and
     * skips the repaint.
     */
    private View.OnClickListener OnItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            if (flag == index) {
                return;
            }
            flag = index;
            setupViewOnFlag();
        }
    };

    /**
     * Holds only the four natal pillars, with no strLiuNian or strDaYun column. It is the input
     * for building the default shen sha map in setupData.
     */
    private List<Column> columnsList;


    public TableAnalysisBaZiViewLogic(Context context, RelativeLayout layoutPan,
                                      String strYear, String strMonth, String strDay, String strHour,
                                      String strDaYun, String strLiuNian, int sex) {
        // The inflater is created before inflating, because the panel view below is inflated with
        // it and with no parent.
        layoutInflater = LayoutInflater.from(context);

        this.context = context;
        this.layoutPan = layoutPan;

        this.strYear = strYear;
        this.strMonth = strMonth;
        this.strDay = strDay;
        this.strHour = strHour;
        this.strDaYun = strDaYun;
        this.strLiuNian = strLiuNian;
        this.typeShenSha = typeShenSha;
        this.sex = sex;
        View view = layoutInflater.inflate(R.layout.layout_table_analysis_bazi, null);


        // Index order here must match the column order used by setupData and by
        // OnItemClickListener tags: year, month, day, hour, then the strLiuNian and strDaYun
        // containers.
        layoutItems = new LinearLayout[6];
        layoutItems[0] = view.findViewById(R.id.layout_year);
        layoutItems[1] = view.findViewById(R.id.layout_month);
        layoutItems[2] = view.findViewById(R.id.layout_day);
        layoutItems[3] = view.findViewById(R.id.layout_hour);
        layoutItems[4] = view.findViewById(R.id.layout_liunian);
        layoutItems[5] = view.findViewById(R.id.layout_dayun);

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


        tvSky5 = view.findViewById(R.id.tv_master_sky_5);
        tvSkyGod5 = view.findViewById(R.id.tv_master_sky_god_5);
        tvGround5 = view.findViewById(R.id.tv_master_ground_5);
        tvGroundGod5 = view.findViewById(R.id.tv_master_ground_god_5);
        tvSky5_11 = view.findViewById(R.id.tv_master_sky_5_11);
        tvSky5_12 = view.findViewById(R.id.tv_master_sky_5_12);
        tvSky5_21 = view.findViewById(R.id.tv_master_sky_5_21);
        tvSky5_22 = view.findViewById(R.id.tv_master_sky_5_22);
        tvSky5_31 = view.findViewById(R.id.tv_master_sky_5_31);
        tvSky5_32 = view.findViewById(R.id.tv_master_sky_5_32);

        tvSky6 = view.findViewById(R.id.tv_master_sky_6);
        tvSkyGod6 = view.findViewById(R.id.tv_master_sky_god_6);
        tvGround6 = view.findViewById(R.id.tv_master_ground_6);
        tvGroundGod6 = view.findViewById(R.id.tv_master_ground_god_6);
        tvSky6_11 = view.findViewById(R.id.tv_master_sky_6_11);
        tvSky6_12 = view.findViewById(R.id.tv_master_sky_6_12);
        tvSky6_21 = view.findViewById(R.id.tv_master_sky_6_21);
        tvSky6_22 = view.findViewById(R.id.tv_master_sky_6_22);
        tvSky6_31 = view.findViewById(R.id.tv_master_sky_6_31);
        tvSky6_32 = view.findViewById(R.id.tv_master_sky_6_32);

        // Clearing before adding keeps list position i equal to the chart column i that setupData
        // and getCurrentQueryJsonObj index by.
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
        columnSky.add(tvSky5);
        columnSky.add(tvSky6);


        columnGround.add(tvGround1);
        columnGround.add(tvGround2);
        columnGround.add(tvGround3);
        columnGround.add(tvGround4);
        columnGround.add(tvGround5);
        columnGround.add(tvGround6);


        columnSkyGod.add(tvSkyGod1);
        columnSkyGod.add(tvSkyGod2);
        columnSkyGod.add(tvSkyGod3);
        columnSkyGod.add(tvSkyGod4);
        columnSkyGod.add(tvSkyGod5);
        columnSkyGod.add(tvSkyGod6);

        columnGroundGod.add(tvGroundGod1);
        columnGroundGod.add(tvGroundGod2);
        columnGroundGod.add(tvGroundGod3);
        columnGroundGod.add(tvGroundGod4);
        columnGroundGod.add(tvGroundGod5);
        columnGroundGod.add(tvGroundGod6);

        // For each column, the cell ending in 1 holds a hidden stem and the cell ending in 2 holds
        // its ten-god. The rows 1, 2 and 3 map to array slots 0, 1 and 2.
        mapColumnGroundWithSky.put(0, new TextView[]{tvSky1_11, tvSky1_21, tvSky1_31});
        mapColumnGroundWithSkyGod.put(0, new TextView[]{tvSky1_12, tvSky1_22, tvSky1_32});

        mapColumnGroundWithSky.put(1, new TextView[]{tvSky2_11, tvSky2_21, tvSky2_31});
        mapColumnGroundWithSkyGod.put(1, new TextView[]{tvSky2_12, tvSky2_22, tvSky2_32});

        mapColumnGroundWithSky.put(2, new TextView[]{tvSky3_11, tvSky3_21, tvSky3_31});
        mapColumnGroundWithSkyGod.put(2, new TextView[]{tvSky3_12, tvSky3_22, tvSky3_32});

        mapColumnGroundWithSky.put(3, new TextView[]{tvSky4_11, tvSky4_21, tvSky4_31});
        mapColumnGroundWithSkyGod.put(3, new TextView[]{tvSky4_12, tvSky4_22, tvSky4_32});

        mapColumnGroundWithSky.put(4, new TextView[]{tvSky5_11, tvSky5_21, tvSky5_31});
        mapColumnGroundWithSkyGod.put(4, new TextView[]{tvSky5_12, tvSky5_22, tvSky5_32});

        mapColumnGroundWithSky.put(5, new TextView[]{tvSky6_11, tvSky6_21, tvSky6_31});
        mapColumnGroundWithSkyGod.put(5, new TextView[]{tvSky6_12, tvSky6_22, tvSky6_32});


        // Stem rows get four shen sha cells; showShenShaLogic never writes past a row's length, so
        // extra names for a stem are dropped on screen.
        tvSky1ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_11), view.findViewById(R.id.tv_sky_ss_12),
                view.findViewById(R.id.tv_sky_ss_13), view.findViewById(R.id.tv_sky_ss_14)};
        tvSky2ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_21), view.findViewById(R.id.tv_sky_ss_22),
                view.findViewById(R.id.tv_sky_ss_23), view.findViewById(R.id.tv_sky_ss_24)};
        tvSky3ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_31), view.findViewById(R.id.tv_sky_ss_32),
                view.findViewById(R.id.tv_sky_ss_33), view.findViewById(R.id.tv_sky_ss_34)};
        tvSky4ShenSha = new TextView[]{view.findViewById(R.id.tv_sky_ss_41), view.findViewById(R.id.tv_sky_ss_42),
                view.findViewById(R.id.tv_sky_ss_43), view.findViewById(R.id.tv_sky_ss_44)};

        // Branch rows get eight cells, twice the stem rows, so they can show more names per
        // branch.
        tvGround1ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_11), view.findViewById(R.id.tv_ground_ss_12),
                view.findViewById(R.id.tv_ground_ss_13), view.findViewById(R.id.tv_ground_ss_14),
                view.findViewById(R.id.tv_ground_ss_15), view.findViewById(R.id.tv_ground_ss_16),
                view.findViewById(R.id.tv_ground_ss_17), view.findViewById(R.id.tv_ground_ss_18),};
        tvGround2ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_21), view.findViewById(R.id.tv_ground_ss_22),
                view.findViewById(R.id.tv_ground_ss_23), view.findViewById(R.id.tv_ground_ss_24),
                view.findViewById(R.id.tv_ground_ss_25), view.findViewById(R.id.tv_ground_ss_26),
                view.findViewById(R.id.tv_ground_ss_27), view.findViewById(R.id.tv_ground_ss_28),};

        tvGround3ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_31), view.findViewById(R.id.tv_ground_ss_32),
                view.findViewById(R.id.tv_ground_ss_33), view.findViewById(R.id.tv_ground_ss_34),
                view.findViewById(R.id.tv_ground_ss_35), view.findViewById(R.id.tv_ground_ss_36),
                view.findViewById(R.id.tv_ground_ss_37), view.findViewById(R.id.tv_ground_ss_38),};

        tvGround4ShenSha = new TextView[]{view.findViewById(R.id.tv_ground_ss_41), view.findViewById(R.id.tv_ground_ss_42),
                view.findViewById(R.id.tv_ground_ss_43), view.findViewById(R.id.tv_ground_ss_44),
                view.findViewById(R.id.tv_ground_ss_45), view.findViewById(R.id.tv_ground_ss_46),
                view.findViewById(R.id.tv_ground_ss_47), view.findViewById(R.id.tv_ground_ss_48),};


        // Row order must match the columnIndex sequence in showShenSha, where 0–3 are stems and
        // 4–7 are branches.
        listShenShaTextView.clear();
        listShenShaTextView.add(tvSky1ShenSha);
        listShenShaTextView.add(tvSky2ShenSha);
        listShenShaTextView.add(tvSky3ShenSha);
        listShenShaTextView.add(tvSky4ShenSha);
        listShenShaTextView.add(tvGround1ShenSha);
        listShenShaTextView.add(tvGround2ShenSha);
        listShenShaTextView.add(tvGround3ShenSha);
        listShenShaTextView.add(tvGround4ShenSha);

        int width = DensityUtil.getWith(context);

        // The panel gets the width DensityUtil.getWith reports and a fixed height of 230 dp
        // converted to pixels.
        layoutPan.addView(view, new RelativeLayout.LayoutParams(width, DensityUtil.dip2px(context, 230)));

        // setupData needs every view, list and map filled above. setupViewOnFlag then runs with
        // flag still -1, which paints all six containers white.
        setupData();

        setupViewOnFlag();
    }

    private void setupData() {
        // Display options are read from the string stored under the BA_ZHI module tag. Each colour
        // and visibility choice below depends on this parsed config.
        BaZhiPanConfigJson configJson = BaZhiPanConfigJson.parser(SharePreUtil.getString(context,
                PanModule.BA_ZHI.getTagName(), ""));
        //乾造  坤造
        tvSexStr.setText(sex == 1 ? "乾" : "坤");
        // Maps a ground's getIndex() to the array of hidden stems that the loop below places in
        // the three cells of each column.
        Map<Integer, Sky[]> skyMap = Const.GROUND_WITH_SKY();

        columnsList = new ArrayList<Column>();
        columnsList.add(new Column(strYear));
        columnsList.add(new Column(strMonth));
        columnsList.add(new Column(strDay));
        columnsList.add(new Column(strHour));

        // Unlike columnsList, this list also takes strLiuNian and strDaYun when they are
        // non-empty. If strLiuNian is empty but strDaYun is not, the strDaYun pillar lands in slot
        // 4, the layout_liunian column.
        List<Column> columnList = new ArrayList<Column>();
        columnList.add(new Column(strYear));
        columnList.add(new Column(strMonth));
        columnList.add(new Column(strDay));
        columnList.add(new Column(strHour));
        if (!TextUtils.isEmpty(strLiuNian)) {
            columnList.add(new Column(strLiuNian));
        }
        if (!TextUtils.isEmpty(strDaYun)) {
            columnList.add(new Column(strDaYun));
        }

        // size ranges from 4 to 6. Columns at or beyond size are not written and keep the layout's
        // own text.
        int size = columnList.size();
        for (int i = 0; i < size; i++) {
            Column column = columnList.get(i);

            columnSky.get(i).setText(column.getSky().getDisplayName());
            // The Sky and Ground objects are kept as tags because the ten-god pass below reads
            // them back from the views rather than from columnList.
            columnSky.get(i).setTag(column.getSky());

            columnGround.get(i).setText(column.getGround().getDisplayName());
            columnGround.get(i).setTag(column.getGround());

            // Colour mode 1 uses the yin-yang colour and mode 2 the element colour. Mode 3 is
            // black with the day column (i == 2) red, and mode 4 is all black. Any other value
            // leaves the layout's colours.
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

            //藏干 正气 余气
            if (configJson.isIs_show_cang_gan()) {
                // Always three cells per column. Example: a branch with two hidden stems fills
                // cells 0 and 1, and cell 2 gets empty text and a null tag.
                Sky[] skysArr = skyMap.get(column.getGround().getIndex());
                int groundSkySize = skysArr.length;
                int skySize = 3;
                for (int j = 0; j < skySize; j++) {
                    TextView[] skyTv = mapColumnGroundWithSky.get(i);
                    if (j >= groundSkySize) {
                        skyTv[j].setText("");
                        // The null tag is what makes the ten-god pass skip this cell.
                        skyTv[j].setTag(null);
                    } else {
                        skyTv[j].setText(skysArr[j].getDisplayName());
                        skyTv[j].setTag(skysArr[j]);

                        // Only modes 1 and 2 recolour hidden stems; modes 3 and 4 leave them at
                        // the layout colour.
                        if (configJson.getColor_four_column() == 1) {
                            skyTv[j].setTextColor(Color.parseColor(skysArr[j].getYinYang().getColor()));
                        }
                        if (configJson.getColor_four_column() == 2) {
                            skyTv[j].setTextColor(Color.parseColor(skysArr[j].getElement().getColor()));
                        }
                    }
                }

            }
        }
        // The day stem, at index 2, is the reference for every ten-god relation below. columnList
        // always holds at least the four natal pillars, so index 2 exists.
        Sky masterSky = columnList.get(2).getSky();
        for (int i = 0; i < size; i++) {
            TextView skyTv = columnSky.get(i);
            TextView skyTvGod = columnSkyGod.get(i);

            // The day stem is the reference itself, so its sky-god cell is hidden and not
            // computed.
            if (i == 2) {
                skyTvGod.setVisibility(View.INVISIBLE);
            } else {
                //主
                TenGod tenGod = TenGodRelationUtil.relation((GroundSkyInterface) skyTv.getTag(), masterSky);
                skyTvGod.setText(tenGod.getSortName());
                skyTvGod.setTextColor(Color.parseColor(tenGod.getTextColor()));
                skyTvGod.setBackground(ViewUtil.customBackground(DensityUtil.dip2px(context, 11), tenGod.getBackgroundColor()));
            }
            TextView groundTv = columnGround.get(i);

            TextView groundTvGod = columnGroundGod.get(i);
            // Branches get a relation in every column, the day column included.
            TenGod tenGod = TenGodRelationUtil.relation((GroundSkyInterface) groundTv.getTag(), masterSky);
            groundTvGod.setText(tenGod.getSortName());
            groundTvGod.setTextColor(Color.parseColor(tenGod.getTextColor()));
            groundTvGod.setBackground(ViewUtil.customBackground(DensityUtil.dip2px(context, 11), tenGod.getBackgroundColor()));
            //藏干 正气 余气
            if (configJson.isIs_show_cang_gan()) {

                // Cells whose tag was cleared in the first pass are skipped. Their god cell in
                // mapColumnGroundWithSkyGod is not written.
                TextView[] skyTvArr = mapColumnGroundWithSky.get(i);
                int groundSkySize = skyTvArr.length;
                for (int j = 0; j < groundSkySize; j++) {

                    TextView cagguanSy = skyTvArr[j];
                    Object skyTag = cagguanSy.getTag();
                    if (skyTag != null) {

                        TenGod tenGodTmp = TenGodRelationUtil.relation((GroundSkyInterface) skyTag, masterSky);

                        TextView[] skysGodArr = mapColumnGroundWithSkyGod.get(i);
                        skysGodArr[j].setText(tenGodTmp.getSortName());
                    }
                }

            }
        }

        // When shen sha is off, the rows are made INVISIBLE, so they still take space. The names
        // are still computed and written into them below.
        if (configJson.isIs_show_shen_sha()) {
        } else {
            //隐藏所有的神煞
            for (TextView[] textViews : listShenShaTextView) {
                for (TextView textView : textViews) {

                    textView.setVisibility(View.INVISIBLE);
                }

            }

        }

        // Field initialisation leaves this null on the constructor path. The default map is
        // therefore built from the four natal pillars and then passed through the user's display
        // filter.
        if (mapShenSha == null) {

            Map<String, List<String>> mapShenShaNames = BaZiShenShaDataUtil.getInstance().getDataByColumn(columnsList);
            mapShenSha = BaZiShenShaNamesUtil.filterUserShowShenSha(
                    context,
                    mapShenShaNames);
        }
        showShenSha();

        // Applies the ten-god visibility last, so it overrides the per-column visibility set
        // above.
        onGodShow(configJson.isIs_show_ten_god());

    }

    /**
     * 是否显示十神
     */
    public void onGodShow(boolean flag) {
        // Logs to standard output on every call.
        System.out.println("BaZhi2Fragment flag: " + (flag ? 1 : 0));
        int size = columnSkyGod.size();
        System.out.println("BaZhi2Fragment size:" + size);
        // Walks all six columns whether or not strLiuNian and strDaYun were given. The day
        // column's sky god stays INVISIBLE whatever flag is.
        for (int i = 0; i < size; i++) {
            if (i == 2) {
                columnSkyGod.get(i).setVisibility(View.INVISIBLE);
            } else {
                columnSkyGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
            }
            columnGroundGod.get(i).setVisibility(flag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Keys are either the bare stem or branch text or that text after a position prefix such as
     * "年干" or "时支". Each value is the list of names for that key.
     */
    private Map<String, List<String>> mapShenSha;

    /**
     * 设置神煞
     */
    public void setupShenShaData(Map<String, List<String>> mapShenSha, int typeShenSha) {
        // The new map replaces the default one entirely. showShenSha clears every row first, so no
        // names from the old map stay on screen.
        this.mapShenSha = mapShenSha;
        this.typeShenSha = typeShenSha;
        showShenSha();
    }


    /**
     * 显示神煞
     */
    private void showShenSha() {
        // Clearing must come first: showShenShaLogic appends after the first non-empty cell, so
        // old text would otherwise push new names out of the row.
        clearShenSha();
        int columnIndex = 0;

        // The same variable carries branch text from row 4 on. For each row the bare key is
        // applied first and the prefixed key second, so the prefixed names fill the cells left
        // over.
        String sky = tvSky1.getText().toString();
        showShenShaLogic(sky, columnIndex);
        // Example: if the bare year-stem key yields three names and "年干" plus that stem yields
        // two, row 0 shows the three names and then only the first of the two, because the row has
        // four cells.
        showShenShaLogic("年干" + sky, columnIndex);
        columnIndex++;

        sky = tvSky2.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("月干" + sky, columnIndex);
        columnIndex++;

        sky = tvSky3.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("日干" + sky, columnIndex);
        columnIndex++;

        sky = tvSky4.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("时干" + sky, columnIndex);
        columnIndex++;

        // Rows 4–7 read the branch views tvGround1–4. Columns 5 and 6 have no shen sha rows on
        // screen.
        sky = tvGround1.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("年支" + sky, columnIndex);
        columnIndex++;

        sky = tvGround2.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("月支" + sky, columnIndex);
        columnIndex++;

        sky = tvGround3.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("日支" + sky, columnIndex);
        columnIndex++;

        sky = tvGround4.getText().toString();
        showShenShaLogic(sky, columnIndex);
        showShenShaLogic("时支" + sky, columnIndex);


    }

    /**
     * Writes names from the list for key into row columnIndex, starting at the first empty cell.
     * A key that is absent leaves the row untouched. For example, ten names for a sky row fill
     * only its four cells.
     */
    private void showShenShaLogic(String key, int columnIndex) {
        if (mapShenSha.containsKey(key)) {
            TextView[] tvs = listShenShaTextView.get(columnIndex);
            List<String> shenShaList = mapShenSha.get(key);
            int start = 0;
            // Counts filled cells from the left. If the row is already full, start equals
            // tvs.length and min below becomes 0, so nothing is written.
            while (start < tvs.length && tvs[start].getText().length() > 0) {
                start++;
            }
            // Example: a branch row of eight cells with five filled and a list of six names gives
            // min(3, 6) = 3. Cells 5, 6 and 7 are then written and the other three names are
            // dropped.
            int min = Math.min(tvs.length - start, shenShaList.size());
            for (int i = 0; i < min; i++) {

                tvs[start + i].setText(shenShaList.get(i));

                // The colour is set per written cell, so a row can mix colours only within one
                // render if typeShenSha changed between calls.
                if (typeShenSha == 0) {
                    tvs[start + i].setTextColor(Color.parseColor("#FF5722"));
                } else {
                    tvs[start + i].setTextColor(Color.parseColor("#7FDA17"));
                }

            }

        }
    }

    /**
     * 清除神煞
     */
    private void clearShenSha() {
        // Only the text is reset. Visibility set in setupData and the last text colours stay as
        // they are until the next fill.
        for (TextView[] textViews : listShenShaTextView) {
            for (TextView textView : textViews) {
                textView.setText("");
            }
        }
    }


    private LinearLayout[] layoutItems;

    private TextView tvSexStr;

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

    private TextView tvSky5;
    private TextView tvSkyGod5;
    private TextView tvGround5;
    private TextView tvGroundGod5;
    private TextView tvSky5_11;
    private TextView tvSky5_12;
    private TextView tvSky5_21;
    private TextView tvSky5_22;
    private TextView tvSky5_31;
    private TextView tvSky5_32;

    private TextView tvSky6;
    private TextView tvSkyGod6;
    private TextView tvGround6;
    private TextView tvGroundGod6;
    private TextView tvSky6_11;
    private TextView tvSky6_12;
    private TextView tvSky6_21;
    private TextView tvSky6_22;
    private TextView tvSky6_31;
    private TextView tvSky6_32;


    private TextView[] tvSky1ShenSha;
    private TextView[] tvSky2ShenSha;
    private TextView[] tvSky3ShenSha;
    private TextView[] tvSky4ShenSha;
    private TextView[] tvGround1ShenSha;
    private TextView[] tvGround2ShenSha;
    private TextView[] tvGround3ShenSha;
    private TextView[] tvGround4ShenSha;


    /**
     * 获取当前排盘的查询数据（四柱、流年、大运、十神及神煞）
     */
    public JSONObject getCurrentQueryJsonObj() throws JSONException {
        // Built from the current view text and mapShenSha, so it reflects the latest
        // setupShenShaData call. mapShenSha must already be set, which the constructor ensures.
        JSONObject dataJsonObject = new JSONObject();
        dataJsonObject.put("year", strYear);
        dataJsonObject.put("month", strMonth);
        dataJsonObject.put("day", strDay);
        dataJsonObject.put("hour", strHour);
        // An empty or null strLiuNian or strDaYun is stored as an empty string, so the "nian" and
        // "yun" keys are always present.
        if (!TextUtils.isEmpty(strLiuNian)) {
            dataJsonObject.put("nian", strLiuNian);
        } else {
            dataJsonObject.put("nian", "");
        }
        if (!TextUtils.isEmpty(strDaYun)) {
            dataJsonObject.put("yun", strDaYun);
        } else {
            dataJsonObject.put("yun", "");
        }

        String[] skyGodKeys = new String[]{"year_sky_god", "month_sky_god", "day_sky_god", "hour_sky_god", "nian_sky_god", "yun_sky_god"};
        String[] groundGodKeys =
                new String[]{"year_ground_god", "month_ground_god", "day_ground_god", "hour_ground_god", "nian_ground_god", "yun_ground_god"};
        // Always six columns. The value is whatever text each god view holds, even when onGodShow
        // has made it INVISIBLE.
        for (int i = 0; i < 6; i++) {
            dataJsonObject.put(skyGodKeys[i], columnSkyGod.get(i).getText().toString());

            dataJsonObject.put(groundGodKeys[i], columnGroundGod.get(i).getText().toString());
        }

        // These keys match the ones showShenSha looks up, but the JSON lists are not cut to the
        // row's cell count, so they can hold more names than the screen shows.
        dataJsonObject.put("year_sky_ss", shenYangJsonArray(tvSky1.getText().toString(), "年干" + tvSky1.getText().toString()));
        dataJsonObject.put("month_sky_ss", shenYangJsonArray(tvSky2.getText().toString(), "月干" + tvSky2.getText().toString()));
        dataJsonObject.put("day_sky_ss", shenYangJsonArray(tvSky3.getText().toString(), "日干" + tvSky3.getText().toString()));
        dataJsonObject.put("hour_sky_ss", shenYangJsonArray(tvSky4.getText().toString(), "时干" + tvSky4.getText().toString()));
        // Columns 5 and 6 pass an empty second key, so only the bare stem or branch text is looked
        // up for them.
        dataJsonObject.put("nian_sky_ss", shenYangJsonArray(tvSky5.getText().toString(), ""));
        dataJsonObject.put("yun_sky_ss", shenYangJsonArray(tvSky6.getText().toString(), ""));

        dataJsonObject.put("year_ground_ss", shenYangJsonArray(tvGround1.getText().toString(), "年支" + tvGround1.getText().toString()));
        dataJsonObject.put("month_ground_ss", shenYangJsonArray(tvGround2.getText().toString(), "月支" + tvGround2.getText().toString()));
        dataJsonObject.put("day_ground_ss", shenYangJsonArray(tvGround3.getText().toString(), "日支" + tvGround3.getText().toString()));
        dataJsonObject.put("hour_ground_ss", shenYangJsonArray(tvGround4.getText().toString(), "时支" + tvGround4.getText().toString()));
        dataJsonObject.put("nian_ground_ss", shenYangJsonArray(tvGround5.getText().toString(), ""));
        dataJsonObject.put("yun_ground_ss", shenYangJsonArray(tvGround6.getText().toString(), ""));

        return dataJsonObject;
    }

    private JSONArray shenYangJsonArray(String key, String keyTip) {
        JSONArray shenShaJsonArray = new JSONArray();
        // Bare-key names come first and prefixed-key names second, the same order showShenSha uses
        // on screen. An absent key contributes nothing, which yields an empty array.
        if (mapShenSha.containsKey(key)) {
            List<String> shenShaList = mapShenSha.get(key);
            for (String shenSha : shenShaList) {
                shenShaJsonArray.put(shenSha);
            }
        }
        // An empty keyTip skips the second lookup; this is how the strLiuNian and strDaYun columns
        // avoid a prefixed key.
        if (!keyTip.equals("")) {
            if (mapShenSha.containsKey(keyTip)) {
                List<String> shenShaList = mapShenSha.get(keyTip);
                for (String shenSha : shenShaList) {
                    shenShaJsonArray.put(shenSha);
                }
            }
        }
        return shenShaJsonArray;
    }

    /**
     * 设置选中项
     */
    private void setupViewOnFlag() {
        // Exactly one container is highlighted when flag is 0–5. With flag at -1 or 6 and above,
        // all six are white.
        for (int i = 0; i < 6; i++) {
            if (i == flag) {
                layoutItems[i].setBackgroundColor(Color.parseColor("#b4f7ff"));
            } else {
                layoutItems[i].setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
    }

}
