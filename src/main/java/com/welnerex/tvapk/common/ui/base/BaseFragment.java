/*
 * Provides the base for fragments that act as views for the login, device, user, channel, EPG,
 * reminder and VOD presenters by giving every view callback an empty body, so a subclass overrides
 * only the callbacks it uses. On creation it copies the device, token and user info from
 * SharedPrefUtils into public fields, and the view it shows is whatever the subclass returns from
 * getRootView. The presenter fields are declared here for subclasses to assign and call, and their
 * results come back through the callbacks below.
 */
package com.welnerex.tvapk.common.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welnerex.data.entity.ReminderDataEntity;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
import com.welnerex.data.entity.response.login.LoginDataEntity;
import com.welnerex.data.entity.response.notifications.NotifyDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.entity.response.vod.MovieResponse;
import com.welnerex.data.entity.response.vod.SeriesResponse;
import com.welnerex.data.entity.response.vod.VodContinueWatchingDataEntity;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.MovieDetailsDataEntity;
import com.welnerex.data.entity.response.vod.details.SeriesDetailsDataEntity;
import com.welnerex.data.mvp.channel.Channel;
import com.welnerex.data.mvp.channel.ChannelPresenter;
import com.welnerex.data.mvp.device.Device;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.epg.Epg;
import com.welnerex.data.mvp.epg.EpgPresenter;
import com.welnerex.data.mvp.login.Login;
import com.welnerex.data.mvp.login.LoginPresenter;
import com.welnerex.data.mvp.reminder.Reminder;
import com.welnerex.data.mvp.reminder.ReminderPresenter;
import com.welnerex.data.mvp.user.User;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.mvp.vod.Vod;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Abstract because the view and UI setup are left to subclasses; the callback methods need no
 * override unless a subclass wants to react to that result.
 */
public abstract class BaseFragment extends Fragment implements
        Login.View, Device.View, User.View, Channel.View, Epg.View, Reminder.View, Vod.View {

    /**
     * Snapshot of the stored device info taken in onCreate; it is not refreshed when preferences
     * change later.
     */
    public DeviceDataEntity device;
    /**
     * Token as read in onCreate; getToken reads preferences again instead of returning this copy.
     */
    public String token;
    /**
     * User info snapshot from onCreate; getUserInfo reads preferences again each time.
     */
    public UserInfoDataEntity user;

    /**
     * Presenters are not created here, so each stays null until a subclass assigns it.
     */
    protected DevicePresenter devicePresenter;
    protected LoginPresenter loginPresenter;
    protected UserPresenter userPresenter;
    protected ChannelPresenter channelPresenter;
    protected EpgPresenter epgPresenter;
    protected ReminderPresenter reminderPresenter;
    protected VodPresenter vodPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any view is created, so getRootView and setupUI in subclasses can rely on
        // these fields being loaded.
        device = SharedPrefUtils.getDeviceInfo();
        token = SharedPrefUtils.getUserToken();
        user = SharedPrefUtils.getUserInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater, container and saved state are not used; the subclass alone decides how its
        // root view is built.
        return getRootView();
    }

    /**
     * Must return the root view for this fragment; it is called from onCreateView each time the
     * view is created.
     */
    protected abstract View getRootView();

    /**
     * Implemented by subclasses to set up their views.
     */
    protected abstract void setupUI();

    /**
     * Reads preferences on every call, so it reflects updates saved after onCreate, unlike the
     * user field.
     */
    protected UserInfoDataEntity getUserInfo() {
        return SharedPrefUtils.getUserInfo();
    }

    /**
     * Reads the stored token on every call rather than returning the token field captured in
     * onCreate.
     */
    public String getToken() {
        return SharedPrefUtils.getUserToken();
    }

    /**
     * Empty default, as for every callback below; a subclass overrides it to act on the login
     * result.
     */
    @Override
    public void onUserLoggedIn(LoginDataEntity loginData) {

    }

    @Override
    public void onDeviceAuthorized(String message, String code) {

    }

    @Override
    public void onPublicIpAddressInfo(JSONObject response) {

    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceDataResponse) {

    }

    @Override
    public void onDeviceIdUpdated(String message) {

    }

    @Override
    public void onSettingsChanged(String key, JSONObject postDataParams, String message) {

    }

    @Override
    public void onCommandsLoaded(List<DeviceCommandDataEntity> deviceCommandList) {

    }

    @Override
    public void onCommandExecuted(String command, String response) {

    }

    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> notifyDataEntityList) {

    }

    @Override
    public void onNotificationRead() {

    }

    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> announceDataEntityList) {

    }

    @Override
    public void onAnnouncementRead() {

    }

    @Override
    public void onUserLoggedOut() {

    }

    @Override
    public void onCheckedToken(String message) {

    }

    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoDataEntity) {

    }

    @Override
    public void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileDataList) {

    }

    @Override
    public void onUserProfileCreated(UserProfileDataEntity userProfileDataEntity) {

    }

    @Override
    public void onUserProfileDeleted() {

    }

    @Override
    public void onUserProfileUpdated(UserProfileDataEntity profile) {

    }

    @Override
    public void onHomeMenuListUpdated() {

    }

    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetDataList) {

    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetDataList) {

    }

    @Override
    public void onToggleBouquet(String message, int position) {

    }

    @Override
    public void onLockedBouquet(String message, int position) {

    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse channelResponse, boolean toggleCategory) {

    }

    @Override
    public void onRadioChannelLoaded(ChannelResponse channelResponse, boolean toggleCategory) {

    }

    @Override
    public void onChannelOrderFavoriteUpdate() {

    }

    @Override
    public void onToggledFavouriteStream(String message) {

    }

    @Override
    public void onToggledFavouriteSeries(String message) {

    }

    /**
     * Progress and error callbacks are shared by all the presenter view interfaces, so one
     * override here covers every request type.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * The requestType lets an override tell which request failed, since one fragment may serve
     * several presenters.
     */
    @Override
    public void showError(IErrorBundle errorBundle, Request requestType) {

    }

    @Override
    public void showEpgReminder(ReminderDataEntity reminderDataEntity) {

    }

    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgMap) {

    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgDataEntityList) {

    }

    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> categoryByTypeList, String type) {

    }

    @Override
    public void onMovieDataLoaded(MovieResponse movieResponse, boolean onOpenLazyLoad) {

    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesResponse, boolean onOpenLazyLoad) {

    }

    @Override
    public void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsDataEntity) {

    }

    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsDataEntity) {

    }

    @Override
    public void onVodPositionSaved(VodContinueWatchingDataEntity continueWatchingDataEntity) {

    }

    @Override
    public void onWatchedHistoryDeleted(String message) {

    }

    @Override
    public void onCastInfoLoaded(CastDetailsDataEntity castDetailsDataEntity) {

    }
}
