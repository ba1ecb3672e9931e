/*
 * Describes a consent prompt: its text, approve and deny labels, enforcement settings, country
 * options and a list of individual items. As a list entry, its title is Brief and its first text
 * is Contents.
 */
package com.elvozo.domain.consents;

import com.elvozo.app.AppEnums;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

public class ConsentTakingInfo extends BaseEntry {

    public Integer ConsentId;
    public String LanguageCode;
    public String Brief;
    public String Contents;
    public String ApproveLabel;
    public String DenyLabel;
    public String DenyMessage;
    public AppEnums.DialogStyle EnforcementStyle;
    public AppEnums.AutoApplyMode EnforcementMethod;
    public AppEnums.ConsentPromptType EnforcementType;
    public String CountryCode;
    public Boolean ShowCountrySelector;

    public EntryList<ConsentTakingItem> ConsentTakingItems;

    @Override
    public String getTitle() {
        return Brief;
    }

    @Override
    public String getText1() {
        return Contents;
    }
}
