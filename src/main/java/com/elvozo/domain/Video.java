/*
 * Video entry holding its mobile URL and duration text.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Video extends BaseEntry {

	public String MobileVideoUrl;
	public String Duration;
}
