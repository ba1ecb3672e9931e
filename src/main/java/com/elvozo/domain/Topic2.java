/*
 * A list entry naming a topic, with its id from TopicId and its title from TopicName.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Topic2 extends BaseEntry {
    public String TopicId;
    public String TopicName;

    @Override
    public String getId() {
        return TopicId;
    }

    @Override
    public String getTitle() {
        return TopicName;
    }
}
