/*
 * Declares the video_in_product_header A/B test, whose two variants, control and show_video, are
 * passed to ServerAbTest with a readable description.
 */
package com.elvozo.abtests;

import com.elvozo.abtesting.ServerAbTest;
import com.elvozo.abtesting.SimpleVariant;

public class VideoInProductHeaderTest extends ServerAbTest {

	public static final SimpleVariant controlVariant = new SimpleVariant("control");
	public static final SimpleVariant showVideoVariant = new SimpleVariant("show_video");

	public VideoInProductHeaderTest() {
		super("video_in_product_header", "Show video at product screen header", controlVariant, showVideoVariant);
	}

}
