/*
 * Follows a chain of transformations across the cells of a chart, starting from the clicked cell,
 * and writes it as text under "追科" in mapLanguages. The constructor does the work: the clicked
 * cell's own 科 arrow leads to cell B, and B's same-star 禄 arrows and extra 禄 or 科 sources are
 * counted. If B has a 忌 arrow, loopFindLogic keeps following 忌 arrows cell by cell while adding to
 * the counts. Nothing is stored when the clicked cell has no 科 arrow or B ends with no 禄.
 */
package com.alvara.mewtwo.core.utils;

import android.util.Log;

import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiReactionArrow;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiWeiFlyStarFollowKeUtil extends ZiWeiFlyStarFollowBaseUtil{

    /**
     * Each call builds a new object whose constructor has already filled mapLanguages.
     */
    public static ZiWeiFlyStarFollowKeUtil getInstance(Map<Integer,ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell){
        return new ZiWeiFlyStarFollowKeUtil(ziWeiCellMap,clickCell);
    }

    /**
     * The fields are set before setupLogicA, which reads both.
     */
    public ZiWeiFlyStarFollowKeUtil(Map<Integer,ZiWeiCell> ziWeiCellMap, ZiWeiCell clickCell){
        this.ziWeiCellMap=ziWeiCellMap;
        this.clickCell=clickCell;
        setupLogicA();
    }

    private void setupLogicA(){
        Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),"逻辑A");
        Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),"当前点击的宫为:"+ clickCell.getTemples().get(0).getDisplayName());
        //1.当前宫， 自化科
        ZiWeiReactionArrow ke_a_arrow= (ZiWeiReactionArrow) clickCell.getSelfReactionBySky(ziWeiCellMap).get("科");
        // Without a 科 arrow the method returns early and mapLanguages stays empty.
        if(ke_a_arrow==null)
            return;
        StringBuilder sb = new StringBuilder();
        StringBuilder ke_temple_b = new StringBuilder();
        StringBuilder plus_lu = new StringBuilder();

        //2.科入宫 B
        ZiWeiCell cellB = ziWeiCellMap.get(ke_a_arrow.getGroundIndex());

        //3.当前B宫， 自化禄 同样的星，C
        List<ZiWeiReactionArrow> luArrows=cellB.getSelfReactionByPan(ziWeiCellMap).get("禄");
        List<ZiWeiReactionArrow> sameStar_lu_list = new ArrayList<>();
        // Only 禄 arrows on the same star as the 科 arrow count; their temple names are joined with
        // "、" into ke_temple_b for the text.
        for (ZiWeiReactionArrow item: luArrows) {
            if(item.getStar().equals(ke_a_arrow.getStar())){
                sameStar_lu_list.add(item);

                if(ke_temple_b.length()!=0){
                    ke_temple_b.append("、");
                }
                ke_temple_b.append(""+ item.getTemple().getDisplayName());

            }
        }
        int luCt = sameStar_lu_list.size();
        //当前宫化科计 1 科
        int keCt =1;

        //4. 得: 自化禄*1 <-- 宫B  自化禄*N 本宫都有
        ZiWeiReactionArrow a = cellB.findPanArrow("禄",2);
        // Each of the four extra sources in B adds 1 to its count and its label to plus_lu, which
        // collects 科 labels as well as 禄. For example, a 生年禄 alone turns 1 same-star match into 2
        // 禄.
        if(a!=null){
            luCt++;
            if(plus_lu.length()!=0){
                plus_lu.append("、");
            }
            plus_lu.append("离心自化禄");
        }
        ZiWeiReactionArrow b = cellB.findBornReactionArrow("禄");
        if(b!=null){
            luCt++;
            if(plus_lu.length()!=0){
                plus_lu.append("、");
            }
            plus_lu.append("生年禄");
        }
        ZiWeiReactionArrow a_ke = cellB.findPanArrow("科",2);
        if(a_ke!=null){
            keCt++;
            if(plus_lu.length()!=0){
                plus_lu.append("、");
            }
            plus_lu.append("离心自化科");
        }

        ZiWeiReactionArrow b_ke = cellB.findBornReactionArrow("科");
        if(b_ke!=null){
            keCt++;
            if(plus_lu.length()!=0){
                plus_lu.append("、");
            }
            plus_lu.append("生年科");
        }


        //B宫无禄，则完结
        if(luCt==0)
            return;

        //5.点击的A宫 化科C，随（B宫 化禄D） 经过（宫A 入D）
        sb.append(clickCell.getTemples().get(0).getDisplayName()+"化科入"+ cellB.getTemples().get(0).getDisplayName()+"，\n");
        // If no arrow matched the star, ke_temple_b is empty and this line starts with "化禄入". For
        // example, one match plus 生年禄 gives "得1科2禄，生年禄".
        sb.append(ke_temple_b+"化禄入"+ cellB.getTemples().get(0).getDisplayName()+"，\n");
        sb.append(cellB.getTemples().get(0).getDisplayName()+"得"+keCt+"科"+luCt+"禄");
        if(plus_lu.length()!=0)
            sb.append("，"+plus_lu.toString());
        sb.append("\n");

        ZiWeiReactionArrow ji_ke_arrow= (ZiWeiReactionArrow) cellB.getSelfReactionBySky(ziWeiCellMap).get("忌");
        // Without a 忌 arrow, the text so far is still stored below.
        if(ji_ke_arrow!=null) {
            Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),"jiByCellB:"+ji_ke_arrow.getTemple().toString());
            sb.append(clickCell.getTemples().get(0).getDisplayName()+"化科、随"+ ke_temple_b.toString()+"化禄，经"+ cellB.getTemples().get(0).getDisplayName()+"转忌入"+ ji_ke_arrow.getTemple().getDisplayName()+"。\n");

            // The 忌 target is reported with B's counts unchanged.
            sb.append(ji_ke_arrow.getTemple().getDisplayName()+"得"+keCt+"科"+luCt+"禄\n");

            //忌转回B宫时不再继续追
            if(!ji_ke_arrow.getTemple().getDisplayName().equals(cellB.getTemples().get(0).getDisplayName())){
                // The counts are passed by value, so loopFindLogic's running totals stay inside
                // it.
                sb.append(loopFindLogic(ji_ke_arrow,keCt,luCt));
            }
        }

        Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),sb.toString());
        // Replaces any earlier entry under the same key.
        mapLanguages.put("追科",sb.toString());
    }

    /**
     * Each round takes the cell at the followed arrow's ground index as C. It counts C's 科 and 禄
     * self-reaction arrows on the arrow's star plus C's extra 离心 and 生年 sources, then moves on
     * through C's 忌 arrow. A round ends the walk when either count is 0 or C has no 忌 arrow;
     * otherwise it appends two lines and adds its counts to keCt and luCt. Returns an empty
     * builder if the first round stops.
     */
    private StringBuilder loopFindLogic(ZiWeiReactionArrow ji_ke_arrow, int keCt, int luCt) {
        StringBuilder sb = new StringBuilder();

        List<String> loopTemples = new ArrayList<>();
        ZiWeiReactionArrow tmpArrow = ji_ke_arrow;
        //经过的宫再次出现时结束
        while (!loopTemples.contains(tmpArrow.getTemple().getDisplayName())){
            Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),"循环C-D开始");
            Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),"当前C为："+ tmpArrow.getTemple().toString());

            //5.C -> D C宫的化科别人的,化禄别人的
            StringBuilder ke_temple_other = new StringBuilder();
            StringBuilder plus_lu_other = new StringBuilder();
            StringBuilder plus_end_other = new StringBuilder();

            ZiWeiCell midCellC = ziWeiCellMap.get(tmpArrow.getGroundIndex());
            String endStarC = tmpArrow.getStar();


            List<ZiWeiReactionArrow> otherKeList= new ArrayList<>();
            List<ZiWeiReactionArrow> otherLuList= new ArrayList<>();
            List<ZiWeiReactionArrow> keArrows=midCellC.getSelfReactionByPan(ziWeiCellMap).get("科");
            for (ZiWeiReactionArrow item : keArrows) {
                if(item.getStar().equals(endStarC)){
                    otherKeList.add(item);
                    if(ke_temple_other.length()!=0){
                        ke_temple_other.append("、");
                    }
                    ke_temple_other.append(""+item.getTemple().getDisplayName());
                }
            }

            List<ZiWeiReactionArrow> luArrows=midCellC.getSelfReactionByPan(ziWeiCellMap).get("禄");
            for (ZiWeiReactionArrow item: luArrows) {
                if(item.getStar().equals(endStarC)){
                    otherLuList.add(item);
                    if(plus_lu_other.length()!=0){
                        plus_lu_other.append("、");
                    }
                    plus_lu_other.append(""+item.getTemple().getDisplayName());
                }
            }

            // Example: one same-star 科 arrow, no same-star 禄 arrow and a 生年禄 give 1 科 and 1 禄, so
            // the round goes on.
            int otherKeCt = otherKeList.size() + 0;
            int otherLuCt = otherLuList.size();
            ZiWeiReactionArrow cxa = midCellC.findPanArrow("科",2);
            if(cxa!=null){
                otherKeCt++;
                if(plus_end_other.length()!=0){
                    plus_end_other.append("、");
                }
                plus_end_other.append("离心自化科");
            }

            ZiWeiReactionArrow cxb = midCellC.findBornReactionArrow("科");
            if(cxb!=null){
                otherKeCt++;
                if(plus_end_other.length()!=0){
                    plus_end_other.append("、");
                }
                plus_end_other.append("生年科");
            }
            ZiWeiReactionArrow a2 = midCellC.findPanArrow("禄",2);
            if(a2!=null){
                otherLuCt++;
                if(plus_end_other.length()!=0){
                    plus_end_other.append("、");
                }
                plus_end_other.append("离心自化禄");
            }

            ZiWeiReactionArrow b2 = midCellC.findBornReactionArrow("禄");
            if(b2!=null){
                otherLuCt++;
                if(plus_end_other.length()!=0){
                    plus_end_other.append("、");
                }
                plus_end_other.append("生年禄");
            }

            // A round needs at least one 科 and one 禄.
            if(otherLuCt==0 || otherKeCt==0){
                break;
            }

            //C宫化忌入D
            ZiWeiReactionArrow ji_end_arrow=midCellC.getSelfReactionBySky(ziWeiCellMap).get("忌");
            if(ji_end_arrow==null)
                break;
            Log.i(ZiWeiFlyStarFollowKeUtil.class.getName(),"当前D为："+ ji_end_arrow.getTemple().toString());

            // The name is recorded only after both checks pass, so the while test stops the walk
            // once a followed arrow's temple name comes back.
            loopTemples.add(tmpArrow.getTemple().getDisplayName());
            sb.append(ke_temple_other.toString()+"化科、随"+ plus_lu_other.toString()+"化禄、经过"+ midCellC.getTemples().get(0).getDisplayName()+"转忌入"+ ji_end_arrow.getTemple().getDisplayName()+"。\n");
            // These are running totals across rounds: 1科2禄 plus a round of 1科1禄 prints "得2科3禄".
            keCt+=otherKeCt;
            luCt+=otherLuCt;
            sb.append(ji_end_arrow.getTemple().getDisplayName()+"得");
            sb.append(keCt+"科"+luCt+"禄");

            sb.append("\n");
            // The next round starts from C's 忌 target.
            tmpArrow=ji_end_arrow;
        }
        return sb;
    }
}
