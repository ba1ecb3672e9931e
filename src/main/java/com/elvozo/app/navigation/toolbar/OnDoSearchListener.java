/*
 * Single-method callback that receives the search text to search with.
 */
package com.elvozo.app.navigation.toolbar;

public interface OnDoSearchListener {
	void doSearch(String searchText);
}
