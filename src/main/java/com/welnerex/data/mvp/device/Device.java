/*
 * Defines the contract for the device screen as three nested roles: a View that receives results,
 * a Presenter that the view calls to start work, and a Model that performs the requests. Control
 * runs from View to Presenter to Model, and results come back through the Model's listener
 * interfaces, whose callbacks match the View's callbacks by name and parameters so the presenter
 * can relay them unchanged. Every listener extends BaseResponse, which is how the model reaches
 * the presenter's shared onError path. Ids are typed as long on the Presenter side but as String
 * on the Model side, so the presenter converts them.
 */
package com.welnerex.data.mvp.device;

import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.mvp.base.BaseResponse;
import com.welnerex.data.mvp.base.Mvp;

import java.util.List;

import org.json.JSONObject;

public interface Device {

    /**
     * Receiving side of the contract: each method here is called after the matching request
     * finishes successfully, with the payload the model received.
     */
    interface View extends Mvp.View {
        void onPublicIpAddressInfo(JSONObject jsonObject);

        void onDeviceInfoLoaded(DeviceDataEntity deviceDataEntity);

        void onDeviceIdUpdated(String response);

        void onSettingsChanged(String key, JSONObject jsonObject, String response);

        void onCommandsLoaded(List<DeviceCommandDataEntity> deviceCommandDataEntityList);

        void onCommandExecuted(String command, String response);

        void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList);

        void onNotificationRead();

        void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList);

        void onAnnouncementRead();
    }

    /**
     * Entry points the view calls; each starts one asynchronous request whose outcome arrives
     * later through a View callback.
     */
    interface Presenter extends Mvp.Presenter<View> {
        void fetchPublicIpAddress();

        void fetchDeviceInfo();

        void updateDeviceId(String deviceUid);

        void fetchDeviceCommands();

        void executeDeviceCommand(DeviceCommandDataEntity deviceCommandDataEntity);

        void fetchNotifications();

        /**
         * The id is a long here; the Model's readNotification takes it as a String, so
         * implementations convert it before calling the model.
         */
        void readNotification(long notificationId);

        void fetchAnnouncements();

        void readAnnouncements(long announcementId);

        void updateSettingsOption(String key, JSONObject jsonObject);
    }

    /**
     * The Model takes a listener on every call instead of holding one, so the caller decides per
     * request where its result goes.
     */
    interface Model extends Mvp.Model {

        interface OnPublicIpListener extends BaseResponse {
            void onPublicIpAddressInfo(JSONObject jsonObject);
        }

        interface OnDeviceListener extends BaseResponse {
            void onDeviceInfoLoaded(DeviceDataEntity deviceDataEntity);

            void onDeviceIdUpdated(String response);
        }

        /**
         * Groups command loading and execution with settings changes, so one listener handles both
         * kinds of results.
         */
        interface OnSettingsListener extends BaseResponse {
            void onSettingsChanged(String key, JSONObject jsonObject, String response);

            void onCommandsLoaded(List<DeviceCommandDataEntity> deviceCommandDataEntityList);

            void onCommandExecuted(String command, String response);
        }

        /**
         * Announcements share this listener with notifications, so an implementer must handle all
         * four callbacks.
         */
        interface OnNotificationListener extends BaseResponse {
            void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList);

            void onNotificationRead();

            void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList);

            void onAnnouncementRead();
        }

        void getPublicIpAddress(Device.Model.OnPublicIpListener listener);

        void getDeviceInfo(Device.Model.OnDeviceListener listener);

        void updateDeviceId(Device.Model.OnDeviceListener listener, String deviceUid);

        void getNotifications(Device.Model.OnNotificationListener listener);

        void readNotification(Device.Model.OnNotificationListener listener, String notificationId);

        void getAnnouncements(Device.Model.OnNotificationListener listener);

        void readAnnouncement(Device.Model.OnNotificationListener listener, String announcementId);

        /**
         * The key travels with the request so it can be echoed back in onSettingsChanged together
         * with the object that was sent.
         */
        void updateSettingsOption(Device.Model.OnSettingsListener listener, String key, JSONObject jsonObject);

        void getDeviceCommands(Device.Model.OnSettingsListener listener);

        void executeDeviceCommand(Device.Model.OnSettingsListener listener, DeviceCommandDataEntity deviceCommandDataEntity);
    }

}
