/*
 * Fragment-shader material that draws one tile of a square texture. The constructor loads the
 * tile_fragment shader source, and a(int) looks up three uniform locations for a program handle.
 * Each c() call uploads the tile's start and size as fractions of textureSize, plus its physical
 * dimensions. setTileParams only stores values, which take effect at the next c().
 */
package com.elvozo.rajawalihelper.tile;


import android.opengl.GLES30;

import org.c.f.c.c_2;
import org.c.m.h_2;

public class TileFragmentMaterial extends c_2 {
    public static String TILE_TEXTURE = "uTileTexture";

    private int tileStartLocation;
    private int tileEndLocation;
    private int physicalDimensionsLocation;

    /**
     * With these defaults, c() sends a start of (0,0), a size of (1,1) and a physical size of
     * (1,1).
     */
    private int offsetX = 0;
    private int offsetY = 0;
    private int tileWidth = 512;
    private int tileHeight = 512;
    private int textureSize = 512;
    private float physicalWidth = 1;
    private float physicalHeight = 1;

    public TileFragmentMaterial() {
        super();
        a();
        R = false;
    }

    @Override
    public void a() {
        O = h_2.a(com.elvozo.android.R.raw.tile_fragment);
    }

    @Override
    public void a(int programHandle) {
        super.a(programHandle);
        tileStartLocation = a(programHandle, "uTileStartPixel");
        tileEndLocation = a(programHandle, "uTileEndPixel");
        physicalDimensionsLocation = a(programHandle, "uPhysicalTileDimensions");
    }

    @Override
    public void c() {
        super.c();

        // pass the tile's location and dimensions, relative to the texture size,
        // to the fragment shader which draws the texture tile
        GLES30.glUniform2f(tileStartLocation, ((float) offsetX) / textureSize,
                ((float) offsetY) / textureSize);
        // For example, offsetX 256, tileWidth 512 and textureSize 1024 give a start x of 0.25 and
        // a size x of 0.5. A textureSize of zero throws nothing but yields infinite or NaN values.
        GLES30.glUniform2f(tileEndLocation, ((float) tileWidth) / textureSize,
                ((float) tileHeight) / textureSize);
        GLES30.glUniform2f(physicalDimensionsLocation, physicalWidth, physicalHeight);
    }

    public void setTileParams(int offsetX, int offsetY, int tileWidth, int tileHeight,
                              int textureSize, float physicalWidth, float physicalHeight) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.textureSize = textureSize;
        this.physicalWidth = physicalWidth;
        this.physicalHeight = physicalHeight;
    }

    @Override
    public void b() {
    }
}
