/*
 * Platform settings: an AR flag and its policy URL, image-quality thresholds defaulting to 0.1 and
 * 30.0, A/B tests, and a pay toggle.
 */
package com.elvozo.domain;

import java.util.List;

public class AndroidSettings {
    public boolean ARCoreEnabled;
    public String ARCorePrivacyPolicyUrl;
    public float TooDarkMinThreshold = 0.1F;
    public float TooBlurryMinThreshold = 30.0F;
    public List<ABTest> ABTests;
    public boolean DisableAndroidPay;
}
