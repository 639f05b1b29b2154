/*
 * Pins the two JsonUtils string reads: the strict get form returns plain text, gives null for
 * empty text and for the quoted word null, and throws JSONException for a missing key, while the
 * opt form gives null for a JSON null and for a missing key.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class JsonUtilsTest {

    @Test
    public void emptyAndNullTextReadAsAbsent() throws JSONException {
        JSONObject json = new JSONObject("{\"a\":\"x\",\"b\":\"\",\"c\":\"null\",\"d\":null}");
        assertEquals("x", JsonUtils.getNullableString(json, "a"));
        assertNull(JsonUtils.getNullableString(json, "b"));
        assertNull(JsonUtils.getNullableString(json, "c"));
        assertNull(JsonUtils.optNullableString(json, "d"));
        assertNull(JsonUtils.optNullableString(json, "missing"));
    }

    @Test(expected = JSONException.class)
    public void aMissingKeyIsAnErrorForTheStrictRead() throws JSONException {
        JsonUtils.getNullableString(new JSONObject(), "missing");
    }
}
