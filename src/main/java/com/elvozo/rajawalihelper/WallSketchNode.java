/*
 * Wall node drawn as a ShadowStrip, whose placement and length rules sit in static helpers that
 * WindowSketchNode reuses. Label anchor 0 tracks the strip's vertical group and width, anchor 1
 * its horizontal group and depth; other indexes get null or 0. Hit queries log a dimension hint
 * and long presses a placement hint before deferring to DimensionTool.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.overlay.BaseNode;
import com.elvozo.rajawalihelper.overlay.ShadowStrip;
import com.elvozo.rajawalihelper.overlay.SizedPlaceable;
import com.elvozo.rajawalihelper.overlay.SpaceGapLayout;
import com.elvozo.sketch.SketchMessages;
import com.elvozo.sketch.item.Shape3dItem;
import com.elvozo.utils.LengthFormatter;
import com.elvozo.utils.geom.PointF2;

public class WallSketchNode extends DimensionTool {

	public WallSketchNode(Shape3dItem item, ArSceneRenderer arSceneRenderer) {
		super(item, arSceneRenderer);
	}

	@Override
	protected BaseNode createSceneObject() {
		return createWallObject();
	}

	public static BaseNode createWallObject() {
		return new ShadowStrip();
	}

	@Override
	public void applyPlacement(org.c.d_2 corner, org.c.g.a.b_2 other, Double lengthDegrees, org.c.g.a.b_2 reference) {
		applyTransformTo(model.getPrimaryNode(), corner, scene.getOrigin().b, scene.getCameraOffsetY(), other, reference);
	}

	/**
	 * Takes the base node's position as center, passes other to reference.a(), and for a
	 * SpaceGapLayout child passes an offset computed from other and center to reference.c(). Both
	 * temporary values are released before returning.
	 */
	public static void applyTransformTo(BaseNode baseNode, org.c.d_2 child, double eyeDistanceY, double yOffset, org.c.g.a.b_2 other, org.c.g.a.b_2 reference) {
		org.c.g.a.b_2 center = obtainVector();
		GeometryUtils.copyNodePosition(baseNode.getPrimaryNode(), center);

		reference.a(other);
		if (child instanceof SpaceGapLayout) {
			SpaceGapLayout container = (SpaceGapLayout) child;
			org.c.g.a.b_2 offset = obtainVector();
			container.computeOffset(other, center, offset);
			reference.c(offset);
			releaseVector(offset);
		}

		releaseVector(center);
	}

	@Override
	protected void onPlace(org.c.g.a.b_2 placementScale) {
		setDimensionLength((SizedPlaceable) model, placementScale.b);
	}

	@Override
	public boolean isInside(PointF2 screen) {
		BaseElvozoApplication.getInstance2().logMessage(SketchMessages.INSTANCE.dimensionMessage());
		return super.isInside(screen);
	}

	@Override
	public boolean isOnCorner(PointF2 center) {
		BaseElvozoApplication.getInstance2().logMessage(SketchMessages.INSTANCE.dimensionMessage());
		return super.isOnCorner(center);
	}

	@Override
	public boolean onLongPress(PointF2 screen) {
		BaseElvozoApplication.getInstance2().logMessage(SketchMessages.INSTANCE.placementMessage());
		return super.onLongPress(screen);
	}

	/**
	 * New depth is half the old depth plus the distance from the b of D() to yOffset, and that b
	 * moves toward yOffset by half the growth. Example: depth 2, b 1 and yOffset 4 give new depth
	 * 1 + 3 = 4 and b 1 + (4 - 2) / 2 = 2. lastDepth is read before setThickness, so the growth is
	 * measured against the depth on entry.
	 */
	public static void setDimensionLength(SizedPlaceable model, double yOffset) {
		double newDepth = model.getDepth() / 2 + Math.abs(yOffset - model.D().b);
		double lastDepth = model.getDepth();
		model.setThickness(newDepth);
		org.c.g.a.b_2 position = model.D();
		position.b += Math.signum(yOffset - position.b) * (newDepth - lastDepth) / 2;
		model.c(position);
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
}
