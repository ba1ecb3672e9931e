/*
 * Holds the wizard result: the list of professionals, plus representative availability and ids,
 * concierge details, a user hash and the project inquiry external id.
 */
package com.elvozo.requests;

import com.elvozo.domain.User;

import java.util.List;

public class GetProWizardProfessionalsResponse extends BaseResponse {

    public List<User> Professionals;
    public String RepId;
    public boolean ShouldShowConcierge;
    public String ConciergeServiceManagerURL;
    public String IntercomUserHash;
    public boolean IsRepAvailable;
    public String RepUserId;
    public String ProjectInquiryExternalId;
}
