/*
 * List row data: counter, icon and title resource ids, and a chevron flag.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class AccountEntry extends BaseEntry {
    public int counter;
    public int iconResId;
    public boolean showChevron;
    public int titleResId;
}
