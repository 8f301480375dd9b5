/*
 * Runs the TV home screen. It inflates one of three theme layouts, builds the grid of menu cards,
 * and loads user, device, category, notification and update data through presenters whose
 * callbacks come back into this class. onCreate sends a missing user to the profile list;
 * otherwise it creates the presenters and a VPN state listener and starts a category sync.
 * onResume re-attaches the presenters and fetches again, and onPause disposes them. Four category
 * responses are counted in apiCallNumWaiting, which drives the loading panel, the progress bar and
 * the refresh gate. Server device settings are reconciled with local preferences, and some changes
 * relaunch the screen or the app.
 */
package com.welnerex.tvapk.television.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerex.data.analitycs.Analytics;
import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.HomeMenuEntity;
import com.welnerex.data.entity.ReminderDataEntity;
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
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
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
import com.welnerex.tvapk.databinding.TvActivityHomeFernBinding;
import com.welnerex.tvapk.databinding.TvActivityHomeOceanBinding;
import com.welnerex.tvapk.databinding.TvActivityHomeStbBinding;
import com.welnerex.tvapk.databinding.UpdateDialogProgressBinding;
import com.welnerex.tvapk.television.extras.viewholder.TvHomeCardViewHolder;
import com.welnerex.tvapk.television.ui.channel.TvChannelActivity;
import com.welnerex.tvapk.television.ui.channelmultiscreen.TvMultiscreenActivity;
import com.welnerex.tvapk.television.ui.dialog.AnnounceBoxDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.NotifyAnnounceDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvReminderEpgDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.UserDetailsDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.YesNoDialogFragment;
import com.welnerex.tvapk.television.ui.epg.TvEpgActivity;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;
import com.welnerex.tvapk.television.ui.radio.TvRadioPlayerActivity;
import com.welnerex.tvapk.television.ui.settings.TvSettingsActivity;
import com.welnerex.tvapk.television.ui.speedtest.TvSpeedTestDialogFragment;
import com.welnerex.tvapk.television.ui.tv_archive.TvArchiveActivity;
import com.welnerex.tvapk.television.ui.vod.TvVodActivity;

import de.blinkt.openvpn.core.ConnectionStatus;
import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loading-panel buttons, the updater callbacks, the reminder view and the adapter's drag-end
 * callback all arrive here. The fields user, token, device and the presenter fields, and helpers
 * such as getUserInfo, startActivity(this, ...) and convertFormattedDate, are inherited because
 * they are not declared in this class.
 */
public class TvHomeActivity extends BaseActivity implements OnLoadingDataPopupButtons, OnUpdateListener, Reminder.View, HomeAdapter.OnDragAndDropRowClear {

    /**
     * Calling toString on a Class returns "class " followed by the fully qualified name, so this
     * tag carries that prefix.
     */
    public static final String TAG = TvHomeActivity.class.toString();
    /**
     * getRootView inflates only the binding that matches the stored theme code and leaves the
     * other two null. Any code that touches a binding therefore has to sit inside the matching
     * theme branch.
     */
    private TvActivityHomeOceanBinding bindingOcean;
    private TvActivityHomeFernBinding fernBinding;
    private TvActivityHomeStbBinding stbBinding;
    /**
     * Assigned only in the OCEAN_BLUE branch of setupUI. The STB theme uses a local adapter, so
     * this field stays null there, and the VPN listener and dispatchKeyEvent check it before use.
     */
    public HomeAdapter<HomeMenuEntity> homeAdapter;
    /**
     * Adapter for the STB vertical submenu grid. Both of its click handlers are empty, so the grid
     * only takes focus.
     */
    private HomeAdapter<CategoryDataEntity> subMenuAdapter;
    /**
     * The cards shown in the main grid. An empty list tells onUserDetailsLoaded and the
     * USER_DETAILS error path to build it again, so a forced refresh clears it to get a rebuild.
     */
    private List<Card<HomeMenuEntity>> homeCardMenuList;
    private int posSelectedCard = 0;
    /**
     * Holds the result of bindService in onResume. onPause unbinds only when this is true, because
     * unbinding a connection that was never bound throws IllegalArgumentException.
     */
    private boolean isBindService = false;
    /**
     * After a non-empty load this holds only the unread notifications. hasNotification reads it to
     * decide whether the new-message badge is shown.
     */
    private List<NotifyDataEntity> notifyDataEntityList;
    /**
     * Unlike the notifications, this keeps the full announcement list as the server returned it,
     * read and unread together.
     */
    private List<AnnounceDataEntity> announceDataEntityList;
    /**
     * Counts category responses in a sync, from 0 up to 4 (LIVE, MOVIE, SERIES, RADIO). Reaching 4
     * hides the loading panel and reopens refresh. Error paths set it straight to 4 to mark
     * loading as finished.
     */
    private int apiCallNumWaiting = 0;
    /**
     * Refresh gate. onRefreshButton runs only while this is true and sets it to false. It opens
     * again when the fourth category response arrives or a category request fails.
     */
    private boolean isAllowedRefreshAPI = true;
    /**
     * Read from remote config under KEY_CACHE_API_CALL_HOURS and narrowed from long to int. It is
     * passed to every category fetch and to CacheManager.setDataSyn.
     */
    private int cacheDurationAllApi;
    /**
     * Cleared by a touch move so that the following touch-up is swallowed instead of acting as a
     * tap on a card.
     */
    private boolean isAllowTouch = true;
    /**
     * True until the first onPause. showProgress shows the loading panel only while it is set, so
     * fetches repeated on later resumes run silently. onRefreshButton sets it again so a manual
     * refresh shows the panel.
     */
    private boolean onCreate = true;

    /**
     * Its mConnection is bound and unbound with the activity's resume and pause. Its vpnProfile is
     * started from onActivityResult.
     */
    public VpnUtils vpnUtils;

    /**
     * Set whenever setInitDeviceSettings finds a field that needs a default, and cleared only in
     * onSettingsChanged. Until that callback arrives, later calls still take the upload path.
     */
    boolean initDeviceSettings = false;

    /**
     * Created in showDialog. Progress updates that arrive while this is null are dropped.
     */
    private UpdateDialogProgressBinding updateDialogProgressBinding;
    /**
     * A new single-thread executor is created by each checkUpdate call, that is on every resume.
     * onVersionFetched shuts down whichever one is current.
     */
    private ExecutorService checkVersionService;
    /**
     * Kept so onResume can tell that an update dialog is still open and finish the install from
     * there.
     */
    private AlertDialog updaterDialog;
    /**
     * Set only after a download completes and the file exists. onResume uses it to start the
     * install again.
     */
    private File downloadedUpdatePath;
    /**
     * Build number parsed from the server response. onVersionFetched compares it with the build
     * number the footer prints.
     */
    private int serverAppVersion;

    /**
     * Each category list is a fresh copy of the latest response of its type, and stays null until
     * that type has loaded once.
     */
    private List<CategoryDataEntity> liveCategoryList;
    private List<CategoryDataEntity> radioCategoryList;
    private List<CategoryDataEntity> movieCategoryList;
    private List<CategoryDataEntity> seriesCategoryList;

    /**
     * True while a card is in move mode. Clicks then drop the card instead of opening it, and long
     * presses are ignored.
     */
    private boolean dropDown;

    /**
     * Kept in a field so onDestroy can remove the same instance from VpnStatus's listener
     * registry.
     */
    private VpnStatus.StateListener vpnStateListener;


    /**
     * Returns the live category list, which is null before the first LIVE response.
     */
    public List<CategoryDataEntity> getLiveCategoryList() {
        return liveCategoryList;
    }

    public List<CategoryDataEntity> getRadioCategoryList() {
        return radioCategoryList;
    }

    public List<CategoryDataEntity> getMovieCategoryList() {
        return movieCategoryList;
    }

    public List<CategoryDataEntity> getSeriesCategoryList() {
        return seriesCategoryList;
    }

    public List<AnnounceDataEntity> getAnnounceDataEntityList() {
        return announceDataEntityList;
    }

    /**
     * Replaces the stored announcement list. hasNotification reads whatever is stored here.
     */
    public void setAnnounceDataEntityList(List<AnnounceDataEntity> announceDataEntityList) {
        this.announceDataEntityList = announceDataEntityList;
    }

    public List<NotifyDataEntity> getNotifyDataEntityList() {
        return notifyDataEntityList;
    }

    /**
     * Replaces the stored notification list. onNotificationsLoaded passes only the unread entries.
     */
    public void setNotifyDataEntityList(List<NotifyDataEntity> notifyDataEntityList) {
        this.notifyDataEntityList = notifyDataEntityList;
    }

    /**
     * onActivityResult starts the VPN only for an OK result that carries this request code.
     */
    private static final int START_VPN_PROFILE = 70;

    /**
     * Without a logged-in user it only redirects to the profile list and creates nothing else. The
     * other lifecycle methods assume the presenters and vpnUtils built here exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (user == null) {
            startActivity(this, TvProfileListActivity.class, null, true);
        } else {

            // The presenters receive the profile id and token from the inherited user. Each is
            // attached again in onResume and disposed in onPause.
            Analytics.getInstance(this).setCrashlyticsUserId(user.username);
            RemoteConfigProperties.getInstance().init(this);
            vpnUtils = new VpnUtils(this, this);
            channelPresenter = new ChannelPresenter(this, user.profile.id, token);
            reminderPresenter = new ReminderPresenter(this);
            devicePresenter = new DevicePresenter(this, token);
            userPresenter = new UserPresenter(this, token);

            // The lists must exist before setupUI runs, because the STB branch adds cards to
            // homeCardMenuList straight away.
            notifyDataEntityList = new ArrayList<>();
            announceDataEntityList = new ArrayList<>();
            homeCardMenuList = new ArrayList<>();

            // Fetches the public IP; the answer comes back through onPublicIpAddressInfo.
            devicePresenter.fetchPublicIpAddress();


            // setupUI must run first because it reads cacheDurationAllApi, which refreshDataApi
            // then passes to every category fetch. Passing false keeps any cached data that is
            // still within its sync window.
            setupUI();
            refreshDataApi(false);

            // VpnStatus calls this listener outside this activity's control, so every UI change is
            // posted with runOnUiThread.
            vpnStateListener = new VpnStatus.StateListener() {

                @Override
                public void updateState(String state, String message, int localizedResId, ConnectionStatus level, Intent intent) {


                    runOnUiThread(() -> {

                        // homeAdapter is null in the STB theme, so VPN state changes update no
                        // card there.
                        if (homeAdapter != null) {
                            for (int i = 0; i < homeAdapter.getItems().size(); i++) {
                                Card<HomeMenuEntity> item = homeAdapter.getItems().get(i);

                                // Only the first START_VPN card is updated, then the loop breaks.
                                if (item.getObject().getType() == HomeMenuEntity.Type.START_VPN) {
                                    // The state string is compared with enum constant names.
                                    // NOPROCESS means stopped, CONNECTED means started, and any
                                    // other state counts as connecting.
                                    if (state.equals(VpnUtils.VpnStatusMessage.NOPROCESS.name())) {
                                        homeAdapter.getItems().get(i).getObject().setTitle(getString(R.string.home_card_start_vpn));
                                        homeAdapter.getItems().get(i).getObject().setTurnOn(false);
                                        bindingOcean.textVpnConnection.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_stopped)));
                                        bindingOcean.layoutLoading.buttonVpn.setText(getString(R.string.home_card_start_vpn));
                                    } else if (state.equals(VpnUtils.VpnStatusMessage.CONNECTED.name())) {
                                        homeAdapter.getItems().get(i).getObject().setTitle(getString(R.string.home_card_stop_vpn));
                                        homeAdapter.getItems().get(i).getObject().setTurnOn(true);
                                        bindingOcean.textVpnConnection.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_started)));
                                        bindingOcean.layoutLoading.buttonVpn.setText(getString(R.string.home_card_stop_vpn));
                                    } else {
                                        homeAdapter.getItems().get(i).getObject().setTitle(getString(R.string.home_card_connecting_vpn));
                                        homeAdapter.getItems().get(i).getObject().setTurnOn(false);
                                        bindingOcean.textVpnConnection.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_connecting)));
                                    }
                                    // Rebinds just this card so its title and on/off look are
                                    // redrawn without refreshing the whole grid.
                                    homeAdapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                        }

                    });
                }

                @Override
                public void setConnectedVPN(String uuid) {

                }
            };
            // The listener is added only when a user exists. onDestroy removes it, which stops the
            // static registry from holding on to a destroyed activity.
            VpnStatus.addStateListener(vpnStateListener);


        }
    }


    /**
     * Builds the grid for the stored theme. A theme code that is neither STB_EXTREME nor
     * OCEAN_BLUE gets only the loading view setup and the cache duration.
     */
    @Override
    public void setupUI() {

        setLoadingView();
        // The remote long value is cast to int, so only its low 32 bits survive.
        cacheDurationAllApi = (int) RemoteConfigProperties.getInstance().getLongValue(RemoteConfigParam.KEY_CACHE_API_CALL_HOURS.toString());

        // STB layout: a horizontal main menu with a vertical submenu beside it. Focusing a card
        // updates the title and description through onFocusHomeCard.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            HomeAdapter<HomeMenuEntity> homeStbAdapter = new HomeAdapter<>(this, HomeAdapter.Type.HOME_STB_TV, stbBinding.horizontalGridViewStb);
            homeStbAdapter.setOnItemClickListener(new OnItemClickListener<>() {
                @Override
                public void onItemClick(HomeMenuEntity obj, int position) {
                    onClickHomeCard(obj);
                }

                @Override
                public void onItemLongClick(HomeMenuEntity obj, int position) {

                }
            });
            homeStbAdapter.setOnItemFocusListener((obj, position) -> {
                onFocusHomeCard(obj, position);
            });

            stbBinding.horizontalGridViewStb.setHorizontalSpacing(40);
            stbBinding.horizontalGridViewStb.setAdapter(homeStbAdapter);

            // In STB the cards come from the default menu list right away. homeCardMenuList is
            // therefore never empty here, and onUserDetailsLoaded skips its profile-ordered
            // rebuild.
            List<HomeMenuEntity> homeEntities = CommonUtils.getHomeMenuList(this);
            for (int i = 0; i < homeEntities.size(); i++) {
                Card<HomeMenuEntity> homeCard = new Card<>();
                homeCard.setTitle(homeEntities.get(i).getTitle());
                homeCard.setObject(homeEntities.get(i));
                homeCardMenuList.add(homeCard);
            }
            homeStbAdapter.setCardList(homeCardMenuList);

            subMenuAdapter = new HomeAdapter<>(this, HomeAdapter.Type.HOME_STB_SUBMENU_TV, stbBinding.verticalGridViewStb);
            subMenuAdapter.setOnItemClickListener(new OnItemClickListener<>() {
                @Override
                public void onItemClick(CategoryDataEntity objs, int position) {

                }

                @Override
                public void onItemLongClick(CategoryDataEntity obj, int position) {

                }
            });

            stbBinding.verticalGridViewStb.setVerticalSpacing(10);
            stbBinding.verticalGridViewStb.setAdapter(subMenuAdapter);

            // A left or right press inside the submenu returns focus to the main horizontal grid
            // and consumes the key, so focus cannot wander sideways out of the submenu.
            stbBinding.verticalGridViewStb.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
                        event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    stbBinding.horizontalGridViewStb.requestFocus();
                    return true;
                }
                return false;
            });
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Ocean layout: a five-column grid of cards that can be reordered by long press and
            // then by D-pad or drag.
            homeAdapter = new HomeAdapter<>(this, HomeAdapter.Type.HOME_OCEAN_TV, bindingOcean.verticalGridView);
            homeAdapter.setOnItemClickListener(new OnItemClickListener<>() {
                @Override
                public void onItemClick(HomeMenuEntity obj, int position) {
                    // Outside move mode a click opens the card. In move mode with dragging
                    // enabled, a click releases the card at the adapter's current position through
                    // onRowClear and leaves move mode.
                    if (!dropDown) {
                        onClickHomeCard(obj);
                    } else if (homeAdapter.isDraggableEnabled()) {
                        TvHomeCardViewHolder previousSelectedViewHolder = (TvHomeCardViewHolder) bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeAdapter.getCurrent());
                        if (previousSelectedViewHolder != null) {
                            homeAdapter.onRowClear(previousSelectedViewHolder);
                        }
                        dropDown = false;
                    }
                }

                @Override
                public void onItemLongClick(HomeMenuEntity obj, int position) {
                    // A long press enters move mode for the focused card. A long press while
                    // already moving does nothing.
                    if (!dropDown)
                        setToMoveCard();

                }
            });
            // Keeps the focused card in view by scrolling to its adapter position.
            homeAdapter.setOnItemFocusListener((obj, position) -> {
                bindingOcean.verticalGridView.smoothScrollToPosition(position);
            });

            // Attaches touch-drag reordering to the same adapter. Its callback is what raises
            // onHomeAdapterRowClear when a drag ends.
            OnItemMoveTouchListener<HomeAdapter<HomeMenuEntity>> itemTouchCallback = new OnItemMoveTouchListener<>(homeAdapter, true);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
            itemTouchHelper.attachToRecyclerView(bindingOcean.verticalGridView);

            bindingOcean.verticalGridView.setVerticalSpacing(25);
            bindingOcean.verticalGridView.setHorizontalSpacing(25);
            // With five columns, adapter positions 0 to 4 form the top row. The key intercept
            // below relies on this.
            bindingOcean.verticalGridView.setNumColumns(5);
            // Without an item animator, card moves and rebinds happen instantly, with no fade or
            // slide.
            bindingOcean.verticalGridView.setItemAnimator(null);
            bindingOcean.verticalGridView.setHasFixedSize(true);
            bindingOcean.verticalGridView.setAdapter(homeAdapter);

            // Set item touch listener to prevent fast rolling input
            homeAdapter.setOnDragAndDropRowClear(this);
            // Applies only when dragging is off. Any move event is consumed and marks the gesture,
            // so the matching touch-up is consumed too and a swipe never ends as a click. A new
            // touch-down resets the mark.
            bindingOcean.verticalGridView.setOnTouchListener((v, event) -> {
                if (!homeAdapter.isDraggableEnabled()) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isAllowTouch = true;
                            break;
                        case MotionEvent.ACTION_UP:
                            if (!isAllowTouch) {
                                isAllowTouch = true;
                                return true;
                            }
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isAllowTouch = false;
                            return true;
                    }
                }
                return false;
            });

            // Pressing up while a card in the top row, positions 0 to 4, holds focus sends focus
            // to the info button in the header instead of leaving the grid some other way.
            bindingOcean.verticalGridView.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP
                        && bindingOcean.verticalGridView.getSelectedPosition() <= 4
                        && bindingOcean.verticalGridView.getChildAt(bindingOcean.verticalGridView.getSelectedPosition()) != null
                        && bindingOcean.verticalGridView.getChildAt(bindingOcean.verticalGridView.getSelectedPosition()).hasFocus()) {
                    bindingOcean.buttonInfo.requestFocus();
                    return true;
                }
                return false;
            });

            // The header text turns white while the info button is focused and dark otherwise, so
            // the focus state stays visible against the button.
            bindingOcean.buttonInfo.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    bindingOcean.textWelcome.setTextColor(ContextCompat.getColorStateList(this, R.color.white));
                    bindingOcean.textProfileName.setTextColor(ContextCompat.getColorStateList(this, R.color.white));
                } else {
                    bindingOcean.textWelcome.setTextColor(ContextCompat.getColorStateList(this, R.color.ocean_primary_dark));
                    bindingOcean.textProfileName.setTextColor(ContextCompat.getColorStateList(this, R.color.ocean_primary_dark));
                }
            });

            // Opens the user details step. Focus returns to the info button when it closes so
            // D-pad navigation resumes where it started.
            bindingOcean.buttonInfo.setOnClickListener(v -> {
                UserDetailsDialogFragment userDetailsDialogFragment = new UserDetailsDialogFragment();
                userDetailsDialogFragment.setOnDismissListener(() -> {
                    bindingOcean.buttonInfo.requestFocus();
                });
                GuidedStepSupportFragment.add(getSupportFragmentManager(), userDetailsDialogFragment);
            });

            bindingOcean.buttonNotify.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    bindingOcean.imageNotify.setImageTintList(ContextCompat.getColorStateList(this, R.color.white));
                } else {
                    bindingOcean.imageNotify.setImageTintList(ContextCompat.getColorStateList(this, R.color.ocean_primary_dark));
                }
            });

            // Opens the list of announcements and notifications. The false argument is passed to
            // AnnounceBoxDialogFragment.getInstance unchanged.
            bindingOcean.buttonNotify.setOnClickListener(v -> {
                AnnounceBoxDialogFragment announceBoxDialogFragment = AnnounceBoxDialogFragment.getInstance(false);
                announceBoxDialogFragment.show(getSupportFragmentManager(), AnnounceBoxDialogFragment.TAG);
            });
        }


    }

    /**
     * Rebinds everything onPause released and refetches all data. The VPN state, pending update
     * install, user, device, version, notifications and announcements are checked on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The presenters were disposed in onPause and must be attached to this view again before
        // any fetch below.
        channelPresenter.onResume(this);
        reminderPresenter.onResume(this);
        devicePresenter.onResume(this);
        userPresenter.onResume(this);
        reminderPresenter.fetchEpgReminders();

        // BIND_AUTO_CREATE starts the service if it is not running. The returned flag decides
        // whether onPause unbinds.
        Intent vpnIntent = new Intent(this, OpenVPNService.class);
        vpnIntent.setAction("de.blinkt.openvpn.START_SERVICE");
        isBindService = bindService(vpnIntent, vpnUtils.mConnection, Context.BIND_AUTO_CREATE);

        requestHomeCardFocus();

        // If the update dialog is still open when the user comes back and the downloaded file
        // exists, the install is started again and the dialog closed.
        if (updaterDialog != null && updaterDialog.isShowing()) {
            if (downloadedUpdatePath != null && downloadedUpdatePath.exists()) {
                UpdaterUtils.installApk(downloadedUpdatePath, this);
                updaterDialog.dismiss();
            }
        }

        // Because the card list is normally already filled, user details fetched on resume mostly
        // refresh the header and the expiry banner.
        fetchUserAndDeviceDetails();
        checkUpdate();
        devicePresenter.fetchNotifications();
        devicePresenter.fetchAnnouncements();
    }

    @Override
    protected void onPause() {
        // Clearing the flag stops background fetches after this pause from reopening the loading
        // panel. The order of the unbind and the disposals does not depend on each other.
        super.onPause();
        onCreate = false;
        if (isBindService) {
            isBindService = false;
            unbindService(vpnUtils.mConnection);
        }
        channelPresenter.dispose();
        reminderPresenter.dispose();
        devicePresenter.dispose();
        userPresenter.dispose();
    }

    @Override
    protected void onDestroy() {
        // The listener is null when onCreate redirected to the profile list, so there is nothing
        // to remove in that case.
        super.onDestroy();
        if (vpnStateListener != null) {
            VpnStatus.removeStateListener(vpnStateListener);
        }
    }

    /**
     * Shows the loading panel only on first launch or after a manual refresh, as controlled by the
     * onCreate flag.
     */
    @Override
    public void showProgress() {
        if (onCreate)
            showLoadingView(true);
    }

    /**
     * Moves the progress bar to the number of categories loaded so far. Example: after three
     * responses the bar shows 3 and stays up; at 4 the panel hides after 300 ms if the activity
     * still exists.
     */
    @Override
    public void hideProgress() {
        setLoadingProgressBar(apiCallNumWaiting);
        if (apiCallNumWaiting == 4) {
            new Handler().postDelayed(() -> {
                if (!isDestroyed())
                    showLoadingView(false);
            }, 300);
        }
    }

    /**
     * Errors from the other requests are not handled here.
     */
    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        // A category failure on a live subscription keeps the loading panel open with an error and
        // reopens refresh so the Refresh button can try again.
        if (request.equals(Request.CATEGORY_BY_TYPE)) {
            if (!isSubscriptionExpired()) {
                showLoadingView(true);
                isAllowedRefreshAPI = true;
                setFooterData(getString(R.string.lbl_syncing_in_progress));
                // Error code -1 is treated as no connectivity and gets the no-internet message;
                // any other code gets the generic one.
                if (errorBundle.getANErrorCode() == -1) {
                    showErrorMessage(true, getString(R.string.error_message_no_internet));
                } else {
                    showErrorMessage(true, getString(R.string.home_loading_error_occurred));
                }
            } else {
                // With an expired subscription the failure is expected. The count is forced to 4
                // and the panel hidden so the home grid, with its expiry banner, stays usable.
                apiCallNumWaiting = 4;
                isAllowedRefreshAPI = true;
                showLoadingView(false);
            }
        } else if (request.equals(Request.USER_DETAILS)) {
            // A 403 on user details is treated as an expired subscription.
            if (errorBundle.getANErrorCode() == 403) {
                apiCallNumWaiting = 4;
                showLoadingView(false);
                if (!isSubscriptionExpired()) {
                    UserInfoDataEntity userInfoDataEntity = getUserInfo();
                    // Setting expDate to 1 marks the subscription expired locally. It becomes 1000
                    // ms after the epoch, so isSubscriptionExpired sees now greater than the
                    // expiry, and checkDurationSubscription gets a hugely negative day count.
                    userInfoDataEntity.expDate = 1;
                    SharedPrefUtils.setUserInfo(userInfoDataEntity);
                }

                checkDurationSubscription();
                showErrorMessage(true, getString(R.string.home_header_subscription_desc_expire));
            } else {
                showErrorMessage(true, getString(R.string.home_loading_error_occurred));
            }

            // The profile's menu order could not be loaded, so the cards fall back to the default
            // menu list in its default order.
            if (homeCardMenuList.isEmpty()) {
                List<HomeMenuEntity> homeDefaultList = CommonUtils.getHomeMenuList(this);
                for (HomeMenuEntity homeElement : homeDefaultList) {
                    Card<HomeMenuEntity> homeCard = new Card<>();
                    homeCard.setTitle(homeElement.title);
                    homeCard.setObject(homeElement);
                    homeCardMenuList.add(homeCard);
                }
                homeAdapter.setCardList(homeCardMenuList);
            }
        }

    }

    /**
     * Only commands that are not yet executed and are SYNC_DATA are run. Other commands are
     * ignored here.
     */
    @Override
    public void onCommandsLoaded(List<DeviceCommandDataEntity> deviceCommandDataEntityList) {
        super.onCommandsLoaded(deviceCommandDataEntityList);
        if (!isDestroyed() && !deviceCommandDataEntityList.isEmpty()) {
            for (DeviceCommandDataEntity deviceCommand : deviceCommandDataEntityList) {
                if (!deviceCommand.executed) {
                    if (deviceCommand.command.equals(DeviceCommandDataEntity.Command.SYNC_DATA.toString())) {
                        devicePresenter.executeDeviceCommand(deviceCommand);
                    }
                }
            }
        }
    }

    /**
     * A completed SYNC_DATA command forces a full refresh. It is still subject to the
     * isAllowedRefreshAPI gate, so it is skipped while a sync is in flight.
     */
    @Override
    public void onCommandExecuted(String command, String response) {
        super.onCommandExecuted(command, response);
        if (!isDestroyed() && command.equals(DeviceCommandDataEntity.Command.SYNC_DATA.toString())) {
            Toast.makeText(this, R.string.device_command_data_synch, Toast.LENGTH_SHORT).show();
            onRefreshButton(true);
        }
    }

    /**
     * The gate makes a second press during a sync a no-op. Resetting the counter and the onCreate
     * flag makes the new sync show the loading panel and count its four responses from zero.
     */
    @Override
    public void onRefreshButton(boolean noVPN) {
        if (isAllowedRefreshAPI) {
            isAllowedRefreshAPI = false;
            apiCallNumWaiting = 0;
            onCreate = true;
            refreshDataApi(true);
        }
    }


    /**
     * Only this activity is finished; other activities in the task are not touched.
     */
    @Override
    public void onExitButton() {
        finish();
    }

    /**
     * Toggles the VPN: stop when checkStatus reports it running, otherwise prepare and start it.
     */
    @Override
    public void onVPNButton() {
        if (vpnUtils.checkStatus()) {
            vpnUtils.stopVpn();
        } else {
            vpnUtils.prepareVpn();
        }
    }

    /**
     * Called from the download thread, so the update is posted to the UI thread.
     */
    @Override
    public void onDownloadProgressUpdate(int progress) {
        runOnUiThread(() -> {
            if (updateDialogProgressBinding != null) {
                updateDialogProgressBinding.progressBarFTPDownload.setProgress(progress);
                updateDialogProgressBinding.textViewFTPProgress.setText(progress + "%");
            }
        });
    }

    /**
     * Called from the version-check thread. The error is shown as a long toast and nothing else
     * changes.
     */
    @Override
    public void onVersionError(Exception e) {
        runOnUiThread(() -> {
            Toast.makeText(this, "Error: " + e.toString(), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Runs on the UI thread and does nothing if the activity is already destroyed. An empty
     * version string skips the comparison.
     */
    @Override
    public void onVersionFetched(String versionNumber) {
        runOnUiThread(() -> {
            if (!isDestroyed()) {
                if (!versionNumber.isEmpty()) {
                    // A version string that is not an integer would throw NumberFormatException
                    // here, inside the posted runnable.
                    serverAppVersion = Integer.parseInt(versionNumber);
                    // Example: a server value of 65 opens the update dialog, while 64 or less does
                    // not.
                    if (serverAppVersion > 64) {
                        showDialog();
                    } else if (SharedPrefUtils.getUpdateClickCount() >= UpdaterUtils.MAX_UPDATE_REJECTION) {
                        SharedPrefUtils.resetUpdateClickCount();
                    }
                }
                checkVersionService.shutdown();
            }
        });
    }

    /**
     * Runs on the UI thread. The path is stored before installing so onResume can start the
     * install again.
     */
    @Override
    public void onFileDownloaded(File path) {
        runOnUiThread(() -> {
            if (path.exists()) {
                downloadedUpdatePath = path;
                UpdaterUtils.installApk(downloadedUpdatePath, this);
            }
        });
    }

    @Override
    public void onFileError(Exception ex) {
        runOnUiThread(() -> {
            Toast.makeText(this, "Error: " + ex.toString(), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Skips the dialog once the fragment manager is destroyed or the activity is finishing, since
     * a fragment cannot be added in either state.
     */
    @Override
    public void showEpgReminder(ReminderDataEntity reminder) {
        if (!getSupportFragmentManager().isDestroyed() && !isFinishing()) {
            TvReminderEpgDialogFragment tvReminderEpgDialogFragment = TvReminderEpgDialogFragment.getInstance(reminder);
            tvReminderEpgDialogFragment.setOnCloseReminderListener(reminderDataEntity -> {
                // Closes any open guided steps before leaving, but only while state is not saved,
                // because a fragment transaction after onSaveInstanceState throws
                // IllegalStateException.
                if (GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()) != null && !getSupportFragmentManager().isStateSaved()) {
                    GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(getSupportFragmentManager()).finishGuidedStepSupportFragments();
                }
                // A null entity means the reminder was only closed. A non-null one opens the
                // channel screen with the reminder under "key_epg", without an animation.
                if (reminderDataEntity != null) {
                    Intent tvChannelActivity = new Intent(this, TvChannelActivity.class);
                    tvChannelActivity.putExtra("key_epg", reminderDataEntity);
                    tvChannelActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(tvChannelActivity);
                }
            });

            GuidedStepSupportFragment.add(getSupportFragmentManager(), tvReminderEpgDialogFragment);
        }
    }

    /**
     * Any result other than RESULT_OK, or a request code other than START_VPN_PROFILE, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == START_VPN_PROFILE) {
                if (vpnUtils != null && vpnUtils.vpnProfile != null) {
                    // Starts the profile only if VpnUtils has one loaded. The application-level
                    // base context is passed rather than the activity.
                    VPNLaunchHelper.startOpenVpn(vpnUtils.vpnProfile, getBaseContext());

                }
            }
        }
    }

    /**
     * Stores "ip" and "org" when they are present and skips missing keys. A malformed value only
     * prints a stack trace.
     */
    @Override
    public void onPublicIpAddressInfo(JSONObject object) {
        super.onPublicIpAddressInfo(object);
        try {
            if (object.has("ip"))
                SharedPrefUtils.setPublicIp(object.getString("ip"));

            if (object.has("org"))
                SharedPrefUtils.setPublicIsp(object.getString("org"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null response is ignored.
     */
    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceDataResponse) {
        super.onDeviceInfoLoaded(deviceDataResponse);
        if (deviceDataResponse != null) {
            // If the server holds a different device id from this device's UID, the local object
            // is corrected and the server is updated before the settings are reconciled.
            if (!deviceDataResponse.deviceId.equals(DeviceUtils.getUID())) {
                deviceDataResponse.deviceId = DeviceUtils.getUID();
                devicePresenter.updateDeviceId(DeviceUtils.getUID());
            }
            setInitDeviceSettings(deviceDataResponse);
        }
    }

    /**
     * Collects only the settings that need a default into one JSON object, then either uploads it
     * or applies the settings directly. Missing or unknown values are replaced from local
     * preferences or device data.
     */
    private void setInitDeviceSettings(DeviceDataEntity deviceDataEntity) {
        JSONObject objectInitSettings = new JSONObject();
        // Any theme other than Theme.OCEAN_BLUE, including null or empty, is replaced with the
        // locally stored theme code. Example: a server value of "STB_EXTREME" is overwritten with
        // the local code and sent back.
        if (deviceDataEntity.theme == null || deviceDataEntity.theme.isEmpty() || !deviceDataEntity.theme.equals(Theme.OCEAN_BLUE.toString())) {
            deviceDataEntity.theme = SharedPrefUtils.getThemeCode();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.THEME.toString(), deviceDataEntity.theme);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        if (deviceDataEntity.language == null || deviceDataEntity.language.isEmpty()) {
            deviceDataEntity.language = SharedPrefUtils.getLocaleLanguage();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.LANGUAGE.toString(), deviceDataEntity.language);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // A DNS value that is neither HTTP nor HTTPS is reset to HTTP and applied immediately
        // through DnsUtils.
        if (deviceDataEntity.dns == null || deviceDataEntity.dns.isEmpty() || (!deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTP.toString()) && !deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTPS.toString()))) {
            initDeviceSettings = true;
            deviceDataEntity.dns = DeviceDataEntity.Dns.HTTP.toString();
            DnsUtils.setDNS(deviceDataEntity.dns);
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DNS.toString(), deviceDataEntity.dns);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // An empty device type, or "phone", is replaced with this device's detected type and saved
        // locally as well.
        if (deviceDataEntity.deviceType == null || deviceDataEntity.deviceType.isEmpty() || deviceDataEntity.deviceType.equals("phone")) {
            deviceDataEntity.deviceType = DeviceUtils.getTypeDevice();
            initDeviceSettings = true;
            SharedPrefUtils.setDeviceType(DeviceUtils.getTypeDevice());
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), deviceDataEntity.deviceType);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // When anything was filled in, the object is kept in device and all settings are uploaded
        // at once. onSettingsChanged then applies it. Otherwise it is applied straight away.
        if (initDeviceSettings) {
            device = deviceDataEntity;
            devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.ALL.toString(), objectInitSettings);
        } else {
            updateDeviceSettings(deviceDataEntity);
        }


    }

    /**
     * Applies the device object stored before the upload and clears the flag, so the next
     * device-info load can take the direct path.
     */
    @Override
    public void onSettingsChanged(String settings, JSONObject data, String message) {
        super.onSettingsChanged(settings, data, message);
        Log.e("ddd", "onSettingsChanged: izmenjena podesavanja " + settings);
        initDeviceSettings = false;
        updateDeviceSettings(device);
    }

    /**
     * Saves the server device settings locally, then syncs auto-run VPN and auto-login. A change
     * in theme, language, DNS or device type leads to a relaunch.
     */
    private void updateDeviceSettings(DeviceDataEntity deviceDataEntity) {
        device = deviceDataEntity;
        SharedPrefUtils.setDeviceInfo(deviceDataEntity);
        // Acts only when the server's VPN flag differs from the local one. It stores the new flag,
        // then starts the VPN if auto-run is now on and it is not running, or stops it if auto-run
        // is off and it is running.
        if (deviceDataEntity.vpn != SharedPrefUtils.isAutoRunVpnEnabled()) {
            SharedPrefUtils.setAutoRunVPN(deviceDataEntity.vpn);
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

        if (deviceDataEntity.autoLogin != SharedPrefUtils.isAutoLogin()) {
            SharedPrefUtils.setAutoLogin(deviceDataEntity.autoLogin);
        }

        // Any mismatch in these four settings applies language, theme and DNS together. Example: a
        // server theme of OCEAN_BLUE with a local STB_EXTREME leads to a relaunch so getRootView
        // inflates the ocean layout.
        if (!deviceDataEntity.theme.equals(SharedPrefUtils.getThemeCode()) || !deviceDataEntity.language.equals(SharedPrefUtils.getLocaleLanguage()) || !deviceDataEntity.dns.equals(SharedPrefUtils.getDnsCode()) || !deviceDataEntity.deviceType.equals(SharedPrefUtils.getDeviceType())) {

            setLanguage(deviceDataEntity.language);
            SharedPrefUtils.setTheme(deviceDataEntity.theme);


            if (deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTPS.toString())) {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());
            } else {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
            }

            // A device type change restarts the whole app. Any other change only relaunches this
            // activity as a fresh task, clearing the back stack.
            if (!deviceDataEntity.deviceType.equals(SharedPrefUtils.getDeviceType())) {
                SharedPrefUtils.setDeviceType(deviceDataEntity.deviceType);
                restartApp();
            } else {
                Intent intent = new Intent(this, TvHomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finishAffinity();
            }

        }
    }

    /**
     * Opens one dialog for each unread notification and keeps only the unread ones. An empty
     * response leaves the previously stored list as it was.
     */
    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList) {
        super.onNotificationsLoaded(notifyDataEntityList);

        if (!notifyDataEntityList.isEmpty()) {
            List<NotifyDataEntity> listNotify = new ArrayList<>();
            for (NotifyDataEntity notifyData : notifyDataEntityList) {
                if (!notifyData.read) {
                    listNotify.add(notifyData);
                    bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                    NotifyAnnounceDialogFragment notifyAnnounceDialogFragment = NotifyAnnounceDialogFragment.getInstance(false, notifyData);
                    // When a dialog reports a refresh, the badge is recomputed from the stored
                    // lists.
                    notifyAnnounceDialogFragment.setOnRefreshListener(() -> {
                        if (hasNotification()) {
                            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            bindingOcean.imageNewMessage.setVisibility(View.GONE);
                        }
                    });
                    notifyAnnounceDialogFragment.show(getSupportFragmentManager(), NotifyAnnounceDialogFragment.TAG);
                }
            }
            setNotifyDataEntityList(listNotify);
        }
        // The badge is recomputed from both lists, so unread announcements keep it visible even
        // when there are no notifications.
        if (hasNotification()) {
            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
        } else {
            bindingOcean.imageNewMessage.setVisibility(View.GONE);
        }
    }


    /**
     * Stores the full list, then opens one dialog for each unread announcement. The badge follows
     * hasNotification afterwards.
     */
    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList) {
        super.onAnnouncementsLoaded(announceDataEntityList);
        this.announceDataEntityList = announceDataEntityList;
        if (!announceDataEntityList.isEmpty()) {
            for (AnnounceDataEntity announceData : announceDataEntityList) {
                if (!announceData.read) {
                    bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                    NotifyAnnounceDialogFragment notifyAnnounceDialogFragment = NotifyAnnounceDialogFragment.getInstance(false, announceData);
                    notifyAnnounceDialogFragment.setOnRefreshListener(() -> {
                        if (hasNotification()) {
                            bindingOcean.imageNewMessage.setVisibility(View.VISIBLE);
                        } else {
                            bindingOcean.imageNewMessage.setVisibility(View.GONE);
                        }
                    });
                    notifyAnnounceDialogFragment.show(getSupportFragmentManager(), NotifyAnnounceDialogFragment.TAG);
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
     * Returns true when either list has at least one unread entry. Null or empty lists count as
     * fully read. Example: three read notifications and one unread announcement give true.
     */
    public boolean hasNotification() {
        boolean readNotify = true;
        boolean readAnnounce = true;
        if (getNotifyDataEntityList() != null) {
            if (!getNotifyDataEntityList().isEmpty()) {
                for (NotifyDataEntity notifyData : getNotifyDataEntityList()) {
                    if (!notifyData.read) {
                        readNotify = false;
                        break;
                    }
                }
            }
        }

        if (getAnnounceDataEntityList() != null) {
            if (!getAnnounceDataEntityList().isEmpty()) {
                for (AnnounceDataEntity announceData : getAnnounceDataEntityList()) {
                    if (!announceData.read) {
                        readAnnounce = false;
                        break;
                    }
                }
            }
        }

        return !(readNotify && readAnnounce);
    }

    /**
     * Device info arrives at onDeviceInfoLoaded and user details at onUserDetailsLoaded,
     * independently and in no fixed order.
     */
    private void fetchUserAndDeviceDetails() {
        devicePresenter.fetchDeviceInfo();
        userPresenter.fetchUserDetails();
    }

    /**
     * Styles the loading panel for the current theme and wires its Refresh, VPN and Exit buttons.
     * Refresh always passes true.
     */
    private void setLoadingView() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            stbBinding.layoutLoadingStb.textTitle.setTextColor(ContextCompat.getColor(this, R.color.stb_text_color));
            stbBinding.layoutLoadingStb.textDesc.setTextColor(ContextCompat.getColor(this, R.color.stb_text_color));
            stbBinding.layoutLoadingStb.textError.setTextColor(ContextCompat.getColor(this, R.color.stb_text_color));

            stbBinding.layoutLoadingStb.buttonRefresh.setBackground(getResources().getDrawable(R.drawable.stb_bg_button_selector_tv, null));
            stbBinding.layoutLoadingStb.buttonRefresh.setTextColor(getResources().getColorStateList(R.color.stb_button_text_color_selector, null));
            stbBinding.layoutLoadingStb.buttonVpn.setBackground(getResources().getDrawable(R.drawable.stb_bg_button_selector_tv, null));
            stbBinding.layoutLoadingStb.buttonVpn.setTextColor(getResources().getColorStateList(R.color.stb_button_text_color_selector, null));
            stbBinding.layoutLoadingStb.buttonExit.setBackground(getResources().getDrawable(R.drawable.stb_bg_button_selector_tv, null));
            stbBinding.layoutLoadingStb.buttonExit.setTextColor(getResources().getColorStateList(R.color.stb_button_text_color_selector, null));

            stbBinding.layoutLoadingStb.buttonRefresh.setOnClickListener(v -> {
                onRefreshButton(true);
            });
            stbBinding.layoutLoadingStb.buttonVpn.setOnClickListener(v -> {
                onVPNButton();
            });
            stbBinding.layoutLoadingStb.buttonExit.setOnClickListener(v -> {
                onExitButton();
            });

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.layoutLoading.textTitle.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.textDesc.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));
            bindingOcean.layoutLoading.textError.setTextColor(ContextCompat.getColor(this, R.color.ocean_primary_dark));

            bindingOcean.layoutLoading.buttonRefresh.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonRefresh.setTextColor(ContextCompat.getColor(this, R.color.white));
            bindingOcean.layoutLoading.buttonVpn.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonVpn.setTextColor(ContextCompat.getColor(this, R.color.white));
            bindingOcean.layoutLoading.buttonExit.setBackground(getResources().getDrawable(R.drawable.ocean_bg_button_selector_tv, null));
            bindingOcean.layoutLoading.buttonExit.setTextColor(ContextCompat.getColor(this, R.color.white));

            bindingOcean.layoutLoading.buttonRefresh.setOnClickListener(v -> {
                onRefreshButton(true);
            });
            bindingOcean.layoutLoading.buttonVpn.setOnClickListener(v -> {
                onVPNButton();
            });
            bindingOcean.layoutLoading.buttonExit.setOnClickListener(v -> {
                onExitButton();
            });

        }
    }

    /**
     * The STB theme has no progress bar to update.
     */
    private void setLoadingProgressBar(int progress) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The animated setProgress overload exists only from API 24, so older devices set the
            // value without animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bindingOcean.layoutLoading.progressLoading.setProgress(progress, true);
            } else {
                bindingOcean.layoutLoading.progressLoading.setProgress(progress);
            }
        }
    }

    /**
     * Starts the four category fetches. A forced refresh also clears the cache, restarts the sync
     * window, empties the card list and refetches user and device details.
     */
    private void refreshDataApi(boolean forceRefresh) {
        setFooterData(getString(R.string.lbl_syncing_in_progress));
        Date date = new Date();
        long timeMilli = date.getTime();

        // A forced refresh restarts the sync window at the current time. A normal start keeps an
        // existing sync date so cached data keeps its original age.
        if (forceRefresh) {
            CacheManager.getInstance().clear();
            CacheManager.getInstance().setDataSyn(timeMilli, cacheDurationAllApi);
        } else {
            if (CacheManager.getInstance().getSynDate() == null) {
                CacheManager.getInstance().setDataSyn(timeMilli, cacheDurationAllApi);
            }
        }

        showErrorMessage(false, null);

        if (forceRefresh) {
            // Emptying the cards makes onUserDetailsLoaded rebuild them from the freshly fetched
            // profile order.
            homeCardMenuList.clear();
            fetchUserAndDeviceDetails();
        }
        // Each fetch ends in onCategoryByTypeLoaded, which increments the counter, or in showError
        // with CATEGORY_BY_TYPE.
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.LIVE.toString(), cacheDurationAllApi);
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.MOVIE.toString(), cacheDurationAllApi);
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.SERIES.toString(), cacheDurationAllApi);
        channelPresenter.fetchCategoryByType(CategoryDataEntity.Type.RADIO.toString(), cacheDurationAllApi);
    }

    /**
     * Switches between the loading panel and the card grid, and does nothing once the activity is
     * destroyed.
     */
    private void showLoadingView(boolean show) {
        if (!isDestroyed()) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                if (show) {
                    // Shows the panel only if it is not already visible, so repeated show calls do
                    // not move focus back to the Refresh button again.
                    if (stbBinding.layoutLoadingStb.getRoot().getVisibility() != View.VISIBLE) {
                        stbBinding.layoutLoadingStb.getRoot().setVisibility(View.VISIBLE);
                        stbBinding.horizontalGridViewStb.setVisibility(View.GONE);
                    }
                } else {
                    stbBinding.layoutLoadingStb.getRoot().setVisibility(View.GONE);
                    stbBinding.horizontalGridViewStb.setVisibility(View.VISIBLE);
                }
            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                if (show) {
                    if (bindingOcean.layoutLoading.getRoot().getVisibility() != View.VISIBLE) {
                        bindingOcean.layoutLoading.getRoot().setVisibility(View.VISIBLE);
                        bindingOcean.layoutLoading.buttonRefresh.requestFocus();
                        bindingOcean.verticalGridView.setVisibility(View.GONE);
                    }
                } else {
                    // In the ocean theme, hiding the panel resets the counter and progress bar to
                    // zero so the next sync counts from scratch.
                    apiCallNumWaiting = 0;
                    setLoadingProgressBar(apiCallNumWaiting);
                    bindingOcean.layoutLoading.getRoot().setVisibility(View.GONE);
                    bindingOcean.verticalGridView.setVisibility(View.VISIBLE);
                    bindingOcean.verticalGridView.requestFocus();
                }
                // The header is shown only while the loading panel is hidden. The STB branch above
                // leaves its header alone here.
                setHeaderData(!show, false);
            }
        }
    }

    /**
     * Only the ocean grid takes focus on resume; the STB branch is empty.
     */
    private void requestHomeCardFocus() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            bindingOcean.verticalGridView.requestFocus();
        }
    }

    /**
     * Fills the header with the username, expiry date, connection count, greeting and profile.
     * When forceUpdate is true, only the texts are refreshed and visibility is left unchanged.
     */
    private void setHeaderData(boolean show, boolean forceUpdate) {
        String userUsername = getUserInfo().username;
        String expDateUser = "";
        String maxConnections = String.valueOf(getUserInfo().maxConnections);
        String profileName = "";
        int userProfileIcon;
        if (getUserInfo().profile != null) {
            profileName = getUserInfo().profile.profileName;
            userProfileIcon = getUserInfo().profile.avatar;
            // The avatar is loaded into the ocean binding's image view whenever a profile exists,
            // in every theme.
            Glide.with(this).load(ProfileUtils.getProfileAvatar(userProfileIcon)).into(bindingOcean.imageProfile);
        }

        // An expDate of 0 means no expiry is known, and the date field stays empty.
        if (getUserInfo().expDate != 0) {
            expDateUser = convertFormattedDate(getUserInfo().expDate, "dd.MM.yyyy");
        }

        Calendar c = Calendar.getInstance();
        int tod = c.get(Calendar.HOUR_OF_DAY);
        String welcomeMsg;
        // The greeting follows the hour of day: 5 to 11 is morning, 12 to 17 is afternoon, and
        // everything else, including 0 to 4, is evening. Example: at 04:30 the hour is 4, so the
        // evening greeting is shown.
        if (tod > 4 && tod < 12) {
            welcomeMsg = getString(R.string.home_header_label_good_morning);
        } else if (tod >= 12 && tod < 18) {
            welcomeMsg = getString(R.string.home_header_label_good_afternoon);
        } else {
            welcomeMsg = getString(R.string.home_header_label_good_evening);
        }


        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            // checkDurationSubscription passes forceUpdate as true, which only refreshes the texts
            // and never hides the header or card area.
            if (!forceUpdate) {
                stbBinding.layoutHeaderStb.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                stbBinding.layoutCardStb.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            stbBinding.textUsernameStb.setText(userUsername);
            stbBinding.textExpirationDateStb.setText(expDateUser);
            stbBinding.textNumConnectionStb.setText(maxConnections);
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            if (!forceUpdate) {
                bindingOcean.layoutHeader.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            }

            bindingOcean.textUsername.setText(userUsername);
            bindingOcean.textExpirationDate.setText(expDateUser);
            bindingOcean.textNumConnection.setText(maxConnections);
            bindingOcean.textWelcome.setText(welcomeMsg);
            bindingOcean.textProfileName.setText(profileName);
        }

    }

    /**
     * Shows the last-sync text. The ocean footer also shows the app version string with the same
     * build number that onVersionFetched compares against.
     */
    private void setFooterData(String message) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            stbBinding.textSyncStb.setText(getString(R.string.home_lbl_last_sync, message));
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.textSync.setText(getString(R.string.home_lbl_last_sync, message));
            bindingOcean.textVersionApp.setText("v" + "1.0.64-beta" + " (" + 64 + ")");
        }

    }

    /**
     * Used only by the STB adapter's focus listener, which is why the stbBinding fields are used
     * without a theme check. Several cards show a description and hide the submenu; the other
     * cases leave the submenu state unchanged.
     */
    private void onFocusHomeCard(HomeMenuEntity homeMenuEntity, int position) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            stbBinding.textTitleSelected.setText(homeMenuEntity.getTitle());
        }
        switch (homeMenuEntity.getType()) {
            case TV_CHANNELS:
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                }

                break;
            case VIDEO_CLUB:
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                }

                break;

            case TV_ARCHIVE:
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                }

                break;
            case MULTI_TV:

                break;
            case MULTI_EPG:
                stbBinding.textDescSelected.setVisibility(View.VISIBLE);
                stbBinding.verticalGridViewStb.setVisibility(View.GONE);
                stbBinding.textDescSelected.setText(R.string.home_lbl_selected_card_epg);

                break;
            case SERIES:
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                }

                break;
            case RADIO:
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

                }

                break;
            case START_VPN:
                stbBinding.textDescSelected.setVisibility(View.VISIBLE);
                stbBinding.verticalGridViewStb.setVisibility(View.GONE);
                stbBinding.textDescSelected.setText(R.string.home_lbl_selected_card_settings_vpn);
                break;
            case SETTINGS:

                stbBinding.textDescSelected.setVisibility(View.VISIBLE);
                stbBinding.verticalGridViewStb.setVisibility(View.GONE);
                stbBinding.textDescSelected.setText(R.string.home_lbl_selected_card_settings_app);
                break;
            case TEST_SPEED:

                break;
            case CLEAR_CACHE:

                break;
            case REFRESH_DATA:

                stbBinding.textDescSelected.setVisibility(View.VISIBLE);
                stbBinding.verticalGridViewStb.setVisibility(View.GONE);
                stbBinding.textDescSelected.setText(R.string.home_lbl_selected_card_refresh_app);
                break;
            case EXIT:

                stbBinding.textDescSelected.setVisibility(View.VISIBLE);
                stbBinding.verticalGridViewStb.setVisibility(View.GONE);
                stbBinding.textDescSelected.setText(R.string.home_lbl_selected_card_exit);
                break;
        }
    }

    /**
     * Content cards are blocked with a toast when the subscription has expired. In STB they move
     * focus into the submenu; in the ocean theme they open their screen.
     */
    private void onClickHomeCard(HomeMenuEntity homeMenuEntity) {
        switch (homeMenuEntity.getType()) {
            case TV_CHANNELS:
                if (!isSubscriptionExpired()) {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        stbBinding.verticalGridViewStb.requestFocus();
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        startActivity(this, TvChannelActivity.class, null, false);
                    }
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case VIDEO_CLUB:
                if (!isSubscriptionExpired()) {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        stbBinding.verticalGridViewStb.requestFocus();
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        Bundle data = new Bundle();
                        // TvVodActivity receives the card type under "intent_data_type_screen",
                        // which lets the same screen serve both VIDEO_CLUB and SERIES.
                        data.putString("intent_data_type_screen", HomeMenuEntity.Type.VIDEO_CLUB.name());
                        startActivity(this, TvVodActivity.class, data, false);
                    }
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;

            case TV_ARCHIVE:
                if (!isSubscriptionExpired()) {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        stbBinding.verticalGridViewStb.requestFocus();
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        Bundle data = new Bundle();
                        data.putString("intent_data_type_screen", TvArchiveActivity.TypeScreen.HOME.name());
                        startActivity(this, TvArchiveActivity.class, data, false);
                    }
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;

            case MULTI_TV:
                if (!isSubscriptionExpired()) {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        stbBinding.verticalGridViewStb.requestFocus();
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        startActivity(this, TvMultiscreenActivity.class, null, false);
                    }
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
                    startActivity(this, TvEpgActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case SERIES:
                if (!isSubscriptionExpired()) {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        stbBinding.verticalGridViewStb.requestFocus();
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        Bundle data = new Bundle();
                        data.putString("intent_data_type_screen", HomeMenuEntity.Type.SERIES.name());
                        startActivity(this, TvVodActivity.class, data, false);
                    }
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;
            case RADIO:
                if (!isSubscriptionExpired()) {
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        stbBinding.verticalGridViewStb.requestFocus();
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        startActivity(this, TvRadioPlayerActivity.class, null, false);
                    }
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;

            case SETTINGS:
                if (!isSubscriptionExpired()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_key", HomeMenuEntity.Type.SETTINGS.name());
                    startActivity(this, TvSettingsActivity.class, bundle, false);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
                break;

            case TEST_SPEED:
                if (!isSubscriptionExpired()) {
                    TvSpeedTestDialogFragment tvSpeedTestDialogFragment = new TvSpeedTestDialogFragment();
                    tvSpeedTestDialogFragment.show(getSupportFragmentManager(), TvSpeedTestDialogFragment.TAG);
                } else {
                    Toast.makeText(this, getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }

                break;
            // Clear cache, refresh and exit skip the subscription check, so they still work after
            // the subscription has expired.
            case CLEAR_CACHE:
                openTvCacheDialogFragment();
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
     * Offers to clear the cache and shows its current size in the description. Focus returns to
     * the ocean grid after clearing and on dismiss.
     */
    private void openTvCacheDialogFragment() {
        String tvCacheDialogFragmentTitle = getString(R.string.cache_dialog_title);
        String tvCacheDialogFragmentDescription = getString(R.string.cache_dialog_size_mb, DeviceUtils.getCacheSize(this));
        int tvCacheDialogFragmentImage = R.drawable.ic_clear_cache;
        String tvCacheDialogFragmentOptionOne = getString(R.string.cache_dialog_button_clear);
        String tvCacheDialogFragmentOptionTwo = null;
        String tvCacheDialogFragmentOptionThree = getString(R.string.label_cancel);

        YesNoDialogFragment tvCacheDialogFragment = new YesNoDialogFragment(tvCacheDialogFragmentTitle, tvCacheDialogFragmentDescription, tvCacheDialogFragmentImage, tvCacheDialogFragmentOptionOne, tvCacheDialogFragmentOptionThree, tvCacheDialogFragmentOptionTwo);

        tvCacheDialogFragment.setOnButtonListener(new YesNoDialogFragment.OnButtonListener() {
            @Override
            public void onButtonOptionOne() {
                // Clears both the in-memory CacheManager and the on-disk cache.
                CacheManager.getInstance().clear();
                DeviceUtils.deleteCache(TvHomeActivity.this);
                bindingOcean.verticalGridView.requestFocus();
            }

            @Override
            public void onButtonOptionTwo() {

            }

            @Override
            public void onButtonOptionThree() {

            }
        });

        tvCacheDialogFragment.setOnDismissListener(() -> {
            bindingOcean.verticalGridView.requestFocus();
        });

        GuidedStepSupportFragment.add(getSupportFragmentManager(), tvCacheDialogFragment);
    }

    /**
     * Hidden errors use INVISIBLE rather than GONE, so the panel keeps its layout space and does
     * not jump.
     */
    private void showErrorMessage(boolean show, String message) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            stbBinding.layoutLoadingStb.textError.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            stbBinding.layoutLoadingStb.textError.setText(message);
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.layoutLoading.textError.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            bindingOcean.layoutLoading.textError.setText(message);
        }

    }

    /**
     * The version check runs on a background thread, and the result arrives in onVersionFetched or
     * onVersionError.
     */
    public void checkUpdate() {
        checkVersionService = Executors.newSingleThreadExecutor();
        checkVersionService.execute(() -> UpdaterUtils.getVersionFromServer(this));
    }

    /**
     * The download runs on its own executor, and progress, completion and errors come back through
     * the OnUpdateListener callbacks.
     */
    public void downloadFile() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> UpdaterUtils.downloadApkFromServer(this, this));
    }


    /**
     * Builds the update dialog. Once the rejection count has reached MAX_UPDATE_REJECTION, the
     * download starts immediately and cannot be cancelled. Below that, the user chooses Yes or No.
     */
    public void showDialog() {
        if (!isDestroyed()) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            updateDialogProgressBinding = UpdateDialogProgressBinding.inflate(LayoutInflater.from(this));

            updateDialogProgressBinding.textViewFileName.setVisibility(View.GONE);
            updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.GONE);
            updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.GONE);

            dialogBuilder.setView(updateDialogProgressBinding.getRoot());
            dialogBuilder.setTitle(getString(R.string.update_alert_header));
            // Both Yes and No increase the count, so after MAX_UPDATE_REJECTION presses of either,
            // the next dialog forces the download.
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
                dialogBuilder.setNegativeButton(getString(R.string.update_alert_no), null);
                dialogBuilder.setPositiveButton(getString(R.string.update_alert_yes), null);
                dialogBuilder.setCancelable(false);
                updaterDialog = dialogBuilder.create();
                updaterDialog.show();
                // The button listeners are set after show() because AlertDialog creates its
                // buttons only then. Setting them directly also stops the dialog from closing
                // itself on Yes.
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    SharedPrefUtils.setUpdateClickCount();
                    updateDialogProgressBinding.textViewFileName.setVisibility(View.VISIBLE);
                    updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.VISIBLE);
                    updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.VISIBLE);
                    updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);

                    downloadFile();
                });

                // No only counts the rejection and closes the dialog.
                updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                    SharedPrefUtils.setUpdateClickCount();

                    updaterDialog.dismiss();
                });
            }
        }
    }

    /**
     * Shows or hides the expiry banner from the days left, then refreshes the header texts.
     */
    private void checkDurationSubscription() {

        if (getUserInfo().expDate != 0) {
            long dateNow = System.currentTimeMillis();
            long dateExpiration = getUserInfo().expDate * 1000;
            // expDate is multiplied by 1000, which treats it as seconds. Integer division
            // truncates toward zero, so 36 hours left gives 1 day and 12 hours past gives 0, which
            // is shown as today. Only more than a full day past counts as negative.
            int days = (int) ((dateExpiration - dateNow) / 86400000);
            // Past expiry clears the cache and shows the expired text. From 1 to 5 days shows a
            // plural count, and more than 5 hides the banner.
            if (days < 0) {
                CacheManager.getInstance().clear();
                showLayoutExpiration(true);
                bindingOcean.textNumDaysExpiration.setText(getText(R.string.home_header_subscription_desc_expire));
            } else if (days == 0) {
                showLayoutExpiration(true);
                bindingOcean.textNumDaysExpiration.setText(getText(R.string.home_header_subscription_desc_today));
            } else if (days <= 5) {
                showLayoutExpiration(true);
                bindingOcean.textNumDaysExpiration.setText(getResources().getQuantityString(R.plurals.home_header_subscription_desc_days, days, days));
            } else {
                showLayoutExpiration(false);
            }
        } else {
            showLayoutExpiration(false);
        }

        setHeaderData(true, true);
    }

    private void showLayoutExpiration(boolean show) {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.layoutExpiration.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true only when a non-zero expiry in seconds lies before the current time. Each
     * positive answer also clears the cache as a side effect.
     */
    public boolean isSubscriptionExpired() {
        if (getUserInfo().expDate != 0) {
            long dateNow = System.currentTimeMillis();
            long dateExpiration = getUserInfo().expDate * 1000;
            if (dateNow > dateExpiration) {
                CacheManager.getInstance().clear();
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Saves the matching profile, builds the cards in the profile's menu order if the list is
     * empty, marks the VPN card, then checks the subscription.
     */
    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoDataEntity) {

        if (userInfoDataEntity != null) {
            if (userInfoDataEntity.profiles != null) {
                if (!userInfoDataEntity.profiles.isEmpty()) {
                    for (UserProfileDataEntity userProfile : userInfoDataEntity.profiles) {
                        // With no stored profile, the master profile is adopted. Otherwise the
                        // profile with the stored id is used. Only the first match is saved.
                        if (SharedPrefUtils.getUserInfo() == null || getUserInfo().profile == null) {
                            if (userProfile.master) {
                                userInfoDataEntity.profile = userProfile;
                                SharedPrefUtils.setUserInfo(userInfoDataEntity);
                                break;
                            }
                        } else {
                            if (userProfile.id == SharedPrefUtils.getUserInfo().profile.id) {
                                userInfoDataEntity.profile = userProfile;
                                SharedPrefUtils.setUserInfo(userInfoDataEntity);
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (homeCardMenuList.isEmpty()) {
            List<HomeMenuEntity> homeDefaultList = CommonUtils.getHomeMenuList(this);

            if (userInfoDataEntity != null && userInfoDataEntity.profile != null) {
                // Each entry in menuOrder adds the first default item with that type name. Unknown
                // names are skipped, types missing from the order are left out, and a repeated
                // name adds a repeated card.
                for (String homeElement : userInfoDataEntity.profile.menuOrder) {
                    for (HomeMenuEntity homeMenuEntity : homeDefaultList) {
                        if (homeElement.equals(homeMenuEntity.type.toString())) {
                            Card<HomeMenuEntity> homeCard = new Card<>();
                            homeCard.setTitle(homeMenuEntity.title);
                            homeCard.setObject(homeMenuEntity);
                            homeCardMenuList.add(homeCard);
                            break;
                        }
                    }
                }
            } else {
                // If no profile was matched, the default menu list is used in its default order.
                for (HomeMenuEntity homeElement : homeDefaultList) {
                    Card<HomeMenuEntity> homeCard = new Card<>();
                    homeCard.setTitle(homeElement.title);
                    homeCard.setObject(homeElement);
                    homeCardMenuList.add(homeCard);
                }
            }
            homeAdapter.setCardList(homeCardMenuList);

            // A VPN already running when the cards are built shows as started. The listener
            // reports only later state changes.
            if (VpnStatus.isVPNActive()) {
                for (int i = 0; i < homeAdapter.getItems().size(); i++) {
                    Card<HomeMenuEntity> item = homeAdapter.getItems().get(i);

                    if (item.getObject().getType() == HomeMenuEntity.Type.START_VPN) {
                        homeAdapter.getItems().get(i).getObject().setTitle(getString(R.string.home_card_stop_vpn));
                        homeAdapter.getItems().get(i).getObject().setTurnOn(true);
                        bindingOcean.textVpnConnection.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_started)));
                        bindingOcean.layoutLoading.buttonVpn.setText(getString(R.string.home_card_stop_vpn));

                        homeAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {
                bindingOcean.textVpnConnection.setText(getString(R.string.home_lbl_vpn_status, getString(R.string.home_lbl_vpn_status_stopped)));
            }


        }
        // Runs even when the cards were not rebuilt, so the expiry banner follows every
        // user-details load.
        checkDurationSubscription();
    }

    /**
     * Counts this response, keeps a copy under its type, and at the fourth response reopens
     * refresh and writes the sync time in the footer.
     */
    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryDataEntityList, String type) {
        super.onCategoryByTypeLoaded(categoryDataEntityList, type);
        // A response of an unrecognised type still counts toward the four.
        apiCallNumWaiting = apiCallNumWaiting + 1;

        if (type.equals(CategoryDataEntity.Type.LIVE.toString())) {
            liveCategoryList = new ArrayList<>(categoryDataEntityList);
        } else if (type.equals(CategoryDataEntity.Type.RADIO.toString())) {
            radioCategoryList = new ArrayList<>(categoryDataEntityList);
        } else if (type.equals(CategoryDataEntity.Type.MOVIE.toString())) {
            movieCategoryList = new ArrayList<>(categoryDataEntityList);
        } else if (type.equals(CategoryDataEntity.Type.SERIES.toString())) {
            seriesCategoryList = new ArrayList<>(categoryDataEntityList);
        }

        // Example: LIVE, MOVIE and SERIES leave the count at 3; RADIO brings it to 4, reopens the
        // gate and shows the CacheManager sync date, or the current time if there is none.
        if (apiCallNumWaiting == 4) {
            isAllowedRefreshAPI = true;
            if (CacheManager.getInstance().getSynDate() != null) {
                setFooterData(convertFormattedDate(CacheManager.getInstance().getSynDate(), "dd.MM.yyyy HH:mm"));
            } else {
                Date date = new Date();
                setFooterData(convertFormattedDate(date.getTime(), "dd.MM.yyyy HH:mm"));

            }
        }
    }

    /**
     * Set by the first back press and cleared again 2000 ms later.
     */
    boolean doubleBackToExitPressedOnce = false;

    /**
     * A visible fragment takes the back press. Otherwise a second press within 2000 ms of the
     * first goes to the default handler, and the first press only shows a toast.
     */
    @Override
    public void onBackPressed() {
        if (getVisibleFragment() != null) {
            super.onBackPressed();
        } else {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getString(R.string.message_toast_exit_app), Toast.LENGTH_SHORT).show();
                new Handler(Looper.getMainLooper()).postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
            }
        }

    }

    /**
     * Hands the view holder of the focused card to onRowSelected to start the move, searching only
     * positions that currently have a view. dropDown is set even when no focused card was found.
     */
    private void setToMoveCard() {
        for (int i = 0; i < homeAdapter.getItems().size(); i++) {
            if (bindingOcean.verticalGridView.findViewHolderForAdapterPosition(i) != null) {
                View view = Objects.requireNonNull(bindingOcean.verticalGridView.findViewHolderForAdapterPosition(i)).itemView;
                if (view.equals(bindingOcean.verticalGridView.getFocusedChild())) {
                    TvHomeCardViewHolder previousSelectedViewHolder = (TvHomeCardViewHolder) bindingOcean.verticalGridView.findViewHolderForAdapterPosition(i);
                    if (previousSelectedViewHolder != null) {
                        homeAdapter.onRowSelected(previousSelectedViewHolder);
                    }
                    break;
                }
            }
        }

        dropDown = true;
    }

    /**
     * In drag mode the D-pad moves the current card and every press is consumed, so focus never
     * moves. Otherwise presses that would leave the grid past its last or first card are consumed.
     * Key-up events always fall through to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (homeAdapter != null) {
                    // Down and up use the adapter's column move with its next or previous
                    // position. A card is moved only when a neighbouring position exists.
                    if (homeAdapter.isDraggableEnabled()) {
                        if (homeAdapter.getCurrent() + 1 < homeAdapter.getItems().size()) {
                            TvHomeCardViewHolder previousSelectedViewHolder = (TvHomeCardViewHolder) bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeAdapter.getCurrent());
                            if (previousSelectedViewHolder != null) {
                                homeAdapter.onColumnSelected(previousSelectedViewHolder);
                                homeAdapter.onColumnMoved(homeAdapter.getCurrent(), homeAdapter.getNext());
                            }
                        }
                        return true;
                    }
                }
                // Outside drag mode, pressing down while the last card holds focus is consumed, so
                // focus cannot fall out of the grid.
                RecyclerView.ViewHolder lastRow = bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeCardMenuList.size() - 1);
                if (lastRow != null) {
                    if (bindingOcean.verticalGridView.getFocusedChild() != null && bindingOcean.verticalGridView.getFocusedChild().equals(lastRow.itemView)) {
                        return true;
                    }
                }

            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (homeAdapter != null) {
                    if (homeAdapter.isDraggableEnabled()) {
                        if (homeAdapter.getCurrent() - 1 >= 0) {
                            TvHomeCardViewHolder previousSelectedViewHolder = (TvHomeCardViewHolder) bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeAdapter.getCurrent());
                            if (previousSelectedViewHolder != null) {
                                homeAdapter.onColumnSelected(previousSelectedViewHolder);
                                homeAdapter.onColumnMoved(homeAdapter.getCurrent(), homeAdapter.getPrev());
                            }
                        }
                        return true;
                    }
                }
            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (homeAdapter != null) {
                        // Left and right use the adapter's row move. Left is blocked at position 0
                        // and right at the last position, but the key is still consumed.
                        if (homeAdapter.isDraggableEnabled()) {
                            if (homeAdapter.getCurrent() != 0) {
                                TvHomeCardViewHolder previousSelectedViewHolder = (TvHomeCardViewHolder) bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeAdapter.getCurrent());
                                if (previousSelectedViewHolder != null) {
                                    homeAdapter.onRowSelected(previousSelectedViewHolder);
                                    homeAdapter.onRowMoved(homeAdapter.getCurrent(), homeAdapter.getPrev());
                                }
                            }
                            return true;

                        }
                    }
                    // Outside drag mode, pressing left on the first card is consumed, so focus
                    // stays in the grid.
                    RecyclerView.ViewHolder firstRow = bindingOcean.verticalGridView.findViewHolderForAdapterPosition(0);
                    if (firstRow != null) {
                        if (bindingOcean.verticalGridView.getFocusedChild() != null && bindingOcean.verticalGridView.getFocusedChild().equals(firstRow.itemView)) {
                            return true;
                        }
                    }

                }


            }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (homeAdapter != null) {
                        if (homeAdapter.isDraggableEnabled()) {
                            if (homeAdapter.getCurrent() != homeAdapter.getItems().size() - 1) {
                                TvHomeCardViewHolder previousSelectedViewHolder = (TvHomeCardViewHolder) bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeAdapter.getCurrent());
                                if (previousSelectedViewHolder != null) {
                                    homeAdapter.onRowSelected(previousSelectedViewHolder);
                                    homeAdapter.onRowMoved(homeAdapter.getCurrent(), homeAdapter.getNext());
                                }
                            }
                            return true;

                        }
                    }
                    // Outside drag mode, pressing right on the last card is consumed for the same
                    // reason.
                    RecyclerView.ViewHolder lastRow = bindingOcean.verticalGridView.findViewHolderForAdapterPosition(homeCardMenuList.size() - 1);
                    if (lastRow != null) {
                        if (bindingOcean.verticalGridView.getFocusedChild() != null && bindingOcean.verticalGridView.getFocusedChild().equals(lastRow.itemView)) {
                            return true;
                        }
                    }

                }


            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Called by the adapter when a move ends. It leaves move mode and sends the new card order, as
     * type names, to the server for the current profile.
     */
    @Override
    public void onHomeAdapterRowClear() {
        dropDown = false;
        List<String> newHomeMenuList = new ArrayList<>();
        for (Card<HomeMenuEntity> homeCardObject : homeAdapter.getItems()) {
            newHomeMenuList.add(homeCardObject.getObject().type.toString());
        }

        userPresenter.serOrderHomeMenu(newHomeMenuList, user.profile.id);
    }

    /**
     * Picks the layout from the stored theme code and keeps its binding in the matching field. Any
     * code other than STB_EXTREME or OCEAN_BLUE inflates the fern layout.
     */
    @Override
    public View getRootView() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            stbBinding = TvActivityHomeStbBinding.inflate(getLayoutInflater());
            return stbBinding.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean = TvActivityHomeOceanBinding.inflate(getLayoutInflater());
            return bindingOcean.getRoot();
        }
        // Nothing else in this class reads fernBinding, so that layout gets no cards or listeners
        // here.
        fernBinding = TvActivityHomeFernBinding.inflate(getLayoutInflater());
        return fernBinding.getRoot();
    }


}
