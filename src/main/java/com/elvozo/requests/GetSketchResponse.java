/*
 * Response to getSketch, carrying the sketch's header in the field named Sketch.
 */
package com.elvozo.requests;

import com.elvozo.domain.SketchHeader;

public class GetSketchResponse extends BaseResponse {

	public SketchHeader Sketch;
}
