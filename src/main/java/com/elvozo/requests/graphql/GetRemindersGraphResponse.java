/*
 * Holds the reminder list returned by the reminders query.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.reminders.ReminderEntry;

import java.util.List;

public class GetRemindersGraphResponse extends GraphQLResponse {

    public List<ReminderEntry> Reminders;

}
