/*
 * Flattens the chart cell held by the view logic at key 1 into one JSONObject of display-name
 * arrays and label texts, together with the cell at key 2 as its opposite and four reaction maps
 * passed in by the caller. The constructor and shared() only keep a reference to the map, so
 * toJsonObject reads whatever view logics and label texts the map holds at the moment it is
 * called. Each section builds a fresh JSONArray and then puts it under a fixed key, so a key whose
 * source has no items holds an empty array rather than being absent.
 */
package com.alvara.mewtwo.activity.table.util;

import android.view.View;

import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import com.alvara.mewtwo.view.ZiWeiSimpleCellViewLogic;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisZiWeiSimpleCellJsonUtil {

    /**
     * Keyed by position: toJsonObject needs entries at 1 and 2 whose cells are non-null, or it
     * throws NullPointerException.
     */
    private Map<Integer, ZiWeiSimpleCellViewLogic> ziWeiSimpleViewLogic;

    public AnalysisZiWeiSimpleCellJsonUtil(Map<Integer, ZiWeiSimpleCellViewLogic> ziWeiSimpleViewLogic){
        this.ziWeiSimpleViewLogic = ziWeiSimpleViewLogic;
    }

    /**
     * Returns a new instance on each call; nothing is cached or reused between calls.
     */
    public static AnalysisZiWeiSimpleCellJsonUtil shared(Map<Integer, ZiWeiSimpleCellViewLogic> ziWeiSimpleViewLogic){
        return new AnalysisZiWeiSimpleCellJsonUtil(ziWeiSimpleViewLogic);
    }

    /**
     * The four parameters become reaction_click through reaction_click4 in that order. They get no
     * null check, unlike the view logic's own maps, so each must be non-null, but an empty map
     * just yields an empty array.
     */
    public JSONObject toJsonObject(Map<String, String> mapReactionBorn2, Map<String, String> mapReactionBorn3, Map<String, String> mapReactionBorn4, Map<String, String> mapReactionBorn5) throws JSONException  {

        ZiWeiCell cell = ziWeiSimpleViewLogic.get(1).getCell();
        ZiWeiCell oppositeCell = ziWeiSimpleViewLogic.get(2).getCell();

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayMajorStar = new JSONArray();
        // Array order follows the iteration order of getMajorStars(); a cell with two major stars
        // gives a two-element array of their display names.
        for (ZiWeiMajorStar majorStar : cell.getMajorStars()) {
            jsonArrayMajorStar.put(majorStar.getDisplayName());
        }
        jsonObject.put("major_star", jsonArrayMajorStar);

        JSONArray jsonArrayTemple = new JSONArray();
        for (ZiWeiTemple temple : cell.getTemples()) {
            jsonArrayTemple.put(temple.getDisplayName());
        }
        // The extra label is appended only when the view exists and is VISIBLE; INVISIBLE or GONE
        // leaves the array holding just the cell's temples.
        if (ziWeiSimpleViewLogic.get(1).getTvLaiYin() != null && ziWeiSimpleViewLogic.get(1).getTvLaiYin().getVisibility() == View.VISIBLE) {
            jsonArrayTemple.put("来因");
        }
        jsonObject.put("temple", jsonArrayTemple);

        JSONArray jsonArrayOppositeMajorStar = new JSONArray();
        for (ZiWeiMajorStar majorStar : oppositeCell.getMajorStars()) {
            jsonArrayOppositeMajorStar.put(majorStar.getDisplayName());
        }
        jsonObject.put("opposite_major_star", jsonArrayOppositeMajorStar);

        JSONArray jsonArrayOppositeTemple = new JSONArray();
        for (ZiWeiTemple temple : oppositeCell.getTemples()) {
            jsonArrayOppositeTemple.put(temple.getDisplayName());
        }
        jsonObject.put("opposite_temple", jsonArrayOppositeTemple);

        // getGround() must be non-null here, as must the four getters read below for other_star.
        jsonObject.put("ground", cell.getGround().getDisplayName());
        JSONArray jsonArrayMinorStar = new JSONArray();
        for (ZiWeiMinorStar minorStar : cell.getMinorStars()) {
            jsonArrayMinorStar.put(minorStar.getDisplayName());
        }
        // Mini stars go into the same mm_star array after the minor stars, so the two kinds are
        // told apart only by position after the minor-star count.
        for (ZiWeiMiniStar miniStar : cell.getMiniStars()) {
            jsonArrayMinorStar.put(miniStar.getDisplayName());
        }
        jsonObject.put("mm_star", jsonArrayMinorStar);

        JSONArray jsonArrayOtherStar = new JSONArray();
        // Fixed four-slot order: persist12, general, age, then doctor star, so a reader can index
        // the array by position.
        jsonArrayOtherStar.put(cell.getPersist12().getDisplayName());
        jsonArrayOtherStar.put(cell.getPreGeneralStar().getDisplayName());
        jsonArrayOtherStar.put(cell.getPreAgeStar().getDisplayName());
        jsonArrayOtherStar.put(cell.getPreDoctorStar().getDisplayName());
        jsonObject.put("other_star", jsonArrayOtherStar);

        JSONArray jsonArray = new JSONArray();
        // A null map is treated like an empty one, so the key is still written. Each entry becomes
        // one object: {"x":"y"} gives [{"reaction":"x","star":"y"}]; with org.json, a null value
        // drops "star" from that object.
        if (ziWeiSimpleViewLogic.get(1).getMapReactionBornYear() != null) {
            Map<String, String> map = ziWeiSimpleViewLogic.get(1).getMapReactionBornYear();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        jsonObject.put("reaction_born_year", jsonArray);

        JSONArray jsonArray1 = new JSONArray();
        if (ziWeiSimpleViewLogic.get(1).getMapReactionBigLimit() != null) {
            Map<String, String> map = ziWeiSimpleViewLogic.get(1).getMapReactionBigLimit();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonArray1.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        jsonObject.put("reaction_big_limit", jsonArray1);

        JSONArray jsonArray2 = new JSONArray();
        if (ziWeiSimpleViewLogic.get(1).getMapReactionRunYear() != null) {
            Map<String, String> map = ziWeiSimpleViewLogic.get(1).getMapReactionRunYear();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                jsonArray2.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        jsonObject.put("reaction_run_year", jsonArray2);


        // These read the labels' current text, so the output reflects what the view shows at call
        // time; each TextView getter must return non-null.
        jsonObject.put("big_limit_temple", ziWeiSimpleViewLogic.get(1).getTvXian().getText().toString());
        jsonObject.put("run_year_temple", ziWeiSimpleViewLogic.get(1).getTvNian().getText().toString());


        jsonObject.put("zan_temple", ziWeiSimpleViewLogic.get(1).getTvZan().getText().toString());


        JSONArray jsonArray3 = new JSONArray();
        Map<String, String> mapReactionBorn = mapReactionBorn2;
        for (Map.Entry<String, String> entry : mapReactionBorn.entrySet()) {
            jsonArray3.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        jsonObject.put("reaction_click", jsonArray3);

        JSONArray jsonArray4 = new JSONArray();
        Map<String, String> mapReactionBorn1 = mapReactionBorn3;
        for (Map.Entry<String, String> entry : mapReactionBorn1.entrySet()) {
            jsonArray4.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        jsonObject.put("reaction_click2", jsonArray4);

        JSONArray jsonArray5 = new JSONArray();
        Map<String, String> mapReactionClick3 = mapReactionBorn4;
        for (Map.Entry<String, String> entry : mapReactionClick3.entrySet()) {
            jsonArray5.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        jsonObject.put("reaction_click3", jsonArray5);

        JSONArray jsonArray6 = new JSONArray();
        Map<String, String> mapReactionBorn6 = mapReactionBorn5;
        for (Map.Entry<String, String> entry : mapReactionBorn6.entrySet()) {
            jsonArray6.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        jsonObject.put("reaction_click4", jsonArray6);


        // The object is built afresh on each call and not stored on this instance.
        return jsonObject;
    }
}
