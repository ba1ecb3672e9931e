/*
 * A list entry for one sketch, identified and titled by SketchId. It builds its URL from Link or a
 * fixed path, and shows its first preview image.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class SketchItem extends BaseEntry implements Linkable {

    public String         SketchId;

    public String         SpaceId;

    public String         GalleryId;

    public String         BoundingLeft;

    public String         BoundingTop;

    public String         BoundingWidth;

    public String         BoundingHeight;

    public String         Modified;

    public String         ModifiedAsString;

    public String         Created;

    public String         CreatedAsString;

    public User           CreatedBy;

    public String         Comment;

    public boolean        Editable;

    public String         Link;

    public String         Revision;

    public int            Privacy;

    public List<Image>    PreviewImages;

    public List<Image>    SpaceImages;

    @Override
    public String getId() {
        return SketchId;
    }

    @Override
    public String getTitle() {
        return SketchId;
    }

    /**
     * For example, SketchId "abc" gives "/sketches/abc"; a null SketchId gives "/sketches/null".
     */
    public String getRelativePath() {
        return "/sketches/" + SketchId;
    }

    public String getUrl() {
        // A non-empty Link is returned as is; otherwise a fixed site prefix is joined with the
        // relative path.
        return StringUtils.isNotEmpty(Link) ? Link : ("http://site.example" + getRelativePath());
    }

    /**
     * Only the first preview image is used. A null or empty list gives null.
     */
    @Override
    public ImageSource image1Descriptor() {
        if (PreviewImages != null && !PreviewImages.isEmpty())
            return PreviewImages.get(0).getThumbDescriptor();
        return null;
    }

}
