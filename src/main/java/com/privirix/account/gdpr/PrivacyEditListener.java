/*
 * Callback that reports a setting's switch being set to a value.
 */
package com.privirix.account.gdpr;

public interface PrivacyEditListener {
    void onEditSwitch(String id, boolean value);
}
