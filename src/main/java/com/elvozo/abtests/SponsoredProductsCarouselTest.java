/*
 * Declares the sponsored_products_as_first_carousel A/B test with a control and a treatment
 * variant, each a public constant passed to ServerAbTest.
 */
package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;

public class SponsoredProductsCarouselTest extends ServerAbTest {

	public static final SimpleVariant controlVariant = new SimpleVariant("control");
	public static final SimpleVariant treatmentVariant = new SimpleVariant("treatment");

	public SponsoredProductsCarouselTest() {
		super("sponsored_products_as_first_carousel", "Sponsored Products as First Carousel", controlVariant, treatmentVariant);
	}

}
