/*
 * Consent list response that, once done, resolves the locale matching the first returned consent.
 */
package com.elvozo.requests.graphql;

import com.elvozo.domain.consents.ConsentLocale;
import com.elvozo.domain.consents.ConsentLocales;
import com.elvozo.domain.consents.ConsentTakingInfo;
import com.elvozo.utils.CollectionUtils;

import java.util.List;

public class GetConsentsWithLocaleResponse extends GraphQLResponse {
    public ConsentLocales ConsentLocales;
    public List<ConsentTakingInfo> Consents;

    private ConsentLocale currentCountry;

    @Override
    public void onDone() {
        super.onDone();
        // Builds a key such as "en-GB" from the first consent's language and country codes and
        // looks it up among the returned locales; with no consents, currentCountry stays null.
        if (CollectionUtils.isNotEmpty(Consents)) {
            ConsentTakingInfo consent = Consents.get(0);
            String currentCountryKey = consent.LanguageCode + "-" + consent.CountryCode;
            currentCountry = ConsentLocales.ConsentLocales.findById(currentCountryKey);
        }
    }

    public ConsentLocale getCurrentCountry() {
        return currentCountry;
    }

}
