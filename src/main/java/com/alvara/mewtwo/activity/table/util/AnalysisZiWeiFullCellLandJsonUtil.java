/*
 * Builds one JSONObject from a pair of chart cells plus four caller-supplied maps. The view logic
 * stored under key 1 supplies the main cell, its three reaction maps and three text views. The one
 * under key 2 supplies only the opposite cell's major stars and temples. Every field is read fresh
 * on each toJsonObject call, so the output reflects the views' state at that moment. Every array
 * key is written even when empty, so callers always get the same set of keys.
 */
package com.alvara.mewtwo.activity.table.util;

import com.alvara.mewtwo.activity.table.viewland.ZiWeiFullCellLandViewLogic;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisZiWeiFullCellLandJsonUtil {
    /**
     * toJsonObject needs entries under keys 1 and 2. Map.get returns null for a missing key, and
     * the getCell call that follows would then throw.
     */
    private Map<Integer, ZiWeiFullCellLandViewLogic> ziWeiFullViewLogic;

    public AnalysisZiWeiFullCellLandJsonUtil(Map<Integer, ZiWeiFullCellLandViewLogic> ziWeiFullViewLogic) {
        this.ziWeiFullViewLogic = ziWeiFullViewLogic;
    }

    /**
     * Creates a new instance on every call rather than caching one, so each caller's map is used
     * on its own.
     */
    public static AnalysisZiWeiFullCellLandJsonUtil shared(Map<Integer, ZiWeiFullCellLandViewLogic> viewLogic) {
        return new AnalysisZiWeiFullCellLandJsonUtil(viewLogic);
    }


    /**
     * Each save map becomes an array of {"reaction": key, "star": value} objects in that map's
     * iteration order. None of the four may be null, because entrySet is called on them without a
     * check.
     */
    public JSONObject toJsonObject(Map<String, String> save, Map<String, String> save2, Map<String, String> save3, Map<String, String> save4) throws JSONException {
        JSONObject json = new JSONObject();
        final int PRELIMINARIES_TERM = 1;
        ZiWeiCell oneCell = ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getCell();
        // Key 2 (PRELIMINARIES_TERM + 1) feeds only the opposite_major_star and opposite_temple
        // fields; every other field comes from key 1.
        ZiWeiCell twoCell = ziWeiFullViewLogic.get(PRELIMINARIES_TERM + 1).getCell();
        JSONArray jsonArray = new JSONArray();

        // 主星資料的寫入格式
        for (ZiWeiMajorStar star : oneCell.getMajorStars()) {
            jsonArray.put(star.getDisplayName());
        }
        // A new array is created before each later section because this one is now held by json,
        // and appending to it would also change major_star.
        json.put("major_star", jsonArray);

        // 廟旺的寫入格式
        jsonArray = new JSONArray();
        for (ZiWeiTemple temple : oneCell.getTemples()) {
            jsonArray.put(temple.getDisplayName());
        }
        json.put("temple", jsonArray);

        // 對宮主星資料的寫入格式
        jsonArray = new JSONArray();
        for (ZiWeiMajorStar star : twoCell.getMajorStars()) {
            jsonArray.put(star.getDisplayName());
        }
        json.put("opposite_major_star", jsonArray);

        // 對宮廟旺的寫入格式
        jsonArray = new JSONArray();
        for (ZiWeiTemple temple : twoCell.getTemples()) {
            jsonArray.put(temple.getDisplayName());
        }
        json.put("opposite_temple", jsonArray);

        // 合格的寫入格式
        json.put("ground", oneCell.getGround().getDisplayName());

        // 中小星寫入格式
        jsonArray = new JSONArray();
        for (ZiWeiMinorStar star : oneCell.getMinorStars()) {
            jsonArray.put(star.getDisplayName());
        }
        for (ZiWeiMiniStar star : oneCell.getMiniStars()) {
            jsonArray.put(star.getDisplayName());
        }

        // Minor stars come first and mini stars follow in one flat array, so the array itself does
        // not mark where one group ends.
        json.put("mm_star", jsonArray);

        // 其他星的寫入格式
        jsonArray = new JSONArray();
        // other_star always holds exactly four names in this fixed order, so a reader can pick
        // each one by position.
        jsonArray.put(oneCell.getPersist12().getDisplayName());
        jsonArray.put(oneCell.getPreGeneralStar().getDisplayName());
        jsonArray.put(oneCell.getPreAgeStar().getDisplayName());
        jsonArray.put(oneCell.getPreDoctorStar().getDisplayName());
        json.put("other_star", jsonArray);

        // 生年組合的寫入格式
        jsonArray = new JSONArray();
        // A null reaction map counts as no entries: the key is still written, with an empty array.
        // Example: a map {"X": "Y"} gives [{"reaction": "X", "star": "Y"}].
        if (ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getMapReactionBornYear() != null) {
            for (Map.Entry<String, String> entry : ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getMapReactionBornYear().entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        json.put("reaction_born_year", jsonArray);

        // 運限組合的寫入格式
        jsonArray = new JSONArray();
        if (ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getMapReactionBigLimit() != null) {
            for (Map.Entry<String, String> entry : ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getMapReactionBigLimit().entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        json.put("reaction_big_limit", jsonArray);

        // 流年組合的寫法
        jsonArray = new JSONArray();
        if (ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getMapReactionRunYear() != null) {
            for (Map.Entry<String, String> entry : ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getMapReactionRunYear().entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        json.put("reaction_run_year", jsonArray);

        // 大限流年的寫入格式
        json.put("big_limit_temple", ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getTvXian().getText().toString());
        // These values are the text currently shown in the view logic's text views, not values
        // recomputed from the cell.
        json.put("run_year_temple", ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getTvNian().getText().toString());
        json.put("zan_temple", ziWeiFullViewLogic.get(PRELIMINARIES_TERM).getTvZan().getText().toString());

        // 點選星的化象組合寫法
        jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : save.entrySet()) {
            jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        json.put("reaction_click", jsonArray);

        // 點選星的化象組合寫法
        jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : save2.entrySet()) {
            jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        json.put("reaction_click2", jsonArray);

        // 點選星的化象組合寫法
        jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : save3.entrySet()) {
            jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        json.put("reaction_click3", jsonArray);

        // 點選星的化象組合寫法
        jsonArray = new JSONArray();
        for (Map.Entry<String, String> entry : save4.entrySet()) {
            jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
        }
        // The four click arrays differ only in their source map and key suffix; an empty map still
        // writes its key with [].
        json.put("reaction_click4", jsonArray);

        return json;

    }
}
