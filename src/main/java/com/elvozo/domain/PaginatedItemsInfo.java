/*
 * Paging state with the token for the next page, the total count and a more-results flag.
 */
package com.elvozo.domain;

import java.io.Serializable;

public class PaginatedItemsInfo implements Serializable {
	public String NextPageToken;
	public int TotalResults;
	public boolean HasMoreResults;
}
