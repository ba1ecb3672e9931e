package com.elvozo.utils;

/**
 * Told when a counter's value changed.
 */
public interface CountListener {
  void onCountChanged();
}
