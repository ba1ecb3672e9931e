/*
 * Carries the getLocations reply as a plain list of location strings.
 */
package com.elvozo.requests;

import java.util.List;

public class GetLocationsResponse extends BaseResponse {

    public List<String> Locations;

}
