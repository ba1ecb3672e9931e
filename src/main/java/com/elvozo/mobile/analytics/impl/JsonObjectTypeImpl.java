package com.elvozo.mobile.analytics.impl;

import com.elvozo.analytics.JsonObjectType;

import org.json.JSONObject;

/**
 * A JSON object carried by a mobile analytics event.
 */
public class JsonObjectTypeImpl implements JsonObjectType {

    private final JSONObject json;

    public JsonObjectTypeImpl(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }
}
