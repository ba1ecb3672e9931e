/*
 * Builds the shareGallery call, which either searches for users to autocomplete or changes
 * permissions. User lists are joined into comma-separated parameters, and each instance takes a
 * number from a shared counter.
 */
package com.elvozo.requests;

import com.elvozo.domain.SharePermission;
import com.elvozo.utils.StringUtils;
import com.elvozo.utils.UrlUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ShareGalleryRequest extends BaseRequest<ShareGalleryResponse> {

    /**
     * Shared by every instance; incrementAndGet gives distinct numbers even across threads, so the
     * first request gets 1 and the next 2.
     */
    private static AtomicInteger requestSequenceCounter = new AtomicInteger(0);
    public final int requestSequence;

    public String galleryId;
    public GalleryAction action;
    public List<String> editUsers;
    public List<String> viewUsers;
    public List<String> removeUsers;

    public SharePermission privacy;
    public String search;
    public int autocompleteItems = 30;

    public ShareGalleryRequest() {
        super("shareGallery");
        requestSequence = requestSequenceCounter.incrementAndGet();
    }

    @Override
    public String buildUrlString() {
        // For example, editUsers ["a", "b"] is sent as "a,b". privacy becomes its id or null, and
        // action is passed as the enum value.
        return super.buildUrlString() + "&" + UrlUtils.buildQuery("galleryId", galleryId,
                "action", action,
                "editUsers", StringUtils.join(editUsers, ","),
                "viewUsers", StringUtils.join(viewUsers, ","),
                "removeUsers", StringUtils.join(removeUsers, ","),
                "privacy", privacy == null ? null : privacy.getId(),
                "search", search,
                "autocompleteItems", autocompleteItems
        );
    }

    public enum GalleryAction {

        autocomplete,

        permission,

    }
}
