package com.elvozo.app;

/**
 * A link to share, with its title and text.
 */
public class ShareableLink {
	private final String title;
	private final String text;
	private final String url;

	public ShareableLink(String title, String text, String url) {
		this.title = title;
		this.text = text;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getUrl() {
		return url;
	}
}
