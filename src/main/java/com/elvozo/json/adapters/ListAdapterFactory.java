/*
 * Gson factory for fields declared with an entry-list interface type. create claims a type only
 * when it is an interface, extends EntryList2, and is implemented by EntryList. It then looks up
 * Gson's adapter for the declared element type. EntryListAdapter uses that adapter per element,
 * reading a JSON array into a new EntryList and writing any collection back as an array.
 */
package com.elvozo.json.adapters;

import com.elvozo.lists.Entry;
import com.elvozo.lists.EntryList;
import com.elvozo.lists.EntryList2;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Reads a JSON array into an EntryList where a field is declared as one of the entry list
 * interfaces (EntryList2, Entries), which Gson cannot build by itself.
 */
public class ListAdapterFactory implements TypeAdapterFactory {

    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        // EntryList itself fails the interface test and is left to Gson's own collection handling.
        // An interface that EntryList does not implement is also skipped, since the list built
        // below could not be assigned to it.
        if (!raw.isInterface() || !EntryList2.class.isAssignableFrom(raw) || !raw.isAssignableFrom(EntryList.class)) {
            return null;
        }
        // Takes the element type from the declared generic type. For a raw declaration this comes
        // out as Object, so elements are read by Gson's Object adapter.
        Type elementType = $Gson$Types.getCollectionElementType(type.getType(), raw);
        TypeAdapter<Object> elementAdapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(elementType));
        return (TypeAdapter<T>) new EntryListAdapter(elementAdapter);
    }

    static class EntryListAdapter extends TypeAdapter<Collection<Object>> {
        private final TypeAdapter<Object> elementAdapter;

        EntryListAdapter(TypeAdapter<Object> elementAdapter) {
            this.elementAdapter = elementAdapter;
        }

        @Override
        public void write(JsonWriter out, Collection<Object> list) throws IOException {
            if (list == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (Object item : list) {
                elementAdapter.write(out, item);
            }
            out.endArray();
        }

        @Override
        public Collection<Object> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // Elements go through add, an EntryList method, and each is cast to Entry, so an
            // element that is not an Entry throws ClassCastException during read.
            EntryList<Entry> list = new EntryList<Entry>();
            in.beginArray();
            while (in.hasNext()) {
                list.add((Entry) elementAdapter.read(in));
            }
            in.endArray();
            // The raw cast lets the EntryList be returned as the Collection<Object> this adapter
            // is typed for.
            return (Collection) list;
        }
    }
}
