/*
 * Variant carrying only a name, as ServerAbTest's constructor requires.
 */
package com.elvozo.abtesting;

public class SimpleVariant extends Variant {

    public SimpleVariant(String name) {
        super(name);
    }
}
