/*
 * A single list entry that carries a whole list of topics.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public final class TopicsEntry extends BaseEntry {
    private final List<Topic> spannableList;

    public TopicsEntry(List<? extends Topic> topicList) {
        // Keeps the given list itself through an unchecked cast, so later changes to it show
        // through getSpannableList.
        this.spannableList = (List<Topic>) topicList;
    }

    public final List<Topic> getSpannableList() {
        return this.spannableList;
    }
}
