package com.alvara.mewtwo.activity.settings.bean;

import com.alvara.mewtwo.bean.BaseResponseBean;

/**
 * The promotion's settings, shown as a popup on start while it runs.
 */
public class VipDiscountResponseBean extends BaseResponseBean {

    private VipDiscountBean data;

    public VipDiscountBean getData() {
        return data;
    }
}
