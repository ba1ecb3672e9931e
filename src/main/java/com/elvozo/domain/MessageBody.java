/*
 * The structured body of a message, made of labeled items.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.ArrayList;

public class MessageBody extends BaseEntry{

    public Message.MessageItem ContactName;

    public Message.MessageItem ProjectLocation;

    public Message.MessageItem PhoneNumber;

    public Message.MessageItem Message;

    public Message.MessageItem ProjectType;

    public ArrayList<Message.MessageItem> ProjectDetail;

    /**
     * Copies field references, not the items themselves, so after the copy both bodies share the
     * same item objects and the same ProjectDetail list.
     */
    public void copyFrom(MessageBody m) {
        this.ContactName = m.ContactName;
        this.ProjectLocation = m.ProjectLocation;
        this.PhoneNumber = m.PhoneNumber;
        this.Message = m.Message;
        this.ProjectType = m.ProjectType;
        this.ProjectDetail = m.ProjectDetail;
    }

}
