/*
 * Builds a "追权" text by following a 权 reaction from the clicked cell through a chain of cells and
 * storing the result in the inherited mapLanguages map. The constructor runs the whole analysis,
 * and setupLogicA handles the first hop. It finds where the clicked cell's sky-based 权 lands,
 * tallies the 权 and 禄 gathered in that cell, and then follows that cell's 忌. loopFindLogic repeats
 * the tally for each cell that a 忌 reaches, carrying the running counts forward, and stops at a
 * cell it has already visited, at a cell lacking either 权 or 禄, or at a cell with no 忌. The fields
 * ziWeiCellMap and clickCell must be set before any of this runs.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiWeiFlyStarFollowQuanUtil extends ZiWeiFlyStarFollowBaseUtil {

    /**
     * Each call creates a new instance, and the result is computed during construction, so "追权" is
     * either present in mapLanguages on return or never written.
     */
    public static ZiWeiFlyStarFollowQuanUtil getInstance(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell) {
        return new ZiWeiFlyStarFollowQuanUtil(ziWeiCellMap, clickCell);
    }

    public ZiWeiFlyStarFollowQuanUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickCell;
        // Runs last because it reads both fields assigned just above.
        setupLogicA();
    }

    private void setupLogicA() {
        Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), "逻辑A");
        Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        // The clicked cell's sky reactions are keyed by reaction name; if its sky yields no 权, the
        // method returns and no text is stored.
        ZiWeiReactionArrow buQuan = clickCell.getSelfReactionBySky(ziWeiCellMap).get("权");
        if (buQuan == null) {
            return;
        }
        StringBuilder result = new StringBuilder();

        StringBuilder quanStr = new StringBuilder();
        StringBuilder shenHuaLuStr = new StringBuilder();
        StringBuilder genHuaLuStr = new StringBuilder();
        //化权所入之宫
        ZiWeiCell buQuanCell = ziWeiCellMap.get(buQuan.getGroundIndex());
        //找出跟权同星的禄
        List<ZiWeiReactionArrow> shenHuaLuArrows = buQuanCell.getSelfReactionByPan(ziWeiCellMap).get("禄");
        // Keeps only the 禄 arrows on the same star as the clicked cell's 权; their temple names go
        // into quanStr, which the text later prints as the sources of 化禄.
        List<ZiWeiReactionArrow> shenHuaQuanArrows = new ArrayList<>();
        for (ZiWeiReactionArrow shenHualuArrow : shenHuaLuArrows) {
            if (shenHualuArrow.getStar().equals(buQuan.getStar())) {
                shenHuaQuanArrows.add(shenHualuArrow);
                if (quanStr.length() != 0) {
                    quanStr.append("、");
                }
                quanStr.append("" + shenHualuArrow.getTemple().getDisplayName());
            }
        }

        //禄的数量
        int shenHuaCount = shenHuaQuanArrows.size();
        //权的数量
        int quanCount = 2;
        //看该宫的离心自化禄
        ZiWeiReactionArrow genLuPan = buQuanCell.findPanArrow("禄", 2);
        if (genLuPan != null) {
            shenHuaCount++;
            if (shenHuaLuStr.length() != 0) {
                shenHuaLuStr.append("、");
            }
            shenHuaLuStr.append("离心自化禄");
        }
        //看该宫的生年禄
        if (buQuanCell.findBornReactionArrow("禄") != null) {
            shenHuaCount++;
            if (shenHuaLuStr.length() != 0) {
                shenHuaLuStr.append("、");
            }
            shenHuaLuStr.append("生年禄");
        }
        //看该宫的离心自化权
        genLuPan = buQuanCell.findPanArrow("权", 2);
        if (genLuPan != null) {
            if (shenHuaLuStr.length() != 0) {
                shenHuaLuStr.append("、");
            }
            shenHuaLuStr.append("离心自化权");
        } else {
            // quanCount works out to 1, plus 1 for a 离心自化权, plus 1 for a 生年权. For example, with a
            // 生年权 but no 离心自化权 it goes from 2 to 1 here and back to 2 below.
            quanCount = 1;
        }
        //看该宫的生年权
        if (buQuanCell.findBornReactionArrow("权") != null) {
            quanCount++;
            if (shenHuaLuStr.length() != 0) {
                shenHuaLuStr.append("、");
            }
            shenHuaLuStr.append("生年权");
        }
        //权入之宫的禄数量如果为0,则不成立追权逻辑.
        if (shenHuaCount == 0) {
            // An early return here leaves any earlier "追权" value untouched, because put is only
            // reached at the end.
            return;
        }

        // Each piece of text starts with the display name of the cell's first temple. The first
        // three lines are: where the 权 entered, which temples' 禄 followed it in, and the totals
        // collected in that cell.
        result.append(clickCell.getTemples().get(0).getDisplayName() + "化权入" + buQuanCell.getTemples().get(0).getDisplayName() + "，\n");
        result.append(quanStr.toString() + "化禄入" + buQuanCell.getTemples().get(0).getDisplayName() + "，\n");
        result.append(buQuanCell.getTemples().get(0).getDisplayName() + "得" + quanCount + "权" + shenHuaCount + "禄");
        if (shenHuaLuStr.length() != 0) {
            result.append("，" + shenHuaLuStr.toString());
        }
        result.append("\n");
        // The 忌 sent out by the 权-landing cell's own sky is what drives the chase onward.
        ZiWeiReactionArrow buPingHuiFuBiGod = buQuanCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
        //看该宫的忌引出的动作
        if (buPingHuiFuBiGod != null) {

            Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), "jiByCellB:" + buPingHuiFuBiGod.getTemple().toString());
            result.append(clickCell.getTemples().get(0).getDisplayName() + "化权、随" + quanStr.toString() + "化禄，经" + buQuanCell.getTemples().get(0).getDisplayName() + "转忌入" + buPingHuiFuBiGod.getTemple().getDisplayName() + "。\n");
            result.append(buPingHuiFuBiGod.getTemple().getDisplayName() + "得" + quanCount + "权" + shenHuaCount + "禄\n");
            //忌入之宫不是本宫时继续往下追
            if (!buPingHuiFuBiGod.getTemple().getDisplayName().equals(buQuanCell.getTemples().get(0).getDisplayName())) {
                // The totals from the first hop are passed in so that each later line reports
                // running sums rather than per-cell counts.
                result.append(loopFindLogic(buPingHuiFuBiGod, quanCount, shenHuaCount));
            }

        }
        Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), result.toString());
        // The text is stored under a single fixed key, so a second run on the same map replaces
        // the first.
        this.mapLanguages.put("追权", result.toString());
    }


    /**
     * Walks from cell to cell along 忌 arrows. At each cell it counts the 权 and 禄 tied to the
     * incoming arrow's star, together with the 离心自化 and 生年 marks, and appends one sentence plus
     * the running totals. It returns the text collected so far when it stops.
     */
    private StringBuilder loopFindLogic(ZiWeiReactionArrow cArrow, int quanCount, int shenHuaCount) {
        StringBuilder result = new StringBuilder();
        boolean loop = true;
        // Holds the display names of temples already processed, which is what keeps a cycle of 忌
        // arrows from looping forever.
        List<String> dismatchCellNameList = new ArrayList<>();
        //沿忌入之宫依次往下追,遇到已走过的宫即停止
        ZiWeiReactionArrow curCArrow = cArrow;
        while (loop && !dismatchCellNameList.contains(curCArrow.getTemple().getDisplayName())) {
            Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), "循环C-D开始");


            Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), "当前C为：" + curCArrow.getTemple().toString());
            //找出与C同星的化权
            int quanCountStep4 = 0;
            int lvCountStep4 = 0;
            StringBuilder quanStrStep4 = new StringBuilder();
            StringBuilder lvstrStep4 = new StringBuilder();
            StringBuilder shenHuaLuStrStep4 = new StringBuilder();
            ZiWeiCell cCell = ziWeiCellMap.get(curCArrow.getGroundIndex());
            // Only 权 and 禄 on the same star as the arrow that led here are counted in this cell.
            String with4Brother = curCArrow.getStar();
            List<ZiWeiReactionArrow> quanA = cCell.getSelfReactionByPan(ziWeiCellMap).get("权");
            List<ZiWeiReactionArrow> shenHuaQuanArrows = new ArrayList<>();
            for (ZiWeiReactionArrow shenHuaArrow : quanA) {
                if (shenHuaArrow.getStar().equals(with4Brother)) {
                    shenHuaQuanArrows.add(shenHuaArrow);
                    if (quanStrStep4.length() != 0) {
                        quanStrStep4.append("、");
                    }
                    quanStrStep4.append("" + shenHuaArrow.getTemple().getDisplayName());
                }
            }
            // quanCountStep4 is still 0 at this point, so this simply sets it to the number of
            // matching 权.
            quanCountStep4 = quanCountStep4 + shenHuaQuanArrows.size();


            //找出与C同星的化禄
            List<ZiWeiReactionArrow> shenHuaLuA = cCell.getSelfReactionByPan(ziWeiCellMap).get("禄");
            List<ZiWeiReactionArrow> shenHualuArrows = new ArrayList<>();
            for (ZiWeiReactionArrow shenHuaArrow : shenHuaLuA) {
                if (shenHuaArrow.getStar().equals(with4Brother)) {
                    shenHualuArrows.add(shenHuaArrow);
                    if (lvstrStep4.length() != 0) {
                        lvstrStep4.append("、");
                    }
                    lvstrStep4.append("" + shenHuaArrow.getTemple().getDisplayName());
                }
            }
            lvCountStep4 = lvCountStep4 + shenHualuArrows.size();


            //检查C地的离心自化禄
            ZiWeiReactionArrow genLuPan = cCell.findPanArrow("禄", 2);
            if (genLuPan != null) {
                lvCountStep4++;
                if (shenHuaLuStrStep4.length() != 0) {
                    shenHuaLuStrStep4.append("、");
                }
                shenHuaLuStrStep4.append("离心自化禄");
            }
            //检查C地的生年禄
            if (cCell.findBornReactionArrow("禄") != null) {
                lvCountStep4++;
                if (shenHuaLuStrStep4.length() != 0) {
                    shenHuaLuStrStep4.append("、");
                }
                shenHuaLuStrStep4.append("生年禄");
            }
            //检查C地的离心自化权
            genLuPan = cCell.findPanArrow("权", 2);
            if (genLuPan != null) {
                quanCountStep4++;
                if (shenHuaLuStrStep4.length() != 0) {
                    shenHuaLuStrStep4.append("、");
                }
                shenHuaLuStrStep4.append("离心自化权");
            }
            //检查C地的生年权
            if (cCell.findBornReactionArrow("权") != null) {
                quanCountStep4++;
                if (shenHuaLuStrStep4.length() != 0) {
                    shenHuaLuStrStep4.append("、");
                }
                shenHuaLuStrStep4.append("生年权");
            }

            //权与禄都存在时才继续看C地的忌引出的动作
            if (quanCountStep4 == 0 || lvCountStep4 == 0) {
                // If either the 权 tally or the 禄 tally for this cell is zero, the chase ends
                // without writing a line for this cell.
                break;
            }
            ZiWeiReactionArrow jiArrow = cCell.getSelfReactionBySky(ziWeiCellMap).get("忌");
            if (jiArrow == null) {
                // With no 忌 leaving this cell, setting loop to false makes the continue exit the
                // while loop.
                loop = false;
                continue;
            }
            Log.i(ZiWeiFlyStarFollowQuanUtil.class.getName(), "当前D为：" + jiArrow.getTemple().toString());
            // The cell is marked visited only after it passes both checks, so a cell that ended
            // the chase is never recorded.
            dismatchCellNameList.add(curCArrow.getTemple().getDisplayName());
            result.append(quanStrStep4.toString() + "化权、随" + lvstrStep4.toString() + "化禄、经" + cCell.getTemples().get(0).getDisplayName() + "转忌入" + jiArrow.getTemple().getDisplayName() + "。\n");
            // The totals accumulate. For example, entering with 2权2禄 and finding 1 权 and 1 禄 here
            // produces "得3权3禄".
            quanCount = quanCount + quanCountStep4;
            shenHuaCount = shenHuaCount + lvCountStep4;
            result.append(jiArrow.getTemple().getDisplayName() + "得" + quanCount + "权" + shenHuaCount + "禄");
            result.append("\n");
            // The next iteration examines the cell this 忌 lands in, using this 忌's star.
            curCArrow = jiArrow;
        }
        return result;
    }

}
