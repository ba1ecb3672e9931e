/*
 * Holds one project record as a list entry: location parts, name, description, cover photos, link
 * and cost text, plus two transient users. The thumbnail comes from the first cover photo. The URL
 * comes from ElvozoLink or else from the project Id. Restore writes only the Id under KEY_ID.
 * getLocation joins the non-empty location parts into one display string.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;
import com.elvozo.utils.StringUtils;

import java.util.List;

public class Project extends BaseEntry implements Linkable,Restorable {

	public void onDone() {
		notifyEntryReady();
	}

	@Override
	public String getId() {
		return Id;
	}

	@Override
	public String getTitle() {
		return Name;
	}

	public String Country;
	public String State;
	public String City;
	public String Zip;
	public String Name;
	public String Description;
	public String YearStarted;
	public int SpaceCount = 0;
	public List<CoverPhoto> CoverPhotos;
	public String Id;
	public String ElvozoLink;
	public String CostRangeString;
	public CoOpBrand CoOpBrand;

	@Override
	public ImageSource image1Descriptor() {
		// A null or empty cover photo list yields null. Only index 0 is used, and its Image must
		// be non-null.
		if (CoverPhotos != null && CoverPhotos.size() > 0) {
			return CoverPhotos.get(0).Image.getThumbDescriptor();
		}
		return null;
	}

	/**
	 * Copies field by field. Id, CoOpBrand and both users are not copied, and CoverPhotos is
	 * shared by reference rather than duplicated.
	 */
	public void copyFrom(Project otherProject) {
		Name = otherProject.Name;
		Description = otherProject.Description;
		City = otherProject.City;
		State = otherProject.State;
		Country = otherProject.Country;
		YearStarted = otherProject.YearStarted;
		SpaceCount = otherProject.SpaceCount;
		CoverPhotos = otherProject.CoverPhotos;
		ElvozoLink = otherProject.ElvozoLink;
		CostRangeString = otherProject.CostRangeString;
		Zip = otherProject.Zip;
	}

	private transient User user;
	private transient User presentingUser;

	public void setUser(User user) {
		this.user = user;

	}

	public User getUser() {
		return user;
	}

	/**
	 * A null Id yields "/projects/null" through string concatenation.
	 */
	public String getLinkPath() {
		return "/projects/" + Id;
	}

	public String getUrl() {
		// A non-empty ElvozoLink wins; otherwise the URL is the fixed host plus getLinkPath, so Id
		// must be set.
		return StringUtils.isNotEmpty(ElvozoLink) ? ElvozoLink : "http://homeideas.example" + getLinkPath();
	}

	/**
	 * Returns presentingUser when it is set, otherwise user, which may itself be null.
	 */
	public User getEffectiveUser() {
		if (presentingUser != null) {
			return presentingUser;
		}
		return user;
	}

	@Override
	public void fillRestoreParams(PrefsStore store) {
		store.putString(KEY_ID, Id);
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		UrlDescriptor res = new UrlDescriptor();
		res.Type = "Project";
		res.ObjectId = Id;
		return res;
	}

	/**
	 * Joins the non-empty parts in the order City, State, Country, with ", " added only when
	 * something comes before. For example, City "Austin", empty State and Country "US" give
	 * "Austin, US", and all parts empty give "".
	 */
	public String getLocation() {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNotEmpty(City)) {
			sb.append(City);
		}
		if (StringUtils.isNotEmpty(State)) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(State);
		}
		if (StringUtils.isNotEmpty(Country)) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(Country);
		}
		return sb.toString();
	}

}
