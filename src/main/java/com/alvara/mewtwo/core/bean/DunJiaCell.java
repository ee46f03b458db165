/*
 * Mutable holder for one palace cell of the chart: position, fly-star number, palace, heaven and
 * earth stems, doors, stars and eight gods, flags, hidden stems, a status string and six relation
 * strings. Every value arrives through a setter, and nothing here derives one value from another.
 * toString renders the cell as a row of bracketed labels. getGroundEarth resolves the cell's
 * branches from Const_Dun by its index.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const_Dun;

/**
 * 包含了每个格子里面的内容的类
 *
 */
public class DunJiaCell {

    //格子的index
    private int index;

    //对应的飞星数字
    private int flyStarIndex;

    //该格子对应的辅助信息们
    private DunJiaTemple temple;
    /**
     * The heaven and earth fields hold the same kinds of value for two layers. toString prints all
     * four heaven values but only the earth stem and the earth eight god, so the earth door and
     * earth star never appear in the output.
     */
    private Sky earthSky;
    private DunJiaDoor heavenDoor;
    private DunJiaStar heavenStar;
    private DunJiaEightGod heavenGod8;

    private DunJiaDoor earthDoor;
    private DunJiaStar earthStar;
    private Sky heavenSky;
    private DunJiaEightGod earthGod8;

    //该格子是否是直符
    private boolean isZhiFu = false;
    //该格子是否是直使
    private boolean isZhiShi = false;

    //起始地支相关的信息:
    private String anGan1;
    /**
     * The two hidden stems have no default and stay null until set.
     */
    private String anGan2;
    /**
     * Also null until setTempleStatus is called.
     */
    private String templeStatus;

    //地空的格子:
    private boolean groundBlank = false;
    //是否是天盘空格子
    private boolean skyHeavenBlank = false;
    //是否是地盘空格子
    private boolean skyEarthBlank = false;
    //是否是驿马星
    private boolean postHorse = false;

    /**
     * These six strings relate the heaven door, star and god to the heaven layer and to the earth
     * layer. They start null, and this class never fills them itself.
     */
    private String heavenDoorRTHeaven = null;
    private String heavenDoorRTEarth = null;
    private String heavenStarRTHeaven = null;
    private String heavenStarRTEarth = null;
    private String heavenGodRTHeaven = null;
    private String heavenGodRTEarth = null;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFlyStarIndex() {
        return flyStarIndex;
    }

    public void setFlyStarIndex(int flyStarIndex) {
        this.flyStarIndex = flyStarIndex;
    }

    public DunJiaTemple getTemple() {
        return temple;
    }

    public void setTemple(DunJiaTemple temple) {
        this.temple = temple;
    }

    public Sky getEarthSky() {
        return earthSky;
    }

    public void setEarthSky(Sky earthSky) {
        this.earthSky = earthSky;
    }

    public DunJiaDoor getHeavenDoor() {
        return heavenDoor;
    }

    public void setHeavenDoor(DunJiaDoor heavenDoor) {
        this.heavenDoor = heavenDoor;
    }

    public DunJiaStar getHeavenStar() {
        return heavenStar;
    }

    public void setHeavenStar(DunJiaStar heavenStar) {
        this.heavenStar = heavenStar;
    }

    public DunJiaEightGod getHeavenGod8() {
        return heavenGod8;
    }

    public void setHeavenGod8(DunJiaEightGod heavenGod8) {
        this.heavenGod8 = heavenGod8;
    }

    public DunJiaDoor getEarthDoor() {
        return earthDoor;
    }

    public void setEarthDoor(DunJiaDoor earthDoor) {
        this.earthDoor = earthDoor;
    }

    public DunJiaStar getEarthStar() {
        return earthStar;
    }

    public void setEarthStar(DunJiaStar earthStar) {
        this.earthStar = earthStar;
    }

    public Sky getHeavenSky() {
        return heavenSky;
    }

    public void setHeavenSky(Sky heavenSky) {
        this.heavenSky = heavenSky;
    }

    public DunJiaEightGod getEarthGod8() {
        return earthGod8;
    }

    public void setEarthGod8(DunJiaEightGod earthGod8) {
        this.earthGod8 = earthGod8;
    }

    public boolean isGroundBlank() {
        return groundBlank;
    }

    public void setGroundBlank(boolean groundBlank) {
        this.groundBlank = groundBlank;
    }

    public boolean isSkyHeavenBlank() {
        return skyHeavenBlank;
    }

    public void setSkyHeavenBlank(boolean skyHeavenBlank) {
        this.skyHeavenBlank = skyHeavenBlank;
    }

    public boolean isSkyEarthBlank() {
        return skyEarthBlank;
    }

    public void setSkyEarthBlank(boolean skyEarthBlank) {
        this.skyEarthBlank = skyEarthBlank;
    }

    public boolean isPostHorse() {
        return postHorse;
    }

    public void setPostHorse(boolean postHorse) {
        this.postHorse = postHorse;
    }

    /**
     * The palace and the earth stem are read with no null check, so both must be set before
     * printing or a NullPointerException follows. The five values after them print 【@】 when they
     * are missing or have no display name.
     */
    public String toString(){
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("【"+this.getTemple().getDisplayName()+"】");
        stringBuilder.append("【地:"+this.getEarthSky().getDisplayName()+"】");

        if (getHeavenStar() == null || getHeavenStar().getDisplayName() == null){
            stringBuilder.append("【@】");
        } else {
            // The star and the door share the 天: prefix, so in the output they are told apart only
            // by position: star first, then door.
            stringBuilder.append("【天:" + this.getHeavenStar().getDisplayName() + "】");
        }
        if (getHeavenDoor() == null || getHeavenDoor().getDisplayName() == null){
            stringBuilder.append("【@】");
        } else {
            stringBuilder.append("【天:" + this.getHeavenDoor().getDisplayName() + "】");
        }
        if (getHeavenGod8() == null || getHeavenGod8().getDisplayName() == null){
            stringBuilder.append("【@】");
        } else {

            stringBuilder.append("【天8:" + this.getHeavenGod8().getDisplayName() + "】");
        }
        // The heaven stem is printed after the heaven eight god, not next to the star and door.
        if (getHeavenSky() == null || getHeavenSky().getDisplayName() == null){
            stringBuilder.append("【@】");
        } else {
            stringBuilder.append("【天:" + this.getHeavenSky().getDisplayName() + "】");
        }
        if (getEarthGod8() == null || getEarthGod8().getDisplayName() == null){
            stringBuilder.append("【@】");
        } else{
            stringBuilder.append("【地8:" + this.getEarthGod8().getDisplayName() + "】");
        }
        return stringBuilder.toString();
    }

    public boolean isZhiFu() {
        return isZhiFu;
    }

    public void setZhiFu(boolean zhiFu) {
        isZhiFu = zhiFu;
    }

    public boolean isZhiShi() {
        return isZhiShi;
    }

    public void setZhiShi(boolean zhiShi) {
        isZhiShi = zhiShi;
    }


    public String getAnGan1() {
        return anGan1;
    }

    public String getAnGan2() {
        return anGan2;
    }

    public void setAnGan1(String anGan1) {
        this.anGan1 = anGan1;
    }

    public void setAnGan2(String anGan2) {
        this.anGan2 = anGan2;
    }

    public String getTempleStatus() {
        return templeStatus;
    }

    public void setTempleStatus(String templeStatus) {
        this.templeStatus = templeStatus;
    }

    /**
     * 获取宫为基准的地支，中宫(5)没有地支
     */
    public String[] getGroundEarth(){


        // The middle palace, index 5, has no branches. Callers get null instead of an array and
        // must check for it.
        if (this.index == 5){
            return null;
        }

        // The key is one less than the cell index, so cell 1 looks up 0 and cell 9 looks up 8.
        return Const_Dun.getIndexToGroundMap().get(this.index-1);
    }

    public String getHeavenDoorRTHeaven() {
        return heavenDoorRTHeaven;
    }

    public void setHeavenDoorRTHeaven(String heavenDoorRTHeaven) {
        this.heavenDoorRTHeaven = heavenDoorRTHeaven;
    }

    public String getHeavenDoorRTEarth() {
        return heavenDoorRTEarth;
    }

    public void setHeavenDoorRTEarth(String heavenDoorRTEarth) {
        this.heavenDoorRTEarth = heavenDoorRTEarth;
    }

    public String getHeavenStarRTHeaven() {
        return heavenStarRTHeaven;
    }

    public void setHeavenStarRTHeaven(String heavenStarRTHeaven) {
        this.heavenStarRTHeaven = heavenStarRTHeaven;
    }

    public String getHeavenStarRTEarth() {
        return heavenStarRTEarth;
    }

    public void setHeavenStarRTEarth(String heavenStarRTEarth) {
        this.heavenStarRTEarth = heavenStarRTEarth;
    }

    public String getHeavenGodRTHeaven() {
        return heavenGodRTHeaven;
    }

    public void setHeavenGodRTHeaven(String heavenGodRTHeaven) {
        this.heavenGodRTHeaven = heavenGodRTHeaven;
    }

    public String getHeavenGodRTEarth() {
        return heavenGodRTEarth;
    }

    public void setHeavenGodRTEarth(String heavenGodRTEarth) {
        this.heavenGodRTEarth = heavenGodRTEarth;
    }
}
