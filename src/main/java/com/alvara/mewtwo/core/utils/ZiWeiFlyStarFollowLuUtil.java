/*
 * Builds Chinese narrative texts that trace 禄, 权 and 忌 reaction arrows between cells, starting
 * from a clicked cell. The cells come from an integer-keyed map. All work happens in the
 * constructor, which runs routines A, B and C in that fixed order. Each routine stores its text in
 * the inherited mapLanguages under its own key, or returns early and stores nothing, so the map
 * gains zero to three entries. Each routine first counts 禄 and 权 around one starting cell. It then
 * hands the counts and a list of already-counted reaction keys to loopFindLogic. That method walks
 * on along each cell's sky 忌 arrow and appends the chain text.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <font color=green>飞星 - 追禄A</font><p>
 * <font color=green>飞星 - 追禄B</font><p>
 * <font color=green>飞星 - 转忌汇禄</font><p>
 * <pre>
 *     desc   : 飞星追禄工具类
 * </pre>
 */

public class ZiWeiFlyStarFollowLuUtil extends ZiWeiFlyStarFollowBaseUtil {

    /**
     * Returns a new instance on every call. Because the constructor does all the tracing, creating
     * the object is what fills mapLanguages; no further call is needed.
     */
    public static ZiWeiFlyStarFollowLuUtil getInstance(Map<Integer, ZiWeiCell> cells, ZiWeiCell clickCell) {
        return new ZiWeiFlyStarFollowLuUtil(cells, clickCell);
    }

    /**
     * Takes the whole cell map plus the clicked cell and runs the three routines at once, so the
     * results are ready as soon as construction ends.
     */
    public ZiWeiFlyStarFollowLuUtil(Map<Integer, ZiWeiCell> cells, ZiWeiCell clickCell) {
        // Both fields must be set before the setup calls below, because every routine reads
        // ziWeiCellMap and clickCell straight away.
        ziWeiCellMap = cells;
        this.clickCell = clickCell;

        /*追禄逻辑A*/
        setupLogicA();
        /*追禄逻辑B*/
        setupLogicB();
        /*追禄逻辑C*/
        setupLogicC();
    }

    /**
     * 追禄逻辑A
     */
    private void setupLogicA() {
        // Running totals that become the starting 禄 and 权 counts handed to loopFindLogic.
        int totalLu = 0;
        int totalQuan = 0;

        // Holds keys made of an arrow's reaction text plus its temple display name. loopFindLogic
        // matches against these keys, so an arrow counted here is never counted again further down
        // the chain.
        List reactionList = new ArrayList();
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "逻辑A");
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        // The clicked cell's sky reactions give at most one arrow per kind. Without a 禄 arrow
        // there is nothing to follow, and no 追禄A text is stored.
        ZiWeiReactionArrow headJiZiWeiReactionArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("禄");
        if (headJiZiWeiReactionArrow == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "被点击宫化禄的宫:" + headJiZiWeiReactionArrow.getTemple().getDisplayName());
        // Cell B is the cell at the ground index of the clicked cell's 禄 arrow; all of A's
        // counting happens around B.
        ZiWeiCell ziWeiCell = ziWeiCellMap.get(headJiZiWeiReactionArrow.getGroundIndex());

        // Each pan 禄 arrow into B adds one 禄 and one key. For example, two arrows from temples X
        // and Y give totalLu 2 and the text "X、Y化禄入B，".
        List<ZiWeiReactionArrow> ziWeiReactionArrowList = ziWeiCell.getSelfReactionByPan(ziWeiCellMap).get("禄");
        for (ZiWeiReactionArrow reactionArrow : ziWeiReactionArrowList) {
            // Puts the 、 separator only between names, never before the first one.
            if (stringBuilder.length() != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(reactionArrow.getTemple().getDisplayName());
            totalLu++;
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), reactionArrow.getTemple().getDisplayName() + ",能够让B宫化禄");
            reactionList.add(reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName());
        }
        stringBuilder.append("化禄入" + headJiZiWeiReactionArrow.getTemple().getDisplayName() + "，");

        StringBuilder stringLu = new StringBuilder();
        // A birth-year 禄 sitting in B adds one more 禄 and is written as B's name followed by 生年禄.
        ZiWeiReactionArrow bornStarLu = ziWeiCell.findBornReactionArrow("禄");
        if (bornStarLu != null) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "B有生年禄");
            stringLu.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "生年禄");
            totalLu++;
            reactionList.add(bornStarLu.getReaction() + bornStarLu.getTemple().getDisplayName());
        }
        // The 离心自化禄 is looked up with findPanArrow("禄", 2). It is written into the text and
        // recorded in reactionList, so the chain later skips that arrow.
        ZiWeiReactionArrow panLeaveZiWeiReactionArrow = ziWeiCell.findPanArrow("禄", 2);
        if (panLeaveZiWeiReactionArrow != null) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "B有离心自化禄");
            if (stringLu.length() != 0) {
                stringLu.append("、");
            }
            stringLu.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "离心自化禄");
            reactionList.add(panLeaveZiWeiReactionArrow.getReaction() + panLeaveZiWeiReactionArrow.getTemple().getDisplayName());
        }
        // The clause and its trailing comma are added only if a birth-year or 离心 禄 was found, so
        // the text never holds an empty clause.
        if (stringLu.length() != 0) {
            stringBuilder.append(stringLu);
            stringBuilder.append("，");
        }
        StringBuilder stringQuan = new StringBuilder();
        // Of the 权 arrows into B, only those on the same star as the head 禄 arrow are counted.
        List<ZiWeiReactionArrow> selfReactionListQuan = ziWeiCell.getSelfReactionByPan(ziWeiCellMap).get("权");
        // With an empty 权 list, stringQuan stays empty and totalQuan stays 0, so no 权 line and no
        // "+权" suffix appear.
        if (selfReactionListQuan.size() == 0) {

        } else {
            for (ZiWeiReactionArrow reactionArrow : selfReactionListQuan) {
                if (reactionArrow.getStar().equals(headJiZiWeiReactionArrow.getStar())) {
                    if (stringQuan.length() != 0) {
                        stringQuan.append("、");
                    }
                    stringQuan.append(reactionArrow.getTemple().getDisplayName());
                    totalQuan++;
                    reactionList.add(reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName());
                }
            }

            // The 权 sentence goes on its own line, and only when at least one arrow matched the
            // star.
            if (stringQuan.length() != 0) {
                stringQuan.append("化权入" + headJiZiWeiReactionArrow.getTemple().getDisplayName() + "，");
                stringBuilder.append("\n");
                stringBuilder.append(stringQuan);
            }
        }
        // Sums the count. For example, totalLu 3 and totalQuan 1 give "B交3禄+1权。"; with totalQuan 0
        // the "+权" part is left out.
        stringBuilder.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "交" + totalLu + "禄");
        if (totalQuan != 0) {
            stringBuilder.append("+" + totalQuan + "权");
        }
        stringBuilder.append("。");
        stringBuilder.append("\n");

        // Continues the chain from B, carrying the totals and the keys counted so far.
        StringBuilder stringBuilderLoop = loopFindLogic(ziWeiCell, totalLu, totalQuan, reactionList);
        stringBuilder.append(stringBuilderLoop);
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), stringBuilder.toString());
        mapLanguages.put("飞星【追禄A】", stringBuilder.toString());
    }

    /**
     * 追禄逻辑B
     */
    private void setupLogicB() {
        int totalLu = 0;
        int totalQuan = 0;
        List reactionList = new ArrayList();
        // stringBuilderCenter gathers the whole 追禄B text. stringBuilderFoo lists the kinds of 禄
        // found in the clicked cell, joined with ●.
        StringBuilder stringBuilderCenter = new StringBuilder();
        StringBuilder stringBuilderFoo = new StringBuilder();

        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "逻辑B");
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "被点击宫:" + clickCell.getTemples().get(0).getDisplayName());

        // Records the stars that carry the clicked cell's 禄, without duplicates. Only 权 arrows on
        // one of these stars are counted below.
        List<String> stringListStar = new ArrayList();
        // Unlike A, routine B starts from the clicked cell itself rather than from the cell its
        // sky 禄 arrow enters.
        ZiWeiReactionArrow bornZiWeiReactionArrow = clickCell.findBornReactionArrow("禄");
        if (bornZiWeiReactionArrow != null) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "A有生年禄");
            if (stringBuilderFoo.length() != 0) {
                stringBuilderFoo.append("●");
            }
            stringBuilderFoo.append("生年禄");
            totalLu++;
            reactionList.add(bornZiWeiReactionArrow.getReaction() + bornZiWeiReactionArrow.getTemple().getDisplayName());
            stringListStar.add(bornZiWeiReactionArrow.getStar());
        }
        // Here the 离心自化禄 also raises totalLu, and its star joins the list only if the birth-year 禄
        // did not already add it.
        ZiWeiReactionArrow panLeaveZiWeiReactionArrow = clickCell.findPanArrow("禄", 2);
        if (panLeaveZiWeiReactionArrow != null) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "A有离心自化禄");
            totalLu++;
            if (stringBuilderFoo.length() != 0) {
                stringBuilderFoo.append("●");
            }
            stringBuilderFoo.append("离心自化禄");
            reactionList.add(panLeaveZiWeiReactionArrow.getReaction() + panLeaveZiWeiReactionArrow.getTemple().getDisplayName());
            if (!stringListStar.contains(panLeaveZiWeiReactionArrow.getStar())) {
                stringListStar.add(panLeaveZiWeiReactionArrow.getStar());
            }
        }
        // If the clicked cell has neither a birth-year nor a 离心 禄, the routine stops and no 追禄B
        // text is stored.
        if (totalLu == 0) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "A没有禄");
            return;
        }

        // For example, if both kinds are found, this writes the clicked temple's name followed by
        // "坐生年禄●离心自化禄".
        stringBuilderCenter.append(clickCell.getTemples().get(0).getDisplayName() + "坐" + stringBuilderFoo.toString());
        StringBuilder stringQuan = new StringBuilder();
        List<ZiWeiReactionArrow> selfReactionListQuan = clickCell.getSelfReactionByPan(ziWeiCellMap).get("权");
        if (selfReactionListQuan.size() == 0) {

        } else {
            for (ZiWeiReactionArrow reactionArrow : selfReactionListQuan) {
                // A 权 arrow into the clicked cell counts only if its star is one of the 禄 stars
                // collected above. For example, if the list holds one star, only arrows on that
                // star are counted.
                if (stringListStar.contains(reactionArrow.getStar())) {
                    if (stringQuan.length() != 0) {
                        stringQuan.append("、");
                    }
                    stringQuan.append(reactionArrow.getTemple().getDisplayName());
                    totalQuan++;
                    reactionList.add(reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName());
                }
            }

            if (stringQuan.length() != 0) {
                stringQuan.append("化权入" + clickCell.getTemples().get(0).getDisplayName() + "，");
                stringBuilderCenter.append("\n");
                stringBuilderCenter.append(stringQuan);
            }
        }
        // Summary in the same form as A. For example, two 禄 and no 权 give "交2禄。".
        stringBuilderCenter.append(clickCell.getTemples().get(0).getDisplayName() + "交" + totalLu + "禄");
        if (totalQuan != 0) {
            stringBuilderCenter.append("+" + totalQuan + "权");
        }
        stringBuilderCenter.append("。");
        stringBuilderCenter.append("\n");
        // Starts the chain from the clicked cell itself, so its sky 忌 arrow leads to the first
        // step.
        StringBuilder stringBuilderLoop = loopFindLogic(clickCell, totalLu, totalQuan, reactionList);
        stringBuilderCenter.append(stringBuilderLoop);
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), stringBuilderCenter.toString());
        mapLanguages.put("飞星【追禄B】", stringBuilderCenter.toString());
    }

    /**
     * 追禄逻辑C
     */
    private void setupLogicC() {
        List reactionList = new ArrayList();
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "逻辑C");
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "当前点击的宫为:" + clickCell.getTemples().get(0).getDisplayName());
        // Route 1 begins exactly as in A. Without a sky 禄 arrow there is no route at all, and
        // nothing is stored under 转忌汇禄.
        ZiWeiReactionArrow headJiZiWeiReactionArrow = clickCell.getSelfReactionBySky(ziWeiCellMap).get("禄");
        if (headJiZiWeiReactionArrow == null) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        int totalLu = 0;
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "被点击宫化禄的宫:" + headJiZiWeiReactionArrow.getTemple().getDisplayName());
        // headLuZiWeiCell is the cell the head 禄 enters; both routes and the final chain are built
        // around it.
        ZiWeiCell headLuZiWeiCell = ziWeiCellMap.get(headJiZiWeiReactionArrow.getGroundIndex());

        // Counts the pan 禄 arrows into that cell and records their keys, as in A.
        List<ZiWeiReactionArrow> ziWeiReactionArrowList = headLuZiWeiCell.getSelfReactionByPan(ziWeiCellMap).get("禄");
        for (ZiWeiReactionArrow reactionArrow : ziWeiReactionArrowList) {
            if (stringBuilder.length() != 0) {
                stringBuilder.append("、");
            }
            stringBuilder.append(reactionArrow.getTemple().getDisplayName());
            totalLu++;
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), reactionArrow.getTemple().getDisplayName() + ",能够让B宫化禄");
            reactionList.add(reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName());
        }
        // Closes the route 1 list of names with the 化禄入 target.
        stringBuilder.append("化禄入" + headJiZiWeiReactionArrow.getTemple().getDisplayName() + "，");
        StringBuilder stringLu = new StringBuilder();
        // A birth-year 禄 in the target cell adds one and is recorded as a key.
        ZiWeiReactionArrow bornZiWeiReactionArrow = headLuZiWeiCell.findBornReactionArrow("禄");
        if (bornZiWeiReactionArrow != null) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "B有生年禄");
            stringLu.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "生年禄");
            totalLu++;
            reactionList.add(bornZiWeiReactionArrow.getReaction() + bornZiWeiReactionArrow.getTemple().getDisplayName());
        }
        // The 离心自化禄 is written and recorded as a key only.
        ZiWeiReactionArrow panLeaveZiWeiReactionArrow = headLuZiWeiCell.findPanArrow("禄", 2);
        if (panLeaveZiWeiReactionArrow != null) {
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "B有离心自化禄");
            if (stringLu.length() != 0) {
                stringLu.append("、");
            }
            stringLu.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "离心自化禄");
            reactionList.add(panLeaveZiWeiReactionArrow.getReaction() + panLeaveZiWeiReactionArrow.getTemple().getDisplayName());
        }
        if (stringLu.length() != 0) {
            stringBuilder.append(stringLu);
            stringBuilder.append("，");
        }
        // Route 1 has no 权 part and no chain of its own. It is only logged here, and it is stored
        // only as part of the combined text below.
        stringBuilder.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "交" + totalLu + "禄。");
        stringBuilder.append("\n");
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "线路1");
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), stringBuilder.toString());

        //线路2
        List<ZiWeiReactionArrow> ziWeiReactionArrowListFlagA3 = headLuZiWeiCell.getSelfReactionByPan(ziWeiCellMap).get("忌");
        // With no 忌 arrow into the target cell there is no route 2, so the routine ends with
        // nothing stored.
        if (ziWeiReactionArrowListFlagA3.size() == 0) {
            //A宫化禄之后，没有飞化忌
            return;
        }
        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "线路2");
        List<String> stringList = new ArrayList();
        // Sums the 禄 found at every A3 cell. It is added to route 1's total only once the paths
        // are known.
        int totalLuSpare = 0;
        // Each 忌 arrow into the target cell leads, by its ground index, to one A3 cell that is
        // checked for 禄 of its own.
        for (ZiWeiReactionArrow reactionArrowFlagA3 : ziWeiReactionArrowListFlagA3) {
            StringBuilder stringBuilderSpare = new StringBuilder();
            //A3
            ZiWeiCell ziWeiCellFlagA3 = ziWeiCellMap.get(reactionArrowFlagA3.getGroundIndex());
            // Each A3 gets a fresh stringBuilderSpare, so the names from one A3 never leak into
            // another's path.
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "A3:" + ziWeiCellFlagA3.getTemples().get(0).getDisplayName());
            // Counts this A3's 禄 only: one per pan 禄 arrow plus one for a birth-year 禄.
            int countLu4Target = 0;
            //A3宫化禄的宫
            List<ZiWeiReactionArrow> ziWeiReactionArrowListLu = ziWeiCellFlagA3.getSelfReactionByPan(ziWeiCellMap).get("禄");
            // Each arrow into A3 adds its temple name and a key to reactionList.
            for (ZiWeiReactionArrow reactionArrowLu : ziWeiReactionArrowListLu) {
                if (stringBuilderSpare.length() != 0) {
                    stringBuilderSpare.append("、");
                }
                stringBuilderSpare.append(reactionArrowLu.getTemple().getDisplayName());
                countLu4Target++;
                Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), reactionArrowLu.getTemple().getDisplayName() + ",能够让A3宫化禄");
                reactionList.add(reactionArrowLu.getReaction() + reactionArrowLu.getTemple().getDisplayName());
            }
            //A3宫生年禄
            ZiWeiReactionArrow bornZiWeiReactionArrowFlagA = ziWeiCellFlagA3.findBornReactionArrow("禄");
            // A birth-year 禄 in A3 raises the count and adds A3's name with 生年禄.
            if (bornZiWeiReactionArrowFlagA != null) {
                Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "A3有生年禄");
                if (stringBuilderSpare.length() != 0) {
                    stringBuilderSpare.append("、");
                }
                stringBuilderSpare.append(ziWeiCellFlagA3.getTemples().get(0).getDisplayName() + "生年禄");
                countLu4Target++;
            }
            // An A3 with no 禄 contributes no path and nothing to totalLuSpare.
            if (countLu4Target == 0) {

            } else {
                totalLuSpare = totalLuSpare + countLu4Target;
                // count is A3's ground index, taken from the 忌 arrow, and is used to look up A3's
                // display name.
                int count = reactionArrowFlagA3.getGroundIndex();
                String stringFlagA3 = stringBuilderSpare.toString() + "化禄入" + ziWeiCellMap.get(count).getTemples().get(0).getDisplayName() + "，";
                // For example, names X and Y at A3 "C" with target "T" give "X、Y化禄入C，转C化忌入T。".
                String stringSparePath = stringFlagA3 + "转" + ziWeiCellMap.get(count).getTemples().get(0).getDisplayName() + "化忌入" +
                        ziWeiCellMap.get(headJiZiWeiReactionArrow.getGroundIndex()).getTemples().get(0).getDisplayName() + "。";
                stringList.add(stringSparePath);
            }
        }
        // If no A3 had any 禄, route 2 is empty and nothing is stored, even though route 1 was
        // built.
        if (stringList.size() == 0) {

        } else {
            // For example, route 1 with 2 禄 and A3 paths carrying 1 and 2 禄 gives a combined count
            // of 5.
            int totalLuSpareCount = totalLu + totalLuSpare;
            StringBuilder stringBuilderText = new StringBuilder();
            // Route 1 already ends with a newline, so the 线路2 heading starts on a fresh line.
            stringBuilderText.append("线路1：\n" + stringBuilder.toString());
            stringBuilderText.append("线路2：\n");
            for (String string : stringList) {
                stringBuilderText.append(string);
                stringBuilderText.append("\n");
            }
            StringBuilder stringQuan = new StringBuilder();
            // The 权 arrows into the target cell count only when their star matches the head 禄
            // arrow's star, as in A.
            List<ZiWeiReactionArrow> selfReactionListQuan = headLuZiWeiCell.getSelfReactionByPan(ziWeiCellMap).get("权");
            int totalQuanCount = 0;
            if (selfReactionListQuan.size() == 0) {

            } else {
                for (ZiWeiReactionArrow reactionArrow : selfReactionListQuan) {
                    if (reactionArrow.getStar().equals(headJiZiWeiReactionArrow.getStar())) {
                        if (stringQuan.length() != 0) {
                            stringQuan.append("、");
                        }
                        stringQuan.append(reactionArrow.getTemple().getDisplayName());
                        totalQuanCount++;
                        reactionList.add(reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName());
                    }
                }
                if (stringQuan.length() != 0) {
                    stringQuan.append("化权入" + headJiZiWeiReactionArrow.getTemple().getDisplayName() + "，");
                    stringBuilderText.append("\n");
                    stringBuilderText.append(stringQuan);
                }
            }
            // Uses the combined 禄 count from both routes, and the 权 count only from the matches
            // just made.
            stringBuilderText.append(headJiZiWeiReactionArrow.getTemple().getDisplayName() + "交" + totalLuSpareCount + "禄");
            if (totalQuanCount != 0) {
                stringBuilderText.append("+" + totalQuanCount + "权");
            }
            stringBuilderText.append("。");
            stringBuilderText.append("\n");
            // Continues the chain from the target cell with the combined totals and every key
            // recorded so far.
            StringBuilder stringBuilderLoop = loopFindLogic(headLuZiWeiCell, totalLuSpareCount, totalQuanCount, reactionList);
            stringBuilderText.append(stringBuilderLoop);
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), stringBuilderText.toString());
            // Stored only when route 2 found at least one path, so this key is present only for
            // that case.
            mapLanguages.put("转忌汇禄", stringBuilderText.toString());
        }
    }

    /**
     * 从传入的宫开始，沿化忌所入的宫逐宫追禄、追权，
     * 直到追不到新的禄或转忌回到已到过的宫为止
     */
    private StringBuilder loopFindLogic(ZiWeiCell ziWeiCell, int totalLu, int totalQuan, List<String> reactionList) {
        // Works on a copy, so the keys added during the walk never change the caller's list.
        List reactList = new ArrayList();
        reactList.addAll(reactionList);

        StringBuilder stringBuilderPublic = new StringBuilder();
        // ziWeiCellFlagA is the cell whose sky 忌 arrow is followed in the current pass. It moves
        // to B at the end of each pass that continues.
        ZiWeiCell ziWeiCellFlagA = ziWeiCell;
        // Cleared in any pass that fails the continue test, which makes that pass the last one.
        boolean countCircleFlag = true;
        // Visited temple names decide when the chain has looped back. Visited ground indexes feed
        // the final 共享 line.
        List<Integer> indexLuGroundList = new ArrayList();
        List<String> indexLuTempleList = new ArrayList();
        // The 忌 star and temple of the previous pass. Both are empty before the first pass, so the
        // first pass never matches them.
        String flagJiStar = "";
        String flagJiTemple = "";
        // Each pass that continues must reach a 忌 temple name not yet in indexLuTempleList, so the
        // walk ends once names repeat or a pass finds no new 禄.
        while (true) {

            StringBuilder stringTargetLu = new StringBuilder();
            StringBuilder stringTargetQuan = new StringBuilder();
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "循环A-B开始");
            //选出头顶上的忌
            ZiWeiReactionArrow ziWeiReactionArrowLoop = ziWeiCellFlagA.getSelfReactionBySky(ziWeiCellMap).get("忌");
            // Only 禄 and 权 arrows on this same 忌 star count as picked up in this pass.
            String headJiStar = ziWeiReactionArrowLoop.getStar();
            String temple = ziWeiReactionArrowLoop.getTemple().getDisplayName();
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "当前化忌的星为:" + headJiStar);
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "当前化忌的宫为:" + ziWeiReactionArrowLoop.getTemple().getDisplayName());
            // Cell B is where the 忌 lands; this pass adds up the 禄, 权 and A3 paths around it.
            ZiWeiCell ziWeiCellB = ziWeiCellMap.get(ziWeiReactionArrowLoop.getGroundIndex());
            int totalLuLoopCount = 0;

            // Pan 禄 arrows into B, filtered below to the 忌 star.
            List<ZiWeiReactionArrow> ziWeiReactionArrowList = ziWeiCellB.getSelfReactionByPan(ziWeiCellMap).get("禄");
            for (ZiWeiReactionArrow reactionArrow : ziWeiReactionArrowList) {
                //飞心
                if (reactionArrow.getStar().equals(headJiStar)) {
                    // An arrow whose key is already known is skipped; otherwise its key is added,
                    // so each arrow counts once in the whole chain.
                    String getStr = reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName();
                    if (reactList.contains(getStr)) continue;
                    reactList.add(getStr);
                    if (stringTargetLu.length() != 0) {
                        stringTargetLu.append("、");
                    }
                    stringTargetLu.append(reactionArrow.getTemple().getDisplayName());
                    Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "当前化忌的宫，有化禄的");
                    Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), reactionArrow.getTemple().getDisplayName());
                    Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), reactionArrow.getStar());
                    totalLuLoopCount++;
                }
            }
            // A birth-year 禄 is counted only if the chain has not already counted it. It is
            // checked against reactList.
            ZiWeiReactionArrow ziWeiReactionBornB = ziWeiCellB.findBornReactionArrow("禄");
            if (ziWeiReactionBornB != null
                    && !reactList.contains(ziWeiReactionBornB.getReaction() + ziWeiReactionBornB.getTemple().getDisplayName())) {
                reactList.add(ziWeiReactionBornB.getReaction() + ziWeiReactionBornB.getTemple().getDisplayName());
                if (stringTargetLu.length() != 0) {
                    stringTargetLu.append("、");
                }
                stringTargetLu.append(ziWeiCellB.getTemples().get(0).getDisplayName() + "生年禄");
                totalLuLoopCount++;
            }
            // Counts 权 into B on the 忌 star, skipping known keys in the same way as the 禄 arrows.
            List<ZiWeiReactionArrow> ziWeiReactionArrowListTargetQuan = ziWeiCellB.getSelfReactionByPan(ziWeiCellMap).get("权");
            int targetQuanCount = 0;
            if (ziWeiReactionArrowListTargetQuan.size() == 0) {

            } else {
                for (ZiWeiReactionArrow reactionArrow : ziWeiReactionArrowListTargetQuan) {
                    if (reactionArrow.getStar().equals(headJiStar)) {
                        String getStr = reactionArrow.getReaction() + reactionArrow.getTemple().getDisplayName();
                        if (reactList.contains(getStr)) continue;
                        reactList.add(getStr);
                        if (stringTargetQuan.length() != 0) {
                            stringTargetQuan.append("、");
                        }
                        stringTargetQuan.append(reactionArrow.getTemple().getDisplayName());
                        targetQuanCount++;
                    }
                }
            }
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "本次循环携带禄数量:" + totalLuLoopCount);
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "循环A-B结束");
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "flagJiStar：" + flagJiStar);
            Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "flagJiTemple：" + flagJiTemple);

            // As in route 2 of C, each 忌 arrow into B leads to an A3 cell whose own 禄 are
            // followed.
            List<ZiWeiReactionArrow> ziWeiReactionArrowListFlagA3 = ziWeiCellB.getSelfReactionByPan(ziWeiCellMap).get("忌");
            List<String> stringList = new ArrayList();
            int totalLuCount3 = 0;
            if (ziWeiReactionArrowListFlagA3.size() == 0) {

            } else {
                for (ZiWeiReactionArrow reactionArrowFlagA3 : ziWeiReactionArrowListFlagA3) {
                    StringBuilder stringBuilderSpare = new StringBuilder();
                    //A3
                    ZiWeiCell ziWeiCellFlagA3 = ziWeiCellMap.get(reactionArrowFlagA3.getGroundIndex());
                    int countLu4Target = 0;
                    //A3宫化禄的宫
                    List<ZiWeiReactionArrow> ziWeiReactionArrowListLu = ziWeiCellFlagA3.getSelfReactionByPan(ziWeiCellMap).get("禄");
                    for (ZiWeiReactionArrow reactionArrowLu : ziWeiReactionArrowListLu) {
                        // A3's pan 禄 arrows are skipped when their key was already counted.
                        String getStr = reactionArrowLu.getReaction() + reactionArrowLu.getTemple().getDisplayName();
                        if (reactList.contains(getStr)) continue;
                        reactList.add(getStr);
                        if (stringBuilderSpare.length() != 0) {
                            stringBuilderSpare.append("、");
                        }
                        stringBuilderSpare.append(reactionArrowLu.getTemple().getDisplayName());
                        countLu4Target++;
                        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), reactionArrowLu.getTemple().getDisplayName() + ",能够让A3宫化禄");
                    }
                    //A3宫生年禄
                    ZiWeiReactionArrow bornZiWeiReactionArrowFlagA = ziWeiCellFlagA3.findBornReactionArrow("禄");
                    // A3's birth-year 禄 is added to the count and text without a reactList check.
                    if (bornZiWeiReactionArrowFlagA != null) {
                        Log.i(ZiWeiFlyStarFollowLuUtil.class.getName(), "A3有生年禄");
                        if (stringBuilderSpare.length() != 0) {
                            stringBuilderSpare.append("、");
                        }
                        stringBuilderSpare.append(ziWeiCellFlagA3.getTemples().get(0).getDisplayName() + "生年禄");
                        countLu4Target++;
                    }
                    if (countLu4Target == 0) {

                    } else {
                        totalLuCount3 = totalLuCount3 + countLu4Target;
                        // For example, names X and Y at A3 "C" give "追X、Y2禄，(X、Y化禄入C，转忌入B)"; the
                        // count follows the names directly.
                        String stringFlagA3 = "追" + stringBuilderSpare.toString() + countLu4Target + "禄，(";
                        String stringSparePath = stringFlagA3 + stringBuilderSpare.toString() + "化禄入"
                                + ziWeiCellFlagA3.getTemples().get(0).getDisplayName() + "，转忌入"
                                + ziWeiCellB.getTemples().get(0).getDisplayName() + ")";
                        stringList.add(stringSparePath);
                    }
                }
            }

            // The chain goes on only if this pass found new 禄 on the 忌 star, B's 忌 temple differs
            // from the previous pass in temple or star, and the temple was not visited before.
            if (totalLuLoopCount != 0 && (!temple.equals(flagJiTemple) || !flagJiStar.equals(headJiStar))
                    && !indexLuTempleList.contains(temple)) {

                // The first part shows the totals carried in, before this pass's finds are added.
                stringBuilderPublic.append("*" + ziWeiCellFlagA.getTemples().get(0).getDisplayName() + "携" + totalLu + "禄");
                if (totalQuan != 0) {
                    stringBuilderPublic.append("+" + totalQuan + "权");
                }
                stringBuilderPublic.append("转忌入" + ziWeiCellB.getTemples().get(0).getDisplayName());
                stringBuilderPublic.append("\n");
                stringBuilderPublic.append("●追");
                stringBuilderPublic.append(stringTargetLu.toString());
                stringBuilderPublic.append("化禄入" + ziWeiCellB.getTemples().get(0).getDisplayName() + "，");
                // The A3 path lines are written only when some A3 supplied 禄, each ending with a
                // newline.
                if (totalLuCount3 != 0) {
                    for (String string : stringList) {
                        stringBuilderPublic.append(string);
                        stringBuilderPublic.append("\n");
                    }
                }
                if (stringTargetQuan.length() != 0) {
                    stringBuilderPublic.append("追" + stringTargetQuan + "化权入" + ziWeiCellB.getTemples().get(0).getDisplayName() + "，");
                }
                // For example, carrying 2 禄 and 1 权, finding 1 new 禄 on the star and 1 via A3
                // paths, with no new 权, writes "在B交4禄+1权。".
                totalLu = totalLu + totalLuLoopCount + totalLuCount3;
                stringBuilderPublic.append("在" + ziWeiCellB.getTemples().get(0).getDisplayName() + "交" + totalLu + "禄");
                totalQuan += targetQuanCount;
                if (totalQuan != 0) {
                    stringBuilderPublic.append("+" + totalQuan + "权");
                }
                stringBuilderPublic.append("。");
                stringBuilderPublic.append("\n");
            } else {
                // A 忌 temple already visited closes the chain with a loop-back note instead of a
                // summary.
                if (indexLuTempleList.contains(temple)) {
                    stringBuilderPublic.append("转忌回到" + ziWeiCellB.getTemples().get(0).getDisplayName() + "，串联停止。");
                    stringBuilderPublic.append("\n");
                } else {
                    // The pass found no new 禄 on the star, or repeats the previous temple and
                    // star. The last line still reports the totals, including what this pass
                    // found.
                    stringBuilderPublic.append("*" + ziWeiCellFlagA.getTemples().get(0).getDisplayName() + "携" + totalLu + "禄");
                    if (totalQuan != 0) {
                        stringBuilderPublic.append("+" + totalQuan + "权");
                    }
                    stringBuilderPublic.append("转忌入" + ziWeiCellB.getTemples().get(0).getDisplayName() + "，");
                    if (totalLuCount3 != 0) {
                        for (String string : stringList) {
                            stringBuilderPublic.append(string);
                            stringBuilderPublic.append("\n");
                        }
                    }
                    if (stringTargetQuan.length() != 0) {
                        stringBuilderPublic.append("追" + stringTargetQuan + "化权入" + ziWeiCellB.getTemples().get(0).getDisplayName() + "，");
                    }
                    // Sums inline here because the totals themselves are updated just after the
                    // branch.
                    stringBuilderPublic.append("在" + ziWeiCellB.getTemples().get(0).getDisplayName() + "交" + (totalLu + totalLuLoopCount + totalLuCount3) + "禄");
                    int totalQuanCount = totalQuan + targetQuanCount;
                    if (totalQuanCount != 0) {
                        stringBuilderPublic.append("+" + totalQuanCount + "权");
                    }
                    stringBuilderPublic.append("。");
                    stringBuilderPublic.append("\n");
                }
                // Totals are updated on every stopping pass, so the final 共享 line includes this
                // last pass.
                totalLu = totalLu + totalLuLoopCount + totalLuCount3;
                totalQuan += targetQuanCount;
                // Clearing the flag makes the loop break right after this pass's temple and index
                // are recorded.
                countCircleFlag = false;
            }

            //把当前indexB，加入总库
            indexLuTempleList.add(temple);
            // B's ground index is recorded even on the stopping pass, so the last B is also
            // checked in the 共享 line.
            indexLuGroundList.add(ziWeiCellB.getGround().getIndex());
            // Any pass that did not stop moves on, with B as the new starting cell and this pass's
            // star and temple remembered.
            if (!countCircleFlag) break;
            flagJiStar = headJiStar;
            flagJiTemple = temple;
            ziWeiCellFlagA = ziWeiCellB;
        }

        StringBuilder stringBuilderLast = new StringBuilder();
        // Lists each visited cell that holds a birth-year 禄 or 权; visited cells with neither are
        // skipped.
        for (int i : indexLuGroundList) {
            ZiWeiCell ziWeiCell1 = ziWeiCellMap.get(i);
            if (ziWeiCell1.findBornReactionArrow("禄") == null && ziWeiCell1.findBornReactionArrow("权") == null) {
                continue;
            }
            if (stringBuilderLast.length() != 0) {
                stringBuilderLast.append("、");
            }
            stringBuilderLast.append(ziWeiCell1.getTemples().get(0).getDisplayName());
        }
        if (stringBuilderLast.length() != 0) {
            // Written only if such a cell exists. For example, visited cells P and Q with 4 禄 and
            // 1 权 give "此时P、Q，共享4禄+1权"; the 权 part is written even when it is 0.
            stringBuilderPublic.append("此时" + stringBuilderLast + "，共享" + totalLu + "禄+" + totalQuan + "权");
            stringBuilderPublic.append("\n");
        }
        return stringBuilderPublic;
    }
}
