/*
 * Gives the rest of the app named getters and setters for stored settings, each mapping one key to
 * a value in either the device file or the user file kept by SharedPrefHandler. Simple values pass
 * straight through, while objects and lists are turned into JSON strings with Gson on write and
 * parsed back on read. Several user-file keys get the current profile's id appended, so each
 * profile keeps its own category order and reminder list, and those methods read the stored user
 * info first to find that id. initialize must store a context before any other method runs,
 * because every call hands that context to the handler.
 */
package com.welnerex.data.pref;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.Theme;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * SharedPrefUtils class for handling shared preferences based on keys...
 */
public class SharedPrefUtils {
    // context instance...
    private static Context context;

    public static void initialize(Context mContext) {
        context = mContext;
    }

    // device kind...
    public static String getDeviceType() {
        // Returns null rather than an empty string when no device type has been saved.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getStringValue(context, SharedPrefKeys.PREF_DEVICE_TYPE, null);
    }

    public static void setDeviceType(String deviceType) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_DEVICE_TYPE, deviceType);
    }

    // on boarding ...
    public static boolean isOnBoardingCompleted() {
        // Reads false until setOnBoardingComplete(true) has been stored.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getBooleanValue(context, SharedPrefKeys.PREF_ON_BOARDING_DONE);
    }

    public static void setOnBoardingComplete(boolean value) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_ON_BOARDING_DONE, value);
    }

    // locale language...
    public static String getLocaleLanguage() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getStringValue(context, SharedPrefKeys.PREF_LOCALE_LANGUAGE, "en");
    }

    public static void setLocaleLanguage(String localeLanguage) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_LOCALE_LANGUAGE, localeLanguage);
    }

    // app theme...
    public static String getThemeCode() {
        // Stored as a code string, not the enum, so a saved value is whatever string setTheme
        // received; the default is the OCEAN_BLUE constant's string form.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getStringValue(context, SharedPrefKeys.PREF_DEVICE_THEME, Theme.OCEAN_BLUE.toString());
    }

    public static void setTheme(String themeCode) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_DEVICE_THEME, themeCode);
    }

    // device info actions...
    public static DeviceDataEntity getDeviceInfo() {
        // An absent key yields the empty default, and Gson parses an empty string to null, so
        // callers get null until setDeviceInfo has run.
        String deviceInfoString = SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getStringValue(context, SharedPrefKeys.PREF_DEVICE_INFO, "");
        Type deviceDataEntityType = new TypeToken<DeviceDataEntity>() {
        }.getType();
        return new Gson().fromJson(deviceInfoString, deviceDataEntityType);
    }

    public static void setDeviceInfo(DeviceDataEntity deviceDataEntity) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_DEVICE_INFO, new Gson().toJson(deviceDataEntity));
    }

    /**
     * Removes only device info, DNS and the VPN auto-run flag; device type, onboarding, language
     * and theme stay in the device file.
     */
    public static void clearDeviceData() {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).remove(context, SharedPrefKeys.PREF_DEVICE_INFO);
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).remove(context, SharedPrefKeys.PREF_DNS_INFO);
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).remove(context, SharedPrefKeys.PREF_USER_AUTO_RUN_VPN);
    }

    // dns info & auto run vpn actions...
    public static String getDnsCode() {
        // The default is the HTTP constant of DeviceDataEntity.Dns as a string, so a device with
        // no saved choice reports that code.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getStringValue(context, SharedPrefKeys.PREF_DNS_INFO, DeviceDataEntity.Dns.HTTP.toString());
    }

    public static void setDns(String dnsCode) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_DNS_INFO, dnsCode);
    }

    public static void setAutoRunVPN(boolean autoRunVPN) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).add(context, SharedPrefKeys.PREF_USER_AUTO_RUN_VPN, autoRunVPN);
    }

    /**
     * Kept in the device file, unlike the app auto-run flag, so clearUserData leaves it in place
     * while clearDeviceData removes it.
     */
    public static boolean isAutoRunVpnEnabled() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).getBooleanValue(context, SharedPrefKeys.PREF_USER_AUTO_RUN_VPN);
    }

    // user auth token...
    public static void setUserToken(String token) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_TOKEN, token);
    }

    public static String getUserToken() {
        // Returns null, not an empty string, when no token is stored, so its absence can be tested
        // with a null check.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_USER_TOKEN, null);
    }

    public static void clearUserToken() {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).remove(context, SharedPrefKeys.PREF_USER_TOKEN);
    }

    // user info actions...
    public static UserInfoDataEntity getUserInfo() {
        // The empty default becomes null after Gson parsing, so null means no user info has been
        // saved; the profile-keyed methods below depend on this.
        String userInfoString = SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_USER_INFO, "");
        Type userInfoDataEntityType = new TypeToken<UserInfoDataEntity>() {
        }.getType();
        return new Gson().fromJson(userInfoString, userInfoDataEntityType);
    }

    public static void setUserInfo(UserInfoDataEntity userInfoDataEntity) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_INFO, new Gson().toJson(userInfoDataEntity));
    }

    // user info profile actions...
    public static void setUserInfoProfile(UserProfileDataEntity userProfileDataEntity) {
        // Read, change and write back: the stored user info is parsed, its profile replaced and
        // the whole object saved again. User info must already be saved, because getUserInfo
        // returns null otherwise.
        UserInfoDataEntity userInfoDataEntity = getUserInfo();
        userInfoDataEntity.profile = userProfileDataEntity;
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_INFO, new Gson().toJson(userInfoDataEntity));
    }

    // auto login ...
    public static void setAutoLogin(boolean value) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_AUTO_LOGIN, value);
    }

    public static boolean isAutoLogin() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getBooleanValue(context, SharedPrefKeys.PREF_USER_AUTO_LOGIN);
    }

    // auto run application...
    public static void setAutoRunApp(boolean value) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_AUTO_RUN_APP, value);
    }

    public static boolean isAutoRunEnabled() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getBooleanValue(context, SharedPrefKeys.PREF_USER_AUTO_RUN_APP);
    }

    // clear all user data from shared preference...
    public static void clearUserData() {
        // Empties the entire user file, which also drops every per-profile category order and
        // reminder list, the token, licence, filters, aspect ratio and update counter.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).clear(context);
    }

    public static void clearAllData() {
        // Clears the user file and then the device file, so nothing written by this class remains
        // in either.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).clear(context);
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.DEVICE_PREF).clear(context);

    }

    /****************************** Category Order *********************************************************/
    // Order user change category list in channel ( store shared preference )
    public static void setChannelCategoryOrderList(List<CategoryDataEntity> channelCategoryOrderList) {
        // The key is the category-order constant followed by the profile id, so profile 42 gets
        // the constant plus "42". Unlike the getter, this reads profile.id with no null check, so
        // user info with a profile must already be saved.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_CATEGORY_LIST_ORDER + getUserInfo().profile.id, new Gson().toJson(channelCategoryOrderList));
    }

    // get user change order from shared preferences...
    public static List<CategoryDataEntity> getChannelCategoryOrderList() {
        // Stays 0 when there is no user info or no profile, so the read then uses the key ending
        // in 0.
        long userProfileID = 0;
        // Each getUserInfo call parses the stored JSON again; here it can run up to three times.
        if (getUserInfo() != null && getUserInfo().profile != null) {
            userProfileID = getUserInfo().profile.id;
        }
        String categoryListString = SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_USER_CATEGORY_LIST_ORDER + userProfileID, "");
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CategoryDataEntity objects rather than untyped maps.
        Type categoryListEntityType = new TypeToken<List<CategoryDataEntity>>() {
        }.getType();
        // Null when nothing is stored for this profile, which the check below turns into an empty
        // list.
        List<CategoryDataEntity> data = new Gson().fromJson(categoryListString, categoryListEntityType);
        if (data != null) {
            return data;
        } else {
            return new ArrayList<>();
        }
    }

    /********************* Counter clicks on update ********************************************************/
    // set current clicks on update process
    public static void setUpdateClickCount() {
        // Read-modify-write: a stored count of 2 becomes 3, and a missing key reads as 0, so the
        // first call stores 1.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_UPDATE_CLICKED_COUNTER, getUpdateClickCount() + 1);
    }

    // get current clicks number
    public static int getUpdateClickCount() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getIntValue(context, SharedPrefKeys.PREF_UPDATE_CLICKED_COUNTER);
    }

    // reset update clicks to 0
    public static void resetUpdateClickCount() {
        // Writes 0 rather than removing the key; getUpdateClickCount reads both cases the same
        // way.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_UPDATE_CLICKED_COUNTER, 0);
    }

    /********************* Reminder Epg List ********************************************************/
    // Reminder custom from Epg List...
    public static void setReminderEpgData(ChannelDataEntity channel, EpgDataEntity epg) {
        ReminderDataEntity reminderDataEntity = new ReminderDataEntity();
        reminderDataEntity.setChannel(channel);
        reminderDataEntity.setEpg(epg);

        // Appends to the current profile's list as loaded, with no check for an existing reminder
        // on the same epg, then saves the whole list.
        List<ReminderDataEntity> reminderEpgList = getReminderEpgDataList();
        reminderEpgList.add(reminderDataEntity);

        // Like the other profile-keyed writers, this needs saved user info with a profile, because
        // it reads profile.id directly.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_REMINDER_LIST + getUserInfo().profile.id, new Gson().toJson(reminderEpgList));
    }

    // set reminders epg list...
    public static void setReminderEpgList(List<ReminderDataEntity> reminderEpgList) {
        // Replaces the current profile's stored list in full with the given one.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_REMINDER_LIST + getUserInfo().profile.id, new Gson().toJson(reminderEpgList));
    }

    // get reminders epg list...
    public static List<ReminderDataEntity> getReminderEpgDataList() {
        // Without user info or a profile there is no key to read, so an empty list is returned.
        if (getUserInfo() != null && getUserInfo().profile != null) {
            String reminderEpgListString = SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_REMINDER_LIST + getUserInfo().profile.id, "");
            Type reminderListEntityType = new TypeToken<List<ReminderDataEntity>>() {
            }.getType();
            // Gson returns null for the empty default, which becomes a new empty list; either way
            // the caller may change the returned list without touching storage until it is written
            // back.
            List<ReminderDataEntity> data = new Gson().fromJson(reminderEpgListString, reminderListEntityType);
            if (data != null) {
                return data;
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    // remove reminder epg...
    public static void removeReminder(EpgDataEntity epg) {
        Gson gson = new Gson();
        Type token = new TypeToken<List<ReminderDataEntity>>() {
        }.getType();
        // Reads with a null default so the absent case skips Gson and starts from an empty list.
        String json = SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_REMINDER_LIST + getUserInfo().profile.id, null);
        List<ReminderDataEntity> reminderEpgList;
        if (json != null) {
            reminderEpgList = gson.fromJson(json, token);
        } else {
            reminderEpgList = new ArrayList<>();
        }
        List<ReminderDataEntity> reminderDataEntitiesToBeRemoved = new ArrayList<>();
        // Matches by epg id and stops at the first hit, so only one reminder is taken even if
        // several share that id.
        for (ReminderDataEntity item : reminderEpgList) {
            if (item.getEpg().id == epg.id) {
                reminderDataEntitiesToBeRemoved.add(item);
                break;
            }
        }
        // Removing after the loop avoids changing the list while it is being iterated.
        reminderEpgList.removeAll(reminderDataEntitiesToBeRemoved);
        // An emptied list removes the key instead of storing an empty JSON array;
        // getReminderEpgDataList returns an empty list in both cases.
        if (!reminderEpgList.isEmpty()) {
            SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_REMINDER_LIST + getUserInfo().profile.id, gson.toJson(reminderEpgList));
        } else {
            SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).remove(context, SharedPrefKeys.PREF_REMINDER_LIST + getUserInfo().profile.id);
        }
    }

    // is Epg Added as Reminder...
    public static boolean isEpgReminderAdded(EpgDataEntity epg) {
        // Loads the list once and returns true at the first reminder whose epg id equals the given
        // one; no profile or no reminders gives false.
        List<ReminderDataEntity> reminderEpgList = getReminderEpgDataList();
        for (ReminderDataEntity item : reminderEpgList) {
            if (item.getEpg().id == epg.id) {
                return true;
            }
        }
        return false;
    }

    /********************* Public IP ********************************************************/
    //get / set public ip...
    public static void setPublicIp(String publicIp) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_PUBLIC_IP, publicIp);
    }

    public static String getPublicIp() {
        // Returns the fixed default address when nothing has been saved, so the result is never
        // null.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_PUBLIC_IP, "1.1.1.1");
    }

    /********************* Public Isp ********************************************************/
    // get/set public isp...
    public static void setPublicIsp(String publicIsp) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_PUBLIC_ISP, publicIsp);
    }

    public static String getPublicIsp() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_PUBLIC_ISP, "FERN");
    }

    // set series details data entity...
    public static void setSeriesDetailsDataEntity(String jsonSeriesDetailsDataEntity) {
        // Stores the caller's JSON string as is, with no Gson step here; the getter returns null
        // when nothing is saved.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_SERIES_DETAILS_DATA_ENTITY, jsonSeriesDetailsDataEntity);
    }

    // get series details data entity...
    public static String getSeriesDetailsDataEntity() {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_SERIES_DETAILS_DATA_ENTITY, null);
    }

    // clear series details data entity...
    public static void clearSeriesDetailsDataEntityPlayer() {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).remove(context, SharedPrefKeys.PREF_SERIES_DETAILS_DATA_ENTITY);
    }

    // set aspect ratio player live...
    public static void setAspectRatioPlayerLive(int aspectRatioLive) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_ASPECT_RATIO_LIVE, aspectRatioLive);
    }

    // get aspect ratio player live...
    public static int getAspectRatioPlayerLive() {
        // The key carries no profile id, so one value is shared by every profile; it reads 0 when
        // nothing has been stored.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getIntValue(context, SharedPrefKeys.PREF_ASPECT_RATIO_LIVE);
    }

    // set filter movie ...
    public static void setFilterSortMovie(long userProfileId, String optionSortMovie) {
        // Keyed by the profile id the caller passes, not the one in stored user info, so it works
        // before user info is saved.
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_FILTER_SORT_MOVIE + userProfileId, optionSortMovie);
    }

    // get filter movie...
    public static String getFilterSortMovie(long userProfileId) {
        // "LAST_ADDED" applies to each profile until that profile saves its own choice.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_USER_FILTER_SORT_MOVIE + userProfileId, "LAST_ADDED");
    }

    // set filter series ...
    public static void setFilterSortSeries(long userProfileId, String optionSortSeries) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_FILTER_SORT_SERIES + userProfileId, optionSortSeries);
    }

    // get filter series...
    public static String getFilterSortSeries(long userProfileId) {
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_USER_FILTER_SORT_SERIES + userProfileId, "LAST_ADDED");
    }

    /********************* User Licence ********************************************************/
    // set user licence...
    public static void setUserLicence(String userLicence) {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).add(context, SharedPrefKeys.PREF_USER_LICENCE, userLicence);
    }

    // get user licence...
    public static String getUserLicence() {
        // Returns an empty string, not null, when no licence is stored.
        return SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).getStringValue(context, SharedPrefKeys.PREF_USER_LICENCE, "");
    }

    // clear user licence...
    public static void clearUserLicence() {
        SharedPrefHandler.getInstance(SharedPrefHandler.PrefFiles.USER_PREF).remove(context, SharedPrefKeys.PREF_USER_LICENCE);
    }
}
