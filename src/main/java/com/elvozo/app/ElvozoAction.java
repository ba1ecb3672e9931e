/*
 * Holds a named action with a display title and an icon resource id. Two actions are equal when
 * name, title and iconId all match, and hashCode mixes the same three fields so it agrees with
 * equals.
 */
package com.elvozo.app;

import com.elvozo.utils.StringUtils;

public class ElvozoAction{

	public static final String TAG = "a";
	public String name;
	public int iconId;
	public String title;

	public ElvozoAction(String name, String title, int iconId) {
		this.name = name;
		this.title = title;
		this.iconId = iconId;
	}

	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		if (!(object instanceof ElvozoAction)) {
			return false;
		}

		ElvozoAction other = (ElvozoAction) object;
		return (StringUtils.isEqual(other.name, name) && StringUtils.isEqual(other.title, title) && (other.iconId == iconId));
	}

	@Override
	public int hashCode() {
		// A null name or title adds 0; for example, a null name and null title with iconId 5 give
		// 31*(31*0+0)+5 = 5.
		int result = (name == null) ? 0 : name.hashCode();
		result = 31 * result + ((title == null) ? 0 : title.hashCode());
		result = 31 * result + iconId;
		return result;
	}
}
