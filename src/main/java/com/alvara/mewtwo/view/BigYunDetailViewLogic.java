/*
 * Fills a detail panel for nine major luck periods from a LifeBean, plus an optional commander
 * row. The constructor first binds every text view into parallel lists (setupView) and then fills
 * them (setupData); the order matters because setupData indexes those lists directly. Each period
 * shows its starting age, its stem and branch, the ten-god of the stem, and up to three ten-gods
 * for the branch's hidden stems, all measured against the stem of the chart's column at index 2.
 * Periods flagged as current are drawn in red, and the commander row is shown or hidden according
 * to the stored BA_ZHI configuration.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.bean.BaZhiPanConfigJson;
import com.alvara.mewtwo.bean.LifeBean;
import com.alvara.mewtwo.bean.PanModule;
import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.TenGod;
import com.alvara.mewtwo.core.utils.TenGodRelationUtil;
import com.zendanex.blastoise.utils.SharePreUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BigYunDetailViewLogic {
    private Context context;
    private LinearLayout layoutContainer;
    private LifeBean lifeBean;
    private LinearLayout layoutCommander;
    private TextView tvCommander;
    private TextView tvCommanderGod;
    /**
     * listTitle, listSky, listSkyGod and listGround each hold nine views, and index i in every
     * list belongs to the i-th period.
     */
    private List<TextView> listTitle = new ArrayList<>();
    private List<TextView> listSky = new ArrayList<>();
    private List<TextView> listSkyGod = new ArrayList<>();
    private List<TextView> listGround = new ArrayList<>();
    /**
     * Keyed by period index 0 to 8; each value holds the three hidden-stem ten-god views for that
     * period's branch, in display order.
     */
    private Map<Integer, List<TextView>> listGroundGod = new HashMap<>();

    public BigYunDetailViewLogic(Context context, LinearLayout layoutContainer, LifeBean lifeBean) {
        this.context = context;
        this.layoutContainer = layoutContainer;
        this.lifeBean = lifeBean;
        setupView();

        setupData();
    }

    /**
     * Binds views by fixed resource ids; every id must exist inside layoutContainer, because
     * setupData writes to each bound view without checking for null.
     */
    private void setupView() {
        layoutCommander = layoutContainer.findViewById(R.id.layout_commander);
        tvCommander = layoutContainer.findViewById(R.id.tv_commander_title);
        tvCommanderGod = layoutContainer.findViewById(R.id.tv_commander_g_1);
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_1));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_2));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_3));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_4));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_5));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_6));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_7));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_8));
        listTitle.add((TextView) layoutContainer.findViewById(R.id.tv_yun_title_9));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_1));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_2));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_3));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_4));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_5));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_6));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_7));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_8));
        listSky.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_9));

        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_1));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_2));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_3));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_4));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_5));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_6));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_7));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_8));
        listGround.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_9));

        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_1_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_2_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_3_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_4_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_5_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_6_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_7_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_8_1));
        listSkyGod.add((TextView) layoutContainer.findViewById(R.id.tv_yun_sky_9_1));

        List<TextView> listGroundGod1 = new ArrayList<>();
        listGroundGod1.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_1_1));
        listGroundGod1.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_1_2));
        listGroundGod1.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_1_3));
        listGroundGod.put(0, listGroundGod1);

        List<TextView> listGroundGod2 = new ArrayList<>();
        listGroundGod2.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_2_1));
        listGroundGod2.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_2_2));
        listGroundGod2.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_2_3));
        listGroundGod.put(1, listGroundGod2);

        List<TextView> listGroundGod3 = new ArrayList<>();
        listGroundGod3.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_3_1));
        listGroundGod3.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_3_2));
        listGroundGod3.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_3_3));
        listGroundGod.put(2, listGroundGod3);


        List<TextView> listGroundGod4 = new ArrayList<>();
        listGroundGod4.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_4_1));
        listGroundGod4.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_4_2));
        listGroundGod4.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_4_3));
        listGroundGod.put(3, listGroundGod4);

        List<TextView> listGroundGod5 = new ArrayList<>();
        listGroundGod5.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_5_1));
        listGroundGod5.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_5_2));
        listGroundGod5.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_5_3));
        listGroundGod.put(4, listGroundGod5);

        List<TextView> listGroundGod6 = new ArrayList<>();
        listGroundGod6.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_6_1));
        listGroundGod6.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_6_2));
        listGroundGod6.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_6_3));
        listGroundGod.put(5, listGroundGod6);

        List<TextView> listGroundGod7 = new ArrayList<>();
        listGroundGod7.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_7_1));
        listGroundGod7.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_7_2));
        listGroundGod7.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_7_3));
        listGroundGod.put(6, listGroundGod7);

        List<TextView> listGroundGod8 = new ArrayList<>();
        listGroundGod8.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_8_1));
        listGroundGod8.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_8_2));
        listGroundGod8.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_8_3));
        listGroundGod.put(7, listGroundGod8);

        List<TextView> listGroundGod9 = new ArrayList<>();
        listGroundGod9.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_9_1));
        listGroundGod9.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_9_2));
        listGroundGod9.add((TextView) layoutContainer.findViewById(R.id.tv_yun_ground_9_3));
        listGroundGod.put(8, listGroundGod9);
    }

    private void setupData() {
        // The stem of the column at index 2 is the reference for every ten-god relation computed
        // below, for the commander, the period stems and the hidden stems alike.
        Column monthColumn = lifeBean.columns().get(2);
        List<Map<String, Object>> bigYunList = lifeBean.bigYunStep();

        // The BA_ZHI settings are read as a JSON string stored under that module's tag name, with
        // an empty default when nothing has been stored; the parsed config decides whether the
        // commander row appears at all.
        String panConfigJson = SharePreUtil.getString(context, PanModule.BA_ZHI.getTagName(), "");
        BaZhiPanConfigJson bzPanConfig = BaZhiPanConfigJson.parser(panConfigJson);
        if (bzPanConfig.isIs_show_ren_yuan()) {
            String commander = lifeBean.renYuanCommander(bzPanConfig);
            // A null or empty commander hides the whole row and blanks both texts; otherwise the
            // commander is shown in red together with its ten-god.
            if (commander != null && !commander.isEmpty()) {
                tvCommander.setText(commander);
                tvCommander.setTextColor(Color.parseColor("#ff3000"));
                Log.d(BigYunDetailViewLogic.class.getName(), "commander" + commander.toString());
                // The commander's display name is mapped back to a Sky so it can be related to the
                // reference stem; the short name of the resulting TenGod is what is shown.
                TenGod tenGod = TenGodRelationUtil.relation(Sky.getByDisplayName(commander), monthColumn.getSky());
                tvCommanderGod.setText(tenGod.getSortName());
            } else {
                layoutCommander.setVisibility(View.GONE);
                tvCommander.setText("");
                tvCommanderGod.setText("");
            }
        } else {
            layoutCommander.setVisibility(View.GONE);
        }

        Map<Integer, Sky[]> skyMap = Const.GROUND_WITH_SKY();
        // The period count is fixed at nine to match the bound views, so bigYunStep() must return
        // at least nine entries.
        int size = 9;

        for (int i = 0; i < size; i++) {
            Map<String, Object> itemMap = bigYunList.get(i);

            // Each entry must carry age, year and in as Integer values and a Column under column;
            // a missing key or another type makes these casts throw. year is only logged.
            final int age = (int) itemMap.get("age");
            final int year = (int) itemMap.get("year");
            final int in = (int) itemMap.get("in");

            Log.d(BigYunDetailViewLogic.class.getName(), "age : " + age);
            Log.d(BigYunDetailViewLogic.class.getName(), "year : " + year);

            final Column column = (Column) itemMap.get("column");
            final TextView tvTitle = listTitle.get(i);
            tvTitle.setText(age + "岁");

            TextView tvSky = listSky.get(i);
            tvSky.setText(column.getSky().getDisplayName());

            TextView tvGround = listGround.get(i);
            tvGround.setText(column.getGround().getDisplayName());

            // A value of 1 marks the period as highlighted, turning its stem and branch red; any
            // other value leaves the layout's default colour.
            if (in == 1) {
                tvSky.setTextColor(Color.parseColor("#ff3000"));
                tvGround.setTextColor(Color.parseColor("#ff3000"));
            }

            TextView tvSkyGod = listSkyGod.get(i);
            TenGod skyGod = TenGodRelationUtil.relation(column.getSky(), monthColumn.getSky());
            tvSkyGod.setText(skyGod.getSortName());

            // The local list shadows the field of the same name, which is why this. is used to
            // reach the map.
            List<TextView> listGroundGod = this.listGroundGod.get(i);
            // Hidden stems are looked up by the branch index; for a branch with two hidden stems
            // the loop below fills views 0 and 1 and hides view 2, and for a branch with one it
            // fills view 0 and hides the other two.
            Sky[] skys = skyMap.get(column.getGround().getIndex());
            int map = skys.length;
            for (int j = 0; j < 3; j++) {
                // 三个位置按藏干数量填充，多余的隐藏
                if (j < map) {
                    TenGod tenGod = TenGodRelationUtil.relation(skys[j], monthColumn.getSky());
                    listGroundGod.get(j).setText(tenGod.getSortName());
                } else {
                    listGroundGod.get(j).setVisibility(View.GONE);
                }
            }
        }
    }
}
