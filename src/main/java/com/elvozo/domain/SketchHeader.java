/*
 * A plain data holder for a sketch: its designer flags, its items, who created and modified it and
 * when, a link, related ids, raw data and a revision.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList;

public class SketchHeader {

    public boolean             IsRoomDesigner;

    public boolean             IsLiveDesign;

    public EntryList<Space>    Items;

    public String              Modified;

    public User                ModifiedBy;

    public String              Created;

    public User                CreatedBy;

    public String              Link;

    public String              GalleryId;

    public String              Data;

    public String              SpaceId;

    public String              SketchId;

    /**
     * This is an Integer object, so a missing revision can stay null.
     */
    public Integer             Revision;

}
