/*
 * Marker tool that builds walls as highlighted ShadowStrips and reuses WallSketchNode's static
 * placement and length helpers, with the same anchor labels: 0 gives width over the vertical
 * group, 1 depth over the horizontal group. Long presses log a hint chosen by mode before
 * deferring to MultiModeTool.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.ShadowStrip;
import com.elvozo.rajawalihelper.overlay.SizedPlaceable;
import com.elvozo.sketch.SketchMessages;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.PointF2;

public class WindowSketchNode extends MultiModeTool {

	public WindowSketchNode(ArSceneRenderer arSceneRenderer) {
		super(arSceneRenderer);
	}

	@Override
	protected BaseNode createMarker(org.c.g.a.b_2 other) {
		BaseNode strip = WallSketchNode.createWallObject();
		strip.setHighlighted(true);
		return strip;
	}

	@Override
	public void applyPlacement(org.c.d_2 corner, org.c.g.a.b_2 other, Double lengthDegrees, org.c.g.a.b_2 reference) {
		WallSketchNode.applyTransformTo(model.getPrimaryNode(), corner, scene.getOrigin().b, scene.getCameraOffsetY(), other, reference);
	}

	/**
	 * Delegates to WallSketchNode.setDimensionLength, so depth and position change exactly as they
	 * do for a wall.
	 */
	@Override
	protected void applyLength(SizedPlaceable model, double yOffset) {
		WallSketchNode.setDimensionLength(model, yOffset);
	}

	@Override
	public org.c.d_2 getTextReferenceObject(int anchorIndex) {
		switch (anchorIndex) {
			case 0:
				return ((ShadowStrip) model).getVerticalGroup();
			case 1:
				return ((ShadowStrip) model).getHorizontalGroup();
			default:
				return null;
		}
	}

	@Override
	public String getText(int anchorIndex) {
		switch (anchorIndex) {
			case 0:
				return LengthFormatter.format(((ShadowStrip) model).getWidth());
			case 1:
				return LengthFormatter.format(((ShadowStrip) model).getDepth());
			default:
				return null;
		}
	}

	@Override
	public float getTextRotationAngleDegrees(int anchorIndex) {
		switch (anchorIndex) {
			case 0:
				return GeometryUtils.measureWidth(scene, getTextReferenceObject(anchorIndex));
			case 1:
				return GeometryUtils.measureHeight(scene, getTextReferenceObject(anchorIndex));
			default:
				return 0.0F;
		}
	}

	@Override
	public boolean onLongPress(PointF2 screen) {
		switch (mode) {
		case 0:
		case 1:
			BaseElvozoApplication.getInstance2().logMessage(SketchMessages.INSTANCE.dimensionMessage());
			break;

		case 2:
			BaseElvozoApplication.getInstance2().logMessage(SketchMessages.INSTANCE.placementMessage());
			break;

		default:
			break;
		}

		return super.onLongPress(screen);
	}
}
