/*
 * Shows a gallery's spaces in two sections, each under its own header: sketches first, then
 * photos. configureEntriesListeners sends one spaces request for the gallery. Its callback turns
 * each returned sketch into a Space, then adds matching image-cache entries, then the server's
 * Items. The gallery must be set before loading, because buildRequest, getUrlDescriptor and
 * fillRestoreParams all read its id.
 */
package com.elvozo.screens;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.app.filter.Predicate;
import com.elvozo.domain.Ack;
import com.elvozo.domain.Gallery;
import com.elvozo.domain.Restorable;
import com.elvozo.domain.SketchItem;
import com.elvozo.domain.Space;
import com.elvozo.domain.SpaceFilterType;
import com.elvozo.domain.YesNo;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList2;
import com.elvozo.lists.ImageItem;
import com.elvozo.lists.LazyEntryList;
import com.elvozo.requests.GetSpacesRequest;
import com.elvozo.requests.GetSpacesResponse;
import com.elvozo.tasks.Task;
import com.elvozo.thumbs.ThumbSize;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

import java.util.List;

public class GallerySpacesScreen extends QueryListScreen<BaseEntry> implements Restorable {
	/**
	 * Set through setGallery; stays null otherwise.
	 */
	Gallery gallery;
	
	/**
	 * Holds the last response even when its ack status is not Success.
	 */
	GetSpacesResponse response;
	/**
	 * Predicate handed to the image cache filter to choose the photo-section entries; null when
	 * the no-argument constructor is used.
	 */
	Predicate section;
	
	public GallerySpacesScreen(Predicate section) {
		this.section = section;
	}
	
	public GallerySpacesScreen() {
		this(null);
	}
	
	@Override
	protected EntryList2<BaseEntry> createQueryEntries(CallbackWrapper callback) {
		return new LazyEntryList<>(false);
	}

	@Override
	public void configureEntriesListeners(CallbackWrapper callback) {
		GetSpacesRequest request = buildRequest();
		// Index 0 titles the sketches header and index 1 the photos header; each title is passed
		// as both ImageItem arguments.
		final String [] ss = getSectionTitles();
		final ImageItem sketchesHeader = new ImageItem(ss[0],ss[0]);
		final ImageItem photosHeader = new ImageItem(ss[1],ss[1]);
		((LazyEntryList) getQueryEntries()).load(request, callback.wrapCallback(new BaseEntry.LoadingCallback<GetSpacesRequest, GetSpacesResponse>() {
			@Override
			public void onDone(Task<GetSpacesRequest, GetSpacesResponse> task) {
				response = task.get();
				// Entries are added only on a Success ack; the callback's own onDone at the end
				// runs in every case.
				if (task.get().ackStatus == Ack.Success) {
					boolean first = true;
					if (task.get().Sketches != null) {
						// Each sketch becomes a new Space under the sketches header with the
						// sketch's space id and images; only the first gets the first-in-section
						// flag.
						for (SketchItem sketchItem : task.get().Sketches) {
							Space item = new Space();
							item.setParent(sketchesHeader);
							item.setFirstInSection(first);
							first = false;
							item.Id = sketchItem.SpaceId;
							item.Images = sketchItem.SpaceImages;
							item.sketchItem = sketchItem;
							getQueryEntries().add(item);
						}
					}
					// the photos section starts its own first-in-section run
					first = true;
					// Cached entries are added before the server's Items. So with two cached
					// entries and three Items, only the first cached entry is marked
					// first-in-section; with no cached entries, the first Item gets the flag.
					List<Entry> uploadedItems = app().getImageCache().filter(section);
					if (uploadedItems.size() > 0) {
						for (Entry uploadedItem : uploadedItems) {
							uploadedItem.setFirstInSection(first);
							first = false;
							uploadedItem.setParent(photosHeader);
							// Each cached entry is cast to Space when added.
							getQueryEntries().add((Space) uploadedItem);
						}
					}
					if (task.get().Items != null) {
						for (Space item : task.get().Items) {
							item.setFirstInSection(first);
							first = false;
							item.setParent(photosHeader);
							getQueryEntries().add(item);
						}
					}
					if (gallery != null) {
						// Copies the gallery URL from the response into the held gallery, when one
						// is set.
						gallery.Url = task.get().Gallery.Url;
					}
				}
				super.onDone(task);
			}
		}));
	}

	public GetSpacesRequest buildRequest() {
		GetSpacesRequest request = new GetSpacesRequest();
		request.thumbSize1 = BaseElvozoApplication.gridThumbSize;
		request.thumbSize2 = ThumbSize.ThumbSize2_240;
		// Asks for up to 999 spaces in one page from offset 0, including sketches, image tags and
		// visual-match tags.
		request.setNumberOfItems(999);
		request.start = 0;
		request.galleryCommentThumbSize1 = BaseElvozoApplication.gridThumbSize;
		request.fl = SpaceFilterType.ByGallery;
		request.gid = gallery.getId();
		request.getImageTag = YesNo.Yes;
		request.getVisualMatchTag = YesNo.Yes;
		request.getSketches = YesNo.Yes;
		request.getElvozoLink = YesNo.Yes;
		return request;
	}

	public void setGallery(Gallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		UrlDescriptor urlDescriptor = new UrlDescriptor();
		urlDescriptor.Type = "Gallery";
		urlDescriptor.ObjectId = gallery.getId();
		return urlDescriptor;
	}

	@Override
	public void fillRestoreParams(PrefsStore prefs) {
		// Only the gallery id is saved, under the key gid.
		prefs.putString("gid", gallery.getId());
	}

	protected String[] getSectionTitles() {
		return new String[] {BaseElvozoApplication.getStringByKey("sketches"), BaseElvozoApplication.getStringByKey("photos")};
	}
	

}
