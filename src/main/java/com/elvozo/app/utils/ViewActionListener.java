/*
 * Receives a view together with the vertical drag direction a MotionDetector reported.
 */
package com.elvozo.app.utils;

import android.view.View;

public interface ViewActionListener {
	void onAction(MotionDetector.MotionDirection direction, View view);
}
