/*
 * Paginated request adding no parameters beyond its size-based pagination base.
 */
package com.elvozo.requests;

public class GetTradeActivitiesRequest extends SizeBasedPaginatedElvozoRequest<GetTradeActivitiesResponse> {

    public GetTradeActivitiesRequest() {
        super("getTradeActivities");
    }
}
