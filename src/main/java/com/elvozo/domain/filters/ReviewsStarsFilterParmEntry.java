/*
 * Single-choice review-rating filter keyed "id" that offers five fixed star entries instead of
 * values from the display config. Being single choice, it is never tagged by FilterManager's
 * generic branch.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextEntry;

public class ReviewsStarsFilterParmEntry extends AbstractParamEntry {

    /**
     * Filled in this class's constructor body, after AbstractParamEntry's constructor has already
     * run resetToDefault.
     */
    EntryList<TextEntry> stars = new EntryList<TextEntry>();

    public ReviewsStarsFilterParmEntry() {
        // Ordered from five down to one; ids "5" to "1" match the star count, and titles come from
        // string keys.
        stars.addEntry(new TextEntry("5", BaseElvozoApplication.getStringByKey("five_stars")));
        stars.addEntry(new TextEntry("4", BaseElvozoApplication.getStringByKey("four_stars")));
        stars.addEntry(new TextEntry("3", BaseElvozoApplication.getStringByKey("three_stars")));
        stars.addEntry(new TextEntry("2", BaseElvozoApplication.getStringByKey("two_stars")));
        stars.addEntry(new TextEntry("1", BaseElvozoApplication.getStringByKey("one_stars")));
    }


    @Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("filter_reviews");
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
        return stars;
	}

	@Override
	public final String getKey() {
		return "id";
	}

    @Override
    public boolean isSingleChoice() {
        return true;
    }
}
