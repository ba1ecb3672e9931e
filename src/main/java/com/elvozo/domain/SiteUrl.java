/*
 * Holds three URL strings for account and legal pages.
 */
package com.elvozo.domain;

public class SiteUrl {


    public String ForgotPasswordUrl;

    public String PrivacyPolicyUrl;

    public String  TermsOfUseUrl;

}
