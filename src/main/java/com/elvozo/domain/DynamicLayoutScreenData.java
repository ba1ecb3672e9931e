/*
 * Pairs a screen's layout description with the list of datasources that fill it.
 */
package com.elvozo.domain;

import com.elvozo.domain.dynamiclayout.Datasource;
import com.elvozo.domain.dynamiclayout.LayoutData;
import com.elvozo.lists.EntryList;

public class DynamicLayoutScreenData {
	public LayoutData Layout;
	public EntryList<Datasource> Data;
}
