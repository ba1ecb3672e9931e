/*
 * Response model; the video itself is returned as a Space in Video.
 */
package com.elvozo.requests;

import com.elvozo.domain.Space;

public class GetVideoResponse extends BaseResponse {
    public Space Video;
}
