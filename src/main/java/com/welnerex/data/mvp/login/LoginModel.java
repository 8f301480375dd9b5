/*
 * Runs the login and device-authorization requests on the shared UserApiService and turns each
 * callback into an OnAuthorizationListener event. Every method has the same shape: an anonymous
 * ServiceResponse forwards a single response to the matching listener method. On failure it sets
 * error code -1 when no network is reported, then wraps the error in an ErrorBundle. The device
 * name and version details given at construction are added to the requests that need them. Apart
 * from these three fixed strings, no state is kept between calls.
 */
package com.welnerex.data.mvp.login;

import com.androidnetworking.error.ANError;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.data.utils.NetworkUtils;

import java.util.List;

public class LoginModel implements Login.Model {

    /**
     * Fixed per model. deviceName goes to authorizeDevice and to the username-and-password login,
     * while the version strings go to authorizeDevice and checkDeviceAuthorization.
     */
    private final String deviceName;
    private final String versionCode;
    private final String versionName;

    public LoginModel(String deviceName, String versionCode, String versionName) {
        this.deviceName = deviceName;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    /**
     * Cancels through the shared UserApiService instance and is called from
     * LoginPresenter.dispose.
     */
    @Override
    public void dispose() {
        UserApiService.getInstance().cancelAll();
    }

    @Override
    public void authorizeDevice(final OnAuthorizationListener listener, final String deviceUID, String licence) {

        // The licence comes first in the request arguments, followed by the device UID, the device
        // name and the version details.
        UserApiService.getInstance().authorizeDevice(new ServiceResponse<String>() {

            @Override
            public void onSingleCallback(String response) {
                // The device UID is echoed from the call rather than taken from the response.
                listener.onDeviceAuthorized(response, deviceUID);
            }

            @Override
            public void onListCallback(List<String> result) { }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected())
                    error.setErrorCode(-1);

                listener.onError(new ErrorBundle(error), request);
            }
        }, licence, deviceUID, deviceName, versionCode, versionName);
    }

    @Override
    public void checkDeviceAuthorization(final OnAuthorizationListener listener, final String deviceUID) {

        UserApiService.getInstance().checkDeviceAuthorization(new ServiceResponse<String>() {

            @Override
            public void onSingleCallback(String response) {
                listener.onDeviceAuthorized(response, deviceUID);
            }

            @Override
            public void onListCallback(List<String> result) { }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                // Unlike the other methods, any failure while online is rewritten to 401, so the
                // listener never sees the server's own code. Failures while offline still get -1.
                if (!NetworkUtils.isNetworkConnected())
                    error.setErrorCode(-1);
                else
                    error.setErrorCode(401);

                listener.onError(new ErrorBundle(error), request);
            }
        }, deviceUID, versionCode, versionName);
    }

    @Override
    public void loginWithOtp(final OnAuthorizationListener listener, final String deviceUID, String otp) {

        // Only the OTP and the device UID are sent here, with no device name or version details.
        UserApiService.getInstance().loginWithOtp(new ServiceResponse<LoginDataEntity>() {
            @Override
            public void onSingleCallback(LoginDataEntity response) {
                listener.onUserLoggedIn(response);
            }

            @Override
            public void onListCallback(List<LoginDataEntity> result) { }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected())
                    error.setErrorCode(-1);

                listener.onError(new ErrorBundle(error), request);
            }
        }, otp, deviceUID);
    }

    @Override
    public void authenticateWithUsernameAndPassword(final OnAuthorizationListener listener, final String deviceUID, String username, String password) {

        // The username is passed to authenticateWithEmailAndPassword as it is. This login sends
        // the device name but no version details.
        UserApiService.getInstance().authenticateWithEmailAndPassword(new ServiceResponse<LoginDataEntity>() {
            @Override
            public void onSingleCallback(LoginDataEntity response) {
                listener.onUserLoggedIn(response);
            }

            @Override
            public void onListCallback(List<LoginDataEntity> result) { }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected())
                    error.setErrorCode(-1);

                listener.onError(new ErrorBundle(error), request);
            }
        }, username, password, deviceUID, deviceName);
    }

    @Override
    public void checkTokenValid(final OnAuthorizationListener listener, final String token) {

        UserApiService.getInstance().checkToken(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String response) {
                // The raw response string is forwarded unparsed, leaving the view to interpret it.
                listener.onCheckedToken(response);
            }

            @Override
            public void onListCallback(List<String> result) { }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected())
                    error.setErrorCode(-1);

                listener.onError(new ErrorBundle(error), request);
            }
        }, token);
    }

    @Override
    public void logOut(final OnAuthorizationListener listener, final String token) {
        UserApiService.getInstance().logOut(new ServiceResponse<String>() {

            @Override
            public void onSingleCallback(String response) {
                // The response body is discarded, and success is signalled only by calling
                // onUserLoggedOut.
                listener.onUserLoggedOut();
            }

            @Override
            public void onListCallback(List<String> result) { }

            @Override
            public void onErrorCallback(ANError error, Request request) {
                if (!NetworkUtils.isNetworkConnected())
                    error.setErrorCode(-1);

                listener.onError(new ErrorBundle(error), request);
            }
        }, token);
    }

}
