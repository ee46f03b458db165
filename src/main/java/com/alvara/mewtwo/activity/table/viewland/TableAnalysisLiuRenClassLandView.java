/*
 * Builds the landscape panel for a LiuRen chart's four class rows and three chuan rows, linking
 * each entry to its cell on an existing pan view. It first looks up a stored record from
 * LiuRenClassDataUtil, keyed by the third column's text and the heaven ground shown at GROUND_2.
 * It then inflates the panel and adds it to layoutPan. Each class row reads its A and B grounds
 * from fourClassMap, finds the star of the matching table cell and passes the names to the view
 * logic. When the record exists, it also writes ke_ge, ke_yi and the number into the pan view's
 * centre TextViews and fills the chuan rows. The pan view must already be built, because its
 * viewLogicMap and those TextViews are read here.
 */
package com.alvara.mewtwo.activity.table.viewland;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alvara.mewtwo.R;
import com.alvara.mewtwo.activity.table.TableDetailLandActivity;
import com.alvara.mewtwo.activity.table.view.LiuRenPanView;
import com.alvara.mewtwo.activity.table.view.TableAnalysisLiuRenClassView;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.GroundSkyInterface;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenClassUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenClassViewLogic;
import com.zendanex.blastoise.utils.DensityUtil;

import java.util.List;

public class TableAnalysisLiuRenClassLandView extends TableAnalysisLiuRenClassView {


    public TableAnalysisLiuRenClassLandView(Context context, RelativeLayout layoutPan, LiuRenTableUtil liuRenTableUtil, LiuRenPanView liuRenPanView) {
        super();
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.layoutPan = layoutPan;
        this.liuRenTableUtil = liuRenTableUtil;

        // 三传
        List<Column> columnFour = liuRenTableUtil.getColumnFour();
        // Index 2 is the third entry of getColumnFour; its text forms half of the lookup key.
        Column triangleLast = columnFour.get(2);
        String jieYue = liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        // This is null when no record matches, and the whole chuan section at the end is then
        // skipped.
        this.threeChuanBean = LiuRenClassDataUtil.getInstance().findBean(triangleLast.toString(), jieYue);


        this.panClassView = layoutInflater.inflate(R.layout.layout_liuren_class_land, null);
        LiuRenClassViewLogic viewLogic = new LiuRenClassViewLogic(context, panClassView);
        // Width follows the landscape activity's askLayoutWidth; height is 150 dp converted to
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TableDetailLandActivity.askLayoutWidth, DensityUtil.dip2px(context, 150));
        layoutPan.addView(panClassView, params);


        GroundSkyInterface sky;

        LiuRenClassUtil liuRenClassUtil = liuRenTableUtil.liuRenClassUtil;
        String name;
        String name2;
        String star;
        int index;
        int index2;

        // 1
        name = liuRenClassUtil.fourClassMap.get(1).get("A").getDisplayName();
        name2 = liuRenClassUtil.fourClassMap.get(1).get("B").getDisplayName();
        index = liuRenClassUtil.fourClassMap.get(1).get("A").getIndex();

        // getHeavenToEarthGroundIndex turns a ground index into the key for both tableIndexList
        // and the pan view's viewLogicMap, so the two must share one numbering.
        star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
        // Class 1's B name becomes daySky; every chuan relation below is measured from its
        // element.
        daySky = name2;
        skyYang = name;
        skyYangStar = star;
        viewLogic.addStarName(R.id.tv_ren_star_1, star);
        viewLogic.addClass(R.id.layout_class_1a, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
        // Class 1's B entry gets no pan cell logic, unlike the B entries of classes 2 to 4.
        viewLogic.addClass(R.id.layout_class_1b, name2, null);

        // 2
        name = liuRenClassUtil.fourClassMap.get(2).get("A").getDisplayName();
        name2 = liuRenClassUtil.fourClassMap.get(2).get("B").getDisplayName();
        index = liuRenClassUtil.fourClassMap.get(2).get("A").getIndex();
        index2 = liuRenClassUtil.fourClassMap.get(2).get("B").getIndex();

        star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
        skyYin = name;
        skyYinStar = star;
        viewLogic.addStarName(R.id.tv_ren_star_2, star);
        viewLogic.addClass(R.id.layout_class_2a, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
        viewLogic.addClass(R.id.layout_class_2b, name2, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index2)).getHeavenViewLogic());

        // 3
        name = liuRenClassUtil.fourClassMap.get(3).get("A").getDisplayName();
        name2 = liuRenClassUtil.fourClassMap.get(3).get("B").getDisplayName();
        index = liuRenClassUtil.fourClassMap.get(3).get("A").getIndex();
        index2 = liuRenClassUtil.fourClassMap.get(3).get("B").getIndex();

        star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
        // Class 3's B name becomes dayGround.
        dayGround = name2;
        groundYang = name;
        groundYangStar = star;
        viewLogic.addStarName(R.id.tv_ren_star_3, star);
        viewLogic.addClass(R.id.layout_class_3a, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
        viewLogic.addClass(R.id.layout_class_3b, name2, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index2)).getHeavenViewLogic());


        // 4
        name = liuRenClassUtil.fourClassMap.get(4).get("A").getDisplayName();
        name2 = liuRenClassUtil.fourClassMap.get(4).get("B").getDisplayName();
        index = liuRenClassUtil.fourClassMap.get(4).get("A").getIndex();
        index2 = liuRenClassUtil.fourClassMap.get(4).get("B").getIndex();

        star = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
        groundYin11 = name;
        groundYinStar = star;
        viewLogic.addStarName(R.id.tv_ren_star_4, star);
        viewLogic.addClass(R.id.layout_class_4a, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
        viewLogic.addClass(R.id.layout_class_4b, name2, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index2)).getHeavenViewLogic());

        if (threeChuanBean != null) {
            this.jieYue = threeChuanBean.getJie_yue();
            // 课格
            liuRenPanView.getTvKeGe().setText(threeChuanBean.getKe_ge());
            liuRenPanView.getTvKeYi().setText(threeChuanBean.getKe_yi());
            // The record's number is shown inside the 第…课 text.
            liuRenPanView.getTvKeNumber().setText("第" + threeChuanBean.getNumber() + "课");

            // One daySky element serves all three chuan relations.
            sky = Sky.getByDisplayName(daySky);
            name = threeChuanBean.getChuan_1();
            index = Ground.getByDisplayName(name).getIndex();
            groundChuan1 = name;
            starChuan1 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
            viewLogic.addClass(R.id.layout_chuan_1, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
            viewLogic.addStarName2(R.id.tv_chuan_star_1, starChuan1);
            // The paired sky can be absent; then the field becomes an empty string and addSky is
            // skipped, so that TextView keeps its layout text.
            Sky withSky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getWithSky();
            if (withSky != null) {
                skyChuan1 = withSky.getDisplayName();
                viewLogic.addSky(R.id.tv_chuan_sky_1, withSky.getDisplayName());
            } else {
                skyChuan1 = "";
            }
            // The relation tag comes from comparing daySky's element with the chuan ground's
            // element; YaoRelation maps that tag to a short name.
            relationChuan1 = YaoRelation.getByRelationTag(sky.getElement().relation(Ground.getByDisplayName(name).getElement())).getSortName();
            viewLogic.addRelation(R.id.tv_chuan_relation_1, relationChuan1);

            // The second and third chuan repeat the same steps with their own fields and view ids.
            name = threeChuanBean.getChuan_2();
            index = Ground.getByDisplayName(name).getIndex();
            groundChuan2 = name;
            starChuan2 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
            viewLogic.addClass(R.id.layout_chuan_2, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
            viewLogic.addStarName2(R.id.tv_chuan_star_2, starChuan2);
            withSky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getWithSky();
            if (withSky != null) {
                skyChuan2 = withSky.getDisplayName();
                viewLogic.addSky(R.id.tv_chuan_sky_2, withSky.getDisplayName());
            } else {
                skyChuan2 = "";
            }
            relationChuan2 = YaoRelation.getByRelationTag(sky.getElement().relation(Ground.getByDisplayName(name).getElement())).getSortName();
            viewLogic.addRelation(R.id.tv_chuan_relation_2, relationChuan2);


            name = threeChuanBean.getChuan_3();
            index = Ground.getByDisplayName(name).getIndex();
            groundChuan3 = name;
            starChuan3 = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getStar().getShortName();
            viewLogic.addClass(R.id.layout_chuan_3, name, liuRenPanView.viewLogicMap.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getHeavenViewLogic());
            viewLogic.addStarName2(R.id.tv_chuan_star_3, starChuan3);
            withSky = liuRenTableUtil.tableIndexList.get(liuRenTableUtil.getHeavenToEarthGroundIndex().get(index)).getWithSky();
            if (withSky != null) {
                skyChuan3 = withSky.getDisplayName();
                viewLogic.addSky(R.id.tv_chuan_sky_3, withSky.getDisplayName());
            } else {
                skyChuan3 = "";
            }
            relationChuan3 = YaoRelation.getByRelationTag(sky.getElement().relation(Ground.getByDisplayName(name).getElement())).getSortName();
            viewLogic.addRelation(R.id.tv_chuan_relation_3, relationChuan3);
        }
    }
}
