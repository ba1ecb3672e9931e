/*
 * Holds the Space returned by an addSpaceToGallery call.
 */
package com.elvozo.requests;

import com.elvozo.domain.Space;

public class AddSpaceToGalleryResponse extends BaseResponse {
	public Space Item;
}
