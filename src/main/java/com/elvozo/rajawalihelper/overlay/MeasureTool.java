/*
 * A measuring gauge built from MeshFactory boxes: a translucent background, three thin ticks that
 * recolour on highlight, and three bars, all added as parts. The left and right bars are also
 * children and the bottom bar an overlay. setLength and setThickness turn a target size into a
 * factor against the base width or height and re-lay bars and ticks by hand, because placement
 * scale reaches only the background returned by getPrimaryNode.
 */
package com.elvozo.rajawalihelper.overlay;

import com.elvozo.android.R;
import com.elvozo.rajawalihelper.ArSceneRenderer;
import com.elvozo.rajawalihelper.RenderTransform;
import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.geometry.MeshFactory;
import com.elvozo.utils.geom.Transform;

import org.c.d_2;
import org.c.g.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class MeasureTool extends SizedPlaceable {
    private BaseNode bottomBar, leftBar, rightBar;
    private BaseNode topTick, leftTick, rightTick, background;
    private d_2 horizontalGroup;
    private d_2 verticalGroup;
    private final int maxSegments = 10;
    private ArrayList<b_2> shapes = new ArrayList<>();
    protected final double width;
    protected final double height;
    protected final double length;
    protected final double thickness;
    protected final int startIndex;
    protected final double tickWidth;
    protected final double tickThickness;
    protected final int noneColor;
    protected final int highlightColor;


    public MeasureTool() {
        // defaultWidth, defaultHeight and buildParts are overridable and run inside this
        // constructor, so an override runs before its own subclass's field initializers.
        width = defaultWidth();
        height = defaultHeight();
        length = 30;
        thickness = 2;
        startIndex = 0;
        tickWidth = 0.5;
        tickThickness = 2;
        noneColor = -1;
        highlightColor = ArSceneRenderer.getAccentColor();
        this.shapes = new ArrayList<>();
        buildParts();
        // The parts are laid out at factor 1, the base size, before any placement.
        layoutTicks(1);
        layoutBars(1);
    }

    protected void buildParts() {
        int transparentBlack = GeometryUtils.getThemeColor(R.color.black_50);
        background = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(width, height, 0.1), transparentBlack);

        leftTick = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(tickWidth, height - tickWidth, tickThickness), noneColor);
        rightTick = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(tickWidth, height - tickWidth, tickThickness), noneColor);
        topTick = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(width, tickWidth, tickThickness), noneColor);

        leftBar = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(length, height, thickness), startIndex);
        rightBar = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(length, height, thickness), startIndex);
        bottomBar = (BaseNode) MeshFactory.createObject(MeshFactory.ShapeType.BOX, new b_2(width, length, thickness), startIndex);

        f(background);

        f(leftTick);
        f(rightTick);
        f(topTick);

        f(leftBar);
        f(rightBar);
        f(bottomBar);

        // Only these three are re-added to the scene on setScene and removed by
        // removeChildrenFromScene; ticks and background are parts only.
        addChild(leftBar);
        addChild(rightBar);

        addOverlay(bottomBar);

        createVerticalGroup();
        createHorizontalGroup();

        addShape(leftBar.D());
        addShape(bottomBar.D());
        addShape(rightBar.D());
    }

    private void updateVerticalGroup() {
        verticalGroup.a(0, 0, 0);
        // The group is reset to the origin, then moved along Y: A() = 200 puts it at y = -110.
        verticalGroup.g(-(A() / 2.0) - 10.0);
    }

    private void createVerticalGroup() {
        verticalGroup = new d_2();

        updateVerticalGroup();

        f(verticalGroup);
    }

    private void updateHorizontalGroup() {
        horizontalGroup.a(0, 0, 0);
        horizontalGroup.a(org.c.g.e_2.f());
        // This runs again on every setLength and updateVisuals, so the group's X offset follows
        // z().
        horizontalGroup.f(-(z() / 2.0) - 10.0);
        horizontalGroup.a(b_2.a_2.Z, 90);
    }

    private void createHorizontalGroup() {
        horizontalGroup = new d_2();

        updateHorizontalGroup();

        f(horizontalGroup);
    }

    @Override
    public void setLength(double length) {
        // For example, width 90 and length 180 give a factor of 2, which moves the bars to x =
        // ±90.
        double scale = length / width;

        background.k(scale);

        layoutTicks(scale);
        updateHorizontalGroup();
    }

    @Override
    public void updateVisuals() {
        updateHorizontalGroup();
    }

    protected void layoutTicks(double scale) {
        leftBar.a(0, 0, 0);
        // Each part is reset with a(0,0,0) before one axis is set, so values from an earlier
        // layout do not linger; translateAxis maps f to X and g to Y.
        leftBar.f(-(width * scale) / 2);

        rightBar.a(0, 0, 0);
        rightBar.f(width * scale / 2);

        leftTick.a(0, 0, 0);
        leftTick.g(-0.25);
        // Ticks sit half a tickWidth inside the bars: with width 90, factor 1 and tickWidth 0.5,
        // the bars are at ±45 and the ticks at ±44.75.
        leftTick.f(-(width * scale - tickWidth) / 2);

        rightTick.a(0, 0, 0);
        rightTick.g(-0.25);
        rightTick.f((width * scale - tickWidth) / 2);

        bottomBar.k(scale);
        topTick.k(scale);
    }

    @Override
    public void setThickness(double thickness) {
        double scale = thickness / height;

        background.l(scale);

        layoutBars(scale);
        updateVerticalGroup();
    }



    @Override
    public void detachVisuals() {
        updateVerticalGroup();

        verticalGroup.d(true);
    }

    protected void layoutBars(double scale) {
        double fullHeight = height * scale;

        bottomBar.a(0, 0, 0);
        // With height 200 and factor 1.5, fullHeight is 300, bottomBar goes to y = 150 and topTick
        // to y = 149.75.
        bottomBar.g(fullHeight / 2);

        topTick.a(0, 0, 0);
        topTick.g((fullHeight - tickWidth) / 2);

        leftBar.l(scale);
        rightBar.l(scale);

        // The ticks were built height - tickWidth tall, so this factor makes them span fullHeight
        // - tickWidth: (300 - 0.5) / (200 - 0.5) ≈ 1.501.
        double tickScale = (fullHeight - tickWidth) / (height - tickWidth);

        leftTick.l(tickScale);
        rightTick.l(tickScale);
    }

    @Override
    public void setHighlighted(boolean isHilited) {
        super.setHighlighted(isHilited);

        // Only the three ticks change colour; bars and background keep theirs.
        leftTick.a(isHilited? highlightColor : noneColor);
        rightTick.a(isHilited? highlightColor : noneColor);
        topTick.a(isHilited? highlightColor : noneColor);
    }

    @Override
    public BaseNode getPrimaryNode() {
        // BaseNode's applyPose and applyPlacement therefore scale only the background, and the
        // overrides below lay bars and ticks out from the same scale.
        return background;
    }

    @Override
    public void applyPlacement(Transform transform) {
        super.applyPlacement(transform);

        layoutBars(transform.getScale().y);
        layoutTicks(transform.getScale().x);
    }

    @Override
    public void applyPose(RenderTransform transform) {
        super.applyPose(transform);
        layoutBars(transform.getScale().b);
        layoutTicks(transform.getScale().a);
    }

    protected double defaultWidth() {
        return GeometryUtils.inchesToCm(36);
    }

    protected double defaultHeight() {
        return GeometryUtils.inchesToCm(80);
    }

    protected void addShape(b_2 shape) {
        this.shapes.add(shape);
    }

    @Override
    public List<b_2> getPoints() {
        // Returns the live list of the three bars' D() values, in the order left, bottom, right.
        return shapes;
    }

    public d_2 getVerticalGroup() {
        return verticalGroup;
    }

    public d_2 getHorizontalGroup() {
        return horizontalGroup;
    }

    @Override
    public void prepareVisuals() {

    }
    @Override
    public void attachVisuals() {

    }

}
