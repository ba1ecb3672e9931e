/*
 * Response with video items, collections, spotlight items, a total count and the project;
 * onTotalItemCountSet passes TotalItemCount to Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.Project;
import com.elvozo.domain.Space;
import com.elvozo.domain.VideoCollection;
import com.elvozo.lists.EntryList;
import com.elvozo.utils.Recorder;

public class GetVideosResponse extends BaseResponse {
    public EntryList<Space> Items;
    public EntryList<VideoCollection> Collections;
    public EntryList<Space> SpotlightItems;
    public int TotalItemCount;
    public Project project;

    public void onTotalItemCountSet() {
        Recorder.record(TotalItemCount);
    }
}
