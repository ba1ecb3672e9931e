package com.elvozo.lists;

/**
 * An entry with no content (temporary entry data).
 */
public class EmptyEntry extends BaseEntry {

    public EmptyEntry() {
    }
}
