/*
 * Static helpers: a fluent wrapper that chains put calls onto a caller-supplied map, a modulo that
 * wraps negative dividends into the divisor's range, and a reflective enum lookup by display name.
 * The class cannot be instantiated and keeps no state.
 */
package com.zendanex.blastoise.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public final class CommonUtil
{
    /**
     * 封装的map
     *
     * @param <T>
     * @param <U>
     */
    public static final class MapWrapper<T, U>
    {
        private Map<T, U> map;

        public MapWrapper(Map<T, U> map)
        {
            this.map = map;
        }

        public MapWrapper<T, U> put(T key, U value)
        {
            map.put(key, value);
            // Returning this lets puts be chained, e.g. new MapWrapper<>(new HashMap<>()).put(a,
            // 1).put(b, 2).getMap(); the wrapped map itself is changed.
            return this;
        }

        public Map<T, U> getMap()
        {
            return map;
        }
    }

    /**
     * 取模
     *
     * @param a
     * @param b
     *
     * @return
     */
    public static int mod(int a, int b)
    {
        // Java's % keeps the dividend's sign, so adding b and taking % again maps the result into
        // 0..b-1: mod(-1, 5) = (-1 + 5) % 5 = 4, and mod(7, 5) = (2 + 5) % 5 = 2.
        return (a % b + b) % b;
    }

    /**
     * 根据 getDisplayName() 的值（忽略大小写）获取枚举
     *
     * @param <E>
     * @param clazz
     * @param name
     *
     * @return
     */
    public static <E extends Enum<E>> E getEnumByName(Class<E> clazz, String name)
    {
        // A null name, or no constant that matches, returns null.
        if (name != null)
        {
            Set<E> es = EnumSet.allOf(clazz);
            for (E entity : es)
            {
                Method method = null;
                try
                {
                    // The method is looked up and invoked for each constant in turn, and the first
                    // one whose getDisplayName() text matches name ignoring case is returned. A
                    // reflection failure is printed and the loop moves on, so an enum without
                    // getDisplayName yields null.
                    method = clazz.getMethod("getDisplayName");
                    Object object = method.invoke(entity);
                    if (String.valueOf(object).equalsIgnoreCase(name))
                    {
                        return entity;
                    }
                } catch (NoSuchMethodException
                        | IllegalAccessException | IllegalArgumentException
                        | InvocationTargetException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    private CommonUtil()
    {
    }

}
