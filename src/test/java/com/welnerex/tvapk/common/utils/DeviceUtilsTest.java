/*
 * Sets the touchscreen feature and the UI-mode qualifier under Robolectric, then checks the string
 * getTypeDevice returns. A television UI mode gives TV even with a touchscreen present; otherwise
 * the touchscreen alone decides between MOBILE and TV.
 */
package com.welnerex.tvapk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The TV or phone decision that sends a device to the TV or the phone login and home. */
@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    /**
     * Changes the shadow package manager's feature list. getTypeDevice is called again after each
     * change, so one test can flip the feature between calls.
     */
    private static void touchScreen(boolean present) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_TOUCHSCREEN, present);
    }

    @Test
    @Config(qualifiers = "television")
    public void televisionUiModeIsTv() {
        // The touchscreen is present here, so only the television qualifier can account for the TV
        // result.
        touchScreen(true);
        assertEquals(DeviceType.TV.toString(), DeviceUtils.getTypeDevice());
    }

    @Test
    public void touchPhoneIsMobileAndWithoutTouchScreenIsTv() {
        touchScreen(true);
        assertEquals(DeviceType.MOBILE.toString(), DeviceUtils.getTypeDevice());
        touchScreen(false);
        assertEquals(DeviceType.TV.toString(), DeviceUtils.getTypeDevice());
    }
}
