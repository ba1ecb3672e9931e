/*
 * Emails a referral code to a list of addresses.
 */
package com.elvozo.requests.graphql;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendReferCodeRequest extends GraphQLRequest<SendReferCodeResponse> {
    public SendReferCodeRequest() {
        super("sendReferCode");
    }
    public ArrayList<String> emailTo;
    public String subject;
    public String message;

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);
        JSONArray jsonItems = new JSONArray();
        // emailTo must be set before the body is built; subject and message keys are dropped by
        // org.json when null.
        for (String email: emailTo) {
            jsonItems.put(email);
        }
        parent.put("emailTo", jsonItems);
        parent.put("subject", subject);
        parent.put("message", message);
    }
}
