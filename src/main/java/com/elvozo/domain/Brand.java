/*
 * Brand page payload: a shop-the-look section, several product sections and a link descriptor.
 * BrandSection is a generic titled list of entries. ShopTheLookSection pairs a room space with its
 * items.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;
import com.elvozo.urldesc.UrlDescriptor;

public class Brand {

	public static class ShopTheLookSection extends EntriesContainerEntry {


		public RoomSpace RoomSpace;

		public EntryList<SectionItem> RoomItems;
	}

	public static class BrandSection<E extends BaseEntry> extends BaseEntry {


		public String Title;

		public EntryList<E> List;

	}

	public BrandSection<ShopTheLookSection> ShopTheLook;
	public Section Catalogs;
	public Section FeaturedCollections;
	public Section OnSale;
	public Section NewArrivals;
	public Section BestSellers;
	public Section ShopByCategory;
	public UrlDescriptor UrlDescriptor;
}
