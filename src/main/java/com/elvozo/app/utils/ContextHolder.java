/*
 * Keeps the Context given at construction in a private field.
 */
package com.elvozo.app.utils;

import android.content.Context;

public class ContextHolder {

	private Context c;
	
	public ContextHolder(Context context) {
		this.c = context;
	}

	
}
