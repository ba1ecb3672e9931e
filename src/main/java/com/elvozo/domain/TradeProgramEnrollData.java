/*
 * Trade-program enrollment screen data, listing the enrollment types and a map of business
 * details, plus the string keys that name form fields and enrollment flows. It can be restored by
 * saving the whole object through the favorites store and keeping only the returned key.
 */
package com.elvozo.domain;

import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.PrefsStore;

import java.util.HashMap;
import java.util.List;

public class TradeProgramEnrollData extends BaseEntry implements Restorable {

	public static final String FIELD_MEMBER_ID_REQUEST = "MemberId";
	public static final String FIELD_LICENSE_ID = "LicenseNumber";
	/**
	 * Differs from FIELD_MEMBER_ID_REQUEST only in the case of its last letter, so the two are
	 * distinct map and form keys.
	 */
	public static final String FIELD_MEMBER_ID = "MemberID";
	public static final String FIELD_ASSOCIATION_ID = "AssociationId";
	public static final String ENROLL_FLOW_ASSOCIATIONS_ID = "Associations";
	public static final String ENROLL_FLOW_OTHER_ID = "Other";
	public static final String ENROLL_FLOW_PERMIT_NUMBER_ID = "PermitNumber";
	public static final String FIELD_PROOF_ID = "ProofOfVerification";
	public static final String FIELD_DESCRIPTION_ID = "Description";
	public TradeProgramEnrollDataMeta Meta;
	/**
	 * Starts empty, so callers can put values without a null check.
	 */
	public HashMap<String, String> businessDetails = new HashMap<String, String>();
	public List<TradeEnrollTypeInfo> TypesInfo;

	@Override
	public String getTitle() {
		// Meta must be set before a title is asked for, since HeaderTitle is read from it
		// directly.
		return Meta.HeaderTitle;
	}

	@Override
	public void fillRestoreParams(PrefsStore prefs) {
		// The object itself is stored through the favorites store; only the key that saveValue
		// returns goes into prefs, under "object_id".
		prefs.putString("object_id", BaseElvozoApplication.getInstance2().getFavorites().saveValue(this));
	}

	@Override
	public UrlDescriptor getUrlDescriptor() {
		return null;
	}
}
