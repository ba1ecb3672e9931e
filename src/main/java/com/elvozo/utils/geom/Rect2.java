/*
 * Axis-aligned rectangle kept as an upper-left position plus a Size2; every edge, corner and
 * center is recomputed from those two fields on each call. Static scale, fitInto and inset build
 * new rectangles from their inputs, while setBounds, setCorners, set, extendTo and setCenter
 * change this one in place. Bottom and right are position plus height and width.
 */
package com.elvozo.utils.geom;

public class Rect2 {
    public final PointF2 position = new PointF2();
    /**
     * Rect2(x, y, size) stores the caller's Size2 itself, so later changes through either
     * reference affect both.
     */
    public final Size2 size;

    /**
     * Runs this() first so size exists before setBounds writes to it.
     */
    public Rect2(float x, float y, float width, float height) {
        this();
        setBounds(x, y, width, height);
    }

    public Rect2() {
        this.size = new Size2();
        position.x = position.y = size.width = size.height = 0;
    }

    public Rect2(Size2 size) {
        this();
        this.size.setSize(size);
    }

    public Rect2(float x, float y, Size2 size) {
        position.x = x;
        position.y = y;
        this.size = size;
    }

    /**
     * Scales each axis by toSize over originalSize; e.g. x 25 and width 50 in a 100-wide space
     * become 50 and 100 in a 200-wide one.
     */
    public static Rect2 scale(Rect2 rect1, Size2 originalSize, Size2 toSize) {
        Rect2 result = new Rect2();
        float w = (rect1.size.width / originalSize.width) * toSize.width;
        float h = (rect1.size.height / originalSize.height) * toSize.height;
        float x = (rect1.position.x / originalSize.width) * toSize.width;
        float y = (rect1.position.y / originalSize.height) * toSize.height;
        result.size.setSize(w, h);
        result.position.set(x, y);
        return result;
    }

    /**
     * Largest rectangle with toContainer's aspect ratio inside rect1, centered in it. For rect1
     * 200x100 and a 100x100 container, n is 1 and the width ratio 2, so height stays 100, width
     * becomes 100 and x shifts by 50.
     */
    public static Rect2 fitInto(Rect2 rect1, Rect2 toContainer) {
        float x1 = rect1.size.width;
        float y1 = rect1.size.height;

        float x2 = toContainer.size.width;
        float y2 = toContainer.size.height;

        float n = y1 / y2;

        double min = Math.min(x1 / x2, n);

        float width = x1, height = y1;

        if (min == n) {
            height = y1;
            width = (float) (x2 * min);
        } else {
            width = x1;
            height = (float) (y2 * min);
        }

        // TODO: how does it handle too shallow rect1 when fitting into toContainer
        return new Rect2(rect1.position.x + (x1 - width) / 2, rect1.position.y + (y1 - height) / 2, new Size2(width, height));
    }

    /**
     * Takes the corners in either order; per-axis min and max keep the size non-negative.
     */
    public void setCorners(PointF2 corner1, PointF2 corner2) {
        float x1 = Math.min(corner1.x, corner2.x);
        float y1 = Math.min(corner1.y, corner2.y);
        float x2 = Math.max(corner1.x, corner2.x);
        float y2 = Math.max(corner1.y, corner2.y);
        position.set(x1, y1);
        size.setSize(x2 - x1, y2 - y1);
    }

    public float getAspectRatio() {
        return this.size.getAspectRatio();
    }

    public float getRight() {
        return position.x + size.width;
    }

    public float getBottom() {
        return position.y + size.height;
    }

    public String toString() {
        return position.toString() + " " + size.toString();
    }

    public boolean equals(Object rhs) {
        if (!(rhs instanceof Rect2)) {
            return false;
        }
        Rect2 r = (Rect2) rhs;
        return position.equals(r.position) && size.equals(r.size);
    }

    public void setBounds(float x, float y, float w, float h) {
        position.x = x;
        position.y = y;
        size.width = w;
        size.height = h;
    }

    /**
     * Strict comparisons: points exactly on an edge are outside.
     */
    public boolean contains(float x, float y) {
        return position.x < x && getRight() > x && position.y < y && getBottom() > y;
    }

    public float getCenterX() {
        return position.x + size.width / 2;
    }

    public float getCenterY() {
        return position.y + size.height / 2;
    }

    /**
     * Right and bottom are read before setBounds runs, so the old far edges stay unless p lies
     * beyond them.
     */
    public void extendTo(PointF2 p) {
        float x = Math.min(position.x, p.x);
        float y = Math.min(position.y, p.y);
        setBounds(x, y, Math.max(getRight(), p.x) - x, Math.max(getBottom(), p.y) - y);
    }

    public PointF2 getUpperRight() {
        return new PointF2(getRight(), position.y);
    }

    public PointF2 getLowerLeft() {
        return new PointF2(position.x, getBottom());
    }

    public PointF2 getLowerRight() {
        return new PointF2(getRight(), getBottom());
    }

    public PointF2 getUpperLeft() {
        return new PointF2(getLowerLeft().x, getUpperRight().y);
    }

    public PointF2 getCenter() {
        return new PointF2(getCenterX(), getCenterY());
    }

    public void set(Rect2 rect) {
        position.set(rect.position);
        size.setSize(rect.size);
    }

    /**
     * With no overlap on either axis, touching edges included, the result stays the zero rectangle
     * from new Rect2().
     */
    public Rect2 intersect(Rect2 e2) {
        Rect2 result = new Rect2();
        PointF2 e1UpperLeft = getUpperLeft();
        PointF2 e2UpperLeft = e2.getUpperLeft();
        float minX = Math.max(e1UpperLeft.x, e2UpperLeft.x);
        float maxX = Math.min(getUpperRight().x, e2.getUpperRight().x);
        if (maxX > minX) {
            float minY = Math.max(e1UpperLeft.y, e2UpperLeft.y);
            float maxY = Math.min(e1UpperLeft.y + size.height, e2UpperLeft.y + e2.size.height);
            if (maxY > minY) {
                result.setBounds(minX, minY, maxX - minX, maxY - minY);
            }
        }
        return result;
    }

    /**
     * Each dimension loses 2 * inset; e.g. (10,10) 100x50 with inset 5 gives (15,15) 90x40.
     * Nothing clamps, so large insets give negative sizes.
     */
    public static Rect2 inset(Rect2 rect, int inset) {
        Rect2 result = new Rect2();
        float x = rect.getUpperLeft().x + inset;
        float y = rect.getUpperLeft().y + inset;
        float width = rect.size.width - 2 * inset;
        float height = rect.size.height - 2 * inset;
        result.setBounds(x, y, width, height);
        return result;
    }

    public float getArea() {
        return size.getArea();
    }

    /**
     * Keeps width when aspectRatio is at least 1, otherwise height, and derives the other side;
     * e.g. width 100, ratio 2 gives 100x50. If that area exceeds the container's, the kept side
     * comes from scaleFromCenter(containerHeight) instead.
     */
    public Size2 computeFittedSize(float containerWidth, float containerHeight, float aspectRatio) {
        Size2 result;
        if (aspectRatio >= 1) {
            if ((size.width * size.width) / aspectRatio > containerWidth * containerHeight) {
                Rect2 scaled = scaleFromCenter(containerHeight);

                result = new Size2(scaled.size.width, scaled.size.width / aspectRatio);
            } else {
                result = new Size2(size.width, size.width / aspectRatio);
            }
        } else {
            if (size.height * aspectRatio * size.height > containerWidth * containerHeight) {
                Rect2 scaled = scaleFromCenter(containerHeight);
                result = new Size2(scaled.size.height * aspectRatio, scaled.size.height);
            } else {
                result = new Size2(size.height * aspectRatio, size.height);
            }
        }
        return result;
    }

    /**
     * Scales about the center; e.g. factor 0.5 on (0,0) 100x100 gives (25,25) 50x50.
     */
    private Rect2 scaleFromCenter(float scale) {
        float x = getUpperLeft().x + size.width * (1 - scale) / 2;
        float y = getUpperLeft().y + size.height * (1 - scale) / 2;
        float width = size.width * scale;
        float height = size.height * scale;
        return new Rect2(x, y, width, height);
    }

    /**
     * True when any edge lies outside insideOf; coinciding edges do not count.
     */
    public boolean overflows(Rect2 insideOf) {
        return getUpperLeft().x < insideOf.getUpperLeft().x || getUpperRight().x > insideOf.getUpperRight().x || getUpperLeft().y < insideOf.getUpperLeft().y || getLowerLeft().y > insideOf.getLowerLeft().y;
    }

    /**
     * Same point as getCenter.
     */
    public PointF2 getMidpoint() {
        return new PointF2(position.x + size.width/2, position.y + size.height/2);
    }

    public void setCenter(PointF2 center) {
        position.set(center.x-size.width/2, center.y-size.height/2);
    }

    /**
     * Same value as getRight; getBottomEdge likewise matches getBottom.
     */
    public float getRightEdge() {
        return position.x + size.width;
    }

    public float getBottomEdge() {
        return position.y + size.height;
    }
}
