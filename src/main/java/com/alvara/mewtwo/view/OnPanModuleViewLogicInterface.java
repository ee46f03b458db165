/*
 * Callback interface that receives a HomePanModuleViewLogic through onModuleSelected.
 */
package com.alvara.mewtwo.view;

public interface OnPanModuleViewLogicInterface {
    public void onModuleSelected(HomePanModuleViewLogic panModule);
}
