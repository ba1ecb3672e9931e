/*
 * Material that sets O from the dash_line_fragment_shader resource and, in c(), uploads
 * sourcePoint as the shader's "sourcePoint" vec2 uniform.
 */
package com.elvozo.rajawalihelper;


import android.opengl.GLES20;

import com.elvozo.utils.geom.PointF2;

public class DashLineMaterial extends org.c.f.c.c_2 {
	private int sourcePointHandle;
	private PointF2 sourcePoint = new PointF2(0, 0);

	public DashLineMaterial() {
		R = false;
		a();
	}

	@Override
	public void a() {
		O = org.c.m.h_2.a(com.elvozo.android.R.raw.dash_line_fragment_shader);
	}

	@Override
	public void a(int program) {
		super.a(program);
		// The handle is only set here, so c() needs a(int) to have run first; before that it is 0.
		sourcePointHandle = a(program, "sourcePoint");
	}

	@Override
	public void c() {
		super.c();
		GLES20.glUniform2f(sourcePointHandle, sourcePoint.x, sourcePoint.y);
	}

	@Override
	public void b() {
	}

}
