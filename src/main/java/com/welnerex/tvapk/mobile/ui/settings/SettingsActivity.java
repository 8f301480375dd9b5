/*
 * Hosts the settings screens in one container and swaps fragments into it as the user moves
 * between them. onCreate applies the OceanBlue style before calling super.onCreate, creates a
 * DevicePresenter, and shows SettingsFragment only on a fresh start. Every open method replaces
 * the content of binding.containerSettings. All of them except openSettingsFragment add the change
 * to the back stack, so Back returns to the previous screen. The listeners passed in are handed to
 * the opened fragments so the caller receives the user's choice.
 */
package com.welnerex.tvapk.mobile.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.SettingsDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivitySettingsBinding;
import com.welnerex.tvapk.mobile.ui.dns.DnsFragment;
import com.welnerex.tvapk.mobile.ui.on_boarding.LanguageFragment;
import com.welnerex.tvapk.mobile.ui.on_boarding.ThemeFragment;
import com.welnerex.tvapk.mobile.ui.profile.CreateEditUserProfileFragment;
import com.welnerex.tvapk.mobile.ui.profile.EditCategoryProfileFragment;
import com.welnerex.tvapk.mobile.ui.speedtest.SpeedTestFragment;
import com.welnerex.tvapk.television.ui.on_boarding.TvLanguageFragment;
import com.welnerex.tvapk.television.ui.on_boarding.TvThemeFragment;

public class SettingsActivity extends BaseActivity {

    private ActivitySettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate so that views inflated afterwards use it;
        // other theme codes keep the default theme.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            setTheme(R.style.Theme_Fern_OceanBlue);
        }
        super.onCreate(savedInstanceState);
        devicePresenter = new DevicePresenter(this, token);
        // After recreation the fragment manager restores the earlier screens, and opening the root
        // screen again would replace the restored one.
        if (savedInstanceState == null) {
            setupUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-attaches this activity to the presenter on each resume.
        devicePresenter.onResume(this);
    }

    @Override
    public void setupUI() {
        openSettingsFragment();
    }

    public void openSettingsFragment() {
        SettingsFragment fragment = new SettingsFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The root screen is not added to the back stack, so Back from it leaves the activity.
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, SettingsFragment.TAG);
        fragmentTransaction.commit();
    }

    public void openLanguageFragment(OnItemClickListener<OnBoardingEntity> mOnItemClickListener) {
        // The mobile language fragment takes the Type enum from the TV fragment, set to SETTINGS,
        // plus the listener that receives the chosen entry.
        LanguageFragment fragment = LanguageFragment.getInstance(TvLanguageFragment.Type.SETTINGS, mOnItemClickListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, LanguageFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openThemeFragment(OnItemClickListener<OnBoardingEntity> mOnItemClickListener) {
        // Built the same way as the language screen, with the SETTINGS type from the TV theme
        // fragment's enum.
        ThemeFragment fragment = ThemeFragment.getInstance(TvThemeFragment.Type.SETTINGS, mOnItemClickListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, ThemeFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openSpeedTestFragment() {
        SpeedTestFragment fragment = new SpeedTestFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, SpeedTestFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openDnsFragment(OnItemClickListener<String> mOnItemClickListener) {
        DnsFragment fragment = new DnsFragment();
        // Unlike the other screens, the listener is set on the new instance rather than passed
        // through a factory method.
        fragment.setOnItemClickListener(mOnItemClickListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, DnsFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openUserProfileListFragment(SettingsDataEntity.Type type, OnItemClickListener<UserProfileDataEntity> mOnItemClickListener) {
        // The type and listener go to the profile list, which calls the listener with the chosen
        // profile.
        SettingsProfileListFragment fragment = SettingsProfileListFragment.getInstance(type, mOnItemClickListener);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, SettingsProfileListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openUserEditCategoryFragment() {
        // The current profile's numeric id is passed as a string, and the screen is registered
        // under SettingsProfileListFragment's tag.
        EditCategoryProfileFragment fragment = EditCategoryProfileFragment.getInstance(String.valueOf(getUserInfo().getProfile().getId()), true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, SettingsProfileListFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void openUserEditProfileFragment(boolean isEditProfile) {
        // isEditProfile is passed unchanged to the profile form's factory.
        CreateEditUserProfileFragment fragment = CreateEditUserProfileFragment.getInstance(isEditProfile);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(binding.containerSettings.getId(), fragment, CreateEditUserProfileFragment.TAG);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View getRootView() {
        // Every open method reads the container id from this binding, so it must be inflated
        // before any of them runs.
        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
