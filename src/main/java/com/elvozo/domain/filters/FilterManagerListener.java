/*
 * Callbacks that FilterManager invokes as filters are removed, selected or changed, and once after
 * each applyFilters pass.
 */
package com.elvozo.domain.filters;

import com.elvozo.lists.Entry;

import java.util.List;

public interface FilterManagerListener {

    void onFiltersRemoved(List<FilterParamEntry> filters);

    void onFiltersChanged();

    void onEntryChanged(FilterParamEntry aParamEntry, Entry selectedEntry, boolean isTagClicked);

    void onEntrySelected(FilterParamEntry aParamEntry, Entry selectedEntry, boolean isTagClicked);
}
