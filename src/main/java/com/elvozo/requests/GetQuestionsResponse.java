/*
 * Holds one page of questions plus the total count across all pages.
 */
package com.elvozo.requests;

import com.elvozo.domain.Question;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetQuestionsResponse extends BaseResponse {

	public List<Question> Questions;

	public int TotalQuestionCount;

	/**
	 * Passes the total count to Recorder.record.
	 */
	public void onTotalQuestionCountSet() {
		Recorder.record(TotalQuestionCount);
	}

}
