/*
 * Walks a view tree depth first and gives each view to a visitor. The walk stops as soon as a
 * visit returns true.
 */
package com.elvozo.app.utils;

import android.view.View;
import android.view.ViewGroup;

import com.elvozo.utils.visitor.Visitor;

public class ViewTreeScanner {

	private View root;

	public ViewTreeScanner(View root) {
		this.root = root;
	}

	public void scan(Visitor<View> visitor) {
		scan(root, visitor);
	}

	private boolean scan(View v, Visitor<View> visitor) {
		if (v != null) {
			if (visitor.visit(v)) {
				return true;
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) v;
			if (shouldTraverseViewGroup(v)) {
				for (int i = 0; i < viewGroup.getChildCount(); i++) {
					View childAt = viewGroup.getChildAt(i);
					boolean hasViewFound = scan(childAt, visitor);
					if (hasViewFound)
						return hasViewFound;
				}
			}
		}

		return false;
	}

	/**
	 * Returns false, so the base scanner visits only the root. A subclass returns true for groups
	 * whose children should be scanned.
	 */
	protected boolean shouldTraverseViewGroup(View v) {
		return false;
	}

}
