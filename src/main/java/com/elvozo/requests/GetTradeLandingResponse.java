/*
 * Response model wrapping the returned TradeLandingPage.
 */
package com.elvozo.requests;

import com.elvozo.domain.TradeLandingPage;

public class GetTradeLandingResponse extends BaseResponse {
    public TradeLandingPage TradeLandingPage;
}
