package com.elvozo.app.views;

import android.graphics.Matrix;

import com.elvozo.utils.ImageFitMode;

/**
 * Builds the matrix that fits a bitmap of size bw x bh into a view of size w x h.
 */
public class ScaleMatrixUtils {

	public static Matrix computeScaleMatrix(Matrix m, ImageFitMode method, int w, int h, float bw, float bh) {
		m.reset();
		if (bw <= 0 || bh <= 0 || w <= 0 || h <= 0) {
			return m;
		}
		float sx = w / bw;
		float sy = h / bh;
		float scale;
		switch (method) {
			case CenterWidth:
				scale = sx;
				break;
			case CenterHeight:
				scale = sy;
				break;
			case CenterCrop:
				scale = Math.max(sx, sy);
				break;
			case CenterKeepScale:
				scale = 1f;
				break;
			case MatrixProvided:
				return m;
			case AspectFitWithZoom:
				scale = Math.min(sx, sy);
				break;
			case AspectSmartFit:
				// crop when the aspect ratios are close, else fit
				float ratio = Math.max(sx, sy) / Math.min(sx, sy);
				scale = ratio < 1.3f ? Math.max(sx, sy) : Math.min(sx, sy);
				break;
			default:
				scale = Math.min(Math.min(sx, sy), method == ImageFitMode.AspectFit ? Float.MAX_VALUE : 1f);
				break;
		}
		m.postScale(scale, scale);
		m.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
		return m;
	}
}
