/*
 * Contract for user account, profile, bouquet and home menu operations. The presenter takes UI
 * requests and the model issues the matching calls. Results come back through one of three
 * listener interfaces, each of which also receives errors via BaseResponse. The presenter then
 * relays each result to the view method of the same name.
 */
package com.welnerex.data.mvp.user;

import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.base.BaseResponse;
import com.welnerex.data.mvp.base.Mvp;

import java.util.List;

public interface User {
    /**
     * Each result method mirrors a model listener callback, so a result reaches the view under the
     * same name it had in the model.
     */
    interface View extends Mvp.View {
        void onUserDetailsLoaded(UserInfoDataEntity user);

        void onHomeMenuListUpdated();

        void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileDataList);

        void onUserProfileCreated(UserProfileDataEntity userProfileDataEntity);

        void onUserProfileDeleted();

        void onUserProfileUpdated(UserProfileDataEntity profile);

        void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetDataList);

        void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetDataList);

        /**
         * The position given to the toggle or lock request comes back unchanged alongside the
         * server's response string. This lets the caller find the list item the request was about.
         */
        void onToggleBouquet(String response, int position);

        void onLockedBouquet(String response, int position);
    }

    interface Presenter extends Mvp.Presenter<View> {
        void fetchUserDetails();

        /**
         * Takes the profile id as a long, while the model's setOrderHomeMenu expects a String; the
         * presenter does the conversion.
         */
        void serOrderHomeMenu(List<String> homeMenuList, long profileId);

        void fetchUserProfileList();

        void createUserProfile(ProfileRequest createProfileRequest);

        void deleteUserProfile(UserProfileDataEntity profile);

        /**
         * The id arrives as a String here, whereas deleteUserProfile takes the whole profile and
         * reads its id itself.
         */
        void updateUserProfile(String profileId, ProfileRequest updateProfileRequest);

        void fetchClientBouquet();

        void fetchProfileBouquet(String profileId);

        void toggleBouquet(String profileId, String bouquetId, int position);

        void lockBouquet(String profileId, String bouquetId, boolean locked, int position);
    }

    /**
     * Every operation is asynchronous and takes the listener to call back. Results are split by
     * area across three listeners: user details and menu order, profiles, and bouquets.
     */
    interface Model extends Mvp.Model {

        void getUserDetails(OnUserListener onUserListener);

        void setOrderHomeMenu(OnUserListener onUserListener, List<String> homeMenuList, String profileId);

        void getUserProfileList(OnProfileListener onProfileListener);

        void createUserProfile(OnProfileListener onProfileListener, ProfileRequest createProfileRequest);

        void deleteProfile(OnProfileListener onProfileListener, String profileId);

        void updateProfile(OnProfileListener onProfileListener, ProfileRequest updateProfileRequest, String profileId);

        void getClientBouquets(OnBouquetListener onBouquetListener);

        void getProfileBouquets(OnBouquetListener onBouquetListener, String profileId);

        void toggleBouquet(OnBouquetListener onBouquetListener, String profileId, String bouquetId, int position);

        void lockedBouquet(OnBouquetListener onBouquetListener, String profileId, String bouquetId, boolean locked, int position);

        /**
         * Also receives onError from BaseResponse, as do the profile and bouquet listeners, so one
         * implementing class can handle failures from every call.
         */
        interface OnUserListener extends BaseResponse {
            void onUserDetailsLoaded(UserInfoDataEntity user);

            void onHomeMenuListUpdated();
        }

        interface OnProfileListener extends BaseResponse {
            void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileDataList);

            void onUserProfileCreated(UserProfileDataEntity userProfileDataEntity);

            void onUserProfileDeleted();

            void onUserProfileUpdated(UserProfileDataEntity profile);
        }

        interface OnBouquetListener extends BaseResponse {
            void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetDataList);

            void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetDataList);

            void onToggleBouquet(String response, int position);

            void onLockedBouquet(String response, int position);
        }
    }
}
