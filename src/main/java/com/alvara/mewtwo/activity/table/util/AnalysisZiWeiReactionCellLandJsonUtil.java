/*
 * Builds one JSONObject from the landscape reaction-cell view logic under key 1 and the opposite
 * cell under key 2, together with four caller-supplied click maps. The key set matches the other
 * two builders. Like the non-landscape reaction builder, it writes empty strings for
 * run_year_temple and zan_temple. Unlike that builder, it adds no visibility-based temple label.
 * Each call reads the current state of the views and cells.
 */
package com.alvara.mewtwo.activity.table.util;

import com.alvara.mewtwo.activity.table.viewland.ZiWeiReactionCellLandViewLogic;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalysisZiWeiReactionCellLandJsonUtil {
    /**
     * toJsonObject reads keys 1 and 2 from this map. If either is absent, get yields null and the
     * getCell call that follows throws.
     */
    private Map<Integer, ZiWeiReactionCellLandViewLogic> ziWeiReactionViewLogic;

    public AnalysisZiWeiReactionCellLandJsonUtil(Map<Integer, ZiWeiReactionCellLandViewLogic> ziWeiReactionViewLogic) {
        this.ziWeiReactionViewLogic = ziWeiReactionViewLogic;
    }

    /**
     * Each call constructs a separate instance that wraps the given map.
     */
    public static AnalysisZiWeiReactionCellLandJsonUtil shared(Map<Integer, ZiWeiReactionCellLandViewLogic> viewLogic) {
        return new AnalysisZiWeiReactionCellLandJsonUtil(viewLogic);
    }


    /**
     * Each of the four save maps must be non-null. Its entries become {"reaction": key, "star":
     * value} objects in iteration order.
     */
    public JSONObject toJsonObject(Map<String, String> save, Map<String, String> save2, Map<String, String> save3, Map<String, String> save4) throws JSONException {
        JSONObject json = new JSONObject();
        final int PRELIMINARIES_TERM = 1;
        ZiWeiCell oneCell = ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getCell();
        // The opposite cell at key 2 contributes only the two opposite_ arrays.
        ZiWeiCell twoCell = ziWeiReactionViewLogic.get(PRELIMINARIES_TERM + 1).getCell();
        JSONArray jsonArray = new JSONArray();

        // 主星資料的寫入格式
        for (ZiWeiMajorStar star : oneCell.getMajorStars()) {
            jsonArray.put(star.getDisplayName());
        }
        // Fresh arrays are created for later sections, since json now holds this one and appending
        // to it would alter major_star.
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

        // Minor-star names are followed by mini-star names in one array.
        json.put("mm_star", jsonArray);

        // 其他星的寫入格式
        jsonArray = new JSONArray();
        // Always four entries in this order, so each one's meaning depends on its position.
        jsonArray.put(oneCell.getPersist12().getDisplayName());
        jsonArray.put(oneCell.getPreGeneralStar().getDisplayName());
        jsonArray.put(oneCell.getPreAgeStar().getDisplayName());
        jsonArray.put(oneCell.getPreDoctorStar().getDisplayName());
        json.put("other_star", jsonArray);

        // 生年組合的寫入格式
        jsonArray = new JSONArray();
        // When a reaction map is null, the key is still present with an empty array. For example,
        // {"X": "Y"} gives [{"reaction": "X", "star": "Y"}].
        if (ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getMapReactionBornYear() != null) {
            for (Map.Entry<String, String> entry : ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getMapReactionBornYear().entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        json.put("reaction_born_year", jsonArray);

        // 運限組合的寫入格式
        jsonArray = new JSONArray();
        if (ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getMapReactionBigLimit() != null) {
            for (Map.Entry<String, String> entry : ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getMapReactionBigLimit().entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        json.put("reaction_big_limit", jsonArray);

        // 流年組合的寫法
        jsonArray = new JSONArray();
        if (ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getMapReactionRunYear() != null) {
            for (Map.Entry<String, String> entry : ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getMapReactionRunYear().entrySet()) {
                jsonArray.put(new JSONObject().put("reaction", entry.getKey()).put("star", entry.getValue()));
            }
        }
        json.put("reaction_run_year", jsonArray);

        // 大限流年的寫入格式
        json.put("big_limit_temple", ziWeiReactionViewLogic.get(PRELIMINARIES_TERM).getTvXian().getText().toString());
        // Written as empty strings so the keys exist; only big_limit_temple takes a view's text.
        json.put("run_year_temple", "");
        json.put("zan_temple", "");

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
        // Empty save maps still produce their key with an empty array.
        json.put("reaction_click4", jsonArray);

        return json;

    }
}
