/*
 * Wraps the pagination data returned with a paginated result.
 */
package com.elvozo.domain;

public class GQLPaginationResult {
    public GQLPaginationResponseData Pagination;
}
