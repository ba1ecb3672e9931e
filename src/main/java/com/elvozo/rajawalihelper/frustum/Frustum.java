/*
 * Keeps eight corner points, builds six FrustumFace objects from fixed corner indices, and answers
 * queries about faces, bounds and offsets. The faces hold the same corner instances as the corners
 * array, and the constructor fills minBounds and maxBounds from those corners once.
 * transformCorners and getTransformedCorners rewrite the shared transformedCorners array from
 * corners and a matrix on each call, and measureOffset builds on that. vectorPool lends scratch
 * values, and the methods that borrow them return them before exiting.
 */
package com.elvozo.rajawalihelper.frustum;

import com.elvozo.rajawalihelper.geometry.GeometryUtils;
import com.elvozo.rajawalihelper.pool.HandlePositionPool;

/**
 * Holds 3d frustum corners array and computes its faces and bounds.
 */
public class Frustum {

    private FrustumFace backFace;
    private FrustumFace leftFace;
    private FrustumFace bottomFace;
    private FrustumFace topFace;
    private FrustumFace frontFace;
    private FrustumFace rightFace;
    /**
     * Set once in the constructor; transformCorners leaves them alone because its parameters of
     * the same names shadow these fields.
     */
    private final org.c.g.a.b_2 minBounds = new org.c.g.a.b_2();
    private final org.c.g.a.b_2 maxBounds = new org.c.g.a.b_2();
    /**
     * Order is front, top, right, bottom, left, back, which is also the order buildFaces fills.
     */
    private FrustumFace[] faces = new FrustumFace[6];
    private final HandlePositionPool vectorPool = new HandlePositionPool();
    /**
     * Needs at least eight entries, since createFaces reads indices 0 to 7 through the getters.
     */
    private final org.c.g.a.b_2[] corners;
    /**
     * Overwritten by every updateCorners call, so an array returned by getTransformedCorners
     * changes on the next transform.
     */
    private final org.c.g.a.b_2[] transformedCorners;

    public Frustum(org.c.g.a.b_2[] corners) {
        this.corners = corners;
        this.transformedCorners = GeometryUtils.copyMatrices(corners);
        GeometryUtils.computeMinMax(corners, minBounds, maxBounds);
        createFaces();
    }

    private void createFaces() {
        frontFace = new FrustumFace(getCorner2(), getCorner1(), getCorner3(), getCorner0());
        topFace = new FrustumFace(getCorner0(), getCorner1(), getCorner4(), getCorner5());
        rightFace = new FrustumFace(getCorner7(), getCorner4(), getCorner6(), getCorner5());
        bottomFace = new FrustumFace(getCorner2(), getCorner3(), getCorner6(), getCorner7());
        leftFace = new FrustumFace(getCorner1(), getCorner2(), getCorner5(), getCorner6());
        backFace = new FrustumFace(getCorner3(), getCorner0(), getCorner7(), getCorner4());
        faces[0] = frontFace;
        faces[1] = topFace;
        faces[2] = rightFace;
        faces[3] = bottomFace;
        faces[4] = leftFace;
        faces[5] = backFace;
    }

    public org.c.g.a.b_2 getCorner6() {
        return corners[6];
    }

    public org.c.g.a.b_2 getCorner7() {
        return corners[7];
    }

    public org.c.g.a.b_2 getCorner4() {
        return corners[4];
    }

    public org.c.g.a.b_2 getCorner5() {
        return corners[5];
    }

    public org.c.g.a.b_2 getCorner2() {
        return corners[2];
    }

    public org.c.g.a.b_2 getCorner3() {
        return corners[3];
    }

    public org.c.g.a.b_2 getCorner0() {
        return corners[0];
    }

    public org.c.g.a.b_2 getCorner1() {
        return corners[1];
    }

    public FrustumFace getBackFace() {
        return backFace;
    }

    public FrustumFace getLeftFace() {
        return leftFace;
    }

    public FrustumFace getBottomFace() {
        return bottomFace;
    }

    public FrustumFace getTopFace() {
        return topFace;
    }

    public FrustumFace nearestFaceFront(org.c.g.a.b_2 cameraPos, org.c.g.c_2 offsetMatrix) {
        return pickNearerFace(getBackFace(), getLeftFace(), cameraPos, offsetMatrix);
    }

    public FrustumFace nearestFaceBack(org.c.g.a.b_2 cameraPos, org.c.g.c_2 offsetMatrix) {
        return pickNearerFace(getBottomFace(), getTopFace(), cameraPos, offsetMatrix);
    }

    /**
     * Edges match only when start equals start and end equals end, because FrustumEdge.equals
     * compares them in that order, so a reversed edge never matches. The second branch returns b's
     * BC edge, which equals a's AD edge. Returns null when neither pairing matches.
     */
    public static FrustumEdge sharedEdge(FrustumFace a, FrustumFace b) {
        if (a.getEdgeBC().equals(b.getEdgeAD())) {
            return a.getEdgeBC();
        }
        if (a.getEdgeAD().equals(b.getEdgeBC())) {
            return b.getEdgeBC();
        }
        return null;
    }

    /**
     * Both centres go through a(...) with offsetMatrix before f is taken against cameraPos. Face a
     * wins only on a strictly smaller value, so a tie such as 3.0 and 3.0 returns b. Both pooled
     * values are released before the face is returned.
     */
    private FrustumFace pickNearerFace(FrustumFace a, FrustumFace b, org.c.g.a.b_2 cameraPos, org.c.g.c_2 offsetMatrix) {
        org.c.g.a.b_2 aCenterWorld = vectorPool.obtain();
        org.c.g.a.b_2 bCenterWorld = vectorPool.obtain();
        aCenterWorld.a(a.getCenter()).a(offsetMatrix);
        bCenterWorld.a(b.getCenter()).a(offsetMatrix);
        double aDist = aCenterWorld.f(cameraPos);
        double bDist = bCenterWorld.f(cameraPos);
        FrustumFace result = aDist < bDist ? a : b;
        vectorPool.release(aCenterWorld);
        vectorPool.release(bCenterWorld);
        return result;
    }

    /**
     * Expects out to hold six non-null faces and matrices to hold at least eight entries. The
     * indices repeat those in createFaces, so out[i] lines up with faces[i], and each face keeps
     * references to the matrices entries.
     */
    public static void buildFaces(org.c.g.a.b_2[] matrices, FrustumFace[] out) {
        out[0].setCorners(matrices[2], matrices[1], matrices[3], matrices[0]);
        out[1].setCorners(matrices[0], matrices[1], matrices[4], matrices[5]);
        out[2].setCorners(matrices[7], matrices[4], matrices[6], matrices[5]);
        out[3].setCorners(matrices[2], matrices[3], matrices[6], matrices[7]);
        out[4].setCorners(matrices[1], matrices[2], matrices[5], matrices[6]);
        out[5].setCorners(matrices[3], matrices[0], matrices[7], matrices[4]);
    }

    public void transformCorners(org.c.g.c_2 matrix, org.c.g.a.b_2 minBounds, org.c.g.a.b_2 maxBounds) {
        updateCorners(matrix);
        GeometryUtils.computeMinMax(transformedCorners, minBounds, maxBounds);
    }

    private void updateCorners(org.c.g.c_2 matrix) {
        // Runs over the length of transformedCorners, so corners must hold at least as many
        // entries.
        for (int i = 0; i < transformedCorners.length; i++) {
            transformedCorners[i].a(corners[i]).a(matrix);
        }
    }

    public org.c.g.a.b_2[] getTransformedCorners(org.c.g.c_2 matrix) {
        updateCorners(matrix);
        return transformedCorners;
    }

    /**
     * Offsets are taken separately for fields a, b and c. Each is negative when this frustum's
     * transformed minimum lies below the other frustum's stored minimum, positive when the
     * transformed maximum exceeds the other's maximum, and 0 otherwise. Example: a minimum a of -3
     * against -1 gives -2, and an inside minimum with a maximum a of 5 against 4 gives 1.
     */
    public void measureOffset(org.c.g.c_2 transform, Frustum other, org.c.g.a.b_2 output) {
        org.c.g.a.b_2 otherMinBound = other.getMinBounds();
        org.c.g.a.b_2 otherMaxBound = other.getMaxBounds();
        org.c.g.a.b_2 transformedMinBounds = vectorPool.obtain();
        org.c.g.a.b_2 transformedMaxBounds = vectorPool.obtain();
        transformCorners(transform, transformedMinBounds, transformedMaxBounds);
        double xOffset = 0;
        // The min check comes first, so when both ends overflow only the min difference counts.
        if (transformedMinBounds.a < otherMinBound.a)
            xOffset = transformedMinBounds.a - otherMinBound.a;
        else if (transformedMaxBounds.a > otherMaxBound.a)
            xOffset = transformedMaxBounds.a - otherMaxBound.a;
        double yOffset = 0;
        if (transformedMinBounds.b < otherMinBound.b)
            yOffset = transformedMinBounds.b - otherMinBound.b;
        else if (transformedMaxBounds.b > otherMaxBound.b)
            yOffset = transformedMaxBounds.b - otherMaxBound.b;
        double zOffset = 0;
        if (transformedMinBounds.c < otherMinBound.c)
            zOffset = transformedMinBounds.c - otherMinBound.c;
        else if (transformedMaxBounds.c > otherMaxBound.c)
            zOffset = transformedMaxBounds.c - otherMaxBound.c;
        vectorPool.release(transformedMinBounds);
        vectorPool.release(transformedMaxBounds);
        output.a(xOffset, yOffset, zOffset);
    }

    public org.c.g.a.b_2 getMinBounds() {
        return minBounds;
    }

    public org.c.g.a.b_2 getMaxBounds() {
        return maxBounds;
    }

    public org.c.g.a.b_2[] getCorners() {
        return corners;
    }
}
