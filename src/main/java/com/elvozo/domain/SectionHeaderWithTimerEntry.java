/*
 * An image-list item for a section header with a title, an end time, text and an id; only the
 * title is exposed, through getTitle.
 */
package com.elvozo.domain;

import com.elvozo.lists.ImageItem;

public class SectionHeaderWithTimerEntry extends ImageItem{
    
    private String    title;

    private long      endTime;

    private String    text1;

    private String    id;

    private boolean leaf = true;
    
    
    @Override
    public String getTitle() {
        return title;
    }
    
}
