/*
 * Holds one page of discussion questions with a total count and a follow flag.
 * onTotalQuestionCountSet passes the total to Recorder as an int.
 */
package com.elvozo.requests;

import com.elvozo.domain.Question;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetDiscussionsResponse extends TokenBasedPaginatedElvozoResponse {

	public void onTotalQuestionCountSet() {
		Recorder.record(TotalQuestionCount.intValue());
	}
	
	public List<Question> Questions;
	public Integer TotalQuestionCount;
	public boolean isFollowingTag;
}
