/*
 * One wizard step with public fields for its layout, its index within TotalNumberOfSteps, its
 * search, skip and multi-select flags, and its sections of entries. It is listed as an entry under
 * Title. For restoring, it is saved through favorites and the returned value is stored under
 * "object_id".
 */
package com.elvozo.domain.wizard;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Image;
import com.elvozo.domain.Restorable;
import com.elvozo.lists.BaseEntry;
import com.elvozo.thumbs.ImageSource;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

import java.util.ArrayList;

public class WizardStep extends BaseEntry implements Restorable {

	public boolean CanSearch;
	public boolean CanSkip;
	public Image Image;
	public String StepId;
	public String LayoutType;
	public int StepIndex;
	public String Title;
	public String Title2;
	public String Subtitle;
	public int TotalNumberOfSteps;
	public boolean IsMultiSelect;

	public boolean needsRequest;
	public ArrayList<WizardSection> Sections;

	@Override
	public String getTitle() {
		return Title;
	}

	@Override
	public ImageSource image1Descriptor() {
		// Calls Image directly, so Image must be set before this is used.
		return Image.getThumbDescriptor();
	}

	@Override
	public void fillRestoreParams(PrefsStore p) {
		// Whatever reads the restore params finds the saved value under "object_id".
		p.putString("object_id", BaseElvozoApplication.getInstance2().getFavorites().saveValue(this));
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		// A step has no URL descriptor, so null is returned.
		return null;
	}


}
