/*
 * Spacing modes a DecoratedView reports; MarginItemDecoration offsets only MARGIN views.
 */
package com.elvozo.app.viewfactory;

public enum DecorationType {
    MARGIN,PADDING,NONE
}
