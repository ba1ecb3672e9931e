/*
 * Parameterless getSocketConnection request that returns the socket connection details.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;

public class GetSocketConnectionRequest extends BaseRequest<GetSocketConnectionResponse> {

    public GetSocketConnectionRequest() {
        super("getSocketConnection");
    }
}
