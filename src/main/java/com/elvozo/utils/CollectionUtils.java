/*
 * Emptiness checks for collections, maps and arrays that count null as empty, and a filter that
 * copies the items a predicate accepts into a new list.
 */
package com.elvozo.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtils {

	public interface Predicate {
		boolean apply(Object value);
	}

	private CollectionUtils() {
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> c) {
		return !isEmpty(c);
	}

	public static boolean isEmpty(Map<?, ?> m) {
		return m == null || m.isEmpty();
	}

	public static boolean isNotEmpty(Map<?, ?> m) {
		return !isEmpty(m);
	}

	public static boolean isEmpty(int[] a) {
		return a == null || a.length == 0;
	}

	public static boolean isEmpty(Object[] a) {
		return a == null || a.length == 0;
	}

	public static boolean isNotEmpty(Object[] a) {
		return !isEmpty(a);
	}

	/**
	 * A new list of the items the predicate accepts, in iteration order.
	 */
	public static <T> List<T> filter(Collection<T> items, Predicate predicate) {
		List<T> result = new ArrayList<>();
		// A null collection gives an empty list, never null; the predicate is asked once per item
		// and sees it as a plain Object.
		if (items != null) {
			for (T item : items) {
				if (predicate.apply(item)) {
					result.add(item);
				}
			}
		}
		return result;
	}
}
