/*
 * Edits the signed-in profile's name, PIN and avatar in a full-screen dialog, reusing the
 * create-profile layout with its texts changed. On the Ocean Blue theme, onViewCreated pre-fills
 * the fields from the stored user info and wires focus and click handling. updateProfile validates
 * the input and sends the request through the presenter. onUserProfileUpdated copies the returned
 * fields into the stored user, and showError branches on the error code. If no stored profile
 * exists, the host opens the profile list instead.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ProfileUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentCreateUserProfileOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;
import com.welnerex.tvapk.television.ui.profile.TvProfileListActivity;
import com.welnerex.tvapk.television.ui.settings.TvSettingsActivity;

public class TvEditProfileDialogFragment extends BaseDialog {

    public static final String TAG = TvEditProfileDialogFragment.class.getSimpleName();

    private TvFragmentCreateUserProfileOceanBinding bindingOcean;
    private AvatarProfileAdapter avatarAdapter;
    /**
     * Selected avatar id, taken from the stored profile in onViewCreated and changed by avatar
     * clicks; it is sent to the server as a string.
     */
    private int avatar = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
        userPresenter = new UserPresenter(this, getToken());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bindingOcean = TvFragmentCreateUserProfileOceanBinding.inflate(inflater);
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
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                dismiss();
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {


        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {

            // The layout is the create-profile one, so its button, PIN hint and title are
            // relabelled for updating.
            bindingOcean.buttonAddUser.setText(getText(R.string.update_profile_button));
            bindingOcean.editTextPin.setHint(getText(R.string.update_profile_hint_change_pin));
            bindingOcean.textTitle.setText(getText(R.string.update_profile_label));

            // With no stored profile there is nothing to edit, so the profile list opens; the cast
            // requires the host activity to be TvSettingsActivity.
            if (getUserInfo() == null || getUserInfo().profile == null) {
                ((TvSettingsActivity) requireActivity()).startActivity(requireActivity(), TvProfileListActivity.class, null, true);
                return;
            }

            bindingOcean.editTextUsername.setText(getUserInfo().profile.profileName);
            // Caps typed PIN input at 4 characters.
            bindingOcean.editTextPin.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

            bindingOcean.buttonBack.setOnClickListener(view1 -> dismiss());

            avatar = getUserInfo().profile.avatar;
            // The avatar list is built from the profile's current avatar id.
            avatarAdapter = new AvatarProfileAdapter(requireActivity(), false, ProfileUtils.getAvatarList(avatar));
            avatarAdapter.setOnItemClickListener(new OnItemClickListener<AvatarDataEntity>() {
                @Override
                public void onItemClick(AvatarDataEntity avatarData, int position) {
                    CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());
                    // Records the clicked avatar's id for the request and moves the adapter's
                    // highlight to that position.
                    avatar = avatarData.getId();
                    avatarAdapter.setSelectedAvatar(position);
                }

                @Override
                public void onItemLongClick(AvatarDataEntity avatarData, int position) {

                }
            });

            bindingOcean.verticalGridViewAvatar.setVerticalSpacing(30);
            bindingOcean.verticalGridViewAvatar.setHorizontalSpacing(30);
            bindingOcean.verticalGridViewAvatar.setNumColumns(3);
            bindingOcean.verticalGridViewAvatar.setAdapter(avatarAdapter);
            // Initial focus goes to the avatar grid.
            bindingOcean.verticalGridViewAvatar.requestFocus();

            bindingOcean.verticalGridViewAvatar.setOnKeyInterceptListener(event -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    // With 3 columns, positions 0 to 2 form the top row; for example, up from
                    // position 2 moves focus to the back button, while up from position 3 is left
                    // to the grid.
                    if (bindingOcean.verticalGridViewAvatar.getSelectedPosition() < 3) {
                        bindingOcean.buttonBack.requestFocus();
                        return true;
                    }
                }
                return false;
            });

            // Focusing either field clears any error shown under it.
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

            // Both fields are read when the button is clicked, not when they change.
            bindingOcean.buttonAddUser.setOnClickListener(v -> updateProfile(bindingOcean.editTextUsername.getText().toString(), bindingOcean.editTextPin.getText().toString()));

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        userPresenter.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        userPresenter.dispose();
    }


    @Override
    public void onUserProfileUpdated(UserProfileDataEntity profile) {
        super.onUserProfileUpdated(profile);
        // Only the name, update time, PIN and avatar are copied from the response before the user
        // is saved back to preferences.
        user.profile.profileName = profile.profileName;
        user.profile.updatedAt = profile.updatedAt;
        user.profile.pin = profile.pin;
        user.profile.avatar = profile.avatar;
        SharedPrefUtils.setUserInfo(user);

        // Hides the spinner that updateProfile showed before sending.
        showProgressBar(false);
        Toast.makeText(requireActivity(), getString(R.string.update_profile_successful_msg_change_profile), Toast.LENGTH_SHORT).show();

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {


        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.requestFocus();
        }
    }

    @Override
    public void showError(IErrorBundle error, Request request) {
        super.showError(error, request);
        showProgressBar(false);
        // A 401 clears the stored user data and opens login through the TvSettingsActivity host;
        // -1 shows the no-internet message; any other code shows a generic error.
        if (error.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            ((TvSettingsActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);

        } else if (error.getANErrorCode() == -1) {
            Toast.makeText(requireActivity(), getString(R.string.error_message_no_internet), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(requireActivity(), getString(R.string.home_loading_error_occurred), Toast.LENGTH_SHORT).show();
        }

    }

    private void updateProfile(String nameProfile, String pin) {
        // The spinner is shown first, so each validation failure below must hide it again before
        // returning.
        showProgressBar(true);
        // Reset errors.
        CommonUtils.clearErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, SharedPrefUtils.getThemeCode());
        CommonUtils.clearErrorMessage(bindingOcean.editTextPin, bindingOcean.textLayoutPin, SharedPrefUtils.getThemeCode());

        // The name is required; an empty name shows an error and nothing is sent.
        if (nameProfile.isEmpty()) {
            CommonUtils.showErrorMessage(bindingOcean.editTextUsername, bindingOcean.textLayoutUsername, getString(R.string.create_profile_error_msg_required_field));
            showProgressBar(false);
            return;
        }

        // An empty PIN passes validation and is sent as is; a non-empty PIN must be exactly 4
        // characters, so "12" fails with the less-than-4 message.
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

        // The request carries the name, the PIN (possibly empty) and the avatar id converted to a
        // string.
        ProfileRequest request = new ProfileRequest(nameProfile, pin, String.valueOf(avatar));

        // Targets the profile id from the stored user info; the response arrives in
        // onUserProfileUpdated or showError.
        userPresenter.updateUserProfile(String.valueOf(getUserInfo().getProfile().getId()), request);
    }

    private void showProgressBar(boolean show) {
        // GONE rather than INVISIBLE, so the spinner takes no layout space while hidden.
        bindingOcean.progressCircular.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
