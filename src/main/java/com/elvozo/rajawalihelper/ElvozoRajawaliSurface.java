/*
 * Surface view that gets an ArSceneRenderer from a RendererProvider, configures and installs it,
 * and then acts as the entry point to that renderer. Rotation angles become screen orientations
 * for the renderer, size changes go to an optional listener, and captureScreenshot blocks the
 * caller until the renderer hands back a capture through a one-off BitmapSource.
 */
package com.elvozo.rajawalihelper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elvozo.app.ElvozoApplication;
import com.elvozo.app.activity.BaseActivity;
import com.elvozo.app.events.OnSizeChangedListener;
import com.elvozo.app.views.cam.RotationListener;
import com.elvozo.rajawalihelper.geometry.BitmapPair;
import com.elvozo.rajawalihelper.geometry.BitmapSource;
import com.elvozo.utils.AppLog;
import com.elvozo.utils.Holder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ElvozoRajawaliSurface extends org.c.n.b_2 implements RotationListener {

	private ArSceneRenderer renderer;
	OnSizeChangedListener onSizeChangedListener;

	public ElvozoRajawaliSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context is checked before the activity's active screen; if neither is a
		// RendererProvider, construction fails with a RuntimeException.
		if (context instanceof RendererProvider) {
			RendererProvider r = (RendererProvider) context;
			initRenderer(r.createRenderer());
		} else if (context instanceof BaseActivity) {
			BaseActivity b = (BaseActivity) context;
			if (b.getActiveScreen() instanceof RendererProvider) {
				RendererProvider r = (RendererProvider) b.getActiveScreen();
				initRenderer(r.createRenderer());
			} else {
				throw new RuntimeException("context must implement the SurfaceContainer interface");
			}
		} else {
			throw new RuntimeException("context must implement the SurfaceContainer interface");
		}
	}

	public ArSceneRenderer getRenderer() {
		return renderer;
	}

	public BitmapPair captureScreenshot(final Bitmap image, final boolean resetRotation, final ArSceneRenderer.CaptureMode mode) {
		// Holders let the anonymous callback pass results out, since it can only capture final
		// locals.
		final Holder<Bitmap> scaledHolder = new Holder<Bitmap>();
		final Holder<Bitmap> originalHolder = new Holder<Bitmap>();
		// Starts with no permits, so tryAcquire below blocks until setBitmaps releases one; the
		// release/acquire pair also makes the holder writes from the render thread visible here.
		final Semaphore s = new Semaphore(0);
		renderer.setCaptureRequestTarget(new BitmapSource() {

			@Override
			public Bitmap getBitmap() {
				if (image == null) {
					return null;
				}
				return image;
			}

			@Override
			public void setBitmaps(BitmapPair p) {
				scaledHolder.value = p.scaled;
				originalHolder.value = p.original;
				// The rotation reset is requested before the release, so it has been issued by the
				// time captureScreenshot returns.
				if (resetRotation) {
					renderer.resetScreenRotation();
				}
				s.release();
			}

			@Override
			public ScaleType getScaleType() {
				return ScaleType.CENTER_CROP;
			}

			@Override
			public ArSceneRenderer.CaptureMode getSource() {
				return mode;
			};
		});
		try {
			// wait for the render thread to deliver the capture
			if (!s.tryAcquire(15, TimeUnit.SECONDS)) {
				AppLog.getLogger().error(TAG, "waited more than 15 seconds to acquire lock. ");
			}
		} catch (InterruptedException e) {
			AppLog.getLogger().error(TAG, "interrupted while taking screenshot");
			// Restores the interrupt flag that catching InterruptedException cleared.
			Thread.currentThread().interrupt();
		}
		// After a timeout or interrupt the pair is still returned, with null bitmaps if no capture
		// arrived.
		BitmapPair pair = new BitmapPair();
		pair.scaled = scaledHolder.value;
		pair.original = originalHolder.value;
		return pair;

	}

	private void initRenderer(ArSceneRenderer renderer) {
		this.renderer = renderer;
		setPreserveEGLContextOnPause(true);

		// Multisampling is turned on only for devices not flagged as low-end.
		if (!ElvozoApplication.getElvozoApplication().isLowEndDevice()) {
			setAntiAliasingMode(org.c.n.a_2.a_3.MULTISAMPLING); 
		}

		setSurfaceRenderer(renderer);
		renderer.registerListeners();
	}

	@Override
	public void onRotationChanged(float angle, boolean waitingForExactOrientation) {
		// The angle is truncated to int, so 90.6 maps to landscape; any value other than 0, 90,
		// 180 or 270 leaves the renderer's rotation unchanged.
		switch ((int) angle) {
		case 0:
			renderer.setScreenRotation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			break;
		case 90:
			renderer.setScreenRotation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		case 180:
			renderer.setScreenRotation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			break;
		case 270:
			renderer.setScreenRotation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves every touch unconsumed, so the parent view can handle it.
		return false;
	}

	private static final String TAG = ElvozoRajawaliSurface.class.getSimpleName();

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (onSizeChangedListener != null) {
			onSizeChangedListener.onSizeChanged(this, w, h, oldw, oldh);
		}
	}

	public void setOnSizeChangedListener(OnSizeChangedListener onSizeChangedListener) {
		this.onSizeChangedListener = onSizeChangedListener;
	}

}
