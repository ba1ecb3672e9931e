/*
 * List entry holding reply content, titled by its CTA text.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class QuickReply extends BaseEntry{

	public String Content;
	public String CTA;
	
	@Override
	public String getTitle() {
		return CTA;
	}

}
