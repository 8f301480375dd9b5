/*
 * Shows a TV language picker that is used both during first-run onboarding and from settings.
 * getInstance stores the Type in the argument bundle and onCreate reads it back. getRootView
 * inflates one of two layouts based on the saved theme code, and setupUI, called from
 * onViewCreated, wires whichever binding was inflated to a TvOnBoardingAdapter filled from two
 * parallel string arrays. Focusing a row previews the title and description in that language, and
 * clicking applies the language through the host activity and then either finishes onboarding or
 * forwards the choice to an optional listener. getRootView and setupUI each read the theme code,
 * so it must not change between the two calls.
 */
package com.welnerex.tvapk.television.ui.on_boarding;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.Language;
import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.Theme;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.TvOnBoardingAdapter;
import com.welnerex.tvapk.common.adapter.TypeViewOnboarding;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentOnBoardingFernBinding;
import com.welnerex.tvapk.databinding.TvFragmentOnBoardingOceanBinding;
import com.welnerex.tvapk.mobile.ui.login.LoginActivity;
import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.television.ui.settings.TvSettingsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TvLanguageFragment extends BaseFragment {

    public static final String TAG = TvLanguageFragment.class.getSimpleName();
    private static final String KEY_TYPE = "key_type_view";
    /**
     * Read from the arguments in onCreate; it stays null when no arguments were set, and setupUI
     * then treats it like SETTINGS.
     */
    private Type type;
    private List<OnBoardingEntity> onBoardingEntityList;
    /**
     * Held only in this field and not in the argument bundle, so a fragment re-created by the
     * system from saved state has none, and clicks in SETTINGS mode are then not forwarded.
     */
    private OnItemClickListener<OnBoardingEntity> onItemClickListener;
    /**
     * Only one of the two bindings is inflated by getRootView, depending on the theme code, and
     * the other stays null.
     */
    private TvFragmentOnBoardingFernBinding bindingFern;
    private TvFragmentOnBoardingOceanBinding bindingOcean;
    /**
     * Kept as fields because the focus listener updates them after setupUI has returned.
     */
    private TextView textTitle, textDesc;

    /**
     * Without a click listener, a selection in SETTINGS mode only changes the language in the host
     * activity.
     */
    public static TvLanguageFragment getInstance(Type type) {
        TvLanguageFragment tvLanguageFragment = new TvLanguageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        tvLanguageFragment.setArguments(bundle);
        return tvLanguageFragment;
    }

    /**
     * Also attaches the listener that receives clicks whenever type is not ON_BOARDING.
     */
    public static TvLanguageFragment getInstance(Type type, OnItemClickListener<OnBoardingEntity> listener) {
        TvLanguageFragment tvLanguageFragment = new TvLanguageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        tvLanguageFragment.setArguments(bundle);
        tvLanguageFragment.setOnItemClickListener(listener);
        return tvLanguageFragment;
    }

    public void setOnItemClickListener(OnItemClickListener<OnBoardingEntity> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // From API 33 the typed getSerializable overload is used; older releases need the
            // untyped call and a cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                type = getArguments().getSerializable(KEY_TYPE, Type.class);
            } else {
                type = (Type) getArguments().getSerializable(KEY_TYPE);
            }
        }
    }

    public enum Type implements Serializable {
        ON_BOARDING, SETTINGS
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
    }

    @Override
    protected void setupUI() {
        TypeViewOnboarding typeViewOnboarding;
        RecyclerView recyclerView;
        ImageView imageView;
        RelativeLayout imageButtonBack;

        // Must take the same branch as getRootView, because only the binding inflated there is
        // non-null: STB_EXTREME and any unknown code use the fern binding, and only OCEAN_BLUE
        // uses the ocean one, whose back-button visibility is reset by the type check below.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            textTitle = bindingFern.textTitle;
            textDesc = bindingFern.textDesc;
            recyclerView = bindingFern.recycleViewOnBoarding;
            imageView = bindingFern.imageOnBoarding;
            imageButtonBack = bindingFern.buttonBack;
            typeViewOnboarding = TypeViewOnboarding.ON_BOARDING_LANGUAGE;
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean.buttonBack.setVisibility(View.VISIBLE);
            textTitle = bindingOcean.textTitle;
            textDesc = bindingOcean.textDesc;
            recyclerView = bindingOcean.recycleViewOnBoarding;
            imageView = bindingOcean.imageOnBoarding;
            imageButtonBack = bindingOcean.buttonBack;
            typeViewOnboarding = TypeViewOnboarding.ON_BOARDING_LANGUAGE_OCEAN;
        } else {
            textTitle = bindingFern.textTitle;
            textDesc = bindingFern.textDesc;
            recyclerView = bindingFern.recycleViewOnBoarding;
            imageView = bindingFern.imageOnBoarding;
            imageButtonBack = bindingFern.buttonBack;
            typeViewOnboarding = TypeViewOnboarding.ON_BOARDING_LANGUAGE;
        }
        // During onboarding the back control is hidden; otherwise it calls the activity's back
        // handling.
        if (type == Type.ON_BOARDING) {
            imageButtonBack.setVisibility(View.GONE);
        } else {
            imageButtonBack.setVisibility(View.VISIBLE);
        }

        imageButtonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        // Builds onBoardingEntityList before the adapter receives it at the end of this method.
        setLanguageList();
        TvOnBoardingAdapter languageAdapter = new TvOnBoardingAdapter(requireActivity(), typeViewOnboarding, recyclerView);
        languageAdapter.setOnItemClickListener(new OnItemClickListener<OnBoardingEntity>() {
            @Override
            public void onItemClick(OnBoardingEntity item, int pos) {
                // The host must be OnBoardingActivity or TvSettingsActivity, because any other
                // host reaches the TvSettingsActivity cast.
                if (requireActivity() instanceof OnBoardingActivity) {
                    ((OnBoardingActivity) requireActivity()).setLanguage(item.getCode());
                } else {
                    ((TvSettingsActivity) requireActivity()).setLanguage(item.getCode());
                }
                // During onboarding a language click also completes onboarding; in settings the
                // choice is passed on only if a listener was supplied.
                if (type == Type.ON_BOARDING) {
                    setDataOption();
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item, pos);
                    }
                }
            }

            @Override
            public void onItemLongClick(OnBoardingEntity item, int pos) {
            }
        });
        // Previews the screen text in the focused language: HR and DE codes get their own strings
        // and every other code falls back to English. For example, focusing a row whose code
        // equals Language.DE.toString() shows the _de title and description.
        languageAdapter.setOnItemFocusListener((item, pos) -> {
            String title = "";
            String description = "";
            if (item.getCode().equals(Language.HR.toString())) {
                title = getString(R.string.on_boarding_language_lbl_text_title_hr);
                description = getString(R.string.on_boarding_language_lbl_text_desc_hr);
            } else if (item.getCode().equals(Language.DE.toString())) {
                title = getString(R.string.on_boarding_language_lbl_text_title_de);
                description = getString(R.string.on_boarding_language_lbl_text_desc_de);
            } else {
                title = getString(R.string.on_boarding_language_lbl_text_title_en);
                description = getString(R.string.on_boarding_language_lbl_text_desc_en);
            }
            textTitle.setText(title);
            textDesc.setText(description);
        });

        Glide.with(this).load(R.drawable.ic_language).into(imageView);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(verticalLayoutManager);
        recyclerView.setAdapter(languageAdapter);
        languageAdapter.setDataList(onBoardingEntityList);
    }

    /**
     * Saves OCEAN_BLUE as the theme, marks onboarding complete, then opens LoginActivity after 500
     * ms on the current thread's looper. The isAdded check skips navigation if the fragment was
     * removed during the delay, when requireActivity would throw. It is reached only when type is
     * ON_BOARDING, so the host is expected to be OnBoardingActivity.
     */
    private void setDataOption() {
        SharedPrefUtils.setTheme(Theme.OCEAN_BLUE.toString());
        SharedPrefUtils.setOnBoardingComplete(true);
        new Handler().postDelayed(() -> {
            if (isAdded()) {
                ((OnBoardingActivity) requireActivity()).startActivity(requireActivity(), LoginActivity.class, null, true);
            }
        }, 500);
    }

    /**
     * Pairs languages_name and languages_code by index, so both arrays must list languages in the
     * same order. A code array shorter than the name array throws IndexOutOfBoundsException, and
     * extra codes are ignored.
     */
    private void setLanguageList() {
        List<String> languageName = Arrays.asList(requireActivity().getResources().getStringArray(R.array.languages_name));
        List<String> languageCode = Arrays.asList(requireActivity().getResources().getStringArray(R.array.languages_code));

        onBoardingEntityList = new ArrayList<>();
        for (int i = 0; i < languageName.size(); i++) {
            onBoardingEntityList.add(new OnBoardingEntity(languageName.get(i), languageCode.get(i)));
        }
    }

    /**
     * Inflates the layout for the saved theme code and keeps its binding for setupUI; codes other
     * than STB_EXTREME and OCEAN_BLUE fall back to the fern layout.
     */
    @Override
    protected View getRootView() {
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            bindingFern = TvFragmentOnBoardingFernBinding.inflate(getLayoutInflater());
            return bindingFern.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            bindingOcean = TvFragmentOnBoardingOceanBinding.inflate(getLayoutInflater());
            return bindingOcean.getRoot();
        } else {
            bindingFern = TvFragmentOnBoardingFernBinding.inflate(getLayoutInflater());
            return bindingFern.getRoot();
        }
    }
}
