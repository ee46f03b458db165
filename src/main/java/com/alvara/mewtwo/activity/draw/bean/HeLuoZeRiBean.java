/*
 * Holds one row of draw data: a list of Column values plus lunar day text, a flag, an index and a
 * tag. Only the column list comes in through the constructor, so the other fields keep their
 * defaults until a setter runs.
 */
package com.alvara.mewtwo.activity.draw.bean;

import com.alvara.mewtwo.core.bean.Column;

import java.io.Serializable;
import java.util.List;

public class HeLuoZeRiBean implements Serializable {


    /**
     * Stored as passed in, not copied, so later changes the caller makes to the list show through
     * here.
     */
    private List<Column> columnList;
    private String lunarDay;
    private boolean isJiePreDay;
    /**
     * Starts at -1 rather than 0 until a setter runs.
     */
    private int animalsWhich = -1;
    private int lastItemTag = 0;

    public HeLuoZeRiBean(List<Column> columnList) {
        this.columnList = columnList;
    }

    public List<Column> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<Column> columnList) {
        this.columnList = columnList;
    }

    public String getLunarDay() {
        return lunarDay;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }

    public boolean isJiePreDay() {
        return isJiePreDay;
    }

    public void setJiePreDay(boolean jiePreDay) {
        isJiePreDay = jiePreDay;
    }

    public int getAnimalsWhich() {
        return animalsWhich;
    }

    public void setAnimalsWhich(int animalsWhich) {
        this.animalsWhich = animalsWhich;
    }

    public int getLastItemTag() {
        return lastItemTag;
    }

    public void setLastItemTag(int lastItemTag) {
        this.lastItemTag = lastItemTag;
    }
}
