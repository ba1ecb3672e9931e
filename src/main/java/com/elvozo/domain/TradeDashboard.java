/*
 * Holds a trade dashboard summary: totals earned and saved, balance and redemption state, FAQ
 * entries, and promo-code sharing texts. Values are display strings, except for the activity
 * count, the FAQ list and the boolean flags.
 */
package com.elvozo.domain;

import com.elvozo.lists.BaseEntry;

import java.util.List;

public class TradeDashboard extends BaseEntry {
    public String TotalEarned;
    public String TotalSaved;
    public int activitiesCount;
    public String Balance;
    public String Redeemed;
    public boolean CanRedeem;
    public String RedemptionCode;
    public List<Faq> FAQ;
    public String FAQTitle;
    public String FAQEntryPoint;
    public String ReferralDisclaimer;
    public boolean IsPromoCodeEnabled;
    public String PromoCodeShareOther;
    public String PromoCodeShareEmailBody;
    public String PromoCodeShareEmailSubject;
    public String PromoCodeShareMessage;
    public String PromoCode;
    public String PromoCodeDisableMessage;
}
