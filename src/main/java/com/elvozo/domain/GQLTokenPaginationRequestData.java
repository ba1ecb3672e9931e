package com.elvozo.domain;

/**
 * Token paging data of a GraphQL request.
 */
public class GQLTokenPaginationRequestData {
	public int itemsPerPage;
}
