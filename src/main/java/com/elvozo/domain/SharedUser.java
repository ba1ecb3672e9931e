/*
 * A serializable description of a user with a permission, which can be turned into Contact entries
 * for lists. Equality and hashing depend on UserName alone. getDisplayName supplies the fallback
 * name that toContact passes on.
 */
package com.elvozo.domain;

import com.elvozo.utils.StringUtils;

import java.io.Serializable;

public class SharedUser implements Serializable {

    public String          UserName;

    public String          DisplayName;

    public String          ProfileIconText;

    public Image           ProfileImage;

    public boolean IsProfessional;

    public boolean HasRealProfileImage;

    public CollaborationAction Permission;

    public SharedUser() {
    }

    /**
     * Uses only UserName, matching equals, so two users with the same name hash alike even when
     * their permissions differ. A null name hashes to 0.
     */
    @Override
    public int hashCode() {
        return UserName != null ? UserName.hashCode() : 0;
    }

    /**
     * A user whose UserName is null equals nothing, not even itself, because the comparison is
     * skipped and the method returns false.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SharedUser) {
            SharedUser u = (SharedUser) o;
            if (UserName != null)
                return UserName.equals(u.UserName);
        }
        return false;
    }

    @Override
    public String toString() {
        return UserName;
    }

    /**
     * Passes getDisplayName() rather than the raw DisplayName field, so the contact's name is
     * never null. The two null arguments leave those Contact fields unset.
     */
    public Contact toContact(CollaborationAction cAction) {
        Contact contact = new Contact(UserName, getDisplayName(), ProfileImage, null, cAction, null, IsProfessional, HasRealProfileImage, ProfileIconText);
        return contact;
    }

    public Contact toContactForPermission() {
        // Converts the permission by name through valueOf(toString()). A null Permission throws a
        // NullPointerException, and this relies on toString returning the constant's name.
        CollaborationAction cAction = CollaborationAction.valueOf(Permission.toString());
        Contact contact = toContact(cAction);
        return contact;
    }

    /**
     * Tries DisplayName, then UserName, then the empty string, treating empty strings like null.
     * For example, an empty DisplayName with UserName "user42" returns "user42".
     */
    public String getDisplayName() {
        String d = DisplayName;
        if (StringUtils.isNotEmpty(d))
            return d;
        d = UserName;
        if (StringUtils.isNotEmpty(d))
            return d;
        return "";
    }

}
