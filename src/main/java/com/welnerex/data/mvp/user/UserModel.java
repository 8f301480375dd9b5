/*
 * Runs user, profile, bouquet and home menu requests through the shared UserApiService, always
 * passing the token given at construction. Each method wraps its listener in a ServiceResponse.
 * Whichever callback the endpoint uses, single or list, is mapped to the matching listener method,
 * and the other callback is left empty. Failures are wrapped in an ErrorBundle and passed to
 * onError together with the failed Request. dispose cancels through the same shared service.
 */
package com.welnerex.data.mvp.user;

import com.androidnetworking.error.ANError;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.response.user.UserResponse;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.rest.UserApiService;
import com.welnerex.data.utils.NetworkUtils;

import java.util.List;

public class UserModel implements User.Model {

    /**
     * Auth token fixed for the life of this instance; using a different token requires a new
     * model, which in practice means a new presenter.
     */
    private final String token;

    public UserModel(String token) {
        this.token = token;
    }

    @Override
    public void getUserDetails(OnUserListener listener) {
        // getInstance is called for each request, so every call and dispose go through the same
        // service object.
        UserApiService.getInstance().getUserDetails(new ServiceResponse<UserResponse>() {
            @Override
            public void onSingleCallback(UserResponse response) {
                // Only the userInfo part of the response reaches the listener; the rest of
                // UserResponse is discarded.
                listener.onUserDetailsLoaded(response.userInfo);
            }

            @Override
            public void onListCallback(List<UserResponse> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                // If the device reports no connection, the error code is overwritten with -1
                // before wrapping. Every offline failure therefore carries that one code, whatever
                // the request itself returned. Every other method in this class repeats the same
                // step.
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token);
    }

    @Override
    public void getUserProfileList(OnProfileListener listener) {
        UserApiService.getInstance().getUserProfileList(new ServiceResponse<UserProfileDataEntity>() {
            @Override
            public void onSingleCallback(UserProfileDataEntity response) {
            }

            // The profile list arrives through the list callback, so the single callback above
            // stays empty. Swapping the endpoint to a single response would silently deliver
            // nothing.
            @Override
            public void onListCallback(List<UserProfileDataEntity> result) {
                listener.onUserProfileListLoaded(result);
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token);
    }

    @Override
    public void createUserProfile(OnProfileListener listener, ProfileRequest createProfileRequest) {
        UserApiService.getInstance().createUserProfile(new ServiceResponse<UserProfileDataEntity>() {
            @Override
            public void onSingleCallback(UserProfileDataEntity response) {
                // The created profile as returned by the server is passed on, not the request that
                // was sent.
                listener.onUserProfileCreated(response);
            }

            @Override
            public void onListCallback(List<UserProfileDataEntity> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token, createProfileRequest);
    }

    @Override
    public void deleteProfile(OnProfileListener listener, String profileId) {
        UserApiService.getInstance().deleteProfile(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String string) {
                // The response body is ignored; the listener is only told that deletion succeeded.
                listener.onUserProfileDeleted();
            }

            @Override
            public void onListCallback(List<String> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token, profileId);
    }

    /**
     * The parameter order differs between the two sides: the request body comes before profileId
     * in this method, but the service call receives profileId before the body.
     */
    @Override
    public void updateProfile(OnProfileListener listener, ProfileRequest updateProfileRequest, String profileId) {
        UserApiService.getInstance().updateProfile(new ServiceResponse<UserProfileDataEntity>() {
            @Override
            public void onSingleCallback(UserProfileDataEntity response) {
                listener.onUserProfileUpdated(response);
            }

            @Override
            public void onListCallback(List<UserProfileDataEntity> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token, profileId, updateProfileRequest);
    }

    @Override
    public void getClientBouquets(OnBouquetListener listener) {
        UserApiService.getInstance().getClientBouquets(new ServiceResponse<ClientBouquetDataEntity>() {
            @Override
            public void onSingleCallback(ClientBouquetDataEntity response) {
            }

            // Client bouquets come only as a list; the single callback above is unused.
            @Override
            public void onListCallback(List<ClientBouquetDataEntity> result) {
                listener.onClientBouquetLoaded(result);
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token);
    }

    @Override
    public void getProfileBouquets(OnBouquetListener listener, String profileId) {
        UserApiService.getInstance().getUserProfileBouquets(new ServiceResponse<UserProfileBouquetDataEntity>() {
            @Override
            public void onSingleCallback(UserProfileBouquetDataEntity response) {
            }

            // Profile bouquets for the given profile likewise arrive only through the list
            // callback.
            @Override
            public void onListCallback(List<UserProfileBouquetDataEntity> result) {
                listener.onProfileBouquetLoaded(result);
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token, profileId);
    }

    @Override
    public void toggleBouquet(OnBouquetListener listener, String profileId, String bouquetId, int position) {
        // position is not passed to the service. The callback captures it and hands it back with
        // the response string, so the caller can match the result to the row that started it.
        UserApiService.getInstance().toggleUserProfileBouquet(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String response) {
                listener.onToggleBouquet(response, position);
            }

            @Override
            public void onListCallback(List<String> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token, profileId, bouquetId);
    }

    @Override
    public void lockedBouquet(OnBouquetListener listener, String profileId, String bouquetId, boolean locked, int position) {
        // locked is sent to the service, while position again only travels back to
        // onLockedBouquet.
        UserApiService.getInstance().lockedProfileBouquet(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String response) {
                listener.onLockedBouquet(response, position);
            }

            @Override
            public void onListCallback(List<String> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, token, profileId, bouquetId, locked);
    }

    @Override
    public void setOrderHomeMenu(OnUserListener listener, List<String> homeMenuList, String profileId) {
        // The argument order differs from every other call here: the menu list and profile id come
        // first and the token last. Reordering must follow the service's signature.
        UserApiService.getInstance().setOrderHomeMenuList(new ServiceResponse<String>() {
            @Override
            public void onSingleCallback(String order) {
                // The returned string is discarded; only success is signalled to the listener.
                listener.onHomeMenuListUpdated();
            }

            @Override
            public void onListCallback(List<String> result) {
            }

            @Override
            public void onErrorCallback(ANError anError, Request request) {
                if (!NetworkUtils.isNetworkConnected()) {
                    anError.setErrorCode(-1);
                }
                listener.onError(new ErrorBundle(anError), request);
            }
        }, homeMenuList, profileId, token);
    }

    @Override
    public void dispose() {
        // Cancels through the shared service singleton. This model keeps no handle on its own
        // requests.
        UserApiService.getInstance().cancelAll();
    }
}
