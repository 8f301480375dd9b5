/*
 * Lists the user's profiles and, depending on the settings type passed in the arguments, either
 * deletes a tapped profile or hands it to a caller-supplied listener and closes the screen.
 * onCreate reads the type and creates the presenter. onViewCreated builds the list and then asks
 * the presenter for profiles. The presenter's callbacks replace or shrink profileList and refresh
 * the adapter, and a deletion also writes the shortened list into the stored user info.
 * deleteProfile carries the tapped profile from the delete request to its confirmation callback.
 */
package com.welnerex.tvapk.mobile.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentSettingsProfileListOceanBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.television.ui.dialog.TvProfileListDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment sa listom User profila
 *
 */
public class SettingsProfileListFragment extends BaseFragment {

    public static final String TAG = SettingsProfileListFragment.class.getSimpleName();

    /**
     * Bundle key for the settings type. getInstance writes it and onCreate reads it back.
     */
    private static final String KEY_SETTINGS_TYPE = "key_settings_type";

    private FragmentSettingsProfileListOceanBinding bindingOcean;

    private UserProfileListAdapter profileAdapter;
    /**
     * Starts empty and is later replaced by the presenter's list. Deletions remove items from
     * whichever list it holds at that time.
     */
    private List<UserProfileDataEntity> profileList;
    private SettingsDataEntity.Type typeSettings;
    /**
     * Only the most recently tapped profile is held here. It is cleared once its deletion is
     * confirmed.
     */
    private UserProfileDataEntity deleteProfile;
    /**
     * Set directly on the instance rather than through the arguments, so it can be null. The click
     * handler checks for that.
     */
    private OnItemClickListener<UserProfileDataEntity> onItemClickListener;

    /**
     * The type goes into the arguments as a Serializable and the listener is attached by setter,
     * so the caller gets a ready fragment in one call.
     */
    public static SettingsProfileListFragment getInstance(SettingsDataEntity.Type type, OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        SettingsProfileListFragment fragment = new SettingsProfileListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_SETTINGS_TYPE, type);
        fragment.setArguments(bundle);
        fragment.setOnItemClickListener(onItemClickListener);
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener<UserProfileDataEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creating an empty list here lets setupUI hand it to the adapter before the first load
        // arrives.
        profileList = new ArrayList<>();
        userPresenter = new UserPresenter(this, token);

        if (getArguments() != null) {
            // API 33 and later use the typed getSerializable overload. Older versions use the
            // untyped call and a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                typeSettings = getArguments().getSerializable(KEY_SETTINGS_TYPE, SettingsDataEntity.Type.class);
            } else {
                typeSettings = (SettingsDataEntity.Type) getArguments().getSerializable(KEY_SETTINGS_TYPE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupUI must run first, because onUserProfileListLoaded uses profileAdapter, which
        // setupUI creates.
        setupUI();
        userPresenter.fetchUserProfileList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hands this fragment to the presenter again on each resume.
        userPresenter.onResume(this);
    }

    @Override
    protected void setupUI() {
        // Only the OCEAN_BLUE theme wires up the subtitle, back button and list here.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            if (typeSettings.equals(SettingsDataEntity.Type.PROFILE_LIST)) {
                bindingOcean.textSubtitle.setText(R.string.profile_list_subtitle_delete_user);
            } else if (typeSettings.equals(SettingsDataEntity.Type.AUTO_LOGIN)) {
                bindingOcean.textSubtitle.setText(R.string.automatsko_prijavljivanje_korisnika);
            }
            bindingOcean.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
            // The row view type comes from the settings type through
            // TvProfileListDialogFragment.returnViewType.
            profileAdapter = new UserProfileListAdapter(false, TvProfileListDialogFragment.returnViewType(typeSettings));
            profileAdapter.setOnItemClickListener(new OnItemClickListener<UserProfileDataEntity>() {
                @Override
                public void onItemClick(UserProfileDataEntity profile, int position) {
                    // For PROFILE_LIST, a tap is a delete request. It is sent only if a profile
                    // with the same id is in profileList.
                    if (typeSettings.equals(SettingsDataEntity.Type.PROFILE_LIST)) {
                        UserProfileDataEntity userProfile = null;
                        for (UserProfileDataEntity p : profileList) {
                            if (p.getId() == profile.getId()) {
                                userProfile = p;
                                break;
                            }
                        }

                        if (userProfile != null) {
                            deleteProfile = profile;
                            userPresenter.deleteUserProfile(profile);
                        }
                    } else {
                        // For any other type, such as AUTO_LOGIN, the choice goes to the listener
                        // and the screen closes, so only one selection is made per visit.
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(profile, position);
                        }
                        requireActivity().onBackPressed();
                    }
                }

                @Override
                public void onItemLongClick(UserProfileDataEntity profile, int position) {

                }
            });
            bindingOcean.recycleViewProfiles.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.BOTTOM,
                    (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            // The decoration is added only when none exists, so running setupUI again on the same
            // view does not stack a second 10dp bottom gap.
            if (bindingOcean.recycleViewProfiles.getItemDecorationCount() == 0) {
                bindingOcean.recycleViewProfiles.addItemDecoration(spaceItemDecoration);
            }
            bindingOcean.recycleViewProfiles.setAdapter(profileAdapter);
            profileAdapter.setProfileList(profileList);
        }
    }

    @Override
    public void onUserProfileListLoaded(List<UserProfileDataEntity> userProfileDataList) {
        super.onUserProfileListLoaded(userProfileDataList);

        // Keeps the presenter's list itself, so later removals act on that list.
        profileList = userProfileDataList;
        profileAdapter.setProfileList(userProfileDataList);
    }

    @Override
    public void onUserProfileDeleted() {
        super.onUserProfileDeleted();

        // remove relies on UserProfileDataEntity equality. The shortened list is then pushed to
        // the adapter and saved as user.profiles in preferences, so the stored user info matches
        // the screen.
        profileList.remove(deleteProfile);
        profileAdapter.setProfileList(profileList);

        user.profiles = profileList;
        SharedPrefUtils.setUserInfo(user);

        deleteProfile = null;
    }

    @Override
    public void showError(IErrorBundle error, Request request) {
        super.showError(error, request);
        // A toast with the request and error code always appears first. A 401 then clears stored
        // user data and opens LoginActivity, -1 shows the no-internet message, and any other code
        // shows a generic error.
        Toast.makeText(requireActivity(), request + ": " + error.getANErrorCode(), Toast.LENGTH_SHORT).show();
        if (error.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            ((SettingsActivity) requireActivity()).startActivity(requireActivity(), LoginActivity.class, null, true);
        } else if (error.getANErrorCode() == -1) {
            Toast.makeText(requireActivity(), getString(R.string.error_message_no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireActivity(), getString(R.string.home_loading_error_occurred), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected View getRootView() {
        // Every theme branch returns the same inflated root, so bindingOcean is set whichever
        // theme is active.
        bindingOcean = FragmentSettingsProfileListOceanBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
