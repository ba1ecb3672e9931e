/*
 * Search parameter that reports single choice; otherwise it behaves exactly like SearchParamEntry.
 */
package com.elvozo.domain.filters;

public class DiscussionSearchParmEntry extends SearchParamEntry {

    @Override
    public boolean isSingleChoice() {
        return true;
    }
}
