/*
 * One incoming socket message: a context holding the ids, a subtype payload, a timestamp and a
 * type string, with helpers that read the session id and timestamp.
 */
package com.elvozo.requests.visualchat;

public class IncomingMessage {

    public IncomingMessageContext context;
    public MessageSubType data;
    public long ts;
    public String type;

    @Override
    public String toString() {
        return "type = " + type + " " + context + " " + data + " " + ts;
    }

    /**
     * Returns cid as text, or null when context or cid is null; for example, cid 42 gives "42".
     */
    public String getSessionId() {
        String result = null;
        if (context != null) {
            if (context.cid != null) {
                result = context.cid.toString();
            }
        }
        return result;
    }

    /**
     * Returns ts unchanged, in whatever unit the sender used.
     */
    public long getMsgTimeStamp() {
        return ts;
    }

}
