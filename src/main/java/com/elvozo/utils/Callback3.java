/*
 * Declares a single no-argument callback, invoke, with no result and no declared exceptions.
 */
package com.elvozo.utils;

public interface Callback3 {

  public void invoke();

}
