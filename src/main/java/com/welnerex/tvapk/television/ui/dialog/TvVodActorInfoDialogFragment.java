/*
 * Shows the details of one cast member, whose id is passed as a long in the fragment arguments.
 * onCreate builds the inherited presenter from the current profile id and token. On first display
 * onViewCreated starts the fetch, and then onResume hands the presenter this fragment. The result
 * comes back through onCastInfoLoaded, which fills the bound views. Every theme inflates the same
 * binding, but only the OCEAN_BLUE theme wires the back button and requests data.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnerex.data.entity.response.vod.details.CastDetailsDataEntity;
import com.welnerex.data.mvp.vod.VodPresenter;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentDialogVodActorInfoBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;

public class TvVodActorInfoDialogFragment extends BaseDialog {

    public static final String TAG = TvVodActorInfoDialogFragment.class.getSimpleName();

    private TvFragmentDialogVodActorInfoBinding bindingOcean;

    private static final String KEY_ACTOR = "key_cast_info";

    /**
     * The id is stored in the arguments Bundle so that it is restored with the fragment when the
     * system re-creates it.
     */
    public static TvVodActorInfoDialogFragment getInstance(long idActor) {
        TvVodActorInfoDialogFragment fragment = new TvVodActorInfoDialogFragment();
        Bundle args = new Bundle();
        args.putLong(KEY_ACTOR, idActor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter must exist before onViewCreated and onResume, which both use it.
        // getUserInfo().getProfile() has to be non-null at this point.
        vodPresenter = new VodPresenter(this, getUserInfo().getProfile().getId(), getToken());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated without a parent. All three theme branches return this same
        // root, so the theme does not change the layout.
        bindingOcean = TvFragmentDialogVodActorInfoBinding.inflate(inflater);

        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            //STB_EXTREME
            return bindingOcean.getRoot();
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            //OCEAN_BLUE
            return bindingOcean.getRoot();
        } else {
            //DEFAULT
            return bindingOcean.getRoot();
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fetch is started only here, so under STB_EXTREME or the default theme the dialog
        // stays empty and the back button has no listener.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            //STB_EXTREME
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            //OCEAN_BLUE
            bindingOcean.buttonBack.setOnClickListener(v -> {
                dismiss();
            });


            if (getArguments() != null) {
                // If the key is missing, getLong returns 0, and 0 is passed on as the id.
                long idActor = getArguments().getLong(KEY_ACTOR);
                vodPresenter.fetchCastInfo(idActor);
            }
        } else {
            //DEFAULT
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

        // The result can arrive after the fragment has been detached, and requireActivity in
        // setActorData would then throw, so it is dropped.
        if (!isAdded()) return;

        setActorData(castDetailsDataEntity);
    }

    /**
     * A null entity or a null field leaves the view's current text as it is.
     */
    private void setActorData(CastDetailsDataEntity castDetailsDataEntity) {
        if (castDetailsDataEntity != null) {

            if (castDetailsDataEntity.profilePath != null) {
                // The Glide request is tied to the activity, so it is cleared when the activity
                // stops.
                Glide.with(requireActivity())
                        .load(castDetailsDataEntity.profilePath)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .into(bindingOcean.imagePoster);
            }

            if (castDetailsDataEntity.name != null) {
                bindingOcean.textTitle.setText(castDetailsDataEntity.name);
            }

            if (castDetailsDataEntity.birthday != null) {
                bindingOcean.textBirth.setText(castDetailsDataEntity.birthday);
            }

            if (castDetailsDataEntity.placeOfBirth != null) {
                bindingOcean.textBirthPlace.setText(castDetailsDataEntity.placeOfBirth);
            }

            // Only gender code 2 shows male. Every other value shows female, including 0 and
            // unknown codes.
            bindingOcean.textGender.setText(getString(castDetailsDataEntity.gender == 2 ? R.string.label_gender_male : R.string.label_gender_female));

            if (castDetailsDataEntity.knownForDepartment != null) {
                bindingOcean.textKnownActor.setText(castDetailsDataEntity.knownForDepartment);
            }

            if (castDetailsDataEntity.biography != null) {
                bindingOcean.textDesc.setText(castDetailsDataEntity.biography);
            }
        }
    }
}
