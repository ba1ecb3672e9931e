package com.elvozo.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of an activity feed with the objects its stories name.
 */
public class Feed implements Serializable {
	/** Where the next page starts; "-1" or null when there is none. */
	public String FeedOffset;
	public ResolvedObjects ResolvedObjects;
	public List<Story> Stories;
}
