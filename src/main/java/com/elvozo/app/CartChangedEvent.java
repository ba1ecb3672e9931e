package com.elvozo.app;

/**
 * Posted on the event bus when the cart's item count changed.
 */
public class CartChangedEvent {
}
