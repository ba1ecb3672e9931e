/*
 * Holds the ShowEntryPoint value returned by showHideLiveDesignEntryPoint.
 */
package com.elvozo.requests;

public class ShowHideLiveDesignEntryPointResponse extends BaseResponse {
    public int ShowEntryPoint;
}
