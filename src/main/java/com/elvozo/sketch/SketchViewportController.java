/*
 * Scrolls and redraws the host's view of a sketch. fitToSketch frames the whole sketch item,
 * centerOnSelection brings the selection back into view, and the remaining methods forward redraw,
 * selection and refresh requests. Methods that need the sketch item, the selection or the refresh
 * listener act only when it is non-null.
 */
package com.elvozo.sketch;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.sketch.item.LockedShape;
import com.elvozo.sketch.item.SketchItemBase;
import com.elvozo.utils.geom.Rect2;
import com.elvozo.utils.geom.Size2;

public class SketchViewportController {

    private SketchManager host;
    private SketchItemBase sketchView;
    private LockedShape selection;
    private SketchRefreshListener listener;

    public SketchViewportController(SketchManager host) {
        super();
        this.host = host;
    }


    /**
     * Grows the sketch frame along one axis until its ratio matches the view's, keeps it centered
     * on the frame's center, and scrolls there, so the whole sketch fits without distortion.
     */
    public void fitToSketch(boolean animated) {

        Size2 viewSize = new Size2();
        host.getSketchView().fillSketchSize(viewSize);

        // Nothing is fitted until the view reports a non-zero area.
        if (viewSize.getArea() == 0) {
            return;
        }

        viewSize.shrink(BaseElvozoApplication.getInstance2().getScreenSize().wrapIndex(48));

        SketchItemBase sketch = sketchView;
        if (sketch != null) {
            Rect2 ssr = sketch.getFrame();
            Rect2 adjustedRect = new Rect2();

            float aspectRatio = viewSize.getAspectRatio();

            float sketchWidth = ssr.size.width;
            float sketchHeight = ssr.size.height;
            float sketchRatio = ssr.getAspectRatio();

            // Example: view ratio 2, frame 300 by 300 with ratio 1. Since 1 is not above 2, height
            // stays 300 and width becomes 300 × 2 = 600, starting 300 left of the center.
            if (sketchRatio > aspectRatio) {
                // change height based on aspect ratio
                adjustedRect.size.width = sketchWidth;
                adjustedRect.size.height = sketchWidth / (aspectRatio);
            } else {
                adjustedRect.size.height = sketchHeight;
                adjustedRect.size.width = sketchHeight * (aspectRatio);
            }
            adjustedRect.position.x = ssr.getCenter().x - adjustedRect.size.width / 2;
            adjustedRect.position.y = ssr.getCenter().y - adjustedRect.size.height / 2;

            host.scrollTo(adjustedRect,animated);
        }
    }

    public void centerOnSelection(boolean animated){
        // Scrolls only when the selection's bounds overflow the sketch frame.
        if(sketchView != null && selection != null && sketchView.getFrame().overflows(selection.getBounds())){
            host.scrollToItem(selection,sketchView.getFrame(),animated);
        }
    }

    public void release() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * A redraw request repaints the host's view.
     */
    public void setNeedsRedraw(boolean needsRedraw) {
        if (needsRedraw && host.getSketchView() != null) {
            host.getSketchView().invalidateSketch();
        }
    }

    /**
     * Turns shape selection in the host on or off.
     */
    public void setEnabled(boolean enabled) {
        host.setSelectionEnabled(enabled);
    }

    public LockedShape getSelectedItem() {
        return selection;
    }

    public SketchItemBase getSketchView() {
        return sketchView;
    }
}
