/*
 * Adds size-based pagination to a GraphQL request's JSON body. After the superclass fills the
 * object, the item pagination data is serialized into it under "pagination". setNumberOfItems
 * keeps the superclass count and the pagination object in step between builds.
 */
package com.elvozo.requests;

import com.elvozo.domain.GQLItemPaginationRequestData;
import com.elvozo.requests.graphql.GraphQLResponse;
import com.elvozo.utils.JsonUtils;

import org.json.JSONObject;

public class SizeBasedPaginatedGQLRequest<R extends GraphQLResponse> extends PaginatedGQLRequest<R> {

    public GQLItemPaginationRequestData pagination = new GQLItemPaginationRequestData();

    public SizeBasedPaginatedGQLRequest(String url) {
        super(url);
    }

    public SizeBasedPaginatedGQLRequest(String url, String apiVersion) {
        super(url, apiVersion);
    }

    @Override
    public void buildPostJsonParams(JSONObject object) {
        // Any throwable, including checked ones from the JSON calls, is rethrown unchanged rather
        // than wrapped, so callers see the original exception type.
        try {
            super.buildPostJsonParams(object);
            // itemsPerPage is taken from getNumberOfItems() on every build.
            pagination.itemsPerPage = getNumberOfItems();
            object.put("pagination", JsonUtils.toJsonObject(pagination));
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Updates both the superclass count and pagination, so itemsPerPage already matches before the
     * next build.
     */
    public void setNumberOfItems(int numberOfItems) {
        super.setNumberOfItems(numberOfItems);
        pagination.itemsPerPage = numberOfItems;
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
