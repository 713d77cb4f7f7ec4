// Stand-in for the com.bluelinelabs.logansquare JSON library: the map mappers are registered in.
package com.bluelinelabs.logansquare.util;

import java.util.HashMap;

public class SimpleArrayMap<K, V> {
    private final HashMap<K, V> mMap = new HashMap<>();

    public V put(K key, V value) {
        return mMap.put(key, value);
    }

    public V get(Object key) {
        return mMap.get(key);
    }
}
