/*
 * Sits between the device view and a DeviceModel it builds from the token: view calls are
 * forwarded to the model with the presenter itself as listener, and each model callback is passed
 * on to the view. The view reference is the only mutable state; the constructor sets it, onResume
 * replaces it and dispose clears it. Every callback checks it for null, so results or errors
 * arriving after dispose, or while no view is attached, are dropped rather than delivered.
 */
package com.welnerex.data.mvp.device;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.utils.IErrorBundle;

import java.util.List;

import org.json.JSONObject;

public class DevicePresenter implements Device.Presenter, Device.Model.OnPublicIpListener,
        Device.Model.OnDeviceListener, Device.Model.OnNotificationListener, Device.Model.OnSettingsListener {

    /**
     * Not final because onResume swaps in a new view and dispose sets it to null; callbacks read
     * it when they fire, not when the request started.
     */
    private Device.View view;

    /**
     * Created and owned by this presenter, so its dispose is called from here.
     */
    private final Device.Model deviceModel;

    public DevicePresenter(Device.View view, String token) {
        this.view = view;
        this.deviceModel = new DeviceModel(token);
    }

    /**
     * Rebinds to the current view so responses to requests sent before a pause reach the view now
     * on screen.
     */
    @Override
    public void onResume(Device.View view) {
        this.view = view;
    }

    @Override
    public void fetchPublicIpAddress() {
        deviceModel.getPublicIpAddress(this);
    }

    @Override
    public void fetchDeviceInfo() {
        deviceModel.getDeviceInfo(this);
    }

    @Override
    public void updateDeviceId(String deviceUid) {
        deviceModel.updateDeviceId(this, deviceUid);
    }

    @Override
    public void fetchDeviceCommands() {
        deviceModel.getDeviceCommands(this);
    }

    @Override
    public void executeDeviceCommand(DeviceCommandDataEntity deviceCommandDataEntity) {
        deviceModel.executeDeviceCommand(this, deviceCommandDataEntity);
    }

    @Override
    public void fetchNotifications() {
        deviceModel.getNotifications(this);
    }

    /**
     * Converts the numeric id for the model, which takes a String: 42 is sent as "42".
     */
    @Override
    public void readNotification(long notificationId) {
        deviceModel.readNotification(this, String.valueOf(notificationId));
    }

    @Override
    public void fetchAnnouncements() {
        deviceModel.getAnnouncements(this);
    }

    /**
     * Same conversion as readNotification, but it is routed to readAnnouncement on the model.
     */
    @Override
    public void readAnnouncements(long announcementId) {
        deviceModel.readAnnouncement(this, String.valueOf(announcementId));
    }

    @Override
    public void updateSettingsOption(String key, JSONObject jsonObject) {
        deviceModel.updateSettingsOption(this, key, jsonObject);
    }

    /**
     * Each relay below uses the same null guard, which is how late responses after dispose are
     * silently ignored.
     */
    @Override
    public void onPublicIpAddressInfo(JSONObject jsonObject) {
        if (view != null) view.onPublicIpAddressInfo(jsonObject);
    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceDataEntity) {
        if (view != null) view.onDeviceInfoLoaded(deviceDataEntity);
    }

    @Override
    public void onDeviceIdUpdated(String response) {
        if (view != null) view.onDeviceIdUpdated(response);
    }

    @Override
    public void onSettingsChanged(String key, JSONObject jsonObject, String response) {
        if (view != null) view.onSettingsChanged(key, jsonObject, response);
    }

    @Override
    public void onCommandsLoaded(List<DeviceCommandDataEntity> deviceCommandDataEntityList) {
        if (view != null) view.onCommandsLoaded(deviceCommandDataEntityList);
    }

    @Override
    public void onCommandExecuted(String command, String response) {
        if (view != null) view.onCommandExecuted(command, response);
    }

    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList) {
        if (view != null) view.onNotificationsLoaded(notifyDataEntityList);
    }

    @Override
    public void onNotificationRead() {
        if (view != null) view.onNotificationRead();
    }

    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList) {
        if (view != null) view.onAnnouncementsLoaded(announceDataEntityList);
    }

    @Override
    public void onAnnouncementRead() {
        if (view != null) view.onAnnouncementRead();
    }

    /**
     * Errors from all four listener roles arrive here and go to the view's showError, together
     * with the failed Request.
     */
    @Override
    public void onError(IErrorBundle errorBundle, Request request) {
        if (view != null) view.showError(errorBundle, request);
    }

    /**
     * The view is cleared before cancelling, so any callback fired during or after the model's
     * cancellation finds no view and does nothing.
     */
    @Override
    public void dispose() {
        this.view = null;
        deviceModel.dispose();
    }
}
