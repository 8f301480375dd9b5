/*
 * Drives the user screens. Each request method may show progress on the attached view, then passes
 * the presenter itself as the listener to a UserModel built from the token. Each listener callback
 * hides progress where needed and forwards its result. The view field can be swapped by onResume
 * or cleared by dispose, so every view access is null-checked and results arriving after dispose
 * are dropped.
 */
package com.welnerex.data.mvp.user;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.client.ClientBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileBouquetDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.utils.IErrorBundle;

import java.util.List;

public class UserPresenter implements User.Presenter,
        User.Model.OnUserListener, User.Model.OnProfileListener, User.Model.OnBouquetListener {

    /**
     * Created in the constructor with the token; the presenter owns it and disposes it in dispose.
     */
    private final User.Model userModel;
    /**
     * Not final: onResume replaces it and dispose clears it, which is why every use checks for
     * null first.
     */
    private User.View view;

    public UserPresenter(User.View view, String token) {
        this.view = view;
        this.userModel = new UserModel(token);
    }

    @Override
    public void onResume(User.View view) {
        this.view = view;
    }

    @Override
    public void fetchUserDetails() {
        // Progress is shown for the loads and profile edits only; toggle, lock and menu ordering
        // start without it.
        if (view != null) {
            view.showProgress();
        }
        userModel.getUserDetails(this);
    }

    @Override
    public void fetchUserProfileList() {
        if (view != null) {
            view.showProgress();
        }
        userModel.getUserProfileList(this);
    }

    @Override
    public void createUserProfile(ProfileRequest createProfileRequest) {
        if (view != null) {
            view.showProgress();
        }
        userModel.createUserProfile(this, createProfileRequest);
    }

    @Override
    public void deleteUserProfile(UserProfileDataEntity profile) {
        if (view != null) {
            view.showProgress();
        }
        // The profile's id is turned into the String the model expects, so the caller passes the
        // whole profile rather than an id.
        userModel.deleteProfile(this, String.valueOf(profile.id));
    }

    @Override
    public void updateUserProfile(String profileId, ProfileRequest updateProfileRequest) {
        if (view != null) {
            view.showProgress();
        }
        userModel.updateProfile(this, updateProfileRequest, profileId);
    }

    @Override
    public void fetchClientBouquet() {
        if (view != null) {
            view.showProgress();
        }
        userModel.getClientBouquets(this);
    }

    @Override
    public void fetchProfileBouquet(String profileId) {
        if (view != null) {
            view.showProgress();
        }
        userModel.getProfileBouquets(this, profileId);
    }

    /**
     * No progress is shown here, though onToggleBouquet still calls hideProgress on success; a
     * hide without a matching show must be harmless in the view.
     */
    @Override
    public void toggleBouquet(String profileId, String bouquetId, int position) {
        userModel.toggleBouquet(this, profileId, bouquetId, position);
    }

    @Override
    public void lockBouquet(String profileId, String bouquetId, boolean locked, int position) {
        userModel.lockedBouquet(this, profileId, bouquetId, locked, position);
    }

    @Override
    public void serOrderHomeMenu(List<String> homeMenuList, long profileId) {
        // The long profile id is converted to the String the model expects.
        userModel.setOrderHomeMenu(this, homeMenuList, String.valueOf(profileId));
    }

    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoDataEntity) {
        if (view != null) {
            view.hideProgress();
            view.onUserDetailsLoaded(userInfoDataEntity);
        }
    }

    @Override
    public void onHomeMenuListUpdated() {
        // Unlike the other callbacks this does not hide progress, which matches serOrderHomeMenu
        // never showing it.
        if (view != null) {
            view.onHomeMenuListUpdated();
        }
    }

    @Override
    public void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileDataList) {
        if (view != null) {
            view.hideProgress();
            view.onUserProfileListLoaded(userProfileDataList);
        }
    }

    @Override
    public void onUserProfileCreated(UserProfileDataEntity userProfileDataEntity) {
        if (view != null) {
            view.hideProgress();
            view.onUserProfileCreated(userProfileDataEntity);
        }
    }

    @Override
    public void onUserProfileDeleted() {
        if (view != null) {
            view.hideProgress();
            view.onUserProfileDeleted();
        }
    }

    @Override
    public void onUserProfileUpdated(UserProfileDataEntity profile) {
        if (view != null) {
            view.hideProgress();
            view.onUserProfileUpdated(profile);
        }
    }

    @Override
    public void onClientBouquetLoaded(List<ClientBouquetDataEntity> clientBouquetDataList) {
        if (view != null) {
            view.hideProgress();
            view.onClientBouquetLoaded(clientBouquetDataList);
        }
    }

    @Override
    public void onProfileBouquetLoaded(List<UserProfileBouquetDataEntity> profileBouquetDataList) {
        if (view != null) {
            view.hideProgress();
            view.onProfileBouquetLoaded(profileBouquetDataList);
        }
    }

    @Override
    public void onToggleBouquet(String response, int position) {
        if (view != null) {
            view.hideProgress();
            view.onToggleBouquet(response, position);
        }
    }

    @Override
    public void onLockedBouquet(String response, int position) {
        if (view != null) {
            view.hideProgress();
            view.onLockedBouquet(response, position);
        }
    }

    /**
     * Shared by all three listeners, so any failed request ends here. The error is shown before
     * progress is hidden.
     */
    @Override
    public void onError(IErrorBundle error, Request request) {
        if (view != null) {
            view.showError(error, request);
            view.hideProgress();
        }
    }

    @Override
    public void dispose() {
        // The view is cleared before the model cancels, so a result delivered during or after
        // cancellation finds no view and is dropped.
        view = null;
        userModel.dispose();
    }
}
