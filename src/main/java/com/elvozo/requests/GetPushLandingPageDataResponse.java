package com.elvozo.requests;

/**
 * Answer of getPushLandingPageData.
 */
public class GetPushLandingPageDataResponse extends BaseResponse {
}
