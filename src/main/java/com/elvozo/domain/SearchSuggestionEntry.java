/*
 * Plain suggestion record holding a search type, display text and an optional topic id.
 */
package com.elvozo.domain;

public class SearchSuggestionEntry {

	public SearchType Type;
	public String Text;
	public Integer TopicId;
	
}
