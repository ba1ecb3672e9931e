/*
 * One consent item, titled by Brief with Contents as its text, plus mandatory, checked and hidden
 * flags.
 */
package com.elvozo.domain.consents;

import com.elvozo.lists.BaseEntry;

public class ConsentTakingItem extends BaseEntry {

    public Integer ConsentId;
    public String Brief;
    public String Contents;
    public String DenyMessage;
    public Boolean IsMandatory;
    public Boolean IsChecked;
    public Boolean IsHidden;

    /**
     * A null ConsentId yields the string "null", not null.
     */
    @Override
    public String getId() {
        return String.valueOf(ConsentId);
    }

    @Override
    public String getTitle() {
        return Brief;
    }

    @Override
    public String getText1() {
        return Contents;
    }
}
