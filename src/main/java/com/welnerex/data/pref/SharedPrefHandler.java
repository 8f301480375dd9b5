/*
 * Reads and writes typed values in one of two private Android SharedPreferences files through one
 * shared handler object. getInstance records the chosen file's enum name in a static field, and
 * every later read, write, remove or clear opens the file of that name with
 * Context.getSharedPreferences in MODE_PRIVATE. So the file a method touches is whichever one the
 * most recent getInstance call chose, and callers pick the file right before each operation.
 * Writes go through an editor and apply(), which updates the in-memory values at once and saves to
 * disk in the background.
 */
package com.welnerex.data.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * SharedPrefHandler class to handle all shared preference operations...
 */
public class SharedPrefHandler {

    // Constants....
    private static final String TAG = SharedPrefHandler.class.getSimpleName();

    // main variables...
    private static SharedPrefHandler instance;
    /**
     * Shared by all callers, overwritten on every getInstance call and read by every other method,
     * so an operation uses the last file chosen, not the file chosen when the handler was
     * obtained.
     */
    private static String sharedPrefName;

    // private constructor
    private SharedPrefHandler() {
    }

    /**
     * getting instance for SharedPreferences Helper to get/set values on SharedPreferences
     *
     * @return SharedPrefHandler object for private access
     */
    public static SharedPrefHandler getInstance(PrefFiles sharedPrefFileName) {
        // Created once on first use and reused after that, so there is never more than one
        // handler.
        if (instance == null) {
            instance = new SharedPrefHandler();
        }
        // Runs on every call, not just the first, so asking for USER_PREF after DEVICE_PREF points
        // the same instance at the file named USER_PREF.
        sharedPrefName = sharedPrefFileName.name();
        return instance;
    }

    // Methods for getting values based on value type ...
    public Map<String, ?> getAll(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        return sharedPref.getAll();
    }

    public String getStringValue(Context context, String key, String defValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        return sharedPref.getString(key, defValue);
    }

    /**
     * Returns 0 when the key is absent, so a stored 0 and a missing key look the same to the
     * caller.
     */
    public long getLongValue(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        return sharedPref.getLong(key, 0);
    }

    /**
     * Like getLongValue, an absent key reads as 0.
     */
    public int getIntValue(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        return sharedPref.getInt(key, 0);
    }

    /**
     * An absent key reads as false; the overload below lets the caller pick another default.
     */
    public boolean getBooleanValue(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, false);
    }

    public boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
        return sharedPref.getBoolean(key, defaultValue);
    }

    // Methods for putting values based on value type ...
    public SharedPrefHandler add(Context context, String key, String value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            sharedPref.edit().putString(key, value).apply();
        } catch (Exception ex) {
            // Logs the failure with its stack trace and rethrows it unchanged, so the caller still
            // sees the exception; every writer and remover below uses the same pattern.
            Log.e(TAG, "SharedPrefHandler: AddSharedPref: Exception: " + ex.getMessage(), ex);
            throw ex;
        }
        // Returns the shared handler, so a chained call such as add(...).add(...) writes to the
        // same file unless another getInstance call runs in between.
        return instance;
    }

    public SharedPrefHandler add(Context context, String key, boolean value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            sharedPref.edit().putBoolean(key, value).apply();
        } catch (Exception ex) {
            Log.e(TAG, "SharedPrefHandler: AddSharedPref: Exception: " + ex.getMessage(), ex);
            throw ex;
        }
        return instance;
    }

    public SharedPrefHandler add(Context context, String key, long value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            sharedPref.edit().putLong(key, value).apply();
        } catch (Exception ex) {
            Log.e(TAG, "SharedPrefHandler: AddSharedPref: Exception: " + ex.getMessage(), ex);
            throw ex;
        }
        return instance;
    }

    public SharedPrefHandler add(Context context, String key, int value) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            sharedPref.edit().putInt(key, value).apply();
        } catch (Exception ex) {
            Log.e(TAG, "SharedPrefHandler: AddSharedPref: Exception: " + ex.getMessage(), ex);
            throw ex;
        }
        return instance;
    }

    public SharedPrefHandler remove(Context context, String key) {
        try {
            SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            sharedPref.edit().remove(key).apply();
        } catch (Exception ex) {
            Log.e(TAG, "SharedPrefHandler: AddSharedPref: Exception: " + ex.getMessage(), ex);
            throw ex;
        }
        return instance;
    }

    public SharedPrefHandler clear(Context context) {

        try {
            SharedPreferences sharedPref = context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE);
            // clear() empties the whole chosen file, not just the keys written through this class.
            sharedPref.edit().clear().apply();
        } catch (Exception ex) {
            Log.e(TAG, "SharedPrefHandler: AddSharedPref: Exception: " + ex.getMessage(), ex);
            throw ex;
        }
        return instance;
    }

    public enum PrefFiles {
        /**
         * Each constant's name() is used as the preferences file name, so renaming a constant
         * points it at a different, empty file.
         */
        DEVICE_PREF, USER_PREF
    }
}
