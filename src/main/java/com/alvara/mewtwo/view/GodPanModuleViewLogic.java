/*
 * Pan module view logic fixed to PanModule.JIN_KOU_JUE at construction; toggling and JSON output
 * come from HomePanModuleViewLogic.
 */
package com.alvara.mewtwo.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alvara.mewtwo.bean.PanModule;

public class GodPanModuleViewLogic extends HomePanModuleViewLogic {
    public GodPanModuleViewLogic(Context context, View vContainer, ImageView ivCheckBox) {
        super(context, vContainer, ivCheckBox);
        setPanModule(PanModule.JIN_KOU_JUE);
    }
}
