/*
 * Enumerates nine fit modes; the constants carry no fields or behavior.
 */
package com.elvozo.utils;

public enum ImageFitMode {
    CenterWidth, CenterHeight, //
    CenterCrop, AspectSmartFit, //
    AspectFit, AspectFitWithZoom, AspectFitWithPadding, //
    MatrixProvided, CenterKeepScale
}
