/*
 * Keeps the display order of chart modules as one comma-separated string of module tag names,
 * converted to and from JSON under the key tableSort; standard() and any empty or unreadable input
 * give the default order.
 */
package com.alvara.mewtwo.bean;

import org.json.JSONObject;

/**
 * 排盘表格顺序设计
 */
public class TableSortConfigJson {

    /**
     * The default joins six tags with commas and no spaces, starting with BA_ZHI and ending with
     * JIN_KOU_JUE.
     */
    private String tableSort = PanModule.BA_ZHI.getTagName() + "," + PanModule.LIU_YAO.getTagName() + "," +
        PanModule.DUN_JIA.getTagName() + "," + PanModule.DA_LIU_REN.getTagName() + "," + PanModule.ZI_WEI.getTagName() + "," + PanModule.JIN_KOU_JUE.getTagName();

    public static TableSortConfigJson parser(String data) {
        TableSortConfigJson result = new TableSortConfigJson();
        if (data.isEmpty()) {
            return result;
        }
        try {
            // Malformed JSON or a missing tableSort key is caught below, so the result keeps the
            // default order.
            JSONObject json = new JSONObject(data);
            result.setTableSort(json.getString("tableSort"));
        } catch (Exception ex) {
        }
        return result;
    }

    public static TableSortConfigJson standard() {
        return new TableSortConfigJson();
    }

    public JSONObject toJsonObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableSort", tableSort);
        return jsonObject;
    }

    public String getTableSort() {
        return tableSort;
    }

    public void setTableSort(String tableSort) {
        this.tableSort = tableSort;
    }
}
