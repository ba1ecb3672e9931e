package com.elvozo.json.adapters;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads a number given as a JSON number or as a string ("12", "12.0"); null and "" read as null.
 */
public class LongAdapter extends TypeAdapter<Long> {

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }

    @Override
    public Long read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        String s = in.nextString().trim();
        if (s.isEmpty()) {
            return null;
        }
        try {
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException ignored) {
                // not a plain integer, e.g. "12.0"; read it as a decimal below
            }
            return (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
