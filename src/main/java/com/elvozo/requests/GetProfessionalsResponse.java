/*
 * Holds the "getProfessionals" result: the page of professionals, a total count and an IsVisual
 * flag.
 */
package com.elvozo.requests;

import com.elvozo.domain.User;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetProfessionalsResponse extends BaseResponse {

	public List<User> Professionals;

	public int TotalProfessionalCount;

	public Boolean IsVisual;

	/**
	 * Passes the total count to Recorder.record.
	 */
	public void onTotalProfessionalCountSet() {
		Recorder.record(TotalProfessionalCount);
	}

	public void onIsVisualSet() {
		Recorder.record(this);
	}
}
