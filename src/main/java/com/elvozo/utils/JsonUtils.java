/*
 * Centralizes Gson setup: createGson builds one configuration with number adapters, list handling
 * and adapters for ImageSource, and gson() caches one instance of it per thread for toJson and
 * fromJson. parseInto fills an existing object instead, using a per-class Gson whose
 * InstanceCreator hands back the object stored in the shared valueHolder. isValidJson checks text
 * with org.json rather than Gson.
 */
package com.elvozo.utils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.elvozo.json.adapters.ClassTypedAdapter;
import com.elvozo.json.adapters.DoubleAdapter;
import com.elvozo.json.adapters.ExcludedTypesAdapterFactory;
import com.elvozo.json.adapters.IntegerAdapter;
import com.elvozo.json.adapters.ListAdapterFactory;
import com.elvozo.json.adapters.LongAdapter;
import com.elvozo.thumbs.ImageSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

  /**
   * One Gson per thread; gson() fills it on first use, so each thread builds its own configuration
   * once.
   */
  public static ThreadLocal<Gson> gsonCache = new ThreadLocal<Gson>();
  static final ValueHolder valueHolder = new ValueHolder();

  public static Gson gson() {
    Gson gson = gsonCache.get();
    if (gson == null) {
      gson = createGson().create();
      gsonCache.set(gson);
    }
    return gson;
  }

  /**
   * Returns the builder rather than a Gson, so parseInto can add its InstanceCreator on top of the
   * same configuration before creating.
   */
  private static GsonBuilder createGson() {
    GsonBuilder builder = new GsonBuilder();
    builder.disableHtmlEscaping();
    builder.serializeSpecialFloatingPointValues();
    builder.registerTypeAdapterFactory(new ExcludedTypesAdapterFactory(ImageSource.class));
    builder.registerTypeAdapterFactory(new ListAdapterFactory());
    // Primitive and boxed forms each get an adapter because Gson looks up double and Double as
    // separate types.
    builder.registerTypeAdapter(Double.TYPE, new DoubleAdapter());
    builder.registerTypeAdapter(java.lang.Double.class, new DoubleAdapter());
    builder.registerTypeAdapter(Long.TYPE, new LongAdapter());
    builder.registerTypeAdapter(java.lang.Long.class, new LongAdapter());
    builder.registerTypeAdapter(Integer.TYPE, new IntegerAdapter());
    builder.registerTypeAdapter(java.lang.Integer.class, new IntegerAdapter());
    builder.registerTypeAdapter(ImageSource.class, new ClassTypedAdapter());
    return builder;
  }

  /**
   * Classes that already have a dedicated Gson in parsersByType; the set is created on the first
   * parseInto call.
   */
  private static Set<Class> registeredTypes;
  private static final Map<Class, Gson> parsersByType = new HashMap<Class, Gson>();

  /**
   * Synchronized on the class because valueHolder, registeredTypes and parsersByType are shared
   * statics; a concurrent call would otherwise swap the held object mid-parse.
   */
  public static synchronized <T> T parseInto(String json, final T outObj) {
    if (outObj == null) {
      throw new IllegalArgumentException("outObj cannot be null");
    }

    if (registeredTypes == null) {
      registeredTypes = new HashSet<Class>();
    }
    // Set before parsing because the cached creator reads valueHolder at parse time, not at
    // registration, which lets one Gson per class serve every later call.
    valueHolder.value = outObj;
    if (!registeredTypes.contains(outObj.getClass())) {
      GsonBuilder builder = createGson();
      registeredTypes.add(outObj.getClass());
      // only the requested type is instantiated as the object currently held
      builder.registerTypeAdapter(outObj.getClass(), new InstanceCreator<T>() {

        @Override
        public T createInstance(Type p1) {
          return (T) valueHolder.value;
        }

      });
      // Built once per class and reused; its creator is tied to valueHolder, not to this outObj.
      parsersByType.put(outObj.getClass(), builder.create());
    }
    gson = parsersByType.get(outObj.getClass());
    // The object Gson fills is the one the creator supplied, outObj itself, so the returned value
    // needs no assignment.
    gson.fromJson(json, outObj.getClass());
    // Cleared so the shared holder does not keep a reference to the caller's object after the
    // call.
    valueHolder.value = null;
    return outObj;
  }

  private static Gson gson;

  public static <T> T fromJson(String json, Class<? extends T> classOfT) {
    Gson gson = gson();
    return gson.fromJson(json, classOfT);
  }

  public static String toJson(Object o) {
    Gson gson = gson();
    return gson.toJson(o);
  }

  /**
   * Serializes with Gson, then reparses the string with org.json, so the result reflects Gson's
   * adapters.
   */
  public static JSONObject toJsonObject(Object o) throws JSONException {
    return new JSONObject(toJson(o));
  }

  public static String toJson(Object o, Type type) {
    Gson gson = gson();
    return gson.toJson(o, type);
  }

  /**
   * Accepts text that org.json parses as an object or as an array: '{}' and '[1]' return true,
   * while '42' fails both parsers and returns false.
   */
  public static boolean isValidJson(String input) {

    try {

      new JSONObject(input);

    } catch (Throwable ex) {

      try {

        new JSONArray(input);

      } catch (Throwable ex1) {

        return false;

      }

    }
    return true;

  }

  static class ValueHolder {
    public Object value;

  }

}
