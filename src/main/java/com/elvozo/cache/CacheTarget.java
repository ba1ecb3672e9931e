/*
 * Reports the size used to build cache keys and hears when loading finishes.
 */
package com.elvozo.cache;

public interface CacheTarget {

	void onLoaded();

	int getTargetHeight();

	int getTargetWidth();

}
