/*
 * Wraps the single Message returned by the getMessage call.
 */
package com.elvozo.requests;

import com.elvozo.domain.Message;

public class GetMessageResponse extends BaseResponse {

    public Message Message;
}
