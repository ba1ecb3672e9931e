/*
 * Holds the liked-users reply: the list of users, plus a like total that getTotalItemCount exposes
 * and onTotalLikeCountSet passes to Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.User;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetLikedUsersResponse extends BaseResponse {
    public List<User> LikedUsers;
    public int TotalLikeCount;

    public int getTotalItemCount() {
        return TotalLikeCount;
    }

    public void onTotalLikeCountSet() {
        Recorder.record(TotalLikeCount);
    }
}
