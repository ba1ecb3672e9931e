/*
 * Supplies an ArSceneRenderer each time createRenderer is called.
 */
package com.elvozo.rajawalihelper;

public interface RendererProvider {
	ArSceneRenderer createRenderer();
}
