/*
 * Null-safe collection and equality checks, an MD5 hex digest of a string's UTF-8 bytes, and a
 * non-negative string hash.
 */
package com.elvozo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

public final class DigestUtils {

	private DigestUtils() {
	}

	public static boolean isNotEmpty(Collection<?> c) {
		return c != null && !c.isEmpty();
	}

	public static boolean objectsEqual(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public static String md5Hex(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking stops negative bytes from sign-extending, so each byte gives exactly two
				// lowercase hex digits: 32 characters for the 16-byte digest.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A stable non-negative hash of the string (same value on every run and device).
	 */
	public static int positiveHash(String s) {
		// Clearing the sign bit maps a hash of -1 to 2147483647 and Integer.MIN_VALUE to 0.
		return s.hashCode() & 0x7fffffff;
	}
}
