package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object on org.json, whose failures are thrown as JsonException.
 */
public final class JsonDocument {
    private final JSONObject json;

    public JsonDocument() {
        json = new JSONObject();
    }

    /**
     * Parses text, which must hold one JSON object.
     */
    public JsonDocument(String text) throws JsonException {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    /**
     * Sets key to value. A null value removes the key.
     */
    public void put(String key, Object value) throws JsonException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public void put(String key, int value) throws JsonException {
        put(key, new Integer(value));
    }

    public int getInt(String key) throws JsonException {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public String getString(String key) throws JsonException {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new JsonException(e.getMessage());
        }
    }

    public String toString() {
        return json.toString();
    }
}
