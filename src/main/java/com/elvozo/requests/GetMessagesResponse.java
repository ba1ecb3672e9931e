/*
 * Holds a page of messages together with the total and unread message counts.
 */
package com.elvozo.requests;

import com.elvozo.domain.Message;
import com.elvozo.utils.Recorder;

import java.util.List;

public class GetMessagesResponse extends BaseResponse {
    public List<Message> Messages;
    public int TotalMessageCount;
    public int UnreadMessageCount;

    /**
     * Reports the total twice: once through the static Recorder.record, and again through
     * recordInt on the recorder held in Recorder.current, which is skipped when that is null.
     */
    public void onTotalMessageCountSet() {
        Recorder.record(TotalMessageCount);
        Recorder recorder = Recorder.current.get();
        if (recorder != null) {
            recorder.recordInt(TotalMessageCount);
        }
    }
}
