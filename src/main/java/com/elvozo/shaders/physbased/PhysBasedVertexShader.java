/*
 * Vertex shader paired with the physically-based fragment shader. Its constructor sets R to false
 * and then calls a(), which fills O from h_2.a with phys_based_vert_shader. a(int) and c() only
 * call the superclass.
 */
package com.elvozo.shaders.physbased;

import com.elvozo.shaders.ShaderResources;

import org.c.f.c.e_2;
import org.c.m.h_2;

/**
 * Vertex shader of the physically-based material.
 */
public class PhysBasedVertexShader extends e_2 {

	public PhysBasedVertexShader() {
		R = false;
		a();
	}

	@Override
	public void a() {
		O = h_2.a(ShaderResources.ShaderIds.phys_based_vert_shader);
	}

	@Override
	public void a(int paramInt) {
		super.a(paramInt);
	}

	@Override
	public void c() {
		super.c();
	}

	@Override
	public void b() {

	}

}
