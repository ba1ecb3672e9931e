/*
 * Socket connection details returned by the server; every field is a String, isHealthy included,
 * not a boolean.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseResponse;

public class GetSocketConnectionResponse extends BaseResponse {

    public String isHealthy;
    public String path;
    public String perfData;
    public String socketAuth;
    public String socketId;
    public String socketUrl;
    public String zipkinLink;
}
