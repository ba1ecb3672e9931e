/*
 * Builds the sendMessage call as a POST. Recipient, sender contact details, template, message,
 * nonce, type and reply id go into the URL query, while subject and body go into the form body.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class SendMessageRequest extends BaseRequest<SendMessageResponse> {

    public enum MessageType {
        pro,
        proReply,
        mpReply
    }

    public static final String contactPro = "contactPro";

    public MessageType type;
    public String body;
    public String subject;
    public String toUser;
    public String fromPhone;
    public String fromEmail;
    public String fromZip;
    public String template;
    public String message;
    public String nonce;
    public String replyId;

    public SendMessageRequest() {
        super("sendMessage");
    }

    @Override
    public String buildUrlString() {
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("toUser", toUser,
                "template", template,
                "fromPhone", fromPhone,
                "fromEmail", fromEmail,
                "fromZip", fromZip,
                "message", message,
                "nonce", nonce,
                "type", type,
                "replyId", replyId
        );
    }

    @Override
    public String buildPostString() {
        // Only subject and body are posted. The message field is sent in the URL by buildUrlString
        // instead.
        return UrlUtils.buildQuery("subject", subject, "body", body);
    }

    @Override
    public boolean doPost() {
        return true;
    }

}
