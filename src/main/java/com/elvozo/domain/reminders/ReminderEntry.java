/*
 * Public-field holder of a reminder's UI type, object type and ZtmlLink string.
 */
package com.elvozo.domain.reminders;

public class ReminderEntry {
	public String UiType;
	public String ObjectType;
	public String ZtmlLink;

}
