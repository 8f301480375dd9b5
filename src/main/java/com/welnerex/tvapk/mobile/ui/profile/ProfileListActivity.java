/*
 * Hosts the profile screens in one container, starting with the profile list and swapping in
 * create or category-edit fragments when asked. It builds user and device presenters with the
 * stored token and loads remote config. On first creation it applies the theme background and then
 * places the list fragment. A 401 on the user-details request clears saved user data and opens
 * login.
 */
package com.welnerex.tvapk.mobile.ui.profile;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.entity.Request;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ActivityProfileListBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;

public class ProfileListActivity extends BaseActivity {

    //Ocean UI
    private ActivityProfileListBinding bindingOcean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters take this activity as their callback target and are resumed in onResume.
        this.userPresenter = new UserPresenter(this, token);
        this.devicePresenter = new DevicePresenter(this, token);

        RemoteConfigProperties.getInstance().init(this);

        // Skipped when restoring state, because the fragment manager brings back the earlier
        // fragment itself and a new replace would reset the screen.
        if (savedInstanceState == null) {
            setupUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        userPresenter.onResume(this);
        devicePresenter.onResume(this);
    }

    @Override
    public void setupUI() {
        if(SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
        }else if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            // setupUI reads bindingOcean, so it depends on getRootView having inflated it first.
            bindingOcean.getRoot().setBackground(ContextCompat.getDrawable(this, R.drawable.ocean_bg_gradient));
        }
        openUserProfileListFragment();
    }


    @Override
    public void showError(IErrorBundle error, Request request) {
        // Only a 401 on the user-details request is handled; every other error is dropped here
        // without calling super.
        if (request.equals(Request.USER_DETAILS) && error.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            startActivity(this, LoginActivity.class, null, true);
        }
    }

    public void openUserProfileListFragment() {
        UserProfileListFragment fragment = new UserProfileListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replaced without a back-stack entry, so the list becomes the only fragment in the
        // container.
        fragmentTransaction.replace(R.id.container_fragment_profile, fragment, UserProfileListFragment.TAG);
        fragmentTransaction.commit();
    }

    public void openCreateUserProfileFragment(boolean addToBackStack) {
        CreateEditUserProfileFragment fragment = new CreateEditUserProfileFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment_profile, fragment, CreateEditUserProfileFragment.TAG);
        // With addToBackStack, Back pops this transaction and returns to the previous fragment
        // instead of being handled by the activity.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(CreateEditUserProfileFragment.TAG);
        }
        fragmentTransaction.commit();

    }

    public void openEditCategoryProfileFragment(String profileId) {
        // Always opened in create mode (isEdit false), so the category fragment runs its
        // adult-name auto-lock pass; this transaction is not added to the back stack either.
        EditCategoryProfileFragment fragment = EditCategoryProfileFragment.getInstance(profileId, false);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment_profile, fragment, EditCategoryProfileFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    public View getRootView() {
        // The same binding is inflated for every theme, so all three branches return the same
        // root.
        bindingOcean = ActivityProfileListBinding.inflate(getLayoutInflater());
        if(SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())){
            return bindingOcean.getRoot();
        }else if(SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())){
            return bindingOcean.getRoot();
        }else{
            return bindingOcean.getRoot();
        }
    }
}
