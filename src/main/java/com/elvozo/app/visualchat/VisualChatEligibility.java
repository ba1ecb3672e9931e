/*
 * Decides whether a space qualifies for visual chat. The space needs a 3D model and a product type
 * that is neither WALL nor Tile. The AR session availability must be YES, and AR must be enabled
 * in the display config.
 */
package com.elvozo.app.visualchat;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.rajawalihelper.tracking.ar.ArSessionManager;

public class VisualChatEligibility {
	
	public static boolean isEligible(Space space) {
		// Only YES passes; every other availability value makes the space ineligible.
		boolean arCoreAvailable = ArSessionManager.getInstance().getAvailability() == ArSessionManager.Availability.YES;
		boolean haveThreeD = space.hasThreeDModel();
		boolean isThreeD = space.getProdType() != Space.ProdType.WALL;
		boolean notTile = space.getProdType() != Space.ProdType.Tile;
		boolean arEnabled = BaseElvozoApplication.getInstance2().getDisplayConfig().isArEnabled();
		return haveThreeD && notTile && isThreeD && arCoreAvailable && arEnabled;
	}

}
