/*
 * A ViewTreeScanner whose shouldTraverseViewGroup answers true for every view passed to it.
 */
package com.elvozo.app.utils;

import android.view.View;

public class ViewTraverser extends ViewTreeScanner {

	public ViewTraverser(View v) {
		super(v);
	}

	@Override
	protected boolean shouldTraverseViewGroup(View v) {
		return true;
	}


}
