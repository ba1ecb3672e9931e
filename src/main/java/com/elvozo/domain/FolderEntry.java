/*
 * An entry for a mail folder, titled by title and identified by the name of its MailFolder
 * constant; folder must be set before getId is called.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.requests.MailFolder;

public class FolderEntry extends BaseEntry {
    private String title;
    private MailFolder folder;

    @Override
    public String getId() {
        return folder.name();
    }

    @Override
    public String getTitle() {
        return title;
    }


}
