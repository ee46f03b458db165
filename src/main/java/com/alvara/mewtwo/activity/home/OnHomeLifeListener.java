/*
 * Callback for saving a LifeBean; it receives null when the save failed.
 */
package com.alvara.mewtwo.activity.home;

import com.alvara.mewtwo.bean.LifeBean;

public interface OnHomeLifeListener {
    void onCreateSuccess(LifeBean bean);
}
