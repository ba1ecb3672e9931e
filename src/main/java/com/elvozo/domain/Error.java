/*
 * List entry holding an error's code and message.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class Error extends BaseEntry {
	public String Code;
	public String Message;
}
