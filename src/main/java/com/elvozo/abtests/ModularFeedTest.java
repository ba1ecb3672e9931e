/*
 * Declares the mobile_modular_feed_test A/B test, modular versus classic home feed, with public
 * control and treatment variants passed to ServerAbTest.
 */
package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;

public class ModularFeedTest extends ServerAbTest {

	public static final SimpleVariant controlVariant = new SimpleVariant("control");
	public static final SimpleVariant treatmentVariant = new SimpleVariant("treatment");

	public ModularFeedTest() {
		super("mobile_modular_feed_test", "modular or classic homefeed", controlVariant, treatmentVariant);
	}

}
