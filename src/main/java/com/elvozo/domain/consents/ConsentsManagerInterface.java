package com.elvozo.domain.consents;

import com.elvozo.requests.BaseResponse;

/**
 * Loads consents, submits a response, and reports the current country code.
 */
public interface ConsentsManagerInterface {

    public void load();

    public void submit(BaseResponse ri);

    public String getCountryCode();

    /**
     * The visitor's consents token sent with each request, or null.
     */
    public String getConsentsToken();

}
