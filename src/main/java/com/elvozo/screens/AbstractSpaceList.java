/*
 * Builds a screen's list from three entry lists (filters, facets, spaces) and fills the space list
 * with one lazily loaded GetSpacesRequest whose parameters come from the shared FilterManager, the
 * sort selection and an optional reference space. createQueryEntries must run before
 * configureEntriesListeners, because the latter loads into the spaceEntries list that the former
 * creates. Intermediate facet results are pushed back into the FilterManager as they arrive, and
 * subclasses hook into the final response and the total. getUrlDescriptor reads the same filter
 * selections back out to describe the current state as a URL.
 */
package com.elvozo.screens;

import com.elvozo.domain.Facet;
import com.elvozo.domain.FacetResults;
import com.elvozo.domain.FeaturedType;
import com.elvozo.domain.Space;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.domain.SpaceSorting;
import com.elvozo.domain.YesNo;
import com.elvozo.domain.filters.FilterManager;
import com.elvozo.domain.filters.SpaceSortParamEntry;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.CompositeEntryList;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.LazyEntryList;
import com.elvozo.lists.RangeItem;
import com.elvozo.requests.GetSpacesRequest;
import com.elvozo.requests.GetSpacesResponse;
import com.elvozo.tasks.Task;
import com.elvozo.urldesc.FacetAttribute;
import com.elvozo.urldesc.FacetAttributes;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen which shows a list of spaces.
 */
public abstract class AbstractSpaceList extends RestorableListScreen<Entry> {

	protected SpaceSortParamEntry sortParam;
	private String autoSelectFilterId;
	private String autoSelectFilterValue;
	/**
	 * Reference space: when set before the lists are created it becomes the first space entry, and
	 * when no sorting is selected it turns the request into a related-spaces query for its id.
	 */
	private Space space;
	protected EntryList<Entry> filterEntries;
	protected EntryList<Entry> facetEntries;
	/** A list of spaces matching all filters. */
	protected LazyEntryList<Entry> spaceEntries;

	@Override
	protected EntryList2<Entry> createQueryEntries(CallbackWrapper callbackWrapper) {
		// Fresh lists are made on each call, so earlier entries are dropped; the returned
		// composite joins them in filter, facet, space order.
		filterEntries = new EntryList<Entry>();
		facetEntries = new EntryList<Entry>();
		spaceEntries = new LazyEntryList<Entry>();
		if (space != null) {
			spaceEntries.addEntry(space);
		}
		return new CompositeEntryList<Entry>(filterEntries, facetEntries, spaceEntries);
	}

	@Override
	public void configureEntriesListeners(CallbackWrapper callbackWrapper) {
		GetSpacesRequest request = createRequest();
		// The callback is wrapped by callbackWrapper before loading; each override runs the
		// inherited behaviour and then the screen's hook, except onDone, which runs onResponse
		// with the task result before the inherited onDone.
		spaceEntries.load(request, callbackWrapper.wrapCallback(new BaseEntry.LoadingCallback<GetSpacesRequest, GetSpacesResponse>() {

			@Override
			public void onIntermidiateResult(Task<GetSpacesRequest, GetSpacesResponse> task, Object result) {
				super.onIntermidiateResult(task, result);
				applyIntermediateResult(result);
			}

			@Override
			public void onDone(Task<GetSpacesRequest, GetSpacesResponse> task) {
				onResponse(task.get());
				super.onDone(task);
			}

			@Override
			public void onTotal(Task<GetSpacesRequest, GetSpacesResponse> task, EntryList2 entryList, long total) {
				super.onTotal(task, entryList, total);
				onListTotal(task, entryList, total);
			}
		}));
	}

	/**
	 * Hook for subclasses, called after the inherited total handling with the total reported for
	 * the space list; does nothing here.
	 */
	protected void onListTotal(Task<GetSpacesRequest, GetSpacesResponse> task, EntryList2 entryList, long total) {

	}

	/**
	 * Only two cases act: FacetResults update the filter manager, and null is passed on as a null
	 * EntryList, where the cast selects that applyFilters overload; any other result is ignored.
	 */
	protected void applyIntermediateResult(Object result) {
		if (result instanceof FacetResults) {
			FacetResults facetResults = (FacetResults) result;
			getFilterManager().applyFilters(facetResults);
		} else if (result == null) {
			getFilterManager().applyFilters((EntryList) null);
		}
	}

	/**
	 * Precedence for request.fl, lowest to highest: popular today by default, Search when the
	 * filter manager holds search text, RelatedSpaces when a space is set and no sorting is
	 * selected, and a selected sorting, which wins even over Search. For example, search text
	 * "loft" with a selected sorting sends the query text but the sorting's type as fl.
	 */
	public GetSpacesRequest createRequest() {
		GetSpacesRequest request = new GetSpacesRequest();
		// Page size is fixed at 80 items.
		request.setNumberOfItems(20 * 4);
		request.fl = SpaceFilterType.ByPopularToday;
		boolean inQueryMode = false;
		String query = getFilterManager().getSearchText();
		inQueryMode = StringUtils.notEmpty(query);
		if (inQueryMode) {
			request.query = query;
			request.fl = SpaceFilterType.Search;
		}
		SpaceSorting spaceSorting = null;
		if (sortParam != null) {
			sortParam.setInQueryMode(inQueryMode);
			spaceSorting = (SpaceSorting) sortParam.getSelectedEntry();
		}
		// Only for PhotoScreen the sort entry is removed from the filter manager while searching
		// and restored otherwise.
		if (this instanceof PhotoScreen) {
			if (inQueryMode) {
				getFilterManager().setSortParamEntry(null);
			} else {
				getFilterManager().setSortParamEntry(sortParam);
			}
		}
		if (spaceSorting != null) {
			request.fl = spaceSorting.getSortingType();
		} else if (space != null) {
			request.fl = SpaceFilterType.RelatedSpaces;
			request.house = space.getId();
		}
		// Category and style ids are read under the keys "5" and "4"; getUrlDescriptor reads the
		// same keys, so the two must change together.
		request.categoryTopicId = getFilterManager().getSelectedId("5");
		List<String> styleTopicIds = new ArrayList<String>();
		String[] styles = getFilterManager().getSelectedIds("4");
		for (String style : styles) {
			styleTopicIds.add(style);
		}
		request.styleTopicIds = styleTopicIds;
		// featuredType is set only when the selected category differs from the display config
		// topic id, which includes the case of no selected category, and it follows the current
		// orientation.
		if (!app().getDisplayConfig().getTopic().getId().equals(request.categoryTopicId)) {
			request.featuredType = app().isLandscape() ? FeaturedType.Landscape : FeaturedType.Portraite;
		}
		request.getFacets = YesNo.Yes;
		request.filterManager = getFilterManager();
		request.getImageTag = YesNo.Yes;
		request.getVisualMatchTag = YesNo.Yes;
		request.autoSelectFilterId = autoSelectFilterId;
		request.autoSelectFilterValue = autoSelectFilterValue;
		return request;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		FilterManager filterManager = getFilterManager();
		UrlDescriptor urlDescriptor = new UrlDescriptor();
		urlDescriptor.Type = getUrlType();
		String[] ss = filterManager.getSelectedIds("4");
		urlDescriptor.StyleTopicId = new ArrayList<String>();
		for (String s : ss) {
			urlDescriptor.StyleTopicId.add(s);
		}
		urlDescriptor.MetroArea = filterManager.getSelectedId("1");
		urlDescriptor.TopicId = filterManager.getSelectedId("5");
		urlDescriptor.Sort = filterManager.getSelectedId("sort");
		urlDescriptor.Query = StringUtils.isEmpty(filterManager.getSearchText()) ? null : filterManager.getSearchText();

		// Only children that are Facet instances contribute facet attributes.
		for (Entry entry : filterManager.getChildren()) {
			if (entry instanceof Facet) {
				Facet facet = (Facet) entry;
				addFacetAttribute(urlDescriptor, facet, facet.getSelectedEntries());
			}
		}

		return urlDescriptor;
	}

	/**
	 * A range selection gives URL-escaped from and to values; otherwise each id selected under the
	 * facet's key is added. The attribute is attached only if it has values or a range, and
	 * FacetAttributes is created on first use, so it stays null when no facet has a selection.
	 */
	private void addFacetAttribute(UrlDescriptor urlDescriptor, Facet facet, EntryList2<Entry> facetEntries) {
		FacetAttribute facetAttribute = new FacetAttribute();
		facetAttribute.Id = facet.Id;
		if (facet.isRangeSelected()) {
			RangeItem rangeItem = (RangeItem) facet.getSelectedEntry();
			String from = rangeItem.getFrom();
			String to = rangeItem.getTo();
			from = UrlUtils.escape(from);
			to = UrlUtils.escape(to);
			facetAttribute.ValueFrom = from;
			facetAttribute.ValueTo = to;
		} else if (!facet.isSelectionEmpty()) {
			String[] selectedIds = getFilterManager().getSelectedIds(facet.getKey());
			if (selectedIds != null) {
				for (String id : selectedIds) {
					facetAttribute.addValue(id);
				}
			}
		}
		if (facetAttribute.Values.size() > 0 || facet.isRangeSelected()) {
			if (urlDescriptor.FacetAttributes == null) {
				urlDescriptor.FacetAttributes = new FacetAttributes();
			}
			urlDescriptor.FacetAttributes.add(facetAttribute);
		}
	}

	/**
	 * Called after the request has finished.
	 */
	protected void onResponse(GetSpacesResponse response) {

	}

	public abstract String getUrlType();

	public void setSpace(Space space) {
		this.space = space;
	}
}
