/*
 * Visual-search result for one image tag id, listing the matched categories and the visual
 * matches.
 */
package com.elvozo.domain.visualsearch;

import com.elvozo.domain.VisualMatch;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class VisualSearchResponse extends BaseEntry {
	public String ImageTagId;
	public EntryList<MatchedCategory> MatchedCategories;
	public EntryList<VisualMatch> Matches;
}
