package com.elvozo.sketch.item;

/**
 * Marks a transformable item whose drag end re-enables the host's toolbox.
 */
public interface ScreenToolbarLayout {
}
