package com.elvozo.requests.graphql;

import java.io.Serializable;

/**
 * Result of postReminderFeedback.
 */
public class ReminderFeedbackResult implements Serializable {
}
