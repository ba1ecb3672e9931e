/*
 * List entry grouping several documents, which are given at construction and held by reference.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class DocumentsEntry extends BaseEntry {

	public List<Document> documents;

	public DocumentsEntry(List<Document> documents) {
		this.documents = documents;
	}
}
