/*
 * A state entry whose Code is its id and whose Name is its title.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class State extends BaseEntry {

    public String Code;
    
    public String Name;

    @Override
    public String getId() {
        return Code;
    }

    @Override
    public String getTitle() {
        return Name;
    }

    
}
