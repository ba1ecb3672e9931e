/*
 * A list entry holding a list of user types alongside a list of consent locale entries.
 */
package com.elvozo.domain.consents;

import com.elvozo.app.AppEnums;
import com.elvozo.lists.BaseEntry;
import com.elvozo.lists.EntryList;

import java.util.ArrayList;

public class ConsentLocales extends BaseEntry {
    public ArrayList<AppEnums.UserType> UserTypes;
    public EntryList<ConsentLocale> ConsentLocales;
}
