/*
 * Manages invites in two operations named by op: INIT builds a request with op only in the URL,
 * while SEND switches to POST with the emails, the ideabook count and a conditional test flag in
 * the body.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.utils.UrlUtils;

public class ManageInvitesRequest extends BaseRequest<ManageInvitesResponse> {

    public static final String INIT = "init";
    public static final String SEND = "send";
    public String op;
    public String emails;
    public int sendIdeabooks;

    public ManageInvitesRequest() {
        super("manageInvites");
    }

    @Override
    public String buildUrlString() {
        String suffix = UrlUtils.buildQuery("op", op);

        return super.buildUrlString() + "&" + suffix;
    }

    @Override
    public boolean doPost() {
        // op must be set before this runs, since equals is called on it; any value other than send
        // gives a non-POST request.
        return op.equals(SEND);
    }

    /**
     * Because && short-circuits, the ON_BOARDING_SEND_MAILS setting is read only when the API base
     * differs from the main host string.
     */
    @Override
    public String buildPostString() {
        // test=1 is sent unless on the main API host or ON_BOARDING_SEND_MAILS is set
        return UrlUtils.buildQuery("emails", emails, "sendIdeabooks", sendIdeabooks,
                "test", !"api.example/api".equals(BaseElvozoApplication.getInstance2().getServerConfig().getApiBase())
                        && !BaseElvozoApplication.getInstance2().getSettings().getBoolean("ON_BOARDING_SEND_MAILS", false).booleanValue() ? 1 : null);
    }
}
