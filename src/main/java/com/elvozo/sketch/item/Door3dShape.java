/*
 * A connected item of type door3d. copy takes a host snapshot, logs an open event and returns null
 * instead of a duplicate; finishing a load logs a close event.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.SketchEvents;
import com.elvozo.sketch.model.SketchShape;

public class Door3dShape extends ConnectedItem {

	@Override
	public String getType() {
		return "door3d";
	}

	@Override
	public SketchShape copy() {
		getDocument().getHost().createSnapshot();
		BaseElvozoApplication.getInstance2().logMessage(SketchEvents.events.getOpenEvent());

		return null;
	}

	@Override
	public void onLoaded2() {
		super.onLoaded2();
		BaseElvozoApplication.getInstance2().logMessage(SketchEvents.events.getCloseEvent());
	}
}
