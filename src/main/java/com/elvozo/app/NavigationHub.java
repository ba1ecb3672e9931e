package com.elvozo.app;

/**
 * The top-level navigation an app built on ElvozoApplication may provide.
 */
public interface NavigationHub {
}
