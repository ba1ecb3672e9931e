/*
 * Holds a gallery search reply and turns its id-only result lists into entries. Photo and product
 * results are resolved against Items through an id map built on first use. Gallery results come
 * from Galleries, and a gallery with no Id is filled in by a lookup through the application's
 * resource helper. countItems counts one extra slot per non-null result list on top of its
 * entries.
 */
package com.elvozo.requests;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.SearchData;
import com.elvozo.domain.Space;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchInGalleriesResponse extends BaseResponse {

    public EntryList<Gallery> Galleries;
    public List<SearchData> GalleryResults;
    public List<Space> Items;
    public List<SearchData> PhotoResults;
    public List<SearchData> ProductResults;

    /**
     * Built once by the first getSpaceById call and never rebuilt, so Items must be complete
     * before any result list is resolved.
     */
    private Map<String, Space> itemsMap;
    private Map<String, Gallery> galleriesMap;

    /**
     * For example, 3 photo results, null product results and 2 gallery results give (1 + 3) + (1 +
     * 2) = 7.
     */
    public int countItems() {
        int count = 0;
        if (PhotoResults != null) {
            count += 1 + PhotoResults.size();
        }
        if (ProductResults != null) {
            count += 1 + ProductResults.size();
        }
        if (GalleryResults != null) {
            count += 1 + GalleryResults.size();
        }
        return count;
    }

    public List<Space> getProductResults() {
        return resolveSpaces(ProductResults);
    }

    public List<? extends BaseEntry> getPhotoResults() {
        return resolveSpaces(PhotoResults);
    }

    /**
     * Galleries in the order of GalleryResults; a gallery without an Id takes the GalleryId of the
     * matching result and is replaced by the gallery looked up for that Id.
     */
    public EntryList<? extends BaseEntry> getGalleryResults() {
        EntryList<Gallery> result = new EntryList<Gallery>();
        if (Galleries != null) {
            for (int i = 0; i < Galleries.size(); i++) {
                Gallery gal = Galleries.getEntry2(i);
                // A gallery with no Id takes the GalleryId at the same index of GalleryResults, so
                // the two lists are expected to line up by position.
                if (gal.Id == null) {
                    gal.Id = GalleryResults.get(i).GalleryId;
                    // The entry is replaced by the gallery that the resource helper returns for
                    // that Id, and that replacement is what is added to the result.
                    Gallery actualGallery = BaseElvozoApplication.getInstance2().getResourceHelper().getGalleryById(gal.Id);
                    gal = actualGallery;
                    gal.SharedUsers = actualGallery.SharedUsers;
                }
                result.addEntry(gal);
            }
        }
        return result;
    }

    /**
     * Returns a new list in the order of the results. A result whose ItemId is not in Items is
     * dropped, so the output can be shorter than the input.
     */
    private List<Space> resolveSpaces(List<SearchData> results) {
        ArrayList<Space> spaces = new ArrayList<Space>();
        for (SearchData data : results) {
            Space space = getSpaceById(data.ItemId);
            if (space != null) {
                spaces.add(space);
            }
        }
        return spaces;
    }

    private Space getSpaceById(String itemId) {
        if (itemsMap == null) {
            buildMap();
        }
        return itemsMap.get(itemId);
    }

    private void buildMap() {
        itemsMap = new HashMap<String, Space>();
        // If two items share an id, the later Space replaces the earlier one in the map.
        for (Space item : Items) {
            itemsMap.put(item.getId(), item);
        }
    }

}
