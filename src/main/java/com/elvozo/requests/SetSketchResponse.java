package com.elvozo.requests;

import com.elvozo.domain.SketchHeader;

/**
 * Reply to setSketch, holding the sketch header.
 */
public class SetSketchResponse extends BaseResponse {

    public SketchHeader Sketch;
}
