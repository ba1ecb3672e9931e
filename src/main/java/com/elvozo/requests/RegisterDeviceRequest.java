/*
 * Builds the registerDevice call, which is sent over SSL and answered by RegisterDeviceResponse.
 * The push token, previous token, time zone, quiet-time window, target service and app, and the
 * login and silent flags are added to the superclass URL as a query.
 */
package com.elvozo.requests;

import com.elvozo.utils.UrlUtils;

public class RegisterDeviceRequest extends BaseRequest<RegisterDeviceResponse> {

    public static final String GCM_2 = "2";
    public static final String ADM_3 = "3";

    public String deviceToken;
    public String timeZone;
    public String disabled;
    public String targetService;
    public String targetApp;
    public String quietTimeStart;
    public String quietTimeEnd;
    public boolean isLogin;
    public boolean silent;
    public String prevDeviceToken;
    public String pushClientId;

    public RegisterDeviceRequest() {
        super("registerDevice");
    }

    @Override
    public String buildUrlString() {
        // The parameters are joined to the superclass string with "&", and the boolean isLogin and
        // silent are boxed for buildQuery. How null string fields are written is left to
        // buildQuery.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("deviceToken", deviceToken,
                "timeZone", timeZone,
                "disabled", disabled,
                "targetService", targetService,
                "targetApp", targetApp,
                "quietTimeStart", quietTimeStart,
                "quietTimeEnd", quietTimeEnd,
                "isLogin", isLogin,
                "silent", silent,
                "prevDeviceToken", prevDeviceToken,
                "pushClientId", pushClientId
        );
    }

    @Override
    public boolean useSSL() {
        return true;
    }
}
