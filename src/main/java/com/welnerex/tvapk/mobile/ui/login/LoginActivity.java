/*
 * Runs login as a sequence of states over three forms in one layout. onResume reads the UID and,
 * once onboarding is done, asks the presenter to authorize the device. The presenter callbacks
 * onDeviceAuthorized, onUserLoggedIn, onCheckedToken and showError then move the screen on, and
 * openNextFlowScreen picks the next step from hasLicence and the stored token. The flags
 * hasLicence, useAndroidID and isOtpLoginUsed carry state between those callbacks. otpHandler owns
 * the OTP polling loop, which every form change, a successful login and onPause cancel.
 */
package com.welnerex.tvapk.mobile.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.entity.utils.CommonEntity;
import com.welnerex.data.mvp.login.LoginPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityLoginBinding;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.BottomSheetType;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.CustomBottomSheet;
import com.welnerex.tvapk.mobile.ui.bottom_sheets.OnBottomSheetListener;
import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.mobile.ui.profile.ProfileListActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone and tablet login, the twin of TvLoginActivity. The device must first hold a licence: it is
 * checked by UID on every resume, and until the server confirms it only the licence form is shown.
 * With a licence, a stored token is validated, or the OTP (default) or username/password form
 * logs in; either way ProfileListActivity opens next. A device stored as TV goes to
 * TvLoginActivity instead.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Assigned only in getRootView; everything else reads it.
     */
    private ActivityLoginBinding binding;
    /**
     * The UID sent with every presenter request. onDeviceAuthorized replaces it with the value the
     * server returns.
     */
    private String deviceUID;
    /**
     * Created once in onCreate, so the same code survives form switches and resumes of this
     * instance.
     */
    private String otpCode;
    private final Handler otpHandler = new Handler();
    private Runnable otpRunnable;
    /**
     * Delay between OTP login polls, in milliseconds.
     */
    private final int otpCheckInterval = 5000;

    /**
     * Set only by successful device authorization and cleared on a 401 from it.
     */
    private boolean hasLicence = false;
    /**
     * True while the 401 retry with the old-style UID is under way. It is reset on each resume and
     * on Try again, so each attempt gets exactly one retry.
     */
    private boolean useAndroidID = false;
    /**
     * The OTP form is the default once the device holds a licence.
     */
    private boolean isOtpLoginUsed = true;
    /**
     * False once this screen has handed over to the TV login; nothing else then runs.
     */
    private boolean isPhoneLogin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setLocaleLanguage();
        super.onCreate(savedInstanceState);

        // Stored once on first run, as TvLoginActivity does.
        if (SharedPrefUtils.getDeviceType() == null) {
            SharedPrefUtils.setDeviceType(DeviceUtils.getTypeDevice());
        }
        // Onboarding, restarts and settings all land here; a device stored as TV logs in on the
        // TV screen.
        if (SharedPrefUtils.getDeviceType().equals(DeviceType.TV.toString())) {
            // The presenter and the forms are never set up on this path, which is why onResume
            // checks this flag before anything else.
            isPhoneLogin = false;
            startActivity(this, TvLoginActivity.class, null, true);
            return;
        }

        loginPresenter = new LoginPresenter(this,
                DeviceUtils.getDeviceName(),
                64,
                "1.0.64-beta");

        otpCode = generateOTP(6);

        RemoteConfigProperties.getInstance().init(this);

        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loginPresenter was never created on the TV path, so nothing below may run.
        if (!isPhoneLogin) return;
        loginPresenter.onResume(this);

        // Read on every resume. TvLoginActivity, the launcher, has already asked for the phone
        // permission the UID may rest on.
        deviceUID = DeviceUtils.getUID();
        binding.textUid.setText(deviceUID);

        // Reset so that a 401 may again retry once with the old-style UID.
        useAndroidID = false;
        // Each resume restarts the whole chain: licence check, then token check or a form. This
        // chain is also the only way the OTP polling cancelled in onPause starts again.
        checkLicence(deviceUID);
    }

    @Override
    protected void onPause() {
        super.onPause();
        otpHandler.removeCallbacks(otpRunnable);
    }

    @Override
    public View getRootView() {
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void setupUI() {
        // All listeners are wired once here; openNextFlowScreen later decides which form is
        // visible.
        setDeviceAuthorizationForm();
        setOtpLoginForm();
        setUsernamePasswordForm();
    }

    @Override
    public void onDeviceAuthorized(String result, String deviceUid) {
        // The response may arrive after the activity is gone, in which case the views are left
        // alone.
        if (!isDestroyed()) {
            hasLicence = true;
            // The UID from the server replaces the local one, so later OTP and password logins
            // send it.
            deviceUID = deviceUid;
            binding.textUid.setText(deviceUid);
            setLicenceLabel(result);
            openNextFlowScreen();
        }
    }

    @Override
    public void onUserLoggedIn(LoginDataEntity loginDataEntity) {
        SharedPrefUtils.setUserToken(loginDataEntity.token);
        // Polling is stopped before leaving so no further OTP logins fire.
        otpHandler.removeCallbacks(otpRunnable);
        startActivity(this, ProfileListActivity.class, null, true);
    }

    @Override
    public void onCheckedToken(String token) {
        super.onCheckedToken(token);
        // Reached only after checkToken succeeds; the superclass handles the token before the
        // profile list opens.
        startActivity(this, ProfileListActivity.class, null, true);
    }

    /**
     * Onboarding comes first; after it the device's licence is checked by UID.
     */
    private void checkLicence(String deviceUID) {
        // Without onboarding the check waits; it runs again on the next resume.
        if (!SharedPrefUtils.isOnBoardingCompleted()) {
            startActivity(this, OnBoardingActivity.class, null, true);
        } else {
            // viewMask covers the forms until a result picks one. Every show method and the
            // no-internet sheet hide it again.
            binding.viewMask.setVisibility(View.VISIBLE);
            loginPresenter.checkDeviceAuthorization(deviceUID);
        }
    }

    /**
     * Shows the licence the server returned, and stores it. A response without one only hides the
     * label.
     */
    private void setLicenceLabel(String responseAuthorizeDevice) {
        // Null or empty input returns before any view changes, so the label keeps its current
        // visibility.
        if (responseAuthorizeDevice == null || responseAuthorizeDevice.isEmpty()) return;
        try {
            JSONObject jsonObject = new JSONObject(responseAuthorizeDevice);
            if (jsonObject.has("licence")) {
                binding.layoutLabelLicence.setVisibility(View.VISIBLE);
                binding.textLicence.setText(jsonObject.getString("licence"));
                SharedPrefUtils.setUserLicence(jsonObject.getString("licence"));
            } else {
                binding.layoutLabelLicence.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            binding.layoutLabelLicence.setVisibility(View.GONE);
        }
    }

    /**
     * With a licence, a stored token is validated (onCheckedToken or a 401 in showError decides)
     * or the last chosen login form is shown; without one, only the licence form.
     */
    private void openNextFlowScreen() {
        if (isDestroyed()) return;
        // Example: licence confirmed with a token stored leads to checkToken. Licence confirmed
        // with no token shows the last used form. No licence shows the licence form, whatever
        // token is stored.
        if (getToken() != null && hasLicence) {
            loginPresenter.checkToken(getToken());
        } else if (hasLicence) {
            if (isOtpLoginUsed)
                showOTPLoginForm();
            else
                showUsernamePasswordForm();
        } else {
            showLicenceForm();
        }
    }

    private void setDeviceAuthorizationForm() {
        binding.textDesc.setText(getText(R.string.login_licence_desc_text));
        binding.layoutAuth.editTextLicence.setText("");
        // The field is read at click time, so the request sends whatever text is there then.
        binding.layoutAuth.buttonAuthorize.setOnClickListener(view ->
                authorizeDevice(binding.layoutAuth.editTextLicence.getText().toString()));
    }

    private void setOtpLoginForm() {
        binding.layoutOtp.buttonUsernamePassword.setOnClickListener(v -> showUsernamePasswordForm());
    }

    private void setUsernamePasswordForm() {
        setPasswordVisibilityText();

        // Focusing a field clears its error, so the red state from a failed attempt goes once the
        // user starts correcting it.
        binding.layoutUsernamePassword.editTextUsername.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                CommonUtils.clearErrorMessage(binding.layoutUsernamePassword.editTextUsername,
                        binding.layoutUsernamePassword.textLayoutUsername, ThemeType.FERN.toString());
            }
        });
        binding.layoutUsernamePassword.editTextPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                CommonUtils.clearErrorMessage(binding.layoutUsernamePassword.editTextPassword,
                        binding.layoutUsernamePassword.textLayoutPassword, ThemeType.FERN.toString());
            }
        });
        binding.layoutUsernamePassword.buttonLogin.setOnClickListener(view -> {
            hideKeyboard(view);
            signIn(binding.layoutUsernamePassword.editTextUsername.getText().toString(),
                    binding.layoutUsernamePassword.editTextPassword.getText().toString());
        });
        binding.layoutUsernamePassword.buttonOtp.setOnClickListener(view -> showOTPLoginForm());
    }

    /**
     * Only reachable with a licence. The code is shown for the user to confirm from another
     * device; the login is polled at once and then every 5 s until it succeeds or the form is
     * left.
     */
    private void showOTPLoginForm() {
        // Guard, so a late click or an error path cannot show the OTP form before authorization.
        if (!hasLicence) return;
        isOtpLoginUsed = true;
        binding.viewMask.setVisibility(View.GONE);

        binding.layoutAuth.getRoot().setVisibility(View.GONE);
        binding.layoutUsernamePassword.getRoot().setVisibility(View.GONE);
        binding.layoutOtp.getRoot().setVisibility(View.VISIBLE);

        // The code is shown twice: inside the description string and in the large OTP view.
        binding.textDesc.setText(getString(R.string.login_otp_desc_text, otpCode));
        binding.layoutOtp.textOtp.setText(otpCode);
        binding.layoutOtp.progressCircularOTP.setVisibility(View.VISIBLE);

        // Any earlier loop is cancelled first, so showing the form twice never runs two polls at
        // once.
        otpHandler.removeCallbacks(otpRunnable);
        otpRunnable = new Runnable() {
            @Override
            public void run() {
                loginPresenter.loginWithOtp(deviceUID, otpCode);
                // The runnable reposts itself after every request, whatever the outcome; only
                // removeCallbacks ends it.
                otpHandler.postDelayed(this, otpCheckInterval);
            }
        };
        otpHandler.post(otpRunnable);
    }

    /**
     * Only reachable with a licence. Typed input is kept when the form is shown again.
     */
    private void showUsernamePasswordForm() {
        if (!hasLicence) return;
        isOtpLoginUsed = false;
        binding.viewMask.setVisibility(View.GONE);

        // Example: switching from OTP finds this form hidden and empties both fields. Showing it
        // again while it is already visible skips the reset.
        if (binding.layoutUsernamePassword.getRoot().getVisibility() != View.VISIBLE) {
            binding.layoutUsernamePassword.editTextUsername.setText("");
            binding.layoutUsernamePassword.editTextPassword.setText("");
        }

        binding.layoutAuth.getRoot().setVisibility(View.GONE);
        binding.layoutOtp.getRoot().setVisibility(View.GONE);
        binding.layoutUsernamePassword.getRoot().setVisibility(View.VISIBLE);

        binding.textDesc.setText(getString(R.string.login_lbl_text_desc));

        // Stops OTP polling, so a code confirmed on another device no longer logs in while this
        // form is up.
        otpHandler.removeCallbacks(otpRunnable);
    }

    private void showLicenceForm() {
        binding.viewMask.setVisibility(View.GONE);
        // Without a licence no login may run, so polling is cancelled here as well.
        otpHandler.removeCallbacks(otpRunnable);

        binding.layoutUsernamePassword.getRoot().setVisibility(View.GONE);
        binding.layoutOtp.getRoot().setVisibility(View.GONE);
        binding.layoutAuth.getRoot().setVisibility(View.VISIBLE);

        binding.textDesc.setText(getText(R.string.login_licence_desc_text));
        binding.layoutAuth.editTextLicence.setText("");
    }

    private void setPasswordVisibilityText() {
        binding.layoutUsernamePassword.textLayoutPassword.setEndIconOnClickListener(view -> {
            // The shared instance tells whether the password is masked now; the cursor stays at
            // the end after the change.
            if (binding.layoutUsernamePassword.editTextPassword.getTransformationMethod()
                    == PasswordTransformationMethod.getInstance()) {
                binding.layoutUsernamePassword.editTextPassword
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.layoutUsernamePassword.textLayoutPassword.setEndIconDrawable(R.drawable.ic_pass_unvisible);
            } else {
                binding.layoutUsernamePassword.editTextPassword
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.layoutUsernamePassword.textLayoutPassword.setEndIconDrawable(R.drawable.ic_pass_visible);
            }
            binding.layoutUsernamePassword.editTextPassword.setSelection(binding.layoutUsernamePassword.editTextPassword.getText().length());
        });
    }

    /**
     * An empty licence shows an inline error and sends no request.
     */
    private void authorizeDevice(String licence) {
        // Only an empty string is rejected; text made only of spaces is sent as it is.
        if (licence.isEmpty()) {
            CommonUtils.showErrorMessage(binding.layoutAuth.editTextLicence,
                    binding.layoutAuth.textLayoutLicence,
                    getString(R.string.error_msg_licence_field_is_empty));
        } else {
            CommonUtils.clearErrorMessage(binding.layoutAuth.editTextLicence,
                    binding.layoutAuth.textLayoutLicence, ThemeType.FERN.toString());
            // Success arrives in onDeviceAuthorized, and failure in showError under
            // DEVICE_AUTHORIZATION.
            loginPresenter.authorizeDevice(deviceUID, licence);
        }
    }

    /**
     * Both fields are required; each empty one gets its own error.
     */
    private void signIn(String username, String password) {
        // Old errors are cleared first, so only the current attempt's empty fields show red.
        // Example: with the username filled and the password empty, only the password error
        // appears.
        CommonUtils.clearErrorMessage(binding.layoutUsernamePassword.editTextUsername,
                binding.layoutUsernamePassword.textLayoutUsername, ThemeType.FERN.toString());
        CommonUtils.clearErrorMessage(binding.layoutUsernamePassword.editTextPassword,
                binding.layoutUsernamePassword.textLayoutPassword, ThemeType.FERN.toString());

        if (!username.isEmpty() && !password.isEmpty()) {
            loginPresenter.loginWithUsernameAndPassword(deviceUID, username, password);
        } else {
            if (username.isEmpty()) {
                CommonUtils.showErrorMessage(binding.layoutUsernamePassword.editTextUsername,
                        binding.layoutUsernamePassword.textLayoutUsername,
                        getString(R.string.login_error_username));
            }
            if (password.isEmpty()) {
                CommonUtils.showErrorMessage(binding.layoutUsernamePassword.editTextPassword,
                        binding.layoutUsernamePassword.textLayoutPassword,
                        getString(R.string.login_error_password));
            }
        }
    }

    @Override
    public void showProgress() {
        binding.progressCircular.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        binding.progressCircular.setVisibility(View.GONE);
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        // Callbacks can arrive after the activity is finished; views are then left untouched.
        if (isDestroyed()) return;
        // -1 means no connection, for every request type.
        if (errorBundle.getANErrorCode() == -1) {
            openDialogNoInternet();
        } else if (request.equals(Request.DEVICE_AUTHORIZATION)) {
            // A 401 retries once with the old-style UID; a second one leaves only the licence
            // form.
            if (errorBundle.getANErrorCode() == 401) {
                // The stored licence is dropped before the retry, so a failed retry leaves none
                // behind.
                hasLicence = false;
                SharedPrefUtils.clearUserLicence();
                if (!useAndroidID) {
                    useAndroidID = true;
                    // The old-style UID goes only to this request; the deviceUID field keeps the
                    // current UID.
                    checkLicence(DeviceUtils.getDeviceUidOld());
                } else {
                    // On a second 401, hasLicence is false, so openNextFlowScreen shows the
                    // licence form.
                    openNextFlowScreen();
                }
            } else {
                // Any other refusal confirms no licence either: without an earlier confirmation
                // only the licence form shows, with the server's answer.
                openNextFlowScreen();
                if (!hasLicence) {
                    CommonUtils.showErrorMessage(binding.layoutAuth.editTextLicence,
                            binding.layoutAuth.textLayoutLicence,
                            errorBundle.getANErrorCode() + ": " + errorBundle.getMWErrorMessage());
                }
            }
        } else if (request.equals(Request.CHECK_TOKEN)) {
            // Without the token, openNextFlowScreen falls through to a login form.
            if (errorBundle.getANErrorCode() == 401) {
                SharedPrefUtils.clearUserToken();
                openNextFlowScreen();
            } else {
                // Other token errors keep the token and return to the last used form, so the user
                // can log in again while the licence stays valid.
                if (isOtpLoginUsed)
                    showOTPLoginForm();
                else
                    showUsernamePasswordForm();
                Toast.makeText(this, errorBundle.getANErrorCode() + ": " + errorBundle.getMWErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (!request.equals(Request.LOGIN_OTP)) { // OTP errors are ignored, polling retries
            // Every other request type except OTP lands here. Stored user data is cleared and both
            // fields are marked with an empty error text, so the toast carries the reason.
            SharedPrefUtils.clearUserData();
            CommonUtils.showErrorMessage(binding.layoutUsernamePassword.editTextUsername,
                    binding.layoutUsernamePassword.textLayoutUsername, "");
            CommonUtils.showErrorMessage(binding.layoutUsernamePassword.editTextPassword,
                    binding.layoutUsernamePassword.textLayoutPassword, "");
            Toast.makeText(this, errorBundle.getANErrorCode() + ": " + errorBundle.getMWErrorMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * One sheet at a time: Try again checks the licence again, Cancel closes the app.
     */
    private void openDialogNoInternet() {
        // Skipped while the sheet is already showing or the state is saved, since showing a
        // DialogFragment after onSaveInstanceState throws IllegalStateException.
        if (getSupportFragmentManager().findFragmentByTag(BottomSheetType.REFRESH_CLOSE_OPTION.name()) != null
                || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The mask is hidden so the screen is not left covered while the user chooses.
        binding.viewMask.setVisibility(View.GONE);
        CustomBottomSheet customBottomSheet = CustomBottomSheet.newInstance(BottomSheetType.REFRESH_CLOSE_OPTION,
                getString(R.string.error_message_no_internet_title), getString(R.string.error_message_no_internet));
        customBottomSheet.setBottomSheetListener(new OnBottomSheetListener() {
            @Override
            public void onNegativeClicked(CustomBottomSheet dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onConfirmClicked(CustomBottomSheet dialog, CommonEntity<?> commonEntity) {
                dialog.dismiss();
                // The retry flag is reset so a 401 after reconnecting can try the old-style UID
                // again.
                useAndroidID = false;
                // Retries with the current UID, not the old-style one.
                deviceUID = DeviceUtils.getUID();
                checkLicence(deviceUID);
            }

            @Override
            public void onOtherOptionClicked(CustomBottomSheet dialog, CommonEntity<?> commonEntity) {

            }

            @Override
            public void onInputText(CustomBottomSheet dialog, String text) {

            }
        });
        // The tag used here is the one the duplicate check above looks for.
        customBottomSheet.show(getSupportFragmentManager(), BottomSheetType.REFRESH_CLOSE_OPTION.name());
    }
}
