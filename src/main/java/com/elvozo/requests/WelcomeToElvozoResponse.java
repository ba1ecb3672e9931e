/*
 * Onboarding data returned for WelcomeToElvozoRequest; onDone fills in OnboardingState.
 */
package com.elvozo.requests;

import com.elvozo.domain.OnBoardingData;
import com.elvozo.domain.OnBoardingStep;

import java.util.ArrayList;
import java.util.List;

public class WelcomeToElvozoResponse extends BaseResponse {
	public List<OnBoardingStep> OnboardingData;
	public List<String> OnboardingSteps;
	public String Title;
	public String Subtitle;
	public List<String> OnboardingState;
	public OnBoardingData Data;
	public int IsPro;

	/**
	 * Replaces a null OnboardingState with an empty list, so readers can iterate it without a null
	 * check.
	 */
	public void onDone() {
		if (OnboardingState == null)
			OnboardingState = new ArrayList<String>();
	}

}
