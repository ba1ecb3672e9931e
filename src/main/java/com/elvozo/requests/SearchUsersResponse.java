/*
 * Holds the user search reply with its total count; onTotalItemCountSet passes that count to
 * Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.User;
import com.elvozo.lists.EntryList;
import com.elvozo.utils.Recorder;

public class SearchUsersResponse extends BaseResponse {

    public int TotalItemCount;

    public EntryList<User> Users;

    public void onTotalItemCountSet() {
        Recorder.record(TotalItemCount);
    }
}
