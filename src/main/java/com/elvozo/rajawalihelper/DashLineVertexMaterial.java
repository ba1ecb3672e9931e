package com.elvozo.rajawalihelper;

import com.elvozo.android.R;

public class DashLineVertexMaterial extends org.c.f.c.e_2 {
	public DashLineVertexMaterial() {
		R = false;
		a();
	}

	@Override
	public void a() {
		// super.a() runs before the assignment, so the dash line resource is assigned last.
		super.a();
		O = org.c.m.h_2.a(R.raw.dash_line_vertex_shader);
	}

	@Override
	public void b() {
	}

}
