// Stand-in for Cordova's CordovaPreferences: the app's preferences by name.
package org.apache.cordova;

import java.util.HashMap;
import java.util.Map;

public class CordovaPreferences {
    private final Map<String, String> values = new HashMap<>();

    public void set(String name, String value) {
        values.put(name, value);
    }

    public String getString(String name, String defaultValue) {
        String value = values.get(name);
        return value == null ? defaultValue : value;
    }

    /** Decimal or 0x hex; anything else is a NumberFormatException. */
    public int getInteger(String name, int defaultValue) {
        String value = values.get(name);
        if (value == null) {
            return defaultValue;
        }
        return value.startsWith("0x") ? (int) Long.parseLong(value.substring(2), 16) : Integer.parseInt(value);
    }
}
