/*
 * Holds one six-line hexagram (group, title, six Yao entries and a position) and derives related
 * hexagrams and display data from each line's yin/yang index. getCode joins those indexes in list
 * order into a six-digit string of 0s and 1s. The hu, cuo and zong methods rearrange or flip those
 * digits and look the result up through YaoDivinationFactory.shared().find. Trigram names come
 * from Const_Yao's three-digit code map, and colors come from its name-to-color map. Most methods
 * index positions 0 to 5 directly, so yaoList needs at least six entries, each with a yin/yang
 * set, or they throw.
 */
package com.alvara.mewtwo.core.bean;

import com.alvara.mewtwo.common.Const_Yao;
import com.alvara.mewtwo.core.utils.YaoDivinationFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YaoDivination {

    private String group; //分组
    private String title; //卦名
    /**
     * getYaoList hands out this same list, so changes made by callers alter the hexagram;
     * setYaoList replaces it entirely.
     */
    private List<Yao> yaoList = new ArrayList<Yao>(); //六爻
    private int groupIndex; //位置

    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public List<Yao> getYaoList() {
        return yaoList;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public void setYaoList(List<Yao> yaoList) {
        this.yaoList = yaoList;
    }


    /**
     * 各爻阴阳序号拼成的卦编码
     *
     * @return
     */
    public String getCode() {
        // For example, lines yang, yin, yin, yang, yang, yin give "100110"; list positions 0–2
        // become the first three digits, which the name and color methods treat as the upper
        // trigram.
        StringBuilder builder = new StringBuilder();
        for (Yao yao : this.yaoList) {
            builder.append(yao.getYinYang().getIndex());
        }
        return builder.toString();
    }

    public boolean findRelationExist(YaoRelation rel) {
        // Compares relation indexes and returns true at the first match; every line checked before
        // a match needs a non-null relation.
        boolean find = false;
        for (Yao yao : getYaoList()) {
            if (yao.getRelation().getIndex() == rel.getIndex()) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * 互卦
     *
     * @return
     */
    public YaoDivination getHuDivination() {
        String code = "";
        code += this.getYaoList().get(1).getYinYang().getIndex();
        code += this.getYaoList().get(2).getYinYang().getIndex();
        code += this.getYaoList().get(3).getYinYang().getIndex();
        code += this.getYaoList().get(2).getYinYang().getIndex();
        code += this.getYaoList().get(3).getYinYang().getIndex();
        code += this.getYaoList().get(4).getYinYang().getIndex();

        YaoDivination div = YaoDivinationFactory.shared().find(code);
        return div;
    }

    /**
     * 错卦
     */
    public YaoDivination getCuoDivination() {
        String code = "";
        // Every digit is flipped through reverse, so "100110" becomes "011001".
        code += this.getYaoList().get(0).getYinYang().reverse().getIndex();
        code += this.getYaoList().get(1).getYinYang().reverse().getIndex();
        code += this.getYaoList().get(2).getYinYang().reverse().getIndex();

        code += this.getYaoList().get(3).getYinYang().reverse().getIndex();
        code += this.getYaoList().get(4).getYinYang().reverse().getIndex();
        code += this.getYaoList().get(5).getYinYang().reverse().getIndex();
        YaoDivination div = YaoDivinationFactory.shared().find(code);
        return div;
    }

    /**
     * 综卦
     */
    public YaoDivination getZongDivination() {
        String code = "";
        // Digits are taken in reverse line order, so "100000" becomes "000001".
        code += this.getYaoList().get(5).getYinYang().getIndex();
        code += this.getYaoList().get(4).getYinYang().getIndex();
        code += this.getYaoList().get(3).getYinYang().getIndex();

        code += this.getYaoList().get(2).getYinYang().getIndex();
        code += this.getYaoList().get(1).getYinYang().getIndex();
        code += this.getYaoList().get(0).getYinYang().getIndex();
        YaoDivination div = YaoDivinationFactory.shared().find(code);
        return div;
    }

    /**
     * 取得6爻颜色
     *
     * @return
     */
    public int[] getColors() {
        int[] colors = new int[6];
        String code = this.getCode();
        // The first three digits name one trigram and the last three the other, and each name's
        // color is repeated across its three lines; an unknown code or name makes colorMap.get
        // return null, and unboxing it throws NullPointerException.
        String code1 = this.getCode().substring(0, 3);
        String code2 = this.getCode().substring(3, 6);
        System.out.println("code:" + code);
        System.out.println("code1:" + code1);
        System.out.println("code2:" + code2);
        Map<String, String> map = Const_Yao.getThreeYaoCodeToDivinationName();
        String name1 = map.get(code1);
        String name2 = map.get(code2);

        Map<String, Integer> colorMap = Const_Yao.getDivinationNameToColor();
        int color11 = colorMap.get(name1);
        int color21 = colorMap.get(name2);
        colors[0] = color11;
        colors[1] = color11;
        colors[2] = color11;

        colors[3] = color21;
        colors[4] = color21;
        colors[5] = color21;

        return colors;
    }


    /**
     * 取得上半卦爻
     *
     * @return
     */
    public List<Yao> upYao() {
        // Returns a subList view backed by yaoList, so writes go through, and a structural change
        // to yaoList invalidates the view.
        return this.getYaoList().subList(0, 3);
    }

    /**
     * 下半卦爻
     *
     * @return
     */
    public List<Yao> downYao() {
        return this.getYaoList().subList(3, 6);
    }


    /**
     * 外卦卦名
     *
     * @return
     */
    public String upYaoName() {
        // For "100110" the key is "100"; the result is null if Const_Yao has no entry for it.
        String code = this.getCode().substring(0, 3);
        Map<String, String> map = Const_Yao.getThreeYaoCodeToDivinationName();
        return map.get(code);
    }

    /**
     * 内卦卦名
     *
     * @return
     */
    public String downYaoName() {
        String code = this.getCode().substring(3, 6);
        Map<String, String> map = Const_Yao.getThreeYaoCodeToDivinationName();
        return map.get(code);
    }

    /**
     * Unboxing throws NullPointerException when the trigram name is null or has no color.
     */
    public int upYaoColor() {
        String name = this.upYaoName();
        Map<String, Integer> colorMap = Const_Yao.getDivinationNameToColor();
        return colorMap.get(name);
    }

    public int downYaoColor() {
        String name = this.downYaoName();
        Map<String, Integer> colorMap = Const_Yao.getDivinationNameToColor();
        return colorMap.get(name);
    }

    /**
     * 上下卦对应爻比较：相同为阴，不同为阳
     *
     * @return
     */
    public List<Yao> middleYao() {
        // Line i is compared with line i+3 for i = 0..2, giving 0 when they are equal and 1 when
        // they differ. For "100110" that yields yin, yang, yin. Each result is a new Yao with only
        // its yin/yang set.
        List<Yao> list = new ArrayList<Yao>();
        Yao yao1 = new Yao();
        if (this.getYaoList().get(0).getYinYang().equals(this.getYaoList().get(3).getYinYang())) {
            yao1.setYinYang(YinYang.YIN_YANG_0);
        } else {
            yao1.setYinYang(YinYang.YIN_YANG_1);
        }
        list.add(yao1);
        Yao yao2 = new Yao();
        if (this.getYaoList().get(1).getYinYang().equals(this.getYaoList().get(4).getYinYang())) {
            yao2.setYinYang(YinYang.YIN_YANG_0);
        } else {
            yao2.setYinYang(YinYang.YIN_YANG_1);
        }
        list.add(yao2);
        Yao yao3 = new Yao();
        if (this.getYaoList().get(2).getYinYang().equals(this.getYaoList().get(5).getYinYang())) {
            yao3.setYinYang(YinYang.YIN_YANG_0);
        } else {
            yao3.setYinYang(YinYang.YIN_YANG_1);
        }
        list.add(yao3);
        return list;
    }


}
