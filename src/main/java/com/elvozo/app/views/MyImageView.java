/*
 * Displays an image inside a view, taken either from a bitmap handed in directly or from an entry
 * in the application's image cache looked up by an ImageSource. An ImageState field drives the
 * drawing. Attaching to the window, a new descriptor, a size change or the cache's onLoaded
 * callback all lead to attachImage, which asks the cache for the entry and moves to Empty,
 * NoBitmapYet or HasBitmap through updateState. updateState also retains the new entry, releases
 * the old one and rebuilds the display matrix from the fit mode and the target size. Each draw
 * paints the fill, then the content for the current state, then the border and ribbons, then the
 * padding strip and the foreground.
 */
package com.elvozo.app.views;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;

import com.elvozo.android.R;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.events.HasSizeChangedListener;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.test.framework.ViewOperator;
import com.elvozo.app.test.framework.ViewOperatorImpl;
import com.elvozo.app.utils.ViewUtils;
import com.elvozo.app.viewfactory.DecoratedView;
import com.elvozo.app.viewfactory.DecorationType;
import com.elvozo.cache.CacheTarget;
import com.elvozo.cache.ImageCache;
import com.elvozo.cache.MemoryCache;
import com.elvozo.cache.MemoryCache.MemoryEntry;
import com.elvozo.domain.Image;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.PlainImageSource;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Clock;
import com.elvozo.utils.ImageFitMode;
import com.elvozo.utils.RefreshTrigger;
import com.elvozo.utils.geom.Size2;

import java.util.EnumSet;

public class MyImageView extends View implements HasSizeChangedListener, DecoratedView, CacheTarget {

    /**
     * Static, so turning it on enables the hashCode text overlay in draw and the logDebug tracing
     * for every instance at once.
     */
    public static boolean DEBUG_IMAGE_VIEW = false;

    /**
     * Detached is set when the view leaves the window or a null bitmap is set. Hibernate releases
     * the cache entry until the next draw re-attaches. HasBitmap covers both a direct bitmap and a
     * cache entry.
     */
    private enum ImageState {
        Detached, Empty, NoBitmapYet, HasBitmap, Hibernate;
    };

    private boolean clipCircle = false;
    /**
     * -1 means the corner radii are derived from the clip rectangle in drawImage, half its width
     * and half its height, giving a circle or an ellipse.
     */
    private int clipCircleRadius = -1;
    public static final String TAG = MyImageView.class.getSimpleName();
    protected static Paint circularPaint;
    protected static TextPaint debugTextPaint;
    protected static Paint paddingStrokePaint;
    protected static Paint debugStrokePaint;
    protected static Paint debugStrokePaint2;
    private ImageFitMode imageScaleMethod = ImageFitMode.AspectFit;
    /**
     * Starts as Empty, so a view drawn before any descriptor or bitmap is set shows the
     * empty-state drawables.
     */
    private ImageState state = ImageState.Empty;
    private BitmapShader circularBitmapShader;
    /**
     * Set by updateState when a newly obtained cache entry differs from the previous one; cleared
     * in draw once the fade reaches full alpha.
     */
    private boolean doFade = false;
    /**
     * Filled only while DEBUG_IMAGE_VIEW is on and never trimmed; exposed through getLog.
     */
    private StringBuffer log = new StringBuffer();
    private boolean showTopLeftRibbon;
    private boolean showTopRightRibbon;
    private boolean showBottomRightRibbon;
    private Drawable topLeftRibbon;
    private Drawable topRightRibbon;
    private Drawable bottomRightRibbon;
    private Drawable emptyFillDrawable;
    /**
     * A directly set bitmap; while non-null it takes precedence over the cache entry in getBitmap
     * and in draw.
     */
    private Bitmap bitmap;
    private Drawable emptyIcon;
    /**
     * Consumed once by updateState's matrix rebuild through updateMatrix, then set to null, so
     * later rebuilds return to the computed fit matrix.
     */
    protected RectF initialMappingRect;
    protected Matrix matrix = new Matrix();
    /**
     * Scale factor of the fit matrix computed in the last updateMatrix; 1 when there is no bitmap
     * or no target size.
     */
    protected float defaultScale;
    /**
     * Scratch buffer shared by draw and getMatrixScale to map vectors without allocating on every
     * frame.
     */
    private float[] points = new float[2];
    private int gravity = Gravity.CENTER;
    protected TaggableImageView tagsView;
    /**
     * 0 uses the default measurement, 1 derives the height from the descriptor's ratio (set by
     * setMaxHeight) and 2 applies a fixed ratio (set by setAspectRatio).
     */
    private int measureMode = 0;
    private int maxHeight;
    /**
     * Height divided by width, used only in measure mode 2; -1 until setAspectRatio is called.
     */
    private float aspectRatio = -1;
    private boolean flipX;

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Reads the border, fill and placeholder drawables from the styled attributes, gives the
        // placeholder its intrinsic bounds until drawPlaceHolder resizes it, and turns on bitmap
        // filtering so scaled bitmaps are smoothed; the TypedArray is recycled once all values are
        // read.
        super(context, attrs, defStyleAttr);// initialize parameters defined in
        // xml
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.com_elvozo_app_views_MyImageView, defStyleAttr, 0);
        borderDrawable = array.getDrawable(R.styleable.com_elvozo_app_views_MyImageView_border);
        fillDrawable = array.getDrawable(R.styleable.com_elvozo_app_views_MyImageView_fill);
        placeHolderDrawable = array.getDrawable(R.styleable.com_elvozo_app_views_MyImageView_place_holder);
        if (placeHolderDrawable != null) {
            placeHolderDrawable.setBounds(0, 0, placeHolderDrawable.getIntrinsicWidth(), placeHolderDrawable.getIntrinsicHeight());
        }
        bitmapPrivatePaint = new Paint();
        bitmapPrivatePaint.setFilterBitmap(true);
        array.recycle();
    }

    /**
     * Writes the current bitmap's size into the caller's object and returns it; when there is no
     * bitmap it returns null and leaves result untouched.
     */
    public Size2 getBitmapSize(Size2 result) {
        Bitmap b2 = getBitmap();
        if (b2 != null) {
            result.width = b2.getWidth();
            result.height = b2.getHeight();
            return result;
        } else {
            return null;
        }
    }

    public void setInitialMappingRect(RectF initialMappingRect) {
        this.initialMappingRect = initialMappingRect;
    }

    private Drawable forgroundDrawable;

    static {

        // These paints are static and shared by every instance, so drawImage sets the shader and
        // alpha on circularPaint anew before each use.
        circularPaint = new Paint();
        circularPaint.setAntiAlias(true);

        debugTextPaint = new TextPaint();
        debugTextPaint.setTextSize(18);
        debugTextPaint.setColor(Color.RED);

        paddingStrokePaint = new Paint();
        paddingStrokePaint.setColor(Color.WHITE);
        paddingStrokePaint.setStrokeWidth(1);
        paddingStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        debugStrokePaint = new Paint();
        debugStrokePaint.setColor(Color.RED);
        debugStrokePaint.setStrokeWidth(4);
        debugStrokePaint.setStyle(Paint.Style.STROKE);

        debugStrokePaint2 = new Paint();
        debugStrokePaint2.setColor(Color.BLUE);
        debugStrokePaint2.setStrokeWidth(10);
        debugStrokePaint2.setStyle(Paint.Style.STROKE);
    }
    private Drawable fillDrawable;
    private SafeImageViewListener safeImageViewListener;

    private Drawable placeHolderDrawable;
    protected Paint bitmapPrivatePaint;

    /**
     * Copies the values instead of keeping the caller's Rect. This inset is applied in
     * computeScaleMatrix and drawImage and is separate from the view's own Android padding.
     */
    public void setPaddingRect(Rect paddingRect) {
        this.paddingRect.set(paddingRect);
    }

    private final Rect paddingRect = new Rect();

    public void setPaddingRect(int padding) {
        this.paddingRect.set(padding, padding, padding, padding);
    }

    /**
     * Reports only the horizontal scale of the current matrix, as worked out by getMatrixScale.
     */
    public float getCurrentScale() {
        return getMatrixScale(matrix);
    }

    /**
     * Replaces any translation or other transform in the matrix with a pure uniform scale;
     * listeners are told, but no redraw is requested here.
     */
    public void setScale(float s) {
        matrix.setScale(s, s);
        notifyMatrixChanged();
    }

    /**
     * Goes through updateState, which releases the cache entry and clears doFade. The next draw
     * sees Hibernate and calls attachImage before drawing. A detached view is left as it is.
     */
    public void hibernate() {
        if (!state.equals(ImageState.Detached)) {
            updateState(ImageState.Hibernate, null);
        }
    }

    @Override
    public DecorationType getDecorationType() {
        return DecorationType.MARGIN;
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    public boolean getFlipX() {
        return flipX;
    }

    public MyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageView(Context context) {
        this(context, null, 0);
    }

    /**
     * Copies the values into the view's own matrix, so later changes to the argument have no
     * effect here.
     */
    public void setImageMatrix(Matrix matrix) {
        this.matrix.set(matrix);
        notifyMatrixChanged();
        super.invalidate();
    }

    /**
     * The state switch runs after a possible re-attach, so a hibernating view draws the state
     * attachImage just chose rather than Hibernate.
     */
    @Override
    public void draw(Canvas canvas) {
        logDebug("draw");
        drawFill(canvas);
        if (state.equals(ImageState.Hibernate)) {
            attachImage();
        }

        // Set only when the left-gravity translation saves the canvas. The restore is delayed to
        // the end, so the debug text, padding strip and foreground are shifted by the same amount.
        boolean restoreCanvas = false;
        switch (state) {
        case Detached:
            AppLog.getLogger().warn2("View", "trying to draw a detached image");
            break;
        case Empty:
            drawEmptyState(canvas);
            if (showBorderWhileLoading) {
                drawBorder(canvas);
            }
            break;
        case NoBitmapYet:
            if (showBorderWhileLoading) {
                drawBorder(canvas);
            }
            drawPlaceHolder(canvas);
            break;
        case HasBitmap:
            // A direct bitmap is drawn at full alpha with no fade and no gravity shift.
            Bitmap b = this.bitmap;
            if (this.bitmap != null) {
                drawImage(canvas, b, 255);
                drawBorder(canvas);
                drawRibbons(canvas);
            } else {
                // Reaching this branch in HasBitmap with no direct bitmap means updateState stored
                // a non-null cache entry.
                MemoryEntry bitmapData = getBitmapData();
                Bitmap bitmap = (Bitmap) bitmapData.value;
                if (this.gravity == Gravity.LEFT) {
                    restoreCanvas = true;
                    canvas.save();
                    // The bitmap's size vector is mapped through the matrix to get its displayed
                    // size, ignoring translation, and the canvas is moved left by half the unused
                    // width. Example: a view 1000 wide showing a bitmap 600 wide on screen moves
                    // by -200.
                    points[0] = bitmap.getWidth();
                    points[1] = bitmap.getHeight();
                    matrix.mapVectors(points);
                    canvas.translate(-(getWidth() - points[0]) / 2, 0);
                }

                if (doFade) {
                    // The fade starts from the entry's lastAccess time. Until alpha reaches 255
                    // the placeholder is painted underneath, and each frame posts another
                    // invalidate so the animation continues.
                    int alpha = computeFadeAlpha(bitmapData.lastAccess);
                    if (alpha < 255) {
                        drawPlaceHolder(canvas);
                    } else {
                        doFade = false;
                    }
                    refresh();// keep redrawing while fading in
                    drawImage(canvas, bitmap, alpha);
                } else {
                    drawImage(canvas, bitmap, 255);
                }
                drawBorder(canvas);
                drawRibbons(canvas);
            }
            break;
        }
        if (DEBUG_IMAGE_VIEW) {
            drawDebugInfo(canvas);
        }

        // Paints a white strip over the right padding area after the image, so content drawn
        // through the matrix does not show there.
        if (getPaddingRight() != 0)
        {
            canvas.drawRect(getWidth()-getPaddingRight(), 0, getWidth(), getHeight(), paddingStrokePaint);
        }

        if (forgroundDrawable != null) {
            drawForeground(canvas);
        }
        if (restoreCanvas) {
            canvas.restore();
        }
    }

    private void drawDebugInfo(Canvas canvas) {
        canvas.drawText(hashCode() + " ", 10, 30, debugTextPaint);
    }

    public void refresh() {
        logDebug("refresh");
        postInvalidate();
    }

    /**
     * Linear ramp over 150 ms since time1. Example: 75 ms gives (75/150)*255 = 127. Any elapsed
     * time of 0 or less, or of 150 ms or more, returns full opacity.
     */
    private int computeFadeAlpha(long time1) {
        long t = Clock.now() - time1;
        if (t < 150L && t > 0) {
            return (int) ((t / 150f) * 255);
        } else {
            return 255;
        }
    }

    private int shadowColor;
    private float shadowRadius;
    private float shadowX;
    private float shadowY;

    /**
     * Both branches draw between save and restore, so the concat or shader setup does not leak
     * into the border, ribbons or foreground drawn afterwards.
     */
    private void drawImage(Canvas canvas, Bitmap b, int alpha) {

        canvas.save();
        if (clipCircle) {

            // The circular path paints the bitmap through a shader whose local matrix is the view
            // matrix, filling a rounded rectangle instead of drawing the bitmap.
            circularBitmapShader = new BitmapShader(b, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            circularPaint.setShader(circularBitmapShader);
            circularPaint.setAlpha(alpha);
            if (shadowRadius > 0) {
                circularPaint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
                // The shadow is applied together with a switch of the view to a software layer;
                // this path is taken only when a positive shadowRadius is set.
                setLayerType(View.LAYER_TYPE_SOFTWARE, circularPaint);

                circularPaint.setStyle(Paint.Style.FILL);
                circularPaint.setAntiAlias(true);
            }

            circularBitmapShader.setLocalMatrix(matrix);
            // With a border present the clip rectangle is inset by one more pixel on each side,
            // inside paddingRect.
            if (borderDrawable != null && getWidth() > 0 && getHeight() > 0) {
                bitmapRect.set(paddingRect.left + 1, paddingRect.top + 1, getWidth() - 1 - paddingRect.right, getHeight() - 1 - paddingRect.bottom);
            } else {
                bitmapRect.set(paddingRect.left, paddingRect.top, getWidth() - paddingRect.right, getHeight() - paddingRect.bottom);
            }
            if (clipCircleRadius == -1) {
                canvas.drawRoundRect(bitmapRect, bitmapRect.width() / 2, bitmapRect.height() / 2, circularPaint);
            } else {
                canvas.drawRoundRect(bitmapRect, clipCircleRadius, clipCircleRadius, circularPaint);
            }
        } else {
            // After concat the padding offset passed to drawBitmap is in bitmap coordinates, so it
            // is scaled by the matrix as well.
            canvas.concat(matrix);
            if (shadowRadius > 0) {
                bitmapPrivatePaint.setShadowLayer(shadowRadius, shadowX, shadowY, shadowColor);
                setLayerType(View.LAYER_TYPE_SOFTWARE, bitmapPrivatePaint);
                bitmapPrivatePaint.setAntiAlias(true);
            }
            bitmapPrivatePaint.setAlpha(alpha);
            if (flipX) {
                // Produces a new mirrored bitmap on every draw while flipX is set.
                b = mirrorBitmap(b);
            }
            canvas.drawBitmap(b, paddingRect.left, paddingRect.top, bitmapPrivatePaint);
        }
        canvas.restore();
    }

    private Bitmap mirrorBitmap(Bitmap bitmap) {

        // Scaling x by -1 around the origin; Bitmap.createBitmap with this matrix returns a
        // horizontally flipped copy the same size as the source.
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);

        Bitmap mirror = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return mirror;
    }

    private void drawPlaceHolder(Canvas canvas) {
        if (placeHolderDrawable != null) {
            // Stretched to the view's Android padding box each time, replacing the intrinsic
            // bounds set in the constructor.
            placeHolderDrawable.setBounds(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            placeHolderDrawable.draw(canvas);
        }
    }

    /**
     * A descriptor equal by reference to the current one does nothing, so setting the same
     * instance again neither reloads nor redraws.
     */
    public void loadDescriptor(ImageSource descriptor, ThumbSize scaleModel, boolean detachOldLoader) {
        if (descriptor == null) {
            detachImage();
            this.descriptor = null;
            updateState(ImageState.Empty, null);
            updateMatrix();
            refresh();
        } else if (this.descriptor != descriptor) {
            logDebug("setImageUrl() " + descriptor.getKey());
            detachImage();

            this.descriptor = descriptor;

            attachImage();
            updateMatrix();
            refresh();
        }
    }

    /**
     * Bypasses updateState, so the RefreshTrigger setting does not gate it and no fade is started.
     * Any cache entry is released and its listener registration dropped before the direct bitmap
     * takes over.
     */
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
            if (bitmapData != null) {
                bitmapData.release();
                detachImage();
            }
            bitmapData = null;
            state = ImageState.HasBitmap;
        } else {
            this.bitmap = null;
            // A null bitmap puts the view into Detached, not Empty, so draw only logs a warning
            // instead of showing the empty-state drawables.
            state = ImageState.Detached;
        }
        updateMatrix();
        refresh();
    }

    /**
     * Removes this view as a listener for the current descriptor, so later onLoaded calls for that
     * descriptor stop arriving.
     */
    protected void detachImage() {
        logDebug("detach");
        getImageLoader().unregisterListener(descriptor, this);
    }

    /**
     * Does nothing in the layout editor or while off-window; onAttachedToWindow calls it again
     * once the view is attached.
     */
    protected void attachImage() {
        if (isInEditMode()) {
            return;
        }
        if (!isAttachedToWindow) {
            return;
        }
        // A null result with a descriptor means the image is still loading; this view has been
        // passed as the target whose onLoaded calls attachImage again.
        MemoryEntry bitmapData = getImageLoader().getOrLoad(descriptor, this, true);
        if (bitmapData != null) {
            updateState(ImageState.HasBitmap, bitmapData);
        } else {
            if (descriptor == null) {
                updateState(ImageState.Empty, bitmapData);
            } else {
                updateState(ImageState.NoBitmapYet, bitmapData);
            }
        }
        invalidate();
        logDebug("attach");
    }

    private ImageCache getImageLoader() {
        return BaseElvozoApplication.getInstance2().getStorage();
    }

    /**
     * Compared by reference, so passing a different set with the same contents still triggers a
     * reload.
     */
    public void setMatrixRecalculationBehavior(EnumSet<RefreshTrigger> matrixRecalculationBehavior) {
        if (this.matrixRecalculationBehavior != matrixRecalculationBehavior) {
            this.matrixRecalculationBehavior = matrixRecalculationBehavior;
            reloadImage();
        }
    }

    public void reloadImage() {
        detachImage();
        attachImage();
        updateMatrix();
    }

    /**
     * When the current behavior lacks UponBitmapStateUpdate, the whole call is skipped: state,
     * entry, fade and matrix all stay as they were.
     */
    private void updateState(ImageState state, MemoryEntry bd) {
        if (!matrixRecalculationBehavior.contains(RefreshTrigger.UponBitmapStateUpdate)) {
            return;
        }

        this.state = state;
        this.doFade = false;

        // Fade only when an entry arrives where there was none, or when the new entry has a
        // different source than the old one.
        if (this.bitmapData != null) {
            if (bd != null && this.bitmapData.source != bd.source) {
                this.doFade = true;
            }
        } else {
            if (bd != null) {
                this.doFade = true;
            }
        }

        // The old entry is released before the new one is retained and stored; every entry held in
        // bitmapData has been retained once here.
        MemoryEntry prevBd = this.bitmapData;
        if (prevBd != null) {
            prevBd.release();
        }
        this.bitmapData = bd;
        if (bitmapData != null) {
            this.bitmapData.retain();
            // a source without known dimensions takes them from the loaded bitmap
            if (bd.source != null && bd.source.isDimensionless()) {
                Bitmap bitmap = (Bitmap) bd.value;
                // Writes the bitmap's width and height into the source's ratio, so a later
                // onMeasure in mode 1 can use it. Example: a 400x300 bitmap gives 400/300.
                bd.source.getSize().numerator = bitmap.getWidth();
                bd.source.getSize().denominator = bitmap.getHeight();
            }
        }

        updateMatrix();
        notifyImageChanged();
    }

    private MemoryCache.MemoryEntry bitmapData;

    private MemoryCache.MemoryEntry getBitmapData() {
        return bitmapData;
    }

    /**
     * The direct bitmap wins over the cache entry; null only when neither exists.
     */
    public Bitmap getBitmap() {
        if (bitmap != null) {
            return bitmap;
        } else {
            MemoryEntry bd = this.bitmapData;
            if (bd == null)
                return null;
            else
                return (Bitmap) bd.value;
        }
    }

    private EnumSet<RefreshTrigger> matrixRecalculationBehavior = RefreshTrigger.ALWAYS;
    private Matrix tempMatrix = new Matrix();
    private RectF tempRect = new RectF();

    /**
     * Values of 0 or less make getTargetWidth and getTargetHeight fall back to the view's laid-out
     * size.
     */
    private int targetWidth = -1;
    private int targetHeight = -1;

    /**
     * The cast requires the context to be an Activity. The attach runs on the UI thread, and
     * postInvalidate in refresh may be posted from any thread.
     */
    @Override
    public void onLoaded() {
        if (descriptor != null) {
            logDebug("onImageReady \t" + descriptor.getKey());
        } else {
            logDebug("onImageReady \t" + descriptor);
        }
        ((Activity) getContext()).runOnUiThread(attachRunnable);
        refresh();
    }

    final Runnable attachRunnable = new Runnable() {

        @Override
        public void run() {
            logDebug("attachRunnable");
            attachImage();
        }
    };
    /**
     * Not posted anywhere in the code shown.
     */
    protected Runnable onImageStateChangedRunnable = new Runnable() {

        @Override
        public void run() {
            if (safeImageViewListener != null) {
                safeImageViewListener.onImageChanged();
            }
        }
    };
    protected RectF bitmapRect = new RectF();
    protected RectF screenRect = new RectF();
    private Matrix inverse = new Matrix();
    private float[] origin = new float[2];
    private float[] size = new float[2];

    /**
     * The fill covers the whole view; the icon keeps the size given in setEmptyDrawables and is
     * centred with integer division. Example: a 300-wide view and a 48-wide icon give an x offset
     * of 150 - 24 = 126.
     */
    private void drawEmptyState(Canvas canvas) {
        if (emptyFillDrawable != null) {
            emptyFillDrawable.setBounds(0, 0, getWidth(), getHeight());
            emptyFillDrawable.draw(canvas);
        }
        if (emptyIcon != null) {
            Rect r = emptyIcon.getBounds();
            canvas.save();
            canvas.translate((getWidth() / 2) - (r.width() / 2), (getHeight() / 2) - (r.height() / 2));
            emptyIcon.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * The top-left ribbon draws at its own bounds; the other two are translated so their bounds
     * sit against the right edge and the bottom-right corner.
     */
    private void drawRibbons(Canvas canvas) {
        if (topLeftRibbon != null) {
            if (showTopLeftRibbon) {
                topLeftRibbon.draw(canvas);
            }
        }
        if (topRightRibbon != null && showTopRightRibbon) {
            Rect r = topRightRibbon.getBounds();
            canvas.save();
            canvas.translate(getWidth() - r.width(), 0);
            topRightRibbon.draw(canvas);
            canvas.restore();
        }
        if (bottomRightRibbon != null && showBottomRightRibbon) {
            Rect r = bottomRightRibbon.getBounds();
            canvas.save();
            canvas.translate(getWidth() - r.width(), getHeight() - r.height());
            bottomRightRibbon.draw(canvas);
            canvas.restore();
        }
    }

    private void drawBorder(Canvas canvas) {
        if (borderDrawable != null) {
            // The border follows the view's drawable state, such as pressed or selected, and
            // always covers the full view, ignoring padding.
            borderDrawable.setState(getDrawableState());
            borderDrawable.setBounds(0, 0, getWidth(), getHeight());
            borderDrawable.draw(canvas);
        }
    }

    public void setBorder(int resID) {
        // Resource id 0 clears the border.
        if (resID == 0) {
            setBorder(null);
        } else {
            setBorder(getResources().getDrawable(resID));
        }
    }

    public void setBorder(Drawable border) {
        this.borderDrawable = border;
        refresh();
    }

    private Drawable borderDrawable;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        ImageSource descriptor;
        // mode 1: height from the descriptor's aspect ratio, capped at maxHeight; mode 2: fixed aspect ratio
        switch (measureMode) {
        case 1:
            descriptor = this.descriptor;
            if (descriptor != null) {
                float ratio = descriptor.getSize().getRatio();
                width = MeasureSpec.getSize(widthMeasureSpec);
                // getRatio is divided into the width, so a ratio of 0 would give an infinite
                // height before the cast.
                height = (int) (width / ratio);
                height = Math.min(maxHeight, height);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            break;
        case 2:
            width = MeasureSpec.getSize(widthMeasureSpec);
            height = (int) (width * aspectRatio);
            // Mode 2 ignores the height spec and the parent's limits entirely.
            setMeasuredDimension(width, height);
            break;
        default:
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        super.invalidate();
    }

    /**
     * Uses the view's laid-out size, unlike updateMatrix, which uses the target size.
     */
    protected void applyScale(Matrix m, ImageFitMode method) {
        if (getBitmap() != null) {
            computeScaleMatrix(m, method, getWidth(), getHeight());
        } else {
            m.reset();
        }
    }

    /**
     * Needs both a bitmap and a non-zero target size; otherwise the matrix is reset to identity
     * and defaultScale to 1.
     */
    public void updateMatrix() {
        Bitmap b = getBitmap();

        int w = getTargetWidth();
        int h = getTargetHeight();

        if (b != null && w != 0 && h != 0) {
            if (imageScaleMethod != ImageFitMode.MatrixProvided) {
                computeScaleMatrix(tempMatrix, imageScaleMethod, w, h);
            } else {
                // MatrixProvided keeps the matrix already set, copied so that tempMatrix does not
                // alias it.
                tempMatrix = new Matrix(getImageMatrix());
            }
            defaultScale = getMatrixScale(tempMatrix);
            if (initialMappingRect != null) {
                // The matrix becomes the transform from the rectangle the bitmap covers under the
                // current matrix onto initialMappingRect. If there is no bitmap yet,
                // initialMappingRect is kept for a later call.
                RectF startRect = getMappingRect();
                if (startRect != null) {
                    matrix.setRectToRect(startRect, initialMappingRect, Matrix.ScaleToFit.FILL);
                    initialMappingRect = null;
                }
            } else {
                matrix.set(tempMatrix);
            }
        } else {
            matrix.reset();
            defaultScale = 1f;
        }
        notifyMatrixChanged();
    }

    /**
     * The fit is computed within the box left after paddingRect. Example: width 500 with left and
     * right insets of 10 leaves 480. With no bitmap, m is returned unchanged.
     */
    public Matrix computeScaleMatrix(Matrix m, ImageFitMode method, int width, int height) {
        Bitmap b = getBitmap();
        if (b == null)
        {
            return m;
        }
        float mw = b.getWidth();
        float mh = b.getHeight();

        width = width - paddingRect.left - paddingRect.right;
        height = height - paddingRect.top - paddingRect.bottom;

        ScaleMatrixUtils.computeScaleMatrix(m, method, width, height, mw, mh);

        return m;
    }

    public void setImageScaleMethod(ImageFitMode imageScaleMethod) {
        setImageScaleMethod2(imageScaleMethod, true);
    }

    /**
     * Passing false stores the mode without rebuilding the matrix, so the change shows only after
     * the next updateMatrix.
     */
    public void setImageScaleMethod2(ImageFitMode imageScaleMethod, boolean invalidate) {
        if (this.imageScaleMethod != imageScaleMethod) {
            this.imageScaleMethod = imageScaleMethod;
            if (invalidate) {
                updateMatrix();
                invalidate();
            }
        }
    }

    private ImageSource descriptor;

    public void setImageDescriptor(ImageSource descriptor) {
        loadDescriptor(descriptor, null, false);
    }

    public void setImageDescriptor(Image image) {
        if (image != null) {
            setImageDescriptor(image.getThumbDescriptor());
        } else {
            setImageDescriptor((ImageSource) null);
        }
    }

    /**
     * The fill drawable is always loaded from fillDrawbaleResID. The icon is loaded only for an id
     * above 0 and is otherwise cleared, which is how setEmptyDrawable(int) removes it by passing
     * -1.
     */
    public void setEmptyDrawables(int fillDrawbaleResID, int drawableResID, int iconW, int iconH) {
        if (drawableResID > 0) {
            emptyIcon = getResources().getDrawable(drawableResID);
            emptyIcon.setBounds(0, 0, iconW, iconH);
        } else {
            emptyIcon = null;
        }
        emptyFillDrawable = getResources().getDrawable(fillDrawbaleResID);
    }

    public void setEmptyDrawable(Drawable d) {
        this.emptyFillDrawable = d;
    }

    public void setEmptyDrawable(int fillDrawbaleResID) {
        setEmptyDrawables(fillDrawbaleResID, -1, 0, 0);
    }

    public void setBottomRightRibbon(Drawable r) {
        this.bottomRightRibbon = r;
    }

    public void setShowTopLeftRibbon(boolean showTopLeftRibbon) {
        this.showTopLeftRibbon = showTopLeftRibbon;
        invalidate();
    }

    public void setShowTopRightRibbon(boolean showTopRightRibbon) {
        this.showTopRightRibbon = showTopRightRibbon;
        invalidate();
    }

    public void setShowBottomRightRibbon(boolean showBottomRightRibbon) {
        this.showBottomRightRibbon = showBottomRightRibbon;
        invalidate();
    }

    public void setImageUrl(String url) {
        setImageDescriptor(new PlainImageSource(url));
    }

    /**
     * Unchecked cast: a parent that is not a View, or not of type T, fails only where the caller
     * uses the result.
     */
    public <T extends View> T getParentView() {
        ViewParent parent = getParent();
        return (T) parent;
    }

    private OnSizeChangedListener onSizeChangedListener;

    public OnSizeChangedListener getOnSizeChangedListener() {
        return onSizeChangedListener;
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
        this.onSizeChangedListener = onSizeChangedListener;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            show();
        } else {
            hide();
        }
    }

    public boolean isVisibleNow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Converts dp to pixels through ViewUtils.
     */
    public final int scaleDimension(int length) {
        return ViewUtils.dpToPx(length);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private boolean isAttachedToWindow;

    private boolean showBorderWhileLoading;

    private int cropPadding = 24;

    /**
     * A descriptor is detached and attached again so the cache is queried once more after the size
     * changes; the size listener is called in every case.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (descriptor != null) {
            logDebug("onSizeChanged()");
            detachImage();
            attachImage();
        }
        OnSizeChangedListener l = onSizeChangedListener;
        if (l != null) {
            l.onSizeChanged(this, w, h, oldw, oldh);
        }
    }

    /**
     * Unlike setImageDescriptor, a null descriptor also makes the view GONE, so it takes no layout
     * space.
     */
    public void setImageDescriptorOrGone(ImageSource descriptor) {
        loadDescriptor(descriptor, null, true);
        if (descriptor == null) {
            hide();
        } else {
            show();
        }
    }

    public ImageFitMode getImageScaleMethod() {
        return imageScaleMethod;
    }

    public Drawable getFillDrawable() {
        return fillDrawable;
    }

    private void drawFill(Canvas canvas) {
        if (fillDrawable != null) {
            // Sized to the target size, which can differ from the view's size when setTargetWidth
            // or setTargetHeight is in use.
            fillDrawable.setBounds(0, 0, getTargetWidth(), getTargetHeight());
            fillDrawable.draw(canvas);
        }
    }

    public void setFillDrawable(Drawable fillDrawable) {
        this.fillDrawable = fillDrawable;
    }

    public void setFillDrawable(int resId) {
        fillDrawable = getResources().getDrawable(resId);
    }

    public SafeImageViewListener getSafeImageViewListener() {
        return safeImageViewListener;
    }

    public void setSafeImageViewListener(SafeImageViewListener safeImageViewListener) {
        this.safeImageViewListener = safeImageViewListener;
    }

    public void notifyImageChanged() {
        SafeImageViewListener l2 = safeImageViewListener;
        if (l2 != null) {
            l2.onImageChanged();
        }
    }

    public void notifyMatrixChanged() {
        SafeImageViewListener l2 = safeImageViewListener;
        if (l2 != null) {
            l2.onMatrixChanged();
        }
    }

    public ImageSource getDescriptor() {
        return descriptor;
    }

    protected void logDebug(String action) {
        if (DEBUG_IMAGE_VIEW) {
            // Each line records the instance hash, the action, the current state and the
            // descriptor key, or null when there is no descriptor.
            AppLog.getLogger().trace(TAG, hashCode() + " " + action + " " + state + " " + ((descriptor != null) ? descriptor.getKey() : descriptor));
            log.append(hashCode() + " " + action + "\n");
        }
    }

    public StringBuffer getLog() {
        return log;
    }

    @Override
    public int getTargetWidth() {
        return (targetWidth <= 0) ? getWidth() : targetWidth;
    }

    @Override
    public int getTargetHeight() {
        return (targetHeight <= 0) ? getHeight() : targetHeight;
    }

    /**
     * Maps the unit vector (1,1), ignoring translation, and returns its x component. Example:
     * after setScale(2) the vector becomes (2,2), giving 2. A rotated matrix does not give a pure
     * scale here.
     */
    protected float getMatrixScale(Matrix m) {
        if (m == null) {
            return 1;
        }

        points[0] = 1;
        points[1] = 1;
        m.mapVectors(points);

        float s0 = points[0];
        return s0;
    }

    public void setTargetWidth(int w) {
        this.targetWidth = w;
    }

    public void setTargetHeight(int h) {
        this.targetHeight = h;
    }

    public Matrix getM() {
        return matrix;

    }

    /**
     * Reuses the given rectangle when present, so callers can avoid allocating.
     */
    protected static RectF initRect(RectF r, float w, float h) {
        if (r == null) {
            r = new RectF();
        }
        r.set(0, 0, w, h);
        return r;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        logDebug("onDetachedFromWindow");
        isAttachedToWindow = false;
        detachImage();
        updateState(ImageState.Detached, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        logDebug("onAttachedToWindow");
        isAttachedToWindow = true;
        // The flag is set before attaching because attachImage returns early while it is false.
        attachImage();
    }

    protected RectF imageRect = new RectF();

    /**
     * With no bitmap the rectangle keeps its previous value, so getImageRect can return stale
     * bounds.
     */
    public void updateImageRect() {
        Bitmap b = getBitmap();
        if (b != null) {
            imageRect.set(0, 0, b.getWidth(), b.getHeight());
            matrix.mapRect(imageRect);
        }
    }

    public RectF getImageRect() {
        updateImageRect();
        return imageRect;
    }

    public Rect getVisibleAreaRect() {
        return getVisibleRect(getMeasuredWidth(), getMeasuredHeight());
    }

    public RectF getMappingRect() {
        Bitmap b = getBitmap();
        if (b != null) {
            tempRect.set(0, 0, b.getWidth(), b.getHeight());
            matrix.mapRect(tempRect);
            return tempRect;
        } else {
            return null;
        }
    }

    public Rect getVisibleRect(int w, int h) {
        Rect result = new Rect();
        if (getBitmap() != null) {
            updateImageRect();
            // Clips the on-screen image bounds to the 0..w, 0..h area; an empty Rect is returned
            // when there is no bitmap.
            imageRect.intersect(0, 0, w, h);
            // round to the nearest pixel
            result.set((int) (imageRect.left + 0.5f), (int) (imageRect.top + 0.5f),
                    (int) (imageRect.right + 0.5f), (int) (imageRect.bottom + 0.5f));
        }
        return result;
    }

    @Override
    public void setScreenPadding(int p) {
    }

    public void setPlaceHolderDrawable(Drawable placeHolder) {
        this.placeHolderDrawable = placeHolder;
    }

    public void setSquareAspect() {
        setAspectRatio(1);
    }

    public void setClipCircle(boolean clipCircle) {
        this.clipCircle = clipCircle;
    }

    public void setClipCircleRadius(int clipCircleRadius) {
        this.clipCircleRadius = clipCircleRadius;
    }

    public Matrix getImageMatrix() {
        return matrix;
    }

    /**
     * The previous drawable's callback and scheduled work are dropped so it no longer invalidates
     * this view. setWillNotDraw(false) makes sure draw runs, and the new drawable gets the current
     * state right away.
     */
    public void setForegroundDrawble(Drawable d) {
        if (forgroundDrawable != d) {
            if (forgroundDrawable != null) {
                forgroundDrawable.setCallback(null);
                unscheduleDrawable(forgroundDrawable);
            }
            forgroundDrawable = d;
            if (d != null) {
                setWillNotDraw(false);
                d.setCallback(this);
                if (d.isStateful()) {
                    d.setState(getDrawableState());
                }
            }
            invalidate();
        }
    }

    private void drawForeground(Canvas canvas) {
        forgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
        forgroundDrawable.draw(canvas);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (forgroundDrawable != null && forgroundDrawable.isStateful()) {
            forgroundDrawable.setState(getDrawableState());
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (forgroundDrawable != null) {
            // Forwards the touch hotspot, which ripple-type foregrounds use to position their
            // effect.
            forgroundDrawable.setHotspot(x, y);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Only the foreground counts as this view's drawable, so invalidate and schedule requests
        // are accepted from it alone.
        return who == forgroundDrawable;
    }

    public void setForeground(int resId) {
        setForegroundDrawble(getResources().getDrawable(resId));
    };

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    public TaggableImageView getTagView() {
        return tagsView;
    }

    public void setTagsView(TaggableImageView tagsView) {
        this.tagsView = tagsView;
    }

    public void setMaxHeight(int h) {
        measureMode = 1;
        // Keeps the larger of the new and previous values. maxHeight starts at 0, so after
        // setMaxHeight(500), a later setMaxHeight(300) still caps at 500.
        maxHeight = Math.max(h, maxHeight);
        requestLayout();
    }

    /**
     * No requestLayout here, so the new ratio applies at the next measure pass.
     */
    public void setAspectRatio(float r) {
        measureMode = 2;
        aspectRatio = r;
    }

    public void setShowBorderWhileLoading(boolean showBorderWhileLoading) {
        this.showBorderWhileLoading = showBorderWhileLoading;
    }

    /**
     * Kept through shrinking by the Keep annotation; each call returns a new ViewOperatorImpl
     * wrapping this view.
     */
    @Keep
    public ViewOperator viewOperator()
    {
        return new ViewOperatorImpl(this);
    }

}
