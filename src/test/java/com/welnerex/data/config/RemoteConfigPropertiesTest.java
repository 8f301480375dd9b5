/*
 * Checks RemoteConfigProperties against its XML defaults by reading the resource file as text and
 * pulling each key's value out with a regex. It also checks the fallbacks for unknown keys, and
 * that init reports to its listener exactly once after the main looper runs.
 */
package com.welnerex.data.config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.welnerex.data.entity.RemoteConfigParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Config values are the defaults of R.xml.remote_config; a fetch completes with nothing new. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigPropertiesTest {

    // The default written in the XML source for key.
    private static String xmlDefault(String key) throws IOException {
        // The path is relative, so the test must run with the module directory as working
        // directory.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/xml/remote_config.xml")), StandardCharsets.UTF_8);
        Matcher matcher = Pattern.compile("<key>" + key + "</key>\\s*<value>([^<]*)</value>").matcher(xml);
        // The first matching key wins. A key that is not present gives null, which makes
        // Long.parseLong in the caller throw.
        return matcher.find() ? matcher.group(1) : null;
    }

    @Test
    public void valuesAreTheXmlDefaults() throws IOException {
        RemoteConfigProperties config = RemoteConfigProperties.getInstance();

        for (RemoteConfigParam param : new RemoteConfigParam[]{RemoteConfigParam.KEY_CACHE_API_CALL_HOURS,
                RemoteConfigParam.KEY_CACHE_EPG_MINUTES, RemoteConfigParam.KEY_CACHE_EPG_SHORT_MINUTES}) {
            // The key name is the assertion message, so a failure says which cache setting
            // differs.
            assertEquals(param.toString(), Long.parseLong(xmlDefault(param.toString())), config.getLongValue(param.toString()));
        }
        assertEquals(xmlDefault(RemoteConfigParam.KEY_TV_DEVICE_TYPE_LIST.toString()),
                config.getStringValue(RemoteConfigParam.KEY_TV_DEVICE_TYPE_LIST.toString()));
        assertEquals(xmlDefault(RemoteConfigParam.CHECK_DOUBLE_MAC_EXIST.toString()),
                config.getStringValue(RemoteConfigParam.CHECK_DOUBLE_MAC_EXIST.toString()));
        // Unknown keys fall back to 0, the empty string and false instead of throwing.
        assertEquals(0, config.getLongValue("no_such_key"));
        assertEquals("", config.getStringValue("no_such_key"));
        assertFalse(config.getBooleanValue("no_such_key"));
    }

    @Test
    public void initTellsTheListenerOnceThatConfigIsAvailable() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger calls = new AtomicInteger();

        RemoteConfigProperties.getInstance().setRemoteConfigListener(calls::incrementAndGet).init(activity);
        // Idling the main looper runs whatever init posted there, so the count is read only after
        // that work is done; exactly one call is expected.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, calls.get());
    }
}
