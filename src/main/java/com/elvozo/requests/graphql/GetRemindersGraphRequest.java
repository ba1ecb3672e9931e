/*
 * Fetches reminders.
 */
package com.elvozo.requests.graphql;

public class GetRemindersGraphRequest extends GraphQLRequest<GetRemindersGraphResponse> {
    public GetRemindersGraphRequest() {
        super("getReminders");
    }

    /**
     * Passes its argument to the superclass as the signature, skipping the gql.json lookup.
     */
    public GetRemindersGraphRequest(String cacheRequestId) {
        super("getReminders", cacheRequestId);
    }
}
