package com.elvozo.requests;

import com.elvozo.domain.DynamicLayoutScreenData;

public class GetProsLandingResponse extends ElvozoResponse {

	/**
	 * Screen data returned by getProsLanding; null until filled.
	 */
	public DynamicLayoutScreenData ProLandingData;

}
