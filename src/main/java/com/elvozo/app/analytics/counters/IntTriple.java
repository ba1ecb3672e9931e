/*
 * Three nullable Integer values held together under public fields.
 */
package com.elvozo.app.analytics.counters;

public class IntTriple {
    public Integer first;
    public Integer second;
    public Integer third;
}
