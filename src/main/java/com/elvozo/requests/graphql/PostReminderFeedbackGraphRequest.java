/*
 * Posts the user's feedback on a reminder.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.reminders.ReminderFeedback;
import com.elvozo.utils.JsonUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class PostReminderFeedbackGraphRequest extends GraphQLRequest<PostReminderFeedbackGraphResponse> {

    private ReminderFeedback feedback;

    public PostReminderFeedbackGraphRequest() {
        super("postReminderFeedback");
    }

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);

        // setFeedback must be called before the body is built, or no key is added and the body is
        // null.
        if (feedback != null) {
            parent.put("reminderFeedback", JsonUtils.toJsonObject(feedback));
        }
    }

    public void setFeedback(ReminderFeedback feedback) {
        this.feedback = feedback;
    }
}
