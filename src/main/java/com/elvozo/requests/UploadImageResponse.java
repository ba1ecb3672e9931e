/*
 * Response for uploadImage, holding the resulting Image.
 */
package com.elvozo.requests;

import com.elvozo.domain.Image;

public class UploadImageResponse extends BaseResponse {

	public Image Image;

}
