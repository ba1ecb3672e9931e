/*
 * Holds an application reference, a string named gid and a retrying task typed for share-gallery
 * requests and responses; it declares no methods.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.RetryingRequestTask;
import com.elvozo.requests.ShareGalleryRequest;
import com.elvozo.requests.ShareGalleryResponse;

public class ServerContactProvider  {

	private BaseElvozoApplication app;
	private String gid;
    RetryingRequestTask<ShareGalleryRequest, ShareGalleryResponse> task;


}
