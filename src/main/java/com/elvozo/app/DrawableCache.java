/*
 * Loads drawables from the given Context's resources and keeps them for reuse. Single fields hold
 * the placeholder, avatar, tab highlight and signed-out profile images, an array holds the spinner
 * frames, and a string-keyed map holds drawables by resource id or by resource id plus width. Each
 * lazy getter builds its object on the first call and returns that same instance afterwards.
 * Callers therefore share one mutable drawable, and bounds set on the first call persist.
 */
package com.elvozo.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elvozo.android.R;
import com.elvozo.app.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class DrawableCache {

	private Context context;
	private BitmapDrawable placeholderDrawable;
	private Drawable avatarDrawable;
	private Drawable tabsSelectedDrawable;
	private Drawable profileDrawable;
	private Drawable[] spinnerFrames;
	private Map<Integer, Drawable> drawableCache = new HashMap<Integer, Drawable>();
	private Map<String, Drawable> scaledDrawableCache = new HashMap<String, Drawable>();

	public DrawableCache(Context context) {
		this.context = context;
	}

	/**
	 * The frame drawables are loaded only once, but a new looping AnimationDrawable is built on
	 * every call, so each caller gets its own animation over the shared frames; 18 frames at 40 ms
	 * each make a 720 ms cycle.
	 */
	public AnimationDrawable getSpinnerAnimation() {

		if (spinnerFrames == null) {
			spinnerFrames = new Drawable[18];

			int[] spinnerResources = { R.drawable.spinner01, R.drawable.spinner02, R.drawable.spinner03, R.drawable.spinner04, R.drawable.spinner05,
					R.drawable.spinner06, R.drawable.spinner07, R.drawable.spinner08, R.drawable.spinner09, R.drawable.spinner10, R.drawable.spinner11,
					R.drawable.spinner12, R.drawable.spinner13, R.drawable.spinner14, R.drawable.spinner15, R.drawable.spinner16, R.drawable.spinner17,
					R.drawable.spinner18 };

			for (int i = 0; i < spinnerResources.length; i++) {
				int id = spinnerResources[i];
				Drawable Drawable = context.getResources().getDrawable(id);
				spinnerFrames[i] = Drawable;
			}
		}

		AnimationDrawable spinnerAnimation = new AnimationDrawable();
		spinnerAnimation.setOneShot(false);
		// i runs from 1 to 18 and i-1 indexes the array, covering slots 0 to 17.
		for (int i=1;i<=18;i++)
		{
			spinnerAnimation.addFrame(spinnerFrames[i-1], 40);
		}

		return spinnerAnimation;
	}


	/**
	 * Not cached: each call asks the resources again.
	 */
	public Drawable getDrawable(int resid) {
		return context.getResources().getDrawable(resid);
	}


	/**
	 * The key is the id as a decimal string, e.g. 42 becomes "42"; getCachedDrawableById uses the
	 * same key and map, so both return the same instance for one id.
	 */
	public Drawable getCachedDrawable(int resId) {
		Drawable drawable = scaledDrawableCache.get(String.valueOf(resId));
		if (drawable == null) {
			drawable = context.getResources().getDrawable(resId);
			scaledDrawableCache.put(String.valueOf(resId), drawable);
		}
		return drawable;
	}


	public Drawable getCachedDrawableById(int resId) {
		Drawable drawable = scaledDrawableCache.get(String.valueOf(resId));
		if (drawable == null) {
			drawable = context.getResources().getDrawable(resId);
			scaledDrawableCache.put(String.valueOf(resId), drawable);
		}
		return drawable;
	}


	/**
	 * Shares the map with the id-only getters; the "_" in keys like "42_100" keeps them apart from
	 * plain "42" entries, and each width gets its own ViewUtils.tintDrawable result.
	 */
	public Drawable getScaledDrawable(int resId, int dummyWidth) {
		Drawable drawable = scaledDrawableCache.get(resId + "_" + dummyWidth);
		if (drawable == null) {
			drawable = ViewUtils.tintDrawable(context.getResources().getDrawable(resId), dummyWidth);
			scaledDrawableCache.put(resId + "_" + dummyWidth, drawable);
		}
		return drawable;
	}

	public Drawable getPlaceholderDrawable() {
		if (placeholderDrawable == null) {
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.place_holder_white);
			placeholderDrawable = new BitmapDrawable(context.getResources(), bm);
			// Bounds are half the intrinsic size, e.g. a 64 by 64 bitmap gets bounds 0,0,32,32,
			// and the bitmap repeats on both axes.
			placeholderDrawable.setBounds(0, 0, placeholderDrawable.getIntrinsicWidth() / 2, placeholderDrawable.getIntrinsicHeight() / 2);
			placeholderDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		}
		return placeholderDrawable;
	}

	public Drawable getAvatarDrawable() {

		if (avatarDrawable == null) {
			avatarDrawable = context.getResources().getDrawable(R.drawable.avatar);
			avatarDrawable.setBounds(0, 0, avatarDrawable.getIntrinsicWidth(), avatarDrawable.getIntrinsicHeight());
		}
		return avatarDrawable;
	}

	/**
	 * btnSize is applied only when the drawable is first created; later calls with another size
	 * get the same instance with the first bounds.
	 */
	public Drawable getTabsSelectedDrawable(int btnSize) {
		if (tabsSelectedDrawable == null) {
			tabsSelectedDrawable = context.getResources().getDrawable(R.drawable.tabs_selected);
			tabsSelectedDrawable.setBounds(0, 0, btnSize, btnSize);
		}
		return tabsSelectedDrawable;
	}

	public Drawable getProfileDrawable() {
		if (profileDrawable == null) {
			profileDrawable = context.getResources().getDrawable(R.drawable.profile_not_signed_in);
			profileDrawable.setBounds(0, 0, profileDrawable.getIntrinsicWidth(), profileDrawable.getIntrinsicHeight());
		}
		return profileDrawable;
	}

	public Bitmap getBitmap(int resourceId) {
		Drawable drawable = getDrawable(resourceId);
		return toBitmap(drawable);
	}

	/**
	 * A BitmapDrawable that has a bitmap hands back that bitmap itself. Any other drawable is
	 * drawn at its intrinsic size into a new ARGB_8888 bitmap, which also changes the drawable's
	 * bounds. A drawable without an intrinsic size reports -1, which createBitmap rejects with
	 * IllegalArgumentException.
	 */
	public static Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
			if (bmpDrawable.getBitmap() != null) {
				return bmpDrawable.getBitmap();
			}
		}

		// if bitmap wasn't found create one
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}


}
