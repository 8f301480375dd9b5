// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig of firebase-config, which
// no registry reachable here serves. There is no Remote Config server: the values are the
// defaults read from the XML resource given to setDefaultsAsync, and a fetch activates nothing.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Config values by key. A key with no value reads as false, 0 or "" (Firebase's static defaults);
 * a boolean is true for 1, true, t, yes, y or on (any case).
 */
public class FirebaseRemoteConfig {

    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final Map<String, String> values = new HashMap<>();

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    /** The instance of the running application (Firebase's default app stands for it there). */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(ActivityThread.currentApplication());
        }
        return instance;
    }

    /** Fetch settings have nothing to govern without a server; accepted as they are. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Firebase keeps the minimum fetch interval for later fetches; here the argument is
        // dropped.
        return Tasks.forResult(null);
    }

    /**
     * Reads a defaults XML resource: a defaultsMap of entry elements, each with a key and a value.
     * The task fails when the resource cannot be read.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> defaults = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) key = parser.nextText().trim();
                    else if ("value".equals(parser.getName())) value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) defaults.put(key, value != null ? value : "");
                    key = null;
                    value = null;
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            // Firebase logs a read error and keeps the entries parsed before it, with a task that
            // succeeds; this stub fails the task and adds none.
            return Tasks.forException(e);
        }
        synchronized (this) {
            // Merged into earlier defaults; Firebase replaces its whole defaults set on each call,
            // dropping keys the new resource lacks.
            values.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /** Completes at once with false: there is no server, so nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public synchronized boolean getBoolean(String key) {
        String value = values.get(key);
        return value != null && TRUE.matcher(value.trim()).matches();
    }

    public synchronized double getDouble(String key) {
        String value = values.get(key);
        if (value == null) return 0;
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized long getLong(String key) {
        String value = values.get(key);
        if (value == null) return 0;
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }
}
