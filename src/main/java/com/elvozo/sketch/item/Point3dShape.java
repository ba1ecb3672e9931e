/*
 * A 3D point in a chain of points; its links, depth and target coordinates are held by its model,
 * which is cast to Point3dHost. Chain walks start at getHead, which follows next links, and
 * forEachPoint then follows previous links until it reaches null or returns to the head, so open
 * and circular chains both end. During a move the point collects the items that connect to it,
 * refreshes them on scale and clears them on drop. It also notifies its point listeners at each of
 * these stages.
 */
package com.elvozo.sketch.item;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Space;
import com.elvozo.sketch.SketchElement;
import com.elvozo.sketch.SketchContext;
import com.elvozo.sketch.SketchStateListener;
import com.elvozo.sketch.model.SketchShape;
import com.elvozo.utils.CollectionUtils;
import com.elvozo.utils.geom.PointF2;
import com.elvozo.utils.geom.Transform;
import com.elvozo.utils.geom.Vector3;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class Point3dShape extends Shape3dItem {
    /**
     * Filled in handleMove, used in handleScale and cleared in handleDrop.
     */
    private final ArrayList<ConnectionOwner> attached = new ArrayList<>();
    private final Set<PointListener> listeners = new HashSet<PointListener>();
    private final boolean linked;
    private final boolean snap;

    /**
     * A point read from a sketch document: a linked chain point, as the primary tool places them.
     */
    public Point3dShape() {
        this(true, false);
    }

    public Point3dShape(boolean linked, boolean snap) {
        this.linked = linked;
        // linked gates the deselect logic in onResized, and snap is passed to the model's
        // setClosed in setModel.
        this.snap = snap;
    }

    public void setParent(Point3dShape parent) {
        ((Point3dHost) getModel()).setPrevious(parent);
    }

    public void setDoneCallback(SketchStateListener doneCallback) {
        ((Point3dHost) getModel()).setDoneCallback(doneCallback);
    }

    @Override
    protected boolean isSnappable() {
        return false;
    }

    @Override
    protected boolean handleMove(PointF2 p) {
        attached.clear();
        // Gathers every connected shape, then keeps only those whose connectsTo reports this
        // point.
        attached.addAll(getDocument().getShapesOfType(ConnectedItem.class, true));
        Iterator<ConnectionOwner> it = attached.iterator();
        while (it.hasNext()) {
            ConnectionOwner t = it.next();
            if (!t.connectsTo(this)) {
                it.remove();
            }
        }
        // Listeners are told onAttached on every move, before the base move handling runs.
        for (PointListener l : listeners) {
            l.onAttached(this);
        }
        return super.handleMove(p);
    }

    @Override
    protected boolean handleScale(PointF2 startBox, PointF2 fixedPoint, PointF2 scaledBox) {
        // The base scale runs first, then the attached items refresh and listeners receive
        // onDetached.
        boolean result = super.handleScale(startBox, fixedPoint, scaledBox);
        for (ConnectionOwner o : attached) {
            o.refreshConnection();
        }
        for (PointListener l : listeners) {
            l.onDetached(this);
        }
        return result;
    }

    @Override
    protected boolean handleDrop(PointF2 vectorToTarget, Transform parentToTarget) {
        // The attached list is cleared before listeners and the base drop run.
        attached.clear();
        BaseElvozoApplication.getInstance2().logMessage(SketchContext.instance.getTrackingLabel());
        for (PointListener l : listeners) {
            l.onUpdate(this);
        }
        return super.handleDrop(vectorToTarget, parentToTarget);
    }

    @Override
    public void addDefaultTools(List<SketchElement> actions) {
        // Clears the list entirely, dropping any tools the caller already added.
        actions.clear();
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public Space.ProdType getProdType() {
        return Space.ProdType.FLOOR;
    }

    public Point3dShape getPrevious() {
        return ((Point3dHost) getModel()).getPrevious();
    }

    public Point3dShape getNext() {
        return ((Point3dHost) getModel()).getNext();
    }

    public interface PointVisitor {
        void visit(Point3dShape shape);
    }

    @Override
    public Vector3 getBoundingBox() {
        return null;
    }

    public double getTargetX() {
        return ((Point3dHost) getModel()).getTargetX();
    }

    public double getTargetY() {
        return ((Point3dHost) getModel()).getTargetY();
    }

    @Override
    public String getType() {
        return "point3d";
    }

    public int getDepth() {
        return ((Point3dHost) getModel()).getDepth();
    }

    @Override
    public void onLoaded2() {
        super.onLoaded2();
        // The point joins both the primary and the secondary point lists of the scene, so the
        // document must be set by now.
        getDocument().getHost().getScene().getPrimaryPoints().add(this);
        getDocument().getHost().getScene().getSecondaryPoints().add(this);
    }

    public void setClosed(final boolean closed) {
        forEachPoint(new PointVisitor() {

            @Override
            public void visit(Point3dShape t) {
                // Sets the selected state of every point in the chain to the given value.
                t.setSelected(closed);
            }
        });
    }

    /**
     * Refreshes the center and size and returns how many points the chain holds.
     */
    public int updateCenterAndSize() {
        refreshCenterAndSize();
        // A one-element array lets the anonymous visitor increment the count; a circular chain of
        // three points returns 3.
        final int[] count = {0};
        forEachPoint(new PointVisitor() {
            @Override
            public void visit(Point3dShape t) {
                count[0]++;
            }
        });
        return count[0];
    }

    public void forEachPoint(PointVisitor visitor) {
        Point3dShape head = getHead();
        Point3dShape p = head;
        // The do-while visits the head even when it has no previous point. A circular chain stops
        // when the walk comes back to the head.
        do {
            visitor.visit(p);
            p = p.getPrevious();
        } while (p != null && p != head);
    }

    /**
     * A mutable holder for the anonymous visitor's result.
     */
    private class Flag {
        boolean found;
    }

    public void detachIfEmpty() {
        if (CollectionUtils.isEmpty(listeners)) {
            // The point removes itself from the document once no listener remains.
            getDocument().removeShape(this);
        }
    }

    public boolean containsShape(SketchShape target) {
        if (!(target instanceof Point3dShape)) {
            return false;
        }
        final SketchShape shape = target;
        final Flag flag = new Flag();
        forEachPoint(new PointVisitor() {

            @Override
            public void visit(Point3dShape t) {
                // The test is by identity, and the remaining points are still visited after a
                // match.
                if (!flag.found)
                    flag.found = shape == t;
            }
        });
        return flag.found;
    }

    public Point3dShape getHead() {
        Point3dShape current = getNext();
        Point3dShape p = this;
        // For example, with A.next = B and B.next = null, the head of A is B. If the next links
        // loop back to this point, this point is its own head.
        while (current != null && current != this) {
            p = current;
            current = current.getNext();
        }
        return current == null ? p : current;
    }

    public interface PointListener {
        void onAttached(Point3dShape shape);

        void onDetached(Point3dShape shape);

        void onUpdate(Point3dShape shape);
    }

    public void addListener(PointListener l) {
        listeners.add(l);
    }

    public void removeListener(PointListener removeListener) {
        listeners.remove(removeListener);
    }

    @Override
    public void onResized() {
        super.onResized();
        if (linked) {
            SketchShape item = getDocument().getHost().getCurrentSelection();
            // containsShape returns false for a null selection, so with nothing selected an
            // unselected linked point deselects its whole chain.
            if (!isSelected() && !containsShape(item)) {
                setClosed(false);
            }
        }
    }

    @Override
    public void setModel(ShapeModel model) {
        // A model that is not a Point3dHost fails the cast after super.setModel has already stored
        // it.
        super.setModel(model);
        ((Point3dHost) model).setClosed(snap);
    }
}
