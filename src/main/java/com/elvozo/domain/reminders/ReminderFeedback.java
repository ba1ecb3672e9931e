/*
 * List entry carrying feedback on a reminder: its id, object type, an action map keyed by Object,
 * and review and survey input fields.
 */
package com.elvozo.domain.reminders;

import com.elvozo.lists.BaseEntry;

import java.util.Map;

public class ReminderFeedback extends BaseEntry {

	public String reminderId;

	public String objectType;

	public Map<Object, String> actions;

	public ProductReviewInput productReviewInput;
	public ProSurveyInput proSurveyInput;
}
