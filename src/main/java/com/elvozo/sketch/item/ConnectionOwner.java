/*
 * Lets callers re-sync an item's connection and ask whether a point shape is one of its ends.
 */
package com.elvozo.sketch.item;

public interface ConnectionOwner {

	void refreshConnection();

	boolean connectsTo(Point3dShape point);

}
