/*
 * Holds a list of shared users and a list of invites, and appends them as Contact entries to a
 * display list. addContactsTo appends the sorted users first and then the sorted invites, so the
 * two groups never interleave.
 */
package com.elvozo.domain;

import com.elvozo.lists.EntryList2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharedUsers implements Serializable {

    public List<SharedUser> Users;
    public List<Invite>     Invites;

    /**
     * The method only appends to u and keeps whatever u already holds. Sorting uses Contact's
     * natural ordering. A null Users or Invites list is skipped.
     */
    public void addContactsTo(EntryList2<Contact> u) {
        List<Contact> usersWithCollaborateAction = new ArrayList<Contact>();
        if (Users != null)
            for (SharedUser sul : Users)
                usersWithCollaborateAction.add(sul.toContactForPermission());

        Collections.sort(usersWithCollaborateAction);
        u.addAll(usersWithCollaborateAction);

        // The scratch list is cleared and reused for invites, so the users added above are not
        // appended a second time.
        usersWithCollaborateAction.clear();

        if (Invites != null)
            for (Invite invite : Invites)
                if (invite.Email != null)
                    usersWithCollaborateAction.add(invite.toContact());
        Collections.sort(usersWithCollaborateAction);
        u.addAll(usersWithCollaborateAction);
    }

    public boolean hasUsersOrInvites() {
    	// A null list and an empty list count the same; the method returns true if either list has
    	// at least one element.
    	return  (Users != null && Users.size() > 0) || (Invites != null && Invites.size() > 0);
    }
}
