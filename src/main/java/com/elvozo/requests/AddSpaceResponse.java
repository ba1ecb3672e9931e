/*
 * Holds the Space returned by an addSpace call.
 */
package com.elvozo.requests;

import com.elvozo.domain.Space;

public class AddSpaceResponse extends BaseResponse {
	public Space Item;
}
