// Stand-in for the QuickJS wrapper (no JS engine here): only the members the app uses.
package com.whl.quickjs.wrapper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class JSUtils {
    public static JSONObject toJsonObject(JSObject o) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : o.props.entrySet()) {
            json.put(e.getKey(), toJson(e.getValue()));
        }
        return json;
    }

    public static JSONArray toJsonArray(JSArray a) {
        JSONArray json = new JSONArray();
        for (Object v : a.props.values()) {
            json.put(toJson(v));
        }
        return json;
    }

    private static Object toJson(Object v) {
        try {
            return v instanceof JSArray ? toJsonArray((JSArray) v) : v instanceof JSObject ? toJsonObject((JSObject) v) : v;
        } catch (JSONException e) {
            return null;
        }
    }
}
