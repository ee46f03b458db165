/*
 * Lists the modules, each with a tag string and a Chinese display name, and maps a tag back to its
 * constant through a static lookup table.
 */
package com.alvara.mewtwo.bean;

import java.util.HashMap;
import java.util.Map;

public enum PanModule {

    /**
     * The constructor takes the tag first and the display name second.
     */
    ZAN_SHI("zan_calendar", "占时"),
    LIU_YAO("liu_yao", "六爻"),
    MEI_HUA("liu_yao_meihua", "梅花"),
    DUN_JIA("dun_jia", "奇门遁甲"),
    BA_ZHI("ba_zhi", "八字"),
    DA_LIU_REN("da_liu_ren", "大六壬"),
    ZI_WEI("zi_wei", "紫微斗数"),
    ZI_WEI_PRO("zi_wei_pro", "紫微斗数高级版"),
    DUN_JIA_CHUAN_REN("dun_jia_chuan_ren", "遁甲穿壬"),
    DA_LIU_REN_PRO("da_liu_ren_pro", "大六壬高级版"),
    QI_ZHENG("qi_zheng", "七政四余"),
    JIN_KOU_JUE("jin_lou_jue", "金口诀"),
    LIU_REN_CLASS("si_ke_san_chuan", "四课三船");

    /**
     * Filled by the static block below. Java initializes the enum constants before this field and
     * that block, so every constant already exists when the loop runs. Each tag here is distinct,
     * so no entry overwrites another.
     */
    private static Map<String, PanModule> tagToValueMap = new HashMap<String, PanModule>();

    private String displayName;

    private String tagName;


    static {
        for(PanModule val : PanModule.values()) {
            tagToValueMap.put(val.tagName, val);
        }
    }

    private PanModule(String tagName, String displayName) {
        this.tagName = tagName;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Returns null for a tag that is unknown or null. HashMap accepts a null key, and
     * containsKey(null) is false here, so null input does not throw.
     */
    public static PanModule getByTagName(String tagName) {
        if(!tagToValueMap.containsKey(tagName)) {
            return null;
        }
        return tagToValueMap.get(tagName);
    }

}
