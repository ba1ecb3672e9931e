/*
 * Holds separate counts for activity, message and newsletter notifications.
 */
package com.elvozo.domain;

public class NotificationCounts {

    public NotificationSourceTypeCount activity;
    public NotificationSourceTypeCount message;
    public NotificationSourceTypeCount newsletter;

}
