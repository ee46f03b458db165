/*
 * Holds one reaction arrow: a direction code, reaction text, star name, target temple and ground
 * index, each set through plain setters. getReactionDirectionStr turns the direction code and
 * reaction into one display label.
 */
package com.alvara.mewtwo.core.bean;

public class ZiWeiReactionArrow {
    /**
     * Of these codes, only 1 to 4 get a label prefix in getReactionDirectionStr; 5 and 6 get none.
     */
    public static final int DIRECTION_IN = 1;
    public static final int DIRECTION_OUT = 2;
    public static final int DIRECTION_BORN_YEAR = 3;
    public static final int DIRECTION_DESTINY_TEMPLE = 4;
    public static final int DIRECTION_REACTION_BY_SELF = 5;
    public static final int DIRECTION_REACTION_BY_OTHER = 6;

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /**
     * Defaults to DIRECTION_IN, so an arrow whose direction is never set is labelled as inward.
     */
    private int direction = 1;

    private String reaction;
    private String star;

    public String getReaction() {
        return reaction;
    }

    public void setReaction(String reaction) {
        this.reaction = reaction;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public ZiWeiTemple getTemple() {
        return temple;
    }

    public void setTemple(ZiWeiTemple temple) {
        this.temple = temple;
    }

    public int getGroundIndex() {
        return groundIndex;
    }

    public void setGroundIndex(int groundIndex) {
        this.groundIndex = groundIndex;
    }

    private ZiWeiTemple temple;
    private int groundIndex = 0;

    /**
     * Builds the label by picking a prefix for the direction code and then appending reaction. For
     * example, direction 3 with reaction "X" gives "生年X". Codes 5, 6 or any other give the
     * reaction alone. A null reaction is appended as the text "null".
     */
    public String getReactionDirectionStr() {
        String direction = "";
        if (this.direction == DIRECTION_DESTINY_TEMPLE) {
            direction += "命";
        } else if (this.direction == DIRECTION_BORN_YEAR) {
            direction += "生年";
        } else if (this.direction == DIRECTION_OUT) {
            direction += "离心自化";
        } else if (this.direction == DIRECTION_IN) {
            direction += "向心自化";
        }
        direction += reaction;
        return direction;
    }
}
