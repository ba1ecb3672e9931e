/*
 * Holds the list of active tests returned by the server.
 */
package com.elvozo.requests;

import com.elvozo.domain.TestData;

import java.util.List;

public class GetActiveMobileTestsResponse extends BaseResponse {
	public List<TestData> Tests;
}
