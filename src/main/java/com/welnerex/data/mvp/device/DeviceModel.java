/*
 * Wraps the shared DeviceApiService instance so that each request method issues exactly one
 * service call with an anonymous ServiceResponse adapter and forwards its outcome to the listener
 * it was given. The token fixed at construction is passed to every call except the public IP
 * lookup. Depending on the endpoint, an adapter forwards either the single-object or the list
 * callback and leaves the other empty, so a result that arrives through the unused path never
 * reaches the listener. Errors take the same path everywhere: the code is replaced with -1 when no
 * network is available, and the error is then wrapped in an ErrorBundle for the listener.
 */
package com.welnerex.data.mvp.device;

import com.androidnetworking.error.ANError;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.exception.ErrorBundle;
import com.welnerex.data.interfaces.ServiceResponse;
import com.welnerex.data.rest.DeviceApiService;
import com.welnerex.data.utils.NetworkUtils;

import java.util.List;

import org.json.JSONObject;

public class DeviceModel implements Device.Model {

    /**
     * Fixed for the lifetime of the model; the presenter supplies it once, so a changed token
     * needs a new model.
     */
    private final String token;

    public DeviceModel(String token) {
        this.token = token;
    }

    @Override
    public void getPublicIpAddress(Device.Model.OnPublicIpListener listener) {
        DeviceApiService.getInstance()
                .getPublicIpAddress(new ServiceResponse<JSONObject>() {
                    @Override
                    public void onSingleCallback(JSONObject singleObject) {
                        listener.onPublicIpAddressInfo(singleObject);
                    }

                    // Left empty because this request is handled as a single object; a list
                    // delivered here would produce no callback at all.
                    @Override
                    public void onListCallback(List<JSONObject> objectList) {

                    }

                    // Connectivity is checked when the error arrives, not when the request was
                    // sent, so a connection that dropped mid-request is also reported as -1.
                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        // -1 marks a missing network connection
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        // The code has to be overwritten before the ErrorBundle is built so the
                        // bundle sees the adjusted value.
                        listener.onError(new ErrorBundle(anError), request);
                    }
                });
    }

    @Override
    public void getDeviceInfo(Device.Model.OnDeviceListener listener) {
        DeviceApiService.getInstance()
                .getDeviceInfo(new ServiceResponse<DeviceDataEntity>() {
                    @Override
                    public void onSingleCallback(DeviceDataEntity singleObject) {
                        listener.onDeviceInfoLoaded(singleObject);
                    }

                    @Override
                    public void onListCallback(List<DeviceDataEntity> objectList) {

                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, token);
    }

    @Override
    public void updateDeviceId(Device.Model.OnDeviceListener listener, String deviceUid) {
        DeviceApiService.getInstance()
                .updateDeviceID(new ServiceResponse<String>() {
                    @Override
                    public void onSingleCallback(String singleObject) {
                        listener.onDeviceIdUpdated(singleObject);
                    }

                    @Override
                    public void onListCallback(List<String> objectList) {

                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, deviceUid, token);
    }

    @Override
    public void getNotifications(Device.Model.OnNotificationListener listener) {
        DeviceApiService.getInstance()
                .getNotifications(new ServiceResponse<NotifyDataEntity>() {
                    @Override
                    public void onSingleCallback(NotifyDataEntity singleObject) {

                    }

                    @Override
                    public void onListCallback(List<NotifyDataEntity> objectList) {
                        listener.onNotificationsLoaded(objectList);
                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, token);
    }

    @Override
    public void readNotification(Device.Model.OnNotificationListener listener, String notificationId) {
        DeviceApiService.getInstance()
                .readNotification(new ServiceResponse<String>() {
                    @Override
                    public void onSingleCallback(String singleObject) {
                        listener.onNotificationRead();
                    }

                    @Override
                    public void onListCallback(List<String> objectList) {

                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, notificationId, token);
    }

    @Override
    public void getAnnouncements(Device.Model.OnNotificationListener listener) {
        DeviceApiService.getInstance()
                .getAnnouncements(new ServiceResponse<AnnounceDataEntity>() {
                    @Override
                    public void onSingleCallback(AnnounceDataEntity singleObject) {

                    }

                    @Override
                    public void onListCallback(List<AnnounceDataEntity> objectList) {
                        listener.onAnnouncementsLoaded(objectList);
                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, token);
    }

    @Override
    public void readAnnouncement(Device.Model.OnNotificationListener listener, String announcementId) {
        DeviceApiService.getInstance()
                .readAnnouncement(new ServiceResponse<String>() {
                    @Override
                    public void onSingleCallback(String singleObject) {
                        listener.onAnnouncementRead();
                    }

                    @Override
                    public void onListCallback(List<String> objectList) {

                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, announcementId, token);
    }

    @Override
    public void updateSettingsOption(Device.Model.OnSettingsListener listener, String key, JSONObject jsonObject) {
        DeviceApiService.getInstance()
                .updateDeviceSettings(new ServiceResponse<String>() {
                    @Override
                    public void onSingleCallback(String singleObject) {
                        // The key and object are the same references given to this call, so
                        // changes the caller makes before the response arrives show up here.
                        listener.onSettingsChanged(key, jsonObject, singleObject);
                    }

                    @Override
                    public void onListCallback(List<String> objectList) {

                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, jsonObject, token);
    }

    @Override
    public void getDeviceCommands(Device.Model.OnSettingsListener listener) {
        DeviceApiService.getInstance()
                .getDeviceCommands(new ServiceResponse<DeviceCommandDataEntity>() {
                    @Override
                    public void onSingleCallback(DeviceCommandDataEntity singleObject) {

                    }

                    @Override
                    public void onListCallback(List<DeviceCommandDataEntity> objectList) {
                        listener.onCommandsLoaded(objectList);
                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, token);
    }

    @Override
    public void executeDeviceCommand(Device.Model.OnSettingsListener listener, DeviceCommandDataEntity deviceCommandDataEntity) {
        DeviceApiService.getInstance()
                .executeDeviceCommand(new ServiceResponse<String>() {
                    @Override
                    public void onSingleCallback(String singleObject) {
                        // The command name is read from the entity at response time, so callbacks
                        // carry it even though the server response is just a string.
                        listener.onCommandExecuted(deviceCommandDataEntity.command, singleObject);
                    }

                    @Override
                    public void onListCallback(List<String> objectList) {

                    }

                    @Override
                    public void onErrorCallback(ANError anError, Request request) {
                        if (!NetworkUtils.isNetworkConnected())
                            anError.setErrorCode(-1);
                        listener.onError(new ErrorBundle(anError), request);
                    }
                }, String.valueOf(deviceCommandDataEntity.id), token);
    }

    @Override
    public void dispose() {
        DeviceApiService.getInstance().cancelAll();
    }
}
