/*
 * Five line relations, each with a full name, an index from 0 to 4 and a one-character short name.
 * Full names are looked up through a static map filled when the class initializes.
 * getByRelationTag maps numeric tags using an order that differs from index.
 */
package com.alvara.mewtwo.core.bean;

import java.util.HashMap;
import java.util.Map;

public enum YaoRelation {
    YAO_RELATION_PARENT("父母", 0, "父"),
    YAO_RELATION_CHILDREN("子孙", 1, "孙"),
    YAO_RELATION_GHOST("官鬼", 2, "官"),
    YAO_RELATION_WIFE("妻财", 3, "财"),
    YAO_RELATION_BROTHER("兄弟", 4, "兄");

    private String displayName;
    private int index;
    private String sortName;

    private YaoRelation(String displayName, int index, String sortName) {
        this.displayName = displayName;
        this.index = index;
        this.sortName = sortName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getIndex() {
        return index;
    }

    public String getSortName() {
        return sortName;
    }

    /**
     * Filled in the static block after all constants exist; names not in it give null from
     * getByDisplayName.
     */
    private static Map<String, YaoRelation> displayNameToValueMap = new HashMap<String, YaoRelation>();

    static {
        for (YaoRelation e : YaoRelation.values()) {
            displayNameToValueMap.put(e.getDisplayName(), e);
        }
    }

    public static YaoRelation getByDisplayName(String displayName) {
        if (!displayNameToValueMap.containsKey(displayName)) {
            return null;
        }
        return displayNameToValueMap.get(displayName);
    }

    /**
     * Tags 1–4 map to children, wife, parent and ghost, and any other value (0, 5, negative) gives
     * brother. So tag 3 yields PARENT, whose index is 0.
     */
    public static YaoRelation getByRelationTag(int relationTag){
        if(relationTag == 1){
            return YaoRelation.YAO_RELATION_CHILDREN;
        }
        if(relationTag ==2){
            return YaoRelation.YAO_RELATION_WIFE;
        }
        if(relationTag ==3){
            return YaoRelation.YAO_RELATION_PARENT;
        }
        if(relationTag ==4){
            return YaoRelation.YAO_RELATION_GHOST;
        }
        return YaoRelation.YAO_RELATION_BROTHER;
    }
}
