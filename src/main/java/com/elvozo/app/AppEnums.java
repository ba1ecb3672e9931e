/*
 * Fixed-value enums whose constants each carry an explicit numeric id, read with getId(), which is
 * separate from the constant's position in the declaration. Code that stores or sends these values
 * should use getId() and not ordinal(), because the two differ in several enums. PrivacyConsent is
 * the only enum with a reverse lookup. It maps a long id back to its constant through a static map
 * that is filled when the enum is initialized.
 */
package com.elvozo.app;

import java.util.HashMap;
import java.util.Map;

public class AppEnums {


    /**
     * Every id here is a distinct power of two, from 1 up to 16384, so several user types can be
     * held as bits of one int; for example PRO and VENDOR together give 4 | 32 = 36.
     */
    public enum UserType {
        VISITOR(1),
        REGULAR_USER(2),
        PRO(4),
        PRO_PLUS(8),
        INGESTED_PRO(16),
        VENDOR(32),
        SELLER(64),
        GUEST_CHECKOUT_CUSTOMER(128),
        CHECKOUT_CUSTOMER(256),
        ACCOUNTLESS_USER(512),
        CONTACT_PRO(1024),
        PROJECT_MATCH(2048),
        USER_TYPE_SD_VISITOR(4096),
        PRO_PLUS_LEAD_GEN(8192),
        IVY_LEAD_GEN(16384);

        private final int id;

        private UserType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Ids do not follow declaration order: TERM_AND_CONDITION_SIGNUP has ordinal 2 but id 255,
     * while PRIVACY_AND_DATA_SECURITY has ordinal 3 and id 2.
     */
    public enum PolicyType {
        UNKNOWN(0),
        TERM_AND_CONDITION(1),
        TERM_AND_CONDITION_SIGNUP(255),
        PRIVACY_AND_DATA_SECURITY(2),
        VIRTUAL_GROUP(3),
        COOKIES_POLICY(4);

        private final int id;

        private PolicyType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Ids start at 1, so each id is the ordinal plus one.
     */
    public enum AccountType {
        GROUP(1),
        INDIVIDUAL(2);
        private final int id;

        private AccountType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum DialogStyle {
        STYLE_NONE(0),
        STYLE_BANNER(1),
        STYLE_DIALOG(2)
        ;

        private final int id;

        private DialogStyle(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

    public enum ConsentPromptType {
        NONE(0),
        MANDATORY(1),
        NAGGING(2),
        OPTIONAL_CHECKED(3),
        OPTIONAL_UNCHECKED(4),
        HIDDEN_CHECKED(5),
        HIDDEN_UNCHECKED(6);

        private final int id;

        private ConsentPromptType(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

    /**
     * Apart from NONE, ids are powers of two, so modes can be combined into one int mask; NONE,
     * with id 0, is the empty mask.
     */
    public enum AutoApplyMode {
        NONE(0),
        NO_ACTION(1),
        AUTO_APPLY(2),
        REFERRED(4),
        STANDALONE(8),
        CONSENT_BREAKDOWN(16);

        private final int id;

        private AutoApplyMode(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

    /**
     * Ids are long powers of two up to 524288, one bit per consent, so a set of consents fits in
     * one long; NONE is 0.
     */
    public enum PrivacyConsent {
        NONE(0L),
        VISITOR_TRACKING(1L),
        THIRD_PARTY_COOKIES(2L),
        PERSONALIZED_TARGETING(4L),
        MARKETING_EMAIL(8L),
        SMS_TRANSACTIONAL_NOTIFICATION(16L),
        SMS_MARKETING_NOTIFICATION(32L),
        AUTOMATED_TRANSACTIONAL_CALL(64L),
        AUTOMATED_MARKETING_CALL(128L),
        TELEMARKETING(256L),
        ADS_NON_CONTEXTUAL_ADS(512L),
        ADS_RETARGETING_USING_3RD_PARTY_COOKIES(1024L),
        ADS_RETARGETING_USING_CONTACT_OR_DEVICE_INFO(2048L),
        ADS_RETARGETING_USING_3RD_PARTY_INFO(4096L),
        USE_OF_PRIVATE_USER_COMMUNICATION(8192L),
        USER_IMPERSONATION(16384L),
        SOCIAL_MEDIA_CONTACTS(32768L),
        PRECISE_GEO_LOCATION(65536L),
        CROSS_DEVICE_TRACKING(131072L),
        SHARING_PII_WITH_3RD_PARTY(262144L),
        STORING_PAYMENT_INFORMATION(524288L),
        ;

        private final long id;

        private PrivacyConsent(long id) {
            this.id = id;
        }
        public long getId() {
            return id;
        }

        /**
         * Filled in the static block below; enum static fields are initialized after the constants
         * exist, which is why values() can be called there.
         */
        private static Map<Long, PrivacyConsent> map = new HashMap<Long, PrivacyConsent>();

        static {
            for (PrivacyConsent legEnum : PrivacyConsent.values()) {
                map.put(legEnum.id, legEnum);
            }
        }

        /**
         * Overloads the built-in valueOf(String) and returns the constant whose id equals legNo
         * exactly, or null for any other value, including a combined mask such as 3.
         */
        public static PrivacyConsent valueOf(long legNo) {
            return map.get(legNo);
        }


    }

    public enum CountrySource {
        UNKNOWN(0),
        USER_SELECTED(1),
        ADDRESS(2),
        GEO_IP(3),
        SITE(4),
        PROFESSIONAL_COUNTRY(5),
        USER_COUNTRY(6),
        COMM_PREFERENCE(7);

        private final int id;

        private CountrySource(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

    public enum SubscriptionStatus {
        PENDING(0),
        ACTIVE(1),
        EXPIRED(2),
        DEACTIVATED(3);

        private final int id;

        private SubscriptionStatus(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

    public enum ReviewAction {
        UNKNOWN(0),
        APPROVE(1),
        DENY(2),
        DELETE(3);

        private final int id;

        private ReviewAction(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }
    }

}
