/*
 * Runs hook methods on objects as Gson reads them. create filters out primitives, arrays,
 * interfaces, type names beginning "java" and the excluded classes with their subclasses. For any
 * other class it builds a Hooks record once and caches it per class. When the class has no hooks
 * it returns null, so Gson falls back to its usual adapter. Otherwise HookAdapter parses each
 * value into a tree, lets Gson's own adapter build the object from that tree, and then has Hooks
 * invoke the methods that match the keys present.
 */
package com.elvozo.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs the parse hooks of the objects Gson reads, for every type but the excluded ones: after an
 * object is read, its no-arg on&lt;Field&gt;Set() method is called for each field the JSON held
 * (non-null, in the order of the JSON), then its no-arg onDone().
 */
public class ExcludedTypesAdapterFactory implements TypeAdapterFactory {

    /**
     * Kept as passed in; each entry matches itself and every subclass or implementer of it.
     */
    private final Class<?>[] excluded;
    /**
     * A concurrent map, since Gson may call create from several threads. hooksOf checks and then
     * puts without locking, so two threads can both build a Hooks for one class and the later put
     * wins; both are built by the same reflection on the same class.
     */
    private final Map<Class<?>, Hooks> hooksByClass = new ConcurrentHashMap<Class<?>, Hooks>();

    public ExcludedTypesAdapterFactory(Class<?>... excluded) {
        this.excluded = excluded;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // Returning null makes Gson ask the next factory. The "java" prefix also matches javax and
        // any other package name that starts with those four letters.
        if (raw.isPrimitive() || raw.isArray() || raw.isInterface() || raw.getName().startsWith("java")) {
            return null;
        }
        for (Class<?> c : excluded) {
            // isAssignableFrom makes an excluded base class exclude all of its subclasses too.
            if (c.isAssignableFrom(raw)) {
                return null;
            }
        }
        Hooks hooks = hooksOf(raw);
        // With nothing to call, wrapping would only add the cost of building a tree, so Gson's own
        // adapter is used instead.
        if (hooks.isEmpty()) {
            return null;
        }
        // getDelegateAdapter skips this factory when it looks up the adapter for the type. Without
        // that the lookup would return another HookAdapter and recurse.
        return new HookAdapter<T>(gson.getDelegateAdapter(this, type), hooks);
    }

    private Hooks hooksOf(Class<?> raw) {
        Hooks hooks = hooksByClass.get(raw);
        if (hooks == null) {
            hooks = new Hooks(raw);
            hooksByClass.put(raw, hooks);
        }
        return hooks;
    }

    /** The hook methods of one class, by JSON key. */
    static class Hooks {
        /**
         * Keyed by the SerializedName value when present, else by the field name. Alternate names
         * are not registered, so a JSON key that matches only an alternate runs no hook.
         */
        final Map<String, Method> fieldHooks = new HashMap<String, Method>();
        /**
         * Stays null when no class from raw up to, but not including, Object declares a no-arg
         * onDone.
         */
        Method onDone;

        Hooks(Class<?> raw) {
            // Walks from the class itself up through its superclasses, stopping before Object, so
            // inherited fields get hooks as well.
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    // The first letter is upper-cased, so field "price" looks for "onPriceSet".
                    // The search starts at raw, not at c, so a method declared in a subclass is
                    // found before one in a superclass.
                    Method hook = findMethod(raw, "on" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1) + "Set");
                    if (hook != null) {
                        SerializedName name = field.getAnnotation(SerializedName.class);
                        String key = name != null ? name.value() : field.getName();
                        // Subclass fields are visited first, so if a subclass field and a
                        // superclass field share a JSON key, the subclass's hook is kept.
                        if (!fieldHooks.containsKey(key)) {
                            fieldHooks.put(key, hook);
                        }
                    }
                }
            }
            onDone = findMethod(raw, "onDone");
        }

        boolean isEmpty() {
            return onDone == null && fieldHooks.isEmpty();
        }

        /**
         * getDeclaredMethod with no parameter types finds only no-arg methods, but of any
         * visibility. setAccessible lets private hooks be invoked. The first class up the chain
         * that declares the name wins.
         */
        private static Method findMethod(Class<?> raw, String name) {
            for (Class<?> c = raw; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException e) {
                    // look in the superclass
                }
            }
            return null;
        }

        /**
         * Field hooks are called in the order of the JSON keys, with onDone last. For example,
         * {"b":1,"a":null} with hooks for a and b calls onBSet and then onDone. onASet is skipped
         * because the value of a is JSON null.
         */
        void run(Object value, JsonObject json) throws IOException {
            List<Method> calls = new ArrayList<Method>();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                Method hook = fieldHooks.get(e.getKey());
                if (hook != null && !e.getValue().isJsonNull()) {
                    calls.add(hook);
                }
            }
            if (onDone != null) {
                calls.add(onDone);
            }
            // The calls are collected first and made only after the whole object is built, so
            // every hook sees all fields already set.
            for (Method m : calls) {
                try {
                    m.invoke(value);
                } catch (IllegalAccessException e) {
                    // Wrapped so the failure fits the IOException that read declares.
                    throw new IOException(e);
                } catch (InvocationTargetException e) {
                    // A RuntimeException thrown by a hook surfaces unchanged. A checked exception,
                    // or an Error, thrown by a hook is wrapped in an IOException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IOException(cause);
                }
            }
        }
    }

    /**
     * Writing passes straight through to the delegate; hooks act only on read.
     */
    static class HookAdapter<T> extends TypeAdapter<T> {
        private final TypeAdapter<T> delegate;
        private final Hooks hooks;

        HookAdapter(TypeAdapter<T> delegate, Hooks hooks) {
            this.delegate = delegate;
            this.hooks = hooks;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // Parsing to a tree first lets the delegate and the hooks both see the same JSON, at
            // the cost of holding the whole value in memory.
            JsonElement tree = Streams.parse(in);
            T value = delegate.fromJsonTree(tree);
            // Hooks run only when the JSON was an object and the delegate built a non-null value,
            // so JSON null or an array read by the delegate runs no hooks.
            if (value != null && tree.isJsonObject()) {
                hooks.run(value, tree.getAsJsonObject());
            }
            return value;
        }
    }
}
