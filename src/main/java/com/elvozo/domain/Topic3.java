/*
 * A node in the topic tree that knows only its child ids. On the first call, getChildren looks
 * each id up in the app's display-config topic tree, makes this topic their parent, and caches the
 * list. The title falls back to Name when Title is empty, and a topic with no child ids is a leaf.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class Topic3 extends BaseEntry {
    public String Id;
    public String Name;
    public String Title;
    public List<String> ChildrenIds;
    public Image Image;
    public UrlDescriptor UrlDescriptor;
    private transient EntryList2<Topic3> children;
    private transient Topic3 parentTopic;
    public boolean UseShopLanding = false;
    private transient boolean psuedoAll = false;
    private transient boolean root = false;

    public Topic3() {

    }

    public boolean isRoot() {
        return root;
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getTitle() {
        return StringUtils.isNotEmpty(Title) ? Title : Name;
    }

    @Override
    public boolean isLeaf() {
        return ChildrenIds == null || ChildrenIds.size() == 0;
    }

    @Override
    public EntryList2<Topic3> getChildren() {
        // Built once; later calls return the cached list even if ChildrenIds changes.
        if (children == null) {
            EntryList<Topic3> l = new EntryList<Topic3>();
            // Only a topic with a parent gets the leading "all" pseudo entry carrying its own Id
            // and Name; a topic without a parent lists only its real children.
            if (getParentTopic() != null) {
                Topic3 pseudo = new Topic3();
                pseudo.Id = Id;
                pseudo.Name = Name;
                pseudo.setParentTopic(this);
                pseudo.setPsuedoAll(true);
                l.addEntry(pseudo);
            }
            if (ChildrenIds != null) {
                for (String id : ChildrenIds) {
                    Topic3 e = BaseElvozoApplication.getInstance2().getDisplayConfig().getTopicTree().getTopic(id);
                    // Ids missing from the tree are skipped. Found topics are shared objects, so
                    // their parent is overwritten with this topic.
                    if (e != null) {
                        e.setParentTopic(this);
                        l.addEntry(e);
                    }
                }
            }
            setChildren(l);
        }
        return children;
    }

    @Override
    public void setChildren(EntryList2<? extends Entry> children) {
        // Unchecked cast, so the list passed in must hold Topic3 entries.
        this.children = (EntryList2<Topic3>) children;
    }

    public Topic3 getParentTopic() {
        return parentTopic;
    }

    public void setParentTopic(Topic3 parentTopic) {
        this.parentTopic = parentTopic;
    }

    public void setPsuedoAll(boolean psuedoAll) {
        this.psuedoAll = psuedoAll;
    }

    @Override
    public ImageSource image1Descriptor() {
        return Image != null ? Image.getThumbDescriptor() : null;
    }

    @Override
    public String getContentType() {
        // Returns "Topic" whether or not UrlDescriptor is set.
        return UrlDescriptor == null ? "Topic" : "Topic";
    }
}
