/*
 * Holds the three responses a profile load returns; User.load applies them, choosing its path by
 * whether getSpacesResponse is set.
 */
package com.elvozo.domain;

import com.elvozo.requests.GetGalleriesResponse;
import com.elvozo.requests.GetMyElvozoResponse;
import com.elvozo.requests.GetSpacesResponse;

public class UserResponseHolder {

	public GetGalleriesResponse galleriesResponse;
	public GetMyElvozoResponse getMyElvozoResponse;
	public GetSpacesResponse getSpacesResponse;
}
