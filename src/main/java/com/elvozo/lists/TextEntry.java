/*
 * A mutable entry whose id, title and text come from plain fields, all null after the no-arg
 * constructor.
 */
package com.elvozo.lists;

/**
 * An entry with an id, a title and a line of text.
 */
public class TextEntry extends BaseEntry {

    private String id;
    private String title;
    private String text1;

    public TextEntry() {
    }

    /**
     * text1 stays null here; only setText1 sets it.
     */
    public TextEntry(String id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public String getId() {
        return id;
    }

    /**
     * The setters only assign the field; nothing is notified, so a list showing this entry does
     * not learn of the change.
     */
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }
}
