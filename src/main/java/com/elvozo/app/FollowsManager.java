/*
 * Keeps the set of user names the app user follows, and that user's follower counts, in step with
 * the server. refresh enqueues a GetMyElvozoRequest at the Follows detail level. On a successful
 * response it copies follower and following counts into the server-config user and rebuilds the
 * set of followed names. clear drops the cached names and listeners, each under its own lock.
 */
package com.elvozo.app;

import com.elvozo.domain.Ack;
import com.elvozo.domain.Follows;
import com.elvozo.domain.GetMyElvozoDetailLevel;
import com.elvozo.domain.User;
import com.elvozo.lists.Entry;
import com.elvozo.requests.GetMyElvozoRequest;
import com.elvozo.requests.GetMyElvozoResponse;
import com.elvozo.tasks.Task;
import com.elvozo.tasks.TaskListenerAdapter;
import com.elvozo.utils.AppLog;

import java.util.HashSet;
import java.util.Set;

public class FollowsManager {

    /**
     * Separate locks guard listeners and followingUserNames, so clearing one never waits on work
     * against the other.
     */
    private Object listenersLock = new Object();
    private Object followingLock = new Object();
    private BaseElvozoApplication app;
    private Set<String> followingUserNames;
    private Set<Entry> listeners;

    public FollowsManager() {
        app = BaseElvozoApplication.getInstance2();
    }

    public void refresh() {
        GetMyElvozoRequest req2 = new GetMyElvozoRequest();
        req2.detailLevel = GetMyElvozoDetailLevel.Follows;

        try {
            // The request is enqueued, so this callback runs later. A null result, or any status
            // other than Ack.Success, leaves stats and followings unchanged.
            app.getAppState().enqueue(req2, new TaskListenerAdapter<GetMyElvozoRequest, GetMyElvozoResponse>() {
                @Override
                public void onDone(Task<GetMyElvozoRequest, GetMyElvozoResponse> task) {
                    super.onDone(task);
                    if (task.get() != null && task.get().ackStatus == Ack.Success) {
                        Follows follows = task.get().Follows;
                        updateFollowerStats(task.get().User);
                        updateFollowings(follows);
                    }
                }
            });
        } catch (Exception e1) {
            AppLog.getLogger().logError("MessagesManager", "get myhouzz request failed");
        }

    }

    public void updateFollowings(Follows follows) {
        synchronized (followingLock) {
            // Each call replaces the old set with a fresh one, so names no longer followed
            // disappear. A null Follows or null list leaves the set empty rather than null.
            followingUserNames = new HashSet<String>();
            if (follows != null && follows.Followings != null) {
                for (User u : follows.Followings) {
                    followingUserNames.add(u.UserName);
                }
            }
        }
    }

    protected void updateFollowerStats(User updatedUser) {
        User appUser = app.getServerConfig().getUser();
        // Nothing changes when the app user has no Stats, or when an updated user is given without
        // Stats. A null updated user resets both counts to 0.
        if (appUser.Stats == null)
            return;
        if (updatedUser != null && updatedUser.Stats == null)
            return;
        if (updatedUser != null) {
            appUser.Stats.FollowerCount = updatedUser.Stats.FollowerCount;
            appUser.Stats.FollowingCount = updatedUser.Stats.FollowingCount;
        } else {
            appUser.Stats.FollowerCount = 0;
            appUser.Stats.FollowingCount = 0;
        }
    }

    public void clear() {
        synchronized (listenersLock) {
            listeners = null;
        }
        synchronized (followingLock) {
            followingUserNames = null;
        }
    }
}
