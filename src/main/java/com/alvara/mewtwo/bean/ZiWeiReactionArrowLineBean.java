/*
 * Plain mutable holder for one 紫微 reaction line: its cell index, two-dimensional index, 化 label,
 * matching star, and start and end points. Values are set and read through accessors with no
 * validation or other logic.
 */
package com.alvara.mewtwo.bean;

public class ZiWeiReactionArrowLineBean {
    private int groundIndex;//宫格index
    private int index;//二维index
    private String reaction;//化
    private String star;//化对应星曜
    /**
     * Both point arrays are kept and returned by reference, so editing an array got from a getter
     * also changes this bean.
     */
    private Integer[] start;//起始点
    private Integer[] end;//终点

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public Integer[] getStart() {
        return start;
    }

    public void setStart(Integer[] start) {
        this.start = start;
    }

    public Integer[] getEnd() {
        return end;
    }

    public void setEnd(Integer[] end) {
        this.end = end;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getGroundIndex() {
        return groundIndex;
    }

    public void setGroundIndex(int groundIndex) {
        this.groundIndex = groundIndex;
    }
}
