/*
 * Home module view logic whose only addition to its base is selecting the BA_ZHI pan module right
 * after the base constructor runs.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.bean.PanModule;

public class BaZhiPanModuleViewLogic extends HomePanModuleViewLogic {

    public BaZhiPanModuleViewLogic(Context context, View vContainer, ImageView iconView) {
        super(context, vContainer, iconView);
        setPanModule(PanModule.BA_ZHI);
    }
}
