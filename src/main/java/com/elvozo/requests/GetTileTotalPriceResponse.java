/*
 * Response model carrying a single TotalPrice value.
 */
package com.elvozo.requests;

import com.elvozo.domain.TotalPrice;

public class GetTileTotalPriceResponse extends BaseResponse {
	public TotalPrice TotalPrice;
}
