/*
 * A keyword from search history whose stored title, id and type become the entry's title, id and
 * content type.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class KeywordHistoryEntry extends BaseEntry {
    
    private String title;
    private String id;
    private String type;
    private boolean fromHistory;
    
    @Override
    public String getTitle() {
	return title;
    }
    @Override
    public String getId() {
	return id;
    }
    @Override
    public String getContentType() {
	return type;
    }
    
}
