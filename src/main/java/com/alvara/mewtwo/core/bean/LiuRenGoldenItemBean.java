/*
 * Holds one item of the golden board: a tag, either a ground or a sky, a title, a used-spirit flag
 * and a wang string. The tag chooses the side that the element and yin-yang come from ("ren_yuan"
 * reads the sky, any other tag reads the ground) and the label that getTagStr returns. getNaYin
 * uses both sides when both are set.
 */
package com.alvara.mewtwo.core.bean;

public class LiuRenGoldenItemBean {

    private String tag;//类型  地分 人元 贵神 将神 二将
    private Ground ground;
    private Sky sky;
    private String title;//后缀信息
    private boolean yongYao = false;//是否用神
    private String wang = "";//旺衰

    /**
     * Each constructor sets only one side; the other must be set with its setter if getNaYin or
     * the tag's side needs it.
     */
    public LiuRenGoldenItemBean(Ground ground) {this.ground = ground;}
    public LiuRenGoldenItemBean(Sky sky) {this.sky = sky;}
    public String getWang(){return wang;}
    public void setWang(String wang){this.wang = wang;}
    public String getTag() {
        return tag;
    }
    public void setTag(String tag) {
        this.tag = tag;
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

    public String getSkyStr(){

        if(sky!= null) return sky.getDisplayName();
        return "";
    }
    public String getGroundStr(){

        if(ground!= null) return ground.getDisplayName();
        return "";
    }

    public String getTitle() {

        if(title == null) return "";
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }


    public Element getElement(){

        // Tag must be set first, or equals throws NullPointerException; a "ren_yuan" item needs a
        // sky, and any other tag needs a ground.
        if(tag.equals("ren_yuan")){

            return sky.getElement();

        }else {

            return ground.getElement();

        }
    }


    //干支纳音
    public String getNaYin(){

        // Returns an empty string unless both sides are set.
        if (ground == null || sky == null){
            return "";
        }
        // Joins the sky name and then the ground name into one string and passes it to Column,
        // which supplies the na-yin text.
        String com = sky.getDisplayName() + ground.getDisplayName();
        Column column = new Column(com);
        return column.getNaYinString();
    }




    public YinYang getYinYang() {

        if(tag.equals("ren_yuan")){
            return sky.getYinYang();
        }else {
            return ground.getYinYang();
        }
    }
    public String getTagStr() {

        // Tags are matched exactly and case-sensitively, so "gui_SHEN" must keep its mixed case;
        // any tag not listed here, such as "di_fen", falls back to 地分.
        if(tag.equals("ren_yuan")){
            return "人元";
        }
        else if(tag.equals("gui_SHEN")){
            return "贵神";
        }
        else if(tag.equals("jiang_shen")){
            return "将神";
        }
        else if(tag.equals("er_jiang")){
            return "二将";
        }
        else {
            return "地分";
        }
    }

    public boolean isYongYao() {
        return yongYao;
    }
    public void setYongYao(boolean yongYao) {
        this.yongYao = yongYao;
    }


    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("tag:" + getTagStr());

        if(getSky()!=null) {
            stringBuilder.append(",B:" + getSky().getDisplayName());
        }
        if(getGround()!=null) {
            stringBuilder.append(",A:" + getGround().getDisplayName());
        }
        if(getTitle()!=null) {
            stringBuilder.append(",Title:" + getTitle());
        }
        // getElement runs even when one side is absent, so the tag's side must be set before
        // toString is called.
        stringBuilder.append(",E:"+getElement().getDisplayName());

        if(getNaYin()!=null) {
            stringBuilder.append(",N:"+getNaYin());
        }
        stringBuilder.append(", YY:"+(isYongYao()?1:0));

        return stringBuilder.toString();
    }


}
