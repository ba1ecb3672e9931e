/*
 * Response model carrying a single TradeActivities object.
 */
package com.elvozo.requests;

import com.elvozo.domain.TradeActivities;

public class GetTradeActivitiesResponse extends BaseResponse {
    public TradeActivities TradeActivities;
}
