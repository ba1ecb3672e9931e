/*
 * Promo banner data: texts, left and right image URLs, a background color and a call to action.
 * getUrlDescriptor returns the stored UrlDescriptor as is, or null when none was set.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.urldesc.UrlDescriptorProvider;

public class Banner extends BaseEntry implements UrlDescriptorProvider {


    public String Title;
    public String Subtitle;
    public String LeftImageURL;
    public String CallToAction;
    public String Id;
    public String RightImageURL;
    public String BgColor;
    public UrlDescriptor UrlDescriptor;

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return UrlDescriptor;
	}

}
