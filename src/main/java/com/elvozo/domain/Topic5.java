/*
 * A list entry for a topic with a subtitle, which also serves as its first text line; entries sort
 * by TopicId.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Topic5 extends BaseEntry implements Comparable {
    public String TopicName;
    public String Subtitle;
    public String TopicId;

    @Override
    public String getId() {
        return TopicId;
    }

    @Override
    public String getTitle() {
        return TopicName;
    }

    public String getSubtitle() {
        return Subtitle;
    }

    @Override
    public String getText1() {
        return getSubtitle();
    }

    @Override
    public int compareTo(Object another) {
        // Objects that are not Topic5, and null ids on either side, compare as greater (1), so
        // they never compare equal. Otherwise plain string order applies, so "a" sorts before "b".
        if (!(another instanceof Topic5)) {
            return 1;
        }
        String id = this.TopicId;
        if (id == null) {
            return 1;
        }
        Topic5 t = (Topic5) another;
        String anotherId = t.TopicId;
        if (anotherId == null) {
            return 1;
        }
        return id.compareTo(anotherId);

    }


}
