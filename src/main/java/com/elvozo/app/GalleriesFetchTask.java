/*
 * Downloads the app user's own galleries page by page, 100 per request, and returns them with the
 * server's total count. Each request's start offset is the number of galleries already collected,
 * so each page follows on from the last as the loop runs.
 */
package com.elvozo.app;

import com.elvozo.domain.FetchGalleriesResponseHolder;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.GalleryFilterType;
import com.elvozo.lists.EntryList;
import com.elvozo.requests.GetGalleriesRequest;
import com.elvozo.requests.GetGalleriesResponse;
import com.elvozo.tasks.AbstractTask;

public class GalleriesFetchTask extends AbstractTask {

    final EntryList<Gallery> galleries = new EntryList<Gallery>();
    private int totalGalleryCount;

    public GalleriesFetchTask() {
        super(null);
    }

    @Override
    protected Object doExecute() throws Exception {
        return fetchAllGalleries();
    }

    protected FetchGalleriesResponseHolder fetchAllGalleries() throws Exception {
        GetGalleriesResponse response = fetchGalleriesPage();
        totalGalleryCount = response.TotalGalleryCount;
        galleries.addAll(response.Galleries);
        // iteration counts the galleries still expected after the first page. A total of 250 gives
        // 150, so a second page (start 100) and a third (start 200) are fetched before iteration
        // drops to -50. The loop also stops once 1000 galleries are collected.
        int iteration = totalGalleryCount - 100;
        while (iteration > 0 && galleries.size() < 1000) {
            try {
                GetGalleriesResponse response2 = fetchGalleriesPage();
                galleries.addAll(response2.Galleries);
            } catch (Exception e) {
                throw e;
            }
            iteration -= 100;
        }
        FetchGalleriesResponseHolder fetchGalleriesResponseHolder = new FetchGalleriesResponseHolder();
        fetchGalleriesResponseHolder.myGalleries = galleries;
        fetchGalleriesResponseHolder.totalGalleryCount = totalGalleryCount;
        return fetchGalleriesResponseHolder;
    }

    private GetGalleriesResponse fetchGalleriesPage() throws Exception {
        GetGalleriesRequest request = buildGalleriesRequest();
        return getAppContext().getAppState().execute(request);
    }

    private BaseElvozoApplication getAppContext() {
        return BaseElvozoApplication.getInstance2();
    }

    /**
     * A fresh request is built for each page, with start read from the current list size. It must
     * therefore be called after the previous page has been added.
     */
    private synchronized GetGalleriesRequest buildGalleriesRequest() {
        GetGalleriesRequest request = new GetGalleriesRequest();
        request.fl = GalleryFilterType.CreatedBy;
        request.author = getAppContext().getServerConfig().getUserName();
        request.thumbSize1 = BaseElvozoApplication.listThumbSize;
        request.setNumberOfItems(100);
        request.start = galleries.size();
        return request;
    }


}
