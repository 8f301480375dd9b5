/*
 * Defines the login contracts. The presenter accepts device, credential and token requests from
 * the UI. The model runs them and reports through OnAuthorizationListener, and the presenter
 * relays each outcome to the matching View method. Listener and View callbacks mirror each other
 * one to one.
 */
package com.welnerex.data.mvp.login;

import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.mvp.base.BaseResponse;
import com.welnerex.data.mvp.base.Mvp;

public interface Login {
    interface Model extends Mvp.Model {
        void authorizeDevice(OnAuthorizationListener listener, String deviceUID, String licence);
        void checkDeviceAuthorization(OnAuthorizationListener listener, String deviceUID);
        void loginWithOtp(OnAuthorizationListener listener, String deviceUID, String otp);
        void authenticateWithUsernameAndPassword(OnAuthorizationListener listener, String deviceUID, String username, String password);
        void checkTokenValid(OnAuthorizationListener listener, String token);
        void logOut(OnAuthorizationListener listener, String token);

        /**
         * Both authorizeDevice and checkDeviceAuthorization report success through
         * onDeviceAuthorized, together with the device UID they were called with. Errors go
         * through the inherited onError.
         */
        interface OnAuthorizationListener extends BaseResponse {
            void onDeviceAuthorized(String response, String deviceId);
            void onCheckedToken(String response);
            void onUserLoggedIn(LoginDataEntity loginDetails);
            void onUserLoggedOut();
        }
    }

    interface View extends Mvp.View {
        void onDeviceAuthorized(String response, String deviceId);
        void onCheckedToken(String response);
        void onUserLoggedIn(LoginDataEntity loginDetails);
        void onUserLoggedOut();
    }

    interface Presenter extends Mvp.Presenter<Login.View> {
        void authorizeDevice(String deviceUID, String licence);
        void checkDeviceAuthorization(String deviceUID);
        /**
         * At the model level this request is named checkTokenValid.
         */
        void checkToken(String token);
        void loginWithOtp(String deviceUID, String otp);

        void loginWithUsernameAndPassword(String deviceUID, String username, String password);

        void logOut(String token);
    }
}
