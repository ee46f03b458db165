/*
 * Builds reading text for a clicked ZiWeiCell by following where its 忌 flies and counting the 忌
 * gathered at each stop. The constructor stores the cell map and the clicked cell, then runs logic
 * A. Logic A counts the arrows flying 忌 into the target cell plus birth-year 忌 marks, writes a
 * first line, and hands the target and the running count to loopFindLogic, which follows the 忌
 * onward cell by cell. Logics B and C add lines for the cells that feed the target, while D
 * compares the target with the cell six grounds away instead of walking on. Each logic writes into
 * mapLanguages under its own key, and writes nothing when a guard returns early.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiFollowLanguageBean;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一个宫飞忌至另一个宫时的解读
 */
public class ZiWeiFlyStarFollowJiUtil extends ZiWeiFlyStarFollowBaseUtil {


    /**
     * Static factory that builds a fresh instance on each call; all the work happens in the
     * constructor, so the returned object already holds any text that logic A produced.
     */
    public static ZiWeiFlyStarFollowJiUtil getInstance(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickZiWeiCell) {
        return new ZiWeiFlyStarFollowJiUtil(ziWeiCellMap, clickZiWeiCell);
    }

    /**
     * Both fields are assigned before setupLogicA runs, because it reads them. Only logic A is run
     * here, so construction does not fill the keys used by logics B, C and D.
     */
    public ZiWeiFlyStarFollowJiUtil(Map<Integer, ZiWeiCell> ziWeiCellMap, ZiWeiCell clickZiWeiCell) {
        this.ziWeiCellMap = ziWeiCellMap;
        this.clickCell = clickZiWeiCell;
        this.setupLogicA();
    }

    //逻辑A 该宫忌飞入他宫后的追忌
    private void setupLogicA() {
        // Logic A: holds a reaction-plus-palace-name key for every 忌 source counted in the first
        // line. loopFindLogic receives these keys so that the same source is not counted a second
        // time further along the chain.
        List<String> reactionStarNames = new ArrayList<>();
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "逻辑A");
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "当前点击的宫为:" + this.clickCell.getTemples().get(0).getDisplayName());
        // The single 忌 arrow the clicked cell flies by sky; when there is none, the method returns
        // and nothing is stored under this logic's key.
        ZiWeiReactionArrow clickSelfReactionJi = this.clickCell.getSelfReactionBySky(this.ziWeiCellMap).get("忌");
        if (null == clickSelfReactionJi) {
            return;
        }
        StringBuilder stringBuilderUpLanguage = new StringBuilder();     //第一行记录
        StringBuilder stringBuilderSmallMiddle = new StringBuilder();     //如果存在生年忌的情况
        // Starts at zero and gains one for each arrow flying 忌 into the target, one for each
        // source cell holding a birth-year 忌, and one more if the target itself holds a birth-year
        // 忌.
        int jiReactionCount = 0;   //忌的数量递增
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "被点击宫化忌的宫:" + clickSelfReactionJi.getTemple().getDisplayName());
        //还原第一行算数的基础数据
        ZiWeiCell supperCell = this.ziWeiCellMap.get(clickSelfReactionJi.getGroundIndex());
        // supperCell is the cell at the arrow's ground index and is dereferenced at once, so the
        // map must hold every ground index an arrow can point to. A pan 忌 arrow found with
        // argument 2 on it ends the logic before any text is built.
        if (null != supperCell.findPanArrow("忌", 2)) return;   //如果上级宫自化忌，则不存在追忌

        // Each arrow names a palace whose 忌 lands in supperCell, and the names are joined with
        // "、", so sources X and Y start the line as "X、Y". The list returned by get("忌") is
        // iterated directly, so it must be non-null; an empty list makes the line start with
        // "化忌入".
        for (ZiWeiReactionArrow arrow : supperCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌")) {
            if (stringBuilderUpLanguage.length() != 0) {
                stringBuilderUpLanguage.append("、");
            }
            stringBuilderUpLanguage.append(arrow.getTemple().getDisplayName());
            jiReactionCount++;
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",能够让B宫化忌");
            //合并生年判断
            if (null != this.ziWeiCellMap.get(arrow.getGroundIndex()).findBornReactionArrow("忌")) {
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",有生年忌");
                stringBuilderSmallMiddle.append(arrow.getTemple().getDisplayName() + "坐生年忌").append("，");
                jiReactionCount++;
            }
            //对应宫的代表星存起来
            reactionStarNames.add(arrow.getReaction() + arrow.getTemple().getDisplayName());

        }
        // Worked example: sources X and Y, X's cell holds a birth-year 忌, and target T holds none.
        // The count is 1+1+1=3 and the finished line reads "X、Y化忌入T，X坐生年忌，T交3忌。".
        stringBuilderUpLanguage.append("化忌入" + clickSelfReactionJi.getTemple().getDisplayName() + "，");
        //计算加上生年忌的情况
        ZiWeiReactionArrow born = supperCell.findBornReactionArrow("忌");
        if (null != born) {
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "B有生年忌");
            stringBuilderSmallMiddle.append(clickSelfReactionJi.getTemple().getDisplayName() + "坐生年忌").append("，");
            jiReactionCount++;
            reactionStarNames.add(born.getReaction() + born.getTemple().getDisplayName());
        }
        stringBuilderUpLanguage.append(stringBuilderSmallMiddle.toString());
        if (!stringBuilderUpLanguage.toString().endsWith("，")) {
            stringBuilderUpLanguage.append("，");
        }
        // The total is stated against the target's name, and a newline then separates this first
        // line from the chain text.
        stringBuilderUpLanguage.append(clickSelfReactionJi.getTemple().getDisplayName() + "交" + jiReactionCount + "忌。");
        stringBuilderUpLanguage.append("\n");
        // The walk starts at supperCell, the cell that received the clicked 忌, and carries the
        // first-line count and the recorded source keys.
        StringBuilder stringBuilderExample = this.loopFindLogic(supperCell, jiReactionCount, reactionStarNames);
        stringBuilderUpLanguage.append(stringBuilderExample);
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), stringBuilderUpLanguage.toString());
        // Reached only when every guard has passed. A missing "飞星【追忌】" entry therefore means the
        // clicked cell had no sky 忌, or the target had the pan arrow checked with argument 2.
        this.mapLanguages.put("飞星【追忌】", stringBuilderUpLanguage.toString());
    }

    // 逻辑B 该宫逢忌化飞他宫的两个宫，若该宫有忌星，有两条逻辑存在。
    private void setupLogicB() {
        List<String> reactionStarNames = new ArrayList<>();
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "逻辑B");
        //第一步 确定当前宫位忌飞某一个宫  例如A4 武破飞C1酉
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "当前点击的宫为:" + this.clickCell.getTemples().get(0).getDisplayName());
        ZiWeiReactionArrow clickSelfReactionJi = this.clickCell.getSelfReactionBySky(this.ziWeiCellMap).get("忌");
        if (null == clickSelfReactionJi) {
            return;
        }
        StringBuilder stringBuilderUpLanguage = new StringBuilder();     //第一行记录
        StringBuilder stringBuilderSmallMiddle = new StringBuilder();     //如果存在生年忌的情况
        int jiReactionCount = 0;   //忌的数量递增
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "被点击宫化忌的宫:" + clickSelfReactionJi.getTemple().getDisplayName());
        //还原第一行算数的基础数据
        ZiWeiCell supperCell = this.ziWeiCellMap.get(clickSelfReactionJi.getGroundIndex());
        if (null != supperCell.findPanArrow("忌", 2)) return;   //如果上级宫自化忌，则不存在追忌
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "线路1");
        for (ZiWeiReactionArrow arrow : supperCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌")) {
            if (stringBuilderUpLanguage.length() != 0) {
                stringBuilderUpLanguage.append("、");
            }
            stringBuilderUpLanguage.append(arrow.getTemple().getDisplayName());
            jiReactionCount++;
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",能够让B宫化忌");
            //合并生年判断
            if (null != this.ziWeiCellMap.get(arrow.getGroundIndex()).findBornReactionArrow("忌")) {
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",有生年忌");
                stringBuilderSmallMiddle.append(arrow.getTemple().getDisplayName() + "坐生年忌").append("，");
                jiReactionCount++;
            }
            //对应宫的代表星存起来
            reactionStarNames.add(arrow.getReaction() + arrow.getTemple().getDisplayName());

        }
        stringBuilderUpLanguage.append("化忌入" + clickSelfReactionJi.getTemple().getDisplayName() + "，");
        //计算加上生年忌的情况
        ZiWeiReactionArrow born = supperCell.findBornReactionArrow("忌");
        if (null != born) {
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "B有生年忌");
            stringBuilderSmallMiddle.append(clickSelfReactionJi.getTemple().getDisplayName() + "坐生年忌").append("，");
            jiReactionCount++;
            reactionStarNames.add(born.getReaction() + born.getTemple().getDisplayName());
        }
        stringBuilderUpLanguage.append(stringBuilderSmallMiddle.toString());
        if (!stringBuilderUpLanguage.toString().endsWith("，")) {
            stringBuilderUpLanguage.append("，");
        }
        stringBuilderUpLanguage.append(clickSelfReactionJi.getTemple().getDisplayName() + "交" + jiReactionCount + "忌。");
        stringBuilderUpLanguage.append("\n");
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "线路1");
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), stringBuilderUpLanguage.toString());

        //线路2
        List<ZiWeiReactionArrow> upLinkPanJiReactionList = supperCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌");
        if (upLinkPanJiReactionList.size() == 0) return;
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "线路2");
        List<String> taxiLanguageList = new ArrayList<>();   //记录多条线路的集合
        int loop2JiCount = 0;      //记录线路2 的累加
        for (ZiWeiReactionArrow linkJi : upLinkPanJiReactionList) {
            StringBuilder sbSousrce = new StringBuilder();     //线路2 A4飞入源头
            StringBuilder sbBorn = new StringBuilder();
            ZiWeiCell connectJiCell = this.ziWeiCellMap.get(linkJi.getGroundIndex());   //坐标位置
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "A4:" + connectJiCell.getTemples().get(0).getDisplayName());
            int count = 0;    //这个片段的累计数值
            for (ZiWeiReactionArrow firstSourceJiArrow : connectJiCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌")) {
                if (sbSousrce.length() != 0) {
                    sbSousrce.append("、");
                }
                sbSousrce.append(firstSourceJiArrow.getTemple().getDisplayName());
                count++;
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), firstSourceJiArrow.getTemple().getDisplayName() + ",能够让A4宫化忌");
                if (null != this.ziWeiCellMap.get(firstSourceJiArrow.getGroundIndex()).findBornReactionArrow("忌")) {
                    if (sbBorn.length() != 0) {
                        sbBorn.append("、");
                    }
                    sbBorn.append(firstSourceJiArrow.getTemple().getDisplayName() + "坐生年忌");
                    count++;
                }
                // Line-2 sources also go into reactionStarNames, so loopFindLogic will not count
                // them again.
                reactionStarNames.add(firstSourceJiArrow.getReaction() + firstSourceJiArrow.getTemple().getDisplayName());
            }
            ZiWeiReactionArrow bornJiReactionLine2 = connectJiCell.findBornReactionArrow("忌");
            if (null != bornJiReactionLine2) {
                if (sbBorn.length() != 0) {
                    sbBorn.append("、");
                }
                sbBorn.append(connectJiCell.getTemples().get(0).getDisplayName() + "坐生年忌");
                count++;
            }
            //该宫自化忌时，这条线路不计入
            if (null != connectJiCell.findPanArrow("忌", 2)) {
                // The branch's birth-year clauses and source names are thrown away with it, but
                // the keys already added for this branch stay in reactionStarNames.
                count = 0;
            }
            // A branch with no sources and no birth-year 忌 also gives zero, and it is left out of
            // both the text and loop2JiCount.
            if (count == 0) continue;
            loop2JiCount += count;
            //组合解读的语言
            StringBuilder taxiLine = new StringBuilder();   //单条线路语言
            // Worked example: feeders P and Q fly 忌 into C, Q's cell holds a birth-year 忌, and C
            // flies into S. The count is 3 and the sentence is "P、Q化忌入C，Q坐生年忌，转C化忌入S。".
            taxiLine.append(sbSousrce.toString() + "化忌入" + connectJiCell.getTemples().get(0).getDisplayName() + "，");
            if (sbBorn.length() != 0) taxiLine.append(sbBorn.toString() + "，");
            taxiLine.append("转" + connectJiCell.getTemples().get(0).getDisplayName() + "化忌入" + supperCell.getTemples().get(0).getDisplayName() + "。");
            taxiLanguageList.add(taxiLine.toString());
        }
        //结算语言拼接:
        if (taxiLanguageList.size() == 0) return;
        StringBuilder result = new StringBuilder();
        // For example, a first-line count of 3 plus branches of 3 and 2 gives 8, which
        // loopFindLogic carries as its starting count.
        int totalJiCount = jiReactionCount + loop2JiCount;
        result.append("线路1：\n" + stringBuilderUpLanguage.toString());
        result.append("线路2：\n");
        for (String taxiStr : taxiLanguageList) {
            result.append(taxiStr);
            result.append("\n");
        }
        StringBuilder stringBuilderExample = this.loopFindLogic(supperCell, totalJiCount, reactionStarNames);
        result.append(stringBuilderExample);
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), result.toString());
        // Stored under "追忌汇忌2". The layout is the "线路1" block, then the "线路2" block with one
        // sentence per branch, then the chain text.
        this.mapLanguages.put("追忌汇忌2", result.toString());
    }

    //逻辑C  该宫飞忌至另一个宫，而该忌又逢忌飞至另一宫时会有一次汇忌
    private void setupLogicC() {
        List<String> reactionStarNames = new ArrayList<>();
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "逻辑C");
        //第一步 确定当前宫位忌飞某一个宫  例如A4 武破飞C1酉
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "当前点击的宫为:" + this.clickCell.getTemples().get(0).getDisplayName());
        ZiWeiReactionArrow clickSelfReactionJi = this.clickCell.getSelfReactionBySky(this.ziWeiCellMap).get("忌");
        if (null == clickSelfReactionJi) {
            return;
        }
        StringBuilder stringBuilderUpLanguage = new StringBuilder();     //第一行记录
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "被点击宫化忌的宫:" + clickSelfReactionJi.getTemple().getDisplayName());
        //还原第一行算数的基础数据
        ZiWeiCell supperCell = this.ziWeiCellMap.get(clickSelfReactionJi.getGroundIndex());
        if (null != supperCell.findPanArrow("忌", 2)) return;
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "线路1");
        // Example: clicked cell A flying into T gives "A化忌入T，T交1忌。", whatever else flies into T.
        stringBuilderUpLanguage.append(this.clickCell.getTemples().get(0).getDisplayName() + "化忌入" + clickSelfReactionJi.getTemple().getDisplayName() + "，");
        stringBuilderUpLanguage.append(clickSelfReactionJi.getTemple().getDisplayName() + "交1忌。");
        stringBuilderUpLanguage.append("\n");
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "线路1");
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), stringBuilderUpLanguage.toString());
        //线路2
        List<ZiWeiReactionArrow> upLinkPanJiReactionList = supperCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌");
        if (upLinkPanJiReactionList.size() == 0) return;
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "线路2");
        List<String> taxiLanguageList = new ArrayList<>();   //记录多条线路的集合
        int loop2JiCount = 0;   //记录线路2的累加
        for (ZiWeiReactionArrow linkJi : upLinkPanJiReactionList) {
            StringBuilder sbSousrce = new StringBuilder();     //线路2 A4飞入源头
            StringBuilder sbBorn = new StringBuilder();
            ZiWeiCell connectJiCell = this.ziWeiCellMap.get(linkJi.getGroundIndex());   //坐标位置
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "A4:" + connectJiCell.getTemples().get(0).getDisplayName());
            List<ZiWeiReactionArrow> firstSourceJiList = connectJiCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌");

            // Unlike logic B, a feeder with no incoming sources is skipped before its own
            // birth-year 忌 is checked, so a birth-year 忌 alone never forms a branch here.
            if (firstSourceJiList.size() == 0) continue;

            int count = 0;
            for (ZiWeiReactionArrow firstSourceJiArrow : firstSourceJiList) {
                if (sbSousrce.length() != 0) {
                    sbSousrce.append("、");
                }
                sbSousrce.append(firstSourceJiArrow.getTemple().getDisplayName());
                count++;
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), firstSourceJiArrow.getTemple().getDisplayName() + ",能够让A4宫化忌");
                if (null != this.ziWeiCellMap.get(firstSourceJiArrow.getGroundIndex()).findBornReactionArrow("忌")) {
                    if (sbBorn.length() != 0) {
                        sbBorn.append("、");
                    }
                    sbBorn.append(firstSourceJiArrow.getTemple().getDisplayName() + "坐生年忌");
                    count++;
                }
                reactionStarNames.add(firstSourceJiArrow.getReaction() + firstSourceJiArrow.getTemple().getDisplayName());
            }
            ZiWeiReactionArrow bornJiReactionLine2 = connectJiCell.findBornReactionArrow("忌");
            if (null != bornJiReactionLine2) {
                if (sbBorn.length() != 0) {
                    sbBorn.append("、");
                }
                sbBorn.append(connectJiCell.getTemples().get(0).getDisplayName() + "坐生年忌");
                count++;
            }
            // As in logic B, a pan 忌 arrow found with argument 2 on the feeder discards the whole
            // branch.
            if (null != connectJiCell.findPanArrow("忌", 2)) {
                count = 0;
            }
            if (count == 0) continue;
            loop2JiCount += count;
            //组合解读的语言
            StringBuilder taxiLine = new StringBuilder();   //单条线路语言
            taxiLine.append(sbSousrce.toString() + "化忌入" + connectJiCell.getTemples().get(0).getDisplayName() + "，");
            if (sbBorn.length() != 0) taxiLine.append(sbBorn.toString() + "，");
            taxiLine.append("转" + connectJiCell.getTemples().get(0).getDisplayName() + "化忌入" + supperCell.getTemples().get(0).getDisplayName() + "。");
            taxiLanguageList.add(taxiLine.toString());
        }
        //结算语言拼接:
        if (taxiLanguageList.size() == 0) return;
        StringBuilder result = new StringBuilder();
        // Example: branches of 2 and 1 give 1+3=4 as the chain's starting count.
        int totalJiCount = 1 + loop2JiCount; //加上点击宫的一个忌。
        result.append("线路1：\n" + stringBuilderUpLanguage.toString());
        result.append("线路2：\n");
        for (String taxiStr : taxiLanguageList) {
            result.append(taxiStr);
            result.append("\n");
        }
        StringBuilder stringBuilderExample = this.loopFindLogic(supperCell, totalJiCount, reactionStarNames);
        result.append(stringBuilderExample);
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), result.toString());
        // Stored under its own key "追禄汇忌3", separate from logic B's entry.
        this.mapLanguages.put("追禄汇忌3", result.toString());

    }


    // 逻辑D  该宫逢忌化飞他宫后，如被飞入宫的对宫存在忌，会有一次互冲
    private void setupLogicD() {
        // Logic D: builds logic A's first line for supperCell, then a matching line for the cell
        // six grounds away, and reports the two as clashing. It records no source keys and does
        // not call loopFindLogic.
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "逻辑D");
        //第一步 确定当前宫位忌飞某一个宫  例如A4 武破飞C1酉
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "当前点击的宫为:" + this.clickCell.getTemples().get(0).getDisplayName());
        ZiWeiReactionArrow clickSelfReactionJi = this.clickCell.getSelfReactionBySky(this.ziWeiCellMap).get("忌");
        if (null == clickSelfReactionJi) {
            return;
        }
        StringBuilder stringBuilderUpLanguage = new StringBuilder();     //第一行记录
        StringBuilder stringBuilderSmallMiddle = new StringBuilder();     //如果存在生年忌的情况
        int jiReactionCount = 0;   //忌的数量递增
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "被点击宫化忌的宫:" + clickSelfReactionJi.getTemple().getDisplayName());
        //还原第一行算数的基础数据
        ZiWeiCell supperCell = this.ziWeiCellMap.get(clickSelfReactionJi.getGroundIndex());
        if (null != supperCell.findPanArrow("忌", 2)) return;
        for (ZiWeiReactionArrow arrow : supperCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌")) {
            if (stringBuilderUpLanguage.length() != 0) {
                stringBuilderUpLanguage.append("、");
            }
            stringBuilderUpLanguage.append(arrow.getTemple().getDisplayName());
            jiReactionCount++;
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",能够让B宫化忌");
            if (null != this.ziWeiCellMap.get(arrow.getGroundIndex()).findBornReactionArrow("忌")) {
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",有生年忌");
                stringBuilderSmallMiddle.append(arrow.getTemple().getDisplayName() + "坐生年忌").append("，");
                jiReactionCount++;
            }
        }
        stringBuilderUpLanguage.append("化忌入" + clickSelfReactionJi.getTemple().getDisplayName() + "，");
        //计算加上生年忌的情况
        ZiWeiReactionArrow born = supperCell.findBornReactionArrow("忌");
        if (null != born) {
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "B有生年忌");
            stringBuilderSmallMiddle.append(clickSelfReactionJi.getTemple().getDisplayName() + "坐生年忌").append("，");
            jiReactionCount++;
        }
        stringBuilderUpLanguage.append(stringBuilderSmallMiddle.toString());
        if (!stringBuilderUpLanguage.toString().endsWith("，")) {
            stringBuilderUpLanguage.append("，");
        }
        stringBuilderUpLanguage.append(clickSelfReactionJi.getTemple().getDisplayName() + "交" + jiReactionCount + "忌。");
        stringBuilderUpLanguage.append("\n");
        //获取对宫的飞宫
        Ground supperOppositeCellGround = supperCell.getGround().shift(6);
        ZiWeiCell supperOppositeCell = ziWeiCellMap.get(supperOppositeCellGround.getIndex());
        StringBuilder stringBuilderDownLanguage = new StringBuilder();
        StringBuilder sbSmall2 = new StringBuilder();
        int count2 = 0;
        // Counted the same way as for supperCell: one for each incoming 忌 arrow, plus one more for
        // each source cell holding a birth-year 忌.
        for (ZiWeiReactionArrow arrow : supperOppositeCell.getSelfReactionByPan(this.ziWeiCellMap).get("忌")) {
            if (stringBuilderDownLanguage.length() != 0) {
                stringBuilderDownLanguage.append("、");
            }
            stringBuilderDownLanguage.append(arrow.getTemple().getDisplayName());
            count2++;
            Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",能够让B2宫化忌");
            //合并生年判断
            if (null != this.ziWeiCellMap.get(arrow.getGroundIndex()).findBornReactionArrow("忌")) {
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), arrow.getTemple().getDisplayName() + ",有生年忌");
                sbSmall2.append(arrow.getTemple().getDisplayName() + "坐生年忌").append("，");
                count2++;
            }
        }

        ZiWeiReactionArrow born2 = supperOppositeCell.findBornReactionArrow("忌");
        if (null != born2) {
            sbSmall2.append(supperOppositeCell.getTemples().get(0).getDisplayName() + "坐生年忌").append("，");
            count2++;
        }
        // Here a pan 忌 arrow found with argument 2 adds one 忌 and a "坐离心自化忌" clause, whereas the
        // same finding on supperCell ends the logic.
        ZiWeiReactionArrow zhe2zimiao = supperOppositeCell.findPanArrow("忌", 2);
        if (null != zhe2zimiao) {
            sbSmall2.append(supperOppositeCell.getTemples().get(0).getDisplayName() + "坐离心自化忌").append("，");
            count2++;
        }
        // With no 忌 of any kind on the paired cell there is no clash to report, and nothing is
        // stored.
        if (count2 == 0) {
            return;
        }
        stringBuilderDownLanguage.append("化忌入" + supperOppositeCell.getTemples().get(0).getDisplayName() + "，");
        stringBuilderDownLanguage.append(sbSmall2.toString());
        if (!stringBuilderDownLanguage.toString().endsWith("，")) {
            stringBuilderDownLanguage.append("，");
        }
        // Worked example: source M flies into paired cell O, and O holds a birth-year 忌. count2 is
        // 2 and the line reads "M化忌入O，O坐生年忌，O交2忌。".
        stringBuilderDownLanguage.append(supperOppositeCell.getTemples().get(0).getDisplayName() + "交" + count2 + "忌。");
        stringBuilderUpLanguage.append(stringBuilderDownLanguage.toString()).append("\n");
        // The closing line places "←忌冲→" between supperCell and the paired cell, and the three
        // lines together are stored under "追忌互冲".
        stringBuilderUpLanguage.append(supperCell.getTemples().get(0).getDisplayName() + "←忌冲→"
                + supperOppositeCell.getTemples().get(0).getDisplayName());
        Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), stringBuilderUpLanguage.toString());
        this.mapLanguages.put("追忌互冲", stringBuilderUpLanguage.toString());
    }

    /**
     * 逻辑C 逻辑B 逻辑A 解读完成后的循环查询忌宫并解读
     *
     * @param newStartTemple 新加入的起始点查询宫位
     */
    private StringBuilder loopFindLogic(ZiWeiCell newStartTemple, int count, List<String> mapLanguages) {
        // Walks the 忌 chain. Each pass takes the cell the current start flies 忌 into, counts new 忌
        // arriving there, and records a ZiWeiFollowLanguageBean; the walk then moves to that cell
        // or stops. A second pass turns the beans into text. count is the running 忌 total, and the
        // third parameter holds the reaction-plus-name keys the caller has already counted.
        List<ZiWeiFollowLanguageBean> languageBeanList = new ArrayList<>();
        List<String> countReactionStarNames = new ArrayList<>();
        // The caller's keys are copied into a new list, so keys added during the walk leave the
        // caller's list unchanged.
        countReactionStarNames.addAll(mapLanguages);
        // Receives each landing name at the end of its pass. Both continuing branches require the
        // current name to be absent from this list, so every continuing pass adds a new name, and
        // the walk ends within as many passes as there are distinct palace names.
        List<String> exclude = new ArrayList<>();   //排除已经过的忌宫
        // Landing on the starting cell's name again sends the walk to the stop branch.
        String noLoopName = newStartTemple.getTemples().get(0).getDisplayName();
        String lastZi = "";
        boolean loop = true;
        while (loop) {
            StringBuilder currentSb = new StringBuilder();
            List<ZiWeiTemple> currentListWithTemple = new ArrayList<>();
            //1、出发忌星到忌宫
            ZiWeiReactionArrow selfJi = newStartTemple.getSelfReactionBySky(ziWeiCellMap).get("忌");
            // selfJi is dereferenced without a null check, so every cell the walk reaches must fly
            // a 忌 by sky.
            selfJi.getStar();  //出发忌星
            // currentZi is the landing palace's name; it drives every stop test and is added to
            // exclude at the end of the pass.
            String currentZi = selfJi.getTemple().getDisplayName();
            //宫位替换下次计算
            ZiWeiCell newCheckCell = this.ziWeiCellMap.get(selfJi.getGroundIndex());
            //2、判断飞星组合情况
            List<ZiWeiReactionArrow> array = newCheckCell.getSelfReactionByPan(ziWeiCellMap).get("忌");
            int fzCount = 0;
            // Arrows coming from the cell the walk just left are skipped by display name, and any
            // reaction-plus-name key seen before is skipped. Each pan source therefore adds to
            // fzCount at most once across the whole walk.
            for (ZiWeiReactionArrow r : array) {
                if (newStartTemple.getTemples().get(0).getDisplayName().equals(r.getTemple().getDisplayName())) {
                    continue;
                }
                String keyStr = r.getReaction() + r.getTemple().getDisplayName();
                if (countReactionStarNames.contains(keyStr)) {
                    continue;
                }
                countReactionStarNames.add(keyStr);
                if (currentSb.length() != 0) currentSb.append("、");
                currentSb.append(r.getTemple().getDisplayName());
                currentListWithTemple.add(r.getTemple());
                fzCount++;
            }
            //生年忌判断
            if (null != newCheckCell.findBornReactionArrow("忌")) {
                if (currentSb.length() != 0) currentSb.append("、");
                currentSb.append(newCheckCell.getTemples().get(0).getDisplayName() + "生年忌");
                currentListWithTemple.add(newCheckCell.getTemples().get(0));
                fzCount++;
            }

            // The chain continues directly when something new arrived, the landing cell has no pan
            // 忌 arrow found with argument 2, and the landing cell is neither the start nor already
            // visited.
            if (fzCount != 0 &&
                    !currentZi.equals(lastZi) &&
                    null == newCheckCell.findPanArrow("忌", 2) &&
                    !noLoopName.equals(currentZi) &&
                    !exclude.contains(currentZi)) {
                //存在追忌，继续串联
                ZiWeiFollowLanguageBean languageBean = ZiWeiFollowLanguageBean.initJiLoopIn21(
                        newStartTemple.getTemples().get(0),
                        newCheckCell.getTemples().get(0),
                        count,
                        fzCount
                );
                // Example: start S carries 3, and landing cell T receives a new source U plus its
                // own birth-year 忌. fzCount is 2 and the lines read "*S携3忌转忌入T" and
                // "●追U、T生年忌化忌入T。".
                languageBean.languages.add("*" + newStartTemple.getTemples().get(0).getDisplayName() + "携" + count + "忌转忌入" +
                        newCheckCell.getTemples().get(0).getDisplayName());
                languageBean.languages.add("●追" + currentSb + "化忌入" +
                        newCheckCell.getTemples().get(0).getDisplayName() + "。");
                languageBean.withTemple = currentListWithTemple;
                languageBean.toGroundIndex = newCheckCell.getGround().getIndex();
                languageBeanList.add(languageBean);
                // count is increased inside this log message, so removing or changing the call
                // changes the count carried forward. In the example above it becomes 5.
                Log.i(ZiWeiFlyStarFollowJiUtil.class.getName(), "line 752 :在" +
                        newCheckCell.getTemples().get(0).getDisplayName() + "交" + (count += fzCount) + "忌。");
            } else if (!exclude.contains(currentZi) && !noLoopName.equals(currentZi)) {
                //判断忌入宫的对宫能否接续
                ZiWeiCell newCheckOppositeCell = this.ziWeiCellMap.get(newCheckCell.getGround().shift(6).getIndex());
                // Reached when the landing cell is new but the chain could not continue directly.
                // The cell six grounds away is checked instead: its birth-year 忌 adds one, and
                // each incoming arrow whose palace name is not yet in exclude adds one.
                ZiWeiReactionArrow newCheckOppositeCell_bron = newCheckOppositeCell.findBornReactionArrow("忌");
                List<ZiWeiReactionArrow> newCheckOppositeCellByPanArray = newCheckOppositeCell.getSelfReactionByPan(ziWeiCellMap).get("忌");
                int oppositSucsessCount = 0;
                boolean isOppositeJi = false;
                if (null != newCheckOppositeCell_bron) {
                    isOppositeJi = true;
                    oppositSucsessCount++;
                }
                if (newCheckOppositeCellByPanArray.size() != 0) {
                    for (ZiWeiReactionArrow opposite : newCheckOppositeCellByPanArray) {
                        if (exclude.contains(opposite.getTemple().getDisplayName())) {
                            continue;
                        }
                        isOppositeJi = true;
                        oppositSucsessCount++;
                    }
                }
                // Any 忌 on the paired cell keeps the walk going, but the next pass still starts
                // from the landing cell, not from the paired one.
                if (isOppositeJi) {
                    //判断存在即可继续循环
                    ZiWeiFollowLanguageBean languageBean = ZiWeiFollowLanguageBean.initJiLoopIn24(
                            newCheckCell.getTemples().get(0),
                            newCheckOppositeCell.getTemples().get(0),
                            count,
                            fzCount,
                            oppositSucsessCount
                    );
                    // count grows by fzCount plus the paired count inside this string; for
                    // example, 5 + 0 + 2 gives 7, and that value is carried into the next pass.
                    languageBean.languages.add(newCheckCell.getTemples().get(0).getDisplayName() + "忌出入"
                            + newCheckOppositeCell.getTemples().get(0).getDisplayName() + "，"
                            + newCheckOppositeCell.getTemples().get(0).getDisplayName() + "交" + (count += fzCount + oppositSucsessCount) + "忌");
                    languageBean.toGroundIndex = newCheckCell.getGround().getIndex();
                    languageBeanList.add(languageBean);
                } else {
                    // With nothing found on either cell, a closing bean records the hand-off, plus
                    // the source sentence if there is one, and the loop ends after this pass.
                    ZiWeiFollowLanguageBean languageBean = ZiWeiFollowLanguageBean.initJiLoopEndLoop22(
                            newStartTemple.getTemples().get(0),
                            newCheckCell.getTemples().get(0),
                            count,
                            fzCount
                    );
                    languageBean.languages.add("*" + newStartTemple.getTemples().get(0).getDisplayName() + "携" + count + "忌转忌入" +
                            newCheckCell.getTemples().get(0).getDisplayName() + "。");
                    languageBean.toGroundIndex = newCheckCell.getGround().getIndex();
                    languageBeanList.add(languageBean);
                    //本位语言
                    if (currentSb.length() != 0) {
                        languageBean.languages.add("●追" + currentSb.toString() + "化忌入" +
                                newCheckCell.getTemples().get(0).getDisplayName() + "。");
                    }
                    loop = false;
                }
            } else {
                //转忌回到已经过的宫位，串联停止
                ZiWeiFollowLanguageBean languageBean = ZiWeiFollowLanguageBean.initJiLoopEndLoop23(
                        newCheckCell.getTemples().get(0)
                );
                // Landing back on the start, or on any visited palace, ends the walk with a single
                // stop sentence and adds nothing to the count.
                languageBean.languages.add("转忌回到" + newCheckCell.getTemples().get(0).getDisplayName() + "，串联停止。");
                languageBean.toGroundIndex = newCheckCell.getGround().getIndex();
                languageBeanList.add(languageBean);
                loop = false;
            }
            // Added after the branch tests, so those tests only see earlier landings.
            exclude.add(currentZi);
            // 记录上一位开始点的位置与这一位结束的点
            lastZi = currentZi;
            // The landing cell becomes the next start, and its arrows are the ones skipped by name
            // in the next pass.
            newStartTemple = newCheckCell;
        }
        StringBuilder returnSb = new StringBuilder();
        for (ZiWeiFollowLanguageBean languageBean : languageBeanList) {

            // Only beans whose step is 21 get a paired-cell check here. At this point exclude
            // holds every landing of the whole walk, not just the landings before this step.
            if (languageBean.step == 21) {
                //补上对宫的飞星忌语句如果有
                StringBuilder sbSmall = new StringBuilder();
                int checkGood = 0;
                StringBuilder sbTarget = new StringBuilder();
                //获得对宫的位置
                ZiWeiCell targetOppositeCell = ziWeiCellMap.get(Ground.getByIndex(languageBean.toGroundIndex).shift(6).getIndex());
                ZiWeiReactionArrow zhezimiao_targetOppositeCell = targetOppositeCell.findBornReactionArrow("忌");
                ZiWeiReactionArrow zhemiao_targetOppositeCell = targetOppositeCell.findPanArrow("忌", 2);
                List<ZiWeiReactionArrow> array_targetOppositeCell = targetOppositeCell.getSelfReactionByPan(ziWeiCellMap).get("忌");
                if (null != zhezimiao_targetOppositeCell) {
                    sbSmall.append("追" + targetOppositeCell.getTemples().get(0).getDisplayName() + "生年忌");
                    checkGood++;
                }
                if (null != zhemiao_targetOppositeCell) {
                    checkGood++;
                    if (sbSmall.length() != 0) {
                        sbSmall.append("、");
                    }
                    sbSmall.append("追" + targetOppositeCell.getTemples().get(0).getDisplayName() + "离心自化忌");
                }
                if (array_targetOppositeCell.size() != 0) {
                    for (ZiWeiReactionArrow zar : array_targetOppositeCell) {
                        if (exclude.contains(zar.getTemple().getDisplayName())) continue;
                        checkGood++;
                        if (sbTarget.length() != 0) {
                            sbTarget.append("、");
                        }
                        sbTarget.append(zar.getTemple().getDisplayName());
                    }
                }

                if (checkGood != 0) {
                    // Example: paired cell O holds a birth-year 忌 and has one new source V. The
                    // line is "●追O2忌 （V化忌入O）追O生年忌", and numJi grows by 2.
                    languageBean.languages.add("●追" + targetOppositeCell.getTemples().get(0).getDisplayName() + (checkGood) + "忌 （" + sbTarget.toString() + "化忌入" + targetOppositeCell.getTemples().get(0).getDisplayName() + "）" + sbSmall.toString());
                    languageBean.numJi += checkGood;
                }
            }
            // Beans with step 21 or 22 end with the total held in numJi; other beans print only
            // the lines gathered during the walk.
            if (languageBean.step == 21 || languageBean.step == 22) {
                languageBean.languages.add("在" + languageBean.toTemple.getDisplayName() + "交" + languageBean.numJi + "忌。");
            }
            // Each bean's lines are written in walk order, one line each.
            for (String str : languageBean.languages) {
                returnSb.append(str);
                returnSb.append("\n");
            }
        }

        // Every pass of the walk adds a bean with at least one line, so the returned text is never
        // empty.
        return returnSb;
    }

}
