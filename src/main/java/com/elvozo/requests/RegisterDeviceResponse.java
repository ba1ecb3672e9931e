/*
 * Holds the fields of the registerDevice reply: Preferences, deviceId and pushClientId.
 */
package com.elvozo.requests;

import com.elvozo.domain.Preferences;

public class RegisterDeviceResponse extends BaseResponse {

    public Preferences Preferences;
    public String deviceId;
    public String pushClientId;

}
