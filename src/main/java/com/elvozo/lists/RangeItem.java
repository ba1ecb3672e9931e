/*
 * List entry for a value range whose id is "##RANGE##from-to" and whose title depends on which
 * ends are set.
 */
package com.elvozo.lists;

import com.elvozo.utils.BaseApplication;
import com.elvozo.utils.StringUtils;

public class RangeItem extends BaseEntry {
	String from;
	String to;
	String prefix;

	public RangeItem() {

	};

	@Override
	public String getId() {
		return "##RANGE##" + from + "-" + to;
	}

	@Override
	public String getTitle() {
		// An empty to means open-ended upward, e.g. from "100" gives formatStringKey("above_",
		// "100"); this check runs first, so both ends empty also land here.
		if (StringUtils.isEmpty(to))
			return BaseApplication.formatStringKey("above_", from);
		if (StringUtils.isEmpty(from))
			return BaseApplication.formatStringKey("under_", to);
		String prefix = this.prefix;
		if (prefix == null || !StringUtils.isNotEmpty(prefix)) {
			prefix = "$";
		}

		// Without a prefix, from "10" and to "20" give "$10-$20".
		return prefix + from + "-" + prefix + to;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
