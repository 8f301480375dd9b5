/*
 * Hosts the TV profile screens in one fragment container. Creation sets up the device presenter
 * and remote config, paints a theme-dependent background and shows the profile list. Fragments
 * call the open methods to swap the container's content, and only the create screen can go on the
 * back stack.
 */
package com.welnerex.tvapk.television.ui.profile;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welnerex.data.config.RemoteConfigProperties;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvActivityProfileListBinding;

public class TvProfileListActivity extends BaseActivity {

    /**
     * Assigned only in getRootView, so setupUI depends on getRootView having run first; until then
     * the binding is null.
     */
    private TvActivityProfileListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devicePresenter = new DevicePresenter(this, this.token);
        RemoteConfigProperties.getInstance().init(this);
        setupUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.onResume(this);
    }


    @Override
    public void setupUI() {
        // The theme code picks the background: STB_EXTREME and OCEAN_BLUE each have their own
        // gradient, and any other code, including an empty or unknown one, falls back to the fern
        // gradient.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            binding.getRoot().setBackground(getDrawable(R.drawable.stb_bg_gradient));
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            binding.getRoot().setBackground(getDrawable(R.drawable.ocean_bg_gradient));
        } else {
            binding.getRoot().setBackground(getDrawable(R.drawable.fern_bg_gradient));
        }

        openUserProfileListFragment();
    }


    /**
     * With addToBackStack true, Back returns to the fragment that was replaced. With false the
     * create screen simply takes over the container, which the list fragment uses when the account
     * has no profile to go back to.
     */
    public void openCreateUserProfileFragment(boolean addToBackStack) {
        Fragment fragment = new TvCreateUserProfileFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment_vod, fragment, TvCreateUserProfileFragment.TAG);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(TvCreateUserProfileFragment.TAG);
        }
        fragmentTransaction.commit();
    }

    /**
     * Replaces the container without a back stack entry, so Back does not return to the fragment
     * that was showing before.
     */
    public void openEditCategoryProfileFragment(String id) {
        Fragment fragment = TvEditCategoryProfileFragment.getInstance(id);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment_vod, fragment, TvEditCategoryProfileFragment.TAG);
        fragmentTransaction.commit();
    }


    /**
     * Also has no back stack entry, so calling it again swaps in a fresh list fragment rather than
     * stacking copies.
     */
    public void openUserProfileListFragment() {
        Fragment fragment = new TvUserProfileListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container_fragment_vod, fragment, TvUserProfileListFragment.TAG);
        fragmentTransaction.commit();
    }

    @Override
    public View getRootView() {
        binding = TvActivityProfileListBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
