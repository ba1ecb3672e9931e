/*
 * Marks an entry type as one that can be liked.
 */
package com.elvozo.domain;

import com.elvozo.lists.Entry;

public interface Likable extends Entry {
}
