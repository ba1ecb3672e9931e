package com.elvozo.lists;

/**
 * An entry placed in a sectioned list: it stands for the wrapped entry (same id, title and image)
 * and carries its own section header (parent) and first-in-section flag.
 */
public class SectionedEntry extends BaseEntry {

    private final Entry entry;

    public SectionedEntry(Entry entry) {
        this.entry = entry;
    }

    public Entry getEntry() {
        return entry;
    }

    @Override
    public String getId() {
        return entry.getId();
    }

    @Override
    public String getTitle() {
        return entry.getTitle();
    }

    @Override
    public com.elvozo.thumbs.ImageSource image1Descriptor() {
        return entry.image1Descriptor();
    }
}
