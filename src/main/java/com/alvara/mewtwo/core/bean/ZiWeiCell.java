/*
 * Holds one palace cell of a Zi Wei chart: its index, sky and ground, the temples assigned to it,
 * the stars placed in it split by kind, a ten-year age span, and the transformation arrows that
 * touch it. Each arrow is recorded twice: as a from-to entry in a map for lookup by label, and as
 * a ZiWeiReactionArrow in one of three lists. Each of those arrows carries a direction code and
 * this cell's first temple and ground index. The two getSelfReaction methods build arrows on
 * demand by matching a cell's sky, through Const_ZW's four-transformation table, against the star
 * names held across a map of cells. Temples and ground must be set before any add*Reaction or
 * addArrow* call, because each of these reads the first temple and the ground index.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const_ZW;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiWeiCell {

    private int index;
    private Sky sky;
    private Ground ground;
    /**
     * The first temple in this list is the one stamped on every arrow this cell creates, so the
     * list must hold at least one entry before arrows are added.
     */
    private List<ZiWeiTemple> temples = new ArrayList<>();

    private List<ZiWeiMajorStar> majorStars = new ArrayList<>();
    private List<ZiWeiMinorStar> minorStars = new ArrayList<>();
    private List<ZiWeiMiniStar> miniStars = new ArrayList<>();

    private int ageStart;
    private int ageEnd;

    private ZiWeiMiniStar preDoctorStar = null;
    private ZiWeiMiniStar preGeneralStar = null;
    private ZiWeiMiniStar preAgeStar = null;
    private ZiWeiPersist12 persist12 = null;
    private String xian;
    private String nian;

    /**
     * Born, destiny-temple and in/out arrows live in separate lists, so each find method searches
     * only its own kind, while each parallel map keeps only the last target per label.
     */
    private List<ZiWeiReactionArrow> bornReactionArrayList = new ArrayList<>();

    private Map<String, String> mapBornReaction = new HashMap<>();

    private List<ZiWeiReactionArrow> destinyTempleReactionArrayList = new ArrayList<>();

    private Map<String, String> mapDestinyTempleReaction = new HashMap<>();

    //进入本宫的箭：四化 -> 星
    private Map<String, String> mapArrowIn = new HashMap<>();


    //飞出去的箭
    private Map<String, String> mapArrowOut = new HashMap<>();


    //箭
    private List<ZiWeiReactionArrow> arrowArrayList = new ArrayList<>();

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Sky getSky() {
        return sky;
    }

    public void setSky(Sky sky) {
        this.sky = sky;
    }

    public Ground getGround() {
        return ground;
    }

    public void setGround(Ground ground) {
        this.ground = ground;
    }

    public List<ZiWeiTemple> getTemples() {
        return temples;
    }

    public void setTemples(List<ZiWeiTemple> temples) {
        this.temples = temples;
    }

    public void addTemple(ZiWeiTemple temple) {
        temples.add(temple);
    }

    public int getAgeStart() {
        return ageStart;
    }

    public void setAgeStart(int ageStart) {
        this.ageStart = ageStart;
        // ageEnd is derived as a ten-year span, e.g. ageStart 6 gives ageEnd 15; call setAgeEnd
        // afterwards to override it.
        this.ageEnd = ageStart + 9;

    }

    public int getAgeEnd() {
        return ageEnd;
    }

    public void setAgeEnd(int ageEnd) {
        this.ageEnd = ageEnd;
    }

    public List<ZiWeiMajorStar> getMajorStars() {
        return majorStars;
    }

    public List<ZiWeiMinorStar> getMinorStars() {
        return minorStars;
    }

    public List<ZiWeiMiniStar> getMiniStars() {
        return miniStars;
    }

    /**
     * Routes the star to the list for its concrete kind; a ZiWeiStar that is none of the three
     * kinds is dropped without notice.
     */
    public void addStar(ZiWeiStar star) {
        if (star instanceof ZiWeiMajorStar) {
            majorStars.add((ZiWeiMajorStar) star);
        } else if (star instanceof ZiWeiMinorStar) {
            minorStars.add((ZiWeiMinorStar) star);
        } else if (star instanceof ZiWeiMiniStar) {
            miniStars.add((ZiWeiMiniStar) star);
        }
    }

    public ZiWeiMiniStar getPreDoctorStar() {
        return preDoctorStar;
    }

    public void setPreDoctorStar(ZiWeiMiniStar preDoctorStar) {
        this.preDoctorStar = preDoctorStar;
    }

    public ZiWeiPersist12 getPersist12() {
        return persist12;
    }

    public void setPersist12(ZiWeiPersist12 persist12) {
        this.persist12 = persist12;
    }

    public ZiWeiMiniStar getPreGeneralStar() {
        return preGeneralStar;
    }

    public void setPreGeneralStar(ZiWeiMiniStar preGeneralStar) {
        this.preGeneralStar = preGeneralStar;
    }

    public ZiWeiMiniStar getPreAgeStar() {
        return preAgeStar;
    }

    public void setPreAgeStar(ZiWeiMiniStar preAgeStar) {
        this.preAgeStar = preAgeStar;
    }

    /**
     * Stays null until setCellReactionMap or addCellReactionMap is called, so getCellReactionMap
     * can return null.
     */
    private Map<String, String> mapCellStar = null;

    public Map<String, String> getCellReactionMap() {
        return mapCellStar;
    }

    public void setCellReactionMap(Map<String, String> map) {
        mapCellStar = map;
    }

    public void addCellReactionMap(String key, String reaction) {
        // Created lazily on the first add, so callers may start adding without setting a map
        // first.
        if (mapCellStar == null) {
            mapCellStar = new HashMap<>();
        }
        mapCellStar.put(key, reaction);
    }

    public List<String> getAllStarName() {
        // Names come out in major, minor, mini order; both getSelfReaction methods match
        // transformation-table stars against this list.
        List<String> list = new ArrayList<>();
        for (ZiWeiStar star : majorStars) {
            list.add(star.getDisplayName());
        }
        for (ZiWeiStar star : minorStars) {
            list.add(star.getDisplayName());
        }
        for (ZiWeiStar star : miniStars) {
            list.add(star.getDisplayName());
        }
        return list;
    }

    public String getXian() {
        return xian;
    }

    public void setXian(String xian) {
        this.xian = xian;
    }

    public String getNian() {
        return nian;
    }

    public void setNian(String nian) {
        this.nian = nian;
    }

    public void addDestinyTempleReaction(String from, String to) {
        // A repeated from label overwrites the map entry but still appends a new arrow, so the map
        // and the list can differ in size.
        mapDestinyTempleReaction.put(from, to);
        ZiWeiReactionArrow arrow = new ZiWeiReactionArrow();
        // Arrows from this method get code 4; the other adders use 3, 1 and 2 and the on-demand
        // builders use 5 and 6, which is what lets findPanArrow separate incoming from outgoing
        // arrows.
        arrow.setDirection(4);
        arrow.setReaction(from);
        arrow.setStar(to);
        // temples.get(0) throws IndexOutOfBoundsException on an empty list, and getGround() must
        // not be null here.
        arrow.setTemple(temples.get(0));
        arrow.setGroundIndex(getGround().getIndex());
        destinyTempleReactionArrayList.add(arrow);
    }

    public void addBornReaction(String from, String to) {
        // Same construction as addDestinyTempleReaction but with direction 3, stored in the list
        // that findBornReactionArrow scans.
        mapBornReaction.put(from, to);
        ZiWeiReactionArrow arrow = new ZiWeiReactionArrow();
        arrow.setDirection(3);
        arrow.setReaction(from);
        arrow.setStar(to);
        arrow.setTemple(temples.get(0));
        arrow.setGroundIndex(getGround().getIndex());
        bornReactionArrayList.add(arrow);
    }


    public void addArrowIn(String from, String to) {
        // Incoming and outgoing arrows share arrowArrayList and differ only by direction 1 versus
        // 2; findArrow ignores direction and returns whichever was added first.
        mapArrowIn.put(from, to);
        ZiWeiReactionArrow arrow = new ZiWeiReactionArrow();
        arrow.setDirection(1);
        arrow.setReaction(from);
        arrow.setStar(to);
        arrow.setTemple(temples.get(0));
        arrow.setGroundIndex(getGround().getIndex());
        arrowArrayList.add(arrow);
    }

    public void addArrowOut(String from, String to) {
        // Same as addArrowIn but with direction 2; the out map is separate, so one label can
        // appear both in and out.
        mapArrowOut.put(from, to);
        ZiWeiReactionArrow arrow2 = new ZiWeiReactionArrow();
        arrow2.setDirection(2);
        arrow2.setReaction(from);
        arrow2.setStar(to);
        arrow2.setTemple(temples.get(0));
        arrow2.setGroundIndex(getGround().getIndex());
        arrowArrayList.add(arrow2);
    }


    /**
     * These getters return the live collections, so changes made by callers show up in this cell.
     */
    public Map<String, String> getMapBornReaction() {
        return mapBornReaction;
    }

    public List<ZiWeiReactionArrow> getBornReactionArrayList() {
        return bornReactionArrayList;
    }

    public Map<String, String> getMapDestinyTempleReaction() {
        return mapDestinyTempleReaction;
    }

    public List<ZiWeiReactionArrow> getDestinyTempleReactionArrayList() {
        return destinyTempleReactionArrayList;
    }

    public Map<String, String> getMapArrowIn() {
        return mapArrowIn;
    }

    public Map<String, String> getMapArrowOut() {
        return mapArrowOut;
    }

    public List<ZiWeiReactionArrow> getArrows() {
        return arrowArrayList;
    }

    public ZiWeiReactionArrow findArrow(String star) {
        // Compares the argument with each arrow's reaction label, not its star, and returns the
        // first match in insertion order, or null when none matches.
        for (ZiWeiReactionArrow arrow : arrowArrayList) {
            if (arrow.getReaction().equals(star)) {
                return arrow;
            }
        }
        return null;
    }

    public ZiWeiReactionArrow findBornReactionArrow(String star) {
        for (ZiWeiReactionArrow arrow : bornReactionArrayList) {
            if (arrow.getReaction().equals(star)) {
                return arrow;
            }
        }
        return null;
    }

    /**
     * 本宫内各种来源的四化合并
     */
    public List<ZiWeiReactionArrow> getCellAllReaction() {
        List<ZiWeiReactionArrow> list = new ArrayList<>();
        // Order is in/out arrows, then born, then destiny-temple; the list is new, but its
        // elements are the stored arrow objects.
        list.addAll(arrowArrayList);
        list.addAll(bornReactionArrayList);
        list.addAll(destinyTempleReactionArrayList);
        return list;
    }

    public ZiWeiReactionArrow findDestinyArrow(String star) {
        for (ZiWeiReactionArrow arrow : destinyTempleReactionArrayList) {
            if (arrow.getReaction().equals(star)) {
                return arrow;
            }
        }
        return null;
    }

    /**
     * E.g. with one label both flown in (1) and out (2), findPanArrow(label, 2) skips the incoming
     * arrow that findArrow would return first.
     */
    public ZiWeiReactionArrow findPanArrow(String star, int direction) {
        for (ZiWeiReactionArrow arrow : arrowArrayList) {
            if (arrow.getReaction().equals(star) && arrow.getDirection() == direction) {
                return arrow;
            }
        }
        return null;
    }

    //本宫
    public Map<String, ZiWeiReactionArrow> getSelfReactionBySky(Map<Integer, ZiWeiCell> cellMap) {
        // Looks up the four-transformation table for this cell's sky and, for each star in it,
        // finds the first cell in cellMap's iteration order whose names include that star. The
        // arrow carries direction 5 and the holding cell's temple and ground, not this cell's.
        // Results are keyed by transformation label, so a later star with the same label replaces
        // the earlier arrow, and a star found in no cell adds nothing.
        Map<String, ZiWeiReactionArrow> mapReturn = new HashMap<>();
        Map<String, String> baseReactionMap = Const_ZW.getFourReactionBySkyIndex(getSky().getIndex());
        for (Map.Entry<String, String> entry : baseReactionMap.entrySet()) {
            String star = entry.getKey();
            String reaction = entry.getValue();
            for (Map.Entry<Integer, ZiWeiCell> entry2 : cellMap.entrySet()) {
                ZiWeiCell cell = entry2.getValue();
                List<String> starList = cell.getAllStarName();
                if (starList.contains(star)) {
                    ZiWeiReactionArrow arrow = new ZiWeiReactionArrow();
                    arrow.setDirection(5);
                    arrow.setReaction(reaction);
                    arrow.setStar(star);
                    arrow.setTemple(cell.getTemples().get(0));
                    arrow.setGroundIndex(cell.getGround().getIndex());
                    mapReturn.put(reaction, arrow);
                    // Stops at the first holder, so a star present in two cells yields a single
                    // arrow.
                    break;
                }
            }
        }
        return mapReturn;
    }

    public Map<String, List<ZiWeiReactionArrow>> getSelfReactionByPan(Map<Integer, ZiWeiCell> cellMap) {
        // Works the other way from getSelfReactionBySky: every cell in cellMap, this one included
        // if present, contributes its sky's transformations. Those whose star sits in this cell
        // become direction-6 arrows stamped with the source cell's temple and ground.
        Map<String, List<ZiWeiReactionArrow>> mapReturn = new HashMap<>();
        List<ZiWeiReactionArrow> listReactionLu = new ArrayList<>();
        List<ZiWeiReactionArrow> listReactionQuan = new ArrayList<>();
        List<ZiWeiReactionArrow> listReactionKe = new ArrayList<>();
        List<ZiWeiReactionArrow> listReactionJi = new ArrayList<>();
        for (Map.Entry<Integer, ZiWeiCell> entry2 : cellMap.entrySet()) {
            ZiWeiCell cell = entry2.getValue();
            //取得天干化的四化
            Map<String, String> baseReactionMap = Const_ZW.getFourReactionBySkyIndex(cell.getSky().getIndex());
            for (Map.Entry<String, String> entry : baseReactionMap.entrySet()) {
                String star = entry.getKey();
                String reaction = entry.getValue();
                // Rebuilt for each table entry; it lists this cell's stars, not the source cell's.
                List<String> starList = getAllStarName();
                if (starList.contains(star)) {
                    ZiWeiReactionArrow arrow = new ZiWeiReactionArrow();
                    arrow.setDirection(6);
                    arrow.setReaction(reaction);
                    arrow.setStar(star);
                    arrow.setTemple(cell.getTemples().get(0));
                    arrow.setGroundIndex(cell.getGround().getIndex());
                    // Only the four labels are kept and any other reaction value is dropped; e.g.
                    // if two cells' skies both turn a star held here into 忌, the 忌 list holds two
                    // arrows.
                    if (reaction.equals("禄")) {
                        listReactionLu.add(arrow);
                    } else if (reaction.equals("权")) {
                        listReactionQuan.add(arrow);
                    } else if (reaction.equals("科")) {
                        listReactionKe.add(arrow);
                    } else if (reaction.equals("忌")) {
                        listReactionJi.add(arrow);
                    }
                }
            }
        }
        // All four keys are always present, with empty lists when nothing matched, so callers need
        // no null check.
        mapReturn.put("禄", listReactionLu);
        mapReturn.put("权", listReactionQuan);
        mapReturn.put("科", listReactionKe);
        mapReturn.put("忌", listReactionJi);
        return mapReturn;
    }

}
