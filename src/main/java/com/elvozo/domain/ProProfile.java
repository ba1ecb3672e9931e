/*
 * Data holder for a professional's profile, filled by direct assignment to its public fields. Its
 * list identity comes from Id and its title from Name. onDone reports the entry as ready.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

/**
 * some fields of the profile
 * 
 */
public class ProProfile extends BaseEntry {

	public String Id;
	public String UserName;
	public String FirstName;
	public String LastName;
	public String AboutMe;
	public String Address;
	public String Address2;
	public String City;
	public String Type;
	public String ProfileImage;
	public String Location;
	public String Zip;
	public String Country;
	public String Phone;
	public String Fax;
	public String WebSite;
	public String Awards;
	public boolean IsYpProfessional;
	public String JobCostDetails;
	public String JobCostTo;
	public String JobCostFrom;
	public String AreasServed;
	public String ServicesProvided;
	public String BuisnessDescription;
	public String LicenseNumber;
	public boolean HasRealProfileImage;
	public String Name;
	public int ReviewCount;
	public int ReviewRating;
	public int SpaceCount;

	/**
	 * Called once the fields are filled; it only forwards to the inherited notifyEntryReady.
	 */
	public void onDone() {
		notifyEntryReady();
	}

	@Override
	public String getId() {
		return Id;
	}

	/**
	 * Returns Name as it stands, not FirstName and LastName joined, so it can be null even when
	 * those are set.
	 */
	@Override
	public String getTitle() {
		return Name;
	}
}
