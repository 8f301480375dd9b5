/*
 * Shows a theme picker with three option buttons on the fern layout, used during first-run
 * onboarding or elsewhere according to the Type in its arguments. Every onResume rebuilds the
 * option list from two parallel string arrays, resets the three buttons to their default look and
 * rewires their listeners. Each tap previews that option's background on the layout and the back
 * button, and highlights the tapped button. The three click flags survive those resets; they turn
 * a second consecutive tap on the middle button into a commit through setDataOption. Committing
 * stores the theme code and then either finishes onboarding into the login screen or reports to
 * the listener.
 */
package com.welnerex.tvapk.mobile.ui.on_boarding;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.BackgroundUtils;
import com.welnerex.tvapk.databinding.FragmentOnBoardingFernBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.television.ui.on_boarding.TvThemeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ThemeFragment extends BaseFragment {
    public static final String TAG = ThemeFragment.class.getSimpleName();
    private static final String KEY_TYPE = "key_type_view";
    /**
     * The setter is private, so only the two-argument getInstance attaches a listener. It is held
     * in a field rather than in the arguments, and skipped when null.
     */
    private OnItemClickListener<OnBoardingEntity> onItemClickListener;
    private FragmentOnBoardingFernBinding binding;
    private TvThemeFragment.Type type;
    private List<OnBoardingEntity> onBoardingEntityList;
    /**
     * Each flag records that its button was the last one tapped, and a tap clears the other two.
     * setupUI does not reset them, so they carry across a pause and resume.
     */
    private boolean button1Clicked = false;
    private boolean button2Clicked = false;
    private boolean button3Clicked = false;

    /**
     * Puts type in the arguments for onCreate. No listener is attached, so a commit outside
     * onboarding goes unreported.
     */
    public static ThemeFragment getInstance(TvThemeFragment.Type type) {
        ThemeFragment themeFragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, type);
        themeFragment.setArguments(args);
        return themeFragment;
    }

    public static ThemeFragment getInstance(TvThemeFragment.Type type,
                                            OnItemClickListener<OnBoardingEntity> onItemClickListener) {
        ThemeFragment themeFragment = new ThemeFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, type);
        themeFragment.setArguments(args);
        themeFragment.setOnItemClickListener(onItemClickListener);
        return themeFragment;
    }

    private void setOnItemClickListener(OnItemClickListener<OnBoardingEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Uses the typed getSerializable on API 33 and later and the cast form before that.
            // With no arguments, type stays null and is handled as not onboarding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                type = getArguments().getSerializable(KEY_TYPE, TvThemeFragment.Type.class);
            } else {
                type = (TvThemeFragment.Type) getArguments().getSerializable(KEY_TYPE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupUI runs on every resume rather than once, so options, button styles and listeners
        // are rebuilt each time the fragment comes back to the foreground.
        setupUI();
    }

    @Override
    protected void setupUI() {
        // Back is hidden only for ON_BOARDING; any other or null type shows it.
        if (type == TvThemeFragment.Type.ON_BOARDING) {
            binding.buttonBack.setVisibility(View.GONE);
        } else {
            binding.buttonBack.setVisibility(View.VISIBLE);
        }

        // The list must exist before setButtonOption reads it.
        setThemeList();
        Glide.with(this)
                .load(R.drawable.ic_theme)
                .into(binding.imageOnBoarding);

        binding.textTitle.setText(R.string.on_boarding_theme_lbl_text_title);
        binding.textDesc.setText(R.string.on_boarding_theme_lbl_text_desc);

        setButtonOption();
    }

    private void setButtonOption() {
        // Entries 0 to 2 are read directly, so theme_name and theme_code need at least three items
        // each. The back button starts with the background for the first theme's code, and all
        // three buttons start in the default grey style.
        binding.buttonOnBoarding1.setText(onBoardingEntityList.get(0).getName());
        binding.buttonOnBoarding1.setBackgroundResource(R.drawable.fern_bg_button_default);
        binding.buttonBack.setBackgroundResource(BackgroundUtils.getBackgroundButtonBack(onBoardingEntityList.get(0).getCode()));
        binding.buttonOnBoarding1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));

        binding.buttonOnBoarding2.setText(onBoardingEntityList.get(1).getName());
        binding.buttonOnBoarding2.setBackgroundResource(R.drawable.fern_bg_button_default);
        binding.buttonOnBoarding2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));

        binding.buttonOnBoarding3.setText(onBoardingEntityList.get(2).getName());
        binding.buttonOnBoarding3.setBackgroundResource(R.drawable.fern_bg_button_default);
        binding.buttonOnBoarding3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));

        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        binding.buttonOnBoarding1.setOnClickListener(v -> {
            // Previews option 0: the layout and back backgrounds follow its code, button 1 is
            // highlighted and the other two return to default. It then clears the other flags and
            // sets its own.
            binding.layoutDes.setBackgroundResource(BackgroundUtils.getBackgroundOnboarding(onBoardingEntityList.get(0).getCode()));
            binding.buttonBack.setBackgroundResource(BackgroundUtils.getBackgroundButtonBack(onBoardingEntityList.get(0).getCode()));

            binding.buttonOnBoarding1.setBackgroundResource(R.drawable.fern_bg_button_focused);
            binding.buttonOnBoarding2.setBackgroundResource(R.drawable.fern_bg_button_default);
            binding.buttonOnBoarding3.setBackgroundResource(R.drawable.fern_bg_button_default);

            binding.buttonOnBoarding1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
            binding.buttonOnBoarding2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));
            binding.buttonOnBoarding3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));

            button2Clicked = false;
            button3Clicked = false;
            if (!button1Clicked) {
                button1Clicked = true;
            }
        });

        binding.buttonOnBoarding2.setOnClickListener(v -> {
            // Previews option 1 with the ocean-style focused background and white text.
            binding.layoutDes.setBackgroundResource(BackgroundUtils.getBackgroundOnboarding(onBoardingEntityList.get(1).getCode()));
            binding.buttonBack.setBackgroundResource(BackgroundUtils.getBackgroundButtonBack(onBoardingEntityList.get(1).getCode()));

            binding.buttonOnBoarding1.setBackgroundResource(R.drawable.fern_bg_button_default);
            binding.buttonOnBoarding2.setBackgroundResource(R.drawable.ocean_bg_button_onboarding_focused);
            binding.buttonOnBoarding3.setBackgroundResource(R.drawable.fern_bg_button_default);

            binding.buttonOnBoarding1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));
            binding.buttonOnBoarding2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.white));
            binding.buttonOnBoarding3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));

            button1Clicked = false;
            button3Clicked = false;
            // Two taps in a row commit. The first tap sets button2Clicked, and the second finds it
            // set and calls setDataOption with entry 1. For example, tap 2 then tap 2 commits,
            // while tap 2, tap 1, tap 2 only arms again, because the tap on 1 cleared the flag.
            // The flag stays true after a commit, so a third tap commits again.
            if (button2Clicked) {
                setDataOption(onBoardingEntityList.get(1));
            } else {
                button2Clicked = true;
            }
        });

        binding.buttonOnBoarding3.setOnClickListener(v -> {
            // Previews option 2. This button uses the stb focused background and a dark primary
            // text colour instead of white.
            binding.layoutDes.setBackgroundResource(BackgroundUtils.getBackgroundOnboarding(onBoardingEntityList.get(2).getCode()));
            binding.buttonBack.setBackgroundResource(BackgroundUtils.getBackgroundButtonBack(onBoardingEntityList.get(2).getCode()));
            binding.buttonOnBoarding1.setBackgroundResource(R.drawable.fern_bg_button_default);
            binding.buttonOnBoarding2.setBackgroundResource(R.drawable.fern_bg_button_default);

            binding.buttonOnBoarding3.setBackgroundResource(R.drawable.stb_bg_button_onboarding_focused);

            binding.buttonOnBoarding1.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));
            binding.buttonOnBoarding2.setTextColor(ContextCompat.getColor(requireActivity(), R.color.fern_grey));
            binding.buttonOnBoarding3.setTextColor(ContextCompat.getColor(requireActivity(), R.color.stb_primary_dark));

            button1Clicked = false;
            button2Clicked = false;
            if (!button3Clicked) {
                button3Clicked = true;
            }
        });
    }

    private void setDataOption(OnBoardingEntity onBoardingEntity) {
        // The spinner is shown before the theme code is stored. It is hidden either right away or
        // when the delayed launch runs.
        progressBar(true);
        SharedPrefUtils.setTheme(onBoardingEntity.getCode());

        if (type == TvThemeFragment.Type.ON_BOARDING) {
            // On first run the choice also marks onboarding complete. About 500 ms later, if the
            // fragment is still attached, the spinner is hidden and the login screen is opened
            // through OnBoardingActivity, so the host must be that activity.
            SharedPrefUtils.setOnBoardingComplete(true);
            // Bound to the calling thread's looper, which is the main thread for a click.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (isAdded()) {
                    progressBar(false);
                    ((OnBoardingActivity) requireActivity()).startActivity(requireActivity(), LoginActivity.class, null, true);
                }
            }, 500);
        } else {
            progressBar(false);
            // Position 0 is reported whichever option was chosen.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(onBoardingEntity, 0);
            }
        }
    }

    private void progressBar(boolean isShow) {
        binding.progressCircular.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void setThemeList() {
        // Names and codes pair by index. The loop follows the names count, so the codes array must
        // be at least as long.
        List<String> listNameTheme = Arrays.asList(requireActivity().getResources().getStringArray(R.array.theme_name));
        List<String> listValueTheme = Arrays.asList(requireActivity().getResources().getStringArray(R.array.theme_code));
        onBoardingEntityList = new ArrayList<>();
        for (int i = 0; i < listNameTheme.size(); i++) {
            onBoardingEntityList.add(new OnBoardingEntity(listNameTheme.get(i), listValueTheme.get(i)));
        }
    }

    @Override
    protected View getRootView() {
        // Always the fern layout, whatever the stored theme. The binding is kept for setupUI and
        // the button listeners.
        binding = FragmentOnBoardingFernBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
