/*
 * Lists, for the clicked cell, which cells its heavenly stem transforms and how. Each result is a
 * Chinese sentence stored in strLanguages, with 禄 marked as cause (因) and 忌 marked as effect (果).
 * All the work happens in the constructor, so the getters only read results that are already
 * built.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiWeiLuYinJiGuoUtil  {

    public static String UTIL_NAME = "禄因忌果";
    // 生成的解析文字
    private List<String> strLanguages = new ArrayList<>();

    private Map<Integer, ZiWeiCell> ziWeiCellMap;
    private ZiWeiCell clickCell;
    private List<Column> bornColumn;

    public ZiWeiLuYinJiGuoUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        this.bornColumn = bornColumn;
        // The sentences are generated immediately, so the instance is complete as soon as it is
        // constructed.
        setupLogic();
    }
    private void setupLogic() {
        setupQTFly();
    }

    private void setupQTFly() {
        String reactionSE = ((ZiWeiTemple) clickCell.getTemples().get(0)).getDisplayName();
        String sky = clickCell.getSky().getDisplayName();

        // Maps each star name affected by the clicked cell's stem to the transformation it
        // receives.
        Map<String, String> skyReaction = Const_ZW.getFourReactionBySkyIndex(clickCell.getSky().getIndex());

        for (Map.Entry<String, String> reactionEntry : skyReaction.entrySet()) {
            String reactionStar = reactionEntry.getKey();
            String reactionWay = skyReaction.get(reactionStar);
            // Every cell is scanned, and each major or minor star whose name matches adds one
            // sentence. The order follows the iteration order of the two maps.
            for (Map.Entry<Integer, ZiWeiCell> entry : ziWeiCellMap.entrySet()) {
                for (ZiWeiMajorStar majorStar : entry.getValue().getMajorStars()) {
                    if (reactionStar.equals(majorStar.getDisplayName())) {
                        String content = reactionSE + "天干「" + sky + "」,使" + entry.getValue().getTemples().get(0).getDisplayName() + "化" + reactionWay;
                        // Only 禄 and 忌 receive a tag; other transformations are left untagged.
                        if (reactionWay.equals("禄")) {
                            content += "(因)";
                        }
                        if (reactionWay.equals("忌")) {
                            content += "(果)";
                        }
                        Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 520【" + content);
                        strLanguages.add(content);
                    }
                }
                for (ZiWeiMinorStar majorStar : entry.getValue().getMinorStars()) {
                    if (reactionStar.equals(majorStar.getDisplayName())) {
                        String content = reactionSE + "天干「" + sky + "」,使" + entry.getValue().getTemples().get(0).getDisplayName() + "化" + reactionWay;
                        if (reactionWay.equals("禄")) {
                            content += "(因)";
                        }
                        if (reactionWay.equals("忌")) {
                            content += "(果)";
                        }
                        Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 539【" + content);
                        strLanguages.add(content);
                    }
                }
            }
        }

    }

    /**
     * This returns the list field itself, so anything a caller changes in it also changes this
     * object's results.
     */
    public List<String> getStrLanguages() {
        return strLanguages;
    }

    /**
     * Every sentence ends with a newline, including the last one; an empty list produces an empty
     * string.
     */
    public String languageToString() {
        StringBuilder result = new StringBuilder();
        for (String languageStr : strLanguages
        ) {
            result.append(languageStr).append("\n");
        }
        return result.toString();
    }
}
