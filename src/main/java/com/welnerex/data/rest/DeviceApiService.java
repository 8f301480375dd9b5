/*
 * Sends device, command, notification and announcement requests, plus one external public-IP
 * lookup, through AndroidNetworking. Server calls are built from the inherited base address plus
 * an Endpoint path and carry the token as a query parameter; device and command calls also add the
 * fixed fernball query pair. Each call runs asynchronously and reports to the caller's
 * ServiceResponse. Success goes to onSingleCallback or onListCallback, and failure to
 * onErrorCallback with a Request value naming the call. There is a single shared instance, created
 * lazily.
 */
package com.welnerex.data.rest;

import androidx.annotation.NonNull;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.interfaces.ServiceResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions"})
public class DeviceApiService extends BaseApiService {

    // Holder-class idiom: the instance is created on the first getInstance call, and class
    // initialization makes that creation thread-safe.
    private static final class SInstanceHolder {
        static final DeviceApiService sInstance = new DeviceApiService();
    }

    public static DeviceApiService getInstance() {
        return SInstanceHolder.sInstance;
    }

    // The only call that skips dnsUrl and the token: it requests an absolute external URL and
    // hands back the unparsed JSON object.
    public void getPublicIpAddress(@NonNull final ServiceResponse<JSONObject> response) {
        AndroidNetworking.get(Endpoint.GET_PUBLIC_IP)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        response.onSingleCallback(jsonObject);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.PUBLIC_IP);
                    }

                });
    }

    // GET on the device path; the response object is parsed into a DeviceDataEntity.
    public void getDeviceInfo(@NonNull final ServiceResponse<DeviceDataEntity> response, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_DEVICE_INFO)
                .addQueryParameter(TOKEN, token)
                .addQueryParameter(FERN_BALL_KEY, FERN_BALL_VALUE)
                .build()
                .getAsObject(DeviceDataEntity.class, new ParsedRequestListener<DeviceDataEntity>() {
                    @Override
                    public void onResponse(DeviceDataEntity singleDeviceEntity) {
                        response.onSingleCallback(singleDeviceEntity);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.DEVICE_INFO);
                    }

                });
    }


    // PATCH on the same path that getDeviceInfo reads. The new id is sent as a form body field
    // named device_id, and the raw response string is returned.
    public void updateDeviceID(@NonNull final ServiceResponse<String> response, @NonNull String newDeviceId, @NonNull String token) {
        AndroidNetworking.patch(dnsUrl + Endpoint.GET_DEVICE_INFO)
                .addBodyParameter(DEVICE_ID, newDeviceId)
                .addQueryParameter(TOKEN, token)
                .addQueryParameter(FERN_BALL_KEY, FERN_BALL_VALUE)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        response.onSingleCallback(s);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.DEVICE_UPDATE_DEVICE_ID);
                    }

                });
    }

    // Same PATCH target as updateDeviceID, but the caller's JSON object is sent as the body as
    // given, so its keys decide which settings change.
    public void updateDeviceSettings(@NonNull final ServiceResponse<String> response, @NonNull JSONObject settings, @NonNull String token) {
        AndroidNetworking.patch(dnsUrl + Endpoint.GET_DEVICE_INFO)
                .addJSONObjectBody(settings)
                .addQueryParameter(TOKEN, token)
                .addQueryParameter(FERN_BALL_KEY, FERN_BALL_VALUE)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        response.onSingleCallback(s);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.DEVICE_UPDATE_SETTINGS);
                    }

                });
    }

    // Returns the pending command list parsed into DeviceCommandDataEntity items through
    // onListCallback.
    public void getDeviceCommands(@NonNull final ServiceResponse<DeviceCommandDataEntity> response, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_DEVICE_COMMANDS)
                .addQueryParameter(TOKEN, token)
                .addQueryParameter(FERN_BALL_KEY, FERN_BALL_VALUE)
                .build()
                .getAsObjectList(DeviceCommandDataEntity.class, new ParsedRequestListener<List<DeviceCommandDataEntity>>() {
                    @Override
                    public void onResponse(List<DeviceCommandDataEntity> deviceCommandList) {
                        response.onListCallback(deviceCommandList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.DEVICE_COMMANDS);
                    }

                });
    }

    // Sends {"executed": true} as a PATCH to the path of the given command.
    public void executeDeviceCommand(@NonNull final ServiceResponse<String> response, @NonNull String commandId, @NonNull String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the channel service, a failure while building the body is rethrown unchecked
            // from this method, so it reaches the caller as an exception instead of through
            // onErrorCallback.
            jsonObject.put("executed", true);
            AndroidNetworking.patch(dnsUrl + Endpoint.PATCH_DEVICE_COMMANDS)
                    .addQueryParameter(TOKEN, token)
                    .addPathParameter(COMMAND_ID, commandId)
                    .addJSONObjectBody(jsonObject)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String s) {
                            response.onSingleCallback(s);
                        }

                        @Override
                        public void onError(ANError anError) {
                            response.onErrorCallback(anError, Request.DEVICE_COMMAND_EXECUTE);
                        }

                    });
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    // Unlike the device calls, this request and the notification and announcement calls below do
    // not add the fernball pair.
    public void getNotifications(@NonNull final ServiceResponse<NotifyDataEntity> response, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_NOTIFICATIONS)
                .addQueryParameter(TOKEN, token)
                .build()
                .getAsObjectList(NotifyDataEntity.class, new ParsedRequestListener<List<NotifyDataEntity>>() {
                    @Override
                    public void onResponse(List<NotifyDataEntity> notificationList) {
                        response.onListCallback(notificationList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.NOTIFICATIONS);
                    }

                });
    }

    // Issues a GET on the path of the single notification, filled from notificationId, and passes
    // the body on as a raw string.
    public void readNotification(@NonNull final ServiceResponse<String> response, @NonNull String notificationId, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_NOTIFICATIONS_READ)
                .addPathParameter(NOTIFICATION_ID, notificationId)
                .addQueryParameter(TOKEN, token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        response.onSingleCallback(s);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.NOTIFICATION_READ);
                    }

                });
    }

    // Parses the announcement array into AnnounceDataEntity items and delivers them through
    // onListCallback.
    public void getAnnouncements(@NonNull final ServiceResponse<AnnounceDataEntity> response, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_ANNOUNCEMENTS)
                .addQueryParameter(TOKEN, token)
                .build()
                .getAsObjectList(AnnounceDataEntity.class, new ParsedRequestListener<List<AnnounceDataEntity>>() {
                    @Override
                    public void onResponse(List<AnnounceDataEntity> announceList) {
                        response.onListCallback(announceList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.ANNOUNCEMENTS);
                    }

                });
    }

    // Same pattern as readNotification, using the single-announcement path and the
    // ANNOUNCEMENT_READ error kind.
    public void readAnnouncement(@NonNull final ServiceResponse<String> response, @NonNull String announcementId, @NonNull String token) {
        AndroidNetworking.get(dnsUrl + Endpoint.GET_ANNOUNCEMENTS_READ)
                .addPathParameter(ANNOUNCEMENT_ID, announcementId)
                .addQueryParameter(TOKEN, token)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String s) {
                        response.onSingleCallback(s);
                    }

                    @Override
                    public void onError(ANError anError) {
                        response.onErrorCallback(anError, Request.ANNOUNCEMENT_READ);
                    }

                });
    }

    // These cancel methods act on the library's static request state, so they also reach requests
    // started by other service classes.
    @Override
    public void cancel(String requestTag) {
        AndroidNetworking.cancel(requestTag);
    }

    @Override
    public void forceCancel(String requestTag) {
        AndroidNetworking.forceCancel(requestTag);
    }

    @Override
    public void cancelAll() {
        AndroidNetworking.cancelAll();
    }

    @Override
    public void forceCancelAll() {
        AndroidNetworking.forceCancelAll();
    }
}
