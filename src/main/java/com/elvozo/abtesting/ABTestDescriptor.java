package com.elvozo.abtesting;

/**
 * One active A/B test as reported: its name, id and the chosen variant.
 */
public class ABTestDescriptor {
    public String testName;
    public String Identifier;
    public String Value;

    public ABTestDescriptor() {
    }
}
