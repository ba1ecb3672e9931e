/*
 * Brand account with an id, a user name and a display name. hashCode uses UserName, or 0 when it
 * is null. toString returns UserName. getId and getTitle return Id and DisplayName.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class BrandUser extends BaseEntry {


    public String Id;
    public String UserName;


    public String DisplayName;

    @Override
    public String getId() {
        return Id;
    }

    @Override
	public int hashCode() {
		return UserName != null ? UserName.hashCode() : 0;
	}

    @Override
    public String getTitle() {
        return DisplayName;
    }

	@Override
	public String toString() {
		return UserName;
	}

}
