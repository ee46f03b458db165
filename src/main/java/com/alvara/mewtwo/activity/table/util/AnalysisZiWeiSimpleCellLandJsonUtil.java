/*
 * Flattens the chart cell held by the landscape view logic at key 1 into one JSONObject of
 * display-name arrays and label texts, together with the cell at key 2 as its opposite and four
 * reaction maps supplied by the caller. Construction just keeps a reference to the map, so each
 * call to toJsonObject sees the map's current view logics and the labels' current text. Every
 * section fills a new JSONArray before putting it under its fixed key, so an empty source produces
 * an empty array instead of a missing key.
 */
package com.alvara.mewtwo.activity.table.util;

import com.alvara.mewtwo.activity.table.viewland.ZiWeiSimpleCellLandViewLogic;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisZiWeiSimpleCellLandJsonUtil {

    /**
     * toJsonObject needs entries at keys 1 and 2 with non-null cells; a missing entry throws
     * NullPointerException.
     */
    private Map<Integer, ZiWeiSimpleCellLandViewLogic> ziWeiSimpleViewLogic;

    public AnalysisZiWeiSimpleCellLandJsonUtil(Map<Integer, ZiWeiSimpleCellLandViewLogic> ziWeiSimpleViewLogic){
        this.ziWeiSimpleViewLogic = ziWeiSimpleViewLogic;
    }

    /**
     * Builds a new instance each time it is called; no instance is kept or shared.
     */
    public static AnalysisZiWeiSimpleCellLandJsonUtil shared(Map<Integer, ZiWeiSimpleCellLandViewLogic> ziWeiSimpleViewLogic){
        return new AnalysisZiWeiSimpleCellLandJsonUtil(ziWeiSimpleViewLogic);
    }

    /**
     * The four parameters map, in order, to reaction_click, reaction_click2, reaction_click3 and
     * reaction_click4. None is null-checked, so each must be non-null; an empty one yields an
     * empty array.
     */
    public JSONObject toJsonObject(Map<String, String> mapReactionBorn2, Map<String, String> mapReactionBorn3, Map<String, String> mapReactionBorn4, Map<String, String> mapReactionBorn5) throws JSONException {

        ZiWeiCell cell = ziWeiSimpleViewLogic.get(1).getCell();
        ZiWeiCell oppositeCell = ziWeiSimpleViewLogic.get(2).getCell();

        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArrayMajorStar = new JSONArray();
        for (ZiWeiMajorStar majorStar : cell.getMajorStars()) {
            jsonArrayMajorStar.put(majorStar.getDisplayName());
        }
        jsonObject.put("major_star", jsonArrayMajorStar);

        // Holds exactly the cell's temples, in the order getTemples() returns them, with no label
        // appended.
        JSONArray jsonArrayTemple = new JSONArray();
        for (ZiWeiTemple temple : cell.getTemples()) {
            jsonArrayTemple.put(temple.getDisplayName());
        }
        jsonObject.put("temple", jsonArrayTemple);

        JSONArray jsonArrayOppositeMajorStar = new JSONArray();
        // The opposite cell contributes only major stars and temples; its minor, mini and other
        // stars are not written.
        for (ZiWeiMajorStar majorStar : oppositeCell.getMajorStars()) {
            jsonArrayOppositeMajorStar.put(majorStar.getDisplayName());
        }
        jsonObject.put("opposite_major_star", jsonArrayOppositeMajorStar);

        JSONArray jsonArrayOppositeTemple = new JSONArray();
        for (ZiWeiTemple temple : oppositeCell.getTemples()) {
            jsonArrayOppositeTemple.put(temple.getDisplayName());
        }
        jsonObject.put("opposite_temple", jsonArrayOppositeTemple);

        // getGround() must return non-null, as must the four getters used for other_star.
        jsonObject.put("ground", cell.getGround().getDisplayName());
        JSONArray jsonArrayMinorStar = new JSONArray();
        for (ZiWeiMinorStar minorStar : cell.getMinorStars()) {
            jsonArrayMinorStar.put(minorStar.getDisplayName());
        }
        // Minor and mini stars share mm_star, minor ones first, so their kinds are known only by
        // position.
        for (ZiWeiMiniStar miniStar : cell.getMiniStars()) {
            jsonArrayMinorStar.put(miniStar.getDisplayName());
        }
        jsonObject.put("mm_star", jsonArrayMinorStar);

        JSONArray jsonArrayOtherStar = new JSONArray();
        // Four fixed slots in the order persist12, general, age, doctor star.
        jsonArrayOtherStar.put(cell.getPersist12().getDisplayName());
        jsonArrayOtherStar.put(cell.getPreGeneralStar().getDisplayName());
        jsonArrayOtherStar.put(cell.getPreAgeStar().getDisplayName());
        jsonArrayOtherStar.put(cell.getPreDoctorStar().getDisplayName());
        jsonObject.put("other_star", jsonArrayOtherStar);

        JSONArray jsonArray = new JSONArray();
        // A null map gives an empty array and the key is still written. Each entry becomes
        // {"reaction": key, "star": value}, in the map's iteration order; org.json omits "star"
        // when the value is null.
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


        // Copies the labels' text as shown when called; each TextView getter must be non-null.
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


        // The object is newly built per call; this instance keeps no copy of it.
        return jsonObject;
    }
}
