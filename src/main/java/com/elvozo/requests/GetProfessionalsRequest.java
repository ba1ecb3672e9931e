/*
 * Builds the query for the "getProfessionals" call: the paged base query from the superclass is
 * joined by "&" to the search, filter, sort and thumbnail parameters held in the public fields.
 * Callers set the fields and then call buildUrlString.
 */
package com.elvozo.requests;

import com.elvozo.domain.ProfessionalFilterType;
import com.elvozo.domain.Sort;
import com.elvozo.domain.YesNo;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.utils.UrlUtils;

public class GetProfessionalsRequest extends SizeBasedPaginatedElvozoRequest<GetProfessionalsResponse> {

	public String location;

	public String metroArea;

	public String query;

	public String type;

	public ProfessionalFilterType fl;

	public Integer distance;

	public Sort sort;

	/**
	 * This is the only field with a default, so sponsored results are asked for unless a caller
	 * sets it otherwise.
	 */
	public YesNo includeSponsored = YesNo.Yes;

	public ThumbSize thumbSize1, thumbSize2, thumbSize3, thumbSize4, thumbSize5, profileImageThumbSize;

	public GetProfessionalsRequest() {
		super("getProfessionals");
	}

	@Override
	public String buildUrlString() {
		StringBuilder sb = new StringBuilder().append(super.buildUrlString());
		sb.append("&");
		// Enum fields are turned into their getId() value, or into null when unset.
		// includeSponsored is passed as the YesNo object itself, so its text form comes from
		// UrlUtils.buildQuery.
		sb.append(UrlUtils.buildQuery("fl", fl == null ? null : fl.getId(), "query", query, "metroArea", metroArea, "type", type, "location", location, "distance", distance, "sort",
				sort == null ? null : sort.getId(), "thumbSize1", thumbSize1 == null ? null : thumbSize1.getId(), "thumbSize2", thumbSize2 == null ? null : thumbSize2.getId(),
				"thumbSize3", thumbSize3 == null ? null : thumbSize3.getId(), "thumbSize4", thumbSize4 == null ? null : thumbSize4.getId(), "thumbSize5", thumbSize5 == null ? null
						: thumbSize5.getId(), "includeSponsored", includeSponsored, "profileImageThumbSize", profileImageThumbSize == null ? null
						: profileImageThumbSize.getId()));
		return sb.toString();
	}
}
