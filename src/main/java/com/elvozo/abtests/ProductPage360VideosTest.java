/*
 * Declares the product_page_360_videos A/B test with three variants: control and two treatments
 * named for a 3D icon and an AR icon.
 */
package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;

public class ProductPage360VideosTest extends ServerAbTest {

	public static final SimpleVariant controlVariant = new SimpleVariant("control");
	public static final SimpleVariant treatment3dIconVariant = new SimpleVariant("treatment_3d_icon");
	/**
	 * The variants are handed to ServerAbTest in declaration order, control first, then the
	 * 3D-icon and AR-icon treatments.
	 */
	public static final SimpleVariant treatmentArIconVariant = new SimpleVariant("treatment_ar_icon");

	public ProductPage360VideosTest() {
		super("product_page_360_videos", "product page support of 360 products mode using 3D models and videos mode", controlVariant, treatment3dIconVariant, treatmentArIconVariant);
	}

}
