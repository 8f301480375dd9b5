/*
 * A full-screen dialog base that implements the view callbacks of the user, VOD, device, channel
 * and EPG contracts with empty bodies, so a subclass overrides only the callbacks it needs.
 * onCreate applies the full-screen style and caches the stored token and user info from
 * preferences. The presenter fields are declared here but never assigned, so a subclass must
 * create them before it makes any request. getUserInfo and getToken read preferences again on
 * every call, while the fields keep the values taken in onCreate.
 */
package com.welnerex.tvapk.television.ui.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.response.announce.AnnounceDataEntity;
import com.welnerex.data.entity.response.category.CategoryDataEntity;
import com.welnerex.data.entity.response.channel.ChannelResponse;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.device.DeviceCommandDataEntity;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.epg.EpgDataEntity;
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
import com.welnerex.data.mvp.user.User;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.mvp.vod.Vod;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BaseDialog extends DialogFragment implements User.View, Vod.View,
        Device.View, Channel.View, Epg.View {

    /**
     * Snapshot of the stored user taken in onCreate; it is not refreshed if preferences change
     * later, so use getUserInfo for the current value.
     */
    protected UserInfoDataEntity user;

    /**
     * The presenter fields stay null until a subclass assigns them; calling one before that throws
     * a NullPointerException.
     */
    protected UserPresenter userPresenter;

    protected VodPresenter vodPresenter;

    protected DevicePresenter devicePresenter;

    protected ChannelPresenter channelPresenter;

    protected EpgPresenter epgPresenter;

    /**
     * Cached in onCreate from the same preference that getToken reads.
     */
    protected String token;

    /**
     * Reads preferences on each call, so the result can differ from the user field cached at
     * creation.
     */
    protected UserInfoDataEntity getUserInfo() {
        return SharedPrefUtils.getUserInfo();
    }

    protected String getToken() {
        return SharedPrefUtils.getUserToken();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog window is built.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        this.token = SharedPrefUtils.getUserToken();
        this.user = SharedPrefUtils.getUserInfo();
    }

    /**
     * The progress hooks do nothing by default, so a subclass that does not override them shows no
     * loading state.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * By default errors are dropped with no message, so a subclass that needs error feedback must
     * override this.
     */
    @Override
    public void showError(IErrorBundle errorBundle, Request request) {

    }

    /**
     * The user and profile callbacks below are empty; presenter results reach a subclass only
     * through its overrides.
     */
    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoData) {

    }

    @Override
    public void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileData) {

    }

    @Override
    public void onUserProfileCreated(UserProfileDataEntity userProfileDataEntity) {

    }

    @Override
    public void onUserProfileDeleted() {

    }

    @Override
    public void onUserProfileUpdated(UserProfileDataEntity userProfileDataEntity) {

    }

    @Override
    public void onHomeMenuListUpdated() {

    }
    /**
     * The bouquet callbacks are also no-ops, which leaves toggle and lock results unhandled unless
     * overridden.
     */
    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetData) {

    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> userProfileBouquetData) {

    }

    @Override
    public void onToggleBouquet(String bouquet_name, int action) {

    }

    @Override
    public void onLockedBouquet(String bouquet_name, int action) {

    }

    /**
     * The VOD callbacks pass a load-more flag along with the response; the default ignores both.
     */
    @Override
    public void onMovieDataLoaded(MovieResponse movieDataResponse, boolean isLoadMore) {

    }

    @Override
    public void onSeriesDataLoaded(SeriesResponse seriesDataResponse, boolean isLoadMore) {

    }

    @Override
    public void onMovieDetailsLoaded(MovieDetailsDataEntity movieDetailsData) {

    }

    @Override
    public void onSeriesDetailsLoaded(SeriesDetailsDataEntity seriesDetailsData) {

    }

    @Override
    public void onVodPositionSaved(VodContinueWatchingDataEntity continueWatchingData) {

    }

    @Override
    public void onWatchedHistoryDeleted(String result) {

    }

    @Override
    public void onCastInfoLoaded(CastDetailsDataEntity castInfoData) {

    }

    /**
     * The device and settings callbacks ignore their results by default.
     */
    @Override
    public void onPublicIpAddressInfo(JSONObject publicIpAddressInfo) {

    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceDataResponse) {

    }

    @Override
    public void onDeviceIdUpdated(String message) {

    }


    @Override
    public void onSettingsChanged(String name, JSONObject jsonValue, String result) {

    }

    @Override
    public void onCommandsLoaded(List<DeviceCommandDataEntity> commandList) {

    }

    @Override
    public void onCommandExecuted(String command, String result) {

    }

    /**
     * The notification and announcement callbacks ignore their lists and read confirmations by
     * default.
     */
    @Override
    public void onNotificationsLoaded(List<NotifyDataEntity> response) {

    }

    @Override
    public void onNotificationRead() {

    }

    @Override
    public void onAnnouncementsLoaded(List<AnnounceDataEntity> response) {

    }

    @Override
    public void onAnnouncementRead() {

    }

    /**
     * The category and channel callbacks ignore their data, including the update flag on channel
     * loads.
     */
    @Override
    public void onCategoryByTypeLoaded(List<CategoryDataEntity> response, String type) {

    }

    @Override
    public void onLiveChannelLoaded(ChannelResponse liveChannelResponse, boolean update) {

    }

    @Override
    public void onRadioChannelLoaded(ChannelResponse radioChannelResponse, boolean update) {

    }


    @Override
    public void onChannelOrderFavoriteUpdate() {

    }

    @Override
    public void onToggledFavouriteStream(String successMessage) {

    }

    @Override
    public void onToggledFavouriteSeries(String successMessage) {

    }


    /**
     * The EPG callbacks discard both the per-category map and the per-channel list unless
     * overridden.
     */
    @Override
    public void onEpgShortByCategory(Map<String, List<EpgDataEntity>> epgResponse) {

    }

    @Override
    public void onEpgByChannel(List<EpgDataEntity> epgResponse) {

    }

}
