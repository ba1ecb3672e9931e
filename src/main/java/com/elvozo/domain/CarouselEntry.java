/*
 * Container entry type that adds nothing to EntriesContainerEntry.
 */
package com.elvozo.domain;

public class CarouselEntry extends EntriesContainerEntry {
}
