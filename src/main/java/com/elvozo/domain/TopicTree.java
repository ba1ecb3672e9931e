/*
 * Keeps Topic3 objects in a map by id and wires up each topic's child entries once all topics are
 * registered.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicTree {
    private Map<String, Topic3> topics = new HashMap<String, Topic3>();

    public TopicTree() {
    }

    /**
     * Keyed by getId, so a second topic with the same id replaces the first.
     */
    public void addTopic(Topic3 t) {
        topics.put(t.getId(), t);
    }

    /**
     * Works in two passes: every topic is stored before any children are built, so getTopic can
     * resolve a child id listed after its parent.
     */
    public void addTopics(List<Topic3> topics) {
        for (Topic3 topic : topics) {
            addTopic(topic);
        }
        for (Topic3 topic : topics) {
            loadChildren(topic);
        }
    }

    // ************************** TOPICS REPO
    // ******************************

    public Topic3 getTopic(String id) {
        return topics.get(id);
    }

    /**
     * Sets the topic's children, if not set yet, to an "all" pseudo entry
     * followed by its known child topics, and returns them.
     */

    public EntryList2<Topic3> loadChildren(Topic3 topic) {
        // Skips building when the topic already has children, so repeat calls return that same
        // list.
        if (topic.getChildren() == null) {
            EntryList<Topic3> childEntries = new EntryList<Topic3>();
            {
                Topic3 pseudo = new Topic3();// all pseudo
                // The pseudo entry reuses the topic's own Id and Name and points back to it as its
                // parent.
                pseudo.Id = topic.Id;
                pseudo.Name = topic.Name;
                pseudo.setPsuedoAll(true);
                pseudo.setParent(topic);
                childEntries.addEntry(pseudo);
            }
            if (topic.ChildrenIds != null) {

                for (String id : topic.ChildrenIds) {
                    Topic3 e = getTopic(id);
                    if (e != null) {
                        // Found topics are the shared map entries themselves, so this changes the
                        // parent of the stored object.
                        e.setParent(topic);
                        childEntries.addEntry(e);
                    }
                }
            }
            topic.setChildren(childEntries);
        }
        return topic.getChildren();
    }

}
