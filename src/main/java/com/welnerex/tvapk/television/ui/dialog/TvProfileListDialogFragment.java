/*
 * Shows the signed-in user's profiles in a dialog whose behaviour depends on a settings type read
 * from the arguments. For PROFILE_LIST a row click asks the presenter to delete that profile; for
 * any other type it closes the dialog and forwards the click to the caller's listener. onCreate
 * reads the type and creates the presenter, onViewCreated builds the list and requests the
 * profiles, and the presenter callbacks below refresh the adapter. profileList is the shared copy
 * that clicks search and deletions edit, and deleteProfile carries a pending deletion from the
 * click to onUserProfileDeleted.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.UserProfileListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvDialogProfileListBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TvProfileListDialogFragment extends BaseDialog {

    public static final String TAG = TvProfileListDialogFragment.class.getSimpleName();

    private static final String KEY_SETTINGS_TYPE = "key_settings_type";

    private TvDialogProfileListBinding bindingOcean;
    private UserProfileListAdapter profileAdapter;
    private List<UserProfileDataEntity> profileList;
    private SettingsDataEntity.Type typeSettings;

    /**
     * Profile whose deletion request is in flight: set on click, then removed from profileList and
     * cleared in onUserProfileDeleted.
     */
    private UserProfileDataEntity deleteProfile;

    /**
     * Receives clicks for types other than PROFILE_LIST. It is held in a field rather than the
     * arguments, so after the system recreates the fragment it is null and a click only dismisses.
     */
    private OnItemClickListener<UserProfileDataEntity> onItemClickListener;

    /**
     * The type goes into the arguments bundle as a Serializable so onCreate can read it back; the
     * listener is set directly on the instance.
     */
    public static TvProfileListDialogFragment getInstance(SettingsDataEntity.Type typeSettings, OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        TvProfileListDialogFragment tvProfileListDialogFragment =  new TvProfileListDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_SETTINGS_TYPE, typeSettings);
        tvProfileListDialogFragment.setArguments(args);
        tvProfileListDialogFragment.setOnItemClickListener(onItemClickListener);
        return tvProfileListDialogFragment;
    }

    public void setOnItemClickListener(OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts empty, so clicks and deletions before the first load search an empty list instead
        // of null.
        profileList = new ArrayList<>();

        // The presenter reports back to this dialog through onUserProfileListLoaded,
        // onUserProfileDeleted and showError.
        userPresenter = new UserPresenter(this, token);

        if (getArguments() != null) {
            // API 33 added the class-typed getSerializable; older releases use the untyped call
            // plus a cast. Without arguments typeSettings stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                typeSettings = getArguments().getSerializable(KEY_SETTINGS_TYPE, SettingsDataEntity.Type.class);
            else
                typeSettings = (SettingsDataEntity.Type) getArguments().getSerializable(KEY_SETTINGS_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All three theme branches return the same inflated root, so the layout does not change
        // with the theme here.
        bindingOcean = TvDialogProfileListBinding.inflate(inflater);
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Anonymous Dialog so that the back key just dismisses this dialog.
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The two checks together hold only when the theme code equals OCEAN_BLUE; only then are
        // the subtitle, back button, adapter, spacing and focus set up.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The subtitle is set for PROFILE_LIST and AUTO_LOGIN; other types keep the layout's
            // own text.
            if (typeSettings.equals(SettingsDataEntity.Type.PROFILE_LIST)) {
                bindingOcean.textSubtitle.setText(R.string.profile_list_subtitle_delete_user);
            } else if (typeSettings.equals(SettingsDataEntity.Type.AUTO_LOGIN)) {
                bindingOcean.textSubtitle.setText(R.string.automatsko_prijavljivanje_korisnika);
            }

            bindingOcean.buttonBack.setOnClickListener(vv -> dismiss());

            // The row view type comes from returnViewType, so PROFILE_LIST rows use VIEW_TYPE_EDIT
            // and AUTO_LOGIN rows VIEW_TYPE_AUTO_LOGIN.
            profileAdapter = new UserProfileListAdapter(true, returnViewType(typeSettings));

            profileAdapter.setOnItemClickListener(new OnItemClickListener<UserProfileDataEntity>() {
                @Override
                public void onItemClick(UserProfileDataEntity item, int position) {
                    if (typeSettings.equals(SettingsDataEntity.Type.PROFILE_LIST)) {
                        // The delete is sent only if a profile with the clicked id is still in
                        // profileList. Ids are compared with ==, so a row whose profile is no
                        // longer listed does nothing.
                        UserProfileDataEntity selectedProfile = null;

                        for (UserProfileDataEntity userProfileDataEntity : profileList) {
                            if (userProfileDataEntity.id == item.id) {
                                selectedProfile = userProfileDataEntity;
                                break;
                            }
                        }

                        if (selectedProfile != null) {
                            // Stored before the request so that onUserProfileDeleted knows which
                            // entry to remove.
                            deleteProfile = item;
                            userPresenter.deleteUserProfile(item);
                        }
                    } else {
                        // Dismisses first, then hands the item and its position to the caller, if
                        // one is set.
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item, position);
                        }
                    }
                }

                @Override
                public void onItemLongClick(UserProfileDataEntity result, int position) {

                }
            });

            bindingOcean.verticalGridViewProfile.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            // 10 dp of bottom spacing per row, converted to pixels for this screen. The count
            // check keeps it from being added more than once.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            if (bindingOcean.verticalGridViewProfile.getItemDecorationCount() == 0) {
                bindingOcean.verticalGridViewProfile.addItemDecoration(spaceItemDecoration);
            }
            bindingOcean.verticalGridViewProfile.setAdapter(profileAdapter);

            // Binds the current list, which is empty at first; the real data arrives in
            // onUserProfileListLoaded.
            profileAdapter.setProfileList(profileList);

            // Focus moves to the list 500 ms later, and only if the fragment is still added, so a
            // dialog dismissed in the meantime is not touched.
            new Handler().postDelayed(() -> {
                if (isAdded()) {
                    bindingOcean.verticalGridViewProfile.requestFocus();
                }
            }, 500);
        }

        // Requested on every view creation, whatever the theme; the result replaces profileList.
        userPresenter.fetchUserProfileList();
    }

    @Override
    public void onResume() {
        super.onResume();
        userPresenter.onResume(this);
    }

    @Override
    public void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileDataList) {
        super.onUserProfileListLoaded(userProfileDataList);

        // Replaces the shared list reference, so later clicks and deletions work on the list the
        // presenter delivered.
        profileList = userProfileDataList;

        profileAdapter.setProfileList(userProfileDataList);
    }

    @Override
    public void onUserProfileDeleted() {
        super.onUserProfileDeleted();

        // Removes the pending profile and shows the shorter list. It is also saved as the user's
        // profiles in preferences, so the stored user matches what is on screen.
        profileList.remove(deleteProfile);

        profileAdapter.setProfileList(profileList);

        user.profiles = profileList;
        SharedPrefUtils.setUserInfo(user);

        // Cleared once handled, so no stale profile is kept for a later callback.
        deleteProfile = null;
    }

    /**
     * Maps a settings type to an adapter view type: PROFILE_LIST gives VIEW_TYPE_EDIT, AUTO_LOGIN
     * gives VIEW_TYPE_AUTO_LOGIN, and any other type falls back to VIEW_TYPE_ITEM.
     */
    public static int returnViewType(SettingsDataEntity.Type settingsType) {
        int viewType = UserProfileListAdapter.VIEW_TYPE_ITEM;
        if (settingsType.equals(SettingsDataEntity.Type.PROFILE_LIST)) viewType = UserProfileListAdapter.VIEW_TYPE_EDIT;
        else if (settingsType.equals(SettingsDataEntity.Type.AUTO_LOGIN)) viewType = UserProfileListAdapter.VIEW_TYPE_AUTO_LOGIN;

        return viewType;
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        super.showError(errorBundle, request);

        // Shows the request and its error code first, then one of the messages chosen below.
        Toast.makeText(requireActivity(), request + ": " + errorBundle.getANErrorCode(), Toast.LENGTH_SHORT).show();

        // 401 clears stored user data and opens login from whichever activity hosts the dialog.
        if (errorBundle.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            ((BaseActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);
        } else if (errorBundle.getANErrorCode() == -1) {
            Toast.makeText(requireActivity(), getString(R.string.error_message_no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireActivity(), getString(R.string.home_loading_error_occurred), Toast.LENGTH_SHORT).show();
        }
    }
}
