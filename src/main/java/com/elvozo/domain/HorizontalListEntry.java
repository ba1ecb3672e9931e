/*
 * A container entry with no members of its own; everything it does comes from
 * EntriesContainerEntry.
 */
package com.elvozo.domain;

public class HorizontalListEntry extends EntriesContainerEntry{
}
