/*
 * Response model carrying a list of Order objects.
 */
package com.elvozo.requests;

import com.elvozo.domain.Order;

import java.util.List;

public class ProcessPaymentResponse extends BaseResponse {
	public List<Order> Orders;
}
