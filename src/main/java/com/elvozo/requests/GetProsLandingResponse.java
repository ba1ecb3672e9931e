/*
 * Carries the layout data returned for the pros landing screen.
 */
package com.elvozo.requests;

import com.elvozo.domain.DynamicLayoutScreenData;

public class GetProsLandingResponse extends BaseResponse {

	public DynamicLayoutScreenData ProLandingData;

}
