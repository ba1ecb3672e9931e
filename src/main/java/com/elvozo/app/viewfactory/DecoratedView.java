/*
 * Lets a view tell item decorations how spacing applies to it.
 */
package com.elvozo.app.viewfactory;

public interface DecoratedView {
    DecorationType getDecorationType();
    void setScreenPadding(int screenPadding);
}
