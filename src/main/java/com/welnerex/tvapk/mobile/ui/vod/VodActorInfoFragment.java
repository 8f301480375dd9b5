/*
 * Shows the details of one cast member. getInstance stores the actor id in the arguments, and
 * onCreate builds a VodPresenter from the profile id and token. onViewCreated wires the back
 * button and asks the presenter for the cast info. The result arrives in onCastInfoLoaded, which
 * fills the views of the binding that getRootView inflated.
 */
package com.welnerex.tvapk.mobile.ui.vod;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.ui.base.BaseFragment;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.FragmentVodActorInfoBinding;

/**
 * This screen displays cast info about actors
 */
public class VodActorInfoFragment extends BaseFragment {

    public static final String TAG = VodActorInfoFragment.class.getSimpleName();
    private FragmentVodActorInfoBinding bindingOcean;
    private static final String KEY_ACTOR = "key_cast_info";


    /**
     * The id travels in the fragment arguments, so it is still there when the fragment is
     * recreated.
     */
    public static VodActorInfoFragment getInstance(final long id) {
        VodActorInfoFragment instance = new VodActorInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_ACTOR, id);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built in onCreate, so it already exists when onViewCreated fetches and
        // onResume attaches.
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUI();
        // Without arguments nothing is fetched and the views keep their layout defaults.
        if (getArguments() != null) {
            vodPresenter.fetchCastInfo(getArguments().getLong(KEY_ACTOR));
        }
    }

    @Override
    protected void setupUI() {
        // Only the OCEAN_BLUE theme gets a back listener; the STB_EXTREME branch wires nothing.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {

        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            // Popping removes the entry that openCastInfoFragment added, which uncovers the
            // details screen underneath.
            bindingOcean.buttonBack.setOnClickListener(v -> getParentFragmentManager().popBackStack());

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        vodPresenter.onResume(this);
    }

    @Override
    public void onCastInfoLoaded(CastDetailsDataEntity castDetailsDataEntity) {
        super.onCastInfoLoaded(castDetailsDataEntity);
        setActorData(castDetailsDataEntity);
    }

    /**
     * Set actor info
     *
     * @param actor data
     */
    private void setActorData(CastDetailsDataEntity actor) {
        // A null actor leaves the screen as it is, and each null field below keeps the text
        // already shown.
        if (actor != null) {
            if (actor.profilePath != null) {
                // Load avatar image
                Glide.with(requireActivity())
                        .load(actor.profilePath)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(bindingOcean.imagePoster);
            }
            if (actor.name != null)
                bindingOcean.textTitle.setText(actor.name);
            if (actor.birthday != null)
                bindingOcean.textBirth.setText(actor.birthday);
            if (actor.placeOfBirth != null)
                bindingOcean.textBirthPlace.setText(actor.placeOfBirth);
            // Gender is always set: 2 shows the male label, and any other value, including 0 or 1,
            // shows the female label.
            bindingOcean.textGender.setText(getString(actor.gender == 2 ? R.string.label_gender_male : R.string.label_gender_female));
            if (actor.knownForDepartment != null)
                bindingOcean.textKnownActor.setText(actor.knownForDepartment);
            if (actor.biography != null)
                bindingOcean.textDesc.setText(actor.biography);

        }
    }


    @Override
    protected View getRootView() {
        // A new binding is inflated on every call, and every theme returns the same root.
        bindingOcean = FragmentVodActorInfoBinding.inflate(getLayoutInflater());

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            return bindingOcean.getRoot();
        }
        return bindingOcean.getRoot();
    }

}
