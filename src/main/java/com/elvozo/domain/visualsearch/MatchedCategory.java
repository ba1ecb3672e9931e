/*
 * List entry pairing a category id with its float probability.
 */
package com.elvozo.domain.visualsearch;

import com.elvozo.lists.BaseEntry;

public class MatchedCategory extends BaseEntry {
	public String CategoryId;
	public float CategoryProb;
}
