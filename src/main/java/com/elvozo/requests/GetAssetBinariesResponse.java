/*
 * Carries a product's model file, materials, shadow and product types, and bounding box, and
 * derives the box size in inches and the product id from those fields.
 */
package com.elvozo.requests;

import com.elvozo.domain.Materials;
import com.elvozo.utils.geom.Vector3;

public class GetAssetBinariesResponse extends BaseResponse {

    public static final String SHADOW_TYPE_RECTANGLE = "Rectangle";
    public static final String SHADOW_TYPE_CIRCLE = "Circle";

    public String ShadowType;
    public String ProductType;
    public String ModelFile;
    public Materials Materials;
    public double[] BoundingBox;// [minX,maxX,minY,maxY,minZ,maxZ]

    @Override
    public String toString() {
        return "Model file: " + ModelFile + "\nShadowType: " + ShadowType + "\nProductType: " + ProductType + "\n" + "Materials: " + Materials + "\n";
    }

    /**
     * Returns null unless BoundingBox has exactly six values. Otherwise each size is max minus min
     * divided by 2.54, so an x range of 0 to 254 gives 100.
     */
    public Vector3 getBoundingBoxSizeInInch() {
        if (BoundingBox == null || BoundingBox.length != 6)
            return null;
        else {
            double dx = BoundingBox[1] - BoundingBox[0];
            double dy = BoundingBox[3] - BoundingBox[2];
            double dz = BoundingBox[5] - BoundingBox[4];
            // centimeters to inches
            return new Vector3(dx / 2.54, dy / 2.54, dz / 2.54);
        }
    }

	/**
	 * Delegates to Materials and returns null when no materials were sent.
	 */
	public String getPid() {
		if (Materials != null) {
			return Materials.getPid();
		}
		
		return null;
	}
}
