/*
 * Holds the unviewed and total counts for one notification source type.
 */
package com.elvozo.domain;

public class NotificationSourceTypeCount {

    public int Unviewed;
    public int Total;

}
