package com.elvozo.app.appindexing;

import com.elvozo.domain.ContentDescriptor;

/**
 * The shown implementation ignores descriptors without a title or url in both methods.
 */
public interface ContentIndexer {

	/**
	 * Method which indexes the given ContentDescriptor into the Google Indexing service. Required attributes are title and url. Description is optional.
	 * 
	 * @param descriptor
	 */
	void startIndexing(ContentDescriptor descriptor);

	/**
	 * Removes ContentDescriptor from Google Indexing service.
	 * 
	 * @param descriptor
	 */
	void stopIndexing(ContentDescriptor descriptor);
}
