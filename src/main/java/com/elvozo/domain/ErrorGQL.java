/*
 * List entry holding an error's id, code, message and creation time.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class ErrorGQL extends BaseEntry {
	public String createdAt;
	public String id;
	public String code;
	public String message;
}
