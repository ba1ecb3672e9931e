/*
 * A browsable topic that loads its own children over the network. load requests galleries by topic
 * in children mode, then copyFrom rebuilds childTopics from the returned Topic. The rebuilt list
 * holds a leaf pseudo entry for the topic first, followed by each returned child, all with this
 * topic as parent. getChildren exposes that same list, so it stays empty until a load finishes.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.CallbackWrapper;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.requests.GetGalleriesRequest;
import com.elvozo.requests.GetGalleriesResponse;
import com.elvozo.tasks.Task;

import java.util.List;

public class Topic extends BaseEntry {
    public List<Topic> Children;
    public String Name;
    public Image Image;
    public String Id;
    public Boolean IsLeaf = false;
    public boolean GoToBrowsePage = false;
    private Topic parentTopic;
    /**
     * The one list kept for this topic's children; copyFrom clears and refills it rather than
     * replacing it.
     */
    private final transient EntryList<Topic> childTopics = new EntryList<Topic>();

    public Topic() {

    }

    public Topic(String title) {
        Name = title;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    @Override
    public boolean isLeaf() {
        return IsLeaf;
    }

    @Override
    protected void load(final CallbackWrapper cbw) {
        GetGalleriesRequest r = new GetGalleriesRequest();
        // Requests zero items, since only the Topic in the response is read.
        r.setNumberOfItems(0);
        r.thumbSize1 = BaseElvozoApplication.smallThumbSize;
        r.fl = GalleryFilterType.ByTopic;
        r.topicId = this.Id;
        r.topicMode = TopicMode.Children;
        BaseElvozoApplication.getInstance2().sendRequest(r,
                cbw.wrapCallback(new LoadingCallback<GetGalleriesRequest, GetGalleriesResponse>() {
                    @Override
                    public void onDone(Task<GetGalleriesRequest, GetGalleriesResponse> task) {
                        // Children are rebuilt before super.onDone, so the list is already filled
                        // when completion is reported.
                        copyFrom(task.get().Topic);
                        super.onDone(task);
                    }
                }));

    }

    @Override
    public boolean isLoadable() {
        return true;
    }

    @Override
    public EntryList2<? extends Entry> getChildren() {
        return childTopics;
    }

    public void copyFrom(Topic t) {
        Name = t.Name;
        childTopics.clear();
        if (t != null) {
            // The pseudo entry repeats the loaded topic's Name and Id and is marked as a leaf.
            Topic pseudo = new Topic(t.Name);
            pseudo.Id = t.Id;
            pseudo.IsLeaf = true;
            pseudo.setParentTopic(this);
            childTopics.addEntry(pseudo);
        }

        if (t.Children != null) {
            for (Topic c : t.Children) {
                c.setParentTopic(this);
                childTopics.addEntry(c);
            }
        }
        // Resets paging to the start and records the filled count as the full size; for example,
        // one pseudo entry plus three children gives 4.
        childTopics.getPagingState().setOffset(0);
        childTopics.setActualSize(childTopics.size());
    }

    public void setParentTopic(Topic parent) {
        this.parentTopic = parent;

    }

}
