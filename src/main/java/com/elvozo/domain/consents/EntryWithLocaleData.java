/*
 * Turns ConsentLocales into UserResidenceInfo entries and picks the one matching CountryCode and
 * LanguageCode as the current country. onDone reads all three fields, so they must be set first.
 */
package com.elvozo.domain.consents;

import com.elvozo.app.AppEnums;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Site;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

import java.util.ArrayList;

public class EntryWithLocaleData extends BaseEntry {
    public String CountryCode;
    public String LanguageCode;
    public ArrayList<ConsentLocale> ConsentLocales;

    private EntryList<UserResidenceInfo> countries;
    private UserResidenceInfo currentCountry;

    /**
     * Rebuilds countries on each call. If no locale matches, currentCountry keeps its earlier
     * value, which is null at first. A null ConsentLocales throws NullPointerException.
     */
    public void onDone() {
        countries = new EntryList<>();
        for (ConsentLocale locale : ConsentLocales) {
            UserResidenceInfo u = new UserResidenceInfo(locale);
            u.countryOfResidenceSource = AppEnums.CountrySource.USER_SELECTED;
            // This splits at the first hyphen, so "en-US" gives language "en" and country "US". A
            // Locale with no hyphen makes substring(0, -1) throw.
            u.countryOfResidence = locale.Locale.substring(locale.Locale.indexOf("-") +1);
            u.language = locale.Locale.substring(0, locale.Locale.indexOf("-"));
            u.setTitle(locale.ForDisplay);
            // Looks the site up by the site id the constructor found by country code.
            Site site = BaseElvozoApplication.getInstance2().getDisplayConfig().getSites().findById(String.valueOf(u.consentSiteId));
            u.consentSiteId = site != null ? Integer.valueOf(site.Id) : 101;
            countries.addEntry(u);
            if (this.CountryCode.equalsIgnoreCase(u.countryOfResidence) &&
                    this.LanguageCode.equalsIgnoreCase(u.language)) {
                currentCountry = u;
            }
        }
    }
}
