/*
 * Acts as the shared parent screen: it applies the saved theme and language before the layout is
 * inflated, loads the stored user, device and token, and implements every presenter view interface
 * with empty callbacks so subclasses override only the events they handle. While the activity is
 * resumed, a handler asks the device presenter for remote commands every ten seconds.
 * onCommandsLoaded forwards pending reboot, clear-cache and clear-data commands back to that
 * presenter, and onCommandExecuted performs the matching local cleanup. It also holds list and
 * selection state that other screens read and replace through getters and setters, plus helpers
 * for fragment lookup, navigation, logout, date formatting, digit codes and channel stepping.
 */
package com.welnerex.tvapk.common.ui.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.response.vod.MovieDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.channel.Channel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.Device;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.mvp.login.Login;
import com.welnerex.data.mvp.login.LoginPresenter;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.mvp.user.User;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.mvp.vod.Vod;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.DateUtils;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.mobile.reminder.ReminderService;
import com.welnerex.tvapk.mobile.ui.channel.ChannelListFragment;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.mobile.ui.radio.RadioChannelFragment;
import com.welnerex.tvapk.television.ui.base.BaseDialogGuidedStep;
import com.welnerex.tvapk.television.ui.channel.TvChannelCategoryFragment;
import com.welnerex.tvapk.television.ui.channel.TvChannelFragment;
import com.welnerex.tvapk.television.ui.channel.TvChannelListFragment;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.television.ui.radio.TvRadioChannelFragment;
import com.welnerex.tvapk.television.ui.vod.TvVodListFragment;
import com.welnerex.tvapk.television.ui.vod.TvVodSearchFragment;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses must supply the root view that onCreate inflates; the presenter fields are never
 * assigned here, so each stays null unless a subclass creates it.
 */
public abstract class BaseActivity extends AppCompatActivity
        implements Login.View, User.View, Channel.View, Epg.View, Vod.View, Device.View {

    /**
     * Called from onCreate after the theme and locale are applied, so the returned view picks up
     * both; user, device, token and the list fields are not yet set when it runs.
     */
    public abstract View getRootView();

    /**
     * Not invoked anywhere in this class; subclasses choose when to run it.
     */
    public abstract void setupUI();

    /**
     * Device-command polling only starts if devicePresenter is already non-null when onResume
     * runs.
     */
    protected LoginPresenter loginPresenter;
    protected UserPresenter userPresenter;
    protected ChannelPresenter channelPresenter;
    protected EpgPresenter epgPresenter;
    protected VodPresenter vodPresenter;
    protected DevicePresenter devicePresenter;
    protected ReminderPresenter reminderPresenter;

    /**
     * These three are snapshots read from SharedPrefUtils once in onCreate; getToken and
     * getUserInfo read the preferences again instead of returning the fields, so the two can
     * differ after the stored values change.
     */
    protected UserInfoDataEntity user;
    public DeviceDataEntity device;
    public String token;
    /**
     * Unlike the two lists below, this one is not created in onCreate, so it stays null until
     * setCategoryTypeList is called.
     */
    protected List<CategoryDataEntity> categoryTypeList;
    protected List<ChannelDataEntity> contentDataList;
    protected List<MovieDataEntity> movieDataEntityList;

    // Primary selected item index for channel live and radio
    private int clickedChannelItemPosition = -1;
    /**
     * Created while the activity object is constructed, so polling runs on that thread's looper;
     * onPause and fetchDeviceCommands clear every callback and message on it, not only the polling
     * runnable.
     */
    protected Handler handlerDeviceCommand = new Handler();
    /**
     * Static so the static generateOTP can reach it; it is replaced with a new generator each time
     * any BaseActivity subclass runs onCreate, and is null before the first one does.
     */
    protected static SecureRandom randomNumber;

    /**
     * Used both as the gap between polls and as the wait before the first poll after each resume.
     */
    private static final long COMMAND_DELIVERY_PERIOD = 10 * 1000L; // 10 seconds
    /**
     * Alphabet for generateOTP; its length, 10, is the bound passed to nextInt, so every index
     * maps to one digit.
     */
    private static final String DATA_FOR_RANDOM_STRING = "0123456789";

    public static final String EXTRA_KEY = "extra_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so inflated views use
        // its attributes; any other saved theme code keeps the theme declared for the activity.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString()))
            setTheme(R.style.Theme_Fern_OceanBlue);

        // Applied before super.onCreate so resources resolved during creation already use the
        // saved language.
        setLocaleLanguage();
        super.onCreate(savedInstanceState);
        setContentView(getRootView());
        contentDataList = new ArrayList<>();
        movieDataEntityList = new ArrayList<>();
        randomNumber = new SecureRandom();
        user = SharedPrefUtils.getUserInfo();
        device = SharedPrefUtils.getDeviceInfo();
        token = SharedPrefUtils.getUserToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language is re-applied on every resume because setLanguage can change the saved
        // value while this screen is in the background; polling is then restarted, pairing with
        // the cancel in onPause.
        setLocaleLanguage();
        fetchDeviceCommands();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending poll so no command fetch runs while this screen is not in the
        // foreground; onResume schedules it again.
        handlerDeviceCommand.removeCallbacksAndMessages(null);
    }


    /**
     * Each run fetches commands, clears the queue so at most one copy stays pending, then reposts
     * itself, giving one fetch every 10 000 ms while resumed.
     */
    protected Runnable runnableDeviceCommand = new Runnable() {
        @Override
        public void run() {
            // Once the activity is destroyed nothing is reposted, which ends the chain.
            if (!isDestroyed()) {
                devicePresenter.fetchDeviceCommands();
                handlerDeviceCommand.removeCallbacksAndMessages(null);
                handlerDeviceCommand.postDelayed(this, COMMAND_DELIVERY_PERIOD);
            }
        }
    };

    /**
     * Clearing first means repeated calls leave just one pending poll; the first fetch happens ten
     * seconds after this call, not immediately, and nothing is scheduled while devicePresenter is
     * null.
     */
    protected void fetchDeviceCommands() {
        handlerDeviceCommand.removeCallbacksAndMessages(null);
        if (devicePresenter != null) {
            handlerDeviceCommand.postDelayed(runnableDeviceCommand, COMMAND_DELIVERY_PERIOD);
        }
    }

    /**
     * Reads the preference on every call rather than the token field captured in onCreate.
     */
    public String getToken() {
        return SharedPrefUtils.getUserToken();
    }

    public UserInfoDataEntity getUserInfo() {
        return SharedPrefUtils.getUserInfo();
    }

    public List<CategoryDataEntity> getCategoryTypeList() {
        return categoryTypeList;
    }

    /**
     * These setters store the caller's list reference as is; no copy is made, so the caller and
     * this activity share one instance.
     */
    public void setCategoryTypeList(List<CategoryDataEntity> categoryTypeList) {
        this.categoryTypeList = categoryTypeList;
    }

    public List<ChannelDataEntity> getContentDataList() {
        return contentDataList;
    }

    public void setContentDataList(List<ChannelDataEntity> contentDataList) {
        this.contentDataList = contentDataList;
    }

    public List<MovieDataEntity> getMovieDataEntityList() {
        return movieDataEntityList;
    }

    public void setMovieDataEntityList(List<MovieDataEntity> movieDataEntityList) {
        this.movieDataEntityList = movieDataEntityList;
    }

    /**
     * Backs the channel selection index; -1 until something sets it, and the channel-stepping
     * helpers below update it.
     */
    public int getClickedItemPosition() {
        return clickedChannelItemPosition;
    }

    public void setClickedItemPosition(int clickedChannelItemPosition) {
        this.clickedChannelItemPosition = clickedChannelItemPosition;
    }

    protected String getLocaleLanguage() {
        return SharedPrefUtils.getLocaleLanguage();
    }

    public void setLocaleLanguage() {
        // setLanguage writes the code back to preferences, so this stores the same value it just
        // read.
        String currentLanguage = getLocaleLanguage();
        setLanguage(currentLanguage);
    }

    /**
     * Persists the code first, then sets the process default locale and updates this activity's
     * resource configuration in place, so strings loaded afterwards use the new language while
     * views already inflated keep their current text. For example, setLanguage with "de" makes
     * later getString calls resolve against German resources where the app provides them.
     */
    public void setLanguage(String language) {
        SharedPrefUtils.setLocaleLanguage(language);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Starts the reminder service only when it is not already running and at least one reminder is
     * stored, so an empty reminder list starts nothing.
     */
    public void startNotificationService() {
        Intent mServiceIntent = new Intent(BaseActivity.this, ReminderService.class);

        // Allow OS 8 compatibility
        if (!isServiceRunning(ReminderService.class) && !SharedPrefUtils.getReminderEpgDataList().isEmpty()) {
            ContextCompat.startForegroundService(this, mServiceIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(mServiceIntent);
            } else {
                // Pre-O behavior.
                startService(mServiceIntent);
            }
        }
    }

    /**
     * Matches the fully qualified class name against the services ActivityManager reports;
     * Integer.MAX_VALUE asks for the whole list. From API 26 on, getRunningServices lists only the
     * caller's own services, which still covers this app's service.
     */
    public boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes seconds since the epoch and multiplies by 1000 for Date; for example 3600 becomes 3
     * 600 000 ms, one hour past the epoch, then formatted with the default time zone and locale.
     */
    public static String convertFormattedDate(long timestamp, String format) {
        return new SimpleDateFormat(format).format(new Date(timestamp * 1000));
    }

    /**
     * Unlike the overload above, the string is read as milliseconds with no multiplication, so
     * "3600" here is 3.6 seconds past the epoch, not one hour; a non-numeric string throws
     * NumberFormatException.
     */
    public static String convertFormattedDate(String timestamp, String formatted) {
        Date date = new Date(Long.parseLong(timestamp));
        SimpleDateFormat formatDate = new SimpleDateFormat(formatted);
        return formatDate.format(date);
    }

    /**
     * Builds exactly size characters, each drawn uniformly from the ten digits, so leading zeros
     * are kept, e.g. size 4 can yield "0371"; a size below 1 throws IllegalArgumentException. It
     * uses the static generator, which is only set once some BaseActivity has run onCreate.
     */
    public static String generateOTP(int size) {
        if (size < 1) throw new IllegalArgumentException();

        StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // 0-9 digits.
            int rndCharAt = randomNumber.nextInt(DATA_FOR_RANDOM_STRING.length());
            char rndChar = DATA_FOR_RANDOM_STRING.charAt(rndCharAt);
            sb.append(rndChar);
        }

        return sb.toString();
    }

    /**
     * The bundle is optional and the no-animation flag suppresses the transition; finishedActivity
     * set to true calls finishAffinity, closing this activity and those below it in the task that
     * share its affinity.
     */
    public void startActivity(
            Context packageContext,
            Class<?> className,
            Bundle bundle,
            boolean finishedActivity) {

        Intent intent = new Intent(packageContext, className);
        if (bundle != null)
            intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        if (finishedActivity)
            finishAffinity();

    }

    /**
     * Fade animations are set for both the forward change and the back-stack pop, and the tag
     * doubles as the back-stack entry name. commitAllowingStateLoss lets this run after
     * onSaveInstanceState without throwing, at the cost that the change can be lost if the saved
     * state is restored.
     */
    public void replaceFragment(Fragment fragment, int container, String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(container, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(tag);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns the first visible fragment in the order getFragments gives, or null; only fragments
     * attached directly to this activity are checked, not child fragments.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    /**
     * This and the similar lookups below scan only fragments attached directly to the activity and
     * return the first instance of the type, or null when none is attached; visibility is not
     * checked.
     */
    public ChannelListFragment getChannelListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof ChannelListFragment) {
                return (ChannelListFragment) fragment;
            }
        }
        return null;
    }

    public TvChannelListFragment getTvChannelListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TvChannelListFragment) {
                return (TvChannelListFragment) fragment;
            }
        }
        return null;
    }

    public TvChannelCategoryFragment getTvChannelCategoryFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TvChannelCategoryFragment) {
                return (TvChannelCategoryFragment) fragment;
            }
        }
        return null;
    }

    public TvChannelFragment getTvPlayerFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TvChannelFragment) {
                return (TvChannelFragment) fragment;
            }
        }
        return null;
    }

    public TvRadioChannelFragment getTvRadioChannelFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TvRadioChannelFragment) {
                return (TvRadioChannelFragment) fragment;
            }
        }
        return null;
    }

    public RadioChannelFragment getRadioChannelFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof RadioChannelFragment) {
                return (RadioChannelFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Returns the first attached BaseDialogGuidedStep, or null when no such fragment is attached.
     */
    public Fragment shouldInteractWithPopupFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof BaseDialogGuidedStep) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Same search as getTvRadioChannelFragment, returned as a plain Fragment.
     */
    public Fragment shouldInteractWithTvRadioChannelFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<androidx.fragment.app.Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TvRadioChannelFragment)
                return fragment;
        }

        return null;
    }

    /**
     * Returns the first attached TvVodSearchFragment as a plain Fragment, or null.
     */
    public Fragment shouldInteractWithTvVodSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<androidx.fragment.app.Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof TvVodSearchFragment)
                return fragment;
        }

        return null;
    }

    /**
     * Returns the first attached TvVodListFragment as a plain Fragment, or null.
     */
    public Fragment shouldInteractWithTvVodListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<androidx.fragment.app.Fragment> possibleVodListFragments = fragmentManager.getFragments();
        for (Fragment fragment : possibleVodListFragments) {
            if (fragment instanceof TvVodListFragment)
                return fragment;
        }

        return null;
    }

    /**
     * Clears the whole task and opens LoginActivity as its new root; unlike logOutApplication it
     * does not choose a TV login screen, and it leaves stored user data in place.
     */
    public void restartApp() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    public void hideKeyboard(View view) {
        // Skipped once the activity is destroyed; the view must be non-null, since its window
        // token tells the input method which window's keyboard to hide.
        if (!isDestroyed()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Stored user data and the in-memory cache are cleared before navigating, so the login screen
     * starts with no session; isTv picks the TV or mobile login, and the flags clear the task so
     * Back cannot return to signed-in screens.
     */
    public void logOutApplication(boolean isTv) {
        SharedPrefUtils.clearUserData();
        CacheManager.getInstance().clear();
        Intent intent = new Intent(this, isTv ? TvLoginActivity.class : LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishAffinity();
    }

    /**
     * Parses dateTime with the given pattern and hands the resulting Calendar to
     * DateUtils.getDateEpg for the label; a parse failure or a null result returns an empty string
     * instead of throwing.
     */
    public String getDateForEpgLabel(String dateTime, String formatted) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formatted);
            Date date = sdf.parse(dateTime);
            if (date != null) {
                Calendar currentCalendar = Calendar.getInstance();
                currentCalendar.setTime(date);
                return DateUtils.getDateEpg(this, currentCalendar);
            } else {
                return "";
            }
        } catch (ParseException e) {
            return "";
        }

    }

    /**
     * Finds current by id and returns the next entry, wrapping from last to first. For ids [5, 7,
     * 9], current 7 returns 9 and sets the position to 2, while current 9 returns 5 and leaves the
     * position as it was. It returns null when current is absent or the list is empty.
     */
    public ChannelDataEntity getNextChannelPlay(ChannelDataEntity current, List<ChannelDataEntity> listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (current.id == listData.get(i).id) {
                int index = i + 1;
                if (index < listData.size()) {
                    setClickedItemPosition(index);
                    return listData.get(index);
                } else
                    return listData.get(0);
            }
        }

        return null;
    }

    /**
     * Mirror of getNextChannelPlay that steps backwards and wraps from first to last: for ids [5,
     * 7, 9], current 9 returns 7 and sets the position to 1, while current 5 returns 9 without
     * touching the position.
     */
    public ChannelDataEntity getPrevChannelPlay(ChannelDataEntity current, List<ChannelDataEntity> listData) {
        for (int i = 0; i < listData.size(); i++) {
            if (current.id == listData.get(i).id) {
                int index = i - 1;
                if (index >= 0) {
                    setClickedItemPosition(index);
                    return listData.get(index);
                } else
                    return listData.get(listData.size() - 1);
            }
        }

        return null;
    }

    /**
     * Returns a builder that the caller must show; it cannot be cancelled, so the user has to pick
     * a button. The positive button opens this app's details page in system settings, or the
     * general settings screen when the device name matches one model; the negative button finishes
     * this activity.
     */
    public AlertDialog.Builder getDialogPermissionBuilder(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_permission_title_permission);
        builder.setMessage(R.string.alert_permission_message_permission);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.alert_permission_button_open_settings, (dialog, which) -> {
            Intent intent = new Intent();
            if (DeviceUtils.getDeviceName().equals("HKC Vivaxtv")) {
                Log.e("DevLog", "getDialogPermissionBuilder: hkc vivaxtv otvara settings");
                intent.setAction(Settings.ACTION_SETTINGS);
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
            }
            startActivity(intent);
        });
        builder.setNegativeButton(R.string.alert_permission_button_close_app,
                (dialog, which) -> finish());
        return builder;
    }

    /**
     * The empty callbacks from here on let each subclass override only the presenter events it
     * handles; events a subclass does not override are dropped.
     */
    @Override
    public void onUserLoggedIn(LoginDataEntity responseData) {

    }

    @Override
    public void onDeviceAuthorized(String deviceMacAddress, String status) {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void onCheckedToken(String response) {

    }

    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity responseData) {

    }

    @Override
    public void onUserProfileListLoaded(List<UserProfileDataEntity> profileList) {

    }

    @Override
    public void onUserProfileCreated(UserProfileDataEntity responseData) {

    }

    @Override
    public void onUserProfileDeleted() {

    }

    @Override
    public void onUserProfileUpdated(UserProfileDataEntity responseData) {

    }

    @Override
    public void onHomeMenuListUpdated() {

    }

    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> responseData) {

    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> responseData) {

    }

    @Override
    public void onToggleBouquet(String response, int position) {

    }

    @Override
    public void onLockedBouquet(String response, int position) {

    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse responseData, boolean loaded) {

    }

    @Override
    public void onRadioChannelLoaded(ChannelResponse responseData, boolean loaded) {

    }

    @Override
    public void onChannelOrderFavoriteUpdate() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Errors are ignored unless a subclass overrides this.
     */
    @Override
    public void showError(IErrorBundle errorBundle, Request request) {

    }

    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgList) {

    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgList) {

    }

    /**
     * Only reboot, clear-data and clear-cache commands not yet marked executed are sent back to
     * the presenter, one call per command in list order, and other command types are skipped. An
     * empty list does nothing, and a null list throws on the isEmpty check.
     */
    @Override
    public void onCommandsLoaded(List<DeviceCommandDataEntity> dataEntityList) {
        if (!isDestroyed() && !dataEntityList.isEmpty() && devicePresenter != null) {
            for (DeviceCommandDataEntity entityDevice : dataEntityList) {
                if (!entityDevice.executed && (entityDevice.command.equals(DeviceCommandDataEntity.Command.REBOOT.toString())
                        || entityDevice.command.equals(DeviceCommandDataEntity.Command.CLEAR_DATA.toString())
                        || entityDevice.command.equals(DeviceCommandDataEntity.Command.CLEAR_CACHE.toString()))) {
                    devicePresenter.executeDeviceCommand(entityDevice);
                }
            }
        }
    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> responseData, String type) {

    }

    @Override
    public void onMovieDataLoaded(MovieResponse responseData, boolean loaded) {

    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse responseData, boolean loaded) {

    }

    @Override
    public void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailDataEntity) {

    }

    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {

    }

    @Override
    public void onToggledFavouriteStream(String response) {

    }

    @Override
    public void onToggledFavouriteSeries(String response) {

    }

    @Override
    public void onVodPositionSaved(VodContinueWatchingDataEntity responseData) {

    }

    @Override
    public void onWatchedHistoryDeleted(String response) {

    }

    @Override
    public void onPublicIpAddressInfo(JSONObject response) {

    }

    /**
     * Performs the local side once the presenter reports a command as executed. Reboot clears the
     * in-memory and on-disk caches and then restarts into login; clear cache does the same cleanup
     * without restarting; clear data hands off to DeviceUtils.clearAppData. The response text is
     * not used, and any other command does nothing.
     */
    @Override
    public void onCommandExecuted(String command, String response) {
        if (!isDestroyed()) {
            if (command.equals(DeviceCommandDataEntity.Command.REBOOT.toString())) {
                Toast.makeText(this, R.string.device_command_reboot, Toast.LENGTH_SHORT).show();
                CacheManager.getInstance().clear();
                DeviceUtils.deleteCache(this);
                restartApp();
            } else if (command.equals(DeviceCommandDataEntity.Command.CLEAR_CACHE.toString())) {
                Toast.makeText(this, R.string.device_command_clear_cache, Toast.LENGTH_SHORT).show();
                CacheManager.getInstance().clear();
                DeviceUtils.deleteCache(this);
            } else if (command.equals(DeviceCommandDataEntity.Command.CLEAR_DATA.toString())) {
                Toast.makeText(this, R.string.device_command_clear_data, Toast.LENGTH_SHORT).show();
                DeviceUtils.clearAppData(this);
            }
        }
    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity responseData) {

    }

    @Override
    public void onDeviceIdUpdated(String response) {

    }

    @Override
    public void onSettingsChanged(String key, JSONObject jsonObject, String response) {

    }

    @Override
    public void onCastInfoLoaded(CastDetailsDataEntity responseData) {

    }

    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList) {

    }

    @Override
    public void onNotificationRead() {

    }

    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList) {

    }

    @Override
    public void onAnnouncementRead() {

    }
}
