/*
 * A search suggestion titled by a keyword; its picture comes from the user when one is set.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;

public class KeywordEntry extends BaseEntry {
    private String title;
    private User user;

    public KeywordEntry(String title) {
	this.title = title;
    }

    @Override
    public String getTitle() {
	return title;
    }

    @Override
    public ImageSource image1Descriptor() {
	return user != null ? user.image1Descriptor() : null;
    }

}
