/*
 * Reads string fields from org.json objects and turns both the empty string and the text null into
 * a Java null.
 */
package app.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String getNullableString(JSONObject json, String name) throws JSONException {
        String value = json.getString(name);
        return nullIfEmpty(value);
    }

    static String nullIfEmpty(String value) {
        // The literal text null, as a JSON null read through getString or optString gives, counts
        // the same as an empty value.
        if ("null".equals(value) || "".equals(value)) {
            return null;
        }
        return value;
    }

    /**
     * optString returns an empty string for a missing name, so this variant yields null where
     * getNullableString would throw JSONException.
     */
    public static String optNullableString(JSONObject json, String name) {
        String value = json.optString(name);
        return nullIfEmpty(value);

    }
}
