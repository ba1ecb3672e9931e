/*
 * List item that holds the privacy footer text and uses that same text as its item id.
 */
package com.privirix.account.gdpr;

import com.norvomex.models.BaseListable;

public final class PrivacyFooterData extends BaseListable {
    private final String footerText;

    public PrivacyFooterData(String footerText) {
        super();
        this.footerText = footerText;
    }

    public final String getFooterText() {
        return this.footerText;
    }

    /**
     * Two footers with equal text get equal ids.
     */
    @Override
    public String getItemId() {
        return this.footerText;
    }
}
