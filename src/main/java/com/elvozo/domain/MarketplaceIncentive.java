/*
 * A marketplace offer with its display texts, an optional coupon and an eligibility flag.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

public class MarketplaceIncentive extends BaseEntry {

    public String Title;
    public String SubTitle;
    public String ButtonText;
    public String AdditionalContent;
    public Coupon Coupon;
    public boolean IsEligible;

}
