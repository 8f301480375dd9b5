/*
 * Shows a TV theme picker for onboarding or settings, and always uses the fern layout. getInstance
 * stores the Type in the arguments, onCreate restores it, and getRootView inflates the binding.
 * setupUI runs on every onResume and rebuilds the list and adapter from the theme_name and
 * theme_code arrays. Focusing a row previews that theme's background, back button and title
 * colour, while clicking acts only on OCEAN_BLUE, saving it and then either finishing onboarding
 * or forwarding it to the optional listener.
 */
package com.welnerex.tvapk.television.ui.on_boarding;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.OnBoardingEntity;
import com.welnerex.data.entity.Theme;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.adapter.TvOnBoardingAdapter;
import com.welnerex.tvapk.common.adapter.TypeViewOnboarding;
import com.welnerex.tvapk.common.interfaces.OnItemClickListener;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.BackgroundUtils;
import com.welnerex.tvapk.databinding.TvFragmentOnBoardingFernBinding;
import com.welnerex.tvapk.mobile.ui.on_boarding.OnBoardingActivity;
import com.welnerex.tvapk.television.ui.login.TvLoginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TvThemeFragment extends BaseFragment {

    public static final String TAG = TvThemeFragment.class.getSimpleName();
    private static final String KEY_TYPE = "key_type_view";
    /**
     * Null when no arguments were given, which setupUI handles like SETTINGS.
     */
    private Type type;
    private TvFragmentOnBoardingFernBinding binding;
    private List<OnBoardingEntity> onBoardingEntityList;
    /**
     * Not kept in the arguments, so it is present only on instances built by the two-argument
     * getInstance and not on ones re-created from saved state.
     */
    private OnItemClickListener<OnBoardingEntity> onItemClickListener;

    public static TvThemeFragment getInstance(Type type) {
        TvThemeFragment tvThemeFragment = new TvThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        tvThemeFragment.setArguments(bundle);
        return tvThemeFragment;
    }

    public static TvThemeFragment getInstance(Type type, OnItemClickListener<OnBoardingEntity> listener) {
        TvThemeFragment tvThemeFragment = new TvThemeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TYPE, type);
        tvThemeFragment.setArguments(bundle);
        tvThemeFragment.setOnItemClickListener(listener);
        return tvThemeFragment;
    }

    /**
     * Private, so the listener can only be supplied through getInstance.
     */
    private void setOnItemClickListener(OnItemClickListener<OnBoardingEntity> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // API 33 and later use the typed overload; older releases need the untyped call and a
            // cast.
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

    /**
     * setupUI runs on each resume rather than once, so returning to this screen recreates the
     * list, adapter and listeners and resets the title and description.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupUI();
    }

    @Override
    protected void setupUI() {
        // During onboarding the back control is hidden; otherwise it calls the activity's back
        // handling.
        if (type == Type.ON_BOARDING) {
            binding.buttonBack.setVisibility(View.GONE);
        } else {
            binding.buttonBack.setVisibility(View.VISIBLE);
        }
        binding.buttonBack.setOnClickListener(v -> requireActivity().onBackPressed());
        setThemeList();
        Glide.with(this).load(R.drawable.ic_theme).into(binding.imageOnBoarding);
        binding.textTitle.setText(R.string.on_boarding_theme_lbl_text_title);
        binding.textDesc.setText(R.string.on_boarding_theme_lbl_text_desc);
        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
        binding.recycleViewOnBoarding.setLayoutManager(verticalLayoutManager);
        TvOnBoardingAdapter themeAdapter = new TvOnBoardingAdapter(requireActivity(), TypeViewOnboarding.ON_BOARDING_THEME, binding.recycleViewOnBoarding);
        themeAdapter.setOnItemClickListener(new OnItemClickListener<OnBoardingEntity>() {
            @Override
            public void onItemClick(OnBoardingEntity item, int pos) {
                // Only the OCEAN_BLUE row reacts to clicks; any other theme code is ignored, with
                // no spinner and nothing saved.
                if (Theme.OCEAN_BLUE.toString().equals(item.getCode())) {
                    // Stays visible, since nothing in this class hides it again.
                    binding.progressCircular.setVisibility(View.VISIBLE);
                    SharedPrefUtils.setTheme(item.getCode());
                    // During onboarding the choice ends onboarding and goes straight to
                    // TvLoginActivity, which requires the host to be OnBoardingActivity; in
                    // settings it is passed on only if a listener exists.
                    if (type == Type.ON_BOARDING) {
                        SharedPrefUtils.setOnBoardingComplete(true);
                        ((OnBoardingActivity) requireActivity()).startActivity(requireActivity(), TvLoginActivity.class, null, true);
                    } else {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(item, pos);
                        }
                    }
                }
            }

            @Override
            public void onItemLongClick(OnBoardingEntity item, int pos) {
            }
        });
        // Previews the focused theme before it is chosen: BackgroundUtils maps the code to
        // background resources, and the title colour follows STB_EXTREME, OCEAN_BLUE, or the fern
        // colour for any other code.
        themeAdapter.setOnItemFocusListener((item, pos) -> {
            binding.layoutDes.setBackgroundResource(BackgroundUtils.getBackgroundOnboarding(item.getCode()));
            binding.buttonBack.setBackgroundResource(BackgroundUtils.getBackgroundButtonBackTv(item.getCode()));
            if (item.getCode().equals(Theme.STB_EXTREME.toString())) {
                binding.textTitle.setTextColor(getResources().getColor(R.color.stb_text_onboardig_title, null));
            } else if (item.getCode().equals(Theme.OCEAN_BLUE.toString())) {
                binding.textTitle.setTextColor(getResources().getColor(R.color.ocean_text_onboardig_title, null));
            } else {
                binding.textTitle.setTextColor(getResources().getColor(R.color.fern_text_title, null));

            }
        });
        binding.recycleViewOnBoarding.setAdapter(themeAdapter);
        themeAdapter.setDataList(onBoardingEntityList);
    }

    /**
     * Pairs theme_name and theme_code by index; a code array shorter than the name array throws
     * IndexOutOfBoundsException.
     */
    private void setThemeList() {
        List<String> themeName = Arrays.asList(requireActivity().getResources().getStringArray(R.array.theme_name));
        List<String> themeCode = Arrays.asList(requireActivity().getResources().getStringArray(R.array.theme_code));

        onBoardingEntityList = new ArrayList<>();
        for (int i = 0; i < themeName.size(); i++) {
            onBoardingEntityList.add(new OnBoardingEntity(themeName.get(i), themeCode.get(i)));
        }
    }

    /**
     * Unlike the language screen, this always inflates the fern layout whatever theme is saved.
     */
    @Override
    protected View getRootView() {
        binding = TvFragmentOnBoardingFernBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
