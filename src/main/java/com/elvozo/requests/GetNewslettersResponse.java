/*
 * Holds a page of newsletters and the total count, which onTotalNewsletterCountSet passes to
 * Recorder.record.
 */
package com.elvozo.requests;

import com.elvozo.domain.Newsletter;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetNewslettersResponse extends BaseResponse {

    public List<Newsletter> Newsletters;

    public int TotalNewsletterCount;

    public void onTotalNewsletterCountSet() {
        Recorder.record(TotalNewsletterCount);
    }

}
