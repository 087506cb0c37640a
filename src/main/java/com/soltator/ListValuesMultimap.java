/*
 * Multimap over an insertion-ordered LinkedHashMap of lists. createCollection supplies an
 * ArrayList, so each new value collection keeps insertion order and duplicates.
 */
package com.soltator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import multimap.MapBackedMultimap;

public final class ListValuesMultimap<K, V> extends MapBackedMultimap<K, V> {
    public ListValuesMultimap(LinkedHashMap<K, List<V>> linkedHashMap) {
        super(linkedHashMap);
    }

    @Override
    public final Collection<V> createCollection() {
        return new ArrayList();
    }
}
