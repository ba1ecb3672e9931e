package com.elvozo.utils;

/**
 * Which screen the user is on, the one before it (the referrer) and the current tab, as the screens
 * report being shown and hidden.
 */
public class NavigationHistory {

  private String current;
  private String previous;
  private String title;
  private long shownAt;

  public synchronized void trackScreenShown(String screen) {
    if (screen != null && !screen.equals(current)) {
      previous = current;
      current = screen;
    }
    shownAt = Clock.now();
  }

  public synchronized void trackScreenHidden(String screen) {
    if (screen != null && screen.equals(current)) {
      trackScreenTime(screen);
    }
  }

  /**
   * Milliseconds the current screen has been shown.
   */
  public synchronized long trackScreenTime(String screen) {
    return shownAt == 0 ? 0 : Clock.now() - shownAt;
  }

  /**
   * The tab shown in the current screen.
   */
  public synchronized void trackScreen(String tab) {
    title = tab;
  }

  public synchronized String getCurrent() {
    return current;
  }

  public synchronized String getPrevious() {
    return previous;
  }

  public synchronized String getTitle() {
    return title;
  }
}
