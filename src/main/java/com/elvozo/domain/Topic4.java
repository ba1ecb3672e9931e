/*
 * A topic entry that can be filled from either an Id/Name pair or a TopicId/TopicName pair,
 * preferring the Topic fields when they are not empty. Its children are built on demand from
 * ChildTopicIds. Each id is looked up in the app's Topic3 tree, and each found Topic3 is wrapped
 * in a new Topic4.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class Topic4 extends BaseEntry {
    private String Id;
    public String TopicId;
    public String Name;
    public String TopicName;
    public List<String> ChildTopicIds;
    public Image Image;
    private transient EntryList2<Topic4> children;
    private Topic4 parentTopic;
    public boolean UseShopLanding = false;
    private boolean psuedoAll = false;
    private transient boolean root = false;

    public Topic4() {

    }

    /**
     * Copies only the Topic3's Name, as TopicName. The id, image and child ids stay unset, so such
     * a wrapper is a leaf whose getId returns null.
     */
    public Topic4(Topic3 t) {
        TopicName = t.Name;
    }


    @Override
    public String getId() {
        // TopicId wins when it is not empty; otherwise the private Id is used.
        return StringUtils.isNotEmpty(TopicId) ? TopicId : Id;
    }

    @Override
    public String getTitle() {
        return StringUtils.isNotEmpty(TopicName) ? TopicName : Name;
    }

    @Override
    public boolean isLeaf() {
        return ChildTopicIds == null || ChildTopicIds.size() == 0;
    }

    /**
     * Built once and cached. The "all" pseudo entry always comes first, even without a parent.
     * Each child id is looked up in the display-config tree and wrapped in a new Topic4. Ids that
     * do not resolve are skipped, because the wrapper reads the found topic's Name.
     */
    @Override
    public EntryList2<Topic4> getChildren() {
        if (children == null) {
            EntryList<Topic4> l = new EntryList<Topic4>();
            Topic4 pseudo = new Topic4();
            // Uses the resolved id and title, so the pseudo entry keeps them even when this topic
            // has only Id and Name.
            pseudo.TopicId = getId();
            pseudo.TopicName = getTitle();
            pseudo.setParentTopic(this);
            pseudo.setPsuedoAll(true);
            l.addEntry(pseudo);
            if (ChildTopicIds != null) {
                for (String id : ChildTopicIds) {
                    Topic3 e = BaseElvozoApplication.getInstance2().getDisplayConfig().getTopicTree().getTopic(id);
                    if (e == null) {
                        continue;
                    }
                    Topic4 e2 = new Topic4(e);
                    e2.setParentTopic(this);
                    l.addEntry(e2);
                }
            }
            setChildren(l);
        }
        return children;
    }

    @Override
    public void setChildren(EntryList2<? extends Entry> children) {
        // Unchecked cast, so callers must pass a list of Topic4 entries.
        this.children = (EntryList2<Topic4>) children;
    }

    public void setParentTopic(Topic4 parentTopic) {
        this.parentTopic = parentTopic;
    }

    public void setPsuedoAll(boolean psuedoAll) {
        this.psuedoAll = psuedoAll;
    }

    @Override
    public ImageSource image1Descriptor() {
        return Image != null ? Image.getThumbDescriptor() : null;
    }
}
