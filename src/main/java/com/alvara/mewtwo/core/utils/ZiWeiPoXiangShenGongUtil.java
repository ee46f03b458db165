/*
 * Reports "拉破" relationships for the clicked cell's own transformation arrows. Each arrow from its
 * birth-year list (type 1) and its destiny-temple list (type 2) is checked against the arrows in
 * several related cells: the cell where the arrow lands, the cell six grounds away, the other
 * members of its triad, and the cell nine grounds away. A target arrow with the same
 * transformation produces a "同类拉破" line, and one with the paired transformation produces a "同组拉破"
 * line. Everything runs in the constructor, and the lines collect in strLanguages.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiWeiPoXiangShenGongUtil  {

    public static String UTIL_NAME = "破相神功";
    // 生成的解析文字
    private List<String> strLanguages = new ArrayList<>();

    private Map<Integer, ZiWeiCell> ziWeiCellMap;
    private ZiWeiCell clickCell;
    private List<Column> bornColumn;

    public ZiWeiPoXiangShenGongUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        this.bornColumn = bornColumn;
        setupLogic();
    }
    private void setupLogic() {
        setupLaPo();
    }

    private void setupLaPo() {
        // The numeric type chosen here later selects the prefix: 2 gives "命" and anything else
        // gives "生年".
        if (clickCell.getBornReactionArrayList().size() != 0) {
            for (ZiWeiReactionArrow line : clickCell.getBornReactionArrayList()
            ) {
                laPoLogic(line, 1);
            }
        }

        if (clickCell.getDestinyTempleReactionArrayList().size() != 0) {
            for (ZiWeiReactionArrow line : clickCell.getDestinyTempleReactionArrayList()
            ) {
                laPoLogic(line, 2);
            }
        }

    }

    /**
     * Each scope passes its own code (11, 21, 31, 41, 51) to the checker. Only code 11 changes the
     * wording, to the "自化" form.
     */
    private void laPoLogic(ZiWeiReactionArrow line, int type) {
        laPoLogicRangeSelf(line, type);
        laPoLogicRangeRelation(line, type);
        laPoLogicRange3He(line, type);
        laPoLogicRange16(line, type);
        laPoLogicRange19(line, type);
    }

    private void laPoLogicRangeSelf(ZiWeiReactionArrow line, int type) {
        ZiWeiCell cell = ziWeiCellMap.get(line.getGroundIndex());
        laPoLogicCheckByRang(line, cell, type, 11);
    }

    private void laPoLogicRangeRelation(ZiWeiReactionArrow line, int type) {
        // Shifting the landing ground by 6 selects the cell opposite it.
        ZiWeiCell cell = ziWeiCellMap.get(Ground.getByIndex(line.getGroundIndex()).shift(6).getIndex());
        laPoLogicCheckByRang(line, cell, type, 21);
    }

    private void laPoLogicRange3He(ZiWeiReactionArrow line, int type) {
        Ground ground = Ground.getByIndex(line.getGroundIndex());
        // Const_ZW supplies the triad ground names for the landing ground; the landing ground
        // itself is skipped because the self scope already covers it.
        String[] trimGrounds = Const_ZW.getThreeBrother(ground.getDisplayName());
        for (String groundName : trimGrounds
        ) {
            if (!groundName.equals(ground.getDisplayName())) {
                ZiWeiCell cell = ziWeiCellMap.get(Ground.getByDisplayName(groundName).getIndex());
                laPoLogicCheckByRang(line, cell, type, 31);
            }
        }

    }

    private void laPoLogicRange16(ZiWeiReactionArrow line, int type) {
        Ground ground = Ground.getByIndex(line.getGroundIndex());
        ZiWeiCell cell = ziWeiCellMap.get(ground.shift(6).getIndex());
        laPoLogicCheckByRang(line, cell, type, 41);

    }

    private void laPoLogicRange19(ZiWeiReactionArrow line, int type) {
        Ground ground = Ground.getByIndex(line.getGroundIndex());
        // Selects the cell nine grounds away from where the arrow lands.
        ZiWeiCell cell = ziWeiCellMap.get(ground.shift(9).getIndex());
        laPoLogicCheckByRang(line, cell, type, 51);

    }
    /**
     * Here range carries the arrow type from setupLaPo and rang carries the scope code. A target
     * cell with no arrows produces nothing.
     */
    private void laPoLogicCheckByRang(ZiWeiReactionArrow line, ZiWeiCell targetCell, int range, int rang) {
        if (targetCell.getArrows().size() == 0) {
            return;
        }
        String self = line.getTemple().getDisplayName();
        String selfReaction = line.getReaction();
        String preString = range == 2 ? "命" : "生年";
        String reactionLine = line.getReaction();
        for (ZiWeiReactionArrow target : targetCell.getArrows()
        ) {
            // Same-kind match: for example, a 忌 line compared against a target arrow that is also
            // 忌.
            if (target.getReaction().equals(reactionLine)) {
                String targetGroundName = target.getTemple().getDisplayName();
                if (rang == 11) {
                    String content = targetGroundName + "自化" + target.getReaction() + ",同类拉破【" + preString + selfReaction + "】";
                    Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 688【" + content);
                    strLanguages.add(content);
                } else {
                    String content = self + "【" + preString + selfReaction + "】被" + targetGroundName + target.getReactionDirectionStr() + "同类拉破";
                    Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 693【" + content);
                    strLanguages.add(content);
                }
            }
        }
        // Pairs each transformation with its counterpart: 禄 with 忌 and 科 with 权, in both
        // directions. A 禄 line is therefore "拉破" by a 忌 arrow in the target cell.
        String selfAnotherReaction = "";
        if (selfReaction.equals("禄")) {
            selfAnotherReaction = "忌";
        }
        if (selfReaction.equals("忌")) {
            selfAnotherReaction = "禄";
        }
        if (selfReaction.equals("科")) {
            selfAnotherReaction = "权";
        }
        if (selfReaction.equals("权")) {
            selfAnotherReaction = "科";
        }
        for (ZiWeiReactionArrow target : targetCell.getArrows()
        ) {
            if (target.getReaction().equals(selfAnotherReaction)) {
                String targetGroundName = target.getTemple().getDisplayName();

                // The self-scope wording names the target's own self-transformation. The other
                // scopes name the line's temple and describe the target's direction.
                if (rang == 11) {
                    String content = targetGroundName + "自化" + target.getReaction() + ",同组拉破【" + preString + selfReaction + "】";
                    Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 726【" + content);
                    strLanguages.add(content);
                } else {
                    String content = self + "【" + preString + selfReaction + "】被" + targetGroundName + target.getReactionDirectionStr() + "同组拉破";
                    Log.i(ZiWeiQinTianFeiXingUtil.class.getName(), "Line: 731【" + content);
                    strLanguages.add(content);
                }
            }
        }

    }

    /**
     * This returns the live list rather than a copy.
     */
    public List<String> getStrLanguages() {
        return strLanguages;
    }

    public String languageToString() {
        StringBuilder result = new StringBuilder();
        for (String languageStr : strLanguages
        ) {
            result.append(languageStr).append("\n");
        }
        return result.toString();
    }


}
