package com.zendanex.blastoise.bean;

import java.util.List;

/**
 * A province with its cities as child, or a city (child null). lng/lat are degrees as read from
 * region.json.
 */
public class RegionBean {

    private String name;
    private String lat;
    private String lng;
    private List<RegionBean> child;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public List<RegionBean> getChild() {
        return child;
    }

    public void setChild(List<RegionBean> child) {
        this.child = child;
    }
}
