/*
 * Carries the total item count reported by a paginated response.
 */
package com.elvozo.domain;

public class GQLPaginationResponseData {
    public int Total;
}
