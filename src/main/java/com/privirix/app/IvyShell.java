package com.privirix.app;

import com.facebook.buck.android.support.exopackage.ExopackageApplication;

// Shell application that hands over to the real application class, which is loaded by name.
public class IvyShell extends ExopackageApplication {
  /**
   * The delegate class is loaded by the string name below, so renaming it breaks startup silently.
   */
  public IvyShell() {
    super("com.privirix.app.IvyAppContext", AppConstants.DEFAULT_VALUE.intValue());
  }
}
