/*
 * Shows a profile card, or an add-profile card, in a picker for one of three themes, and swaps the
 * card background as focus comes and goes. The focus listener is registered once in the
 * constructor through the base holder. The overrides turn off fade and elevation and give the
 * picker's own scale animations. The add card has no profile data of its own and takes its look
 * from the theme code in preferences, which is read again on each bind and on each focus change.
 */
package com.welnerex.tvapk.common.adapter.viewholder;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.welnerex.data.entity.response.user.UserProfileDataEntity;
import com.welnerex.data.pref.SharedPrefUtils;
import com.welnerex.tvapk.R;
import com.welnerex.tvapk.common.utils.CommonUtils;
import com.welnerex.tvapk.common.utils.ProfileUtils;
import com.welnerex.tvapk.common.utils.ThemeType;
import com.welnerex.tvapk.databinding.ItemProfileAddBinding;
import com.welnerex.tvapk.databinding.ItemProfileFernBinding;
import com.welnerex.tvapk.databinding.ItemProfileOceanBinding;
import com.welnerex.tvapk.databinding.ItemProfileStbBinding;
import com.welnerex.tvapk.television.ui.base.BaseViewHolder;

public class ProfileViewHolder extends BaseViewHolder {
    private final ViewBinding binding;
    /**
     * This is the root view's context, used for dp conversion and for loading drawables.
     */
    private final Context context;

    public ProfileViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();

        // The listener gets the focus state and the position, and the position is not used here.
        // The 10 dp padding is converted to pixels again on every change.
        setOnFocusChangeListener((hasFocus, position) -> {
            int padding = (int) CommonUtils.convertDpToPixel(10, context);

            if (hasFocus) {
                if (binding instanceof ItemProfileStbBinding) {
                    ItemProfileStbBinding bindingProfile = (ItemProfileStbBinding) binding;
                    // Padding is set again after each background change because a background
                    // drawable's own padding can replace the view's padding.
                    bindingProfile.layoutProfile.setBackground(context.getDrawable(R.drawable.stb_bg_home_card_focused));
                    bindingProfile.layoutProfile.setPadding(padding, padding, padding, padding);

                } else if (binding instanceof ItemProfileOceanBinding) {
                    ItemProfileOceanBinding bindingProfile = (ItemProfileOceanBinding) binding;
                    bindingProfile.layoutProfile.setBackground(context.getDrawable(R.drawable.ocean_bg_home_card_focused));
                    bindingProfile.layoutProfile.setPadding(padding, padding, padding, padding);

                } else if (binding instanceof ItemProfileFernBinding) {
                    ItemProfileFernBinding bindingProfile = (ItemProfileFernBinding) binding;
                    // This layout only resets padding on focus and keeps the background set in its
                    // layout.
                    bindingProfile.layoutProfile.setPadding(padding, padding, padding, padding);

                } else if (binding instanceof ItemProfileAddBinding) {
                    ItemProfileAddBinding bindingProfile = (ItemProfileAddBinding) binding;

                    // For the add card the stored theme code picks the drawable. Any other theme
                    // code gets padding only.
                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.stb_bg_home_card_focused));
                        bindingProfile.layoutCard.setPadding(padding, padding, padding, padding);
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.ocean_bg_home_card_focused));
                        bindingProfile.layoutCard.setPadding(padding, padding, padding, padding);
                    } else {
                        bindingProfile.layoutCard.setPadding(padding, padding, padding, padding);
                    }
                }

            } else {
                // Losing focus mirrors the focused branch with the default drawables, so every
                // layout returns to the look it had before focus.
                if (binding instanceof ItemProfileStbBinding) {
                    ItemProfileStbBinding bindingProfile = (ItemProfileStbBinding) binding;
                    bindingProfile.layoutProfile.setBackground(context.getDrawable(R.drawable.stb_bg_home_card_default));
                    bindingProfile.layoutProfile.setPadding(padding, padding, padding, padding);

                } else if (binding instanceof ItemProfileOceanBinding) {
                    ItemProfileOceanBinding bindingProfile = (ItemProfileOceanBinding) binding;
                    bindingProfile.layoutProfile.setBackground(context.getDrawable(R.drawable.ocean_bg_home_card_default));
                    bindingProfile.layoutProfile.setPadding(padding, padding, padding, padding);

                } else if (binding instanceof ItemProfileFernBinding) {
                    ItemProfileFernBinding bindingProfile = (ItemProfileFernBinding) binding;
                    bindingProfile.layoutProfile.setPadding(padding, padding, padding, padding);

                } else if (binding instanceof ItemProfileAddBinding) {
                    ItemProfileAddBinding bindingProfile = (ItemProfileAddBinding) binding;

                    if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                        bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.stb_bg_home_card_default));
                        bindingProfile.layoutCard.setPadding(padding, padding, padding, padding);
                    } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                        bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.ocean_bg_home_card_default));
                        bindingProfile.layoutCard.setPadding(padding, padding, padding, padding);
                    } else {
                        bindingProfile.layoutCard.setPadding(padding, padding, padding, padding);
                    }
                }

            }
        });

    }

    /**
     * Only the ocean layout loads an avatar image. The add card gets a selector background here,
     * which the focus listener replaces with its focused or default drawable at the next focus
     * change.
     */
    public void onBind(UserProfileDataEntity profile) {
        if (binding instanceof ItemProfileStbBinding) {
            ItemProfileStbBinding bindingProfile = (ItemProfileStbBinding) binding;
            bindingProfile.textProfile.setText(profile.getProfileName());

        } else if (binding instanceof ItemProfileOceanBinding) {
            ItemProfileOceanBinding bindingProfile = (ItemProfileOceanBinding) binding;
            bindingProfile.textProfile.setText(profile.getProfileName());

            // The avatar source is resolved by ProfileUtils from the profile's avatar value. Glide
            // ties the load to the item view's context.
            Glide
                .with(itemView.getContext())
                .load(ProfileUtils.getProfileAvatar(profile.getAvatar()))
                .into(bindingProfile.imageProfile);

        } else if (binding instanceof ItemProfileFernBinding) {
            ItemProfileFernBinding bindingProfile = (ItemProfileFernBinding) binding;
            bindingProfile.textProfile.setText(profile.getProfileName());

        } else if (binding instanceof ItemProfileAddBinding) {
            ItemProfileAddBinding bindingProfile = (ItemProfileAddBinding) binding;

            if (SharedPrefUtils.getThemeCode().equals(ThemeType.STB_EXTREME.toString())) {
                bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.stb_bg_home_card_selector));
            } else if (SharedPrefUtils.getThemeCode().equals(ThemeType.OCEAN_BLUE.toString())) {
                bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.ocean_bg_home_card_selector));
            } else {
                // Theme codes other than the two named ones fall back to the ocean selector.
                bindingProfile.layoutCard.setBackground(context.getDrawable(R.drawable.ocean_bg_home_card_selector));
            }
        }

    }

    /**
     * Turns off the base holder's fade effect for these cards.
     */
    @Override
    public boolean useFadeAnimation() {
        return false;
    }

    /**
     * Turns off the base holder's elevation effect for these cards.
     */
    @Override
    public boolean useElevation() {
        return false;
    }

    /**
     * Gives the base holder the picker's scale-up and scale-down animation resources.
     */
    @Override
    public int getScaleUpAnimation() {
        return R.anim.picker_scale_up;
    }

    @Override
    public int getScaleDownAnimation() {
        return R.anim.picker_scale_down;
    }

}
