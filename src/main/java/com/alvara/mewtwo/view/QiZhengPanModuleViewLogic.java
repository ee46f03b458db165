/*
 * Sets up the home pan module view logic for the QI_ZHENG pan module, passing the context, module
 * view and list icon straight to the superclass before selecting that module.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.bean.PanModule;

/**
 * 七政盘
 */
public class QiZhengPanModuleViewLogic extends HomePanModuleViewLogic {

    public QiZhengPanModuleViewLogic(Context context, View moduleView, ImageView ivList) {
        super(context, moduleView, ivList);
        setPanModule(PanModule.QI_ZHENG);
    }

}
