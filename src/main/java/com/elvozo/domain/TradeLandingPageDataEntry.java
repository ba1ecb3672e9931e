/*
 * List entry for one landing-page block; getTitle returns Title and getText1 returns Subtitle, so
 * list rows show those two texts.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class TradeLandingPageDataEntry extends TextEntry {

	public String Title;
	public String Subtitle;
	public String ImageUrl;
	public Image Image;
	public String FinePrint;

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public String getText1() {
		return Subtitle;
	}
}
