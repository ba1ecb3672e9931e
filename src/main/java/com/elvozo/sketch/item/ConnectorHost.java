/*
 * A shape model that takes two span vectors, once on attach and again on each refresh.
 */
package com.elvozo.sketch.item;

import com.elvozo.utils.geom.Vector3;

public interface ConnectorHost extends ShapeModel {

	void attachSpans(Vector3 first, Vector3 second);

	void refreshSpans(Vector3 first, Vector3 second);

}
