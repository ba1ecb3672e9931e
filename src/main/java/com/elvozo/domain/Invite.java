/*
 * An email invitation together with the permission it grants.
 */
package com.elvozo.domain;

import java.io.Serializable;

public class Invite implements Serializable {
    public String Email;
    public CollaborationAction Permission;
    @Override
    public boolean equals(Object o) {
        if (o instanceof Invite) {
            Invite r = (Invite) o;
            // Equality depends on Email alone, so two invites that differ only in permission are
            // equal; a null Email is never equal, not even to itself.
            return Email != null && Email.equals(r.Email);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Email == null ? 0 : Email.hashCode();
    }
    
    public Contact toContact(){
    	// The permission is looked up by its string form; all other contact fields are empty or
    	// false.
    	return new Contact(null, null, null, Email, CollaborationAction.valueOf(Permission.toString()), null, false, false, null);
    }

}
