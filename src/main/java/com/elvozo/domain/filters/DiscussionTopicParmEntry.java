/*
 * Single-choice discussion topic filter under key "5", with choices from the display config.
 * FilterManager adds no tag for single-choice filters other than search, so selections made here
 * never show as tags.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class DiscussionTopicParmEntry extends AbstractParamEntry {

    @Override
    public final String getTitle() {
        return BaseElvozoApplication.getStringByKey("topic");
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return BaseElvozoApplication.getInstance2().getDisplayConfig().getDiscussionTopics();
    }

    @Override
    public final String getKey() {
        return "5";
    }

    @Override
    public boolean isSingleChoice() {
        return true;
    }
}
