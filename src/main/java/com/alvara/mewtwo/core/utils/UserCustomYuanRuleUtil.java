/*
 * Holds a user-chosen layer number, YinYang and prefix, and reports them through
 * YuanRuleUtilInterface; displayName joins them as prefix, then 阴 or 阳, then the number text, then
 * 局.
 */
package com.alvara.mewtwo.core.utils;

import com.alvara.mewtwo.common.Const;
import com.alvara.mewtwo.core.bean.YinYang;

public class UserCustomYuanRuleUtil implements YuanRuleUtilInterface {
    private int layerNumber;
    private YinYang yinYang;
    private String prefixName;

    public void setPrefixName(String prefixName) {
        this.prefixName = prefixName;
    }

    public UserCustomYuanRuleUtil(int layerNumber, YinYang yinYang) {
        this.layerNumber = layerNumber;
        this.yinYang = yinYang;
    }

    public static UserCustomYuanRuleUtil shared(int layerNumber, YinYang yinYang) {
        return new UserCustomYuanRuleUtil(layerNumber, yinYang);
    }

    @Override
    public String displayName() {
        StringBuilder stringBuilder = new StringBuilder();
        // Call setPrefixName first: StringBuilder appends a null String as the text null.
        stringBuilder.append(prefixName);
        // Only YIN_YANG_0 yields 阴; every other YinYang value yields 阳.
        if (yinYang.equals(YinYang.YIN_YANG_0)) {
            stringBuilder.append("阴");
        } else {
            stringBuilder.append("阳");
        }
        // layerNumber indexes NUMBER_TO_STRING directly, so it must be within that array's bounds.
        stringBuilder.append(Const.NUMBER_TO_STRING[layerNumber]);

        stringBuilder.append("局");
        return stringBuilder.toString();
    }

    @Override
    public String prefixName() {
        return prefixName;
    }

    @Override
    public int yuanNumber() {
        return layerNumber;
    }

    @Override
    public YinYang yinYange() {
        return yinYang;
    }

}
