/*
 * Holds the single color returned by getColorFromRGB.
 */
package com.elvozo.requests;

import com.elvozo.domain.colorpicker.Color;

public class GetColorFromRGBResponse extends BaseResponse  {
    public Color Color;
}
