/*
 * Runs a fixed set of rule checks over a chart of cells keyed by ground index, starting from one
 * clicked cell and the birth columns. Each pattern that holds is recorded as a name-to-text entry
 * in the inherited mapLanguages map. The constructor stores the three inputs in inherited fields
 * and then calls nine private checks in a fixed order; every check reads those fields, so they
 * must be set first. Most checks follow the clicked cell's 忌 or 禄 arrow from getSelfReactionBySky
 * to a target ground index, often together with the cell six grounds along, which the code treats
 * as the opposite. Checks here only add or overwrite entries, and a later put under the same key
 * replaces an earlier one.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.Column;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.Sky;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Desc: 忌棋的分析逻辑 <p/>
 */
public class ZiWeiJiChessUtil extends ZiWeiFlyStarFollowBaseUtil {

    /**
     * Does all the work at construction time: once it returns, every pattern found for this
     * clicked cell has already been put into mapLanguages, so no further call is needed before
     * reading the results.
     */
    public ZiWeiJiChessUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        this.bornColumn = bornColumn;
        setupLogicA();
        setupLogicB();
        setupLogicC();
        setupLogicD();
        setupLogicE();
        setupLogicF();
        setupLogicG();
        setupLogicH();
        setupLogicI();
    }

    /**
     * Builds a fresh instance on each call; nothing is cached here.
     */
    public static ZiWeiJiChessUtil getInstance(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell, List<Column> bornColumn) {
        ZiWeiJiChessUtil util = new ZiWeiJiChessUtil(ziWeiCellMap, clickCell, bornColumn);
        return util;
    }

    private void setupLogicA() {
        Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑A");
        Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        // The 忌 arrow is the one the clicked cell's own sky sends out; its ground index names the
        // target cell and its temple gives the target's display name.
        ZiWeiReactionArrow clickCellArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        String str = clickCell.getTemples().get(0).getDisplayName() + "化忌入" + clickCellArrow.getTemple().getDisplayName();
        // When the target temple has the same display name as the clicked cell's first temple, the
        // 忌 stays in its own cell and no A pattern is recorded, 循环忌 included.
        if (clickCell.getTemples().get(0).getDisplayName().equals(clickCellArrow.getTemple().getDisplayName())) {
            return;
        }

        // A target exactly six grounds along, the opposite cell, counts as 流出忌; any other target
        // gives 流水忌, so exactly one of the two keys is written whenever the check gets this far.
        if (clickCell.getGround().shift(6).getIndex() == clickCellArrow.getGroundIndex()) {
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【流出忌】");
            mapLanguages.put("流出忌", str);
        } else {
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【流水忌】");
            mapLanguages.put("流水忌(飞宫忌)", str);
        }
        Log.i(ZiWeiJiChessUtil.class.getName(), str);
        //循环忌
        ZiWeiCell reactionCell = ziWeiCellMap.get(clickCellArrow.getGroundIndex());
        //被化忌入的宫再化忌回本宫，即为循环
        ZiWeiReactionArrow reactionArrow = reactionCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        // 循环忌 needs a round trip: the target cell's own 忌 arrow must come back to the clicked
        // cell's ground index, and the recorded text names both hops, clicked to target and target
        // back.
        if (reactionArrow.getGroundIndex() == clickCell.getGround().getIndex()) {
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【循环忌】");
            mapLanguages.put("循环忌", clickCell.getTemples().get(0).getDisplayName() + "化忌入" + clickCellArrow.getTemple().getDisplayName() + "，" + clickCellArrow.getTemple().getDisplayName() + "化忌入" + clickCell.getTemples().get(0).getDisplayName());
        }
    }


    /**
     * 是非忌
     */
    private void setupLogicB() {
        Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑B");
        Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        int groundIndex = clickCell.getGround().getIndex();
        String title ="是非忌";
        // First direction: the clicked cell sends 禄 to a cell, and that cell's 忌 must come back to
        // the clicked ground.
        ZiWeiReactionArrow clickCellGongArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("禄");
        ZiWeiCell con = ziWeiCellMap.get(clickCellGongArrow.getGroundIndex());
        ZiWeiReactionArrow conArrow = (ZiWeiReactionArrow) con.getSelfReactionBySky(ziWeiCellMap).get("忌");
        if (conArrow.getGroundIndex() == groundIndex) {
            String value = clickCell.getTemples().get(0).getDisplayName() + "化禄入" + clickCellGongArrow.getTemple().getDisplayName() + "，" + clickCellGongArrow.getTemple().getDisplayName() + "化忌入" + clickCell.getTemples().get(0).getDisplayName();
            String firstTitle = title;
            // The 【禄忌对冲】 suffix goes into a copy of the title, so the second direction below still
            // starts from the plain 是非忌 title.
            if (clickCell.getGround().shift(6).getIndex() == clickCellGongArrow.getGroundIndex()) {
                firstTitle = title + "【禄忌对冲】";
            }
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：" + firstTitle);
            mapLanguages.put(firstTitle, value);
        }

        // Second direction swaps the stars: 忌 goes out and 禄 comes back. If both directions hold
        // and neither target is opposite, both puts use the key 是非忌 and this one replaces the
        // first.
        ZiWeiReactionArrow clickCellBody = clickCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        ZiWeiCell con2 = ziWeiCellMap.get(clickCellBody.getGroundIndex());
        ZiWeiReactionArrow conArrow2 = (ZiWeiReactionArrow) con2.getSelfReactionBySky(ziWeiCellMap).get("禄");

        if (conArrow2.getGroundIndex() == groundIndex) {
            String value = clickCell.getTemples().get(0).getDisplayName() + "化忌入" + clickCellBody.getTemple().getDisplayName() + "，" + clickCellBody.getTemple().getDisplayName() + "化禄入" + clickCell.getTemples().get(0).getDisplayName();
            if (clickCell.getGround().shift(6).getIndex() == clickCellBody.getGroundIndex()) {
                // Here the suffix is written into title itself; this is the last use of title, so
                // nothing later sees the change.
                title = title + "【禄忌对冲】";
            }
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：" + title);
            mapLanguages.put(title, value);
        }
    }


    /**
     * 纠缠忌
     */
    private void setupLogicC() {
        Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑C");
        Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        int groundIndex = clickCell.getGround().getIndex();
        ZiWeiReactionArrow clickCellGongArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        int targetGroundIndex = clickCellGongArrow.getGroundIndex();
        // con is the cell the clicked 忌 lands in, and imCell is the cell opposite con; the check
        // asks which cells send 忌 into that opposite cell. When the clicked 忌 lands on its own
        // opposite, imCell is the clicked cell itself.
        ZiWeiCell con = ziWeiCellMap.get(clickCellGongArrow.getGroundIndex());
        ZiWeiCell imCell = ziWeiCellMap.get(con.getGround().shift(6).getIndex());
        Ground imGround = imCell.getGround();
        int imGroundIndex = imGround.getIndex();
        // Unlike the sky-based lookup, getSelfReactionByPan gives a list per star, so several
        // cells can be named as sources of 忌 into imCell; with an empty list the check ends and
        // nothing is recorded.
        Map<String, List<ZiWeiReactionArrow>> imCellReactionMap = imCell.getSelfReactionByPan(ziWeiCellMap);
        List<ZiWeiReactionArrow> imArrowList = imCellReactionMap.get("忌");
        if (imArrowList.size() == 0) {
            return;
        }

        // The left half describes the clicked cell's 忌: landing on its own ground is written as
        // 离心自化忌, landing on its opposite ground as 向心自化忌, and anything else as a plain 化忌入
        // followed by con's temple.
        StringBuilder leftSb = new StringBuilder();
        StringBuilder rightSb = new StringBuilder();
        //先判断流问题
        if (groundIndex == targetGroundIndex) {
            leftSb.append(clickCell.getTemples().get(0).getDisplayName() + "离心自化忌");
        } else if (clickCell.getGround().shift(6).getIndex() == targetGroundIndex) {
            leftSb.append(clickCell.getTemples().get(0).getDisplayName() + "向心自化忌");
        } else {
            leftSb.append(clickCell.getTemples().get(0).getDisplayName() + "化忌入" + con.getTemples().get(0).getDisplayName());
        }
        // Joins the source temples with 、 and ends with the target, so sources A and B give A、B化忌入
        // followed by imCell's name; the two halves are then joined with a full-width comma.
        for (ZiWeiReactionArrow arrow : imArrowList) {
            if (rightSb.length() != 0) {
                rightSb.append("、");
            }
            rightSb.append(arrow.getTemple().getDisplayName());
        }
        rightSb.append("化忌入" + imCell.getTemples().get(0).getDisplayName());
        leftSb.append("，" + rightSb);

        Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【纠缠忌】");
        mapLanguages.put("纠缠忌【互冲忌】", leftSb.toString());
    }

    /**
     * 逆水忌、水泄忌
     */
    private void setupLogicD() {
        // Runs only when the clicked cell's first temple is 命宫, 财帛 or 官禄, matched by display name.
        if (clickCell.getTemples().get(0).getDisplayName().equals("命宫") ||
                clickCell.getTemples().get(0).getDisplayName().equals("财帛") ||
                clickCell.getTemples().get(0).getDisplayName().equals("官禄")) {
            Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑D");
            Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
            ZiWeiCell imCell = ziWeiCellMap.get(clickCell.getGround().shift(6).getIndex());
            ZiWeiReactionArrow body = clickCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
            // The clicked 忌 must land exactly on the opposite cell; any other target ends the
            // check.
            if (body.getGroundIndex() != imCell.getGround().getIndex()) {
                return;
            }
            //看对宫有没有生年忌
            ZiWeiReactionArrow imArrow = imCell.findBornReactionArrow("忌");
            // The opposite cell must hold a birth-year 忌 as returned by findBornReactionArrow, or
            // nothing is recorded. Whether that cell has any arrows of its own then picks 逆水忌
            // (none) or 水泄忌 (one or more).
            if (imArrow != null) {

                String value = clickCell.getTemples().get(0).getDisplayName() + "化忌入" + imCell.getTemples().get(0).getDisplayName() + "，" + imCell.getTemples().get(0).getDisplayName() + "坐生年忌。";
                //对宫没有自化时为逆水忌，否则为水泄忌
                if (imCell.getArrows().size() == 0) {

                    Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【逆水忌】");
                    mapLanguages.put("逆水忌", value);
                } else {
                    StringBuilder sb = new StringBuilder();
                    // Each of the opposite cell's arrows adds its temple name plus the arrow's
                    // direction text, joined by 、, after the shared sentence held in value.
                    for (ZiWeiReactionArrow arrow : imCell.getArrows()) {
                        if (sb.length() != 0) {
                            sb.append("、");
                        }
                        sb.append(imCell.getTemples().get(0).getDisplayName() + arrow.getReactionDirectionStr());
                    }
                    String value2 = value + sb.toString();
                    Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【水泄忌】");
                    mapLanguages.put("水泄忌", value2);
                }
            }
        }

    }

    private void setupLogicE() {
        // Runs only for the four grounds 寅, 申, 巳 and 亥, matched by the ground's display name; any
        // one of the three findings below is enough to record 拆马忌.
        if (clickCell.getGround().getDisplayName().equals("寅") ||
                clickCell.getGround().getDisplayName().equals("申") ||
                clickCell.getGround().getDisplayName().equals("巳") ||
                clickCell.getGround().getDisplayName().equals("亥")) {
            Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑E");
            Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
            StringBuilder sb = new StringBuilder();
            //看本宫有没有生年忌、向心自化忌或离心自化忌
            ZiWeiReactionArrow bornArrow = clickCell.findBornReactionArrow("忌");
            if (bornArrow != null) {
                if (sb.length() != 0) {
                    sb.append("、");
                }
                sb.append("坐生年忌");
            }
            // findPanArrow's second argument picks the kind of self-transform: the labels written
            // here treat 1 as 向心自化忌 and 2 as 离心自化忌, the same reading setupLogicI uses for 2.
            ZiWeiReactionArrow xxArrow = clickCell.findPanArrow("忌", 1);
            if (xxArrow != null) {
                if (sb.length() != 0) {
                    sb.append("、");
                }
                sb.append("向心自化忌");
            }
            ZiWeiReactionArrow lxArrow = clickCell.findPanArrow("忌", 2);
            if (lxArrow != null) {
                if (sb.length() != 0) {
                    sb.append("、");
                }
                sb.append("离心自化忌");
            }
            // Findings are listed in a fixed order, born 忌 then 向心 then 离心, so a cell with all
            // three gives its temple name followed by 坐生年忌、向心自化忌、离心自化忌.
            if (sb.length() != 0) {
                Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【拆马忌】");
                mapLanguages.put("拆马忌（四马忌）", clickCell.getTemples().get(0).getDisplayName() + sb.toString());
            }
        }

    }

    /**
     * 入库忌
     */
    private void setupLogicF() {
        // Runs only for the grounds 丑, 辰, 未 and 戌; 入库忌 needs a birth-year 忌 and an empty arrow
        // list, so a single arrow of any kind on this cell rules it out.
        if (clickCell.getGround().getDisplayName().equals("丑") ||
                clickCell.getGround().getDisplayName().equals("辰") ||
                clickCell.getGround().getDisplayName().equals("未") ||
                clickCell.getGround().getDisplayName().equals("戌")) {
            Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑F");
            Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
            //看本宫有没有生年忌 而且 没有自化
            ZiWeiReactionArrow bornArrow = clickCell.findBornReactionArrow("忌");
            if (bornArrow != null && clickCell.getArrows().size() == 0) {
                Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【入库忌】");
                mapLanguages.put("入库忌", clickCell.getTemples().get(0).getDisplayName() + "坐生年忌");
            }
        }

    }

    /**
     * 元因忌
     */
    private void setupLogicG() {
        Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑G");
        Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        StringBuilder finalSb = new StringBuilder();
        //先根据出生年找到天干 再找宫 再找条件就行
        Column column = bornColumn.get(0);
        //得到出生年天干与地支
        Sky sky = column.getSky();
        Ground ground = column.getGround();
        ZiWeiCell bornCell = ziWeiCellMap.get(ground.getIndex());
        ZiWeiReactionArrow bornCellArrow = bornCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        List<ZiWeiCell> cellList = new ArrayList<>();
        //与出生年天干相同的宫位
        for (Map.Entry<Integer, ZiWeiCell> entry : ziWeiCellMap.entrySet()) {
            if (sky.getDisplayName().equals(entry.getValue().getSky().getDisplayName())) {
                cellList.add(entry.getValue());
            }
        }
        for (ZiWeiCell cell : cellList) {
            // Because && binds tighter than ||, a cell is skipped when it is the birth cell
            // itself, or when more than one cell matched and this one sits at ground index 0 or 1.
            // With a single match at index 0, that cell is still checked.
            if (cellList.size() > 1 && (cell.getGround().getIndex() == 0 || cell.getGround().getIndex() == 1)
                    || cell.getGround().getIndex() == bornCell.getGround().getIndex()) {
            } else {
                ZiWeiReactionArrow CellArrow = cell.getSelfReactionBySky(ziWeiCellMap).get("忌");
                // Five independent tests follow, each adding one newline-ended line: candidate 忌
                // into the birth cell while the birth cell has a born 忌; the reverse; candidate 忌
                // into the birth cell's opposite; birth-cell 忌 into the candidate's opposite; and
                // the two cells facing each other with a born 忌 on either.
                if (CellArrow.getGroundIndex() == bornCell.getGround().getIndex() && bornCell.findBornReactionArrow("忌") != null) {
                    Log.i(ZiWeiJiChessUtil.class.getName(), "当来因宫化忌入元神宫，同时元神宫坐生年忌");
                    finalSb.append(cell.getTemples().get(0).getDisplayName() + "化忌入" + bornCell.getTemples().get(0).getDisplayName() + "，" + bornCell.getTemples().get(0).getDisplayName() + "坐生年忌");
                    finalSb.append("\n");
                }
                if (bornCellArrow.getGroundIndex() == cell.getGround().getIndex() && cell.findBornReactionArrow("忌") != null) {
                    Log.i(ZiWeiJiChessUtil.class.getName(), "当元神宫化忌入来因宫，同时来因宫坐生年忌");
                    finalSb.append(bornCell.getTemples().get(0).getDisplayName() + "化忌入" + cell.getTemples().get(0).getDisplayName() + "，" + cell.getTemples().get(0).getDisplayName() + "坐生年忌");
                    finalSb.append("\n");
                }
                if (CellArrow.getGroundIndex() == bornCell.getGround().shift(6).getIndex()) {
                    Log.i(ZiWeiJiChessUtil.class.getName(), "当来因宫化忌入元神宫对宫");
                    finalSb.append(cell.getTemples().get(0).getDisplayName() + "化忌入" + CellArrow.getTemple().getDisplayName());
                    if (cell.findBornReactionArrow("忌") != null) {
                        finalSb.append("、" + cell.getTemples().get(0).getDisplayName() + "坐生年忌");
                    }
                    if (ziWeiCellMap.get(CellArrow.getGroundIndex()).findBornReactionArrow("忌") != null) {
                        finalSb.append("、" + CellArrow.getTemple().getDisplayName() + "坐生年忌");
                    }
                    finalSb.append("\n");
                }
                if (bornCellArrow.getGroundIndex() == cell.getGround().shift(6).getIndex()) {
                    Log.i(ZiWeiJiChessUtil.class.getName(), "当元神宫化忌入来因宫对宫");
                    finalSb.append(bornCell.getTemples().get(0).getDisplayName() + "化忌入" + bornCellArrow.getTemple().getDisplayName());
                    if (bornCell.findBornReactionArrow("忌") != null) {
                        finalSb.append("、" + bornCell.getTemples().get(0).getDisplayName() + "坐生年忌");
                    }
                    if (ziWeiCellMap.get(bornCellArrow.getGroundIndex()).findBornReactionArrow("忌") != null) {
                        finalSb.append("、" + bornCellArrow.getTemple().getDisplayName() + "坐生年忌");
                    }
                    finalSb.append("\n");
                }
                // When both facing cells hold a born 忌, only the candidate-first wording is
                // written, because the candidate is tested first.
                if (cell.getGround().shift(6).getIndex() == bornCell.getGround().getIndex() &&
                        (cell.findBornReactionArrow("忌") != null || bornCell.findBornReactionArrow("忌") != null)) {
                    Log.i(ZiWeiJiChessUtil.class.getName(), "当来因宫与元神宫互为对宫，来因宫或者元神宫有生年忌时");
                    if (cell.findBornReactionArrow("忌") != null) {
                        finalSb.append(cell.getTemples().get(0).getDisplayName() + "冲" + bornCell.getTemples().get(0).getDisplayName());
                        finalSb.append("、" + cell.getTemples().get(0).getDisplayName() + "坐生年忌");
                    } else {
                        finalSb.append(bornCell.getTemples().get(0).getDisplayName() + "冲" + cell.getTemples().get(0).getDisplayName());
                        finalSb.append("、" + bornCell.getTemples().get(0).getDisplayName() + "坐生年忌");
                    }
                    finalSb.append("\n");
                }
                // finalSb is shared across all candidates, so each put replaces 元因忌 with the text
                // so far; after the loop the entry holds every line from every candidate.
                if (finalSb.length() != 0) {
                    mapLanguages.put("元因忌", finalSb.toString());
                }
            }
        }
    }

    /**
     * 反弓忌
     */
    private void setupLogicH() {
        // getXian holds the cell's period label; with no label neither this check nor setupLogicI
        // applies.
        if (clickCell.getXian() == null || clickCell.getXian().isEmpty()) {
            return;
        }
        Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑H");
        Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        // All three conditions must hold: label exactly 限命, first temple 官禄 or 财帛, and the clicked
        // 忌 landing in a temple named 夫妻, 迁移 or 福德.
        if (clickCell.getXian().equals("限命")) {
            if (clickCell.getTemples().get(0).getDisplayName().equals("官禄") ||
                    clickCell.getTemples().get(0).getDisplayName().equals("财帛")) {
                ZiWeiReactionArrow clickCellArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
                if (clickCellArrow.getTemple().getDisplayName().equals("夫妻") ||
                        clickCellArrow.getTemple().getDisplayName().equals("迁移") ||
                        clickCellArrow.getTemple().getDisplayName().equals("福德")) {
                    Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【反弓忌(回力忌)】");
                    String value = clickCell.getTemples().get(0).getDisplayName() + "大限命宫化忌入" + clickCellArrow.getTemple().getDisplayName();
                    mapLanguages.put("反弓忌（回力忌）", value);
                }

            }
        }

    }

    /**
     * 绝命忌
     */
    private void setupLogicI() {
        if (clickCell.getXian() == null || clickCell.getXian().isEmpty()) {
            return;
        }
        Log.i(ZiWeiJiChessUtil.class.getName(), "棋谱逻辑I");
        Log.i(ZiWeiJiChessUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        ZiWeiReactionArrow clickCellArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        // The target is matched by temple name. Two lists are then built: beforCellSb describes
        // the target only when it is 命宫 and goes in front of the sentence. afterCellSb holds the
        // clicked cell's own born 忌 and 离心 self-transform, plus the target's for other targets,
        // and goes at the end.
        if (clickCellArrow.getTemple().getDisplayName().equals("命宫") ||
                clickCellArrow.getTemple().getDisplayName().equals("迁移") ||
                clickCellArrow.getTemple().getDisplayName().equals("夫妻")) {
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【绝命忌】");
            //化忌入命宫时，命宫的生年忌与离心自化忌
            StringBuilder beforCellSb = new StringBuilder();
            //本宫及化忌所入宫的生年忌与离心自化忌
            StringBuilder afterCellSb = new StringBuilder();
            ZiWeiReactionArrow xxArrow2 = clickCell.findBornReactionArrow("忌");
            if (xxArrow2 != null) {
                if (afterCellSb.length() != 0) {
                    afterCellSb.append("、");
                }
                afterCellSb.append(clickCell.getTemples().get(0).getDisplayName() + "坐生年忌");
            }
            ZiWeiReactionArrow xxArrow3 = clickCell.findPanArrow("忌", 2);
            if (xxArrow3 != null) {
                if (afterCellSb.length() != 0) {
                    afterCellSb.append("、");
                }
                afterCellSb.append(clickCell.getTemples().get(0).getDisplayName() + "离心自化忌");
            }
            //如果化忌入的是命宫
            if (clickCellArrow.getTemple().getDisplayName().equals("命宫")) {
                ZiWeiCell arrowCell = ziWeiCellMap.get(clickCellArrow.getGroundIndex());
                ZiWeiReactionArrow xxArrow = arrowCell.findBornReactionArrow("忌");
                if (xxArrow != null) {
                    beforCellSb.append("命宫坐生年忌");
                }
                ZiWeiReactionArrow xxArrow4 = arrowCell.findPanArrow("忌", 2);
                if (xxArrow4 != null) {
                    // The 离心 entry is shortened when 命宫坐生年忌 already precedes it, giving
                    // 命宫坐生年忌、离心自化忌; otherwise it carries the 命宫 prefix itself.
                    if (beforCellSb.length() != 0) {
                        beforCellSb.append("、");
                        beforCellSb.append("离心自化忌");
                    } else {
                        beforCellSb.append("命宫离心自化忌");
                    }
                }
            } else {
                //化忌所入的宫
                ZiWeiCell clickCellCell = ziWeiCellMap.get(clickCellArrow.getGroundIndex());
                // For a 迁移 or 夫妻 target, the target's born 忌 and 离心 self-transform join the after
                // list, named by the target cell's first temple.
                ZiWeiReactionArrow xxArrow = clickCellCell.findBornReactionArrow("忌");
                if (xxArrow != null) {
                    if (afterCellSb.length() != 0) {
                        afterCellSb.append("、");
                    }
                    afterCellSb.append(((ZiWeiTemple) ziWeiCellMap.get(clickCellArrow.getGroundIndex()).getTemples().get(0)).getDisplayName() + "坐生年忌");

                }
                ZiWeiReactionArrow xxArrow4 = clickCellCell.findPanArrow("忌", 2);
                if (xxArrow4 != null) {
                    if (afterCellSb.length() != 0) {
                        afterCellSb.append("、");
                    }
                    afterCellSb.append(((ZiWeiTemple) ziWeiCellMap.get(clickCellArrow.getGroundIndex()).getTemples().get(0)).getDisplayName() + "离心自化忌");

                }

            }
            // A non-empty prefix is closed with a full-width comma before the main clause is
            // appended to it.
            if (beforCellSb.length() != 0) {
                beforCellSb.append("，");
            }
            StringBuilder sb = new StringBuilder();
            // beforCellSb.append mutates the prefix and returns it. sb therefore starts with the
            // prefix plus 大, the period label, 化忌入 and the target, then ，冲 and the temple of the
            // cell opposite the target, then 。 and the after list. For label 限命 and target 夫妻 with
            // no prefix, the text begins 大限命化忌入夫妻，冲.
            sb.append(beforCellSb.append("大" + clickCell.getXian() + "化忌入" + clickCellArrow.getTemple().getDisplayName()))
                    //冲
                    .append("，冲" +
                            ((ZiWeiTemple) ziWeiCellMap.get(Ground.getByIndex(clickCellArrow.getGroundIndex()).shift(6).getIndex()).getTemples().get(0)).getDisplayName() + "。")
                    //接着后面的自化忌
                    .append(afterCellSb.toString());
            Log.i(ZiWeiJiChessUtil.class.getName(), "成立：【绝命忌");
            mapLanguages.put("绝命忌", sb.toString());
        }
    }
}
