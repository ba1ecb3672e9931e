/*
 * Keeps the set of active filter parameters and the tags shown for their selections, and tells
 * registered listeners as these change. applyFilters is the main path. It drops active filters
 * other than keys "5" and "0", then registers the incoming filters, sending the ids in
 * specialFacets through stock entries. It then syncs the sort entry from a sort tag, prunes stale
 * tags and builds new ones from every active filter's selection. Listener callbacks fire during
 * these steps, and onFiltersChanged fires at the end even for a null list. The lookup helpers read
 * selections back by key.
 */
package com.elvozo.domain.filters;

import com.elvozo.app.AnalyticsTracker;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Facet;
import com.elvozo.domain.Topic3;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.TextPairItem;
import com.elvozo.urldesc.FacetValue;
import com.elvozo.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterManager extends BaseEntry {
    private static final String TAG = "FilterManager";

    /**
     * Set through setSortParamEntry; while null, applyFilters skips the sort sync step.
     */
    private FilterParamEntry sortParamEntry;
    /**
     * When it holds a filter id, notifyEntrySelected hides that filter instead of passing its
     * selection to listeners.
     */
    private String silentSelectFacetName;


    /**
     * Ordered list of the filters currently applied; getChildren exposes it and getText1 counts
     * it.
     */
    private final EntryList<FilterParamEntry> activeFilters = new EntryList<FilterParamEntry>();
    /**
     * Tags for selected values; containsTag matches on the id of each tag's entry.
     */
    private final EntryList<TagEntry> tags = new EntryList<TagEntry>();

    public void applyFilters(EntryList<? extends FilterParamEntry> filters) {
        if (filters != null) {


            // filtersToRemove is a field reused across calls, so it is cleared first; listeners
            // receive this same list instance.
            filtersToRemove.clear();
            for (int i = 0; i < activeFilters.size(); i++) {
                String id = activeFilters.getEntry2(i).getId();
                // Filters with ids "5" and "0" survive a new apply, so their stock entries keep
                // their selection from one call to the next.
                if (!"5".equals(id) && !"0".equals(id))
                    filtersToRemove.add(activeFilters.getEntry2(i));
            }

            // Listeners hear of the removal before activeFilters actually changes.
            notifyFiltersRemoved(filtersToRemove);

            activeFilters.removeAll(filtersToRemove);
            registerFilters(filters);

            // The first tag whose filter id is "sort" supplies the sort selection; break stops at
            // that tag.
            if (sortParamEntry != null) {
                for (Iterator<TagEntry> iterator = tags.iterator(); iterator.hasNext();) {
                    TagEntry tagEntry = iterator.next();
                    if (tagEntry.getFilterParamEntry().getId().equals("sort")) {
                        sortParamEntry.setSelected(tagEntry.getEntry());
                        break;
                    }
                }
                // The sort entry's hidden flag is copied from showStaticButtons before listeners
                // are told of it.
                sortParamEntry.setHiddenInNewFilters(showStaticButtons);
                notifyEntrySelected(sortParamEntry, false);
            }

            // Gathers every selected entry across the active filters so that tags can be matched
            // against them by id below.
            EntryList selectedList = new EntryList();
            for (Iterator<FilterParamEntry> iterator = activeFilters.iterator(); iterator.hasNext();) {
                FilterParamEntry entry = iterator.next();
                selectedList.addAll(entry.getSelectedEntries());
            }

            Iterator<TagEntry> iterator = tags.iterator();
            EntryList<TagEntry> toRemove = new EntryList<TagEntry>();
            while (iterator.hasNext()){
                TagEntry tagEntry = iterator.next();
                // tags whose entry is no longer selected, and search tags, are candidates for removal
                if (selectedList.getById(tagEntry.getId()) == null) {
                    toRemove.add(tagEntry);
                } else if(tagEntry.getFilterParamEntry().getId().equals("0"))
                    toRemove.add(tagEntry);
            }

            for (int i = 0; i < toRemove.size(); i++) {
                // A candidate is removed only while its filter's selection is non-empty. For
                // example, a search tag whose SearchParamEntry now holds its default entry reports
                // an empty selection and stays.
                if (!toRemove.get(i).getFilterParamEntry().isSelectionEmpty()) {
                    tags.remove(tags.getById(toRemove.get(i).getId()));
                }
            }

            // Runs after pruning, so containsTag sees only the surviving tags and does not add a
            // second tag for the same entry id.
            addTagsForFilters(filters);


        }
        // Sits outside the null check, so listeners hear of a change even when the incoming list
        // is null.
        notifyFiltersChanged();
    }

    /**
     * Adds a tag for each selected entry of each active filter. It skips entries that already have
     * a tag, entries with an empty title and entries with id "all". It also skips every entry of
     * the "5" filter while that filter's selected topic is a root of the topic tree.
     */
    private void addTagsForFilters(EntryList<? extends FilterParamEntry> filters) {
        for (Iterator<FilterParamEntry> iterator = activeFilters.iterator(); iterator.hasNext();) {
            FilterParamEntry paramEntry = iterator.next();

            for (Iterator<Entry> iterator2 = paramEntry.getSelectedEntries().iterator(); iterator2.hasNext();) {
                Entry entry = iterator2.next();
                boolean isTopic = paramEntry.getId().equals("5");
                // The root check reads the filter's first selected entry, not the current one, so
                // in a multi-selection that one topic decides for every entry.
                String selectedId = paramEntry.getSelectedEntry().getId();
                Topic3 topic = BaseElvozoApplication.getInstance2().getDisplayConfig().getTopicTree().getTopic(selectedId);
                boolean isRoot = topic != null && topic.isRoot();

                if (!containsTag(entry) && StringUtils.isNotEmpty(entry.getTitle()) && (!isTopic || !isRoot)) {
                    // special case for search

                    if ("all".equalsIgnoreCase(entry.getId())) {
                        continue;
                    }

                    // Evaluated for every such entry; with no Facet under id "0" there are no search ids.
                    Facet searchFacet = (Facet) filters.getById("0");
                    ArrayList<String> searchIds = searchFacet == null ? null : searchFacet.SelectedFacetValueIds;
                    // For the "0" filter, the tag text is the first id listed by the incoming "0"
                    // facet rather than the entry's own text. An empty list gives "" and no tag,
                    // but the selection is still replaced, and a SearchParamEntry turns that empty
                    // text back into its default.
                    if ("0".equals(paramEntry.getId()) && searchIds != null) {
                        String searchText = searchIds.isEmpty() ? "" : searchIds.get(0);
                        TextPairItem entry2 = new TextPairItem(searchText, searchText);
                        if (StringUtils.isNotEmpty(searchText)) {
                            tags.addEntry(new TagEntry(entry2, paramEntry));

                        }
                        paramEntry.setSelected(entry2);
                    } else if (!paramEntry.isHiddenInNewFilters() && !paramEntry.isSingleChoice()) {
                        tags.addEntry(new TagEntry(entry, paramEntry));
                    }
                    // For a Facet selected by default, each tagged entry is logged to analytics
                    // with true as the last argument.
                    if (paramEntry instanceof Facet) {
                        Facet facet = (Facet) paramEntry;
                        if (facet.IsSelectedByDefault) {
                            AnalyticsTracker.logFacetSelection(paramEntry.getId(), entry.getId(), true);
                        }
                    }


                }
            }
        }
    }

    /**
     * Copied into the sort entry's hidden flag by applyFilters.
     */
    private boolean showStaticButtons = false;

    /**
     * Stock entries used in place of incoming filters with these ids; addFilter can replace the
     * entry under "5".
     */
    final Map<String, FilterParamEntry> specialFacets = new HashMap<String, FilterParamEntry>();

    public FilterManager() {
        specialFacets.put("5", new TopicParamEntry());
        specialFacets.put("4", new StyleParamEntry());
        specialFacets.put("1", new MetroAreaParamEntry());
        specialFacets.put("0", new SearchParamEntry());
    }


    /**
     * An incoming filter without a stock entry is added to activeFilters, or merged into the one
     * already there, through notifyEntrySelected. One with a stock entry has its values copied
     * into that entry.
     */
    private void registerFilters(EntryList<? extends FilterParamEntry> filters) {
        for (Iterator<? extends FilterParamEntry> iterator = filters.iterator(); iterator.hasNext();) {
            FilterParamEntry filterPamEntry = iterator.next();

            FilterParamEntry stockEntry = specialFacets.get(filterPamEntry.getId());

            if (stockEntry == null) {
                notifyEntrySelected(filterPamEntry, false);
            } else {
                applySpecialFacet(filterPamEntry, stockEntry);
            }
        }
    }

    /**
     * Dispatches on the stock entry's class using separate ifs, so a class that matches more than
     * one check runs each matching branch. Listeners are told only when the stock entry is visible
     * and multi-choice. The stock search entry hides itself in its constructor, so it gets no
     * notice here.
     */
    private void applySpecialFacet(FilterParamEntry filterPamEntry, FilterParamEntry stockEntry) {
        if (stockEntry instanceof StyleParamEntry) {
            applyStyleFacet((Facet) filterPamEntry, (StyleParamEntry) stockEntry);
        }

        if (stockEntry instanceof TopicParamEntry) {
            applyTopicFacet("5", stockEntry, filterPamEntry);
        }

        if (stockEntry instanceof MetroAreaParamEntry) {
            applyTopicFacet("1", stockEntry, filterPamEntry);
        }

        if (!stockEntry.isHiddenInNewFilters() && !stockEntry.isSingleChoice()) {
            notifyEntrySelected(stockEntry, false);
        }
    }

    /**
     * The style stock entry is added to activeFilters once, looked up by id "4". It takes the
     * incoming title and values, and each listed selected id that is found among the values is
     * passed to toggleSelected.
     */
    private void applyStyleFacet(Facet filterPamEntry, StyleParamEntry stockEntry) {
        stockEntry.setTitle(filterPamEntry.getTitle());
        if (activeFilters.getById("4") == null) {
            activeFilters.addEntry(stockEntry);
        }
        stockEntry.setChildren(filterPamEntry.FacetValues);

        ArrayList<String> selectedIds = filterPamEntry.SelectedFacetValueIds;
        if (selectedIds != null) {
            for (Iterator<String> iterator2 = selectedIds.iterator(); iterator2.hasNext();) {
                String topicId = iterator2.next();
                FacetValue facetValue = filterPamEntry.FacetValues.getById(topicId);
                if (facetValue != null) {
                    stockEntry.toggleSelected(facetValue);
                }
            }
        }
    }

    /**
     * filterPamEntry must be a Facet, or the cast throws. The title is copied every time, but the
     * rest runs only when at least one selected id is listed. The last id wins, so ids ["a", "b"]
     * select topic "b" from the topic tree, and listeners then get onEntryChanged.
     */
    private void applyTopicFacet(String facetKey, FilterParamEntry stockEntry, FilterParamEntry filterPamEntry) {
        stockEntry.setTitle(filterPamEntry.getTitle());
        ArrayList<String> selectedIds = ((Facet) filterPamEntry).SelectedFacetValueIds;
        if (selectedIds != null && selectedIds.size() > 0) {
            if (activeFilters.getById(facetKey) == null) {
                activeFilters.addEntry(stockEntry);
            }
            String topicId = selectedIds.get(selectedIds.size() - 1);
            stockEntry.setSelected(BaseElvozoApplication.getInstance2().getDisplayConfig().getTopicTree().getTopic(topicId));
            notifyEntryChanged(stockEntry, false);
        }
    }


    /**
     * Reused by every applyFilters call and passed directly to the listeners.
     */
    private List<FilterParamEntry> filtersToRemove = new ArrayList<FilterParamEntry>();
    /**
     * Transient, so it is not part of the serialized state; notifyFiltersRemoved recreates it and
     * notifyFiltersChanged returns early when it is null.
     */
    private transient ArrayList<FilterManagerListener> listeners = new ArrayList<FilterManagerListener>();

    private void notifyFiltersRemoved(List<FilterParamEntry> filtersToRemove) {
        // A transient field can be null after deserialization.
        if (listeners == null) {
            listeners = new ArrayList<FilterManagerListener>();
        }
        for (Iterator<FilterManagerListener> iterator = listeners.iterator(); iterator.hasNext();) {
            FilterManagerListener listener = iterator.next();
            listener.onFiltersRemoved(filtersToRemove);
        }
    }

    /**
     * The cast is unchecked: the caller's expected type decides T, and a mismatch only surfaces as
     * a ClassCastException where the result is used. Matching is by getKey, not getId.
     */
    public <T extends FilterParamEntry> T getFilter(String id) {
        return (T) findFilterById(activeFilters, id);
    }

    /**
     * Each listener receives the entry together with its current first selected entry.
     */
    private void notifyEntryChanged(FilterParamEntry paramEntry, boolean isAdditionalClick) {
        for (Iterator<FilterManagerListener> iterator = listeners.iterator(); iterator.hasNext();) {
            FilterManagerListener listener = iterator.next();
            listener.onEntryChanged(paramEntry, paramEntry.getSelectedEntry(), isAdditionalClick);
        }
    }

    /**
     * Adds the param entry to the active filters if it is missing and notifies
     * the listeners of its selection.
     *
     * @param paramEntry
     * @param isAdditionClick
     *            passed on to the listeners
     */
    public void notifyEntrySelected(FilterParamEntry paramEntry, boolean isAdditionClick) {
        if (activeFilters.getById(paramEntry.getId()) == null) {
            activeFilters.addEntry(paramEntry);
        }
        // When the active filter with this id is a Facet but a different object, it takes the
        // incoming values through copyFrom, so the first instance registered stays in the list.
        FilterParamEntry activeFilter = activeFilters.getById(paramEntry.getId());
        if (activeFilter instanceof Facet && activeFilter != paramEntry) {
            ((Facet) activeFilter).copyFrom(paramEntry);
        }
        for (Iterator<FilterManagerListener> iterator = listeners.iterator(); iterator.hasNext();) {
            FilterManagerListener listener = iterator.next();
            // The silent check runs per listener, so with no listeners the hidden flag is never
            // set, and with listeners every one of them is skipped for that filter.
            if (silentSelectFacetName != null && paramEntry.getId().equals(silentSelectFacetName)) {
                activeFilters.getById(silentSelectFacetName).setHiddenInNewFilters(true);
                continue;
            }
            listener.onEntrySelected(paramEntry, paramEntry.getSelectedEntry(), isAdditionClick);
        }
    }

    private void notifyFiltersChanged() {
        if (listeners == null) {
            return;
        }
        for (Iterator<FilterManagerListener> iterator = listeners.iterator(); iterator.hasNext();) {
            FilterManagerListener listener = iterator.next();
            listener.onFiltersChanged();
        }
    }

    private boolean resetSearchOnFilterClick = true;

    /**
     * A tag whose entry id is null never matches, and an entry with a null id is never reported as
     * present.
     */
    private boolean containsTag(Entry entry) {
        for (Iterator<TagEntry> iterator = tags.iterator(); iterator.hasNext();) {
            TagEntry next = iterator.next();
            String entryId = next.getEntry().getId();
            if (entryId != null && entryId.equals(entry.getId())) {
                return true;
            }

        }
        return false;
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return activeFilters;
    }

    @Override
    public String getTitle() {
        return BaseElvozoApplication.getStringByKey("filter");
    }

    /**
     * Looks up the filter keyed "0" and returns its first selected entry's title, or null when no
     * such filter is active.
     */
    public String getSearchText() {
        SearchParamEntry byId = getFilter("0");
        if (byId != null)
            return byId.getSelectedEntry().getTitle();
        return null;
    }

    /**
     * Linear scan that returns the first filter with a matching key, so when two filters share a
     * key the earlier one wins.
     */
    private static FilterParamEntry findFilterById(EntryList2<? extends FilterParamEntry> activeFilters, String id) {
        for (Iterator<? extends FilterParamEntry> iterator = activeFilters.iterator(); iterator.hasNext();) {
            FilterParamEntry next = iterator.next();
            if (next.getKey().equals(id)) {
                return next;
            }
        }
        return null;
    }

    public String getSelectedId(String key) {
        FilterParamEntry byId = getFilter(key);
        if (byId != null) {
            Entry byId2 = byId.getSelectedEntry();
            if (byId2 != null) {
                return byId2.getId();
            }
        }
        return null;
    }

    /**
     * Returns an empty array rather than null when the filter is missing; ids keep the order of
     * the selection list.
     */
    public String[] getSelectedIds(String key) {
        List<String> ids = new ArrayList<>();
        FilterParamEntry paramEntry = getFilter(key);
        if (paramEntry != null) {
            EntryList2<Entry> selectedEntries = paramEntry.getSelectedEntries();
            if (selectedEntries != null) {
                for (Entry e : selectedEntries) {
                    ids.add(e.getId());
                }
            }
        }
        return (ids.toArray(new String[ids.size()]));
    }

    @Override
    public String getText1() {
        // Two active filters are not counted: five active filters give "n_applied" with 3, and two
        // or fewer give null.
        int i = activeFilters.size() - 2;
        if (i > 0) {
            return BaseElvozoApplication.formatStringKey("n_applied", Integer.valueOf(i));
        }
        return null;
    }

    public void setSortParamEntry(FilterParamEntry sortParamEntry) {
        this.sortParamEntry = sortParamEntry;

    }

    /**
     * A filter with id "5" also replaces the stock topic entry, so later applyFilters calls copy
     * incoming topic facets into this object.
     */
    public void addFilter(FilterParamEntry entry) {
        if (entry.getId().equals("5")){
            specialFacets.put("5", entry);
        }
        activeFilters.addEntry(entry);
    }
}
