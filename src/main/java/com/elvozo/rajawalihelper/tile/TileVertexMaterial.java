/*
 * Vertex-shader material that passes a tile's rotation angle, center and x and z offsets to the
 * tile_vertex shader. a(int) looks up the four uniform locations for a program, and each c() call
 * uploads the current field values. Setters therefore affect only the next c().
 */
package com.elvozo.rajawalihelper.tile;


import android.opengl.GLES30;

import org.c.f.c.e_2;
import org.c.g.a.b_2;
import org.c.m.h_2;

public class TileVertexMaterial extends e_2 {
    private b_2 tileCenter = new b_2();
    private int tileCenterLocation;
    private float angle = 0;
    private int angleLocation;
    private float xOffset = 0;
    private int xOffsetLocation;
    private float zOffset = 0;
    private int zOffsetLocation;

    public TileVertexMaterial() {
        super();
        a();
        R = false;
    }

    @Override
    public void a() {
        O = h_2.a(com.elvozo.android.R.raw.tile_vertex);
    }

    @Override
    public void a(int programHandle) {
        super.a(programHandle);
        angleLocation = a(programHandle, "uAngle");
        tileCenterLocation = a(programHandle, "uTileCenter");
        xOffsetLocation = a(programHandle, "uxOffset");
        zOffsetLocation = a(programHandle, "uzOffset");
    }

    @Override
    public void b() {

    }

    @Override
    public void c() {
        super.c();
        GLES30.glUniform1f(angleLocation, angle);
        // The center is held as doubles and narrowed to float for glUniform3f.
        GLES30.glUniform3f(tileCenterLocation, ((float) tileCenter.a), ((float) tileCenter.b),
                ((float) tileCenter.c));
        GLES30.glUniform1f(xOffsetLocation, xOffset);
        GLES30.glUniform1f(zOffsetLocation, zOffset);

    }

    public void setTileCenter(b_2 center) {
        tileCenter.a(center);
    }

    public float getAngle() {
        return angle;
    }

    /**
     * Unlike the offsets, the angle is replaced rather than added to.
     */
    public void setAngle(float angle) {
        this.angle = angle;
    }

    // accumulates the x offset passed to the vertex shader
    public void addXOffset(float toSet) {
        // Offsets are summed and never reset here, so calling addXOffset(0.5f) twice from the
        // initial 0 sends 1.0.
        xOffset = xOffset + toSet;
    }

    // accumulates the z offset passed to the vertex shader
    public void addZOffset(float toSet) {
        zOffset = zOffset + toSet;
    }
}
