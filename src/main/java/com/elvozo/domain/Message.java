/*
 * Represents a mail message that can be reloaded by id and exposed as a one-entry list. load
 * builds a request from Id and sends it through the application with the caller's wrapped
 * callback. A successful response is copied into this same instance by applyResponse, including a
 * merge of the structured body, and the list then holds only this message. The loading callback's
 * base onDone runs in every case, so the loading state ends even when the response is not a
 * success.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetMessageRequest;
import com.elvozo.requests.GetMessageResponse;
import com.elvozo.requests.MailFolder;
import com.elvozo.tasks.Task;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

import java.util.ArrayList;

public class Message extends BaseEntry implements Restorable {

    private final String KEY_SUBJECT = "key_subject";
    private final String KEY_BODY = "key_body";
    private final String KEY_ID = "key_id";
    private final String KEY_CREATED = "key_created";
    private final String KEY_TYPE = "key_type";

    public boolean IsRecipient;

    public boolean IsRead;

    public boolean IsReplied;

    public boolean IsStructuredMessage;

    public User Sender;

    public User Recipient;

    public String Id;

    public String Subject;

    public String Body;

    public MessageBody StructuredBody;

    public ArrayList<QuickReply> QuickReplyElements;

    public long Created;

    public MessageType Type;

    public Status Status;

    private MailFolder folder;

    /**
     * Holds this message itself so views that expect a list can show it; applyResponse resets it
     * to exactly one entry.
     */
    private EntryList<Message> messageAsEntries = new EntryList<Message>();

    public static enum MessageType {
        None, Marketplace, Professional,
    }

    public static enum Status {
        Archived, Deleted,
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Subject;
    }

    /**
     * Adds this message to the list without clearing it first, then signals that the entry is
     * ready.
     */
    public void onDone() {
        messageAsEntries.addEntry(this);
        notifyEntryReady();

    }

    protected void load(CallbackWrapper callback) {
        GetMessageRequest req = createRequest();
        BaseElvozoApplication.getInstance2().sendRequest(req, callback.wrapCallback(new LoadingStateCallback<GetMessageRequest, GetMessageResponse>() {

            public void onDone(Task<GetMessageRequest, GetMessageResponse> task) {
                GetMessageResponse response = task.get();
                // Fields are copied only on a success acknowledgment; any other status leaves the
                // message unchanged.
                if (response.ackStatus == Ack.Success) {
                    applyResponse(response);
                }
                // This runs whatever the status, so the loading state always finishes.
                super.onDone(task);
            }
        }));
    }

    private GetMessageRequest createRequest() {
        GetMessageRequest res = new GetMessageRequest();
        res.id = this.Id;
        return res;
    }

    /**
     * Copies every server field except Id onto this object, so objects that already refer to this
     * instance see the new data.
     */
    protected void applyResponse(GetMessageResponse res) {
        Message m = res.Message;
        this.Sender = m.Sender;
        this.Recipient = m.Recipient;
        this.Subject = m.Subject;
        this.Body = m.Body;
        this.Created = m.Created;
        this.IsRecipient = m.IsRecipient;
        this.IsRead = m.IsRead;
        this.IsReplied = m.IsReplied;
        this.Type = m.Type;
        this.Status = m.Status;
        // Reuses the existing body object when there is one and creates it only when missing; a
        // null body in the response leaves the current one untouched.
        if (m.StructuredBody != null) {
            if (StructuredBody == null) {
                StructuredBody = new MessageBody();
            }
            StructuredBody.copyFrom(m.StructuredBody);
        }
        this.QuickReplyElements = m.QuickReplyElements;
        this.IsStructuredMessage = m.IsStructuredMessage;
        // Clearing before adding keeps the list at a single entry across repeated loads.
        messageAsEntries.clear();
        messageAsEntries.addEntry(this);
    }

    public static class MessageItem {

        public String Title;
        public String Value;

    }

    /**
     * Only the id is saved, so a restored message has to be loaded again to get its other fields.
     */
    @Override
    public void fillRestoreParams(PrefsStore store) {
        store.putString("ID", Id);
    }

    /**
     * Points to the message by its id, using the EmailPro type.
     */
    @Override
    public UrlDescriptor getUrlDescriptor() {
        UrlDescriptor res = new UrlDescriptor();
        res.Type = "EmailPro";
        res.ObjectId = getId();
        return res;
    }

}
