/*
 * Holds the list of tests returned by the active-tests query.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.TestData;

import java.util.List;

public class GetActiveMobileTestsGraphResponse extends GraphQLResponse {

    public List<TestData> Tests;

}
