/*
 * Drives the TV settings screen: it shows a list of options, sends each changed option to the
 * device presenter, and reacts to the settings the presenter reports back. A click on a row either
 * flips a local preference, opens a picker or dialog, or builds a JSON object and passes it to
 * DevicePresenter.updateSettingsOption. When onSettingsChanged arrives for a key, the fragment
 * updates local preferences or restarts the app at the home or login screen. The update flow runs
 * in order: checkUpdate fetches the server version on a worker thread, onVersionFetched may open
 * the dialog, the dialog starts downloadFile, and progress, completion or error callbacks update
 * that same dialog before the APK installer is launched.
 */
package com.welnerex.tvapk.television.ui.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.login.LoginPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.ListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.interfaces.OnUpdateListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.common.utils.UpdaterUtils;
import com.welnerex.tvapk.databinding.TvFragmentSettingsOceanBinding;
import com.welnerex.tvapk.databinding.UpdateDialogProgressBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.television.ui.dialog.TvEditCategoryProfileDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvEditProfileDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.TvProfileListDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.UserDetailsDialogFragment;
import com.welnerex.tvapk.television.ui.dialog.YesNoDialogFragment;
import com.welnerex.tvapk.television.ui.home.TvHomeActivity;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class TvSettingsFragment extends BaseFragment implements OnUpdateListener {

    /**
     * Tag string taken from the class's simple name.
     */
    public static final String TAG = TvSettingsFragment.class.getSimpleName();

    /**
     * Adapter for the settings grid; created in setupUI only for the ocean-blue theme, and rows
     * are refreshed through it by index after a description changes.
     */
    private ListAdapter<SettingsDataEntity> settingsAdapter;
    /**
     * Built once in onCreate; click handlers edit its items in place by row position, then hand
     * the whole list back to the adapter.
     */
    private List<SettingsDataEntity> settingsList;
    /**
     * Created only inside showDialog, so it stays null until the first update dialog and the
     * progress callbacks check for that.
     */
    private UpdateDialogProgressBinding updateDialogProgressBinding;
    /**
     * Assigned in getRootView under every theme; setupUI, onResume and the user-details callback
     * use it without a null check.
     */
    private TvFragmentSettingsOceanBinding bindingOcean;
    /**
     * Executor for the version lookup; replaced on each checkUpdate and shut down inside
     * onVersionFetched.
     */
    private ExecutorService checkVersionService;
    /**
     * Set when a download finishes and the file exists; onResume and showDialog use it to start
     * the installer again.
     */
    private File downloadedUpdatePath;
    /**
     * Built once by showDialog and reused; later calls only re-show it.
     */
    private AlertDialog updaterDialog;

    public TvSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The literals 64 and "1.0.64-beta" given here are the same ones onVersionFetched compares
        // against and shows, so a change to one must be made to all of them.
        this.loginPresenter = new LoginPresenter(this, DeviceUtils.getDeviceName(), 64, "1.0.64-beta");
        // token is not declared in this class; it is read from the inherited state when the
        // presenter is built.
        this.devicePresenter = new DevicePresenter(this, token);
        // requireActivity is safe to call here because onCreate runs only while the fragment is
        // attached.
        settingsList = CommonUtils.getSettingsOptionList(requireActivity());

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both presenters get this fragment again on every resume, so their callbacks reach the
        // current instance.
        this.loginPresenter.onResume(this);
        this.devicePresenter.onResume(this);

        // The STB_EXTREME branch is empty, so a resume under that theme does nothing past the
        // presenter calls.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            // Focus is asked for 400 ms later so the grid can take it once its layout is done; the
            // isAdded check skips the request if the fragment left in the meantime.
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    bindingOcean.verticalGridViewSettings.requestFocus();
                }
            }, 400);

            // Brings back an update dialog that was hidden while another screen, such as the
            // installer, was in front.
            if (updaterDialog != null && !updaterDialog.isShowing()) {
                updaterDialog.show();
            }

            // If a downloaded APK is still on disk, the installer is launched again on return and
            // the dialog is closed.
            if (downloadedUpdatePath != null && downloadedUpdatePath.exists()) {
                UpdaterUtils.installApk(downloadedUpdatePath, requireActivity());
                updaterDialog.dismiss();
            }
        }
    }

    @Override
    protected void setupUI() {

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            // The back button sends the press to the activity, so it acts like the hardware back
            // key.
            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

            // The adapter is bound to the grid it fills, and its item clicks go to onClickSettings
            // together with the row index.
            settingsAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.SETTINGS_OCEAN_TV, bindingOcean.verticalGridViewSettings);
            settingsAdapter.setOnItemClickListener(new OnItemClickListener<SettingsDataEntity>() {
                @Override
                public void onItemClick(SettingsDataEntity settings, int position) {
                    onClickSettings(settings, position);
                }

                @Override
                public void onItemLongClick(SettingsDataEntity settings, int position) {
                }
            });
            bindingOcean.verticalGridViewSettings.setAdapter(settingsAdapter);
            bindingOcean.verticalGridViewSettings.setVerticalSpacing(10);
            // settingsList is set up in onCreate, which runs before this, so the list is filled
            // when it is passed in.
            settingsAdapter.setDataList(settingsList);
        }
    }

    @Override
    public void onSettingsChanged(String key, JSONObject jsonObject, String code) {
        // Reached with the key of a setting the presenter reports as changed; the checks below are
        // independent ifs, so each key reaches only its own branch.
        super.onSettingsChanged(key, jsonObject, code);

        if (key.equals(DeviceDataEntity.Settings.VPN.toString())) {
            // The auto-run VPN flag is flipped only here, not when the row is clicked; the click
            // sends the negated current value, and the local flag catches up when this key comes
            // back.
            SharedPrefUtils.setAutoRunVPN(!SharedPrefUtils.isAutoRunVpnEnabled());
        }

        if (key.equals(DeviceDataEntity.Settings.AUTO_LOGIN.toString())) {
            // The same deferred flip applies to auto-login: the row click sends true or false, and
            // this toggles the stored flag once the key is reported.
            SharedPrefUtils.setAutoLogin(!SharedPrefUtils.isAutoLogin());
        }

        if (key.equals(DeviceDataEntity.Settings.LANGUAGE.toString()) || key.equals(DeviceDataEntity.Settings.THEME.toString())) {
            // A language or theme change restarts at the home screen with a fresh task, and
            // finishAffinity closes this task's activities so no screen keeps the old resources.
            Intent intent = new Intent(requireActivity(), TvHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finishAffinity();
        }

        if (key.equals(DeviceDataEntity.Settings.DNS.toString()) || key.equals(DeviceDataEntity.Settings.DEVICE_TYPE.toString())) {
            // DNS and device-type changes clear the cache first, so nothing loaded under the old
            // values survives, and then send the user back to login in a new task.
            CacheManager.getInstance().clear();
            Intent intent = new Intent(requireActivity(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finishAffinity();
        }
    }

    /**
     * Dispatches on the row's type; position is the grid index and is used to update that row's
     * description in settingsList.
     */
    private void onClickSettings(SettingsDataEntity settings, int position) {

        if (settings.getType().equals(SettingsDataEntity.Type.AUTO_RUN_APP)) {

            // The description is set from the state before the flip, so it names the new state;
            // for example, if auto-run is on now, the row gets settings_profile_login_desc and the
            // flag then becomes false. No server call is made for this option.
            if (SharedPrefUtils.isAutoRunEnabled()) {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc));
                settingsAdapter.setDataList(position, settingsList);
            } else {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc2));
                settingsAdapter.setDataList(position, settingsList);
            }
            SharedPrefUtils.setAutoRunApp(!SharedPrefUtils.isAutoRunEnabled());

        } else if (settings.getType().equals(SettingsDataEntity.Type.AUTO_RUN_VPN)) {

            // Same description rule as auto-run app, but the preference is not changed here; only
            // the request goes out, and onSettingsChanged flips it.
            if (SharedPrefUtils.isAutoRunVpnEnabled()) {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc));
                settingsAdapter.setDataList(position, settingsList);
            } else {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc2));
                settingsAdapter.setDataList(position, settingsList);
            }
            try {
                JSONObject objectAutoVpn = new JSONObject();
                // Sends the opposite of the current flag; for example, enabled=true sends false.
                objectAutoVpn.put(DeviceDataEntity.Settings.VPN.toString(), !SharedPrefUtils.isAutoRunVpnEnabled());
                devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.VPN.toString(), objectAutoVpn);
            } catch (JSONException e) {
                // JSONObject.put with a non-null string key and a boolean does not throw in
                // practice, but the checked exception has to be handled, so it is rethrown
                // unchecked.
                throw new RuntimeException(e);
            }

        } else if (settings.getType().equals(SettingsDataEntity.Type.CHANGE_SCREEN_DISPLAY)) {

            // Option one picks TV and option two picks mobile; the last argument is null, and
            // option three does nothing.
            YesNoDialogFragment fragment = new YesNoDialogFragment(getString(R.string.settings_detected_screen_dialog_title), getString(R.string.settings_detected_screen_dialog_desc), R.drawable.ic_display_screen, getString(R.string.button_switch_tv), getString(R.string.button_switch_mob), null);
            fragment.setOnButtonListener(new YesNoDialogFragment.OnButtonListener() {
                @Override
                public void onButtonOptionOne() {
                    try {
                        // The device type is stored locally before the request is sent, so the
                        // value is kept even before the server answers; a reported change then
                        // leads to the cache clear and login restart in onSettingsChanged.
                        SharedPrefUtils.setDeviceType(DeviceType.TV.toString());
                        JSONObject objectDeviceType = new JSONObject();
                        objectDeviceType.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), DeviceType.TV.toString());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), objectDeviceType);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onButtonOptionTwo() {
                    try {
                        SharedPrefUtils.setDeviceType(DeviceType.MOBILE.toString());
                        JSONObject objectDeviceType = new JSONObject();
                        objectDeviceType.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), DeviceType.MOBILE.toString());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), objectDeviceType);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onButtonOptionThree() {
                }
            });
            // Added to the parent fragment manager as a guided step on top of the settings screen.
            GuidedStepSupportFragment.add(getParentFragmentManager(), fragment);

        } else if (settings.getType().equals(SettingsDataEntity.Type.LANGUAGE)) {

            ((TvSettingsActivity) requireActivity()).openTvLanguageFragment(new OnItemClickListener<OnBoardingEntity>() {
                @Override
                public void onItemClick(OnBoardingEntity language, int position) {

                    try {
                        JSONObject objectLanguage = new JSONObject();
                        // The chosen language's code is sent; the restart happens only when
                        // onSettingsChanged reports the LANGUAGE key.
                        objectLanguage.put(DeviceDataEntity.Settings.LANGUAGE.toString(), language.getCode());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.LANGUAGE.toString(), objectLanguage);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onItemLongClick(OnBoardingEntity result, int position) {
                }
            });

        } else if (settings.getType().equals(SettingsDataEntity.Type.THEME)) {
            ((TvSettingsActivity) requireActivity()).openTvThemeFragment(new OnItemClickListener<OnBoardingEntity>() {
                @Override
                public void onItemClick(OnBoardingEntity theme, int position) {

                    try {
                        JSONObject objectTheme = new JSONObject();
                        // The theme change works the same way: the code is sent, and the
                        // home-screen restart waits for the THEME key to be reported.
                        objectTheme.put(DeviceDataEntity.Settings.THEME.toString(), theme.getCode());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.THEME.toString(), objectTheme);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onItemLongClick(OnBoardingEntity result, int position) {
                }
            });
        } else if (settings.getType().equals(SettingsDataEntity.Type.SPEEDTEST)) {
            ((TvSettingsActivity) requireActivity()).openTvSpeedTestFragment();

        } else if (settings.getType().equals(SettingsDataEntity.Type.DNS_SERVERS)) {
            ((TvSettingsActivity) requireActivity()).openTvDnsFragment(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String dnsCode, int position) {
                    try {
                        JSONObject objectDns = new JSONObject();
                        // The picked DNS code is sent as is; a reported DNS change clears the
                        // cache and returns to login.
                        objectDns.put(DeviceDataEntity.Settings.DNS.toString(), dnsCode);
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.DNS.toString(), objectDns);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onItemLongClick(String result, int position) {
                }
            });

        } else if (settings.getType().equals(SettingsDataEntity.Type.PROFILE_LIST)) {

            // Opened with a null listener, so the dialog only shows profiles and reports no pick
            // back here.
            openUserProfileListDialogFragment(SettingsDataEntity.Type.PROFILE_LIST, null);

        } else if (settings.getType().equals(SettingsDataEntity.Type.CHANGE_BOUQUET)) {

            openUserEditCategoryDialogFragment();

        } else if (settings.getType().equals(SettingsDataEntity.Type.AUTO_LOGIN)) {
            // When auto-login is off, the user must pick a profile before anything is sent; when
            // it is on, it is switched off at once with no picker.
            if (!SharedPrefUtils.isAutoLogin()) {
                openUserProfileListDialogFragment(SettingsDataEntity.Type.AUTO_LOGIN, new OnItemClickListener<UserProfileDataEntity>() {
                    @Override
                    public void onItemClick(UserProfileDataEntity profile, int pos) {

                        // The outer position, the settings row, is used here, not the dialog's
                        // pos, so the right settings row is relabelled.
                        settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc2));
                        settingsAdapter.setDataList(position, settingsList);

                        try {
                            JSONObject objectAutoLogin = new JSONObject();
                            objectAutoLogin.put(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), true);
                            // Both the enable flag and the chosen profile's id go in one request
                            // under the AUTO_LOGIN key.
                            objectAutoLogin.put(DeviceDataEntity.Settings.AUTO_LOGIN_PROFILE_ID.toString(), profile.id);
                            devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), objectAutoLogin);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onItemLongClick(UserProfileDataEntity profile, int position) {
                    }
                });

            } else {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc));
                settingsAdapter.setDataList(position, settingsList);
                try {
                    JSONObject objectAutoLogin = new JSONObject();
                    // Only the false flag is sent; no profile id is needed to switch it off.
                    objectAutoLogin.put(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), false);
                    devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), objectAutoLogin);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (settings.getType().equals(SettingsDataEntity.Type.PIN)) {

            openUserEditProfileDialogFragment();

        } else if (settings.getType().equals(SettingsDataEntity.Type.CHANGE_PROFILE)) {

            // The cache is cleared before the jump to profile selection, so no data from the
            // current profile is shown afterward.
            CacheManager.getInstance().clear();
            ((TvSettingsActivity) requireActivity()).startActivity(requireActivity(), TvProfileListActivity.class, null, true);

        } else if (settings.getType().equals(SettingsDataEntity.Type.USER_DATA)) {

            UserDetailsDialogFragment fragment = new UserDetailsDialogFragment();
            fragment.setOnItemClickListener(new OnItemClickListener<Boolean>() {
                @Override
                public void onItemClick(Boolean result, int position) {
                    // Focus goes back to the settings grid when the user-details dialog reports
                    // back.
                    bindingOcean.verticalGridViewSettings.requestFocus();
                }

                @Override
                public void onItemLongClick(Boolean result, int position) {
                }
            });
            GuidedStepSupportFragment.add(getParentFragmentManager(), fragment);

        } else if (settings.getType().equals(SettingsDataEntity.Type.LOG_OUT)) {

            openConfirmLogoutDialog();

        } else if (settings.getType().equals(SettingsDataEntity.Type.VPN)) {
            // This option only shows a fixed toast.
            Toast.makeText(requireActivity(), "InProgress VPN", Toast.LENGTH_SHORT).show();
        } else if (settings.getType().equals(SettingsDataEntity.Type.UPDATE)) {

            // Starts the update check described in the overview.
            checkUpdate();
        }
    }

    private void openConfirmLogoutDialog() {

        // The confirm button carries the logout title; only option one acts.
        YesNoDialogFragment fragment = new YesNoDialogFragment(getString(R.string.settings_logout_title), getString(R.string.settings_logout_desc), R.drawable.ic_exit, getString(R.string.settings_logout_title), getString(R.string.label_cancel), null);
        fragment.setOnButtonListener(new YesNoDialogFragment.OnButtonListener() {
            @Override
            public void onButtonOptionOne() {

                // Logout goes through the login presenter using the current token; onUserLoggedOut
                // then finishes the flow.
                TvSettingsFragment.this.loginPresenter.logOut(getToken());
            }

            @Override
            public void onButtonOptionTwo() {
            }

            @Override
            public void onButtonOptionThree() {
            }
        });
        // Unlike the other dialogs, this one is added to the activity's fragment manager rather
        // than the parent fragment manager.
        GuidedStepSupportFragment.add(requireActivity().getSupportFragmentManager(), fragment);
    }

    //------Open Fragment-----

    public void openUserProfileListDialogFragment(SettingsDataEntity.Type type, OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        // type tells the dialog which mode to use; the listener may be null, as for PROFILE_LIST.
        TvProfileListDialogFragment fragment = TvProfileListDialogFragment.getInstance(type, onItemClickListener);
        fragment.show(getParentFragmentManager(), TvProfileListDialogFragment.TAG);
    }

    public void openUserEditProfileDialogFragment() {
        TvEditProfileDialogFragment fragment = new TvEditProfileDialogFragment();
        fragment.show(getParentFragmentManager(), TvEditProfileDialogFragment.TAG);

    }

    public void openUserEditCategoryDialogFragment() {
        TvEditCategoryProfileDialogFragment fragment = new TvEditCategoryProfileDialogFragment();
        fragment.show(getParentFragmentManager(), TvEditCategoryProfileDialogFragment.TAG);
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        super.showError(errorBundle, request);
        // Shows the failed request and the error code from the bundle after the base handling.
        Toast.makeText(requireActivity(), request + ": " + errorBundle.getANErrorCode(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserLoggedOut() {
        // Leaving the app after logout is done by the hosting activity, so this fragment expects a
        // TvSettingsActivity.
        super.onUserLoggedOut();
        ((TvSettingsActivity) requireActivity()).logOutApplication(true);
    }

    @Override
    protected View getRootView() {

        // The ocean binding is inflated under every theme and all three branches return its root,
        // so bindingOcean is never null after this.
        bindingOcean = TvFragmentSettingsOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    public void checkUpdate() {

        // A new single-thread executor is created on each call and replaces the field;
        // onVersionFetched shuts it down once the result is handled.
        checkVersionService = Executors.newSingleThreadExecutor();
        checkVersionService.execute(() -> UpdaterUtils.getVersionFromServer(this));
    }

    @Override
    public void onDownloadProgressUpdate(int newProgress) {

        // Download callbacks can come from a worker thread, so view updates are posted to the UI
        // thread.
        requireActivity().runOnUiThread(() -> {
            if (this.updateDialogProgressBinding != null) {
                this.updateDialogProgressBinding.progressBarFTPDownload.setProgress(newProgress);
                // The value is shown as a whole percent; for example, 42 becomes "42%".
                this.updateDialogProgressBinding.textViewFTPProgress.setText(newProgress + "%");
            }
        });
    }

    @Override
    public void onVersionError(Exception e) {

    }

    @Override
    public void onVersionFetched(String versionText) {

        requireActivity().runOnUiThread(() -> {
            if (!versionText.isEmpty()) {
                // versionText must be a plain decimal integer. It is compared with the built-in
                // 64: "65" opens the update dialog, while "64" or lower only shows a toast with
                // the current version.
                if (Integer.parseInt(versionText) > 64) {
                    showDialog();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.settings_update_message, "1.0.64-beta", String.valueOf(64)), Toast.LENGTH_SHORT).show();
                }
            } else {
                // An empty answer is treated the same as being up to date.
                Toast.makeText(requireActivity(), getString(R.string.settings_update_message, "1.0.64-beta", String.valueOf(64)), Toast.LENGTH_SHORT).show();
            }
            // Shutdown runs after the result is handled on the UI thread, so the executor ends
            // once per successful lookup.
            this.checkVersionService.shutdown();
        });
    }

    @Override
    public void onFileDownloaded(File filePath) {
        requireActivity().runOnUiThread(() -> {
            if (filePath.exists()) {
                // The path is saved before the installer starts, so onResume or a later showDialog
                // can start it again if the user comes back without installing.
                downloadedUpdatePath = filePath;
                UpdaterUtils.installApk(filePath, requireActivity());
            }
        });
    }

    @Override
    public void onFileError(Exception e) {
        // getActivity is used instead of requireActivity, so an error that arrives after the
        // fragment detaches is dropped without touching views.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Hides the progress views and shows both buttons again, so the user can retry the
            // download or close the dialog.
            if (updaterDialog != null && updateDialogProgressBinding != null) {
                updateDialogProgressBinding.textViewFileName.setVisibility(View.GONE);
                updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.GONE);
                updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.GONE);
                updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.VISIBLE);
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
            }
        });
    }

    public void showDialog() {
        // The dialog is built only once; later calls take the else branch and reuse it.
        if (updaterDialog == null) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());

            updateDialogProgressBinding = UpdateDialogProgressBinding.inflate(LayoutInflater.from(requireActivity()));
            // The progress views start hidden and appear only after the user accepts the update.
            updateDialogProgressBinding.textViewFileName.setVisibility(View.GONE);
            updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.GONE);
            updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.GONE);

            dialogBuilder.setView(updateDialogProgressBinding.getRoot());

            dialogBuilder.setTitle(getString(R.string.update_alert_header));
            dialogBuilder.setMessage(getString(R.string.update_alert_header_message));
            // Null listeners are given here and real ones are attached after show(), because the
            // buttons exist only after show() and a listener set directly on the button keeps a
            // positive press from closing the dialog.
            dialogBuilder.setNegativeButton(getString(R.string.update_alert_no), null);
            dialogBuilder.setPositiveButton(getString(R.string.update_alert_yes), null);
            // Not cancelable, so back cannot close it during a download; only the negative button
            // or the install path closes it.
            dialogBuilder.setCancelable(false);

            updaterDialog = dialogBuilder.create();
            updaterDialog.show();

            updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {

                // Swaps the buttons for the progress views before starting the download, so the
                // user cannot start it twice.
                updateDialogProgressBinding.textViewFileName.setVisibility(View.VISIBLE);
                updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.VISIBLE);
                updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.VISIBLE);
                updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);

                downloadFile();
            });

            updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> updaterDialog.dismiss());
            // On TV, focus goes to the accept button so a remote can act on it right away.
            updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();

        } else {

            if (!updaterDialog.isShowing()) {
                updaterDialog.show();
            }

            // Once a download has finished, calling this again starts the installer and closes the
            // dialog instead of offering a new download.
            if (downloadedUpdatePath != null) {
                UpdaterUtils.installApk(downloadedUpdatePath, requireActivity());
                updaterDialog.dismiss();
            }
        }
    }

    public void downloadFile() {

        // Each download runs on its own new single-thread executor, and this fragment receives the
        // progress, done and error callbacks.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> UpdaterUtils.downloadApkFromServer(requireActivity(), this));
    }
}
