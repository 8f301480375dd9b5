/*
 * Shows the profile picker after checking that the device record on the server holds usable theme,
 * language, DNS and device-type values. Each resume calls fetchDeviceDetails. onDeviceInfoLoaded
 * passes the result to setInitDeviceSettings, which fills any missing values and uploads them,
 * then continues in onSettingsChanged; if nothing was missing it goes straight to
 * updateDeviceSettings. That method either requests user details, when the server values match
 * local preferences, or applies the server values and relaunches. onUserDetailsLoaded then opens
 * profile creation, auto-logs into a profile, or fills the grid. showError handles failures from
 * every step, retrying code-0 errors from the device fetch.
 */
package com.welnerex.tvapk.mobile.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welnerex.data.entity.ReminderDataEntity;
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
import com.welnerex.tvapk.databinding.FragmentUserProfileListOceanBinding;
import com.welnerex.tvapk.mobile.ui.home.HomeActivity;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileListFragment extends BaseFragment {
    public static final String TAG = UserProfileListFragment.class.getSimpleName();
    private FragmentUserProfileListOceanBinding bindingOcean;

	/**
	 * Counts retries after an error code of 0. showError retries only while it is below 4, so
	 * there are at most four extra device fetches in a row, and a non-null user-details response
	 * resets it to 0.
	 */
	private int repeatApiCall = 0;
    private UserProfileListAdapter profileAdapter;
    /**
     * Replaced by the server profile list in onUserDetailsLoaded, which then appends a null entry;
     * the click handler treats null as the add-profile item.
     */
    private List<UserProfileDataEntity> userProfileList;
    /**
     * Set by setInitDeviceSettings when any field had to be filled and cleared only in
     * onSettingsChanged.
     */
    boolean initDeviceSettings = false;
    /**
     * Holds the entity between the settings upload and onSettingsChanged, which passes it on to
     * updateDeviceSettings.
     */
    private DeviceDataEntity deviceDataEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userProfileList = new ArrayList<>();

        // Both presenters use the inherited token, and onResume re-attaches them before any fetch
        // is made.
        userPresenter = new UserPresenter(this, token);
        devicePresenter = new DevicePresenter(this, token);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setupUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        userPresenter.onResume(this);
        devicePresenter.onResume(this);

        // Runs on every resume, so returning to this screen restarts the whole chain: device info,
        // then settings, then user details.
        fetchDeviceDetails();

    }

    @Override
    protected void setupUI() {

        // Views are wired only for OCEAN_BLUE; STB_EXTREME and any other theme code leave the
        // adapter and listeners unset.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Refresh restarts from the device fetch rather than the request that failed, and
            // hides the error overlay first.
            bindingOcean.buttonRefresh.setOnClickListener(v -> {
                bindingOcean.layoutError.setVisibility(View.GONE);
                fetchDeviceDetails();
            });
            // Setup recycle view adapter
            profileAdapter = new UserProfileListAdapter(false, UserProfileListAdapter.VIEW_TYPE_ITEM);
            profileAdapter.setOnItemClickListener(new OnItemClickListener<UserProfileDataEntity>() {
                @Override
                public void onItemClick(UserProfileDataEntity data, int position) {
                    // A null item is the trailing add-profile entry. Here
                    // openCreateUserProfileFragment gets true, while onUserDetailsLoaded passes
                    // false.
                    if (data == null) {
                        ((ProfileListActivity) requireActivity()).openCreateUserProfileFragment(true);
                    } else {
                        // The chosen profile is saved before HomeActivity starts, and the key_epg
                        // reminder from this activity's intent is passed along, null if absent.
                        // CLEAR_TASK plus finish leave no way back to this screen.
                        SharedPrefUtils.setUserInfoProfile(data);

                        ReminderDataEntity reminder = requireActivity().getIntent().getParcelableExtra("key_epg");
                        Intent intent = new Intent(requireActivity(), HomeActivity.class);
                        intent.putExtra("key_epg", reminder);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        requireActivity().finish();
                    }
                }

                @Override
                public void onItemLongClick(UserProfileDataEntity data, int position) {
                }
            });

            // Landscape shows profiles in one horizontal row; portrait uses a two-column grid.
            if (DeviceUtils.isLandscapeOrientation(requireActivity())) {
                bindingOcean.recycleViewProfile.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                bindingOcean.recycleViewProfile.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
            }

            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(SpaceItemDecoration.TypeSpace.ALL, (int) CommonUtils.convertDpToPixel(10, requireActivity()));
            // Adding the decoration only when none exists keeps the 10dp spacing from doubling if
            // setupUI runs again on the same RecyclerView.
            if (bindingOcean.recycleViewProfile.getItemDecorationCount() == 0) {
                bindingOcean.recycleViewProfile.addItemDecoration(spaceItemDecoration);
            }

            bindingOcean.recycleViewProfile.setAdapter(profileAdapter);
        }

    }

    @Override
    public void onDeviceInfoLoaded(DeviceDataEntity deviceDataResponse) {
        super.onDeviceInfoLoaded(deviceDataResponse);
        // device is read later by onUserDetailsLoaded for auto-login, so it must be set before
        // setInitDeviceSettings starts the chain that leads to fetchUserDetails.
        device = deviceDataResponse;
        setInitDeviceSettings(deviceDataResponse);
    }

    @Override
    public void onUserDetailsLoaded(UserInfoDataEntity userInfoDataEntity) {
        // Late callbacks after the fragment is detached are ignored, because requireActivity would
        // throw.
        if (isAdded()) {
            if (userInfoDataEntity != null) {
                repeatApiCall=0;
                SharedPrefUtils.setUserInfo(userInfoDataEntity);

                // With no profiles, or only a single KIDS profile, the list is skipped and the
                // create-profile screen opens.
                if(userInfoDataEntity.profiles.isEmpty()) {
                    ((ProfileListActivity) requireActivity()).openCreateUserProfileFragment(false);
                }else if(userInfoDataEntity.profiles.size() == 1
                        && userInfoDataEntity.profiles.get(0).type.equals(UserProfileDataEntity.Type.KIDS.toString())) {
                    ((ProfileListActivity) requireActivity()).openCreateUserProfileFragment(false);
                } else {
                    // userProfileList is the same list object as profiles, so remove and add
                    // reorder it in place. The break is required because changing the list during
                    // a for-each would make the next iteration throw
                    // ConcurrentModificationException. Only the first KIDS profile moves: [KIDS,
                    // A, B] becomes [A, B, KIDS].
                    userProfileList = userInfoDataEntity.profiles;
                    // Move the kids profile to the end of the list
                    for(UserProfileDataEntity user : userInfoDataEntity.profiles) {
                        if(user.getType().equals(UserProfileDataEntity.Type.KIDS.toString())) {
                            userProfileList.remove(user);
                            userProfileList.add(user);
                            break;
                        }
                    }
                    userInfoDataEntity.profiles = userProfileList;
                    // Saved again so the stored order matches the displayed order.
                    SharedPrefUtils.setUserInfo(userInfoDataEntity);

                    // A matching profile id skips the list and goes straight to HomeActivity. If
                    // no profile matches, or auto-login is off, the list is shown.
                    if (device != null &&  device.autoLogin && device.autoLoginProfileId != null) {
                        for(UserProfileDataEntity user : userInfoDataEntity.profiles) {
                            if (user.id == device.autoLoginProfileId.longValue()) {
                                userInfoDataEntity.profile = user;
                                SharedPrefUtils.setUserInfo(userInfoDataEntity);
                                ReminderDataEntity reminder = requireActivity().getIntent().getParcelableExtra("key_epg");
                                Intent intent = new Intent(requireActivity(), HomeActivity.class);
                                intent.putExtra("key_epg", reminder);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                requireActivity().finish();
                                return;
                            }
                        }
                    }

                    // The null placeholder is appended after the last setUserInfo call. Because
                    // profiles is the same object, userInfoDataEntity.profiles also ends with null
                    // from here on.
                    bindingOcean.textTitle.setVisibility(View.VISIBLE);
                    // Trailing null item is the "add profile" entry
                    userProfileList.add(null);
                    profileAdapter.setProfileList(userProfileList);
                }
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
     * Each missing or unsupported field is replaced by the local value and also written into one
     * JSONObject, so a single ALL update carries every change. For example, a null theme and a
     * "phone" type produce a JSON object with two keys.
     */
    private void setInitDeviceSettings(DeviceDataEntity deviceDataEntity) {

        JSONObject objectInitSettings = new JSONObject();
        // Any theme other than OCEAN_BLUE counts as unset and is replaced by the locally stored
        // theme code.
        if(deviceDataEntity.theme == null || deviceDataEntity.theme.isEmpty() || !deviceDataEntity.theme.equals(Theme.OCEAN_BLUE.toString())) {
            deviceDataEntity.theme = SharedPrefUtils.getThemeCode();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.THEME.toString(), deviceDataEntity.theme);
            }catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        if(deviceDataEntity.language == null || deviceDataEntity.language.isEmpty()) {
            deviceDataEntity.language = SharedPrefUtils.getLocaleLanguage();
            initDeviceSettings = true;
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.LANGUAGE.toString(), deviceDataEntity.language);
            }catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // Only HTTP or HTTPS are accepted. Anything else becomes HTTP and is applied locally at
        // once through DnsUtils.
        if(deviceDataEntity.dns == null || deviceDataEntity.dns.isEmpty() || (!deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTP.toString()) && !deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTPS.toString()))) {
            initDeviceSettings = true;
            deviceDataEntity.dns = DeviceDataEntity.Dns.HTTP.toString();
            DnsUtils.setDNS(deviceDataEntity.dns);
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DNS.toString(), deviceDataEntity.dns);
            }catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // A stored "phone" type is treated like an empty one and replaced by the detected device
        // type, which is also saved to preferences.
        if(deviceDataEntity.deviceType == null || deviceDataEntity.deviceType.isEmpty() || deviceDataEntity.deviceType.equals("phone")) {
            deviceDataEntity.deviceType = DeviceUtils.getTypeDevice();
            initDeviceSettings = true;
            SharedPrefUtils.setDeviceType(DeviceUtils.getTypeDevice());
            try {
                objectInitSettings.put(DeviceDataEntity.Settings.DEVICE_TYPE.toString(), deviceDataEntity.deviceType);
            }catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        // If anything was filled, the flow pauses until onSettingsChanged confirms the upload.
        // Otherwise it moves directly to updateDeviceSettings.
        if(initDeviceSettings) {
            this.deviceDataEntity = deviceDataEntity;
            devicePresenter.updateSettingsOption(DeviceDataEntity.Settings.ALL.toString(), objectInitSettings);
        } else {
            updateDeviceSettings(deviceDataEntity);
        }

    }

    @Override
    public void onSettingsChanged(String key, JSONObject jsonObject, String response) {
        super.onSettingsChanged(key, jsonObject, response);
        Log.e("ddd", "onSettingsChanged: izmenjena podesavanja " + key);
        // Continues with the entity kept in setInitDeviceSettings, not with the response, and
        // clears the flag for the next device load.
        initDeviceSettings = false;
        updateDeviceSettings(deviceDataEntity);
    }

    private void updateDeviceSettings(DeviceDataEntity deviceDataEntity) {

        this.deviceDataEntity = deviceDataEntity;
        SharedPrefUtils.setDeviceInfo(deviceDataEntity);

        // VPN auto-run and auto-login preferences are written only when they differ from the
        // server values.
        if(deviceDataEntity.vpn!= SharedPrefUtils.isAutoRunVpnEnabled()) {
            SharedPrefUtils.setAutoRunVPN(deviceDataEntity.vpn);
        }
        if(deviceDataEntity.autoLogin!= SharedPrefUtils.isAutoLogin()) {
            SharedPrefUtils.setAutoLogin(deviceDataEntity.autoLogin);
        }

		// All four values must equal local preferences to proceed to user details. Any mismatch
		// applies the server language, theme and DNS, then relaunches. Values filled in
		// setInitDeviceSettings came from those same preferences.
		if (deviceDataEntity.theme.equals(SharedPrefUtils.getThemeCode()) &&  deviceDataEntity.language.equals(SharedPrefUtils.getLocaleLanguage())
                && deviceDataEntity.dns.equals(SharedPrefUtils.getDnsCode()) && deviceDataEntity.deviceType.equals(SharedPrefUtils.getDeviceType())) {
            userPresenter.fetchUserDetails();
        } else {
            ((ProfileListActivity) requireActivity()).setLanguage(deviceDataEntity.language);
            SharedPrefUtils.setTheme(deviceDataEntity.theme);
            if(deviceDataEntity.dns.equals(DeviceDataEntity.Dns.HTTPS.toString())) {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTPS.toString());
            } else {
                DnsUtils.setDNS(DeviceDataEntity.Dns.HTTP.toString());
            }
            // A changed device type triggers a full app restart. Otherwise ProfileListActivity is
            // started in a cleared task and every activity of this affinity is finished, so the
            // screen is rebuilt with the new settings.
            if (!deviceDataEntity.deviceType.equals(SharedPrefUtils.getDeviceType())) {
                SharedPrefUtils.setDeviceType(deviceDataEntity.deviceType);
                ((ProfileListActivity) requireActivity()).restartApp();
            } else {
                Intent intent = new Intent(requireActivity(), ProfileListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                requireActivity().finishAffinity();
            }
		}

    }

    /**
     * Single entry point for resume, the refresh button and code-0 retries.
     */
    private void fetchDeviceDetails() {

        devicePresenter.fetchDeviceInfo();
    }

    @Override
    public void showError(IErrorBundle errorBundle, Request request) {
        super.showError(errorBundle, request);
        // Returns before any requireActivity call if the fragment is detached.
        if (!isAdded()) {
            return;
        }

        Toast.makeText(requireActivity(),request + ": " + errorBundle.getANErrorCode(), Toast.LENGTH_SHORT).show();
        bindingOcean.textTitle.setVisibility(View.VISIBLE);
		// Checks run in order. 401 clears user and device data and goes to login. -1 shows the
		// no-internet overlay. USER_DETAILS errors stop here: 403 shows subscription expiry and
		// other codes show only the toast. A code-0 error on another request retries.
		if (errorBundle.getANErrorCode() == 401) {
            SharedPrefUtils.clearUserData();
            SharedPrefUtils.clearDeviceData();
            ((ProfileListActivity) requireActivity()).startActivity(requireActivity(), LoginActivity.class, null, true);
        } else if (errorBundle.getANErrorCode() == -1) {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.layoutError.setVisibility(View.VISIBLE);
                bindingOcean.textError.setText(getString(R.string.error_message_no_internet));
                bindingOcean.buttonRefresh.requestFocus();
            }
        } else if (request == Request.USER_DETAILS) {
            if (errorBundle.getANErrorCode() == 403) {
                if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                    bindingOcean.layoutError.setVisibility(View.VISIBLE);
                    bindingOcean.textError.setText(getString(R.string.home_header_subscription_desc_expire));
                    Toast.makeText(getContext(), getText(R.string.home_header_subscription_desc_expire), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (errorBundle.getANErrorCode() == 0 && repeatApiCall < 4) {
            repeatApiCall++;
            fetchDeviceDetails();
        } else {
            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingOcean.layoutError.setVisibility(View.VISIBLE);
                bindingOcean.textError.setText(R.string.profile_list_error_message);
            }
        }
    }

    /**
     * Only OCEAN_BLUE has a spinner; other themes show no progress.
     */
    private void showProgressBar(boolean isLoading) {

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.progressCircular.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The ocean binding is inflated for every theme, and all three branches return the same root,
     * so bindingOcean is set whenever a view exists.
     */
    @Override
    protected View getRootView() {
        bindingOcean =  FragmentUserProfileListOceanBinding.inflate(getLayoutInflater());

		if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        } else {
            return bindingOcean.getRoot();
        }
    }
}
