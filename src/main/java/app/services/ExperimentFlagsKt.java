/*
 * Static entry points for flag lookups. Each method passes its arguments on unchanged: the
 * default-int and plain string lookups go to PlatformFlags, and all the others go to CommonFlags.
 */
package app.services;

public final class ExperimentFlagsKt {
    public static final int getDefaultInt() {
        return PlatformFlags.getDefaultInt();
    }

    /**
     * How minValue and maxValue bound the result is decided in CommonFlags, not here.
     */
    public static final int getIntFlag(String key, int defaultValue, int minValue, int maxValue) {
        return CommonFlags.getIntFlag(key, defaultValue, minValue, maxValue);
    }

    public static final long getLongFlag(String key, long defaultValue, long minValue, long maxValue) {
        return CommonFlags.getLongFlag(key, defaultValue, minValue, maxValue);
    }

    /**
     * Takes no default, unlike getStringFlagOrDefault, and the lookup is done by PlatformFlags
     * rather than CommonFlags.
     */
    public static final String getStringFlag(String key) {
        return PlatformFlags.getStringFlag(key);
    }

    public static final String getStringFlagOrDefault(String key, String defaultValue) {
        return CommonFlags.getStringFlagOrDefault(key, defaultValue);
    }

    public static final boolean getBooleanFlag(String key, boolean defaultValue) {
        return CommonFlags.getBooleanFlag(key, defaultValue);
    }

    /**
     * mask and marker are passed on with the range and default and are not read here.
     */
    public static int getIntFlagWithDefaults(String key, int defaultValue, int minValue, int maxValue, int mask, Object marker) {
        return CommonFlags.getIntFlagWithDefaults(key, defaultValue, minValue, maxValue, mask, marker);
    }

    public static long getLongFlagWithDefaults(String key, long defaultValue, long minValue, long maxValue, int mask, Object marker) {
        return CommonFlags.getLongFlagWithDefaults(key, defaultValue, minValue, maxValue, mask, marker);
    }
}
