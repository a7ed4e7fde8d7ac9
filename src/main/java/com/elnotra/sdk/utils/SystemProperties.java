package com.elnotra.sdk.utils;

/**
 * Reads android.os.SystemProperties, which apps can reach only through reflection.
 */
public class SystemProperties {

    /**
     * Returns "" when the property is unset or cannot be read.
     */
    public static String get(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // get is static, hence the null target.
            Object value = c.getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            // Also covers a runtime without that class or method, so callers only ever see "".
            return "";
        }
    }
}
