/*
 * Builds a createTearSheet GraphQL request, adding the tear sheet input as a JSON object to the
 * parameters the parent writes.
 */
package com.elvozo.requests;

import com.elvozo.domain.TearSheetInput;
import com.elvozo.requests.graphql.GraphQLRequest;
import com.elvozo.utils.JsonUtils;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class CreateTearSheetRequest extends GraphQLRequest<CreateTearSheetResponse> {

	public TearSheetInput tearSheetInput;

	public CreateTearSheetRequest() {
		super("createTearSheet");
	}

	@Override
	@SneakyThrows
	public void buildPostJsonParams(JSONObject obj) {
		super.buildPostJsonParams(obj);
		// When no input is set the tearSheetInput key is left out of the JSON entirely.
		if (tearSheetInput != null) {
			obj.put("tearSheetInput", JsonUtils.toJsonObject(tearSheetInput));
		}
	}
}
