/*
 * Models one search facet and its selection state for the filter UI. The deserialized fields are
 * filled first; onDone then drops catch-all values and applies the preselected ids. The selection
 * lives in selectedEntries and holds either FacetValue entries added by id or a single RangeItem
 * built from CustomizedRange. copyFrom points an existing facet at another facet's data and
 * applies the selection again, and isSelectionEmpty treats a selected reset value as no selection.
 */
package com.elvozo.domain;

import com.elvozo.domain.filters.FilterParamEntry;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.RangeItem;
import com.elvozo.urldesc.FacetAttribute;
import com.elvozo.urldesc.FacetValue;
import com.elvozo.utils.DigestUtils;

import java.util.ArrayList;
import java.util.List;

public class Facet extends BaseEntry implements FilterParamEntry {
	public static final String DataTypeEnum = "Enum";
	public static final String DataTypeString = "String";
	public static final String DataTypeRange = "Range";
	public static final String ALL = "all";
	public String Id;
	public String Name;
	public EntryList<FacetValue> FacetValues;
	public Boolean MultiSelect = false;
	public String ResetFacetValueId;
	public ArrayList<String> SelectedFacetValueIds;

	public Boolean IsSelectedByDefault = false;

	public Boolean HasImages = false;

	public String DataType;

	public ArrayList<String> CustomizedRange;

	/**
	 * Id must be set before this runs, because it is dereferenced right away. A missing
	 * FacetValues becomes an empty list, so the lookups below work on it.
	 */
	public void onDone() {
		if (FacetValues == null) {
			FacetValues = new EntryList<FacetValue>();
		}

		if (!Id.equals(FACET_SHIPS_TO_TAG)) {
			// only the ships-to facet keeps its "all" option
			FacetValue all = FacetValues.getById("all");
			FacetValues.remove(all);
			all = FacetValues.getById("All");
			FacetValues.remove(all);
		}
		// The "All Products" value is dropped for every facet, the ships-to facet included.
		FacetValue allProducts = FacetValues.getById("All Products");
		FacetValues.remove(allProducts);
		// Runs after the pruning, so a selected id that names a removed value is not found and is
		// kept only when IsSelectedByDefault is set.
		applySelectedValues();
	}

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	@Override
	public EntryList2<FacetValue> getChildren() {
		return FacetValues;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public String getKey() {
		return FacetAttribute.toPrefixedId(Id);
	}

	@Override
	public boolean isSingleChoice() {
		return false;
	}

	/**
	 * Returns only the first selected entry; with several FacetValues selected, the others are
	 * reachable only through getSelectedEntries.
	 */
	@Override
	public Entry getSelectedEntry() {
		if (selectedEntries.size() > 0) {
			return selectedEntries.getEntry2(0);
		}
		return null;
	}

	public static final String FACET_VALUE_CANADA = "ship-to-country--canada";
	public static final String FACET_SHIPS_TO_TAG = "2";
    public static final String Three_D_Facet_ID = "3";
    public static final String Three_D_Facet_VALUE_ON = "3d-products";
    public static final String FACET_TRADE_TAG = "9002";

	@Override
	public void setSelected(Entry entry) {
		selectedEntries.clear();
		if (entry != null) {
			selectedEntries.addEntry(entry);
		}
	}

	/**
	 * Selection store shared by setSelected, which replaces its contents, and addSelectedEntry,
	 * which appends without duplicate ids.
	 */
	private EntryList<Entry> selectedEntries = new EntryList<Entry>();
	private boolean hidden;

	public String CurrencySymbol;

	/**
	 * Only another Facet is accepted; any other FilterParamEntry raises IllegalArgumentException.
	 */
	public void copyFrom(FilterParamEntry filterParam) {
		if (!(filterParam instanceof Facet)) {
			throw new IllegalArgumentException();
		}

		Facet other = (Facet) filterParam;

		// Values are copied into a temporary list before the clear, so copying a facet from itself
		// keeps its values instead of emptying them.
		List<FacetValue> list = new EntryList<FacetValue>();
		list.addAll(other.FacetValues);
		FacetValues.clear();
		FacetValues.addAll(list);
		Name = other.Name;
		DataType = other.DataType;
		ResetFacetValueId = other.ResetFacetValueId;
		IsSelectedByDefault = other.IsSelectedByDefault;
		HasImages = other.HasImages;
		// The id and range lists are assigned, not copied, so both facets share the same list
		// objects afterwards.
		SelectedFacetValueIds = other.SelectedFacetValueIds;
		CustomizedRange = other.CustomizedRange;
		CurrencySymbol = other.CurrencySymbol;

		// A range already selected on this facet stays as the only selection. Otherwise the copied
		// ids are added on top of the existing selection, and ids already present are skipped.
		Entry selected = getSelectedEntry();
		if (selected instanceof RangeItem) {
			RangeItem ri = (RangeItem) selected;
			setSelected(ri);
		} else {
			applySelectedValues();
		}
	}

	/**
	 * Ids take precedence over ranges: CustomizedRange is read only when no ids are selected. Ids
	 * that match no value are skipped unless IsSelectedByDefault is true.
	 */
	private void applySelectedValues() {
		if (SelectedFacetValueIds != null && SelectedFacetValueIds.size() > 0) {
			for (String id : SelectedFacetValueIds) {
				FacetValue value = FacetValues.getById(id);
				if (value != null) {
					addSelectedEntry(value);
				} else {
					if (IsSelectedByDefault) {
						// A default selection the values do not list is kept as a value of its own.
						FacetValue selectedByDefault = new FacetValue();
						selectedByDefault.Id = id;
						selectedByDefault.Name = id;
						addSelectedEntry(selectedByDefault);
					}

				}
			}
		} else {
			// The list size decides the bounds. ["10","50"] gives from 10 to 50, ["10"] gives from
			// 10 only, and an empty list gives an unbounded range. Three or more items set only
			// from. The range replaces any previous selection.
			if (CustomizedRange != null) {
				RangeItem ri = new RangeItem();
				if (CustomizedRange.size() > 0) {
					ri.setFrom(CustomizedRange.get(0));
				}
				if (CustomizedRange.size() == 2) {
					ri.setTo(CustomizedRange.get(1));
				}
				ri.setPrefix(CurrencySymbol);
				setSelected(ri);
			}
		}
	}

	public Entry getResetEntry() {
		if (ResetFacetValueId != null) {
			return FacetValues.getById(ResetFacetValueId);
		}
		return null;
	}

	/**
	 * With no reset id, or one that matches no value, only null counts as the reset entry;
	 * otherwise the ids are compared with DigestUtils.objectsEqual.
	 */
	public boolean isResetEntry(Entry entry) {
		Entry r = getResetEntry();
		if (r == null) {
			return entry == null;
		} else {
			return DigestUtils.objectsEqual(r.getId(), entry.getId());
		}
	}

	@Override
	public boolean isSelectionEmpty() {
		// Nothing selected and a first selection that is the reset value both count as empty.
		Entry selectedEntry = getSelectedEntry();
		if (selectedEntry != null) {
			return isResetEntry(selectedEntry);
		}
		return true;
	}

	public boolean isRangeSelected() {
		return getSelectedEntry() != null
				&& getSelectedEntry() instanceof RangeItem;
	}

	@Override
	public boolean isHiddenInNewFilters() {
		return hidden;
	}

	@Override
	public void setHiddenInNewFilters(boolean b) {
		hidden = b;
	}

	@Override
	public EntryList2<Entry> getSelectedEntries() {
		return selectedEntries;
	}

	/**
	 * Duplicates are detected by id, so two different FacetValue objects with the same id are
	 * stored once.
	 */
	public void addSelectedEntry(Entry entry) {
		if (!selectedEntries.containsId(entry.getId())) {
			selectedEntries.addEntry(entry);
		}
	}

	@Override
	public void setTitle(String filterTitle) {
		this.Name = filterTitle;
	}

}
