/*
 * Builds the create-profile screen for the OCEAN_BLUE theme: a three-column avatar grid, a
 * username field and a four-character PIN field prefilled with 0000. Pressing add runs local
 * validation in createNewUserProfile, and only if that passes does it ask the UserPresenter to
 * create the profile. The presenter answers through onUserProfileCreated or showError, and both
 * hide the spinner that validation showed. The avatar field is shared state between the grid click
 * handler and validation. setupUI depends on bindingOcean having already been set by getRootView.
 */
package com.welnerex.tvapk.television.ui.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.entity.AvatarDataEntity;
import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.request.ProfileRequest;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.AvatarProfileAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ProfileUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentCreateUserProfileOceanBinding;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

public class TvCreateUserProfileFragment extends BaseFragment {

    //Trace
    public static final String TAG = TvCreateUserProfileFragment.class.getSimpleName();

    /**
     * Inflated in getRootView whatever the theme code, and used for every view access in this
     * class.
     */
    private TvFragmentCreateUserProfileOceanBinding bindingOcean;
    /**
     * Selected avatar id, where -1 means none is chosen, which blocks creation in
     * createNewUserProfile. It is seeded from the signed-in user's profile avatar when one exists
     * and is overwritten on each grid click.
     */
    private int avatar = -1;
    private AvatarProfileAdapter avatarAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created once the view exists and is re-attached in onResume.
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
        // The PIN eye-icon toggle is wired before the theme branch below because it carries its
        // own theme check.
        setPasswordVisibilityText();
        // Listeners are attached only for the OCEAN_BLUE theme code; under STB_EXTREME or any
        // other code the layout is shown without any handlers.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.buttonBack.setOnClickListener(view -> requireActivity().onBackPressed());

                // Caps typed input at four characters, which matches the exact-length rule checked
                // in createNewUserProfile.
                bindingOcean.editTextPin.setFilters(new InputFilter[]{ 
                        new InputFilter.LengthFilter(4) 
                });

                if (getUserInfo() != null && getUserInfo().getProfile() != null) {
                    avatar = getUserInfo().getProfile().getAvatar();
                }

                // The current avatar id is passed when the list is built; after that, selection is
                // tracked through setSelectedAvatar.
                avatarAdapter = new AvatarProfileAdapter(requireActivity(), false, ProfileUtils.getAvatarList(avatar));
                avatarAdapter.setOnItemClickListener(new OnItemClickListener<AvatarDataEntity>() {
                    @Override
                    public void onItemClick(AvatarDataEntity avatarData, int position) {
                        // Picking an avatar clears the PIN-field error, because the missing-avatar
                        // message is shown on the PIN layout.
                        CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());
                        avatar = avatarData.getId();
                        avatarAdapter.setSelectedAvatar(position);
                    }

                    @Override
                    public void onItemLongClick(AvatarDataEntity data, int position) {
                    }
                });

                bindingOcean.verticalGridViewAvatar.setVerticalSpacing(30);
                bindingOcean.verticalGridViewAvatar.setHorizontalSpacing(30);
                bindingOcean.verticalGridViewAvatar.setNumColumns(3);
                bindingOcean.verticalGridViewAvatar.setAdapter(avatarAdapter);
                bindingOcean.verticalGridViewAvatar.requestFocus();
                // Positions 0 to 2 form the top row of the three-column grid, so pressing up from
                // any of them moves focus to the back button. Position 4, in the second row, is
                // not intercepted, and returning false leaves normal grid navigation in place.
                bindingOcean.verticalGridViewAvatar.setOnKeyInterceptListener(event -> {
                    switch (event.getAction()) {
                        case KeyEvent.ACTION_DOWN: {
                            switch (event.getKeyCode()) {
                                case KeyEvent.KEYCODE_DPAD_UP: {
                                    if (bindingOcean.verticalGridViewAvatar.getSelectedPosition() < 3) {
                                        bindingOcean.buttonBack.requestFocus();
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                    return false;
                });
                // Because the PIN starts as 0000, a user who never edits it passes the length
                // check with that value.
                bindingOcean.editTextPin.setText("0000");
                // Focusing a field wipes the error left on it by the previous validation.
                bindingOcean.editTextUsername.setOnFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        CommonUtils.clearErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, SharedPrefUtils.getThemeCode());
                    }
                });
                bindingOcean.editTextPin.setOnFocusChangeListener((view, hasFocus) -> {
                    if (hasFocus) {
                        CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());
                    }
                });
                bindingOcean.buttonAddUser.setOnClickListener(view -> createNewUserProfile(bindingOcean.editTextUsername.getText().toString(), bindingOcean.editTextPin.getText().toString()));
            }
        }
    }

    @Override
    public void onUserProfileCreated(UserProfileDataEntity userProfileData) {
        super.onUserProfileCreated(userProfileData);
        // isAdded guards against the callback arriving after detachment, when requireActivity
        // would throw. The new profile id is then handed to the host, which must be a
        // TvProfileListActivity, to open category editing for that profile.
        if (isAdded()) {
            showProgressBar(false);
            Toast.makeText(requireActivity(), getString(R.string.update_profile_successful_msg_create_profile), Toast.LENGTH_SHORT).show();
            ((TvProfileListActivity)requireActivity()).openEditCategoryProfileFragment(String.valueOf(userProfileData.getId()));
        }
    }

    @Override
    public void showError(IErrorBundle error, Request request) {
        super.showError(error, request);
        // The spinner is hidden for any failed request, not only profile creation.
        showProgressBar(false);
        if (request.equals(Request.PROFILE_CREATE)) {
            // A 403 on create is shown under the PIN field as the maximum-profiles message.
            if (error.getANErrorCode() == 403 && isAdded()) {
                CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_maximum_number_profile));
            } else if (error.getANErrorCode() == 401) {
                // A 401 clears the stored user data and, when the host is a TvProfileListActivity,
                // sends the user to the login screen.
                SharedPrefUtils.clearUserData();
                if (isAdded() && requireActivity() instanceof TvProfileListActivity) {
                    ((TvProfileListActivity)requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);
                }
            } else if (error.getANErrorCode() == -1 && isAdded()) {
                // An error code of -1 is reported as no internet connection.
                if (error.getANErrorCode() == -1) {
                    Toast.makeText(requireActivity(), getString(R.string.error_message_no_internet), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.home_loading_error_occurred), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    private void showProgressBar(boolean show) {
        bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Validates the form and sends the create request only when it passes. Checks run in this
     * order: both fields non-empty, PIN length exactly 4, avatar chosen. Every failing branch
     * hides the spinner again, while the passing branch leaves it up until the presenter reports
     * back. For example, "Kid" with PIN "12" stops at the shorter-than-4 message, and "Kid" with
     * "1234" and avatar -1 stops at the profile-picture message.
     */
    private void createNewUserProfile(String username, String pin) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                showProgressBar(true);
                // Errors from the previous attempt are cleared before new ones can be shown.
                CommonUtils.clearErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, SharedPrefUtils.getThemeCode());
                CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());
                if (!username.isEmpty() && !pin.isEmpty()) {
                    if (pin.length() < 4) {
                        CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_pin_less_than_4));
                        showProgressBar(false);
                    } else if (pin.length() > 4) {
                        CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_pin_longer_than_4));
                        showProgressBar(false);
                    } else if (avatar == -1) {
                        // The null edit text leaves the PIN field itself unmarked while the avatar
                        // message appears on the PIN layout.
                        CommonUtils.showErrorMessage(null, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_choose_profile_picture));
                        showProgressBar(false);
                    } else {
                        // The avatar id is sent as a string alongside the username and PIN.
                        userPresenter.createUserProfile(new ProfileRequest(username, pin, String.valueOf(avatar)));
                    }
                } else {
                    // The two empty checks are independent, so both required-field errors can
                    // appear at once.
                    if (username.isEmpty()) {
                        CommonUtils.showErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, getString(R.string.create_profile_error_msg_required_field));
                    }
                    if (pin.isEmpty()) {
                        CommonUtils.showErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, getString(R.string.create_profile_error_msg_required_field));
                    }
                    showProgressBar(false);
                }
            }
        }
    }

    /**
     * Tapping the PIN end icon flips the field between masked and plain text and swaps the icon to
     * match.
     */
    private void setPasswordVisibilityText() {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.textLayoutPin.setEndIconOnClickListener(view -> {
                    // Compares against the shared singleton, so any other transformation method
                    // counts as visible and the next tap masks the PIN.
                    if (bindingOcean.editTextPin.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                        bindingOcean.editTextPin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        bindingOcean.textLayoutPin.setEndIconDrawable(R.drawable.ic_pass_unvisible);
                        // Changing the transformation method moves the cursor, so it is put back
                        // at the end of the text.
                        bindingOcean.editTextPin.setSelection(bindingOcean.editTextPin.getText().length());
                    } else {
                        bindingOcean.editTextPin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        bindingOcean.textLayoutPin.setEndIconDrawable(R.drawable.ic_pass_visible);
                        bindingOcean.editTextPin.setSelection(bindingOcean.editTextPin.getText().length());
                    }
                });
            }
        }
    }

    @Override
    protected View getRootView() {
        // Every theme code returns the same ocean binding root, so bindingOcean is set once this
        // runs.
        bindingOcean = TvFragmentCreateUserProfileOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }

}
