/*
 * Base for GraphQL responses, adding the GraphQL error list.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.ErrorGQL;
import com.elvozo.requests.BaseResponse;

import java.util.List;

public class GraphQLResponse extends BaseResponse {
    public List<ErrorGQL> errors;

    /**
     * Turns a Warning acknowledgement into Success; subclasses call this first before their own
     * work.
     */
    public void onDone() {
        if (ackStatus == com.elvozo.domain.Ack.Warning) {
            ackStatus = com.elvozo.domain.Ack.Success;
        }
    }
}
