/*
 * Carries the mock tag names as a plain list of strings.
 */
package com.elvozo.requests;

import java.util.List;

public class GetMockTagsResponse extends BaseResponse {

    public List<String> Items;

}
