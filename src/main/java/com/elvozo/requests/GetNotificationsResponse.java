/*
 * Holds a notifications page with its LastTimestamp, a NotificationCounts object, and the unseen,
 * unviewed and total counts. Only TotalItemCount is passed to Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.Notification;
import com.elvozo.domain.NotificationCounts;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetNotificationsResponse extends BaseResponse {
    public long LastTimestamp;
    public List<Notification> Notifications;
    public NotificationCounts Counts;
    public int TotalUnseenCount;
    public int TotalItemCount;
    public int TotalUnviewedCount;

    public void onTotalItemCountSet() {
        Recorder.record(TotalItemCount);
    }
}
