package com.elvozo.app;

/**
 * How an item is shared: through any app, or by e-mail.
 */
public enum ShareType {
	Generic, Email
}
