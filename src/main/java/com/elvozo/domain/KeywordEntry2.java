/*
 * A keyword entry that also carries a search type; its text form is the title, a space, then the
 * type.
 */
package com.elvozo.domain;

public class KeywordEntry2 extends KeywordEntry {
    private SearchType type;
    private String id;
    private boolean fromHistory;

    public KeywordEntry2(String title, SearchType searchType) {
	super(title);
	type = searchType;
    }

    public SearchType getSearchType() {
	return type;
    }


	@Override
	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		return getTitle()+" "+ getSearchType();
	}
}
