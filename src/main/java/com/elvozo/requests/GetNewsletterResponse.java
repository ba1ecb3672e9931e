/*
 * Wraps the single Newsletter returned by getNewsletter.
 */
package com.elvozo.requests;

import com.elvozo.domain.Newsletter;

public class GetNewsletterResponse extends BaseResponse {

    public Newsletter Newsletter;

}
