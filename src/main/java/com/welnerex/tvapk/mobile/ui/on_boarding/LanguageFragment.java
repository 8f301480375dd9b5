/*
 * Shows a language picker with three option buttons, used during first-run onboarding or from
 * another screen according to the Type passed in the arguments. getRootView inflates the fern or
 * ocean layout from the stored theme code, and setupUI repeats the same test to take its views
 * from that binding. It then builds the option list from two parallel string arrays and labels the
 * buttons. A tap sends the chosen code to the host activity's setLanguage. In the ON_BOARDING case
 * it also stores the ocean theme, marks onboarding complete and opens the login screen half a
 * second later; otherwise it reports the choice to the listener.
 */
package com.welnerex.tvapk.mobile.ui.on_boarding;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.Language;
import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.Theme;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentOnBoardingFernBinding;
import com.welnerex.tvapk.databinding.FragmentOnBoardingOceanBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.mobile.ui.settings.SettingsActivity;
import com.welnerex.tvapk.television.ui.on_boarding.TvLanguageFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LanguageFragment extends BaseFragment  {
    public static final String TAG = LanguageFragment.class.getSimpleName();
    private static final String KEY_TYPE = "key_type_view";
    /**
     * Set only through the second getInstance overload or the public setter. It is held in a
     * field, not in the arguments, and the non-onboarding path skips it when null.
     */
    private OnItemClickListener<OnBoardingEntity> onItemClickListener;
    private FragmentOnBoardingFernBinding bindingFern;
    private FragmentOnBoardingOceanBinding bindingOcean;
    /**
     * Read back from the arguments in onCreate. It stays null when no arguments were set, and a
     * null type is handled like any type other than ON_BOARDING.
     */
    private TvLanguageFragment.Type type;
    /**
     * Built by setLanguageList; entries 0 to 2 back the three buttons.
     */
    private List<OnBoardingEntity> onBoardingEntityList;
    /**
     * Copied from whichever binding was inflated, so setTextLayout and setButtonOption work
     * without knowing the theme.
     */
    private TextView textTitle, textDesc;
    private Button buttonOnBoarding1, buttonOnBoarding2, buttonOnBoarding3;

    /**
     * Stores type under KEY_TYPE so onCreate can read it back. No listener is attached here, so a
     * choice made outside onboarding reaches nobody unless setOnItemClickListener is called.
     */
    public static LanguageFragment getInstance(TvLanguageFragment.Type type) {
        LanguageFragment languageFragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, type);
        languageFragment.setArguments(args);
        return languageFragment;
    }

    public static LanguageFragment getInstance(TvLanguageFragment.Type type,
                                               OnItemClickListener<OnBoardingEntity> onItemClickListener) {
        LanguageFragment languageFragment = new LanguageFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_TYPE, type);
        languageFragment.setArguments(args);
        languageFragment.setOnItemClickListener(onItemClickListener);
        return languageFragment;
    }

    public void setOnItemClickListener(OnItemClickListener<OnBoardingEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // API 33 and later use the typed getSerializable overload; older versions use the
            // untyped one with a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                type = getArguments().getSerializable(KEY_TYPE, TvLanguageFragment.Type.class);
            } else {
                type = (TvLanguageFragment.Type) getArguments().getSerializable(KEY_TYPE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    protected void setupUI() {
        ImageView imageOnBoarding;
        RelativeLayout buttonBack;

        // Must take the same branch as getRootView, because only the binding inflated there is
        // non-null. Fern is used for STB_EXTREME and for any unknown code; ocean is used only for
        // OCEAN_BLUE.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            textTitle = bindingFern.textTitle;
            textDesc = bindingFern.textDesc;
            imageOnBoarding = bindingFern.imageOnBoarding;
            buttonOnBoarding1 = bindingFern.buttonOnBoarding1;
            buttonOnBoarding2 = bindingFern.buttonOnBoarding2;
            buttonOnBoarding3 = bindingFern.buttonOnBoarding3;
            buttonBack = bindingFern.buttonBack;
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            textTitle = bindingOcean.textTitle;
            textDesc = bindingOcean.textDesc;
            imageOnBoarding = bindingOcean.imageOnBoarding;
            buttonOnBoarding1 = bindingOcean.buttonOnBoarding1;
            buttonOnBoarding2 = bindingOcean.buttonOnBoarding2;
            buttonOnBoarding3 = bindingOcean.buttonOnBoarding3;
            buttonBack = bindingOcean.buttonBack;
        } else {
            textTitle = bindingFern.textTitle;
            textDesc = bindingFern.textDesc;
            imageOnBoarding = bindingFern.imageOnBoarding;
            buttonOnBoarding1 = bindingFern.buttonOnBoarding1;
            buttonOnBoarding2 = bindingFern.buttonOnBoarding2;
            buttonOnBoarding3 = bindingFern.buttonOnBoarding3;
            buttonBack = bindingFern.buttonBack;
        }

        // Back is hidden only for ON_BOARDING. Any other type, or a null type, shows it.
        if (type == TvLanguageFragment.Type.ON_BOARDING) {
            buttonBack.setVisibility(View.GONE);
        } else {
            buttonBack.setVisibility(View.VISIBLE);
        }

        buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // The list must be filled before setButtonOption reads it.
        setLanguageList();
        Glide.with(this)
                .load(R.drawable.ic_language)
                .into(imageOnBoarding);

        setTextLayout();

        setButtonOption();
    }

    private void setTextLayout() {
        String tile, desc;
        // Title and description come from per-language strings chosen by the stored locale code.
        // HR and DE have their own pairs, and any other code falls back to the English pair.
        if (SharedPrefUtils.getLocaleLanguage().equals(Language.HR.toString())) {
            tile = getString(R.string.on_boarding_language_lbl_text_title_hr);
            desc = getString(R.string.on_boarding_language_lbl_text_desc_hr);
        } else if (SharedPrefUtils.getLocaleLanguage().equals(Language.DE.toString())) {
            tile = getString(R.string.on_boarding_language_lbl_text_title_de);
            desc = getString(R.string.on_boarding_language_lbl_text_desc_de);
        } else {
            tile = getString(R.string.on_boarding_language_lbl_text_title_en);
            desc = getString(R.string.on_boarding_language_lbl_text_desc_en);
        }
        textTitle.setText(tile);
        textDesc.setText(desc);
    }

    private void setButtonOption() {
        // Indexes 0 to 2 are read directly, so the language arrays must hold at least three
        // entries. Entries beyond the third get no button.
        buttonOnBoarding1.setText(onBoardingEntityList.get(0).getName());
        buttonOnBoarding2.setText(onBoardingEntityList.get(1).getName());
        buttonOnBoarding3.setText(onBoardingEntityList.get(2).getName());

        // Each listener reads the list field when tapped, so it uses the list built by the latest
        // setupUI.
        buttonOnBoarding1.setOnClickListener(v ->  setDataOption(onBoardingEntityList.get(0)));

        buttonOnBoarding2.setOnClickListener(v -> setDataOption(onBoardingEntityList.get(1)));

        buttonOnBoarding3.setOnClickListener(v -> setDataOption(onBoardingEntityList.get(2)));
    }

    private void setDataOption(OnBoardingEntity onBoardingEntity) {
        // The host must be OnBoardingActivity or SettingsActivity, because any other host fails on
        // the cast. Either way, only the code is passed on, not the display name.
        if (requireActivity() instanceof OnBoardingActivity) {
            ((OnBoardingActivity) requireActivity()).setLanguage(onBoardingEntity.getCode());
        } else {
            ((SettingsActivity) requireActivity()).setLanguage(onBoardingEntity.getCode());
        }

        if (type == TvLanguageFragment.Type.ON_BOARDING) {
            // On first run the choice also fixes the theme to ocean blue and marks onboarding done
            // before leaving.
            SharedPrefUtils.setTheme(Theme.OCEAN_BLUE.toString());

            SharedPrefUtils.setOnBoardingComplete(true);
            // The Handler is bound to the calling thread's looper, which is the main thread
            // because this runs from a click. After the 500 ms delay, isAdded stops the launch if
            // the fragment was removed in the meantime, since requireActivity would otherwise
            // throw.
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (isAdded()) {
                    ((OnBoardingActivity) requireActivity()).startActivity(requireActivity(), LoginActivity.class, null, true);
                }
            }, 500);
        } else {
            // Outside onboarding the choice is reported with position 0, whichever button was
            // tapped.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(onBoardingEntity, 0);
            }
        }
    }

    private void setLanguageList() {
        // Names and codes are paired by index, so entry i gets name i and code i. The loop runs
        // over the names count, so the codes array must be at least as long.
        List<String> listNameLanguage = Arrays.asList(requireActivity().getResources().getStringArray(R.array.languages_name));
        List<String> listValueLanguage = Arrays.asList(requireActivity().getResources().getStringArray(R.array.languages_code));
        onBoardingEntityList = new ArrayList<>();
        for (int i = 0; i < listNameLanguage.size(); i++) {
            onBoardingEntityList.add(new OnBoardingEntity(listNameLanguage.get(i), listValueLanguage.get(i)));
        }
    }

    @Override
    public View getRootView() {
        // The inflated binding is kept in a field for setupUI; the other binding stays null.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            bindingFern = FragmentOnBoardingFernBinding.inflate(getLayoutInflater());
            return bindingFern.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean = FragmentOnBoardingOceanBinding.inflate(getLayoutInflater());
            return bindingOcean.getRoot();
        } else {
            bindingFern = FragmentOnBoardingFernBinding.inflate(getLayoutInflater());
            return bindingFern.getRoot();
        }
    }
}
