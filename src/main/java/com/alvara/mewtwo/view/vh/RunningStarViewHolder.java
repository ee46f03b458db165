package com.alvara.mewtwo.view.vh;

/**
 * A running star drawn on a palace: a two-character title (e.g. 小限, 禄马) and its colour (ARGB).
 */
public class RunningStarViewHolder {
    private String title;
    private int color;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
