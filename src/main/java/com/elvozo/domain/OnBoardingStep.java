/*
 * Represents one onboarding step, keyed by Name, with Title and Subtitle as its displayed texts.
 * For restoring, it saves the whole step as JSON, not just an id.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;
import com.elvozo.urldesc.UrlDescriptor;
import com.elvozo.utils.JsonUtils;
import com.elvozo.utils.PrefsStore;

public class OnBoardingStep extends BaseEntry implements Restorable {

    public String Name;
    public String FirstName;
    public String LastName;
    public String ProfileImage;
    public OnBoardingData Data;
    public String ZipCode;
    public String Title;
    public String Subtitle;
    public boolean HasRealProfileImage;

    @Override
    public String getId() {
        return Name;
    }

    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public String getText1() {
        return Subtitle;
    }

    @Override
    public void fillRestoreParams(PrefsStore store) {
        store.putString("ID", JsonUtils.toJson(this));
    }

    @Override
    public UrlDescriptor getUrlDescriptor() {
        return null;
    }
}
