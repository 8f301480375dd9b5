/*
 * Connects a Login.View to a LoginModel built from the device name and version details. Each UI
 * request goes to the model with the presenter itself as listener, and each outcome is relayed to
 * the view. The success callbacks hide progress before delivering the result, whereas onError
 * shows the error first and hides progress after. The view reference is nullable: onResume
 * attaches one, dispose cancels requests and clears it, and any callback that arrives with no view
 * is dropped.
 */
package com.welnerex.data.mvp.login;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.utils.IErrorBundle;

public class LoginPresenter implements Login.Presenter, Login.Model.OnAuthorizationListener {

    private Login.View view;
    private final Login.Model loginModel;

    public LoginPresenter(Login.View view, String deviceName, int versionCode, String versionName) {
        this.view = view;
        // The int version code is stored as its decimal string, e.g. 57 becomes "57".
        this.loginModel = new LoginModel(deviceName, String.valueOf(versionCode), versionName);
    }

    @Override
    public void onResume(Login.View view) {
        this.view = view;
    }

    @Override
    public void loginWithUsernameAndPassword(String deviceUID, String username, String password) {
        if (this.view != null)
            this.view.showProgress();

        this.loginModel.authenticateWithUsernameAndPassword(this, deviceUID, username, password);
    }

    @Override
    public void authorizeDevice(String deviceUID, String licence) {
        if (this.view != null)
            this.view.showProgress();

        this.loginModel.authorizeDevice(this, deviceUID, licence);
    }

    /**
     * No progress indicator is shown for this call or for loginWithOtp, yet their callbacks still
     * call hideProgress.
     */
    @Override
    public void checkDeviceAuthorization(String deviceUID) {
        this.loginModel.checkDeviceAuthorization(this, deviceUID);
    }

    @Override
    public void checkToken(String token) {
        if (this.view != null)
            this.view.showProgress();

        this.loginModel.checkTokenValid(this, token);
    }

    @Override
    public void loginWithOtp(String deviceUID, String otp) {
        this.loginModel.loginWithOtp(this, deviceUID, otp);
    }

    @Override
    public void logOut(String token) {
        if (this.view != null)
            this.view.showProgress();

        this.loginModel.logOut(this, token);
    }


    /**
     * Shared by authorizeDevice and checkDeviceAuthorization, so the view cannot tell from this
     * call which request produced it.
     */
    @Override
    public void onDeviceAuthorized(String response, String deviceId) {
        if (this.view != null) {
            this.view.hideProgress();
            this.view.onDeviceAuthorized(response, deviceId);
        }
    }

    @Override
    public void onCheckedToken(String response) {
        if (this.view != null) {
            this.view.hideProgress();
            this.view.onCheckedToken(response);
        }
    }

    @Override
    public void onUserLoggedOut() {
        if (this.view != null) {
            this.view.hideProgress();
            this.view.onUserLoggedOut();
        }
    }

    @Override
    public void onUserLoggedIn(LoginDataEntity loginDetails) {
        if (this.view != null) {
            this.view.hideProgress();
            this.view.onUserLoggedIn(loginDetails);
        }
    }

    /**
     * Receives every failing request, including the 401 from checkDeviceAuthorization and the -1
     * set for failures while offline.
     */
    @Override
    public void onError(IErrorBundle error, Request request) {
        if (this.view != null) {
            this.view.showError(error, request);
            this.view.hideProgress();
        }
    }

    @Override
    public void dispose() {
        this.loginModel.dispose();
        this.view = null;
    }
}
