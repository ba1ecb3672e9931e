/*
 * Material that parses a hex color on each loadColor call and, on each c(), uploads it
 * gamma-encoded to the shader's "uNewColor" vec3 uniform.
 */
package com.elvozo.rajawalihelper;


import android.opengl.GLES20;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;

public class GammaColorMaterial extends org.c.f.c.c_2 {

	private int colorHandle;
	private org.c.g.a.b_2 color;

	public GammaColorMaterial(String color) {
		loadColor(color);

		R = false;
		a();
	}

	@Override
	public void a() {
		O = org.c.m.h_2.a(com.elvozo.android.R.raw.background_gen_fragment_shader);
	}

	@Override
	public void a(int mProgram) {
		super.a(mProgram);
		colorHandle = a(mProgram, "uNewColor");
	}

	@Override
	public void c() {
		super.c();
		// gamma correction exponent (1 / 2.2)
		float gamma = 0.45454544f;
		// Each of color.a, color.b and color.c is raised to the exponent before upload, e.g. 0.5
		// becomes about 0.73.
		GLES20.glUniform3f(colorHandle, (float) Math.pow(color.a, gamma), (float) Math.pow(color.b, gamma),
				(float) Math.pow(color.c, gamma));
	}

	public void loadColor(String hexColor) {
		color = GeometryUtils.parseHexColor(hexColor);
	}

	@Override
	public void b() {
	}

}
