/*
 * Holds the result of posting reminder feedback.
 */
package com.elvozo.requests.graphql;

public class PostReminderFeedbackGraphResponse extends GraphQLResponse {
    public ReminderFeedbackResult feedbackResponse;
}
