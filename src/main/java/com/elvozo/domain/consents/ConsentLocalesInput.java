/*
 * A list entry carrying only a country code and a language.
 */
package com.elvozo.domain.consents;

import com.elvozo.lists.BaseEntry;

public class ConsentLocalesInput extends BaseEntry {
    public String countryCode;
    public String language;
}
