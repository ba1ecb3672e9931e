package com.elvozo.utils;

/**
 * Something that describes itself as a string (an image source's cache key part).
 */
public interface Describable {
	String describe();
}
