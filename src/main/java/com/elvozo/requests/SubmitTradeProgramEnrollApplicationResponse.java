/*
 * Holds the SubmitTradeEnrollment returned for the application.
 */
package com.elvozo.requests;

import com.elvozo.domain.SubmitTradeEnrollment;

public class SubmitTradeProgramEnrollApplicationResponse extends BaseResponse {

    public SubmitTradeEnrollment TradeProgramApplicationResponse;
}
