/*
 * Clones one table cell view into a given pan layout and turns that cell's state into a JSON query
 * object. The constructor takes a source LiuRenCellViewLogic, inflates a fresh cell view sized
 * like it, and copies its cell, yao icons and ground backgrounds across. It also looks up the
 * class bean and the day sky from the LiuRenTableUtil tables. getCurrentQueryJsonObj later reads
 * the source cell's text views and cell data, not the copy, and combines them with those two
 * stored values.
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
import com.alvara.mewtwo.core.bean.LiuRenCell;
import com.alvara.mewtwo.core.bean.LiuRenClassBean;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.YaoIcon;
import com.alvara.mewtwo.core.bean.YaoRelation;
import com.alvara.mewtwo.core.utils.LiuRenClassDataUtil;
import com.alvara.mewtwo.core.utils.LiuRenTableUtil;
import com.alvara.mewtwo.view.LiuRenCellViewLogic;
import com.alvara.mewtwo.view.LiuRenIconViewLogic;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TableAnalysisLiuRenView {

    public LayoutInflater layoutInflater;

    public Context context;
    public RelativeLayout layoutPan;
    public LiuRenTableUtil liuRenTableUtil;
    public View panClassView;

    public LiuRenCellViewLogic liuRenCellViewLogic;

    /**
     * Looked up once in the constructor and may be null; in that case getCurrentQueryJsonObj
     * writes an empty ke_number.
     */
    public LiuRenClassBean threeChuanBean;
    /**
     * Display name of the "B" entry of class 1 in fourClassMap. getCurrentQueryJsonObj resolves it
     * back to a Sky to get the element that both relations are measured from.
     */
    public String daySky;

    /**
     * Leaves every field null, so getCurrentQueryJsonObj only works on instances built with the
     * five-argument constructor.
     */
    public TableAnalysisLiuRenView() {

    }

    public TableAnalysisLiuRenView(Context context, RelativeLayout layoutPan,
                                   LiuRenTableUtil liuRenTableUtil, View panClassView, LiuRenCellViewLogic liuRenCellViewLogic) {

        layoutInflater = LayoutInflater.from(context);

        this.context = context;
        this.layoutPan = layoutPan;
        this.liuRenTableUtil = liuRenTableUtil;
        this.panClassView = panClassView;
        this.liuRenCellViewLogic = liuRenCellViewLogic;

        // The third entry of the fourth column gives the bean lookup key here and, in
        // getCurrentQueryJsonObj, the loop-blank string.
        Column dayTuoZhi = (Column) liuRenTableUtil.getColumnFour().get(2);
        String headerFirstName = liuRenTableUtil.tableIndexList.get(Ground.GROUND_2.getIndex()).getHeavenGround().getDisplayName();
        threeChuanBean = LiuRenClassDataUtil.getInstance().findBean(dayTuoZhi.toString(), headerFirstName);
        daySky = liuRenTableUtil.liuRenClassUtil.fourClassMap.get(1).get("B").getDisplayName();

        // Inflated with no parent, so its size comes only from the params passed to addView, which
        // match the source cell's item width and height.
        View vLiuRenTview = layoutInflater.inflate(R.layout.layout_liuren_cell, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(liuRenCellViewLogic.getItemWidth(), liuRenCellViewLogic.getItemHeight());
        layoutPan.addView(vLiuRenTview, params);

        // The copy shares the source's cell object, and general() fills its views from it. Icons
        // and ground backgrounds are not set by that step and are copied below.
        LiuRenCellViewLogic liuRenCViewLogic = new LiuRenCellViewLogic(vLiuRenTview, liuRenCellViewLogic.getCell());
        liuRenCViewLogic.general();

        LiuRenIconViewLogic leftLogic = liuRenCellViewLogic.getEarthViewLogic();
        LiuRenIconViewLogic rightLogic = liuRenCellViewLogic.getHeavenViewLogic();
        // Left icons go through addMonthLeftIcon and right icons through addDayRightIcon, on the
        // matching earth or heaven side, in the source's order.
        for (int idx = 0; idx < leftLogic.getLeftYaoIcons().size(); idx++) {
            YaoIcon yaoIcon = leftLogic.getLeftYaoIcons().get(idx);
            liuRenCViewLogic.getEarthViewLogic().addMonthLeftIcon(yaoIcon);
        }
        for (int idx = 0; idx < leftLogic.getRightYaoIcons().size(); idx++) {
            YaoIcon yaoIcon = leftLogic.getRightYaoIcons().get(idx);
            liuRenCViewLogic.getEarthViewLogic().addDayRightIcon(yaoIcon);
        }
        for (int idx = 0; idx < rightLogic.getLeftYaoIcons().size(); idx++) {
            YaoIcon yaoIcon = rightLogic.getLeftYaoIcons().get(idx);
            liuRenCViewLogic.getHeavenViewLogic().addMonthLeftIcon(yaoIcon);
        }
        for (int idx = 0; idx < rightLogic.getRightYaoIcons().size(); idx++) {
            YaoIcon yaoIcon = rightLogic.getRightYaoIcons().get(idx);
            liuRenCViewLogic.getHeavenViewLogic().addDayRightIcon(yaoIcon);
        }

        // The ground labels reuse the source's background drawables, so the copy shows the same
        // look as the source cell.
        liuRenCViewLogic.getTvGroundEarth().setBackground(liuRenCellViewLogic.getTvGroundEarth().getBackground());
        liuRenCViewLogic.getTvGroundHeaven().setBackground(liuRenCellViewLogic.getTvGroundHeaven().getBackground());

    }

    /**
     * Each view-derived field comes from the source cell's text views, so the ground texts must be
     * display names that Ground.getByDisplayName can resolve.
     */
    public JSONObject getCurrentQueryJsonObj() throws JSONException {

        JSONObject jsonObject = new JSONObject();

        GroundSkyInterface groundSkyInterface = Sky.getByDisplayName(daySky);
        if (threeChuanBean != null) {
            jsonObject.put("ke_number", threeChuanBean.getNumber());
        } else {
            jsonObject.put("ke_number", "");
        }
        jsonObject.put("day_sky", daySky);

        jsonObject.put("heaven_ground", liuRenCellViewLogic.getTvGroundHeaven().getText().toString());
        jsonObject.put("heaven_sky", liuRenCellViewLogic.getTvSky().getText().toString());
        jsonObject.put("heaven_star", liuRenCellViewLogic.getCell().getStar().getShortName());
        Ground groundHeaven = Ground.getByDisplayName(liuRenCellViewLogic.getTvGroundHeaven().getText().toString());
        // Checks the day sky's element against the heaven ground's element, then maps the
        // resulting relation tag through YaoRelation to its sort name.
        jsonObject.put("heaven_relation", YaoRelation.getByRelationTag(groundSkyInterface.getElement().relation(groundHeaven.getElement())).getSortName());

        jsonObject.put("earth_ground", liuRenCellViewLogic.getTvGroundEarth().getText().toString());
        String starName = "";
        // Takes the earth star from the table cell whose heaven ground equals the earth ground.
        // The first match wins, and if no cell matches, earth_star stays empty.
        for (LiuRenCell liurenCell : liuRenTableUtil.tableIndexList) {
            if (liurenCell.getHeavenGround().getDisplayName().equals(liuRenCellViewLogic.getTvGroundEarth().getText().toString())) {
                starName = liurenCell.getStar().getShortName();
                break;
            }
        }
        jsonObject.put("earth_star", starName);
        Ground groundEarth = Ground.getByDisplayName(liuRenCellViewLogic.getTvGroundEarth().getText().toString());
        jsonObject.put("earth_relation", YaoRelation.getByRelationTag(groundSkyInterface.getElement().relation(groundEarth.getElement())).getSortName());

        Column dayTuoZhi = (Column) liuRenTableUtil.getColumnFour().get(2);
        String loopBlank = dayTuoZhi.getLoopBlank();
        // A substring test: if either ground display name appears in the loop-blank string,
        // day_xchh is "空", otherwise it is empty.
        if (loopBlank.contains(liuRenCellViewLogic.getTvGroundEarth().getText().toString()) || loopBlank.contains(liuRenCellViewLogic.getTvGroundHeaven().getText().toString())) {
            jsonObject.put("day_xchh", "空");
        } else {
            jsonObject.put("day_xchh", "");
        }

        // Empty na yin values are skipped, so the array holds zero, one or two entries.
        JSONArray nayinJsonArr = new JSONArray();
        if (!liuRenCellViewLogic.getCell().getNaYinA().equals("")) {
            nayinJsonArr.put(liuRenCellViewLogic.getCell().getNaYinA());
        }
        if (!liuRenCellViewLogic.getCell().getNaYinB().equals("")) {
            nayinJsonArr.put(liuRenCellViewLogic.getCell().getNaYinB());
        }
        jsonObject.put("nayin", nayinJsonArr);
        jsonObject.put("persist12", liuRenCellViewLogic.getCell().getPersist12().getDisplayName());

        JSONArray shenshaJSONArr = new JSONArray();
        for (String shensha : liuRenCellViewLogic.getCell().getShenSha()) {
            shenshaJSONArr.put(shensha);
        }
        jsonObject.put("shen_sha", shenshaJSONArr);

        return jsonObject;
    }

}
