/*
 * A notification entry with its text, time and images. image1Descriptor uses the first image's
 * thumbnail, or null when there are no images. onDone passes this object to the current Recorder,
 * if one is set.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.Recorder;

import java.util.List;

public class Notification extends BaseEntry {

    public String Source;
    public String SourceType;
    public String Action;
    public String Title;
    public String Time;
    public String Body;
    public String Count;
    public long Timestamp;
    public int Type;
    public List<Image> Images;
    public boolean Viewed;
    public UrlDescriptor UrlDescriptor;

    public ImageSource image1Descriptor() {
        if (Images == null)
            return null;
        if (Images.size() > 0)
            return Images.get(0).getThumbDescriptor();
        return null;
    }

    public String getTitle() {
        return Title;
    }

    public void onDone() {
        // When no recorder is current, this does nothing.
        Recorder r2 = Recorder.current.get();
        if (r2 != null) {
            r2.recordObject(this);
        }
    }
}
