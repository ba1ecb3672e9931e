/*
 * Response type with no fields of its own beyond the base response.
 */
package com.elvozo.requests;

public class PaymentMethodActionResponse extends BaseResponse {
}
