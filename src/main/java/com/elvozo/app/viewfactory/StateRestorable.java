/*
 * For views that hand out and take back an opaque state across recycling.
 */
package com.elvozo.app.viewfactory;

public interface StateRestorable {
    Object getRestoreState();
    void setRestoreState(Object state);
}
