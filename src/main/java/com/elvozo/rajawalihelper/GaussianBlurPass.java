/*
 * Blur pass that forwards mode, scale and size to its base class, then gives b the
 * minimal_vertex_shader and gaussian_blur resources.
 */
package com.elvozo.rajawalihelper;

import com.elvozo.android.R;

public class GaussianBlurPass extends org.c.h.b.a_2 {

	public GaussianBlurPass(org.c.h.b.a_2.a_3 mode, float scale, int width, int height) {
		super(mode, scale, width, height);
		b(org.c.e_2.a_2.minimal_vertex_shader, R.raw.gaussian_blur);
	}

}
