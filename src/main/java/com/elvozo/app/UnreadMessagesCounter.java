package com.elvozo.app;

/**
 * The signed-in user's unread messages, counted by the notification counter.
 */
public class UnreadMessagesCounter {

    public void refreshUnreadCount() {
        BaseElvozoApplication.getInstance2().getNetworkState().fetchCounts(true);
    }
}
