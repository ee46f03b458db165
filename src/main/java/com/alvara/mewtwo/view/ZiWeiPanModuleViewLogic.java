/*
 * Home panel module logic fixed to the ZI_WEI module: the parent constructor runs first, then
 * setPanModule selects it.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.bean.PanModule;

public class ZiWeiPanModuleViewLogic extends HomePanModuleViewLogic {

    public ZiWeiPanModuleViewLogic(Context context, View view, ImageView ivAvatar) {
        super(context, view, ivAvatar);
        setPanModule(PanModule.ZI_WEI);
    }

}
