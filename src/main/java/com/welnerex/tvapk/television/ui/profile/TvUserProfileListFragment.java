/*
 * Drives the profile picker: each resume fetches device info, normalizes the device settings and
 * only then loads the user's profiles. onDeviceInfoLoaded fills in defaults and, if any were
 * needed, sends them to the server, whose confirmation arrives in onSettingsChanged. Both paths
 * meet in updateDeviceSettings, which either loads user details or relaunches the screen or app to
 * apply a changed theme, language, DNS or device type. onUserDetailsLoaded then opens profile
 * creation, auto-logs into a profile or fills the horizontal list, while showError handles
 * failures from these requests, including a bounded retry.
 */
package com.welnerex.tvapk.television.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerex.data.entity.Request;
import com.welnerex.data.entity.Theme;
import com.welnerex.data.entity.response.device.DeviceDataEntity;
import com.welnerex.data.entity.response.user.UserInfoDataEntity;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.mvp.device.DevicePresenter;
import com.welnerex.data.mvp.user.UserPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.data.utils.DnsUtils;
import com.welnerex.data.utils.IErrorBundle;
import com.welnerex.data.utils.SpaceItemDecoration;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.UserProfileListAdapter;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.DeviceUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentUserProfileListOceanBinding;
import com.welnerex.tvapk.television.ui.home.TvHomeActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvUserProfileListFragment extends BaseFragment {

    public static final String TAG = TvUserProfileListFragment.class.getSimpleName();
    private TvFragmentUserProfileListOceanBinding bindingOcean;
    /**
     * After onUserDetailsLoaded this is the same list object as the entity's profiles, so changes
     * through either reference change both.
     */
    private List<UserProfileDataEntity> userProfileList;
    private UserProfileListAdapter profileAdapter;
    /**
     * Holds the entity between sending default settings and the server's confirmation, so
     * onSettingsChanged can continue with the values that were sent.
     */
    private DeviceDataEntity deviceDataEntity;
    /**
     * Counts retries after error code 0. It is reset only when user details load successfully, so
     * retries are counted across the whole device-then-user chain.
     */
    private int repeatApiCall = 0;
    /**
     * Set by setInitDeviceSettings when any default was applied; only onSettingsChanged clears it.
     */
    boolean initDeviceSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileList = new ArrayList<>();
        userPresenter = new UserPresenter(this, this.token);
        devicePresenter = new DevicePresenter(this, this.token);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        userPresenter.onResume(this);
        devicePresenter.onResume(this);
        // Runs on every resume, so returning to this screen restarts the whole device-settings and
        // profile-loading chain.
        fetchDeviceDetails();
    }


    @Override
    protected void setupUI() {
        // The refresh button, adapter and list are wired only when the stored theme code equals
        // OCEAN_BLUE.
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonRefresh.setOnClickListener(view -> {
                bindingOcean.layoutError.setVisibility(View.GONE);
                fetchDeviceDetails();
            });
            profileAdapter = new UserProfileListAdapter(true, UserProfileListAdapter.VIEW_TYPE_ITEM);
            profileAdapter.setOnItemClickListener(new OnItemClickListener<>() {
                @Override
                public void onItemClick(UserProfileDataEntity profile, int position) {
                    // A null profile is the trailing add tile, so it opens profile creation with a
                    // back stack entry, letting Back return to this list.
                    if (profile == null)
                        ((TvProfileListActivity) requireActivity()).openCreateUserProfileFragment(true);
                    else {
                        // Stores the chosen profile before starting home, so the home screen can
                        // read the selection from preferences.
                        SharedPrefUtils.setUserInfoProfile(profile);
                        ((TvProfileListActivity) requireActivity()).startActivity(requireActivity(), TvHomeActivity.class, null, true);
                    }
                }

                @Override
                public void onItemLongClick(UserProfileDataEntity profile, int position) {
                }

            });

            bindingOcean.recycleViewProfile.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.RIGHT, (int) CommonUtils.convertDpToPixel(10f, requireActivity()));
            // Guards against stacking a second right-hand spacing when setupUI runs again on the
            // same RecyclerView.
            if (bindingOcean.recycleViewProfile.getItemDecorationCount() == 0)
                bindingOcean.recycleViewProfile.addItemDecoration(spaceItemDecoration);
            bindingOcean.recycleViewProfile.setAdapter(profileAdapter);

            bindingOcean.recycleViewProfile.requestFocus();
        }
    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceDataResponse) {
        super.onDeviceInfoLoaded(deviceDataResponse);
        // Kept so that onUserDetailsLoaded can check the device's auto-login settings once the
        // user details arrive.
        this.device = deviceDataResponse;
        setInitDeviceSettings(deviceDataResponse);
    }

    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoDataEntity) {
        repeatApiCall = 0;
        if (userInfoDataEntity != null) {
            SharedPrefUtils.setUserInfo(userInfoDataEntity);
            // No profiles, or a single kids profile, opens create without the back stack.
            if (userInfoDataEntity.profiles.isEmpty()) {
                ((TvProfileListActivity) requireActivity()).openCreateUserProfileFragment(false);
            } else if (userInfoDataEntity.profiles.size() == 1
                    && userInfoDataEntity.profiles.get(0).type.equals(UserProfileDataEntity.Type.KIDS.toString())) {
                ((TvProfileListActivity) requireActivity()).openCreateUserProfileFragment(false);
            } else {
                // If the user has several profiles, the first kids profile is moved to the end.
                // For example, [Kids A, Adult B, Adult C] becomes [B, C, A]. The loop breaks right
                // after changing the list, so iteration does not continue over the modified list.
                userProfileList = userInfoDataEntity.profiles;
                // Move the first kids profile to the end of the list
                for (UserProfileDataEntity user : userInfoDataEntity.profiles) {
                    if (user.type.equals(UserProfileDataEntity.Type.KIDS.toString())) {
                        userProfileList.remove(user);
                        userProfileList.add(user);
                        break;
                    }
                }
                // The reordered list is saved back so that stored user info keeps the same order
                // as the list on screen.
                userInfoDataEntity.profiles = userProfileList;
                SharedPrefUtils.setUserInfo(userInfoDataEntity);

                // When the device has auto-login with a profile id, a matching profile becomes the
                // selected profile and home opens at once, skipping the list. If no profile
                // matches, the list is shown as usual.
                if (device != null && device.autoLogin && device.autoLoginProfileId != null) {
                    for (UserProfileDataEntity user : userInfoDataEntity.profiles) {
                        if (user.id == device.autoLoginProfileId) {
                            userInfoDataEntity.profile = user;
                            SharedPrefUtils.setUserInfo(userInfoDataEntity);
                            ((TvProfileListActivity) requireActivity()).startActivity(requireActivity(), TvHomeActivity.class, null, true);
                            return;
                        }
                    }
                }
                // The title appears only when the list is shown, because the create and auto-login
                // branches leave this screen.
                bindingOcean.textTitle.setVisibility(View.VISIBLE);
                // Trailing null entry is the "add profile" item
                userProfileList.add(null);
                profileAdapter.setProfileList(userProfileList);
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
        showProgressBar(true);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        showProgressBar(false);
    }

    /**
     * Fills in a default for each of four device settings that is missing or not accepted, and
     * records each change under its settings key in one JSON object. For example, theme null,
     * language "en", dns "HTTPS" and deviceType "phone" produce entries only for THEME and
     * DEVICE_TYPE. Afterwards all four fields are non-empty, which updateDeviceSettings relies on
     * when it compares them.
     */
    private void setInitDeviceSettings(DeviceDataEntity deviceDataEntity) {
        JSONObject objectInitSettings = new JSONObject();
        // Any theme other than OCEAN_BLUE is overwritten, so after this method the theme is always
        // OCEAN_BLUE.
        if (deviceDataEntity.theme == null || deviceDataEntity.theme.isEmpty() || !deviceDataEntity.theme.equals(Theme.OCEAN_BLUE.toString())) {
            deviceDataEntity.theme = Theme.OCEAN_BLUE.toString();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.THEME.toString(), deviceDataEntity.theme);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        if (deviceDataEntity.language == null || deviceDataEntity.language.isEmpty()) {
            deviceDataEntity.language = SharedPrefUtils.getLocaleLanguage();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.LANGUAGE.toString(), deviceDataEntity.language);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // Only HTTP and HTTPS are accepted. Anything else becomes HTTP and is applied at once
        // through DnsUtils, before the server confirms it.
        if (deviceDataEntity.dns == null || deviceDataEntity.dns.isEmpty() || (!deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTP.toString()) && !deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTPS.toString()))) {
            initDeviceSettings = true;
            deviceDataEntity.dns = DeviceDataEntity.Dns.HTTP.toString();
            DnsUtils.setDNS(deviceDataEntity.dns);
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DNS.toString(), deviceDataEntity.dns);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // A "phone" type is replaced with the type detected on this device, and that type is also
        // saved to preferences.
        if (deviceDataEntity.deviceType == null || deviceDataEntity.deviceType.isEmpty() || deviceDataEntity.deviceType.equals("phone")) {
            deviceDataEntity.deviceType = DeviceUtils.getTypeDevice();
            initDeviceSettings = true;
            SharedPrefUtils.setDeviceType(DeviceUtils.getTypeDevice());
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), deviceDataEntity.deviceType);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // If defaults were needed, they are sent to the server and the flow resumes in
        // onSettingsChanged with the stored entity. Otherwise it goes straight on to
        // updateDeviceSettings.
        if (initDeviceSettings) {
            this.deviceDataEntity = deviceDataEntity;
            devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.ALL.toString(), objectInitSettings);
        } else {
            updateDeviceSettings(deviceDataEntity);
        }
    }

    @Override
    public void onSettingsChanged(String settingType, JSONObject jsonObject, String settingValue) {
        super.onSettingsChanged(settingType, jsonObject, settingValue);
        Log.e("ddd", "onSettingsChanged: izmenjena podesavanja " + settingType);
        initDeviceSettings = false;
        // Uses the field saved before the request, not the callback's arguments, so the values
        // just sent are the ones applied locally.
        updateDeviceSettings(deviceDataEntity);
    }

    /**
     * Saves the device info and syncs the VPN and auto-login flags when they differ. If theme,
     * language, DNS and device type all match preferences, it loads user details. Otherwise it
     * applies the new values and restarts, so the next resume finds them matching and reaches
     * fetchUserDetails.
     */
    private void updateDeviceSettings(DeviceDataEntity deviceDataEntity) {
        this.deviceDataEntity = deviceDataEntity;
        SharedPrefUtils.setDeviceInfo(deviceDataEntity);
        if (deviceDataEntity.vpn != SharedPrefUtils.isAutoRunVpnEnabled()) {
            SharedPrefUtils.setAutoRunVPN(deviceDataEntity.vpn);
        }
        if (deviceDataEntity.autoLogin != SharedPrefUtils.isAutoLogin()) {
            SharedPrefUtils.setAutoLogin(deviceDataEntity.autoLogin);
        }

        if (deviceDataEntity.theme.equals(SharedPrefUtils.getThemeCode()) && deviceDataEntity.language.equals(SharedPrefUtils.getLocaleLanguage()) && deviceDataEntity.dns.equals(SharedPrefUtils.getDnsCode()) && deviceDataEntity.deviceType.equals(SharedPrefUtils.getDeviceType())) {
            userPresenter.fetchUserDetails();
        } else {
            ((TvProfileListActivity) requireActivity()).setLanguage(deviceDataEntity.language);
            SharedPrefUtils.setTheme(deviceDataEntity.theme);
            if (deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTPS.toString())) {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());
            } else {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
            }
            // A changed device type restarts the whole app. Any other difference only relaunches
            // this activity in a cleared task, and finishAffinity closes the old stack so the
            // screen is rebuilt with the applied settings.
            if (!deviceDataEntity.deviceType.equals(SharedPrefUtils.getDeviceType())) {
                SharedPrefUtils.setDeviceType(deviceDataEntity.deviceType);
                ((TvProfileListActivity) requireActivity()).restartApp();
            } else {
                Intent intent = new Intent(requireActivity(), TvProfileListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                requireActivity().finishAffinity();
            }
        }
    }

    private void fetchDeviceDetails() {
        devicePresenter.fetchDeviceInfo();
    }


    @Override
    public void showError(IErrorBundle anError, Request request) {
        super.showError(anError, request);
        // Errors can arrive after the fragment has detached, and requireActivity would then throw,
        // so they are dropped.
        if (!isAdded()) {
            return;
        }
        Toast.makeText(requireActivity(), request + ": " + anError.getANErrorCode(), Toast.LENGTH_SHORT).show();
        bindingOcean.textTitle.setVisibility(View.VISIBLE);
        // A 401 clears both user and device data, so the login screen starts from empty state.
        if (anError.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            SharedPrefUtils.clearDeviceData();
            ((TvProfileListActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);
        } else if (anError.getANErrorCode() == -1) {
            if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                    && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.layoutError.setVisibility(View.VISIBLE);
                bindingOcean.textError.setText(getString(R.string.error_message_no_internet));
                bindingOcean.buttonRefresh.requestFocus();
            }
        } else if (anError.getANErrorCode() == 403) {
            bindingOcean.layoutError.setVisibility(View.VISIBLE);
            bindingOcean.textError.setText(R.string.home_header_subscription_desc_expire);
            bindingOcean.buttonRefresh.requestFocus();
            Toast.makeText(getContext(), getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
        } else if (anError.getANErrorCode() == 0 && repeatApiCall < 4) {
            repeatApiCall++;
            fetchDeviceDetails();
        } else {
            if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                    && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.layoutError.setVisibility(View.VISIBLE);
                bindingOcean.textError.setText(R.string.profile_list_error_message);
                bindingOcean.buttonRefresh.requestFocus();
            }
        }
    }

    private void showProgressBar(boolean isShow) {
        if (!SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())
                && SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Progress is shown only under OCEAN_BLUE, the same condition under which the rest of
            // the binding is wired.
            bindingOcean.progressCircular.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected View getRootView() {
        // Every branch returns the same ocean layout root, so bindingOcean is set for every theme
        // before setupUI and the callbacks use it.
        bindingOcean = TvFragmentUserProfileListOceanBinding.inflate(getLayoutInflater());
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }

}
