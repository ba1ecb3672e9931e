/*
 * Reply type for sendMessage; it adds no fields to BaseResponse.
 */
package com.elvozo.requests;

public class SendMessageResponse extends BaseResponse {
}
