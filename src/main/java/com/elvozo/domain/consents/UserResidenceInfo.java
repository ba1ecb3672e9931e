/*
 * A residence choice built from a ConsentLocale: language and country split from the locale code,
 * a display title, and a consent site id found by country code.
 */
package com.elvozo.domain.consents;

import com.elvozo.app.AppEnums;
import com.elvozo.app.BaseElvozoApplication;
import com.elvozo.domain.Site;
import com.elvozo.lists.BaseEntry;

public class UserResidenceInfo extends BaseEntry {
    public Integer consentSiteId;
    public String countryOfResidence;
    public AppEnums.CountrySource countryOfResidenceSource;
    public String language;
    /**
     * This field is transient, so serialization skips it.
     */
    transient private String title;


    public UserResidenceInfo(ConsentLocale locale) {
        this.countryOfResidence = locale.Locale.substring(locale.Locale.indexOf("-") +1);
        this.language = locale.Locale.substring(0, locale.Locale.indexOf("-"));
        countryOfResidenceSource = AppEnums.CountrySource.USER_SELECTED;
        title = locale.ForDisplay;
        Site site = BaseElvozoApplication.getInstance2().getDisplayConfig().getSites().findById(this.countryOfResidence);
        // Site.Id must parse as an integer, and 101 is stored when no site matches the country.
        this.consentSiteId = site != null ? Integer.valueOf(site.Id) : 101;
    }

    /**
     * Rebuilds the locale code, so "en-US" comes back as "en-US".
     */
    @Override
    public String getId() {
        return language+ "-" +countryOfResidence;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * Returns the text before the first " - ", so "Germany - Deutsch" gives "Germany". A title
     * without " - " throws.
     */
    public String getCountryName() {
        return title.substring(0, title.indexOf(" - "));
    }
}
