/*
 * Shows a form for creating a new user profile or editing the stored one, with a name, a
 * four-character PIN and an avatar picked from a three-column grid. The edit flag travels in the
 * fragment arguments. onCreate reads it, and getRootView inflates the binding that every other
 * method uses. The views are wired up only when the theme code is ocean blue. The add button
 * validates the fields and then calls the presenter, whose results come back through
 * onUserProfileCreated, onUserProfileUpdated or showError; each of these hides the progress bar
 * that the request showed. The avatar field is shared by the grid's click listener and both
 * requests.
 */
package com.welnerex.tvapk.mobile.ui.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.welnerex.data.entity.AvatarDataEntity;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.AvatarProfileAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ProfileUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentCreateUserProfileOceanBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;

public class CreateEditUserProfileFragment extends BaseFragment {
    /**
     * Bundle key under which getInstance stores the edit flag and onCreate reads it.
     */
    private static final String KEY_EDIT = "key_edit";

    public static final String TAG = CreateEditUserProfileFragment.class.getSimpleName();

    private boolean isEdit;
    /**
     * Avatar id, or -1 when none is chosen; createNewUserProfile refuses to send a request while
     * it is -1.
     */
    private int avatar = -1;

    private AvatarProfileAdapter avatarAdapter;

    private FragmentCreateUserProfileOceanBinding bindingOcean;

    /**
     * Putting the flag in the arguments rather than a field lets the framework restore it when it
     * recreates the fragment.
     */
    public static CreateEditUserProfileFragment getInstance(boolean isEdit) {
        CreateEditUserProfileFragment fragment = new CreateEditUserProfileFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_EDIT, isEdit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments isEdit stays false, so the form opens in create mode.
        if (getArguments() != null) {
            isEdit = getArguments().getBoolean(KEY_EDIT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is built here with the session token; onResume uses it, which works
        // because onViewCreated runs before onResume.
        userPresenter = new UserPresenter(this, getToken());

        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();

        userPresenter.onResume(this);
    }

    @Override
    protected void setupUI() {
        // The PIN show/hide toggle is wired first, before any theme-specific setup.
        setPasswordVisibilityText();

        if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

            // The avatar is seeded from the stored profile in both modes, so in create mode it
            // starts at that profile's avatar instead of -1 whenever a profile is stored.
            if (getUserInfo() != null && getUserInfo().getProfile() != null) {
                avatar = getUserInfo().getProfile().getAvatar();
            }

            if (isEdit) {
                bindingOcean.buttonBack.setVisibility(View.VISIBLE);

                bindingOcean.buttonAddUser.setText(getText(R.string.update_profile_button));
                bindingOcean.editTextPin.setHint(getText(R.string.update_profile_hint_change_pin));
                bindingOcean.textTitle.setText(getText(R.string.update_profile_label));
                // Prefills the name from the stored profile so an edit starts from the current
                // values.
                bindingOcean.editTextUsername.setText(getUserInfo().getProfile().getProfileName());
            } else {
                // New profiles start with the PIN "0000", which already passes the four-character
                // check.
                bindingOcean.editTextPin.setText("0000");
            }

            bindingOcean.editTextPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            // The current avatar is passed in so the adapter can build its list around it.
            avatarAdapter = new AvatarProfileAdapter(requireActivity(), true, ProfileUtils.getAvatarList(avatar));
            avatarAdapter.setOnItemClickListener(new OnItemClickListener<AvatarDataEntity>() {
                @Override
                public void onItemClick(AvatarDataEntity avatarData, int position) {
                    // The missing-avatar message is shown in the PIN layout, so picking an avatar
                    // clears that error.
                    CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());
                    // The avatar id is what gets sent in the request; the position is only used to
                    // highlight the chosen cell.
                    avatar = avatarData.getId();
                    avatarAdapter.setSelectedAvatar(position);
                }

                @Override
                public void onItemLongClick(AvatarDataEntity avatarData, int position) {}
            });

            bindingOcean.verticalGridViewAvatar.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.ALL, (int) CommonUtils.convertDpToPixel(10F, requireActivity()));
            // setupUI can run again on the same RecyclerView, and this check stops the 10 dp
            // spacing from being added twice and doubling the gaps.
            if (bindingOcean.verticalGridViewAvatar.getItemDecorationCount() == 0) {
                bindingOcean.verticalGridViewAvatar.addItemDecoration(spaceItemDecoration);
            }

            bindingOcean.verticalGridViewAvatar.setAdapter(avatarAdapter);

            bindingOcean.verticalGridViewAvatar.requestFocus();

            // Focusing either field clears its own error message, so a stale error does not stay
            // on screen while the user corrects the input.
            bindingOcean.editTextUsername.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    CommonUtils.clearErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, SharedPrefUtils.getThemeCode());
                }
            });

            bindingOcean.editTextPin.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());
                }
            });

            // Both fields are read when the button is clicked, and the edit flag decides whether
            // to create or update.
            bindingOcean.buttonAddUser.setOnClickListener(v -> {
                if (isEdit) {
                    updateProfile(bindingOcean.editTextUsername.getText().toString(), bindingOcean.editTextPin.getText().toString());
                } else {
                    createNewUserProfile(bindingOcean.editTextUsername.getText().toString(), bindingOcean.editTextPin.getText().toString());
                }
            });
        }
    }

    @Override
    public void onUserProfileCreated(UserProfileDataEntity userProfileDataEntity) {
        // The new profile's id is passed as a string to the host activity, which is cast to
        // ProfileListActivity; any other host would throw a ClassCastException.
        super.onUserProfileCreated(userProfileDataEntity);

        showProgressBar(false);
        Toast.makeText(requireActivity(), getString(R.string.update_profile_successful_msg_create_profile), Toast.LENGTH_SHORT).show();
        ((ProfileListActivity)requireActivity()).openEditCategoryProfileFragment(
                String.valueOf(userProfileDataEntity.getId())
        );
    }

    @Override
    public void onUserProfileUpdated(UserProfileDataEntity profile) {
        super.onUserProfileUpdated(profile);

        // Four fields from the server response are copied into the cached user, and the user is
        // saved again so that later calls to getUserInfo see the new name, PIN and avatar.
        user.profile.profileName = profile.profileName;
        user.profile.updatedAt = profile.updatedAt;
        user.profile.pin = profile.pin;
        user.profile.avatar = profile.avatar;

        SharedPrefUtils.setUserInfo(user);

        showProgressBar(false);
        Toast.makeText(requireActivity(), getString(R.string.update_profile_successful_msg_change_profile), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(IErrorBundle error, Request request) {
        // The progress bar is hidden before the attach check; after it, requireActivity and
        // getString can be called, since both throw when the fragment is detached.
        super.showError(error, request);
        showProgressBar(false);
        if (!isAdded()) {
            return;
        }

        // Only profile-create failures get a message: 403 shows the maximum-profiles error under
        // the PIN field, 401 clears the stored user data and opens the login screen, and -1 shows
        // the no-internet toast. Other requests only hide the spinner.
        if (request.equals(Request.PROFILE_CREATE)) {
            if (error.getANErrorCode() == 403) {
                CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_maximum_number_profile));
            } else if (error.getANErrorCode() == 401) {
                SharedPrefUtils.clearUserData();
                if (requireActivity() instanceof ProfileListActivity) {
                    ((ProfileListActivity) requireActivity()).startActivity(requireActivity(), LoginActivity.class, null, true);
                }
            } else if (error.getANErrorCode() == -1) {
                if (error.getANErrorCode() == -1) {
                    Toast.makeText(requireActivity(), getString(R.string.error_message_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.home_loading_error_occurred), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no space in the layout.
     */
    private void showProgressBar(boolean isShow) {
        bindingOcean.progressCircular.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void createNewUserProfile(String nameProfile, String pin) {
        // This condition is true only for the ocean-blue theme, since that code cannot also equal
        // STB_EXTREME.
        if(!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // The spinner is shown up front; every failing branch hides it again, and on success
            // it stays until a presenter callback hides it.
            showProgressBar(true);

            CommonUtils.clearErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, SharedPrefUtils.getThemeCode());
            CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());

            // The checks run in order: PIN length first, then the avatar. For example, PIN "12"
            // gives the too-short error, while "1234" with avatar -1 gives the choose-picture
            // error.
            if (!nameProfile.isEmpty() && !pin.isEmpty()) {
                if (pin.length() < 4) {
                    CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_pin_less_than_4));
                    showProgressBar(false);
                } else if (pin.length() > 4) {
                    CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_pin_longer_than_4));
                    showProgressBar(false);
                } else if (avatar == -1) {
                    // A null edit text is passed, so the message appears only in the PIN layout.
                    CommonUtils.showErrorMessage(null, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_choose_profile_picture));
                    showProgressBar(false);
                } else {
                    userPresenter.createUserProfile(new ProfileRequest(nameProfile, pin, String.valueOf(avatar)));
                }
            } else {
                // When both fields are empty, both errors are shown at once rather than stopping
                // at the first.
                if (nameProfile.isEmpty()) {
                    CommonUtils.showErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, getString(R.string.create_profile_error_msg_required_field));
                }

                if (pin.isEmpty()) {
                    CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_required_field));
                }

                showProgressBar(false);
            }
        }
    }

    /**
     * In edit mode the name is required but the PIN is optional, and an empty PIN is sent as "".
     * For example, name "Kids" with PIN "" sends the request, while PIN "123" stops with the
     * too-short error.
     */
    private void updateProfile(String nameProfile, String pin) {
        showProgressBar(true);

        CommonUtils.clearErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, SharedPrefUtils.getThemeCode());
        CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());

        if (nameProfile.isEmpty()) {
            CommonUtils.showErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, getString(R.string.create_profile_error_msg_required_field));
            showProgressBar(false);
            return;
        }

        if (!pin.isEmpty()) {
            if (pin.length() < 4) {
                CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_pin_less_than_4));
                showProgressBar(false);
                return;
            } else if (pin.length() > 4) {
                CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_pin_longer_than_4));
                showProgressBar(false);
                return;
            }
        }

        // No -1 check here, so the update sends whatever avatar value the field holds.
        ProfileRequest request = new ProfileRequest(nameProfile, pin, String.valueOf(avatar));
        // The profile being updated is always the one stored in the user info, identified by its
        // id as a string.
        userPresenter.updateUserProfile(String.valueOf(getUserInfo().getProfile().getId()), request);
    }

    //region Visible/Invisible Password
    private void setPasswordVisibilityText() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Toggles the pin between masked and plain text
            bindingOcean.textLayoutPin.setEndIconOnClickListener(view -> {
                // The check compares the field's current transformation with the shared
                // password-transformation instance to tell whether the PIN is masked. If it is,
                // the PIN switches to plain text; otherwise it is masked again.
                if (bindingOcean.editTextPin.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    bindingOcean.editTextPin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    bindingOcean.textLayoutPin.setEndIconDrawable(R.drawable.ic_pass_unvisible);
                    // In both branches the cursor is put back at the end of the PIN so typing
                    // continues after the last digit.
                    bindingOcean.editTextPin.setSelection(bindingOcean.editTextPin.getText().length());
                } else {
                    bindingOcean.editTextPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    bindingOcean.textLayoutPin.setEndIconDrawable(R.drawable.ic_pass_visible);
                    bindingOcean.editTextPin.setSelection(bindingOcean.editTextPin.getText().length());
                }
            });
        }
    }
    //endregion

    @Override
    protected View getRootView() {
        // A fresh binding is inflated on each call and stored in bindingOcean, which the rest of
        // the fragment reads; every theme branch returns its root.
        bindingOcean = FragmentCreateUserProfileOceanBinding.inflate(getLayoutInflater());

        if(SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
