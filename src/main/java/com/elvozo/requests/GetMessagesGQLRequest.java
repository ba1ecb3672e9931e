/*
 * Builds the paginated getMessages GraphQL request: the base class writes its parameters into the
 * JSON body first, and then the mail folder, inbox unless changed, is added under its GraphQL
 * name.
 */
package com.elvozo.requests;

import lombok.SneakyThrows;
import org.json.JSONObject;

public class GetMessagesGQLRequest extends SizeBasedPaginatedGQLRequest<GetMessagesGQLResponse> {
    public GetMessagesGQLRequest() {
        super("getMessages");
    }

    public MailFolder folder = MailFolder.inbox;

    @Override
    @SneakyThrows
    public void buildPostJsonParams(JSONObject jo) {
        super.buildPostJsonParams(jo);
        jo.put("folder", folder.toGqlName());
    }

}
