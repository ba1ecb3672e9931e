/*
 * Plain data holder for the trade-program landing screen: subtitle, requirements, link, CTA text,
 * benefit, testimonial and feature entries, brand images, a mobile video with cover image, and
 * enrollment state texts.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class TradeLandingPage extends BaseEntry {

	public String Subtitle;
	public List<String> ProgramRequirements;
	public String ElvozoLink;
	public String CTA;
	/**
	 * Benefits, Testimonials and Features share one entry type, so each shows a title, subtitle,
	 * image and fine print.
	 */
	public List<TradeLandingPageDataEntry> Benefits;
	public List<Image> Brands;
	public List<TradeLandingPageDataEntry> Testimonials;
	public String MobileVideoUrl;
	public Image MobileVideoCoverImage;
	public List<TradeLandingPageDataEntry> Features;
	public EnrollState EnrollState;
	public String EnrollStateTitle;
	public String EnrollStateSubtitle;
}
