/*
 * Puts a customer in the live design queue for one product by posting productId under the name
 * customerJoinsLiveDesignQueue.
 */
package com.elvozo.requests.visualchat;

import com.elvozo.requests.BaseRequest;
import com.elvozo.utils.UrlUtils;

public class CustomerJoinsLiveDesignQueueRequest extends BaseRequest<CustomerJoinsLiveDesignQueueResponse> {

    private String productId;

    public CustomerJoinsLiveDesignQueueRequest(String productId) {
        super("customerJoinsLiveDesignQueue");
        this.productId = productId;

    }

    @Override
    public String buildPostString() {
        // Unlike the close request, this keeps the parent's post string and concatenates the
        // productId pair straight after it with no separator.
        return super.buildPostString() + UrlUtils.buildQuery("productId", productId);
    }

    @Override
    public boolean doPost() {
        return true;
    }
}
