/*
 * Process-wide string map created on first use. get returns an empty string for a missing key or a
 * stored null, so callers cannot tell these cases apart from a stored empty value.
 */
package unnamed;

import java.util.HashMap;

public final class StringCache {

    HashMap<String, String> values = new HashMap();
    private static StringCache instance;

    public static StringCache getInstance() {
        if (instance == null) {
            instance = new StringCache();
        }
        return instance;
    }

    private StringCache() {
    }

    public final void put(String key, String data) {
        this.values.put(key, data);
    }

    public final String get(String key) {
        String value = this.values.get(key);
        return value == null ? "" : value;
    }
}
