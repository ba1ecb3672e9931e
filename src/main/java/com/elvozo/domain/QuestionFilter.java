/*
 * TextEntry for a question filter, adding a private filter type.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class QuestionFilter  extends TextEntry{
	private QuestionsFilterType type;
	
	public QuestionFilter(String tag,String title, QuestionsFilterType type){
		super(tag,title);
		this.type=type;
	}

}
