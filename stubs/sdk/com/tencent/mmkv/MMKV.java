/*
 * Stand-in for MMKV (native on Android, so no served jar runs here): a small key-value store that
 * hands its work to Android's SharedPreferences. Doubles are kept as their long bits.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static MMKV defaultInstance;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        defaultInstance = new MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (defaultInstance == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return defaultInstance;
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    /**
     * Reading a key as a type other than the one it was written as throws ClassCastException from
     * SharedPreferences in this stub, while MMKV, which stores no types, does not throw.
     */
    public String decodeString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0)) : defaultValue;
    }
}
