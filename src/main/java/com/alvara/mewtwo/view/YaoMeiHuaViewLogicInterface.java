/*
 * Implemented by both pair views; receives two names for row marking.
 */
package com.alvara.mewtwo.view;

public interface YaoMeiHuaViewLogicInterface {

    void findFengKong(String kong1, String kong2);
}
