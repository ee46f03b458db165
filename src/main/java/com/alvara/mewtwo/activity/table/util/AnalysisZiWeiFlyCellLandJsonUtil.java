/*
 * Builds one JSONObject that describes a chart cell and its opposite cell for the landscape
 * fly-star view. Its view-logic map is read at call time, with entry 1 giving the own cell and its
 * reaction maps and entry 2 giving the opposite cell. toJsonObject fills one array per star or
 * palace category, turns each reaction map into a list of reaction/star pairs and adds four
 * caller-supplied click maps the same way. Every key is written on every call, even when its array
 * or string is empty.
 */
package com.alvara.mewtwo.activity.table.util;

import com.alvara.mewtwo.activity.table.viewland.ZiWeiFlyStarCellLandViewLogic;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisZiWeiFlyCellLandJsonUtil {

    /**
     * Only keys 1 and 2 are read; the map is kept by reference, so its contents at call time
     * decide the output.
     */
    private Map<Integer, ZiWeiFlyStarCellLandViewLogic> ziWeiFlyViewLogic;

    public AnalysisZiWeiFlyCellLandJsonUtil(Map<Integer, ZiWeiFlyStarCellLandViewLogic> ziWeiFlyViewLogic) {
        this.ziWeiFlyViewLogic = ziWeiFlyViewLogic;
    }

    /**
     * Creates a new instance on each call rather than reusing one.
     */
    public static AnalysisZiWeiFlyCellLandJsonUtil shared(Map<Integer, ZiWeiFlyStarCellLandViewLogic> viewLogic) {
        return new AnalysisZiWeiFlyCellLandJsonUtil(viewLogic);
    }

    /**
     * Entries 1 and 2 must exist, since both are dereferenced unchecked; the click maps must be
     * non-null, and empty maps yield empty arrays.
     */
    public JSONObject toJsonObject(Map<String, String> reactionClick, Map<String, String> reactionClick2, Map<String, String> reactionClick3, Map<String, String> reactionClick4) throws JSONException {

        JSONObject result = new JSONObject();

        // Most keys come from this own cell; the opposite cell feeds only the opposite_ arrays.
        ZiWeiCell cellSelfMe = ziWeiFlyViewLogic.get(1).getCell();
        ZiWeiCell cellOpposite = ziWeiFlyViewLogic.get(2).getCell();

        JSONArray majorStarArray = new JSONArray();
        for (ZiWeiMajorStar element : cellSelfMe.getMajorStars()) {
            majorStarArray.put(element.getDisplayName());
        }
        result.put("major_star", majorStarArray);

        // Holds only the cell's temple display names, in the order the cell returns them.
        JSONArray templeArray = new JSONArray();
        for (ZiWeiTemple element : cellSelfMe.getTemples()) {
            templeArray.put(element.getDisplayName());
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

        // Written as a single string rather than an array.
        result.put("ground", cellSelfMe.getGround()
                .getDisplayName());

        // Minor-star names precede mini-star names in one array, so one minor and two mini stars
        // give three entries with the minor first.
        JSONArray mmStarArray = new JSONArray();
        for (ZiWeiMinorStar element : cellSelfMe.getMinorStars()) {
            mmStarArray.put(element.getDisplayName());
        }

        for (ZiWeiMiniStar element : cellSelfMe.getMiniStars()) {
            mmStarArray.put(element.getDisplayName());
        }

        result.put("mm_star", mmStarArray);

        // Always exactly four names in this fixed order.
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

        // A null map leaves an empty array under the key, so reaction_born_year exists in every
        // result; entries keep the map's iteration order.
        JSONArray reactionBornYearArray = new JSONArray();
        if (ziWeiFlyViewLogic.get(1).getMapReactionBornYear() != null) {
            for (Map.Entry<String, String> element : ziWeiFlyViewLogic.get(1)
                    .getMapReactionBornYear()
                    .entrySet()) {
                reactionBornYearArray.put(new JSONObject().put("reaction", element.getKey())
                        .put("star", element.getValue()));
            }
        }

        result.put("reaction_born_year", reactionBornYearArray);

        JSONArray reactionBigLimitArray = new JSONArray();
        if (ziWeiFlyViewLogic.get(1).getMapReactionBigLimit() != null) {
            for (Map.Entry<String, String> element : ziWeiFlyViewLogic.get(1)
                    .getMapReactionBigLimit()
                    .entrySet()) {
                reactionBigLimitArray.put(new JSONObject().put("reaction", element.getKey())
                        .put("star", element.getValue()));
            }
        }

        result.put("reaction_big_limit", reactionBigLimitArray);

        JSONArray reactionRunYearArray = new JSONArray();
        if (ziWeiFlyViewLogic.get(1).getMapReactionRunYear() != null) {
            for (Map.Entry<String, String> element : ziWeiFlyViewLogic.get(1)
                    .getMapReactionRunYear()
                    .entrySet()) {
                reactionRunYearArray.put(new JSONObject().put("reaction", element.getKey())
                        .put("star", element.getValue()));
            }
        }

        result.put("reaction_run_year", reactionRunYearArray);

        // Reads the text the view displays at call time, so it matches the screen rather than the
        // cell data.
        result.put("big_limit_temple", ziWeiFlyViewLogic.get(1)
                .getTvXian()
                .getText()
                .toString());

        // Present in every result as empty strings with no content.
        result.put("run_year_temple", "");

        result.put("zan_temple", "");

        // Each entry K→V becomes {"reaction":"K","star":"V"}; a map with two entries gives an
        // array of two such objects.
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

        // Returns a newly built object; nothing is cached between calls.
        return result;
    }

}
