/*
 * Lets listeners be added and removed and reports an enabled flag.
 */
package com.elvozo.utils;

public interface Observable {

  public void addListener(Listener l);

  public void removeListener(Listener l);

  public boolean isEnabled();

  /**
   * The connectivity form of isEnabled.
   */
  default boolean isNetworkAvailable() {
    return isEnabled();
  }

}
