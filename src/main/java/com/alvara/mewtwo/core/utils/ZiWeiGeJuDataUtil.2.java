package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const_ZW;
import com.alvara.mewtwo.core.bean.Ground;
import com.alvara.mewtwo.core.bean.ZiWeiCell;
import com.alvara.mewtwo.core.bean.ZiWeiMajorStar;
import com.alvara.mewtwo.core.bean.ZiWeiMiniStar;
import com.alvara.mewtwo.core.bean.ZiWeiMinorStar;
import com.alvara.mewtwo.core.bean.ZiWeiTemple;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZiWeiGeJuDataUtil {

    /**
     * One pattern entry. Every element of body is a condition that must hold, and year_sky or
     * year_ground, when non-empty, must equal the chart's year.
     */
    public static class ZiWeiGeJuBean{
        private int id;
        private String title;
        private String year_sky;
        private String year_ground;
        private List<ZiWeiGeJuBodyBean> body;
        private String content;
        private String tag;
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getYear_sky() {
            return year_sky;
        }

        public void setYear_sky(String year_sky) {
            this.year_sky = year_sky;
        }

        public String getYear_ground() {
            return year_ground;
        }

        public void setYear_ground(String year_ground) {
            this.year_ground = year_ground;
        }

        public List<ZiWeiGeJuBodyBean> getBody() {
            return body;
        }

        public void setBody(List<ZiWeiGeJuBodyBean> body) {
            this.body = body;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        /**
         * Only title, status and content are carried over. id, year fields, body and tag stay at
         * their defaults.
         */
        public ZiWeiGeJuBean copy() {
            ZiWeiGeJuBean bean = new ZiWeiGeJuBean();
            bean.setTitle(getTitle());
            bean.setStatus(getStatus());
            bean.setContent(getContent());
            return bean;
        }
    }

    /**
     * One condition of a pattern. star is 无主星, a reaction name such as 化科, or a comma-separated
     * star list. ground may be empty for any ground, and temple names a palace or group such as 三方
     * or 四正.
     */
    public static class ZiWeiGeJuBodyBean{
        private String star;
        private String ground;
        private String temple;

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        public String getTemple() {
            return temple;
        }

        public void setTemple(String temple) {
            this.temple = temple;
        }
    }

    private List<ZiWeiGeJuBean> list = null;

    /**
     * 根据传入的盘面信息，匹配出格局信息
     * @param cells
     * @param year_sky
     * @param year_ground
     * @return
     */
    public List<ZiWeiGeJuBean> geJuBenMing(List<ZiWeiCell> cells, String year_sky, String year_ground) {

        List<ZiWeiCell> threebrotherCell = new ArrayList<>();
        List<ZiWeiCell> fourbrotherCell = new ArrayList<>();

        ZiWeiCell move = null;
        ZiWeiCell career = null;
        ZiWeiCell body = null;
        ZiWeiCell destiny = null;
        ZiWeiCell jia1 = null;
        ZiWeiCell jia2 = null;
        // Clears reactions left from an earlier chart, so only this call's destiny sky decides the
        // four reactions.
        for (ZiWeiCell cell:cells) {
            cell.setCellReactionMap(null);
        }
        // 按命宫天干排四化
        for (ZiWeiCell cell:cells) {
            if (cell.getTemples().size()==0){
                continue;
            }

            if (((ZiWeiTemple) cell.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_DESTINY.getDisplayName())) {
                Map<String,String> reaction = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());
                for (Map.Entry<String,String> entry:reaction.entrySet()){
                    for (ZiWeiCell query:cells){
                        // Each reaction is attached only to the first cell whose star names
                        // contain its star. The outer break at the end stops after the first
                        // destiny cell.
                        if (query.getAllStarName().contains(entry.getKey())){
                            query.addCellReactionMap(entry.getValue(), entry.getKey());
                            break;
                        }
                    }
                }
                break;
            }
        }
        int caclPalace = cells.size();
        for (int i=0;i<caclPalace;i++) {
            ZiWeiCell item = cells.get(i);
            if (item.getTemples().size()!=0 && ((ZiWeiTemple) item.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_DESTINY.getDisplayName())) {
                destiny = item;
                // The list position of each cell must equal its index, and later its ground index
                // too, since neighbours, trine and opposite cells are all fetched by index. With
                // 12 cells and destiny at 0, jia1 is cell 1 and jia2 is cell 11.
                jia1 = cells.get(StepUtil.mod(destiny.getIndex() + 1, caclPalace));
                jia2 = cells.get(StepUtil.mod(destiny.getIndex() - 1, caclPalace));
                threebrotherCell.add(item);

                // The trine group contains the destiny ground itself, which is skipped. Exactly
                // two other grounds must remain to fill temp0 and temp1, and both of those cells
                // need at least one temple name.
                String[] threeBrother = Const_ZW.getThreeBrother(item.getGround().getDisplayName());
                int temp0 = -1;
                int temp1 = -1;
                for (String key:threeBrother) {
                    if (key.equals(item.getGround().getDisplayName())){
                        continue;
                    }
                    int itemIndex = Ground.getByDisplayName(key).getIndex();
                    if (temp0 != -1) {
                        temp1 = itemIndex;
                    } else {
                        temp0 = itemIndex;
                    }
                }
                // The two trine cells are added with the higher first-temple index first. The
                // order is only for the result list; the matching checks treat these cells as a
                // set.
                if (((ZiWeiTemple) cells.get(temp0).getTemples().get(0)).getIndex() > ((ZiWeiTemple) cells.get(temp1).getTemples().get(0)).getIndex()) {
                    threebrotherCell.add(cells.get(temp0));
                    threebrotherCell.add(cells.get(temp1));
                } else {
                    threebrotherCell.add(cells.get(temp1));
                    threebrotherCell.add(cells.get(temp0));
                }
                ZiWeiCell opposite = cells.get(item.getGround().shift(6).getIndex());
                // fourbrotherCell is built after the trine list is complete, so it holds destiny,
                // the two trine cells and the opposite cell.
                fourbrotherCell.addAll(threebrotherCell);
                fourbrotherCell.add(opposite);
            }

            if (item.getTemples().size()!=0 && ((ZiWeiTemple) item.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_MOVE.getDisplayName())) {
                move = item;
            }

            if (item.getTemples().size()!=0 && ((ZiWeiTemple) item.getTemples().get(0)).getDisplayName().equals(ZiWeiTemple.TEMPLE_CAREER.getDisplayName())) {
                career = item;
            }

            // 身宫所在宫位带有多个宫名
            if (item.getTemples().size()!=0 && item.getTemples().size()!=1) {
                body = item;
            }

        }

        List<ZiWeiGeJuBean> result = new ArrayList<ZiWeiGeJuBean>();
        for (ZiWeiGeJuBean item:this.list) {
            // A pattern matches only when every body condition and every non-empty year field
            // holds. For example, two body conditions plus year_sky 甲 give need 3, and all three
            // must count.
            int need = item.getBody().size();
            int has = 0;
            for (ZiWeiGeJuBodyBean subitem:item.getBody()) {
                // 无主星 counts only under 命宫. Any other temple with this star never adds to has, so
                // the pattern cannot match.
                if (subitem.getStar().equals("无主星")){
                    if (subitem.getTemple().equals("命宫") && destiny != null && destiny.getMajorStars().size() == 0) {
                        has++;
                    }
                }else{
                    // The four reactions are checked against the cell's reaction map. Every other
                    // star string goes through checkMingGe as a star-name list.
                    if (subitem.getStar().equals("化禄") || subitem.getStar().equals("化权") || subitem.getStar().equals("化科") || subitem.getStar().equals("化忌")) {
                        if (subitem.getTemple().equals("命宫") && destiny!=null && checkMingGeReaction(destiny,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("迁移") && move!=null && checkMingGeReaction(move,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("官禄") && career!=null && checkMingGeReaction(career,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("身宫") && body!=null && checkMingGeReaction(body,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("左夹") && jia1!=null && checkMingGeReaction(jia1,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("右夹") && jia2!=null && checkMingGeReaction(jia2,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("三方") && checkMingGeReactionByCells(threebrotherCell,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("四正") && checkMingGeReactionByCells(fourbrotherCell,subitem)) {
                            has++;
                        }
                    }else{
                        if (subitem.getTemple().equals("命宫") && destiny!=null && checkMingGe(destiny,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("迁移") && move!=null && checkMingGe(move,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("官禄") && career!=null && checkMingGe(career,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("身宫") && body!=null &&checkMingGe(body,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("左夹") && jia1!=null && checkMingGe(jia1,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("右夹")
                                && jia2!=null
                                && checkMingGe(jia2,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("三方") && checkMingGeByCells(threebrotherCell,subitem)) {
                            has++;
                        }
                        if (subitem.getTemple().equals("四正") && checkMingGeByCells(fourbrotherCell,subitem)) {
                            has++;
                        }
                    }
                }
            }
            // An empty year field means no year constraint and adds nothing to need.
            if (!item.getYear_sky().equals("")) {
                if (item.getYear_sky().equals(year_sky)) {
                    has++;
                }
                need++;
            }
            if (!item.getYear_ground().equals("")) {
                if (item.getYear_ground().equals(year_ground)) {
                    has++;
                }
                need++;
            }
            if (has==need) {
                result.add(item);
            }
        }

        // 特殊格局
        if (checkQiShaChaoDou(destiny, fourbrotherCell)) {
            result.add(ZiWeiGeJuBean.QiShaChaoDouGe());
        }
        if (checkKeXingFengPo(destiny)) {
            result.add(ZiWeiGeJuBean.KeXingFengPoGe());
        }
        if (checkYueTongYuShaGe(destiny)) {
            result.add(ZiWeiGeJuBean.YueTongYuShaGe());
        }
        if (checkJuFengSiShaGe(body, fourbrotherCell)) {
            result.add(ZiWeiGeJuBean.JuFengSiShaGe());
        }

        return result;
    }

    /**
     * 七杀朝斗
     * <p>
     * 七杀坐子、午、寅、申，四正见文昌、文曲、左辅、右弼、天魁、天钺之一。
     *
     * @param destiny
     * @param fourbrother
     * @return
     */
    private boolean checkQiShaChaoDou(ZiWeiCell destiny, List<ZiWeiCell> fourbrother) {
        if (destiny.getTemples().size() == 0) {
            return false;
        }
        if (!destiny.getAllStarName().contains("七杀")) {
            return false;
        }
        List<String> itemList = new ArrayList<>();
        itemList.add("子");
        itemList.add("午");
        itemList.add("寅");
        itemList.add("申");
        if (!itemList.contains(destiny.getGround().getDisplayName())) {
            return false;
        }

        List<String> innerList = new ArrayList<>();
        innerList.add("文昌");
        innerList.add("文曲");
        innerList.add("左辅");
        innerList.add("右弼");
        innerList.add("天魁");
        innerList.add("天钺");
        // The auxiliary star may sit in any of the four cells, destiny included. 七杀 itself must be
        // in destiny.
        for (ZiWeiCell item:fourbrother) {
            List<String> others = item.getAllStarName();
            for (String other:innerList) {
                if (others.contains(other)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 科星逢破
     * <p>
     * 宫内有化科，同宫见地空、地劫、铃星、火星、陀罗、擎羊之一。
     *
     * @param destiny
     * @return
     */
    private boolean checkKeXingFengPo(ZiWeiCell destiny) {
        // A null map means no reaction landed on this cell in the current call.
        if (destiny.getCellReactionMap() == null) {
            return false;
        }
        if (!destiny.getCellReactionMap().containsKey("科")) {
            return false;
        }
        List<String> checkStar = new ArrayList<>();
        checkStar.add("地空");
        checkStar.add("地劫");
        checkStar.add("铃星");
        checkStar.add("火星");
        checkStar.add("陀罗");
        checkStar.add("擎羊");

        List<String> inner = destiny.getAllStarName();
        for (String item:checkStar) {
            if (inner.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 月同遇煞
     * <p>
     * 天同、太阴坐午，同宫见擎羊、陀罗、铃星、火星、地空、地劫之一。
     *
     * @param destiny
     * @return
     */
    private boolean checkYueTongYuShaGe(ZiWeiCell destiny) {
        if (!destiny.getGround().getDisplayName().equals("午")) {
            return false;
        }
        List<String> star = destiny.getAllStarName();
        // 天同 and 太阴 must both be in the same cell at 午.
        if (!star.contains("天同") || !star.contains("太阴")) {
            return false;
        }
        List<String> innerList = new ArrayList<>();
        innerList.add("擎羊");
        innerList.add("陀罗");
        innerList.add("铃星");
        innerList.add("火星");
        innerList.add("地空");
        innerList.add("地劫");

        for (String item:innerList) {
            if (star.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 巨逢四煞
     * <p>
     * 宫内有巨门，四正见齐擎羊、陀罗、铃星、火星。
     *
     * @param destiny
     * @param fourbrother
     * @return
     */
    private boolean checkJuFengSiShaGe(ZiWeiCell destiny, List<ZiWeiCell> fourbrother) {
        if (!destiny.getAllStarName().contains("巨门")) {
            return false;
        }
        List<String> checkStar = new ArrayList<>();
        checkStar.add("擎羊");
        checkStar.add("陀罗");
        checkStar.add("铃星");
        checkStar.add("火星");

        List<String> all = new ArrayList<>();
        for (ZiWeiCell item:fourbrother) {
            all.addAll(item.getAllStarName());
        }
        int count = 0;
        for (String single:checkStar) {
            if (all.contains(single)){
                count++;
            }
        }
        // The count can reach 4 only when all four stars appear. They may be spread over any of
        // the four cells rather than sitting in one.
        return count >= 4;
    }

    /**
     * 检查宫位的四化是否符合格局条件
     *
     * @param destiny
     * @param subitem
     * @return
     */
    private boolean checkMingGeReaction(ZiWeiCell destiny, ZiWeiGeJuBodyBean subitem) {
        // An empty ground in the condition accepts the cell at any ground.
        if (!subitem.getGround().equals("") && !subitem.getGround().equals(destiny.getGround().getDisplayName()) ) {
            return false;
        }
        if (destiny.getCellReactionMap() != null) {
            for (Map.Entry<String,String> entry:destiny.getCellReactionMap().entrySet()){
                // Reaction keys are stored without the 化 prefix, so key 禄 matches the condition
                // star 化禄.
                if (subitem.getStar().equals("化"+entry.getKey())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 任一宫位的四化符合格局条件即可
     *
     * @param destinys
     * @param subitem
     * @return
     */
    private boolean checkMingGeReactionByCells(List<ZiWeiCell> destinys, ZiWeiGeJuBodyBean subitem) {
        // Passes if any single cell in the group satisfies the condition.
        for (ZiWeiCell destiny:destinys){
            if (checkMingGeReaction(destiny,subitem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 任一宫位的星曜符合格局条件即可
     *
     * @param destinys
     * @param subitem
     * @return
     */
    private boolean checkMingGeByCells(List<ZiWeiCell> destinys, ZiWeiGeJuBodyBean subitem) {
        for (ZiWeiCell destiny:destinys){
            if (checkMingGe(destiny,subitem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查宫位的地支与星曜是否符合格局条件
     *
     * @param d
     * @param subitem
     * @return
     */
    private boolean checkMingGe(ZiWeiCell d, ZiWeiGeJuBodyBean subitem) {
        // An empty ground accepts any ground. An empty star means the ground check alone decides.
        if (!subitem.getGround().equals("") && !subitem.getGround().equals(d.getGround().getDisplayName()) ) {
            return false;
        }
        if (subitem.getStar().equals("")) {
            return true;
        } else {
            // 所需星曜以逗号分隔，须全部出现在宫内
            String[] starStrs = subitem.getStar().split(",");
            int need = starStrs.length;
            int has = 0;
            List<String> cellCheckStar = getCellCheckStar(d);
            for (String item:starStrs) {
                for (String checkStar:cellCheckStar) {
                    if (checkStar.equals(item)) {
                        has++;
                    }
                }
            }
            if (need == has) {
                return true;
            }
        }
        return false;
    }

    /**
     * 宫内主星、辅星、杂曜的名称
     *
     * @param param
     * @return
     */
    private List<String> getCellCheckStar(ZiWeiCell param) {
        // Only major, minor and mini stars are collected here, so plain condition stars are
        // matched against these three groups alone.
        List<String> cellCheckStar = new ArrayList<>();
        for (ZiWeiMajorStar majorStar:param.getMajorStars()) {
            cellCheckStar.add(majorStar.getDisplayName());
        }
        for (ZiWeiMinorStar minorStar:param.getMinorStars()) {
            cellCheckStar.add(minorStar.getDisplayName());
        }
        for (ZiWeiMiniStar miniStar:param.getMiniStars()) {
            cellCheckStar.add(miniStar.getDisplayName());
        }
        return cellCheckStar;
    }

}
