/*
 * A list of Facet entries with no behavior beyond EntryList.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class FacetResults extends EntryList<Facet> {

}
