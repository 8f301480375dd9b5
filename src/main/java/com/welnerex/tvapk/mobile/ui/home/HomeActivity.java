/*
 * Runs the mobile home screen: a grid of menu cards the user can drag to reorder, with a loading
 * panel, a header, a footer, a notification badge, VPN controls and an in-app updater. onCreate
 * picks the theme, needs a signed-in user, creates the channel, device and user presenters, builds
 * the views and starts a refresh of four category types. onResume re-attaches the presenters,
 * binds the OpenVPN service and requests user, device, subscription, update, notification and
 * announcement data; onPause unbinds and disposes them again. Presenter callbacks then drive the
 * screen: four category responses close the loading panel, user details build the menu, and device
 * info brings local settings in line with the server, which may relaunch the activity. A VpnStatus
 * listener keeps the VPN card and labels in step with the tunnel state.
 */
package com.welnerex.tvapk.mobile.ui.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.bumptech.glide.Glide;
import com.welnerex.data.analitycs.Analytics;
import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.RemoteConfigParam;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.Theme;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.utils.Card;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.DnsUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.HomeAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnLoadingDataPopupButtons;
import com.welnerex.tvapk.common.interfaces.OnUpdateListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.OnItemMoveTouchListener;
import com.welnerex.tvapk.common.utils.ProfileUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.common.utils.UpdaterUtils;
import com.welnerex.tvapk.common.utils.VpnUtils;
import com.welnerex.tvapk.databinding.ActivityHomeBinding;
import com.welnerex.tvapk.databinding.UpdateDialogProgressBinding;
import com.welnerex.tvapk.mobile.ui.archive.ArchiveActivity;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.mobile.ui.channel.ChannelActivity;
import com.welnerex.tvapk.mobile.ui.epg.EpgActivity;
import com.welnerex.tvapk.mobile.ui.profile.ProfileListActivity;
import com.welnerex.tvapk.mobile.ui.radio.RadioActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.mobile.ui.speedtest.SpeedTestFragment;
import com.welnerex.tvapk.mobile.ui.vod.VodActivity;
import com.welnerex.tvapk.television.ui.channelmultiscreen.TvMultiscreenActivity;
import com.welnerex.tvapk.television.ui.dialog.AnnounceBoxDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.NotifyAnnounceDialogFragment;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the target of the loading panel's buttons (refresh, VPN, exit), of the updater's version
 * and download callbacks, and of the home adapter's reorder callback, besides the presenter
 * callbacks inherited through BaseActivity.
 */
public class HomeActivity extends BaseActivity implements OnLoadingDataPopupButtons, OnUpdateListener, HomeAdapter.OnDragAndDropRowClear {

    public static final String TAG = HomeActivity.class.toString();
    /**
     * Holds the service connection bound in onResume and the VPN profile that onActivityResult
     * launches.
     */
    public VpnUtils vpnUtils;
    /**
     * Cards shown in the home grid; an empty list is the signal for onUserDetailsLoaded and
     * showError to build the menu again, and a cache-clearing refresh empties it on purpose.
     */
    private List<Card<HomeMenuEntity>> homeCardMenuList;
    public HomeAdapter<HomeMenuEntity> homeAdapter;
    private HomeAdapter<CategoryDataEntity> subMenuAdapter;
    private int posSelectedCard = 0;
    private boolean isBindService = false;
    /**
     * Blocks overlapping refreshes: onRefreshButton sets it false, and it becomes true again only
     * once all four category responses arrive or a category or subscription error comes in.
     */
    private boolean isAllowedRefreshAPI = true;
    /**
     * Counts the category responses of the current refresh, from 0 up to 4 (live, movie, series,
     * radio); hideProgress shows it as the loading bar's value and closes the panel at 4.
     */
    private int apiCallNumWaiting = 0;
    /**
     * True during the first load and during a manual refresh; onPause sets it false, so progress
     * calls made after a resume do not reopen the loading panel.
     */
    private boolean onCreate = true;
    /**
     * Cache lifetime for all API calls, read in hours from remote config in setupUI and passed to
     * every category fetch and to the cache sync date.
     */
    private int cacheDurationAllApi;
    /**
     * Set by the first back press and cleared after 2000 ms; a second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    private List<CategoryDataEntity> liveCategoryList;
    private List<CategoryDataEntity> radioCategoryList;
    private List<CategoryDataEntity> movieCategoryList;
    private List<CategoryDataEntity> seriesCategoryList;
    /**
     * Created anew on each checkUpdate and shut down once onVersionFetched has handled the result.
     */
    private ExecutorService checkVersionService;
    /**
     * APK saved by the last finished download; onResume starts its install again if the update
     * dialog is still open.
     */
    private File downloadedUpdatePath;
    private UpdateDialogProgressBinding updateDialogProgressBinding;
    private int serverAppVersion;
    /**
     * Request code that onActivityResult matches before it starts OpenVPN with the prepared
     * profile.
     */
    private static final int START_VPN_PROFILE = 70;
    private AlertDialog updaterDialog;
    /**
     * Set while setInitDeviceSettings has pushed corrected settings to the server;
     * onSettingsChanged clears it when the server answers.
     */
    boolean initDeviceSettings = false;

    /**
     * Inflated in getRootView and used for every view access; other themes also use this same
     * binding.
     */
    private ActivityHomeBinding bindingOcean;
    /**
     * After a load this holds only the unread notifications, which hasNotification scans for the
     * badge.
     */
    private List<NotifyDataEntity> notifyDataEntityList;
    private List<AnnounceDataEntity> announceDataEntityList;
    /**
     * Kept in a field so that onDestroy can unregister the exact instance it added.
     */
    private VpnStatus.StateListener vpnStateListener;

    public List<AnnounceDataEntity> getAnnounceDataEntityList() {
        return announceDataEntityList;
    }

    public void setAnnounceDataEntityList(List<AnnounceDataEntity> announceDataEntityList) {
        this.announceDataEntityList = announceDataEntityList;
    }

    public List<NotifyDataEntity> getNotifyDataEntityList() {
        return notifyDataEntityList;
    }

    public void setNotifyDataEntityList(List<NotifyDataEntity> notifyDataEntityList) {
        this.notifyDataEntityList = notifyDataEntityList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        vpnUtils = new VpnUtils(this, this);
        // The theme has to be set before super.onCreate, so that views inflated from then on use
        // the ocean blue style.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            setTheme(R.style.Theme_Fern_OceanBlue);

        }

        super.onCreate(savedInstanceState);
        // Remote config is initialised before setupUI reads the cache-duration key from it.
        RemoteConfigProperties.getInstance().init(this);
        // With no signed-in user the profile list opens and onCreate stops here, so the
        // presenters, lists and VPN listener are never created.
        if (user == null) {
            startActivity(this, ProfileListActivity.class, null, true);
            return;
        }
        Analytics.getInstance(this).setCrashlyticsUserId(user.username);
        // Each presenter carries the session token, and the channel presenter also carries the
        // active profile id; these callbacks are delivered back to this activity.
        channelPresenter = new ChannelPresenter(this, user.profile.id, token);
        devicePresenter = new DevicePresenter(this, token);
        userPresenter = new UserPresenter(this, token);
        notifyDataEntityList = new ArrayList<>();
        announceDataEntityList = new ArrayList<>();
        homeCardMenuList = new ArrayList<>();

        // The reply comes back in onPublicIpAddressInfo, which stores the IP and provider.
        devicePresenter.fetchPublicIpAddress();
        setupUI();
        // false keeps an existing cache and only sets a sync date if there is none yet, so a cold
        // start can serve category data from the cache.
        refreshDataApi(false);

        // Start Notification Service
        startNotificationService();

        // Shows each OpenVPN state change on the START_VPN card, in the status text and on the
        // loading panel's VPN button.
        vpnStateListener = new VpnStatus.StateListener() {
            @Override
            public void updateState(String state, String s1, int i, ConnectionStatus connectionStatus, Intent intent) {

                // The UI work is posted to the main thread so that state updates can come from any
                // thread.
                runOnUiThread(() -> {
                    if (homeAdapter != null) {
                        for (int i1 = 0; i1 < homeAdapter.getItems().size(); i1++) {
                            Card<HomeMenuEntity> card = homeAdapter.getItems().get(i1);
                            if (card.getObject().getType() == HomeMenuEntity.Type.START_VPN) {
                                // NOPROCESS means stopped and CONNECTED means up; every other
                                // state, such as a handshake step, shows as connecting with the
                                // card turned off and leaves the panel button's label as it was.
                                if (state.equals(VpnUtils.VpnStatusMessage.NOPROCESS.name())) {
                                    homeAdapter.getItems().get(i1).getObject().setTitle(getString(R.string.home_card_start_vpn));
                                    homeAdapter.getItems().get(i1).getObject().setTurnOn(false);
                                    bindingOcean.textVpn.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_stopped)));
                                    bindingOcean.layoutLoading.buttonVpn.setText(getString(R.string.home_card_start_vpn));
                                } else if (state.equals(VpnUtils.VpnStatusMessage.CONNECTED.name())) {
                                    homeAdapter.getItems().get(i1).getObject().setTitle(getString(R.string.home_card_stop_vpn));
                                    homeAdapter.getItems().get(i1).getObject().setTurnOn(true);
                                    bindingOcean.textVpn.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_started)));
                                    bindingOcean.layoutLoading.buttonVpn.setText(getString(R.string.home_card_stop_vpn));
                                } else {
                                    homeAdapter.getItems().get(i1).getObject().setTitle(getString(R.string.home_card_connecting_vpn));
                                    homeAdapter.getItems().get(i1).getObject().setTurnOn(false);
                                    bindingOcean.textVpn.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_connecting)));
                                }
                                // Only the first START_VPN card is changed and redrawn; the loop
                                // stops there.
                                homeAdapter.notifyItemChanged(i1);
                                break;
                            }
                        }
                    }
                });
            }

            @Override
            public void setConnectedVPN(String s) {

            }
        };
        // Registered for the whole life of the activity, not just while it is visible; onDestroy
        // removes it.
        VpnStatus.addStateListener(vpnStateListener);
    }


    @Override
    public void setupUI() {
        setLoadingView();
        // Remote config returns a long; it is narrowed to int hours here.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            //init recycler
            homeAdapter = new HomeAdapter<>(this, HomeAdapter.Type.HOME_OCEAN_MOB, bindingOcean.homeRecyclerView);

            // homeAdapter is created only for the ocean blue theme; for any other theme it stays
            // null, and the VPN listener checks for that.
            homeAdapter.setOnItemClickListener(new OnItemClickListener<HomeMenuEntity>() {
                @Override
                public void onItemClick(HomeMenuEntity object, int pos) {
                    onClickHomeCard(object);
                }

                @Override
                public void onItemLongClick(HomeMenuEntity object, int pos) {

                }

            });

            // Long-press drag reordering; when a drag ends the adapter calls
            // onHomeAdapterRowClear, which saves the new order.
            ItemTouchHelper.Callback itemMoveCallback = new OnItemMoveTouchListener(homeAdapter, true);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemMoveCallback);
            itemTouchHelper.attachToRecyclerView(bindingOcean.homeRecyclerView);

            int spanCount;
            // Five columns in landscape and two in portrait, so twelve cards take three rows in
            // landscape and six in portrait.
            if (DeviceUtils.isLandscapeOrientation(this)) {
                spanCount = 5;
            } else {
                spanCount = 2;
            }
            bindingOcean.homeRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
            bindingOcean.homeRecyclerView.setItemAnimator(null);
            bindingOcean.homeRecyclerView.setHasFixedSize(true);
            bindingOcean.homeRecyclerView.setAdapter(homeAdapter);
            // Routes the adapter's end-of-drag callback to onHomeAdapterRowClear in this activity.
            homeAdapter.setOnDragAndDropRowClear(this);
            bindingOcean.buttonInfo.setOnClickListener(v -> {
                CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.SETTINGS_INFO_USER, getString(R.string.settings_user_data_title), getString(R.string.settings_user_data_desc));
                customBottomSheet.show(getSupportFragmentManager(), BottomSheetType.SETTINGS_INFO_USER.name());
            });

            // Changes the bell icon tint on focus so that a focused button can be seen with a
            // D-pad or keyboard.
            bindingOcean.buttonNotify.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    bindingOcean.imageNotify.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));
                } else {
                    bindingOcean.imageNotify.setImageTintList(ContextCompat.getColorStateList(this, R.color.ocean_primary_dark));
                }
            });
            // Opens the announcement box; the badge is updated separately by the notification and
            // announcement callbacks.
            bindingOcean.buttonNotify.setOnClickListener(v -> {
                AnnounceBoxDialogFragment fragment = AnnounceBoxDialogFragment.getInstance(true);
                fragment.show(getSupportFragmentManager(), AnnounceBoxDialogFragment.TAG);

            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Presenters were disposed in onPause, so they are attached again before any fetch below.
        channelPresenter.onResume(this);
        devicePresenter.onResume(this);
        userPresenter.onResume(this);
        // Bind the OpenVPN service
        Intent intent = new Intent(this, OpenVPNService.class);
        intent.setAction("de.blinkt.openvpn.START_SERVICE");
        // The result is stored so that onPause unbinds only a connection that was actually made.
        isBindService = bindService(intent, vpnUtils.mConnection, Context.BIND_AUTO_CREATE);

        // If the user comes back while the update dialog is still open and the downloaded APK is
        // on disk, the install starts again and the dialog closes.
        if (updaterDialog != null && updaterDialog.isShowing() && downloadedUpdatePath != null && downloadedUpdatePath.exists()) {
            UpdaterUtils.installApk(downloadedUpdatePath, this);
            updaterDialog.dismiss();
        }
        // Device info leads to onDeviceInfoLoaded and the settings sync, while user details lead
        // to onUserDetailsLoaded and the menu build.
        fetchUserAndDeviceDetails();
        // Runs on cached user info first, so the expiry banner shows before fresh user details
        // arrive.
        checkDurationSubscription();
        // Starts a version check on a background thread each time the screen resumes.
        checkUpdate();

        devicePresenter.fetchNotifications();
        devicePresenter.fetchAnnouncements();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // From now on progress callbacks from resumed fetches only move the bar and do not reopen
        // the loading panel.
        onCreate = false;
        // The flag is cleared before unbinding so that a second pause does not unbind a connection
        // that is already gone.
        if (isBindService) {
            isBindService = false;
            unbindService(vpnUtils.mConnection); // Unbind Service with activity lifecycle
        }
        // Disposing cuts off pending requests, so no callbacks come in while the activity is
        // paused.
        channelPresenter.dispose();
        devicePresenter.dispose();
        userPresenter.dispose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for a missing user.
        if (vpnStateListener != null) {
            VpnStatus.removeStateListener(vpnStateListener);
        }
        // A tunnel that is still running is stopped when the home screen is destroyed.
        if (vpnUtils.checkStatus()) {
            vpnUtils.stopVpn();
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment on screen, such as the speed test, handles back normally and the exit check
        // is skipped.
        if (getVisibleFragment() != null) {
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // The first press only arms the exit and shows a hint toast.
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, getString(R.string.message_toast_exit_app), Toast.LENGTH_SHORT).show();

            // Disarms the exit 2000 ms later, so only a second press inside two seconds leaves the
            // app.
            new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
        }
    }

    @Override
    public void showProgress() {
        // Shows the loading panel only during the first load or a manual refresh.
        if (onCreate) {
            showLoadingView(true);
        }
    }

    @Override
    public void hideProgress() {
        // The bar's value is the number of category responses so far, 0 to 4.
        setLoadingProgressBar(apiCallNumWaiting);
        // Once all four categories are in, the panel hides after 300 ms, so the full bar is
        // visible briefly first.
        if (apiCallNumWaiting == 4) {
            new Handler().postDelayed(() -> {
                // The activity may have been destroyed during the delay, and then its views must
                // not be touched.
                if (isDestroyed()) {
                    return;
                }
                showLoadingView(false);

            }, 300);
        }
    }

    @Override
    public void showError(IErrorBundle error, Request request) {
        // A failed category fetch keeps the loading panel open with an error and a retry button,
        // unless the subscription has expired.
        if (request.equals(Request.CATEGORY_BY_TYPE)) {
            if (!isSubscriptionExpired()) {
                showLoadingView(true);
                isAllowedRefreshAPI = true;
                setFooterData(getString(R.string.lbl_syncing_in_progress));
                // An error code of -1 shows the no-internet text; every other code shows the
                // general error text.
                if (error.getANErrorCode() == -1) {
                    showErrorMessage(true, getString(R.string.error_message_no_internet));
                } else {
                    showErrorMessage(true, getString(R.string.home_loading_error_occurred));
                }
            } else {
                // With an expired subscription the load counts as finished (4), refresh is allowed
                // again and the grid shows, so the expiry banner is visible instead of an error.
                apiCallNumWaiting = 4;
                isAllowedRefreshAPI = true;
                showLoadingView(false);
            }
        } else if (request.equals(Request.USER_DETAILS)) {
            // A 403 on user details is taken to mean that access has ended.
            if (error.getANErrorCode() == 403) {
                apiCallNumWaiting = 4;
                showLoadingView(false);

                if (!isSubscriptionExpired()) {
                    UserInfoDataEntity userInfoDataEntity = getUserInfo();
                    // An expiry of 1 second after the epoch lies in the past, so
                    // isSubscriptionExpired returns true from now on and the banner shows the
                    // expired text.
                    userInfoDataEntity.expDate = 1;
                    SharedPrefUtils.setUserInfo(userInfoDataEntity);
                }
                checkDurationSubscription();
                showErrorMessage(true, getString(R.string.home_header_subscription_desc_expire));
            } else {
                showErrorMessage(true, getString(R.string.home_loading_error_occurred));
            }
            // If no menu was built yet, every default card is shown in the default order, so the
            // grid is never empty after a user-details error.
            if (homeCardMenuList.isEmpty()) {
                List<HomeMenuEntity> homeDefaultList = CommonUtils.getHomeMenuList(this);
                for (HomeMenuEntity home : homeDefaultList) {
                    Card<HomeMenuEntity> card = new Card<>();
                    card.setTitle(home.title);
                    card.setObject(home);
                    homeCardMenuList.add(card);
                }
                homeAdapter.setCardList(homeCardMenuList);
            }
        }
    }

    @Override
    public void onCommandsLoaded(List<DeviceCommandDataEntity> commandList) {
        super.onCommandsLoaded(commandList);
        if (isDestroyed()) {
            return;
        }
        // Only SYNC_DATA commands that are not yet executed are sent for execution; all other
        // commands are ignored here.
        if (!commandList.isEmpty()) {
            for (DeviceCommandDataEntity command : commandList) {
                if (!command.executed && command.command.equals(DeviceCommandDataEntity.Command.SYNC_DATA.toString())) {
                    devicePresenter.executeDeviceCommand(command);
                }
            }
        }
    }

    @Override
    public void onCommandExecuted(String message, String deviceID) {
        super.onCommandExecuted(message, deviceID);
        if (isDestroyed()) {
            return;
        }
        // Confirming a SYNC_DATA command starts a full refresh that clears the cache.
        if (message.equals(DeviceCommandDataEntity.Command.SYNC_DATA.toString())) {
            Toast.makeText(this, R.string.device_command_data_synch, Toast.LENGTH_SHORT).show();
            onRefreshButton(true);
        }
    }

    @Override
    public void onRefreshButton(boolean showLoadingSpinner) {
        // Ignored while a refresh is running; see isAllowedRefreshAPI.
        if (isAllowedRefreshAPI) {
            isAllowedRefreshAPI = false;
            apiCallNumWaiting = 0;
            // The loading panel is allowed to open again for this refresh.
            onCreate = true;
            refreshDataApi(true);
        }
    }

    @Override
    public void onExitButton() {
        finish();
    }

    @Override
    public void onVPNButton() {
        // Toggles the tunnel: it stops when running, otherwise prepareVpn begins a start that can
        // come back through onActivityResult.
        if (vpnUtils.checkStatus()) {
            vpnUtils.stopVpn();
        } else {
            vpnUtils.prepareVpn();
        }

    }

    @Override
    public void onDownloadProgressUpdate(int progress) {
        // Download progress arrives from the downloader's thread, so the view changes are posted
        // to the UI thread; before showDialog has created the binding, nothing is drawn.
        runOnUiThread(() -> {
            if (updateDialogProgressBinding != null) {
                updateDialogProgressBinding.progressBarFTPDownload.setProgress(progress);
                updateDialogProgressBinding.textViewFTPProgress.setText(progress + "%");
            }
        });
    }

    @Override
    public void onVersionError(Exception ex) {
        // Shows the failure of a version check as a long toast on the UI thread.
        runOnUiThread(() -> Toast.makeText(this, "Error: " + ex.toString(), Toast.LENGTH_LONG).show());
    }

    @Override
    public void onVersionFetched(String result) {
        runOnUiThread(() -> {
            // An empty reply means no update is offered; otherwise the text must be a plain
            // decimal integer for parseInt.
            if (!result.isEmpty()) {
                this.serverAppVersion = Integer.parseInt(result);
                // 64 is the same build number the footer shows, so only a higher server version
                // opens the update dialog.
                if (this.serverAppVersion > 64) {
                    showDialog();

                } else {
                    // When there is no newer build, a rejection count that has reached the limit
                    // is reset, so the next update is offered with buttons again instead of being
                    // forced.
                    if (SharedPrefUtils.getUpdateClickCount() >= UpdaterUtils.MAX_UPDATE_REJECTION) {
                        SharedPrefUtils.resetUpdateClickCount();
                    }
                }
            }
            // Each check creates its own executor, so this one is shut down after its single task.
            checkVersionService.shutdown();
        });
    }

    @Override
    public void onFileDownloaded(File result) {
        runOnUiThread(() -> {
                    // The path is kept before installing so that onResume can retry the install
                    // from the same file.
                    if (result.exists()) {
                        this.downloadedUpdatePath = result;
                        UpdaterUtils.installApk(downloadedUpdatePath, this);
                    }
                }

        );

    }

    @Override
    public void onFileError(Exception ex) {
        runOnUiThread(() -> Toast.makeText(this, "Error: " + ex.toString(), Toast.LENGTH_LONG).show());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed permission screen does nothing; START_VPN_PROFILE with RESULT_OK
        // launches the profile held by vpnUtils.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case START_VPN_PROFILE:
                    VPNLaunchHelper.startOpenVpn(vpnUtils.vpnProfile, getApplicationContext());
                    break;
            }
        }
    }

    @Override
    public void onPublicIpAddressInfo(JSONObject jsonObject) {
        super.onPublicIpAddressInfo(jsonObject);
        try {
            // Each key is stored only if it is present; a parse error is printed and the other
            // key, if already stored, stays.
            if (jsonObject.has("ip")) {
                SharedPrefUtils.setPublicIp(jsonObject.getString("ip"));
            }
            if (jsonObject.has("org")) {
                SharedPrefUtils.setPublicIsp(jsonObject.getString("org"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceInfo) {
        super.onDeviceInfoLoaded(deviceInfo);
        if (deviceInfo != null) {
            // If the server has a different device id than this device's UID, the local value wins
            // and is sent back to the server before the settings check.
            if (!deviceInfo.deviceId.equals(DeviceUtils.getUID())) {
                deviceInfo.deviceId = DeviceUtils.getUID();
                devicePresenter.updateDeviceId(DeviceUtils.getUID());
            }
            setInitDeviceSettings(deviceInfo);
        }

    }


    /**
     * Fills in device settings the server lacks or holds in a form this screen does not take,
     * writes each change into one JSON object and then either pushes that object or applies the
     * settings directly, so that updateDeviceSettings always sees non-null theme, language, dns
     * and deviceType.
     */
    private void setInitDeviceSettings(DeviceDataEntity deviceInfo) {
        JSONObject objectInitSettings = new JSONObject();
        // Any theme other than OCEAN_BLUE, including null or empty, is replaced by the locally
        // stored theme code.
        if (deviceInfo.theme == null || deviceInfo.theme.isEmpty() || !deviceInfo.theme.equals(Theme.OCEAN_BLUE.toString())) {
            deviceInfo.theme = SharedPrefUtils.getThemeCode();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.THEME.toString(), deviceInfo.theme);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // A missing language takes the app's stored locale language.
        if (deviceInfo.language == null || deviceInfo.language.isEmpty()) {
            deviceInfo.language = SharedPrefUtils.getLocaleLanguage();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.LANGUAGE.toString(), deviceInfo.language);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // The && binds tighter than ||, so this reads null, or empty, or neither HTTP nor HTTPS;
        // for example "HTTPS" is kept, while an unknown value becomes HTTP and is applied to the
        // local resolver at once.
        if (deviceInfo.dns == null || deviceInfo.dns.isEmpty() || !deviceInfo.dns.equals(DeviceDataEntity.Dns.HTTP.toString()) && !deviceInfo.dns.equals(DeviceDataEntity.Dns.HTTPS.toString())) {
            initDeviceSettings = true;
            deviceInfo.dns = DeviceDataEntity.Dns.HTTP.toString();
            DnsUtils.setDNS(deviceInfo.dns);
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DNS.toString(), deviceInfo.dns);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // "phone", null or empty is replaced by the type this device detects, and the local
        // preference is updated to match.
        if (deviceInfo.deviceType == null || deviceInfo.deviceType.isEmpty() || deviceInfo.deviceType.equals("phone")) {

            deviceInfo.deviceType = DeviceUtils.getTypeDevice();

            initDeviceSettings = true;
            SharedPrefUtils.setDeviceType(DeviceUtils.getTypeDevice());
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), deviceInfo.deviceType);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

        }
        // When something was corrected, the device is kept in the field and the whole object is
        // sent under the ALL key; onSettingsChanged then applies it. Otherwise the settings are
        // applied right away.
        if (initDeviceSettings) {
            device = deviceInfo;
            devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.ALL.toString(), objectInitSettings);
        } else {
            updateDeviceSettings(deviceInfo);
        }
    }


    @Override
    public void onSettingsChanged(String message, JSONObject objectSettings, String deviceID) {
        super.onSettingsChanged(message, objectSettings, deviceID);
        Log.e("ddd", "onSettingsChanged: izmenjena podesavanja " + message);
        // The server has accepted the corrected settings, so the device kept by
        // setInitDeviceSettings is now applied locally.
        initDeviceSettings = false;
        updateDeviceSettings(device);
    }

    /**
     * Copies server device settings into local preferences; VPN auto-run and auto-login take
     * effect in place, while a change of theme, language, DNS or device type restarts the screen
     * or the app.
     */
    private void updateDeviceSettings(DeviceDataEntity deviceInfo) {
        device = deviceInfo;
        SharedPrefUtils.setDeviceInfo(deviceInfo);
        // Only a changed auto-run flag acts: on starts the tunnel if it is down, off stops it if
        // it is up.
        if (deviceInfo.vpn != SharedPrefUtils.isAutoRunVpnEnabled()) {
            SharedPrefUtils.setAutoRunVPN(deviceInfo.vpn);
            if (SharedPrefUtils.isAutoRunVpnEnabled()) {
                if (!vpnUtils.checkStatus()) {
                    vpnUtils.prepareVpn();
                }
            } else {
                if (vpnUtils.checkStatus()) {
                    vpnUtils.stopVpn();
                }
            }
        }

        if (deviceInfo.autoLogin != SharedPrefUtils.isAutoLogin()) {
            SharedPrefUtils.setAutoLogin(deviceInfo.autoLogin);
        }

        // When all four values already match the stored ones nothing else happens; this stops the
        // relaunch below from looping each time the screen is created.
        if (deviceInfo.theme.equals(SharedPrefUtils.getThemeCode()) &&
                deviceInfo.language.equals(SharedPrefUtils.getLocaleLanguage()) &&
                deviceInfo.dns.equals(SharedPrefUtils.getDnsCode()) &&
                deviceInfo.deviceType.equals(SharedPrefUtils.getDeviceType())) {
            return;
        }
        // Language, theme and DNS are stored before any restart so that the new screen reads them;
        // DNS falls back to HTTP for anything but HTTPS.
        setLanguage(deviceInfo.language);
        SharedPrefUtils.setTheme(deviceInfo.theme);
        if (deviceInfo.dns.equals(DeviceDataEntity.Dns.HTTPS.toString())) {
            DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());
        } else {
            DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
        }

        // The comparison uses the stored type before it is overwritten; a changed device type
        // restarts the whole app, any other change only relaunches this screen.
        if (!deviceInfo.deviceType.equals(SharedPrefUtils.getDeviceType())) {
            SharedPrefUtils.setDeviceType(deviceInfo.deviceType);
            this.restartApp();
        } else {
            // The task is cleared and the home screen starts fresh, so onCreate applies the new
            // theme and locale.
            Intent intent = new Intent(this, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishAffinity();
        }

    }

    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityLit) {
        super.onNotificationsLoaded(notifyDataEntityLit);

        // Each unread notification opens its own dialog; an empty reply leaves the stored list
        // from the last load unchanged.
        if (!notifyDataEntityLit.isEmpty()) {
            List<NotifyDataEntity> unreadNotifyDataEntityLit = new ArrayList<>();
            for (NotifyDataEntity notify : notifyDataEntityLit) {
                if (!notify.read) {
                    unreadNotifyDataEntityLit.add(notify);
                    bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                    NotifyAnnounceDialogFragment fragment = NotifyAnnounceDialogFragment.getInstance(true, notify);
                    // When a dialog reports a refresh, the badge is checked again against both
                    // lists.
                    fragment.setOnRefreshListener(() -> {
                        if (hasNotification()) {
                            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            bindingOcean.imageNewMessage.setVisibility(View.GONE);
                        }
                    });
                    fragment.show(getSupportFragmentManager(), NotifyAnnounceDialogFragment.TAG);
                }
            }
            // Only the unread items are kept, so items read in earlier loads drop out of the badge
            // check.
            setNotifyDataEntityList(unreadNotifyDataEntityLit);
        }
        // The badge reflects notifications and announcements together, not only this reply.
        if (hasNotification()) {
            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
        } else {
            bindingOcean.imageNewMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList) {
        super.onAnnouncementsLoaded(announceDataEntityList);
        // hasNotification reads the field, so the list is kept there.
        this.announceDataEntityList = announceDataEntityList;
        // Unlike notifications, the full announcement list is kept, read items included; one
        // dialog opens for each unread announcement.
        if (!announceDataEntityList.isEmpty()) {
            for (AnnounceDataEntity announce : announceDataEntityList) {
                if (!announce.read) {
                    bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                    NotifyAnnounceDialogFragment fragment = NotifyAnnounceDialogFragment.getInstance(true, announce);
                    fragment.setOnRefreshListener(() -> {
                        if (this.hasNotification()) {
                            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            bindingOcean.imageNewMessage.setVisibility(View.GONE);
                        }
                    });
                    fragment.show(getSupportFragmentManager(), NotifyAnnounceDialogFragment.TAG);
                }
            }
        }

        if (hasNotification()) {
            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
        } else {
            bindingOcean.imageNewMessage.setVisibility(View.GONE);
        }
    }


    /**
     * Returns true when at least one item in either list is unread; a null or empty list counts as
     * fully read.
     */
    public boolean hasNotification() {
        boolean allNotifyRead = true;
        boolean allAnnounceRead = true;
        if (this.getNotifyDataEntityList() != null && !this.getNotifyDataEntityList().isEmpty()) {

            for (NotifyDataEntity notify : this.getNotifyDataEntityList()) {
                if (notify.read) {
                    continue;
                }
                allNotifyRead = false;
                break;
            }
        }
        if (this.getAnnounceDataEntityList() != null && !this.getAnnounceDataEntityList().isEmpty()) {

            for (AnnounceDataEntity announce : this.getAnnounceDataEntityList()) {
                if (announce.read) {
                    continue;
                }
                allAnnounceRead = false;
                break;
            }
        }
        // For example, notifications all read and one unread announcement give false for
        // allAnnounceRead, so the result is true.
        return !allNotifyRead || !allAnnounceRead;
    }

    /**
     * Both replies come back as separate callbacks, in no fixed order.
     */
    private void fetchUserAndDeviceDetails() {
        devicePresenter.fetchDeviceInfo();
        userPresenter.fetchUserDetails();
    }

    /**
     * Both known themes give the loading panel the same colours and button backgrounds; the click
     * handlers are attached for every theme.
     */
    private void setLoadingView() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.layoutLoading.textTitle.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.textDesc.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.textError.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.buttonRefresh.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonRefresh.setTextColor(ContextCompat.getColor(this, R.color.white));
            bindingOcean.layoutLoading.buttonVpn.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonVpn.setTextColor(ContextCompat.getColor(this, R.color.white));
            bindingOcean.layoutLoading.buttonExit.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonExit.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            bindingOcean.layoutLoading.textTitle.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.textDesc.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.textError.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.buttonRefresh.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonRefresh.setTextColor(ContextCompat.getColor(this, R.color.white));
            bindingOcean.layoutLoading.buttonVpn.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonVpn.setTextColor(ContextCompat.getColor(this, R.color.white));
            bindingOcean.layoutLoading.buttonExit.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonExit.setTextColor(ContextCompat.getColor(this, R.color.white));

        }
        //Loading view listeners
        bindingOcean.layoutLoading.buttonRefresh.setOnClickListener((v) -> this.onRefreshButton(true));
        // The VPN button's label is kept up to date by the VPN state listener and by
        // onUserDetailsLoaded.
        bindingOcean.layoutLoading.buttonVpn.setOnClickListener((v) -> this.onVPNButton());
        bindingOcean.layoutLoading.buttonExit.setOnClickListener((v) -> this.onExitButton());

    }

    /**
     * Drives the bar with the category count; only the ocean blue theme has a bar to set.
     */
    private void setLoadingProgressBar(int value) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The animated setProgress overload exists from API 24 on; older devices jump straight
            // to the value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bindingOcean.layoutLoading.progressLoading.setProgress(value, true);
            } else {
                bindingOcean.layoutLoading.progressLoading.setProgress(value);
            }
        }
    }

    /**
     * Resets the category counter, sets the cache sync date, clears the error line and requests
     * all four category types; each reply raises the counter in onCategoryByTypeLoaded.
     */
    private void refreshDataApi(boolean createCache) {
        apiCallNumWaiting = 0;
        setFooterData(getString(R.string.lbl_syncing_in_progress));
        Date date = new Date();
        long timeMilli = date.getTime();
        // true drops all cached data and starts a new sync window at the current time, while false
        // keeps an existing window and only opens one if none exists.
        if (createCache) {
            CacheManager.getInstance().clear();
            CacheManager.getInstance().setDataSyn(timeMilli, cacheDurationAllApi);
        } else {
            if (CacheManager.getInstance().getSynDate() == null) {
                CacheManager.getInstance().setDataSyn(timeMilli, cacheDurationAllApi);
            }
        }
        showErrorMessage(false, null);
        // A forced refresh also empties the menu and fetches user and device details again, so
        // onUserDetailsLoaded rebuilds the cards with the current menu order.
        if (createCache) {
            homeCardMenuList.clear();
            fetchUserAndDeviceDetails();
        }
        // The four calls match the completion count of 4 used in hideProgress, showError and
        // onCategoryByTypeLoaded; adding a type means changing that count too.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.MOVIE.toString(), cacheDurationAllApi);
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.SERIES.toString(), cacheDurationAllApi);
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.RADIO.toString(), cacheDurationAllApi);
    }

    /**
     * true swaps the grid for the loading panel; false swaps back and also resets the counter and
     * bar to 0. The header is hidden while loading.
     */
    private void showLoadingView(boolean duringLoading) {
        if (duringLoading) {
            if (bindingOcean.layoutLoading.getRoot().getVisibility() != View.VISIBLE) {
                bindingOcean.layoutLoading.getRoot().setVisibility(View.VISIBLE);
                bindingOcean.homeRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // Resetting here is why a later refresh starts its count at 0 even without going
            // through refreshDataApi.
            apiCallNumWaiting = 0;
            setLoadingProgressBar(apiCallNumWaiting);
            bindingOcean.layoutLoading.getRoot().setVisibility(View.GONE);
            bindingOcean.homeRecyclerView.setVisibility(View.VISIBLE);
        }
        // The header shows only while the panel is hidden; false for the second argument lets this
        // call change the header's visibility.
        setHeaderData(!duringLoading, false);
    }

    /**
     * Sets the greeting from the hour of day together with the profile name and avatar;
     * fromHasSubscription true leaves the header's visibility untouched.
     */
    private void setHeaderData(boolean show, boolean fromHasSubscription) {
        Calendar c = Calendar.getInstance();
        int timeOfDay = c.get(Calendar.HOUR_OF_DAY);
        String message;
        String userProfileName;
        // Hours 5 to 11 give the morning greeting and 12 to 17 the afternoon one; every other
        // hour, 0 to 4 included, gives the evening one, so at 04:30 the evening text shows.
        if (timeOfDay > 4 && timeOfDay < 12) {
            message = getString(R.string.home_header_label_good_morning);
        } else if (timeOfDay >= 12 && timeOfDay < 18) {
            message = getString(R.string.home_header_label_good_afternoon);
        } else {
            message = getString(R.string.home_header_label_good_evening);
        }

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (!fromHasSubscription) {
                bindingOcean.layoutHeader.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            // Without a profile the name and avatar keep their previous content and only the
            // greeting changes.
            if (getUserInfo().profile != null) {
                userProfileName = getUserInfo().profile.profileName;
                bindingOcean.textProfileName.setText(userProfileName);
                Glide.with(this).load(ProfileUtils.getProfileAvatar(getUserInfo().profile.avatar)).into(bindingOcean.imageProfile);
            }
            bindingOcean.textWelcome.setText(message);
        }
    }

    /**
     * refreshDate fills the last-sync template: the syncing text during a refresh, or a formatted
     * date once all categories arrive.
     */
    private void setFooterData(@Nullable String refreshDate) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textSync.setText(getString(R.string.home_lbl_last_sync, refreshDate));
            // Shows the version as v1.0.64-beta (64); the 64 here matches the threshold in
            // onVersionFetched.
            bindingOcean.textVersionApp.setText(new StringBuilder("v").append("1.0.64-beta").append(" (").append(64).append(")"));
        }
    }

    /**
     * Every card except clear cache, refresh and exit needs an active subscription; with an
     * expired one a toast appears instead. Note that isSubscriptionExpired also clears the cache
     * when it returns true.
     */
    private void onClickHomeCard(HomeMenuEntity home) {
        switch (home.getType()) {
            case TV_CHANNELS:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.TV_CHANNELS.name());
                    startActivity(this, ChannelActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case MULTI_TV:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.MULTI_TV.name());
                    startActivity(this, TvMultiscreenActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case VIDEO_CLUB:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.VIDEO_CLUB.name());
                    startActivity(this, VodActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case SERIES:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.SERIES.name());
                    startActivity(this, VodActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case TV_ARCHIVE:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_data_type_screen", ArchiveActivity.TypeScreen.HOME.name());
                    startActivity(this, ArchiveActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case START_VPN:
                if (!isSubscriptionExpired()) {
                    onVPNButton();
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case MULTI_EPG:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.MULTI_EPG.name());
                    startActivity(this, EpgActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case RADIO:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.RADIO.name());
                    startActivity(this, RadioActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case SETTINGS:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.SETTINGS.name());
                    startActivity(this, SettingsActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case TEST_SPEED:
                if (!isSubscriptionExpired()) {
                    // The speed test covers the whole content area and goes on the back stack, so
                    // back removes it rather than arming the exit.
                    SpeedTestFragment fragment = new SpeedTestFragment();
                    getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            // Clearing the cache, refreshing and exiting stay available even with an expired
            // subscription.
            case CLEAR_CACHE:
                openCacheDialogFragment();
                break;
            case REFRESH_DATA:
                onRefreshButton(true);
                break;
            case EXIT:
                onExitButton();
                break;
        }
    }

    /**
     * Asks for confirmation and shows the current cache size in MB; on confirm it clears the
     * in-memory cache and the disk cache.
     */
    private void openCacheDialogFragment() {
        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.CLEAR_NO, getString(R.string.cache_dialog_size_mb, DeviceUtils.getCacheSize(this)), getString(R.string.cache_dialog_title));
        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> item) {
                // Both caches are emptied, but the grid is not reloaded; fresh data comes with the
                // next refresh or fetch.
                CacheManager.getInstance().clear();
                DeviceUtils.deleteCache(HomeActivity.this);
                Toast.makeText(HomeActivity.this, getText(R.string.cache_msg_cache_cleared), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> item) {
            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
                dialog.dismiss();
            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {
            }
        });
        customBottomSheet.show(getSupportFragmentManager(), BottomSheetType.CLEAR_NO.name());
    }

    /**
     * The error line stays laid out (INVISIBLE, not GONE) when hidden, so the panel does not shift
     * when an error appears.
     */
    private void showErrorMessage(boolean isError, @Nullable String message) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.layoutLoading.textError.setVisibility(isError ? View.VISIBLE : View.INVISIBLE);
            bindingOcean.layoutLoading.textError.setText(message);
        }
    }

    /**
     * Builds the update dialog: once the user has turned down updates the maximum number of times,
     * the download is forced at once; otherwise the user chooses yes or no.
     */
    public void showDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        updateDialogProgressBinding = UpdateDialogProgressBinding.inflate(LayoutInflater.from(this));
        updateDialogProgressBinding.textViewFileName.setVisibility(View.GONE);
        updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.GONE);
        updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.GONE);
        dialogBuilder.setView(updateDialogProgressBinding.getRoot());
        dialogBuilder.setTitle(getString(R.string.update_alert_header));
        // The forced path has no buttons and cannot be cancelled; it shows progress and starts the
        // download straight away.
        if (SharedPrefUtils.getUpdateClickCount() >= UpdaterUtils.MAX_UPDATE_REJECTION) {
            dialogBuilder.setMessage(getString(R.string.update_alert_header_message_automatic));
            updateDialogProgressBinding.textViewFileName.setVisibility(View.VISIBLE);
            updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.VISIBLE);
            updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.VISIBLE);
            dialogBuilder.setCancelable(false);
            updaterDialog = dialogBuilder.create();
            updaterDialog.show();
            downloadFile();

        } else {

            dialogBuilder.setMessage(getString(R.string.update_alert_header_message));

            // The buttons are created with null listeners and given their real handlers after
            // show(), because getButton returns the buttons only after that.
            dialogBuilder.setNegativeButton(getString(R.string.update_alert_no), null);
            dialogBuilder.setPositiveButton(getString(R.string.update_alert_yes), null);
            dialogBuilder.setCancelable(false);
            updaterDialog = dialogBuilder.create();
            updaterDialog.show();

            // Setting the click handler on the button itself keeps the dialog open after "yes", so
            // it can show progress while the APK downloads.
            updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {

                // Both yes and no raise the click count; when it reaches MAX_UPDATE_REJECTION, the
                // next newer version is downloaded without asking.
                SharedPrefUtils.setUpdateClickCount();
                updateDialogProgressBinding.textViewFileName.setVisibility(View.VISIBLE);
                updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.VISIBLE);
                updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.VISIBLE);
                updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                downloadFile();
            });

            // "No" closes the dialog; the offer comes back on the next resume as long as the
            // server version is still higher.
            updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                SharedPrefUtils.setUpdateClickCount();
                updaterDialog.dismiss();
            });
        }

    }

    /**
     * The version fetch runs off the main thread and reports back through onVersionFetched or
     * onVersionError.
     */
    public void checkUpdate() {
        checkVersionService = Executors.newSingleThreadExecutor();
        checkVersionService.execute(() -> UpdaterUtils.getVersionFromServer(HomeActivity.this));
    }

    /**
     * Progress, the finished file and errors come back through onDownloadProgressUpdate,
     * onFileDownloaded and onFileError.
     */
    public void downloadFile() {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> UpdaterUtils.downloadApkFromServer(HomeActivity.this, HomeActivity.this));
    }


    /**
     * Shows the expiry banner when the subscription ends within five days or has already ended; an
     * expDate of 0 means no end date and hides the banner.
     */
    private void checkDurationSubscription() {
        if (getUserInfo().expDate != 0) {
            long today = System.currentTimeMillis();
            // expDate is stored in seconds and scaled to milliseconds; the cast to long comes
            // first so that the multiplication cannot overflow int.
            long expDayInMil = (long) getUserInfo().expDate * 1000;
            long differenceDates = expDayInMil - today;
            // Integer division truncates toward zero: 36 hours left gives 1 day, and 12 hours past
            // the end gives 0, which shows the "today" text, while 30 hours past gives -1 and the
            // expired text.
            int numberOfDaysExpire = (int) (differenceDates / (1000 * 60 * 60 * 24));

            if (numberOfDaysExpire < 0) {
                CacheManager.getInstance().clear();
                showLayoutExpiration(true);
                bindingOcean.textNumDaysExpiration.setText(getText(R.string.home_header_subscription_desc_expire));
            } else if (numberOfDaysExpire == 0) {
                showLayoutExpiration(true);
                bindingOcean.textNumDaysExpiration.setText(getText(R.string.home_header_subscription_desc_today));
            } else if (numberOfDaysExpire <= 5) {
                showLayoutExpiration(true);
                // For 1 to 5 days the plural string takes the count both to pick the form and as
                // its value.
                bindingOcean.textNumDaysExpiration.setText(getResources().getQuantityString(R.plurals.home_header_subscription_desc_days, numberOfDaysExpire, numberOfDaysExpire));
            } else {
                showLayoutExpiration(false);
            }
        } else {
            showLayoutExpiration(false);
        }
        // Only the header content is refreshed here; its visibility stays as the loading state set
        // it.
        setHeaderData(true, true);
    }

    private void showLayoutExpiration(boolean show) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.layoutExpiration.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true once the current time is past expDate, which is in seconds and where 0 means
     * never; as a side effect each true result also clears the cache.
     */
    public boolean isSubscriptionExpired() {
        if (getUserInfo().expDate != 0) {
            long today = System.currentTimeMillis();
            long expDayInMil = (long) getUserInfo().expDate * 1000;
            if (today > expDayInMil) {
                CacheManager.getInstance().clear();
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the profile to keep, stores the user info, builds the menu if it is empty and then
     * updates the expiry banner.
     */
    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoDataEntity) {
        if (userInfoDataEntity != null && userInfoDataEntity.profiles != null && !userInfoDataEntity.profiles.isEmpty()) {
            for (UserProfileDataEntity userProfile : userInfoDataEntity.profiles) {
                // When a profile is already stored, only the entry with the same id is adopted; if
                // none matches, the stored user info stays as it was.
                if (SharedPrefUtils.getUserInfo() != null && getUserInfo().profile != null) {
                    if (userProfile.id == SharedPrefUtils.getUserInfo().profile.id) {
                        userInfoDataEntity.profile = userProfile;
                        SharedPrefUtils.setUserInfo(userInfoDataEntity);
                        break;
                    }
                } else if (userProfile.master) {
                    userInfoDataEntity.profile = userProfile;
                    SharedPrefUtils.setUserInfo(userInfoDataEntity);
                    break;
                }
            }
        }
        // The menu is built only when empty, so a plain resume keeps the user's current grid and
        // order.
        if (homeCardMenuList.isEmpty()) {
            List<HomeMenuEntity> homeDefaultList = CommonUtils.getHomeMenuList(this);
            if (userInfoDataEntity != null && userInfoDataEntity.profile != null) {
                // The order comes from the profile's menuOrder: each entry is matched to a default
                // card by the type's string, unknown entries are skipped and types that are not
                // listed are not shown; for example an order of RADIO then SETTINGS gives exactly
                // those two cards, in that order.
                for (String accessItem : userInfoDataEntity.profile.menuOrder) {
                    for (HomeMenuEntity home : homeDefaultList) {
                        if (accessItem.equals(home.type.toString())) {
                            Card<HomeMenuEntity> card = new Card<>();
                            card.setTitle(home.title);
                            card.setObject(home);
                            homeCardMenuList.add(card);
                            break;
                        }
                    }
                }
            } else {
                for (HomeMenuEntity home : homeDefaultList) {
                    Card<HomeMenuEntity> card = new Card<>();
                    card.setTitle(home.title);
                    card.setObject(home);
                    homeCardMenuList.add(card);
                }
            }
            homeAdapter.setCardList(homeCardMenuList);
            // A tunnel that was already running when the menu was built gets its stop label here,
            // since the state listener only acts on later changes.
            if (VpnStatus.isVPNActive()) {
                for (int i = 0; i < homeAdapter.getItems().size(); i++) {
                    Card<HomeMenuEntity> card = homeAdapter.getItems().get(i);
                    if (card.getObject().getType() == HomeMenuEntity.Type.START_VPN) {
                        homeAdapter.getItems().get(i).getObject().setTitle(getString(R.string.home_card_stop_vpn));
                        homeAdapter.getItems().get(i).getObject().setTurnOn(true);
                        bindingOcean.textVpn.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_started)));
                        bindingOcean.layoutLoading.buttonVpn.setText(getString(R.string.home_card_stop_vpn));
                        homeAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                bindingOcean.textVpn.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_stopped)));
            }
        }
        // Runs after the user info is stored, so the banner uses the expiry date just received.
        checkDurationSubscription();
    }

    /**
     * Stores a copy of each category list by type and raises the counter; a type string that
     * matches none of the four is still counted.
     */
    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryDataEntityList, String type) {
        super.onCategoryByTypeLoaded(categoryDataEntityList, type);
        apiCallNumWaiting++;
        if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
            liveCategoryList = new ArrayList<>(categoryDataEntityList);
        } else if (type.equals(CategoryDataEntity.Type.RADIO.toString())) {
            radioCategoryList = new ArrayList<>(categoryDataEntityList);
        } else if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
            movieCategoryList = new ArrayList<>(categoryDataEntityList);
        } else if (type.equals(CategoryDataEntity.Type.SERIES.toString())) {
            seriesCategoryList = new ArrayList<>(categoryDataEntityList);
        }
        // At four responses a refresh is allowed again and the footer shows the cache sync time,
        // or the current time if there is none, as dd.MM.yyyy HH:mm.
        if (apiCallNumWaiting == 4) {
            isAllowedRefreshAPI = true;
            if (CacheManager.getInstance().getSynDate() != null) {
                setFooterData(convertFormattedDate(CacheManager.getInstance().getSynDate(), "dd.MM.yyyy HH:mm"));
            } else {
                setFooterData(convertFormattedDate(new Date().getTime(), "dd.MM.yyyy HH:mm"));
            }
        }
    }

    /**
     * Called by the adapter after a drag; the current card order is sent as type strings and saved
     * for the active profile, and this same order is what onUserDetailsLoaded reads from
     * menuOrder.
     */
    @Override
    public void onHomeAdapterRowClear() {
        List<String> newHomeMenuList = new ArrayList<>();
        for (Card<HomeMenuEntity> card : homeAdapter.getItems()) {
            newHomeMenuList.add(card.getObject().type.toString());
        }
        userPresenter.serOrderHomeMenu(newHomeMenuList, user.profile.id);

    }

    /**
     * Assigns bindingOcean, so every view access in this class depends on this having run first;
     * all themes inflate and return the same layout.
     */
    @Override
    public View getRootView() {
        bindingOcean = ActivityHomeBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }
}
