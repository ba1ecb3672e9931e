/*
 * A typed list of facet attributes; all its behavior comes from EntryList.
 */
package com.elvozo.urldesc;

import com.elvozo.lists.EntryList;

public class FacetAttributes extends EntryList<FacetAttribute> {

}
