/*
 * Header entry holding a title, a call to action and a link target.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.Recorder;

public class HeaderInfoEntry extends BaseEntry {
	public String Title;
	public String CallToAction;
	public UrlDescriptor UrlDescriptor;
	/**
	 * onDone records this entry with the current recorder, and skips recording when none is set.
	 */
	public void onDone() {
		Recorder recorder = Recorder.current.get();
		if (recorder!=null) {
			recorder.recordObject(this);
		}
	}

}
