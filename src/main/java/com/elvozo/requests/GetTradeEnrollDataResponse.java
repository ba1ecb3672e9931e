/*
 * Response model wrapping the returned TradeProgramEnrollData.
 */
package com.elvozo.requests;

import com.elvozo.domain.TradeProgramEnrollData;

public class GetTradeEnrollDataResponse extends BaseResponse {
    public TradeProgramEnrollData TradeProgramEnrollData;
}
