/*
 * Runs the TV sign-in screen. It holds the splash screen while it checks the device licence, looks
 * for a newer app build, and then shows the licence form, the one-time-code form or the
 * username/password form. The presenter makes the network calls and answers through
 * onDeviceAuthorized, onUserLoggedIn, onCheckedToken and showError. UpdaterUtils reports version
 * and download results through the OnUpdateListener methods. The normal path is onResume,
 * checkLicence, checkDeviceAuthorization, onDeviceAuthorized, checkUpdate, onVersionFetched, then
 * openNextFlowScreen. Fields such as deviceUID, hasLicence, isOtpLoginUsed and keepSplashScreen
 * carry state between these steps.
 */
package com.welnerex.tvapk.television.ui.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.Fragment;
import androidx.leanback.app.GuidedStepSupportFragment;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.mvp.login.LoginPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnUpdateListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.common.utils.UpdaterUtils;
import com.welnerex.tvapk.databinding.TvActivityLoginBinding;
import com.welnerex.tvapk.databinding.UpdateDialogProgressBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.television.ui.dialog.YesNoDialogFragment;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the presenter's view and as the updater's listener. Several callbacks check
 * isDestroyed because a network or download answer can arrive after the screen has finished.
 */
public class TvLoginActivity extends BaseActivity implements OnUpdateListener {

    private TvActivityLoginBinding binding;
    private SplashScreen splashScreen;
    /**
     * Read by the splash screen's keep-on-screen condition, so the splash stays up while this is
     * true. The permission branches, the no-internet dialog, onVersionFetched and
     * openNextFlowScreen set it to false.
     */
    private boolean keepSplashScreen = true;
    private AlertDialog updaterDialog;
    private String deviceUID;
    /**
     * Set once a downloaded file exists. A later showDialog call on the existing dialog installs
     * from this path instead of downloading again.
     */
    private File downloadedUpdatePath;
    /**
     * Each checkUpdate call creates a new executor here, and onVersionFetched shuts it down once
     * the server answer is handled.
     */
    private ExecutorService checkVersionService;
    private AlertDialog permissionAlertDialog;
    private UpdateDialogProgressBinding updateDialogProgressBinding;
    /**
     * Generated once per activity creation. The OTP form therefore shows, and polls with, the same
     * code across pauses and resumes.
     */
    private String otpCode;
    private final Handler otpHandler = new Handler();
    private Runnable otpRunnable;
    /**
     * Milliseconds between OTP login attempts. With 5000, the presenter is called once every five
     * seconds while the OTP form is active.
     */
    private final int otpCheckInterval = 5000;

    /**
     * Set only by a successful device authorization and cleared by a 401 on authorization.
     * openNextFlowScreen uses it to choose between the licence form and the login forms.
     */
    private boolean hasLicence = false;
    /**
     * Marks that the UID from DeviceUtils.getDeviceUidOld is being tried. The first 401 on
     * authorization retries with that UID, and a second 401 moves on to checkUpdate(null).
     */
    private boolean useAndroidID = false;
    /**
     * Remembers which login form was shown last, defaulting to OTP, so that openNextFlowScreen and
     * token-check errors reopen the same form.
     */
    private boolean isOtpLoginUsed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLocaleLanguage();
        super.onCreate(savedInstanceState);

        // Needs the splashScreen field that getRootView installs; if getRootView has not run yet,
        // the field is null here.
        closeSplashScreen();

        //below line is to set presenter before UI
        loginPresenter = new LoginPresenter(this,
                DeviceUtils.getDeviceName(),
                64,
                "1.0.64-beta");

        // Generate OTP on start
        otpCode = generateOTP(6);

        RemoteConfigProperties.getInstance().init(this);

        // The device type is stored only when none is saved yet. checkLicence later compares it
        // with DeviceType.TV to choose between the TV flow and the mobile LoginActivity.
        if (SharedPrefUtils.getDeviceType() == null) {
            SharedPrefUtils.setDeviceType(DeviceUtils.getTypeDevice());
        }

        setupUI();
        // Amazon devices and Android 11+ skip the permission request
        if (!DeviceUtils.isFireTvAmazon() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in requestPermissionLauncher, which starts the licence check
                // only if the permission is granted.
                requestPermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loginPresenter.onResume(this);

        // Read again and displayed on every resume. onDeviceAuthorized may later replace it with
        // the UID the server returns.
        deviceUID = DeviceUtils.getUID();

        binding.textUid.setText(deviceUID);

        // Amazon devices and Android 11+ skip the permission request
        if (!DeviceUtils.isFireTvAmazon() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // A rationale is available after an earlier denial that did not block further
                // prompts, so the system prompt is shown again. Otherwise the explanation dialog
                // is shown; it is built once and shown again on later resumes.
                if (shouldShowRequestPermissionRationale(
                        Manifest.permission.READ_PHONE_STATE)) {
                    this.keepSplashScreen = false;

                    requestPermissionLauncher.launch(Manifest.permission.READ_PHONE_STATE);
                } else {
                    keepSplashScreen = false;
                    if (permissionAlertDialog == null) {
                        AlertDialog.Builder builder = getDialogPermissionBuilder(this);
                        permissionAlertDialog = builder.create();
                        permissionAlertDialog.show();
                    } else if (!permissionAlertDialog.isShowing()) {
                        permissionAlertDialog.show();
                    }
                }
            } else {
                // The permission is already held, so the normal UID is used and the licence check
                // starts directly.
                this.useAndroidID = false;

                checkLicence(deviceUID);
            }
        } else {
            this.useAndroidID = false;

            checkLicence(deviceUID);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the self-rescheduling OTP poll and hides the permission dialog while the screen is
        // paused. onResume runs the licence flow again, and that flow can restart the poll.
        if (otpHandler != null)
            otpHandler.removeCallbacks(otpRunnable);
        if (this.permissionAlertDialog != null && this.permissionAlertDialog.isShowing())
            this.permissionAlertDialog.dismiss();
    }

    @Override
    public View getRootView() {
        // Installs the splash screen and inflates the binding. closeSplashScreen and every form
        // method depend on both fields being set here.
        this.splashScreen = SplashScreen.installSplashScreen(this);

        this.binding = TvActivityLoginBinding.inflate(getLayoutInflater());
        return this.binding.getRoot();
    }

    @Override
    public void setupUI() {
        // Only wires listeners and default text. Which form becomes visible is decided later, by
        // openNextFlowScreen or showError.
        setDeviceAuthorizationForm();
        setOtpLoginForm();
        setUsernamePasswordForm();
    }

    @Override
    public void onDeviceAuthorized(String result, String deviceUid) {
        // Skipped when the screen is already destroyed. On success it records the licence, adopts
        // the UID from the response, and passes the raw response to checkUpdate.
        if (!isDestroyed()) {
            hasLicence = true;
            deviceUID = deviceUid;
            binding.textUid.setText(deviceUid);
            checkUpdate(result);
        }
    }

    @Override
    public void onUserLoggedIn(LoginDataEntity loginDataEntity) {
        // Stops polling so no further OTP attempts fire after a successful login, then replaces
        // this screen with the profile list.
        SharedPrefUtils.setUserToken(loginDataEntity.token);
        if (otpHandler != null)
            otpHandler.removeCallbacks(otpRunnable);
        startActivity(this, TvProfileListActivity.class, null, true);
    }

    @Override
    public void onDownloadProgressUpdate(int progress){
        // Reported from the download thread, so the view update is posted to the main thread.
        // Values that arrive before the dialog's binding exists are dropped.
        runOnUiThread(() -> {
            if (updateDialogProgressBinding != null) {
                updateDialogProgressBinding.progressBarFTPDownload.setProgress(progress);
                updateDialogProgressBinding.textViewFTPProgress.setText(progress + "%");
            }
        });
    }

    @Override
    public void onVersionError(Exception e){
        // A failed version lookup does not block sign-in; the flow continues as if no update were
        // available.
        openNextFlowScreen();
    }

    @Override
    public void onVersionFetched(String versionFromServer) {
        // Compares the server's number with 64, the same number given to the presenter. "65" opens
        // the update dialog, while "64", "12" or an empty string go to openNextFlowScreen. The
        // executor is shut down on either path, since it ran only this one lookup.
        runOnUiThread(() -> {
            if(!isDestroyed()) {
                keepSplashScreen = false;
                if (!versionFromServer.isEmpty()) {
                    if (Integer.parseInt(versionFromServer) > 64) {
                        starInstallUpdate();
                    } else {
                        openNextFlowScreen();
                    }
                } else {
                    openNextFlowScreen();
                }
                checkVersionService.shutdown();
            }
        });
    }

    private void starInstallUpdate(){
        showDialog();
    }

    @Override
    public void onFileDownloaded(File path){
        // Stores the file before installing it, so a later showDialog can install again without a
        // new download. A path that does not exist is ignored.
        runOnUiThread(() -> {
            if (path.exists()) {
                downloadedUpdatePath = path;
                UpdaterUtils.installApk(path, this);
            }
        });
    }

    @Override
    public void onFileError(Exception ex){
        // Posted to the main thread because the error comes from the download thread. Sign-in
        // continues after a failed download.
        runOnUiThread(() -> {
            if (updaterDialog != null && updaterDialog.isShowing()) {
                updaterDialog.dismiss();
            }
            // The next showDialog builds the dialog again, with its buttons.
            updaterDialog = null;
            openNextFlowScreen();
        });
    }

    @Override
    public void onCheckedToken(String token) {
        // A stored token that the server accepts skips both login forms and goes straight to the
        // profile list.
        super.onCheckedToken(token);
        startActivity(this, TvProfileListActivity.class, null, true);
    }

    /**
     * Onboarding comes first for every device type. After onboarding, only devices stored as TV
     * run the authorization check; all others switch to the mobile LoginActivity.
     */
    private void checkLicence(String deviceUID){
        if (!SharedPrefUtils.isOnBoardingCompleted()) {
            /* Decide to navigate to onBoarding*/
            startActivity(this, OnBoardingActivity.class, null, true);
        } else {

            /* Decide to navigate to login or application*/
            if (SharedPrefUtils.getDeviceType().equals(DeviceType.TV.toString())) {
                this.checkDeviceAuthorization(deviceUID);
            } else {
                startActivity(this, LoginActivity.class, null, true);
            }
        }
    }

    /**
     * Receives the raw authorization response, or null from the second-401 path in showError; null
     * or empty skips the licence display. For a response with a "licence" key, such as
     * {"licence":"X"}, X is shown and saved; a response without that key hides the licence label.
     */
    public void checkUpdate(String responseAuthorizeDevice) {
        //Set License
        if (responseAuthorizeDevice != null && !responseAuthorizeDevice.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject( responseAuthorizeDevice);
                if (jsonObject.has("licence")) {
                    this.binding.layoutLabelLicence.setVisibility(View.VISIBLE);
                    this.binding.textLicence.setText( jsonObject.getString("licence"));
                    SharedPrefUtils.setUserLicence(jsonObject.getString("licence"));
                } else {
                    this.binding.layoutLabelLicence.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                openNextFlowScreen();
                throw new RuntimeException(e);
            }
        }
        // Check for an app update
        try{
            // The lookup runs on one background thread, and its result returns through
            // onVersionFetched or onVersionError.
            checkVersionService = Executors.newSingleThreadExecutor();
            checkVersionService.execute(() -> UpdaterUtils.getVersionFromServer(this));
        }catch (Exception ex){
            openNextFlowScreen();
        }
    }

    /**
     * A stored token plus a licence sends the token to the server for checking. A licence without
     * a token reopens the last login form, OTP by default. No licence shows the licence form, even
     * when a token is stored.
     */
    private void openNextFlowScreen(){
        if(!isDestroyed()) {
            keepSplashScreen = false;
            if (getToken() != null && hasLicence) {
                Log.e("ddd", "openNextFlowScreen: " + deviceUID);
                loginPresenter.checkToken(token);
            } else if (hasLicence) {
                if(isOtpLoginUsed)
                    showOTPLoginForm();
                else
                    showUsernamePasswordForm();
            } else {
                showLicenceForm();
            }
        }
    }

    /**
     * The first call builds a non-cancelable dialog with its progress views hidden. Later calls
     * reuse that dialog, and if a file is already downloaded they install it and close the dialog.
     */
    public void showDialog() {
        runOnUiThread(() -> {
            if (updaterDialog == null) {
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(TvLoginActivity.this);
                updateDialogProgressBinding = UpdateDialogProgressBinding.inflate(LayoutInflater.from(TvLoginActivity.this));
                updateDialogProgressBinding.textViewFileName.setVisibility(View.GONE);
                updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.GONE);
                updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.GONE);
                dialogBuilder.setView(updateDialogProgressBinding.getRoot());
                dialogBuilder.setTitle(getString(R.string.update_alert_header));
                dialogBuilder.setMessage(getString(R.string.update_alert_header_message));
                dialogBuilder.setNegativeButton(getString(R.string.update_alert_no), null);
                dialogBuilder.setPositiveButton(getString(R.string.update_alert_yes), null);
                dialogBuilder.setCancelable(false);

                updaterDialog = dialogBuilder.create();
                updaterDialog.show();

                // Listeners are attached after show because getButton returns the buttons only
                // once the dialog is shown; attaching them this way also keeps a click from
                // closing the dialog. Yes reveals the progress views and hides both buttons, so
                // the download cannot be started again from this dialog.
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
                    updateDialogProgressBinding.textViewFileName.setVisibility(View.VISIBLE);
                    updateDialogProgressBinding.progressBarFTPDownload.setVisibility(View.VISIBLE);
                    updateDialogProgressBinding.textViewFTPProgress.setVisibility(View.VISIBLE);
                    updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(View.GONE);
                    updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(View.GONE);
                    downloadFile();
                });

                // No skips the update and continues sign-in.
                updaterDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setOnClickListener(view -> {
                            openNextFlowScreen();
                            updaterDialog.dismiss();
                        }
                );
                // Focus starts on Yes, so remote-control navigation begins at the update choice.
                updaterDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
            } else {
                if (!updaterDialog.isShowing()) {
                    updaterDialog.show();
                }

                if (downloadedUpdatePath != null) {
                    UpdaterUtils.installApk(downloadedUpdatePath, this);
                    updaterDialog.dismiss();
                }
            }
        });
    }

    public void downloadFile() {
        // Each call starts its own single-thread executor. Progress, completion and errors come
        // back through onDownloadProgressUpdate, onFileDownloaded and onFileError.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(() -> UpdaterUtils.downloadApkFromServer(TvLoginActivity.this, this));
    }

    private void setDeviceAuthorizationForm() {
        binding.textDesc.setText(getText(R.string.login_licence_desc_text));

        /* Clear editText Licence Text */
        binding.layoutAuth.editTextLicence.setText("");
        // Reads the field at click time, so it submits what the user typed rather than the text
        // cleared above.
        binding.layoutAuth.buttonAuthorize.setOnClickListener(view ->
                        authorizeDevice(binding.layoutAuth.editTextLicence.getText().toString())
        );
    }

    private void setUsernamePasswordForm(){
        setPasswordVisibilityText();

        // Each field's error is cleared as soon as focus returns to it, using ThemeType.FERN.
        binding.layoutUsernamePassword.editTextUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //clear Error message from EditText.
                CommonUtils.clearErrorMessage(
                        binding.layoutUsernamePassword.editTextUsername,
                        binding.layoutUsernamePassword.textLayoutUsername,
                        ThemeType.FERN.toString()
                );
            }
        });
        binding.layoutUsernamePassword.editTextPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                //clear Error message from EditText.
                CommonUtils.clearErrorMessage(
                        binding.layoutUsernamePassword.editTextPassword,
                        binding.layoutUsernamePassword.textLayoutPassword,
                        ThemeType.FERN.toString()
                );
            }
        });
        // Reads both fields at click time; signIn validates them before any network call.
        binding.layoutUsernamePassword.buttonLogin.setOnClickListener(view ->
                signIn(
                        binding.layoutUsernamePassword.editTextUsername.getText().toString(),
                        binding.layoutUsernamePassword.editTextPassword.getText().toString()
                ));

        // Switching to the OTP form also restarts polling.
        binding.layoutUsernamePassword.buttonOtp.setOnClickListener(view -> showOTPLoginForm());
    }

    private void setOtpLoginForm(){
        // Switching to username/password also stops the OTP poll.
        binding.layoutOtp.buttonUsernamePassword.setOnClickListener(v -> showUsernamePasswordForm());
    }

    public void showOTPLoginForm(){
        // Posted to the main thread because it is reached from background callbacks. The
        // description and the shown code both use otpCode, and the poll sends whatever text the
        // OTP view holds.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isOtpLoginUsed = true;
                binding.viewMask.setVisibility(View.GONE);

                binding.layoutAuth.getRoot().setVisibility(View.GONE);
                binding.layoutUsernamePassword.getRoot().setVisibility(View.GONE);
                binding.layoutOtp.getRoot().setVisibility(View.VISIBLE);
                binding.layoutOtp.buttonUsernamePassword.requestFocus();

                binding.textDesc.setText(getString(R.string.login_otp_desc_text, otpCode));
                binding.layoutOtp.textOtp.setText(otpCode);
                binding.layoutOtp.progressCircularOTP.setVisibility(View.VISIBLE);

                // Poll the OTP login until it succeeds or the form is left
                otpHandler.removeCallbacks(otpRunnable);
                // The old runnable is removed first, so repeated calls never leave two polls
                // running. Each attempt reschedules itself, so polling stops only through
                // removeCallbacks in onPause, onUserLoggedIn or showUsernamePasswordForm.
                otpRunnable = new Runnable() {
                    @Override
                    public void run() {
                        loginPresenter.loginWithOtp(deviceUID, binding.layoutOtp.textOtp.getText().toString());
                        otpHandler.postDelayed(this, otpCheckInterval);
                    }
                };
                // The first attempt runs at once rather than after the interval.
                otpHandler.post(otpRunnable);
            }
        });
    }

    private void showUsernamePasswordForm(){
        runOnUiThread(() -> {
            isOtpLoginUsed = false;
            binding.viewMask.setVisibility(View.GONE);

            // The fields are cleared only when this form was hidden, so staying on it after an
            // error keeps what the user typed.
            if(!(binding.layoutUsernamePassword.getRoot().getVisibility() == View.VISIBLE)){
                binding.layoutUsernamePassword.editTextUsername.setText("");
                binding.layoutUsernamePassword.editTextPassword.setText("");
            }

            binding.layoutAuth.getRoot().setVisibility(View.GONE);
            binding.layoutOtp.getRoot().setVisibility(View.GONE);
            binding.layoutUsernamePassword.getRoot().setVisibility(View.VISIBLE);

            binding.textDesc.setText(getString(R.string.login_lbl_text_desc));

            if(otpHandler != null){
                otpHandler.removeCallbacks(otpRunnable);
            }
        });
    }

    /**
     * Clears and focuses the licence field each time the form appears. Unlike the login forms, it
     * leaves the description text as it was set.
     */
    private void showLicenceForm(){
        runOnUiThread(() -> {
            binding.viewMask.setVisibility(View.GONE);

            binding.layoutUsernamePassword.getRoot().setVisibility(View.GONE);
            binding.layoutOtp.getRoot().setVisibility(View.GONE);
            binding.layoutAuth.getRoot().setVisibility(View.VISIBLE);

            binding.layoutAuth.editTextLicence.setText("");
            binding.layoutAuth.editTextLicence.requestFocus();
        });
    }

    private void setPasswordVisibilityText() {
        binding.layoutUsernamePassword.textLayoutPassword.setEndIconOnClickListener(view -> {
            // Compares with the shared PasswordTransformationMethod instance to tell which state
            // the field is in. Each toggle swaps the icon and puts the cursor back at the end of
            // the text.
            if (binding.layoutUsernamePassword.editTextPassword.getTransformationMethod()
                    == PasswordTransformationMethod.getInstance()) {
                binding.layoutUsernamePassword.editTextPassword
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.layoutUsernamePassword.textLayoutPassword.setEndIconDrawable(R.drawable.ic_pass_unvisible);
                binding.layoutUsernamePassword.editTextPassword.setSelection(binding.layoutUsernamePassword.editTextPassword.getText().length());
            } else {
                binding.layoutUsernamePassword.editTextPassword
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.layoutUsernamePassword.textLayoutPassword.setEndIconDrawable(R.drawable.ic_pass_visible);
                binding.layoutUsernamePassword.editTextPassword.setSelection(binding.layoutUsernamePassword.editTextPassword.getText().length());
            }
        });
    }

    private void closeSplashScreen() {
        // The lambda reads the field on each check, so later changes to keepSplashScreen take
        // effect without calling this again.
        splashScreen.setKeepOnScreenCondition(() -> keepSplashScreen);
    }

    /**
     * Empty input shows an error on the licence field and makes no network call. Any other text
     * goes to the presenter together with the current deviceUID.
     */
    private void authorizeDevice(String licence) {
        if (licence.isEmpty()) {
            CommonUtils.showErrorMessage(
                    this.binding.layoutAuth.editTextLicence,
                    this.binding.layoutAuth.textLayoutLicence,
                    getString(R.string.error_msg_licence_field_is_empty));
        } else {
            loginPresenter.authorizeDevice(deviceUID, licence);
        }
    }

    private void checkDeviceAuthorization(String deviceUID) {
        // Delays the presenter call by 500 ms, using a new Handler on the calling thread.
        new Handler().postDelayed(
                () -> loginPresenter.checkDeviceAuthorization(deviceUID),
                500
        );
    }

    /**
     * Clears old errors on both fields, then sends the request only when both are filled. With an
     * empty username and a filled password, only the username error is shown; with both empty,
     * both errors are shown.
     */
    private void signIn(String username, String password) {
        //clear Error message from EditText.
        CommonUtils.clearErrorMessage(
                binding.layoutUsernamePassword.editTextUsername,
                binding.layoutUsernamePassword.textLayoutUsername,
                ThemeType.FERN.toString()
        );
        CommonUtils.clearErrorMessage(
                binding.layoutUsernamePassword.editTextPassword,
                binding.layoutUsernamePassword.textLayoutPassword,
                ThemeType.FERN.toString()
        );

        if (!username.isEmpty() && !password.isEmpty()) {
            //Call the api & check if the user is available & password is correct.
            loginPresenter
                    .loginWithUsernameAndPassword(deviceUID,
                            username,
                            password);
        } else {
            if (username.isEmpty()) {
                CommonUtils.showErrorMessage(
                        binding.layoutUsernamePassword.editTextUsername,
                        binding.layoutUsernamePassword.textLayoutUsername,
                        getString(R.string.login_error_username));
            }
            if (password.isEmpty()) {
                CommonUtils.showErrorMessage(
                        binding.layoutUsernamePassword.editTextPassword,
                        binding.layoutUsernamePassword.textLayoutPassword,
                        getString(R.string.login_error_password));
            }
        }
    }

    @Override
    public void showProgress() {
        // Only the username/password form's spinner is toggled.
        binding.layoutUsernamePassword.progressCircular.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.layoutUsernamePassword.progressCircular.setVisibility(View.GONE);
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        Log.e("ddd", "showError: " + request + ": " + errorBundle.getANErrorCode());
        // An error code of -1 is treated as no connectivity for every request type, before any
        // request-specific handling.
        if(errorBundle.getANErrorCode() == -1){
            openDialogNoInternet();
        } else if (request.equals(Request.DEVICE_AUTHORIZATION)) {
            // Only a 401 is handled here. The licence is cleared, the first 401 retries with the
            // older UID, and the second runs checkUpdate(null), which leads to the licence form
            // unless an update is offered.
            if(errorBundle.getANErrorCode() == 401){
                hasLicence = false;
                SharedPrefUtils.clearUserLicence();

                if (!useAndroidID) {
                    useAndroidID = true;
                    checkLicence(DeviceUtils.getDeviceUidOld());
                } else {
                    checkUpdate(null);
                }
            }
        } else if (request.equals(Request.CHECK_TOKEN)) {
            // A rejected token is dropped and the flow reruns, which ends at a login form or the
            // licence form. Other token errors reopen the last login form and show a toast.
            if(errorBundle.getANErrorCode() == 401){
                SharedPrefUtils.clearUserToken();
                openNextFlowScreen();
            } else {
                if(isOtpLoginUsed)
                    showOTPLoginForm();
                else
                    showUsernamePasswordForm();
                Toast.makeText(this, errorBundle.getANErrorCode()+": "+errorBundle.getMWErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (!request.equals(Request.LOGIN_OTP)) { // OTP errors are ignored, polling retries
            // Clears stored user data and puts both fields into the error state with an empty
            // message; the toast carries the code and the server message.
            SharedPrefUtils.clearUserData();
            CommonUtils.showErrorMessage(
                    binding.layoutUsernamePassword.editTextUsername,
                    binding.layoutUsernamePassword.textLayoutUsername,
                    "");
            CommonUtils.showErrorMessage(
                    binding.layoutUsernamePassword.editTextPassword,
                    binding.layoutUsernamePassword.textLayoutPassword,
                    "");
            Toast.makeText(this, errorBundle.getANErrorCode()+": "+errorBundle.getMWErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void openDialogNoInternet() {
        // Releases the splash screen so the dialog can be seen.
        keepSplashScreen = false;
        Fragment fragData = getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Adds the dialog only if it is not already the fragment in the content container, so
        // repeated -1 errors do not stack dialogs. Try again reruns checkLicence with
        // DeviceUtils.getUID(); Cancel finishes the activity.
        if (!(fragData instanceof YesNoDialogFragment)) {
            YesNoDialogFragment fragmentNoInternet = new YesNoDialogFragment(
                    getString(R.string.error_message_no_internet_title),
                    getString(R.string.error_message_no_internet),
                    R.drawable.ic_no_internet,
                    getString(R.string.label_try_again),
                    getString(R.string.label_cancel),
                    null
            );

            fragmentNoInternet.setOnButtonListener(new YesNoDialogFragment.OnButtonListener() {
                @Override
                public void onButtonOptionOne() {
                    checkLicence(DeviceUtils.getUID());
                }

                @Override
                public void onButtonOptionTwo() {
                    finish();
                }

                @Override
                public void onButtonOptionThree() {

                }
            });
            GuidedStepSupportFragment.add(getSupportFragmentManager(), fragmentNoInternet);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while shouldInteractWithPopupFragments returns a fragment.
        Fragment popupFragment = shouldInteractWithPopupFragments();
        if (popupFragment != null) {
            return;
        }
        super.onBackPressed();
    }

    //region ActivityResultLaunchers
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                // Registered as a field initializer, so it exists before the activity starts, as
                // registerForActivityResult requires. A denial does nothing here; the next
                // onResume shows the system prompt again or the explanation dialog.
                if (isGranted) {
                    TvLoginActivity.this.useAndroidID = false;
                    TvLoginActivity.this.deviceUID = DeviceUtils.getUID();
                    TvLoginActivity.this.checkLicence(TvLoginActivity.this.deviceUID);
                }
            });
    //endregion
}
