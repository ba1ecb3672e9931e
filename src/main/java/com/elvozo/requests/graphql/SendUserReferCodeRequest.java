/*
 * Emails the user's referral code to a list of addresses, naming the sender.
 */
package com.elvozo.requests.graphql;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendUserReferCodeRequest extends GraphQLRequest<SendReferCodeResponse> {
    public SendUserReferCodeRequest() {
        super("sendUserReferCode");
    }
    public ArrayList<String> emailTo;
    public String emailFrom;

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject parent) {
        super.buildPostJsonParams(parent);
        JSONArray jsonItems = new JSONArray();
        // emailTo must be set before the body is built; a null emailFrom leaves that key out.
        for (String email: emailTo) {
            jsonItems.put(email);
        }
        parent.put("emailTo", jsonItems);
        parent.put("emailFrom", emailFrom);
    }
}
