/*
 * Gson serializer and deserializer that wraps a value as {"class": name, "data": fields}. Reading
 * resolves the stored class name and deserializes data as that class, so the concrete type
 * survives a round trip.
 */
package com.elvozo.json.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes an object of an interface type together with its class name ({"class":..., "data":...}),
 * so it can be read back as the same class.
 */
public class ClassTypedAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = new JsonObject();
        json.addProperty("class", src.getClass().getName());
        // Serializes by the runtime class, not the declared type, so fields that only the concrete
        // class has are written too.
        json.add("data", context.serialize(src, src.getClass()));
        return json;
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON that is not an object, or has no class key, reads as null instead of failing.
        if (!json.isJsonObject() || !json.getAsJsonObject().has("class")) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        try {
            // An unknown class name throws ClassNotFoundException, which is rethrown as
            // JsonParseException.
            Class<?> type = Class.forName(object.get("class").getAsString());
            return context.deserialize(object.get("data"), type);
        } catch (ClassNotFoundException e) {
            throw new JsonParseException(e);
        }
    }
}
