/*
 * Holds the room templates returned by getDesignMetaData.
 */
package com.elvozo.requests;

import com.elvozo.domain.sketch3d.Room;

import java.util.List;

public class GetDesignMetaDataResponse extends BaseResponse {
	public List<Room> Templates;
}
