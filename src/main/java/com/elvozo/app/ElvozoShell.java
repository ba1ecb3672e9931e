package com.elvozo.app;

import com.facebook.buck.android.support.exopackage.ExopackageApplication;

// Shell application of the consumer app that hands over to the real application class, which is
// loaded by name.
public class ElvozoShell extends ExopackageApplication {
  /**
   * The delegate class is loaded by the string name below, so renaming it breaks startup.
   */
  public ElvozoShell() {
    super("com.elvozo.app.ElvozoAppContext", 0);
  }
}
