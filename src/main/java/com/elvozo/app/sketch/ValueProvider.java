/*
 * Supplies one int value on demand through getValue.
 */
package com.elvozo.app.sketch;

public interface ValueProvider {

    public abstract int getValue();

}
