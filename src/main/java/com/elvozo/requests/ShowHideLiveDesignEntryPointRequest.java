/*
 * Builds the showHideLiveDesignEntryPoint call with only the base request parameters.
 */
package com.elvozo.requests;

public class ShowHideLiveDesignEntryPointRequest extends BaseRequest<ShowHideLiveDesignEntryPointResponse> {
    public ShowHideLiveDesignEntryPointRequest() {
        super("showHideLiveDesignEntryPoint");
    }
}
