/*
 * Wraps the server's login, token, device-licence, client and profile endpoints as asynchronous
 * AndroidNetworking calls against the base URL inherited as dnsUrl. Each method builds one
 * request, puts the token or credentials in the query string, and reports through the given
 * ServiceResponse. onSingleCallback receives a single parsed object or raw text, onListCallback
 * receives parsed JSON arrays, and onErrorCallback receives the ANError plus a Request constant
 * naming the failed operation. The methods keep no state between calls, and one shared instance is
 * reached through getInstance.
 */
package com.welnerex.data.rest;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.response.user.UserResponse;
import com.welnerex.data.interfaces.ServiceResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApiService extends BaseApiService {

    /**
     * Although this is a POST, every value goes in the query string and no body is added. The
     * library parses the JSON reply into LoginDataEntity before onSingleCallback runs.
     */
    public void authenticateWithEmailAndPassword(ServiceResponse<LoginDataEntity> serviceResponse, String username,
                                                 String password, String deviceUID, String deviceName) {
        AndroidNetworking.post(dnsUrl + "/api/login")
                .addQueryParameter("username", username)
                .addQueryParameter("password", password)
                .addQueryParameter("device_id", deviceUID)
                .addQueryParameter("device_name", deviceName)
                .build()
                .getAsObject(LoginDataEntity.class, new ParsedRequestListener<LoginDataEntity>() {
                    @Override
                    public void onResponse(LoginDataEntity response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.LOGIN);
                    }
                });
    }

    /**
     * The reply is passed on as raw text without parsing. A non-success HTTP status reaches
     * onErrorCallback with Request.CHECK_TOKEN instead.
     */
    public void checkToken(ServiceResponse<String> serviceResponse, String token) {
        AndroidNetworking.get(dnsUrl + "/api/external/auth")
                .addQueryParameter("token", token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.CHECK_TOKEN);
                    }
                });
    }

    /**
     * The otp argument is sent under the app_id key, together with the device id. Success yields
     * the same LoginDataEntity type as the username login.
     */
    public void loginWithOtp(ServiceResponse<LoginDataEntity> serviceResponse, String otp, String deviceUID) {
        AndroidNetworking.post(dnsUrl + "/api/authorize")
                .addQueryParameter("app_id", otp)
                .addQueryParameter("device_id", deviceUID)
                .build()
                .getAsObject(LoginDataEntity.class, new ParsedRequestListener<LoginDataEntity>() {
                    @Override
                    public void onResponse(LoginDataEntity response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.LOGIN_OTP);
                    }
                });
    }

    /**
     * Posts only the token, in the query, and forwards the raw reply text unchanged.
     */
    public void logOut(ServiceResponse<String> serviceResponse, String token) {
        AndroidNetworking.post(dnsUrl + "/api/logout")
                .addQueryParameter("token", token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.LOGOUT);
                    }
                });
    }

    /**
     * All five values travel as query parameters. versionCode is taken as a String, so any number
     * formatting has to happen before the call.
     */
    public void authorizeDevice(ServiceResponse<String> serviceResponse, String licence, String deviceUID,
                                String deviceName, String versionCode, String versionName) {
        AndroidNetworking.post(dnsUrl + "/api/licence")
                .addQueryParameter("licence", licence)
                .addQueryParameter("device_id", deviceUID)
                .addQueryParameter("device_name", deviceName)
                .addQueryParameter("version_name", versionName)
                .addQueryParameter("version_code", versionCode)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.DEVICE_AUTHORIZATION);
                    }
                });
    }

    /**
     * Unlike the other calls, this one runs on its own OkHttpClient. The client has two-second
     * connect, read and write timeouts and a RetryInterceptor constructed with 3, so a slow server
     * fails much sooner than with the library's default timeouts.
     */
    public void checkDeviceAuthorization(ServiceResponse<String> serviceResponse, String deviceId, String versionCode,
                                         String versionName) {
        // The client is built anew on each call, so it shares no connection pool with the
        // library's default client or with earlier calls.
        OkHttpClient authHttpClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(3))
                .build();

        // addPathParameter replaces {device_id} in the path with deviceId, and setOkHttpClient
        // applies the custom client to this request only. The fernball query parameter is a fixed
        // value sent with every check.
        AndroidNetworking.get(dnsUrl + "/api/licence/{device_id}")
                .addPathParameter("device_id", deviceId)
                .addQueryParameter("version_name", versionName)
                .addQueryParameter("version_code", versionCode)
                .addQueryParameter("fernball", "YOUR_FERNBALL_SECRET")
                .setOkHttpClient(authHttpClient)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.DEVICE_AUTHORIZATION);
                    }
                });
    }

    /**
     * Sends the same fixed fernball parameter alongside the token, and the reply is parsed into
     * UserResponse.
     */
    public void getUserDetails(ServiceResponse<UserResponse> serviceResponse, String token) {
        AndroidNetworking.get(dnsUrl + "/api/client")
                .addQueryParameter("token", token)
                .addQueryParameter("fernball", "YOUR_FERNBALL_SECRET")
                .build()
                .getAsObject(UserResponse.class, new ParsedRequestListener<UserResponse>() {
                    @Override
                    public void onResponse(UserResponse response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.USER_DETAILS);
                    }
                });
    }

    /**
     * The ServiceResponse type argument is the element type here. getAsObjectList parses the JSON
     * array into a List<UserProfileDataEntity>, which is delivered through onListCallback rather
     * than onSingleCallback.
     */
    public void getUserProfileList(ServiceResponse<UserProfileDataEntity> serviceResponse, String token) {
        AndroidNetworking.get(dnsUrl + "/api/client/profiles")
                .addQueryParameter("token", token)
                .build()
                .getAsObjectList(UserProfileDataEntity.class, new ParsedRequestListener<List<UserProfileDataEntity>>() {
                    @Override
                    public void onResponse(List<UserProfileDataEntity> response) {
                        serviceResponse.onListCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.PROFILE_LIST);
                    }
                });
    }

    /**
     * addBodyParameter(Object) has the library turn the fields of the request object into form
     * body parameters, while the token stays in the query. The created profile comes back as a
     * single UserProfileDataEntity.
     */
    public void createUserProfile(ServiceResponse<UserProfileDataEntity> serviceResponse, String token,
                                  ProfileRequest createProfileRequest) {
        AndroidNetworking.post(dnsUrl + "/api/profile")
                .addQueryParameter("token", token)
                .addBodyParameter(createProfileRequest)
                .build()
                .getAsObject(UserProfileDataEntity.class, new ParsedRequestListener<UserProfileDataEntity>() {
                    @Override
                    public void onResponse(UserProfileDataEntity response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.PROFILE_CREATE);
                    }
                });
    }

    /**
     * Sends a DELETE to the profile path with the token in the query, and passes the reply text on
     * unparsed.
     */
    public void deleteProfile(ServiceResponse<String> serviceResponse, String token, String profileId) {
        AndroidNetworking.delete(dnsUrl + "/api/profile/{profile_id}")
                .addQueryParameter("token", token)
                .addPathParameter("profile_id", profileId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.DELETE_PROFILE);
                    }
                });
    }

    /**
     * Uses PATCH with the same object-to-form-body conversion as createUserProfile, so the fields
     * of updateProfileRequest become body parameters. The reply is parsed as one
     * UserProfileDataEntity.
     */
    public void updateProfile(ServiceResponse<UserProfileDataEntity> serviceResponse, String token, String profileId,
                              ProfileRequest updateProfileRequest) {
        AndroidNetworking.patch(dnsUrl + "/api/profile/{profile_id}")
                .addQueryParameter("token", token)
                .addPathParameter("profile_id", profileId)
                .addBodyParameter(updateProfileRequest)
                .build()
                .getAsObject(UserProfileDataEntity.class, new ParsedRequestListener<UserProfileDataEntity>() {
                    @Override
                    public void onResponse(UserProfileDataEntity response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.UPDATE_PROFILE);
                    }
                });
    }

    /**
     * Lists bouquets for the whole client account, whereas getUserProfileBouquets lists those of
     * one profile. Both arrive through onListCallback.
     */
    public void getClientBouquets(ServiceResponse<ClientBouquetDataEntity> serviceResponse, String token) {
        AndroidNetworking.get(dnsUrl + "/api/client/bouquets")
                .addQueryParameter("token", token)
                .build()
                .getAsObjectList(ClientBouquetDataEntity.class, new ParsedRequestListener<List<ClientBouquetDataEntity>>() {
                    @Override
                    public void onResponse(List<ClientBouquetDataEntity> response) {
                        serviceResponse.onListCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.CLIENT_BOUQUET);
                    }
                });
    }

    public void getUserProfileBouquets(ServiceResponse<UserProfileBouquetDataEntity> serviceResponse, String token, String profileId) {
        AndroidNetworking.get(dnsUrl + "/api/profile/{profile_id}/bouquets")
                .addQueryParameter("token", token)
                .addPathParameter("profile_id", profileId)
                .build()
                .getAsObjectList(UserProfileBouquetDataEntity.class, new ParsedRequestListener<List<UserProfileBouquetDataEntity>>() {
                    @Override
                    public void onResponse(List<UserProfileBouquetDataEntity> response) {
                        serviceResponse.onListCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.PROFILE_BOUQUET);
                    }
                });
    }

    /**
     * Only the bouquet id is sent, as a form field, with no target state. lockedProfileBouquet, by
     * contrast, sends an explicit locked value.
     */
    public void toggleUserProfileBouquet(ServiceResponse<String> serviceResponse, String token, String profileId,
                                         String bouquetId) {
        AndroidNetworking.post(dnsUrl + "/api/profile/{profile_id}/bouquets/toggle")
                .addQueryParameter("token", token)
                .addPathParameter("profile_id", profileId)
                .addBodyParameter("bouquet_id", bouquetId)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.PROFILE_BOUQUET_TOGGLE);
                    }
                });
    }

    /**
     * The boolean is sent as the form value "1" or "0". For example, locked = false produces
     * locked=0 in the body.
     */
    public void lockedProfileBouquet(ServiceResponse<String> serviceResponse, String token, String profileId,
                                     String bouquetId, boolean locked) {
        AndroidNetworking.post(dnsUrl + "/api/profile/{profile_id}/bouquets/lock")
                .addQueryParameter("token", token)
                .addPathParameter("profile_id", profileId)
                .addBodyParameter("bouquet_id", bouquetId)
                .addBodyParameter("locked", locked ? "1" : "0")
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        serviceResponse.onSingleCallback(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        serviceResponse.onErrorCallback(anError, Request.PROFILE_BOUQUET_LOCK);
                    }
                });
    }

    /**
     * Sends a JSON body instead of form fields. A list such as ["live", "movies"] becomes
     * {"menu_order":["live","movies"]}, and the server receives the entries in the list's own
     * order.
     */
    public void setOrderHomeMenuList(ServiceResponse<String> serviceResponse, List<String> homeMenuList,
                                     String profileId, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body object has to be complete before the request is built, because
            // addJSONObjectBody takes the finished JSONObject. Building it inside the try means a
            // JSONException ends the method before any request exists, so no callback of
            // serviceResponse is called at all.
            jsonObject.put("menu_order", new JSONArray(homeMenuList));

            AndroidNetworking.post(dnsUrl + "/api/profile/{profile_id}/menu")
                    .addPathParameter("profile_id", profileId)
                    .addJSONObjectBody(jsonObject)
                    .addQueryParameter("token", token)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            serviceResponse.onSingleCallback(response);
                        }

                        @Override
                        public void onError(ANError anError) {
                            serviceResponse.onErrorCallback(anError, Request.PROFILE_HOME_MENU_ORDER);
                        }
                    });
        } catch (JSONException e) {
            // the request is silently skipped if the body can't be built
        }
    }

    /**
     * Same delegation as in EpgApiService. The static AndroidNetworking calls act on the library's
     * shared queue, so cancelAll here also stops requests started by the other service.
     */
    @Override
    public void cancel(String tag) {
        AndroidNetworking.cancel(tag);
    }

    @Override
    public void forceCancel(String tag) {
        AndroidNetworking.forceCancel(tag);
    }

    @Override
    public void cancelAll() {
        AndroidNetworking.cancelAll();
    }

    @Override
    public void forceCancelAll() {
        AndroidNetworking.forceCancelAll();
    }

    /**
     * Returns the single instance, which is created lazily and only once when SInstanceHolder is
     * first initialised.
     */
    public static UserApiService getInstance() {
        return UserApiService.SInstanceHolder.sInstance;
    }

    private static final class SInstanceHolder {
        static final UserApiService sInstance = new UserApiService();
    }
}
