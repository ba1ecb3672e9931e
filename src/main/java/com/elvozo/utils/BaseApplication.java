package com.elvozo.utils;

import com.elvozo.tasks.TaskExecutor;

import java.io.File;
import java.util.UUID;

import okhttp3.Interceptor;

/**
 * The process-wide application object (a plain object, not an android.app.Application): its data
 * directory, task executor, connectivity and the texts. BaseApplicationLike sets instance and calls
 * onCreate.
 */
public abstract class BaseApplication {

  public static BaseApplication instance;

  /**
   * Network availability; set by initConnectivityMonitor.
   */
  protected static Observable session;

  private File dataDir;
  private TaskExecutor appComponent;
  private StringProvider stringProvider;

  public static BaseApplication getInstance() {
    return instance;
  }

  public void onCreate() {
    initConnectivityMonitor();
    stringProvider = createStringProvider();
  }

  protected void initConnectivityMonitor() {
  }

  protected abstract StringProvider createStringProvider();

  public Observable getSession() {
    return session;
  }

  /**
   * The session log directory; null unless verbose logging made one.
   */
  public File getDataDir() {
    return dataDir;
  }

  public void setDataDir(File dataDir) {
    this.dataDir = dataDir;
  }

  public synchronized TaskExecutor getAppComponent() {
    if (appComponent == null) {
      appComponent = new TaskExecutor(4);
    }
    return appComponent;
  }

  /**
   * An extra interceptor for every OkHttp client the app builds; none here.
   */
  public Interceptor getHttpClient() {
    return null;
  }

  /**
   * A random id made on first use and kept in the preferences, so it stays the same across starts.
   */
  public String getUniqueId() {
    PreferenceStore prefs = ServiceLocator.getInstance().get(PreferenceStore.class);
    String id = prefs.getStringOrDefault("UNIQUE_ID", null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      prefs.putString("UNIQUE_ID", id);
    }
    return id;
  }

  public abstract String getAppId();

  /**
   * The app id of a build without a real version code ("0").
   */
  public boolean isPlaceholderAppId() {
    return "0".equals(getAppId());
  }

  public void logEvent(String category, long time, String name, String label) {
  }

  public String getResourceString(int id) {
    return getString(id);
  }

  private static StringProvider strings() {
    if (instance.stringProvider == null) {
      instance.stringProvider = instance.createStringProvider();
    }
    return instance.stringProvider;
  }

  // Texts by resource id or name. The many names the callers use all come here.

  public static String getString(int id) {
    return strings().getString(id);
  }

  public static String getString2(int id) {
    return getString(id);
  }

  public static String getAppString(int id) {
    return getString(id);
  }

  public static String getLocalizedString(int id) {
    return getString(id);
  }

  public static String getResString(int id) {
    return getString(id);
  }

  public static String getStringById(int id) {
    return getString(id);
  }

  public static String localize(int id) {
    return getString(id);
  }

  public static String getStringByKey(String key) {
    return strings().getStringByKey(key);
  }

  public static String getFormattedString(int id, Object... args) {
    return String.format(getString(id), args);
  }

  public static String formatStringKey(String key, Object... args) {
    return String.format(getStringByKey(key), args);
  }

  public static String formatMessage(String format, Object... args) {
    return String.format(format, args);
  }

  /**
   * The text named key, formatted with the count.
   */
  public static String getPluralPhrase(int count, String key) {
    return formatStringKey(key, count);
  }

  public static String getQuantityString(int count, String key) {
    return formatStringKey(key, count);
  }

  /**
   * The text for none, one or many, formatted with the count.
   */
  public static String getQuantityString(int count, int zeroId, int oneId, int manyId) {
    int id = count == 0 ? zeroId : count == 1 ? oneId : manyId;
    return getFormattedString(id, count);
  }
}
