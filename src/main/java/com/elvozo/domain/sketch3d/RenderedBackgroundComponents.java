/*
 * Four Space objects that a Tile holds for its rendered background.
 */
package com.elvozo.domain.sketch3d;

import com.elvozo.domain.Space;

public class RenderedBackgroundComponents {
	public Space Default;
	public Space Albedo;
	public Space BakedLight;
	public Space ReflectSpecularWall;
}
