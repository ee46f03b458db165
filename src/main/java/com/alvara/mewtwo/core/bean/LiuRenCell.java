/*
 * Holds the data for one board position: earth and heaven grounds, an attached sky, a star, two
 * na-yin strings, a persist-12 value and shen-sha lists. The caller fills it through setters.
 * toString summarizes the grounds, star and na-yin, and addShenShaList and addShenShaItem build
 * the shen-sha list without duplicates.
 */
package com.alvara.mewtwo.core.bean;

import java.util.ArrayList;
import java.util.List;

public class LiuRenCell {

    private int index;
    private Ground earthGround;
    private Ground heavenGround;
    private Sky withSky;
    private LiuRenStar star;

    /**
     * Both na-yin strings start empty, not null, so toString prints nothing for them until they
     * are set.
     */
    private String naYinA = "";
    private String naYinB = "";
    private Persist12 persist12;//十二地势
    /**
     * getShenSha returns this live list, and the add methods change it in place, including a list
     * handed in through setShenSha.
     */
    private List<String> shenSha = new ArrayList<String>();//所有神煞
    private List<String> userShenShaShow = new ArrayList<String>();//显示的神煞

    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }
    public Ground getEarthGround() {
        return earthGround;
    }
    public void setEarthGround( Ground earthGround) {
        this.earthGround = earthGround;
    }
    public Ground getHeavenGround() {
        return heavenGround;
    }
    public void setHeavenGround(Ground heavenGround) {
        this.heavenGround = heavenGround;
    }
    public Sky getWithSky() {
        return withSky;
    }
    public void setWithSky( Sky withSky) {
        this.withSky = withSky;
    }
    public LiuRenStar getStar() {
        return star;
    }
    public void setStar(LiuRenStar star) {
        this.star = star;
    }

    @Override
    public String toString() {

        // Needs earthGround, heavenGround and star to be set, or a NullPointerException is thrown;
        // the sky and the shen-sha lists are not printed.
        String s1 = "【地盘:"  + getEarthGround().getDisplayName() + "】";
        String s2 = "【天盘:"  + getHeavenGround().getDisplayName() + "】";
        String s3 = "【星:"  + getStar().getDisplayName() + "】";
        String s4 = "【纳音A:" + getNaYinA() + "】";
        String s5 = "【纳音B:" + getNaYinB() + "】";
        return s1+s2+s3+s4+s5;
    }


    public String getNaYinA() {
        return this.naYinA;
    }
    public void setNaYinA(String naYinA) {
        this.naYinA = naYinA;
    }
    public String getNaYinB() {
        return this.naYinB;
    }
    public void setNaYinB(String naYinB) {
        this.naYinB = naYinB;
    }
    public Persist12 getPersist12() {
        return this.persist12;
    }
    public void setPersist12(Persist12 persist12) {
        this.persist12 = persist12;
    }
    public List<String> getShenSha() {
        return this.shenSha;
    }
    public void setShenSha(List<String> shenSha) {
        this.shenSha = shenSha;
    }
    public List<String> getUserShenShaShow() {
        return this.userShenShaShow;
    }
    public void setUserShenShaShow(List<String> userShenShaShow) {
        this.userShenShaShow = userShenShaShow;
    }


    public void addShenShaList(List<String> list){
        // A null list adds nothing, and null or empty entries inside it are skipped.
        if(list == null) return;
        for (String one : list){
            if(one == null || one.isEmpty()) continue;
            addShenShaItem(one);
        }
    }
    public void addShenShaItem(String one){
        // A linear contains check keeps each name once and in first-added order; for example,
        // adding A, B, A gives [A, B].
        if(this.shenSha.contains(one)) return;
        this.shenSha.add(one);
    }

}
