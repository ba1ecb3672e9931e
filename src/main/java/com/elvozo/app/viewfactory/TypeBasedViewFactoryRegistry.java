/*
 * Picks an item's factory by the entry's runtime class, falling back to a registered supertype.
 */
package com.elvozo.app.viewfactory;

import com.elvozo.lists.Entry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TypeBasedViewFactoryRegistry extends ViewFactoryRegistryBase {

    private Map<Class<?>, ViewFactory> factoriesByClass = new HashMap<>();
    private Map<String, ViewFactory> factoriesById = new HashMap<>();

    /**
     * A null factory is neither registered nor mapped. Registering a class again replaces its
     * factory.
     */
    public void register(Class<?> entryClazz, ViewFactory f) {
        register(f);
        if (f != null) factoriesByClass.put(entryClazz, f);
    }

    /**
     * Tries the exact class first. Otherwise it takes the first assignable registered class in
     * HashMap iteration order, which is unspecified when several match. The match is cached under
     * the exact class, so the recursive call and later lookups hit directly. An unmapped class
     * throws.
     */
    @Override
    public int getViewType(int position, Entry entry) {
        ViewFactory viewFactory = factoriesById.get(entry.getId());
        if (viewFactory != null) return viewFactory.getViewType();

        Class<? extends Entry> clazz = entry.getClass();
        ViewFactory factory = factoriesByClass.get(clazz);
        if (factory == null) {
            Set<Class<?>> keySet = factoriesByClass.keySet();
            for (Class<?> k : keySet) {
                if (k.isAssignableFrom(clazz)) {
                    factoriesByClass.put(clazz, factoriesByClass.get(k));
                    return getViewType(position, entry);
                }
            }
            throw new IllegalStateException(entry.getClass() + " not mapped. Id " + entry.getId());
        }
        return factory.getViewType();
    }

}
