/*
 * Groups fixed integer ids for shader sources in a nested holder class. The physically-based
 * shaders pass phys_based_frag_shader and phys_based_vert_shader to h_2.a.
 */
package com.elvozo.shaders;

public final class ShaderResources {

	/**
	 * These are compile-time int constants, so Java copies their values into the code that uses
	 * them. Changing a value only takes effect once that code is recompiled.
	 */
	public static final class ShaderIds {
		public static final int background_gen_fragment_shader = 2131623936;
		public static final int blend_add_fragment_shader = 2131623937;
		public static final int blend_screen_fragment_shader = 2131623938;
		public static final int blur_fragment_shader = 2131623939;
		public static final int color_threshold_shader = 2131623941;
		public static final int copy_fragment_shader = 2131623942;
		public static final int fog_fragment_shader = 2131623947;
		public static final int fxaa_fragment_shader = 2131623948;
		public static final int fxaa_vertex_shader = 2131623949;
		public static final int grey_scale_fragment_shader = 2131623951;
		public static final int minimal_vertex_shader = 2131623961;
		public static final int phys_based_frag_shader = 2131623966;
		public static final int phys_based_vert_shader = 2131623967;
		public static final int scanline_fragment_shader = 2131623972;
		public static final int sepia_fragment_shader = 2131623975;
		public static final int vignette_fragment_shader = 2131623978;
	}

}
