/*
 * A text entry showing a Topic3's id and title, paired with a SearchType.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class TopicWithSearchType extends TextEntry {

    private Topic3 topic;
    private SearchType searchType;

    public TopicWithSearchType(Topic3 topic, SearchType searchType) {
        super(topic.getId(), topic.getTitle());
        this.topic = topic;
        this.searchType = searchType;
    }
}
