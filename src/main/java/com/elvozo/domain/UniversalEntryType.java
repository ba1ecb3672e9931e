package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

/**
 * A kind of object that can be saved to a gallery, as the server lists them.
 */
public class UniversalEntryType extends TextEntry {
}
