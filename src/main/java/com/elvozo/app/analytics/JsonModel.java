/*
 * Base class whose toJson serializes the concrete subclass's fields with the shared Gson.
 */
package com.elvozo.app.analytics;

import com.elvozo.utils.JsonUtils;

public class JsonModel {
	public String toJson() {
		return JsonUtils.gson().toJson(this);
	}
}
