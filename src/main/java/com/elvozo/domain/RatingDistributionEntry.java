/*
 * TextEntry carrying a size and an array of rating distribution strings.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class RatingDistributionEntry extends TextEntry {
	public int size;
	public String[] ratingDistribution;
}
