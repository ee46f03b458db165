/*
 * Callback interface that reports a long press on a palace by its palace index.
 */
package com.alvara.mewtwo.activity.table.view;

public interface OnZiWeiPanClickListener {
    void onLongClick(int palaceIndex);
}
