/*
 * A plain record of one consent document: its ids, country, text, enforcement settings, version,
 * dates and extra data, with its kinds held as AppEnums values.
 */
package com.elvozo.domain.consents;

import com.elvozo.app.AppEnums;

import java.util.Map;

public class Consent {
    public Integer consentId;
    public Integer siteId;
    public String countryCode;
    public String name;
    public String brief;
    public AppEnums.PolicyType documentType;
    public String contents;
    public String language;
    public AppEnums.DialogStyle enforcementStyle;
    public AppEnums.AutoApplyMode enforcementMethod;
    /**
     * The version numbers are boxed and may be null.
     */
    public Integer majorVersion;
    public Integer minorVersion;
    /**
     * Dates are kept as strings, and nothing here parses them.
     */
    public String created;
    public String modified;
    public String enforcementDate;
    public String expirationDate;
    public AppEnums.UserType userType;
    public AppEnums.AccountType consentType;
    public AppEnums.PrivacyConsent sensitiveAction;
    public AppEnums.SubscriptionStatus status;
    public Map<String, String> extraData;
}
