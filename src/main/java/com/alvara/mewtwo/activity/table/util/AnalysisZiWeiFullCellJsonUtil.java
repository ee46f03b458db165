/*
 * Serialises one chart cell and its opposite into a JSONObject for the full-cell view, combining
 * cell data with text and visibility read from the on-screen views. Entry 1 of the constructor's
 * map supplies the own cell, its reaction maps and its text views; entry 2 supplies only the
 * opposite cell. toJsonObject builds an array per category, turns each reaction map into
 * reaction/star pairs and reads three palace labels straight from displayed text. Every key is
 * written on every call, so consumers get a fixed set of keys whatever the data holds.
 */
package com.alvara.mewtwo.activity.table.util;

import android.view.View;

import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.ZiWeiFullCellViewLogic;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisZiWeiFullCellJsonUtil {

    /**
     * Only keys 1 and 2 are read; held by reference, so the map's contents at call time decide the
     * output.
     */
    private Map<Integer, ZiWeiFullCellViewLogic> ziWeiFullViewLogic;

    public AnalysisZiWeiFullCellJsonUtil(Map<Integer, ZiWeiFullCellViewLogic> ziWeiFullViewLogic) {
        this.ziWeiFullViewLogic = ziWeiFullViewLogic;
    }

    /**
     * Returns a new instance per call; no state is shared between callers.
     */
    public static AnalysisZiWeiFullCellJsonUtil shared(Map<Integer, ZiWeiFullCellViewLogic> viewLogic) {
        return new AnalysisZiWeiFullCellJsonUtil(viewLogic);
    }

    /**
     * Keys 1 and 2 must both be present, as neither lookup is checked; the four click maps must be
     * non-null, and an empty one yields an empty array.
     */
    public JSONObject toJsonObject(Map<String, String> reactionClick, Map<String, String> reactionClick2, Map<String, String> reactionClick3, Map<String, String> reactionClick4) throws JSONException {

        JSONObject result = new JSONObject();

        // Own cell feeds most keys; the opposite cell is used only for the opposite_ arrays.
        ZiWeiCell cellSelfMe = ziWeiFullViewLogic.get(1).getCell();
        ZiWeiCell cellOpposite = ziWeiFullViewLogic.get(2).getCell();

        JSONArray majorStarArray = new JSONArray();
        for (ZiWeiMajorStar element : cellSelfMe.getMajorStars()) {
            majorStarArray.put(element.getDisplayName());
        }
        result.put("major_star", majorStarArray);

        JSONArray templeArray = new JSONArray();
        for (ZiWeiTemple element : cellSelfMe.getTemples()) {
            templeArray.put(element.getDisplayName());
        }

        // Appends the literal label after the temple names only when the view exists and is
        // VISIBLE; temples [A] with the view shown give [A, "来因"], while GONE or INVISIBLE gives
        // [A].
        if (ziWeiFullViewLogic.get(1).getTvLaiYin() != null && ziWeiFullViewLogic.get(1)
                .getTvLaiYin()
                .getVisibility() == View.VISIBLE) {
            templeArray.put("来因");
        }

        result.put("temple", templeArray);

        JSONArray oppositeMajorStarArray = new JSONArray();
        for (ZiWeiMajorStar element : cellOpposite.getMajorStars()) {
            oppositeMajorStarArray.put(element.getDisplayName());
        }

        result.put("opposite_major_star", oppositeMajorStarArray);

        JSONArray oppositeTempleArray = new JSONArray();
        for (ZiWeiTemple element : cellOpposite.getTemples()) {
            oppositeTempleArray.put(element.getDisplayName());
        }

        result.put("opposite_temple", oppositeTempleArray);

        // A single string, unlike the array-valued keys.
        result.put("ground", cellSelfMe.getGround()
                .getDisplayName());

        // Minor names first, then mini names; two minor and one mini give three entries in that
        // order.
        JSONArray mmStarArray = new JSONArray();
        for (ZiWeiMinorStar element : cellSelfMe.getMinorStars()) {
            mmStarArray.put(element.getDisplayName());
        }

        for (ZiWeiMiniStar element : cellSelfMe.getMiniStars()) {
            mmStarArray.put(element.getDisplayName());
        }

        result.put("mm_star", mmStarArray);

        // Always four names, in this fixed order.
        JSONArray otherStarArray = new JSONArray();
        otherStarArray.put(cellSelfMe.getPersist12()
                .getDisplayName());
        otherStarArray.put(cellSelfMe.getPreGeneralStar()
                .getDisplayName());
        otherStarArray.put(cellSelfMe.getPreAgeStar()
                .getDisplayName());
        otherStarArray.put(cellSelfMe.getPreDoctorStar()
                .getDisplayName());

        result.put("other_star", otherStarArray);

        // A null map still writes an empty array, so the key appears in every result; pairs follow
        // the map's iteration order.
        JSONArray reactionBornYearArray = new JSONArray();
        if (ziWeiFullViewLogic.get(1).getMapReactionBornYear() != null) {
            for (Map.Entry<String, String> element : ziWeiFullViewLogic.get(1)
                    .getMapReactionBornYear()
                    .entrySet()) {
                reactionBornYearArray.put(new JSONObject().put("reaction", element.getKey())
                        .put("star", element.getValue()));
            }
        }

        result.put("reaction_born_year", reactionBornYearArray);

        JSONArray reactionBigLimitArray = new JSONArray();
        if (ziWeiFullViewLogic.get(1).getMapReactionBigLimit() != null) {
            for (Map.Entry<String, String> element : ziWeiFullViewLogic.get(1)
                    .getMapReactionBigLimit()
                    .entrySet()) {
                reactionBigLimitArray.put(new JSONObject().put("reaction", element.getKey())
                        .put("star", element.getValue()));
            }
        }

        result.put("reaction_big_limit", reactionBigLimitArray);

        JSONArray reactionRunYearArray = new JSONArray();
        if (ziWeiFullViewLogic.get(1).getMapReactionRunYear() != null) {
            for (Map.Entry<String, String> element : ziWeiFullViewLogic.get(1)
                    .getMapReactionRunYear()
                    .entrySet()) {
                reactionRunYearArray.put(new JSONObject().put("reaction", element.getKey())
                        .put("star", element.getValue()));
            }
        }

        result.put("reaction_run_year", reactionRunYearArray);

        // All three palace keys copy the text shown in their views when the call runs, so they
        // reflect what is displayed and can be empty strings if a view shows nothing.
        result.put("big_limit_temple", ziWeiFullViewLogic.get(1)
                .getTvXian()
                .getText()
                .toString());

        result.put("run_year_temple", ziWeiFullViewLogic.get(1)
                .getTvNian()
                .getText()
                .toString());

        result.put("zan_temple", ziWeiFullViewLogic.get(1)
                .getTvZan()
                .getText()
                .toString());

        // Each click entry K→V becomes {"reaction":"K","star":"V"}, in the order the map iterates.
        JSONArray reactionClickArray = new JSONArray();
        for (Map.Entry<String, String> element : reactionClick.entrySet()) {
            reactionClickArray.put(new JSONObject().put("reaction", element.getKey())
                    .put("star", element.getValue()));
        }

        result.put("reaction_click", reactionClickArray);

        JSONArray reactionClickArray2 = new JSONArray();
        for (Map.Entry<String, String> element : reactionClick2.entrySet()) {
            reactionClickArray2.put(new JSONObject().put("reaction", element.getKey())
                    .put("star", element.getValue()));
        }

        result.put("reaction_click2", reactionClickArray2);

        JSONArray reactionClickArray3 = new JSONArray();
        for (Map.Entry<String, String> element : reactionClick3.entrySet()) {
            reactionClickArray3.put(new JSONObject().put("reaction", element.getKey())
                    .put("star", element.getValue()));
        }

        result.put("reaction_click3", reactionClickArray3);

        JSONArray reactionClickArray4 = new JSONArray();
        for (Map.Entry<String, String> element : reactionClick4.entrySet()) {
            reactionClickArray4.put(new JSONObject().put("reaction", element.getKey())
                    .put("star", element.getValue()));
        }

        result.put("reaction_click4", reactionClickArray4);

        // A freshly built object is returned; nothing is cached.
        return result;
    }

}
