/*
 * Shows a title and a block of description text, both passed as strings in the fragment arguments.
 * onCreateView inflates the binding for every theme, and onViewCreated fills the text and wires
 * the back button only under OCEAN_BLUE, so the other themes show the bare layout.
 */
package com.welnerex.tvapk.television.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.TvFragmentDialogVodDescOceanBinding;
import com.welnerex.tvapk.television.ui.base.BaseDialog;

public class VodDescDialogFragment extends BaseDialog {

    public static final String TAG = VodDescDialogFragment.class.getSimpleName();

    private TvFragmentDialogVodDescOceanBinding bindingOcean;

    private static final String KEY_TITLE = "key_title";
    private static final String KEY_DESC = "key_desc";

    /**
     * Both strings go into the arguments Bundle so they survive re-creation. Either one may be
     * null.
     */
    public static VodDescDialogFragment getInstance(String title, String desc) {
        VodDescDialogFragment fragment = new VodDescDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreateView has already assigned bindingOcean by this point, since the framework calls
        // it first.
        if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
            //STB_EXTREME
        } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
            //OCEAN_BLUE
            bindingOcean.buttonBack.setOnClickListener(v -> {
                dismiss();
            });


            // Without arguments, the text views keep the text from the layout.
            if (getArguments() != null) {
                bindingOcean.textTitle.setText(getArguments().getString(KEY_TITLE));
                bindingOcean.textDesc.setText(getArguments().getString(KEY_DESC));
            }
        } else {
            //DEFAULT
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated without a parent. Every branch below returns this same root.
        bindingOcean = TvFragmentDialogVodDescOceanBinding.inflate(inflater);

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
}
