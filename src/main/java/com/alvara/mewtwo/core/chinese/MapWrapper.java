/*
 * Wraps the caller's own map so that put calls can be chained, each writing straight into that
 * map, which getMap returns.
 */
package com.alvara.mewtwo.core.chinese;

import java.util.Map;

public class MapWrapper<T, U> {

    private Map<T, U>  map;

    public MapWrapper(Map<T, U> map) {
        this.map = map;
    }

    public MapWrapper<T, U> put(T key, U value) {
        map.put(key, value);
        return this;
    }

    public Map<T, U> getMap() {
        return map;
    }
}
