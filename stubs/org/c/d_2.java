/*
 * Stand-in for the obfuscated 3D renderer's Object3D (Rajawali org.rajawali3d.Object3D; the code's few
 * org.rajawali3d.Object3D uses point here). The scene graph keeps real parent/child, transform, vertex
 * and bounding-box state; colour and blending flags are not kept; drawing itself is not rebuilt.
 */
package org.c;

import org.c.g.a.b_2;
import org.c.g.c_2;

import java.nio.FloatBuffer;
import java.util.ArrayList;

public class d_2 extends a_2 implements org.c.o.a_2 {
    /** Children. */
    protected ArrayList<d_2> H = new ArrayList<>();
    /** Parent; read by reflection under this name. */
    private d_2 G;
    /** The scene this object was added to (set on the root). */
    public org.c.k.b_2 scene;

    /** The local matrix and the parent's model matrix (null at the root), as of the last change. */
    protected c_2 l = new c_2();
    protected c_2 B;

    private String name;
    private boolean visible = true;
    private boolean pickable = true;
    private boolean container;
    private org.c.f.b_2 material;
    private final Geometry geometry = new Geometry();
    private final org.c.b.a_2 boundingBox = new org.c.b.a_2();

    /** Vertex data of an object. */
    public static class Geometry {
        private FloatBuffer vertices;

        /** Vertices (x, y, z per vertex), or null. */
        public FloatBuffer e() { return vertices; }
    }

    public d_2() { }

    public d_2(String name) { this.name = name; }

    public void a(String name) { this.name = name; }

    public String ag() { return name; }

    public void f(d_2 child) {
        if (child.G != null) child.G.H.remove(child);
        H.add(child);
        child.G = this;
        container = true;
        child.onTransformChanged();
    }

    public boolean g(d_2 child) {
        boolean removed = H.remove(child);
        if (removed) {
            child.G = null;
            child.onTransformChanged();
        }
        return removed;
    }

    @Override
    protected void onTransformChanged() {
        if (l == null) return;
        l.a(position, scale, orientation);
        B = G == null ? null : G.C();
        for (d_2 child : H) child.onTransformChanged();
    }

    /** Width (x) of this object's bounds with its children, in its own units. */
    public double z() { return localBounds()[3] - localBounds()[0]; }

    /** Height (y) of this object's bounds with its children, in its own units. */
    public double A() { return localBounds()[4] - localBounds()[1]; }

    private double[] localBounds() {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        expand(this, new c_2(), b);
        if (b[0] > b[3]) return new double[6];
        return b;
    }

    private static void expand(d_2 o, c_2 m, double[] b) {
        FloatBuffer v = o.geometry.vertices;
        if (v != null)
            for (int i = 0; i + 2 < v.limit(); i += 3) {
                b_2 p = new b_2(v.get(i), v.get(i + 1), v.get(i + 2)).a(m);
                b[0] = Math.min(b[0], p.a); b[1] = Math.min(b[1], p.b); b[2] = Math.min(b[2], p.c);
                b[3] = Math.max(b[3], p.a); b[4] = Math.max(b[4], p.b); b[5] = Math.max(b[5], p.c);
            }
        for (d_2 c : o.H) expand(c, c.localMatrix().c(m), b);
    }

    public int ad() { return H.size(); }

    public d_2 c(int index) { return H.get(index); }

    public d_2 ac() { return G; }

    public boolean Y() { return container || !H.isEmpty(); }

    /** The local transform: translate * rotate * scale. */
    public c_2 localMatrix() { return new c_2().a(position, scale, orientation); }

    /** The model (world) matrix. */
    public c_2 C() {
        c_2 m = localMatrix();
        return G == null ? m : m.c(G.C());
    }

    /** The model-view matrix: the scene camera's view times the model matrix. */
    public c_2 al() {
        org.c.k.b_2 s = findScene();
        c_2 world = C();
        if (s == null || s.currentCamera() == null) return world;
        return world.c(s.currentCamera().a());
    }

    private org.c.k.b_2 findScene() {
        d_2 n = this;
        while (n.G != null) n = n.G;
        return n.scene;
    }

    /** World position. */
    public b_2 ak() { return C().e(); }

    public double H() { return ak().a; }

    public double I() { return ak().b; }

    public double J() { return ak().c; }

    public void d(boolean visible) { this.visible = visible; }

    public boolean Z() { return visible; }

    public boolean aj() { return pickable; }

    public void a(boolean transparent) { }

    public void f(boolean doubleSided) { }

    public void i(boolean pickable) { this.pickable = pickable; }

    public void a(int color) { }

    public void a(float alpha) { }

    public void a(org.c.f.b_2 material) { this.material = material; }

    public org.c.f.b_2 af() { return material; }

    public Geometry ae() { return geometry; }

    /** The bounding box of this object's own vertices. */
    public org.c.b.a_2 W() {
        boundingBox.compute(geometry.vertices, C());
        return boundingBox;
    }

    /** Sets the vertex data; only the vertices are kept. */
    public void a(float[] vertices, float[] normals, float[] texCoords, float[] colors, int[] indices, boolean createVbos) {
        geometry.vertices = vertices == null ? null : FloatBuffer.wrap(vertices);
    }

    /** Hook called at the start of each render of this object (the renderer's preRender). */
    protected void y() { }

    /** Render hook; drawing is not rebuilt, the pre-render hook runs and children are visited. */
    public void a(org.c.c.a_2 camera, c_2 vpMatrix, c_2 projMatrix, c_2 vMatrix, c_2 parentMatrix, org.c.f.b_2 sceneMaterial) {
        y();
        // Each child gets this node's model matrix as its parent matrix.
        c_2 model = C();
        for (d_2 child : new ArrayList<>(H)) child.a(camera, vpMatrix, projMatrix, vMatrix, model, sceneMaterial);
    }

    @Override
    public String toString() { return getClass().getSimpleName() + "(" + name + ")"; }
}
