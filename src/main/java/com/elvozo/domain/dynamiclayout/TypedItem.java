/*
 * A list entry with a Type string and slots for a space, topic, user or gallery item.
 */
package com.elvozo.domain.dynamiclayout;

import com.elvozo.domain.Gallery;
import com.elvozo.domain.Space;
import com.elvozo.domain.Topic3;
import com.elvozo.domain.User;
import com.elvozo.lists.BaseEntry;

public class TypedItem extends BaseEntry {
    public String Type;
    public Space Item;
    public Topic3 Topic;
    public User User;
    public Gallery Gallery;
}
