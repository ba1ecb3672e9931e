/*
 * An abstract screen type that adds nothing to BaseFragmentScreen, so subclasses supply all
 * behavior.
 */
package com.elvozo.app.navigation.basescreens;

public abstract class PlainListScreen extends BaseFragmentScreen {
}
