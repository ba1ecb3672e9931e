/*
 * Ad entry that is also a Delayed item. onExpireInSecSet fixes the due time from ExpireInSec,
 * getDelay counts down to it using Clock, and compareTo orders ads by remaining delay, so the ad
 * due soonest sorts first. The id and the title both come from ImpressionCode. The image comes
 * from AdSpace when one is attached. Restore params and the URL descriptor identify the ad by that
 * id.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.Clock;
import com.elvozo.utils.PrefsStore;

import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class Ad extends BaseEntry implements PresentationIndex, Restorable, Cloneable, Delayed {

	/**
	 * Absolute due time in Clock milliseconds; the shown code assigns it only in onExpireInSecSet.
	 */
	private long when;

	@Override
	public int compareTo(Delayed s) {
		return compareDelay(s);
	}

	public void onDone() {
		notifyEntryReady();
	}

	@Override
	public String getId() {
		// Concatenating with "" turns a null ImpressionCode into the string "null" instead of
		// returning null.
		return ImpressionCode + "";
	}

	@Override
	public String getTitle() {
		return ImpressionCode;
	}

	@Override
	public ImageSource image1Descriptor() {
		// The attached space's image wins over the inherited one.
		if (AdSpace != null) {
			return AdSpace.image1Descriptor();
		} else {
			return super.image1Descriptor();
		}
	}

	public com.elvozo.domain.User User;

	public String UniqueAdId;

	public String BannerImageUrlPortrait;

	public String BannerImageUrlLandscape;

	public Integer Duration = 20;

	/**
	 * Compares remaining milliseconds; e.g. delays of 500 and 2000 give -1, so the first ad is due
	 * sooner.
	 */
	public int compareDelay(Delayed s) {
		if (this.getDelay(TimeUnit.MILLISECONDS) < s.getDelay(TimeUnit.MILLISECONDS)) {
			return -1;
		} else if (this.getDelay(TimeUnit.MILLISECONDS) > s.getDelay(TimeUnit.MILLISECONDS)) {
			return 1;
		}
		return 0;
	}

	private long expiration;

	@Override
	public long getDelay(TimeUnit unit) {
		// Remaining time is when minus now; e.g. 1500 ms left, asked in SECONDS, gives 1 because
		// TimeUnit.convert truncates.
		return unit.convert(when - Clock.now(), TimeUnit.MILLISECONDS);
	}

	public String DestinationUrl;

	public String ClickCode;

	public String ImpressionCode;

	public Integer ExpireInSec;

	/**
	 * Parse hook: the ad is due once it expires, ExpireInSec after it was read.
	 */
	public void onExpireInSecSet() {
		// Multiplying by 1000L makes the product long; ExpireInSec 30 gives now plus 30000. A null
		// ExpireInSec throws on unboxing.
		when = Clock.now() + ExpireInSec * 1000L;
	}

	public List<String> ExternalAdTrack;

	public AdSlot Slot;

	public String AdHeaderText;

	public String AdButtonText;

	public Boolean ShowAdHeader = false;

	public Boolean ShowAdButton = false;

	public Boolean ShowPhotoActions = false;

	public String LogoImageUrl;

	public List<TapArea> TapAreas;

	public Space AdSpace;

	public AdType Type;

	@Override
	public boolean isLeaf() {
		return true;
	}

	private int presentationIndex;

	@Override
	public void fillRestoreParams(PrefsStore p) {
		// Stores the string that the favorites store's saveValue returns for this ad under the
		// object_id key.
		p.putString("object_id", BaseElvozoApplication.getInstance2().getFavorites().saveValue(this));
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		// Links as a Photo, using the ImpressionCode-based id plus this ad's UniqueAdId.
		UrlDescriptor d = new UrlDescriptor();
		d.Type = "Photo";
		d.ObjectId = getId();
		d.UniqueAdId = UniqueAdId;
		return d;
	}
}
