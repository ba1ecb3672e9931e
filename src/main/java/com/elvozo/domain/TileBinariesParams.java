/*
 * Holds a tile texture's physical size in centimetres, its name, its pixel start and end
 * coordinates, and a square width in pixels.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class TileBinariesParams extends BaseEntry {
    public float TextureHeightCm;
    public float TextureWidthCm;
    public String Texture;
    public int SquareTextureWidthPx;
    public int TextureEndPx;
    public int TextureEndPy;
    public int TextureStartPx;
    public int TextureStartPy;
}
