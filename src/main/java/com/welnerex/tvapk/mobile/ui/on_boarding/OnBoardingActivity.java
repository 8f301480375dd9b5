/*
 * Hosts the first-run flow: a view pager holding one language fragment, the TV or mobile version
 * chosen from the stored device type. It also watches key presses. Until a device-type answer is
 * given in this activity instance, a key-down on hardware that looks D-pad or remote driven opens
 * a dialog offering the TV version, as long as the stored type is not already TV. The dialog calls
 * back onClosedView, which stops further prompts and, on "yes", stores TV and restarts the app.
 * Its fragments call back into it by casting requireActivity().
 */
package com.welnerex.tvapk.mobile.ui.on_boarding;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.FernPagerAdapter;
import com.welnerex.tvapk.common.interfaces.OnViewCloseListener;
import com.welnerex.tvapk.common.ui.base.BaseActivity;
import com.welnerex.tvapk.common.utils.DeviceType;
import com.welnerex.tvapk.databinding.ActivityOnBoardingBinding;
import com.welnerex.tvapk.television.ui.dialog.TvSingleChoiceDialogFragment;
import com.welnerex.tvapk.television.ui.on_boarding.TvLanguageFragment;
import com.welnerex.tvapk.television.ui.on_boarding.TvThemeFragment;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingActivity extends BaseActivity implements OnViewCloseListener {
    private ActivityOnBoardingBinding binding;
    private List<Fragment> fragmentList;
    /**
     * Becomes true once the TV dialog is closed with any answer; after that dispatchKeyEvent no
     * longer prompts.
     */
    private boolean setupDeviceType = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The locale is applied before super.onCreate. setupUI runs last because setupViewPager
        // reads binding, which getRootView fills.
        setLocaleLanguage();
        super.onCreate(savedInstanceState);
        setupUI();
    }

    @Override
    public void setupUI() {
        //on board screen only contains the language fragment
        fragmentList = new ArrayList<>();

        // Only one fragment is added, in ON_BOARDING mode: the TV version when the stored device
        // type is TV, otherwise the mobile one.
        if (SharedPrefUtils.getDeviceType().equals(DeviceType.TV.toString())) {
            fragmentList.add(TvLanguageFragment.getInstance(TvLanguageFragment.Type.ON_BOARDING));
        } else {
            fragmentList.add(LanguageFragment.getInstance(TvLanguageFragment.Type.ON_BOARDING));
        }

        setupViewPager();
    }

    private void setupViewPager() {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is moved to the
        // resumed state.
        FernPagerAdapter adapter = new FernPagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragmentList);
        binding.viewPagerHorizontal.setAdapter(adapter);
        binding.viewPagerHorizontal.setScrollerDuration(10);
    }

    /**
     * Returns the position of the first fragment whose class is one of the four known types and
     * whose TAG equals the simple name of className. Both conditions must hold: asking for
     * ThemeFragment.class when the list holds only a LanguageFragment finds nothing. When nothing
     * matches the result is 0, which cannot be told apart from a match at position 0.
     */
    public int getFragmentIndex(Class<?> className) {
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment instanceof LanguageFragment) {
                if (LanguageFragment.TAG.equals(className.getSimpleName())) {
                    return i;
                }
            }
            if (fragment instanceof ThemeFragment) {
                if (ThemeFragment.TAG.equals(className.getSimpleName())) {
                    return i;
                }
            }
            if (fragment instanceof TvLanguageFragment) {
                if (TvLanguageFragment.TAG.equals(className.getSimpleName())) {
                    return i;
                }
            }
            if (fragment instanceof TvThemeFragment) {
                if (TvThemeFragment.TAG.equals(className.getSimpleName())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public void nextStep(int position) {
        binding.viewPagerHorizontal.setCurrentItem(position);
    }

    /**
     * Detects whether device has Navigation controls (DPAD, etc)
     *
     * @param context used for getting Resources
     * @return true if device has a DPAD, no touch screen, hidden navigation controls or is a UI_MODE_TYPE_TELEVISION
     */
    public static boolean usesNavigationControl(Context context) {
        // Tests run in order and the first that applies decides. A device reporting
        // NAVIGATION_NONAV gets false even in television UI mode, and a finger touchscreen gets
        // false even with a D-pad. The UI mode type decides only when no earlier test applies.
        Configuration config = context.getResources().getConfiguration();
        if (config.navigation == Configuration.NAVIGATION_NONAV) {
            // device physically does not have any navigation controls
            return false;
        }
        if (config.touchscreen == Configuration.TOUCHSCREEN_FINGER) {
            // device has touch screen
            return false;
        }
        if (config.navigation == Configuration.NAVIGATION_DPAD) {
            // device supports navigation with the help of a dpad
            return true;
        }
        if (config.touchscreen == Configuration.TOUCHSCREEN_NOTOUCH) {
            // device has no touch screen
            return true;
        }
        if (config.touchscreen == Configuration.TOUCHSCREEN_UNDEFINED) {
            // touch screen type is undefined
            return true;
        }
        if (config.navigationHidden == Configuration.NAVIGATIONHIDDEN_YES) {
            // device has hidden navigation controls
            return true;
        }
        return (config.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The event is always passed on to super below; this check only adds the dialog on top.
        if (!setupDeviceType) {
            int action = event.getAction();
            if (action == KeyEvent.ACTION_DOWN && usesNavigationControl(this)) {
                if (!SharedPrefUtils.getDeviceType().equals(DeviceType.TV.toString())) {
                    String titleDialog = getString(R.string.on_boarding_dialog_detected_tv_title);
                    String nameYes = getString(R.string.on_boarding_dialog_detected_tv_button_change_tv);
                    String nameNo = getString(R.string.on_boarding_dialog_detected_tv_button_mobile_version);

                    TvSingleChoiceDialogFragment tvSingleChoiceDialogFragment = TvSingleChoiceDialogFragment.newInstance(titleDialog, nameYes, nameNo);
                    tvSingleChoiceDialogFragment.setOnViewCloseListener(this);
                    tvSingleChoiceDialogFragment.show(getSupportFragmentManager(), TvSingleChoiceDialogFragment.TAG);
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClosedView(String keyBack) {
        setupDeviceType = true;
        // A null answer, or any answer other than "yes", keeps the stored device type. The flag is
        // still set, so the prompt does not come back.
        if (keyBack != null) {
            if (keyBack.equals("yes")) {
                SharedPrefUtils.setDeviceType(DeviceType.TV.toString());
                restartApp();
            }
        }
    }

    @Override
    public View getRootView() {
        // Kept in a field because setupViewPager reads binding.viewPagerHorizontal.
        binding = ActivityOnBoardingBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
