/*
 * Stacks a zoomable image, a sketch overlay and an optional dim overlay in the same bounds, and
 * keeps the overlays aligned with the image. initMotionDetector installs an image listener that,
 * on each matrix change, marks the sketch dirty and pushes the image matrix and bitmap size into
 * both overlays. It hides the overlays while the bitmap has no size. onMeasure and onSizeChanged
 * give all three children the full view rect. captureBitmap returns the group's drawing cache, and
 * when asked it forces a fresh sketch render first. dimView may be null throughout, but image and
 * sketchView are used without checks.
 */
package com.elvozo.app.sketch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.elvozo.app.layouts.MotionViewGroup;
import com.elvozo.app.utils.AndroidUtils;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.views.MyZoomableImageView;
import com.elvozo.app.views.SafeImageViewListener;
import com.elvozo.utils.Callback;
import com.elvozo.utils.ImageFitMode;
import com.elvozo.utils.geom.IntRect;
import com.elvozo.utils.geom.Size2;

public class SketchAndImageLayout extends MotionViewGroup {

    private MyZoomableImageView image;
    private SketchView sketchView;
    private SketchView dimView;

    public SketchAndImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDrawingCacheEnabled(true);
    }

    protected IntRect viewRect = new IntRect();

    @Override
    public void initMotionDetector() {
        super.initMotionDetector();
        if (dimView != null) {
            dimView.setMyZoomableImageView(image);
        }
        image.setSafeImageViewListener(new SafeImageViewListener() {
            // A single Size2 is reused by every callback of this listener.
            final Size2 size = new Size2();

            @Override
            public void onMatrixChanged() {
                if (sketchView != null) {
                    sketchView.setMatrixDirty(true);
                    // When the image isn't visible, the overlays keep their old matrix but stay
                    // marked dirty.
                    if (image.isVisibleNow()) {
                        image.getBitmapSize(size);
                        // A zero or negative width or height means there is no usable bitmap, so
                        // the overlays are hidden instead of being mapped through an empty size.
                        if (size.width > 0.0F && size.height > 0.0F) {
                            sketchView.applyMatrix(image.getImageMatrix(), image.getBitmapSize(size));
                            sketchView.setVisibility(View.VISIBLE);
                            if (dimView != null) {
                                dimView.applyMatrix(image.getImageMatrix(), image.getBitmapSize(size));
                                dimView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            sketchView.setVisibility(View.INVISIBLE);
                            if (dimView != null) {
                                dimView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // Lays out the group again after the overlays have changed matrix or
                        // visibility.
                        requestLayout();
                        // on N and later the overlays may lag behind the image size, so lay them out again
                        if (AndroidUtils.isSdkAtLeast(Build.VERSION_CODES.N)) {
                            // The check is skipped when sketchView already has the image's size.
                            // When it runs, the post puts the relayout after the current pass.
                            if (!ViewUtils.sameSize(image, sketchView)) {
                                post(new Callback() {
                                    @Override
                                    public void execute() {
                                        sketchView.requestLayout();
                                        if (dimView != null) {
                                            dimView.requestLayout();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }

            @Override
            public void onImageChanged() {
            }
        });
        // The sketch overlay is tied to the image after the listener is set; unlike dimView it is
        // not null-checked.
        sketchView.setMyZoomableImageView(image);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // The rect starts at the origin and spans the measured size, and the image and overlays
        // all get it, so overlay pixels sit over the same image pixels.
        viewRect.setBounds(0, 0, width, height);

        getBounds(image).setBounds(viewRect.position.x, viewRect.position.y, viewRect.size.numerator, viewRect.size.denominator);

        getBounds(sketchView).setBounds(viewRect.position.x, viewRect.position.y, viewRect.size.numerator, viewRect.size.denominator);
        if (dimView != null) {
            getBounds(dimView).setBounds(viewRect.position.x, viewRect.position.y, viewRect.size.numerator, viewRect.size.denominator);
        }
        // The second super.onMeasure runs after the child bounds are set, so it sees them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Repeats the bounds assignment from onMeasure for the new size.
        viewRect.setBounds(0, 0, w, h);

        getBounds(image).setBounds(viewRect.position.x, viewRect.position.y, viewRect.size.numerator, viewRect.size.denominator);

        getBounds(sketchView).setBounds(viewRect.position.x, viewRect.position.y, viewRect.size.numerator, viewRect.size.denominator);
        if (dimView != null) {
            getBounds(dimView).setBounds(viewRect.position.x, viewRect.position.y, viewRect.size.numerator, viewRect.size.denominator);
        }
    }

    @Override
    protected void onOrientationChanged() {
        super.onOrientationChanged();
        // Clears any initial mapping rect and refits the image aspect-fit right away.
        image.setInitialMappingRect(null);
        image.setImageScaleMethod(ImageFitMode.AspectFit);
        // With the flag set, a second aspect-fit is posted so that it runs after the current
        // message.
        if (resetMatrixOnOrientationChange) {
            post(new Callback() {
                @Override
                public void execute() {
                    image.setImageScaleMethod(ImageFitMode.AspectFit);
                }
            });
        }
    }

    public MyZoomableImageView getImage() {
        return image;
    }

    public Bitmap captureBitmap(boolean redraw) {
        // While snapping is enabled, the background view is switched to a software layer for the
        // capture and back to a hardware layer before returning, whether or not redraw is set.
        if (sketchView.getSketchManager().isSnapEnabled()) {
            AndroidUtils.setSoftwareLayer(sketchView.getBackgroundView());
            if (redraw) {
                SketchRenderer renderer = sketchView.getDrawer().getRenderer();
                // refresh(true) followed by waitForRender makes the renderer finish before the
                // invalidate, so the capture includes the new render.
                renderer.refresh(true);
                renderer.waitForRender();
                sketchView.invalidate();
            }
        }
        if (redraw) {
            // Drops the cached bitmaps of the group and both overlays, turns caching off (the
            // constructor turned it on), then builds a fresh cache. With redraw false, whatever
            // cache exists is returned as it is.
            destroyDrawingCache();
            sketchView.destroyDrawingCache();
            if (dimView != null) {
                dimView.destroyDrawingCache();
            }
            setDrawingCacheEnabled(false);
            buildDrawingCache();
        }
        Bitmap drawingCache = getDrawingCache();
        if (sketchView.getSketchManager().isSnapEnabled()) {
            AndroidUtils.setHardwareLayer(sketchView.getBackgroundView());
        }
        return drawingCache;
    }


    public SketchView getDimView() {
        return dimView;
    }

    public SketchView getSketchView() {
        return sketchView;
    }

    /**
     * Defaults to true, so each orientation change gets the extra posted aspect-fit unless this is
     * turned off.
     */
    private boolean resetMatrixOnOrientationChange = true;

    public void setResetMatrixOnOrientationChange(boolean resetMatrixOnOrientationChange) {
        this.resetMatrixOnOrientationChange = resetMatrixOnOrientationChange;
    }

}
