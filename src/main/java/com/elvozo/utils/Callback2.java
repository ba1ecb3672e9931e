package com.elvozo.utils;

/**
 * Receives one result.
 */
public interface Callback2<T> {
  void onResult(T result);
}
