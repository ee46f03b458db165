/*
 * Builds Chinese description lines for pairs of reactions around a clicked chart cell and keeps
 * them in a list for callers to read. The constructor stores the cell map, the clicked cell and
 * the born columns, then runs the pairing at once, so the list is complete as soon as the object
 * exists. Pairs are formed first among the clicked cell's own reactions and then between each of
 * them and the reactions of the cell opposite it. getStrLanguages exposes the list, and
 * languageToString joins it into one newline-separated string.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *  同宫吉星 双星集合
 */
public class ZiWeiTongGongShuangXiangUtil {
    public static String UTIL_NAME = "同宫双象";
    /**
     * Filled only during construction; each entry is one finished description line, in the order
     * the two loops produce them.
     */
    private List<String> strLanguages = new ArrayList<>();
    private Map<Integer, ZiWeiCell> ziWeiCellMap;
    private ZiWeiCell clickCell;
    private List<Column> bornColumn;

    public ZiWeiTongGongShuangXiangUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        this.bornColumn = bornColumn;
        setupLogic();
    }


    private void setupLogic() {
        setupJiXingReaction();
    }


    /**
     * 本宫内两两组合，再与对宫组合
     */
    private void setupJiXingReaction() {
        // Requires the clicked cell to hold at least one temple; only the first one's name labels
        // the in-cell pairs.
        ZiWeiTemple temple = clickCell.getTemples().get(0);
        String templeName = temple.getDisplayName();
        List<ZiWeiReactionArrow> clickCellReactions = clickCell.getCellAllReaction();
        int clickCellReactionSize = clickCellReactions.size();
        if (clickCellReactionSize != 0) {
            // Walks ordered pairs, so with three reactions A, B and C both A+B and B+A are
            // emitted, giving up to 3 × 2 = 6 lines; a pair is dropped when its first member has
            // direction 4, while the second member may still have it.
            for (int i = 0; i < clickCellReactionSize; i++) {
                for (int j = 0; j < clickCellReactionSize; j++) {
                    if (i == j) {
                        continue;
                    }
                    if (clickCellReactions.get(i).getDirection() == 4 ) {
                        continue;
                    }
                    String iRe = clickCellReactions.get(i).getReaction();
                    String iDesc = clickCellReactions.get(i).getReactionDirectionStr();
                    String jRe = clickCellReactions.get(j).getReaction();
                    String jDesc = clickCellReactions.get(j).getReactionDirectionStr();

                    String re = iRe + jRe;
                    // Two identical reactions are written once with 平方 instead of being repeated,
                    // so A with A yields A平方 while A with B yields AB.
                    if (iRe.equals(jRe)) {
                        re = iRe + "平方";
                    }

                    String desc = templeName + "内:" + iDesc + "+" + jDesc + ",组成【" + re + "】";
                    Log.i(ZiWeiQinTianFeiXingUtil.class.getName(),"Line: 777" + "【" + desc);
                    strLanguages.add(desc);
                }
            }
        }

        // The opposite cell is found by shifting the clicked cell's ground 6 places and looking
        // that index up in the map.
        ZiWeiCell oppositeCell = ziWeiCellMap.get(clickCell.getGround().shift(6).getIndex());
        List<ZiWeiReactionArrow> oppositeCellReactions = oppositeCell.getCellAllReaction();
        int oppositeCellReactionSize = oppositeCellReactions.size();

        // Every clicked-cell reaction, whatever its direction, is paired with each opposite-cell
        // reaction except those of direction 4; each line names both reactions' own temples rather
        // than the cell's first temple.
        if ( clickCellReactionSize != 0 && oppositeCellReactionSize != 0) {
            for (int i = 0; i < clickCellReactionSize; i++) {
                String tName = clickCellReactions.get(i).getTemple().getDisplayName();
                String tRe = clickCellReactions.get(i).getReaction();
                String tDesc = clickCellReactions.get(i).getReactionDirectionStr();

                for (int j = 0; j < oppositeCellReactionSize; j++) {
                    if (oppositeCellReactions.get(j).getDirection() == 4 ) {
                        continue;
                    }
                    String oName = oppositeCellReactions.get(j).getTemple().getDisplayName();
                    String oRe = oppositeCellReactions.get(j).getReaction();
                    String oDesc = oppositeCellReactions.get(j).getReactionDirectionStr();

                    String re = tRe + oRe;
                    if (tRe.equals(oRe)) {
                        re = tRe + "平方";
                    }
                    String desc = tName + tDesc + "+" + oName + oDesc + ",组成【" + re + "】";
                    Log.i(ZiWeiQinTianFeiXingUtil.class.getName(),"Line: 813" + "【" + desc);
                    strLanguages.add(desc);
                }
            }
        }

    }

    /**
     * Returns the live list, so changes a caller makes also show up in later languageToString
     * results.
     */
    public List<String> getStrLanguages() {
        return strLanguages;
    }

    /**
     * Appends a newline after every entry, including the last; an empty list yields an empty
     * string.
     */
    public String languageToString() {
        StringBuilder sb = new StringBuilder();
        Iterator<String> it = strLanguages.iterator();
        while (it.hasNext()) {
            sb.append(it.next()).append("\n");
        }
        return sb.toString();
    }
}
