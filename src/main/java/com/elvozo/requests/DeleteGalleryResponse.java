/*
 * Response type for deleteGallery; it adds no fields to the base response.
 */
package com.elvozo.requests;

public class DeleteGalleryResponse extends BaseResponse {
}
