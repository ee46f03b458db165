package com.minevex.loopcore;

/**
 * Told the index of the centred item once a scroll of the wheel has settled.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
