/*
 * Labeled data of a given kind, serialized whole to JSON through JsonUtils.
 */
package com.elvozo.sketch;

import com.elvozo.utils.JsonUtils;

public class SketchPayload {
	public String label;
	public String data;
	public String kind;
	
	public String toJson(){
		return JsonUtils.gson().toJson(this);
	}
}
