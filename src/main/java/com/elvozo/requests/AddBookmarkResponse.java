/*
 * Response type for addBookmark; it adds no fields to the base response.
 */
package com.elvozo.requests;

public class AddBookmarkResponse extends BaseResponse {


}
