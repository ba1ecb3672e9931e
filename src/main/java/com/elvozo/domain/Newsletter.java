/*
 * Represents a newsletter whose full content is fetched on demand by id. load sends a request
 * built from Id, and when the task finishes, applyResponse refills the gallery, question and video
 * lists and then calls buildEntries, which merges them into one combined list. After that it
 * copies the scalar fields and calls super.onDone so the loading state completes. The three image
 * descriptor methods read the first three newsletter space images by position.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.ImageItem;
import com.elvozo.requests.GetNewsletterRequest;
import com.elvozo.requests.GetNewsletterResponse;
import com.elvozo.tasks.Task;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class Newsletter extends BaseEntry implements Restorable {

    public long Created;
    public long Modified;
    public long PublishDate;
    public String Id;
    public String IntroText;
    public List<Question> Questions;
    public List<Gallery> Galleries;
    public List<Space> Videos;
    public List<Image> NewsletterSpaceImages;
    public PopupData Trade;

    /**
     * Combined list built by buildEntries: galleries first, with a gallery that has a video
     * replaced by that video, then the questions under one header.
     */
    private EntryList<BaseEntry> galleriesAndQuestionsEntries = new EntryList<BaseEntry>();

    public void onDone() {
        notifyEntryReady();
    }

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return IntroText;
    }

    /**
     * Each of the three image methods returns null when the list is null or has too few images;
     * for example, with two images image3Descriptor returns null.
     */
    public ImageSource image1Descriptor() {
        if (NewsletterSpaceImages != null && NewsletterSpaceImages.size() > 0)
            return NewsletterSpaceImages.get(0).getThumbDescriptor();
        return null;
    }

    public ImageSource image2Descriptor() {
        if (NewsletterSpaceImages != null && NewsletterSpaceImages.size() > 1)
            return NewsletterSpaceImages.get(1).getThumbDescriptor();
        return null;
    }

    public ImageSource image3Descriptor() {
        if (NewsletterSpaceImages != null && NewsletterSpaceImages.size() > 2)
            return NewsletterSpaceImages.get(2).getThumbDescriptor();
        return null;
    }

    public GetNewsletterRequest createRequest() {
        GetNewsletterRequest res = new GetNewsletterRequest();
        res.id = Id;
        return res;
    }

    /**
     * Working lists refilled from each response; buildEntries reads them but never changes them.
     */
    private EntryList<Entry> galleries = new EntryList<Entry>();

    private EntryList<Entry> questions = new EntryList<Entry>();

    private EntryList<Space> videos = new EntryList<Space>();

    private void applyResponse(GetNewsletterResponse response) {
        // These are cleared before the null check, so a response without a newsletter leaves them
        // empty and skips buildEntries and the field copies, leaving the combined list and scalar
        // fields as they were.
        questions.clear();
        galleries.clear();
        videos.clear();

        if (response.Newsletter == null) {
            return;
        }

        if (response.Newsletter.Galleries != null) {
            for (Gallery g : response.Newsletter.Galleries) {
                galleries.addEntry(g);
            }
        }
        if (response.Newsletter.Questions != null) {
            for (Question q : response.Newsletter.Questions) {
                questions.addEntry(q);
            }
        }

        if (response.Newsletter.Videos != null) {
            for (Space v : response.Newsletter.Videos) {
                videos.addEntry(v);
            }
        }

        // The combined list depends only on the three lists just filled, so it can be rebuilt
        // before the intro text and dates are copied.
        buildEntries();

        IntroText = response.Newsletter.IntroText;
        PublishDate = response.Newsletter.PublishDate;
        Created = response.Newsletter.Created;
        Modified = response.Newsletter.Modified;
        NewsletterSpaceImages = response.Newsletter.NewsletterSpaceImages;
        Trade = response.Newsletter.Trade;
    }

    /**
     * Produces the ordered display list and counts its entries in i: each gallery adds one,
     * whether it appears as itself or as its video, and each question adds one. For example, two
     * galleries and three questions give an actual size of 5.
     */
    private void buildEntries() {
        String text = BaseElvozoApplication.getStringByKey("latest_discussions_on_elvozo");
        ImageItem q = new ImageItem(null, text);
        galleriesAndQuestionsEntries.clear();

        // Only the first question in the loop keeps this as true, so only it is marked as the
        // first in its section.
        boolean first = true;
        int i = 0;
        for (Entry _g : galleries) {
            Gallery g = (Gallery) _g;
            i++;

            // galleries with a video are shown as the matching video entry
            if (StringUtils.notEmpty(g.VideoID)) {

                // The video is found by matching the gallery's VideoID against the ids in the
                // videos list, and the gallery is attached to that video's Gallery field so it can
                // still be reached.
                int videoIndex = videos.indexOfId(g.VideoID);
                Space video = videos.getEntry2(videoIndex);
                video.Gallery = g;
                galleriesAndQuestionsEntries.addEntry(video);

            } else {
                galleriesAndQuestionsEntries.addEntry(g);
            }
        }

        // Every question shares this single header item as its parent, with the localized
        // discussions text.
        q.setText1(text);
        for (Entry _p : questions) {
            Question question = (Question) _p;
            question.setFirstInSection(first);
            i++;
            question.setParent(q);
            galleriesAndQuestionsEntries.addEntry(question);
            first = false;
        }
        // Stores the same count as the number of entries added.
        galleriesAndQuestionsEntries.setActualSize(i);
    }

    /**
     * Applies whatever response the task returns, then calls super.onDone so the wrapped callback
     * can complete the loading state.
     */
    protected void load(CallbackWrapper callback) {
        GetNewsletterRequest req = createRequest();
        BaseElvozoApplication.getInstance2().sendRequest(req, callback.wrapCallback(new LoadingStateCallback<GetNewsletterRequest, GetNewsletterResponse>() {

            @Override
            public void onDone(Task<GetNewsletterRequest, GetNewsletterResponse> t) {
                applyResponse(t.get());
                super.onDone(t);
            }

        }));
    }

    public void fillRestoreParams(PrefsStore store) {
        store.putString("ID", Id);
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        UrlDescriptor res = new UrlDescriptor();
        res.Type = "Newsletter";
        res.ObjectId = getId();
        return res;
    }

    @Override
    public String getContentType() {
        return "Newsletter";
    }

    @Override
    public boolean isLoadable() {
        return true;
    }

}
