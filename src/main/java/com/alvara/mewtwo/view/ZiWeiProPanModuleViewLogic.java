/*
 * Sets up the home pan module view logic for the professional chart by passing the views to the
 * parent constructor, then selecting PanModule.ZI_WEI_PRO.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.bean.PanModule;

public class ZiWeiProPanModuleViewLogic extends HomePanModuleViewLogic {

    public ZiWeiProPanModuleViewLogic(Context context, View panModuleView, ImageView homePanUpsideDown) {
        super(context, panModuleView, homePanUpsideDown);
        setPanModule(PanModule.ZI_WEI_PRO);
    }
}
