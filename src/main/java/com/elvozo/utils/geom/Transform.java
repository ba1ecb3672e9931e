/*
 * Holds a translation, scale and rotation in final objects that the setters overwrite in place.
 * The getters return those same objects, so changing a returned value changes the transform. Scale
 * starts at (1, 1, 1) and translation at zero.
 */
package com.elvozo.utils.geom;

public class Transform {

    private final Vector3 translation = new Vector3();
    private final Vector3 scale = new Vector3(1, 1, 1);
    private final Quaternion rotation = new Quaternion(1, 0, 0, 0);

    public Transform setTranslation(float x, float y, float z) {
        translation.set(x, y, z);
        return this;
    }

    public void setTranslation(final Vector3 v) {
        translation.set(v);
    }

    public Vector3 getTranslation() {
        return translation;
    }

    public void setScale(final float x, final float y, final float z) {
        scale.set(x, y, z);
    }

    public void setScale(final Vector3 v) {
        scale.set(v);
    }

    public Vector3 getScale() {
        return scale;
    }

    public void setRotation(final double w, final double x, final double y, final double z) {
        rotation.set(w, x, y, z);
    }

    public void setRotation(final Quaternion quaternion) {
        rotation.set(quaternion);
    }

    public Quaternion getRotation() {
        return rotation;
    }

    /** Copies all the parameters of "other" to this transform. */
    public void copyFrom(Transform other) {
        // Translation and scale are copied component by component, so the two transforms do not
        // share those vectors.
        setTranslation(other.getTranslation());
        setRotation(other.getRotation());
        setScale(other.getScale());
    }

}
