/*
 * Wraps one local image as a list entry, together with its bucket, title and name.
 * image1Descriptor builds a static image source the first time it is needed, unless one was passed
 * to the constructor. It scales the stored width and height so that the longer side becomes
 * LARGE_DIMEN and keeps the same ratio, and it writes those scaled values back into the fields.
 * The id and toString both return data, and the title is the bucket.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.thumbs.StaticImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.geom.IntRatio;

public class LocalImageEntry extends BaseEntry implements Restorable {

    public String data;
    private ImageSource imageDescriptor;
    public String bucketId;
    public String bucket;
    public String title;
    public String name;
    public int count;
    public int width;
    public int height;
    private static int LARGE_DIMEN = 990;

    public LocalImageEntry(String string) {
        data = string;
    }

    public LocalImageEntry() {

    }

    public LocalImageEntry(String data, ImageSource imageDescriptor) {
        this.data = data;
        this.imageDescriptor = imageDescriptor;
    }

    public LocalImageEntry(String bucketId, String bucket, String title, String name) {
        this.bucketId = bucketId;
        this.bucket = bucket;
        this.title = title;
        this.name = name;
    }

    @Override
    public ImageSource image1Descriptor() {
        // Built once and cached, so the scaling happens only on the first call. With a ratio of
        // 1.5 in the landscape branch, height becomes (int)(990 / 1.5) = 660. In the other branch,
        // a ratio of 0.75 gives width (int)(990 * 0.75) = 742.
        if (imageDescriptor == null) {
            IntRatio imageRatio = new IntRatio(width, height);
            float ratio = imageRatio.getRatio();
            // Equal width and height fall into the else branch, which fixes height at 990.
            if (width > height) {
                width = LARGE_DIMEN;
                height = (int) (width / ratio);
            } else {
                height = LARGE_DIMEN;
                width = (int) (height * ratio);
            }
            imageDescriptor = new StaticImageSource(data, false, width, height);
        }
        return imageDescriptor;
    }

    public String toString() {
        return data;
    }

    public String getTitle() {
        return bucket;
    }

    public String getId() {
        return data;
    }

    public String getBucketId() {
        return bucketId;
    }

    @Override
    public void fillRestoreParams(PrefsStore store) {
        store.putString("data", data);
        store.putString("bucket", bucket);
        store.putString("bucketId", bucketId);
        store.putString("name", name);
        store.putString("title", title);
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        return null;
    }
}
