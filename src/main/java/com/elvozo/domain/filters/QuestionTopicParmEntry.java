/*
 * Question topic filter under key "5", with choices from the display config. It is multi-choice
 * and inherits a null default, so it starts with no selection.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;

public class QuestionTopicParmEntry extends AbstractParamEntry {

	@Override
	public final String getTitle() {
		return BaseElvozoApplication.getStringByKey("topic");
	}

	@Override
	public EntryList2<? extends Entry> getChildren() {
		return BaseElvozoApplication.getInstance2().getDisplayConfig().getQuestionTopics();
	}

	@Override
	public final String getKey() {
		return "5";
	}

}
