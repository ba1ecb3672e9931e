/*
 * Lists galleries whose author is the user name held in the server config. createQueryEntries
 * supplies an empty lazy list, and configureEntriesListeners fills it by loading a request for up
 * to 100 galleries.
 */
package com.elvozo.screens;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.GalleryFilterType;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.LazyEntryList;
import com.elvozo.requests.GetGalleriesRequest;
import com.elvozo.thumbs.ThumbSize;

public class GalleriesScreen extends QueryListScreen<Gallery> {

    @Override
    protected EntryList2<Gallery> createQueryEntries(CallbackWrapper callback) {
        LazyEntryList<Gallery> ret = new LazyEntryList<>();
        return ret;
    }

    /**
     * A new request is built on each load, so the author is read from the server config at that
     * time.
     */
    private GetGalleriesRequest buildRequest() {
        GetGalleriesRequest rGetGalleries = new GetGalleriesRequest();
        rGetGalleries.fl = GalleryFilterType.CreatedBy;
        rGetGalleries.author = app().getServerConfig().getUserName();
        rGetGalleries.setNumberOfItems(100);
        rGetGalleries.thumbSize1 = ThumbSize.ThumbSize9_990;
        return rGetGalleries;
    }

    @Override
    public void configureEntriesListeners(CallbackWrapper callback) {
        GetGalleriesRequest request = buildRequest();
        ((LazyEntryList) getQueryEntries()).load(request, callback.wrapCallback(new ClassFilterCallback(Gallery.class)));
    }
}
