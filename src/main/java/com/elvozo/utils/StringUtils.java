/*
 * String helpers for emptiness and blankness, equality, trimming, joining, capitalising, repeating
 * and initials; null arguments are accepted throughout and give false, true, null or an empty
 * string as each method decides.
 */
package com.elvozo.utils;

import java.util.Arrays;

/**
 * Null-safe string helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(CharSequence s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean notEmpty(CharSequence s) {
		return !isEmpty(s);
	}

	public static boolean hasText(CharSequence s) {
		// Whitespace-only text counts as empty here: hasText(" ") is false, while isEmpty(" ") is
		// also false.
		return s != null && s.toString().trim().length() > 0;
	}

	public static boolean isNotBlank(CharSequence s) {
		return hasText(s);
	}

	public static boolean isValidText(CharSequence s) {
		return hasText(s);
	}

	public static boolean isEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean areEqual(Object a, Object b) {
		return isEqual(a, b);
	}

	public static boolean equals(Object a, Object b) {
		return isEqual(a, b);
	}

	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	public static String join(Iterable<?> items, String separator) {
		if (items == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (Object item : items) {
			// The separator goes before an item only once the builder has text, so an empty
			// leading item adds none: ["", "a"] joined with "," gives "a".
			if (sb.length() > 0) {
				sb.append(separator);
			}
			// A null item is written as "null".
			sb.append(item);
		}
		return sb.toString();
	}

	public static String join(Object[] items, String separator) {
		return items == null ? null : join(Arrays.asList(items), separator);
	}

	public static String capitalize(String s) {
		if (isEmpty(s)) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}

	public static String repeat(String s, int count) {
		StringBuilder sb = new StringBuilder();
		// A count of zero or less gives "".
		for (int i = 0; i < count; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	public static String toDisplayString(String s) {
		return s == null ? "" : s;
	}

	/**
	 * First letters of the first two words, upper case ("Jane Doe" gives "JD").
	 */
	public static String getInitials(String name) {
		if (!hasText(name)) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String word : name.trim().split("\\s+")) {
			// Stops adding after two letters, so "a b c" gives "AB", and a single word gives one
			// letter.
			if (sb.length() < 2 && word.length() > 0) {
				sb.append(Character.toUpperCase(word.charAt(0)));
			}
		}
		return sb.toString();
	}
}
