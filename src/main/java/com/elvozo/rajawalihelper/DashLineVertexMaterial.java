/*
 * Vertex counterpart of DashLineMaterial: a() runs the base a() and then sets O from
 * dash_line_vertex_shader.
 */
package com.elvozo.rajawalihelper;


public class DashLineVertexMaterial extends org.c.f.c.e_2 {
	public DashLineVertexMaterial() {
		R = false;
		a();
	}

	@Override
	public void a() {
		super.a();
		O = org.c.m.h_2.a(com.elvozo.android.R.raw.dash_line_vertex_shader);
	}

	@Override
	public void b() {
	}

}
