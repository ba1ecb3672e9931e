/*
 * Turns a stack of points into one single-colour mesh. buildMesh writes each point as a vertex
 * with a fixed normal of (0, 0, 1), zero texture coordinates and the same RGBA colour, then
 * indexes the vertices in stack order.
 */
package com.elvozo.rajawalihelper.overlay;

import android.graphics.Color;

import org.c.g.a.b_2;

import java.util.Stack;

public class PathMesh extends BaseNode {
    private Stack<b_2> points;
    private int color;

    public PathMesh(Stack<b_2> points, int color){
        this.points = points;
        this.color = color;
        // buildMesh runs before the material and colour calls below, and it reads the color field
        // already assigned above.
        buildMesh();
        a(new org.c.f.b_2());
        a(color);
    }
    private void buildMesh(){
        f(true);
        // Array sizes grow with the point count: two points give 6 vertex floats, 4 texture
        // floats, 6 normal floats, 8 colour floats and 2 indices. An empty stack yields empty
        // arrays.
        int verticesNum = points.size();
        float[] vertices = new float[3 * verticesNum];
        float[] textureCoords = new float[2 * verticesNum];
        float[] normals = new float[3 * verticesNum];
        float[] colors = new float[4 * verticesNum];
        int[] indices = new int[verticesNum];
        // Channels are scaled from 0–255 to 0–1, so a channel of 255 becomes 1.0 and 51 becomes
        // 0.2.
        float colorRed = Color.red(color) / 255.0f;
        float colorGreen = Color.green(color) / 255.0f;
        float colorBlue = Color.blue(color) / 255.0f;
        float colorAlpha = Color.alpha(color) / 255.0f;
        for (int i = 0; i < verticesNum; i++) {
            // Stack.get(i) reads from the bottom, so vertex 0 is the first point pushed.
            b_2 point = points.get(i);
            vertices[3 * i + 0] = (float) point.a;
            vertices[3 * i + 1] = (float) point.b;
            vertices[3 * i + 2] = (float) point.c;
            normals[3 * i + 0] = 0;
            normals[3 * i + 1] = 0;
            normals[3 * i + 2] = 1;
            textureCoords[2 * i + 0] = 0;
            textureCoords[2 * i + 1] = 0;
            colors[4 * i + 0] = colorRed;
            colors[4 * i + 1] = colorGreen;
            colors[4 * i + 2] = colorBlue;
            colors[4 * i + 3] = colorAlpha;
            indices[i] = (short) i;
        }
        a(vertices, normals, textureCoords, colors, indices, true);
    }
}
