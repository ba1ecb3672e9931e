/*
 * Records one answer to a consent: its id, cause flags, review action, effective date and extra
 * data.
 */
package com.elvozo.domain.consents;

import com.elvozo.app.AppEnums;
import com.elvozo.lists.BaseEntry;

import java.util.Map;

public class ConsentRegisterItem extends BaseEntry {
    public Integer consentId;

    public Integer userConsentCauseFlags;

    public AppEnums.ReviewAction consented;

    public String effectiveDate;

    public Map<String, String> extraData;

}
