/*
 * Holds the spec groups returned for a product.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.ProductSpecsGroup;
import com.elvozo.lists.EntryList;

public class GetDetailedSpecsByProductIdResponse extends GraphQLResponse {
    public EntryList<ProductSpecsGroup> GetDetailedSpecsByProductId;
}
