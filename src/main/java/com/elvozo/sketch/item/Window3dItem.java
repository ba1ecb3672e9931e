/*
 * A window item joined to a pair of tiles through ConnectedItem. It adds only its type name and a
 * creation log message in onLoaded2.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.Messages;
import com.elvozo.sketch.model.SketchShape;

public class Window3dItem extends ConnectedItem {

	@Override
	public SketchShape copy() {
		return super.copy();
	}

	@Override
	public void onLoaded2() {
		super.onLoaded2();
		BaseElvozoApplication.getInstance2().logMessage(Messages.instance.getCreatedText());
	}

	@Override
	public String getType() {
		return "window3d";
	}
}
