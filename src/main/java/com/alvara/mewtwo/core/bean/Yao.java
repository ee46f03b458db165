/*
 * Represents one line of a hexagram, parsed from a compact text record into its six-relation,
 * stem, branch and element. The full constructor stores the caller's group, title, record text,
 * yin-yang and shi/ying marker, then parses immediately, so the derived fields are set before any
 * getter runs. Setters can later overwrite any field without reparsing.
 */
package com.alvara.mewtwo.core.bean;

public class Yao {
    private String group; // 上卦/下卦
    private String title; // 名目
    private String language; // 记录语言
    private YaoRelation relation; // 六亲
    private YinYang yinYang; // 阴阳
    private Sky sky; // 天
    private Ground ground; // 支
    private Element element; // 五行
    private YaoDirection direction; // 世应
    /**
     * Not set by any constructor; defaults to false until setFuCang is called.
     */
    private boolean isFuCang;

    public boolean isFuCang() {
        return isFuCang;
    }

    public void setFuCang(boolean fuCang) {
        isFuCang = fuCang;
    }

    //分享用
    public static Yao sharedWithLanguage(String language, String yinYangName, String direction) {
        // Passes empty group and title, and resolves yin-yang and direction from their display
        // names before parsing the record.
        return new Yao("", "", language,
                YinYang.getByDisplayName(yinYangName), YaoDirection.getByDisplayName(direction));
    }

    public Yao() {
    }

    public Yao(String group, String title, String language, YinYang yinYang, YaoDirection direction) {
        this.group = group;
        this.title = title;
        this.language = language;
        this.yinYang = yinYang;
        this.direction = direction;
        // Parsing must follow the assignments because it reads language.
        this.parser();
    }

    private void parser() {
        // Record layout: two characters for the relation, then one each for stem, branch and
        // element, so language needs at least five characters or substring throws.
        String relationStr = this.language.substring(0, 2);
        String skyStr = this.language.substring(2, 3);
        String groundStr = this.language.substring(3, 4);
        String elementStr = this.language.substring(4, 5);

        // Each lookup is by display name; Sky.getByDisplayName gives null for an unknown
        // character.
        this.relation = YaoRelation.getByDisplayName(relationStr);
        this.sky = Sky.getByDisplayName(skyStr);
        this.ground = Ground.getByDisplayName(groundStr);
        this.element = Element.getByDisplayName(elementStr);
    }

    public YinYang getYinYang() {
        return yinYang;
    }

    public void setYinYang(YinYang yinYang) {
        this.yinYang = yinYang;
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

    public Element getElement() {
        return element;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public YaoRelation getRelation() {
        return relation;
    }

    public void setRelation(YaoRelation relation) {
        this.relation = relation;
    }


    public YaoDirection getDirection() {
        return direction;
    }

    public void setDirection(YaoDirection direction) {
        this.direction = direction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    //获取干支列字符串
    public Column getColumn() {
        // Concatenates the stem and branch names, so both must be non-null, as set by parsing or
        // the setters.
        return new Column(this.sky.getDisplayName() + this.ground.getDisplayName());
    }
}
