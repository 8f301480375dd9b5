/*
 * Static helpers shared by screens: converting between dp and pixels, checking email text,
 * checking a context before loading images with Glide, styling errors on text inputs, counting
 * grid columns, and building the home menu and settings lists. The list builders create a new
 * ArrayList on every call and add entries in a fixed order. The settings list includes some
 * entries only when the device type from DeviceUtils or values read through SharedPrefUtils allow
 * them. None of the methods keep state between calls.
 */
package com.welnerex.tvapk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;

import java.util.ArrayList;
import java.util.List;

public class CommonUtils {

    /**
     * Scales by densityDpi over DENSITY_DEFAULT (160), so on a 320 dpi screen 10 dp becomes 10 * 2
     * = 20 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Inverse of convertDpToPixel: on a 320 dpi screen 20 px becomes 20 / 2 = 10 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Returns true for invalid input, so null counts as invalid, as does any text that the
     * platform EMAIL_ADDRESS pattern does not match in full.
     */
    public static boolean isEmailInvalid(CharSequence email) {
        return (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * An Activity context is usable only while it is neither destroyed nor finishing; any other
     * non-null context, such as an application context, is accepted.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) return false;

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !(activity.isDestroyed() || activity.isFinishing());
        }

        return true;
    }

    /**
     * Resets the field's text colour to the theme's edit-text colour state list and removes the
     * error from the layout; a null theme throws on equals.
     */
    public static void clearErrorMessage(EditText editText, TextInputLayout textInputLayout,
                                         String theme) {
        if(theme.equals(ThemeType.STB_EXTREME.toString())) {
            editText.setTextColor(ContextCompat.getColorStateList(editText.getContext(), R.color.fern_edit_text_login_color));
            textInputLayout.setError(null);
        }else if(theme.equals(ThemeType.OCEAN_BLUE.toString())) {
            editText.setTextColor(ContextCompat.getColorStateList(editText.getContext(), R.color.ocean_edit_text_profile_color));
            textInputLayout.setError(null);
        }else {
            editText.setTextColor(ContextCompat.getColorStateList(editText.getContext(), R.color.fern_edit_text_login_color));
            textInputLayout.setError(null);
        }
    }

    /**
     * The EditText may be null, in which case only the layout's error text and its colour are set;
     * the layout itself must be non-null.
     */
    public static void showErrorMessage(EditText editText, TextInputLayout textInputLayout, String error) {
        if(editText != null) {
            editText.setTextColor(ContextCompat.getColorStateList(editText.getContext(), R.color.error_text_color));
        }
        textInputLayout.setError(error);
        textInputLayout.setErrorTextColor(ContextCompat.getColorStateList(textInputLayout.getContext(), R.color.error_text_color));
    }

    /**
     * Converts the screen width to dp and rounds the ratio to the nearest whole number by adding
     * 0.5 before truncating. For example, 1920 px at density 2.0 is 960 dp, and with 200 dp items
     * 960 / 200 + 0.5 = 5.3 gives 5 columns.
     */
    public static int calculateNumOfColumns(Context context, float itemWidthDps) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float width = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        float screenWidthDps = (width / density);
        return (int) (screenWidthDps / itemWidthDps + 0.5);
    }

    /**
     * Builds the thirteen home cards, each pairing a localized title, an icon and the
     * HomeMenuEntity type that identifies the card.
     */
    public static List<HomeMenuEntity> getHomeMenuList(Context context) {
        List<HomeMenuEntity> homeCardList = new ArrayList<>();
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_tv_channel), R.drawable.ic_live_tv, HomeMenuEntity.Type.TV_CHANNELS));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_movie), R.drawable.ic_movies, HomeMenuEntity.Type.VIDEO_CLUB));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_series), R.drawable.ic_series, HomeMenuEntity.Type.SERIES));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_tv_archive), R.drawable.ic_archive, HomeMenuEntity.Type.TV_ARCHIVE));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_radio), R.drawable.ic_radio, HomeMenuEntity.Type.RADIO));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_tv_multiscreen), R.drawable.ic_multiscreen_4, HomeMenuEntity.Type.MULTI_TV));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_multi_epg), R.drawable.ic_multi_epg, HomeMenuEntity.Type.MULTI_EPG));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_test_speed), R.drawable.ic_speed_test, HomeMenuEntity.Type.TEST_SPEED));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_refresh), R.drawable.ic_refresh, HomeMenuEntity.Type.REFRESH_DATA));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_clear_cache), R.drawable.ic_clear_cache, HomeMenuEntity.Type.CLEAR_CACHE));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_settings), R.drawable.ic_settings, HomeMenuEntity.Type.SETTINGS));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_exit), R.drawable.ic_exit, HomeMenuEntity.Type.EXIT));
        homeCardList.add(new HomeMenuEntity(context.getString(R.string.home_card_start_vpn), R.drawable.ic_vpn, HomeMenuEntity.Type.START_VPN));
        return homeCardList;
    }

    /**
     * Entries whose description reflects a stored toggle use settings_profile_login_desc2 when the
     * toggle is on and settings_profile_login_desc when it is off.
     */
    public static List<SettingsDataEntity> getSettingsOptionList(Context context) {
        List<SettingsDataEntity> settingsList = new ArrayList<>();
        // The auto-run-app option is offered only when DeviceUtils reports "tv", which is the
        // lower-case string form of DeviceType.TV.
        if (DeviceUtils.getTypeDevice().equals(DeviceType.TV.toString())) {
            settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_auto_run_app_title),
                    context.getString(SharedPrefUtils.isAutoRunEnabled() ? R.string.settings_profile_login_desc2 : R.string.settings_profile_login_desc),
                    R.drawable.ic_settings_login, SettingsDataEntity.Type.AUTO_RUN_APP));
        }
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_auto_run_vpn_title),
                context.getString(SharedPrefUtils.isAutoRunVpnEnabled() ? R.string.settings_profile_login_desc2 : R.string.settings_profile_login_desc),
                R.drawable.ic_vpn, SettingsDataEntity.Type.AUTO_RUN_VPN));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_update_title), context.getString(R.string.settings_update_desc), R.drawable.ic_update, SettingsDataEntity.Type.UPDATE));
        // The screen display option is left out on mobile; its description depends on the device
        // type saved in preferences, not the one DeviceUtils reports.
        if (!DeviceUtils.getTypeDevice().equals(DeviceType.MOBILE.toString())) {
            settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_detected_screen_title),
                    SharedPrefUtils.getDeviceType().equals(DeviceType.TV.toString()) ? context.getString(R.string.settings_detected_screen_desc) : context.getString(R.string.settings_detected_screen_desc2), R.drawable.ic_display_screen, SettingsDataEntity.Type.CHANGE_SCREEN_DISPLAY));
        }
        // The language, speed test and DNS entries are added for every user and device.
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_language_title), context.getString(R.string.settings_language_desc), R.drawable.ic_language, SettingsDataEntity.Type.LANGUAGE));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_speed_test_title), context.getString(R.string.settings_speed_test_desc), R.drawable.ic_speed_test, SettingsDataEntity.Type.SPEEDTEST));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_dns_title), context.getString(R.string.settings_dns_desc), R.drawable.ic_dns, SettingsDataEntity.Type.DNS_SERVERS));
        // The profile list is added only for a master profile; a null profile skips it.
        if (SharedPrefUtils.getUserInfo().profile != null && SharedPrefUtils.getUserInfo().profile.master)
            settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_profile_list_title), context.getString(R.string.settings_profile_list_desc), R.drawable.ic_profile_list, SettingsDataEntity.Type.PROFILE_LIST));
        // Bouquet editing is added for any present profile whose type string differs from the KIDS
        // type.
        if (SharedPrefUtils.getUserInfo().profile != null && !SharedPrefUtils.getUserInfo().profile.type.equals(UserProfileDataEntity.Type.KIDS.toString())) {
            settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_category_bouquet_title), context.getString(R.string.settings_category_bouquet_desc), R.drawable.ic_edit_category, SettingsDataEntity.Type.CHANGE_BOUQUET));
        }
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_profile_login_title),
                context.getString(SharedPrefUtils.isAutoLogin() ? R.string.settings_profile_login_desc2 : R.string.settings_profile_login_desc),
                R.drawable.ic_settings_login, SettingsDataEntity.Type.AUTO_LOGIN));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_update_profile_title), context.getString(R.string.settings_update_profile_desc), R.drawable.ic_profile_update11111, SettingsDataEntity.Type.PIN));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_profile_change_profile_title), context.getString(R.string.settings_profile_change_profile_desc), R.drawable.ic_profile_switch, SettingsDataEntity.Type.CHANGE_PROFILE));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_user_data_title), context.getString(R.string.settings_user_data_desc), R.drawable.ic_username, SettingsDataEntity.Type.USER_DATA));
        settingsList.add(new SettingsDataEntity(context.getString(R.string.settings_logout_title), context.getString(R.string.settings_logout_desc), R.drawable.ic_exit, SettingsDataEntity.Type.LOG_OUT));
        return settingsList;
    }

}
