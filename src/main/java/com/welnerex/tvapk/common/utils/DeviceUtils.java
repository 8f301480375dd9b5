/*
 * Static helpers that read device identity, device type and cache folders from the Android
 * framework. getUID tries its sources in a fixed order, and every source that is not a MAC goes
 * through toMacFormat, so all ids share the MAC shape. getTypeDevice checks TV signals before
 * screen width, so a large TV box never reports as a tablet. The cache helpers walk the internal
 * and external cache folders recursively.
 */
package com.welnerex.tvapk.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Device identity and kind. initialize must run first (FernApplication does it), because the
 * methods without a context argument read the application context kept here.
 */
public class DeviceUtils {

    private static final String AMAZON_FIRE_TV_FEATURE = "amazon.hardware.fire_tv";
    /**
     * What Android reports instead of the real Wi-Fi MAC to apps since Android 6.
     */
    private static final String HIDDEN_MAC_ADDRESS = "02:00:00:00:00:00";

    /**
     * Always the application context (see initialize), so holding it in a static field keeps no
     * Activity alive.
     */
    private static Context context;

    public static void initialize(Context mContext) {
        context = mContext.getApplicationContext();
    }

    /**
     * The id the backend knows this device by, in MAC address form ("AA:BB:CC:DD:EE:FF"): the
     * wired, else the Wi-Fi, MAC address. A MAC that remote config lists as shared by several
     * devices, or none that can be read, gives way to the serial number (readable only with
     * READ_PHONE_STATE before Android 10) and last to the Android ID form of getDeviceUidOld.
     */
    public static String getUID() {
        String macAddress = getMacAddress("eth0");
        if (macAddress == null) {
            macAddress = getMacAddress("wlan0");
        }
        // A wired MAC on the shared-address list is not replaced by the Wi-Fi MAC: wlan0 is tried
        // only when eth0 gives nothing, so the chain goes straight to the serial.
        if (macAddress != null && !RemoteConfigUtils.getDoubleMacAddress().contains(macAddress)) {
            return macAddress;
        }
        String serial = getSerial();
        if (serial != null) {
            return toMacFormat(serial);
        }
        return getDeviceUidOld();
    }

    /**
     * The earlier id: the Android ID (unique per app signing key, user and device) in MAC address
     * form. TvLoginActivity retries the licence check once with it after a 401.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceUidOld() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return toMacFormat(androidId == null ? "" : androidId);
    }

    /**
     * Manufacturer and model, e.g. "Samsung SM-G991B", or the model alone when it already starts
     * with the manufacturer's name ("Nokia 7.2").
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        // Both sides are lower-cased with Locale.ROOT, so the prefix test does not depend on the
        // device language.
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            return capitalize(model);
        }
        // Only the manufacturer is capitalized; the model keeps its own case.
        return capitalize(manufacturer) + " " + model;
    }

    /**
     * DeviceType.TV for a television UI mode, a leanback or Fire TV device, a device without a
     * touch screen, or a model that remote config lists as a TV box; DeviceType.TABLET for a
     * smallest width of 600 dp or more; DeviceType.MOBILE otherwise. Returned as the stored
     * lower-case string.
     */
    public static String getTypeDevice() {
        PackageManager packageManager = context.getPackageManager();
        Configuration configuration = context.getResources().getConfiguration();
        boolean isTelevisionMode = (configuration.uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;

        // These checks run before the screen-width test, so any TV signal wins over a 600 dp
        // width. A device that reports no touch screen also counts as TV.
        if (isTelevisionMode
                || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                || isFireTvAmazon()
                || !packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)
                || RemoteConfigUtils.getTvDeviceTypeList().contains(Build.MODEL)
                || RemoteConfigUtils.getTvDeviceTypeList().contains(getDeviceName())) {
            return DeviceType.TV.toString();
        }
        if (configuration.smallestScreenWidthDp >= 600) {
            return DeviceType.TABLET.toString();
        }
        return DeviceType.MOBILE.toString();
    }

    /**
     * Amazon Fire TV models are named "AFT..."; the feature flag covers the rest.
     */
    public static boolean isFireTvAmazon() {
        // Either test is enough; the model prefix covers devices that do not declare the feature.
        return context.getPackageManager().hasSystemFeature(AMAZON_FIRE_TV_FEATURE)
                || ("Amazon".equalsIgnoreCase(Build.MANUFACTURER) && Build.MODEL != null && Build.MODEL.startsWith("AFT"));
    }

    public static boolean isLandscapeOrientation(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Size of the internal and external cache folders in megabytes, two decimals, e.g. "3.27".
     */
    public static String getCacheSize(Context context) {
        long bytes = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Bytes are divided by 1024 * 1024, so 3,430,000 bytes gives 3.27. The default locale
        // decides the decimal mark, so some devices show "3,27".
        return String.format(Locale.getDefault(), "%.2f", bytes / (1024.0 * 1024.0));
    }

    /**
     * Empties the internal and external cache folders; the folders themselves stay.
     */
    public static void deleteCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    /**
     * Wipes all of the app's data as Settings' "clear storage" does; the system then kills the
     * app.
     */
    public static void clearAppData(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            // The system service can be null, in which case nothing is cleared.
            activityManager.clearApplicationUserData();
        }
    }

    private static String getMacAddress(String interfaceName) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the first interface with this name is examined. If its address is unusable,
                // the result is null.
                if (!networkInterface.getName().equalsIgnoreCase(interfaceName)) continue;
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) return null;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two upper-case hex digits. %X on a Byte adds 256 to
                    // negative values, so 0xAB prints as AB rather than as a negative number.
                    sb.append(String.format("%02X", b));
                }
                String address = sb.toString();
                // All zeros or the hidden placeholder do not tell devices apart.
                if (address.equals(HIDDEN_MAC_ADDRESS) || address.replace(":", "").replace("0", "").isEmpty()) {
                    return null;
                }
                return address;
            }
        } catch (Exception ignored) {
            // No network interfaces can be listed: no MAC address.
        }
        return null;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String getSerial() {
        // Build.getSerial exists only from API 26, and from Android 10 it throws for ordinary
        // apps. The serial is therefore tried only on API 26 to 28, with READ_PHONE_STATE granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            String serial = Build.getSerial();
            // A missing, empty or unknown serial counts as none, and getUID then moves on to the
            // Android ID.
            return serial == null || serial.isEmpty() || serial.equalsIgnoreCase(Build.UNKNOWN) ? null : serial;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Six byte pairs from the id's last twelve hex digits, upper case and zero-padded in front:
     * "9774d56d682e549c" gives "D5:6D:68:2E:54:9C". Ids that are not hexadecimal are hashed first.
     */
    private static String toMacFormat(String id) {
        String hex = id.toUpperCase(Locale.ROOT);
        if (!hex.matches("[0-9A-F]+")) {
            // Two 32-bit hashes, of the id and of its reverse, always give exactly 16 hex digits,
            // because %08X prints negative ints in two's complement.
            hex = String.format("%08X%08X", id.hashCode(), new StringBuilder(id).reverse().toString().hashCode());
        }
        if (hex.length() < 12) {
            // Short ids are left-padded with zeros: "1a2b" becomes "000000001A2B" and then
            // "00:00:00:00:1A:2B".
            hex = String.format("%12s", hex).replace(' ', '0');
        }
        // Only the last 12 digits are kept, so longer ids lose their leading digits.
        hex = hex.substring(hex.length() - 12);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i += 2) {
            if (sb.length() > 0) sb.append(':');
            sb.append(hex, i, i + 2);
        }
        return sb.toString();
    }

    private static String capitalize(String text) {
        if (text.isEmpty()) return text;
        // Upper-cases only the first character and leaves the rest as it is.
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static long getFolderSize(File folder) {
        // A missing folder counts as zero, and so does a null external cache dir when no external
        // storage is available.
        if (folder == null || !folder.exists()) return 0;
        if (folder.isFile()) return folder.length();
        long size = 0;
        // listFiles can return null on an I/O error, in which case that folder adds nothing.
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File folder) {
        if (folder == null) return;
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory.
                deleteChildren(child);
            }
            child.delete();
        }
    }
}
