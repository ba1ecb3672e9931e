package com.elvozo.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * One shared instance per service type (the application registers its PreferenceStore here).
 */
public class ServiceLocator {

  private static final ServiceLocator instance = new ServiceLocator();

  private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

  public static ServiceLocator getInstance() {
    return instance;
  }

  public <T> void register(Class<T> type, T service) {
    services.put(type, service);
  }

  public <T> T get(Class<T> type) {
    return type.cast(services.get(type));
  }
}
