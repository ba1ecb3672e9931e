/*
 * Vertex material that, like the dash-line materials, sets R to false and calls a(), which sets O
 * from the minimal_vertex_shader resource; a(int) and c() only defer to the base class.
 */
package com.elvozo.rajawalihelper;


public class MinimalVertexMaterial extends org.c.f.c.e_2 {
	@SuppressWarnings("unused")
	private String mVertexShader = ""
			+ "precision mediump float;\n"
			+ "\n"
			+ "uniform mat4 uMVPMatrix;\n"
			+ "\n"
			+ "attribute vec4 aPosition;\n"
			+ "attribute vec2 aTextureCoord;\n"
			+ "\n"
			+ "varying vec2 vTextureCoord;\n"
			+ "\n"
			+ "void main() {\n"
			+ "\tvTextureCoord = aTextureCoord;\n"
			+ "\tgl_Position = uMVPMatrix * aPosition;\n"
			+ "\tgl_Position.z = 1.0;\n"
			+ "}";

	public MinimalVertexMaterial() {
		R = false;
		a();
	}

	@Override
	public void a() {
		O = org.c.m.h_2.a(com.elvozo.android.R.raw.minimal_vertex_shader);
	}

	@Override
	public void a(int program) {
		super.a(program);
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public void b() {
	}
}
