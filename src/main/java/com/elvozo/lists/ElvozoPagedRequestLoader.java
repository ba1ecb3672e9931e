package com.elvozo.lists;

import com.elvozo.requests.BaseResponse;
import com.elvozo.requests.Request;
import com.elvozo.requests.SizeBasedPaginatedElvozoRequest;

public class ElvozoPagedRequestLoader<O extends BaseResponse, I extends Request<O>> extends PaginatedLoader<O, I> {

	/**
	 * The offset is the item count already loaded; the request must be a
	 * SizeBasedPaginatedElvozoRequest.
	 */
	@Override
	void prepareRequest(LazyEntryList list, I request) {
		((SizeBasedPaginatedElvozoRequest) request).start = list.totalSize();
	}

	@Override
	void deliverResult(LazyEntryList<?> list, O response) {
		
	}

}
