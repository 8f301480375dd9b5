/*
 * Shows the settings list for the Ocean Blue theme and turns each tapped row into an action. An
 * action can open a sub-screen through SettingsActivity, show a bottom sheet, or send a one-key
 * JSON settings change through devicePresenter. When the presenter reports a change back in
 * onSettingsChanged, the fragment restarts at the home screen, restarts the app, or flips a stored
 * preference to match. It also runs a self-update flow: checkUpdate fetches the server version on
 * a worker thread, onVersionFetched decides whether to show the update dialog, downloadFile
 * fetches the APK, and the file callbacks drive the dialog's progress views and the install.
 */
package com.welnerex.tvapk.mobile.ui.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.cache.CacheManager;
import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.login.LoginPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.SpaceItemDecoration;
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
import com.welnerex.tvapk.databinding.FragmentSettingsOceanBinding;
import com.welnerex.tvapk.databinding.UpdateDialogProgressBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.mobile.ui.profile.ProfileListActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnUpdateListener so UpdaterUtils can report version, progress, file and error results
 * back here. The update requests are started from executor threads, so every handler posts its
 * view and dialog work to the UI thread with runOnUiThread.
 */
public class SettingsFragment extends BaseFragment implements OnUpdateListener {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Inflated in getRootView; setupUI reads its views, so getRootView must have run before
     * setupUI.
     */
    private FragmentSettingsOceanBinding bindingOcean;
    private ListAdapter<SettingsDataEntity> settingsAdapter;
    /**
     * Loaded once in onCreate and handed to the adapter; the auto-login and VPN branches edit
     * entries in place by row position and then push the list back to the adapter.
     */
    private List<SettingsDataEntity> settingsList;
    /**
     * A new single-thread executor is made on each checkUpdate call and shut down after the
     * version result has been handled on the UI thread.
     */
    private ExecutorService checkVersionService;
    /**
     * Built once by showDialog and reused afterwards; null means it has not been built yet or was
     * discarded after a download error, so the next showDialog builds a fresh one.
     */
    @Nullable
    private AlertDialog updaterDialog;
    /**
     * Views inside the updater dialog, kept so progress callbacks can move the bar and set the
     * percentage text; set only when the dialog is built, so progress reported before that is
     * dropped by the null check.
     */
    private UpdateDialogProgressBinding updateDialogProgressBinding;
    /**
     * Set only after a download finishes and the file exists; onResume and showDialog use it to
     * launch the install again, and nothing in this class clears it.
     */
    private File downloadedUpdatePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built from the activity once per fragment instance, so text edits made to its entries
        // last as long as the fragment does.
        settingsList = CommonUtils.getSettingsOptionList(requireActivity());
        // Gives the login presenter the device name plus the same version code 64 and version name
        // that onVersionFetched compares against and shows in its toast.
        loginPresenter = new LoginPresenter(this, DeviceUtils.getDeviceName(),
                64, "1.0.64-beta");
        // Created with the token available at this point; both presenters are attached to this
        // fragment again in onResume.
        devicePresenter = new DevicePresenter(this, getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the list once the view exists, because setupUI touches views held by bindingOcean.
        setupUI();
    }

    @Override
    protected void setupUI() {
        // Only the Ocean Blue theme gets a populated list; with the STB Extreme code or any other
        // theme code the layout is inflated but no adapter or click handlers are attached.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Back closes the whole hosting activity rather than popping this fragment.
            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().finish());
            settingsAdapter = new ListAdapter<>(requireActivity(), ListAdapter.Type.SETTINGS_OCEAN);
            // Taps are forwarded with the row position, which the auto-login and VPN branches use
            // to change that row's description.
            settingsAdapter.setOnItemClickListener(new OnItemClickListener<>() {
                @Override
                public void onItemClick(SettingsDataEntity settings, int position) {
                    onClickSettings(settings, position);
                }

                @Override
                public void onItemLongClick(SettingsDataEntity result, int position) {

                }
            });
            bindingOcean.recycleViewSettings.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            // Adds a 10 dp gap under every row, converted to pixels for the current screen
            // density.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            bindingOcean.recycleViewSettings.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewSettings.setAdapter(settingsAdapter);
            // The adapter gets the same list object that onClickSettings later edits by position.
            settingsAdapter.setDataList(settingsList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches both presenters to this fragment on every resume so their results are delivered
        // here.
        loginPresenter.onResume(this);
        devicePresenter.onResume(this);
        /* Show the updater dialog again if it was already created */
        if (updaterDialog != null) {
            if (!updaterDialog.isShowing()) {
                updaterDialog.show();
            }
        }

        // Once a download has finished, each resume starts the install again and closes the
        // dialog, as long as the file is still on disk.
        if (downloadedUpdatePath != null && downloadedUpdatePath.exists()) {
            UpdaterUtils.installApk(downloadedUpdatePath, requireActivity());
            updaterDialog.dismiss();
        }
    }

    @Override
    public void onDownloadProgressUpdate(int downloadedProgress) {
        // Progress comes from the download's worker thread; views change only on the UI thread and
        // only if the dialog's views exist.
        requireActivity().runOnUiThread(() -> {
            if (updateDialogProgressBinding != null) {
                updateDialogProgressBinding.progressBarFTPDownload.setProgress(downloadedProgress);
                // A value of 42 moves the bar to 42 and shows the text "42%".
                updateDialogProgressBinding.textViewFTPProgress.setText(downloadedProgress + "%");
            }
        });
    }

    @Override
    public void onVersionError(Exception ex) {
    }

    @Override
    public void onVersionFetched(String newVersion) {
        requireActivity().runOnUiThread(() -> {
            // An empty result is treated like "no newer version"; any other value must be a plain
            // integer, since Integer.parseInt throws NumberFormatException otherwise, here on the
            // UI thread.
            if (!newVersion.isEmpty()) {
                int newVersionCode = Integer.parseInt(newVersion);
                // For example "65" opens the update dialog, while "64" or "60" shows a toast with
                // the current version name and code.
                if (newVersionCode > 64) {
                    showDialog();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.settings_update_message, "1.0.64-beta", String.valueOf(64)), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireActivity(), getString(R.string.settings_update_message, "1.0.64-beta", String.valueOf(64)), Toast.LENGTH_SHORT).show();
            }
            // Ends the executor made by checkUpdate; the next check makes a new one.
            checkVersionService.shutdown();
        });
    }

    @Override
    public void onFileDownloaded(File updateFile) {
        requireActivity().runOnUiThread(() -> {
            // Remembers the file before installing so onResume and showDialog can launch the
            // install again.
            if (updateFile.exists()) {
                downloadedUpdatePath = updateFile;
                UpdaterUtils.installApk(updateFile, requireActivity());
            }
        });
    }

    @Override
    public void onFileError(Exception ex) {
        requireActivity().runOnUiThread(() -> {
            // Drops the dialog entirely after a download error; its Yes and No buttons were hidden
            // when the download began, so the next update check must build a fresh dialog with
            // visible buttons.
            if (updaterDialog != null) {
                updaterDialog.dismiss();
                updaterDialog = null;
            }
        });
    }

    @Override
    public void onUserLoggedOut() {
        // After the base handling, hands log out to SettingsActivity with false; the host must be
        // a SettingsActivity or the cast throws ClassCastException.
        super.onUserLoggedOut();
        ((SettingsActivity) requireActivity()).logOutApplication(false);
    }

    /**
     * Start a request to check for a new update on the server
     */
    public void checkUpdate() {
        // Runs the network check off the UI thread; the answer comes back through onVersionFetched
        // or onVersionError on this listener.
        checkVersionService = Executors.newSingleThreadExecutor();
        checkVersionService.execute(() -> {
            UpdaterUtils.getVersionFromServer(this);
        });
    }

    /**
     * Show the update dialog containing the information about the update and start
     * the download once confirmed
     */
    public void showDialog() {
        // Builds the dialog on the first call only; later calls reuse the same instance.
        if (updaterDialog == null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireActivity());


            updateDialogProgressBinding = UpdateDialogProgressBinding.inflate(LayoutInflater.from(requireActivity()));
            // The file name, progress bar and percentage start hidden and appear only after the
            // user confirms the download.
            updateDialogProgressBinding.textViewFileName.setVisibility(View.GONE);
            updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.GONE);
            updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.GONE);

            dialogBuilder.setView(updateDialogProgressBinding.getRoot());
            dialogBuilder.setTitle(getString(R.string.update_alert_header));
            dialogBuilder.setMessage(getString(R.string.update_alert_header_message));
            // Both buttons get null listeners here and real ones after show(), because
            // AlertDialog.getButton returns the buttons only once the dialog is shown, and
            // listeners set that way do not close the dialog by themselves.
            dialogBuilder.setNegativeButton(getString(R.string.update_alert_no), null);
            dialogBuilder.setPositiveButton(getString(R.string.update_alert_yes), null);
            // Not cancelable, so the back key or an outside touch cannot close it; only No, a
            // download error, or the install path closes it.
            dialogBuilder.setCancelable(false);

            updaterDialog = dialogBuilder.create();
            updaterDialog.show();

            // call the download of the file after clicking on button.
            updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                updateDialogProgressBinding.textViewFileName.setVisibility(View.VISIBLE);
                updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.VISIBLE);
                updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.VISIBLE);
                // Hides both buttons so a second download cannot be started and the dialog cannot
                // be closed while one runs.
                updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                downloadFile();
            });

            updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                updaterDialog.dismiss();
            });

            // Gives Yes the initial focus for key or D-pad navigation.
            updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
        } else {
            // Reused dialog: shown again if hidden, and if an APK was already downloaded the
            // install starts at once and the dialog closes.
            if (!updaterDialog.isShowing()) {
                updaterDialog.show();
            }

            if (downloadedUpdatePath != null) {
                UpdaterUtils.installApk(downloadedUpdatePath, requireActivity());
                updaterDialog.dismiss();
            }
        }
    }

    /**
     * Start the request for the download of the new version.
     */
    public void downloadFile() {
        // A local executor; progress, completion and errors come back through
        // onDownloadProgressUpdate, onFileDownloaded and onFileError.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> {
            UpdaterUtils.downloadApkFromServer(requireActivity(), this);
        });
    }

    /* region Device data presenter functionality */

    @Override
    public void onSettingsChanged(String type, JSONObject object, String message) {
        // After the base handling, reacts by change type; the type strings are the same ones
        // onClickSettings passes to updateSettingsOption.
        super.onSettingsChanged(type, object, message);
        // Language or theme changes restart at HomeActivity in a fresh task and finish every
        // activity in this task's affinity, so all screens are rebuilt with the new setting.
        if (type.equals(DeviceDataEntity.Settings.LANGUAGE.toString()) || type.equals(DeviceDataEntity.Settings.THEME.toString())) {
            Intent intent = new Intent(requireActivity(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            requireActivity().finishAffinity();
        } else if (type.equals(DeviceDataEntity.Settings.DNS.toString()) || type.equals(DeviceDataEntity.Settings.DEVICE_TYPE.toString())) {
            // DNS or device type changes clear the shared cache before SettingsActivity restarts
            // the app, so data fetched under the old setting is not reused.
            CacheManager.getInstance().clear();
            ((SettingsActivity) requireActivity()).restartApp();
        } else if (type.equals(DeviceDataEntity.Settings.VPN.toString())) {
            // VPN and auto-login flip the stored flag instead of reading the sent value, so each
            // confirmed change must match exactly one toggle request.
            SharedPrefUtils.setAutoRunVPN(!SharedPrefUtils.isAutoRunVpnEnabled());
        } else if (type.equals(DeviceDataEntity.Settings.AUTO_LOGIN.toString())) {
            SharedPrefUtils.setAutoLogin(!SharedPrefUtils.isAutoLogin());
        }
    }

    /* endregion */

    private void onClickSettings(SettingsDataEntity item, int position) {
        // Dispatches on row type; each picker screen gets a listener that turns the choice into a
        // one-key JSON object whose key equals the type string sent to updateSettingsOption.
        if (item.getType().equals(SettingsDataEntity.Type.LANGUAGE)) {
            ((SettingsActivity) requireActivity()).openLanguageFragment(new OnItemClickListener<OnBoardingEntity>() {
                @Override
                public void onItemClick(OnBoardingEntity val, int pos) {
                    try {
                        JSONObject objectLanguage = new JSONObject();
                        objectLanguage.put(DeviceDataEntity.Settings.LANGUAGE.toString(), val.getCode());
                        // Key and type string are the same, which is what onSettingsChanged
                        // matches on.
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.LANGUAGE.toString(), objectLanguage);
                    } catch (JSONException e) {
                        // The checked JSONException from put is rethrown unchecked, so a failure
                        // would crash the click handler instead of being reported.
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onItemLongClick(OnBoardingEntity val, int pos) {

                }
            });
        } else if (item.getType().equals(SettingsDataEntity.Type.CHANGE_SCREEN_DISPLAY)) {
            // dialogData is the sheet's Boolean payload; the listener below does not read it and
            // picks the device type from which button was pressed.
            CommonEntity<Boolean> dialogData = new CommonEntity<>();
            CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.SWITCH_TV_MOB, getString(R.string.settings_detected_screen_dialog_title),  getString(R.string.settings_detected_screen_dialog_desc), dialogData);
            customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
                @Override
                public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> data) {
                    dialog.dismiss();
                    try {
                        // Confirm stores TV locally before sending; the reported change then
                        // clears the cache and restarts the app.
                        SharedPrefUtils.setDeviceType(DeviceType.TV.toString());
                        JSONObject objectDeviceType = new JSONObject();
                        objectDeviceType.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), DeviceType.TV.toString());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), objectDeviceType);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> data) {
                }

                @Override
                public void onNegativeClicked(CustomBottomSheet dialog) {
                    dialog.dismiss();
                    try {
                        // The negative button also makes a choice: it stores MOBILE and sends the
                        // same kind of request as confirm.
                        SharedPrefUtils.setDeviceType(DeviceType.MOBILE.toString());
                        JSONObject objectDeviceType = new JSONObject();
                        objectDeviceType.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), DeviceType.MOBILE.toString());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), objectDeviceType);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onInputText(CustomBottomSheet dialog, String input) {

                }
            });
            customBottomSheet.show(getParentFragmentManager(), BottomSheetType.SWITCH_TV_MOB.name());

        } else if (item.getType().equals(SettingsDataEntity.Type.THEME)) {
            ((SettingsActivity) requireActivity()).openThemeFragment(new OnItemClickListener<OnBoardingEntity>() {
                @Override
                public void onItemClick(OnBoardingEntity val, int pos) {
                    try {
                        JSONObject objectTheme = new JSONObject();
                        objectTheme.put(DeviceDataEntity.Settings.THEME.toString(), val.getCode());
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.THEME.toString(), objectTheme);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onItemLongClick(OnBoardingEntity val, int pos) {

                }
            });
        } else if (item.getType().equals(SettingsDataEntity.Type.SPEEDTEST)) {
            ((SettingsActivity) requireActivity()).openSpeedTestFragment();
        } else if (item.getType().equals(SettingsDataEntity.Type.DNS_SERVERS)) {
            ((SettingsActivity) requireActivity()).openDnsFragment(new OnItemClickListener<String>() {
                @Override
                public void onItemClick(String val, int pos) {
                    try {
                        JSONObject objectDns = new JSONObject();
                        objectDns.put(DeviceDataEntity.Settings.DNS.toString(), val);
                        devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.DNS.toString(), objectDns);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }

                @Override
                public void onItemLongClick(String val, int pos) {

                }
            });
        } else if (item.getType().equals(SettingsDataEntity.Type.PROFILE_LIST)) {
            ((SettingsActivity) requireActivity()).openUserProfileListFragment(SettingsDataEntity.Type.PROFILE_LIST, null);
        } else if (item.getType().equals(SettingsDataEntity.Type.CHANGE_BOUQUET)) {
            ((SettingsActivity) requireActivity()).openUserEditCategoryFragment();
        } else if (item.getType().equals(SettingsDataEntity.Type.AUTO_LOGIN)) {
            // When auto-login is on, one tap turns it off at once; when off, the user must first
            // pick a profile in the list screen before anything is sent.
            if (SharedPrefUtils.isAutoLogin()) {
                // The row text changes before the request; the stored flag changes only when
                // onSettingsChanged arrives.
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc));
                settingsAdapter.setDataList(position, settingsList);
                try {
                    JSONObject objectAutoLogin = new JSONObject();
                    objectAutoLogin.put(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), false);
                    devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), objectAutoLogin);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else {
                ((SettingsActivity) requireActivity()).openUserProfileListFragment(SettingsDataEntity.Type.AUTO_LOGIN, new OnItemClickListener<UserProfileDataEntity>() {
                    @Override
                    public void onItemClick(UserProfileDataEntity val, int pos) {
                        settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc2));
                        settingsAdapter.setDataList(position, settingsList);
                        try {
                            JSONObject objectAutoLogin = new JSONObject();
                            objectAutoLogin.put(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), true);
                            // Both keys go in one object, but the request is typed AUTO_LOGIN, so
                            // onSettingsChanged treats it as an auto-login toggle.
                            objectAutoLogin.put(DeviceDataEntity.Settings.AUTO_LOGIN_PROFILE_ID.toString(), val.id);
                            devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.AUTO_LOGIN.toString(), objectAutoLogin);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onItemLongClick(UserProfileDataEntity val, int pos) {

                    }
                });
            }
        } else if (item.getType().equals(SettingsDataEntity.Type.AUTO_RUN_VPN)) {
            // Row text and sent value both come from the flag as it is now: enabled shows
            // settings_profile_login_desc and sends false, disabled shows
            // settings_profile_login_desc2 and sends true; the flag itself flips later in
            // onSettingsChanged.
            if (SharedPrefUtils.isAutoRunVpnEnabled()) {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc));
                settingsAdapter.setDataList(position, settingsList);
            } else {
                settingsList.get(position).setDesc(getString(R.string.settings_profile_login_desc2));
                settingsAdapter.setDataList(position, settingsList);
            }
            try {
                JSONObject objectAutoVpn = new JSONObject();
                objectAutoVpn.put(DeviceDataEntity.Settings.VPN.toString(), !SharedPrefUtils.isAutoRunVpnEnabled());
                devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.VPN.toString(), objectAutoVpn);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        } else if (item.getType().equals(SettingsDataEntity.Type.PIN)) {
            ((SettingsActivity) requireActivity()).openUserEditProfileFragment(true);
        } else if (item.getType().equals(SettingsDataEntity.Type.CHANGE_PROFILE)) {
            // Clears the shared cache before opening the profile list so cached data is not
            // carried into the next profile.
            CacheManager.getInstance().clear();
            ((SettingsActivity) requireActivity()).startActivity(requireActivity(), ProfileListActivity.class, null, true);
        } else if (item.getType().equals(SettingsDataEntity.Type.USER_DATA)) {
            // Shows this row's own title and description in an info sheet.
            CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.SETTINGS_INFO_USER, item.getTitle(), item.getDesc());
            customBottomSheet.show(getParentFragmentManager(), BottomSheetType.SETTINGS_INFO_USER.name());
        } else if (item.getType().equals(SettingsDataEntity.Type.LOG_OUT)) {
            openConfirmLogoutDialog();
        } else if (item.getType().equals(SettingsDataEntity.Type.VPN)) {
            // The VPN row only shows a fixed toast message.
            Toast.makeText(requireActivity(), "InProgress VPN", Toast.LENGTH_SHORT).show();
        } else if (item.getType().equals(SettingsDataEntity.Type.UPDATE)) {
            // The result arrives later in onVersionFetched, which decides between the dialog and a
            // toast.
            checkUpdate();
        }
    }

    /**
     * Logout is requested only on confirm; the negative button just closes the sheet.
     */
    private void openConfirmLogoutDialog() {
        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.LOGOUT_CLOSE_OPTION, getString(R.string.settings_logout_title), getString(R.string.settings_logout_desc));
        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> data) {
                // Sends the logout with the current token before closing the sheet.
                loginPresenter.logOut(getToken());
                dialog.dismiss();
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> data) {

            }

            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
                dialog.dismiss();
            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String input) {

            }
        });
        // Shown on the activity's fragment manager, unlike the other sheets in this class, which
        // use the parent fragment manager.
        customBottomSheet.show(requireActivity().getSupportFragmentManager(), BottomSheetType.LOGOUT_CLOSE_OPTION.name());
    }

    @Override
    protected View getRootView() {
        // Inflates the Ocean layout for every theme code, so bindingOcean is never null once this
        // has run; setupUI depends on that.
        bindingOcean = FragmentSettingsOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
