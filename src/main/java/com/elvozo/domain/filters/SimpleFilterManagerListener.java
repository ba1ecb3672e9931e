/*
 * Abstract listener that adds nothing, so each subclass still implements all four callbacks.
 */
package com.elvozo.domain.filters;

public abstract class SimpleFilterManagerListener implements FilterManagerListener {
}
