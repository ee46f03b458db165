/*
 * Builds the four-class and three-transmission (课传) panel of a LiuRen chart inside a given
 * container, then serializes the same values to JSON. The four-argument constructor reads each
 * class from `LiuRenClassUtil.fourClassMap` and looks up the transmission record through
 * `LiuRenClassDataUtil`, keyed by the column-2 string and the day sky. It writes labels into an
 * inflated layout and copies every display string into public fields. `getCurrentQueryJsonObj`
 * later reads only those fields and `liuRenTableUtil`, so it depends on the four-argument
 * constructor having run first. Element relations, the empty (空) flags and the merged shen-sha
 * list are all worked out at serialization time.
 */
package com.alvara.mewtwo.activity.table.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenClassViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the panel view plus the display strings captured while it was filled, so the JSON can be
 * built later without touching the views.
 */
public class TableAnalysisLiuRenClassView {
    /**
     * 课传视图
     */
    public View panClassView;
    /**
     * 布局对象
     */
    public LayoutInflater layoutInflater;
    /**
     * Stored but not read again after construction.
     */
    public Context context;

    /**
     * The container the panel was added to.
     */
    public RelativeLayout layoutPan;
    /**
     * Kept for `getCurrentQueryJsonObj`, which reads `getColumnFour` and `getMapToAllShenSha` from
     * it.
     */
    public LiuRenTableUtil liuRenTableUtil;

    /**
     * 节月
     */
    public String jieYue = null;
    /**
     * 课传
     */
    public LiuRenClassBean threeChuanBean;

    /**
     * Display names of the four classes, set unconditionally in the constructor; the star fields
     * hold the star short name found for the class's "A" entry.
     */
    public String daySky;
    public String skyYang;
    public String skyYangStar;
    public String skyYin;
    public String skyYinStar;
    public String dayGround;
    public String groundYang;
    public String groundYangStar;
    public String groundYin11;
    public String groundYinStar;
    /**
     * Transmission fields are set only when `threeChuanBean` is non-null; otherwise they stay
     * null.
     */
    public String groundChuan1;
    public String starChuan1;
    public String skyChuan1;
    public String relationChuan1;
    public String groundChuan2;
    public String starChuan2;
    public String skyChuan2;
    public String relationChuan2;
    public String groundChuan3;
    public String starChuan3;
    public String skyChuan3;
    public String relationChuan3;

    /**
     * Not set by the constructor; each call to `getCurrentQueryJsonObj` recomputes and overwrites
     * these five.
     */
    public String groundYinRelation;
    public String skyYinRelation;
    public String dayGroundRelation;
    public String skyYangRelation;
    public String groundYangRelation;

    /**
     * Leaves every field at its default, including `liuRenTableUtil`, so none of the state that
     * `getCurrentQueryJsonObj` reads is present.
     */
    public TableAnalysisLiuRenClassView(){

    }
    /**
     * @param context Context
     * @param layout_panContainer RelativeLayout
     * @param liuRenTableUtil LiuRenTableUtil
     */
    public TableAnalysisLiuRenClassView(
            final Context context,
            RelativeLayout layout_panContainer,
            LiuRenTableUtil liuRenTableUtil,
            LiuRenPanView liuRenPanView
    ) {

        // The inflater must exist before the panel layout is inflated further down.
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        layoutPan = layout_panContainer;
        this.liuRenTableUtil = liuRenTableUtil;
        //「月将日时」得到三课传

        Column liuRenColumn2= liuRenTableUtil.getColumnFour().get(2);
        // The day sky is the heaven-ground display name of the table entry at `GROUND_2`'s index.
        // Together with column 2's string it forms the lookup key, so both must come from the same
        // chart.
        String day_sky = liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        // May be null when no record matches the key; the transmission block below is skipped in
        // that case.
        this.threeChuanBean = LiuRenClassDataUtil.getInstance().findBean(liuRenColumn2.toString(), day_sky);

        //课传
        panClassView = layoutInflater.inflate(R.layout.layout_liuren_class, null);
        // Every later `addStarName`, `addClass`, `addSky` and `addRelation` call targets a view id
        // inside this inflated panel.
        LiuRenClassViewLogic liuRenClassViewLogic = new LiuRenClassViewLogic(context, panClassView);
        // Full screen width from `DensityUtil.getWith`, and a fixed height of 150dp converted to
        // pixels.
        LinearLayout.LayoutParams classParams = new LinearLayout.LayoutParams(DensityUtil.getWith(context), DensityUtil.dip2px(context,150));
        // The panel is attached before its cells are filled; the fills after this line change the
        // attached view directly.
        layout_panContainer.addView(panClassView, classParams);
        //【4课】
        LiuRenClassUtil liuRenClassUtil = liuRenTableUtil.liuRenClassUtil;
        //1课
        GroundSkyInterface daySkyDisplay = liuRenClassUtil.fourClassMap.get(1).get("B");
        // `fourClassMap` is keyed by class number 1–4, each holding an "A" and a "B" entry. In
        // class 1, "B" gives the day sky and "A" gives the upper sky.
        GroundSkyInterface skyYangDisplay = liuRenClassUtil.fourClassMap.get(1).get("A");
        // The "A" entry's index drives the star and view-logic lookups.
        int skyYangIndex = liuRenClassUtil.fourClassMap.get(1).get("A").getIndex();
        // Lookup chain, repeated for every cell: entry index, then `getHeavenToEarthGroundIndex`
        // maps it to a table position, then `tableIndexList` at that position, then its star's
        // short name.
        String skyYangStar = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(skyYangIndex)).getStar().getShortName();
        this.daySky = daySkyDisplay.getDisplayName();
        this.skyYang = skyYangDisplay.getDisplayName();
        this.skyYangStar = skyYangStar;

        liuRenClassViewLogic.addStarName(R.id.tv_ren_star_1, skyYangStar);
        // The heaven view logic of the pan cell at the same mapped position is passed in with the
        // label.
        liuRenClassViewLogic.addClass(R.id.layout_class_1a, skyYangDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(skyYangIndex)).getHeavenViewLogic());
        // The class-1 day-sky cell is the only class cell given null instead of a pan view logic.
        liuRenClassViewLogic.addClass(R.id.layout_class_1b, daySkyDisplay.getDisplayName(), null);
        //2课
        GroundSkyInterface skyYinDisplay = liuRenClassUtil.fourClassMap.get(2).get("A");
        GroundSkyInterface skyYinBDisplay = liuRenClassUtil.fourClassMap.get(2).get("B");
        int skyYinIndex = liuRenClassUtil.fourClassMap.get(2).get("A").getIndex();
        // Both "A" and "B" indexes are needed here, because each cell looks up its own pan view
        // logic; only "A" gets a star.
        int skyYinBIndex = liuRenClassUtil.fourClassMap.get(2).get("B").getIndex();
        String skyYinStar = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(skyYinIndex)).getStar().getShortName();
        this.skyYin = skyYinDisplay.getDisplayName();
        this.skyYinStar = skyYinStar;
        liuRenClassViewLogic.addStarName(R.id.tv_ren_star_2, skyYinStar);
        liuRenClassViewLogic.addClass(R.id.layout_class_2a, skyYinDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(skyYinIndex)).getHeavenViewLogic());
        liuRenClassViewLogic.addClass(R.id.layout_class_2b, skyYinBDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(skyYinBIndex)).getHeavenViewLogic());
        //3课
        GroundSkyInterface groundYangDisplay = liuRenClassUtil.fourClassMap.get(3).get("A");
        GroundSkyInterface dayGroundDisplay = liuRenClassUtil.fourClassMap.get(3).get("B");
        // Class 3's "B" entry is the day ground, which the JSON uses as `day_ground`.
        int groundYangIndex = liuRenClassUtil.fourClassMap.get(3).get("A").getIndex();
        int dayGroundIndex = liuRenClassUtil.fourClassMap.get(3).get("B").getIndex();
        String groundYangStar = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundYangIndex)).getStar().getShortName();
        this.dayGround = dayGroundDisplay.getDisplayName();
        this.groundYang = groundYangDisplay.getDisplayName();
        this.groundYangStar = groundYangStar;
        liuRenClassViewLogic.addStarName(R.id.tv_ren_star_3, groundYangStar);
        liuRenClassViewLogic.addClass(R.id.layout_class_3a, groundYangDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundYangIndex)).getHeavenViewLogic());
        liuRenClassViewLogic.addClass(R.id.layout_class_3b, dayGroundDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(dayGroundIndex)).getHeavenViewLogic());
        //4课
        GroundSkyInterface groundYinDisplay = liuRenClassUtil.fourClassMap.get(4).get("A");
        GroundSkyInterface groundYinBDisplay = liuRenClassUtil.fourClassMap.get(4).get("B");
        int groundYinIndex = liuRenClassUtil.fourClassMap.get(4).get("A").getIndex();
        int groundYinBIndex = liuRenClassUtil.fourClassMap.get(4).get("B").getIndex();
        String groundYinStar = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundYinIndex)).getStar().getShortName();
        // The field keeps this name, and the JSON's `obj_kong` uses it as a key too.
        this.groundYin11 = groundYinDisplay.getDisplayName();
        this.groundYinStar = groundYinStar;
        liuRenClassViewLogic.addStarName(R.id.tv_ren_star_4, groundYinStar);
        liuRenClassViewLogic.addClass(R.id.layout_class_4a, groundYinDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundYinIndex)).getHeavenViewLogic());
        liuRenClassViewLogic.addClass(R.id.layout_class_4b, groundYinBDisplay.getDisplayName(), liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(groundYinBIndex)).getHeavenViewLogic());
        //3传
        if(this.threeChuanBean != null) {
            this.jieYue = threeChuanBean.getJie_yue();
            liuRenPanView.getTvKeGe().setText(threeChuanBean.getKe_ge());
            liuRenPanView.getTvKeYi().setText(threeChuanBean.getKe_yi());
            // Shows the record number as "第N课"; with number 7 the label reads 第7课.
            liuRenPanView.getTvKeNumber().setText("第" + threeChuanBean.getNumber() + "课");
            // The day sky as a `Sky`, whose element is set against each transmission ground's
            // element to get its relation.
            GroundSkyInterface sky = Sky.getByDisplayName(daySkyDisplay.getDisplayName());
            //初传
            String chuan_1 = threeChuanBean.getChuan_1();
            // Each transmission string is a ground display name, so it resolves through
            // `Ground.getByDisplayName` to the index used for the star and pan lookups.
            int chuan1Index = Ground.getByDisplayName(chuan_1).getIndex();
            this.groundChuan1 = chuan_1;
            starChuan1 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan1Index)).getStar().getShortName();
            liuRenClassViewLogic.addClass(R.id.layout_chuan_1, chuan_1, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan1Index)).getHeavenViewLogic());
            liuRenClassViewLogic.addStarName2(R.id.tv_chuan_star_1, starChuan1);
            //上神
            Sky withSky1 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan1Index)).getWithSky();
            if(withSky1 != null) {
                this.skyChuan1 = withSky1.getDisplayName();
                liuRenClassViewLogic.addSky(R.id.tv_chuan_sky_1, withSky1.getDisplayName());
            }else {
                // With no sky, the field becomes "" rather than null and `addSky` is not called,
                // so that label keeps whatever the layout holds.
                this.skyChuan1 = "";
            }

            // `relation` returns a tag for the day-sky element against the ground element;
            // `YaoRelation.getByRelationTag` maps the tag to a relation whose short name is stored
            // and shown.
            relationChuan1 = YaoRelation.getByRelationTag(sky.getElement().relation(Ground.getByDisplayName(chuan_1).getElement())).getSortName();
            liuRenClassViewLogic.addRelation(R.id.tv_chuan_relation_1,
                    relationChuan1
            );
            //中传
            String chuan_2 = threeChuanBean.getChuan_2();
            // Same steps as the first transmission, with the middle one's ids.
            int chuan2Index = Ground.getByDisplayName(chuan_2).getIndex();
            this.groundChuan2 = chuan_2;
            starChuan2 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan2Index)).getStar().getShortName();
            liuRenClassViewLogic.addClass(R.id.layout_chuan_2, chuan_2, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan2Index)).getHeavenViewLogic());
            liuRenClassViewLogic.addStarName2(R.id.tv_chuan_star_2, starChuan2);
            Sky withSky2 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan2Index)).getWithSky();
            if(withSky2 != null) {
                this.skyChuan2 = withSky2.getDisplayName();
                liuRenClassViewLogic.addSky(R.id.tv_chuan_sky_2, withSky2.getDisplayName());
            }else {
                this.skyChuan2 = "";
            }
            relationChuan2 = YaoRelation.getByRelationTag(sky.getElement().relation(Ground.getByDisplayName(chuan_2).getElement())).getSortName();
            liuRenClassViewLogic.addRelation(R.id.tv_chuan_relation_2, relationChuan2);
            //末传
            String chuan_3 = threeChuanBean.getChuan_3();
            // Same steps again for the last transmission.
            int chuan3Index = Ground.getByDisplayName(chuan_3).getIndex();
            this.groundChuan3 = chuan_3;
            starChuan3 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan3Index)).getStar().getShortName();
            liuRenClassViewLogic.addClass(R.id.layout_chuan_3, chuan_3, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan3Index)).getHeavenViewLogic());
            liuRenClassViewLogic.addStarName2(R.id.tv_chuan_star_3, starChuan3);
            Sky withSky3 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(chuan3Index)).getWithSky();
            if(withSky3 != null) {
                this.skyChuan3 = withSky3.getDisplayName();
                liuRenClassViewLogic.addSky(R.id.tv_chuan_sky_3, withSky3.getDisplayName());
            }else {
                this.skyChuan3 = "";
            }
            relationChuan3 = YaoRelation.getByRelationTag(sky.getElement().relation(Ground.getByDisplayName(chuan_3).getElement())).getSortName();
            liuRenClassViewLogic.addRelation(R.id.tv_chuan_relation_3, relationChuan3);
        }

    }

    /**
     * Reads only fields and `liuRenTableUtil`, so it reflects the chart as it stood at
     * construction. Each call also rewrites the five class relation fields.
     */
    public JSONObject getCurrentQueryJsonObj() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        //课号
        if (threeChuanBean != null) {
            // With a record the number is stored; without one `ke_number` is the empty string.
            jsonObject.put("ke_number", threeChuanBean.getNumber());

        }else {
            jsonObject.put("ke_number", "");
        }
        jsonObject.put("day_sky",daySky); //日干 天盘
        jsonObject.put("sky_yang",skyYang); //天阳 天盘
        jsonObject.put("sky_yang_star",skyYangStar); //天阳星 天盘
        // Each class relation sets the day sky's element against the class's element, read through
        // `Ground.getByDisplayName`, and maps it as the constructor does for the transmissions.
        skyYangRelation = YaoRelation.getByRelationTag(Sky.getByDisplayName(this.daySky).getElement().relation(Ground.getByDisplayName(this.skyYang).getElement())).getSortName();
        jsonObject.put("sky_yang_relation", skyYangRelation);  //天阳  日干生克
        jsonObject.put("sky_yin",skyYin); //天阴 天盘
        jsonObject.put("sky_yin_star",skyYinStar); //天阴 天盘
        skyYinRelation = YaoRelation.getByRelationTag(Sky.getByDisplayName(this.daySky).getElement().relation(Ground.getByDisplayName(this.skyYin).getElement())).getSortName();
        jsonObject.put("sky_yin_relation", skyYinRelation);  //天阴  日干生克
        jsonObject.put("day_ground",dayGround); //日支
        // `day_ground` is the class-3 "B" name from the constructor.
        dayGroundRelation = YaoRelation.getByRelationTag(Sky.getByDisplayName(this.daySky).getElement().relation(Ground.getByDisplayName(this.dayGround).getElement())).getSortName();
        jsonObject.put("day_ground_relation", dayGroundRelation);  //日支  日干生克
        jsonObject.put("ground_yang",groundYang); //地阳 天盘
        jsonObject.put("ground_yang_star",groundYangStar); //地阳星 天盘
        groundYangRelation = YaoRelation.getByRelationTag(Sky.getByDisplayName(this.daySky).getElement().relation(Ground.getByDisplayName(this.groundYang).getElement())).getSortName();
        jsonObject.put("ground_yang_relation", groundYangRelation);  //地阳  日干生克
        jsonObject.put("ground_yin",groundYin11); //地阴 天盘
        jsonObject.put("ground_yin_star",groundYinStar); //地阴星 天盘
        groundYinRelation = YaoRelation.getByRelationTag(Sky.getByDisplayName(this.daySky).getElement().relation(Ground.getByDisplayName(this.groundYin11).getElement())).getSortName();
        jsonObject.put("ground_yin_relation", groundYinRelation);  //地阴  日干生克
        //三传
        jsonObject.put("chuan1_ground", groundChuan1); //初传 地盘
        jsonObject.put("chuan1_sky", skyChuan1); //初传 天盘 上神
        jsonObject.put("chuan1_star", starChuan1); //初传星神
        jsonObject.put("chuan1_relation", relationChuan1); //初传 日干生克
        jsonObject.put("chuan2_ground", groundChuan2);
        jsonObject.put("chuan2_sky", skyChuan2); //中传 天盘 上神
        jsonObject.put("chuan2_star", starChuan2);
        jsonObject.put("chuan2_relation", relationChuan2);
        jsonObject.put("chuan3_ground", groundChuan3);
        jsonObject.put("chuan3_sky", skyChuan3); //末传 天盘 上神
        jsonObject.put("chuan3_star", starChuan3);
        jsonObject.put("chuan3_relation", relationChuan3);
        //空 日空
        String dayBlank = liuRenTableUtil.getColumnFour().get(2).getLoopBlank();
        JSONObject objK = new JSONObject();
        // A plain substring test: a name appearing anywhere in `dayBlank` counts as empty. If
        // `dayBlank` names two grounds and `groundChuan2` is one of them, `chuan2` gets 空 and the
        // others get "".
        if (dayBlank.contains(this.groundChuan1)) {
            String str = "空";
            objK.put("chuan1", str);
        } else {
            objK.put("chuan1", "");
        }
        if (dayBlank.contains(this.groundChuan2)) {
            String str = "空";
            objK.put("chuan2", str);
        } else {
            objK.put("chuan2", "");
        }
        if (dayBlank.contains(this.groundChuan3)) {
            String str = "空";
            objK.put("chuan3", str);
        } else {
            objK.put("chuan3", "");
        }

        // The three transmissions and four class uppers are checked; the day sky and day ground
        // are not.
        if (dayBlank.contains(this.skyYang)) {
            String str = "空";
            objK.put("skyYang", str);
        } else {
            objK.put("skyYang", "");
        }
        if (dayBlank.contains(this.skyYin)) {
            String str = "空";
            objK.put("skyYin", str);
        } else {
            objK.put("skyYin", "");
        }
        if (dayBlank.contains(this.groundYang)) {
            String str = "空";
            objK.put("groundYang", str);
        } else {
            objK.put("groundYang", "");
        }
        // The key is "groundYin11", matching the field name rather than the pattern of the other
        // keys.
        if (dayBlank.contains(this.groundYin11)) {
            String str = "空";
            objK.put("groundYin11", str);
        } else {
            objK.put("groundYin11", "");
        }
        jsonObject.put("obj_kong", objK);


        //神煞计算
        Map<String, List<String>> mapToAllShenSha = liuRenTableUtil.getMapToAllShenSha();
        // An order-preserving list, using `contains` to drop names already collected.
        List<String> allList = new ArrayList<>();
        // Names are merged in a fixed order: day sky, the four class entries, then the three
        // transmission grounds, then their skies. If the day sky maps to [a, b] and skyYang to [b,
        // c], the list becomes [a, b, c].
        if (mapToAllShenSha.containsKey(this.daySky)) {
            for (String star : mapToAllShenSha.get(this.daySky)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.skyYang)) {
            for (String star : mapToAllShenSha.get(this.skyYang)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.skyYin)) {
            for (String star : mapToAllShenSha.get(this.skyYin)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.dayGround)) {
            for (String star : mapToAllShenSha.get(this.dayGround)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.groundYang)) {
            for (String star : mapToAllShenSha.get(this.groundYang)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.groundYin11)) {
            for (String star : mapToAllShenSha.get(this.groundYin11)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.groundChuan1)) {
            for (String star : mapToAllShenSha.get(this.groundChuan1)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.groundChuan2)) {
            for (String star : mapToAllShenSha.get(this.groundChuan2)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.groundChuan3)) {
            for (String star : mapToAllShenSha.get(this.groundChuan3)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        // The transmission skies can hold "" when the table entry had no sky, and they go through
        // the same `containsKey` test.
        if (mapToAllShenSha.containsKey(this.skyChuan1)) {
            for (String star : mapToAllShenSha.get(this.skyChuan1)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.skyChuan2)) {
            for (String star : mapToAllShenSha.get(this.skyChuan2)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        if (mapToAllShenSha.containsKey(this.skyChuan3)) {
            for (String star : mapToAllShenSha.get(this.skyChuan3)) {
                if (!allList.contains(star)) {
                    allList.add(star);
                }
            }
        }
        // The array keeps the merge order.
        JSONArray jsonArray = new JSONArray();
        for (String str : allList) {
            jsonArray.put(str);
        }
        jsonObject.put("shen_sha", jsonArray);


        // Holds the class fields, the transmissions, `obj_kong` and `shen_sha`; keys whose value
        // was null are absent.
        return jsonObject;
    }
}
