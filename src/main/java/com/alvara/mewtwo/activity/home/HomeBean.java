/*
 * Wraps a single list of LifeBean entries; it starts empty, so the getter returns non-null unless
 * a setter passes null.
 */
package com.alvara.mewtwo.activity.home;

import com.alvara.mewtwo.bean.LifeBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {

    private List<LifeBean> lifeBeanList = new ArrayList<>();

    public List<LifeBean> getLifeBeanList() {
        return lifeBeanList;
    }

    public void setLifeBeanList(List<LifeBean> lifeBeanList) {
        this.lifeBeanList = lifeBeanList;
    }
}
