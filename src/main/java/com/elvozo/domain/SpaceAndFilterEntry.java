/*
 * A text entry holding a Space.
 */
package com.elvozo.domain;

import com.elvozo.lists.TextEntry;

public class SpaceAndFilterEntry extends TextEntry {
    
    private Space space;
    
}
