/*
 * Shared by the yuan rule calculators, such as YinPanYuanRuleUtil and ZhiRunYuanRuleUtil, to give
 * labels, the layer number and yin-yang.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.core.bean.YinYang;

public interface YuanRuleUtilInterface {
    //显示名
    public String displayName();

    //元数
    public int yuanNumber();

    //阴阳遁
    public YinYang yinYange();

    public String prefixName();
}
